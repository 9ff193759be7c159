/*
 * Shows a bottom-sheet dialog where the user picks one of ten sort orders (name, peer, seed, size
 * and time, each ascending and descending) and reports the pick to a SortActionListener as an
 * action string. onCreateDialog inflates the sheet, requires every child view in a fixed order and
 * wraps them in a SortSheetBinding. It then attaches the view to the dialog and fetches its
 * BottomSheetBehavior, which it stores in a field that onStart and onClick also use. The same
 * method registers the fragment as click handler for all ten rows, hides the rows named by
 * hiddenActions and marks the row that matches defaultAction. onStart later expands the sheet, and
 * onClick forwards the chosen action string and then hides the sheet.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.velveza.aidownload.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * In this class, listener is used only in onClick, and defaultAction and hiddenActions only in
 * onCreateDialog. defaultAction picks the one row whose status view is made visible. Each entry of
 * hiddenActions removes both rows of the option it names, and a null list leaves every row
 * visible. The fragment itself is the View.OnClickListener for all ten rows, so every tap arrives
 * in the single onClick method and is told apart by the view ID.
 */
class SortSheetFragment(val listener: SortActionListener, val defaultAction: String, val hiddenActions: ArrayList<String>?) : BaseBottomSheetFragment(), View.OnClickListener {
    /**
     * Assigned in onCreateDialog only after all required views have been found, and before
     * setContentView is called. Because it is lateinit, reading it before that assignment raises
     * UninitializedPropertyAccessException. The same happens after onCreateDialog threw for a
     * missing view. The parent of its rootView is the view from which the bottom-sheet behavior is
     * obtained.
     */
    lateinit var mBinding: SortSheetBinding
    /**
     * Stays null until onCreateDialog reaches the BottomSheetBehavior.from call. Every use goes
     * through a safe call, so code that touches it before then changes nothing. onCreateDialog
     * configures it, onStart sets it to expanded and onClick sets it to hidden, so all three
     * methods share this one instance.
     */
    var bottomSheet: BottomSheetBehavior<View>? = null

    /**
     * In the DialogFragment lifecycle this runs after onCreateDialog, so bottomSheet is normally
     * set by now. Setting STATE_EXPANDED each time the fragment starts opens the sheet fully,
     * whatever state the behavior would otherwise start in.
     */
    override fun onStart() {
        // The superclass start runs first, so the dialog is shown before its sheet state is
        // changed here.
        super.onStart()
        // bottomSheet is nullable, so this line does nothing if the behavior was never obtained.
        bottomSheet?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Builds the whole sheet in one pass. It takes the dialog from the superclass, inflates
     * R.layout.sheet_sort and looks up forty-three child views one at a time, each lookup nested
     * inside the null check of the one before. That is the bottom space, eight views for each of
     * the five option groups, the scroll container and the title. Only when all of them exist does
     * it build the binding, set up the bottom sheet, register click handlers, apply hiddenActions
     * and defaultAction, and return the dialog. The first absent view makes control fall out of
     * the nesting to the exception at the end, so a half-built dialog is never returned.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The superclass result is cast to SheetDialog. If the base class returns any other Dialog
        // type, this cast throws ClassCastException before anything is inflated.
        val dialog = super.onCreateDialog(savedInstanceState) as SheetDialog
        // Inflated with no parent and attachToRoot false, so the root gets no parent here. It gets
        // one only when setContentView places it inside the dialog further down. That order
        // matters, because BottomSheetBehavior.from reads the root's parent.
        val sheetView = layoutInflater.inflate(R.layout.sheet_sort, null, false)
        // i holds the ID of the view being looked up; each step sets it just before its lookup.
        // When a lookup yields null, the nested blocks unwind without assigning i again, so it
        // still names the missing view for the exception at the end. Its starting value matches
        // the first lookup, bottom_space. For example, if name_asc_status is absent, i was last
        // set to R.id.name_asc_status, and the message ends with that resource's full name.
        var i = R.id.bottom_space
        // The lookups run in alphabetical order of the ID names: bottom_space, the name, peer,
        // seed and size groups, sort_group_layout, the time group, then title. When several views
        // are missing, only the first in this order is reported. Fixing that one can then reveal
        // the next missing view on the following run.
        val bottomSpace: Space? = ViewFinder.findChildView(sheetView, R.id.bottom_space)
        // Each null check guards everything after it, and none of the levels has an else branch. A
        // non-null result moves control one level deeper. A null result skips all inner blocks and
        // lands on the throw after the nesting.
        if (bottomSpace != null) {
            // Each option group is looked up in the order icon, layout, status, title for the
            // ascending row, then the same four for the descending row. All eight must exist for
            // the sheet to be built. Only the layout and status view of each row are passed to the
            // binding.
            i = R.id.name_asc_icon
            val nameAscIcon: ImageView? = ViewFinder.findChildView(sheetView, R.id.name_asc_icon)
            if (nameAscIcon != null) {
                i = R.id.name_asc_layout
                // nameAscLayout becomes the tappable row for ascending name order. onClick maps
                // its ID, R.id.name_asc_layout, to SORT_SHEET_ACTION_NAME_ASC.
                val nameAscLayout: ConstraintLayout? = ViewFinder.findChildView(sheetView, R.id.name_asc_layout)
                if (nameAscLayout != null) {
                    i = R.id.name_asc_status
                    // This status view is made VISIBLE only when defaultAction is
                    // SORT_SHEET_ACTION_NAME_ASC; any other value leaves it as the layout defines
                    // it.
                    val nameAscStatus: ImageView? = ViewFinder.findChildView(sheetView, R.id.name_asc_status)
                    if (nameAscStatus != null) {
                        i = R.id.name_asc_title
                        val nameAscTitle: TextView? = ViewFinder.findChildView(sheetView, R.id.name_asc_title)
                        if (nameAscTitle != null) {
                            i = R.id.name_desc_icon
                            val nameDescIcon: ImageView? = ViewFinder.findChildView(sheetView, R.id.name_desc_icon)
                            if (nameDescIcon != null) {
                                i = R.id.name_desc_layout
                                // The descending name row. hiddenActions hides it together with
                                // the ascending name row when either name action is listed.
                                val nameDescLayout: ConstraintLayout? =
                                    ViewFinder.findChildView(sheetView, R.id.name_desc_layout)
                                if (nameDescLayout != null) {
                                    i = R.id.name_desc_status
                                    val nameDescStatus: ImageView? =
                                        ViewFinder.findChildView(sheetView, R.id.name_desc_status)
                                    if (nameDescStatus != null) {
                                        i = R.id.name_desc_title
                                        val nameDescTitle: TextView? =
                                            ViewFinder.findChildView(sheetView, R.id.name_desc_title)
                                        if (nameDescTitle != null) {
                                            // The peer group follows the name group with the same
                                            // eight lookups. A missing peer view is therefore
                                            // reported only if every name view was found.
                                            i = R.id.peer_asc_icon
                                            val peerAscIcon: ImageView? =
                                                ViewFinder.findChildView(sheetView, R.id.peer_asc_icon)
                                            if (peerAscIcon != null) {
                                                i = R.id.peer_asc_layout
                                                // onClick maps R.id.peer_asc_layout to
                                                // SORT_SHEET_ACTION_PEER_ASC. hiddenActions hides
                                                // this row together with its descending partner when
                                                // either peer action is listed.
                                                val peerAscLayout: ConstraintLayout? =
                                                    ViewFinder.findChildView(sheetView, R.id.peer_asc_layout)
                                                if (peerAscLayout != null) {
                                                    i = R.id.peer_asc_status
                                                    val peerAscStatus: ImageView? =
                                                        ViewFinder.findChildView(sheetView, R.id.peer_asc_status)
                                                    if (peerAscStatus != null) {
                                                        i = R.id.peer_asc_title
                                                        val peerAscTitle: TextView? =
                                                            ViewFinder.findChildView(sheetView, R.id.peer_asc_title)
                                                        if (peerAscTitle != null) {
                                                            i = R.id.peer_desc_icon
                                                            val peerDescIcon: ImageView? =
                                                                ViewFinder.findChildView(sheetView, R.id.peer_desc_icon)
                                                            if (peerDescIcon != null) {
                                                                i = R.id.peer_desc_layout
                                                                // The descending peer row. It is marked as current
                                                                // when defaultAction is SORT_SHEET_ACTION_PEER_DESC,
                                                                // and onClick sends that same string when it is
                                                                // tapped.
                                                                val peerDescLayout: ConstraintLayout? =
                                                                    ViewFinder.findChildView(sheetView, R.id.peer_desc_layout)
                                                                if (peerDescLayout != null) {
                                                                    i = R.id.peer_desc_status
                                                                    val peerDescStatus: ImageView? =
                                                                        ViewFinder.findChildView(sheetView, R.id.peer_desc_status)
                                                                    if (peerDescStatus != null) {
                                                                        i = R.id.peer_desc_title
                                                                        val peerDescTitle: TextView? =
                                                                            ViewFinder.findChildView(sheetView, R.id.peer_desc_title)
                                                                        if (peerDescTitle != null) {
                                                                            // The seed group starts here, after all sixteen name
                                                                            // and peer views have been found.
                                                                            i = R.id.seed_asc_icon
                                                                            val seedAscIcon: ImageView? =
                                                                                ViewFinder.findChildView(sheetView, R.id.seed_asc_icon)
                                                                            if (seedAscIcon != null) {
                                                                                i = R.id.seed_asc_layout
                                                                                // onClick maps R.id.seed_asc_layout to
                                                                                // SORT_SHEET_ACTION_SEED_ASC, the same string that
                                                                                // marks its status view when passed as
                                                                                // defaultAction.
                                                                                val seedAscLayout: ConstraintLayout? =
                                                                                    ViewFinder.findChildView(sheetView, R.id.seed_asc_layout)
                                                                                if (seedAscLayout != null) {
                                                                                    i = R.id.seed_asc_status
                                                                                    val seedAscStatus: ImageView? =
                                                                                        ViewFinder.findChildView(sheetView, R.id.seed_asc_status)
                                                                                    if (seedAscStatus != null) {
                                                                                        i = R.id.seed_asc_title
                                                                                        val seedAscTitle: TextView? =
                                                                                            ViewFinder.findChildView(sheetView, R.id.seed_asc_title)
                                                                                        if (seedAscTitle != null) {
                                                                                            i = R.id.seed_desc_icon
                                                                                            val seedDescIcon: ImageView? =
                                                                                                ViewFinder.findChildView(sheetView, R.id.seed_desc_icon)
                                                                                            if (seedDescIcon != null) {
                                                                                                i = R.id.seed_desc_layout
                                                                                                val seedDescLayout: ConstraintLayout? =
                                                                                                    ViewFinder.findChildView(sheetView, R.id.seed_desc_layout)
                                                                                                if (seedDescLayout != null) {
                                                                                                    i = R.id.seed_desc_status
                                                                                                    val seedDescStatus: ImageView? =
                                                                                                        ViewFinder.findChildView(sheetView, R.id.seed_desc_status)
                                                                                                    if (seedDescStatus != null) {
                                                                                                        i = R.id.seed_desc_title
                                                                                                        val seedDescTitle: TextView? =
                                                                                                            ViewFinder.findChildView(sheetView, R.id.seed_desc_title)
                                                                                                        if (seedDescTitle != null) {
                                                                                                            // The size group starts here and has the same
                                                                                                            // eight-view pattern. By this point bottom_space and
                                                                                                            // the name, peer and seed groups have all been
                                                                                                            // found.
                                                                                                            i = R.id.size_asc_icon
                                                                                                            val sizeAscIcon: ImageView? =
                                                                                                                ViewFinder.findChildView(sheetView, R.id.size_asc_icon)
                                                                                                            if (sizeAscIcon != null) {
                                                                                                                i = R.id.size_asc_layout
                                                                                                                // onClick maps R.id.size_asc_layout to
                                                                                                                // SORT_SHEET_ACTION_SIZE_ASC. Listing either size
                                                                                                                // action in hiddenActions hides this row and the
                                                                                                                // descending size row together.
                                                                                                                val sizeAscLayout: ConstraintLayout? =
                                                                                                                    ViewFinder.findChildView(sheetView, R.id.size_asc_layout)
                                                                                                                if (sizeAscLayout != null) {
                                                                                                                    i = R.id.size_asc_status
                                                                                                                    val sizeAscStatus: ImageView? =
                                                                                                                        ViewFinder.findChildView(sheetView, R.id.size_asc_status)
                                                                                                                    if (sizeAscStatus != null) {
                                                                                                                        i = R.id.size_asc_title
                                                                                                                        val sizeAscTitle: TextView? =
                                                                                                                            ViewFinder.findChildView(sheetView, R.id.size_asc_title)
                                                                                                                        if (sizeAscTitle != null) {
                                                                                                                            i = R.id.size_desc_icon
                                                                                                                            val sizeDescIcon: ImageView? =
                                                                                                                                ViewFinder.findChildView(sheetView, R.id.size_desc_icon)
                                                                                                                            if (sizeDescIcon != null) {
                                                                                                                                i = R.id.size_desc_layout
                                                                                                                                val sizeDescLayout: ConstraintLayout? =
                                                                                                                                    ViewFinder.findChildView(sheetView, R.id.size_desc_layout)
                                                                                                                                if (sizeDescLayout != null) {
                                                                                                                                    i = R.id.size_desc_status
                                                                                                                                    val sizeDescStatus: ImageView? =
                                                                                                                                        ViewFinder.findChildView(sheetView, R.id.size_desc_status)
                                                                                                                                    if (sizeDescStatus != null) {
                                                                                                                                        i = R.id.size_desc_title
                                                                                                                                        val sizeDescTitle: TextView? =
                                                                                                                                            ViewFinder.findChildView(sheetView, R.id.size_desc_title)
                                                                                                                                        if (sizeDescTitle != null) {
                                                                                                                                            // The scroll container sits between the size and
                                                                                                                                            // time groups because the lookups follow
                                                                                                                                            // alphabetical ID order. A missing sort_group_layout
                                                                                                                                            // is therefore reported ahead of any missing time
                                                                                                                                            // view.
                                                                                                                                            i =
                                                                                                                                                R.id.sort_group_layout
                                                                                                                                            // Required like every other view, even though it is
                                                                                                                                            // not passed to the binding.
                                                                                                                                            val sortGroupLayout: NestedScrollView? =
                                                                                                                                                ViewFinder.findChildView(sheetView, R.id.sort_group_layout)
                                                                                                                                            if (sortGroupLayout != null) {
                                                                                                                                                // The time group is the last option group and uses
                                                                                                                                                // the same icon, layout, status, title order as the
                                                                                                                                                // others.
                                                                                                                                                i =
                                                                                                                                                    R.id.time_asc_icon
                                                                                                                                                val timeAscIcon: ImageView? =
                                                                                                                                                    ViewFinder.findChildView(
                                                                                                                                                        sheetView,
                                                                                                                                                        R.id.time_asc_icon
                                                                                                                                                    )
                                                                                                                                                if (timeAscIcon != null) {
                                                                                                                                                    i =
                                                                                                                                                        R.id.time_asc_layout
                                                                                                                                                    // onClick maps R.id.time_asc_layout to
                                                                                                                                                    // SORT_SHEET_ACTION_TIME_ASC. Its click listener is
                                                                                                                                                    // the first of the ten registered below.
                                                                                                                                                    val timeAscLayout: ConstraintLayout? =
                                                                                                                                                        ViewFinder.findChildView(
                                                                                                                                                            sheetView,
                                                                                                                                                            R.id.time_asc_layout
                                                                                                                                                        )
                                                                                                                                                    if (timeAscLayout != null) {
                                                                                                                                                        i =
                                                                                                                                                            R.id.time_asc_status
                                                                                                                                                        val timeAscStatus: ImageView? =
                                                                                                                                                            ViewFinder.findChildView(
                                                                                                                                                                sheetView,
                                                                                                                                                                R.id.time_asc_status
                                                                                                                                                            )
                                                                                                                                                        if (timeAscStatus != null) {
                                                                                                                                                            i =
                                                                                                                                                                R.id.time_asc_title
                                                                                                                                                            val timeAscTitle: TextView? =
                                                                                                                                                                ViewFinder.findChildView(
                                                                                                                                                                    sheetView,
                                                                                                                                                                    R.id.time_asc_title
                                                                                                                                                                )
                                                                                                                                                            if (timeAscTitle != null) {
                                                                                                                                                                i =
                                                                                                                                                                    R.id.time_desc_icon
                                                                                                                                                                val timeDescIcon: ImageView? =
                                                                                                                                                                    ViewFinder.findChildView(
                                                                                                                                                                        sheetView,
                                                                                                                                                                        R.id.time_desc_icon
                                                                                                                                                                    )
                                                                                                                                                                if (timeDescIcon != null) {
                                                                                                                                                                    i =
                                                                                                                                                                        R.id.time_desc_layout
                                                                                                                                                                    // The descending time row. It is marked when
                                                                                                                                                                    // defaultAction is SORT_SHEET_ACTION_TIME_DESC, and
                                                                                                                                                                    // onClick sends that string when it is tapped.
                                                                                                                                                                    val timeDescLayout: ConstraintLayout? =
                                                                                                                                                                        ViewFinder.findChildView(
                                                                                                                                                                            sheetView,
                                                                                                                                                                            R.id.time_desc_layout
                                                                                                                                                                        )
                                                                                                                                                                    if (timeDescLayout != null) {
                                                                                                                                                                        i =
                                                                                                                                                                            R.id.time_desc_status
                                                                                                                                                                        val timeDescStatus: ImageView? =
                                                                                                                                                                            ViewFinder.findChildView(
                                                                                                                                                                                sheetView,
                                                                                                                                                                                R.id.time_desc_status
                                                                                                                                                                            )
                                                                                                                                                                        if (timeDescStatus != null) {
                                                                                                                                                                            i =
                                                                                                                                                                                R.id.time_desc_title
                                                                                                                                                                            val timeDescTitle: TextView? =
                                                                                                                                                                                ViewFinder.findChildView(
                                                                                                                                                                                    sheetView,
                                                                                                                                                                                    R.id.time_desc_title
                                                                                                                                                                                )
                                                                                                                                                                            if (timeDescTitle != null) {
                                                                                                                                                                                // The title is the last required view. Entering its
                                                                                                                                                                                // null check means all forty-three lookups
                                                                                                                                                                                // succeeded.
                                                                                                                                                                                i =
                                                                                                                                                                                    R.id.title
                                                                                                                                                                                val title: TextView? =
                                                                                                                                                                                    ViewFinder.findChildView(
                                                                                                                                                                                        sheetView,
                                                                                                                                                                                        R.id.title
                                                                                                                                                                                    )
                                                                                                                                                                                if (title != null) {
                                                                                                                                                                                    // The binding receives the root cast to
                                                                                                                                                                                    // ConstraintLayout, then the layout and status view
                                                                                                                                                                                    // of each row in the order name, peer, seed, size,
                                                                                                                                                                                    // time (ascending before descending), then the
                                                                                                                                                                                    // title. The cast throws ClassCastException if the
                                                                                                                                                                                    // root of sheet_sort is not a ConstraintLayout. Many
                                                                                                                                                                                    // parameters share the types ConstraintLayout and
                                                                                                                                                                                    // ImageView, so swapping two of them would still
                                                                                                                                                                                    // compile but would wire the wrong row.
                                                                                                                                                                                    mBinding =
                                                                                                                                                                                        SortSheetBinding(
                                                                                                                                                                                            sheetView as ConstraintLayout,
                                                                                                                                                                                            nameAscLayout,
                                                                                                                                                                                            nameAscStatus,
                                                                                                                                                                                            nameDescLayout,
                                                                                                                                                                                            nameDescStatus,
                                                                                                                                                                                            peerAscLayout,
                                                                                                                                                                                            peerAscStatus,
                                                                                                                                                                                            peerDescLayout,
                                                                                                                                                                                            peerDescStatus,
                                                                                                                                                                                            seedAscLayout,
                                                                                                                                                                                            seedAscStatus,
                                                                                                                                                                                            seedDescLayout,
                                                                                                                                                                                            seedDescStatus,
                                                                                                                                                                                            sizeAscLayout,
                                                                                                                                                                                            sizeAscStatus,
                                                                                                                                                                                            sizeDescLayout,
                                                                                                                                                                                            sizeDescStatus,
                                                                                                                                                                                            timeAscLayout,
                                                                                                                                                                                            timeAscStatus,
                                                                                                                                                                                            timeDescLayout,
                                                                                                                                                                                            timeDescStatus,
                                                                                                                                                                                            title
                                                                                                                                                                                        )
                                                                                                                                                                                    // Placing the sheet in the dialog gives its root a
                                                                                                                                                                                    // parent. The next statement depends on that parent.
                                                                                                                                                                                    dialog.setContentView(
                                                                                                                                                                                        sheetView
                                                                                                                                                                                    )
                                                                                                                                                                                    // Takes the parent of the binding's root view, which
                                                                                                                                                                                    // is the container the dialog placed the sheet in.
                                                                                                                                                                                    // BottomSheetBehavior.from throws
                                                                                                                                                                                    // IllegalArgumentException if that view's layout
                                                                                                                                                                                    // params are not CoordinatorLayout params or carry
                                                                                                                                                                                    // no BottomSheetBehavior. Before setContentView the
                                                                                                                                                                                    // parent would be null, and the cast to View would
                                                                                                                                                                                    // throw.
                                                                                                                                                                                    bottomSheet =
                                                                                                                                                                                        BottomSheetBehavior.from(
                                                                                                                                                                                            mBinding.rootView.parent as View
                                                                                                                                                                                        )
                                                                                                                                                                                    // The argument is 70 percent of the screen height
                                                                                                                                                                                    // from DisplayUtils.getScreenHeight, truncated
                                                                                                                                                                                    // toward zero by toInt. For example, a height of
                                                                                                                                                                                    // 2340 gives 1638.0, passed as 1638, and a height of
                                                                                                                                                                                    // 2401 gives 1680.7, passed as 1680. The value is
                                                                                                                                                                                    // computed once, when the dialog is created.
                                                                                                                                                                                    bottomSheet?.K(
                                                                                                                                                                                        (DisplayUtils.getScreenHeight(
                                                                                                                                                                                            requireContext()
                                                                                                                                                                                        ) * 0.7).toInt()
                                                                                                                                                                                    )
                                                                                                                                                                                    // Passes w a new MarginAnimator built from 4 and
                                                                                                                                                                                    // this fragment. This call and the one above use
                                                                                                                                                                                    // safe calls on the field, but they are never
                                                                                                                                                                                    // skipped here: bottomSheet was just assigned, and
                                                                                                                                                                                    // from either returns a behavior or throws.
                                                                                                                                                                                    bottomSheet?.w(
                                                                                                                                                                                        MarginAnimator(
                                                                                                                                                                                            4,
                                                                                                                                                                                            this
                                                                                                                                                                                        )
                                                                                                                                                                                    )
                                                                                                                                                                                    // All ten rows share this fragment as their click
                                                                                                                                                                                    // listener, and onClick tells them apart by ID. A
                                                                                                                                                                                    // new row therefore needs both a registration here
                                                                                                                                                                                    // and a branch in onClick. Rows hidden below keep
                                                                                                                                                                                    // their listener, but a GONE row cannot be tapped.
                                                                                                                                                                                    mBinding.timeAscLayout.setOnClickListener(
                                                                                                                                                                                        this
                                                                                                                                                                                    )
                                                                                                                                                                                    mBinding.timeDescLayout.setOnClickListener(
                                                                                                                                                                                        this
                                                                                                                                                                                    )
                                                                                                                                                                                    mBinding.nameAscLayout.setOnClickListener(
                                                                                                                                                                                        this
                                                                                                                                                                                    )
                                                                                                                                                                                    mBinding.nameDescLayout.setOnClickListener(
                                                                                                                                                                                        this
                                                                                                                                                                                    )
                                                                                                                                                                                    mBinding.sizeAscLayout.setOnClickListener(
                                                                                                                                                                                        this
                                                                                                                                                                                    )
                                                                                                                                                                                    mBinding.sizeDescLayout.setOnClickListener(
                                                                                                                                                                                        this
                                                                                                                                                                                    )
                                                                                                                                                                                    mBinding.seedAscLayout.setOnClickListener(
                                                                                                                                                                                        this
                                                                                                                                                                                    )
                                                                                                                                                                                    mBinding.seedDescLayout.setOnClickListener(
                                                                                                                                                                                        this
                                                                                                                                                                                    )
                                                                                                                                                                                    mBinding.peerAscLayout.setOnClickListener(
                                                                                                                                                                                        this
                                                                                                                                                                                    )
                                                                                                                                                                                    // This is the last of the ten registrations. They
                                                                                                                                                                                    // all happen before any row is hidden, so hiding
                                                                                                                                                                                    // never undoes a listener.
                                                                                                                                                                                    mBinding.peerDescLayout.setOnClickListener(
                                                                                                                                                                                        this
                                                                                                                                                                                    )
                                                                                                                                                                                    // Hide the sort options whose actions are listed in hiddenActions
                                                                                                                                                                                    if (hiddenActions != null) {
                                                                                                                                                                                        // Runs once per entry, so an empty list changes
                                                                                                                                                                                        // nothing. A duplicate entry sets GONE again with
                                                                                                                                                                                        // the same result. A string that matches none of the
                                                                                                                                                                                        // ten actions is ignored. Kotlin's == compares
                                                                                                                                                                                        // string contents here. Rows are only ever hidden,
                                                                                                                                                                                        // never shown again, so the order of the list does
                                                                                                                                                                                        // not affect the result.
                                                                                                                                                                                        for (str in hiddenActions) {
                                                                                                                                                                                            // Each branch tests both directions of one option
                                                                                                                                                                                            // and hides both of its rows, so listing only
                                                                                                                                                                                            // SORT_SHEET_ACTION_NAME_ASC also removes the
                                                                                                                                                                                            // descending name row. For example, hiddenActions of
                                                                                                                                                                                            // SORT_SHEET_ACTION_SEED_ASC and
                                                                                                                                                                                            // SORT_SHEET_ACTION_TIME_DESC hides four rows and
                                                                                                                                                                                            // leaves the six name, peer and size rows visible.
                                                                                                                                                                                            if (str == "SORT_SHEET_ACTION_NAME_ASC" || str == "SORT_SHEET_ACTION_NAME_DESC") {
                                                                                                                                                                                                // GONE rather than INVISIBLE, so the hidden row
                                                                                                                                                                                                // takes no space in the layout.
                                                                                                                                                                                                mBinding.nameAscLayout.visibility =
                                                                                                                                                                                                    View.GONE
                                                                                                                                                                                                mBinding.nameDescLayout.visibility =
                                                                                                                                                                                                    View.GONE
                                                                                                                                                                                            } else if (str == "SORT_SHEET_ACTION_PEER_DESC" || str == "SORT_SHEET_ACTION_PEER_ASC") {
                                                                                                                                                                                                // The peer condition lists the descending action
                                                                                                                                                                                                // first. The order inside the condition has no
                                                                                                                                                                                                // effect, because either match hides both peer rows.
                                                                                                                                                                                                mBinding.peerAscLayout.visibility =
                                                                                                                                                                                                    View.GONE
                                                                                                                                                                                                mBinding.peerDescLayout.visibility =
                                                                                                                                                                                                    View.GONE
                                                                                                                                                                                            } else if (str == "SORT_SHEET_ACTION_TIME_ASC" || str == "SORT_SHEET_ACTION_TIME_DESC") {
                                                                                                                                                                                                // The time rows are hidden the same way, in pairs. A
                                                                                                                                                                                                // sheet with every option listed ends with all ten
                                                                                                                                                                                                // rows gone and only the title left visible among
                                                                                                                                                                                                // the bound views.
                                                                                                                                                                                                mBinding.timeAscLayout.visibility =
                                                                                                                                                                                                    View.GONE
                                                                                                                                                                                                mBinding.timeDescLayout.visibility =
                                                                                                                                                                                                    View.GONE
                                                                                                                                                                                            } else if (str == "SORT_SHEET_ACTION_SIZE_DESC" || str == "SORT_SHEET_ACTION_SIZE_ASC") {
                                                                                                                                                                                                // Listing SORT_SHEET_ACTION_SIZE_DESC or
                                                                                                                                                                                                // SORT_SHEET_ACTION_SIZE_ASC, or both, gives the
                                                                                                                                                                                                // same result here: both size rows are GONE.
                                                                                                                                                                                                mBinding.sizeAscLayout.visibility =
                                                                                                                                                                                                    View.GONE
                                                                                                                                                                                                mBinding.sizeDescLayout.visibility =
                                                                                                                                                                                                    View.GONE
                                                                                                                                                                                            } else if (str == "SORT_SHEET_ACTION_SEED_DESC" || str == "SORT_SHEET_ACTION_SEED_ASC") {
                                                                                                                                                                                                // Seed is the last branch, so an entry that reaches
                                                                                                                                                                                                // this point without matching falls through all
                                                                                                                                                                                                // branches with no effect.
                                                                                                                                                                                                mBinding.seedAscLayout.visibility =
                                                                                                                                                                                                    View.GONE
                                                                                                                                                                                                mBinding.seedDescLayout.visibility =
                                                                                                                                                                                                    View.GONE
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                    // Mark the currently selected sort option
                                                                                                                                                                                    when (defaultAction) {
                                                                                                                                                                                        "SORT_SHEET_ACTION_NAME_ASC" -> mBinding.nameAscStatus.visibility =
                                                                                                                                                                                            View.VISIBLE
                                                                                                                                                                                        "SORT_SHEET_ACTION_PEER_DESC" -> mBinding.peerDescStatus.visibility =
                                                                                                                                                                                            View.VISIBLE
                                                                                                                                                                                        "SORT_SHEET_ACTION_TIME_ASC" -> mBinding.timeAscStatus.visibility =
                                                                                                                                                                                            View.VISIBLE
                                                                                                                                                                                        "SORT_SHEET_ACTION_TIME_DESC" -> mBinding.timeDescStatus.visibility =
                                                                                                                                                                                            View.VISIBLE
                                                                                                                                                                                        "SORT_SHEET_ACTION_PEER_ASC" -> mBinding.peerAscStatus.visibility =
                                                                                                                                                                                            View.VISIBLE
                                                                                                                                                                                        "SORT_SHEET_ACTION_SIZE_DESC" -> mBinding.sizeDescStatus.visibility =
                                                                                                                                                                                            View.VISIBLE
                                                                                                                                                                                        "SORT_SHEET_ACTION_SEED_DESC" -> mBinding.seedDescStatus.visibility =
                                                                                                                                                                                            View.VISIBLE
                                                                                                                                                                                        "SORT_SHEET_ACTION_SIZE_ASC" -> mBinding.sizeAscStatus.visibility =
                                                                                                                                                                                            View.VISIBLE
                                                                                                                                                                                        "SORT_SHEET_ACTION_SEED_ASC" -> mBinding.seedAscStatus.visibility =
                                                                                                                                                                                            View.VISIBLE
                                                                                                                                                                                        "SORT_SHEET_ACTION_NAME_DESC" -> mBinding.nameDescStatus.visibility =
                                                                                                                                                                                            View.VISIBLE
                                                                                                                                                                                    }
                                                                                                                                                                                    // By now the when above has made the status view of
                                                                                                                                                                                    // the defaultAction row VISIBLE; for example,
                                                                                                                                                                                    // SORT_SHEET_ACTION_SIZE_DESC shows sizeDescStatus.
                                                                                                                                                                                    // A value that matches none of the ten strings marks
                                                                                                                                                                                    // no row, and the other status views keep their
                                                                                                                                                                                    // layout defaults. If defaultAction names a hidden
                                                                                                                                                                                    // option, its status view becomes visible inside a
                                                                                                                                                                                    // GONE row, so nothing appears. This innermost point
                                                                                                                                                                                    // is the only place the method returns.
                                                                                                                                                                                    return dialog
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName gives the full name in
        // package:type/entry form, so the message identifies the missing view; for example, it
        // ends in id/name_desc_layout if that was the first view missing. i only ever holds R.id
        // values assigned in this method, so the name lookup has a real ID to resolve.
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                sheetView.resources.getResourceName(
                    i
                )
            )
        )
    }

    /**
     * Called for taps on the ten option rows, the only views this class gives this listener. It
     * maps the tapped view's ID to an action string, passes that to listener.onSortSelected and
     * then hides the sheet. Because the listener is called first, its work starts while the sheet
     * is still shown.
     */
    override fun onClick(view: View?) {
        // view is nullable in the signature. A null view gives a null id, which matches no branch,
        // so no action is sent. The same is true for an ID not listed here. In both cases the
        // sheet is still hidden below.
        when (view?.id) {
            // These strings must match exactly the ones tested for hiddenActions and defaultAction
            // in onCreateDialog. The class has no shared constant tying them together, so a typo
            // in one place silently breaks the link.
            R.id.name_asc_layout -> listener.onSortSelected("SORT_SHEET_ACTION_NAME_ASC")
            R.id.name_desc_layout -> listener.onSortSelected("SORT_SHEET_ACTION_NAME_DESC")
            R.id.size_asc_layout -> listener.onSortSelected("SORT_SHEET_ACTION_SIZE_ASC")
            R.id.size_desc_layout -> listener.onSortSelected("SORT_SHEET_ACTION_SIZE_DESC")
            R.id.seed_asc_layout -> listener.onSortSelected("SORT_SHEET_ACTION_SEED_ASC")
            R.id.seed_desc_layout -> listener.onSortSelected("SORT_SHEET_ACTION_SEED_DESC")
            R.id.peer_asc_layout -> listener.onSortSelected("SORT_SHEET_ACTION_PEER_ASC")
            R.id.peer_desc_layout -> listener.onSortSelected("SORT_SHEET_ACTION_PEER_DESC")
            R.id.time_asc_layout -> listener.onSortSelected("SORT_SHEET_ACTION_TIME_ASC")
            // Each branch sends exactly one action. Tapping the row already marked as default
            // sends its action again.
            R.id.time_desc_layout -> listener.onSortSelected("SORT_SHEET_ACTION_TIME_DESC")
        }
        // Runs after every click, including one whose ID matched no branch. The sheet is closed by
        // moving its behavior to STATE_HIDDEN rather than by a direct dismiss call on the dialog.
        bottomSheet?.state = BottomSheetBehavior.STATE_HIDDEN
    }
}
