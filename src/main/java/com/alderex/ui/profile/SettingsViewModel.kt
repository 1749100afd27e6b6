/*
 * Backs the settings screen. The settings store's six display and notification flows are mirrored
 * into SettingsUiState, and on creation the view model pulls server settings into the store, sizes
 * the cache on the IO dispatcher and loads VIP status. A change writes the store first and then
 * goes through saveSettings and syncSettings as an UpdateSettingsRequest. On failure a rollback
 * check decides whether to restore the old value, show a toast and reload. Theme and font saves
 * are serialized on one shared mutex and carry request counters, so a stale failure never undoes a
 * newer choice.
 */
package com.alderex.ui.profile

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cache.CacheManager
import com.alderex.data.remote.model.UpdateSettingsRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import db.AuthService
import db.ConfigSource
import db.VipRepository
import db.UserRepository as UserRepositoryDb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.storage.SettingsStore
import app.profile.ui.SettingsResetCoroutine
import app.profile.ui.LoadVipBenefitsLambda
import app.profile.ui.SettingsLoadJob
import app.profile.ui.SettingsToggleAction
import app.profile.ui.SettingsUiState
import app.profile.ui.SettingsUpdateContinuation
import app.profile.ui.toggleNotificationSetting
import app.profile.ui.ShowToast
import app.profile.ui.VipStatusLoader
import com.alderex.data.remote.model.AppConfig
import com.alderex.data.remote.model.VipBenefitsResponse
import javax.inject.Inject

@HiltViewModel
class SettingsViewModel @Inject constructor(
    @ApplicationContext context: Context,
    val themePreferenceManager: SettingsStore,
    val authRepository: AuthService,
    private val userRepository: UserRepositoryDb,
    val cacheCleanupManager: CacheManager,
    val appConfigRepository: ConfigSource,
    val vipRepository: VipRepository
) : ViewModel() {

    val appVersion: String = "v0.82.86"

    /**
     * The cache text is a placeholder until the IO coroutine in init replaces it, and the theme,
     * font and notification fields are overwritten once the store's flows emit.
     */
    val _uiState = MutableStateFlow(
        SettingsUiState(2, 0, true, true, true, true, "计算中...", false, false, false, 7, 180, false, "", 0)
    )
    val uiState: StateFlow<SettingsUiState> = _uiState.asStateFlow()

    /**
     * Toasts go out here, and with no replay a toast emitted while the screen isn't collecting is
     * lost.
     */
    val _events = MutableSharedFlow<Any>()
    val eventFlow: SharedFlow<Any> = _events.asSharedFlow()

    init {
        // Two locks are created here and never kept.
        Mutex()
        Mutex()
    }

    val settingsMutex = Mutex()
    /**
     * Both setThemeMode and setFontSize lock this mutex, so their server saves run one at a time.
     */
    val themeMutex = Mutex()
    val authMutex = Mutex()
    val vipMutex = Mutex()

    init {
        // The three notification flows are folded into a Triple so that the outer combine takes
        // four flows. Combine emits only after every source has emitted once, so the UI keeps its
        // initial values until all six have a value.
        combine(
            themePreferenceManager.themeMode,
            themePreferenceManager.fontSize,
            themePreferenceManager.notificationEnabled,
            combine(
                themePreferenceManager.notificationSound,
                themePreferenceManager.notificationVibrate,
                themePreferenceManager.partyInviteReminder,
                ::Triple
            )
        ) { themeMode, fontSize, notificationEnabled, notifications ->
            _uiState.update { current ->
                current.copy(
                    themeMode = themeMode,
                    fontSize = fontSize,
                    notificationEnabled = notificationEnabled,
                    notificationSound = notifications.first,
                    notificationVibrate = notifications.second,
                    partyInviteReminder = notifications.third
                )
            }
        }.launchIn(viewModelScope)

        // The first load shows its errors. Reloads after a failed sync pass false, so only the
        // sync-failure toast appears.
        loadSettings(true)

        viewModelScope.launch(Dispatchers.IO) {
            val cacheSize = CacheManager.formatSize(cacheCleanupManager.calculateCacheSize())
            _uiState.update { it.copy(cacheSize = cacheSize) }
        }

        loadVipInfo(false)
    }

    /**
     * This acts only on failure, and rollback() decides whether it does anything. When rollback()
     * returns false the failure is silent, with no restore, toast or reload. When it returns true,
     * the old store value is restored, a toast is shown with the error message or the fixed
     * fallback text, and the settings are reloaded quietly.
     */
    suspend fun syncSettings(
        request: UpdateSettingsRequest,
        rollback: () -> Boolean,
        restoreState: suspend () -> Unit
    ) {
        userRepository.updateSettings(request).onFailure { error ->
            if (rollback()) {
                restoreState()
                val message = error.message ?: "设置同步失败，已恢复为上次保存状态"
                _events.emit(ShowToast(message))
                loadSettings(false)
            }
        }
    }

    /**
     * Fields left null stay null in the request. With the default rollback, any failure restores
     * (a no-op by default), shows a toast and reloads.
     */
    suspend fun saveSettings(
        fontSize: Int? = null,
        notificationEnabled: Int? = null,
        notificationSound: Int? = null,
        notificationVibrate: Int? = null,
        partyInviteReminder: Int? = null,
        theme: Int? = null,
        mutex: Mutex? = null,
        rollback: () -> Boolean = { true },
        restoreState: suspend () -> Unit = {}
    ) {
        // The arguments are positional and must follow UpdateSettingsRequest's constructor order,
        // which starts with theme, not the order of this function's parameters.
        val request = UpdateSettingsRequest(
            theme,
            fontSize,
            notificationEnabled,
            notificationSound,
            notificationVibrate,
            partyInviteReminder
        )
        if (mutex == null) {
            syncSettings(request, rollback, restoreState)
            return
        }
        // The lock is held through the whole sync, including the restore and the toast emit.
        // syncSettings never takes it again, so the lock isn't re-entered.
        mutex.withLock {
            syncSettings(request, rollback, restoreState)
        }
    }

    fun loadSettings(showError: Boolean) {
        // This returns at once. A success writes the store, and the combine in init then carries
        // it into _uiState.
        viewModelScope.launch {
            userRepository.getSettings()
                .onSuccess { settings -> themePreferenceManager.applyRemoteSettings(settings) }
                .onFailure { error ->
                    if (showError) {
                        error.message?.let { _events.emit(ShowToast(it)) }
                    }
                }
        }
    }

    /** The notification card's switches: each writes the store at once and saves it to the server. */
    fun toggleNotification(enabled: Boolean) {
        viewModelScope.launch { toggleNotificationSetting(enabled) }
    }

    fun toggleNotificationSound(enabled: Boolean) {
        viewModelScope.launch { SettingsUpdateContinuation(this@SettingsViewModel, enabled).run() }
    }

    fun toggleNotificationVibrate(enabled: Boolean) {
        viewModelScope.launch(block = SettingsLoadJob(this, enabled))
    }

    fun togglePartyInviteReminder() {
        // The new value is the current state negated, read when the method is called.
        viewModelScope.launch(block = SettingsToggleAction(this, !uiState.value.partyInviteReminder))
    }

    /**
     * The display rows: the theme mode (0 light, 1 dark, 2 system) and the font size level, each
     * written to the store at once (the app's root follows it) and saved to the server; a failed
     * save puts the previous value back unless a newer choice was made meanwhile.
     */
    fun setThemeMode(mode: Int) {
        val previous = uiState.value.themeMode
        // The counter marks this call as the latest theme request. For example, if request 3 fails
        // after a newer pick has made the counter 4, rollback returns false and the newer mode
        // stays.
        val request = ++themeModeRequests
        viewModelScope.launch {
            themePreferenceManager.setThemeMode(mode)
            saveSettings(theme = mode, mutex = themeMutex, rollback = { request == themeModeRequests },
                restoreState = { if (request == themeModeRequests) themePreferenceManager.setThemeMode(previous) })
        }
    }

    fun setFontSize(level: Int) {
        val previous = uiState.value.fontSize
        // This uses its own counter but shares themeMutex, so a font save waits for any theme save
        // still pending.
        val request = ++fontSizeRequests
        viewModelScope.launch {
            themePreferenceManager.setFontSize(level)
            saveSettings(fontSize = level, mutex = themeMutex, rollback = { request == fontSizeRequests },
                restoreState = { if (request == fontSizeRequests) themePreferenceManager.setFontSize(previous) })
        }
    }

    private fun loadVipInfo(forceRefresh: Boolean) {
        viewModelScope.launch { VipStatusLoader(this@SettingsViewModel, forceRefresh).load() }
    }

    /** The app's config (cooling-off and retention days); a failure gives the defaults. */
    suspend fun loadAppConfig(forceRefresh: Boolean): AppConfig = SettingsResetCoroutine(this, forceRefresh)

    /** The VIP benefits, or null when they can't be had. */
    suspend fun loadVipBenefits(): VipBenefitsResponse? = LoadVipBenefitsLambda(this).loadLambda()

    var retryCount = 0
    var retryDelay = 0
    var pendingRequests = 0
    var failureCount = 0
    /**
     * Each counter is bumped once per call of its setter, and a failing save compares its number
     * against it to tell whether it is still the latest.
     */
    private var themeModeRequests = 0
    private var fontSizeRequests = 0

}
