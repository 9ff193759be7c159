/*
 * Emits exactly one Boolean to the collector, comparing a local null action against
 * LAUNCH_INITIAL_REFRESH.
 */
package unnamed

class LaunchRefreshCollector {
    suspend fun collect(collector: ValueCollector<Boolean>) {
        // 没有初始化动作，因此发出的总是 false
        val action: RefreshAction? = null
        collector.emit(action == RefreshAction.LAUNCH_INITIAL_REFRESH)
    }
}
