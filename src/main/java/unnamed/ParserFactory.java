/*
 * Factory whose c always returns a new ParserAdapter and ignores both arguments.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class ParserFactory implements nd4 {

    @NonNull
    @Override
    public final jd4 c(@NonNull final pz source, @NonNull final y32 target) {
        return new ParserAdapter();
    }
}
