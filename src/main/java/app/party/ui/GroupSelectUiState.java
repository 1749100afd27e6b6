/*
 * Immutable UI state for picking a group chat: a loading flag, the group list and an optional
 * error text. copy derives new states field by field through a bitmask, and equals, hashCode and
 * toString cover all three fields.
 */
package app.party.ui;

import java.util.List;

import androidx.compose.foundation.layout.ComposerExtKt;
import app.chat.ChatUtils;

/** 选择群聊 UI 状态 */
public final class GroupSelectUiState {
    public final String error;
    public final List groups;
    public final boolean isLoading;

    /**
     * The parameter order (list, error, flag) differs from both the field order and copy's order
     * (flag, list, error), so callers must pass arguments by position with care.
     */
    public GroupSelectUiState(List list, String str, boolean z) {
        ChatUtils.checkParameterNotNull(list, "groups");
        this.isLoading = z;
        this.groups = list;
        this.error = str;
    }

    /**
     * A set bit keeps the old field: 1 keeps isLoading, 2 groups and 4 error. For example, mask 6
     * replaces only isLoading with z.
     */
    public static GroupSelectUiState copy(GroupSelectUiState groupSelectUiState, boolean z, List list, String str, int i9) {
        boolean z5;
        if ((i9 & 1) != 0) {
            z5 = groupSelectUiState.isLoading;
        } else {
            z5 = z;
        }
        if ((i9 & 2) != 0) {
            list = groupSelectUiState.groups;
        }
        List list2 = list;
        if ((i9 & 4) != 0) {
            str = groupSelectUiState.error;
        }
        // Dereferences the source so a null state fails even when all bits are set.
        groupSelectUiState.getClass();
        ChatUtils.checkParameterNotNull(list2, "groups");
        return new GroupSelectUiState(list2, str, z5);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupSelectUiState)) {
            return false;
        }
        GroupSelectUiState groupSelectUiState = (GroupSelectUiState) obj;
        if (this.isLoading != groupSelectUiState.isLoading || !ChatUtils.areEqual(this.groups, groupSelectUiState.groups) || !ChatUtils.areEqual(this.error, groupSelectUiState.error)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines isLoading, then groups, with a multiplier of 31; a null error adds 0.
        int iCombineList = ComposerExtKt.combineList(this.groups, Boolean.hashCode(this.isLoading) * 31, 31);
        String str = this.error;
        return iCombineList + (str == null ? 0 : str.hashCode());
    }

    @Override
    public String toString() {
        // Writes the class name and the fields in declaration order, and leaves the error and the
        // closing text to ComposerExtKt.appendField.
        StringBuilder sb = new StringBuilder("GroupSelectUiState(isLoading=");
        sb.append(this.isLoading);
        sb.append(", groups=");
        sb.append(this.groups);
        sb.append(", error=");
        return ComposerExtKt.appendField(sb, this.error, ")");
    }
}
