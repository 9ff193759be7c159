/*
 * Keeps the current login session in one process-wide instance and restores it when it lapses. The
 * getters return fields of the stored session, with fixed fallbacks when none is stored. reviveSid
 * asks the server, through a LoginService built from the stored IP URL, to revive the current sid.
 * It calls reLogin whenever the reply is unsuccessful, empty, unparseable or reports no success,
 * or the call fails. reLogin loads saved credentials for the current host and account from
 * LoginDatabase and starts a LoginManager login, replacing the stored session on success. The
 * isRetrying flag stops a second login from starting while one runs.
 */
package com.velveza.aidownload.utils;

import android.content.Context;
import android.widget.Toast;

import com.velveza.aidownload.R;
import com.velveza.libraryasustorlogin.cgi.LoginService;
import com.velveza.libraryasustorlogin.login.LoginManager;
import com.velveza.libraryasustorlogin.login.database.LoginDatabase;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.utilities.RetrofitFactory;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UtilLoginShare {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile UtilLoginShare instance;
    private LoginInfoEntity mCurrentLoginInfo;
    /**
     * True while a login started by reLogin is running; each exit path and both login callbacks
     * clear it.
     */
    private boolean isRetrying = false;

    private UtilLoginShare() {
    }

    public static UtilLoginShare getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed it from each creating one.
        if (instance == null) {
            synchronized (UtilLoginShare.class) {
                if (instance == null) {
                    instance = new UtilLoginShare();
                }
            }
        }
        return instance;
    }

    public LoginInfoEntity getCurrentLoginInfo() {
        return mCurrentLoginInfo;
    }

    public void setCurrentLoginInfo(LoginInfoEntity value) {
        mCurrentLoginInfo = value;
    }

    /**
     * 取得 Sid.
     *
     * @return 當 Sid 為 null 時，回傳空字串.
     */
    public String getSid() {
        if (mCurrentLoginInfo != null && mCurrentLoginInfo.getSid() != null) {
            return mCurrentLoginInfo.getSid();
        }
        return "";
    }

    /**
     * 取得 Ip Url.
     *
     * @return 當 IpUrl 為 null 時，回傳: http://0.0.0.0 <br/>
     */
    public String getIpUrl() {
        if (mCurrentLoginInfo != null && mCurrentLoginInfo.getIpUrl() != null) {
            return mCurrentLoginInfo.getIpUrl();
        }
        return "http://0.0.0.0";
    }

    /**
     * 取得 Host Url.<br>
     *
     * @return 不含 "http://" 或 "https://" 的 IpUrl <br/>
     * 當 IpUrl 為 null 時，回傳: http://0.0.0.0 <br/>
     */
    public String getHost() {
        if (mCurrentLoginInfo != null && mCurrentLoginInfo.getIpUrl() != null) {
            String HostUrl = mCurrentLoginInfo.getIpUrl();

            if (HostUrl.contains("http://") || HostUrl.contains("https://")) {
                // substring and remove "http://" or "https://" from url
                HostUrl = HostUrl.replace("http://", "");
                HostUrl = HostUrl.replace("https://", "");

                return HostUrl;
            } else {
                return HostUrl;
            }
        }
        return "http://0.0.0.0";
    }

    /**
     * 取得 version.
     *
     * @return 當 Version 為 null 時，回傳空字串.
     */
    public String getVersion() {
        if (mCurrentLoginInfo != null && mCurrentLoginInfo.getVersion() != null) {
            return mCurrentLoginInfo.getVersion();
        }
        return "";
    }

    /**
     * 取得 Host Id.
     *
     * @return 當 HostId 為 null 時，回傳空字串.
     */
    public String getHostId() {
        if (mCurrentLoginInfo != null && mCurrentLoginInfo.getHostId() != null) {
            return mCurrentLoginInfo.getHostId();
        }
        return "";
    }

    /**
     * A null context does nothing; with no stored session there is no sid to revive, so a full
     * login is tried at once.
     */
    public void reviveSid(final Context context) {
        if (context == null) {
            return;
        }
        if (mCurrentLoginInfo == null) {
            reLogin(context);
        } else {
            // The service is built on each call against the IP URL of the session stored at that
            // moment.
            LoginService loginService =
                    RetrofitFactory.createRetrofit(mCurrentLoginInfo.getIpUrl(), LoginService.class);

            loginService
                    .reviveSession("revive", mCurrentLoginInfo.getSid())
                    .enqueue(
                            new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(
                                        Call<ResponseBody> call, Response<ResponseBody> response) {

                                    try {
                                        if (response.isSuccessful() && response.body() != null) {
                                            // Reading the body can throw IOException, and an
                                            // invalid reply throws JSONException; both lead to
                                            // reLogin. A reply with no "success" key counts as
                                            // failure.
                                            String jsonString = response.body().string();
                                            JSONObject json = new JSONObject(jsonString);
                                            if (!json.optBoolean("success", false)) {
                                                reLogin(context);
                                            }
                                        } else {
                                            reLogin(context);
                                        }
                                    } catch (IOException | JSONException e) {
                                        e.printStackTrace();
                                        reLogin(context);
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    // Network errors also fall back to a full login.
                                    reLogin(context);
                                }
                            });
        }
    }

    public void reLogin(final Context context) {
        if (context == null) {
            return;
        }
        if (isRetrying) {
            return;
        }
        // Set before the database lookup, so several failing revive callbacks in a row start only
        // one login.
        isRetrying = true;
        if (mCurrentLoginInfo == null) {
            // Cleared before returning so later calls are not blocked for good.
            isRetrying = false;
            Toast.makeText(
                            context,
                            context.getString(R.string.unknown_error),
                            Toast.LENGTH_LONG)
                    .show();
            return;
        }
        // Looks up saved credentials by the host id and account of the current session; the query
        // runs on the calling thread.
        LoginInfoEntity loginInfo =
                LoginDatabase.getInstance(context)
                        .LoginDao()
                        .getLoginInfo(mCurrentLoginInfo.getHostId(), mCurrentLoginInfo.getAccount());
        if (loginInfo != null) {
            LoginManager loginManager = new LoginManager();
            loginManager.startLogin(
                    context,
                    loginInfo,
                    true,
                    new LoginManager.LoginStatusListener() {
                        @Override
                        public void onStatusChange(int status) {

                        }

                        @Override
                        public void onSuccess(LoginInfoEntity loginInfo) {
                            // Storing the new session makes getSid and the other getters return
                            // the fresh values.
                            mCurrentLoginInfo = loginInfo;
                            isRetrying = false;
                        }

                        @Override
                        public void onFailed(int errorCode, LoginInfoEntity loginInfo) {
                            // Clearing the flag on failure lets a later call try again.
                            isRetrying = false;
                            Toast.makeText(
                                            context,
                                            context.getString(R.string.unknown_error),
                                            Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
        } else {
            // With no saved credentials, the flag is cleared and nothing is shown to the user.
            isRetrying = false;
        }
    }
}
