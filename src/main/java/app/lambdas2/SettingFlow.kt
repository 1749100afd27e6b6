package app.lambdas2

import androidx.datastore.preferences.core.Preferences
import app.storage.SettingsStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * One setting of SettingsStore read out of the preferences as they change; kind selects which:
 * 3 theme mode (default 2, follow the system), 4 font size level (default 0), 5 notifications,
 * 6 sound, 7 vibrate, 8 party invite reminder (all on by default).
 */
class SettingFlow(private val data: Flow<Preferences>, private val kind: Int) : Flow<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        data.collect { preferences ->
            collector.emit(
                when (kind) {
                    3 -> preferences[SettingsStore.themeModeKey as Preferences.Key<Int>] ?: 2
                    4 -> preferences[SettingsStore.fontSizeKey as Preferences.Key<Int>] ?: 0
                    5 -> preferences[SettingsStore.notificationEnabledKey as Preferences.Key<Boolean>] ?: true
                    6 -> preferences[SettingsStore.notificationSoundKey as Preferences.Key<Boolean>] ?: true
                    7 -> preferences[SettingsStore.notificationVibrateKey as Preferences.Key<Boolean>] ?: true
                    else -> preferences[SettingsStore.partyInviteReminderKey as Preferences.Key<Boolean>] ?: true
                }
            )
        }
    }
}
