package unnamed

import java.util.concurrent.atomic.AtomicBoolean

public class FileWriteScope(
    fileSystem: FileSystem,
    path: FilePath
) : FileScope(fileSystem, path) {

    /**
     * Serializes [data] into the file at [path], flushing the file before the streams are closed.
     *
     * @param data The value to write
     */
    public suspend fun write(data: Any?) {
        // A write after close is rejected before any sink is opened on the path.
        if ((closed.flag as AtomicBoolean).get()) {
            throw IllegalStateException("This scope has already been closed.")
        }

        val file = fileSystem.sink(path)
        file.use {
            buffer(WritableFile.openSink(file)).use { bufferedSink ->
                DataSerializer.writeTo(data, bufferedSink)
                // Flushed inside the use blocks so the data is pushed out before either stream
                // closes.
                bufferedSink.flush()
            }
        }
    }
}
