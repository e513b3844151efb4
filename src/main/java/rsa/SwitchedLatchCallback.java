/*
 * Reply handler that writes the channel's reply into a shared ObjectRef and releases a latch, so a
 * thread waiting on it can return the result.
 */
package rsa;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.concurrent.CountDownLatch;

import kotlin.jvm.internal.Ref;

public final class SwitchedLatchCallback implements BasicMessageChannel.Reply {
    public final int index;
    public final Ref.ObjectRef target;
    public final CountDownLatch latch;

    public SwitchedLatchCallback(Ref.ObjectRef target, CountDownLatch latch, int index) {
        this.index = index;
        this.target = target;
        this.latch = latch;
    }

    @Override
    public final void reply(Object obj) {
        String str = "";
        // Index 0 and every other index run the same steps: null becomes the empty string, and a
        // non-String reply throws ClassCastException before countDown. The write comes before
        // countDown so the waiting thread sees it.
        switch (this.index) {
            case 0:
                Ref.ObjectRef ref = this.target;
                CountDownLatch countDownLatch = this.latch;
                String result = (String) obj;
                if (result != null) {
                    str = result;
                }
                ref.element = str;
                countDownLatch.countDown();
                return;
            default:
                Ref.ObjectRef defaultRef = this.target;
                CountDownLatch defaultLatch = this.latch;
                String defaultResult = (String) obj;
                if (defaultResult != null) {
                    str = defaultResult;
                }
                defaultRef.element = str;
                defaultLatch.countDown();
                return;
        }
    }
}
