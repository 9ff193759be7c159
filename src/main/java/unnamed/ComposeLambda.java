/*
 * Holds three composable content bodies behind one three-argument function, chosen by kind: a
 * padded chip label, scaffold content, and two blocks drawn in a flow row. The third argument is a
 * change-flags integer. Each body checks it against the composer so that an unchanged call can
 * skip its group.
 */
package unnamed;

public final class ComposeLambda implements TripleFunction {
    public final int kind;
    public final Object owner;
    public final Object info;

    public ComposeLambda(ComposableBlock block, Object frame_info, int i) {
        this.kind = i;
        this.owner = block;
        this.info = frame_info;
    }

    /**
     * The third argument is not kept, and this constructor always selects the chip-label body.
     */
    public ComposeLambda(ChipStyle chipStyle, LibraryLabel frame_info, DependencyQuad dependency_quad) {
        this.kind = 0;
        this.owner = chipStyle;
        this.info = frame_info;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        switch (this.kind) {
            case 0: {
                ChipScope library_chip = (ChipScope) first;
                ComposeContext composer = (ComposeContext) second;
                int integer = ((Number) third).intValue();
                CornerShapeBase.checkParameterNotNull(library_chip, "$this$LibraryChip");

                // Skips only when the 1 bit is clear, the 16 bit is set and the composer allows
                // skipping. Flags of 16 give 16 & 17 = 16 and may skip, while flags of 17 give 17
                // and always render.
                if ((integer & 17) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return UnitValue.INSTANCE;
                }

                PaddingSpec padding = (PaddingSpec) ((ChipStyle) owner).spacing.padding;
                Modifier2 modifier = ModifierCompanion.INSTANCE;
                Modifier2 modifier_padded = androidx.compose.foundation.layout.a.f(modifier, padding);
                String tag = ((LibraryLabel) info).text;

                // The style is read between a start and an end of a replace group, and the two
                // calls must stay paired to keep the group balanced.
                composer.startReplaceGroup(54305593);
                TextStyleSpec text_style = (TextStyleSpec) composer.consume(TextComposables.LocalTextStyle);
                composer.endReplaceGroup(false);

                // The label text comes from the LibraryLabel and is drawn with the padded modifier
                // and the text style read above.
                TextComposables.text(tag, modifier_padded, 0L, 0L, null, 0L, new TextAlignValue(3), 0L, 2, false, 1, 0, text_style, composer, 0, 3072, 54780);

                return UnitValue.INSTANCE;
            }
            case 1: {
                ScaffoldScope library_scaffold_layout = (ScaffoldScope) first;
                ComposeContext composer = (ComposeContext) second;
                int integer = ((Number) third).intValue();
                CornerShapeBase.checkParameterNotNull(library_scaffold_layout, "$this$LibraryScaffoldLayout");

                // When the flag bits under mask 6 say nothing about the scope, they are filled
                // from the composer: 4 if it changed, 2 if not. Starting from flags 0 with no
                // change, this gives 2.
                if ((6 & integer) == 0) {
                    integer |= composer.changed(library_scaffold_layout) ? 4 : 2;
                }

                // Skips when the flags under mask 19 equal 18, such as 2 from above plus 16, and
                // the composer is skipping. Otherwise the scope and the info's content are
                // rendered, passing on only the flag bits under mask 14.
                if ((integer & 19) == 18 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return UnitValue.INSTANCE;
                }

                ((ComposableBlock) owner).renderScaffoldContent(library_scaffold_layout, ((LibraryInfo) info).content, composer, integer & 14);

                return UnitValue.INSTANCE;
            }
            default: {
                FlowScope flow_row = (FlowScope) first;
                ComposeContext composer = (ComposeContext) second;
                int integer = ((Number) third).intValue();
                CornerShapeBase.checkParameterNotNull(flow_row, "$this$FlowRow");

                // Same flag fill as kind 1. Here owner and then info, both cast to
                // ComposableBlock, render into the same flow row in that order, each with the
                // masked flags.
                if ((integer & 6) == 0) {
                    integer |= composer.changed(flow_row) ? 4 : 2;
                }

                if ((integer & 19) == 18 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return UnitValue.INSTANCE;
                }

                ((ComposableBlock) owner).renderContent(flow_row, composer, integer & 14);
                ((ComposableBlock) info).renderContent(flow_row, composer, integer & 14);

                return UnitValue.INSTANCE;
            }
        }
    }
}
