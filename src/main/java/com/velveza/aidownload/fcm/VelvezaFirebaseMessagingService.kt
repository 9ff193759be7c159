/*
 * Receives push messages, matches their host id and account against stored login sessions, and
 * posts a notification for a match. Matching is case-insensitive. If no session matches, the host
 * and account are unsubscribed through UtilFCM. A message with a Uuid puts it in
 * NotificationIdHandleService's static list and schedules a job for that service. A Uuid already
 * in the list schedules the job and posts nothing. A new token goes to UtilFCM and into shared
 * preferences, and is then refreshed for the stored receivers.
 */
package com.velveza.aidownload.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.velveza.aidownload.R
import com.velveza.libraryasustorfcm.NotificationIdHandleService
import com.velveza.libraryasustorpasscodelock.utilities.VelvezaLockManager
import com.velveza.libraryasustorfcm.UtilFCM
import com.velveza.libraryasustorlogin.login.database.LoginDatabase
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.security.MessageDigest
import java.util.Locale

/**
 * Firebase Cloud Messaging service for handling push notifications.
 *
 * Manages:
 * - Receiving and processing FCM messages
 * - Creating notification channels
 * - Scheduling background jobs for notification handling
 * - Managing account subscriptions based on FCM tokens
 * - Extracting and processing notification payload data
 */
class VelvezaFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {

        val context = applicationContext
        // The channel is created before any other check, so it exists even for empty messages.
        // Re-creating a channel with an existing id does not reset the user's settings for it.
        val channel = NotificationChannel("aidownload_channel_id", "AiDownload", NotificationManager.IMPORTANCE_HIGH)

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)

        val data = message.data

        // An empty payload ends here, with no notification and no unsubscribe.
        if (data.isEmpty()) {
            return
        }

        data.toString()

        //check hostId & account
        val hostId = if (data.containsKey("HostId")) data.get("HostId") as String? else null
        // A missing HostId gives null, which no session can equal. It also skips the unsubscribe
        // below, so such a message has no effect. A missing Account gives an empty string instead.
        val account = if (data.containsKey("Account")) data.get("Account") as String? else ""

        // The first session that matches decides the outcome and returns. Later sessions are never
        // checked.
        val sessionList = LoginDatabase.getInstance(applicationContext).LoginDao().loginInfoList

        for (session in sessionList) {
            // Only a logged-in (host, account) pair gets a notification
            if (session.hostId?.equals(hostId, true) ?: false && session.account?.equals(account, true) ?: false) {
                // The title starts as the app name. It gets an account suffix only when there is
                // no Uuid.
                var title = getString(R.string.app_name)
                var message: String?

                if (data.containsKey("Uuid")) {
                    val uuid = data.get("Uuid") as String?
                    val notificationIds = NotificationIdHandleService.notificationIds

                    // A Uuid that is already recorded schedules the job and returns at once, so a
                    // repeated push posts nothing.
                    if (notificationIds != null && !notificationIds.isEmpty()
                            && uuid != null && !uuid.isEmpty()
                            && notificationIds.contains(uuid)) {

                        scheduleNotificationJob()

                        return
                    } else {
                        // The list is static and shared with the job service, so it is created
                        // here on first use.
                        if (NotificationIdHandleService.notificationIds == null) {
                            NotificationIdHandleService.notificationIds = ArrayList()
                        }

                        // The new Uuid is recorded and the job is scheduled. Processing then goes
                        // on to post the notification.
                        NotificationIdHandleService.notificationIds.add(uuid)

                        scheduleNotificationJob()
                    }
                } else {
                    // For example, account "bob" gives a title like "AiDownload(bob)".
                    title += if (account != null) "($account)" else ""
                }

                // The body comes from the "price" key. If that key is missing, the body is null
                // and the message is dropped below, unless rule 2 replaced it.
                message = data.get("price") as String?

                // The passcode lock's notification rule: 1 suppresses the notification; 2
                // replaces the body with the task-completed text.
                val notificationRule = lockNotificationRule()
                if (notificationRule == 1) {
                    return
                }
                if (notificationRule == 2) {
                    message = getString(R.string.notification_task_completed_message)
                }

                // Returns without unsubscribing, even though a session matched.
                if (hostId == null || account == null || title == null || message == null) {
                    return
                }

                // A pair whose push setting is not enabled gets no notification, but is not
                // unsubscribed either.
                if (!UtilFCM.getInstance(applicationContext).isNotificationEnable(applicationContext, hostId, account)) {
                    return
                }

                val intent = Intent(applicationContext, FCMActivity::class.java)
                intent.action = Intent.ACTION_MAIN
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                // CLEAR_TOP with RESET_TASK_IF_NEEDED brings FCMActivity forward in the existing
                // task. The host and account extras tell it which session the notification is for.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                intent.putExtra("BUNDLE_HOST_ID", hostId)
                intent.putExtra("BUNDLE_ACCOUNT", account)

                // Unique request code per notification, folded from an MD5 digest
                val input = hostId + account + message + System.currentTimeMillis()
                var requestCode: Int
                try {
                    val md = MessageDigest.getInstance("MD5")
                    val digest = md.digest(input.toByteArray(Charsets.UTF_8))
                    requestCode = 0
                    // The loop reads the 16-byte MD5 digest as four little-endian 32-bit words and
                    // XORs them together. For example, bytes 01 02 03 04 form the word 0x04030201.
                    // The timestamp in the input makes each code differ, so notifications do not
                    // replace one another and their PendingIntents are not merged.
                    for (i in 0..3) {
                        val offset = i * 4
                        val lowBytes = (digest[offset].toInt() and 0xFF) or
                                ((digest[offset + 1].toInt() and 0xFF) shl 8) or
                                ((digest[offset + 2].toInt() and 0xFF) shl 16)
                        requestCode = requestCode xor (((digest[offset + 3].toInt() and 0xFF) shl 24) or lowBytes)
                    }
                } catch (ignored: Exception) {
                    // Fall back to the timestamp
                    requestCode = System.currentTimeMillis().toInt()
                }

                // FLAG_IMMUTABLE keeps the host and account extras fixed once the intent is
                // wrapped.
                val pendingIntent = PendingIntent.getActivity(applicationContext, requestCode, intent, PendingIntent.FLAG_IMMUTABLE)

                try {
                    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                    // This channel id must match the one created at the top, or the notification
                    // has no channel.
                    val notificationCompatBuilder = NotificationCompat.Builder(context, "aidownload_channel_id")
                    notificationCompatBuilder.setContentTitle(title)
                    notificationCompatBuilder.setContentText(message)
                    notificationCompatBuilder.setSmallIcon(R.drawable.ic_push_notification)
                    // Auto-cancel removes the notification once the user taps it.
                    notificationCompatBuilder.setAutoCancel(true)

                    //support BigText
                    val bigStyle = NotificationCompat.BigTextStyle()
                    bigStyle.bigText(message)
                    notificationCompatBuilder.setStyle(bigStyle)

                    if (pendingIntent != null) {
                        notificationCompatBuilder.setContentIntent(pendingIntent)
                    }

                    val newNotification = notificationCompatBuilder.build()
                    // The request code doubles as the notification id
                    notificationManager.notify(requestCode, newNotification)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Ends after the first matching session, so the unsubscribe below is reached only
                // when no session matched.
                return
            }
        }

        // Since (hostId, account) pair is not in the list, it means we should
        // unsubscribe for this user
        val sessionManager = UtilFCM.getInstance(applicationContext)
        val sessionContext = applicationContext
        // Both values are lowercased with the default locale before removal, since matching
        // ignored case.
        if (sessionContext != null && hostId != null && account != null) {
            val appContext = sessionContext.applicationContext
            val lowerHostId = hostId.lowercase(Locale.getDefault())
            val lowerAccount = account.lowercase(Locale.getDefault())
            // also deletes the stored receiver
            sessionManager.removeRegister(appContext, lowerHostId, lowerAccount)
        }
    }

    /**
     * An empty token skips the init and the preference write, but the receiver refresh below still
     * runs.
     */
    override fun onNewToken(token: String) {

        val sessionManager = UtilFCM.getInstance(applicationContext)
        val context = applicationContext
        if (context != null && token.isNotEmpty()) {
            sessionManager.initialDeviceToken(context, token)
            // Stored under the key "token" in the "FCM_TOKEN" preferences file.
            context.getSharedPreferences("FCM_TOKEN", Context.MODE_PRIVATE).edit().putString("token", token).apply()
        }

        // Send the new token for the stored receivers
        sessionManager.refreshReceiverToken(applicationContext)
    }

    /**
     * VelvezaLockManager.getNotificationState() (0 show, 1 hide, 2 replace) while the passcode lock
     * is enabled, else 0.
     */
    private fun lockNotificationRule(): Int =
        if (VelvezaLockManager.isLockEnabled()) VelvezaLockManager.getNotificationState() else 0

    /**
     * Schedule async work using JobScheduler.
     */
    fun scheduleNotificationJob() {
        val jobScheduler = getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        val componentName = ComponentName(packageName, NotificationIdHandleService::class.java.name)
        val builder = JobInfo.Builder(NOTIFICATION_JOB_ID, componentName)
        // An override deadline of 100 ms makes the job run within that time, whatever its other
        // constraints.
        builder.setOverrideDeadline(100)

        // cancelAll clears every pending job this app has scheduled, not only NOTIFICATION_JOB_ID,
        // before the new job is scheduled.
        jobScheduler.cancelAll()

        jobScheduler.schedule(builder.build())
    }

    companion object {

        /**
         * Fixed job id, so each scheduling replaces the previous notification job.
         */
        private val NOTIFICATION_JOB_ID = 1
    }
}
