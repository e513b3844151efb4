// Stand-in for the Aliyun player SDK's AliPlayer (com.aliyun.player): a device that plays nothing but
// keeps what it was given (source, speed, loop, config with headers and user agent, subtitles, state),
// so a screen or a test can read what would play.
package com.aliyun.player;

import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

import java.util.ArrayList;
import java.util.List;

public class AliPlayer {
    private boolean hardwareDecoder;
    private float speed = 1f;
    private boolean loop;
    private PlayerConfig config = new PlayerConfig();
    private final List<String> subtitles = new ArrayList<>();
    private UrlSource dataSource;
    private boolean prepared;
    private boolean stopped;

    AliPlayer() {
    }

    public void enableHardwareDecoder(boolean enable) {
        hardwareDecoder = enable;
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

    public void prepare() {
        prepared = dataSource != null;
        stopped = false;
    }

    public void stop() {
        prepared = false;
        stopped = true;
    }

    // read back what would play
    public boolean isHardwareDecoderEnabled() {
        return hardwareDecoder;
    }

    public float getSpeed() {
        return speed;
    }

    public boolean isLoop() {
        return loop;
    }

    public List<String> getSubtitles() {
        return new ArrayList<>(subtitles);
    }

    public UrlSource getDataSource() {
        return dataSource;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isStopped() {
        return stopped;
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
