/*
 * Parses one ZIP extra field, given its header id and data size, and writes what it reads into
 * shared holders. For a zip64 field, id 1, it rejects a repeat or a field shorter than
 * minExtraLength. It then replaces compressed size, uncompressed size and local header offset, in
 * that order, with the next little-endian long from source whenever that value holds 4294967295,
 * the 32-bit all-ones marker. For an NTFS field, id 10, it skips 4 bytes and hands the remaining
 * data to a nested field walk that fills the three time holders. Other ids are not read.
 */
package unnamed;

import java.io.IOException;

public final class ZipExtraParser implements BiCallable {
   public final BooleanHolder entryFlags;
   public final long minExtraLength;
   public final LongHolder compressedSize;
   public final ZipSource source;
   public final LongHolder uncompressedSize;
   public final LongHolder localHeaderOffset;
   public final ObjectHolder ntfsMtime;
   public final ObjectHolder ntfsAtime;
   public final ObjectHolder ntfsCtime;

   public ZipExtraParser(BooleanHolder entryFlags, long minExtraLength, LongHolder compressedSize, ZipSource source,
         LongHolder uncompressedSize, LongHolder localHeaderOffset,
         ObjectHolder ntfsMtime, ObjectHolder ntfsAtime, ObjectHolder ntfsCtime) {
      this.entryFlags = entryFlags;
      this.minExtraLength = minExtraLength;
      this.compressedSize = compressedSize;
      this.source = source;
      this.uncompressedSize = uncompressedSize;
      this.localHeaderOffset = localHeaderOffset;
      this.ntfsMtime = ntfsMtime;
      this.ntfsAtime = ntfsAtime;
      this.ntfsCtime = ntfsCtime;
   }

   @Override
   public final Object invoke(Object id, Object size) {
      try {
         int headerId = (Integer) id;
         long dataSize = (Long) size;
         if (headerId == 1) {
            BooleanHolder flags = this.entryFlags;
            // entryFlags is shared across calls for one entry, so it records that a zip64 field
            // was already seen and makes a second one an error.
            if (flags.value) {
               throw new IOException("bad zip: zip64 extra repeated");
            }

            flags.value = true;
            if (dataSize < this.minExtraLength) {
               throw new IOException("bad zip: zip64 extra too short");
            }

            long compressed = this.compressedSize.value;
            // Only values still at the marker are read, so the number of bytes consumed depends on
            // which were marked; for example, marking only the offset reads a single long.
            this.compressedSize.value = compressed == 4294967295L ? this.source.readLongLe() : compressed;
            this.uncompressedSize.value = this.uncompressedSize.value == 4294967295L ? this.source.readLongLe() : this.uncompressedSize.value;
            this.localHeaderOffset.value = this.localHeaderOffset.value == 4294967295L ? this.source.readLongLe() : this.localHeaderOffset.value;
         } else if (headerId == 10) {
            if (dataSize < 4L) {
               throw new IOException("bad zip: NTFS extra too short");
            }

            this.source.skip(4L);
            ZipExtraFields.forEachField(this.source, (int)(dataSize - 4L), new NtfsTimesReader(this.ntfsMtime, this.source, this.ntfsAtime, this.ntfsCtime));
         }

         return UnitValue.INSTANCE;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions such as IOException without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
