/*
 * Exposes FontStyle.PRIMARY and FontStyle.SECONDARY as two static constants.
 */
package unnamed;

public abstract class StyleDefaults {
    public static final FontStyle primaryStyle = FontStyle.PRIMARY;
    public static final FontStyle secondaryStyle = FontStyle.SECONDARY;
}
