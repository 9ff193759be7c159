/*
 * Places child elements at offsets packed into one long, with x in the high 32 bits and y in the
 * low 32 bits. Each method adds the element's own positionOffset before it calls placeAt. Every
 * placement first copies the placer's mirrored flag onto elements that are MirrorAwareElement. The
 * two right-to-left variants flip x against the placer's width when the layout direction is not
 * Ltr.
 */
package unnamed;

public abstract class TextPlacer {
    public boolean mirrored;

    public abstract tj1 getLayoutDirection2();

    public abstract int getWidth();

    public static final void applyPlacementFlag(TextPlacer placer, PlacedElement element) {
        placer.getClass();
        // Elements that are not MirrorAwareElement keep whatever mirroring state they already
        // have.
        if (element instanceof MirrorAwareElement) {
            ((MirrorAwareElement) element).setMirrored(placer.mirrored);
        }
    }

    public static void placeAtIntOffset(TextPlacer placer, PlacedElement element, int i, int i2) {
        placer.getClass();
        applyPlacementFlag(placer, element);
        // Masking y with 0xffffffffL stops a negative y from spreading its sign into the x half;
        // x=3, y=-1 packs to 0x00000003FFFFFFFF.
        element.placeAt(PackedOffsets.add(i2 & 0xffffffffL | (long) i << 32, element.positionOffset), 0.0f, null);
    }

    public static void placeAtPackedOffset(TextPlacer placer, PlacedElement element, long j) {
        placer.getClass();
        applyPlacementFlag(placer, element);
        element.placeAt(PackedOffsets.add(j, element.positionOffset), 0.0f, null);
    }

    public static void placeAtRtlAware(TextPlacer placer, PlacedElement element, int i, int i2) {
        long j = (long) i << 32 | i2 & 0xffffffffL;
        // A width of 0 turns mirroring off even for right-to-left layouts. Otherwise x becomes
        // width - element.width - x: with width 100, element width 20 and x 10 it gives 70, so the
        // element's right edge sits 10 from the right.
        if (placer.getLayoutDirection2() != tj1.Ltr && placer.getWidth() != 0) {
            // Mirror the x offset for right-to-left layouts
            long j2 = (long) (placer.getWidth() - element.width - (int) (j >> 32)) << 32 | (int) (j & 0xffffffffL) & 0xffffffffL;
            applyPlacementFlag(placer, element);
            element.placeAt(PackedOffsets.add(j2, element.positionOffset), 0.0f, null);
            return;
        }
        applyPlacementFlag(placer, element);
        element.placeAt(PackedOffsets.add(j, element.positionOffset), 0.0f, null);
    }

    public static void placeAtRtlAwareWithStyle(TextPlacer placer, PlacedElement element, int i, int i2) {
        int flags = Defaults.DEFAULT_FLAGS;
        PlacementStyles style = PlacementStyles.DEFAULT_STYLE;
        long j = (long) i << 32 | i2 & 0xffffffffL;
        if (placer.getLayoutDirection2() != tj1.Ltr && placer.getWidth() != 0) {
            // Mirror the x offset for right-to-left layouts
            long j2 = (long) (placer.getWidth() - element.width - (int) (j >> 32)) << 32 | (int) (j & 0xffffffffL) & 0xffffffffL;
            applyPlacementFlag(placer, element);
            // The only difference from placeAtRtlAware is that DEFAULT_STYLE goes to placeAt
            // instead of null.
            element.placeAt(PackedOffsets.add(j2, element.positionOffset), 0.0f, style);
            return;
        }
        applyPlacementFlag(placer, element);
        element.placeAt(PackedOffsets.add(j, element.positionOffset), 0.0f, style);
    }

    public static void placeCentered(TextPlacer placer, PlacedElement element, ContinuationCallback continuationCallback) {
        placer.getClass();
        long j = 0;
        applyPlacementFlag(placer, element);
        // Both halves are zero, so the element lands exactly at its own positionOffset, and the
        // callback is passed as placeAt's third argument.
        element.placeAt(PackedOffsets.add(j & 0xffffffffL | j << 32, element.positionOffset), 0.0f, continuationCallback);
    }
}
