/*
 * One-argument callback whose branch is fixed by mode. Mode 0 handles a u40 event by walking an
 * n42 hash table and reporting each entry whose stored int differs from index, through eq2 helpers
 * and owner.g, before passing its slot to table.f. Any other mode shifts an ll2 placement along
 * one axis by minus the smaller of index and a non-negative width.
 */
package unnamed;

public final class DualModeInvoker extends gj1 implements e21 {
    public final int mode;
    public final Object owner;
    public final int index;
    public final Object state;

    public DualModeInvoker(int index, int mode, Object owner, Object state) {
        super(1);
        this.mode = mode;
        this.owner = owner;
        this.index = index;
        this.state = state;
    }

    @Override
    public final Object j(Object o) {
        switch (mode) {
            case 0:
                {
                    q40 event = (q40) o;
                    n42 table = (n42) this.state;
                    yv2 owner = (yv2) this.owner;
                    int ownerIndex = owner.e;
                    int index = this.index;
                    // The scan runs only when owner.e equals this index, pe1.m accepts the table
                    // with owner.f, and the event is a u40; in every other case nothing changes.
                    if (ownerIndex == index && pe1.m(table, owner.f) && event instanceof u40) {
                        long[] control = table.a;
                        // Control words are read as groups of eight one-byte slots; last is two
                        // below the array length, so the final word is never scanned.
                        int last = control.length - 2;
                        if (last >= 0) {
                            int groupIndex = 0;
                            while (true) {
                                long group = control[groupIndex];
                                // The mask test skips a whole group at once when every one of its
                                // bytes has the top bit set and the next bit clear.
                                if ((~group << 7 & group & 0x8080808080808080L) != -9187201950435737472L) {
                                    // Evaluates to 8 for groups before last and to 7 for the last
                                    // group: with groupIndex 2 and last 3, ~(-1) is 0, giving 8;
                                    // with both at 3, ~0 is -1, whose sign bit gives 1, leaving 7.
                                    int slots = 8 - (~(groupIndex - last) >>> 31);
                                    for (int slot = 0; slot < slots; slot++) {
                                        // A low byte under 128 marks an occupied slot; its key is
                                        // in table.b and its int is in table.c, both at
                                        // groupIndex*8+slot.
                                        if ((0xffL & group) < 128L) {
                                            int entry = (groupIndex << 3) + slot;
                                            Object key = table.b[entry];
                                            int changed;
                                            if (table.c[entry] != index) {
                                                changed = 1;
                                            } else {
                                                changed = 0;
                                            }
                                            if (changed != 0) {
                                                u40 holder = (u40) event;
                                                eq2.a0(holder.m, key, owner);
                                                if (key instanceof ih0) {
                                                    ih0 handle = (ih0) key;
                                                    if (!holder.m.c(handle)) {
                                                        eq2.b0(holder.p, handle);
                                                    }
                                                    x42 listener = owner.g;
                                                    if (listener != null) {
                                                        listener.j(key);
                                                    }
                                                }
                                            }
                                            if (changed != 0) {
                                                // table.f receives the slot only after its key has
                                                // been read and reported.
                                                table.f(entry);
                                            }
                                        }
                                        group >>= 8;
                                    }
                                    if (slots != 8) {
                                        break;
                                    }
                                }
                                if (groupIndex == last) {
                                    break;
                                }
                                groupIndex++;
                            }
                        }
                    }
                    return b74.a;
                }
            default:
                {
                    ll2 placer = (ll2) o;
                    k83 owner = (k83) this.owner;
                    int width = owner.u.f();
                    // Negative widths count as 0, so with width 10 and index 30 the shift is -10,
                    // and with width 50 it is -30; owner.v then decides which of the two
                    // coordinates carries it.
                    if (width < 0) {
                        width = 0;
                    }
                    int index = this.index;
                    int shift = -(width > index ? index : width);
                    boolean flag = owner.v;
                    int first = flag ? 0 : shift;
                    int second = !flag ? 0 : shift;
                    ml2 state = (ml2) this.state;
                    // placer.a is set to true just for the ll2.g call and reset to false right
                    // after it.
                    placer.a = true;
                    ll2.g(placer, state, first, second);
                    placer.a = false;
                    return b74.a;
                }
        }
    }
}
