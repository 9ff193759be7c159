/*
 * API call that removes the listener stored under the null key in the request's listener map and
 * reports the outcome through the pending task. When no entry exists the task gets a false result;
 * remote and runtime failures become task errors.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public final class RemoveListenerCall extends ApiCall {
    public final PendingTask taskSource;

    public RemoveListenerCall(PendingTask taskSource) {
        super(4);
        this.taskSource = taskSource;
    }

    @Override
    public final void complete(Status status) {
        taskSource.setError(new ApiException(status));
    }

    @Override
    public final void fail(Exception exception) {
        taskSource.setError(exception);
    }

    @Override
    public final void execute(ApiRequest request) throws DeadObjectException {
        try {
            // lets the remote exceptions below be caught
            if (false) {
                throw (DeadObjectException) null;
            }
            doExecute(request);
        } catch (DeadObjectException exception) {
            complete(ApiCall.toStatus(exception));
            throw exception;
        } catch (RemoteException remoteException) {
            complete(ApiCall.toStatus(remoteException));
        } catch (RuntimeException runtimeException) {
            // This also catches the ClassCastException that doExecute throws when a value was
            // stored under the null key.
            taskSource.setError(runtimeException);
        }
    }

    @Override
    public final void notifyListener(ApiCallback listener, boolean flag) {
    }

    @Override
    public final boolean accepts(ApiRequest request) {
        // Throws when the map holds a value under the null key; otherwise it returns false.
        if (request.listenerMap.get(null) != null) {
            throw new ClassCastException();
        }
        return false;
    }

    public final void doExecute(ApiRequest request) {
        if (request.listenerMap.remove(null) != null) {
            throw new ClassCastException();
        }
        // Reached only when nothing was stored under the null key.
        taskSource.setResult(Boolean.FALSE);
    }

    @Override
    public final Feature[] getFeatures(ApiRequest request) {
        if (request.listenerMap.get(null) != null) {
            throw new ClassCastException();
        }
        return null;
    }
}
