/*
 * A condition check that returns false on every call.
 */
package unnamed;

public final class AlwaysFalseCondition implements ConditionCheck {
    @Override
    public final boolean check() {
        return false;
    }
}
