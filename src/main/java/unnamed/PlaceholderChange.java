/*
 * Three constants naming transitions between items and placeholders.
 */
package unnamed;

public enum PlaceholderChange {
    ITEM_TO_PLACEHOLDER,
    PLACEHOLDER_TO_ITEM,
    PLACEHOLDER_POSITION_CHANGE
}
