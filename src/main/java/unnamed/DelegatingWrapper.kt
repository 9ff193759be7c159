/*
 * Wraps one untyped delegate whose kind is fixed by the constructor used: a caller value, a
 * one-count latch, an open helper, a FlagHolder, a thread pool or an array of yv0 values. Each
 * interface method casts the delegate to the one type it expects, so a method must only be called
 * on an instance built with the matching constructor. Otherwise the cast throws a
 * ClassCastException.
 */
package unnamed

import android.view.MenuItem
import android.view.Window
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

class DelegatingWrapper : sr0, ad0, m53, b02, ce, lv, mc2, hc2, ec2 {
    val delegate: Any?

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    constructor() {
        // The count of 1 means the first call to i, h or d releases any waiters, and later calls
        // change nothing.
        delegate = CountDownLatch(1)
    }

    constructor(openHelper: kt3) {
        delegate = openHelper
    }

    constructor(flag: Boolean) {
        delegate = FlagHolder(this, flag)
    }

    constructor(threadFactory: aj4) {
        // With zero core threads and a SynchronousQueue, each task is handed straight to a thread.
        // A new thread is made whenever none is idle, and idle threads end after 60 seconds.
        delegate = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue(), threadFactory)
    }

    constructor(vector: be, value: Float) {
        val size = vector.b()
        // For example, size 3 builds three yv0 values that share the same value and take
        // vector.a(0), a(1) and a(2).
        delegate = Array(size) { index -> yv0(value, vector.a(index)) }
    }

    override fun a(fileName: String): l53 {
        return ht3((delegate as kt3).X())
    }

    override fun get(p0: Int): vv0 {
        return (delegate as Array<yv0>)[p0]
    }

    override fun t(
        p0: ev,
        p1: q03
    ) {
        val body: u03
        // Prefers p1.b and falls back to p1.c; when both are null nothing is notified.
        if (p1.b != null)
            body = p1.b as u03
        else {
            if (p1.c == null) {
                return
            } else body = p1.c
        }
        try {
            val jSONObject = JSONObject(body.o())
            // A missing "success" counts as false. JSON or read failures print their stack trace
            // and fall through to the final notifier access.
            if (jSONObject.optBoolean("success", false)) {
                ResultNotifier.instance
                return
            }
            val optInt: Int =
                jSONObject.optInt("errno", 9213)
            val optString: String =
                jSONObject.optString("msg", "")
            ResultNotifier.instance
            return
        } catch (jSONException: JSONException) {
            jSONException.printStackTrace()
        } catch (iOException: IOException) {
            iOException.printStackTrace()
        }
        ResultNotifier.instance
    }

    override fun i(p0: Exception) {
        (delegate as CountDownLatch).countDown()
    }

    override fun h(p0: Any?) {
        (delegate as CountDownLatch).countDown()
    }

    override fun f(
        p0: ev,
        p1: Throwable
    ) {
        delegate as ResponseListener
        ResultNotifier.instance
    }

    override fun d() {
        (delegate as CountDownLatch).countDown()
    }

    // Tries plans until one is ready; failures are collected while retrying is still allowed.
    override fun b(): mv2 {
        // The first IOException is kept, and each later one is attached to it as suppressed, so
        // the thrown error carries every attempt.
        var callStackTrace: IOException? = null
        val call = delegate as rv2
        // The loop runs until call.r.n() is true, and then the call ends with "Canceled".
        while (!call.r.n()) {
            try {
                val callWithInterceptors = call.g()
                if (!callWithInterceptors.e()) {
                    var exchangeFinder = callWithInterceptors.g()
                    // When g() yields neither value, c() is asked instead.
                    if (exchangeFinder.b == null && exchangeFinder.c == null) {
                        exchangeFinder = callWithInterceptors.c()
                    }
                    val routeException = exchangeFinder.b
                    val nextRouteToTry = exchangeFinder.c
                    if (nextRouteToTry != null) {
                        // A thrown c lands in the catch below like any other IOException.
                        throw nextRouteToTry
                    }
                    if (routeException != null) {
                        // b is pushed to the front of call.v and the loop tries again without
                        // recording a failure.
                        call.v.addFirst(routeException)
                        continue
                    }
                }
                return callWithInterceptors.d()
            } catch (iOException: IOException) {
                if (callStackTrace == null) {
                    callStackTrace = iOException
                } else {
                    callStackTrace.addSuppressed(iOException)
                }
                // When l(null) refuses another attempt, the accumulated exception is thrown.
                if (!call.l(null)) {
                    throw callStackTrace
                }
            }
        }
        throw IOException("Canceled")
    }

    override fun p() {
        (delegate as PendingTask).run()
    }

    // Only the abort raised for this instance is swallowed.
    suspend fun executeSuspend(
        p0: mc0
    ) {
        try {
            h13.w(sm3(this, p0, null))
        } catch (abort: om3) {
            // An om3 whose g is a different instance is rethrown unchanged.
            if (abort.g !== this) {
                throw abort
            }
        }
    }

    override fun c(): j33 {
        return delegate as rv2
    }

    override fun g(p0: d02, p1: MenuItem): Boolean {
        return false
    }

    override fun s(p0: d02) {
        val window: v24 = delegate as v24
        val callback: Window.Callback = window.s
        // When window.r.a.p() is true the panel is closed; otherwise the menu opens only if
        // onPreparePanel accepts p0.
        if (window.r.a.p()) {
            callback.onPanelClosed(108, p0)
            return
        }
        if (callback.onPreparePanel(0, null, p0)) {
            callback.onMenuOpened(108, p0)
        }
    }
}
