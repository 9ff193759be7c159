/*
 * Reads and writes the current user's preferences through a PreferenceApi that ServiceFactory
 * builds for the session's IP URL. Each method takes the address and sid from LoginSession and
 * calls LoginSession.lock.ensureLoaded() before every such read. Writes submit a string map with
 * its null values removed. Responses go to ResponseHandler with method-specific handlers. Any
 * Exception thrown by the request or by the handling becomes ErrorResult 9013 carrying the
 * exception text.
 */
package unnamed

import com.velveza.aidownload.setting.data.UserPreferenceResponse

/**
 * 用户偏好设置的读取与保存；请求出错时返回错误码 9013。
 */
class PreferenceRepository {
    /**
     * 使用当前登录会话获取用户偏好设置。
     */
    suspend fun fetchCurrentUserPref(): Any? {
        // Only gathers the session's address and sid, then delegates to requestUserPref.
        LoginSession.lock.ensureLoaded()
        val ip = LoginSession.currentIpUrl()
        LoginSession.lock.ensureLoaded()
        return requestUserPref(ip, LoginSession.currentSid())
    }

    /**
     * 使用指定地址与 sid 获取用户偏好设置。
     */
    suspend fun requestUserPref(ip: String, sidVal: String): Any? {
        // The API is created before the try, so an exception here propagates instead of becoming
        // ErrorResult 9013.
        val api = ServiceFactory.create(PreferenceApi::class.java, ip)
        return try {
            val response = api.query("get-user-pref", sidVal)
            // The result is whatever handleEither returns for the two handlers, so it is typed
            // only as Any?.
            ResponseHandler.handleEither(
                response,
                UserPrefPrimaryHandler(2, null),
                UserPrefSecondaryHandler(2, null)
            )
        } catch (e: Exception) {
            ErrorResult(9013, "Exception:" + e)
        }
    }

    /**
     * 存储用户的初始设置。
     */
    suspend fun setInitialPreferences(defaultDownloadDir: String): Any? {
        LoginSession.lock.ensureLoaded()
        val api = ServiceFactory.create(PreferenceApi::class.java, LoginSession.currentIpUrl())
        return try {
            // Initial setup points both the default download directory and the watch directory at
            // defaultDownloadDir, and sends the three flags as the string "false".
            val body = HashMap<String, String?>().apply {
                put("default_dl_dir", defaultDownloadDir)
                put("enable_auto_remove", "false")
                put("enable_watch", "false")
                put("ignore_other_user", "false")
                put("watch_dir", defaultDownloadDir)
            }
            LoginSession.lock.ensureLoaded()
            val sid = LoginSession.currentSid()
            // Every value here is non-null, so the filter removes nothing in this call.
            val response = api.submit("set-user-initial-pref", sid, body.filterValues { it != null })
            ResponseHandler.handle(response, InitialPrefResultHandler(2, null))
        } catch (e: Exception) {
            ErrorResult(9013, "Exception:" + e)
        }
    }

    /**
     * 保存用户偏好设置，值为空的项不提交。
     */
    suspend fun savePreferences(userPreferenceInfoModel: UserPreferenceResponse?): Any? {
        LoginSession.lock.ensureLoaded()
        val api = ServiceFactory.create(PreferenceApi::class.java, LoginSession.currentIpUrl())
        return try {
            // A null model or a null field leaves its entry null, and the filter before submit
            // drops it, so only fields that are set reach the server.
            val body = HashMap<String, String?>().apply {
                put("default_dl_dir", userPreferenceInfoModel?.defaultDownloadDir)
                put("enable_apns", userPreferenceInfoModel?.enableApns?.toString())
                put("enable_auto_remove", userPreferenceInfoModel?.enableAutoRemove?.toString())
                put("enable_dht", userPreferenceInfoModel?.enableDht?.toString())
                LoginSession.lock.ensureLoaded()
                // A missing login info or app version becomes an empty string before the version
                // check. Example: an enableEncryption of 1 is sent as "1" when
                // isRequiredReverseEncryption holds and as "true" otherwise, while 0 gives "0" or
                // "false".
                val appVersion = LoginSession.loginInfo?.appVersion ?: ""
                // 依据应用版本决定以数值还是布尔值提交加密设置
                put("enable_encryption",
                    if (appVersion.isRequiredReverseEncryption()) userPreferenceInfoModel?.enableEncryption?.toString()
                    else (userPreferenceInfoModel?.enableEncryption == 1).toString()
                )

                put("enable_guide", userPreferenceInfoModel?.enableGuide?.toString())
                put("enable_http_ftp_speed_limit", userPreferenceInfoModel?.enableHttpFtpSpeedLimit?.toString())
                put("enable_max_dl_rate", userPreferenceInfoModel?.enableMaxDownloadRate?.toString())
                put("enable_max_up_rate", userPreferenceInfoModel?.enableMaxUploadRate?.toString())
                put("enable_share_ratio", userPreferenceInfoModel?.enableShareRatio?.toString())
                put("enable_watch", userPreferenceInfoModel?.enableWatch?.toString())
                put("http_ftp_speed_limit", userPreferenceInfoModel?.httpFtpSpeedLimit?.toString())
                put("ignore_other_user", userPreferenceInfoModel?.ignoreOtherUser?.toString())
                put("incomplete_dir", userPreferenceInfoModel?.incompleteDir)
                put("max_conn", userPreferenceInfoModel?.maximumConnections?.toString())
                put("max_conn_per_peer", userPreferenceInfoModel?.maximumConnectionsPerPeer?.toString())
                put("max_dl_number", userPreferenceInfoModel?.maxDownloadNumber?.toString())
                put("max_dl_rate", userPreferenceInfoModel?.maxDownloadRate?.toString())
                put("max_up_rate", userPreferenceInfoModel?.maxUploadRate?.toString())
                put("port", userPreferenceInfoModel?.port?.toString())
                put("share_ratio", userPreferenceInfoModel?.shareRatio?.toString())
                put("watch_dir", userPreferenceInfoModel?.watchDir)
            }
            LoginSession.lock.ensureLoaded()
            val sid = LoginSession.currentSid()
            // With a null model and no reverse encryption, the map still carries
            // enable_encryption="false", because the comparison with 1 never yields null.
            val response = api.submit("set-pref", sid, body.filterValues { it != null })
            ResponseHandler.handle(response, SavePrefResultHandler(2, null))
        } catch (e: Exception) {
            // An exception from building the body, reading the sid, submitting or handling the
            // response all end here as error 9013.
            ErrorResult(9013, "Exception:" + e)
        }
    }
}
