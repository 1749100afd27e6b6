/*
 * Block that checks the captured Boolean state when it runs. If the state reads true, it passes a
 * new SettingsAutoSaveLambda, built from the settings view model, null and true, to i9.i1_2.j,
 * together with androidx.lifecycle.z0_2.f of the view model. invoke builds a fresh copy through
 * create with the given second argument, calls invokeSuspend on it and returns hc.o_2.a. When the
 * state reads false, nothing is started.
 */
package app.profile.ui;

import androidx.compose.runtime.MutableState;

import com.alderex.ui.profile.SettingsViewModel;

public final class SettingsAutoSaveEffect extends nc.i_2 implements uc.e_2 {
    public final MutableState<Boolean> $isAutoSaveEnabled$delegate;
    public final SettingsViewModel $settingsViewModel;

    public SettingsAutoSaveEffect(SettingsViewModel settingsViewModel, MutableState mutableState, lc.e_2 continuation) {
        super(2, continuation);
        this.$settingsViewModel = settingsViewModel;
        this.$isAutoSaveEnabled$delegate = mutableState;
    }

    @Override
    public final lc.e_2 create(Object obj, lc.e_2 continuation) {
        return new SettingsAutoSaveEffect(this.$settingsViewModel, this.$isAutoSaveEnabled$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SettingsAutoSaveEffect effect = (SettingsAutoSaveEffect) create(obj, (lc.e_2) obj2);
        hc.o_2 unit = hc.o_2.a;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        i9.i1_2.n(obj);
        // The state is read here rather than at construction, so its value at run time decides the
        // outcome.
        if (this.$isAutoSaveEnabled$delegate.getValue()) {
            SettingsViewModel settingsViewModel = this.$settingsViewModel;
            i9.i1_2.j(androidx.lifecycle.z0_2.f(settingsViewModel), null, 0, new SettingsAutoSaveLambda(settingsViewModel, null, true), 3);
        }
        return hc.o_2.a;
    }
}
