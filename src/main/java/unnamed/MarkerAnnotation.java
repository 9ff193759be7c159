/*
 * Memberless annotation; lacking @Retention, it is not visible through runtime reflection.
 */
package unnamed;

public @interface MarkerAnnotation {}
