/*
 * Settings backed by a preferences DataStore: the constructor builds every read-side flow once
 * from dataStore.getData(), and each setter runs one PreferencesKt.edit call that writes its key.
 * The four switches use booleanKey, while the theme mode, font size and theme type keys are built
 * directly by name. Each suspending method returns COROUTINE_SUSPENDED when the edit suspends and
 * Unit otherwise.
 */
package app.storage;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.PreferencesKt;
import com.alderex.data.remote.model.SettingsResponse;
import kotlinx.coroutines.flow.Flow;
import app.lambdas2.SettingFlow;
import app.theme.DrinkType;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsStore {
    public final DataStore dataStore;
    /**
     * Key names are the strings the values are saved under; renaming one leaves earlier saved
     * values unread under the new key.
     */
    public final static Preferences.Key themeModeKey = new Preferences.Key("theme_mode");
    public final static Preferences.Key fontSizeKey = new Preferences.Key("font_size");
    public final static Preferences.Key notificationEnabledKey = PreferencesKeys.booleanKey("notification_enabled");
    public final static Preferences.Key notificationSoundKey = PreferencesKeys.booleanKey("notification_sound");
    public final static Preferences.Key notificationVibrateKey = PreferencesKeys.booleanKey("notification_vibrate");
    public final static Preferences.Key partyInviteReminderKey = PreferencesKeys.booleanKey("party_invite_reminder");
    public final static Preferences.Key appThemeTypeKey = new Preferences.Key("app_theme_type");
    public final SettingFlow themeModeFlow;
    public final SettingFlow fontSizeFlow;
    /**
     * Kind 0 of DispatchFlow, given this store as its arg and collecting the same data flow as the
     * typed flows.
     */
    public final DispatchFlow settingsFlow;
    public final SettingFlow notificationEnabledFlow;
    public final SettingFlow notificationSoundFlow;
    public final SettingFlow notificationVibrateFlow;
    public final SettingFlow partyInviteReminderFlow;

    public SettingsStore(DataStore dataStore) {
        // A null dataStore is rejected here, before any flow is built.
        Intrinsics.checkNotNullParameter(dataStore, "dataStore");
        this.dataStore = dataStore;

        // Each typed flow wraps the same getData() flow with its own int, 3 through 8, passed to
        // SettingFlow.
        SettingFlow mappedFlow = new SettingFlow(dataStore.getData(), 3);
        this.themeModeFlow = mappedFlow;

        SettingFlow fontSizeFlow = new SettingFlow(dataStore.getData(), 4);
        this.fontSizeFlow = fontSizeFlow;

        this.settingsFlow = new DispatchFlow(0, dataStore.getData(), this);
        this.notificationEnabledFlow = new SettingFlow(dataStore.getData(), 5);
        this.notificationSoundFlow = new SettingFlow(dataStore.getData(), 6);
        this.notificationVibrateFlow = new SettingFlow(dataStore.getData(), 7);
        this.partyInviteReminderFlow = new SettingFlow(dataStore.getData(), 8);
    }

    public Object setNotificationEnabled(boolean enabled, Continuation<? super Unit> $completion) {
        // The action built here is only a template with a null completion: edit invokes it with
        // the preferences and its own continuation, and invoke makes the working copy through
        // create.
        Object result = PreferencesKt.edit(
                this.dataStore,
                new SaveNotificationEnabledAction(enabled, null),
                (Continuation) $completion);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public Object setNotificationSound(boolean enabled, Continuation<? super Unit> $completion) {
        Object result = PreferencesKt.edit(
                this.dataStore,
                new SaveNotificationSoundAction(enabled, null),
                (Continuation) $completion);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public Object setNotificationVibrate(boolean enabled, Continuation<? super Unit> $completion) {
        Object result = PreferencesKt.edit(
                this.dataStore,
                new SaveNotificationVibrateAction(enabled, null),
                (Continuation) $completion);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public Object setPartyInviteReminder(boolean enabled, Continuation<? super Unit> $completion) {
        Object result = PreferencesKt.edit(
                this.dataStore,
                new SavePartyInviteReminderAction(enabled, null),
                (Continuation) $completion);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    /**
     * Same contract as setNotificationEnabled, writing the palette style by its name.
     */
    public Object setAppThemeType(DrinkType type, Continuation<? super Unit> $completion) {
        // name() is called inside the action, so a null type fails when edit runs it, not when
        // this method is entered.
        Object result = PreferencesKt.edit(
                this.dataStore,
                new SaveThemeTypeAction(type, null),
                (Continuation) $completion);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    /** Writes the theme mode (0 light, 1 dark, 2 follow the system) that the app's root reads. */
    public Object setThemeMode(int mode, Continuation<? super Unit> $completion) {
        // The lambda captures mode and writes it boxed as an Integer; nothing here checks the
        // range, so values outside 0 to 2 are written as given.
        Object result = PreferencesKt.edit(this.dataStore, (preferences, completion) -> {
            ((MutablePreferences) preferences).set(themeModeKey, mode);
            return Unit.INSTANCE;
        }, (Continuation) $completion);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    /** Writes the font size level (0, 1 or 2) that the app's root maps to a scale. */
    public Object setFontSize(int level, Continuation<? super Unit> $completion) {
        // Same pattern as setThemeMode: level is stored unchecked, e.g. 5 is written as 5.
        Object result = PreferencesKt.edit(this.dataStore, (preferences, completion) -> {
            ((MutablePreferences) preferences).set(fontSizeKey, level);
            return Unit.INSTANCE;
        }, (Continuation) $completion);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    /** The settings as typed flows, read by SettingsViewModel: theme mode, font size and the four switches. */
    public Flow<Integer> getThemeMode() {
        // The cast only changes the static type; collectors get whatever SettingFlow emits.
        return (Flow) themeModeFlow;
    }

    public Flow<Integer> getFontSize() {
        return (Flow) fontSizeFlow;
    }

    public Flow<Boolean> getNotificationEnabled() {
        return (Flow) notificationEnabledFlow;
    }

    public Flow<Boolean> getNotificationSound() {
        return (Flow) notificationSoundFlow;
    }

    public Flow<Boolean> getNotificationVibrate() {
        return (Flow) notificationVibrateFlow;
    }

    public Flow<Boolean> getPartyInviteReminder() {
        return (Flow) partyInviteReminderFlow;
    }

    /** Stores the settings the server keeps: its dark mode as the theme mode, the font size, and each switch (1 is on). */
    public Object applyRemoteSettings(SettingsResponse settings, Continuation<? super Unit> $completion) {
        // All six writes run inside one edit, so collectors see them land together rather than one
        // setting at a time.
        Object result = PreferencesKt.edit(this.dataStore, (preferences, completion) -> {
            MutablePreferences edit = (MutablePreferences) preferences;
            edit.set(themeModeKey, settings.getDarkMode());
            edit.set(fontSizeKey, settings.getFontSize());
            // Only exactly 1 counts as on; 0, 2 or -1 all store false, e.g.
            // getNotificationEnabled() returning 2 turns the switch off.
            edit.set(notificationEnabledKey, settings.getNotificationEnabled() == 1);
            edit.set(notificationSoundKey, settings.getNotificationSound() == 1);
            edit.set(notificationVibrateKey, settings.getNotificationVibrate() == 1);
            edit.set(partyInviteReminderKey, settings.getPartyInviteReminder() == 1);
            return Unit.INSTANCE;
        }, (Continuation) $completion);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
