/*
 * Shows a swipe-to-refresh list of tasks of one type. A inflates fragment_task, binds its views,
 * reads the task type from the bundle and gets TaskListViewModel from this fragment's store. It
 * then observes that model's task list and task events and passes PendingStateCollector to
 * AppLabelUtils.launch on the main dispatcher. Last, it configures the refresh layout and a
 * RecyclerView whose adapter routes pause, resume and delete clicks back here. E and F each set K
 * first; E clears refreshing when the layout's j() is true, and F fetches ActivityTaskViewModel
 * from the activity's store. binding must be set by A before E runs.
 */
package unnamed;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.b;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velveza.aidownload.R;

public final class TaskListFragment extends b {
    /**
     * Assigned in A; every later use checks it for null and reports "mBinding" through
     * throwUninitialized.
     */
    public FragmentTaskBinding binding;
    public ActivityTaskViewModel activityViewModel;
    public TaskListAdapter adapter;
    public TaskListViewModel viewModel;
    public RefreshHandle refreshListener;
    /**
     * Task type from the KEY_TASK_TYPE argument, or "0" when there is no bundle or no value.
     */
    public String taskType;

    @Override
    public final View A(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Checks.checkParameter(layoutInflater, "inflater");
        // Inflates against the container for layout parameters without attaching to it.
        View view = layoutInflater.inflate(R.layout.fragment_task, viewGroup, false);
        // missingId tracks the view about to be looked up, so the final exception names the first
        // one absent; for example, if swipeRefreshLayout is missing, missingId was set at that
        // step and the message names it.
        int missingId = R.id.empty_layout;
        View emptyView = ViewBindings.findChildViewById(view, R.id.empty_layout);
        if(emptyView != null) {
            // A missing empty_image inside empty_layout throws at once, naming the child ID
            // instead of using missingId.
            if(((ImageView)ViewBindings.findChildViewById(emptyView, R.id.empty_image)) == null) {
                throw new NullPointerException("Missing required view with ID: " + emptyView.getResources().getResourceName(R.id.empty_image));
            }
            SimpleBinding emptyBinding = new SimpleBinding(1, ((ConstraintLayout)emptyView));
            missingId = R.id.swipeRefreshLayout;
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)ViewBindings.findChildViewById(view, R.id.swipeRefreshLayout);
            if(refreshLayout != null) {
                missingId = R.id.task_list_RecyclerView;
                RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, R.id.task_list_RecyclerView);
                if(recyclerView != null) {
                    this.binding = new FragmentTaskBinding(((ConstraintLayout)view), emptyBinding, refreshLayout, recyclerView);
                    BaseBundle arguments = this.l;
                    String s = "0";
                    if(arguments != null) {
                        // getString falls back to "0" only when the key is absent, and the null
                        // check covers a stored null.
                        String value = arguments.getString("KEY_TASK_TYPE", "0");
                        if(value != null) {
                            s = value;
                        }
                    }
                    this.taskType = s;
                    ModelStore store = this.g();
                    ModelFactory factory = this.j();
                    // Built from this fragment's own store and factory, unlike F, which uses the
                    // activity's.
                    ModelProvider provider = ContentHashHelper.createProvider(factory, "factory", store, factory, this.f());
                    KotlinClassRef classRef = ClassRefs.classOf(TaskListViewModel.class);
                    String name = classRef.qualifiedName();
                    if(name == null) {
                        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                    }
                    // The key is the prefix plus the qualified name, e.g.
                    // "androidx.lifecycle.ViewModelProvider.DefaultKey:unnamed.TaskListViewModel",
                    // so later lookups in the same store return the same model.
                    this.viewModel = (TaskListViewModel)provider.get(classRef, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + name);
                    ObservableValue taskList = this.viewModel.taskList;
                    // Both observers use the same wrappers; the second TaskObserver argument, 0
                    // here and 1 for task events, tells them apart.
                    taskList.observe(this.p(), new ObserverAdapter(16, new TaskObserver(this, 0)));
                    TaskListViewModel currentModel = this.viewModel;
                    if(currentModel == null) {
                        Checks.throwUninitialized("mViewModel");
                        throw null;
                    }
                    ObservableValue taskEvent = currentModel.taskEvent;
                    taskEvent.observe(this.p(), new ObserverAdapter(16, new TaskObserver(this, 1)));
                    LifecycleScope scope = ErrorMessageResolver.scopeOf(this.p());
                    DispatcherRef defaultDispatcher = CoroutineDispatchers.standard;
                    // Runs PendingStateCollector in the scope tied to p(), on the main-Looper
                    // dispatcher from MainDispatcherLoader.
                    AppLabelUtils.launch(scope, MainDispatcherLoader.dispatcher, null, new PendingStateCollector(this, null), 2);
                    FragmentTaskBinding current = this.binding;
                    if(current == null) {
                        Checks.throwUninitialized("mBinding");
                        throw null;
                    }
                    ((SwipeRefreshLayout)current.refreshView).setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark);
                    current = this.binding;
                    if(current == null) {
                        Checks.throwUninitialized("mBinding");
                        throw null;
                    }
                    ((SwipeRefreshLayout)current.refreshView).setProgressBackgroundColorSchemeResource(R.color.colorSwipeRefreshProgressBackground);
                    current = this.binding;
                    if(current == null) {
                        Checks.throwUninitialized("mBinding");
                        throw null;
                    }
                    ((SwipeRefreshLayout)current.refreshView).setOnRefreshListener(new TaskActionsHolder(this));
                    current = this.binding;
                    if(current == null) {
                        Checks.throwUninitialized("mBinding");
                        throw null;
                    }
                    ((RecyclerView)current.listView).setItemAnimator(null);
                    current = this.binding;
                    if(current == null) {
                        Checks.throwUninitialized("mBinding");
                        throw null;
                    }
                    ((RecyclerView)current.listView).setLayoutManager(new LinearLayoutManager(this.h(), LinearLayoutManager.VERTICAL, false));
                    TaskListAdapter taskAdapter = new TaskListAdapter(TaskListAdapter.DIFF, 2);
                    // Each click type gets its own TaskActionsHolder bound to this fragment.
                    taskAdapter.pauseClickListener = new TaskActionsHolder(this);
                    taskAdapter.resumeClickListener = new TaskActionsHolder(this);
                    taskAdapter.deleteClickListener = new TaskActionsHolder(this);
                    this.adapter = taskAdapter;
                    current = this.binding;
                    if(current == null) {
                        Checks.throwUninitialized("mBinding");
                        throw null;
                    }
                    ((RecyclerView)current.listView).setAdapter(taskAdapter);
                    SectionDividerDecoration dividerDecoration = new SectionDividerDecoration();
                    Context context = this.h();
                    // With no context, dividerColor keeps the decoration's default.
                    if(context != null) {
                        dividerDecoration.dividerColor = context.getColor(R.color.colorDivider);
                    }
                    current = this.binding;
                    if(current == null) {
                        Checks.throwUninitialized("mBinding");
                        throw null;
                    }
                    ((RecyclerView)current.listView).i(dividerDecoration);
                    current = this.binding;
                    if(current == null) {
                        Checks.throwUninitialized("mBinding");
                        throw null;
                    }
                    ConstraintLayout constraintLayout = (ConstraintLayout)current.root;
                    // Checks that the root is non-null before returning it as the fragment's view.
                    Checks.checkExpression(constraintLayout, "getRoot(...)");
                    return constraintLayout;
                }
            }
        }
        // Reached when any required view is missing; missingId names it.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override
    public final void E() {
        this.K = true;
        FragmentTaskBinding current = this.binding;
        if(current == null) {
            Checks.throwUninitialized("mBinding");
            throw null;
        }
        // Refreshing is turned off only when the layout's j() returns true.
        if(((SwipeRefreshLayout)current.refreshView).j()) {
            FragmentTaskBinding refreshing = this.binding;
            if(refreshing == null) {
                Checks.throwUninitialized("mBinding");
                throw null;
            }
            ((SwipeRefreshLayout)refreshing.refreshView).setRefreshing(false);
        }
    }

    @Override
    public final void F() {
        this.K = true;
        ComponentActivity activity = this.d();
        // When d() returns null, activityViewModel keeps its previous value.
        if(activity != null) {
            ModelStore store = activity.g();
            ModelFactory factory = activity.n();
            ModelProvider provider = ContentHashHelper.createProvider(factory, "factory", store, factory, activity.f());
            KotlinClassRef classRef = ClassRefs.classOf(ActivityTaskViewModel.class);
            String name = classRef.qualifiedName();
            if(name == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            this.activityViewModel = (ActivityTaskViewModel)provider.get(classRef, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + name);
        }
    }

    /**
     * Resolves code to a message and shows it in an error dialog; if the resolved text is empty,
     * the caller's fallback s is shown instead, e.g. an unmapped code shows s.
     */
    public final void showMessage(int code, String s) {
        String resolved = ErrorMessageResolver.resolve(this.h(), code);
        String message = resolved.length() != 0 ? resolved : s;
        DialogDefaults defaults = ErrorDialogHelper.defaults;
        ErrorDialogHelper.show(this.L(), code, message, null);
    }
}
