/*
 * Fetches all task file records off the main thread, then switches to the main dispatcher to run
 * either a submit job with the list or a failure job.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ListLoadSuspendLambda(
    private val taskFilesSource: TaskFilesOwner
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val libraryFactory = LibraryFactory.getInstance(taskFilesSource.getAppContext())
            val taskFileList = libraryFactory.taskFileDao().getAll()
            if (taskFileList.isNotEmpty()) {
                withContext(Dispatchers.Main, TaskFilesSubmitJob(taskFilesSource, taskFileList))
                // Returning skips the failure job; if the submit job throws, the catch below lets
                // the failure job run as well.
                return
            }
        } catch (e: Exception) {
            // An empty list and a failed load both end in the failure handler below.
        }
        withContext(Dispatchers.Main, TaskFilesFailureJob(taskFilesSource))
    }
}
