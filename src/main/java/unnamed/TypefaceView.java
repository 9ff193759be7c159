/*
 * Subclass of LibraryFactory that adds no members.
 */
package unnamed;

public final class TypefaceView extends LibraryFactory {
}
