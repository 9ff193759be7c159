/*
 * Runs one suspend step chosen by kind, and each step gives the two invoke arguments a different
 * meaning. The paging steps go together: kind 3 turns the previous Generation into a new one with
 * a fresh source and a carried-over state, and it cancels the old generation's jobs. The default
 * kind then turns that Generation into PagedData for a collector. Kind 2 flushes LoginStore's
 * pending value.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.util.Log

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity

/**
 * Several small suspend steps sharing one class; [kind] selects the step:
 * 0 emits the paged value wrapped with [target], 1 emits the result of a transform,
 * 2 saves a pending value for the entity's host and account and builds a status,
 * 3 creates the next generation of a fetcher, any other value emits the paged data of a generation.
 */
class PagingLoader private constructor(
    private val kind: Int,
    private val target: Any?,
    private val entity: NasLoginInfoEntity?
) : suspend (Any?, Any?) -> Any? {

    /**
     * Kind 2 needs an entity, and only the entity constructor supplies one.
     */
    constructor(kind: Int, target: Any?) : this(kind, target, null)

    constructor(transform: suspend (Any?) -> Any?) : this(1, transform, null)

    constructor(fetcher: PageGenerator) : this(3, fetcher, null)

    constructor(entity: NasLoginInfoEntity, context: Context) : this(2, context, entity)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                val collector = first as SuspendAction<Any?>
                collector.emit(ScopedPagedData(target as DataScope, second as PagedData))
                return Unit
            }
            1 -> {
                val collector = first as SuspendAction<Any?>
                val value = (target as suspend (Any?) -> Any?).invoke(second)
                collector.emit(value)
                return Unit
            }
            2 -> {
                // For kind 2, first is a numeric code and second is a message, and both are
                // returned in the StatusMessage.
                val code = (first as Number).toInt()
                val message = second as String
                val loginInfo = entity as NasLoginInfoEntity
                val context = target as Context
                // The store is initialised with the context before its pending value is read or
                // saved.
                LoginStore.init(context)
                val hostId: String = loginInfo.hostId
                val account: String = loginInfo.account
                val pending = LoginStore.pendingValue
                if (pending != null) {
                    // The pending value is saved under this host and account and then cleared, so
                    // a later call does not save it again.
                    LoginStore.save(hostId, account, pending)
                    LoginStore.pendingValue = null
                }
                return StatusMessage(code, message)
            }
            3 -> {
                val fetcher = target as PageGenerator
                val previous = first as Generation?
                val source = fetcher.newSource(previous?.snapshot?.source)
                // With no previous generation, the state starts as null and stays null, because
                // both fallbacks below need a previous generation.
                var state = if (previous == null) null else previous.snapshot.currentState()
                // an empty current state falls back to the state kept with the previous generation
                if (state?.pages.isNullOrEmpty() && previous != null) {
                    val last = previous.state
                    if (last != null && !last.pages.isEmpty()) {
                        state = last
                    }
                }
                // A state without an anchor is replaced by the previous generation's kept state if
                // that state has one. This can override the choice made just above.
                if (state?.anchor == null) {
                    if (previous?.state?.anchor != null) {
                        state = previous.state
                    }
                }
                if (state != null) {
                    // The message is logged only when a state was chosen and the Paging tag is
                    // loggable at level 3, which is DEBUG.
                    if (Build.ID != null && Log.isLoggable("Paging", 3)) {
                        val text = "Refresh key null returned from PagingSource " + source
                        Log.d("Paging", text, null)
                    }
                }
                // Both the event job and the main job of the previous generation are cancelled
                // before the new snapshot is built.
                if (previous != null) {
                    previous.snapshot.eventJob.cancel(null)
                }
                if (previous != null) {
                    previous.job.cancel(null)
                }
                val snapshot = PageSnapshot(
                    null,
                    source,
                    fetcher.config,
                    fetcher.eventBus.flow as EventFlow,
                    state,
                    fetcher::refresh
                )
                // The new Generation carries the chosen state and a fresh job, and the next kind 3
                // call cancels that job.
                return Generation(snapshot, state, JobFactory.newJob())
            }
            else -> {
                val fetcher = target as PageGenerator
                // For the default kind, first is the collector and second is a Generation made by
                // kind 3. Each call emits exactly one PagedData.
                val collector = first as SuspendAction<Any?>
                val generation = second as Generation
                val pageEvents = ChainedFlow(generation.snapshot.pageEvents, PageEventLambda(2, null))
                val bus = fetcher.eventBus
                val uiReceiver = UiReceiver(fetcher, bus)
                // Hints go to this generation's snapshot, and UI events go through the fetcher's
                // event bus, which kind 3 also passes to every snapshot.
                val hintReceiver = IndexedCallback(26, generation.snapshot)
                val data = PagedData(pageEvents, uiReceiver, hintReceiver, DefaultLocalProvider.PROVIDER_18)
                collector.emit(data)
                return Unit
            }
        }
    }
}
