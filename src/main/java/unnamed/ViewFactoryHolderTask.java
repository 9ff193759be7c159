/*
 * A no-argument task whose taskId selects which of the holder's blocks to run with a null
 * argument: 0 runs release, 1 runs reset and any other value runs update. Each path returns b74.a.
 */
package unnamed;

import androidx.compose.ui.viewinterop.ViewFactoryHolder;

public final class ViewFactoryHolderTask extends ActionBase implements ValueSupplier {
    public final int taskId;
    public final ViewFactoryHolder holder;

    public ViewFactoryHolderTask(ViewFactoryHolder holder, int taskId) {
        super(0);
        this.taskId = taskId;
        this.holder = holder;
    }

    @Override
    public final Object b() {
        switch (this.taskId) {
            case 0:
                // The release block runs before ViewFactoryHolder.j is applied to the holder.
                this.holder.getReleaseBlock().invoke(null);
                ViewFactoryHolder.j(this.holder);
                return b74.a;
            case 1:
                this.holder.getResetBlock().invoke(null);
                return b74.a;
            default:
                this.holder.getUpdateBlock().invoke(null);
                return b74.a;
        }
    }
}
