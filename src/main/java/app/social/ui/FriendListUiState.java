/*
 * Immutable snapshot of the friend list screen: loading, refresh, paging and deleting flags,
 * friends and groups, collapsed section keys, the search query, an error and a friend awaiting
 * deletion. copy builds the next state from a twelve-bit mask that chooses which fields keep the
 * old value. filteredFriends and filteredGroups work out the visible lists from the search query
 * on every call, with no caching. equals and hashCode cover all twelve fields.
 */
package app.social.ui;

import androidx.compose.foundation.layout.a_2;
import app.chat.ChatUtils;
import app.hashing.ComposeNodeHelper;
import app.ui.text.StringUtils;
import com.alderex.data.remote.model.FriendInfo;
import com.alderex.data.remote.model.GroupResponse;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class FriendListUiState {
    public final boolean isLoading;
    public final boolean isRefreshing;
    public final boolean isLoadingMore;
    public final boolean isDeleting;
    public final List<FriendInfo> friends;
    public final List<GroupResponse> groups;
    public final Set<String> collapsedSections;
    public final int currentPage;
    public final boolean hasMore;
    public final String searchQuery;
    public final String error;
    public final FriendInfo friendToDelete;

    public FriendListUiState(boolean isLoading, boolean isRefreshing, boolean isLoadingMore, boolean isDeleting, List<FriendInfo> friends, List<GroupResponse> groups, Set<String> collapsedSections, int currentPage, boolean hasMore, String searchQuery, String error, FriendInfo friendToDelete) {
        // Four references are checked for null; error and friendToDelete may be null.
        ChatUtils.checkParameterNotNull(friends, "friends");
        ChatUtils.checkParameterNotNull(groups, "groups");
        ChatUtils.checkParameterNotNull(collapsedSections, "collapsedSections");
        ChatUtils.checkParameterNotNull(searchQuery, "searchQuery");
        this.isLoading = isLoading;
        this.isRefreshing = isRefreshing;
        this.isLoadingMore = isLoadingMore;
        this.isDeleting = isDeleting;
        this.friends = friends;
        this.groups = groups;
        this.collapsedSections = collapsedSections;
        this.currentPage = currentPage;
        this.hasMore = hasMore;
        this.searchQuery = searchQuery;
        this.error = error;
        this.friendToDelete = friendToDelete;
    }

    // Each set bit of mask keeps the value of state instead of the given argument
    public static FriendListUiState copy(FriendListUiState state, boolean isLoading, boolean isRefreshing, boolean isLoadingMore, boolean isDeleting, List<FriendInfo> friends, List<GroupResponse> groups, LinkedHashSet<String> collapsedSections, int currentPage, boolean hasMore, String searchQuery, String error, FriendInfo friendToDelete, int mask) {
        if ((mask & 1) != 0) isLoading = state.isLoading;
        if ((mask & 2) != 0) isRefreshing = state.isRefreshing;
        if ((mask & 4) != 0) isLoadingMore = state.isLoadingMore;
        if ((mask & 8) != 0) isDeleting = state.isDeleting;
        if ((mask & 0x10) != 0) friends = state.friends;
        if ((mask & 0x20) != 0) groups = state.groups;
        // The parameter is typed LinkedHashSet but the stored field is a Set, so a separate Set
        // local holds whichever of the two is chosen.
        Set<String> sections = (mask & 0x40) != 0 ? state.collapsedSections : collapsedSections;
        if ((mask & 0x80) != 0) currentPage = state.currentPage;
        if ((mask & 0x100) != 0) hasMore = state.hasMore;
        if ((mask & 0x200) != 0) searchQuery = state.searchQuery;
        if ((mask & 0x400) != 0) error = state.error;
        if ((mask & 0x800) != 0) friendToDelete = state.friendToDelete;
        return new FriendListUiState(isLoading, isRefreshing, isLoadingMore, isDeleting, friends, groups, sections, currentPage, hasMore, searchQuery, error, friendToDelete);
    }

    /**
     * A blank query returns the stored friends list itself rather than a new list. Otherwise it
     * builds a new list of matching friends in their original order. A friend matches when the
     * containsIgnoreCase check succeeds on the nickname, the remark or the phone. With an empty
     * friends list the result is empty.
     */
    public final List<FriendInfo> filteredFriends() {
        if (StringUtils.isBlank(this.searchQuery)) {
            return this.friends;
        }
        List<FriendInfo> filtered = new ArrayList<>();
        for (FriendInfo info : this.friends) {
            // The checks short-circuit, so remark is tested only when the nickname fails, and
            // phone only when both fail. Null remarks and phones are skipped, but the nickname is
            // passed without a null check.
            boolean match = StringUtils.containsIgnoreCase(info.getNickname(), this.searchQuery, true) ||
                    (info.getRemark() != null && StringUtils.containsIgnoreCase(info.getRemark(), this.searchQuery, true)) ||
                    (info.getPhone() != null && StringUtils.containsIgnoreCase(info.getPhone(), this.searchQuery, true));
            if (match) filtered.add(info);
        }
        return filtered;
    }

    /**
     * Applies the same blank-query rule as filteredFriends, but matches only on the group name.
     */
    public final List<GroupResponse> filteredGroups() {
        if (StringUtils.isBlank(this.searchQuery)) {
            return this.groups;
        }
        List<GroupResponse> filtered = new ArrayList<>();
        for (GroupResponse group : this.groups) {
            if (StringUtils.containsIgnoreCase(group.getName(), this.searchQuery, true)) {
                filtered.add(group);
            }
        }
        return filtered;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FriendListUiState)) return false;
        FriendListUiState state = (FriendListUiState) o;
        return this.isLoading == state.isLoading &&
                this.isRefreshing == state.isRefreshing &&
                this.isLoadingMore == state.isLoadingMore &&
                this.isDeleting == state.isDeleting &&
                ChatUtils.areEqual(this.friends, state.friends) &&
                ChatUtils.areEqual(this.groups, state.groups) &&
                ChatUtils.areEqual(this.collapsedSections, state.collapsedSections) &&
                this.currentPage == state.currentPage &&
                this.hasMore == state.hasMore &&
                ChatUtils.areEqual(this.searchQuery, state.searchQuery) &&
                ChatUtils.areEqual(this.error, state.error) &&
                ChatUtils.areEqual(this.friendToDelete, state.friendToDelete);
    }

    @Override
    public int hashCode() {
        int result = Boolean.hashCode(this.isLoading) * 31;
        result = ComposeNodeHelper.hashBoolean(this.isRefreshing, result, 31);
        result = ComposeNodeHelper.hashBoolean(this.isLoadingMore, result, 31);
        result = ComposeNodeHelper.hashBoolean(this.isDeleting, result, 31);
        result = a_2.h(this.friends, result, 31);
        result = a_2.h(this.groups, result, 31);
        // hashCode is called directly on collapsedSections because the constructor rejects a null
        // set.
        result = (this.collapsedSections.hashCode() + result) * 31;
        result = ComposeNodeHelper.hashInt(this.currentPage, result, 31);
        result = ComposeNodeHelper.hashBoolean(this.hasMore, result, 31);
        result = a_2.g(this.searchQuery, result, 31);
        // error and friendToDelete are the two nullable fields; each adds 0 to the hash when null.
        result = (result + (this.error == null ? 0 : this.error.hashCode())) * 31;
        return result + (this.friendToDelete == null ? 0 : this.friendToDelete.hashCode());
    }

    @Override
    public String toString() {
        return "FriendListUiState(isLoading=" + this.isLoading +
                ", isRefreshing=" + this.isRefreshing +
                ", isLoadingMore=" + this.isLoadingMore +
                ", isDeleting=" + this.isDeleting +
                ", friends=" + this.friends +
                ", groups=" + this.groups +
                ", collapsedSections=" + this.collapsedSections +
                ", currentPage=" + this.currentPage +
                ", hasMore=" + this.hasMore +
                ", searchQuery=" + this.searchQuery +
                ", error=" + this.error +
                ", friendToDelete=" + this.friendToDelete + ")";
    }
}
