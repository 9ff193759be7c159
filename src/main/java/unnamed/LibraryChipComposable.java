/*
 * Draws the text label inside a library chip as a composable lambda body. The label is padded with
 * the theme's padding and drawn with the chip's own label style; when that style is absent, it
 * falls back to the text style provided by the composition.
 */
package unnamed;

/** Label content of a library chip. */
public final class LibraryChipComposable implements h21 {

    public final ThemeHolder themeHolder;
    public final LicenseInfo chipLabel;
    public final DependencyQuad chipStyle;

    public LibraryChipComposable(ThemeHolder themeHolder, LicenseInfo chipLabel, DependencyQuad chipStyle) {
        this.themeHolder = themeHolder;
        this.chipLabel = chipLabel;
        this.chipStyle = chipStyle;
    }

    @Override
    public Object e(Object libraryChip, Object composerArg, Object changedArg) {
        ChipScope chipScope = (ChipScope) libraryChip;
        m40 composer = (m40) composerArg;
        int i = ((Number) changedArg).intValue();

        pe1.u(chipScope, "$this$LibraryChip");

        // Drawing is skipped only when the changed bits under mask 17 equal 16 and the composer
        // allows skipping. For example, a changed value of 16 with x() true skips, while 17 gives
        // 17 & 17 = 17, which is not 16, so it draws.
        boolean shouldRecompose = !((i & 17) == 16 && composer.x());

        if (shouldRecompose) {
            PaddingSpec paddingValues = (PaddingSpec) themeHolder.theme.padding;
            v12 padding = androidx.compose.foundation.layout.a.f(ModifierCompanion.INSTANCE, paddingValues);
            
            d14 effectiveLabelStyle = chipStyle.fourth;

            composer.S(1018863461);
            // A null fourth style component means the chip sets no label style, so the ambient
            // text style is used instead.
            if (effectiveLabelStyle == null) {
                effectiveLabelStyle = (d14) composer.k(TextComposables.textStyleLocal);
            }
            composer.p(false);

            TextComposables.text(
                chipLabel.text,
                padding,
                0L,
                0L,
                null,
                0L,
                new ChipContent(3),
                0L,
                2,
                false,
                1,
                0,
                effectiveLabelStyle,
                composer,
                0,
                3072,
                54780);
        } else {
            composer.N();
        }

        return b74.a;
    }
}
