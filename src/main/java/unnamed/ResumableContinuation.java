/*
 * Continuation extended with value-plus-callback resumption, a token-returning try-resume,
 * cancellation with a cause, and completion with a result.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface ResumableContinuation extends Continuation {
    void resumeWithValue(Object value, CancelCallback onCancellation);

    ResumeToken tryResumeWith(Object value, CancelCallback onCancellation);

    boolean cancelWith(Throwable cause);

    void completeWith(Object result);
}
