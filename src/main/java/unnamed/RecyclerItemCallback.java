/*
 * Callback for RecyclerView item moves; attachment handling is optional.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerItemCallback {
    public abstract void onItemsMoved(RecyclerView recyclerView, int fromPosition, int toPosition);

    /**
     * Default does nothing; subclasses override it only when they need it.
     */
    public void onChildAttached(RecyclerView recyclerView, int position) {
    }
}
