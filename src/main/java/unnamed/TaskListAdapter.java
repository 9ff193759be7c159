/*
 * Drives a RecyclerView list in one of three row styles chosen by kind: 0 for download files with
 * checkboxes, 1 for task-detail files with wanted or unwanted toggles, and any other value for
 * task status rows with control and delete buttons. onCreateViewHolder inflates the layout for the
 * kind, onBindViewHolder fills a row from the differ's item and tags its clickable views with the
 * holder, and onClick reads that tag back to find the item. The untyped host, selectedSet and
 * unwantedSet fields hold different objects per kind: lazy sets for kind 0, plain sets built by
 * submitList for kind 1, and action holders for status rows.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aidownload.R;
import com.velveza.aidownload.add.data.DownloadFile;
import com.velveza.aidownload.task.data.TaskFile;
import com.velveza.aidownload.task.detail.TaskDetailActivity;
import com.velveza.aidownload.task.detail.TaskDetailFilesEditActivity;
import com.velveza.aidownload.task.detail.data.TaskDetailFile;
import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class TaskListAdapter extends DiffListAdapter implements View.OnClickListener {
    /**
     * Every switch in the class branches on this value; 0 and 1 are matched explicitly and any
     * other value takes the status-row branch.
     */
    public final int kind;
    
    /**
     * Of these three callbacks, only FILE_DIFF is used in this class, by the no-arg constructor.
     */
    public static final FileDiffCallback FILE_DIFF = new FileDiffCallback(0);
    public static final FileDiffCallback TASK_DIFF = new FileDiffCallback(7);
    public static final FileDiffCallback STATUS_DIFF = new FileDiffCallback(10);
    
    /**
     * Receives the click results: a DownloadListener for kind 0, a FilesEditHost for kind 1, and
     * for status rows the TaskActionsHolder whose fragment handles delete.
     */
    public Object host;
    /**
     * A LazyValue of a Set for kind 0, a plain Set for kind 1, and for status rows the
     * TaskActionsHolder whose fragment handles the control button.
     */
    public Object selectedSet;
    /**
     * A LazyValue of a Set for kind 0, a plain Set for kind 1, and for status rows the
     * TaskActionsHolder whose fragment opens the detail screen.
     */
    public Object unwantedSet;
    
    /**
     * Leaves host and both set fields null. For kind 1, submitList assigns the sets, and
     * status-row clicks return early while their holder field is still null.
     */
    public TaskListAdapter(final DifferConfig config, int kind) {
        super(config);
        this.kind = kind;
    }
    
    /**
     * The cast holds only when selectedSet is a LazyValue, as the no-arg constructor sets it. Kind
     * 0 binding and clicks read and change the set this returns.
     */
    public Set selectedFiles() {
        return (Set) ((LazyValue) this.selectedSet).getValue();
    }
    
    @Override
    public void submitList(List list) {
        switch (this.kind) {
            case 1:
                // Items whose wanted flag is TRUE become the selected set and those with FALSE
                // become the unwanted set, while a null flag puts an item in neither. For example,
                // flags TRUE, FALSE and null give a selected set holding the first item and an
                // unwanted set holding the second.
                final ArrayList wanted = new ArrayList();
                for (Object element : list) {
                    if (KotlinSupport.areEqual(((TaskDetailFile) element).getFileWanted(), Boolean.TRUE)) {
                        wanted.add(element);
                    }
                }
                this.selectedSet = CollectionOps.toSet(wanted);
                final ArrayList unwanted = new ArrayList();
                for (Object element : list) {
                    if (KotlinSupport.areEqual(((TaskDetailFile) element).getFileWanted(), Boolean.FALSE)) {
                        unwanted.add(element);
                    }
                }
                this.unwantedSet = CollectionOps.toSet(unwanted);
                // The sets are replaced before the list goes to the differ, so rows bound for the
                // new list read the new snapshot.
                super.submitList(list);
                break;
            default:
                super.submitList(list);
                break;
        }
    }
    
    /** Whether the wanted/unwanted selection differs from the files' current state. */
    public boolean hasChanges() {
        // Meant for kind 1: it casts the fields to Set and the items to TaskDetailFile, so
        // submitList must have run first. The wanted flags of the differ's current list are
        // rebuilt on every call and compared with the edited sets.
        final Set selectedSet = (Set) this.selectedSet;
        final Iterable currentList = this.differ.currentList;
        final ArrayList wanted = new ArrayList();
        for (Object element : currentList) {
            if (KotlinSupport.areEqual(((TaskDetailFile) element).getFileWanted(), Boolean.TRUE)) {
                wanted.add(element);
            }
        }
        // Example: with item A flagged TRUE and item B flagged FALSE, unchecking A gives a
        // selected set that is empty against {A}, so the result is true. Checking A again restores
        // {A}, then the unwanted set {B} equals {B} and the result is false.
        if (selectedSet.equals(CollectionOps.toSet(wanted))) {
            final Set unwantedSet = (Set) this.unwantedSet;
            final Iterable currentList2 = this.differ.currentList;
            final ArrayList unwanted = new ArrayList();
            for (Object element : currentList2) {
                if (KotlinSupport.areEqual(((TaskDetailFile) element).getFileWanted(), Boolean.FALSE)) {
                    unwanted.add(element);
                }
            }
            // Reached only when the selected sets match, so the unwanted sets decide the result.
            return !unwantedSet.equals(CollectionOps.toSet(unwanted));
        }
        return true;
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        switch (this.kind) {
            case 0: {
                final View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_file, parent, false);
                // Kind 0 binds the inflated download-file layout and wraps its root view.
                final ConstraintLayout root = (ConstraintLayout) FileItemBinding.bind(inflate).root;
                return new DownloadFileViewHolder(root);
            }
            case 1: {
                final View inflate2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_file, parent, false);
                KotlinSupport.checkNotNull(inflate2);
                return new TaskFileViewHolder(inflate2);
            }
            default: {
                final View inflate3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_status, parent, false);
                KotlinSupport.checkNotNull(inflate3);
                // The holder is created first, and its binding is attached only after all nine
                // child views are found.
                final TaskStatusViewHolder taskStatusViewHolder = new TaskStatusViewHolder(inflate3);
                // missingId always holds the id being looked up, so when a lookup returns null,
                // the exception below names exactly that view. For example, if task_speed is
                // absent, the message ends with its resource name.
                int missingId = R.id.progress_group;
                final Group group = (Group) ViewLookup.findChildViewById(inflate3, missingId);
                if (group != null) {
                    missingId = R.id.task_control_button;
                    final AppCompatImageButton imageButton = (AppCompatImageButton) ViewLookup.findChildViewById(inflate3, missingId);
                    if (imageButton != null) {
                        missingId = R.id.task_delete_button;
                        final AppCompatImageButton imageButton2 = (AppCompatImageButton) ViewLookup.findChildViewById(inflate3, missingId);
                        if (imageButton2 != null) {
                            missingId = R.id.task_name;
                            final TextView textView = (TextView) ViewLookup.findChildViewById(inflate3, missingId);
                            if (textView != null) {
                                missingId = R.id.task_percent;
                                final TextView textView2 = (TextView) ViewLookup.findChildViewById(inflate3, missingId);
                                if (textView2 != null) {
                                    missingId = R.id.task_progress;
                                    final ProgressBar progressBar = (ProgressBar) ViewLookup.findChildViewById(inflate3, missingId);
                                    if (progressBar != null) {
                                        missingId = R.id.task_speed;
                                        final TextView textView3 = (TextView) ViewLookup.findChildViewById(inflate3, missingId);
                                        if (textView3 != null) {
                                            missingId = R.id.task_status;
                                            final TextView textView4 = (TextView) ViewLookup.findChildViewById(inflate3, missingId);
                                            if (textView4 != null) {
                                                missingId = R.id.task_status_icon;
                                                final ImageView imageView = (ImageView) ViewLookup.findChildViewById(inflate3, missingId);
                                                if (imageView != null) {
                                                    final ConstraintLayout rootLayout = (ConstraintLayout) inflate3;
                                                    // The binding must be on the holder before it is
                                                    // returned, because onBindViewHolder reads it
                                                    // without a null check.
                                                    taskStatusViewHolder.binding = new TaskStatusBinding(group, imageButton, imageButton2, textView, textView2, progressBar, textView3, textView4, imageView);
                                                    return taskStatusViewHolder;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when one of the lookups above returned null.
                final String resourceName = inflate3.getResources().getResourceName(missingId);
                final String concat = "Missing required view with ID: ".concat(resourceName);
                throw new NullPointerException(concat);
            }
        }
    }
    
    /**
     * Kind 0 with FILE_DIFF, and both sets created lazily through LazyProvider, unlike kind 1,
     * where submitList builds plain sets.
     */
    public TaskListAdapter() {
        super(TaskListAdapter.FILE_DIFF);
        this.kind = 0;
        this.unwantedSet = ByteFormatter.createLazy(new LazyProvider(9));
        this.selectedSet = ByteFormatter.createLazy(new LazyProvider(10));
    }
    
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (this.kind) {
            case 0: {
                final DownloadFileViewHolder downloadFileViewHolder = (DownloadFileViewHolder) holder;
                final FileItemBinding binding = downloadFileViewHolder.binding;
                final View itemView = downloadFileViewHolder.itemView;
                final DownloadFile file = (DownloadFile) this.getItem(position);
                // A null item leaves the row with whatever it showed before, including its old tag
                // and listener.
                if (file == null) {
                    return;
                }
                ((MaterialCheckBox) binding.toggleView).setChecked(this.selectedFiles().contains(file));
                ((ImageView) binding.leadView).setImageResource(FileIconUtils.iconFor(FileIconUtils.fileTypeOf(file.getFileName())));
                ((TextView) binding.mainView).setText(file.getFileName());
                final TextView textView = (TextView) binding.trailView;
                final String s;
                // A size of exactly -1.0 from getFileISize switches the text to ByteFormatter
                // applied to getFileSize. Any other value is formatted by FileSizeFormatter.
                if (file.getFileISize() == -1.0) {
                    s = ByteFormatter.formatSize(itemView.getContext(), file.getFileSize());
                } else {
                    s = FileSizeFormatter.formatSize(itemView.getContext(), file.getFileISize());
                }
                textView.setText(s);
                // Tagging the row with its holder lets onClick find the item from the clicked view
                // alone, and the adapter itself is the single shared listener.
                itemView.setTag(R.id.holder, downloadFileViewHolder);
                itemView.setOnClickListener(this);
                break;
            }
            case 1: {
                final TaskFileViewHolder taskFileViewHolder = (TaskFileViewHolder) holder;
                final View itemView = taskFileViewHolder.itemView;
                final FileItemBinding binding = taskFileViewHolder.binding;
                final TaskDetailFile taskDetailFile = (TaskDetailFile) this.getItem(position);
                if (taskDetailFile == null) {
                    return;
                }
                final MaterialCheckBox materialCheckBox = (MaterialCheckBox) binding.mainView;
                // 0 is View.VISIBLE and 8 is View.GONE: the checkbox in mainView is shown and the
                // image in trailView is hidden.
                materialCheckBox.setVisibility(0);
                ((ImageView) binding.trailView).setVisibility(8);
                final String filePercent = taskDetailFile.getFilePercent();
                // finished files cannot be deselected
                materialCheckBox.setEnabled(!(filePercent != null && filePercent.equals("100%")));
                // Kind 1 reads selectedSet directly as a Set, so binding depends on submitList
                // having assigned it.
                final Set mSelectedSet = (Set) this.selectedSet;
                materialCheckBox.setChecked(mSelectedSet.contains(taskDetailFile));
                taskFileViewHolder.bind(taskDetailFile);
                itemView.setTag(R.id.holder, taskFileViewHolder);
                itemView.setOnClickListener(this);
                break;
            }
            default: {
                final TaskStatusViewHolder taskStatusViewHolder = (TaskStatusViewHolder) holder;
                final View itemView = taskStatusViewHolder.itemView;
                final TaskStatusBinding binding = taskStatusViewHolder.binding;
                final TaskFile taskFile = (TaskFile) this.getItem(position);
                if (taskFile == null) {
                    return;
                }
                final String status = taskFile.getStatus();
                // Downloading and Seeding count as running and get the pause drawable; every other
                // status gets the start drawable.
                if (!KotlinSupport.areEqual(status, "Downloading") && !KotlinSupport.areEqual(status, "Seeding")) {
                    ((AppCompatImageButton) binding.controlButton).setBackground(itemView.getContext().getDrawable(R.drawable.ic_task_start));
                } else {
                    ((AppCompatImageButton) binding.controlButton).setBackground(itemView.getContext().getDrawable(R.drawable.ic_task_pause));
                }
                final int statusIcon;
                // Downloading maps to the download icon, Seeding to the upload icon, Finished to
                // the completed icon, and any other status to the stop icon.
                switch (taskFile.getStatus()) {
                    case "Downloading": {
                        statusIcon = R.drawable.ic_task_status_download;
                        break;
                    }
                    case "Seeding": {
                        statusIcon = R.drawable.ic_task_status_upload;
                        break;
                    }
                    case "Finished": {
                        statusIcon = R.drawable.ic_task_status_completed;
                        break;
                    }
                    default: {
                        statusIcon = R.drawable.ic_task_status_stop;
                        break;
                    }
                }
                final ImageView imageView = (ImageView) binding.statusIcon;
                final View imageButton = (AppCompatImageButton) binding.deleteButton;
                final View imageButton2 = (AppCompatImageButton) binding.controlButton;
                final Group group = (Group) binding.progressGroup;
                imageView.setImageResource(statusIcon);
                ((TextView) binding.taskStatus).setText(taskFile.getStatus());
                binding.taskName.setText(taskFile.getName());
                // The progress group is VISIBLE (0) only while the status is Downloading, and GONE
                // (8) otherwise.
                if (KotlinSupport.areEqual(taskFile.getStatus(), "Downloading")) {
                    group.setVisibility(0);
                    binding.taskPercent.setText(taskFile.getPercent());
                    String substring;
                    // The bar value is the text before the first '%', or the whole text if there
                    // is none. For example, "42.7%" gives "42.7", which parses to 42.7 and is cast
                    // to 42. Text that is not a number makes parseDouble throw
                    // NumberFormatException.
                    if (StringHelpers.indexOf(taskFile.getPercent(), '%', 0, 6) != -1) {
                        substring = taskFile.getPercent().substring(0, StringHelpers.indexOf(taskFile.getPercent(), '%', 0, 6));
                    }
                    else {
                        substring = taskFile.getPercent();
                    }
                    ((ProgressBar) binding.taskProgress).setProgress((int) Double.parseDouble(substring));
                }
                else {
                    group.setVisibility(8);
                }
                final TextView textView = binding.taskSpeed;
                final String s2;
                // Seeding shows the upload speed, and every other status shows the download speed.
                if (KotlinSupport.areEqual(taskFile.getStatus(), "Seeding")) {
                    s2 = ByteFormatter.formatSpeed(itemView.getContext(), taskFile.getUpload());
                } else {
                    s2 = ByteFormatter.formatSpeed(itemView.getContext(), taskFile.getDownload());
                }
                textView.setText(s2);
                // The row and both buttons carry the same holder tag and the same listener, so
                // onClick recovers one holder whichever was tapped and tells them apart by view
                // id.
                itemView.setTag(R.id.holder, taskStatusViewHolder);
                imageButton2.setTag(R.id.holder, taskStatusViewHolder);
                imageButton.setTag(R.id.holder, taskStatusViewHolder);
                itemView.setOnClickListener(this);
                imageButton2.setOnClickListener(this);
                imageButton.setOnClickListener(this);
                break;
            }
        }
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                final LazyValue unwantedLazy = (LazyValue) this.unwantedSet;
                if (view == null) {
                    return;
                }
                // Views without a holder tag end the click with no change.
                final Object tag = view.getTag(R.id.holder);
                RecyclerView.ViewHolder holder = null;
                if (tag instanceof RecyclerView.ViewHolder) {
                    holder = (RecyclerView.ViewHolder) tag;
                }
                if (holder == null) {
                    break;
                }
                // A negative value from the holder drops the click before any item lookup.
                final int position = holder.b();
                if (position < 0) {
                    return;
                }
                final DownloadFile file = (DownloadFile) this.getItem(position);
                final FileItemBinding binding = ((DownloadFileViewHolder) holder).binding;
                ((MaterialCheckBox) binding.toggleView).setChecked(true ^ ((MaterialCheckBox) binding.toggleView).isChecked());
                // The checkbox is flipped first, and its new state decides the move: a checked
                // file joins the selected set and leaves the unwanted one, and an unchecked file
                // does the reverse. Each click therefore leaves the file in exactly one of the two
                // sets.
                if (((MaterialCheckBox) binding.toggleView).isChecked()) {
                    final Set set = this.selectedFiles();
                    KotlinSupport.checkNotNull(file);
                    set.add(file);
                    ((Set) unwantedLazy.getValue()).remove(file);
                }
                else {
                    this.selectedFiles().remove(file);
                    final Set value = (Set) unwantedLazy.getValue();
                    KotlinSupport.checkNotNull(file);
                    value.add(file);
                }
                // When a host is present, its selectionHost is told after every toggle, in either
                // direction.
                final DownloadListener downloadListener = (DownloadListener) this.host;
                if (downloadListener != null) {
                    downloadListener.selectionHost.onSelectionChanged();
                    break;
                }
                break;
            }
            case 1: {
                if (view == null) {
                    return;
                }
                final Object tag2 = view.getTag(R.id.holder);
                RecyclerView.ViewHolder holder2 = null;
                if (tag2 instanceof RecyclerView.ViewHolder) {
                    holder2 = (RecyclerView.ViewHolder) tag2;
                }
                if (holder2 == null) {
                    return;
                }
                final int position2 = holder2.b();
                if (position2 < 0) {
                    return;
                }
                final TaskDetailFile taskDetailFile = (TaskDetailFile) this.getItem(position2);
                final FileItemBinding binding2 = ((TaskFileViewHolder) holder2).binding;
                // Binding disables the checkbox for files at "100%", so taps on those rows change
                // neither the checkbox nor the sets.
                if (!((MaterialCheckBox) binding2.mainView).isEnabled()) {
                    return;
                }
                final MaterialCheckBox materialCheckBox = (MaterialCheckBox) binding2.mainView;
                materialCheckBox.setChecked(true ^ materialCheckBox.isChecked());
                // The same move between the two sets as in kind 0, but on the plain sets that
                // submitList built.
                if (((MaterialCheckBox) binding2.mainView).isChecked()) {
                    final Set selected = (Set) this.selectedSet;
                    KotlinSupport.checkNotNull(taskDetailFile);
                    selected.add(taskDetailFile);
                    ((Set) this.unwantedSet).remove(taskDetailFile);
                }
                else {
                    ((Set) this.selectedSet).remove(taskDetailFile);
                    final Set unwanted = (Set) this.unwantedSet;
                    KotlinSupport.checkNotNull(taskDetailFile);
                    unwanted.add(taskDetailFile);
                }
                // The activity's own adapter is asked for hasChanges; a missing adapter counts as
                // no change.
                final FilesEditHost filesEditHost = (FilesEditHost) this.host;
                if (filesEditHost != null) {
                    final TaskDetailFilesEditActivity activity = (TaskDetailFilesEditActivity) filesEditHost.activity;
                    final TaskListAdapter adapter = activity.mAdapter;
                    final boolean changed = adapter != null && adapter.hasChanges();
                    // the apply bar is shown only while the selection differs from the original
                    final View bottomApplyLayout = (ConstraintLayout) activity.mBinding.leadView;
                    // An animation plays only when the bar's visibility flips: footer_disappear
                    // when a visible (0) bar loses its changes, and footer_appear when a hidden
                    // bar gains them. A bar that stays visible or stays hidden gets no animation.
                    if (bottomApplyLayout.getVisibility() == 0 && !changed) {
                        ((ConstraintLayout) activity.mBinding.leadView)
                                .startAnimation(AnimationUtils.loadAnimation(activity, R.anim.footer_disappear));
                    } else if (bottomApplyLayout.getVisibility() != 0 && changed) {
                        ((ConstraintLayout) activity.mBinding.leadView)
                                .startAnimation(AnimationUtils.loadAnimation(activity, R.anim.footer_appear));
                    }
                    // The visibility is set after any animation has started: VISIBLE (0) when
                    // there are changes, GONE (8) otherwise.
                    bottomApplyLayout.setVisibility(changed ? 0 : 8);
                    break;
                }
                break;
            }
            default: {
                if (view == null) {
                    return;
                }
                final Object tag3 = view.getTag(R.id.holder);
                RecyclerView.ViewHolder holder3 = null;
                if (tag3 instanceof RecyclerView.ViewHolder) {
                    holder3 = (RecyclerView.ViewHolder) tag3;
                }
                if (holder3 == null) {
                    return;
                }
                final int position3 = holder3.b();
                if (position3 < 0) {
                    return;
                }
                final TaskFile taskFile = (TaskFile) this.getItem(position3);
                // A status row whose item is null ignores all three kinds of tap.
                if (taskFile == null) {
                    return;
                }
                final int id = view.getId();
                final int deleteId = R.id.task_delete_button;
                final int controlId = R.id.task_control_button;
                // A tap on any view other than the two buttons, which is the row itself given the
                // listeners set in binding, opens TaskDetailActivity. The task's id and size go in
                // as the TASK_ID and TASK_SIZE extras, through the fragment held in unwantedSet.
                if (id != controlId && id != deleteId) {
                    final TaskActionsHolder taskActionsHolder = (TaskActionsHolder) this.unwantedSet;
                    if (taskActionsHolder == null) {
                        return;
                    }
                    final Fragment fragment = taskActionsHolder.fragment;
                    final FragmentActivity activity = fragment.d();
                    // A null result here ends the click without starting anything.
                    if (activity == null) {
                        return;
                    }
                    final Intent intent = new Intent(activity, TaskDetailActivity.class);
                    intent.putExtra("TASK_ID", taskFile.getId());
                    intent.putExtra("TASK_SIZE", taskFile.getSize());
                    fragment.startActivity(intent);
                }
                else {
                    if (view.getId() == controlId) {
                        // The control button acts through the fragment held in selectedSet.
                        final TaskActionsHolder controlHolder = (TaskActionsHolder) this.selectedSet;
                        if (controlHolder == null) {
                            return;
                        }
                        final TaskStatusFragment fragment = controlHolder.fragment;
                        // refreshListener is set to the dialog from DialogUtils.createProgress
                        // before either job is launched.
                        fragment.refreshListener = DialogUtils.createProgress(fragment.L());
                        final String status = taskFile.getStatus();
                        // A task that is neither Downloading nor Seeding gets a ResumeTaskJob, and
                        // a running one gets a PauseTaskJob. Both jobs are launched in the view
                        // model's scope on the background dispatcher.
                        if (!KotlinSupport.areEqual(status, "Downloading") && !KotlinSupport.areEqual(status, "Seeding")) {
                            final TaskViewModel viewModel = fragment.mViewModel;
                            final CloseableScope scope = KotlinSupport.viewModelScope(viewModel);
                            CoroutineLauncher.launch(scope, DispatcherProvider.background, null, new ResumeTaskJob(viewModel, taskFile, null), 2);
                            return;
                        }
                        final TaskViewModel viewModel = fragment.mViewModel;
                        final CloseableScope scope = KotlinSupport.viewModelScope(viewModel);
                        CoroutineLauncher.launch(scope, DispatcherProvider.background, null, new PauseTaskJob(viewModel, taskFile, null), 2);
                        return;
                    }
                    else {
                        if (view.getId() != deleteId) {
                            return;
                        }
                        // The delete button acts through the fragment held in host.
                        final TaskActionsHolder deleteHolder = (TaskActionsHolder) this.host;
                        if (deleteHolder == null) {
                            return;
                        }
                        final Fragment fragment = deleteHolder.fragment;
                        final Activity activity = fragment.d();
                        if (activity == null) {
                            return;
                        }
                        // The dialog layout is inflated against the content view but not attached
                        // to it, so the dialog can take the view as its body.
                        final View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_delete_action, (ViewGroup) activity.findViewById(android.R.id.content), false);
                        // The same missingId pattern as in onCreateViewHolder: the exception names
                        // the first of the three dialog views that is absent.
                        int missingId = R.id.delete_task;
                        if (((AppCompatRadioButton) ViewLookup.findChildViewById(dialogView, R.id.delete_task)) != null) {
                            missingId = R.id.delete_task_and_file;
                            if (((AppCompatRadioButton) ViewLookup.findChildViewById(dialogView, R.id.delete_task_and_file)) != null) {
                                missingId = R.id.radio_group;
                                final RadioGroup radioGroup = (RadioGroup) ViewLookup.findChildViewById(dialogView, R.id.radio_group);
                                if (radioGroup != null) {
                                    final ConstraintLayout layout = (ConstraintLayout) dialogView;
                                    final DeleteDialogState deleteDialogState = new DeleteDialogState();
                                    deleteDialogState.radioGroup = radioGroup;
                                    // "Delete task" is preselected, so the dialog opens with one
                                    // option checked. Cancel gets DismissAction, and OK gets
                                    // DeleteConfirmListener, which receives the state holding the
                                    // radio group along with the fragment, the task and the
                                    // activity.
                                    radioGroup.check(R.id.delete_task);
                                    DialogUtils.createDialog(activity, fragment.o(R.string.delete_dialog_title), layout, fragment.o(R.string.cancel), new DismissAction(5), fragment.o(R.string.ok), new DeleteConfirmListener(deleteDialogState, fragment, taskFile, activity, 0)).show();
                                    return;
                                }
                            }
                        }
                        // Reached only when a dialog view lookup returned null.
                        final String resourceName2 = dialogView.getResources().getResourceName(missingId);
                        final String concat2 = "Missing required view with ID: ".concat(resourceName2);
                        throw new NullPointerException(concat2);
                    }
                }
                break;
            }
        }
    }
}
