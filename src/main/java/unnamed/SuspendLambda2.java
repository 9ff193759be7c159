/*
 * Two-argument function object that renders content. invoke casts the first argument to a
 * UiComposer and its second argument to a Number, then calls ColorUtils.renderContent with the
 * stored scope, flow, collector and parent plus flags from DisplayUtils.updateFlags(1), and
 * returns UnitValue.INSTANCE.
 */
package unnamed;

public final class SuspendLambda2 extends ActionBase implements BinaryFunction {

  public final ValueSupplier scope;
  public final Modifier2 flow;

  public final ContentBlock collector;
  public final BinaryFunction parent;

  public SuspendLambda2(ValueSupplier scope,
                        Modifier2 flow, ContentBlock collector,
                        BinaryFunction parent, int i) {
    super(2);
    this.scope = scope;
    this.flow = flow;
    this.collector = collector;
    this.parent = parent;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    UiComposer composer = (UiComposer) p1;
    ((Number) p2).intValue();

    int y = DisplayUtils.updateFlags(1);
    ColorUtils.renderContent(scope, flow,
        collector, parent, composer, y);
    return UnitValue.INSTANCE;
  }
}
