/*
 * Immutable UI state for picking friends: a loading flag, the friend list, the set of selected ids
 * and an optional error text. Callers change it by calling copy, which builds a new instance and
 * takes each field either from the arguments or from the old state, as a bitmask decides. equals
 * and hashCode cover all four fields.
 */
package app.party.ui;

import java.util.List;
import java.util.Set;

import androidx.compose.foundation.layout.ComposerExtKt;
import app.chat.ChatUtils;

public final class FriendSelectUiState {
    public final String error;
    public final List friends;
    public final boolean isLoading;
    public final Set selectedIds;

    /**
     * Takes the flag, list, set and error in that order. friends and selectedIds are checked as
     * non-null through ChatUtils.checkParameterNotNull, while error may be null.
     */
    public FriendSelectUiState(boolean z, List list, Set set, String str) {
        ChatUtils.checkParameterNotNull(list, "friends");
        ChatUtils.checkParameterNotNull(set, "selectedIds");
        this.isLoading = z;
        this.friends = list;
        this.selectedIds = set;
        this.error = str;
    }

    /**
     * Each set bit in i9 keeps the old field and ignores the argument: 1 keeps isLoading, 2
     * friends, 4 selectedIds, 8 error. For example, mask 13 (1+4+8) replaces only friends with
     * list.
     */
    public static FriendSelectUiState copy(FriendSelectUiState friendSelectUiState, boolean z, List list, Set set, String str, int i9) {
        boolean z5;
        List list2;
        Set set2;
        if ((i9 & 1) != 0) {
            z5 = friendSelectUiState.isLoading;
        } else {
            z5 = z;
        }
        if ((i9 & 2) != 0) {
            list2 = friendSelectUiState.friends;
        } else {
            list2 = list;
        }
        if ((i9 & 4) != 0) {
            set2 = friendSelectUiState.selectedIds;
        } else {
            set2 = set;
        }
        if ((i9 & 8) != 0) {
            str = friendSelectUiState.error;
        }
        // Dereferences the source state, so a null source throws a NullPointerException here even
        // when every mask bit is clear.
        friendSelectUiState.getClass();
        ChatUtils.checkParameterNotNull(list2, "friends");
        ChatUtils.checkParameterNotNull(set2, "selectedIds");
        return new FriendSelectUiState(z5, list2, set2, str);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FriendSelectUiState)) {
            return false;
        }
        FriendSelectUiState friendSelectUiState = (FriendSelectUiState) obj;
        if (this.isLoading != friendSelectUiState.isLoading || !ChatUtils.areEqual(this.friends, friendSelectUiState.friends) || !ChatUtils.areEqual(this.selectedIds, friendSelectUiState.selectedIds) || !ChatUtils.areEqual(this.error, friendSelectUiState.error)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with a multiplier of 31. A null error adds 0
        // instead of a string hash.
        int iHashCode = (this.selectedIds.hashCode() + ComposerExtKt.combineList(this.friends, Boolean.hashCode(this.isLoading) * 31, 31)) * 31;
        String str = this.error;
        return iHashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public String toString() {
        return "FriendSelectUiState(isLoading=" + this.isLoading + ", friends=" + this.friends + ", selectedIds=" + this.selectedIds + ", error=" + this.error + ")";
    }
}
