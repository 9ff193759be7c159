/*
 * Bundles many unrelated callbacks into one class: a caller picks a kind number and passes the
 * object the callback works on, and the interface methods cast target to the type they need,
 * switching on kind where one method serves several call sites. Deferred actions post work to the
 * main looper. Activity results feed a returned path into a view model or refresh a settings
 * switch. Database work runs inside SQLite transactions on an event store. The request sender
 * posts gzipped JSON over HTTP and turns local failures into status codes. A mismatched kind and
 * target fails only when the method runs, at the cast.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;

import com.velveza.aidownload.R;
import com.velveza.aidownload.add.EnterUrlActivity;
import com.velveza.aidownload.setting.SettingActivity;
import com.velveza.aidownload.setting.initial.InitialDownloadDirectoryActivity;
import com.velveza.aidownload.setting.instruction.InstructionActivity;
import com.velveza.aidownload.task.detail.TaskDetailActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.encoders.EncodingException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;

/** Callback shared by several call sites; {@code kind} selects the behaviour and {@code target} holds the captured object. */
public final class FilesEditHost implements
        DeferredAction, ClickHandler, ActivityResultHandler, TransactionWork, TabConfigurer, InstanceFactory,
        SuccessCallback, ErrorCallback, ValueSource, InsetsListener, TaskCallback, VideoSink {
    /**
     * Selects the branch in the methods that switch on it; a value that matches no case falls into
     * that switch's default branch, so an unknown kind is never rejected.
     */
    public final int kind;
    /**
     * The captured object; its runtime type must match what the branch chosen by kind casts it to,
     * or a ClassCastException is thrown.
     */
    public final Object target;

    public FilesEditHost(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 17 posts a DispatchRunnable of kind 23 over a DeferredNotifier; kind 18 posts kind 24,
     * and any other kind posts kind 25, both over a DeferredUpdater. A new main-looper Handler is
     * made per call, so the work runs later on the main thread and never inline.
     */
    @Override
    public void postToMainThread() {
        switch (kind) {
            case 17: {
                DeferredNotifier notifier = (DeferredNotifier) target;
                new Handler(Looper.getMainLooper()).post(new DispatchRunnable(23, notifier));
                return;
            }
            case 18: {
                DeferredUpdater updater = (DeferredUpdater) target;
                new Handler(Looper.getMainLooper()).post(new DispatchRunnable(24, updater));
                return;
            }
            default: {
                DeferredUpdater updater = (DeferredUpdater) target;
                new Handler(Looper.getMainLooper()).post(new DispatchRunnable(25, updater));
                return;
            }
        }
    }

    /**
     * Returns false and changes nothing when view.l is false; otherwise it picks a new state
     * number from the behaviour's saved state, passes it to L and returns true.
     */
    @Override
    public boolean toggleSheetState(View child) {
        BottomSheetDragHandleView view = (BottomSheetDragHandleView) target;
        if (!view.l) {
            return false;
        }

        BottomSheetBehavior bsb = view.j;
        // Kept as the result only when the saved state is 4 and h is false.
        int bottomSheetState = 6;
        boolean skipCollapsedOrSkipHidden = bsb.h;
        int savedBottomSheetState = bsb.R;
        // Mapping: saved 4 gives 3 if h is set, else 6; saved 3 gives 4 if h is set, else 6; any
        // other saved value gives 3 when the view's m is set, else 4. For example, saved 3 with h
        // false yields 6.
        if (savedBottomSheetState == 4) {
            if (skipCollapsedOrSkipHidden) {
                bottomSheetState = 3;
            }
        } else if (savedBottomSheetState == 3) {
            bottomSheetState = skipCollapsedOrSkipHidden ? 4 : 6;
        } else {
            bottomSheetState = view.m ? 3 : 4;
        }
        bsb.L(bottomSheetState);

        return true;
    }

    /**
     * Kinds 11 and 12 act only on a result code of -1 and read a PATH string extra. Any other kind
     * ignores result and re-checks the notification permission for a SettingActivity.
     */
    @Override
    public void onActivityResult(Object result) {
        switch (kind) {
            case 11: {
                EnterUrlActivity enterUrlActivity = (EnterUrlActivity) target;
                ActivityResult activityResult = (ActivityResult) result;
                if (activityResult.g == -1) {
                    Intent resultIntent = activityResult.h;
                    String stringExtra;
                    // The assignment in the condition runs only for a non-null intent; a missing
                    // intent and a missing extra both become the empty string, so the equals check
                    // below never sees null and an empty path changes nothing.
                    if (resultIntent == null || (stringExtra = resultIntent.getStringExtra("PATH")) == null) {
                        stringExtra = "";
                    }
                    if (!stringExtra.equals("")) {
                        EnterUrlViewModel viewModel = enterUrlActivity.mViewModel;
                        // The path reaches the activity as a SuccessResult posted on the view
                        // model's event stream, not as state set directly.
                        viewModel.getEvents().post(new SuccessResult(stringExtra));
                    }
                }
                return;
            }
            case 12: {
                InitialDownloadDirectoryActivity initialDownloadDirectoryActivity = (InitialDownloadDirectoryActivity) target;
                ActivityResult activityResult = (ActivityResult) result;
                if (activityResult.g == -1) {
                    Intent resultIntent = activityResult.h;
                    String stringExtra;
                    if (resultIntent == null || (stringExtra = resultIntent.getStringExtra("PATH")) == null) {
                        stringExtra = "";
                    }
                    if (!stringExtra.equals("")) {
                        DownloadDirectoryViewModel viewModel = initialDownloadDirectoryActivity.mViewModel;
                        // The same path handling as kind 11, but the path is handed straight to
                        // setDirectory.
                        viewModel.setDirectory(stringExtra);
                    }
                }
                return;
            }
            default: {
                SettingActivity settingActivity = (SettingActivity) target;
                settingActivity.getViewModel();
                // Push notifications are switched on only when the permission check passes and
                // never switched off here, while the switch is refreshed in both cases.
                if (NotificationPermissions.areNotificationsAllowed(settingActivity)) {
                    settingActivity.setPushNotificationEnabled(true);
                }
                settingActivity.updatePushNotificationSwitch();
                return;
            }
        }
    }

    /**
     * Each branch runs its statements in one transaction marked successful only after all of them
     * finish; an exception skips setTransactionSuccessful, so endTransaction rolls back and the
     * exception propagates to the caller.
     */
    @Override
    public Object runDatabaseTask() {
        switch (kind) {
            case 26: {
                // Reads the dropped-event counts into a fresh report.
                final LocalEventStore capturedStore = (LocalEventStore) target;
                // A fresh binding with an empty list and empty namespace goes, with map, into the
                // CursorHandler of mode 4; withCursor runs the query's cursor through that
                // handler, and its return value, cast to DroppedEventsReport, becomes the task's
                // result.
                final FragmentTaskBinding fragmentTaskBinding = new FragmentTaskBinding();
                fragmentTaskBinding.timeWindow = null;
                fragmentTaskBinding.sourceEntries = new ArrayList<>();
                fragmentTaskBinding.storageMetrics = null;
                fragmentTaskBinding.namespace = "";
                final HashMap map = new HashMap();
                final DroppedEventsReport report;
                SQLiteDatabase db = capturedStore.getDatabase();
                db.beginTransaction();
                try {
                    // The query has no placeholders, hence the empty argument array.
                    report = (DroppedEventsReport) LocalEventStore.withCursor(db.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new CursorHandler(capturedStore, map, fragmentTaskBinding, 4));
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return report;
            }
            case 27: {
                // Deletes events older than the configured age and records them as dropped.
                final LocalEventStore capturedStore = (LocalEventStore) target;
                final int deleted;
                // Rows strictly older than now minus maxAgeMs expire. For example, now 10000 and
                // maxAgeMs 3000 give a cutoff of 7000, so a row at 6999 is removed and one at 7000
                // is kept.
                long cutoff = capturedStore.clock.now() - capturedStore.config.maxAgeMs;
                SQLiteDatabase db = capturedStore.getDatabase();
                db.beginTransaction();
                try {
                    String valueOf = String.valueOf(cutoff);
                    // Expired rows are counted per transport before the delete so that each
                    // transport's loss can be recorded; counting after the delete would find none.
                    Cursor cursor = db.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", new String[]{valueOf});
                    try {
                        while (cursor.moveToNext()) {
                            // Column 0 is the count and column 1 the transport name, following the
                            // SELECT order.
                            capturedStore.recordDroppedEvents(cursor.getInt(0), DropReason.MESSAGE_TOO_OLD, cursor.getString(1));
                        }
                    } finally {
                        cursor.close();
                    }
                    // The same cutoff string as the count query, inside the same transaction, so
                    // the delete removes exactly the rows that were counted above.
                    deleted = db.delete("events", "timestamp_ms < ?", new String[]{valueOf});
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                // The number of deleted rows becomes the result, boxed as an Integer.
                return deleted;
            }
            default: {
                // This kind captures a StoreReference rather than the store itself, so the store
                // is unwrapped first.
                final LocalEventStore store = (LocalEventStore) ((StoreReference) target).store;
                // Clear the dropped-event log, then record the time of this metrics upload.
                SQLiteDatabase db = store.getDatabase();
                db.beginTransaction();
                try {
                    db.compileStatement("DELETE FROM log_event_dropped").execute();
                    // The current time is concatenated into the SQL text as a number rather than
                    // bound. The UPDATE has no WHERE clause, so every row of the state table
                    // receives it.
                    db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.now()).execute();
                    db.setTransactionSuccessful();
                    // Returning from inside the try still runs the finally, which commits because
                    // the transaction was just marked successful.
                    return null;
                } finally {
                    db.endTransaction();
                }
            }
        }
    }

    /**
     * Kind 14 gives the tab a new ImageView showing the instruction tab drawable, stores it in d,
     * and calls d() on f when f is non-null. Any other kind sets titles for a TaskDetailActivity
     * by position.
     */
    @Override
    public void configureTab(com.google.android.material.tabs.b tab, int position) {
        switch (kind) {
            case 14: {
                InstructionActivity self = (InstructionActivity) target;
                ImageView img = new ImageView(self);
                img.setImageResource(R.drawable.bg_instruction_tab);
                tab.d = img;
                TabLayout.TabView tabView = tab.f;
                if (tabView != null) {
                    tabView.d();
                }
                return;
            }
            default: {
                Context context = (TaskDetailActivity) target;
                // Only positions 0 and 1 get a title; any other position is left as it is.
                if (position != 0) {
                    if (position == 1) {
                        tab.a(context.getString(R.string.task_detail_tab_title_files));
                    }
                } else {
                    tab.a(context.getString(R.string.task_detail_tab_title_information));
                }
                return;
            }
        }
    }

    /**
     * Kind 8 invokes a captured no-argument constructor; any other kind hands a captured Class to
     * Allocators.DEFAULT. Both wrap failures in RuntimeException with a message naming the
     * constructor or type.
     */
    @Override
    public Object createInstance() {
        switch (kind) {
            case 8: {
                Constructor<?> ctor = (Constructor<?>) target;
                try {
                    // A null argument array counts as zero arguments for a constructor that takes
                    // none.
                    return ctor.newInstance(null);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '"
                            + ReflectionNames.describe(ctor) + "' with no args", e);
                } catch (InvocationTargetException e) {
                    // The constructor's own exception from getCause is wrapped instead of the
                    // reflective wrapper, so the real failure appears as the cause.
                    throw new RuntimeException("Failed to invoke constructor '"
                            + ReflectionNames.describe(ctor) + "' with no args", e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.13.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                            e);
                }
            }
            default: {
                Class type = (Class) target;
                try {
                    return Allocators.DEFAULT.allocate(type);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create instance of " + type
                            + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                            e);
                }
            }
        }
    }

    /**
     * Posts the batch once without following redirects. A 301, 302 or 307 returns a SendResult
     * carrying the Location URL, any other non-200 code returns just that code, and a 200 returns
     * the wait time parsed from the body. IOExceptions after the body is written are not caught.
     */
    public SendResult sendRequest(HttpRequestSpec request) throws IOException {
        TransportBackend backend = (TransportBackend) target;
        URL url = (URL) request.url;
        String tag = "TRuntime.".concat("CctTransportBackend");
        // Logs at info level, level 4, only when that level is enabled for the tag.
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30000 ms, while the read timeout comes from the backend.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(backend.readTimeoutMs);
        connection.setDoOutput(true);
        // Redirects are reported back through the result, so automatic following is turned off.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) request.apiKey;
        // The API key header is sent only when the request carries a key.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Write the gzipped JSON body; failures here map to 500 (no connection) or 400 (encoding).
        try (OutputStream outputStream = connection.getOutputStream();
             OutputStream stream = new GZIPOutputStream(outputStream)) {
            RequestEncoder encoder = backend.encoder;
            LogBatch body = (LogBatch) request.body;
            // The writer is not one of the try resources, so its buffered text reaches the gzip
            // stream only through an explicit flush, never through a close.
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
            JsonEncoderSettings settings = (JsonEncoderSettings) encoder.settings;
            JsonStreamEncoder jsonEncoder = new JsonStreamEncoder(writer, settings.objectEncoders, settings.valueEncoders,
                    settings.fallbackEncoder, settings.ignoreNullValues);
            jsonEncoder.add(body);
            jsonEncoder.finish();
            jsonEncoder.jsonWriter.flush();
        } catch (ConnectException | UnknownHostException e) {
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new SendResult(500, null, 0L);
        } catch (EncodingException | IOException e) {
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new SendResult(400, null, 0L);
        }
        // Reading the code completes the exchange and blocks for the response; a failure here is
        // not mapped to a code and propagates to the caller.
        int responseCode = connection.getResponseCode();
        String statusTag = "TRuntime.".concat("CctTransportBackend");
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode));
        }
        TransportLog.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
        TransportLog.debug("CctTransportBackend", "Content-Encoding: %s",
                connection.getHeaderField("Content-Encoding"));
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            String location = connection.getHeaderField("Location");
            return new SendResult(responseCode, new URL(location), 0L);
        }
        if (responseCode != 200) {
            return new SendResult(responseCode, null, 0L);
        }
        // The body is gunzipped only when the server labels it gzip; otherwise the raw stream is
        // parsed. Both streams close when the try ends.
        try (InputStream inputStream = connection.getInputStream();
             InputStream responseStream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                     ? new GZIPInputStream(inputStream) : inputStream) {
            // The parsed nextRequestMillis becomes the wait value, and the URL is left null for a
            // 200.
            long waitMillis = ResponseParser.parse(new BufferedReader(new InputStreamReader(responseStream))).nextRequestMillis;
            return new SendResult(responseCode, null, waitMillis);
        }
    }

    /**
     * All three branches forward the value unchanged to ResultCallback.complete, so kind has no
     * effect on the behaviour here.
     */
    @Override
    public void accept(Object result) {
        switch (kind) {
            case 0: ((ResultCallback) target).complete(result); break;
            case 2: ((ResultCallback) target).complete(result); break;
            default: ((ResultCallback) target).complete(result); break;
        }
    }

    /**
     * Kind 1 reports failure to a CallbackDispatcher as Boolean.FALSE; any other kind completes a
     * ResultCallback with null, so that callback sees null rather than the exception. Both
     * branches print the stack trace first.
     */
    @Override
    public void onError(Exception e) {
        switch (kind) {
            case 1: { CallbackDispatcher cd = (CallbackDispatcher) target;
                e.printStackTrace(); cd.invoke(Boolean.FALSE); break; }
            default:
                ResultCallback cb = (ResultCallback) target;
                e.printStackTrace();
                cb.complete(null); break;
        }
    }

    /**
     * Ignores owner and returns the captured object unchanged.
     */
    @Override
    public Object currentValue(ItemSearchIndexBinding owner) {
        return target;
    }

    /** Removes the first registered listener equal to the captured one. */
    public void removeItem() {
        // The old list is never modified: a new list without the match replaces the field while
        // the lock is held, so a reader that already holds the old reference keeps an unchanged
        // list.
        BiCallable finalizer = (BiCallable) target;
        synchronized (ListenerRegistry.lock) {
            Object listeners = ListenerRegistry.listeners;
            // The initial capacity comes from CollectionSizes, with 10 passed as the fallback.
            ArrayList arrayList = new ArrayList<>(CollectionSizes.sizeOrDefault((Iterable) listeners, 10));
            Iterator it = ((Iterable) listeners).iterator();
            boolean skipped = false;
            while (it.hasNext()) {
                Object element = it.next();
                // skipped lets only the first equal element drop and keeps later duplicates. For
                // example, [a, f, b, f] with finalizer f becomes [a, b, f].
                boolean checkSkip = !skipped && KotlinChecks.areEqual(element, finalizer);
                if (checkSkip) {
                    skipped = true;
                } else {
                    arrayList.add(element);
                }
            }
            // Even when nothing matched, the field is replaced by a new list holding the same
            // elements.
            ListenerRegistry.listeners = arrayList;
        }
    }

    @Override
    public void onFrame(VideoFrame frame) {
        // Passes the captured source and the frame to VideoSource.b.
        VideoSource.b((VideoSource) target, frame);
    }

    /**
     * Combines the insets for masks 519 and 64, both as visible and ignoring visibility, and acts
     * only when either result differs from the pair stored on the dispatcher, storing the new pair
     * first. The window insets are returned unchanged.
     */
    @Override
    public InsetsState onApplyWindowInsets(View view, InsetsState windowInsets) {
        InsetsDispatcher dispatcher = (InsetsDispatcher) target;
        ArrayList arrayList = dispatcher.listeners;
        InsetsStateImpl impl = windowInsets.impl;
        EdgeInsets insets = EdgeInsets.combine(impl.getInsets(519), impl.getInsets(64));
        EdgeInsets ignoringInsets = EdgeInsets.combine(impl.getInsetsIgnoringVisibility(519), impl.getInsetsIgnoringVisibility(64));
        if (!insets.equals(dispatcher.lastInsets) || !ignoringInsets.equals(dispatcher.lastIgnoringInsets)) {
            dispatcher.lastInsets = insets;
            dispatcher.lastIgnoringInsets = ignoringInsets;
            int size = arrayList.size() - 1;
            if (size >= 0) {
                HashHelper.requireType(arrayList.get(size));
                throw null;
            }
        }
        return windowInsets;
    }
}
