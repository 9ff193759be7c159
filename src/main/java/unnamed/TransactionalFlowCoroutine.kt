/*
 * Reads the current data from the store, runs each task queued in third with one shared scope,
 * then marks the scope terminated under its lock. The returned data is whatever the shared holder
 * holds after the tasks ran, together with its hash and the store's version.
 */
package unnamed

internal suspend fun FieldHolder.transactionalFlow(source: LocalDataStore): VersionedData {
    val started: SuspendLock = SuspendLockImpl()
    val terminated = BooleanHolder()
    val value = ObjectHolder()
    value.value = source.readData(true).value

    val target2 = InitTaskScope(started, terminated, value, source)
    @Suppress("UNCHECKED_CAST")
    val tasks = third as List<suspend (InitTaskScope) -> Any?>?
    if (tasks != null) {
        for (task in tasks) {
            task(target2)
        }
    }
    // Clearing third means a later call finds no tasks to run.
    third = null

    started.lock()
    try {
        terminated.value = true
    } finally {
        started.unlock(null)
    }

    val data = value.value
    // A null value gives a term of 0.
    val term = data?.hashCode() ?: 0
    return VersionedData(
        term,
        source.versionCounter.getVersion(),
        data,
    )
}
