/*
 * Shows the results of the search chosen in the hosting activity as a swipe-to-refresh list. A
 * inflates the layout, gathers its views into a LoginSession2 holder and obtains two view models.
 * SearchIndexViewModel comes from the activity's store and supplies the current query and search
 * id; SearchViewModel comes from this fragment's own store, and three of its live data streams are
 * observed. A then wires the list, divider and scroller, shows the refresh spinner and calls
 * loadSearchContent, which launches IO coroutines using the query, search id, category and
 * sortAction. binding must be set by A before the other methods read it; after a download task is
 * added, the fragment triggers a back press.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velveza.aidownload.R;
import com.velveza.aidownload.add.data.AddDownloadTaskInfoProvider;
import com.velveza.aidownload.search.SearchIndexActivity;
import com.velveza.aidownload.search.data.SearchIndex;
import com.velveza.libraryasustorscroller.VelvezaScroller;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;
import java.util.List;

public final class SearchContentFragment extends androidx.fragment.app.b implements AddDownloadTaskInfoProvider.AddDownloadTaskDoneCallback {
    /**
     * View holder set in A; each later access throws an uninitialized-property error for
     * "mBinding" if it is still null.
     */
    public LoginSession2 binding;
    /**
     * Its size decides whether the category menu item is shown; null counts as zero.
     */
    public ArrayList categories;
    public SearchViewModel searchContentViewModel;
    public SearchIndexViewModel searchIndexViewModel;
    public ResultListAdapter adapter = null;
    /**
     * Default order, also given to the adapter in A so the list and the loader start with the same
     * sort.
     */
    public String sortAction = "SORT_SHEET_ACTION_SEED_DESC";
    public SortSheet sortSheet = null;
    /**
     * Empty means no category filter has been chosen yet; passed as is to the sort-load coroutine.
     */
    public String category = "";

    /**
     * Builds the view, binding and view models, then starts the first load and returns the root
     * layout.
     */
    @Override // androidx.fragment.app.b
    public final View A(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        KotlinHelpers.checkNotNullParameter(layoutInflater, "inflater");
        // false keeps the inflated tree unattached to viewGroup; the root is returned at the end
        // instead.
        View inflate = k().inflate(R.layout.fragment_search_content, viewGroup, false);
        // i always holds the id of the view being looked up, so when a lookup returns null the
        // exception at the end names exactly that view.
        int i = R.id.scroller;
        VelvezaScroller velvezaScroller = (VelvezaScroller) ViewBindingUtils.findChildViewById(inflate, R.id.scroller);
        if (velvezaScroller != null) {
            i = R.id.search_content_recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindingUtils.findChildViewById(inflate, R.id.search_content_recyclerView);
            if (recyclerView != null) {
                i = R.id.search_empty_hint_layout;
                View emptyHintView = ViewBindingUtils.findChildViewById(inflate, R.id.search_empty_hint_layout);
                if (emptyHintView != null) {
                    // icon and message are only checked for presence inside the empty-hint layout;
                    // the layout itself is what gets wrapped and stored.
                    if (((ImageView) ViewBindingUtils.findChildViewById(emptyHintView, R.id.icon)) != null) {
                        if (((TextView) ViewBindingUtils.findChildViewById(emptyHintView, R.id.message)) != null) {
                            // The empty-hint root is cast to ConstraintLayout, so that layout must
                            // have a ConstraintLayout as its root.
                            MessagePayloadParser messagePayloadParser = new MessagePayloadParser((ConstraintLayout) emptyHintView);
                            i = R.id.searching_layout;
                            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindingUtils.findChildViewById(inflate, R.id.searching_layout);
                            if (constraintLayout != null) {
                                i = R.id.searching_progress;
                                // The progress bar must exist but is not kept in the holder.
                                if (((ProgressBar) ViewBindingUtils.findChildViewById(inflate, R.id.searching_progress)) != null) {
                                    i = R.id.searching_text;
                                    TextView textView = (TextView) ViewBindingUtils.findChildViewById(inflate, R.id.searching_text);
                                    if (textView != null) {
                                        i = R.id.swipeRefreshLayout;
                                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindingUtils.findChildViewById(inflate, R.id.swipeRefreshLayout);
                                        if (swipeRefreshLayout != null) {
                                            // Every required view has been found at this point, so
                                            // the holder is filled with non-null views.
                                            LoginSession2 loginSession2 = new LoginSession2();
                                            loginSession2.root = (ConstraintLayout) inflate;
                                            loginSession2.scroller = velvezaScroller;
                                            loginSession2.recyclerView = recyclerView;
                                            loginSession2.emptyHintLayout = messagePayloadParser;
                                            loginSession2.searchingLayout = constraintLayout;
                                            loginSession2.searchingText = textView;
                                            loginSession2.swipeRefreshLayout = swipeRefreshLayout;
                                            this.binding = loginSession2;
                                            ComponentActivity activity = d();
                                            // With no activity, searchIndexViewModel stays null;
                                            // loadSearchContent then gets a null query and null
                                            // search id and skips the sort-load coroutine.
                                            if (activity != null) {
                                                ModelStore modelStore = activity.g();
                                                ModelFactory modelFactory = activity.n();
                                                ModelProvider modelProvider = ContentHashHelper.createModelProvider(modelFactory, "factory", modelStore, modelFactory, activity.f());
                                                KotlinClassRef indexClass = ReflectionHelper.getKotlinClass(SearchIndexViewModel.class);
                                                String indexClassName = indexClass.getQualifiedName();
                                                // A qualified name is null only for local or
                                                // anonymous classes, which cannot be keyed.
                                                if (indexClassName == null) {
                                                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                                                }
                                                // The key uses the androidx default-key form, the
                                                // fixed prefix plus the qualified class name.
                                                this.searchIndexViewModel = (SearchIndexViewModel) modelProvider.get(indexClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(indexClassName));
                                            }
                                            // Built from this fragment's ModelStore and
                                            // ModelFactory rather than the activity's, so this
                                            // SearchViewModel belongs to the fragment.
                                            ModelStore modelStore2 = g();
                                            ModelFactory modelFactory2 = j();
                                            ModelProvider modelProvider2 = ContentHashHelper.createModelProvider(modelFactory2, "factory", modelStore2, modelFactory2, f());
                                            KotlinClassRef contentClass = ReflectionHelper.getKotlinClass(SearchViewModel.class);
                                            String contentClassName = contentClass.getQualifiedName();
                                            if (contentClassName == null) {
                                                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                                            }
                                            SearchViewModel searchViewModel = (SearchViewModel) modelProvider2.get(contentClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(contentClassName));
                                            this.searchContentViewModel = searchViewModel;
                                            AdmRepository admRepository = searchViewModel.resultLiveData;
                                            // Each live data is checked for null first, so a view
                                            // model without it simply gets no observer.
                                            if (admRepository != null) {
                                                // The second SearchStateObserver argument tells the
                                                // three observers apart: 0 for results, 1 for state
                                                // and 2 for categories.
                                                admRepository.observe(p(), new ObserverAdapter(12, new SearchStateObserver(this, 0)));
                                            }
                                            SearchViewModel searchViewModel2 = this.searchContentViewModel;
                                            if (searchViewModel2 != null) {
                                                AdmRepository admRepository2 = searchViewModel2.stateLiveData;
                                                if (admRepository2 != null) {
                                                    admRepository2.observe(p(), new ObserverAdapter(12, new SearchStateObserver(this, 1)));
                                                }
                                            }
                                            SearchViewModel searchViewModel3 = this.searchContentViewModel;
                                            if (searchViewModel3 != null) {
                                                AdmRepository admRepository3 = searchViewModel3.categoryLiveData;
                                                if (admRepository3 != null) {
                                                    admRepository3.observe(p(), new ObserverAdapter(12, new SearchStateObserver(this, 2)));
                                                }
                                            }
                                            // binding was assigned above, so this check and the
                                            // ones after it cannot fail during this call.
                                            LoginSession2 loginSession22 = this.binding;
                                            if (loginSession22 == null) {
                                                KotlinHelpers.throwUninitializedProperty("mBinding");
                                                throw null;
                                            }
                                            ((SwipeRefreshLayout) loginSession22.swipeRefreshLayout).setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark);
                                            LoginSession2 loginSession23 = this.binding;
                                            if (loginSession23 == null) {
                                                KotlinHelpers.throwUninitializedProperty("mBinding");
                                                throw null;
                                            }
                                            ((SwipeRefreshLayout) loginSession23.swipeRefreshLayout).setProgressBackgroundColorSchemeResource(R.color.colorSwipeRefreshProgressBackground);
                                            LoginSession2 loginSession24 = this.binding;
                                            if (loginSession24 == null) {
                                                KotlinHelpers.throwUninitializedProperty("mBinding");
                                                throw null;
                                            }
                                            ((SwipeRefreshLayout) loginSession24.swipeRefreshLayout).setOnRefreshListener(new SearchRefreshListener(this));
                                            // The adapter starts with the same sort string as the
                                            // fragment's sortAction default.
                                            ResultListAdapter resultListAdapter = new ResultListAdapter(ResultListAdapter.ITEM_CALLBACK, 1);
                                            resultListAdapter.sortAction = "SORT_SHEET_ACTION_SEED_DESC";
                                            resultListAdapter.listener = new SearchRefreshListener(this);
                                            resultListAdapter.sortAction = "SORT_SHEET_ACTION_SEED_DESC";
                                            resultListAdapter.f();
                                            this.adapter = resultListAdapter;
                                            LoginSession2 loginSession25 = this.binding;
                                            if (loginSession25 == null) {
                                                KotlinHelpers.throwUninitializedProperty("mBinding");
                                                throw null;
                                            }
                                            ((RecyclerView) loginSession25.recyclerView).setAdapter(resultListAdapter);
                                            LoginSession2 loginSession26 = this.binding;
                                            if (loginSession26 == null) {
                                                KotlinHelpers.throwUninitializedProperty("mBinding");
                                                throw null;
                                            }
                                            ((RecyclerView) loginSession26.recyclerView).setLayoutManager(new LinearLayoutManager(d(), LinearLayoutManager.VERTICAL, false));
                                            SectionDividerDecoration sectionDividerDecoration = new SectionDividerDecoration();
                                            Context context = d();
                                            // Without a context the divider keeps the decoration's
                                            // default color.
                                            if (context != null) {
                                                sectionDividerDecoration.dividerColor = context.getColor(R.color.colorDivider);
                                            }
                                            LoginSession2 loginSession27 = this.binding;
                                            if (loginSession27 == null) {
                                                KotlinHelpers.throwUninitializedProperty("mBinding");
                                                throw null;
                                            }
                                            ((RecyclerView) loginSession27.recyclerView).i(sectionDividerDecoration);
                                            LoginSession2 loginSession28 = this.binding;
                                            if (loginSession28 == null) {
                                                KotlinHelpers.throwUninitializedProperty("mBinding");
                                                throw null;
                                            }
                                            ((VelvezaScroller) loginSession28.scroller).setRecyclerView((RecyclerView) loginSession28.recyclerView);
                                            LoginSession2 loginSession29 = this.binding;
                                            if (loginSession29 == null) {
                                                KotlinHelpers.throwUninitializedProperty("mBinding");
                                                throw null;
                                            }
                                            ((SwipeRefreshLayout) loginSession29.swipeRefreshLayout).setRefreshing(true);
                                            // Loading begins only after the observers and views
                                            // above are in place.
                                            loadSearchContent();
                                            LoginSession2 loginSession210 = this.binding;
                                            if (loginSession210 == null) {
                                                KotlinHelpers.throwUninitializedProperty("mBinding");
                                                throw null;
                                            }
                                            ConstraintLayout constraintLayout2 = (ConstraintLayout) loginSession210.root;
                                            // Fails with a "getRoot(...)" message if the holder's
                                            // root is null.
                                            KotlinHelpers.checkNotNullExpressionValue(constraintLayout2, "getRoot(...)");
                                            return constraintLayout2;
                                        }
                                    }
                                }
                            }
                        } else {
                            // The message view sits inside the empty-hint layout, so its resource
                            // name is read from that layout.
                            throw new NullPointerException("Missing required view with ID: ".concat(emptyHintView.getResources().getResourceName(R.id.message)));
                        }
                    } else {
                        throw new NullPointerException("Missing required view with ID: ".concat(emptyHintView.getResources().getResourceName(R.id.icon)));
                    }
                }
            }
        }
        // Reached when a lookup outside the empty-hint layout fails; for example, a missing
        // recycler view leaves i as search_content_recyclerView.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Starts up to two coroutines on the IO dispatcher in the content view model's scope; nothing
     * runs without that view model.
     */
    public final void loadSearchContent() {
        Long searchId;
        SearchIndex searchIndex;
        SearchIndex searchIndex2;
        SearchViewModel searchViewModel = this.searchContentViewModel;
        if (searchViewModel != null) {
            SearchIndexViewModel searchIndexViewModel = this.searchIndexViewModel;
            // The query is null when either the index view model or its searchIndex is missing.
            String query = (searchIndexViewModel == null || (searchIndex2 = searchIndexViewModel.searchIndex) == null) ? null : searchIndex2.getQuery();
            SearchIndexViewModel searchIndexViewModel2 = this.searchIndexViewModel;
            if (searchIndexViewModel2 == null || (searchIndex = searchIndexViewModel2.searchIndex) == null) {
                searchId = null;
            } else {
                searchId = searchIndex.getSearchId();
            }
            String currentCategory = this.category;
            String currentSortAction = this.sortAction;
            // category and sortAction are checked for null even when the search id turns out to be
            // null below.
            KotlinHelpers.checkNotNullParameter(currentCategory, "category");
            KotlinHelpers.checkNotNullParameter(currentSortAction, "sortAction");
            // With no search id there is nothing to sort and load, so only the second coroutine
            // runs.
            if (searchId != null) {
                long longValue = searchId.longValue();
                CoroutineScopeHandle scope = KotlinHelpers.getViewModelScope(searchViewModel);
                SchedulerDispatcher defaultDispatcher = Dispatchers.DEFAULT;
                // Receives the current sort, view model, query, search id and category, so later
                // changes to the fields need another call to take effect.
                CoroutineBuilders.launch(scope, IoDispatcher.INSTANCE, null, new FileSortLoadCoroutine(currentSortAction, searchViewModel, query, longValue, currentCategory, null), 2);
            }
        }
        SearchViewModel searchViewModel2 = this.searchContentViewModel;
        // Runs whenever the content view model exists, with the query or null, regardless of the
        // search id.
        if (searchViewModel2 != null) {
            SearchIndexViewModel searchIndexViewModel3 = this.searchIndexViewModel;
            SearchIndex searchIndex3;
            String query2;
            if (searchIndexViewModel3 == null || (searchIndex3 = searchIndexViewModel3.searchIndex) == null) {
                query2 = null;
            } else {
                query2 = searchIndex3.getQuery();
            }
            CoroutineScopeHandle scope2 = KotlinHelpers.getViewModelScope(searchViewModel2);
            SchedulerDispatcher defaultDispatcher2 = Dispatchers.DEFAULT;
            CoroutineBuilders.launch(scope2, IoDispatcher.INSTANCE, null, new LoadAndDispatchCoroutine(searchViewModel2, query2, null), 2);
        }
    }

    /**
     * Shows the toolbar's category item only when there is more than one category to pick from.
     */
    public final void updateCategoryMenuItem() {
        FragmentActivity activity = d();
        if (activity != null) {
            // The activity must be a SearchIndexActivity, or this cast throws.
            SearchIndexActivity searchIndexActivity = (SearchIndexActivity) activity;
            List list = this.categories;
            // Examples: categories null or with 1 entry gives false; 2 or more gives true.
            boolean visible = (list != null ? list.size() : 0) > 1;
            SearchIndexBinding searchIndexBinding = searchIndexActivity.mBinding;
            if (searchIndexBinding == null) {
                KotlinHelpers.throwUninitializedProperty("mBinding");
                throw null;
            }
            // 0 is View.VISIBLE; while the fragment container is hidden, the menu item is left as
            // it is.
            if (((FragmentContainerView) searchIndexBinding.fragmentContainer).getVisibility() == 0) {
                SearchIndexBinding searchIndexBinding2 = searchIndexActivity.mBinding;
                if (searchIndexBinding2 == null) {
                    KotlinHelpers.throwUninitializedProperty("mBinding");
                    throw null;
                }
                MenuItem findItem = ((MaterialToolbar) searchIndexBinding2.toolbar).getMenu().findItem(R.id.category);
                // The toolbar menu may lack the item, in which case nothing is changed.
                if (findItem != null) {
                    findItem.setVisible(visible);
                }
            }
        }
    }

    /**
     * After a download task is added, the fragment backs out through the activity's back-press
     * dispatcher, whatever value is passed.
     */
    @Override // com.velveza.aidownload.add.data.AddDownloadTaskInfoProvider.AddDownloadTaskDoneCallback
    public final void addDownloadTaskDone(int i) {
        ComponentActivity activity = d();
        if (activity != null) {
            OnBackPressedDispatcher dispatcher = activity.o();
            if (dispatcher != null) {
                dispatcher.onBackPressed();
            }
        }
    }
}
