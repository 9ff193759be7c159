/*
 * Four named modes for drawing an expand indicator.
 */
package unnamed;

public enum ExpandIndicatorMode {
    Visible,
    Clip,
    ExpandIndicator,
    ExpandOrCollapseIndicator
}
