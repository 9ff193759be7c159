/*
 * Database operation that records next_request_ms for one transport context as an
 * update-or-insert. It updates the transport_contexts rows that match the backend name and
 * priority, and inserts a row when none matched. The result is always null.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public final class TransportContextUpdater implements DatabaseOperation {
    public final long nextRequestMs;
    public final TransportContext transportContext;

    public TransportContextUpdater(long nextRequestMs, TransportContext transportContext) {
        this.nextRequestMs = nextRequestMs;
        this.transportContext = transportContext;
    }

    @Override
    public final Object apply(Object input) {
        SQLiteDatabase db = (SQLiteDatabase) input;
        ContentValues values = new ContentValues();
        values.put("next_request_ms", this.nextRequestMs);
        // Priority goes through BackoffKeyUtil.priority both here and in the insert, so an
        // inserted row matches this same where clause on the next call.
        int updatedRows = db.update(
                "transport_contexts",
                values,
                "backend_name = ? and priority = ?",
                new String[]{this.transportContext.backendName, String.valueOf(BackoffKeyUtil.priority(this.transportContext.priority))}
        );
        if (updatedRows < 1) {
            // The insert reuses values, which already holds next_request_ms, and adds the two key
            // columns to it.
            values.put("backend_name", this.transportContext.backendName);
            values.put("priority", BackoffKeyUtil.priority(this.transportContext.priority));
            db.insert("transport_contexts", null, values);
        }
        return null;
    }
}
