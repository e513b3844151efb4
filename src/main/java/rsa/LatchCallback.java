/*
 * Handles a reply like the indexed variant but takes no index. A null reply becomes the empty
 * string, and it is stored before the latch is counted down so the waiting thread sees it.
 */
package rsa;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.concurrent.CountDownLatch;

import kotlin.jvm.internal.Ref;

public final class LatchCallback implements BasicMessageChannel.Reply {
    public final Ref.ObjectRef target;
    public final CountDownLatch latch;

    @Override
    public final void reply(Object obj) {
        Ref.ObjectRef ref = this.target;
        CountDownLatch countDownLatch = this.latch;
        String str = (String) obj;
        ref.element = str != null ? str : "";
        countDownLatch.countDown();
    }

    public LatchCallback(Ref.ObjectRef target, CountDownLatch latch) {
        this.target = target;
        this.latch = latch;
    }
}
