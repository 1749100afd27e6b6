package app.profile.ui

/**
 * Snapshot of the settings screen (the Kotlin form of SettingsUiState.java, whose Kotlin callers name
 * the copy's parameters). Every update builds a new instance through copy.
 */
data class SettingsUiState(
    @JvmField val themeMode: Int,
    @JvmField val fontSize: Int,
    @JvmField val notificationEnabled: Boolean,
    @JvmField val notificationSound: Boolean,
    @JvmField val notificationVibrate: Boolean,
    @JvmField val partyInviteReminder: Boolean,
    @JvmField val cacheSize: String,
    @JvmField val isLoading: Boolean,
    @JvmField val isSendingDeleteAccountSms: Boolean,
    @JvmField val isDeletingAccount: Boolean,
    @JvmField val coolingOffDays: Int,
    @JvmField val dataRetentionDays: Int,
    @JvmField val isVip: Boolean,
    @JvmField val vipLevelName: String,
    @JvmField val vipRemainingDays: Int,
)
