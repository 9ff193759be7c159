/*
 * Holds the process-wide login state: the current login entry, NAS info and strategy. Its
 * accessors fall back to defaults when no entry is stored. applyLoginSuccess stores a successful
 * login and loads NAS info from the database when the event lacks it. It also re-registers the
 * shared connection's network callback, builds a timed HTTP client for the entry's address and
 * restarts the revive polling job. Last, it hands the entry to the dispatcher and registers an RTC
 * listener for a mapped peer. isLoggedIn only checks whether loginInfo is set.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import com.velveza.libraryasustordatachannel.model.RtcRepository
import com.velveza.libraryasustorlogin.login.database.NasInfoEntity
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent
import java.util.concurrent.TimeUnit

object LoginSession {
    @JvmField
    var loginInfo: NasLoginInfoEntity? = null

    @JvmField
    var nasInfo: NasInfoEntity? = null

    @JvmField
    var strategy: LoginState? = null

    @Volatile
    @JvmField
    var instance: LoginSession? = null

    /**
     * Run once for each applied login, before the entry is handed to the dispatcher.
     */
    @JvmField
    val lock = ProviderHolder(11)

    @JvmStatic
    fun currentAccount(): String = loginInfo?.account ?: ""

    @JvmStatic
    fun currentHostId(): String = loginInfo?.hostId ?: ""

    @JvmStatic
    fun currentIpUrl(): String = loginInfo?.ipUrl ?: "http://0.0.0.0"

    @JvmStatic
    fun currentServerName(): String = loginInfo?.serverName ?: ""

    @JvmStatic
    fun currentSid(): String = loginInfo?.sid ?: ""

    @JvmStatic
    fun applyLoginSuccess(context: Context, event: LoginStatusEvent.LoginSuccess, strategy: LoginState) {
        loginInfo = event.loginInfoEntity
        // The event's priority is copied onto the strategy before it is stored, so the timeout
        // check below reads it.
        strategy.loginPriority = event.loginPriority
        this.strategy = strategy
        val nasInfoEntity = event.nasInfoEntity
        val info = event.loginInfoEntity
        // NAS info from the event is used as is; otherwise it is queried by host ID and account,
        // and stays null when the event has no login entry.
        nasInfo = nasInfoEntity ?: info?.let {
            val dao = LibraryFactory.getDatabase(context).nasInfoDao()
            val hostId = it.hostId
            val account = it.account
            il.Q(dao.db, true, false, NasInfoQuery(hostId, account, 2)) as NasInfoEntity?
        }
        val connection = ProgressHolder.sharedPool.getInstance()
        val callback = connection.networkCallback
        val appContext = context.applicationContext
        // The connection keeps the application context, not the context passed in.
        connection.context = appContext
        if (appContext != null) {
            // Any other failure while getting the service or registering is swallowed, so login
            // handling goes on.
            try {
                val connectivityManager = appContext.getSystemService("connectivity") as ConnectivityManager
                try {
                    // Unregistering first keeps the callback from being registered twice; the
                    // IllegalArgumentException thrown when it was never registered is ignored.
                    connectivityManager.unregisterNetworkCallback(callback.value as ConnectivityManager.NetworkCallback)
                } catch (e: IllegalArgumentException) {
                }
                connectivityManager.registerDefaultNetworkCallback(callback.value as ConnectivityManager.NetworkCallback)
            } catch (e: Exception) {
            }
        }
        val owner = OwnerState.instanceHolder.getInstance()
        val value = connection.statusListener.value as ConnectionStatusListener
        // The retry count is reset and the listener set before polling restarts below.
        owner.retryCount = 0
        owner.listener = value
        val session = loginInfo
        if (session != null) {
            val str = session.ipUrl
            if (str != null) {
                // Higher login priorities get a longer timeout
                var timeoutSeconds = 60
                val current = this.strategy
                // E.g. priority 3 or more gives 300 seconds; a lower priority or a missing
                // strategy keeps 60.
                if (current != null && current.loginPriority >= 3) {
                    timeoutSeconds = 300
                }
                val retrofitBuilder = ze3(26)
                retrofitBuilder.e(str)
                val trustManager = NasTrustManager(0)
                val factory = SslHelper.createSocketFactory(trustManager)
                val baseClient = HttpClients.baseClient.value as jb2
                val newBuilder = baseClient.a()
                val timeout = timeoutSeconds.toLong()
                val timeUnit = TimeUnit.SECONDS
                newBuilder.d(timeout)
                newBuilder.f(timeout)
                newBuilder.a(timeout)
                // The socket factory and the trust manager passed here come from the same
                // NasTrustManager instance.
                newBuilder.e(factory, trustManager)
                newBuilder.c(ConnectionVerifier(3))
                newBuilder.b(NetworkConfig.shared)
                retrofitBuilder.g = jb2(newBuilder)
                retrofitBuilder.a(q51.c())
                val retrofit = retrofitBuilder.g()
                val service = retrofit.l(ApiService::class.java) as ApiService
                val job = owner.pollingJob as hq3?
                job?.e(null)
                owner.pollingJob = wi4.G(h13.a(pe0.i), null, null, RevivePollingLoop(service, owner, null), 3)
            }
        }
        val loggedIn = loginInfo
        if (loggedIn != null) {
            lock.run()
            currentIpUrl()
            val dispatcher = connection.loginInfoDispatcher
            if (dispatcher != null) {
                val task = dispatcher.task as Runnable
                // The pending entry is cleared and queued posts of the task removed before the new
                // entry is set and posted, so each call leaves one queued post carrying the latest
                // entry.
                dispatcher.pendingInfo = null
                val handler = dispatcher.handler as Handler?
                handler?.removeCallbacks(task)
                dispatcher.pendingInfo = loggedIn
                val postHandler = dispatcher.handler as Handler?
                postHandler?.post(task)
            }
            if (loggedIn.rtcPeerId.length > 0) {
                val ipUrl = loggedIn.ipUrl
                if (ipUrl.contains("127.0.0.1")) {
                    RtcRepository.INSTANCE.mappedPeerListener(loggedIn.rtcPeerId,
                        MappedPeerListener(connection, context))
                }
            }
        }
    }

    @JvmStatic
    fun isLoggedIn(): Boolean = loginInfo != null
}
