/*
 * Passes each action event to the callback field, then calls consume on it; callback must be set
 * first.
 */
package unnamed;

public final class ActionHandler extends TreeNodeBase implements ActionCallback {
    public ContinuationCallback callback;

    @Override
    public final void onAction(ActionEvent event) {
        this.callback.invoke(event);
        event.consume();
    }
}
