/*
 * Callback that casts its argument to ResultSource and maps it with the mapper held by source;
 * both mode branches do exactly the same thing.
 */
package unnamed;

public final class ResultMapper extends LambdaBase implements Callback {
    public final int mode;
    public final TransformSource source;

    public ResultMapper(TransformSource source, int mode) {
        super(1);
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                TransformSource source = this.source;
                // An argument that is not a ResultSource throws ClassCastException here.
                return ((ResultSource) obj).map(source.mapper);
            default:
                TransformSource otherSource = this.source;
                return ((ResultSource) obj).map(otherSource.mapper);
        }
    }
}
