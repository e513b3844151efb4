package tv.lornerex.app.app;

import api.client.ApiClient;
import app.advert.UserSession;
import app.injection.BaseApplication;

import com.blankj.utilcode.util.Utils;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StringCodec;

/**
 * The application: builds the Hilt graph (BaseApplication), then the Flutter channels that
 * RsaHelper and ApiClient talk through.
 */
public class MainApplication extends BaseApplication {
    private static BasicMessageChannel<String> secretChannel;
    private static BasicMessageChannel<String> decryptChannel;
    private static BasicMessageChannel<String> encryptChannel;
    private static BasicMessageChannel<String> domainChannel;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        UserSession.restoreSession();
        BinaryMessenger messenger = new FlutterEngine(this).getDartExecutor();
        secretChannel = new BasicMessageChannel<>(messenger, "lornerex/secret", StringCodec.INSTANCE);
        decryptChannel = new BasicMessageChannel<>(messenger, "lornerex/decrypt", StringCodec.INSTANCE);
        encryptChannel = new BasicMessageChannel<>(messenger, "lornerex/encrypt", StringCodec.INSTANCE);
        domainChannel = new BasicMessageChannel<>(messenger, "lornerex/domain", StringCodec.INSTANCE);
        // Off the main thread: RsaHelper waits for the channel replies posted to it.
        new Thread(ApiClient::initApi).start();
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
