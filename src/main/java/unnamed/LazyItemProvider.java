/*
 * A lazy item that also exposes further items by integer index.
 */
package unnamed;

public interface LazyItemProvider extends LazyItem {
    LazyItem getItemAt(int i);
}
