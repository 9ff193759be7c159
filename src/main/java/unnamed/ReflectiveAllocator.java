/*
 * Allocates objects by invoking a given reflective Method on a given receiver, with the class as
 * the only argument. ArrangementKind.instantiationError must first return null for that class, and
 * any non-null text it returns becomes the message of an AssertionError.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveAllocator extends Allocator {
    public final Method allocateMethod;
    public final Object unsafeInstance;

    public ReflectiveAllocator(Method allocateMethod, Object unsafeInstance) {
        this.allocateMethod = allocateMethod;
        this.unsafeInstance = unsafeInstance;
    }

    @Override
    public final Object newInstance(Class c) throws IllegalAccessException, InvocationTargetException {
        String identifier = ArrangementKind.instantiationError(c);
        if (identifier != null) {
            throw new AssertionError("UnsafeAllocator is used for non-instantiable type: "
                    + identifier);
        } else {
            // IllegalAccessException and InvocationTargetException from invoke propagate to the
            // caller as declared.
            return allocateMethod.invoke(unsafeInstance, c);
        }
    }
}
