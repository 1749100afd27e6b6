/*
 * Immutable snapshot of a blacklist screen's state: three loading flags, the id being unblocked,
 * the loaded items, paging position, an item awaiting unblock confirmation and an error message.
 * New states come from copy, which takes a value for every field plus a bitmask saying which
 * fields keep the old state's value. equals and hashCode cover all nine fields, so two states
 * holding equal values compare equal and hash alike.
 */
package app.social.ui;

import androidx.compose.foundation.layout.a_2;
import app.chat.ChatUtils;
import app.hashing.ComposeNodeHelper;
import com.alderex.data.remote.model.BlacklistItem;

import java.util.List;

public final class BlacklistUiState {
    public final boolean isLoading;
    public final boolean isRefreshing;
    public final boolean isLoadingMore;
    /**
     * Boxed and nullable; equals and hashCode both accept null here, and a null id adds 0 to the
     * hash.
     */
    public final Long unblockingId;
    public final List<BlacklistItem> items;
    public final int currentPage;
    public final boolean hasMore;
    public final BlacklistItem itemToUnblock;
    public final String error;

    public BlacklistUiState(boolean isLoading, boolean isRefreshing, boolean isLoadingMore, Long unblockingId, List<BlacklistItem> items, int currentPage, boolean hasMore, BlacklistItem itemToUnblock, String error) {
        // items is the only reference checked for null, so unblockingId, itemToUnblock and error
        // may all be null.
        ChatUtils.checkParameterNotNull(items, "items");
        this.isLoading = isLoading;
        this.isRefreshing = isRefreshing;
        this.isLoadingMore = isLoadingMore;
        this.unblockingId = unblockingId;
        this.items = items;
        this.currentPage = currentPage;
        this.hasMore = hasMore;
        this.itemToUnblock = itemToUnblock;
        this.error = error;
    }

    // Each set bit of mask keeps the value of state instead of the given argument
    public static BlacklistUiState copy(BlacklistUiState state, boolean isLoading, boolean isRefreshing, boolean isLoadingMore, Long unblockingId, List<BlacklistItem> items, int currentPage, boolean hasMore, BlacklistItem itemToUnblock, String error, int mask) {
        if ((mask & 1) != 0) isLoading = state.isLoading;
        if ((mask & 2) != 0) isRefreshing = state.isRefreshing;
        if ((mask & 4) != 0) isLoadingMore = state.isLoadingMore;
        if ((mask & 8) != 0) unblockingId = state.unblockingId;
        if ((mask & 0x10) != 0) items = state.items;
        if ((mask & 0x20) != 0) currentPage = state.currentPage;
        if ((mask & 0x40) != 0) hasMore = state.hasMore;
        if ((mask & 0x80) != 0) itemToUnblock = state.itemToUnblock;
        if ((mask & 0x100) != 0) error = state.error;
        // The result goes through the constructor, so the items null check also applies to copies.
        // Passing null items with bit 0x10 clear reaches that check.
        return new BlacklistUiState(isLoading, isRefreshing, isLoadingMore, unblockingId, items, currentPage, hasMore, itemToUnblock, error);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BlacklistUiState)) return false;
        BlacklistUiState state = (BlacklistUiState) o;
        return this.isLoading == state.isLoading &&
                this.isRefreshing == state.isRefreshing &&
                this.isLoadingMore == state.isLoadingMore &&
                ChatUtils.areEqual(this.unblockingId, state.unblockingId) &&
                ChatUtils.areEqual(this.items, state.items) &&
                this.currentPage == state.currentPage &&
                this.hasMore == state.hasMore &&
                ChatUtils.areEqual(this.itemToUnblock, state.itemToUnblock) &&
                ChatUtils.areEqual(this.error, state.error);
    }

    @Override
    public int hashCode() {
        // Fields are folded in declaration order with 31 as the multiplier, matching the fields
        // that equals compares. The nullable references add 0 when null, and that case is written
        // out inline.
        int result = Boolean.hashCode(this.isLoading) * 31;
        result = ComposeNodeHelper.hashBoolean(this.isRefreshing, result, 31);
        result = ComposeNodeHelper.hashBoolean(this.isLoadingMore, result, 31);
        result = (result + (this.unblockingId == null ? 0 : this.unblockingId.hashCode())) * 31;
        result = a_2.h(this.items, result, 31);
        result = ComposeNodeHelper.hashInt(this.currentPage, result, 31);
        result = ComposeNodeHelper.hashBoolean(this.hasMore, result, 31);
        result = (result + (this.itemToUnblock == null ? 0 : this.itemToUnblock.hashCode())) * 31;
        return result + (this.error == null ? 0 : this.error.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("BlacklistUiState(isLoading=");
        sb.append(this.isLoading);
        sb.append(", isRefreshing=");
        sb.append(this.isRefreshing);
        sb.append(", isLoadingMore=");
        sb.append(this.isLoadingMore);
        sb.append(", unblockingId=");
        sb.append(this.unblockingId);
        sb.append(", items=");
        sb.append(this.items);
        sb.append(", currentPage=");
        sb.append(this.currentPage);
        sb.append(", hasMore=");
        sb.append(this.hasMore);
        sb.append(", itemToUnblock=");
        sb.append(this.itemToUnblock);
        sb.append(", error=");
        return a_2.o(sb, this.error, ")");
    }
}
