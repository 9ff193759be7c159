/*
 * Each ViewPager2 event is handled according to kind. Kind 0 forwards every event, in list order,
 * to each callback in its list and turns a ConcurrentModificationException into an
 * IllegalStateException. Kind 1 disables its target on scroll-state and selection events. Any
 * other kind works on the main activity: selecting a page stores that page's path and pushes it to
 * the view model, dragging or settling cancels the view model's job, and returning to idle pushes
 * the stored path again.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.velveza.aidownload.MainActivity;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

/**
 * Page change callback whose behaviour depends on its kind: forwarding events to a list of callbacks,
 * disabling a target, or updating the main activity's view model.
 */
public final class PageChangeDispatcher extends PageChangeCallback {

    public final int kind;
    /**
     * The type of the target depends on kind: a callback list for 0, a Toggleable for 1, and
     * MainActivity otherwise. A mismatch fails with ClassCastException on the first event.
     */
    public final Object target;

    public PageChangeDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public PageChangeDispatcher() {
        this.kind = 0;
        // The capacity of 3 is only a sizing hint; the list grows as callbacks are added.
        ArrayList value = new ArrayList(3);
        this.target = value;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        
        switch (kind) {
            case 0:
                try {
                    ArrayList listeners = (ArrayList) target;
                    // The size is read once before the loop, so this dispatch reaches only the
                    // callbacks that were present when it started.
                    int size = listeners.size();
                    int index = 0;
                    
                    while (index < size) {
                        Object listener = listeners.get(index++);
                        PageChangeCallback callback = (PageChangeCallback) listener;
                        callback.onPageScrollStateChanged(state);
                    }
                    return; 
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }

            case 1:
                Toggleable toggleable0 = (Toggleable) target;
                toggleable0.setEnabled(false);
                return;

            default:
                MainActivity activity = (MainActivity) target;

                // In ViewPager2, 0 is the idle state, 1 is dragging and 2 is settling.
                if (state == 0) {
                    
                    ActivityTaskViewModel viewModel0 = activity.mainViewModel;
                    if (viewModel0 != null) {
                        // When scrolling stops, the path stored at the last selection is pushed to
                        // the view model again.
                        viewModel0.setPath(activity.currentPath);
                        
                    } else {
                        pe1.j0("mMainViewModel");
                        throw null;
                    }

                } else if (state == 1 || state == 2) {
                    
                    ActivityTaskViewModel viewModel1 = activity.mainViewModel;
                    if (viewModel1 != null) {
                        
                        CancellableJob job0 = viewModel1.job;
                        if (job0 != null) {
                            // Dragging or settling cancels the view model's current job, if any.
                            job0.cancel(null);
                        }
                        return;
                    }
                    pe1.j0("mMainViewModel");
                    throw null;
                }

                return;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (kind) {
            case 0:
                try {
                    ArrayList listeners = (ArrayList) target;
                    int size = listeners.size();
                    int index = 0;

                    while (index < size) {
                        Object listener = listeners.get(index++);
                        PageChangeCallback callback = (PageChangeCallback) listener;
                        callback.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                    return; 

                } catch (ConcurrentModificationException e) {
                    String message = "Adding and removing callbacks during dispatch to callbacks is not supported";
                    throw new IllegalStateException(message, e);
                }

            // Only kind 0 reacts to scroll offsets; the other kinds ignore them.
            default:
                return; 
        }
    }

    @Override
    public final void onPageSelected(int position) {
        switch (kind) {
            case 0:
                try {
                    ArrayList listeners = (ArrayList) target;
                    int size = listeners.size();
                    int index = 0;

                    while (index < size) {
                        Object listener = listeners.get(index++);
                        PageChangeCallback callback = (PageChangeCallback) listener;
                        callback.onPageSelected(position);
                    }
                    return;

                } catch (ConcurrentModificationException e) {
                    String message = "Adding and removing callbacks during dispatch to callbacks is not supported";
                    throw new IllegalStateException(message, e);
                }

            // Selection also disables the target for kind 1, just as scroll-state changes do.
            case 1:
                Toggleable toggleable0 = (Toggleable) target;
                toggleable0.setEnabled(false);
                return;

            default:
                MainActivity activity = (MainActivity) target;

                FragmentTaskBinding fragmentTaskBinding = activity.binding;
                if (fragmentTaskBinding == null) {
                    pe1.j0("mActivityMainBinding");
                    throw null;
                }

                ViewPager2 viewPager = (ViewPager2) fragmentTaskBinding.viewPager;
                RecyclerView.Adapter adapter = viewPager.getAdapter();

                // With no adapter attached, the selection is ignored, and both the current path
                // and the view model stay unchanged.
                if (adapter != null) {

                    PageAdapter mediaPageAdapter = (PageAdapter) adapter;
                    String path = PageAdapter.getPathAt(position);
                    // The path of the selected position becomes the activity's current path, which
                    // the idle branch of onPageScrollStateChanged pushes again later.
                    activity.currentPath = path;

                    ActivityTaskViewModel viewModel = activity.mainViewModel;
                    if (viewModel != null) {
                        viewModel.setPath(path);

                    } else {
                        pe1.j0("mMainViewModel");
                        throw null;
                    }
                }
                return;
        }
    }
}
