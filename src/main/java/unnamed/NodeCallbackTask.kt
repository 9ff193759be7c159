/*
 * Zero-argument callback bound to a modifier node: a count of zero calls updateReads, and any
 * other count passes the node to its element's consumeLocals.
 */
package unnamed

class NodeCallbackTask(owner: CompatModifierNode, subscriberCount: Int) : ArityLambda(0), () -> Unit {
    val subscriberCount: Int = subscriberCount
    val owner: CompatModifierNode = owner

    override fun invoke() {
        when (this.subscriberCount) {
            0 -> owner.updateReads()
            else -> {
                val element = owner.element
                (element as LocalConsumer).consumeLocals(owner)
            }
        }
    }

}
