/*
 * Runs a block on a connection, either directly or inside a transaction, and keeps the tracker in
 * step.
 */
package unnamed

class TransactionRunner(
    val block: Function1<Any?, Any?>,
    val mode: Database,
    val immediate: Boolean,
    val exclusive: Boolean
) : suspend (ConnectionHandle) -> Any? {
    override suspend fun invoke(connection: ConnectionHandle): Any? {
        if (!immediate) {
            return block((connection as RawConnectionAccessor).b())
        }
        val kind = if (exclusive) SqliteTransactionMode.DEFERRED else SqliteTransactionMode.IMMEDIATE
        // Outside exclusive mode, a top-level call first syncs the tracker unless its database is
        // both legacy and closed.
        if (!exclusive && !connection.inTransaction()) {
            val tracker = mode.tracker()
            val trackerDatabase = tracker.database
            if (!(trackerDatabase.isLegacyMode() && !trackerDatabase.isOpen())) {
                tracker.syncer.sync()
            }
        }
        val result = connection.withTransaction(kind, TransactionBody(block))
        if (exclusive) {
            return result
        }
        // The tracker refreshes only after the outermost transaction ends, so nested calls skip
        // this step.
        if (!connection.inTransaction()) {
            mode.tracker().refresh()
        }
        return result
    }
}
