/*
 * Mutable holder for one ItemSearchIndexBinding reference, which is null until assigned.
 */
package unnamed;

public final class StateHolder {
    public ItemSearchIndexBinding state;
}
