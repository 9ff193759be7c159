/*
 * Collects the owner's lifecycleBlock flow only while the owner is at least RESUMED, restarting on
 * each return to that state, and hands each item with a non-blank result, opts and path to
 * ContainerActivator.downloadListener.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun lifecycleCollector(owner: DownloadWatcher): suspend CoroutineScope.() -> Unit = {
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        owner.lifecycleBlock().collect {


            if (it.result.isNullOrBlank()) {
                return@collect
            } else if (it.opts.isNullOrBlank() || it.path.isNullOrBlank()) {
                return@collect
            }

            // Launched in the repeatOnLifecycle scope, so unfinished listeners are cancelled once
            // the owner drops below RESUMED.
            launch(Dispatchers.Default) {
                ContainerActivator.downloadListener(it)
            }
        }
    }
    }
