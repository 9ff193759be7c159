/*
 * A one-argument function whose kind picks among four handlers. The four constructor objects are
 * cast to different types in each branch, so callers must pass types that match the kind. Kinds 0,
 * 1 and the default take a td scope and update its observable values. Several paths end by setting
 * scope.i to false and calling b() on scope.d_2. Kind 2 instead stores a cf1 in holder.c and
 * returns an ma wrapping the holder.
 */
package unnamed;

public final class StateUpdateFunction extends ActionBase implements ContinuationCallback {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int kind;

    public StateUpdateFunction(Object first, Object second, Object third, Object fourth, int kind) {
        super(1);
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                td scope = (td) obj;
                gd state = (gd) this.first;
                DiffCallbackFactory.T(scope, state.c);
                io3 current = (io3) scope.e;
                // When gd.a yields a value different from the current one, it is written to both
                // state.c.h and second's h. The callback is notified, scope.i is set false,
                // scope.d_2.b() runs and fourth's g flag is set.
                Object target = gd.a(state, current.getValue());
                if (!pe1.m(target, current.getValue())) {
                    ((io3) state.c.h).setValue(target);
                    ((io3) ((vd) this.second).h).setValue(target);
                    ContinuationCallback callback = (ContinuationCallback) this.third;
                    if (callback != null) {
                        callback.invoke(state);
                    }
                    ((io3) scope.i).setValue(Boolean.FALSE);
                    ((ValueSupplier) scope.d_2).b();
                    ((jx2) this.fourth).g = true;
                } else {
                    // An unchanged target still notifies the callback but leaves scope.i and the
                    // fourth flag untouched.
                    ContinuationCallback callback = (ContinuationCallback) this.third;
                    if (callback != null) {
                        callback.invoke(state);
                    }
                }
                return b74.a;
            }
            case 1: {
                td scope = (td) obj;
                float floatValue = ((Number) ((io3) scope.e).getValue()).floatValue();
                kx2 last = (kx2) this.first;
                // With a value of 10 and last.g of 7, delta is 3. If g93.a consumes 2, the gap of
                // 1 exceeds 0.5 and scope.i is set false.
                float delta = floatValue - last.g;
                float consumed = ((g93) this.second).a(delta);
                // last.g is updated before the gap check, so the next call measures from this
                // value.
                last.g = ((Number) ((io3) scope.e).getValue()).floatValue();
                ((kx2) this.third).g = ((Number) ((ContinuationCallback) scope.a.b).invoke(scope.f)).floatValue();
                if (Math.abs(delta - consumed) > 0.5f) {
                    ((io3) scope.i).setValue(Boolean.FALSE);
                    ((ValueSupplier) scope.d_2).b();
                }
                ((ee0) this.fourth).getClass();
                return b74.a;
            }
            case 2: {
                mj0 owner = (mj0) obj;
                ul1 holder = (ul1) this.first;
                ll1 layout = (ll1) this.second;
                ks3 source = (ks3) this.third;
                holder.c = new cf1(layout, source, (io2) this.fourth, 10);
                return new ma(3, holder);
            }
            default: {
                td scope = (td) obj;
                LibraryListHolder valueHolder = scope.e;
                ActionBase cancelAction = scope.d_2;
                LibraryListHolder running = scope.i;
                float floatValue = ((Number) ((io3) valueHolder).getValue()).floatValue();
                kx2 last = (kx2) this.first;
                float delta = floatValue - last.g;
                // When r22.a rejects delta, last.g advances by delta only if r22.a accepts delta
                // minus the th0.a result. Otherwise scope.i is set false and the branch returns
                // early.
                if (!r22.a(delta)) {
                    if (r22.a(delta - th0.a((th0) this.second, (i93) this.third, delta))) {
                        last.g += delta;
                    } else {
                        ((io3) running).setValue(Boolean.FALSE);
                        ((ValueSupplier) cancelAction).b();
                        return b74.a;
                    }
                }
                // Even after a step is accepted, a true result from fourth's j on the new last.g
                // also sets scope.i false.
                if (((Boolean) ((w22) this.fourth).j(last.g)).booleanValue()) {
                    ((io3) running).setValue(Boolean.FALSE);
                    ((ValueSupplier) cancelAction).b();
                }
                return b74.a;
            }
        }
    }
}
