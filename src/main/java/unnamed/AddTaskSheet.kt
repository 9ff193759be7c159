/*
 * Shows a bottom sheet with two choices, entering a URL or uploading a torrent, and reports the
 * chosen one to the callback as an action string. onCreateDialog inflates the layout, checks the
 * required child views, binds them and keeps the sheet's BottomSheetBehavior. onStart then expands
 * the sheet through that behavior, and onClick sends the action and hides the sheet. The behavior
 * stays null until onCreateDialog succeeds, so both later steps do nothing to it before then.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.velveza.aidownload.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

class AddTaskSheet(val listener: CallbackDispatcher) :
    BaseBottomSheetFragment(), View.OnClickListener {

    lateinit var mBinding: ThreeViewBinding
    var behavior: BottomSheetBehavior<View>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as SheetDialog
        val view = layoutInflater.inflate(R.layout.sheet_add_task, null, false)
        // Id of the required child view that is checked last; reported if it is missing
        var missingId = R.id.enter_url_layout
        val enterUrlLayout: LinearLayout? = ec4.a(view, R.id.enter_url_layout)
        if (enterUrlLayout != null) {
            missingId = R.id.title
            val title: TextView? = ec4.a(view, R.id.title)
            if (title != null) {
                missingId = R.id.upload_torrent_layout
                val uploadTorrentLayout: LinearLayout? = ec4.a(view, R.id.upload_torrent_layout)
                if (uploadTorrentLayout != null) {
                    val root = view as LinearLayout
                    mBinding = ThreeViewBinding(root, enterUrlLayout, uploadTorrentLayout, 19)
                    dialog.setContentView(root)
                    // The behavior is looked up on the root's parent, which exists only after
                    // setContentView has placed the root in the dialog, so this line must follow
                    // that call.
                    behavior = BottomSheetBehavior.from((mBinding.root as LinearLayout).parent as View)

                    (mBinding.second as LinearLayout).setOnClickListener(this)
                    (mBinding.first as LinearLayout).setOnClickListener(this)

                    return dialog
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onStart() {
        super.onStart()
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.upload_torrent_layout -> {
                listener("ADD_TASK_SHEET_ACTION_UPLOAD")
            }
            R.id.enter_url_layout -> {
                listener("ADD_TASK_SHEET_ACTION_ENTER_URL")
            }
        }

        // Hides the sheet after every click, even one whose id matches neither option.
        behavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }
}
