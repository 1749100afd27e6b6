/*
 * Immutable snapshot of a paged footprint list: loading flag, the items, stats, current page,
 * whether more pages exist, an empty flag and an error text. New snapshots come from copy$default,
 * which keeps fields whose mask bits are set; equals and hashCode cover all seven fields.
 */
package app.profile.ui;

import com.alderex.data.remote.model.FootprintStatsResponse;

import java.util.ArrayList;
import java.util.List;

import androidx.compose.foundation.layout.a_2;

import app.chat.ChatUtils;
import app.compose.ComposeNodeHelper;

public final class FootprintUiState {
    public final boolean isLoading;
    /**
     * Raw List; the constructor passes it and stats to checkNotNullParameter, while error is the
     * one reference field without such a call.
     */
    public final List footprints;
    public final FootprintStatsResponse stats;
    public final int currentPage;
    public final boolean hasMore;
    public final boolean isEmpty;
    public final String error;

    public FootprintUiState(boolean isLoading, List footprints, FootprintStatsResponse stats, int currentPage, boolean hasMore, boolean isEmpty, String error) {
        ChatUtils.checkNotNullParameter(footprints, "footprints");
        ChatUtils.checkNotNullParameter(stats, "stats");
        this.isLoading = isLoading;
        this.footprints = footprints;
        this.stats = stats;
        this.currentPage = currentPage;
        this.hasMore = hasMore;
        this.isEmpty = isEmpty;
        this.error = error;
    }

    // Every set bit of the mask keeps the current value of the matching field
    public static FootprintUiState copy$default(FootprintUiState footprintUiState, boolean isLoading, ArrayList footprints, FootprintStatsResponse stats, int currentPage, boolean hasMore, boolean isEmpty, String error, int mask) {
        boolean loading = (mask & 1) != 0 ? footprintUiState.isLoading : isLoading;
        List list;
        // With bit 2 set, the current list object itself is reused, not copied, so the old and new
        // snapshots share one list.
        if ((mask & 2) != 0) {
            list = footprintUiState.footprints;
        } else {
            list = footprints;
        }
        FootprintStatsResponse stats2;
        if ((mask & 4) != 0) {
            stats2 = footprintUiState.stats;
        } else {
            stats2 = stats;
        }
        int page = (mask & 8) != 0 ? footprintUiState.currentPage : currentPage;
        boolean more = (mask & 16) != 0 ? footprintUiState.hasMore : hasMore;
        boolean empty = (mask & 32) != 0 ? footprintUiState.isEmpty : isEmpty;
        String str = (mask & 64) != 0 ? footprintUiState.error : error;
        // These calls see the chosen values, so a null footprints or stats argument goes unused
        // when its mask bit picks the current value; the constructor then makes the same calls
        // again.
        ChatUtils.checkNotNullParameter(list, "footprints");
        ChatUtils.checkNotNullParameter(stats2, "stats");
        return new FootprintUiState(loading, list, stats2, page, more, empty, str);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FootprintUiState)) {
            return false;
        }
        FootprintUiState footprintUiState = (FootprintUiState) obj;
        if (this.isLoading != footprintUiState.isLoading) {
            return false;
        }
        if (!ChatUtils.areEqual(this.footprints, footprintUiState.footprints)) {
            return false;
        }
        if (!ChatUtils.areEqual(this.stats, footprintUiState.stats)) {
            return false;
        }
        if (this.currentPage != footprintUiState.currentPage) {
            return false;
        }
        if (this.hasMore != footprintUiState.hasMore) {
            return false;
        }
        if (this.isEmpty != footprintUiState.isEmpty) {
            return false;
        }
        if (!ChatUtils.areEqual(this.error, footprintUiState.error)) {
            return false;
        }
        // Reaching here means all seven fields matched.
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from Boolean.hashCode(isLoading) * 31, e.g. 1237 * 31 = 38347 when not loading,
        // then folds footprints, stats, currentPage, hasMore and isEmpty in that order;
        // stats.hashCode() is called without a null branch.
        int mixBoolean = ComposeNodeHelper.mixBoolean(this.isEmpty, ComposeNodeHelper.mixBoolean(this.hasMore, ComposeNodeHelper.mixInt(this.currentPage, (this.stats.hashCode() + a_2.h(this.footprints, Boolean.hashCode(this.isLoading) * 31, 31)) * 31, 31), 31), 31);
        String str = this.error;
        // error is added last with no multiply, adding 0 when null.
        return mixBoolean + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        // Fields are listed in declaration order, matching the constructor's parameters.
        StringBuilder sb = new StringBuilder("FootprintUiState(isLoading=");
        sb.append(this.isLoading);
        sb.append(", footprints=");
        sb.append(this.footprints);
        sb.append(", stats=");
        sb.append(this.stats);
        sb.append(", currentPage=");
        sb.append(this.currentPage);
        sb.append(", hasMore=");
        sb.append(this.hasMore);
        sb.append(", isEmpty=");
        sb.append(this.isEmpty);
        sb.append(", error=");
        return a_2.o(sb, this.error, ")");
    }
}
