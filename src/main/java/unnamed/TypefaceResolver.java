/*
 * Looks up a Typeface from a uz0 style and an int, optionally also by j31 family.
 */
package unnamed;

import android.graphics.Typeface;

public interface TypefaceResolver {
    Typeface findTypeface(uz0 fontStyle, int i);

    Typeface findTypefaceWithWeight(j31 fontFamily, uz0 fontStyle, int i);
}
