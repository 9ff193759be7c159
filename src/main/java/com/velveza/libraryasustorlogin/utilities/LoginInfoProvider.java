/*
 * Holds the single current login record for the library and answers the getters from it, with
 * fallbacks while none is set. initCurrentLoginInfo must run first with a Context before reviveSid
 * can recover a lost session. A failed or unsuccessful revive call leads to reLogin, which loads
 * the saved login for the same host and account from LoginDatabase and starts LoginManager,
 * replacing the current record on success. logout stops HelperRevive and the NAS status monitor,
 * logs out on the NAS and clears the record.
 */
package com.velveza.libraryasustorlogin.utilities;

import android.content.Context;

import com.velveza.libraryasustorlogin.cgi.LoginService;
import com.velveza.libraryasustorlogin.log.LogTool;
import com.velveza.libraryasustorlogin.login.LoginManager;
import com.velveza.libraryasustorlogin.login.database.LoginDatabase;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.nasstatus.NasStatusManager;

import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The current session: the NAS and account logged in to, its sid and ip url. Its getters return
 * fallback values while no one is logged in.
 */
public class LoginInfoProvider {
    private static final String TAG = LoginInfoProvider.class.getSimpleName();
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile LoginInfoProvider sInstance;
    private LoginInfoEntity mCurrentLoginInfo;
    private Context mContext;
    /**
     * Guards against more than one re-login at a time; it is reset in both the success and the
     * failure callbacks.
     */
    private boolean isReLogin = false;

    private LoginInfoProvider() {
    }

    public static LoginInfoProvider getInstance() {
        if (sInstance == null) {
            synchronized (LoginInfoProvider.class) {
                if (sInstance == null) {
                    sInstance = new LoginInfoProvider();
                }
            }
        }
        return sInstance;
    }

    public void initCurrentLoginInfo(Context context, LoginInfoEntity loginInfoEntity) {
        // The application context is kept so the singleton does not hold an activity; reLogin
        // needs it for the database and the login.
        mContext = context.getApplicationContext();
        mCurrentLoginInfo = loginInfoEntity;
    }

    public LoginInfoEntity getCurrentLoginInfo() {
        return mCurrentLoginInfo;
    }

    public String getIpUrl() {
        if (mCurrentLoginInfo != null && mCurrentLoginInfo.getIpUrl() != null) {
            return mCurrentLoginInfo.getIpUrl();
        }
        // Fallback base URL when no login or no ip url is set.
        return "http://0.0.0.0";
    }

    public String getSid() {
        return mCurrentLoginInfo != null && mCurrentLoginInfo.getSid() != null ? mCurrentLoginInfo.getSid() : "";
    }

    public String getHostId() {
        // Unlike getSid, a set login with a null host id returns null, not an empty string.
        return mCurrentLoginInfo != null ? mCurrentLoginInfo.getHostId() : "";
    }

    public String getAccount() {
        return mCurrentLoginInfo != null ? mCurrentLoginInfo.getAccount() : "";
    }

    public boolean isAdminGroup() {
        // The flag is stored as text; only "true" in any letter case gives true, and null gives
        // false.
        return mCurrentLoginInfo != null && Boolean.parseBoolean(mCurrentLoginInfo.getIsAdminGroup());
    }

    public boolean isAdministrator() {
        return mCurrentLoginInfo != null && Boolean.parseBoolean(mCurrentLoginInfo.getIsAdministrators());
    }

    /**
     * Ends the session on the NAS and forgets it.
     */
    public void logout() {
        // The revive timer and the status monitor stop before the record is cleared, so neither
        // works on the session being logged out.
        HelperRevive.getInstance().stopRevive();
        NasStatusManager.getInstance().stopStatusMonitor();
        // Receives the record before the next line sets it to null.
        new LoginManager().doLogout(mCurrentLoginInfo);
        mCurrentLoginInfo = null;
    }

    /**
     * Asks the NAS to keep the session alive; when it is gone, logs in again with the saved login.
     */
    public void reviveSid(Context context) {
        // The record is captured so the callbacks act on the session this call revived, even if
        // the login changes meanwhile.
        final LoginInfoEntity loginInfo = mCurrentLoginInfo;
        if (loginInfo == null) {
            return;
        }
        RetrofitFactory.createRetrofit(loginInfo.getIpUrl(), LoginService.class)
                .reviveSession("revive", loginInfo.getSid())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // Only a body whose JSON has success true counts as revived; a null
                            // body, success false or missing, or unparsable text all fall through
                            // to reLogin.
                            if (response.body() != null && new JSONObject(response.body().string()).optBoolean("success", false)) {
                                return;
                            }
                        } catch (Exception e) {
                            LogTool.e(TAG, "revive: " + e);
                        }
                        reLogin(loginInfo);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network failure is treated like a lost session.
                        reLogin(loginInfo);
                    }
                });
    }

    private void reLogin(LoginInfoEntity loginInfo) {
        // Skips when a re-login is already running, no context was set, or the login has since
        // changed or been logged out, leaving a different or null current record.
        if (isReLogin || mContext == null || loginInfo != mCurrentLoginInfo) {
            return;
        }
        // Reads the stored record for the same host id and account; if none is saved, no re-login
        // happens.
        LoginInfoEntity saved = LoginDatabase.getInstance(mContext).LoginDao().getLoginInfo(loginInfo.getHostId(), loginInfo.getAccount());
        if (saved == null) {
            return;
        }
        // Set before startLogin so a second failed revive during the login does not start another.
        isReLogin = true;
        new LoginManager().startLogin(mContext, saved, false, new LoginManager.LoginStatusListener() {
            @Override
            public void onSuccess(LoginInfoEntity loginInfoEntity) {
                isReLogin = false;
                // Replaces the record only if it is still the one that lost its session, so a
                // logout or a new login made meanwhile is kept.
                if (mCurrentLoginInfo == loginInfo) {
                    mCurrentLoginInfo = loginInfoEntity;
                }
            }

            @Override
            public void onFailed(int errorCode, LoginInfoEntity loginInfoEntity) {
                isReLogin = false;
                LogTool.e(TAG, "re-login failed: " + errorCode);
            }

            @Override
            public void onStatusChange(int status) {
            }
        });
    }
}
