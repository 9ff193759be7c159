/*
 * Calls the NAS status API to read or reset the updating status, turning every outcome into a
 * LoadResult. Both calls build the service from the login's ipUrl and send its sid. Failures
 * become ApiError values: connection exceptions keep their own id, while timeouts, unknown hosts
 * and refused connections give 9000. Any other Exception gives 9013, and cancellation is rethrown.
 * Reset first looks up the stored NAS record and sends its request only for an administrator.
 */
package unnamed

import android.app.Application
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.libraryasustorlogin.login.database.NasInfoEntity
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

class UpdatingStatusService {

    suspend fun getUpdatingStatus(nasLoginInfoEntity: NasLoginInfoEntity): LoadResult {
        return try {
            val url = (nasLoginInfoEntity.ipUrl.let { if (it.isNullOrEmpty()) null else it }) ?: "http://0.0.0.0"
            val response: HttpResponse = ServiceFactory.create(10, StatusApi::class.java, url).getUpdatingStatus("get_updating_status", nasLoginInfoEntity.sid)
            ResponseHandler.fetch(response, FetchHandler(2, null))
        } catch (error: VelvezaConnectionException) {
            ApiError(error.asuErrorId, error.message)
        } catch (error: CancellationException) {
            // Cancellation propagates to the caller.
            throw error
        } catch (error: SocketTimeoutException) {
            ApiError(9000, "Exception:$error")
        } catch (error: UnknownHostException) {
            ApiError(9000, "Exception:$error")
        } catch (error: ConnectException) {
            ApiError(9000, "Exception:$error")
        } catch (error: Exception) {
            ApiError(9013, "Exception:$error")
        }
    }

    suspend fun resetUpdatingStatus(application:Application, nasLoginInfoEntity: NasLoginInfoEntity): LoadResult {
        return try {
            // Finds the saved record that matches this login's hostId and account. No record, or a
            // record without nasData, yields ApiError 5302 with an empty message.
            application.applicationContext.let { context ->
                LibraryFactory.getDatabase(context).nasInfoDao().let { dao ->
                    dao.db.let { nasInfoDao ->
                        DisplayUtils.performBlocking(nasInfoDao, true, false, ReceiverDeleteFilter(nasLoginInfoEntity.hostId, nasLoginInfoEntity.account, 2)) as NasInfoEntity?
                    }
                }
            }.let { nasInfoEntity ->
                nasInfoEntity?.let {
                    nasInfoEntity.nasData?.let { nasData ->
                        when (nasData.administrator == "true") {
                            true -> {
                                val url = (nasLoginInfoEntity.ipUrl.let { if (it.isNullOrEmpty()) null else it }) ?: "http://0.0.0.0"
                                val response: HttpResponse = ServiceFactory.create(10, StatusApi::class.java, url).resetUpdatingStatus("reset_updating_status", nasLoginInfoEntity.sid)
                                ResponseHandler.fetch(response, ResetFetchHandler(2, null))
                            }
                            else -> {
                                ApiError(9202, "this user is not administrator.")
                            }
                        }
                    } ?: ApiError(5302, "")
                } ?: ApiError(5302, "")
            }
        } catch (error: VelvezaConnectionException) {
            ApiError(error.asuErrorId, error.message)
        } catch (error: CancellationException) {
            // Must stay above the Exception catch, which would otherwise turn cancellation into
            // error 9013.
            throw error
        } catch (error: SocketTimeoutException) {
            ApiError(9000, "Exception:$error")
        } catch (error: UnknownHostException) {
            ApiError(9000, "Exception:$error")
        } catch (error: ConnectException) {
            ApiError(9000, "Exception:$error")
        } catch (error: Exception) {
            ApiError(9013, "Exception:$error")
        }
    }

}
