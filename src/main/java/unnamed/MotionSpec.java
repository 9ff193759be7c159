/*
 * Builds an animation spec from an animator resource. The resource is inflated; a set is flattened
 * to its direct children, and a single animator is wrapped in a one-element list. Each animator
 * must be an ObjectAnimator; its property values and a timing record are both stored under its
 * property name. Equality and hash code consider only the timings, so specs with equal timings but
 * different values compare equal.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;

/** Animation timings and property values, keyed by property name. */
public final class MotionSpec {

  private static final String TAG = "MotionSpec";

  public final MessageDataMap timings = new MessageDataMap(0);
  public final MessageDataMap propertyValues = new MessageDataMap(0);

  public static MotionSpec loadFromResource(Context context, int resourceId) {
    try {
      Animator animator = AnimatorInflater.loadAnimator(context, resourceId);
      if (animator instanceof AnimatorSet) {
        // Only the direct children are taken, so a nested set among them fails the ObjectAnimator
        // check below.
        ArrayList<Animator> animators = ((AnimatorSet) animator).getChildAnimations();
        return fromAnimators(animators);
      } else if (animator != null) {
        ArrayList<Animator> animators = new ArrayList<>();
        animators.add(animator);
        return fromAnimators(animators);
      } else {
        return null;
      }
    } catch (Exception e) {
      Log.w(TAG, "Can't load animation resource ID #0x" + Integer.toHexString(resourceId), e);
      return null;
    }
  }

  public static MotionSpec fromAnimators(ArrayList<Animator> animators) {
    MotionSpec motionSpec = new MotionSpec();
    for (int i = 0, count = animators.size(); i < count; i++) {
      Animator animator = animators.get(i);
      if (!(animator instanceof ObjectAnimator)) {
        throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
      }
      ObjectAnimator objectAnimator = (ObjectAnimator) animator;
      String propertyName = objectAnimator.getPropertyName();
      PropertyValuesHolder[] values = objectAnimator.getValues();
      motionSpec.propertyValues.put(propertyName, values);
      String timingName = objectAnimator.getPropertyName();
      long startDelay = objectAnimator.getStartDelay();
      long duration = objectAnimator.getDuration();
      TimeInterpolator interpolator = objectAnimator.getInterpolator();
      // Framework interpolators are replaced with the shared instances in MotionInterpolators, and
      // a missing interpolator defaults to accelerate-decelerate; any other interpolator is kept
      // unchanged.
      if (interpolator instanceof AccelerateDecelerateInterpolator || interpolator == null) {
        interpolator = MotionInterpolators.accelerateDecelerate;
      } else if (interpolator instanceof AccelerateInterpolator) {
        interpolator = MotionInterpolators.accelerate;
      } else if (interpolator instanceof DecelerateInterpolator) {
        interpolator = MotionInterpolators.decelerate;
      }
      MotionTiming timing = new MotionTiming();
      // These defaults of 0 and 1 are overwritten just below by the animator's own repeat count
      // and repeat mode.
      timing.repeatCount = 0;
      timing.repeatMode = 1;
      timing.startDelay = startDelay;
      timing.duration = duration;
      timing.interpolator = interpolator;
      timing.repeatCount = objectAnimator.getRepeatCount();
      timing.repeatMode = objectAnimator.getRepeatMode();
      motionSpec.timings.put(timingName, timing);
    }
    return motionSpec;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof MotionSpec)) {
      return false;
    }

    MotionSpec motionSpec = (MotionSpec) o;

    // Only timings are compared, which keeps equals consistent with hashCode.
    return timings.equals(motionSpec.timings);
  }

  @Override
  public int hashCode() {
    return timings.hashCode();
  }

  @Override
  public String toString() {
    return "\n" + MotionSpec.class.getName() + "{"
        + Integer.toHexString(System.identityHashCode(this))
        + " timings: " + timings
        + "}\n";
  }
}
