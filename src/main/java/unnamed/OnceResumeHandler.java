/*
 * Job listener that passes a job cancellation on to the wrapped CancellableCall at most once. It
 * reports itself as always registered.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class OnceResumeHandler extends JobListenerNode {
   public final CancellableCall handler;
   // Accessed by name through INVOKED_UPDATER.
   private volatile int _invoked$volatile;

   public OnceResumeHandler(CancellableCall handler) {
      this.handler = handler;
   }

   @Override
   public final boolean isRegistered() {
      return true;
   }

   @Override
   public final void onJobCancelled(Throwable cause) {
      // compareAndSet from 0 to 1 lets only the first of any repeated or concurrent calls reach
      // handler.cancel. Later calls see 1 and do nothing.
      if (INVOKED_UPDATER.compareAndSet(this, 0, 1)) {
         this.handler.cancel(cause);
      }
   }

   public static final AtomicIntegerFieldUpdater INVOKED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(OnceResumeHandler.class,
         "_invoked$volatile");
}
