/*
 * Holds share-target state in final fields: three source lists (conversations, friends, group
 * conversations), each with a filtered counterpart, plus two loading flags, the selected ChatTab
 * and the search keyword. The constructor checks every reference field with
 * checkParameterIsNotNull. copy$default builds a changed copy by taking each field either from an
 * existing state or from its own argument, chosen by a bit mask. equals, hashCode and toString
 * each cover all ten fields in declaration order.
 */
package app.status.ui;

import androidx.compose.foundation.layout.ComposerExtKt;
import helper.ComposeNodeHelper;
import app.chat.ChatUtils;

import java.util.ArrayList;
import java.util.List;

public final class ShareTargetUiState {
    public final boolean isLoadingConversations;
    /**
     * conversations, friends and groupConversations hold the full lists. Each filtered list sits
     * beside its source and is stored as given; no filtering is done in this class.
     */
    public final List conversations;
    public final List filteredConversations;
    public final boolean isLoadingFriends;
    public final List friends;
    public final List filteredFriends;
    public final List groupConversations;
    public final List filteredGroupConversations;
    public final ChatTab selectedTab;
    public final String searchKeyword;

    public ShareTargetUiState(boolean isLoadingConversations, List conversations, List filteredConversations, boolean isLoadingFriends, List friends, List filteredFriends, List groupConversations, List filteredGroupConversations, ChatTab selectedTab, String searchKeyword) {
            // Every parameter except the two booleans is checked. hashCode calls hashCode on
            // searchKeyword and selectedTab directly, relying on these checks.
            ChatUtils.checkParameterIsNotNull(conversations, "conversations");
            ChatUtils.checkParameterIsNotNull(filteredConversations, "filteredConversations");
            ChatUtils.checkParameterIsNotNull(friends, "friends");
            ChatUtils.checkParameterIsNotNull(filteredFriends, "filteredFriends");
            ChatUtils.checkParameterIsNotNull(groupConversations, "groupConversations");
            ChatUtils.checkParameterIsNotNull(filteredGroupConversations, "filteredGroupConversations");
            ChatUtils.checkParameterIsNotNull(selectedTab, "selectedTab");
            ChatUtils.checkParameterIsNotNull(searchKeyword, "searchKeyword");
            this.isLoadingConversations = isLoadingConversations;
            this.conversations = conversations;
            this.filteredConversations = filteredConversations;
            this.isLoadingFriends = isLoadingFriends;
            this.friends = friends;
            this.filteredFriends = filteredFriends;
            this.groupConversations = groupConversations;
            this.filteredGroupConversations = filteredGroupConversations;
            this.selectedTab = selectedTab;
            this.searchKeyword = searchKeyword;
        }

    // Each set bit in mask keeps the value of the given state instead of the passed one.
    public static ShareTargetUiState copy$default(ShareTargetUiState state, boolean isLoadingConversations, List conversations, List filteredConversations, boolean isLoadingFriends, List friends, List filteredFriends, ArrayList groupConversations, List filteredGroupConversations, ChatTab selectedTab, String searchKeyword, int mask) {
        // Bits run in declaration order: 1 isLoadingConversations, 2 conversations, 4
        // filteredConversations, 8 isLoadingFriends, 16 friends, 32 filteredFriends, 64
        // groupConversations, 128 filteredGroupConversations, 256 selectedTab, 512 searchKeyword.
        // Example: mask 1023 sets all ten bits and returns a copy holding state's values. Mask 768
        // keeps the tab and keyword and takes the other eight fields from the arguments.
        boolean newIsLoadingConversations = (mask & 1) != 0 ? state.isLoadingConversations : isLoadingConversations;
        List newConversations = (mask & 2) != 0 ? state.conversations : conversations;
        List newFilteredConversations = (mask & 4) != 0 ? state.filteredConversations : filteredConversations;
        boolean newIsLoadingFriends = (mask & 8) != 0 ? state.isLoadingFriends : isLoadingFriends;
        List newFriends = (mask & 16) != 0 ? state.friends : friends;
        List newFilteredFriends = (mask & 32) != 0 ? state.filteredFriends : filteredFriends;
        // The groupConversations argument must be an ArrayList, though the field accepts any List.
        List newGroupConversations = (mask & 64) != 0 ? state.groupConversations : groupConversations;
        List newFilteredGroupConversations = (mask & 128) != 0 ? state.filteredGroupConversations : filteredGroupConversations;
        ChatTab newSelectedTab = (mask & 256) != 0 ? state.selectedTab : selectedTab;
        String newSearchKeyword = (mask & 512) != 0 ? state.searchKeyword : searchKeyword;
        // Fails here on a null state even when mask is 0, when no field of state has been read
        // yet.
        state.getClass();
        // The checks run on the merged values, so a null argument is accepted whenever its bit is
        // set, since the state's value replaces it.
        ChatUtils.checkParameterIsNotNull(newConversations, "conversations");
        ChatUtils.checkParameterIsNotNull(newFilteredConversations, "filteredConversations");
        ChatUtils.checkParameterIsNotNull(newFriends, "friends");
        ChatUtils.checkParameterIsNotNull(newFilteredFriends, "filteredFriends");
        ChatUtils.checkParameterIsNotNull(newGroupConversations, "groupConversations");
        ChatUtils.checkParameterIsNotNull(newFilteredGroupConversations, "filteredGroupConversations");
        ChatUtils.checkParameterIsNotNull(newSelectedTab, "selectedTab");
        ChatUtils.checkParameterIsNotNull(newSearchKeyword, "searchKeyword");
        return new ShareTargetUiState(newIsLoadingConversations, newConversations, newFilteredConversations, newIsLoadingFriends, newFriends, newFilteredFriends, newGroupConversations, newFilteredGroupConversations, newSelectedTab, newSearchKeyword);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShareTargetUiState)) {
            return false;
        }
        ShareTargetUiState shareTargetUiState = (ShareTargetUiState) obj;
        // Booleans and selectedTab are compared with ==; lists and the keyword go through
        // areEqual.
        return this.isLoadingConversations == shareTargetUiState.isLoadingConversations && ChatUtils.areEqual(this.conversations, shareTargetUiState.conversations) && ChatUtils.areEqual(this.filteredConversations, shareTargetUiState.filteredConversations) && this.isLoadingFriends == shareTargetUiState.isLoadingFriends && ChatUtils.areEqual(this.friends, shareTargetUiState.friends) && ChatUtils.areEqual(this.filteredFriends, shareTargetUiState.filteredFriends) && ChatUtils.areEqual(this.groupConversations, shareTargetUiState.groupConversations) && ChatUtils.areEqual(this.filteredGroupConversations, shareTargetUiState.filteredGroupConversations) && this.selectedTab == shareTargetUiState.selectedTab && ChatUtils.areEqual(this.searchKeyword, shareTargetUiState.searchKeyword);
    }

    @Override
    public final int hashCode() {
        // Starts from Boolean.hashCode(isLoadingConversations) * 31 and passes the running value
        // through one helper per field in declaration order, each given 31. selectedTab is then
        // added and the sum multiplied by 31, and searchKeyword's hash is added last without a
        // multiply.
        return this.searchKeyword.hashCode() + ((this.selectedTab.hashCode() + ComposerExtKt.hashList(this.filteredGroupConversations, ComposerExtKt.hashList(this.groupConversations, ComposerExtKt.hashList(this.filteredFriends, ComposerExtKt.hashList(this.friends, ComposeNodeHelper.hashBoolean(this.isLoadingFriends, ComposerExtKt.hashList(this.filteredConversations, ComposerExtKt.hashList(this.conversations, Boolean.hashCode(this.isLoadingConversations) * 31, 31), 31), 31), 31), 31), 31), 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ShareTargetUiState(isLoadingConversations=");
        sb.append(this.isLoadingConversations);
        sb.append(", conversations=");
        sb.append(this.conversations);
        sb.append(", filteredConversations=");
        sb.append(this.filteredConversations);
        sb.append(", isLoadingFriends=");
        sb.append(this.isLoadingFriends);
        sb.append(", friends=");
        sb.append(this.friends);
        sb.append(", filteredFriends=");
        sb.append(this.filteredFriends);
        sb.append(", groupConversations=");
        sb.append(this.groupConversations);
        sb.append(", filteredGroupConversations=");
        sb.append(this.filteredGroupConversations);
        sb.append(", selectedTab=");
        sb.append(this.selectedTab);
        sb.append(", searchKeyword=");
        // Fields appear in declaration order. appendAndBuild adds the keyword and the closing
        // parenthesis and returns the finished string.
        return ComposerExtKt.appendAndBuild(sb, this.searchKeyword, ")");
    }
}
