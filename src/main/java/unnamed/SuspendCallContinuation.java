/*
 * Continuation for StateCollector.sendItem. It records the result, flags a resumption in label's
 * sign bit, and calls sendItem again with a null item and itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendCallContinuation extends Continuation2 {
   public final StateCollector collector;
   public Object result;
   public int label;

   public SuspendCallContinuation(StateCollector collector, Continuation continuation) {
      super(continuation);
      this.collector = collector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.collector.sendItem(null, this);
   }
}
