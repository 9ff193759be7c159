/*
 * Handles events passed to j: in mode 0 they are login status events, otherwise load results. A
 * successful login saves the stay-signed-in account key and closes the progress dialog. It then
 * restores the stored password, backs the entry up to Block Store and launches LoginSuccessTask on
 * the view model's scope. A failed login picks a dialog, screen or redirect by its error code, and
 * handleOtherFailure covers codes not matched directly. A load success opens MainActivity and
 * finishes the login screen; a load error opens the download-directory setup or shows an error
 * message.
 */
package unnamed

import android.content.Intent
import android.content.SharedPreferences
import android.widget.TextView
import com.velveza.aidownload.MainActivity
import com.velveza.aidownload.R
import com.velveza.aidownload.login.LoginContainerActivity
import com.velveza.aidownload.nasstatus.NasCertificateInvalidActivity
import com.velveza.aidownload.setting.initial.InitialDownloadDirectoryActivity
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent
import com.google.android.gms.auth.blockstore.StoreBytesData
import com.google.android.gms.common.Feature

/**
 * mode decides which payload type j casts the event to, so passing the other type throws
 * ClassCastException.
 */
class LoginResultHandler(private val activity: LoginContainerActivity, private val mode: Int) : e21 {

    /**
     * Always returns b74.a once handling ends; a null event fails the non-nullable cast before any
     * handling runs.
     */
    override fun j(event: Any?): Any? {
        when (mode) {
            0 -> handleLoginStatus(event as SuccessPayload)
            else -> handleLoadResult(event as LoadResult)
        }
        return b74.a
    }

    private fun handleLoginStatus(payload: SuccessPayload) {
        // The payload is cast without a type check, so any other event type throws here.
        val event = payload.payload as LoginStatusEvent
        when (event) {
            is LoginStatusEvent.LoginSuccess -> {
                val ip = event.loginInfoEntity?.ipUrl
                // The key joins host ID and account with a slash, e.g. host "h1" and account
                // "admin" give "h1/admin"; a null entity gives "null/null" because string
                // templates print null as text.
                val accountKey = "${event.loginInfoEntity?.hostId}/${event.loginInfoEntity?.account}"
                val app = LoginPrefsHolder.pool.getInstance(activity)
                val p = app.preferences as SharedPreferences?
                if (p != null) {
                    val editor = p.edit()
                    editor.putString("PREF_LOGIN_STAY_SIGN_IN", accountKey).apply()
                    editor.commit()
                }

                // The dialog is only touched while the activity is neither finishing nor
                // destroyed.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    if (activity.isProgressDialogShowing()) activity.progressDialog?.dismiss()
                }

                val loginInfo = event.loginInfoEntity
                loginInfo?.let {
                    SecurePrefsHolder.instance.init(activity)
                    // The password is read from secure storage keyed by host ID and account, after
                    // init has run on the holder.
                    it.password = SecurePrefsHolder.getPassword(it.hostId, it.account)

                    // Back up the login entry to Block Store
                    try {
                        // Any failure while building or sending the backup is caught and only
                        // printed, so the success task below still starts.
                        val dto = BlockStoreEntryMapper.fromLoginInfo(it)
                        val json = com.google.gson.Gson().toJson(dto)
                        val c: t41 = ck4(activity, ck4.j, pe.a, s41.b)
                        val namespace = "${activity.packageName}_block_store"
                        // The JSON is stored as UTF-8 bytes under a namespace built from the
                        // package name, e.g. "com.example.app" gives
                        // "com.example.app_block_store".
                        val bytes = json.toByteArray(Charsets.UTF_8)
                        y31.k(namespace, "key cannot be null or empty")
                        val bytesData = StoreBytesData(bytes, true, namespace)

                        val b = wq.b()
                        b.e = arrayOf<Feature>(h13.g)
                        b.d = yb4()
                        b.c = false
                        b.b = 1651

                        val s = c.b(0, b.a())
                        val storeCall = ui(2, c, bytesData)
                        val continuation = vi(4, storeCall)
                        s.c(nx3.a, continuation)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                val viewModel = activity.viewModel
                val scope = pe1.K(viewModel)
                // The success task is launched whether or not the Block Store backup succeeded.
                wi4.G(scope, pe0.i, null, LoginSuccessTask(viewModel, null), 2)
            }

            is LoginStatusEvent.LoginFailed -> {
                // Every failure resets the login view and UI state before any code-specific
                // handling.
                activity.binding.loginView.resetLoading()
                UiHelper.resetState(activity)
                // Each directly matched code hides the progress dialog first; 5001 also clears the
                // passport field and 6200 clears the verification code before the error is shown.
                when (event.errorCode) {
                    5001 -> {
                        activity.hideProgressDialog()
                        activity.viewModel.form.setPassport("")
                        activity.showLoginError(event.errorCode, event.loginInfoEntity)
                    }
                    6200 -> {
                        activity.hideProgressDialog()
                        activity.viewModel.form.setVerifyCode("")
                        activity.showLoginError(event.errorCode, event.loginInfoEntity)
                    }
                    5034 -> {
                        activity.hideProgressDialog()
                        ErrorRedirect(3).apply {
                            onConfirm = PasswordRedirect(activity, 0)
                        }.show(activity)
                    }
                    5620, 5621 -> {
                        activity.hideProgressDialog()
                        // A non-empty URL is framed by one newline before and two after, e.g.
                        // "abc" becomes "\nabc\n\n"; with no URL the text is empty.
                        val ip = LoginViewModel.ipUrlOf(event.loginInfoEntity).takeIf { it.isNotEmpty() }?.let { "\n${it}\n\n" } ?: ""
                        // A non-empty server name is put in parentheses after the title, e.g.
                        // "nas1" becomes "(nas1)"; otherwise nothing is appended.
                        val nickname = event.loginInfoEntity?.serverName?.let { if (it.isNotEmpty()) "($it)" else "" } ?: ""
                        // The message is the framed URL followed by the expired-password text, and
                        // ExpiredPasswordAction receives the event and activity.
                        DialogUtils.showConfirm(
                            activity,
                            activity.getString(R.string.dialog_title_login_failed) + " $nickname",
                            false,
                            HashHelper.newBuilder(ip)
                                .append(activity.getString(R.string.error_password_expired_proceed_in_adm))
                                .toString(),
                            activity.getString(R.string.cancel),
                            activity.getString(R.string.ok),
                            DialogAction(2),
                            ExpiredPasswordAction(1, event, activity)
                        )
                    }
                    9224 -> {
                        activity.hideProgressDialog()
                        val ip = LoginViewModel.ipUrlOf(event.loginInfoEntity)
                        // The address goes to the certificate screen as the IP_URL extra; nothing
                        // is launched when launcherThird is null.
                        val intent = Intent(activity, NasCertificateInvalidActivity::class.java)
                        intent.putExtra("IP_URL", ip)
                        activity.launcherThird?.a(intent, null)
                    }
                    // Besides showing the error, these codes report the failed entity to the
                    // shared connection holder.
                    9203, 9204, 9205, 9206 -> {
                        activity.hideProgressDialog()
                        activity.showLoginError(event.errorCode, event.loginInfoEntity)
                        ProgressHolder.sharedPool.getInstance().onLoginFailed(event.loginInfoEntity)
                    }
                    else -> handleOtherFailure(event, activity)
                }
            }
        }
    }

    /**
     * Checks run in a fixed order: listed codes, a set redirecting flag and a null entity each
     * show the error and return. Only an entity with a redirect address leads to redirectTo; any
     * other entity shows the error.
     */
    private fun handleOtherFailure(event: LoginStatusEvent.LoginFailed, activity: LoginContainerActivity) {
        val nonAutoRecoverCodes = setOf(
            3001, 5006, 6200, 5302, 5303, 5620, 5621
        )
        val showErrorOnlyCodes = setOf(
            5000, 5001, 5002, 5003, 9000, 9001, 9002, 9202, 9203, 9204, 9205, 9208, 9209, 9210, 9211
        )
        if (event.errorCode in nonAutoRecoverCodes || event.errorCode in showErrorOnlyCodes) {
            activity.hideProgressDialog()
            activity.showLoginError(event.errorCode, event.loginInfoEntity)
            return
        }
        // When viewModel.redirecting is set, the error is shown instead of starting another
        // redirect.
        if (activity.viewModel.redirecting) {
            activity.hideProgressDialog()
            activity.showLoginError(event.errorCode, event.loginInfoEntity)
            return
        }
        // With a null entity there is nothing to redirect to, so the error is shown.
        if (event.loginInfoEntity == null) {
            activity.hideProgressDialog()
            activity.showLoginError(event.errorCode, event.loginInfoEntity)
            return
        }
        // The let body always runs here, because a null entity has already returned above.
        event.loginInfoEntity?.let { entity ->
            if (y31.redirectAddressOf(entity) != null) {
                val msg = activity.getString(R.string.msg_login_redirecting_to_new_ip_or_port)
                // The dialog text switches to the redirect message only when the dialog is open,
                // and the dialog is not hidden on this path.
                if (activity.isProgressDialogShowing()) {
                    activity.progressDialog?.let { dialog ->
                        dialog.findViewById<TextView>(R.id.dialog_progress_message).text = msg
                    }
                }
                activity.viewModel.redirectTo(entity, true)
            } else {
                activity.hideProgressDialog()
                activity.showLoginError(event.errorCode, entity)
            }
        }
    }

    /**
     * The progress dialog is hidden for every result before branching.
     */
    private fun handleLoadResult(result: LoadResult) {
        activity.hideProgressDialog()
        when (result) {
            is SuccessResult -> {
                val app = activity.application
                // NasStatusHandler is initialised with the application before MainActivity starts,
                // and finish removes the login activity from the back stack.
                NasStatusHandler.init(app)
                activity.startActivity(Intent(activity, MainActivity::class.java))
                activity.finish()
            }
            is LoadError -> {
                val code = result.errorCode
                val rawMsg = result.errorMessage ?: ""
                // Code 5005 opens the initial download-directory screen instead of showing an
                // error.
                if (code == 5005) {
                    activity.startActivity(Intent(activity, InitialDownloadDirectoryActivity::class.java))
                    activity.finish()
                } else {
                    ProgressHolder.sharedPool.getInstance().onLoadFailed()
                    val libMsg = LibraryFactory.errorMessageOf(activity, code)
                    // A non-empty library message wins over the raw one; when both are missing, an
                    // empty message is shown.
                    val displayMsg = if (libMsg.isNotEmpty()) libMsg else rawMsg
                    ErrorDisplay.showError(activity, code, displayMsg, null)
                }
            }
        }
    }
}
