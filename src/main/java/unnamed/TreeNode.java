/*
 * Node linked through left and right that passes event nodes along those links. findNode tries
 * left before right, while attachIn and attachLast try right before left; detachAll reaches both
 * links and then clears left. updateChild picks left again for each event as the node that
 * contains the event's position, and sends attach or detach calls to nodes whose role changed.
 */
package unnamed;

public final class TreeNode
    extends TreeNodeBase implements Traversable, SizeReceiver {

  /**
   * This class only reads right, or clears it in clearLinks; left is set by updateChild.
   */
  public TreeNode right, left;

  /**
   * Stored by setPosition and not read anywhere else in this class.
   */
  public long position;

  @Override
  public final Object getValue() {
    return TraversalKeys.TREE_NODE;
  }

  @Override
  public final void clearLinks() {
    right = null;
    left = null;
  }

  @Override
  public final void setPosition(final long position) {
    this.position = position;
  }

  /**
   * A node with neither link answers false.
   */
  public final boolean findNode(final NodeEvent node) {
    TreeNode n = left;
    if (n == null) {
      n = right;
      if (n != null) return n.findNode(node);
      return false;
    }
    return n.findNode(node);
  }

  public final void attachIn(final NodeEvent node) {
    TreeNode n = right;
    if (n == null) {
      n = left;
      if (n != null) n.attachIn(node);
      return;
    }
    n.attachIn(node);
  }

  /**
   * Clears left afterwards but keeps right.
   */
  public final void detachAll(final NodeEvent node) {
    TreeNode r = right;
    if (r != null) r.detachAll(node);
    r = left;
    if (r != null) r.detachAll(node);
    left = null;
  }

  public final void updateChild(final NodeEvent node) {
    TreeNode otherLeft, oldLeft = left;

    // Keep the current child while it still contains the event position, else search for a new one
    if (oldLeft == null || !ErrorMessageResolver.containsPosition(
        oldLeft, RequestBodyFactory.positionOf(node))) {
      otherLeft = null;
      // With traversal disabled no search is made, so an event outside the old child always leaves
      // left null.
      if (FeatureFlags.traversalEnabled) {
        final ResultHolder otherLeftDeferred = new ResultHolder();
        // The search result is read back from the ResultHolder once traverse returns.
        CommonUtils.traverse(this, new ChildFinder(otherLeftDeferred,
                this, node, 1));
        otherLeft = (TreeNode) otherLeftDeferred.value;
      }
    } else otherLeft = oldLeft;

    // A child was gained: it is attached and updated, and right gets detachAll.
    if (otherLeft != null && oldLeft == null) {
      otherLeft.attachIn(node);
      otherLeft.updateChild(node);
      if (right != null) right.detachAll(node);
    } else if (otherLeft == null && oldLeft != null) {
      if (right != null) {
        right.attachIn(node);
        right.updateChild(node);
      }
      oldLeft.detachAll(node);
    } else if (!Checks.areEqual(otherLeft, oldLeft)) {
      if (otherLeft != null) {
        otherLeft.attachIn(node);
        otherLeft.updateChild(node);
      }
      if (oldLeft != null) oldLeft.detachAll(node);
    } else if (otherLeft != null) {
      otherLeft.updateChild(node);
    } else if (right != null) {
      right.updateChild(node);
    }

    // Stored after all notifications; the next event is compared against this child.
    left = otherLeft;
  }

  /**
   * Routed like attachIn: right first, otherwise left.
   */
  public final void attachLast(final NodeEvent node) {
    final TreeNode r = right;
    if (r == null) {
      final TreeNode n = left;
      if (n != null) n.attachLast(node);
      return;
    }
    r.attachLast(node);
  }
}
