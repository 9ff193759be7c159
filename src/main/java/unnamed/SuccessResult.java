/*
 * Success outcome carrying a data payload, which is passed to RuntimeChecks.checkNotNull before it
 * is stored.
 */
package unnamed;

public final class SuccessResult extends ConnectionSuccess {
    public final Object data;

    public SuccessResult(Object data) {
        super();
        RuntimeChecks.checkNotNull(data, "data");
        this.data = data;
    }
}
