/*
 * Returns one field of a successful JSON reply as text, naming the field at construction. Failure
 * replies are reported from error_code and error_msg, with the 9999 and table-message fallbacks.
 */
package com.velveza.connection.strategy;

import com.velveza.connection.VelvezaCallback;
import com.velveza.connection.BaseErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

public class StringParserStrategy extends BaseParserStrategy {

    private String mKey;
    private VelvezaCallback.Feedback<String> mFeedback;

    public StringParserStrategy(String key, VelvezaCallback.Feedback<String> feedback) {
        super(feedback);
        mKey = key;
        mFeedback = feedback;
    }

    @Override
    protected void onSuccessHandle(JSONObject obj) throws JSONException {
        // get throws if the key is missing, which the base class reports as 9001. String.valueOf
        // turns non-string values into text, so the number 42 becomes "42".
        String data = String.valueOf(obj.get(mKey));
        mFeedback.onSuccess(data);
    }

    @Override
    protected void onFailedHandle(JSONObject obj) throws JSONException {
        // A missing error_code becomes 9999, and a missing error_msg takes the table message for
        // that code.
        int errorCode = obj.optInt("error_code", BaseErrorCode.ERROR_CODE_9999);
        String errorMessage = obj.optString("error_msg", BaseErrorCode.getErrorMessage(errorCode));
        mFeedback.onFailed(errorCode, errorMessage);
    }

}
