/*
 * Delivers state to a target on whichever thread runs it, with mode choosing between two
 * deliveries. Both take target.c and then the state's monitor, check that a dq0 pairing the target
 * with c64.c is in state.g.g, call the target only if it is, and end with state.d(). Mode 0 calls
 * f with state.w and 5; any other mode calls state.y.a(), then g with y, u and B, then state.h
 * with the target.
 */
package unnamed;

public final class GuardedRunnable implements Runnable {
    public final int mode;
    public final fq0 state;
    public final nm3 target;

    public GuardedRunnable(fq0 state, nm3 target, int mode) {
        this.mode = mode;
        this.state = state;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                {
                    nm3 target = this.target;
                    target.b.a();
                    // Both modes nest target.c outside the state monitor; keep that order in both
                    // so the pair is always locked alike.
                    synchronized (target.c) {
                        synchronized (this.state) {
                            eq0 set = this.state.g;
                            nm3 target1 = this.target;
                            // Only notify the callback while it is still registered
                            if (set.g.contains(new dq0(target1, c64.c))) {
                                fq0 state = this.state;
                                nm3 target2 = this.target;
                                try {
                                    target2.f(state.w, 5);
                                } catch (Throwable e) {
                                    // A throw from the target, checked or not, surfaces wrapped in
                                    // nv, and state.d() is then skipped, though both monitors are
                                    // still released.
                                    throw new nv(e);
                                }
                            }
                            this.state.d();
                        }
                    }
                    return;
                }
            default:
                {
                    nm3 target = this.target;
                    target.b.a();
                    synchronized (target.c) {
                        synchronized (this.state) {
                            eq0 set = this.state.g;
                            nm3 target1 = this.target;
                            // Only notify the callback while it is still registered
                            if (set.g.contains(new dq0(target1, c64.c))) {
                                this.state.y.a();
                                fq0 state = this.state;
                                nm3 target2 = this.target;
                                try {
                                    target2.g(state.y, state.u, state.B);
                                } catch (Throwable e) {
                                    throw new nv(e);
                                }
                                // Reached only when g returned normally.
                                this.state.h(this.target);
                            }
                            this.state.d();
                        }
                    }
                    return;
                }
        }
    }
}
