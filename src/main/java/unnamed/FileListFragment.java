/*
 * Fragment that shows a folder's file list in a pull-to-refresh RecyclerView. A inflates the
 * layout, checks that each required child view exists, builds the binding, and fetches a
 * FileListViewModel under a key made from its class name, handing it the PATH argument. It then
 * sets refresh colours and a listener, an optional vertical layout manager, the lazily made file
 * adapter combined with a status adapter, and a divider decoration. Last, startCollecting launches
 * a job in the lifecycle scope of p(), cancelling any earlier job first.
 */
package unnamed;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class FileListFragment extends BaseFragment {

  /**
   * Set only when h() is non-null during A; scrollToPosition checks it for null before use.
   */
  public LinearLayoutManager layoutManager;

  /**
   * File adapter from a FileListFactory given 0, read through getValue(); getAdapter is the
   * accessor used everywhere else.
   */
  public final LazyValue adapterLazy =
      CommonUtils.lazy(
          new FileListFactory(this, 0)
      );

  /**
   * Divider decoration from a FileListFactory given 1, added to the newly inflated list each time
   * A runs.
   */
  public final LazyValue decorationLazy =
      CommonUtils.lazy(
          new FileListFactory(this, 1)
      );

  /**
   * Current collecting job, which startCollecting cancels and replaces.
   */
  public CoroutineTask loadJob;
  public FileListViewModel viewModel;
  public FileListBinding binding;
  /**
   * Made on the first A call only; while it is null, the two adapter listeners below have not yet
   * been added.
   */
  private StatusAdapter statusAdapter;

  @Override
  public final View A(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated without attaching to container, so the returned root is left for the caller to
    // attach.
    View rootView = mInflater.inflate(com.velveza.aidownload.R.layout.fragment_file_list, container, false);
    int missingId = com.velveza.aidownload.R.id.folder_empty_hint;
    // Each required view is looked up by ID and a missing one throws NullPointerException naming
    // the resource, so a layout that drops or renames one of these IDs fails here at once.
    View emptyHint = ViewLookup.findChildViewById(rootView, missingId);
    if (emptyHint == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    // The icon is only checked for presence and is not kept in any binding.
    int missingHintId = com.velveza.aidownload.R.id.icon;
    if (ViewLookup.findChildViewById(emptyHint, missingHintId) == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(emptyHint.getResources().getResourceName(missingHintId)));
    }
    missingHintId = com.velveza.aidownload.R.id.message;
    TextView message = (TextView) ViewLookup.findChildViewById(emptyHint, missingHintId);
    if (message == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(emptyHint.getResources().getResourceName(missingHintId)));
    }
    SimpleBinding emptyHintBinding = new SimpleBinding(15, (ConstraintLayout) emptyHint, message);
    missingId = com.velveza.aidownload.R.id.list;
    RecyclerView list = (RecyclerView) ViewLookup.findChildViewById(rootView, missingId);
    if (list == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    missingId = com.velveza.aidownload.R.id.refresh_layout;
    SwipeRefreshLayout refresh = (SwipeRefreshLayout) ViewLookup.findChildViewById(rootView, missingId);
    if (refresh == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    binding = new FileListBinding((ConstraintLayout) rootView, emptyHintBinding, list, refresh);

    ModelStore store = g();
    ModelFactory factory = j();
    ModelProvider provider = ProviderHelper.createProvider(factory, "factory", store, factory, f());
    ClassRef modelClass = ClassRefs.classOf(FileListViewModel.class);
    String qualifiedName = modelClass.getQualifiedName();
    // A null qualified name, which local and anonymous classes give, cannot form the key below, so
    // it is rejected.
    if (qualifiedName == null) {
      throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }
    // The key is the DefaultKey prefix plus the class name, for example
    // "androidx.lifecycle.ViewModelProvider.DefaultKey:unnamed.FileListViewModel".
    viewModel = (FileListViewModel) provider.get(modelClass,
        "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
    Bundle bundle = l;
    // With no arguments bundle the path is null; otherwise it is the PATH string, which is also
    // null if that key is absent.
    viewModel.path = bundle != null ? bundle.getString("PATH") : null;

    ((SwipeRefreshLayout) binding.refresh).setColorSchemeResources(
        com.velveza.aidownload.R.color.colorPrimary,
        com.velveza.aidownload.R.color.colorPrimaryDark
    );
    ((SwipeRefreshLayout) binding.refresh).setProgressBackgroundColorSchemeResource(
        com.velveza.aidownload.R.color.colorSwipeRefreshProgressBackground
    );
    ((SwipeRefreshLayout) binding.refresh).setOnRefreshListener(
        new FileListRefreshListener(this)
    );
    // If h() is null, no layout manager is set here, and layoutManager stays null unless an
    // earlier call set it.
    if (h() != null) {
      layoutManager = new LinearLayoutManager(h(), RecyclerView.VERTICAL, false);
      ((RecyclerView) binding.list).setLayoutManager(layoutManager);
    }
    getAdapter().setItemListener(
        new BaseFragmentCallback(0, this)
    );
    final RecyclerView recycler = (RecyclerView) binding.list;
    final ShareFolderAdapter adapter = getAdapter();
    // The status adapter and the file adapter's listeners are kept across view recreation.
    if (statusAdapter == null) {
      statusAdapter = new StatusAdapter(
          new FileListFactory(this, 2)
      );
      adapter.addListener(
          new CallbackDispatcher(18, this)
      );
      adapter.addListener(new ForwardingCallback(22, statusAdapter));
    }
    final StatusAdapter headerDecoration = statusAdapter;
    // Shows the file adapter and the status adapter through one CombinedAdapter set on the list.
    final CombinedAdapter adapterWrapper = new CombinedAdapter(
        new androidx.recyclerview.widget.g[]{adapter, headerDecoration}
    );
    recycler.setAdapter(adapterWrapper);
    ((RecyclerView) binding.list).i((SectionDividerDecoration) decorationLazy.getValue());

    // Called last so the binding, view model and adapters are already in place when the job
    // starts.
    startCollecting();

    return (ConstraintLayout) binding.root;
  }

  public final ShareFolderAdapter getAdapter() {
    return (ShareFolderAdapter) adapterLazy.getValue();
  }

  public final void startCollecting() {
    // Cancels a job left from an earlier call, for example from a previous A, so the old collector
    // is told to stop before a new one starts.
    if (loadJob != null) {
      loadJob.cancel(null);
    }
    loadJob = CoroutineBuilders.launch(
        ErrorMessageResolver.lifecycleScope(p()), null, null,
        new FileListCollector(this, null), 3
    );
  }

  public final void setSelection(int position) {
    getAdapter().checkItemPermission(position);
  }

  public final void scrollToPosition(int position) {
    // Positions below 0, or at or above getAdapter().c(), are ignored.
    if (position < 0 || position >= getAdapter().c()) return;
    // Turns 8 dp into pixels with the display metrics from n(); at a density of 2.0 this gives 16
    // pixels.
    int scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, n().getDisplayMetrics());
    if (layoutManager != null) {
      // Set the pending position and offset, drop any saved anchor, then lay out again
      layoutManager.x = position;
      layoutManager.y = scrollOffset;
      LinearLayoutManager.SavedState pendingState = layoutManager.z;
      if (pendingState != null) {
        pendingState.g = -1;
      }
      layoutManager.q0();
    }
  }
}
