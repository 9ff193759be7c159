/*
 * Lazily builds one of four activity-bound objects, chosen by the kind fixed at construction: a
 * SavedStateFactory, a fully-drawn report, a DrawnReporter or a BackDispatcher. Kind 2 nests a
 * kind-1 factory as the reporter's callback, so running that callback reports the activity fully
 * drawn.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;

public final class ActivityLazyFactory extends ArityLambda implements ValueSupplier {
    public final int kind;

    public final ComponentActivity activity;

    public ActivityLazyFactory(ComponentActivity componentActivity, int i) {
        super(0);
        this.kind = i;
        this.activity = componentActivity;
    }

    @Override
    public final Object compute() {
        int i = this.kind;
        ComponentActivity componentActivity = this.activity;
        switch (i) {
            case 0:
                // Extras are read only when an intent exists; with no intent the factory gets null
                // extras.
                return new SavedStateFactory(componentActivity.getApplication(), componentActivity, componentActivity.getIntent() != null ? componentActivity.getIntent().getExtras() : null);
            case 1:
                componentActivity.reportFullyDrawn();
                return UnitValue.INSTANCE;
            case 2:
                return new DrawnReporter(componentActivity.l, new ActivityLazyFactory(componentActivity, 1));
            // Any kind other than 0, 1 or 2 lands here. Below API 33 the dispatcher is returned
            // with no observer registered.
            default: {
                BackDispatcher dispatcher = new BackDispatcher(new ActivityCallback(componentActivity, 1));
                // From API 33 the dispatcher is registered on the main thread
                if (Build.VERSION.SDK_INT >= 33) {
                    if (!CornerShapeBase.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                        // Off the main thread the registration is posted to the main looper, so it
                        // runs later and the dispatcher is returned before it is registered.
                        new Handler(Looper.getMainLooper()).post(new KindedRunnable(3, componentActivity, dispatcher));
                    } else {
                        int ignored = ComponentActivity.z;
                        componentActivity.g.a(new BackInvokerObserver(dispatcher, componentActivity));
                    }
                }
                return dispatcher;
            }
        }
    }
}
