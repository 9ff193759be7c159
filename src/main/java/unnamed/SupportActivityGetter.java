/*
 * Zero-argument getter bound to one SupportActivity: every b() call invokes n() for kind 0, g()
 * for kind 1 and f() for any other kind, and returns that result unchanged.
 */
package unnamed;

import com.velveza.aidownload.setting.help.SupportActivity;

public final class SupportActivityGetter extends gj1 implements b21 {
    public final int kind;
    public final SupportActivity activity;

    public SupportActivityGetter(SupportActivity activity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object b() {
        switch (kind) {
            case 0:
                return activity.n();
            case 1:
                return activity.g();
            default:
                return activity.f();
        }
    }
}
