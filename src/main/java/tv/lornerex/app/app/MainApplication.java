package tv.lornerex.app.app;

import api.client.ApiClient;
import app.advert.BusinessConfigHelper;
import app.advert.UserSession;
import app.injection.BaseApplication;

import com.blankj.utilcode.util.Utils;
import com.tencent.mmkv.MMKV;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.StringCodec;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;

/**
 * The application: builds the Hilt graph (BaseApplication), MMKV and the session, then runs the Dart
 * side and makes the Flutter channels that RsaHelper and ApiClient talk through.
 */
public class MainApplication extends BaseApplication {
    /**
     * These stay null until onCreate runs, and the getters return them as they are.
     */
    private static BasicMessageChannel<String> secretChannel;
    private static BasicMessageChannel<String> decryptChannel;
    private static BasicMessageChannel<String> encryptChannel;
    private static BasicMessageChannel<String> domainChannel;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        // MMKV is initialized before the session is restored, which comes next.
        MMKV.initialize(this);
        UserSession.restoreSession();
        DartExecutor messenger = new FlutterEngine(this).getDartExecutor();
        // Dart starts running before the channels below are made on the same executor.
        messenger.executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
        secretChannel = new BasicMessageChannel<>(messenger, "lornerex/secret", StringCodec.INSTANCE);
        decryptChannel = new BasicMessageChannel<>(messenger, "lornerex/decrypt", StringCodec.INSTANCE);
        encryptChannel = new BasicMessageChannel<>(messenger, "lornerex/encrypt", StringCodec.INSTANCE);
        domainChannel = new BasicMessageChannel<>(messenger, "lornerex/domain", StringCodec.INSTANCE);
        // Off the main thread: RsaHelper waits for the channel replies posted to it. Once the API is
        // bound, the app config (parse_config, the splash picture for the next start) is refreshed.
        new Thread(() -> {
            ApiClient.initApi();
            try {
                // runBlocking holds this thread until the config refresh ends, and an interrupt
                // ends the thread quietly.
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, continuation) -> BusinessConfigHelper.INSTANCE.refreshAppConfig(continuation));
            } catch (InterruptedException ignored) {
            }
        }).start();
    }

    public static BasicMessageChannel<String> getSecretChannel() {
        return secretChannel;
    }

    public static BasicMessageChannel<String> getDecryptChannel() {
        return decryptChannel;
    }

    public static BasicMessageChannel<String> getEncryptChannel() {
        return encryptChannel;
    }

    public static BasicMessageChannel<String> getDomainChannel() {
        return domainChannel;
    }
}
