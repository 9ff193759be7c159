/*
 * A continuation for a suspending ScopedOperation call: it holds the call's saved scope, source,
 * argument and label, and on resumption stores the result, sets the label's sign bit and re-enters
 * run with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendCallContinuation3 extends Continuation2 {
   public int label;
   public Object result;
   public ScopeHandle savedScope;
   public Object savedSource;
   public Object savedArg;
   public final ScopedOperation owner;

   public SuspendCallContinuation3(ScopedOperation owner, Continuation continuation)
   {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.run(null, this);
   }
}
