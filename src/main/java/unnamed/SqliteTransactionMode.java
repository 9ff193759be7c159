/*
 * Lists the three SQLite transaction modes: deferred, immediate and exclusive.
 */
package unnamed;

public enum SqliteTransactionMode {

    DEFERRED,

    IMMEDIATE,

    EXCLUSIVE,

}
