package com.velveza.aidownload.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.BaseBundle
import android.text.TextUtils
import com.velveza.aidownload.R
import com.velveza.libraryasustorfcm.NotificationIdHandleService
import com.velveza.libraryasustorfcm.database.ReceiverDatabase
import com.velveza.libraryasustorfcm.database.ReceiverDatabase_Impl
import com.velveza.libraryasustorfcm.database.ReceiverEntity
import com.velveza.libraryasustorlogin.login.database.LoginDatabase
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.security.MessageDigest
import java.util.Locale
import unnamed.ArrayMessageMap
import unnamed.CharsetHolder
import unnamed.DisplayUtils
import unnamed.MessagePayloadParser
import unnamed.NotificationBigTextStyle
import unnamed.NotificationCompatBuilder
import unnamed.ReceiverDeleteFilter
import unnamed.ReceiverQueryFilter
import unnamed.RemoteNotification
import unnamed.SessionManager
import unnamed.TaskState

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

    /**
     * Builds a notification only for a (HostId, Account) pair that has a stored login, and
     * unsubscribes any other pair.
     */
    override fun onMessageReceived(message: RemoteMessage) {

        // Parse the notification payload when the message has none yet
        if (message.notification == null && MessagePayloadParser.isNotificationPayload(message.bundle)) {
            val parser = MessagePayloadParser(message.bundle)
            // Only a notification-less message whose bundle passes the payload check reaches here,
            // and afterwards it carries a notification object.
            val remoteNotification = RemoteNotification(20)

            parser.getString("gcm.n.title")
            parser.getLocalizationKey("gcm.n.title")
            val titleArgs: Array<Any?>? = parser.getLocalizationArgs("gcm.n.title")
            if (titleArgs != null) {
                val titleArgStrings = arrayOfNulls<String>(titleArgs.size)
                for (i in titleArgs.indices) {
                    titleArgStrings[i] = titleArgs[i].toString()
                }
            }

            parser.getString("gcm.n.body")
            parser.getLocalizationKey("gcm.n.body")
            val bodyArgs: Array<Any?>? = parser.getLocalizationArgs("gcm.n.body")
            if (bodyArgs != null) {
                val bodyArgStrings = arrayOfNulls<String>(bodyArgs.size)
                for (i in bodyArgs.indices) {
                    bodyArgStrings[i] = bodyArgs[i].toString()
                }
            }

            parser.getString("gcm.n.icon")
            if (TextUtils.isEmpty(parser.getString("gcm.n.sound2"))) {
                parser.getString("gcm.n.sound")
            }
            parser.getString("gcm.n.tag")
            parser.getString("gcm.n.color")
            parser.getString("gcm.n.click_action")
            parser.getString("gcm.n.android_channel_id")
            var link = parser.getString("gcm.n.link_android")
            if (TextUtils.isEmpty(link)) {
                link = parser.getString("gcm.n.link")
            }
            if (!TextUtils.isEmpty(link)) {
                Uri.parse(link)
            }
            parser.getString("gcm.n.image")
            parser.getString("gcm.n.ticker")
            parser.getInteger("gcm.n.notification_priority")
            parser.getInteger("gcm.n.visibility")
            parser.getInteger("gcm.n.notification_count")
            parser.getBoolean("gcm.n.sticky")
            parser.getBoolean("gcm.n.local_only")
            parser.getBoolean("gcm.n.default_sound")
            parser.getBoolean("gcm.n.default_vibrate_timings")
            parser.getBoolean("gcm.n.default_light_settings")
            parser.getLightSettings()
            parser.getVibrateTimings()
            parser.getEventTime()

            message.notification = remoteNotification
        }

        val context = applicationContext
        // Recreating a channel with an existing id changes no user settings, so this can run on
        // every message.
        val channel = NotificationChannel("aidownload_channel_id", "AiDownload", NotificationManager.IMPORTANCE_HIGH)

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)

        // Collect the string extras that are not reserved message keys
        if (message.data == null) {
            // Without a data map, it is rebuilt from string extras, skipping Firebase-reserved
            // keys so only the sender's fields remain.
            val bundle: BaseBundle = message.bundle
            val dataMap = ArrayMessageMap(0)
            for (key in bundle.keySet()) {
                val value = bundle.get(key)
                if (value is String) {
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && key != "from"
                            && key != "message_type" && key != "collapse_key") {
                        dataMap.put(key, value)
                    }
                }
            }
            message.data = dataMap
        }

        val data = message.data

        // A message with no usable data fields produces nothing: no notification and no
        // unsubscribe.
        if (data == null || data.isEmpty()) {
            return
        }

        data.toString()

        //check hostId & account
        val hostId = if (data.containsKey("HostId")) data.get("HostId") as String? else null
        // A missing Account defaults to an empty string, so it can still match a session whose
        // account is empty.
        val account = if (data.containsKey("Account")) data.get("Account") as String? else ""

        val sessionList = LoginDatabase.getInstance(applicationContext).loginInfoDao().all

        for (session in sessionList) {
            // Only a logged-in (host, account) pair gets a notification
            if (session.hostId?.equals(hostId, true) ?: false && session.account?.equals(account, true) ?: false) {
                var title = getString(R.string.app_name)
                var message: String?

                if (data.containsKey("Uuid")) {
                    val uuid = data.get("Uuid") as String?
                    val notificationIds = NotificationIdHandleService.notificationIds

                    // A Uuid already recorded is a duplicate: the job is rescheduled and no second
                    // notification is shown.
                    if (notificationIds != null && !notificationIds.isEmpty()
                            && uuid != null && !uuid.isEmpty()
                            && notificationIds.contains(uuid)) {

                        scheduleNotificationJob()

                        return
                    } else {
                        if (NotificationIdHandleService.notificationIds == null) {
                            NotificationIdHandleService.notificationIds = ArrayList()
                        }

                        // Records the Uuid so a later message with the same value is suppressed.
                        NotificationIdHandleService.notificationIds.add(uuid)

                        scheduleNotificationJob()
                    }
                } else {
                    // The account suffix is added only to messages without a Uuid.
                    title += if (account != null) "($account)" else ""
                }

                // The notification body comes from the "price" field; without it the method
                // returns before notifying.
                message = data.get("price") as String?

                var state = TaskState.instance
                // Creates the shared TaskState on first use so the checks below never see null.
                if (state == null) {
                    state = TaskState()
                    TaskState.instance = state
                }

                if (state.isRunning) {
                    if (TaskState.instance == null) {
                        TaskState.instance = TaskState()
                    }
                    val taskStatus = TaskState.getTaskStatus()

                    // Status 1 suppresses the notification; status 2 replaces the body with the
                    // task-completed text.
                    if (taskStatus == 1) {
                        return
                    }
                    if (taskStatus == 2) {
                        message = getString(R.string.notification_task_completed_message)
                    }
                }

                if (hostId == null || account == null || title == null || message == null) {
                    return
                }

                SessionManager.getInstance(applicationContext)
                // A pair whose access check fails gets no notification, but is not unsubscribed
                // either.
                if (!SessionManager.checkAccess(applicationContext, hostId, account)) {
                    return
                }

                val intent = Intent(applicationContext, FCMActivity::class.java)
                intent.action = Intent.ACTION_MAIN
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                intent.putExtra("BUNDLE_HOST_ID", hostId)
                intent.putExtra("BUNDLE_ACCOUNT", account)

                // Unique request code per notification, folded from an MD5 digest
                val input = hostId + account + message + System.currentTimeMillis()
                var requestCode: Int
                try {
                    val md = MessageDigest.getInstance("MD5")
                    val digest = md.digest(input.toByteArray(CharsetHolder.charset))
                    requestCode = 0
                    // Folds the 16-byte digest into four little-endian 32-bit words XORed
                    // together, e.g. bytes 01 02 03 04 give 0x04030201.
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

                // Android 12 and later require PendingIntents to declare mutability.
                val pendingIntent = PendingIntent.getActivity(applicationContext, requestCode, intent, PendingIntent.FLAG_IMMUTABLE)

                try {
                    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                    val notificationCompatBuilder = NotificationCompatBuilder(context, "aidownload_channel_id")
                    notificationCompatBuilder.contentTitle = NotificationCompatBuilder.formatText(title)
                    notificationCompatBuilder.contentText = NotificationCompatBuilder.formatText(message)
                    notificationCompatBuilder.notification.icon = R.drawable.ic_push_notification
                    notificationCompatBuilder.setAutoCancel(true)

                    //support BigText
                    val bigStyle = NotificationBigTextStyle()
                    bigStyle.bigText = NotificationCompatBuilder.formatText(message)
                    notificationCompatBuilder.setStyle(bigStyle)

                    if (pendingIntent != null) {
                        notificationCompatBuilder.contentIntent = pendingIntent
                    }

                    val newNotification = notificationCompatBuilder.build()
                    // The request code doubles as the notification id
                    notificationManager.notify(requestCode, newNotification)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Only the first matching session is handled; later sessions are not checked.
                return
            }
        }

        // Since (hostId, account) pair is not in the list, it means we should
        // unsubscribe for this user
        val sessionManager = SessionManager.getInstance(applicationContext)
        val sessionContext = applicationContext
        if (sessionContext != null && hostId != null && account != null) {
            val appContext = sessionContext.applicationContext
            val lowerHostId = hostId.lowercase(Locale.getDefault())
            val lowerAccount = account.lowercase(Locale.getDefault())
            sessionManager.unsubscribe(appContext, lowerHostId, lowerAccount)

            val db = ReceiverDatabase.getInstance(appContext)
            DisplayUtils.execute(db.receiverDao().database as ReceiverDatabase_Impl, false, true, ReceiverDeleteFilter(lowerHostId, lowerAccount, 10))
        }
    }

    override fun onNewToken(token: String) {

        val sessionManager = SessionManager.getInstance(applicationContext)
        val context = applicationContext
        if (context != null && token.isNotEmpty()) {
            // An empty token is neither cached nor written to the "FCM_TOKEN" preferences.
            sessionManager.fcmToken = token
            context.getSharedPreferences("FCM_TOKEN", Context.MODE_PRIVATE).edit().putString("token", token).apply()
        }

        val sessionManagerInstance = SessionManager.getInstance(applicationContext)
        val instanceContext = applicationContext

        // Subscribe the stored receivers when no registration exists yet
        if (instanceContext != null && !sessionManagerInstance.isRegistered(instanceContext)) {
            val receiverItemList = DisplayUtils.execute(
                    ReceiverDatabase.getInstance(instanceContext).receiverDao().database as ReceiverDatabase_Impl,
                    true,
                    false,
                    ReceiverQueryFilter(12)) as List<ReceiverEntity?>

            for (item in receiverItemList) {

                if (item == null) {
                    continue
                }

                val hostId = item.hostId
                val account = item.account
                // Rows with an empty host or account are skipped.
                if (hostId.isNotEmpty() && account.isNotEmpty()) {
                    sessionManagerInstance.subscribe(instanceContext, hostId, account)
                }
            }
        }
    }

    /**
     * Schedule async work using JobScheduler.
     */
    fun scheduleNotificationJob() {
        // Wakes NotificationIdHandleService through JobScheduler rather than doing the work on
        // this message thread.
        val jobScheduler = getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        val componentName = ComponentName(packageName, NotificationIdHandleService::class.java.name)
        val builder = JobInfo.Builder(NOTIFICATION_JOB_ID, componentName)
        // A 100 ms override deadline makes the job run almost immediately, whatever the device
        // conditions.
        builder.setOverrideDeadline(100)

        // cancelAll drops every job this app has pending, so only the job below remains.
        jobScheduler.cancelAll()

        jobScheduler.schedule(builder.build())
    }

    companion object {

        /**
         * Fixed id: scheduling again uses the same job slot.
         */
        private val NOTIFICATION_JOB_ID = 1
    }
}
