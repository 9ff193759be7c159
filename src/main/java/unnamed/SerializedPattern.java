/*
 * Serializable form of a regex pattern and its flags, rebuilt when deserialized.
 */
package unnamed;

import java.io.Serializable;
import java.util.regex.Pattern;

public final class SerializedPattern implements Serializable {
    private static final long serialVersionUID = 0L;
    public final String pattern;
    public final int flags;

    public SerializedPattern(String str, int i) {
        this.pattern = str;
        this.flags = i;
    }

    /**
     * Deserialization swaps this object for a MediaTypeCompanion that wraps the pattern recompiled
     * from the stored text and flags.
     */
    private final Object readResolve() {
        Pattern pattern = Pattern.compile(this.pattern, this.flags);
        Checks.checkExpression(pattern, "compile(...)");
        return new MediaTypeCompanion(pattern);
    }
}
