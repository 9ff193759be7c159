/*
 * Forwards the target and value to the adapter's suspending action.
 */
package unnamed

internal suspend fun invokeSuspendAction(adapter: ItemAdapter, target: Target, value: Any?) {
    adapter.action(target, value)
}
