/*
 * Immutable snapshot of the QR-code screen: loading, refreshing and parsing flags, the current
 * code info, a countdown in seconds with an expired flag, a parse result, an optional error and
 * the user's nickname and avatar. copy derives a new state by keeping every field whose mask bit
 * is set and taking the passed values for the rest. equals and hashCode cover all ten fields, so
 * snapshots with the same contents compare equal.
 */
package app.social.ui;

import androidx.compose.foundation.layout.a_2;
import app.chat.ChatUtils;
import app.util.ComposeNodeHelper;
import com.alderex.data.remote.model.QrcodeInfo;
import com.alderex.data.remote.model.QrcodeParseResult;

public final class QrcodeUiState {
    public final boolean isLoading;
    public final boolean isRefreshing;
    public final boolean isParsing;
    public final QrcodeInfo qrcodeInfo;
    public final int remainingSeconds;
    public final boolean isExpired;
    public final QrcodeParseResult parseResult;
    public final String error;
    public final String userNickname;
    public final String userAvatar;

    /**
     * Only userNickname is checked for null; qrcodeInfo, parseResult, error and userAvatar may be
     * null, and remainingSeconds and isExpired are stored exactly as passed, with nothing here
     * tying one to the other.
     */
    public QrcodeUiState(boolean z, boolean z2, boolean z3, QrcodeInfo qrcodeInfo, int i, boolean z4, QrcodeParseResult qrcodeParseResult, String str, String str2, String str3) {
        ChatUtils.checkParameterNotNull(str2, "userNickname");
        this.isLoading = z;
        this.isRefreshing = z2;
        this.isParsing = z3;
        this.qrcodeInfo = qrcodeInfo;
        this.remainingSeconds = i;
        this.isExpired = z4;
        this.parseResult = qrcodeParseResult;
        this.error = str;
        this.userNickname = str2;
        this.userAvatar = str3;
    }

    /**
     * Mask bits 1, 2, 4 up to 512 match the ten fields in declaration order; a set bit keeps the
     * source value and ignores the argument. Example: mask 1007 is 1023 without bit 16, so only
     * remainingSeconds takes the argument i and the other nine fields carry over.
     */
    public static QrcodeUiState copy(QrcodeUiState qrcodeUiState, boolean z, boolean z2, boolean z3, QrcodeInfo qrcodeInfo, int i, boolean z4, QrcodeParseResult qrcodeParseResult, String str, String str2, String str3, int i2) {
        boolean z5 = (i2 & 1) != 0 ? qrcodeUiState.isLoading : z;
        boolean z6 = (i2 & 2) != 0 ? qrcodeUiState.isRefreshing : z2;
        boolean z7 = (i2 & 4) != 0 ? qrcodeUiState.isParsing : z3;
        QrcodeInfo qrcodeInfo2 = (i2 & 8) != 0 ? qrcodeUiState.qrcodeInfo : qrcodeInfo;
        int i3 = (i2 & 16) != 0 ? qrcodeUiState.remainingSeconds : i;
        boolean z8 = (i2 & 32) != 0 ? qrcodeUiState.isExpired : z4;
        QrcodeParseResult qrcodeParseResult2 = (i2 & 64) != 0 ? qrcodeUiState.parseResult : qrcodeParseResult;
        String str4 = (i2 & 128) != 0 ? qrcodeUiState.error : str;
        String str5 = (i2 & 256) != 0 ? qrcodeUiState.userNickname : str2;
        String str6 = (i2 & 512) != 0 ? qrcodeUiState.userAvatar : str3;
        // getClass on the source throws a NullPointerException if it is null; the nickname check
        // then runs on the merged value, so a null str2 with bit 256 clear fails here.
        qrcodeUiState.getClass();
        ChatUtils.checkParameterNotNull(str5, "userNickname");
        return new QrcodeUiState(z5, z6, z7, qrcodeInfo2, i3, z8, qrcodeParseResult2, str4, str5, str6);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QrcodeUiState)) {
            return false;
        }
        QrcodeUiState qrcodeUiState = (QrcodeUiState) obj;
        // remainingSeconds is part of equality, so two states that differ only in the countdown
        // value are unequal.
        return this.isLoading == qrcodeUiState.isLoading && this.isRefreshing == qrcodeUiState.isRefreshing && this.isParsing == qrcodeUiState.isParsing && ChatUtils.areEqual(this.qrcodeInfo, qrcodeUiState.qrcodeInfo) && this.remainingSeconds == qrcodeUiState.remainingSeconds && this.isExpired == qrcodeUiState.isExpired && ChatUtils.areEqual(this.parseResult, qrcodeUiState.parseResult) && ChatUtils.areEqual(this.error, qrcodeUiState.error) && ChatUtils.areEqual(this.userNickname, qrcodeUiState.userNickname) && ChatUtils.areEqual(this.userAvatar, qrcodeUiState.userAvatar);
    }

    @Override
    public final int hashCode() {
        // The hash folds fields in declaration order with multiplier 31; each nullable field adds
        // 0 when null, in step with equals.
        int combineBoolean = ComposeNodeHelper.combineBoolean(this.isParsing, ComposeNodeHelper.combineBoolean(this.isRefreshing, Boolean.hashCode(this.isLoading) * 31, 31), 31);
        QrcodeInfo qrcodeInfo = this.qrcodeInfo;
        int combineBoolean2 = ComposeNodeHelper.combineBoolean(this.isExpired, ComposeNodeHelper.combineInt(this.remainingSeconds, (combineBoolean + (qrcodeInfo == null ? 0 : qrcodeInfo.hashCode())) * 31, 31), 31);
        QrcodeParseResult qrcodeParseResult = this.parseResult;
        int hashCode = (combineBoolean2 + (qrcodeParseResult == null ? 0 : qrcodeParseResult.hashCode())) * 31;
        String str = this.error;
        int combineString = a_2.g(this.userNickname, (hashCode + (str == null ? 0 : str.hashCode())) * 31, 31);
        String str2 = this.userAvatar;
        return combineString + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("QrcodeUiState(isLoading=");
        sb.append(this.isLoading);
        sb.append(", isRefreshing=");
        sb.append(this.isRefreshing);
        sb.append(", isParsing=");
        sb.append(this.isParsing);
        sb.append(", qrcodeInfo=");
        sb.append(this.qrcodeInfo);
        sb.append(", remainingSeconds=");
        sb.append(this.remainingSeconds);
        sb.append(", isExpired=");
        sb.append(this.isExpired);
        sb.append(", parseResult=");
        sb.append(this.parseResult);
        sb.append(", error=");
        sb.append(this.error);
        sb.append(", userNickname=");
        sb.append(this.userNickname);
        sb.append(", userAvatar=");
        return a_2.o(sb, this.userAvatar, ")");
    }
}
