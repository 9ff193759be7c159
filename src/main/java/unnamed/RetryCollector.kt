package unnamed

import kotlin.coroutines.cancellation.CancellationException

/**
 * 读取当前状态；读取出错时包装为 [ReadFailure] 并附带版本号：
 * retryFlag 为 true 时从版本跟踪器读取，否则使用 [fallbackValue]。
 */
class RetryCollector<T>(private val source: ConnectionChecker<T>, private val fallbackValue: Int) {
    suspend fun collect(retryFlag: Boolean) = SuccessPayload(
        try {
            source.readState(retryFlag)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Any other Throwable is wrapped rather than rethrown; the version tracker is consulted only
            // when retryFlag is true.
            ReadFailure(e, if (retryFlag) source.versionTracker().version() else fallbackValue)
        },
        retryFlag
    )
}
