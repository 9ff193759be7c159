/*
 * Reuses the input when it is a NodeData and otherwise creates a new one; a null input also gets a
 * new NodeData. It then sets the node's element to a new SourceElement over source and returns the
 * node.
 */
package unnamed;

public final class TransformerOperator extends TreeNodeBase implements ValueTransform {
    public SourceNode source;

    @Override
    public final Object transform(Object o) {
        NodeData accum;
        if (o instanceof NodeData) {
            accum = (NodeData) o;
        } else {
            accum = null;
        }
        if (accum == null) {
            accum = new NodeData();
        }
        SourceNode source = this.source;
        accum.element = new SourceElement(source);
        return accum;
    }
}
