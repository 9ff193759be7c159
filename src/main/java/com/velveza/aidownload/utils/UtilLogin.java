/*
 * Holds the NAS login session for the whole process, exposes its fields with fallbacks, and
 * restores the session when it lapses. Each accessor reads mCurrentLoginInfo and returns "" or a
 * fixed placeholder URL when the session or the field is null, so the string getters never return
 * null. reviveSid first asks the server to extend the current sid. If the answer is missing,
 * unsuccessful or unreadable, it falls through to reLogin, which loads the stored credentials for
 * the same host id and account and runs a full login. The shared isRetrying flag keeps a second
 * reLogin from starting while one is still in flight.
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

public class UtilLogin {

    /**
     * Declared volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed object.
     */
    private volatile static UtilLogin instance;

    private UtilLogin() {

    }

    /**
     * The session in use. It stays null until setCurrentLoginInfo or a successful reLogin fills
     * it, which is why every accessor checks it first.
     */
    private LoginInfoEntity mCurrentLoginInfo;
    /**
     * Set while a reLogin is running. Every exit path of reLogin and of its listener clears it
     * again, so a later call can retry.
     */
    private boolean isRetrying = false;

    public static UtilLogin getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (UtilLogin.class) {
                if (instance == null) {
                    instance = new UtilLogin();
                }
            }
        }
        return instance;
    }


    public LoginInfoEntity getCurrentLoginInfo() {
        return mCurrentLoginInfo;
    }

    public void setCurrentLoginInfo(LoginInfoEntity mCurrentLoginInfo) {
        this.mCurrentLoginInfo = mCurrentLoginInfo;
    }

    public String getSid() {
        if (mCurrentLoginInfo != null && mCurrentLoginInfo.getSid() != null) {
            return mCurrentLoginInfo.getSid();
        }
        return "";
    }

    public String getIpUrl() {
        if (mCurrentLoginInfo != null && mCurrentLoginInfo.getIpUrl() != null) {
            return mCurrentLoginInfo.getIpUrl();
        }
        return "http://0.0.0.0";
    }

    public String getIsAdminGroup() {
        if (mCurrentLoginInfo != null && mCurrentLoginInfo.getIsAdminGroup() != null) {
            return mCurrentLoginInfo.getIsAdminGroup();
        }
        return "";
    }

    public String getHost() {
        if (mCurrentLoginInfo != null && mCurrentLoginInfo.getIpUrl() != null) {
            String ipUrl = mCurrentLoginInfo.getIpUrl();
            if (ipUrl.contains("http://") || ipUrl.contains("https://")) {
                return ipUrl.replace("http://", "").replace("https://", "");
            } else {
                return ipUrl;
            }
        }
        // This fallback keeps its scheme, unlike the stripped result above.
        return "http://0.0.0.0";
    }

    public int getADMVersion() {
        if (mCurrentLoginInfo != null && mCurrentLoginInfo.getVersion() != null) {
            String version = mCurrentLoginInfo.getVersion();
            // Drops the last dot-separated part and then removes all dots. For example, "3.5.2"
            // becomes "3.5", then "35", and parses to 35.
            version = version.substring(0, version.lastIndexOf(".")).replace(".", "");
            try {
                return Integer.parseInt(version);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public String getVersion() {
        if (mCurrentLoginInfo != null && mCurrentLoginInfo.getVersion() != null) {
            return mCurrentLoginInfo.getVersion();
        }
        return "";
    }

    public String getADMVersion(String defaultVersion) {
        // A null or empty default is replaced with "300".
        if (defaultVersion == null || defaultVersion.length() == 0) {
            defaultVersion = "300";
        }
        if (mCurrentLoginInfo != null && mCurrentLoginInfo.getVersion() != null) {
            // All dots are removed and the result is cut to three characters. For example, "3.5.2"
            // gives "352", and "3.10.1" gives "3101" and then "310". A stored version with no dot
            // leaves the default in place, though it is still cut to three characters.
            if (mCurrentLoginInfo.getVersion().contains(".")) {
                defaultVersion = mCurrentLoginInfo.getVersion().replace(".", "");
            }

            if (defaultVersion.length() > 3) {
                defaultVersion = defaultVersion.substring(0, 3);
            }
        }
        return defaultVersion;
    }

    public String getServerName() {
        if (mCurrentLoginInfo != null && mCurrentLoginInfo.getServerName() != null) {
            return mCurrentLoginInfo.getServerName();
        }
        return "";
    }

    public String getDescription() {
        if (mCurrentLoginInfo != null && mCurrentLoginInfo.getDescription() != null) {
            return mCurrentLoginInfo.getDescription();
        }
        return "";
    }

    public String getHostId() {
        if (mCurrentLoginInfo != null && mCurrentLoginInfo.getHostId() != null) {
            return mCurrentLoginInfo.getHostId();
        }
        return "";
    }

    public String getAccount() {
        if (mCurrentLoginInfo != null && mCurrentLoginInfo.getAccount() != null) {
            return mCurrentLoginInfo.getAccount();
        }
        return "";
    }


    public boolean isUseHttps() {
        if (mCurrentLoginInfo == null) {
            return false;
        }
        return mCurrentLoginInfo.isUseHttps();
    }

    public String getUserId() {
        if (mCurrentLoginInfo == null) {
            return "";
        }
        // Joins the two fields with no separator. A null field shows up as the text "null".
        return mCurrentLoginInfo.getHostId() + mCurrentLoginInfo.getAccount();
    }


    /**
     * Returns at once; the result of the revive request is handled in the callback.
     */
    public void reviveSid(Context context) {
        if (context == null) {
            return;
        }

        // With no session there is no sid to revive, so this goes straight to reLogin, which then
        // shows the error toast.
        if (mCurrentLoginInfo == null) {
            reLogin(context);
            return;
        }

        RetrofitFactory.createRetrofit(mCurrentLoginInfo.getIpUrl(), LoginService.class).reviveSession("revive", mCurrentLoginInfo.getSid()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Only a body with "success": true keeps the current session. A non-2xx reply,
                    // an empty body, a false or missing flag, or unreadable JSON all lead to
                    // reLogin.
                    if (response.isSuccessful() && response.body() != null) {
                        String output = response.body().string();
                        JSONObject get_response;
                        get_response = new JSONObject(output);
                        if (!get_response.optBoolean("success", false)) {
                            //Retry relogin it!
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
                //Retry relogin it!
                reLogin(context);
            }
        });
        return;
    }

    public void reLogin(Context context) {
        if (context == null) {
            return;
        }

        // Drops the call while another reLogin is still running.
        if (isRetrying) {
            return;
        }
        isRetrying = true;

        // The flag is cleared before returning so that a later call is not blocked.
        if (mCurrentLoginInfo == null) {
            isRetrying = false;
            Toast.makeText(context, context.getString(R.string.unknown_error), Toast.LENGTH_LONG).show();
            return;
        }

        // Looks up the stored credentials by the host id and account of the current session.
        LoginInfoEntity loginInfo = LoginDatabase.getInstance(context).LoginDao().getLoginInfo(
                mCurrentLoginInfo.getHostId(),
                mCurrentLoginInfo.getAccount()
        );
        if (loginInfo != null) {
            LoginManager loginUtil = new LoginManager();
            // On success the session is replaced by the returned entity, so getSid and the other
            // accessors then report the new login.
            loginUtil.startLogin(context, loginInfo, true, new LoginManager.LoginStatusListener() {
                @Override
                public void onSuccess(LoginInfoEntity entity) {
                    mCurrentLoginInfo = entity;
                    isRetrying = false;
                }

                @Override
                public void onStatusChange(int status) {

                }

                @Override
                public void onFailed(int errorCode, LoginInfoEntity loginInfoEntity) {
                    isRetrying = false;
                    Toast.makeText(context, context.getString(R.string.unknown_error), Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // When no credentials are stored, the flag is cleared with no toast shown.
            isRetrying = false;
        }
    }
}
