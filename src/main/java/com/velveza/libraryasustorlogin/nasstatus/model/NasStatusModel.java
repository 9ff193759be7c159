/*
 * Watches the NAS for halt and firmware-update events by long polling, keeping the outstanding
 * request in mCall. startLongPolling sends the last stamp, stores the new one from each reply, and
 * reports the halt state as an event string. When the reply's adm_update count differs from the
 * last seen value, it queries the firmware status CGI instead, reporting ADM_UPDATE or, once the
 * phase is back to 0, starting a fresh 5-second poll itself. stopLongPolling cancels mCall and
 * resets the stamp and count; the firmware callbacks check mCall for cancellation so nothing is
 * reported after a stop.
 */
package com.velveza.libraryasustorlogin.nasstatus.model;

import androidx.annotation.NonNull;

import com.velveza.connection.BaseErrorCode;
import com.velveza.libraryasustorlogin.log.LogTool;
import com.velveza.libraryasustorlogin.nasstatus.connection.EventService;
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
 * NAS 狀態 Model
 */
public class NasStatusModel {

    private static final String TAG = "NasStatusModel";

    /** 上次 Long polling 回傳的時間戳記 */
    private String mTimeStamp = "0";
    /** 上次 Long polling 回傳之ADM Update事件個數 */
    private int mAdmUpdateEventCount = 0;
    /**
     * The current long-poll call; replaced on every start and consulted by the firmware callbacks
     * to tell whether polling has been stopped.
     */
    private Call<ResponseBody> mCall;

    /**
     * Get server status
     */
    public synchronized void startLongPolling(int second, @NonNull NasStatusFeedback feedback) {
        // Null feedback only logs, since there is nowhere to report the failure.
        if (feedback == null) {
            LogTool.e(TAG, "start status Long Polling failed, feedback is null.");
            return;
        }

        // The wait must be 1 to 300 seconds inclusive; anything outside is reported as 9000
        // without sending a request.
        if (second < 1 || second > 300) {
            LogTool.e(TAG, "start status Long Polling failed, second is incorrect.");
            feedback.onFailed(BaseErrorCode.ERROR_CODE_9000);
            return;
        }

        // A previous call is cancelled before being replaced; its onFailure then sees isCanceled
        // and stays silent, so a restart produces no spurious failure.
        if (mCall != null && mCall.isExecuted()) {
            mCall.cancel();
        }

        LogTool.i(TAG, "start status Long Polling ...");

        // The factory gets second + 3, three more than the wait passed to the server, so a
        // 30-second poll passes 33.
        mCall = RetrofitFactory.createRetrofit(
                LoginInfoProvider.getInstance().getIpUrl(),
                EventService.class,
                second + 3
        ).getEventStatus(
                "longpolling",
                LoginInfoProvider.getInstance().getSid(),
                second,
                mTimeStamp
        );

        mCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // An error reply with a JSON body is parsed the same way as a success, so its
                    // error_code reaches the feedback.
                    ResponseBody body = response.body() != null ?
                            response.body() :
                            response.errorBody() != null ?
                                    response.errorBody() :
                                    null;
                    if (body != null) {
                        JSONObject json = new JSONObject(body.string());

                        int errorCode = json.optInt("error_code");
                        if (errorCode > 0) {
                            feedback.onFailed(errorCode);

                        } else {
                            // The stamp is stored only on success and defaults to "0" when absent,
                            // so the next poll sends back what this reply returned.
                            mTimeStamp = json.optString("stamp", "0");

                            // A changed adm_update count, up or down, is handled as a firmware
                            // event and the halt field of that same reply is not reported. The
                            // first poll after a reset sees any non-zero count as a change, for
                            // example 2 against the stored 0.
                            int admUpdate = json.optInt("adm_update");
                            if (admUpdate != mAdmUpdateEventCount) {
                                mAdmUpdateEventCount = admUpdate;
                                checkFirmwareUpdateStatus(feedback);
                            } else {
                                // A missing halt field defaults to NONE, and any unrecognised
                                // value is also reported as NONE.
                                String halt = json.optString("halt", "NONE");
                                switch (halt){
                                    case "shutdown":
                                        feedback.onSuccess("SHUT_DOWN");
                                        break;
                                    case "suspend":
                                        feedback.onSuccess("SUSPEND");
                                        break;
                                    case "reboot":
                                        feedback.onSuccess("REBOOT");
                                        break;
                                    default:
                                        feedback.onSuccess("NONE");
                                        break;
                                }
                            }
                        }

                    } else {
                        feedback.onFailed(BaseErrorCode.ERROR_CODE_9000);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    feedback.onFailed(BaseErrorCode.ERROR_CODE_9001);

                } catch (IOException e) {
                    e.printStackTrace();
                    feedback.onFailed(BaseErrorCode.ERROR_CODE_9002);
                }
            }

            // Cancellation by a restart or by stopLongPolling arrives here and reports nothing.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!call.isCanceled()) {
                    feedback.onFailed(BaseErrorCode.ERROR_CODE_9000);
                }
            }
        });
    }

    /**
     * Stop server status
     */
    public synchronized void stopLongPolling() {
        LogTool.i(TAG, "stop status Long Polling ...");

        // State is reset only when a live call is actually cancelled; with no call, or one already
        // cancelled, the stamp and count are kept.
        if (mCall != null && mCall.isExecuted() && !mCall.isCanceled()) {
            mCall.cancel();
            mTimeStamp = "0";
            mAdmUpdateEventCount = 0;
        }
    }

    /**
     * Called from the long-poll response; the request is skipped entirely if polling was stopped
     * in the meantime.
     */
    private void checkFirmwareUpdateStatus(@NonNull NasStatusFeedback feedback) {
        if (mCall != null && !mCall.isCanceled()) {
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
                            // Checked again on response because stopLongPolling may have run while
                            // this request was in flight; in that case the result is dropped.
                            if (mCall != null && !mCall.isCanceled()) {
                                try {
                                    ResponseBody body = response.body() != null ?
                                            response.body() :
                                            response.errorBody() != null ?
                                                    response.errorBody() :
                                                    null;
                                    if (body != null) {
                                        JSONObject json = new JSONObject(body.string());

                                        int phase = json.optInt(FirmwareService.PHASE);
                                        // Phase 0 is treated as the update having finished:
                                        // polling restarts with a 5-second wait and the same
                                        // feedback, keeping the stored stamp and count. A missing
                                        // phase field also reads as 0.
                                        if (phase == 0) {
                                            // 更新完成, 重新開啟 Long polling
                                            startLongPolling(
                                                    5,
                                                    feedback
                                            );
                                        } else {
                                            // 回傳 ADM Update 事件
                                            feedback.onSuccess("ADM_UPDATE");
                                        }

                                    } else {
                                        feedback.onFailed(BaseErrorCode.ERROR_CODE_9000);
                                    }

                                } catch (NullPointerException e){
                                    e.printStackTrace();
                                    feedback.onFailed(BaseErrorCode.ERROR_CODE_9000);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    feedback.onFailed(BaseErrorCode.ERROR_CODE_9001);

                                } catch (IOException e) {
                                    e.printStackTrace();
                                    feedback.onFailed(BaseErrorCode.ERROR_CODE_9002);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // Network failures are likewise dropped once polling has been stopped.
                            if (mCall != null && !mCall.isCanceled()) {
                                feedback.onFailed(BaseErrorCode.ERROR_CODE_9000);
                            }
                        }
                    });
        }
    }

    /**
     * onSuccess receives one of SHUT_DOWN, SUSPEND, REBOOT, NONE or ADM_UPDATE; onFailed gets a
     * server error_code or a local BaseErrorCode value.
     */
    public interface NasStatusFeedback {
        void onSuccess(String event);
        void onFailed(int errorCode);
    }
}
