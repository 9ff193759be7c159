/*
 * Passes the given instance to ConnectionChecker.check from a suspending entry point.
 */
package unnamed

suspend fun dataRefresh(instance: ConnectionChecker) {
    ConnectionChecker.check(instance)
}
