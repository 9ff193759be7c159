/*
 * Starts one async job per login attempt, keeps the jobs in session.jobs, and repeatedly selects
 * whichever job finishes first, handing its result to handleAttemptResult, whose Boolean decides
 * whether to keep waiting. Afterwards priorityInput.element is read as the chosen attempt. Direct
 * RTC, relay and URL attempts copy their connection details onto their entity and succeed. Probe
 * attempts may build a follow-up attempt for session.runAttempt. If no attempt was chosen, the
 * result is UpdateFailed.
 */
package unnamed

import android.content.Context
import com.velveza.libraryasustorlogin.login.kt.data.LoginPriorityEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.selects.select
import kotlin.jvm.internal.Ref

suspend fun CoroutineScope.loginPriority(
    session: LoginSession2,
    agents: ArrayList<LoginAttempt>,
    priorityInput: Ref.ObjectRef<LoginAttempt?>
): LoginPriorityEvent {
    val context: Context = session.context
    session.jobs.clear()
    for (agent in agents) {
        session.jobs.add(async { startAttempt(agent) })
    }
    // Take the finished attempts one at a time until a handler stops the loop
    do {
        // The jobs are copied into a fresh list each round, so select registers its clauses over a
        // fixed list even though handleAttemptResult receives the session that owns session.jobs.
        val pending = ArrayList<Deferred<Any?>>()
        for (job in session.jobs) {
            pending.add(job)
        }
        // select resumes with the first job whose await completes and returns that clause's
        // handler result, so true runs another round and false ends the loop.
        val again = select<Boolean> {
            for (job in pending) {
                job.onAwait { result -> handleAttemptResult(priorityInput, agents, session, job, result) }
            }
        }
    } while (again)
    // With no chosen attempt, the failure uses the session's last error code, or 9000 when there
    // is none.
    val priority = priorityInput.element
        ?: return LoginPriorityEvent.UpdateFailed(session.lastError?.errorCode ?: 9000, session.nasLoginInfo)
    return when (priority) {
        is RtcLoginAttempt -> {
            val entity = priority.entity
            // For RTC, the session takes this attempt's connection, and the entity records the
            // peer id, ip URL and relay flag before success is reported.
            session.connection = priority.connection()
            entity.rtcPeerId = priority.peerInfo().rtcPeerId
            entity.ipUrl = priority.ipUrl
            entity.useRtcRelay = priority.peerInfo().useRtcRelay
            LoginPriorityEvent.UpdateSuccess(entity, priority.connectType)
        }

        is RelayLoginAttempt -> {
            val entity = priority.entity
            entity.ipUrl = priority.ipUrl
            LoginPriorityEvent.UpdateSuccess(entity, priority.connectType)
        }

        is UrlLoginAttempt -> {
            val entity = priority.entity
            entity.ipUrl = priority.ipUrl
            LoginPriorityEvent.UpdateSuccess(entity, priority.connectType)
        }

        is RtcProbeAttempt -> {
            // A probe without a p2pObject fails with code 9207.
            val p2pObject = priority.p2pObject
                ?: return LoginPriorityEvent.UpdateFailed(9207, session.nasLoginInfo)
            var next: LoginAttempt? = null
            val infos = p2pObject.infos
            // The NAS offers an RTC peer: follow up with an RTC attempt
            if (infos != null && infos.isVelvezaRtc) {
                val attempt = RtcLoginAttempt(context, priority.entity.clone())
                attempt.p2pObject = p2pObject
                // RTC follow-ups use connectType 3 and relay follow-ups use 4, each with startTime
                // reset to 0.
                attempt.connectType = 3
                attempt.startTime = 0L
                next = attempt
            }
            // When the NAS info does not offer RTC, next stays null and is still passed to
            // runAttempt, and a null result from runAttempt becomes UpdateFailed 9207.
            session.runAttempt(2, next) ?: LoginPriorityEvent.UpdateFailed(9207, session.nasLoginInfo)
        }

        is RelayProbeAttempt -> {
            val p2pObject = priority.p2pObject
                ?: return LoginPriorityEvent.UpdateFailed(9207, session.nasLoginInfo)
            var next: LoginAttempt? = null
            val infos = p2pObject.infos
            // The NAS offers a relay: follow up with a relay attempt
            if (infos != null && infos.isVelvezaRelay) {
                val attempt = RelayLoginAttempt(context, priority.entity.clone())
                attempt.p2pObject = p2pObject
                attempt.connectType = 4
                attempt.startTime = 0L
                next = attempt
            }
            session.runAttempt(2, next) ?: LoginPriorityEvent.UpdateFailed(9207, session.nasLoginInfo)
        }
    }
}
