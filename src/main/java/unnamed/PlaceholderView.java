/*
 * Operations for a lifecycle-aware image view target: model, placeholder, error and fallback
 * drawables, and ready callbacks.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface PlaceholderView extends LifecycleCallbacks {
    void addReadyCallback(ReadyCallback callback);

    TargetHandle getTarget();

    void setErrorImage(Drawable drawable);

    void setFallbackImage(Drawable drawable);

    void setModel(Object model);

    void setPlaceholder(Drawable drawable);

    void setTarget(TargetHandle target);

    void removeReadyCallback(ReadyCallback callback);
}
