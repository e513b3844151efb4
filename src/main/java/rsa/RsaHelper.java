/*
 * Offers blocking string calls backed by message channels taken from MainApplication. Each method
 * launches a coroutine on the main dispatcher that sends the request with a reply callback. It
 * then parks the calling thread on a one-count latch until the callback writes the reply into a
 * shared ObjectRef and counts down. The ref starts as the empty string, which is what comes back
 * when no reply arrives. The first three methods wait at most five seconds, while the two domain
 * methods wait with no limit.
 */
package rsa;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import tv.lornerex.app.app.MainApplication;

/**
 * 在主线程经消息通道发送请求，并阻塞等待回调返回的结果。
 */
public final class RsaHelper {
    /**
     * Blocks the calling thread until the secret channel replies, so it must not run on the main
     * thread; the send is posted there and would deadlock.
     * The wait ends after five seconds, with the empty string when no reply came.
     */
    public static final String decodeCustomSecret(String str) {
        // Ref.ObjectRef is a mutable holder that both the local block class and the reply callback
        // can write, since a captured local must stay effectively final.
        final Ref.ObjectRef resultRef = new Ref.ObjectRef();
        resultRef.element = "";
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // Hand-written form of a two-parameter Kotlin suspend lambda. launch obtains the running
        // instance through create, and invokeSuspend does the send in one step with no suspension
        // point.
        final class DecodeCustomSecretBlock extends SuspendLambda implements Function2<Object, Object, Object> {
            DecodeCustomSecretBlock(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Object invoke(Object obj, Object obj2) {
                return ((DecodeCustomSecretBlock) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object obj) {
                // Rethrows if the coroutine was resumed with a failure result, before the body
                // runs.
                ResultKt.throwOnFailure(obj);
                BasicMessageChannel channel = MainApplication.getSecretChannel();
                // When the channel is null nothing is sent, the latch is never released and the
                // caller gets the empty string once the wait below times out.
                if (channel != null) {
                    channel.send(str, new SwitchedLatchCallback(resultRef, countDownLatch, 0));
                }
                return Unit.INSTANCE;
            }

            @Override
            public final Continuation create(Object obj, Continuation<?> completion) {
                return new DecodeCustomSecretBlock(completion);
            }
        }
        // The null-completion instance passed to launch only acts as a factory. GlobalScope ties
        // the coroutine to no lifecycle, so it still runs after the caller stops waiting.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new DecodeCustomSecretBlock(null));
        try {
            // The boolean result of await is ignored. After a timeout the method returns whatever
            // the ref holds, normally the empty string, and a late reply then writes into a ref no
            // caller reads.
            countDownLatch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // On interruption the stack trace is printed and the method falls through to return
            // the current ref value.
            e.printStackTrace();
        }
        // countDown happens before await returns, so a value written by the callback is visible
        // here.
        return (String) resultRef.element;
    }

    /**
     * Same blocking send-and-wait pattern, using the decrypt channel; the same main-thread
     * deadlock and null-channel timeout apply.
     */
    public static final String decryptByPrivateKey(String str) {
        final Ref.ObjectRef resultRef = new Ref.ObjectRef();
        resultRef.element = "";
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final class DecryptByPrivateKeyBlock extends SuspendLambda implements Function2<Object, Object, Object> {
            DecryptByPrivateKeyBlock(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Object invoke(Object obj, Object obj2) {
                return ((DecryptByPrivateKeyBlock) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object obj) {
                ResultKt.throwOnFailure(obj);
                BasicMessageChannel channel = MainApplication.getDecryptChannel();
                if (channel != null) {
                    // Index 0 of KeyedLatchCallback stores the reply the same way the decode path
                    // does.
                    channel.send(str, new KeyedLatchCallback(resultRef, countDownLatch, 0));
                }
                return Unit.INSTANCE;
            }

            @Override
            public final Continuation create(Object obj, Continuation<?> completion) {
                return new DecryptByPrivateKeyBlock(completion);
            }
        }
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new DecryptByPrivateKeyBlock(null));
        try {
            countDownLatch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return (String) resultRef.element;
    }

    /**
     * Uses the same pattern over the encrypt channel with the index-free LatchCallback. It has the
     * same five-second limit, empty-string fallback and need to run off the main thread.
     */
    public static final String encryptByPrivateKey(String str) {
        final Ref.ObjectRef resultRef = new Ref.ObjectRef();
        resultRef.element = "";
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final class EncryptByPrivateKeyBlock extends SuspendLambda implements Function2<Object, Object, Object> {
            EncryptByPrivateKeyBlock(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Object invoke(Object obj, Object obj2) {
                return ((EncryptByPrivateKeyBlock) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object obj) {
                ResultKt.throwOnFailure(obj);
                BasicMessageChannel channel = MainApplication.getEncryptChannel();
                if (channel != null) {
                    channel.send(str, new LatchCallback(resultRef, countDownLatch));
                }
                return Unit.INSTANCE;
            }

            @Override
            public final Continuation create(Object obj, Continuation<?> completion) {
                return new EncryptByPrivateKeyBlock(completion);
            }
        }
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new EncryptByPrivateKeyBlock(null));
        try {
            countDownLatch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return (String) resultRef.element;
    }

    /**
     * Sends a fixed literal over the domain channel and waits with no timeout. If the channel is
     * null or never replies, the calling thread stays blocked until it is interrupted.
     */
    public static final String initBackUpDomain() {
        final Ref.ObjectRef resultRef = new Ref.ObjectRef();
        resultRef.element = "";
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final class InitBackUpDomainBlock extends SuspendLambda implements Function2<Object, Object, Object> {
            InitBackUpDomainBlock(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Object invoke(Object obj, Object obj2) {
                return ((InitBackUpDomainBlock) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object obj) {
                ResultKt.throwOnFailure(obj);
                BasicMessageChannel channel = MainApplication.getDomainChannel();
                if (channel != null) {
                    // The message is a constant rather than caller input. Index 1 takes the
                    // callback's default branch, which stores the reply just as index 0 does.
                    channel.send("23423423424324234324", new SwitchedLatchCallback(resultRef, countDownLatch, 1));
                }
                return Unit.INSTANCE;
            }

            @Override
            public final Continuation create(Object obj, Continuation<?> completion) {
                return new InitBackUpDomainBlock(completion);
            }
        }
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new InitBackUpDomainBlock(null));
        try {
            // await() without arguments has no time limit, so only a reply or an interrupt ends
            // it.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return (String) resultRef.element;
    }

    /**
     * Works like initBackUpDomain, with the same domain channel and literal, but replies through
     * KeyedLatchCallback and also waits without a timeout.
     */
    public static final String initBaseUrl() {
        final Ref.ObjectRef resultRef = new Ref.ObjectRef();
        resultRef.element = "";
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final class InitBaseUrlBlock extends SuspendLambda implements Function2<Object, Object, Object> {
            InitBaseUrlBlock(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Object invoke(Object obj, Object obj2) {
                return ((InitBaseUrlBlock) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object obj) {
                ResultKt.throwOnFailure(obj);
                BasicMessageChannel channel = MainApplication.getDomainChannel();
                if (channel != null) {
                    channel.send("23423423424324234324", new KeyedLatchCallback(resultRef, countDownLatch, 1));
                }
                return Unit.INSTANCE;
            }

            @Override
            public final Continuation create(Object obj, Continuation<?> completion) {
                return new InitBaseUrlBlock(completion);
            }
        }
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new InitBaseUrlBlock(null));
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return (String) resultRef.element;
    }
}
