/*
 * Represents the not-loading paging state, which differs only in whether the end of pagination has
 * been reached; equality, hashing and the text form all depend on that one flag.
 */
package unnamed;

public final class LoadStateNotLoading extends PagingLoadState {
    /**
     * Shared instances for the two flag values; the public constructor still allows new instances,
     * and these compare equal to the shared ones.
     */
    public static final LoadStateNotLoading REACHED_END = new LoadStateNotLoading(true);
    public static final LoadStateNotLoading NOT_REACHED_END = new LoadStateNotLoading(false);

    @Override
    public final boolean equals(Object other) {
        boolean equal = false;
        if(!(other instanceof LoadStateNotLoading)) {
            return equal;
        }

        if(this.endOfPaginationReached == ((LoadStateNotLoading)other).endOfPaginationReached) {
            equal = true;
        }

        return equal;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(super.endOfPaginationReached);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("NotLoading(endOfPaginationReached=");
        builder.append(super.endOfPaginationReached);
        builder.append(")");
        return builder.toString();
    }

    public LoadStateNotLoading(boolean endOfPaginationReached) {
        super(endOfPaginationReached);
    }
}
