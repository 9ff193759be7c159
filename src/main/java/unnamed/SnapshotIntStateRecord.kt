package unnamed

/**
 * Internal state implementation that holds a single Int value.
 */
internal class SnapshotIntStateRecord(
    snapshotId: Long,
    var value: Int
) : SnapshotStateRecord(snapshotId) {

    override fun assign(other: SnapshotStateRecord) {
        // The other record must also be a SnapshotIntStateRecord, or the cast throws.
        value = (other as SnapshotIntStateRecord).value
    }

    override fun create(snapshotId: Long): SnapshotStateRecord =
        SnapshotIntStateRecord(snapshotId, value)
}
