/*
 * A StateRecord holding a Long; create copies the current value under a new id.
 */
package unnamed

class LongStateRecord(
    id: Long,
    value: Long
) : StateRecord(id) {

    @JvmField
    var value: Long = 0L

    override fun assign(value: StateRecord) {
        this.value = (value as LongStateRecord).value
    }

    override fun create(id: Long): StateRecord {
        return LongStateRecord(id, value)
    }

    /**
     * Runs after the 0L initializer, so the constructor argument is the value kept.
     */
    init {
        this.value = value
    }
}
