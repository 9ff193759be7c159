/*
 * Answers the two overridden queries from a wrapped source object, with sourceType choosing how
 * source is cast: 0 treats it as a wv1, and any other value treats it as an AndroidComposeView.
 */
package unnamed;

import androidx.compose.ui.platform.AndroidComposeView;

public final class ComposeViewInfo extends ll2 {
    public final int sourceType;
    public final Object source;

    public ComposeViewInfo(int sourceType, Object source) {
        super();
        this.sourceType = sourceType;
        this.source = source;
    }

    @Override
    public final tj1 b() {
        switch (sourceType) {
            case 0:
                return ((wv1) source).getLayoutDirection();
            default:
                // Any non-zero sourceType ends up here, so pairing one with a wv1 source fails
                // with ClassCastException.
                return ((AndroidComposeView) source).getLayoutDirection_2();
        }
    }

    @Override
    public final int c() {
        switch (sourceType) {
            case 0:
                return ((wv1) source).R();
            default:
                return ((AndroidComposeView) source).getRoot().K.p.g;
        }
    }
}
