/*
 * Declares an annotation with no members, so it can only act as a marker.
 */
package unnamed;

public @interface KeepMarker {
}
