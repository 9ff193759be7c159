/*
 * Runs a four-digit passcode screen that changes, enables or disables a lock, as chosen by a
 * status string in the launching intent. Keypad taps go through onClick to the view model. Its
 * passcodeFlow fills the indicator dots, and its pinState drives the prompt text, an image flip
 * and delayed countdown jobs. The view model's attempts counter picks the prompt shown, and two
 * pinState observers split the work of the revoke flow between them. The screen closes through
 * finishWithResult, which sends the status back with RESULT_OK when the lock should be updated and
 * RESULT_CANCELED otherwise.
 */
package com.velveza.libraryasustorpasscodelock.ui

import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.animation.doOnEnd
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import com.velveza.libraryasustorpasscodelock.R
import com.velveza.libraryasustorpasscodelock.databinding.ActivityLockedEditBinding
import com.velveza.libraryasustorpasscodelock.utilities.PinState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.PasscodeViewModel

class LockedEditActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Holds the latest delayed prompt change so that a later pin state can cancel it before it
     * overwrites the prompt.
     */
    private var countdownJob: Job? = null
    /**
     * Both properties are built on first use in onCreate, after the activity is attached, so
     * layoutInflater and application are available by then.
     */
    private val binding by lazy {
        ActivityLockedEditBinding.inflate(layoutInflater)
    }

    /**
     * The view model is created directly, so each activity instance gets its own instance.
     */
    private val viewModel by lazy {
        PasscodeViewModel(application)
    }

    /**
     * Recomputed on every read. For example, with status RESET and attempts 0 it gives the
     * old-passcode label, with attempts 1 the new-passcode label, and with attempts 2 the
     * type-again label. Any other count gives empty text.
     */
    private val promptText
        get() = when (viewModel.attempts) {
            0 -> if (viewModel.status == "LOCK_ENTRANCE_STATUS_RESET") {
                getString(R.string.lib_passcode_lock_label_enter_your_old_passcode)
            } else {
                getString(R.string.lib_passcode_lock_label_enter_your_passcode)
            }

            1 -> getString(R.string.lib_passcode_lock_label_enter_a_new_passcode)
            2 -> getString(R.string.lib_passcode_lock_label_please_type_in_your_passcode_again)
            else -> ""
        }

    companion object {
        /**
         * Always returns the status under the same key the caller used to launch the screen, so
         * the caller can tell which operation ended. Only shouldUpdateLock decides between
         * RESULT_OK and RESULT_CANCELED.
         */
        private fun finishWithResult(activity: LockedEditActivity, shouldUpdateLock: Boolean) {
            val intent = Intent().apply {
                putExtra(
                    "BUNDLE_KEY_LOCK_ENTRANCE_STATE",
                    activity.viewModel.status
                )
            }

            activity.setResult(if (shouldUpdateLock) RESULT_OK else RESULT_CANCELED, intent)

            activity.finish()

            activity.overridePendingTransition(R.anim.fade_in,R.anim.fade_out)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // A missing intent or extra falls back to VERIFY, which this screen does not handle.
        // finish() only schedules the close, so the rest of onCreate still runs.
        val action = intent?.getStringExtra(
            "BUNDLE_KEY_LOCK_ENTRANCE_STATE"
        ) ?: "LOCK_ENTRANCE_STATUS_VERIFY"

        viewModel.status = action

        if (viewModel.status == "LOCK_ENTRANCE_STATUS_VERIFY") finish()

        binding.toolbar.apply {

            // Each of the three handled statuses gets its own title, and any other status gets an
            // empty one.
            title = when (viewModel.status) {
                "LOCK_ENTRANCE_STATUS_RESET" -> {
                    getString(R.string.lib_passcode_lock_title_change_passcode)
                }

                "LOCK_ENTRANCE_STATUS_ENABLE" -> {
                    getString(R.string.lib_passcode_lock_title_enable_passcode)
                }

                "LOCK_ENTRANCE_STATUS_REVOKE" -> {
                    getString(R.string.lib_passcode_lock_title_disable_passcode)
                }

                else -> {
                    ""
                }
            }

            // The back arrow is shown only for the three handled statuses.
            navigationIcon = when (viewModel.status) {
                "LOCK_ENTRANCE_STATUS_RESET",
                "LOCK_ENTRANCE_STATUS_ENABLE",
                "LOCK_ENTRANCE_STATUS_REVOKE" -> {
                    getDrawable(R.drawable.ic_menu_back)
                }

                else -> null
            }

            // Unlike the system back press, this path never calls setResult, so the caller gets
            // the default cancelled result without the status extra.
            setNavigationOnClickListener {
                finish()
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out)
            }
        }

        // The bottom padding follows the system bar inset so the keypad stays clear of the
        // navigation bar. The insets are returned unconsumed so that child views still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            view.updatePadding(
                bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            )
            insets
        }

        binding.apply {
            // The dots only display progress, so they are disabled.
            indicator.p1.isEnabled = false
            indicator.p2.isEnabled = false
            indicator.p3.isEnabled = false
            indicator.p4.isEnabled = false

            // All ten digit keys and the delete key share onClick, which tells them apart by view
            // identity.
            keypad.n1.setOnClickListener(this@LockedEditActivity)
            keypad.n2.setOnClickListener(this@LockedEditActivity)
            keypad.n3.setOnClickListener(this@LockedEditActivity)
            keypad.n4.setOnClickListener(this@LockedEditActivity)
            keypad.n5.setOnClickListener(this@LockedEditActivity)
            keypad.n6.setOnClickListener(this@LockedEditActivity)
            keypad.n7.setOnClickListener(this@LockedEditActivity)
            keypad.n8.setOnClickListener(this@LockedEditActivity)
            keypad.n9.setOnClickListener(this@LockedEditActivity)
            keypad.n0.setOnClickListener(this@LockedEditActivity)
            keypad.delete.setOnClickListener(this@LockedEditActivity)
        }

        binding.header.prompt.text = promptText
        // ENABLE shows the unlock image, RESET shows the reset image, and every other status shows
        // the lock image.
        binding.header.promptImage.apply {
            setImageResource(
                when (viewModel.status) {
                    "LOCK_ENTRANCE_STATUS_ENABLE" -> R.drawable.ic_unlock
                    "LOCK_ENTRANCE_STATUS_RESET" -> R.drawable.ic_reset
                    else -> R.drawable.ic_lock
                }
            )
        }

        // A system back press goes through finishWithResult with false, so the caller receives
        // RESULT_CANCELED together with the status.
        onBackPressedDispatcher.addCallback(this@LockedEditActivity) {
            finishWithResult(this@LockedEditActivity, false)
        }

        viewModel.pinState.observe(this@LockedEditActivity) { currentPinState ->
            when (currentPinState) {
                PinState.IncompletePin -> {
                    // A further entry is asked for: any pending countdown is cancelled, so an old
                    // prompt change cannot overwrite the prompt, which now asks for that entry.
                    countdownJob?.cancel()
                    refreshPrompt()
                }

                // The pin is cleared only when the flip ends, so the filled dots stay visible
                // during the 500 ms animation. The prompt shows the difference warning and stays
                // disabled for 3 s. Then the callback and the action run one after the other in
                // the same coroutine, so the prompt ends on promptText.
                PinState.IncorrectPin -> {
                    flipView(binding.header.promptImage) {
                        viewModel.clearPin()
                    }

                    binding.header.prompt.apply {
                        text = getString(R.string.lib_passcode_lock_warning_the_passcodes_difference)
                        countdownJob = startCountdownTimer(
                            seconds = 3,
                            callback = { text = getString(R.string.lib_passcode_lock_warning_too_many_failed_attempts) },
                            action = { refreshPrompt() }
                        )
                    }
                }

                // For REVOKE this observer only moves attempts from 0 to 1. The second observer,
                // registered after this one, then sees attempts == 1 and finishes the flow.
                PinState.CorrectPin -> {
                    if (viewModel.status == "LOCK_ENTRANCE_STATUS_REVOKE") {

                        viewModel.apply {
                            if (attempts == 0) attempts++
                        }

                        return@observe
                    }

                    // For the other statuses the prompt shows "matched" and stays disabled for 1
                    // s. Then, at attempts 0, the counter becomes 1 and refreshPrompt asks for a
                    // new passcode. At any other count the pin is cleared and the screen closes
                    // with RESULT_OK.
                    binding.header.prompt.apply {
                        text = getString(R.string.lib_passcode_lock_warning_matched)
                        countdownJob = startCountdownTimer(
                            callback = {
                                viewModel.apply {
                                    if (attempts == 0) attempts++ else {
                                        clearPin()
                                        finishWithResult(this@LockedEditActivity, true)
                                    }
                                }
                            },
                            action = { refreshPrompt() }
                        )
                    }
                }
            }
        }

        // Acts only when all three conditions hold: CorrectPin, REVOKE status and exactly one
        // attempt.
        viewModel.pinState.observe(this@LockedEditActivity) { currentPinState ->
            if (currentPinState != PinState.CorrectPin) return@observe
            if (viewModel.status != "LOCK_ENTRANCE_STATUS_REVOKE") return@observe
            if (viewModel.attempts != 1) return@observe

            // The lock is off now: the screen closes with RESULT_OK after the message.
            binding.header.prompt.apply {
                text = getString(R.string.lib_passcode_lock_label_current_passcode)
                // The prompt stays disabled for the 2 s before the screen finishes.
                countdownJob = startCountdownTimer(
                    seconds = 2,
                    isEnable = false,
                    action = { finishWithResult(this@LockedEditActivity, true) }
                )
            }
        }

        viewModel.passcodeFlow.observe(this@LockedEditActivity) { code ->
            when (code?.count() ?: 0) {
                // An empty code greys every dot. Counts 1 to 4 whiten their own dot and grey the
                // next one, and larger counts change nothing.
                0 -> binding.indicator.phContainer.apply {
                    // Each child of phContainer must be an ImageView, or this cast throws.
                    for (view in children) {
                        (view as ImageView).setImageResource(R.drawable.dot_grey)
                    }
                }

                1 -> {
                    binding.indicator.p1.setImageResource(R.drawable.dot_white)
                    binding.indicator.p2.setImageResource(R.drawable.dot_grey)
                }
                2 -> {
                    binding.indicator.p2.setImageResource(R.drawable.dot_white)
                    binding.indicator.p3.setImageResource(R.drawable.dot_grey)
                }
                3 -> {
                    binding.indicator.p3.setImageResource(R.drawable.dot_white)
                    binding.indicator.p4.setImageResource(R.drawable.dot_grey)
                }
                4 -> binding.indicator.p4.setImageResource(R.drawable.dot_white)
            }
        }
    }

    /**
     * Runs after every countdown and on IncompletePin. It stops any image animation and re-enables
     * both views, so a prompt disabled by startCountdownTimer becomes usable again.
     */
    private fun refreshPrompt() {
        binding.header.promptImage.apply {
            clearAnimation()
            isEnabled = true
        }
        binding.header.prompt.apply {
            text = promptText
            isEnabled = true
        }
    }

    /**
     * The end listener is attached right after start(). It still fires, because the animator ends
     * on a later frame.
     */
    private fun flipView(view: ImageView, onFlipped: () -> Unit) {
        (AnimatorInflater.loadAnimator(
            this@LockedEditActivity,
            R.animator.flip
        ) as ObjectAnimator).apply {
            target = view
            duration = 500
            start()
            doOnEnd { onFlipped() }
        }
    }

    /**
     * Sets the view enabled or not, waits the seconds, then runs callback and action. The returned
     * job is cancelled by a new entry.
     */
    private fun View.startCountdownTimer(
        seconds: Int = 1,
        isEnable: Boolean = true,
        callback: () -> Unit = {},
        action: () -> Unit
    ): Job {
        // The job runs in lifecycleScope, so it is also cancelled when the activity is destroyed.
        isEnabled = isEnable
        return lifecycleScope.launch {
            // The seconds count is multiplied as a Long, so 3 becomes 3000 ms.
            delay(seconds * 1000L)
            callback()
            action()
        }
    }

    /**
     * A tap on any view other than the ten digit keys returns early, and only the delete key among
     * those does anything. A digit key sends its view tag as the digit string.
     */
    override fun onClick(anchor: View) {
        if (
            anchor != binding.keypad.n1 && anchor != binding.keypad.n2 &&
            anchor != binding.keypad.n3 && anchor != binding.keypad.n4 &&
            anchor != binding.keypad.n5 && anchor != binding.keypad.n6 &&
            anchor != binding.keypad.n7 && anchor != binding.keypad.n8 &&
            anchor != binding.keypad.n9 && anchor != binding.keypad.n0
        ) {
            if (anchor == binding.keypad.delete) {
                viewModel.deleteLastDigit()
            }
            return
        }

        viewModel.appendDigit(anchor.tag.toString())
    }
}
