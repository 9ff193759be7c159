/*
 * Immutable record of a name, an int code, and start and end ints; the three-argument constructor
 * stores -1 as end.
 */
package unnamed;

public final class SizedResource {
    public final String name;
    public final int code;
    public final int start;
    public final int end;

    public SizedResource(String name, int code, int start) {
        super();
        this.name = name;
        this.code = code;
        this.start = start;
        this.end = -1;
    }

    public SizedResource(String name, int code, int start, int end) {
        super();
        this.name = name;
        this.code = code;
        this.start = start;
        this.end = end;
    }
}
