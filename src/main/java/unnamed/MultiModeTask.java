/*
 * Packs several unrelated callbacks into one object whose two untyped fields, first and second,
 * are cast to whatever the called interface method expects, so an instance only works for the
 * method its creator intends. kind picks a branch where one interface method serves two jobs, as
 * in runDbTask and createInfo. The event path loads events up to a limit, filling from other
 * priorities, then merges each event's metadata rows into its payload. Other callbacks retry a
 * login, delete or count events, build client info, forward an intent, or drop a cache entry under
 * a lock.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Trace;

import com.velveza.aidownload.share.ShareReceiverActivity;
import com.velveza.libraryasustorlogin.login.database.LoginInfo;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.messaging.EnhancedIntentService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

public final class MultiModeTask implements Startable, DbFunction, VerifyCodeHandler, IntentHandler, DbTask, InfoProvider, CacheRemover {

    public final Object first, second;
    public final int kind;

    /**
     * Stores its arguments crossed: the first argument goes into second and the String into first,
     * which is the layout handleVerifyCode and removeFromCache read.
     */
    public MultiModeTask(Object first, String second, int kind) {
        this.kind = kind;
        this.second = first;
        this.first = second;
    }

    /**
     * Stores the arguments in order, for callbacks whose first field holds the context, store or
     * label.
     */
    public MultiModeTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void start() {
        // Both casts must match what the creator stored, or a ClassCastException is thrown here.
        Context context = (Context) first;
        AppSettings settings = (AppSettings) second;
        HostListProvider.getInstance().load(context, new IncludeBinding(19, context, settings));
    }

    /**
     * Runs with an open database: loads up to query.limit events for the filter's priority, tops
     * up from the other priorities in enum order until the limit is reached, then attaches
     * metadata and returns the same list.
     */
    @Override
    public Object apply(Object object) {
        EventStore store = (EventStore) this.first;
        EventFilter filter = (EventFilter) this.second;
        SQLiteDatabase db = (SQLiteDatabase) object;

        EventQuery query = store.query;
        ArrayList<EventRecord> events = store.loadEvents(db, filter, query.limit);

        // Get events from other priorities , if limit has not been met
        for (BackoffKey priority : BackoffKey.values()) {
            if (priority == filter.priority) {
                continue;
            }
            // Remaining slots, e.g. limit 10 with 7 events loaded gives 3; at 0 the loop stops and
            // later priorities are not queried.
            int limit = query.limit - events.size();
            if (limit <= 0) {
                break;
            }
            ViewHolder b = EventFilter.builder();
            b.setName(filter.name);
            if (priority == null) {
                throw new NullPointerException("Null priority");
            }
            b.priority = priority;
            b.extras = filter.extras;
            // The new filter copies name and extras from the original and changes only the
            // priority.
            EventFilter newFilter = b.build();
            events.addAll(store.loadEvents(db, newFilter, limit));
        }

        HashMap<Long, Set<MetadataEntry>> metadataByEventId = new HashMap<>();
        // Builds a selection such as event_id IN (4,9,12), with the numeric ids written straight
        // into the clause.
        StringBuilder eventIds = new StringBuilder();
        eventIds.append("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            eventIds.append(events.get(i).id);
            if (i < events.size() - 1) {
                eventIds.append(',');
            }
        }
        eventIds.append(')');
        Cursor cursor = db.query(
                "event_metadata",
                new String[]{"event_id", "name", "value"},
                eventIds.toString(),
                null, null, null, null);

        // Groups metadata rows by event id; the cursor is closed in finally so a failed read does
        // not leave it open.
        try {
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(0);

                Set<MetadataEntry> metadata = metadataByEventId.get(eventId);
                if (metadata == null) {
                    metadata = new HashSet<>();
                    metadataByEventId.put(eventId, metadata);
                }
                metadata.add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }

        // ListIterator.set replaces each enriched record in its slot, so order is kept; events
        // with no metadata rows keep their original object.
        ListIterator<EventRecord> elt = events.listIterator();
        while (elt.hasNext()) {
            EventRecord event = elt.next();
            long eventId = event.id;
            if (!metadataByEventId.containsKey(eventId)) {
                continue;
            }

            ActivityRssFeedBinding builder = event.payload.toBuilder();
            for (MetadataEntry entry : metadataByEventId.get(eventId)) {
                builder.addMetadata(entry.name, entry.value);
            }

            // A new record is made with the same id and filter because the payload has been
            // rebuilt.
            elt.set(new EventRecord(eventId, event.filter, builder.build()));
        }

        return events;
    }

    @Override
    public void handleVerifyCode(String title) {
        ShareReceiverActivity activity = (ShareReceiverActivity) this.second;
        String defaultErrorMessage = (String) this.first;
        // A non-null code is stored on the shared login info, when one exists, and login is
        // retried with that info; null instead shows error 6200, using the default message from
        // first when no text exists for that code.
        if(title != null ){
            LoginInfo info = ScopeUtils.loginInfo;
            if (info != null) {
                info.setVerifyCode(title);
            }
            activity.login(ScopeUtils.loginInfo);
        }
        else{
            String errorMessage = Checks.getErrorMessage(activity, 6200);
            if(errorMessage.length() == 0)
                errorMessage = defaultErrorMessage;
            ErrorDialogHelper.showError(activity, 6200, errorMessage, null);
        }
    }

    @Override
    public Object runDbTask() {
        // kind 8 deletes events; every other kind records dropped counts, so kind must agree with
        // what first and second hold.
        switch (this.kind) {
            case 8:
                return this.deleteEvents();
            default:
                return this.recordInvalidPayloads();
        }
    }

    Object deleteEvents() {

        TaskContext context = (TaskContext) this.first;
        Iterable<Long> eventIds = (Iterable<Long>) this.second;

        EventStore store = (EventStore) context.eventStore;
        // Throws NullPointerException here if the store is missing.
        store.getClass();
        // An empty id collection skips the statement, so no DELETE with an empty id list is run.
        if (eventIds.iterator().hasNext()) {
            String deleteSql = "DELETE FROM events WHERE _id in " + EventStore.joinIds(eventIds);
            SQLiteStatement deleteStatement = store.getDatabase().compileStatement(deleteSql);

            deleteStatement.execute();
        }

        return null;
    }

    Object recordInvalidPayloads() {
        TaskContext context = (TaskContext) this.first;
        HashMap<String, Integer> counts = (HashMap<String, Integer>) this.second;

        // Each transport name's count is recorded as dropped with reason INVALID_PAYLOD; an empty
        // map records nothing.
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            EventStore store = (EventStore) context.droppedEventStore;
            Integer count = entry.getValue();
            String transportName = entry.getKey();
            store.recordDropped(count, DropReason.INVALID_PAYLOD, transportName);
        }
        return null;
    }

    @Override
    public Object createInfo(ItemSearchIndexBinding container) {
        // kind 0 wraps the inner factory call in a trace section named by first, ending it in
        // finally even if the factory throws; any other kind builds client info with first as the
        // endpoint string.
        switch (kind) {
            case 0:
                String label = (String) this.first;
                TraceComponent traceable = (TraceComponent) this.second;
                try {
                    Trace.beginSection(label);
                    return traceable.factory.createInfo(container);
                } finally {
                    Trace.endSection();
                }
            default:
                String fisEndpoint = (String) this.first;
                return this.build(fisEndpoint, container);
        }
    }

    Object build(String fisEndpoint, ItemSearchIndexBinding container) {
        MultiTypeHandler store = (MultiTypeHandler) this.second;
        Context context = (Context) container.get(Context.class);
        String platformVersion;

        // store.type chooses the reported value: 6 gives the target SDK, 7 the minimum SDK, 8 a
        // device-type word from system features, and any other the installer package passed
        // through FirebaseCommonRegistrar.a; missing application info or installer yields an empty
        // string.
        switch (store.type) {
            case 6:
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                platformVersion =
                        (applicationInfo != null) ? String.valueOf(applicationInfo.targetSdkVersion) : "";
                break;
            case 7:
                applicationInfo = context.getApplicationInfo();
                platformVersion =
                        (applicationInfo != null) ? String.valueOf(applicationInfo.minSdkVersion) : "";
                break;
            case 8:
                PackageManager packageManager = context.getPackageManager();
                platformVersion = "";
                // Features are checked in this order, so a device reporting both television and
                // watch gets tv; no match leaves the empty string.
                if (packageManager.hasSystemFeature("android.hardware.type.television")) {
                    platformVersion = "tv";
                } else if (packageManager.hasSystemFeature("android.hardware.type.watch")) {
                    platformVersion = "watch";
                } else if (packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                    platformVersion = "auto";
                } else if (packageManager.hasSystemFeature("android.hardware.type.embedded"))
                    platformVersion = "embedded";
                break;
            default:
                PackageManager packageManager1 = context.getPackageManager();
                String packageName = context.getPackageName();
                String installerPackage = packageManager1.getInstallerPackageName(packageName);

                platformVersion =
                        (installerPackage != null) ? FirebaseCommonRegistrar.a(installerPackage) : "";
                break;
        }

        return new ClientInfo(fisEndpoint, platformVersion);
    }

    @Override
    public void handleIntent(PendingTask task) {
        EnhancedIntentService service = (EnhancedIntentService) this.first;
        Intent intent = (Intent) this.second;

        // The task argument is not used; the stored intent is handed to the stored service.
        int i = EnhancedIntentService.l;
        service.a(intent);
    }

    @Override
    public Object removeFromCache(PendingTask self) {
        ApiCallback apiCallback = (ApiCallback) this.second;
        String cacheKey = (String) this.first;
        // Locks on the callback object so the removal does not interleave with other code
        // synchronized on it, then returns the task it was given.
        synchronized (apiCallback) {
            ArrayMessageMap arrayMessageMap = (ArrayMessageMap) apiCallback.cache;
            arrayMessageMap.remove(cacheKey);
        }
        return self;
    }
}
