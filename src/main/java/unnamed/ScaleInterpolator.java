/*
 * Float animation spec built from duration, value and velocity functions; convert ignores its
 * converter and wraps this in a VectorizedFloatSpec.
 */
package unnamed;

public interface ScaleInterpolator extends AnimSpec {

    long evalDuration(float start, float end, float initialVelocity);

    float evalFloat(long playTime, float start, float end, float initialVelocity);

    float evalVelocity(long playTime, float start, float end, float initialVelocity);

    @Override
    default VectorizedSpec convert(VectorConverter converter) {
        return new VectorizedFloatSpec(this);
    }

    default float evalAt(float start, float end, float initialVelocity) {
        // Velocity at a play time equal to the full computed duration.
        return evalVelocity(evalDuration(start, end, initialVelocity), start, end, initialVelocity);
    }
}
