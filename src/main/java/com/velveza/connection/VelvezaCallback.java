/*
 * Routes Retrofit results for the app's requests. A reply with either a body or an error body goes
 * to the subclass's onSuccessful, which can pass it to a ParserStrategy through parser. An empty
 * reply or a transport exception goes to onFailed, which reports to the BaseFeedback unless the
 * call was cancelled.
 */
package com.velveza.connection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class VelvezaCallback<T> implements Callback<T>{

    private BaseFeedback mFeedback;

    public VelvezaCallback(BaseFeedback feedback) {
        mFeedback = feedback;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.body() != null) {
            onSuccessful(call, response);
        } else if (response.errorBody() != null) {
            onSuccessful(call, response);
        } else {
            onFailed(call, null, response);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailed(call, t, null);
    }

    public abstract void onSuccessful(final Call<T> call, Response<T> response);

    protected void onFailed(final Call<T> call, Throwable throwable, Response<T> response) {
        // A cancelled call reports nothing. With no exception the failure becomes 9999 "NAS is
        // busy"; with one it becomes 8888 with the exception's message.
        if (!call.isCanceled() && throwable == null) {
            mFeedback.onFailed(BaseErrorCode.ERROR_CODE_9999, BaseErrorCode.getErrorMessage(BaseErrorCode.ERROR_CODE_9999));
        } else if (!call.isCanceled() && throwable != null) {
            mFeedback.onFailed(BaseErrorCode.ERROR_CODE_8888, throwable.getMessage());
        }
    }

    public interface BaseFeedback {
        void onFailed(int errorCode, String errorMessage);
    }

    public interface Feedback<T> extends BaseFeedback{
        void onSuccess(T t);
    }

    protected void parser(Response<T> response, ParserStrategy<T> parserStrategy){
        parserStrategy.parser(response);
    }

    public interface ParserStrategy<T>{
        void parser(Response<T> response);
    }

}
