/*
 * Shows the items of one RSS feed in a swipe-to-refresh list with a toolbar. A inflates the
 * layout, fetches the feed view model from the hosting activity and the list view model from the
 * fragment's own store, and observes the list's items and status live data. It then wires the
 * toolbar, refresh gesture, adapter and scroller before starting the first load. loadRssItems
 * turns the chosen sort key into sort parameters and launches RssItemsCoroutine for the current
 * feed id, and showErrorToast maps error codes to local messages.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velveza.aidownload.R;
import com.velveza.aidownload.add.data.AddDownloadTaskInfoProvider;
import com.velveza.aidownload.rss.data.RssFeed;
import com.velveza.libraryasustorscroller.VelvezaScroller;
import com.google.android.material.appbar.MaterialToolbar;

public final class RssFeedContentFragment extends androidx.fragment.app.b
        implements AddDownloadTaskInfoProvider.AddDownloadTaskDoneCallback {
    /**
     * Set in A; every later access throws through throwUninitialized if it is still null.
     */
    public ItemSearchIndexBinding binding;
    public RssPendingAction pendingAction;
    /**
     * Shared through the activity; it stays null when A runs without an activity, and then no
     * title is set and no items are loaded.
     */
    public RssFeedViewModel rssFeedViewModel;
    public RssListViewModel rssListViewModel;
    /**
     * One of the four SORT_SHEET_ACTION_* keys that loadRssItems understands; the default gives
     * sort by age, ascending.
     */
    public String sortOrder = "SORT_SHEET_ACTION_TIME_ASC";
    public RssItemAdapter adapter = null;

    @Override
    public final void addDownloadTaskDone(int taskKey) {
        BackDispatcher onBackPressedDispatcher;
        ComponentActivity d = d();
        if (d != null && (onBackPressedDispatcher = d.o()) != null) {
            onBackPressedDispatcher.onBackPressed();
        }
    }

    @Override
    public final View A(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ModelStore g;
        ClassRef viewModelClass;
        ModelFactory j;
        RuntimeSupport.checkParameter(inflater, "inflater");
        View view = k().inflate(R.layout.fragment_rss_feed_content, container, false);
        // i always holds the id being looked up, so the error at the end names exactly the view
        // that was not found.
        int i = R.id.rss_feed_content_recyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.rss_feed_content_recyclerView);
        if (recyclerView != null) {
            i = R.id.scroller;
            VelvezaScroller velvezaScroller = (VelvezaScroller) ViewFinder.findChildViewById(view, R.id.scroller);
            if (velvezaScroller != null) {
                i = R.id.swipeRefreshLayout;
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewFinder.findChildViewById(view, R.id.swipeRefreshLayout);
                if (swipeRefreshLayout != null) {
                    i = R.id.toolbar;
                    MaterialToolbar materialToolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                    if (materialToolbar != null) {
                        this.binding = new ItemSearchIndexBinding((ConstraintLayout) view, recyclerView, velvezaScroller, swipeRefreshLayout, materialToolbar);
                        // The feed view model is shared through the hosting activity
                        ComponentActivity activity = d();
                        if (activity != null) {
                            ModelStore activityStore = activity.g();
                            ModelFactory activityFactory = activity.n();
                            ModelProvider activityProvider = ContentHashHelper.createProvider(activityFactory, "factory", activityStore, activityFactory, activity.f());
                            viewModelClass = ClassReflection.classOf(RssFeedViewModel.class);
                            String strB = viewModelClass.qualifiedName();
                            if (strB == null) {
                                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                            }
                            // Uses the same key form as the default ViewModelProvider key, so each
                            // class gets one instance per store, and every fragment under this
                            // activity sees the same feed view model.
                            this.rssFeedViewModel = (RssFeedViewModel) activityProvider.get(viewModelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(strB));
                        }
                        g = g();
                        j = j();
                        // Uses the fragment's own store, so the list view model lives and dies
                        // with this fragment.
                        ModelProvider sn3VarE = ContentHashHelper.createProvider(j, "factory", g, j, f());
                        viewModelClass = ClassReflection.classOf(RssListViewModel.class);
                        String strB2 = viewModelClass.qualifiedName();
                        if (strB2 == null) {
                            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                        }
                        RssListViewModel rssListViewModel = (RssListViewModel) sn3VarE.get(viewModelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(strB2));
                        this.rssListViewModel = rssListViewModel;
                        AdmRepository admRepository = rssListViewModel.itemsLiveData;
                        if (admRepository != null) {
                            ViewLifecycleHolder viewLifecycleOwner = p();
                            // Observers are bound to the view lifecycle owner from p(), so they
                            // stop when the view is destroyed and not only when the fragment is.
                            admRepository.observe(viewLifecycleOwner, new ObserverWrapper(11, new AddTaskCallback(this, 0)));
                        }
                        RssListViewModel rssListViewModel2 = this.rssListViewModel;
                        if (rssListViewModel2 != null) {
                            AdmRepository admRepository2 = rssListViewModel2.statusLiveData;
                            if (admRepository2 != null) {
                                ViewLifecycleHolder viewLifecycleOwner2 = p();
                                admRepository2.observe(viewLifecycleOwner2, new ObserverWrapper(11, new AddTaskCallback(this, 1)));
                            }
                        }
                        ItemSearchIndexBinding itemSearchIndexBinding = this.binding;
                        if (itemSearchIndexBinding == null) {
                            // binding was assigned above, so these null checks cannot fire in this
                            // method.
                            RuntimeSupport.throwUninitialized("mBinding");
                            throw null;
                        }
                        ((MaterialToolbar) itemSearchIndexBinding.toolbar).setNavigationOnClickListener(new ClickActionListener(24, this));
                        RssFeedViewModel rssFeedViewModel = this.rssFeedViewModel;
                        if (rssFeedViewModel != null) {
                            // The title comes from the shared feed, if one is set.
                            RssFeed rssFeed = rssFeedViewModel.rssFeed;
                            if (rssFeed != null) {
                                ItemSearchIndexBinding itemSearchIndexBinding2 = this.binding;
                                if (itemSearchIndexBinding2 == null) {
                                    RuntimeSupport.throwUninitialized("mBinding");
                                    throw null;
                                }
                                ((MaterialToolbar) itemSearchIndexBinding2.toolbar).setTitle(rssFeed.getTitle());
                            }
                        }
                        ItemSearchIndexBinding itemSearchIndexBinding3 = this.binding;
                        if (itemSearchIndexBinding3 == null) {
                            RuntimeSupport.throwUninitialized("mBinding");
                            throw null;
                        }
                        ((MaterialToolbar) itemSearchIndexBinding3.toolbar).setOnMenuItemClickListener(new RssFeedListener(this));
                        ItemSearchIndexBinding itemSearchIndexBinding4 = this.binding;
                        if (itemSearchIndexBinding4 == null) {
                            RuntimeSupport.throwUninitialized("mBinding");
                            throw null;
                        }
                        ((SwipeRefreshLayout) itemSearchIndexBinding4.refresh).setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark);
                        ItemSearchIndexBinding itemSearchIndexBinding5 = this.binding;
                        if (itemSearchIndexBinding5 == null) {
                            RuntimeSupport.throwUninitialized("mBinding");
                            throw null;
                        }
                        ((SwipeRefreshLayout) itemSearchIndexBinding5.refresh).setProgressBackgroundColorSchemeResource(R.color.colorSwipeRefreshProgressBackground);
                        ItemSearchIndexBinding itemSearchIndexBinding6 = this.binding;
                        if (itemSearchIndexBinding6 == null) {
                            RuntimeSupport.throwUninitialized("mBinding");
                            throw null;
                        }
                        ((SwipeRefreshLayout) itemSearchIndexBinding6.refresh).setOnRefreshListener(new RssFeedListener(this));
                        RssItemAdapter rssItemAdapter = new RssItemAdapter(RssItemAdapter.DIFF_CALLBACK, 0);
                        rssItemAdapter.itemListener = new RssFeedListener(this);
                        this.adapter = rssItemAdapter;
                        ItemSearchIndexBinding itemSearchIndexBinding7 = this.binding;
                        if (itemSearchIndexBinding7 == null) {
                            RuntimeSupport.throwUninitialized("mBinding");
                            throw null;
                        }
                        ((RecyclerView) itemSearchIndexBinding7.list).setAdapter(rssItemAdapter);
                        ItemSearchIndexBinding itemSearchIndexBinding8 = this.binding;
                        if (itemSearchIndexBinding8 == null) {
                            RuntimeSupport.throwUninitialized("mBinding");
                            throw null;
                        }
                        ((RecyclerView) itemSearchIndexBinding8.list).setLayoutManager(new LinearLayoutManager(h(), LinearLayoutManager.VERTICAL, false));
                        SectionDividerDecoration sectionDividerDecoration = new SectionDividerDecoration();
                        Context context = d();
                        // The divider color is set only when an activity context is available;
                        // otherwise the decoration keeps its default.
                        if (context != null) {
                            sectionDividerDecoration.dividerColor = context.getColor(R.color.colorDivider);
                        }
                        ItemSearchIndexBinding itemSearchIndexBinding9 = this.binding;
                        if (itemSearchIndexBinding9 == null) {
                            RuntimeSupport.throwUninitialized("mBinding");
                            throw null;
                        }
                        ((RecyclerView) itemSearchIndexBinding9.list).i(sectionDividerDecoration);
                        ItemSearchIndexBinding itemSearchIndexBinding10 = this.binding;
                        if (itemSearchIndexBinding10 == null) {
                            RuntimeSupport.throwUninitialized("mBinding");
                            throw null;
                        }
                        ((VelvezaScroller) itemSearchIndexBinding10.scroller).setRecyclerView((RecyclerView) itemSearchIndexBinding10.list);
                        // The first load runs last, after the observers, adapter and layout
                        // manager are in place.
                        loadRssItems();
                        ItemSearchIndexBinding itemSearchIndexBinding11 = this.binding;
                        if (itemSearchIndexBinding11 == null) {
                            RuntimeSupport.throwUninitialized("mBinding");
                            throw null;
                        }
                        ConstraintLayout root = (ConstraintLayout) itemSearchIndexBinding11.root;
                        RuntimeSupport.checkResult(root, "getRoot(...)");
                        return root;
                    }
                }
            }
        }
        // Reached only when one of the four lookups returns null.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Chooses the text shown for an error: code 5041 gives the torrent-information message, while
     * an unlisted code such as 5005 falls back to message.
     */
    public final void showErrorToast(int errCode, String message) {
        Context contextH = h();
        String text = "";
        if (contextH != null) {
            switch (errCode) {
                case 5006:
                    text = contextH.getString(R.string.error_rss_unable_to_obtain_rss_feed_list);
                    RuntimeSupport.checkNotNull(text);
                    break;
                case 5009:
                case 5040:
                case 5041:
                case 54012:
                    text = contextH.getString(R.string.error_unable_to_obtain_torrent_information);
                    RuntimeSupport.checkNotNull(text);
                    break;
                case 5401:
                    text = contextH.getString(R.string.error_rss_unable_to_remove_rss_feed);
                    RuntimeSupport.checkNotNull(text);
                    break;
                case 50061:
                    text = contextH.getString(R.string.error_rss_unable_to_obtain_rss_item_list);
                    RuntimeSupport.checkNotNull(text);
                    break;
                case 54011:
                    text = contextH.getString(R.string.error_rss_unable_to_add_rss_feed);
                    RuntimeSupport.checkNotNull(text);
                    break;
                default:
                    break;
            }
        }
        // Fall back to the server message when no local text is known for the code
        String shown = text.length() != 0 ? text : message;
        ErrorDialogHelper.showError(L(), errCode, shown, null);
    }

    /**
     * Starts a reload of the feed's items with the current sort order. Example:
     * SORT_SHEET_ACTION_NAME_DESC is sent as title/desc, and an unrecognised key sends two empty
     * strings.
     */
    public final void loadRssItems() {
        ItemSearchIndexBinding itemSearchIndexBinding = this.binding;
        if (itemSearchIndexBinding == null) {
            RuntimeSupport.throwUninitialized("mBinding");
            throw null;
        }
        ((SwipeRefreshLayout) itemSearchIndexBinding.refresh).setRefreshing(true);
        String sortBy = "";
        String sortOrder = "";
        String str = this.sortOrder;
        switch (str) {
            case "SORT_SHEET_ACTION_NAME_ASC":
                sortBy = "title";
                sortOrder = "asc";
                break;
            case "SORT_SHEET_ACTION_NAME_DESC":
                sortBy = "title";
                sortOrder = "desc";
                break;
            case "SORT_SHEET_ACTION_TIME_ASC":
                sortBy = "age";
                sortOrder = "asc";
                break;
            case "SORT_SHEET_ACTION_TIME_DESC":
                sortBy = "age";
                sortOrder = "desc";
                break;
        }
        RssListViewModel rssListViewModel = this.rssListViewModel;
        if (rssListViewModel != null) {
            RssFeedViewModel rssFeedViewModel = this.rssFeedViewModel;
            RssFeed rssFeed = rssFeedViewModel != null ? rssFeedViewModel.rssFeed : null;
            Number id = rssFeed != null ? rssFeed.getId() : null;
            // Without a list view model, a feed, or a feed id, no load is launched.
            if (id != null) {
                long jLongValue = id.longValue();
                LaunchScope scopeK = RuntimeSupport.scopeOf(rssListViewModel);
                // Runs RssItemsCoroutine on the IO dispatcher inside the list view model's scope,
                // so the work is tied to that view model rather than to this view.
                AppLabelUtils.launch(scopeK, IoDispatcher.INSTANCE, null, new RssItemsCoroutine(rssListViewModel, jLongValue, sortBy, sortOrder, null), 2);
            }
        }
    }
}
