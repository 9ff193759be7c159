/*
 * createState passes two callback singletons through TypeChecks.checkArity with arity 3, then
 * returns a new DeleteDialogState bound to this holder.
 */
package unnamed;

public class DefaultStateHolder extends CoroutineBase implements DeferredState {
   public DefaultStateHolder(ContextElement container, boolean isTransparent) {
      super(container, isTransparent);
   }

   @Override
   public final DeleteDialogState createState() {
      Object empty = DeleteDialogState.EMPTY;
      TypeChecks.checkArity(3, RegisterCallback.INSTANCE);
      TypeChecks.checkArity(3, ProcessCallback.INSTANCE);
      return new DeleteDialogState(this);
   }
}
