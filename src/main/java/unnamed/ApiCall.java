/*
 * Base for an operation tagged with a fixed requestId. Subclasses say whether they accept an
 * ApiRequest, give the features it needs, run it, notify a listener of success, and finish either
 * with an exception or with a Status.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;

public abstract class ApiCall {

  public final int requestId;

  public ApiCall(final int requestId) {
    this.requestId = requestId;
  }

  public abstract boolean accepts(ApiRequest request);

  public abstract Feature[] getFeatures(ApiRequest request);

  public abstract void execute(ApiRequest request) throws DeadObjectException;

  public abstract void notifyListener(ApiCallback listener, boolean success);

  public abstract void fail(Exception error);

  public abstract void complete(Status status);

  public static Status toStatus(RemoteException e) {
    // Gives a Status with code 19 and a message made of the exception's simple class name, a colon
    // and its localized message, for example "DeadObjectException: " plus that message.
    return new Status(19, e.getClass().getSimpleName() + ": " + e.getLocalizedMessage(), null, null);
  }
}
