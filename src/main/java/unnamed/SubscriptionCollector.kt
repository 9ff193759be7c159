/*
 * Builds a FetchTask from request and timeout, passing null for its remaining argument, and wraps
 * it in a TaskWrapper.
 */
package unnamed

class SubscriptionCollector(private val owner: PrefsHolder, private val request: CacheKey,
                            private val timeout: Long?) {
    /**
     * 在 [owner] 的执行器中运行针对 [request] 的任务，并返回其结果。
     */
    suspend fun collect() = owner.executor.execute(TaskWrapper(FetchTask(request, timeout, null), null))
}
