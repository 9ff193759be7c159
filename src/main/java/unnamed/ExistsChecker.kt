/*
 * Reads StoredData from path via ArrangementKind.readFrom over a buffered source; close() sets the
 * AtomicBoolean held in scope.value, and checkExists refuses to read after that.
 */
package unnamed

import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 从 [path] 读取已保存的数据；关闭后不可再读取。
 */
open class ExistsChecker(val fileSystem: FileStore, val path: ClassFileName)
    : CloseableScope {
    val scope = ConnectionState(5)

    final override fun close() {
        (scope.value as AtomicBoolean).set(true)
    }

    /**
     * 读取时文件不存在则再确认一次；确实不存在时返回默认值。
     */
    open suspend fun checkExists(): StoredData {
        // Throws IllegalStateException once close() has set the flag.
        check(!(scope.value as AtomicBoolean).get()) { "This scope has already been closed." }
        return try {
            buffered(fileSystem.source(path)).use { ArrangementKind.readFrom(it) }
        } catch (e: FileNotFoundException) {
            // The path is checked only once; if the file exists now, the read is repeated, and any
            // error from that second read propagates.
            if (fileSystem.exists(path)) {
                buffered(fileSystem.source(path)).use { ArrangementKind.readFrom(it) }
            } else {
                StoredData(true)
            }
        }
    }
}
