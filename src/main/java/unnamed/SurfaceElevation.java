/*
 * Composable helpers for surfaces: elevatedSurface resolves defaults, reads the elevation provided
 * through elevationLocal and re-provides content color and elevation to a child lambda; withBorder
 * chains an optional border layer, background and clip; surfaceColorAtElevation tints the scheme's
 * p color by elevation. elevationLocal starts from ElevationDefaults.j.
 */
package unnamed;

public abstract class SurfaceElevation
{
    public static final void elevatedSurface(Modifier2 modifier, Shape shape, long containerColor, long contentColor, Interaction interaction, Composer composer2, int changed, int defaultsResourceId) {
        // Bit 2 of the defaults mask selects the default shape, bit 8 the default content color
        Shape resolvedShape = (defaultsResourceId & 2) != 0 ? ShapeDefaults.e : shape;

        long resolvedContentColor = (defaultsResourceId & 8) != 0 ? SurfaceTokens.a(containerColor, composer2) : contentColor;

        ProvidedValue[] providedValueArr = new ProvidedValue[2];
        ProvidableCompositionLocal elevationLocal = SurfaceElevation.elevationLocal;
        // Inherited elevation; this surface adds no tonal elevation of its own
        float elevation = ((Dp) composer2.k(elevationLocal)).g + 0;

        // Both values are provided to the child lambda, so nested surfaces read this elevation
        // from elevationLocal.
        providedValueArr[0] = ColorLocal.a.a(new Color(resolvedContentColor));
        providedValueArr[1] = elevationLocal.a(new Dp(elevation));
        ErrorMessageResolver.c(providedValueArr, ComposableLambdas.K(-70914509, new SurfaceKt2(modifier, resolvedShape, containerColor, elevation, 0, interaction), composer2), composer2, 56);
    }

    public static final Modifier2 withBorder(Modifier2 modifier, Shape shape, long borderColor, float borderWidth)
    {
        Modifier2 modifier1 = ModifierCompanion.a;
        // A width of zero or below adds no border layer; the background and clip still apply.
        if (borderWidth > 0)
        {
            modifier1 = androidx.compose.ui.graphics.a.b(modifier1, borderWidth, shape, false, 0x1e7df);
        }

        return ShapeDefaults.q(androidx.compose.foundation.a.a(modifier.d(modifier1).d(ModifierCompanion.a), borderColor, shape), shape);
    }

    public static final long surfaceColorAtElevation(long color, float elevation, Composer composer)
    {
        ColorScheme colorScheme = (ColorScheme) composer.k(SurfaceTokens.a);
        boolean tonalElevationEnabled = ((Boolean) composer.k(SurfaceTokens.b)).booleanValue();
        // Tinting applies only when Color.c holds for color and the scheme's p and the flag from
        // SurfaceTokens.b is true; otherwise color is returned as is.
        if (Color.c(color, colorScheme.p)
                && tonalElevationEnabled)
        {
            if (Dp.a(elevation, 0))
            {
                return colorScheme.p;
            }
            else
            {
                // Passes (4.5·ln(elevation+1)+2)/100 to Color.b with the scheme's t: elevation 1
                // gives about 0.051, elevation 3 about 0.082.
                return ColorUtils.t(Color.b((((4.5f * (float) Math.log(elevation + 1)) + 2)) / 100.0f, colorScheme.t), colorScheme.p);
            }
        }
        else return color;
    }

    public static final ProvidableCompositionLocal elevationLocal;

    static {
        ElevationDefaults elevationDefaults = ElevationDefaults.j;
        elevationLocal = new ProvidableCompositionLocal(elevationDefaults);
    }

}
