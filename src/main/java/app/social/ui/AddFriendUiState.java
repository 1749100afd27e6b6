/*
 * Immutable snapshot of the add-friend screen: the search keyword and its progress, the result
 * list, the chosen user, the request message and sending progress, plus an optional error. New
 * states come from copy, which keeps each field whose mask bit is set and takes the passed value
 * for the rest, so one field can change while the others carry over. Equality and hashing cover
 * all eight fields, so two snapshots with the same contents compare equal.
 */
package app.social.ui;

import androidx.compose.foundation.layout.a_2;
import app.chat.ChatUtils;
import app.util.ComposeNodeHelper;
import com.alderex.data.remote.model.SearchUserResult;

import java.util.List;

public final class AddFriendUiState {
    public final String searchKeyword;
    public final boolean isSearching;
    public final List<SearchUserResult> searchResults;
    public final boolean hasSearched;
    public final SearchUserResult selectedUser;
    public final String requestMessage;
    public final boolean isSending;
    public final String error;

    /**
     * Only the three non-null fields are checked; selectedUser and error are left unchecked and
     * may be null.
     */
    public AddFriendUiState(String str, boolean z, List<SearchUserResult> list, boolean z2, SearchUserResult searchUserResult, String str2, boolean z3, String str3) {
        ChatUtils.checkParameterNotNull(str, "searchKeyword");
        ChatUtils.checkParameterNotNull(list, "searchResults");
        ChatUtils.checkParameterNotNull(str2, "requestMessage");
        this.searchKeyword = str;
        this.isSearching = z;
        this.searchResults = list;
        this.hasSearched = z2;
        this.selectedUser = searchUserResult;
        this.requestMessage = str2;
        this.isSending = z3;
        this.error = str3;
    }

    /**
     * Mask bits 1, 2, 4 up to 128 stand for the eight fields in declaration order; a set bit keeps
     * the source value and ignores the argument. Example: mask 254 sets every bit except 1, so
     * only searchKeyword comes from str and the other seven fields carry over.
     */
    public static AddFriendUiState copy(AddFriendUiState addFriendUiState, String str, boolean z, List list, boolean z2, SearchUserResult searchUserResult, String str2, boolean z3, String str3, int i) {
        String str4 = (i & 1) != 0 ? addFriendUiState.searchKeyword : str;
        boolean z4 = (i & 2) != 0 ? addFriendUiState.isSearching : z;
        List<SearchUserResult> list2 = (i & 4) != 0 ? addFriendUiState.searchResults : list;
        boolean z5 = (i & 8) != 0 ? addFriendUiState.hasSearched : z2;
        SearchUserResult searchUserResult2 = (i & 16) != 0 ? addFriendUiState.selectedUser : searchUserResult;
        String str5 = (i & 32) != 0 ? addFriendUiState.requestMessage : str2;
        boolean z6 = (i & 64) != 0 ? addFriendUiState.isSending : z3;
        String str6 = (i & 128) != 0 ? addFriendUiState.error : str3;
        // Calling getClass on the source throws a NullPointerException if it is null, before any
        // new state is built.
        addFriendUiState.getClass();
        // The constructor's non-null checks are repeated on the merged values, so a null argument
        // for a field whose bit is clear fails here.
        ChatUtils.checkParameterNotNull(str4, "searchKeyword");
        ChatUtils.checkParameterNotNull(list2, "searchResults");
        ChatUtils.checkParameterNotNull(str5, "requestMessage");
        return new AddFriendUiState(str4, z4, list2, z5, searchUserResult2, str5, z6, str6);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddFriendUiState)) {
            return false;
        }
        AddFriendUiState addFriendUiState = (AddFriendUiState) obj;
        return ChatUtils.areEqual(this.searchKeyword, addFriendUiState.searchKeyword) && this.isSearching == addFriendUiState.isSearching && ChatUtils.areEqual(this.searchResults, addFriendUiState.searchResults) && this.hasSearched == addFriendUiState.hasSearched && ChatUtils.areEqual(this.selectedUser, addFriendUiState.selectedUser) && ChatUtils.areEqual(this.requestMessage, addFriendUiState.requestMessage) && this.isSending == addFriendUiState.isSending && ChatUtils.areEqual(this.error, addFriendUiState.error);
    }

    @Override
    public final int hashCode() {
        // The hash folds the fields in declaration order with multiplier 31; the nullable
        // selectedUser and error add 0 when null, in step with equals.
        int combineList = a_2.h(this.searchResults, ComposeNodeHelper.combineBoolean(this.isSearching, this.searchKeyword.hashCode() * 31, 31), 31);
        int combineBoolean = ComposeNodeHelper.combineBoolean(this.hasSearched, combineList, 31);
        SearchUserResult searchUserResult = this.selectedUser;
        int combineBoolean2 = ComposeNodeHelper.combineBoolean(this.isSending, a_2.g(this.requestMessage, (combineBoolean + (searchUserResult == null ? 0 : searchUserResult.hashCode())) * 31, 31), 31);
        String str = this.error;
        return combineBoolean2 + (str != null ? str.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AddFriendUiState(searchKeyword=");
        sb.append(this.searchKeyword);
        sb.append(", isSearching=");
        sb.append(this.isSearching);
        sb.append(", searchResults=");
        sb.append(this.searchResults);
        sb.append(", hasSearched=");
        sb.append(this.hasSearched);
        sb.append(", selectedUser=");
        sb.append(this.selectedUser);
        sb.append(", requestMessage=");
        sb.append(this.requestMessage);
        sb.append(", isSending=");
        sb.append(this.isSending);
        sb.append(", error=");
        sb.append(this.error);
        sb.append(")");
        return sb.toString();
    }
}
