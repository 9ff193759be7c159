/*
 * Runs the stored suspending action with the stored context and returns its result.
 */
package unnamed

import android.content.Context

class ContextInvokeCoroutine(private val action: suspend (Context) -> Any?, private val context: Context) {
  suspend fun run(): Any? {
    return action.invoke(context)
  }
}
