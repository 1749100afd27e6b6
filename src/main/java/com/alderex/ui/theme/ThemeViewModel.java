/*
 * Exposes three preference flows from SettingsStore as StateFlows scoped to the view model, and
 * writes the palette style back through the store. Each flow is shared with WhileSubscribed(5000,
 * Long.MAX_VALUE): collection of the store stops five seconds after the last subscriber leaves,
 * and the last value is kept rather than reset. setThemeStyle writes asynchronously, and the new
 * style reaches styleState only when the store emits it.
 */
package com.alderex.ui.theme;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.storage.SettingsStore;

import app.theme.DrinkType;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;


/**
 * 主题 ViewModel，管理主题模式、字体大小、分享点赞风格配置
 *
 * @property themePreferences 主题偏好管理器
 * @property colorState 主题模式状态流
 * @property sizeState 字体大小状态流
 * @property styleState 分享点赞风格状态流
 */
@StabilityInferred(parameters = 0)
@HiltViewModel
public final class ThemeViewModel extends ViewModel {
    public final SettingsStore themePreferences;
    public final StateFlow<Integer> colorState;
    public final StateFlow<Integer> sizeState;
    public final StateFlow<DrinkType> styleState;

    @Inject
    public ThemeViewModel(SettingsStore themePreferenceManager) {
        Intrinsics.checkNotNullParameter(themePreferenceManager, "themePreferenceManager");
        this.themePreferences = themePreferenceManager;
        // Starts at 2, which the theme-mode getter treats as following the system, until the store
        // emits its first value.
        this.colorState = (StateFlow) FlowKt.stateIn(themePreferenceManager.themeModeFlow, ViewModelKt.getViewModelScope(this), SharingStarted.Companion.WhileSubscribed(5000L, Long.MAX_VALUE), 2);
        // Starts at 0 until the first stored size arrives.
        this.sizeState = (StateFlow) FlowKt.stateIn(themePreferenceManager.fontSizeFlow, ViewModelKt.getViewModelScope(this), SharingStarted.Companion.WhileSubscribed(5000L, Long.MAX_VALUE), 0);
        // Starts at DrinkType.STANDARD until settingsFlow emits.
        this.styleState = (StateFlow) FlowKt.stateIn(themePreferenceManager.settingsFlow, ViewModelKt.getViewModelScope(this), SharingStarted.Companion.WhileSubscribed(5000L, Long.MAX_VALUE), DrinkType.STANDARD);
    }

    /** The theme mode (0 light, 1 dark, else follow the system), read by the app's root. */
    public final StateFlow<Integer> getThemeMode() {
        return colorState;
    }

    /** The font size level (0, 1 or 2). */
    public final StateFlow<Integer> getFontScaleLevel() {
        return sizeState;
    }

    /** The palette style (DrinkType). */
    public final StateFlow<DrinkType> getColorTheme() {
        return styleState;
    }

    /** Saves the chosen palette style; styleState follows the store. */
    public final void setThemeStyle(DrinkType type) {
        // Runs in viewModelScope, so a write still pending when the view model is cleared is
        // cancelled.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, completion) -> themePreferences.setAppThemeType(type, completion));
    }
}
