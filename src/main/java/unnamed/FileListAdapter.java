/*
 * Adapter for a paged list of ShareFolderFile rows, where items typed "title" become header rows
 * and the rest become file rows with an icon chosen by type. Every read (count, snapshot list,
 * single item) first checks the pager's stateRef for a static snapshot and falls back to the live
 * page store in pager.core only when none is set. Binding tags each file row with its holder, so
 * the click and long-click listeners can map the view back to a position and item and forward them
 * to the picker activity held by the matching handler field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velveza.aidownload.R;
import com.velveza.aidownload.picker.ShareFolderPickerActivity;
import com.velveza.aidownload.picker.data.ShareFolderFile;
import com.velveza.aidownload.picker.utilities.ShareFolderPermissionTool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.Continuation;

public final class FileListAdapter extends androidx.recyclerview.widget.g implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Source of all items; stateRef, when non-null, holds a static snapshot that takes priority
     * over core.pageStore in every read below.
     */
    public final Pager pager;
    public FileListFragment clickHandler;
    public FileListFragment longClickHandler;
    /**
     * When true, onClick and onLongClick return early, so the picker gets no selection.
     */
    public boolean clickDisabled;
    public boolean scrollPending;
    /**
     * Permission list, built on the first getValue and reused afterwards, that checkItemPermission
     * passes to the permission tool.
     */
    public final LazyValue permissionsFlow$delegate;

    public FileListAdapter() {
        super();
        DefaultDispatcher defaultDispatcher = DefaultDispatchers.DEFAULT;
        MainDispatcher mainDispatcher = MainDispatchers.MAIN;
        DefaultDispatcher workerDispatcher = DefaultDispatchers.DEFAULT;
        Checks.checkParameter(mainDispatcher, "mainDispatcher");
        Checks.checkParameter(workerDispatcher, "workerDispatcher");
        AdapterUpdateCallback callback = new AdapterUpdateCallback(this);
        // The pager is handed an update callback bound to this adapter plus the main and worker
        // dispatchers.
        this.pager = new Pager(callback, mainDispatcher, workerDispatcher);
        // Starts with policy value 3; applyPendingPolicy is what later moves it to 1.
        super.v(3);
        this.t(new AdapterObserver(3, this));
        // Because this is the first addListener call, it also hooks the pager's own state
        // listener.
        this.addListener(new RefreshCallback(this));
        this.permissionsFlow$delegate = LangUtils.lazy(new PermissionsInitializer(23));
    }

    // Switches the restoration policy from 3 to 1 once, unless it was already switched.
    public static final void applyPendingPolicy(FileListAdapter fileListAdapter) {
        // Any value of i other than 3 leaves the adapter untouched, even while scrollPending is
        // still false.
        if (fileListAdapter.i == 3) {
            if (!fileListAdapter.scrollPending) {
                fileListAdapter.scrollPending = true;
                fileListAdapter.v(1);
            }
        }
    }

    /**
     * Copies the loaded items into a flat list together with the placeholder counts before and
     * after. From a static snapshot it reads storage slots 0 to storageCount-1; for example,
     * storageCount 3 gives lastIndex 2 and reads slots 0, 1 and 2. Otherwise it concatenates each
     * page's items in page order.
     */
    public final SnapshotList snapshotItems() {
        Pager pager = this.pager;
        SnapshotHolder staticSnapshot = (SnapshotHolder) pager.stateRef.get();
        int i = 0;
        if (staticSnapshot != null) {
            ItemSnapshot snapshot = (ItemSnapshot) staticSnapshot;
            int lastIndex = snapshot.storageCount - 1;
            ArrayList list = new ArrayList<>();
            // storageCount 0 gives lastIndex -1, so nothing is read and the list is empty; without
            // this check the while(true) loop would read slot 0.
            if (lastIndex >= 0) {
                while (true) {
                    list.add(snapshot.getFromStorage(i));
                    if (i == lastIndex) {
                        break;
                    }
                    i++;
                }
            }
            return new SnapshotList(list, snapshot.placeholdersBefore, snapshot.placeholdersAfter);
        }
        ItemSnapshot store = pager.core.pageStore;
        int placeholdersBefore = store.placeholdersBefore;
        int placeholdersAfter = store.placeholdersAfter;
        ArrayList pages = store.pages;
        ArrayList list = new ArrayList<>();
        int size = pages.size();
        while (i < size) {
            Object page = pages.get(i);
            i++;
            ListUtils.addAll(list, ((PageData) page).items);
        }
        return new SnapshotList(list, placeholdersBefore, placeholdersAfter);
    }

    /**
     * Increments pager.activeCount, then collects the core's flow with a SubmitCollector wrapping
     * block. Returns COROUTINE_SUSPENDED when collection suspends, so the caller is resumed later,
     * and Unit when it finished without suspending.
     */
    public final Object submitDataSuspend(PagingAction block, Continuation continuation) {
        this.pager.activeCount.incrementAndGet();

        PagerCore core = this.pager.core;
        Object result = core.flow.collect(new SubmitCollector(core, block, null), continuation);

        return result == SuspendState.COROUTINE_SUSPENDED ? result : UnitResult.INSTANCE;
    }

    // Item count, taken from the static snapshot when one is set.
    @Override
    public final int c() {
        SnapshotHolder staticSnapshot = (SnapshotHolder) this.pager.stateRef.get();
        return staticSnapshot != null ? ((ItemSnapshot) staticSnapshot).size() : this.pager.core.pageStore.size();
    }

    // Item id; stable ids are not used.
    @Override
    public final long d(int position) {
        return -1L;
    }

    // View type: 0 for titles, 1 for files.
    @Override
    public final int e(int position) {
        // Negative or past-the-end positions fall back to 0, the title type.
        if (position >= 0) {
            SnapshotList items = snapshotItems();
            int count = items.size();
            if (position < count) {
                ShareFolderFile file = (ShareFolderFile) this.peekItem(position);
                // A null item is typed as a title row, the same as the out-of-range fallback.
                if (file == null) {
                    return 0;
                }
                // Any type other than "title", including an unlisted one, gives 1.
                return !Checks.areEqual(file.getShareFolderType(), "title") ? 1 : 0;
            }
        }
        return 0;
    }

    // Binds a title or file row.
    @Override
    public final void m(androidx.recyclerview.widget.o holder, int position) {
        View itemView = holder.a;

        // With no item at this position the holder keeps whatever it showed before.
        ShareFolderFile file = (ShareFolderFile) this.peekItem(position);
        if (file == null) {
            return;
        }
        if (holder instanceof TitleViewHolder) {
            ((TextView) ((TitleViewHolder) holder).binding.titleText).setText(file.getFilename());
        } else if (holder instanceof FileViewHolder) {
            ItemRssFeedBinding binding = ((FileViewHolder) holder).binding;
            binding.fileName.setText(file.getFilename());
            String shareFolderType = file.getShareFolderType();
            int iconRes;
            // Five named share types each get their own thumbnail, and any other type gets the
            // plain folder icon.
            switch (shareFolderType) {
                case "personal_cifs":
                    iconRes = R.drawable.ic_file_thumbnail_cifs;
                    break;
                case "share_cifs":
                    iconRes = R.drawable.ic_file_thumbnail_share_cifs;
                    break;
                case "share":
                    iconRes = R.drawable.ic_file_thumbnail_share_folder;
                    break;
                case "external_share":
                    iconRes = R.drawable.ic_file_thumbnail_external_device;
                    break;
                case "favorite":
                    iconRes = R.drawable.ic_file_thumbnail_folder_favorite;
                    break;
                default:
                    iconRes = R.drawable.ic_file_thumbnail_folder;
            }

            binding.fileIcon.setImageResource(iconRes);
            // Only file rows get the holder tag and listeners, so title rows never reach onClick
            // or onLongClick through this adapter.
            itemView.setTag(R.id.holder, holder);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }
    }

    // Creates a title holder for view type 0, else a file holder.
    @Override
    public final androidx.recyclerview.widget.o n(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_title, parent, false);
            Checks.checkNotNull(view);
            return new TitleViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_file, parent, false);
            Checks.checkNotNull(view);
            return new FileViewHolder(view);
        }
    }

    /**
     * Maps the clicked view back to its holder via the tag set when binding, looks up the item at
     * the holder's current position and hands both to clickHandler's pickerClick activity. Returns
     * silently if clicks are disabled, the view is null or untagged, the position is negative, the
     * item is null, or no handler or activity is set.
     */
    @Override
    public final void onClick(View v) {
        PickerHandler clickHandler;
        if (!this.clickDisabled && v != null) {
            Object tag = v.getTag(R.id.holder);
            androidx.recyclerview.widget.o holder = null;
            if (tag instanceof androidx.recyclerview.widget.o) {
                holder = (androidx.recyclerview.widget.o) tag;
            }
            if (holder != null) {
                int position = holder.b();
                if (position < 0) {
                    return;
                }

                ShareFolderFile item = (ShareFolderFile) this.peekItem(position);
                if (item == null) {
                    return;
                }
                clickHandler = this.clickHandler;
                if (clickHandler == null) {
                    return;
                }

                ShareFolderPickerActivity pickerClick = clickHandler.pickerClick;
                if (pickerClick != null) {
                    pickerClick.onFileSelected(position, item);
                }
            }
        }
    }

    /**
     * Same lookup as onClick but routed to longClickHandler's pickerLongClick. Returns true,
     * marking the long press as handled, only when that activity received the item, and false on
     * every other path.
     */
    @Override
    public final boolean onLongClick(View v) {
        PickerHandler longClickHandler;
        if (!this.clickDisabled && v != null) {
            Object tag = v.getTag(R.id.holder);
            androidx.recyclerview.widget.o holder = null;
            if (tag instanceof androidx.recyclerview.widget.o) {
                holder = (androidx.recyclerview.widget.o) tag;
            }
            if (holder != null) {
                int position = holder.b();
                if (position < 0) {
                    return false;
                }

                ShareFolderFile item = (ShareFolderFile) this.peekItem(position);
                if (item == null) {
                    return false;
                }
                longClickHandler = this.longClickHandler;
                if (longClickHandler == null) {
                    return false;
                }

                ShareFolderPickerActivity pickerLongClick = longClickHandler.pickerLongClick;
                if (pickerLongClick != null) {
                    pickerLongClick.onFileSelected(position, item);

                    return true;
                }
            }
        }

        return false;
    }

    // Clears the tag and click listener of a recycled file row.
    @Override
    public final void s(androidx.recyclerview.widget.o holder) {
        Checks.checkParameter(holder, "holder");

        View itemView = holder.a;
        // Title holders never got a tag or listener, so only file holders need clearing.
        if (holder instanceof FileViewHolder) {
            itemView.setTag(R.id.holder, null);
            itemView.setOnClickListener(null);
        }
    }

    /**
     * Adds listener to pager.listeners on every call, with no duplicate check. On the first call
     * only, the pager's stateListener is also stored in listenerRef and added to the state
     * tracker. If the tracker already holds combined states, they are passed to it at once, so it
     * starts from the current state instead of waiting for the next change.
     */
    public final void addListener(ContinuationCallback listener) {
        Pager pager = this.pager;
        AtomicReference listenerRef = pager.listenerRef;
        // The pager's own state listener is registered only once.
        if (listenerRef.get() == null) {
            StateListener stateListener = pager.stateListener;
            Checks.checkParameter(stateListener, "listener");
            listenerRef.set(stateListener);
            StateTracker tracker = pager.core.stateTracker;
            ((CopyOnWriteArrayList) tracker.listeners).add(stateListener);
            CombinedStates value = (CombinedStates) ((StateHolder3) tracker.state).getValue();
            if (value != null) {
                stateListener.invoke(value);
            }
        }
        pager.listeners.add(listener);
    }

    /**
     * Returns the item at index from the static snapshot when one is set, otherwise from the page
     * core, after storing index in pager.accessIndex. The gate flag stays TRUE for the duration of
     * the read.
     */
    public final Object peekItem(int index) {
        Pager pager = this.pager;
        StateHolder3 gate = pager.gate;
        Object item;
        try {
            // Mark the pager as being read while the item is fetched.
            Object current;
            // Compare-and-set retry loop that rereads until the swap to TRUE succeeds, whatever
            // the previous value was.
            do {
                current = gate.getValue();
            } while (!gate.compareAndSet(current, Boolean.TRUE));
            pager.accessIndex = index;
            SnapshotHolder staticSnapshot = (SnapshotHolder) pager.stateRef.get();
            item = staticSnapshot != null ? ResultHelper.itemAt(staticSnapshot, index) : pager.core.get(index);
        } finally {
            Object current;
            do {
                current = gate.getValue();
            } while (!gate.compareAndSet(current, Boolean.FALSE));
        }
        return item;
    }

    public final void checkItemPermission(int index) {
        // Indexes outside 0 to c()-1 return without doing any work.
        if (index >= 0 && index < this.c()) {
            ShareFolderFile file = (ShareFolderFile) this.peekItem(index);
            if (file == null) {
                return;
            }
            ShareFolderPermissionTool tool = ShareFolderPermissionTool.INSTANCE;
            LazyValue permissions = this.permissionsFlow$delegate;
            boolean disableClick = tool.checkPermission(file, (List) permissions.getValue());

            if (disableClick) {
                tool.checkPermission(file, (List) permissions.getValue());
            }
        }
    }
}
