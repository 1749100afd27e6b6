/*
 * A binder stub for the status-callback interface that keeps the TaskSource passed to its
 * constructor.
 */
package app.module;

import app.stub.CallbackStub;
import app.tasks.TaskSource;

public final class StatusCallbackStub extends CallbackStub {
    public final TaskSource callback;
    public StatusCallbackStub(TaskSource source) {
        super("com.google.android.gms.common.api.internal.IStatusCallback", 0);
        this.callback = source;
    }

}
