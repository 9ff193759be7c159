/*
 * Checks whether a NAS URL answers, and turns every outcome into a LoadResult. It first waits for
 * the inherited delayMillis when that value is positive. A probe success, or API error 5301 or
 * 5303, becomes a SuccessResult tagged with this instance's hash code. Other API errors pass
 * through unchanged. Thrown failures map to error codes, except coroutine cancellation, which is
 * rethrown.
 */
package unnamed

import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

class NasUrlReachabilityCheck(
    val nasDeployNasInfo: NasLoginInfoEntity?,
    val url: String,
) : LoginAttempt() {

    /**
     * Hash code of this instance; it tags every SuccessResult and is also the message of the SSL
     * handshake error.
     */
    val TAG = (this as NasUrlReachabilityCheck).hashCode()

    suspend fun checkReachability(): LoadResult {
        return try {
            if (delayMillis > 0L) {
                delay(delayMillis)
            }

            when (val loadResult = ReachabilityProbe(9).check(nasDeployNasInfo, url)) {
                is SuccessResult -> SuccessResult(
                    TAG
                )
                is ApiError -> {
                    // Error codes 5301 and 5303 still count as reachable.
                    when (loadResult.errorCode) {
                        5301 -> SuccessResult(
                            TAG
                        )
                        5303 -> SuccessResult(
                            TAG
                        )
                        else -> ApiError(
                            loadResult.errorCode,
                            loadResult.errorMessage
                        )
                    }
                }
            }
        } catch (error: VelvezaConnectionException) {
            ApiError(error.asuErrorId, error.message)
        } catch (error: SSLHandshakeException) {
            ApiError(9224, TAG.toString())
        } catch (error: CancellationException) {
            // Rethrown so the coroutine stops, instead of cancellation being reported as error
            // 8888 by the catches below.
            throw error
        } catch (error: Exception) {
            ApiError(8888, error.message)
        } catch (error: Error) {
            ApiError(8888, error.message)
        }
    }

}
