/*
 * startLogin builds the NAS address from the entity, decrypts the stored password, and posts the
 * login form asynchronously. It reads the JSON reply, copies the session and the NAS details into
 * the same entity, and optionally saves it, reporting through the listener. The one in-flight call
 * is kept so stopLogin can cancel it, and a cancelled call reports nothing. doLogout fires a
 * logout for a logged-in entity and ignores the answer.
 */
package com.velveza.libraryasustorlogin.login;

import android.content.Context;

import com.velveza.connection.BaseErrorCode;
import com.velveza.libraryasustorlogin.cgi.LoginService;
import com.velveza.libraryasustorlogin.log.LogTool;
import com.velveza.libraryasustorlogin.login.database.LoginDatabase;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.utilities.ParsingTool;
import com.velveza.libraryasustorlogin.utilities.RetrofitFactory;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs in to a NAS through its login CGI: on success the entity carries the session (sid, ip url)
 * and what the NAS told about itself, and is saved when asked; on failure the listener gets the
 * NAS's error code (5001 wrong account or password, 5034 two-step code needed, 6200 wrong code) or
 * a network error.
 */
public class LoginManager {
    private static final String TAG = LoginManager.class.getSimpleName();
    /** The login is being loaded: the NAS accepted it and its details are read. */
    public static final int STATUS_LOADING = 1;

    /**
     * Only the latest login call is kept, so if startLogin runs twice, stopLogin cancels only the
     * second.
     */
    private Call<ResponseBody> mCall;

    public interface LoginStatusListener {
        void onSuccess(LoginInfoEntity loginInfoEntity);

        void onFailed(int errorCode, LoginInfoEntity loginInfoEntity);

        void onStatusChange(int status);
    }

    /**
     * @param isSaveLoginInfo whether a successful login is saved as the last login
     */
    public void startLogin(Context context, LoginInfoEntity entity, boolean isSaveLoginInfo, LoginStatusListener listener) {
        final Context appContext = context.getApplicationContext();
        final String ipUrl = (entity.isUseHttps() ? "https://" : "http://") + entity.getHost() + ":" + entity.getPort();
        // The entity holds the password AES-encoded. The plain text is sent in the form and
        // re-encoded before saving.
        final String password = ParsingTool.decodePasswordByAES(appContext, entity.getPassword());
        // Two-step mode is chosen only when a verify code is present and not empty; then the form
        // carries two-step-auth "true" and the code.
        boolean isTwoStep = entity.getVerifyCode() != null && entity.getVerifyCode().length() != 0;
        Map<String, String> params = new HashMap<>();
        params.put("act", "login");
        params.put("account", entity.getAccount());
        params.put("password", password);
        params.put("stay", "yes");
        params.put("two-step-auth", String.valueOf(isTwoStep));
        if (isTwoStep) {
            params.put("verifycode", entity.getVerifyCode());
        }
        try {
            // An address Retrofit cannot parse throws here and is reported at once, before any
            // network call.
            mCall = RetrofitFactory.createRetrofit(ipUrl, LoginService.class).login(params);
        } catch (IllegalArgumentException e) {
            // not an address
            listener.onFailed(BaseErrorCode.ERROR_CODE_9011, entity);
            return;
        }
        mCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject json;
                try {
                    // An empty or missing body, as on an error status, gives "", which JSONObject
                    // rejects, so such a reply ends as ERROR_CODE_9001.
                    json = new JSONObject(response.body() != null ? response.body().string() : "");
                } catch (Exception e) {
                    listener.onFailed(BaseErrorCode.ERROR_CODE_9001, entity);
                    return;
                }
                if (!json.optBoolean("success", false)) {
                    LogTool.e(TAG, "login failed: " + json);
                    // A reply without error_code is reported as ERROR_CODE_9999; the entity is
                    // passed back unchanged.
                    listener.onFailed(json.optInt("error_code", BaseErrorCode.ERROR_CODE_9999), entity);
                    return;
                }
                listener.onStatusChange(STATUS_LOADING);
                // Each detail falls back to the entity's current value when the NAS omits its key,
                // so a partial reply keeps earlier data.
                entity.setSid(json.optString("sid"));
                entity.setIpUrl(ipUrl);
                entity.setAccount(json.optString("account", entity.getAccount()));
                // The one-time code is cleared so a saved or reused entity does not send it again.
                entity.setVerifyCode("");
                entity.setHostId(json.optString("hostId", entity.getHostId()));
                entity.setServerName(json.optString("serverName", entity.getServerName()));
                entity.setVersion(json.optString("version", entity.getVersion()));
                entity.setModel(json.optString("model", entity.getModel()));
                entity.setSerial(json.optString("serial", entity.getSerial()));
                entity.setPlatform(json.optString("platform", entity.getPlatform()));
                entity.setOsbit(json.optString("osbit", entity.getOsbit()));
                entity.setPortHttp(json.optString("portHttp", entity.getPortHttp()));
                entity.setPortHttps(json.optString("portHttps", entity.getPortHttps()));
                entity.setMacArray(json.optString("macArray", entity.getMacArray()));
                entity.setIpArray(json.optString("ipArray", entity.getIpArray()));
                entity.setIsAdministrators(json.optString("isAdministrators", entity.getIsAdministrators()));
                entity.setIsAdminGroup(json.optString("isAdminGroup", entity.getIsAdminGroup()));
                entity.setEnableWow(json.optString("enableWow", entity.getEnableWow()));
                entity.setCanSuspend(json.optString("canSuspend", entity.getCanSuspend()));
                entity.setCanHotPlug(json.optString("canHotPlug", entity.getCanHotPlug()));
                entity.setHasLastState(json.optString("hasLastState", entity.getHasLastState()));
                entity.setHasLcm(json.optString("hasLcm", entity.getHasLcm()));
                entity.setHasMyArchive(json.optString("hasMyArchive", entity.getHasMyArchive()));
                entity.setHasOtBackup(json.optString("hasOtBackup", entity.getHasOtBackup()));
                entity.setChassis(json.optString("chassis", entity.getChassis()));
                entity.setLanPort(json.optString("lanPort", entity.getLanPort()));
                entity.setSataPort(json.optString("sataPort", entity.getSataPort()));
                entity.setSataBay(json.optString("sataBay", entity.getSataBay()));
                // When saving, the password is re-encoded and a modify time in epoch milliseconds
                // is stamped. The entity is then inserted through LoginDatabase before onSuccess
                // is called.
                if (isSaveLoginInfo) {
                    entity.setPassword(ParsingTool.encodePasswordByAES(appContext, password));
                    entity.setModifyTime(String.valueOf(System.currentTimeMillis()));
                    LoginDatabase.getInstance(appContext).LoginDao().insertLoginInfo(Collections.singletonList(entity));
                }
                listener.onSuccess(entity);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A call ended by stopLogin also arrives here; checking isCanceled keeps it from
                // being reported as a network failure.
                if (!call.isCanceled()) {
                    LogTool.e(TAG, "login failed: " + t);
                    listener.onFailed(BaseErrorCode.ERROR_CODE_8888, entity);
                }
            }
        });
    }

    public void stopLogin() {
        if (mCall != null) {
            mCall.cancel();
        }
    }

    /**
     * Ends the entity's session on its NAS; the reply is not waited for.
     */
    public void doLogout(LoginInfoEntity entity) {
        // An entity that never logged in has no ip url, so there is nothing to log out of.
        if (entity == null || entity.getIpUrl() == null) {
            return;
        }
        // The empty callbacks mean success or failure of the logout is ignored.
        RetrofitFactory.createRetrofit(entity.getIpUrl(), LoginService.class).logout("logout", entity.getSid())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }
}
