/*
 * Plain mutable record of one cache entry: two flags plus its owner, listener, source and value.
 */
package unnamed;

public final class CacheEntryState {
    public boolean active;
    public boolean dirty;
    public g21 owner;
    public LibraryListHolder listener;
    public ContentSource source;
    public Object value;
}
