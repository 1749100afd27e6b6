/*
 * Edit transform that saves the chosen theme type as text. invoke makes a working copy through
 * create, carrying themeType and the MutablePreferences being edited, then runs invokeSuspend on
 * it, which writes one string under appThemeTypeKey and returns Unit without suspending.
 */
package app.storage;

import androidx.datastore.preferences.core.MutablePreferences;
import app.coroutine.utils.PublishStatusKt;
import app.theme.DrinkType;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SaveThemeTypeAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DrinkType themeType;
    public Object preferences; // MutablePreferences

    public SaveThemeTypeAction(DrinkType themeType, Continuation completion) {
        super(2, completion);
        this.themeType = themeType;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        SaveThemeTypeAction action = new SaveThemeTypeAction(this.themeType, completion);
        action.preferences = value;
        return action;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        SaveThemeTypeAction action = (SaveThemeTypeAction) this.create(p1, (Continuation) p2);
        action.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public Object invokeSuspend(Object result) {
        PublishStatusKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        // Stores the string returned by themeType.name(); a null themeType throws a
        // NullPointerException at this call, during the edit.
        mutablePreferences.set(SettingsStore.appThemeTypeKey, this.themeType.name());
        return Unit.INSTANCE;
    }
}
