/*
 * Collects the twelve parts of a shape: four corner treatments, four corner sizes and four edges.
 * build copies them into a ShapeModel. The no-argument constructor starts with round corners, zero
 * sizes and ArrangementKind(0) edges, while the int constructor leaves everything null. Fields are
 * typed Object but build casts each one, so a value of the wrong type fails with
 * ClassCastException only when build runs.
 */
package unnamed;

public final class ShapeAppearanceBuilder {
    public Object topLeftCorner;
    public Object topRightCorner;
    public Object bottomRightCorner;
    public Object bottomLeftCorner;
    public Object topLeftCornerSize;
    public Object topRightCornerSize;
    public Object bottomRightCornerSize;
    public Object bottomLeftCornerSize;
    public Object topEdge;
    public Object rightEdge;
    public Object bottomEdge;
    public Object leftEdge;

    public ShapeAppearanceBuilder() {
        this.topLeftCorner = new RoundCorner();
        this.topRightCorner = new RoundCorner();
        this.bottomRightCorner = new RoundCorner();
        this.bottomLeftCorner = new RoundCorner();

        this.topLeftCornerSize = new FixedCornerSize(0f);
        this.topRightCornerSize = new FixedCornerSize(0f);
        this.bottomRightCornerSize = new FixedCornerSize(0f);
        this.bottomLeftCornerSize = new FixedCornerSize(0f);

        this.topEdge = new ArrangementKind(0);
        this.rightEdge = new ArrangementKind(0);
        this.bottomEdge = new ArrangementKind(0);
        this.leftEdge = new ArrangementKind(0);
    }

    public static void validateEdge(CornerShapeBase edge) {
        if (edge instanceof RoundCorner) {
            ((RoundCorner) edge).getClass();
        } else if (edge instanceof CutCorner) ((CutCorner) edge).getClass();
    }

    public ShapeModel build() {
        // Each field is copied as a reference, so the model shares these instances with the
        // builder.
        ShapeModel model = new ShapeModel(0);

        // Casting null succeeds, so a builder from the int constructor yields a model whose unset
        // parts are null.
        model.topLeftCorner = (CornerShapeBase) this.topLeftCorner;
        model.topRightCorner = (CornerShapeBase) this.topRightCorner;
        model.bottomRightCorner = (CornerShapeBase) this.bottomRightCorner;
        model.bottomLeftCorner = (CornerShapeBase) this.bottomLeftCorner;
        model.topLeftCornerSize = (CornerSizeSpec) this.topLeftCornerSize;
        model.topRightCornerSize = (CornerSizeSpec) this.topRightCornerSize;
        model.bottomRightCornerSize = (CornerSizeSpec) this.bottomRightCornerSize;
        model.bottomLeftCornerSize = (CornerSizeSpec) this.bottomLeftCornerSize;
        model.topEdge = (ArrangementKind) this.topEdge;
        model.rightEdge = (ArrangementKind) this.rightEdge;
        model.bottomEdge = (ArrangementKind) this.bottomEdge;
        model.leftEdge = (ArrangementKind) this.leftEdge;

        return model;
    }

    /**
     * Only the sizes change; corner treatments and edges stay as they were. Example: 8f gives four
     * new FixedCornerSize(8f) objects, one per corner.
     */
    public void setAllCornerSizes(float cornerSize) {
        this.topLeftCornerSize = new FixedCornerSize(cornerSize);
        this.topRightCornerSize = new FixedCornerSize(cornerSize);
        this.bottomRightCornerSize = new FixedCornerSize(cornerSize);
        this.bottomLeftCornerSize = new FixedCornerSize(cornerSize);
    }

    // Leaves every field unset
    public ShapeAppearanceBuilder(int i) {}
}
