/*
 * Builds Handlers that post asynchronous messages, which the looper does not hold behind
 * synchronization barriers. On Android P and newer it calls Handler.createAsync through
 * reflection. On older versions it looks for the hidden constructor taking an async flag and falls
 * back to an ordinary handler when that constructor is absent. The companion's init block makes
 * one such handler for the main looper when the class loads.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

internal abstract class MainThreadHandlers {
    companion object {
        @JvmField
        val DEFAULT_VALUE: Int = 0

        @Volatile
        private var choreographer: Choreographer? = null

        init {
            // Built eagerly; any failure yields no handler instead of an exception
            val mainHandler = runCatching { b61(asyncHandler(Looper.getMainLooper())) }.getOrNull()
        }

        @JvmStatic
        fun asyncHandler(looper: Looper): Handler {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler
            }
            // Hidden constructor that makes the handler asynchronous; plain handler if it is absent
            val declaredConstructor = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    java.lang.Boolean.TYPE
                )
            } catch (e: NoSuchMethodException) {
                return Handler(looper)
            }
            return declaredConstructor.newInstance(looper, null, true)
        }
    }
}
