/*
 * Shared yd2 spec whose action only calls i() on the target and ignores the context, table and
 * tracker.
 */
package unnamed;

public final class DefaultSpec extends yd2 {
    public static final DefaultSpec DEFAULT = new DefaultSpec(0, 0, 3);

    @Override
    public final void a(hz context, th table, jn3 target, ey2 tracker) {
        target.i();
    }

    public DefaultSpec(int ints, int objects, int kind) {
        super(ints, objects, kind);
    }
}
