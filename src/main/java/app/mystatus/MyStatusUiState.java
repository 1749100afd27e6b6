/*
 * Immutable snapshot of the status screen: the selected tab, three loading flags, permanent and
 * temporary status lists, a more-items flag and an optional error. Changes are made by building a
 * copy. equals and hashCode cover all eight fields, so a MutableStateFlow treats an identical
 * snapshot as no change.
 */
package app.mystatus;

import androidx.compose.foundation.layout.LayoutHelpers;

import app.chat.BitmapUtils;

import helpers.DataClassHelpers;

import java.util.ArrayList;
import java.util.List;

public final class MyStatusUiState {

    public final int selectedTab;

    public final boolean isLoading;

    public final boolean isRefreshing;

    public final boolean isLoadingMore;

    public final List permanentStatuses;

    public final List temporaryStatuses;

    public final boolean hasMore;

    public final String error;

    /**
     * Both lists must be non-null, while error may be null to mean no error.
     */
    public MyStatusUiState(int selectedTab2, boolean isLoading2, boolean isRefreshing2, boolean isLoadingMore2, List permanentStatuses2, List temporaryStatuses2, boolean hasMore2, String error2) {
        BitmapUtils.checkParameterIsNotNull(permanentStatuses2, "permanentStatuses");
        BitmapUtils.checkParameterIsNotNull(temporaryStatuses2, "temporaryStatuses");
        this.selectedTab = selectedTab2;
        this.isLoading = isLoading2;
        this.isRefreshing = isRefreshing2;
        this.isLoadingMore = isLoadingMore2;
        this.permanentStatuses = permanentStatuses2;
        this.temporaryStatuses = temporaryStatuses2;
        this.hasMore = hasMore2;
        this.error = error2;
    }

    // Each bit of mask keeps the current value of the matching field instead of the given one
    public static MyStatusUiState copy$default(MyStatusUiState state, int selectedTab, boolean isLoading, boolean isRefreshing, boolean isLoadingMore, ArrayList permanentStatuses, ArrayList temporaryStatuses, boolean hasMore, String error, int mask) {
        // Bits run in field order from 1 to 0x80. Mask 0x82, for example, keeps isLoading and
        // error and takes every other field from the arguments.
        int newSelectedTab = (mask & 1) != 0 ? state.selectedTab : selectedTab;
        boolean newIsLoading = (mask & 2) != 0 ? state.isLoading : isLoading;
        boolean newIsRefreshing = (mask & 4) != 0 ? state.isRefreshing : isRefreshing;
        boolean newIsLoadingMore = (mask & 8) != 0 ? state.isLoadingMore : isLoadingMore;
        List newPermanentStatuses;
        // Bit 0x10 keeps the permanent list and 0x20 the temporary one. A clear bit uses the
        // argument, which may be null.
        if ((mask & 0x10) != 0) {
            newPermanentStatuses = state.permanentStatuses;
        } else {
            newPermanentStatuses = permanentStatuses;
        }
        List newTemporaryStatuses;
        if ((mask & 0x20) != 0) {
            newTemporaryStatuses = state.temporaryStatuses;
        } else {
            newTemporaryStatuses = temporaryStatuses;
        }
        boolean newHasMore = (mask & 0x40) != 0 ? state.hasMore : hasMore;
        String newError = (mask & 0x80) != 0 ? state.error : error;
        // Checked again after the mask is applied, since a list taken from the arguments could be
        // null.
        BitmapUtils.checkParameterIsNotNull(newPermanentStatuses, "permanentStatuses");
        BitmapUtils.checkParameterIsNotNull(newTemporaryStatuses, "temporaryStatuses");
        return new MyStatusUiState(newSelectedTab, newIsLoading, newIsRefreshing, newIsLoadingMore, newPermanentStatuses, newTemporaryStatuses, newHasMore, newError);
    }

    public final List getVisibleStatuses() {
        // Tab 0 shows permanent statuses. Any other value, 1 or otherwise, shows temporary ones.
        return this.selectedTab == 0 ? this.permanentStatuses : this.temporaryStatuses;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof MyStatusUiState)) {
                return false;
            }
            MyStatusUiState mystatusuistate = (MyStatusUiState) other;
            // Short-circuits on the first differing field. The error string is compared too, and a
            // null error on both sides counts as equal.
            if (this.selectedTab != mystatusuistate.selectedTab || this.isLoading != mystatusuistate.isLoading || this.isRefreshing != mystatusuistate.isRefreshing || this.isLoadingMore != mystatusuistate.isLoadingMore || !BitmapUtils.areEqual(this.permanentStatuses, mystatusuistate.permanentStatuses) || !BitmapUtils.areEqual(this.temporaryStatuses, mystatusuistate.temporaryStatuses) || this.hasMore != mystatusuistate.hasMore || !BitmapUtils.areEqual(this.error, mystatusuistate.error)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each helper folds the next field into the running value with the factor 31 passed to it.
        // The error comes last and adds 0 when null.
        int result = Integer.hashCode(this.selectedTab) * 31;
        int result2 = DataClassHelpers.hashBoolean(this.isLoading, result, 31);
        int result3 = DataClassHelpers.hashBoolean(this.isRefreshing, result2, 31);
        int result4 = DataClassHelpers.hashBoolean(this.isLoadingMore, result3, 31);
        int result5 = LayoutHelpers.hashValue(this.permanentStatuses, result4, 31);
        int result6 = LayoutHelpers.hashValue(this.temporaryStatuses, result5, 31);
        int result7 = DataClassHelpers.hashBoolean(this.hasMore, result6, 31);
        String str = this.error;
        return result7 + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return "MyStatusUiState(selectedTab=" + this.selectedTab + ", isLoading=" + this.isLoading + ", isRefreshing=" + this.isRefreshing + ", isLoadingMore=" + this.isLoadingMore + ", permanentStatuses=" + this.permanentStatuses + ", temporaryStatuses=" + this.temporaryStatuses + ", hasMore=" + this.hasMore + ", error=" + this.error + ")";
    }
}
