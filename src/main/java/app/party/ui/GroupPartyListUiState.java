/*
 * Immutable state for a group's party list: a loading flag, the list and an optional error
 * message, with equals and hashCode over all three.
 */
package app.party.ui;

import app.chat.ChatUtils;
import androidx.compose.foundation.layout.ComposerExtKt;
import collections.EmptyLists;
import java.util.List;

public final class GroupPartyListUiState {
    public final boolean isLoading;
    public final List partyList;
    public final String errorMessage;

    /**
     * Here a set mask bit selects the default instead of the argument: bit 1 gives isLoading
     * false, bit 2 the shared EmptyLists.INSTANCE, and bit 4 a null errorMessage. For example,
     * mask 7 builds an idle, empty state with no error, whatever else is passed.
     */
    public GroupPartyListUiState(boolean isLoading, List partyList, String errorMessage, int mask) {
        isLoading = (mask & 1) != 0 ? false : isLoading;
        partyList = (mask & 2) != 0 ? EmptyLists.INSTANCE : partyList;
        errorMessage = (mask & 4) != 0 ? null : errorMessage;
        // The check runs after the default is applied, so a null partyList passes when bit 2 is
        // set.
        ChatUtils.checkParameterNotNull(partyList, "partyList");
        this.isLoading = isLoading;
        this.partyList = partyList;
        this.errorMessage = errorMessage;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GroupPartyListUiState)) {
            return false;
        }
        GroupPartyListUiState groupPartyListUiState = (GroupPartyListUiState) other;
        return this.isLoading == groupPartyListUiState.isLoading && ChatUtils.areEqual(this.partyList, groupPartyListUiState.partyList) && ChatUtils.areEqual(this.errorMessage, groupPartyListUiState.errorMessage);
    }

    public final int hashCode() {
        int withList = ComposerExtKt.hashWithList(this.partyList, Boolean.hashCode(this.isLoading) * 31, 31);
        String message = this.errorMessage;
        return withList + (message == null ? 0 : message.hashCode());
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("GroupPartyListUiState(isLoading=");
        sb.append(this.isLoading);
        sb.append(", partyList=");
        sb.append(this.partyList);
        sb.append(", errorMessage=");
        return ComposerExtKt.appendAndBuild(sb, this.errorMessage, ")");
    }
}
