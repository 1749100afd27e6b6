/*
 * Immutable snapshot of a tabbed, paged party list: the selected filter tab, three loading flags,
 * the parties shown, a per-tab cache map, the paging position, a search keyword, an optional error
 * and the data source. A change is made through copy$default, whose mask keeps chosen fields from
 * the current state. equals and hashCode cover all eleven fields.
 */
package app.party.ui;

import app.chat.ChatUtils;
import helpers.ComposeNodeHelper;
import androidx.compose.foundation.layout.ComposerExtKt;
import app.source.DataSource;
import java.util.List;
import java.util.Map;

public final class PartyListUiState {
    /**
     * Compared by reference in equals, so distinct PartyListFilter objects count as different tabs
     * even if they are equal.
     */
    public final PartyListFilter currentTab;
    public final boolean isLoading;
    public final boolean isRefreshing;
    /**
     * isLoading, isRefreshing and isLoadingMore are independent booleans; nothing in this class
     * stops more than one from being true.
     */
    public final boolean isLoadingMore;
    public final List parties;
    /**
     * A non-null raw map stored by reference. Its own hashCode and equals take part in this
     * state's, so changing its contents after construction changes both.
     */
    public final Map tabCache;
    /**
     * Neither page nor hasMore is range-checked, so any int page is stored as given.
     */
    public final int page;
    public final boolean hasMore;
    public final String searchKeyword;
    /**
     * error is the only reference field that may be null; the other five go through the
     * constructor's null check.
     */
    public final String error;
    public final DataSource dataSource;

    public PartyListUiState(PartyListFilter currentTab, boolean isLoading, boolean isRefreshing, boolean isLoadingMore, List parties, Map tabCache, int page, boolean hasMore, String searchKeyword, String error, DataSource dataSource) {
        ChatUtils.checkParameterNotNull(currentTab, "currentTab");
        ChatUtils.checkParameterNotNull(parties, "parties");
        ChatUtils.checkParameterNotNull(tabCache, "tabCache");
        ChatUtils.checkParameterNotNull(searchKeyword, "searchKeyword");
        ChatUtils.checkParameterNotNull(dataSource, "dataSource");
        this.currentTab = currentTab;
        this.isLoading = isLoading;
        this.isRefreshing = isRefreshing;
        this.isLoadingMore = isLoadingMore;
        this.parties = parties;
        this.tabCache = tabCache;
        this.page = page;
        this.hasMore = hasMore;
        this.searchKeyword = searchKeyword;
        this.error = error;
        this.dataSource = dataSource;
    }

    public static PartyListUiState copy$default(PartyListUiState state, PartyListFilter currentTab, boolean isLoading, boolean isRefreshing, boolean isLoadingMore, List parties, Map tabCache, int page, boolean hasMore, String searchKeyword, String error, DataSource dataSource, int mask) {
        // Bits run in field order from 1 for currentTab to 1024 for dataSource; every field has an
        // argument, and none is forced to a default. For example, mask 2031 (all bits of 2047 but
        // 16) replaces only parties.
        PartyListFilter newCurrentTab = (mask & 1) != 0 ? state.currentTab : currentTab;
        boolean newIsLoading = (mask & 2) != 0 ? state.isLoading : isLoading;
        boolean newIsRefreshing = (mask & 4) != 0 ? state.isRefreshing : isRefreshing;
        boolean newIsLoadingMore = (mask & 8) != 0 ? state.isLoadingMore : isLoadingMore;
        List newParties = (mask & 16) != 0 ? state.parties : parties;
        Map newTabCache = (mask & 32) != 0 ? state.tabCache : tabCache;
        int newPage = (mask & 64) != 0 ? state.page : page;
        boolean newHasMore = (mask & 128) != 0 ? state.hasMore : hasMore;
        String newSearchKeyword = (mask & 256) != 0 ? state.searchKeyword : searchKeyword;
        String newError = (mask & 512) != 0 ? state.error : error;
        DataSource newDataSource = (mask & 1024) != 0 ? state.dataSource : dataSource;
        // Throws NullPointerException on a null state even when mask is 0.
        state.getClass();
        // Null checks run on the merged values, so a null argument for a non-null field is
        // harmless when its bit is set, because the state's value is used instead.
        ChatUtils.checkParameterNotNull(newCurrentTab, "currentTab");
        ChatUtils.checkParameterNotNull(newParties, "parties");
        ChatUtils.checkParameterNotNull(newTabCache, "tabCache");
        ChatUtils.checkParameterNotNull(newSearchKeyword, "searchKeyword");
        ChatUtils.checkParameterNotNull(newDataSource, "dataSource");
        return new PartyListUiState(newCurrentTab, newIsLoading, newIsRefreshing, newIsLoadingMore, newParties, newTabCache, newPage, newHasMore, newSearchKeyword, newError, newDataSource);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PartyListUiState)) {
            return false;
        }
        PartyListUiState partyListUiState = (PartyListUiState) other;
        if (this.currentTab != partyListUiState.currentTab) {
            return false;
        }
        if (this.isLoading != partyListUiState.isLoading) {
            return false;
        }
        if (this.isRefreshing != partyListUiState.isRefreshing) {
            return false;
        }
        if (this.isLoadingMore != partyListUiState.isLoadingMore) {
            return false;
        }
        if (!ChatUtils.areEqual(this.parties, partyListUiState.parties)) {
            return false;
        }
        if (!ChatUtils.areEqual(this.tabCache, partyListUiState.tabCache)) {
            return false;
        }
        if (this.page != partyListUiState.page) {
            return false;
        }
        if (this.hasMore != partyListUiState.hasMore) {
            return false;
        }
        if (!ChatUtils.areEqual(this.searchKeyword, partyListUiState.searchKeyword)) {
            return false;
        }
        if (ChatUtils.areEqual(this.error, partyListUiState.error)) {
            // dataSource is the last field tested and, like currentTab, is compared by reference.
            return this.dataSource == partyListUiState.dataSource;
        }
        return false;
    }

    /**
     * Nests the helper calls from currentTab outward, multiplying by 31 between fields. A null
     * error adds 0, and dataSource is added last without a final multiply.
     */
    public final int hashCode() {
        int withKeyword = ComposerExtKt.hashWithString(this.searchKeyword, ComposeNodeHelper.hashWithBoolean(this.hasMore, ComposeNodeHelper.hashWithInt(this.page, (this.tabCache.hashCode() + ComposerExtKt.hashWithList(this.parties, ComposeNodeHelper.hashWithBoolean(this.isLoadingMore, ComposeNodeHelper.hashWithBoolean(this.isRefreshing, ComposeNodeHelper.hashWithBoolean(this.isLoading, this.currentTab.hashCode() * 31, 31), 31), 31), 31)) * 31, 31), 31), 31);
        String error = this.error;
        return this.dataSource.hashCode() + ((withKeyword + (error == null ? 0 : error.hashCode())) * 31);
    }

    public final String toString() {
        // Concatenates all eleven fields in order, so the whole parties list and tabCache are
        // rendered on every call.
        return "PartyListUiState(currentTab=" + this.currentTab + ", isLoading=" + this.isLoading + ", isRefreshing=" + this.isRefreshing + ", isLoadingMore=" + this.isLoadingMore + ", parties=" + this.parties + ", tabCache=" + this.tabCache + ", page=" + this.page + ", hasMore=" + this.hasMore + ", searchKeyword=" + this.searchKeyword + ", error=" + this.error + ", dataSource=" + this.dataSource + ")";
    }
}
