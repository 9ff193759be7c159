/*
 * When the class loads, it builds a local array of four new ThreadLocal instances and sets $stable
 * to 0.
 */
package unnamed;

public abstract class ThreadLocalPool {
    public static final int $stable;

    static {
        $stable = 0;
        ThreadLocal[] threadLocalArr = new ThreadLocal[4];
        for (int i = 0; i < 4; i++) {
            threadLocalArr[i] = new ThreadLocal();
        }
    }
}
