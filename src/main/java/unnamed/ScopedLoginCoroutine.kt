/*
 * Wraps the lifecycle, bundles it with the scope, worker, handlers and cleanup into a
 * ScopedWorker, and runs it through ShapeDefaults.runScoped.
 */
package unnamed

class ScopedLoginCoroutine(
    private val lifecycle: LifecycleSource,
    private val worker: TimedEmitCoroutine,
    private val onSuccess: e21,
    private val onFailure: e21,
    private val cleanup: CleanupAction
) {
    suspend operator fun invoke(scope: s90) {
        val wrapper = LifecycleWrapper(lifecycle)
        val scopedWorker = ScopedWorker(scope, worker, onSuccess, onFailure, cleanup, wrapper, null)
        ShapeDefaults.runScoped(lifecycle, scopedWorker)
    }
}
