/*
 * Forwards each received ConnectionState to the connection checker's check method.
 */
package unnamed

class PageEventCollector(
    val connectionChecker: ConnectionChecker
) : suspend (ConnectionState) -> Unit {
    override suspend fun invoke(value: ConnectionState) {
        connectionChecker.check(value)
    }
}
