/*
 * Two-argument composable content lambda: invoke casts its first argument to the composer,
 * forwards the captured modifier, spacing and constraints to DisplayUtils.content, and returns
 * Unit.
 */
package unnamed;

public final class LayoutContentLambda extends ActionBase implements BinaryFunction {

    public final Modifier2 modifier;

    public final float spacing;
    public final long constraints;

    public LayoutContentLambda(Modifier2 modifier, float spacing, long j, int arity) {
        super(2);
        this.modifier = modifier;

        this.spacing = spacing;
        this.constraints = j;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        ComposerState composer = (ComposerState) p0;
        ((Number) p1).intValue();
        // The change flags are derived from a constant, so every call passes the same flags.
        int flags = DisplayUtils.changedFlags(49);
        DisplayUtils.content(this.modifier, this.spacing, this.constraints, composer, flags);
        return UnitValue.INSTANCE;
    }
}
