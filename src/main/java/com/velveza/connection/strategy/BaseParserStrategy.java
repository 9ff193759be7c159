/*
 * Turns a response into a JSONObject and dispatches on its boolean "success" field to the subclass
 * hooks. It reads the body first, then the error body, and treats a missing or false flag as
 * failure. A read error is reported as 9002, a reply with neither body as 9000, and malformed JSON
 * as 9001.
 */
package com.velveza.connection.strategy;

import com.velveza.connection.VelvezaCallback;
import com.velveza.connection.BaseErrorCode;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public abstract class BaseParserStrategy implements VelvezaCallback.ParserStrategy<ResponseBody> {

    protected VelvezaCallback.BaseFeedback mFeedback;

    public BaseParserStrategy(VelvezaCallback.BaseFeedback feedback) {
        mFeedback = feedback;
    }

    @Override
    public void parser(Response<ResponseBody> response) {
        try {
            JSONObject obj;
            if (response.body() != null) {
                // The body is read into a string once here, and only that string is parsed.
                obj = new JSONObject(response.body().string());
            } else if (response.errorBody() != null) {
                obj = new JSONObject(response.errorBody().string());
            } else {
                // Thrown on purpose to reach the 9000 handler; a NullPointerException raised
                // inside either hook is reported as 9000 too.
                throw new NullPointerException();
            }
            // Replies without a "success" key take the failure path.
            if (obj.optBoolean("success", false)) {
                onSuccessHandle(obj);
            } else {
                onFailedHandle(obj);
            }
        } catch (IOException e) {
            mFeedback.onFailed(BaseErrorCode.ERROR_CODE_9002, e.getMessage());
        } catch (NullPointerException e) {
            mFeedback.onFailed(BaseErrorCode.ERROR_CODE_9000, e.getMessage());
        } catch (JSONException e) {
            mFeedback.onFailed(BaseErrorCode.ERROR_CODE_9001, e.getMessage());
        }
    }

    protected abstract void onSuccessHandle(JSONObject obj) throws JSONException;

    protected abstract void onFailedHandle(JSONObject obj) throws JSONException;
}
