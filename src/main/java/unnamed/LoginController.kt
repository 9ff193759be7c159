/*
 * Performs a NAS login over a proxy connection and then does the follow-up work: it stores the
 * credential, saves the account and device records, can verify the login through a proxy address,
 * starts background data loads and applies the session. login blocks its calling thread with
 * runBlocking around each suspend call. It keeps the connection in proxyHolder and the background
 * sync in loginJob, and release cancels both. The companion holds static helpers that save login
 * data and check a session.
 */
package unnamed

import android.app.Application
import android.content.Context
import com.velveza.libraryasustordatachannel.proxy.VelvezaProxyServer
import com.velveza.libraryasustorlogin.login.database.LoginDatabase
import com.velveza.libraryasustorlogin.login.database.NasInfoEntity
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class LoginController {
    /**
     * Replaced by each login call; release reads it to cancel the connection's jobs and stop its
     * proxy server.
     */
    var proxyHolder: LoginConnection? = null
    /**
     * Only one post-login sync is tracked: each new launch first cancels the previous job.
     */
    var loginJob: Job? = null

    /**
     * Returns LoginSuccess or a LoginFailed. It uses the connection's own failure when one is
     * returned, or a local code: 9001 when the proxy path has no login info, 9205 when the first
     * check is not event 3, 9203 when the fallback is not event 2, and 9200 when the connection
     * gave neither success nor failure, including null.
     */
    fun login(context: Application, loginInfo: NasLoginInfoEntity, loginConfig: DownloadConfig): LoginStatusEvent {
        // When convertEntity is set, the connection gets the result of LoginUtils.toPlainEntity
        // instead of the caller's entity.
        proxyHolder = LoginConnection(context, if (loginConfig.convertEntity) LoginUtils.toPlainEntity(loginInfo) else loginInfo, loginConfig)
        var loginResult: LoginStatusEvent? = null
        // runBlocking holds the calling thread until the connection's suspend login returns.
        runBlocking {
            loginResult = proxyHolder?.login(loginConfig)
        }
        val result = loginResult

        if (result is LoginStatusEvent.LoginSuccess) {
            // The connection's dispatcher is cast to VelvezaProxyServer, with null staying null,
            // and stored on the config.
            loginConfig.proxyServer = proxyHolder?.dispatcher as VelvezaProxyServer?
            val entity = result.loginInfoEntity
            // The password goes to CredentialStore only for logins that do not use a passport.
            if (entity != null && !entity.usePassport) {
                CredentialStore.init(context)
                CredentialStore.savePassword(entity.hostId, entity.account, entity.password)
            }
            // The password is blanked before saving. For a known account, saveLoginInfo copies the
            // stored password back onto this same object, which is then returned.
            result.loginInfoEntity?.password = ""
            val info = result.loginInfoEntity
            if (info != null) {
                val nas = result.nasInfoEntity
                if (nas != null) {
                    saveLoginInfo(context, info, nas)
                }
            }

            // With a proxy address, success also needs verifyLogin to give event 3 and then
            // verifyLoginFallback to give event 2. Without an address, both checks are skipped.
            val addr = loginConfig.proxyIp
            if (addr != null) {
                if (info != null) {
                    var verifyResult: LoginStatusEvent? = null
                    runBlocking {
                        verifyResult = verifyLogin(info, addr)
                    }
                    val result2 = verifyResult
                    // Any other outcome, including a LoginFailed that carries the server's error
                    // code, is replaced by 9205.
                    if (result2 is LoginStatusEvent.LoginEvent && result2.loginEvent == 3) {
                        var fallbackResult: LoginStatusEvent? = null
                        runBlocking {
                            // The fallback check is always given a null proxy address.
                            fallbackResult = verifyLoginFallback(info, null)
                        }
                        val result3 = fallbackResult
                        if (result3 is LoginStatusEvent.LoginEvent && result3.loginEvent == 2) {
                            if (loginConfig.syncAfterLogin) {
                                loginJob?.cancel()
                                loginJob = CoroutineScope(Dispatchers.IO).launch {
                                    runLoginSteps(context, info)
                                }
                            }
                            if (loginConfig.applySuccess) {
                                LoginSession.warmUpTask.release()
                                LoginSession.applyLoginSuccess(context, result, loginConfig)
                            }
                            // info is the same object as result.loginInfoEntity, so this keeps the
                            // original entity, device info and priority.
                            return LoginStatusEvent.LoginSuccess(info, result.nasInfoEntity, result.loginPriority)
                        }
                        return LoginStatusEvent.LoginFailed(9203, loginInfo)
                    }
                    return LoginStatusEvent.LoginFailed(9205, loginInfo)
                }
                return LoginStatusEvent.LoginFailed(9001, loginInfo)
            }
            if (loginConfig.syncAfterLogin && info != null) {
                loginJob?.cancel()
                loginJob = CoroutineScope(Dispatchers.IO).launch {
                    runLoginSteps(context, info)
                }
            }
            if (loginConfig.applySuccess) {
                LoginSession.warmUpTask.release()
                LoginSession.applyLoginSuccess(context, result, loginConfig)
            }
            return LoginStatusEvent.LoginSuccess(result.loginInfoEntity, result.nasInfoEntity, result.loginPriority)
        }

        return if (result is LoginStatusEvent.LoginFailed) {
            result
        } else {
            LoginStatusEvent.LoginFailed(9200, loginInfo)
        }
    }

    /**
     * Cancels every job of the connection, its connect job and the login sync, and shuts the proxy
     * down; proxyHolder itself is left set.
     */
    fun release() {
        proxyHolder?.let { holder ->
            holder.jobs.forEach { it.cancel() }
            holder.connectJob?.cancel()
            (holder.dispatcher as VelvezaProxyServer?)?.shutdownProxy()
        }
        loginJob?.cancel()
    }

    /**
     * Builds a fresh ApiService for the entity's ipUrl on each call, and the !! throws if the
     * factory returns null. SuccessResult maps to event 3 and LoadError to LoginFailed with its
     * code.
     */
    suspend fun verifyLogin(loginInfoEntity: NasLoginInfoEntity, proxyIp: String?): LoginStatusEvent {
        val apiService = ServiceFactory.create(loginInfoEntity.ipUrl, ApiService::class.java, null)
        val repository = LoginRepository(apiService!!)
        return when (val result = repository.verify(loginInfoEntity, proxyIp)) {
            is SuccessResult -> LoginStatusEvent.LoginEvent(3)
            is LoadError -> LoginStatusEvent.LoginFailed(result.errorCode, loginInfoEntity)
        }
    }

    /**
     * Mirrors verifyLogin, but calls verifyFallback and reports event 2 on success.
     */
    suspend fun verifyLoginFallback(loginInfoEntity: NasLoginInfoEntity, proxyIp: String?): LoginStatusEvent {
        val apiService = ServiceFactory.create(loginInfoEntity.ipUrl, ApiService::class.java, null)
        val repository = LoginRepository(apiService!!)
        return when (val result = repository.verifyFallback(loginInfoEntity, proxyIp)) {
            is SuccessResult -> LoginStatusEvent.LoginEvent(2)
            is LoadError -> LoginStatusEvent.LoginFailed(result.errorCode, loginInfoEntity)
        }
    }

    // Runs the post-login requests one after another, each reporting through its own step callback.
    suspend fun runLoginSteps(context: Context, entity: NasLoginInfoEntity) {
        // One TorrentApi instance serves all six calls, which run in this order from user info to
        // storage info. Each call's StepCallback carries its own step number (5, 2, 4, 1, 0, 3).
        val torrentApi = ServiceFactory.create(entity.ipUrl, TorrentApi::class.java, null)
        TorrentCalls(torrentApi!!).loadUserInfo(entity, StepCallback(context, entity, 5))
        TorrentCalls(torrentApi!!).loadServerInfo(entity, StepCallback(context, entity, 2))
        TorrentCalls(torrentApi!!).loadShareFolders(entity, StepCallback(context, entity, 4))
        TorrentCalls(torrentApi!!).loadSettings(entity, StepCallback(context, entity, 1))
        TorrentCalls(torrentApi!!).loadPermissions(entity, StepCallback(context, entity, 0))
        TorrentCalls(torrentApi!!).loadStorageInfo(entity, StepCallback(context, entity, 3))
    }

    companion object {
        /**
         * Does nothing unless ipUrl and sid are both non-null and non-empty.
         */
        suspend fun syncSessionIfNeeded(loginInfoEntity: NasLoginInfoEntity) {
            if (loginInfoEntity.ipUrl != null && loginInfoEntity.ipUrl != "" && loginInfoEntity.sid != null && loginInfoEntity.sid != "") {
                val apiService = ServiceFactory.create(loginInfoEntity.ipUrl, ApiService::class.java, null)
                DeleteDialogState(apiService!!).checkSession(loginInfoEntity.sid, JsonArrayIndex(8))
            }
        }

        fun saveLoginInfo(moduleContext: Context, loginInfoEntity: NasLoginInfoEntity, nasInfoEntity: NasInfoEntity) {
            // Any exception in the save is logged and swallowed, so callers never see a failure.
            try {
                val modifyTime = System.currentTimeMillis().toString()
                // The account is lower-cased with the default locale before the lookup, so the
                // lookup and all saved rows use that form.
                loginInfoEntity.account = loginInfoEntity.account.lowercase(Locale.getDefault())
                loginInfoEntity.modifyTime = modifyTime
                val oldEntity = LibraryFactory.getDatabase(moduleContext).nasLoginInfoDao().getByAccount(loginInfoEntity.hostId, loginInfoEntity.account)
                // For a new account, ResultSaver runs on an IO coroutine that is not awaited,
                // while the login-info insert and the state save run right here.
                if (oldEntity == null) {
                    CoroutineScope(Dispatchers.IO).launch {
                        ResultSaver.save(moduleContext, loginInfoEntity, nasInfoEntity)
                    }
                    LoginDatabase.getInstance(moduleContext).loginInfoDao().insert(listOf(loginInfoEntity.migrateLoginInfoEntity()))
                    ScopeUtils.saveLoginState(LoginPrefsHolder.getInstance(), moduleContext, loginInfoEntity)
                    return
                }
                // Keep the stored password of an already known account.
                loginInfoEntity.password = oldEntity.password
                LibraryFactory.getDatabase(moduleContext).nasLoginInfoDao().update(loginInfoEntity)
                // The device row is inserted when no row exists for this host and account, and
                // updated otherwise.
                if (LibraryFactory.getDatabase(moduleContext).nasInfoDao().count(loginInfoEntity.hostId, loginInfoEntity.account) <= 0) {
                    LibraryFactory.getDatabase(moduleContext).nasInfoDao().insert(listOf(nasInfoEntity))
                } else {
                    LibraryFactory.getDatabase(moduleContext).nasInfoDao().update(nasInfoEntity)
                }
                LoginDatabase.getInstance(moduleContext).loginInfoDao().update(loginInfoEntity.migrateLoginInfoEntity())
                ScopeUtils.saveLoginState(LoginPrefsHolder.getInstance(), moduleContext, loginInfoEntity)
                LoginPrefsHolder.getInstance()
                val appContext = moduleContext.applicationContext
                // Only the existing-account path starts LoginInfoSyncTask, on a new thread with
                // the application context.
                Thread(LoginInfoSyncTask(appContext, loginInfoEntity, moduleContext, 4)).start()
            } catch (e: Exception) {
                LoginUtils.logException(e)
            }
        }
    }
}
