/*
 * Immutable state for a friend-invite sheet: whether it is shown, whether it is loading, the
 * search keyword, the invite message, the friend list, the selected friend ids and an optional
 * error text. New states come from copy, which takes each field from either the old state or a new
 * argument depending on a bit mask. equals, hashCode and toString all cover the same seven fields,
 * so two states that print alike also compare and hash alike. errorMessage is the only reference
 * field the constructor does not pass to the null check.
 */
package app.party.ui;

import app.chat.ChatUtils;
import util.ComposeNodeHelper;

import java.util.List;
import java.util.Set;

public final class InviteFriendState {
    public final boolean isSheetVisible;
    public final boolean isLoading;
    public final String searchKeyword;
    public final String inviteMessage;
    public final List friends;
    public final Set selectedFriendIds;
    public final String errorMessage;

    /**
     * Stores the list and set references as passed, with no copy, so later changes to those
     * collections show through this state and through any copy that keeps them.
     */
    public InviteFriendState(boolean isSheetVisible, boolean isLoading, String searchKeyword, String inviteMessage, List friends, Set selectedFriendIds, String errorMessage) {
        ChatUtils.checkParameterNotNull(searchKeyword, "searchKeyword");
        ChatUtils.checkParameterNotNull(inviteMessage, "inviteMessage");
        ChatUtils.checkParameterNotNull(friends, "friends");
        ChatUtils.checkParameterNotNull(selectedFriendIds, "selectedFriendIds");
        this.isSheetVisible = isSheetVisible;
        this.isLoading = isLoading;
        this.searchKeyword = searchKeyword;
        this.inviteMessage = inviteMessage;
        this.friends = friends;
        this.selectedFriendIds = selectedFriendIds;
        this.errorMessage = errorMessage;
    }

    // Each set bit of mask keeps the matching field of state; inviteMessage is only ever kept
    public static InviteFriendState copy(InviteFriendState state, boolean isSheetVisible, boolean isLoading, String searchKeyword, List friends, Set selectedFriendIds, String errorMessage, int mask) {
        // Bits, low to high: 1 visible, 2 loading, 4 keyword, 8 invite message, 0x10 friends, 0x20
        // selected ids, 0x40 error. With mask 0x3B (1+2+8+0x10+0x20), only searchKeyword and
        // errorMessage come from the arguments, and everything else is kept from state.
        boolean newIsSheetVisible = (mask & 1) != 0 ? state.isSheetVisible : isSheetVisible;
        boolean newIsLoading = (mask & 2) != 0 ? state.isLoading : isLoading;
        String newSearchKeyword = (mask & 4) != 0 ? state.searchKeyword : searchKeyword;
        String newInviteMessage = (mask & 8) != 0 ? state.inviteMessage : null;
        List newFriends = (mask & 0x10) != 0 ? state.friends : friends;
        Set newSelectedFriendIds = (mask & 0x20) != 0 ? state.selectedFriendIds : selectedFriendIds;
        String newErrorMessage = (mask & 0x40) != 0 ? state.errorMessage : errorMessage;
        // The checks run on the merged values, not the raw arguments, so a null argument is fine
        // whenever its bit keeps the state's own value.
        ChatUtils.checkParameterNotNull(newSearchKeyword, "searchKeyword");
        ChatUtils.checkParameterNotNull(newInviteMessage, "inviteMessage");
        ChatUtils.checkParameterNotNull(newFriends, "friends");
        ChatUtils.checkParameterNotNull(newSelectedFriendIds, "selectedFriendIds");
        return new InviteFriendState(newIsSheetVisible, newIsLoading, newSearchKeyword, newInviteMessage, newFriends, newSelectedFriendIds, newErrorMessage);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InviteFriendState)) {
            return false;
        }
        InviteFriendState inviteFriendState = (InviteFriendState) obj;
        // Booleans are compared directly and the five reference fields through ChatUtils.areEqual,
        // so any single differing field makes the states unequal.
        if (this.isSheetVisible != inviteFriendState.isSheetVisible || this.isLoading != inviteFriendState.isLoading || !ChatUtils.areEqual(this.searchKeyword, inviteFriendState.searchKeyword) || !ChatUtils.areEqual(this.inviteMessage, inviteFriendState.inviteMessage) || !ChatUtils.areEqual(this.friends, inviteFriendState.friends) || !ChatUtils.areEqual(this.selectedFriendIds, inviteFriendState.selectedFriendIds) || !ChatUtils.areEqual(this.errorMessage, inviteFriendState.errorMessage)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order, starting from isSheetVisible, multiplying by 31
        // at each step through the helper calls. errorMessage is added last, with 0 when it is
        // null, which keeps this consistent with equals.
        int result = (this.selectedFriendIds.hashCode() + ComposeNodeHelper.hashList(this.friends, ComposeNodeHelper.hashString(this.inviteMessage, ComposeNodeHelper.hashString(this.searchKeyword, ComposeNodeHelper.hashBoolean(this.isLoading, Boolean.hashCode(this.isSheetVisible) * 31, 31), 31), 31), 31)) * 31;
        return result + (this.errorMessage == null ? 0 : this.errorMessage.hashCode());
    }

    @Override
    public final String toString() {
        // Builds text such as InviteFriendState(isSheetVisible=true, isLoading=false, ...,
        // errorMessage=null), with the helper appending the last value and the closing
        // parenthesis.
        StringBuilder stringBuilder = new StringBuilder("InviteFriendState(isSheetVisible=");
        stringBuilder.append(this.isSheetVisible);
        stringBuilder.append(", isLoading=");
        stringBuilder.append(this.isLoading);
        stringBuilder.append(", searchKeyword=");
        stringBuilder.append(this.searchKeyword);
        stringBuilder.append(", inviteMessage=");
        stringBuilder.append(this.inviteMessage);
        stringBuilder.append(", friends=");
        stringBuilder.append(this.friends);
        stringBuilder.append(", selectedFriendIds=");
        stringBuilder.append(this.selectedFriendIds);
        stringBuilder.append(", errorMessage=");
        return ComposeNodeHelper.appendAndBuild(stringBuilder, this.errorMessage, ")");
    }
}
