/*
 * Wraps two asynchronous firmware-status calls to the NAS, each sent through a Retrofit client
 * built from the IP URL and session id held by LoginInfoProvider. Both methods read the success or
 * error body as JSON, treat a positive error_code as failure, and report through their own
 * feedback interface. getAdmUpdateStatus turns the phase and per-phase progress into one overall
 * percentage, while resetUpdateStatus first checks administrator rights locally. Local failures
 * map to fixed codes: 9000 for no body, a thrown NullPointerException or a network failure, 9001
 * for unparsable JSON, and 9002 for an IOException while reading the body.
 */
package com.velveza.libraryasustorlogin.nasstatus.model;

import androidx.annotation.NonNull;

import com.velveza.libraryasustorlogin.nasstatus.bean.AdmUpdateStatus;
import com.velveza.libraryasustorlogin.nasstatus.connection.FirmwareService;
import com.velveza.libraryasustorlogin.utilities.LoginInfoProvider;
import com.velveza.libraryasustorlogin.utilities.RetrofitFactory;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * NAS 韌體 更新 Model
 */
public class NasFirmwareUpdateModel {

    /**
     * Returns at once with no callback when feedback is null, since there would be nowhere to
     * report the result.
     */
    public void getAdmUpdateStatus(@NonNull AdmUpdateStatusFeedback feedback) {
        if (feedback == null) {
            return;
        }

        // The IP URL and session id are read from LoginInfoProvider at the moment of each call.
        RetrofitFactory.createRetrofit(
                LoginInfoProvider.getInstance().getIpUrl(),
                FirmwareService.class
                )
                .operate(
                        FirmwareService.ACT_GET_UPDATING_STATUS,
                        LoginInfoProvider.getInstance().getSid()
                )
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // Falls back to the error body so that an HTTP error reply carrying
                            // JSON still yields its error_code instead of a generic failure.
                            ResponseBody body = response.body() != null ?
                                    response.body() :
                                    response.errorBody() != null ?
                                            response.errorBody() :
                                            null;
                            if (body != null) {
                                JSONObject json = new JSONObject(body.string());

                                // optInt gives 0 when error_code is absent, so a reply without the
                                // field counts as success.
                                int errorCode = json.optInt("error_code");
                                if (errorCode > 0) {
                                    feedback.onFailed(errorCode);

                                } else {
                                    int phase = json.optInt(FirmwareService.PHASE);
                                    double progress = json.optDouble(FirmwareService.PROGRESS);
                                    String requester = json.optString(FirmwareService.REQUESTER);
                                    // Each of phases 2, 4, 5 and 6 owns a quarter of the overall
                                    // bar: the phase progress is divided by 4, truncated, and
                                    // offset by 0, 25, 50 or 75. For example phase 4 with progress
                                    // 60.0 gives 15 + 25 = 40; any other phase, including a
                                    // missing one read as 0, leaves the total at 0.
                                    int totalProgress = 0;
                                    if (phase == 2) {
                                        totalProgress = (int)(progress / 4);
                                    } else if (phase == 4) {
                                        totalProgress = (int)(progress / 4) + 25;
                                    } else if (phase == 5) {
                                        totalProgress = (int)(progress / 4) + 50;
                                    } else if (phase == 6) {
                                        totalProgress = (int)(progress / 4) + 75;
                                    }

                                    // The bean carries the raw phase and progress alongside the
                                    // derived total, plus the requester string, which optString
                                    // turns into an empty string when absent.
                                    AdmUpdateStatus bean = new AdmUpdateStatus();
                                    bean.setPhase(phase);
                                    bean.setProgress(progress);
                                    bean.setTotalProgress(totalProgress);
                                    bean.setRequester(requester);
                                    feedback.onSuccess(bean);
                                }

                            } else {
                                feedback.onFailed(9000);
                            }

                        } catch (NullPointerException e){
                            e.printStackTrace();
                            feedback.onFailed(9000);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            feedback.onFailed(9001);

                        } catch (IOException e) {
                            e.printStackTrace();
                            feedback.onFailed(9002);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A cancelled call reports nothing, so cancelling never surfaces as an
                        // error.
                        if (!call.isCanceled()) {
                            feedback.onFailed(9000);
                        }
                    }
                });
    }

    /**
     * A non-administrator gets 9202 at once and no request is sent; feedback is used without a
     * null check here, so it must not be null.
     */
    public void resetUpdateStatus(@NonNull ResetAdmUpdateStatusFeedback feedback) {
        if (!LoginInfoProvider.getInstance().isAdministrator()) {
            feedback.onFailed(9202);
            return;
        }

        RetrofitFactory.createRetrofit(
                LoginInfoProvider.getInstance().getIpUrl(),
                FirmwareService.class
        )
                .operate(
                        FirmwareService.ACT_RESET_UPDATING_STATUS,
                        LoginInfoProvider.getInstance().getSid()
                )
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            ResponseBody body = response.body() != null ?
                                    response.body() :
                                    response.errorBody() != null ?
                                            response.errorBody() :
                                            null;
                            if (body != null) {
                                JSONObject json = new JSONObject(body.string());

                                // Only error_code is read from the reset reply; any other fields
                                // are ignored.
                                int errorCode = json.optInt("error_code");
                                if (errorCode > 0) {
                                    feedback.onFailed(errorCode);
                                } else {
                                    feedback.onSuccess();
                                }

                            } else {
                                feedback.onFailed(9000);
                            }

                        } catch (NullPointerException e){
                            e.printStackTrace();
                            feedback.onFailed(9000);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            feedback.onFailed(9001);

                        } catch (IOException e) {
                            e.printStackTrace();
                            feedback.onFailed(9002);
                        }
                    }

                    // Here a failure is reported even when the call was cancelled, unlike in
                    // getAdmUpdateStatus.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        feedback.onFailed(9000);
                    }
                });
    }

    /**
     * At most one of these is called per request; a cancelled call gets neither.
     */
    public interface AdmUpdateStatusFeedback {
        void onSuccess(AdmUpdateStatus status);
        void onFailed(int errorCode);
    }

    /**
     * onSuccess carries no data since only error_code is read from the reset reply.
     */
    public interface ResetAdmUpdateStatusFeedback {
        void onSuccess();
        void onFailed(int errorCode);
    }
}
