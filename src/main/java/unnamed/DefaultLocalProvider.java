/*
 * Supplies default values through thirty shared provider instances, PROVIDER_0 through
 * PROVIDER_29, each built with a kind equal to its number. provide() switches on that kind. Some
 * kinds return null or a fixed Boolean, two return shared constants, and others build a fresh
 * object on every call. Kinds 4 to 8 never return a value and report an error instead. The first
 * constructor argument is only passed up to ActionBase.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.PathMeasure;

import java.util.LinkedHashMap;

import kotlin.KotlinNothingValueException;

public final class DefaultLocalProvider extends ActionBase implements ValueSupplier {
    public static final DefaultLocalProvider PROVIDER_0;
    public static final DefaultLocalProvider PROVIDER_1;
    public static final DefaultLocalProvider PROVIDER_2;
    public static final DefaultLocalProvider PROVIDER_3;
    public static final DefaultLocalProvider PROVIDER_4;
    public static final DefaultLocalProvider PROVIDER_5;
    public static final DefaultLocalProvider PROVIDER_6;
    public static final DefaultLocalProvider PROVIDER_7;
    public static final DefaultLocalProvider PROVIDER_8;
    public static final DefaultLocalProvider PROVIDER_9;
    public static final DefaultLocalProvider PROVIDER_10;
    public static final DefaultLocalProvider PROVIDER_11;
    public static final DefaultLocalProvider PROVIDER_12;
    public static final DefaultLocalProvider PROVIDER_13;
    public static final DefaultLocalProvider PROVIDER_14;
    public static final DefaultLocalProvider PROVIDER_15;
    public static final DefaultLocalProvider PROVIDER_16;
    public static final DefaultLocalProvider PROVIDER_17;
    public static final DefaultLocalProvider PROVIDER_18;
    public static final DefaultLocalProvider PROVIDER_19;
    public static final DefaultLocalProvider PROVIDER_20;
    public static final DefaultLocalProvider PROVIDER_21;
    public static final DefaultLocalProvider PROVIDER_22;
    public static final DefaultLocalProvider PROVIDER_23;
    public static final DefaultLocalProvider PROVIDER_24;
    public static final DefaultLocalProvider PROVIDER_25;
    public static final DefaultLocalProvider PROVIDER_26;
    public static final DefaultLocalProvider PROVIDER_27;
    public static final DefaultLocalProvider PROVIDER_28;
    public static final DefaultLocalProvider PROVIDER_29;
    /**
     * Selects the branch of provide(). The static instances use 0 to 29, and any value outside 0
     * to 28, including 29, reaches the default branch.
     */
    public final int kind;

    static {
        // Every shared instance passes 0 to ActionBase, so the instances differ only in kind.
        PROVIDER_0 = new DefaultLocalProvider(0, 0);
        PROVIDER_1 = new DefaultLocalProvider(0, 1);
        PROVIDER_2 = new DefaultLocalProvider(0, 2);
        PROVIDER_3 = new DefaultLocalProvider(0, 3);
        PROVIDER_4 = new DefaultLocalProvider(0, 4);
        PROVIDER_5 = new DefaultLocalProvider(0, 5);
        PROVIDER_6 = new DefaultLocalProvider(0, 6);
        PROVIDER_7 = new DefaultLocalProvider(0, 7);
        PROVIDER_8 = new DefaultLocalProvider(0, 8);
        PROVIDER_9 = new DefaultLocalProvider(0, 9);
        PROVIDER_10 = new DefaultLocalProvider(0, 10);
        PROVIDER_11 = new DefaultLocalProvider(0, 11);
        PROVIDER_12 = new DefaultLocalProvider(0, 12);
        PROVIDER_13 = new DefaultLocalProvider(0, 13);
        PROVIDER_14 = new DefaultLocalProvider(0, 14);
        PROVIDER_15 = new DefaultLocalProvider(0, 15);
        PROVIDER_16 = new DefaultLocalProvider(0, 16);
        PROVIDER_17 = new DefaultLocalProvider(0, 17);
        PROVIDER_18 = new DefaultLocalProvider(0, 18);
        PROVIDER_19 = new DefaultLocalProvider(0, 19);
        PROVIDER_20 = new DefaultLocalProvider(0, 20);
        PROVIDER_21 = new DefaultLocalProvider(0, 21);
        PROVIDER_22 = new DefaultLocalProvider(0, 22);
        PROVIDER_23 = new DefaultLocalProvider(0, 23);
        PROVIDER_24 = new DefaultLocalProvider(0, 24);
        PROVIDER_25 = new DefaultLocalProvider(0, 25);
        PROVIDER_26 = new DefaultLocalProvider(0, 26);
        PROVIDER_27 = new DefaultLocalProvider(0, 27);
        PROVIDER_28 = new DefaultLocalProvider(0, 28);
        PROVIDER_29 = new DefaultLocalProvider(0, 29);
    }

    public DefaultLocalProvider(int i2, int i3) {
        super(i2);
        this.kind = i3;
    }

    @Override // unnamed.ValueSupplier
    public final Object provide() {
        // Kinds returning null are 0, 2, 3, 12, 18, 21, 26 and 27; Boolean.FALSE comes from 1, 10,
        // 16 and 23, and Boolean.TRUE from 13.
        switch (kind) {
            case 0:
                return null;
            case 1:
                return Boolean.FALSE;
            case 2:
            case 3:
                return null;
            case 4:
                // Kinds 4 to 7 pass the name of the local that has no value to missingLocal; the
                // throw null after each means these kinds never hand back a result.
                LocalDefaults.missingLocal("LocalTextToolbar");
                throw null;
            case 5:
                LocalDefaults.missingLocal("LocalUriHandler");
                throw null;
            case 6:
                LocalDefaults.missingLocal("LocalViewConfiguration");
                throw null;
            case 7:
                LocalDefaults.missingLocal("LocalWindowInfo");
                throw null;
            case 8:
                // Kind 8 fails the same way with a fixed message, followed by
                // KotlinNothingValueException.
                ComposeErrors.illegalState("Unexpected call to default provider");
                throw new KotlinNothingValueException();
            case 9: {
                // Each call wraps ColorValue.DEFAULT in a new ColorValue.
                long value = ColorValue.DEFAULT;
                return new ColorValue(value);
            }
            case 10:
                return Boolean.FALSE;
            case 11:
                // Kinds 11 and 24 return shared constants, so every caller of those kinds gets the
                // same object.
                return DefaultMarker.INSTANCE;
            case 12:
                return null;
            case 13:
                return Boolean.TRUE;
            case 14:
                // Kinds 14, 15, 17, 22 and 28 build a new object per call, so no two calls return
                // the same instance.
                return new DpValue(48);
            case 15:
                return new ModeValue(3);
            case 16:
                return Boolean.FALSE;
            case 17:
                return new ScrollConfig();
            case 18:
                return null;
            case 19: {
                SharedRegistry registry = SharedRegistry.INSTANCE;
                // Builds a one-element list from a single EntrySpec with EntryKind.DEFAULT and
                // passes it to EntryFactory.create with the other arguments fixed.
                return EntryFactory.create(Checks.listOf(new EntrySpec(0, EntryKind.DEFAULT)), 0, 0, EntryModes.DEFAULT, null);
            }
            case 20:
                // A new PathMeasure on each call keeps measuring state separate between callers.
                return new PathMeasureHolder(new PathMeasure());
            case 21:
                return null;
            case 22:
                return new MutableHolder();
            case 23:
                return Boolean.FALSE;
            case 24:
                return DefaultValues.EMPTY;
            case 25:
                // A new insertion-ordered LinkedHashMap on each call, so entries added by one
                // caller don't show up for another.
                return new MapHolder(new LinkedHashMap<>());
            case 26:
            case 27:
                return null;
            case 28:
                return new ObjectStore();
            // Reached by kind 29 and any other unlisted kind; each call makes a new Paint.
            default:
                return new Paint();
        }
    }
}
