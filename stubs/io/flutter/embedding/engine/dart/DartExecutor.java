// Stand-in for the Flutter engine: plays the app's Dart side of the four "lornerex/..." channels, which
// answers nothing until the app has run its Dart entrypoint.
package io.flutter.embedding.engine.dart;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StringCodec;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class DartExecutor implements BinaryMessenger {
    private static final int BASE64_FLAGS = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
    private volatile boolean running;

    /** Starts the Dart side: from then on the channels answer. */
    public void executeDartEntrypoint(DartEntrypoint entrypoint) {
        running = true;
    }

    /** Answers like the Dart side would, posting the reply to the main looper; nothing before the entrypoint runs. */
    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        if (!running) {
            return;
        }
        String answer = answer(channel, StringCodec.INSTANCE.decodeMessage(message));
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.reply(StringCodec.INSTANCE.encodeMessage(answer)));
        }
    }

    private static String answer(String channel, String text) {
        switch (channel) {
            case "lornerex/domain":
                return System.getProperty("lornerex.server", "http://127.0.0.1:8866");
            case "lornerex/encrypt":
                return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), BASE64_FLAGS);
            case "lornerex/decrypt":
                return new String(Base64.decode(text, BASE64_FLAGS), StandardCharsets.UTF_8);
            case "lornerex/secret":
                return text;
            default:
                return null;
        }
    }

    /** The Dart function that the engine runs. */
    public static final class DartEntrypoint {
        public static DartEntrypoint createDefault() {
            return new DartEntrypoint();
        }
    }
}
