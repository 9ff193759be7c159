/*
 * Handles a list field of a message at a raw offset, read through b84.c.i and stored through
 * b84.p: a sets the list's g to false, b merges in another message's list, and c returns the
 * field's list.
 */
package unnamed;

import java.util.List;

public final class ListFieldAccessor extends cq1 {
    @Override
    public final void a(long offset, Object message) {
        ((n0) (ge1) b84.c.i(offset, message)).g = false;
    }

    @Override
    public final void b(long offset, Object message, Object other) {
        z74 memory = b84.c;
        ge1 list = (ge1) memory.i(offset, message);
        List otherList = (ge1) memory.i(offset, other);
        int size = list.size();
        int otherSize = otherList.size();
        if (size > 0 && otherSize > 0) {
            if (!((n0) list).g) {
                list = list.f(size + otherSize);
            }
            list.addAll(otherList);
        }
        // If this list is empty, the other message's list object is stored instead; sizes 0 and 3
        // store the other list, while sizes 2 and 3 store the merged one.
        if (size > 0) {
            otherList = list;
        }
        b84.p(offset, message, otherList);
    }

    @Override
    public final List c(long offset, Object message) {
        ge1 list = (ge1) b84.c.i(offset, message);
        if (!((n0) list).g) {
            int size = list.size();
            // The capacity passed to f is 10 for an empty list and double the size otherwise, so 4
            // elements ask for 8.
            list = list.f(size == 0 ? 10 : size * 2);
            b84.p(offset, message, list);
        }
        return list;
    }
}
