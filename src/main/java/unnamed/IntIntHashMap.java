/*
 * Stores int keys and int values in parallel slot-indexed arrays, with one control byte per slot
 * packed eight to a long in metadata. A control byte below 128 marks a full slot and holds the low
 * seven hash bits, 128 marks an empty slot and 254 a deleted one. Byte index mask holds 255 as an
 * end marker, and the bytes after it mirror the first slots so that an eight-byte group can be
 * read at any index without wrapping. indexOf and put hash a key the same way, probe group by
 * group, and compare keys only where the stored seven bits match. When growthLeft runs out, put
 * either rehashes in place or grows through allocate and reinserts every entry.
 */
package unnamed;

/**
 * Open-addressing map from int keys to int values. Each slot has one metadata byte,
 * and lookups scan the metadata eight slots at a time.
 */
public final class IntIntHashMap {
    /**
     * Slot-indexed keys; an entry counts only where its control byte is below 128, so stale keys
     * left in other slots are ignored.
     */
    public int[] keys;
    public int size;
    /**
     * Starts as the shared EMPTY_CONTROL array, which clear compares by identity to avoid writing
     * into it.
     */
    public long[] metadata = ControlGroups.EMPTY_CONTROL;
    /**
     * Number of empty (128) slots put may still fill before it must rehash or grow; filling a
     * deleted slot does not reduce it.
     */
    public int growthLeft;
    /**
     * Serves both as the length of keys and values and as the wrap mask for probe indices;
     * allocate makes it at least 7 whenever it is nonzero.
     */
    public int mask;
    /**
     * The chained assignment points both arrays at IntArrays.EMPTY until the constructor's
     * allocate replaces them.
     */
    public int[] values = keys = IntArrays.EMPTY;

    public IntIntHashMap() {
        // The starting table size comes from capacityToBuckets(6) rather than from the caller.
        int initialSize = ControlGroups.capacityToBuckets(6);
        allocate(initialSize);
    }

    /**
     * Empties the map by resetting control bytes only; keys and values keep their old contents,
     * which are unreachable once every byte is reset.
     */
    public final void clear() {
        this.size = 0;
        long[] jArr = this.metadata;
        if (jArr != ControlGroups.EMPTY_CONTROL) {
            ListUtils.fill(jArr, -9187201950435737472L);
            long[] jArr2 = this.metadata;
            int i = this.mask;
            // Writes 255 into byte index mask by clearing that byte and ORing it in; with mask 15
            // that is word 1, shift (15 & 7) << 3 = 56, the top byte.
            jArr2[i >> 3] = (jArr2[i >> 3] & (~(255L << ((i & 7) << 3)))) | (255L << ((i & 7) << 3));
        }
        // size is already 0 here, so growthLeft returns to the full growth limit.
        this.growthLeft = ControlGroups.growthLimit(this.mask) - this.size;
    }

    /**
     * Returns the first empty or deleted slot on h1's probe path; it needs at least one such slot
     * in the table, otherwise the loop never ends.
     */
    public final int findInsertSlot(int h1) {
        int probeOffset = 0;
        int i = this.mask;
        int index = h1 & i;
        while (true) {
            int shift = (index & 7) << 3;
            // Reads eight control bytes starting at index; for index 13, shift is 40 and word 1
            // shifted right by 40 leaves bytes 13 to 15 in the low three bytes.
            long group = this.metadata[index >> 3] >>> shift;
            long connector = this.metadata[(index >> 3) + 1];
            // Fills the upper bytes from the next word (bytes 16 to 20 in the example); the mask
            // is zero when shift is 0 because Java takes a long shift count mod 64, so connector
            // << 64 would otherwise OR in the whole next word.
            long group2 = ((connector << (64 - shift)) & ((-(long) shift) >> 63)) | group;
            // Flags each byte whose high bit is set and lowest bit is clear, which holds for 128
            // and 254 but not for 255 or for full bytes.
            long empty = group2 & ((~group2) << 7) & 0x8080808080808080L;
            if (empty != 0) {
                // Each byte is 8 bits, so trailing zeros divided by 8 give the byte offset within
                // the group; the & mask wraps the result.
                return (index + (Long.numberOfTrailingZeros(empty) >> 3)) & i;
            }
            probeOffset += 8;
            // Offsets grow by 8, 16, 24 and so on, so group starts advance in triangular steps.
            index = (index + probeOffset) & i;
        }
    }

    /**
     * Returns the slot holding key, or -1 when the key is absent.
     */
    public final int indexOf(int key) {
        int hc = Integer.hashCode(key);
        // put, the in-place rehash and the growth path all mix keys the same way; h1 (the upper 25
        // bits) picks the probe start and h2 (the low 7 bits) is what the control bytes store.
        int hash = hc * (-862048943);
        int hash2 = hash ^ (hash << 16);
        int h1 = hash2 >>> 7;
        int h2 = hash2 & 0x7f;
        int probeOffset = 0;
        int i = this.mask;
        int index = h1 & i;
        while (true) {
            int shift = (index & 7) << 3;
            long group = this.metadata[index >> 3] >>> shift;
            long connector = this.metadata[(index >> 3) + 1];
            long group2 = (connector << (64 - shift)) & ((-(long) shift) >> 63);
            long group3 = group | group2;
            // Multiplying by 72340172838076673 copies h2 into every byte, and the XOR turns each
            // byte equal to h2 into zero.
            long input = (h2 * 72340172838076673L) ^ group3;
            // Uses the zero-byte bit trick to flag matching bytes; it can also flag a byte just
            // above a real zero, which the key comparison filters out.
            for (long bit = (input - 72340172838076673L) & (~input) & 0x8080808080808080L; bit != 0; bit &= bit - 1) {
                int first = Long.numberOfTrailingZeros(bit) >> 3;
                int slot = (index + first) & i;
                if (this.keys[slot] == key) {
                    return slot;
                }
            }
            // Stops at a group holding an empty byte (high bit set, bit 1 clear: true for 128 but
            // not for 254 or 255); a present key would have been placed no later than the first
            // empty slot on its path, while deleted slots do not end the search.
            boolean z = (group3 & ((~group3) << 6) & 0x8080808080808080L) != 0;
            if (z) {
                return -1;
            }
            probeOffset += 8;
            index = (index + probeOffset) & i;
        }
    }

    /**
     * Replaces all three arrays and drops the old entries, so the caller must reinsert them; a
     * capacity of zero or less gives mask 0 and the shared empty control array.
     */
    public final void allocate(int capacity) {
        int n = 0;
        if (capacity > 0) {
            n = Math.max(7, ControlGroups.bucketCountFor(capacity));
        }
        this.mask = n;
        long[] newMetadata;
        if (n == 0) {
            newMetadata = ControlGroups.EMPTY_CONTROL;
        } else {
            // Allocates mask + 1 bytes rounded up to whole words, plus one more word for the
            // mirror: n = 7 gives (22 & ~7) >> 3 = 2 words, and n = 15 gives 3.
            newMetadata = new long[((n + 15) & ~7) >> 3];
            ListUtils.fill(newMetadata, -9187201950435737472L);
        }
        this.metadata = newMetadata;
        // Places the 255 end marker at byte index n.
        newMetadata[n >> 3] = (newMetadata[n >> 3] & (~(255L << ((n & 7) << 3)))) | (255L << ((n & 7) << 3));
        // Subtracts the current size because the growth path of put reinserts the old entries
        // without decrementing growthLeft itself.
        this.growthLeft = ControlGroups.growthLimit(this.mask) - this.size;
        this.keys = new int[n];
        this.values = new int[n];
    }

    /**
     * Inserts or overwrites. The first pass probes as indexOf does; only when a group with an
     * empty byte shows that the key is absent does it choose a slot and, if needed, rehash or grow
     * first.
     */
    public final void put(int key, int value) {
        int hc = Integer.hashCode(key);
        int hash = hc * (-862048943);
        int hash2 = hash ^ (hash << 16);
        int h1 = hash2 >>> 7;
        int h2 = hash2 & 0x7f;
        int probeOffset = 0;
        int i = this.mask;
        int index = h1 & i;
        while (true) {
            int groupShift = (index & 7) << 3;
            long group = this.metadata[index >> 3] >>> groupShift;
            long group2 = this.metadata[(index >> 3) + 1];
            long group3 = ((-(long) groupShift) >> 63) & (group2 << (64 - groupShift));
            long group4 = group | group3;
            long input = (h2 * 72340172838076673L) ^ group4;
            long values = (input - 72340172838076673L) & (~input) & 0x8080808080808080L;
            while (true) {
                long bit = values;
                int slot8;
                if (bit != 0) {
                    int first = Long.numberOfTrailingZeros(bit) >> 3;
                    int slot = (index + first) & i;
                    // A flagged byte whose key differs is a false match or a hash collision, so
                    // the lowest flag is cleared and the next one is tried.
                    if (this.keys[slot] != key) {
                        values = bit & (bit - 1);
                        continue;
                    }
                    // The key already exists, so slot8 is nonnegative and only the value
                    // effectively changes.
                    slot8 = slot;
                } else {
                    boolean z = (group4 & ((~group4) << 6) & 0x8080808080808080L) != 0;
                    if (!z) {
                        probeOffset += 8;
                        index = (index + probeOffset) & i;
                        break;
                    }
                    // The key is absent; take the first empty or deleted slot on its path.
                    int index2 = findInsertSlot(h1);
                    // No growth left and the slot is not a deleted one: clean up deleted slots or grow first
                    if (this.growthLeft == 0 && ((this.metadata[index2 >> 3] >> ((index2 & 7) << 3)) & 255) != 254) {
                        // Rehashes in place when mask exceeds 8 and size * 32 <= mask * 25; with
                        // mask 31 this holds up to size 24 (768 <= 775), while size 25 gives 800
                        // and the table grows instead.
                        if (this.mask > 8 && Long.compareUnsigned(this.size * 32L, this.mask * 25L) <= 0) {
                            long[] localMetadata = this.metadata;
                            int localCapacity = this.mask;
                            int[] oldKeys = this.keys;
                            int[] oldValues = this.values;
                            int originalLength = (localCapacity + 7) >> 3;
                            for (int i2 = 0; i2 < originalLength; i2++) {
                                long danglingBits = localMetadata[i2] & 0x8080808080808080L;
                                // Per byte, a full byte (high bit clear) becomes 0xFF + 0 masked
                                // to 0xFE, and a byte with its high bit set becomes 0x7F + 0x01 =
                                // 0x80; no carry crosses bytes. So every entry is marked as
                                // awaiting placement and every other slot becomes empty.
                                localMetadata[i2] = 0xfefefefefefefefeL & ((~danglingBits) + (danglingBits >>> 7));
                            }
                            int lastIndex = ListUtils.lastIndex(localMetadata);
                            // Puts 255 back in the top byte of the second-to-last word and
                            // refreshes the mirror word from word 0.
                            localMetadata[lastIndex - 1] = (localMetadata[lastIndex - 1] & 0xffffffffffffffL) | 0xff00000000000000L;
                            localMetadata[lastIndex] = localMetadata[0];
                            int i3 = 0;
                            while (i3 != localCapacity) {
                                int groupIndex = i3 >> 3;
                                int shift = (i3 & 7) << 3;
                                long slotValue = (localMetadata[groupIndex] >> shift) & 255;
                                // Only bytes equal to 254, that is entries still awaiting
                                // placement, are handled; everything else is skipped.
                                if (slotValue == 128 || slotValue != 254) {
                                    i3++;
                                    continue;
                                }
                                int h12 = Integer.hashCode(oldKeys[i3]);
                                int hash3 = h12 * (-862048943);
                                int hash22 = hash3 ^ (hash3 << 16);
                                int h1b = hash22 >>> 7;
                                int target = findInsertSlot(h1b);
                                int probeStart = h1b & localCapacity;
                                // If the best slot lies in the same probe group as the entry's
                                // current slot, measured from its probe start, the entry stays and
                                // only its h2 byte is written back.
                                if (((target - probeStart) & localCapacity) / 8 == ((i3 - probeStart) & localCapacity) / 8) {
                                    localMetadata[groupIndex] = ((long) (hash22 & 0x7f) << shift) | (localMetadata[groupIndex] & (~(255L << shift)));
                                    // Keeps the last word in step with word 0 after every
                                    // control-byte change, so that group reads past the end stay
                                    // correct.
                                    localMetadata[localMetadata.length - 1] = (localMetadata[0] & 0xffffffffffffffL) | 0x8000000000000000L;
                                    i3++;
                                    continue;
                                }
                                int targetGroup = target >> 3;
                                long slot3 = localMetadata[targetGroup];
                                int targetShift = (target & 7) << 3;
                                boolean emptyInTarget = ((slot3 >> targetShift) & 255) == 128;
                                // The target is empty, so the entry moves there and its old slot
                                // becomes empty.
                                if (emptyInTarget) {
                                    localMetadata[targetGroup] = ((~(255L << targetShift)) & slot3) | ((long) (hash22 & 0x7f) << targetShift);
                                    localMetadata[groupIndex] = (localMetadata[groupIndex] & (~(255L << shift))) | (128L << shift);
                                    oldKeys[target] = oldKeys[i3];
                                    oldKeys[i3] = 0;
                                    oldValues[target] = oldValues[i3];
                                    oldValues[i3] = 0;
                                } else {
                                    localMetadata[targetGroup] = ((long) (hash22 & 0x7f) << targetShift) | ((~(255L << targetShift)) & slot3);
                                    int targetKey = oldKeys[target];
                                    oldKeys[target] = oldKeys[i3];
                                    oldKeys[i3] = targetKey;
                                    int targetValue = oldValues[target];
                                    oldValues[target] = oldValues[i3];
                                    oldValues[i3] = targetValue;
                                    i3--;
                                }
                                localMetadata[localMetadata.length - 1] = (localMetadata[0] & 0xffffffffffffffL) | 0x8000000000000000L;
                                i3++;
                            }
                            // Deleted slots were turned back into empty ones, so the growth budget
                            // is recomputed from size.
                            this.growthLeft = ControlGroups.growthLimit(this.mask) - this.size;
                        } else {
                            int newCapacity = ControlGroups.nextCapacity(this.mask);
                            long[] oldMetadata = this.metadata;
                            int[] oldKeys2 = this.keys;
                            int[] oldValues2 = this.values;
                            int oldCapacity = this.mask;
                            // allocate swaps in the new arrays, so the findInsertSlot calls below
                            // probe the new table while the loop reads the saved old arrays.
                            allocate(newCapacity);
                            long[] newMetadata = this.metadata;
                            int[] newKeys = this.keys;
                            int[] newValues = this.values;
                            int newCapacity2 = this.mask;
                            for (int i4 = 0; i4 < oldCapacity; i4++) {
                                long slotValue2 = (oldMetadata[i4 >> 3] >> ((i4 & 7) << 3)) & 255;
                                if (slotValue2 < 128) {
                                    int key2 = oldKeys2[i4];
                                    int h13 = Integer.hashCode(key2);
                                    int hash4 = h13 * (-862048943);
                                    int hash23 = hash4 ^ (hash4 << 16);
                                    int targetSlot = findInsertSlot(hash23 >>> 7);
                                    int targetGroup = targetSlot >> 3;
                                    int targetShift4 = (targetSlot & 7) << 3;
                                    // Writes the updated word both to its own index and to the
                                    // word that holds the mirrored copy of the slot.
                                    newMetadata[(((targetSlot - 7) & newCapacity2) + (newCapacity2 & 7)) >> 3] = newMetadata[targetGroup] =
                                            (newMetadata[targetGroup] & (~(255L << targetShift4))) | ((long) (hash23 & 0x7f) << targetShift4);
                                    newKeys[targetSlot] = key2;
                                    newValues[targetSlot] = oldValues2[i4];
                                }
                            }
                        }
                        // The slot chosen before rehashing or growing no longer applies, so it is
                        // looked up again.
                        index2 = findInsertSlot(h1);
                    }
                    this.size++;
                    int i5 = this.growthLeft;
                    long[] current = this.metadata;
                    long slot7 = current[index2 >> 3];
                    int i6 = (index2 & 7) << 3;
                    // growthLeft drops only if the chosen byte was empty (128); reusing a deleted
                    // slot leaves it unchanged.
                    this.growthLeft = i5 - ((((slot7 >> i6) & 255) == 128) ? 1 : 0);
                    int capacity = this.mask;
                    // Writes the same word to the mirror position as well; with capacity 15, slot
                    // 2 maps to ((2 - 7) & 15) + 7 = 18 (word 2), while slot 10 maps to 10, its
                    // own word.
                    current[(((index2 - 7) & capacity) + (capacity & 7)) >> 3] = current[index2 >> 3] =
                            (slot7 & (~(255L << i6))) | ((long) h2 << i6);
                    // A negative slot8 marks a fresh insertion; it is flipped back below so both
                    // paths share the final store.
                    slot8 = ~index2;
                }
                if (slot8 < 0) {
                    slot8 ^= -1;
                }
                this.keys[slot8] = key;
                this.values[slot8] = value;
                return;
            }
        }
    }

    @Override
    public final boolean equals(Object other) {
        // Maps are equal when their sizes match and every entry here is found in the other map
        // with the same value; with equal sizes this one-way check is enough.
        if (other == this) {
            return true;
        }
        if (!(other instanceof IntIntHashMap)) {
            return false;
        }
        IntIntHashMap intIntHashMap = (IntIntHashMap) other;
        if (intIntHashMap.size != this.size) {
            return false;
        }
        int[] ik = this.keys;
        int[] iv = this.values;
        long[] m = this.metadata;
        // The final word holds only mirrored bytes and is left out of the scan.
        int lastIndex = m.length - 2;
        if (lastIndex >= 0) {
            int y = 0;
            while (true) {
                long value = m[y];
                // Sets bit 7 of each byte that is empty or deleted; a word matching the fill
                // pattern in every byte holds no entries and is skipped.
                long maskedBits = (((~value) << 7) & value) & 0x8080808080808080L;
                if (maskedBits != -9187201950435737472L) {
                    // Gives 8 for words before lastIndex and 7 for the last one; at y ==
                    // lastIndex, ~0 >>> 31 = 1, which leaves out the end-marker byte.
                    int slotRange = 8 - (~(y - lastIndex) >>> 31);
                    for (int i = 0; i < slotRange; i++) {
                        if ((255 & value) < 128) {
                            int slot = (y << 3) + i;
                            int index = intIntHashMap.indexOf(ik[slot]);
                            // A missing key (negative index) or a differing value makes the maps
                            // unequal.
                            if (index < 0 || iv[slot] != intIntHashMap.values[index]) {
                                return false;
                            }
                        }
                        value >>= 8;
                    }
                    // Only the last scanned word has a range other than 8, so finishing it ends
                    // the comparison.
                    if (slotRange != 8) {
                        return true;
                    }
                }
                if (y == lastIndex) {
                    break;
                }
                y++;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int[] ik = this.keys;
        int[] iv = this.values;
        long[] m = this.metadata;
        int hash = 0;
        int lastIndex = m.length - 2;
        if (lastIndex >= 0) {
            int y = 0;
            while (true) {
                long value = m[y];
                long maskedBits = (((~value) << 7) & value) & 0x8080808080808080L;
                if (maskedBits != -9187201950435737472L) {
                    int slotRange = 8 - (~(y - lastIndex) >>> 31);
                    for (int i = 0; i < slotRange; i++) {
                        if ((255 & value) < 128) {
                            int key = ik[(y << 3) + i];
                            int j = y << 3;
                            int i2 = i;
                            hash += Integer.hashCode(iv[i2 + j]) ^ Integer.hashCode(key);
                        }
                        value >>= 8;
                    }
                    if (slotRange != 8) {
                        break;
                    }
                }
                if (y == lastIndex) {
                    break;
                }
                y++;
            }
        }
        return hash;
    }

    @Override
    public final String toString() {
        // Produces {k=v, k=v}, in slot order rather than insertion order.
        if (this.size == 0) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder("{");
        int[] ik = this.keys;
        int[] iv = this.values;
        long[] m = this.metadata;
        int lastIndex = m.length - 2;
        if (lastIndex >= 0) {
            int y = 0;
            int l = 0;
            while (true) {
                long value = m[y];
                long maskedBits = (((~value) << 7) & value) & 0x8080808080808080L;
                if (maskedBits != -9187201950435737472L) {
                    int slotRange = 8 - (~(y - lastIndex) >>> 31);
                    for (int i = 0; i < slotRange; i++) {
                        if ((255 & value) < 128) {
                            int key = ik[(y << 3) + i];
                            int value2 = iv[(y << 3) + i];
                            sb.append(key);
                            sb.append("=");
                            sb.append(value2);
                            l++;
                            // The counter l suppresses the separator after the size-th entry.
                            if (l < this.size) {
                                sb.append(", ");
                            }
                        }
                        value >>= 8;
                    }
                    if (slotRange != 8) {
                        break;
                    }
                }
                if (y == lastIndex) {
                    break;
                }
                y++;
            }
        }
        sb.append('}');
        String sb7 = sb.toString();
        RuntimeSupport.checkResult(sb7, "toString(...)");
        return sb7;
    }
}
