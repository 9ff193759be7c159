/*
 * Runs the held login attempt by calling execute on its concrete type and returns that ApiResult;
 * because the when has no else, it must cover every attempt type.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class ResponseResolverCoroutine(
    val source: LoginAttempt
) : suspend (CoroutineScope) -> ApiResult<*> {
    override suspend fun invoke(scope: CoroutineScope): ApiResult<*> {
        return when (val attempt = source) {
            is InvalidCertAttempt -> attempt.execute()
            is LoadStateReachedAttempt -> attempt.execute()
            is RetryAttempt -> attempt.execute()
            is DirectAttempt -> attempt.execute()
            is FallbackAttempt -> attempt.execute()
        }
    }
}
