/*
 * Gives parsed success replies to a caller-supplied ParseResponse. Failure replies go to that
 * handler only when it also implements JsonParseResponse. Otherwise the standard error_code and
 * error_msg reporting is used, falling back to 9999 and the table message.
 */
package com.velveza.connection.strategy;

import com.velveza.connection.VelvezaCallback;
import com.velveza.connection.BaseErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectParserStrategy extends BaseParserStrategy {

    private ParseResponse mParseResponse;

    public JsonObjectParserStrategy(VelvezaCallback.BaseFeedback feedback, ParseResponse parseResponse) {
        super(feedback);
        mParseResponse = parseResponse;
    }

    @Override
    protected void onSuccessHandle(JSONObject obj) throws JSONException {
        // JSONExceptions thrown by the handler travel up to BaseParserStrategy, which reports them
        // as 9001.
        mParseResponse.onSuccessHandle(obj);
    }

    @Override
    protected void onFailedHandle(JSONObject obj) throws JSONException {
        // The runtime type check lets a plain ParseResponse handle success only while still
        // getting default error reporting.
        if (mParseResponse instanceof JsonParseResponse) {
            ((JsonParseResponse) mParseResponse).onFailedHandle(obj);
        } else {
            int errorCode = obj.optInt("error_code", BaseErrorCode.ERROR_CODE_9999);
            String errorMessage = obj.optString("error_msg", BaseErrorCode.getErrorMessage(errorCode));
            mFeedback.onFailed(errorCode, errorMessage);
        }
    }

    public interface ParseResponse {

        void onSuccessHandle(JSONObject obj) throws JSONException;

    }

    /**
     * Implement this instead of ParseResponse to take over failure replies as well.
     */
    public interface JsonParseResponse extends ParseResponse{

        void onFailedHandle(JSONObject obj) throws JSONException;

    }

}
