// Stand-in for the Aliyun player SDK's AliPlayer (com.aliyun.player): a device that plays nothing but
// keeps what it was given (source, display, speed, loop, config with headers and user agent, subtitles, state),
// so a screen or a test can read what would play. Once started, it plays along the main looper's clock:
// every source lasts DURATION_MS, the position (times the speed) is reported each second, then completion.
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

import java.util.ArrayList;
import java.util.List;

public class AliPlayer {
    public static final long DURATION_MS = 45 * 60_000L;
    private boolean hardwareDecoder;
    private float speed = 1f;
    private boolean loop;
    private PlayerConfig config = new PlayerConfig();
    private final List<String> subtitles = new ArrayList<>();
    private UrlSource dataSource;
    private boolean prepared;
    private boolean stopped;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long position;
    private boolean started;
    private SurfaceHolder display;
    private IPlayer.OnPreparedListener preparedListener;
    private IPlayer.OnInfoListener infoListener;
    private IPlayer.OnCompletionListener completionListener;
    private final Runnable firePrepared = () -> {
        if (prepared && preparedListener != null) preparedListener.onPrepared();
    };
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            position = Math.min(position + (long) (1000 * speed), DURATION_MS);
            if (infoListener != null) infoListener.onInfo(new InfoBean(InfoCode.CurrentPosition, position));
            if (!started) {
                return; // paused or stopped by the listener
            } else if (position < DURATION_MS) {
                handler.postDelayed(this, 1000);
            } else if (loop) {
                position = 0;
                handler.postDelayed(this, 1000);
            } else {
                started = false;
                if (completionListener != null) completionListener.onCompletion();
            }
        }
    };

    AliPlayer() {
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnInfoListener(IPlayer.OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void enableHardwareDecoder(boolean enable) {
        hardwareDecoder = enable;
    }

    public void setDisplay(SurfaceHolder holder) {
        display = holder;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /** A copy: edits count once given back through setConfig, as on the device. */
    public PlayerConfig getConfig() {
        return copy(config);
    }

    public void setConfig(PlayerConfig config) {
        this.config = copy(config);
    }

    public void addExtSubtitle(String url) {
        subtitles.add(url);
    }

    public void setDataSource(UrlSource source) {
        dataSource = source;
        prepared = false;
    }

    /** Reports onPrepared on the main looper, as the device does. */
    public void prepare() {
        pause();
        position = 0;
        prepared = dataSource != null;
        stopped = false;
        handler.removeCallbacks(firePrepared);
        handler.post(firePrepared);
    }

    public void start() {
        if (prepared && !started) {
            started = true;
            handler.postDelayed(tick, 1000);
        }
    }

    public void pause() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public void seekTo(long positionMs) {
        position = positionMs;
    }

    public long getDuration() {
        return prepared ? DURATION_MS : 0;
    }

    public void stop() {
        pause();
        prepared = false;
        stopped = true;
    }

    // read back what would play
    public boolean isHardwareDecoderEnabled() {
        return hardwareDecoder;
    }

    public SurfaceHolder getDisplay() {
        return display;
    }

    public float getSpeed() {
        return speed;
    }

    public List<String> getSubtitles() {
        return new ArrayList<>(subtitles);
    }

    public UrlSource getDataSource() {
        return dataSource;
    }

    public boolean isStopped() {
        return stopped;
    }

    public boolean isStarted() {
        return started;
    }

    public long getPosition() {
        return position;
    }

    private static PlayerConfig copy(PlayerConfig from) {
        PlayerConfig to = new PlayerConfig();
        to.mClearFrameWhenStop = from.mClearFrameWhenStop;
        to.mNetworkRetryCount = from.mNetworkRetryCount;
        to.mNetworkTimeout = from.mNetworkTimeout;
        to.mUserAgent = from.mUserAgent;
        to.setCustomHeaders(from.getCustomHeaders());
        return to;
    }
}
