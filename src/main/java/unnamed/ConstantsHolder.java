/*
 * Holds one shared static hr3 value built from zp3.o.
 */
package unnamed;

import androidx.annotation.NonNull;

abstract public class ConstantsHolder {
    @NonNull
    static public final hr3 defaultValue = new hr3(zp3.o);
}
