/*
 * Holds the resume state of SettingsViewModel.syncSettings: the step label, a view model and two
 * values held between steps, and the last result. invokeSuspend records the result, flags label,
 * and re-enters syncSettings with null arguments and this object as continuation.
 */
package app.profile.ui;

import com.alderex.ui.profile.SettingsViewModel;

// Suspension state of SettingsViewModel.syncSettings
public final class SettingsSaveContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final SettingsViewModel viewModel;
    public int label;
    public SettingsViewModel spilledViewModel;
    public Object spilledFirst;
    public Object spilledSecond;
    public Object result;

    public SettingsSaveContinuation(SettingsViewModel settingsViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.viewModel = settingsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.syncSettings(null, null, null, this);
    }
}
