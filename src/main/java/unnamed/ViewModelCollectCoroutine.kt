/*
 * Collects the owner's activity view model event flow through a StateCollector built with 12 and
 * the owner.
 */
package unnamed

class ViewModelCollectCoroutine(private val owner: ViewModelOwner) {
    suspend fun invokeSuspend() {
        val flow = owner.mActivityViewModel.eventFlow
        val collector = StateCollector(12, owner)
        flow.collect(collector)
    }
}
