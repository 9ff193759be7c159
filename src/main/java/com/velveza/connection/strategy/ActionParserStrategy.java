/*
 * Handles replies that carry no payload. On success it calls onSuccess(null); otherwise it reports
 * the server's error code and message.
 */
package com.velveza.connection.strategy;

import com.velveza.connection.VelvezaCallback;
import com.velveza.connection.BaseErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionParserStrategy extends BaseParserStrategy {

    private VelvezaCallback.Feedback<Void> mFeedback;

    public ActionParserStrategy(VelvezaCallback.Feedback<Void> feedback) {
        super(feedback);
        mFeedback = feedback;
    }

    @Override
    protected void onSuccessHandle(JSONObject obj) {
        mFeedback.onSuccess(null);
    }

    @Override
    protected void onFailedHandle(JSONObject obj) throws JSONException {
        // A missing error_code becomes 9999. A missing error_msg falls back to the table text for
        // that code, so for example 9006 gives "Storage not enough".
        int errorCode = obj.optInt("error_code", BaseErrorCode.ERROR_CODE_9999);
        String errorMessage = obj.optString("error_msg", BaseErrorCode.getErrorMessage(errorCode));
        mFeedback.onFailed(errorCode, errorMessage);
    }

}
