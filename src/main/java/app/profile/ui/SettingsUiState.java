/*
 * Immutable snapshot of the settings: theme and font values, four notification flags, the
 * cacheSize text, loading and account-deletion flags, two day counts, and VIP status, level name
 * and remaining days. Updates are new instances, built by copy$default or by passing every field
 * to copy as CacheSizeUpdater does. equals and hashCode cover all fifteen fields in declaration
 * order, and toString prints them in the same order.
 */
package app.profile.ui;

import androidx.compose.foundation.layout.a_2;

import app.chat.ChatUtils;
import app.compose.ComposeNodeHelper;
import app.format.StringFormatter;

public final class SettingsUiState {
    /**
     * themeMode and fontSize are plain ints; SettingsStateCollector fills them from incoming
     * Number values.
     */
    public final int themeMode;
    public final int fontSize;
    public final boolean notificationEnabled;
    public final boolean notificationSound;
    public final boolean notificationVibrate;
    public final boolean partyInviteReminder;
    /**
     * One of the two String fields, with vipLevelName; hashCode passes each to a_2.g without a
     * null branch.
     */
    public final String cacheSize;
    public final boolean isLoading;
    public final boolean isSendingDeleteAccountSms;
    public final boolean isDeletingAccount;
    /**
     * coolingOffDays and dataRetentionDays have no range check here; any value, including zero or
     * a negative, is stored as given.
     */
    public final int coolingOffDays;
    public final int dataRetentionDays;
    public final boolean isVip;
    public final String vipLevelName;
    public final int vipRemainingDays;

    public SettingsUiState(int themeMode, int fontSize, boolean notificationEnabled, boolean notificationSound, boolean notificationVibrate, boolean partyInviteReminder, String cacheSize, boolean isLoading, boolean isSendingDeleteAccountSms, boolean isDeletingAccount, int coolingOffDays, int dataRetentionDays, boolean isVip, String vipLevelName, int vipRemainingDays) {
        // Only the two String fields get this call; the int and boolean fields are stored as
        // passed.
        ChatUtils.checkNotNullParameter(cacheSize, "cacheSize");
        ChatUtils.checkNotNullParameter(vipLevelName, "vipLevelName");
        this.themeMode = themeMode;
        this.fontSize = fontSize;
        this.notificationEnabled = notificationEnabled;
        this.notificationSound = notificationSound;
        this.notificationVibrate = notificationVibrate;
        this.partyInviteReminder = partyInviteReminder;
        this.cacheSize = cacheSize;
        this.isLoading = isLoading;
        this.isSendingDeleteAccountSms = isSendingDeleteAccountSms;
        this.isDeletingAccount = isDeletingAccount;
        this.coolingOffDays = coolingOffDays;
        this.dataRetentionDays = dataRetentionDays;
        this.isVip = isVip;
        this.vipLevelName = vipLevelName;
        this.vipRemainingDays = vipRemainingDays;
    }

    // Every set bit of the mask keeps the current value of the matching field
    public static SettingsUiState copy$default(SettingsUiState settingsUiState, int themeMode, int fontSize, boolean notificationEnabled, boolean notificationSound, boolean notificationVibrate, boolean partyInviteReminder, String cacheSize, boolean isLoading, boolean isSendingDeleteAccountSms, boolean isDeletingAccount, int coolingOffDays, int dataRetentionDays, boolean isVip, String vipLevelName, int vipRemainingDays, int mask) {
        // Bits run from 1 for themeMode up to 16384 for vipRemainingDays, one per field in
        // declaration order; e.g. mask 8192 + 64 = 8256 keeps vipLevelName and cacheSize while the
        // other thirteen come from the arguments. A mask of 32767 keeps all fifteen.
        return new SettingsUiState((mask & 1) != 0 ? settingsUiState.themeMode : themeMode, (mask & 2) != 0 ? settingsUiState.fontSize : fontSize, (mask & 4) != 0 ? settingsUiState.notificationEnabled : notificationEnabled, (mask & 8) != 0 ? settingsUiState.notificationSound : notificationSound, (mask & 16) != 0 ? settingsUiState.notificationVibrate : notificationVibrate, (mask & 32) != 0 ? settingsUiState.partyInviteReminder : partyInviteReminder, (mask & 64) != 0 ? settingsUiState.cacheSize : cacheSize, (mask & 128) != 0 ? settingsUiState.isLoading : isLoading, (mask & 256) != 0 ? settingsUiState.isSendingDeleteAccountSms : isSendingDeleteAccountSms, (mask & 512) != 0 ? settingsUiState.isDeletingAccount : isDeletingAccount, (mask & 1024) != 0 ? settingsUiState.coolingOffDays : coolingOffDays, (mask & 2048) != 0 ? settingsUiState.dataRetentionDays : dataRetentionDays, (mask & 4096) != 0 ? settingsUiState.isVip : isVip, (mask & 8192) != 0 ? settingsUiState.vipLevelName : vipLevelName, (mask & 16384) != 0 ? settingsUiState.vipRemainingDays : vipRemainingDays);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SettingsUiState)) {
            return false;
        }
        SettingsUiState settingsUiState = (SettingsUiState) obj;
        if (this.themeMode != settingsUiState.themeMode) {
            return false;
        }
        if (this.fontSize != settingsUiState.fontSize) {
            return false;
        }
        if (this.notificationEnabled != settingsUiState.notificationEnabled) {
            return false;
        }
        if (this.notificationSound != settingsUiState.notificationSound) {
            return false;
        }
        if (this.notificationVibrate != settingsUiState.notificationVibrate) {
            return false;
        }
        if (this.partyInviteReminder != settingsUiState.partyInviteReminder) {
            return false;
        }
        // cacheSize and vipLevelName go through ChatUtils.areEqual; every other field is a
        // primitive compared with !=.
        if (!ChatUtils.areEqual(this.cacheSize, settingsUiState.cacheSize)) {
            return false;
        }
        if (this.isLoading != settingsUiState.isLoading) {
            return false;
        }
        if (this.isSendingDeleteAccountSms != settingsUiState.isSendingDeleteAccountSms) {
            return false;
        }
        if (this.isDeletingAccount != settingsUiState.isDeletingAccount) {
            return false;
        }
        if (this.coolingOffDays != settingsUiState.coolingOffDays) {
            return false;
        }
        if (this.dataRetentionDays != settingsUiState.dataRetentionDays) {
            return false;
        }
        if (this.isVip != settingsUiState.isVip) {
            return false;
        }
        if (!ChatUtils.areEqual(this.vipLevelName, settingsUiState.vipLevelName)) {
            return false;
        }
        // Reaching this line means the other fourteen fields matched.
        return this.vipRemainingDays == settingsUiState.vipRemainingDays;
    }

    @Override
    public final int hashCode() {
        // Starts from Integer.hashCode(themeMode) * 31, e.g. themeMode 2 gives 62, then folds
        // fontSize through dataRetentionDays in declaration order, each step given 31; cacheSize
        // enters between partyInviteReminder and isLoading.
        int mixInt = ComposeNodeHelper.mixInt(this.dataRetentionDays, ComposeNodeHelper.mixInt(this.coolingOffDays, ComposeNodeHelper.mixBoolean(this.isDeletingAccount, ComposeNodeHelper.mixBoolean(this.isSendingDeleteAccountSms, ComposeNodeHelper.mixBoolean(this.isLoading, a_2.g(this.cacheSize, ComposeNodeHelper.mixBoolean(this.partyInviteReminder, ComposeNodeHelper.mixBoolean(this.notificationVibrate, ComposeNodeHelper.mixBoolean(this.notificationSound, ComposeNodeHelper.mixBoolean(this.notificationEnabled, ComposeNodeHelper.mixInt(this.fontSize, Integer.hashCode(this.themeMode) * 31, 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31);
        int mixBoolean = ComposeNodeHelper.mixBoolean(this.isVip, mixInt, 31);
        // vipRemainingDays is added last with no multiply; Integer.hashCode returns the int
        // itself, so a count of 30 adds 30.
        return Integer.hashCode(this.vipRemainingDays) + a_2.g(this.vipLevelName, mixBoolean, 31);
    }

    @Override
    public final String toString() {
        // Names and values follow declaration order; the last value and the closing parenthesis go
        // through StringFormatter.finishInt.
        StringBuilder sb = new StringBuilder("SettingsUiState(themeMode=");
        sb.append(this.themeMode);
        sb.append(", fontSize=");
        sb.append(this.fontSize);
        sb.append(", notificationEnabled=");
        sb.append(this.notificationEnabled);
        sb.append(", notificationSound=");
        sb.append(this.notificationSound);
        sb.append(", notificationVibrate=");
        sb.append(this.notificationVibrate);
        sb.append(", partyInviteReminder=");
        sb.append(this.partyInviteReminder);
        sb.append(", cacheSize=");
        sb.append(this.cacheSize);
        sb.append(", isLoading=");
        sb.append(this.isLoading);
        sb.append(", isSendingDeleteAccountSms=");
        sb.append(this.isSendingDeleteAccountSms);
        sb.append(", isDeletingAccount=");
        sb.append(this.isDeletingAccount);
        sb.append(", coolingOffDays=");
        sb.append(this.coolingOffDays);
        sb.append(", dataRetentionDays=");
        sb.append(this.dataRetentionDays);
        sb.append(", isVip=");
        sb.append(this.isVip);
        sb.append(", vipLevelName=");
        sb.append(this.vipLevelName);
        sb.append(", vipRemainingDays=");
        return StringFormatter.finishInt(sb, this.vipRemainingDays, ")");
    }
}
