/*
 * Runs one of many small, unrelated jobs chosen by taskType. Each job reads its inputs from the
 * two untyped slots, payload and argument, and casts them to the types that case expects. Several
 * jobs cross threads: type 15 reads a stored flag and posts a new type-16 instance to the main
 * looper to report it, and types 17 and 18 write login data and then post a follow-up to the main
 * looper. Other cases complete futures from a Callable, wrap a Runnable with thread settings or
 * completion tracking, or forward to a single static or instance call.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.LongSparseArray;

import androidx.activity.ComponentActivity;

import com.velveza.aidownload.LauncherActivity;
import com.velveza.aidownload.add.UploadTorrentActivity;
import com.velveza.aidownload.add.data.LocalTorrent;
import com.velveza.aidownload.task.detail.data.TaskInformationResponse;
import com.velveza.libraryasustorlogin.login.database.LoginDatabase;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.webrtc.EglRenderer;
import org.webrtc.VideoFileRenderer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSource;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 24 have their own case, and every other value,
     * including negatives, falls through to the VideoSource default.
     */
    public final int taskType;
    /**
     * Untyped on purpose: each case casts payload and argument to its own types, so a mismatched
     * pair for a given taskType fails with ClassCastException only when run() executes.
     */
    public final Object payload;
    public final Object argument;

    public DispatchRunnable(int taskType, Object payload, Object argument) {
        this.taskType = taskType;
        this.payload = payload;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int type = this.taskType;
        EntryMap map;
        LongSparseArray cache;
        CompletionTracker context;
        Runnable task;
        CallbackDispatcher callbackDispatcher;
        ServiceUpdateListener listener;
        ComponentActivity activity;
        ActivityCallback callback;
        LazySupplier supplier;
        ValueProvider jetpackUser;
        MultiTypeHandler pendingHandler;
        ProviderSet user;
        ValueProvider mLifecycleUser;
        ThreadSettings callable;
        Runnable runnable;
        com.google.android.material.datepicker.g dateTextWatcher;
        String str;
        TextInputLayout textInputLayout;
        Callable callable2;
        MessagePayloadParser jetpackUserModel;
        String flag;
        switch (type) {
            case 0:
                map = (EntryMap) payload;
                cache = (LongSparseArray) argument;
                // Case 0 only forwards the map and the sparse array; all of the work happens in
                // HostListProvider.
                HostListProvider.applySparseArray(map, cache);
                break;
            case 1:
                context = (CompletionTracker) this.payload;
                task = (Runnable) this.argument;
                // getClass() serves as a null check: a null tracker throws NullPointerException
                // before the task runs, so markComplete is never reached with a null receiver.
                context.getClass();
                try {
                    task.run();
                } finally {
                    // Because this is in finally, the tracker is marked complete even when the
                    // task throws, and the exception still propagates to the caller of run().
                    context.markComplete();
                }
                break;
            case 2:
                callbackDispatcher = (CallbackDispatcher) payload;
                listener = (ServiceUpdateListener) argument;
                // The DisplayUtils entry of the type registry is initialized before the dispatcher
                // invokes the listener, so the callback sees that setup already done.
                TypeRegistry.forType(DisplayUtils.class).initialize();
                callbackDispatcher.invoke(listener);
                break;
            case 3:
                activity = (ComponentActivity) this.payload;
                callback = (ActivityCallback) this.argument;
                int i = ComponentActivity.z;
                activity.g.a(new ActivityCallbackRunnable(callback, activity));
                break;
            case 4:
                supplier = (LazySupplier) this.payload;
                jetpackUser = (ValueProvider) this.argument;
                // The delegate still equals the LOCK sentinel only while nothing has been
                // provided; a second call finds a real delegate and throws.
                if (supplier.delegate != LazySupplier.LOCK) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                // Taking the old initializer, clearing it and installing the delegate all happen
                // under the supplier's monitor, so the three writes are made as one step with
                // respect to other code that locks the supplier.
                synchronized (supplier) {
                    pendingHandler = supplier.initializer;
                    supplier.initializer = null;
                    supplier.delegate = jetpackUser;
                }
                // getClass() throws NullPointerException if the initializer had already been
                // cleared.
                pendingHandler.getClass();
                break;
            case 5:
                user = (ProviderSet) this.payload;
                mLifecycleUser = (ValueProvider) this.argument;
                synchronized (user) {
                    // While values is still null, the provider is queued unresolved in
                    // pendingProviders. Once the list exists, the provider's value is fetched at
                    // once and stored, all under the set's monitor.
                    if (user.values == null) {
                        user.pendingProviders.add(mLifecycleUser);
                    } else {
                        user.values.add(mLifecycleUser.get());
                    }
                }
                break;
            case 6:
                callable = (ThreadSettings) this.payload;
                runnable = (Runnable) this.argument;
                // The priority and StrictMode policy are set on the current thread and are not
                // restored after the runnable returns, so they stay in effect on this thread.
                android.os.Process.setThreadPriority(callable.priority);
                StrictMode.ThreadPolicy policy = callable.threadPolicy;
                // A null policy leaves the thread's existing StrictMode policy unchanged.
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }
                runnable.run();
                break;
            case 7:
                dateTextWatcher = (com.google.android.material.datepicker.g) this.payload;
                str = (String) this.argument;
                textInputLayout = dateTextWatcher.g;
                DateFormat dateFormat = dateTextWatcher.i;
                Context context2 = textInputLayout.getContext();
                // The error text is built from three resource strings: the invalid-format message,
                // a line quoting what the user typed, and a line showing today's date as an
                // example.
                String string = context2.getString(Strings.mtrl_picker_invalid_format);
                String string2 = context2.getString(Strings.mtrl_picker_invalid_format_use);
                // Spaces become non-breaking spaces (U+00A0), so the quoted input is not wrapped
                // across lines inside the error text.
                String replace = str.replace(' ', '\u00a0');
                String string3 = context2.getString(Strings.mtrl_picker_invalid_format_example);
                Object[] exampleArgs = new Object[1];
                // The example uses the same DateFormat that parses input, applied to today's date,
                // with its spaces also made non-breaking.
                exampleArgs[0] = dateFormat.format(new Date(CalendarUtils.today().getTimeInMillis())).replace(' ', '\u00a0');
                // Both format strings must accept exactly one argument: the typed text and the
                // example date respectively.
                textInputLayout.setError(string + "\n" + String.format(string2, replace) + "\n" + String.format(string3, exampleArgs));
                dateTextWatcher.a();
                break;
            case 8:
                callable2 = (Callable) this.payload;
                jetpackUserModel = (MessagePayloadParser) this.argument;
                try {
                    Object call = callable2.call();
                    PendingFuture pendingFuture = (PendingFuture) jetpackUserModel.future;
                    // A null result is replaced by the NULL_VALUE sentinel because the
                    // compare-and-set below treats null as "no value yet"; storing a real null
                    // would look like an unfinished future.
                    if (call == null) {
                        call = FutureSupport.NULL_VALUE;
                    }
                    // The value is stored, and completion runs, only if the future's value is
                    // still null. If some value is already present, this result is dropped and
                    // complete() is not called.
                    if (FutureSupport.valueUpdater.compareAndSet(pendingFuture, null, call)) {
                        FutureSupport.complete(pendingFuture);
                    }
                    break;
                } catch (Exception e) {
                    jetpackUserModel.setException(e);
                    break;
                }
            case 9:
                EglRenderer.g((EglRenderer) this.payload, (Runnable) this.argument);
                break;
            case 10:
                EglRenderer.c((EglRenderer) this.payload, (CountDownLatch) this.argument);
                break;
            case 11:
                ((EventSink) this.payload).deliver((EventPayload) this.argument);
                break;
            case 12:
                ValueSource valueSource = (ValueSource) this.payload;
                CompletionSource completionSource = (CompletionSource) this.argument;
                try {
                    // setResult sits inside the try, so an exception thrown by compute() or by
                    // setResult itself goes to the task's setException.
                    completionSource.setResult(valueSource.compute());
                    break;
                } catch (Exception e) {
                    completionSource.task.setException(e);
                    break;
                }
            case 13:
                JobService jobService = (JobInfoSchedulerService) this.payload;
                JobParameters jobParameters = (JobParameters) this.argument;
                int jobStable = JobInfoSchedulerService.g;
                // needsReschedule is false, which tells the JobScheduler that this job is finished
                // and should not be retried.
                jobService.jobFinished(jobParameters, false);
                break;
            case 14:
                HostListProvider hostListProvider = (HostListProvider) this.payload;
                hostListProvider.setTypeface((Typeface) this.argument);
                break;
            case 15:
                Context context3 = (Context) this.payload;
                ResultCallback resultCallback = (ResultCallback) this.argument;
                // The flag is read here, but the callback is not invoked in this case; a type-16
                // runnable carrying the flag is posted to the main looper, so sendResult runs on
                // the main thread.
                String flagValue = LoginInfoDatabase.readFlag(context3);
                Looper mainLooper = Looper.getMainLooper();
                new Handler(mainLooper).post(new DispatchRunnable(16, flagValue, resultCallback));
                break;
            case 16:
                flag = ((String) this.payload);
                ResultCallback resultCallback2 = (ResultCallback) this.argument;
                // Null or empty gives "noDefine". Otherwise parseBoolean decides, ignoring case:
                // "true" or "TRUE" gives "enable", and anything else, such as "yes" or "false",
                // gives "disable".
                if (flag != null && flag.length() != 0) {
                    if (Boolean.parseBoolean(flag)) {
                        resultCallback2.sendResult("enable");
                        break;
                    } else {
                        resultCallback2.sendResult("disable");
                        break;
                    }
                } else {
                    resultCallback2.sendResult("noDefine");
                    break;
                }
            case 17:
                Context context4 = (Context) this.payload;
                SyncCallback syncCallback = (SyncCallback) this.argument;
                Intrinsics.checkNotNull(context4);
                // Two sources are reconciled: the entries in LoginDatabase and the NAS entries
                // already stored through LibraryFactory.
                Iterable loginEntries = LoginDatabase.getInstance(context4).loginInfoDao().getAll();
                List storedEntries = LibraryFactory.getInstance(context4).nasLoginInfoDao().getAll();
                ArrayList arrayList = new ArrayList();
                Intrinsics.checkNotNull(loginEntries);
                Iterator it = loginEntries.iterator();
                while (it.hasNext()) {
                    LoginInfoEntity loginInfoEntity = (LoginInfoEntity) it.next();
                    com.google.gson.a gson = new com.google.gson.a();
                    // Each login entry is converted into a NasLoginInfoEntity, and the result must
                    // not be null.
                    Object converted = gson.b(gson.g(loginInfoEntity), new TypeToken(NasLoginInfoEntity.class));
                    Intrinsics.checkNotNullExpressionValue(converted, "fromJson(...)");
                    Iterator it2 = storedEntries.iterator();
                    Object obj = null;
                    // This finds the first stored entry whose hostId and account both match the
                    // login entry; areEqual treats two nulls as equal.
                    while (it2.hasNext()) {
                        Object next = it2.next();
                        NasLoginInfoEntity candidate = (NasLoginInfoEntity) next;
                        if (Intrinsics.areEqual(candidate.getHostId(), loginInfoEntity.getHostId())
                                && Intrinsics.areEqual(candidate.getAccount(), loginInfoEntity.getAccount())) {
                            obj = next;
                            break;
                        }
                    }
                    NasLoginInfoEntity nasLoginInfoEntity2 = (NasLoginInfoEntity) obj;
                    // When a stored match exists, its IPv6 local and global arrays are copied onto
                    // the converted entry so that the later update keeps them. Without a match,
                    // the converted entry keeps whatever the conversion produced.
                    if (nasLoginInfoEntity2 != null) {
                        NasLoginInfoEntity nasLoginInfoEntity = (NasLoginInfoEntity) converted;
                        nasLoginInfoEntity.setIpv6LocalArray(nasLoginInfoEntity2.getIpv6LocalArray());
                        nasLoginInfoEntity.setIpv6GlobalArray(nasLoginInfoEntity2.getIpv6GlobalArray());
                    }
                    arrayList.add(converted);
                }
                // Split into entries only stored, only logged in, and present in both
                ArrayList arrayList2 = new ArrayList(storedEntries);
                ArrayList arrayList3 = new ArrayList(arrayList);
                ArrayList arrayList4 = new ArrayList(arrayList);
                // removeAll relies on NasLoginInfoEntity.equals. Example: stored {A,B} and
                // converted {B,C} give {A} to delete and {C} to insert, and {B,C} minus {A} minus
                // {C} leaves {B} to update. The update uses the converted copy of B, which holds
                // the preserved IPv6 arrays.
                arrayList2.removeAll((Collection) CollectionOps.toCollection(arrayList));
                arrayList4.removeAll((Collection) CollectionOps.toCollection(storedEntries));
                arrayList3.removeAll((Collection) CollectionOps.toCollection(arrayList2));
                arrayList3.removeAll((Collection) CollectionOps.toCollection(arrayList4));
                // The stores are written in this order: delete, then insert, then update.
                NasLoginInfoStore.delete(context4, arrayList2);
                NasLoginInfoStore.insert(context4, arrayList4);
                NasLoginInfoStore.update(context4, arrayList3);
                Looper mainLooper2 = Looper.getMainLooper();
                // The sync callback is posted to the main looper only after all three writes have
                // returned.
                new Handler(mainLooper2).post(new TimerTask(26, syncCallback));
                break;
            case 18:
                Context context5 = (Context) this.payload;
                NasLoginInfoEntity nasLoginInfoEntity3 = (NasLoginInfoEntity) this.argument;
                // A null context or a null entry skips the update but still posts the follow-up
                // task below.
                if (context5 != null && nasLoginInfoEntity3 != null) {
                    int repositoryVersion = LoginInfoRepository.version;
                    NasLoginInfoEntity stored = LoginInfoRepository.findNasLoginInfo(context5, context5.getPackageName(), nasLoginInfoEntity3);
                    // An update is written only when the incoming local array is non-null and
                    // differs from the stored one, or when the same holds for the global array.
                    // Example: stored local [a] with incoming local null does not count as a
                    // change.
                    if ((!Intrinsics.areEqual(stored != null ? stored.getIpv6LocalArray() : null, nasLoginInfoEntity3.getIpv6LocalArray()) && nasLoginInfoEntity3.getIpv6LocalArray() != null) || (!Intrinsics.areEqual(stored != null ? stored.getIpv6GlobalArray() : null, nasLoginInfoEntity3.getIpv6GlobalArray()) && nasLoginInfoEntity3.getIpv6GlobalArray() != null)) {
                        if (stored != null) {
                            stored.setIpv6LocalArray(nasLoginInfoEntity3.getIpv6LocalArray());
                        }
                        if (stored != null) {
                            stored.setIpv6GlobalArray(nasLoginInfoEntity3.getIpv6GlobalArray());
                        }
                        com.google.gson.a gson2 = new com.google.gson.a();
                        ContentValues contentValues = new ContentValues();
                        // The whole stored entry, now holding the incoming arrays, is put under
                        // the "nasLoginInfo" key for the database update.
                        contentValues.put("nasLoginInfo", gson2.g(stored));
                        LoginInfoDatabase.updateNasLoginInfo(context5, stored, contentValues);
                    }
                }
                Looper mainLooper3 = Looper.getMainLooper();
                // This follow-up is posted on every path through this case, whether or not
                // anything was written.
                new Handler(mainLooper3).post(new SimpleTask(3));
                break;
            case 19:
                CallbackHolder callbackHolder = (CallbackHolder) payload;
                MultiTypeHandler multiTypeHandler = (MultiTypeHandler) argument;
                // Fails if the handler passed as argument is null, before the view is brought to
                // the front.
                Intrinsics.checkNotNullParameter(multiTypeHandler, "$finalListener");
                ((ApiCallback) callbackHolder.callback).getView().bringToFront();
                int launcherStable = LauncherActivity.stable;
                break;
            case 20:
                ApiResult apiResult = (ApiResult) this.payload;
                TaskDetailFragment taskDetailFragment = (TaskDetailFragment) this.argument;
                // The payload is assumed to be a SuccessResult, and any other ApiResult throws
                // ClassCastException. The data goes into the static TaskDetailHolder, where it is
                // shared beyond this fragment.
                TaskDetailHolder.taskInformation = (TaskInformationResponse) ((SuccessResult) apiResult).data;
                TaskActivityViewModel viewModel = taskDetailFragment.mActivityViewModel;
                // If the view model is not yet initialized, the case throws
                // UninitializedPropertyAccessException naming mActivityViewModel. By then
                // taskInformation has already been stored, but state and refresh are skipped.
                if (viewModel != null) {
                    TaskDetailHolder.state = viewModel.state;
                    taskDetailFragment.refresh();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mActivityViewModel");
                    throw null;
                }
            case 21:
                // Same as case 1 with payload and argument swapped, but without the null check on
                // the tracker before the task runs.
                task = (Runnable) this.payload;
                context = (CompletionTracker) this.argument;
                try {
                    task.run();
                    break;
                } finally {
                    context.markComplete();
                }
            case 22:
                TorrentSelection torrentSelection = (TorrentSelection) this.payload;
                LocalTorrent localTorrent = (LocalTorrent) this.argument;
                // Mode 1 is reset to 0 before the listener is notified; any other mode is left as
                // it is.
                if (torrentSelection.getMode() == 1) {
                    torrentSelection.setMode(0);
                }
                TorrentUploadListener uploadListener = (TorrentUploadListener) torrentSelection.listener;
                // Without a listener nothing else happens. With one, the torrent must be non-null,
                // but only the activity's list is refreshed and the torrent itself is not passed
                // on.
                if (uploadListener != null) {
                    Intrinsics.checkNotNull(localTorrent);
                    UploadTorrentActivity uploadTorrentActivity = uploadListener.activity;
                    int activityStable = UploadTorrentActivity.stable;
                    uploadTorrentActivity.refreshList();
                    break;
                }
                break;
            case 23:
                VideoFileRenderer.a((VideoFileRenderer) this.payload, (VideoFrame) this.argument);
                break;
            case 24:
                VideoFileRenderer.c((VideoFileRenderer) this.payload, (CountDownLatch) this.argument);
                break;
            default:
                // Handles every taskType not matched above, so an unexpected value ends up here
                // and casts the slots to VideoSource and VideoFrame.
                VideoSource.c((VideoSource) this.payload, (VideoFrame) this.argument);
                break;
        }
    }
}
