/*
 * Declares a FlowSource that yields another FlowSource for a given context, length and overflow
 * policy.
 */
package unnamed;

public interface NodeFactory extends FlowSource {
    FlowSource resolve(ExecutionContext dispatcher, int provided_length, OverflowPolicy overflow_behaviour);
}
