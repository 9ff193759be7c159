/*
 * Named int constants held as static fields of an abstract class with no other declared members.
 * Each value is distinct, and the values rise strictly in the order listed, which is the ASCII
 * order of the names, so capitalised names come first. Being static final with constant
 * initialisers, the values are copied into using code when it is compiled, so changing one needs
 * that code rebuilt.
 */
package unnamed;

public abstract class Ids {
    /**
     * Values are not contiguous: 2131296263 is skipped between NO_DEBUG and SHOW_ALL, so a
     * constant cannot be found by adding one to its neighbour.
     */
    public static final int NO_DEBUG = 2131296262;
    public static final int SHOW_ALL = 2131296264;
    public static final int SHOW_PATH = 2131296265;
    public static final int SHOW_PROGRESS = 2131296266;
    public static final int above = 2131296270;
    public static final int accelerate = 2131296271;
    /**
     * actionDown, actionDownUp and actionUp take three consecutive values, 2131296306 to
     * 2131296308, after a jump of 35 from accelerate.
     */
    public static final int actionDown = 2131296306;
    public static final int actionDownUp = 2131296307;
    public static final int actionUp = 2131296308;
    public static final int aligned = 2131296338;
    public static final int allStates = 2131296340;
    public static final int animateToEnd = 2131296344;
    public static final int animateToStart = 2131296345;
    public static final int antiClockwise = 2131296346;
    public static final int anticipate = 2131296347;
    public static final int asConfigured = 2131296350;
    public static final int auto = 2131296353;
    /**
     * autoComplete and autoCompleteToEnd differ by two, since 2131296355 is not assigned here.
     */
    public static final int autoComplete = 2131296354;
    public static final int autoCompleteToEnd = 2131296356;
    public static final int autoCompleteToStart = 2131296357;
    public static final int axisRelative = 2131296359;
    public static final int baseline = 2131296362;
    public static final int below = 2131296365;
    public static final int bestChoice = 2131296366;
    public static final int bottom = 2131296368;
    public static final int bounce = 2131296373;
    public static final int callMeasure = 2131296385;
    public static final int carryVelocity = 2131296389;
    public static final int center = 2131296392;
    public static final int chain = 2131296398;
    public static final int chain2 = 2131296399;
    public static final int clockwise = 2131296409;
    public static final int closest = 2131296410;
    public static final int constraint = 2131296415;
    public static final int continuousVelocity = 2131296423;
    public static final int cos = 2131296425;
    public static final int currentState = 2131296430;
    public static final int decelerate = 2131296440;
    public static final int decelerateAndComplete = 2131296441;
    public static final int deltaRelative = 2131296449;
    /**
     * The eight drag names run consecutively from 2131296484 to 2131296491; the three ease names
     * and east follow from 2131296493 after a one-value gap.
     */
    public static final int dragAnticlockwise = 2131296484;
    public static final int dragClockwise = 2131296485;
    public static final int dragDown = 2131296486;
    public static final int dragEnd = 2131296487;
    public static final int dragLeft = 2131296488;
    public static final int dragRight = 2131296489;
    public static final int dragStart = 2131296490;
    public static final int dragUp = 2131296491;
    public static final int easeIn = 2131296493;
    public static final int easeInOut = 2131296494;
    public static final int easeOut = 2131296495;
    public static final int east = 2131296496;
    public static final int end = 2131296521;
    public static final int flip = 2131296552;
    /**
     * frost sits between flip and gone, with gaps of seven and six.
     */
    public static final int frost = 2131296559;
    public static final int gone = 2131296565;
    public static final int honorRequest = 2131296586;
    public static final int horizontal = 2131296587;
    /**
     * horizontal sorts before horizontal_only because it is its prefix, and it holds the value one
     * lower; vertical and wrap follow the same pattern.
     */
    public static final int horizontal_only = 2131296588;
    public static final int ignore = 2131296596;
    public static final int ignoreRequest = 2131296597;
    public static final int immediateStop = 2131296606;
    public static final int included = 2131296607;
    public static final int invisible = 2131296616;
    public static final int jumpToEnd = 2131296622;
    public static final int jumpToStart = 2131296623;
    public static final int layout = 2131296627;
    public static final int left = 2131296640;
    public static final int linear = 2131296646;
    public static final int match_constraint = 2131296660;
    public static final int match_parent = 2131296661;
    public static final int middle = 2131296689;
    public static final int motion_base = 2131296697;
    /**
     * From neverCompleteToEnd to north the six values are consecutive apart from a gap after
     * neverCompleteToStart.
     */
    public static final int neverCompleteToEnd = 2131296739;
    public static final int neverCompleteToStart = 2131296740;
    public static final int noState = 2131296742;
    public static final int none = 2131296743;
    public static final int normal = 2131296744;
    public static final int north = 2131296745;
    public static final int overshoot = 2131296781;
    public static final int packed = 2131296782;
    public static final int parent = 2131296785;
    public static final int parentRelative = 2131296787;
    public static final int path = 2131296793;
    public static final int pathRelative = 2131296794;
    public static final int percent = 2131296804;
    public static final int position = 2131296808;
    public static final int postLayout = 2131296809;
    public static final int rectangles = 2131296825;
    public static final int reverseSawtooth = 2131296832;
    public static final int right = 2131296833;
    public static final int sawtooth = 2131296847;
    /**
     * sharedValueSet and sharedValueUnset sit next to each other, at 2131296913 and 2131296914.
     */
    public static final int sharedValueSet = 2131296913;
    public static final int sharedValueUnset = 2131296914;
    public static final int sin = 2131296919;
    public static final int skipped = 2131296930;
    public static final int south = 2131296939;
    public static final int spline = 2131296946;
    public static final int spread = 2131296948;
    public static final int spread_inside = 2131296949;
    /**
     * spread_inside, spring and square are consecutive, as are start and startHorizontal.
     */
    public static final int spring = 2131296950;
    public static final int square = 2131296951;
    public static final int standard = 2131296955;
    public static final int start = 2131296956;
    public static final int startHorizontal = 2131296957;
    public static final int startVertical = 2131296959;
    public static final int staticLayout = 2131296960;
    public static final int staticPostLayout = 2131296961;
    public static final int stop = 2131296963;
    /**
     * The largest jump in the list is here: top is 137 above stop, at 2131297100.
     */
    public static final int top = 2131297100;
    public static final int triangle = 2131297113;
    public static final int vertical = 2131297126;
    public static final int vertical_only = 2131297127;
    public static final int view_transition = 2131297130;
    public static final int visible = 2131297136;
    public static final int west = 2131297140;
    /**
     * wrap, wrap_content and wrap_content_constrained are consecutive, 2131297145 to 2131297147.
     */
    public static final int wrap = 2131297145;
    public static final int wrap_content = 2131297146;
    public static final int wrap_content_constrained = 2131297147;
    public static final int x_left = 2131297149;
    /**
     * x_right holds the largest value in the class, 2131297150, one above x_left.
     */
    public static final int x_right = 2131297150;
}
