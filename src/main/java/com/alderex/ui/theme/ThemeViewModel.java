package com.alderex.ui.theme;

import chat.BitmapUtils;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.z0_2;

import app.storage.SettingsStore;

import app.theme.DrinkType;

import dagger.hilt.android.lifecycle.HiltViewModel;

import flow.StatusEffect;
import flow.StateFlow2;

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
    public final StateFlow2 colorState;
    public final StateFlow2 sizeState;
    public final StateFlow2 styleState;

    public ThemeViewModel(SettingsStore themePreferenceManager) {
        BitmapUtils.checkParameterNotNull(themePreferenceManager, "themePreferenceManager");
        this.themePreferences = themePreferenceManager;
        // All three flows use the same whileSubscribed(5000L, 2) policy. Only the source flow and
        // the last argument differ, so a change to the policy has to be made in all three places.
        this.colorState = BitmapUtils.startProducer(themePreferenceManager.themeModeFlow, z0_2.f(this), StatusEffect.whileSubscribed(5000L, 2), 2);
        this.sizeState = BitmapUtils.startProducer(themePreferenceManager.fontSizeFlow, z0_2.f(this), StatusEffect.whileSubscribed(5000L, 2), 0);
        this.styleState = BitmapUtils.startProducer(themePreferenceManager.settingsFlow, z0_2.f(this), StatusEffect.whileSubscribed(5000L, 2), DrinkType.STANDARD);
    }
}
