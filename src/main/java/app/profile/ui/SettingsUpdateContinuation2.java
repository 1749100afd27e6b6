/*
 * Keeps values for SettingsViewModel.saveSettings between its calls: a saved value, two functions,
 * an update request, a mutex, the resumed result and a label. On resumption invokeSuspend records
 * the result and calls saveSettings again with this object as its last argument.
 */
package app.profile.ui;

import com.alderex.data.remote.model.UpdateSettingsRequest;
import com.alderex.ui.profile.SettingsViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Continuation of SettingsViewModel.saveSettings
public final class SettingsUpdateContinuation2 extends ContinuationImpl {
    public Object savedValue;
    public Function0 action;
    public Function1 handler;
    public UpdateSettingsRequest request;
    public Mutex mutex;
    public Object result;
    public int label;
    public final SettingsViewModel viewModel;

    public SettingsUpdateContinuation2(SettingsViewModel settingsViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = settingsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit, leaving the lower 31 bits as they were; e.g. label 1 becomes
        // -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.saveSettings(null, null, null, null, null, null, null, null, null, this);
    }
}
