/*
 * Adapts a MeasureContext to ScreenDensity by forwarding getDensity and getFontScale to the
 * wrapped delegate on every call.
 */
package unnamed;

public final class DensityDelegate implements ScreenDensity {
    public final MeasureContext delegate;

    public DensityDelegate(MeasureContext delegate) {
        this.delegate = delegate;
    }

    @Override
    public float getDensity() {
        return this.delegate.getDensity();
    }

    @Override
    public float getFontScale() {
        return this.delegate.getFontScale();
    }
}
