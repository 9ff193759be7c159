/*
 * Races every candidate login attempt at once and turns the winning one into a login status event.
 * Each candidate runs as an async job kept in the session's deferred list. A select loop awaits
 * them until the result handler stops it, and the winner is then read from attemptSource. Direct,
 * relay and RTC winners log in to their own URL, while cloud winners build a follow-up relay or
 * RTC attempt for the session to run. When no event comes out, the session's recorded error
 * becomes a LoginFailed event.
 */
package unnamed

import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.selects.select

class LoginStatusCoroutine(
    private val session: LoginSession2,
    private val candidates: ArrayList<LoginAttempt>,
    private val attemptSource: Ref
) : suspend (CoroutineScope) -> LoginStatusEvent {

    override suspend fun invoke(scope: CoroutineScope): LoginStatusEvent {
        val context = session.context
        // The helper is set up and reset before any attempt starts, so the attempts launched below
        // begin from a fresh helper state.
        LoginHelper.instance.init(context)
        LoginHelper.reset()
        // Deferreds from an earlier run are dropped here, so the select below races only this
        // run's candidates.
        session.deferreds.clear()
        for (attempt in candidates) {
            // Each candidate starts at once in the caller's scope, so all attempts run side by
            // side rather than one after another.
            session.deferreds.add(scope.async(block = RunLoginAttempt(attempt)))
        }

        // Race the pending attempts; the result handler tells whether to keep waiting
        while (select<Boolean> {
                // A fresh copy of the list is taken each round, so the handler can change
                // session.deferreds safely. Select resumes with the first deferred to complete,
                // and the loop repeats while its handler returns true.
                for (deferred in session.deferreds.toList()) {
                    deferred.onAwait(HandleAttemptResult(attemptSource, candidates, session, deferred))
                }
            }) {
        }

        // The winner is whatever attemptSource holds once the loop ends. Null means there is no
        // usable attempt and leads to the failure event.
        val winner = attemptSource.value as LoginAttempt?
        if (winner != null) {
            val event: LoginStatusEvent? = when (winner) {
                is RtcLoginAttempt -> {
                    val loginInfo = winner.loginInfo
                    // Only for a URL that contains this local address are the RTC client, the peer
                    // id and the relay flag copied from the attempt's RTC info before logging in.
                    if (winner.ipUrl.contains("127.0.0.1", ignoreCase = false)) {
                        session.rtcClient = winner.client()
                        loginInfo.rtcPeerId = winner.rtcInfo().rtcPeerId
                        loginInfo.useRtcRelay = winner.rtcInfo().useRtcRelay
                    }
                    val type = winner.type
                    loginInfo.ipUrl = winner.ipUrl
                    val request = NasLoginClient(context, loginInfo).login(winner.ipUrl)
                    // The login request is awaited inside a child scope, so this branch's event is
                    // not produced until AwaitLoginResult finishes.
                    coroutineScope(AwaitLoginResult(session, type, request))
                }

                is RelayLoginAttempt -> {
                    val type = winner.type
                    val loginInfo = winner.loginInfo
                    loginInfo.ipUrl = winner.ipUrl
                    val request = NasLoginClient(context, loginInfo).login(winner.ipUrl)
                    coroutineScope(AwaitLoginResult(session, type, request))
                }

                is DirectLoginAttempt -> {
                    val type = winner.type
                    val ipUrl = winner.ipUrl
                    val loginInfo = winner.loginInfo
                    loginInfo.ipUrl = ipUrl
                    val request = NasLoginClient(context, loginInfo).login(ipUrl)
                    coroutineScope(AwaitLoginResult(session, type, request))
                }

                is RtcCloudAttempt -> {
                    val loginInfo = winner.loginInfo
                    val p2pObject = winner.p2pObject
                    if (p2pObject != null) {
                        // The session keeps one copy of the login info and the follow-up attempt
                        // gets another, so changes made by either one do not reach the winner's
                        // own info.
                        session.loginInfo = loginInfo.cloneEntity()
                        val infos = p2pObject.infos
                        val next = if (infos != null && infos.isVelvezaRtc) {
                            RtcLoginAttempt(context, loginInfo.cloneEntity()).apply {
                                this.p2pObject = p2pObject
                                // An RTC flag on the cloud info is the only route to a follow-up
                                // attempt here. Without it, next is null and the session is asked
                                // to log in with no attempt.
                                type = 3
                                delayMillis = 0L
                            }
                        } else {
                            null
                        }
                        // A null result from loginWith is reported as LoginFailed, carrying the
                        // session's login info.
                        session.loginWith(2, next)
                            ?: LoginStatusEvent.LoginFailed(9207, session.loginInfo)
                    } else {
                        LoginStatusEvent.LoginFailed(9207, session.loginInfo)
                    }
                }

                is CloudAttempt -> {
                    val loginInfo = winner.loginInfo
                    val p2pObject = winner.p2pObject
                    if (p2pObject != null) {
                        session.loginInfo = loginInfo.cloneEntity()
                        val infos = p2pObject.infos
                        // Relay is checked first, so when both flags are set the follow-up is a
                        // relay attempt of type 4. RTC, type 3, is used only when the relay flag
                        // is off. For example, relay false and RTC true give an RtcLoginAttempt.
                        val next: LoginAttempt? = if (infos != null && infos.isVelvezaRelay) {
                            RelayLoginAttempt(context, loginInfo.cloneEntity()).apply {
                                this.p2pObject = p2pObject
                                type = 4
                                delayMillis = 0L
                            }
                        } else {
                            val rtcInfos = p2pObject.infos
                            if (rtcInfos != null && rtcInfos.isVelvezaRtc) {
                                RtcLoginAttempt(context, loginInfo.cloneEntity()).apply {
                                    this.p2pObject = p2pObject
                                    type = 3
                                    delayMillis = 0L
                                }
                            } else {
                                null
                            }
                        }
                        session.loginWith(2, next)
                            ?: LoginStatusEvent.LoginFailed(9207, session.loginInfo)
                    } else {
                        LoginStatusEvent.LoginFailed(9207, session.loginInfo)
                    }
                }
            }
            // A null event from any branch falls through to the generic failure event below.
            if (event != null) {
                return event
            }
        }
        return loginFailedEvent()
    }

    /**
     * Builds the failure event from session.error. It first points session.loginInfo.ipUrl at the
     * attempt that failed, so the caller can see which address was tried.
     */
    private fun loginFailedEvent(): LoginStatusEvent {
        try {
            val error = session.error as ApiError?
            val errorMessage = error?.errorMessage
            if (errorMessage != null) {
                // The error message carries the hash code of the attempt that failed
                val failed = candidates.firstOrNull { it.hashCode().toString() == errorMessage }
                if (failed != null) {
                    when (failed) {
                        is DirectLoginAttempt -> session.loginInfo.ipUrl = failed.ipUrl
                        is RtcLoginAttempt -> session.loginInfo.ipUrl = failed.ipUrl
                        is RelayLoginAttempt -> session.loginInfo.ipUrl = failed.ipUrl
                        is CloudAttempt, is RtcCloudAttempt -> session.loginInfo.ipUrl =
                            "https://nasapi.example/v2/ez_connect/" + session.loginInfo.cloudId
                    }
                }
            }
        } catch (e: Exception) {
            // A failure while finding the attempt is only printed, and the event is still built
            // below.
            e.printStackTrace()
        }
        val error = session.error as ApiError?
        val i = error?.errorCode ?: 9000
        return LoginStatusEvent.LoginFailed(
            i,
            session.loginInfo
        )
    }
}
