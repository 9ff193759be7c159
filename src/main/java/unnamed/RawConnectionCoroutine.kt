/*
 * Casts the connection to RawConnectionProvider and runs the block on its raw connection,
 * returning the block's result.
 */
package unnamed

public suspend fun <R> DatabaseConnection.rawConnection(block: (SqlConnection) -> R): R =
    block((this as RawConnectionProvider).rawConnection)
