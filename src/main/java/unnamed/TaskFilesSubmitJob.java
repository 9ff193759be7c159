/*
 * Coroutine block that posts a FilesChangeEvent carrying the captured file list to the event sink
 * held in the owner's filesFlow. invoke builds a fresh copy bound to the given continuation, runs
 * its body and returns Unit whatever the body returns. The owner and the list pass unchanged into
 * every copy made by create.
 */
package unnamed;

import java.util.List;

import kotlin.coroutines.Continuation;

public final class TaskFilesSubmitJob extends SuspendBlock implements BinaryFunction {
    public final TaskFilesOwner owner;
    public final List files;
    
    public TaskFilesSubmitJob(final TaskFilesOwner taskFilesOwner, final List files, final Continuation continuation) {
        super(2, continuation);
        this.owner = taskFilesOwner;
        this.files = files;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o1) {
        final TaskFilesSubmitJob taskFilesSubmitJob = (TaskFilesSubmitJob) this.create((CoroutineScope2) o, (Continuation) o1);
        final UnitValue unit = UnitValue.INSTANCE;
        taskFilesSubmitJob.invokeSuspend(unit);
        return unit;
    }
    
    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new TaskFilesSubmitJob(this.owner, this.files, continuation);
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        // The incoming result value is checked before the event is posted, and it is never used
        // otherwise.
        ResultHelper.throwOnFailure(o);
        ((EventSink) this.owner.filesFlow.getValue()).post(new FilesChangeEvent(this.files));
        return UnitValue.INSTANCE;
    }
}
