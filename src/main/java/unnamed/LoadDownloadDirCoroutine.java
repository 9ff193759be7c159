/*
 * A single-step coroutine body that turns a user-preference response into the value posted on the
 * setting view model's download-directory result. create copies the captured response and view
 * model into a fresh instance and stores the scope, and invoke then runs invokeSuspend on that
 * instance without suspending. A success carrying a directory is posted as a SuccessResult, a
 * success without one becomes ApiError 5005, an ApiError is posted unchanged and any other subtype
 * throws.
 */
package unnamed;

import com.velveza.aidownload.setting.data.UserPreferenceResponse;

import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.Continuation;

public final class LoadDownloadDirCoroutine extends CoroutineLambda implements Invokable2 {
    public final ConnectionSuccess $response;
    /**
     * Set only by create; invokeSuspend reads it but uses it for nothing else.
     */
    public Object scope;
    public final SettingViewModel this$0;

    public LoadDownloadDirCoroutine(ConnectionSuccess o, SettingViewModel b, Continuation continuation) {
        super(2, continuation);
        this.$response = o;
        this.this$0 = b;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        LoadDownloadDirCoroutine loadDownloadDirCoroutine = (LoadDownloadDirCoroutine) create((CoroutineScope2) p1, (Continuation) p2);
        UnitValue unit = UnitValue.INSTANCE;
        loadDownloadDirCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        LoadDownloadDirCoroutine loadDownloadDirCoroutine = new LoadDownloadDirCoroutine(this.$response, this.this$0, continuation);
        loadDownloadDirCoroutine.scope = value;
        return loadDownloadDirCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineScope2 coroutineScope = (CoroutineScope2) this.scope;
        // A failed resume result is rethrown here, before any value is posted.
        ResultChecks.throwOnFailure($result);
        ConnectionSuccess connectionSuccess = this.$response;
        if (connectionSuccess instanceof SuccessResult) {
            String defaultDownloadDir = ((UserPreferenceResponse) ((SuccessResult) connectionSuccess).data).getDefaultDownloadDir();
            if (defaultDownloadDir != null) {
                this.this$0.downloadDirResult().postValue(new SuccessResult(defaultDownloadDir));
            } else {
                // A success whose preference lacks a default directory is reported as error 5005
                // instead.
                this.this$0.downloadDirResult().postValue(new ApiError(5005, "load user preference failed."));
            }
        } else {
            if (!(connectionSuccess instanceof ApiError)) {
                // Any response that is neither a success nor an ApiError throws
                // NoWhenBranchMatchedException.
                throw new NoWhenBranchMatchedException();
            }
            this.this$0.downloadDirResult().postValue(connectionSuccess);
        }
        return UnitValue.INSTANCE;
    }
}
