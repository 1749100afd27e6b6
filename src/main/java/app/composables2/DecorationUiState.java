/*
 * Holds one immutable snapshot of the decoration screen: template list, current decoration,
 * loading, applying and success flags, error text, VIP dialog fields and data source. Changes are
 * made by building a new snapshot with the static copy method, whose bit mask picks which fields
 * come from the old snapshot, and callers store that result into a state flow. equals and hashCode
 * cover all ten fields, so two snapshots with the same contents compare equal.
 */
package app.composables2;

import app.chat.ChatUtils;

import app.source.DataSource;

import com.alderex.data.remote.model.UserDecoration;

import java.util.List;

import hashing.ComposeNodeHelper;

import text.StringFormatter;

public final class DecorationUiState {
    public final DataSource dataSource;
    public final UserDecoration currentDecoration;
    public final String errorMessage;
    public final List templates;
    public final boolean isApplying;
    public final boolean isLoading;
    public final boolean applySuccess;
    public final boolean showVipDialog;
    public final int vipDialogTargetLevel;
    public final int vipLevel;

    /**
     * templates, currentDecoration and dataSource must be non-null and are checked first;
     * errorMessage may be null, and the error effect treats null as nothing to show.
     */
    public DecorationUiState(List templates, UserDecoration currentDecoration, boolean isLoading, boolean isApplying, String errorMessage, boolean showVipDialog, boolean applySuccess, DataSource dataSource, int vipLevel, int vipDialogTargetLevel) {
        ChatUtils.checkNotNullParameter(templates, "templates");
        ChatUtils.checkNotNullParameter(currentDecoration, "currentDecoration");
        ChatUtils.checkNotNullParameter(dataSource, "dataSource");
        this.templates = templates;
        this.currentDecoration = currentDecoration;
        this.isLoading = isLoading;
        this.isApplying = isApplying;
        this.errorMessage = errorMessage;
        this.showVipDialog = showVipDialog;
        this.applySuccess = applySuccess;
        this.dataSource = dataSource;
        this.vipLevel = vipLevel;
        this.vipDialogTargetLevel = vipDialogTargetLevel;
    }

    /**
     * Each mask bit, from 1 for templates up to 512 for vipDialogTargetLevel in parameter order,
     * means keep the old field when set and take the argument when clear. Callers pass 1023 minus
     * the bits they change: with 959 only bit 64 is clear, so applySuccess comes from the argument
     * and the other nine fields from state. Placeholder arguments for kept fields, such as null
     * for templates, are ignored.
     */
    public static DecorationUiState copy(DecorationUiState state, List templates, UserDecoration currentDecoration, boolean isLoading, boolean isApplying, String errorMessage, boolean showVipDialog, boolean applySuccess, DataSource dataSource, int vipLevel, int vipDialogTargetLevel, int mask) {
        List newTemplates = (mask & 1) != 0 ? state.templates : templates;
        UserDecoration newDecoration = (mask & 2) != 0 ? state.currentDecoration : currentDecoration;
        boolean newIsLoading = (mask & 4) != 0 ? state.isLoading : isLoading;
        boolean newIsApplying = (mask & 8) != 0 ? state.isApplying : isApplying;
        String newErrorMessage = (mask & 16) != 0 ? state.errorMessage : errorMessage;
        boolean newShowVipDialog = (mask & 32) != 0 ? state.showVipDialog : showVipDialog;
        boolean newApplySuccess = (mask & 64) != 0 ? state.applySuccess : applySuccess;
        DataSource newDataSource = (mask & 128) != 0 ? state.dataSource : dataSource;
        int newVipLevel = (mask & 256) != 0 ? state.vipLevel : vipLevel;
        int newVipDialogTargetLevel = (mask & 512) != 0 ? state.vipDialogTargetLevel : vipDialogTargetLevel;
        // The checks run on the merged values, so a cleared bit for a non-null field paired with a
        // null argument fails here.
        ChatUtils.checkNotNullParameter(newTemplates, "templates");
        ChatUtils.checkNotNullParameter(newDecoration, "currentDecoration");
        ChatUtils.checkNotNullParameter(newDataSource, "dataSource");
        return new DecorationUiState(newTemplates, newDecoration, newIsLoading, newIsApplying, newErrorMessage, newShowVipDialog, newApplySuccess, newDataSource, newVipLevel, newVipDialogTargetLevel);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DecorationUiState)) {
            return false;
        }
        DecorationUiState decorationUiState = (DecorationUiState) o;
        // dataSource is compared with ==, not areEqual, so it matches only the very same object.
        return ChatUtils.areEqual(this.templates, decorationUiState.templates) && ChatUtils.areEqual(this.currentDecoration, decorationUiState.currentDecoration) && this.isLoading == decorationUiState.isLoading && this.isApplying == decorationUiState.isApplying && ChatUtils.areEqual(this.errorMessage, decorationUiState.errorMessage) && this.showVipDialog == decorationUiState.showVipDialog && this.applySuccess == decorationUiState.applySuccess && this.dataSource == decorationUiState.dataSource && this.vipLevel == decorationUiState.vipLevel && this.vipDialogTargetLevel == decorationUiState.vipDialogTargetLevel;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order as equals, with 31 passed or multiplied at each step;
        // a null errorMessage contributes 0.
        int hashCode = this.templates.hashCode() * 31;
        int hCurrentDecoration = this.currentDecoration.hashCode();
        int afterFlags = ComposeNodeHelper.hashBoolean(this.isApplying, ComposeNodeHelper.hashBoolean(this.isLoading, (hCurrentDecoration + hashCode) * 31, 31), 31);
        String str = this.errorMessage;
        int afterVipLevel = ComposeNodeHelper.hashInt(this.vipLevel, (this.dataSource.hashCode() + ComposeNodeHelper.hashBoolean(this.applySuccess, ComposeNodeHelper.hashBoolean(this.showVipDialog, (afterFlags + (str == null ? 0 : str.hashCode())) * 31, 31), 31)) * 31, 31);
        return Integer.hashCode(this.vipDialogTargetLevel) + afterVipLevel;
    }

    @Override
    public final String toString() {
        // Lists all ten fields in the same order as equals and closes with a parenthesis.
        StringBuilder sb = new StringBuilder("DecorationUiState(templates=");
        sb.append(this.templates);
        sb.append(", currentDecoration=");
        sb.append(this.currentDecoration);
        sb.append(", isLoading=");
        sb.append(this.isLoading);
        sb.append(", isApplying=");
        sb.append(this.isApplying);
        sb.append(", errorMessage=");
        sb.append(this.errorMessage);
        sb.append(", showVipDialog=");
        sb.append(this.showVipDialog);
        sb.append(", applySuccess=");
        sb.append(this.applySuccess);
        sb.append(", dataSource=");
        sb.append(this.dataSource);
        sb.append(", vipLevel=");
        sb.append(this.vipLevel);
        sb.append(", vipDialogTargetLevel=");
        return StringFormatter.appendWithSuffix(sb, this.vipDialogTargetLevel, ")");
    }
}
