/*
 * Holds user preferences and NAS info as state flows, saves the APNs toggle through a preference
 * repository, and answers two read-only checks. One check reads the login session store for the
 * NAS flag; the other asks NotificationManager whether the app can show notifications.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.app.NotificationManager
import android.os.Build
import com.velveza.aidownload.setting.data.UserPreferenceResponse
import com.velveza.libraryasustorlogin.login.database.NasInfoEntity
import kotlinx.coroutines.flow.MutableStateFlow

class PreferenceViewModel(
    application: Application,
) : ApplicationViewModel(application) {
    var preferences: UserPreferenceResponse? = null

    private val preferencesFlow by lazy {
        MutableStateFlow<UserPreferenceResponse?>(null)
    }
    val preferencesState = preferencesFlow
    private val nasInfoFlow by lazy {
        MutableStateFlow<NasInfoEntity?>(null)
    }
    val nasInfoState = nasInfoFlow
    private val preferenceRepository by lazy {
        PreferenceRepositoryImpl()
    }

    suspend fun setApnsEnabled(value: Boolean) : ConnectionSuccess {
        preferences?.setEnableApns(value)

        // A null preferences object skips the toggle above but is still passed to savePreferences.
        val response = preferenceRepository.savePreferences(preferences)
        if (response is ApiError) {
            // Only 5006 and 5302 are renamed, e.g. 5006 comes back as 50061 with the same message;
            // every other error and any success pass through unchanged.
            return when (response.errorCode) {
                5006 -> {
                    ApiError(50061, response.errorMessage)
                }
                5302 -> {
                    ApiError(53021, response.errorMessage)
                }
                else -> {
                    response
                }
            }
        }
        return response
    }

    fun isNasFlagEnabled(): Boolean {
        LoginSessionStatusStore.getSnapshot()
        return LoginSessionStatusStore.loginInfo != null
                && LoginSessionStatusStore.nasInfo
            ?.nasData?.flag
            ?.equals("true", ignoreCase = true) == true
    }

    fun areNotificationsAllowed(context: Context): Boolean {
        val notificationManager = context.applicationContext.getSystemService(NotificationManager::class.java)
        if (notificationManager.areNotificationsEnabled().not()) {
            return false
        }

        // A single channel set to IMPORTANCE_NONE counts as notifications off, even if other
        // channels are enabled.
        notificationManager.notificationChannels.forEach { channel ->
            if (channel.importance == NotificationManager.IMPORTANCE_NONE) {
                return false
            }
        }

        // Channel group blocking exists only from API 28, so older devices return true once the
        // checks above pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            notificationManager.notificationChannelGroups.any { channelGroup ->
                channelGroup?.isBlocked == true
            }.let { isBlocked ->
                return !isBlocked
            }
        }

        return true
    }
}
