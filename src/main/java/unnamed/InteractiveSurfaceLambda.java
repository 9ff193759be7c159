/*
 * Two-argument composable body that lays out a single box node around the given content. It chains
 * the stored modifier with MinimumInteractiveModifier.a, adds a surface color from
 * SurfaceElevation and a pixel size from minTouchSize via withBorder, then passes the result with
 * borderStroke, a remembered ripple, enabled and interactionSource through a further modifier
 * call. That modifier is installed on the node together with a top-start measure policy. If the
 * flags report no change and the composer can skip, none of this runs.
 */
package unnamed;

import androidx.compose.material3.MinimumInteractiveModifier;

public final class InteractiveSurfaceLambda extends LambdaBase implements TwoArgFunction {
    public final Interaction content;
    public final Modifier2 modifier;
    public final float borderWidth;
    public final ValueSupplier interactionSource;
    public final Shape alignment;
    public final InteractionState borderStroke;
    public final long containerColor;
    public final boolean enabled;
    public final float minTouchSize;

    public InteractiveSurfaceLambda(Modifier2 modifier, Shape alignment, long containerColor, float borderWidth, InteractionState borderStroke, boolean enabled, ValueSupplier interactionSource, float minTouchSize, Interaction content) {
        // Arity 2 passed to LambdaBase matches the two arguments of invoke.
        super(2);
        this.modifier = modifier;
        this.alignment = alignment;
        this.containerColor = containerColor;
        this.borderWidth = borderWidth;
        this.borderStroke = borderStroke;
        this.enabled = enabled;
        this.interactionSource = interactionSource;
        this.minTouchSize = minTouchSize;
        this.content = content;
    }

    // Emits a box node with the clickable surface modifier and runs the content inside it.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        // The body is skipped only when flags & 3 equals 2 and the composer is skipping; e.g.
        // flags 6 gives 6 & 3 = 2, while flags 1 gives 1 and always runs the body.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Scope scope = ScopeHolder.SCOPE;
            Modifier2 touchModifier = modifier.then(MinimumInteractiveModifier.a);
            long surfaceColor = SurfaceElevation.surfaceColorAtElevation(containerColor, borderWidth, composer);
            // minTouchSize is converted with toPx of the ScreenDensity read from LOCAL_DENSITY, so
            // the pixel size follows the current density.
            float minTouchPx = ((ScreenDensity) composer.consume(CompositionLocals.LOCAL_DENSITY)).toPx(minTouchSize);
            Modifier2 bordered = SurfaceElevation.withBorder(touchModifier, alignment, surfaceColor, minTouchPx);
            RippleIndication ripple = Ripples.rememberRipple(0.0F, composer, 0, 7);
            ValueSupplier interactionSource = this.interactionSource;
            Modifier2 clickable = androidx.compose.foundation.a.c(bordered, borderStroke, ripple, enabled, null, interactionSource, 24);
            LayoutPolicy measurePolicy = BoxPolicies.measurePolicyFor(Alignments.TOP_START, true);
            int compositeKeyHash = composer.compoundKeyHash;
            LocalsMap compositionLocals = composer.currentLocals();
            Modifier2 materialized = ModifierMaterializer.materialize(composer, clickable);
            UiNode.COMPANION.getClass();
            DefaultLocalProvider constructor = UiNodeOps.CONSTRUCTOR;
            // startReusableNode opens the node group that end(true) closes; createNode builds a
            // node only while inserting, otherwise useNode reuses the current one so the setters
            // below update it in place.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updaters.set(composer, UiNodeOps.SET_MEASURE_POLICY, measurePolicy);
            Updaters.set(composer, UiNodeOps.SET_LOCALS, compositionLocals);
            KeyHashSetter reconcile = UiNodeOps.SET_KEY_HASH;
            // The key hash is written when the node is new or the remembered value differs from
            // compoundKeyHash, so an unchanged hash causes no update.
            if (composer.inserting || !Checks.areEqual(composer.rememberedValue(), compositeKeyHash)) {
                StringMerger.updateKeyHash(compositeKeyHash, composer, compositeKeyHash, reconcile);
            }
            Updaters.set(composer, UiNodeOps.SET_MODIFIER, materialized);
            // Content is invoked after the node's properties are set and before end(true), so
            // whatever it emits is nested in this node.
            content.invoke(composer, 0);
            composer.end(true);
        }
        return Unit.INSTANCE;
    }
}
