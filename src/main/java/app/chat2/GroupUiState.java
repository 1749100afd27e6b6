/*
 * Immutable state holder with 23 fields. They cover the group and friend lists and their errors,
 * the create-group form, the loaded group detail with its edit inputs and progress flags, and
 * three flags about that group's conversation. A change is a new instance from copy, whose bitmask
 * decides per field whether the old value or the argument is used. GroupEventCollector writes such
 * copies back to the view model's uiState with a compareAndSet loop. equals and hashCode both
 * cover all 23 fields, so snapshots with equal values compare and hash alike.
 */
package app.chat2;

import androidx.compose.foundation.layout.a_2;
import com.alderex.data.remote.model.GroupDetailResponse;
import kotlin.jvm.internal.Intrinsics;
import util.ComposeNodeHelper;

import java.util.List;
import java.util.Set;

public final class GroupUiState {
    public final long currentUserId;
    /**
     * GroupEventCollector stores the inverse of an emitted boolean here, so an emitted true leaves
     * this false.
     */
    public final boolean isOffline;
    public final boolean isLoadingGroups;
    /**
     * Must be non-null; an empty list is a valid value.
     */
    public final List groups;
    /**
     * Nullable; GroupEventCollector sets it to null at the same time as it sets isLoadingGroups
     * false.
     */
    public final String groupsError;
    public final boolean isLoadingFriends;
    public final List friends;
    public final String groupNameInput;
    /**
     * Compared and hashed as a Set, so equality depends on the ids it contains and not on their
     * order.
     */
    public final Set selectedMemberIds;
    /**
     * Stored as a plain int; this class sets no range on it.
     */
    public final int selectedGroupType;
    public final boolean isCreatingGroup;
    public final boolean isLoadingDetail;
    /**
     * May be null. GroupEventCollector reads its id to tell whether an incoming member-left or
     * group-updated event concerns the group held here.
     */
    public final GroupDetailResponse groupDetail;
    public final String detailError;
    public final boolean membersLoadFailed;
    public final boolean isMembersRetrying;
    public final String editGroupNameInput;
    public final String announcementInput;
    public final boolean isUpdatingGroup;
    public final boolean isUploadingAvatar;
    /**
     * The three conversation flags are independent booleans; nothing here stops
     * groupConversationIsPinned from being true while groupConversationExists is false.
     */
    public final boolean groupConversationIsPinned;
    public final boolean groupConversationIsMuted;
    public final boolean groupConversationExists;

    /**
     * Six reference arguments are checked and throw on null: groups, friends, groupNameInput,
     * selectedMemberIds, editGroupNameInput and announcementInput. groupsError, groupDetail and
     * detailError are stored even when null. All references are kept as passed, so the lists and
     * set are shared with the caller.
     */
    public GroupUiState(long currentUserId, boolean isOffline, boolean isLoadingGroups, List groups, String groupsError, boolean isLoadingFriends, List friends, String groupNameInput, Set selectedMemberIds, int selectedGroupType, boolean isCreatingGroup, boolean isLoadingDetail, GroupDetailResponse groupDetail, String detailError, boolean membersLoadFailed, boolean isMembersRetrying, String editGroupNameInput, String announcementInput, boolean isUpdatingGroup, boolean isUploadingAvatar, boolean groupConversationIsPinned, boolean groupConversationIsMuted, boolean groupConversationExists) {
        Intrinsics.checkNotNullParameter(groups, "groups");
        Intrinsics.checkNotNullParameter(friends, "friends");
        Intrinsics.checkNotNullParameter(groupNameInput, "groupNameInput");
        Intrinsics.checkNotNullParameter(selectedMemberIds, "selectedMemberIds");
        Intrinsics.checkNotNullParameter(editGroupNameInput, "editGroupNameInput");
        Intrinsics.checkNotNullParameter(announcementInput, "announcementInput");
        this.currentUserId = currentUserId;
        this.isOffline = isOffline;
        this.isLoadingGroups = isLoadingGroups;
        this.groups = groups;
        this.groupsError = groupsError;
        this.isLoadingFriends = isLoadingFriends;
        this.friends = friends;
        this.groupNameInput = groupNameInput;
        this.selectedMemberIds = selectedMemberIds;
        this.selectedGroupType = selectedGroupType;
        this.isCreatingGroup = isCreatingGroup;
        this.isLoadingDetail = isLoadingDetail;
        this.groupDetail = groupDetail;
        this.detailError = detailError;
        this.membersLoadFailed = membersLoadFailed;
        this.isMembersRetrying = isMembersRetrying;
        this.editGroupNameInput = editGroupNameInput;
        this.announcementInput = announcementInput;
        this.isUpdatingGroup = isUpdatingGroup;
        this.isUploadingAvatar = isUploadingAvatar;
        this.groupConversationIsPinned = groupConversationIsPinned;
        this.groupConversationIsMuted = groupConversationIsMuted;
        this.groupConversationExists = groupConversationExists;
    }

    // Every field whose bit is set in mask keeps the value from state.
    public static GroupUiState copy(GroupUiState state, long currentUserId, boolean isOffline, boolean isLoadingGroups, List groups, String groupsError, boolean isLoadingFriends, List friends, String groupNameInput, Set selectedMemberIds, int selectedGroupType, boolean isCreatingGroup, boolean isLoadingDetail, GroupDetailResponse groupDetail, String detailError, boolean membersLoadFailed, boolean isMembersRetrying, String editGroupNameInput, String announcementInput, boolean isUpdatingGroup, boolean isUploadingAvatar, boolean groupConversationIsPinned, boolean groupConversationIsMuted, boolean groupConversationExists, int mask) {
        // Bits follow field order, from 0x1 for currentUserId up to 0x400000 for
        // groupConversationExists, 23 in all. Mask 0x7FFFFF (8388607) therefore returns an equal
        // copy, and mask 0 uses every argument.
        if ((mask & 1) != 0) {
            currentUserId = state.currentUserId;
        }
        if ((mask & 2) != 0) {
            // Example: GroupEventCollector passes 8388605, which is 0x7FFFFF without 0x2, so
            // isOffline is the only field taken from the argument and every other one is kept.
            isOffline = state.isOffline;
        }
        if ((mask & 4) != 0) {
            // With mask 8388587 (0x7FFFFF without 0x4 and 0x10), both isLoadingGroups and
            // groupsError come from the arguments; this is how GroupEventCollector's kind 2 clears
            // them.
            isLoadingGroups = state.isLoadingGroups;
        }
        if ((mask & 8) != 0) {
            groups = state.groups;
        }
        if ((mask & 0x10) != 0) {
            groupsError = state.groupsError;
        }
        if ((mask & 0x20) != 0) {
            isLoadingFriends = state.isLoadingFriends;
        }
        if ((mask & 0x40) != 0) {
            friends = state.friends;
        }
        if ((mask & 0x80) != 0) {
            groupNameInput = state.groupNameInput;
        }
        if ((mask & 0x100) != 0) {
            selectedMemberIds = state.selectedMemberIds;
        }
        if ((mask & 0x200) != 0) {
            selectedGroupType = state.selectedGroupType;
        }
        if ((mask & 0x400) != 0) {
            isCreatingGroup = state.isCreatingGroup;
        }
        if ((mask & 0x800) != 0) {
            isLoadingDetail = state.isLoadingDetail;
        }
        if ((mask & 0x1000) != 0) {
            // Clearing the detail to null needs bit 0x1000 off and null passed; with the bit on, a
            // null argument is ignored and the old detail is kept.
            groupDetail = state.groupDetail;
        }
        if ((mask & 0x2000) != 0) {
            detailError = state.detailError;
        }
        if ((mask & 0x4000) != 0) {
            membersLoadFailed = state.membersLoadFailed;
        }
        if ((mask & 0x8000) != 0) {
            isMembersRetrying = state.isMembersRetrying;
        }
        if ((mask & 0x10000) != 0) {
            editGroupNameInput = state.editGroupNameInput;
        }
        if ((mask & 0x20000) != 0) {
            announcementInput = state.announcementInput;
        }
        if ((mask & 0x40000) != 0) {
            isUpdatingGroup = state.isUpdatingGroup;
        }
        if ((mask & 0x80000) != 0) {
            isUploadingAvatar = state.isUploadingAvatar;
        }
        if ((mask & 0x100000) != 0) {
            groupConversationIsPinned = state.groupConversationIsPinned;
        }
        if ((mask & 0x200000) != 0) {
            groupConversationIsMuted = state.groupConversationIsMuted;
        }
        if ((mask & 0x400000) != 0) {
            groupConversationExists = state.groupConversationExists;
        }
        // The constructor re-checks the six non-null fields, so leaving a bit off while passing
        // null for groups, friends, selectedMemberIds or one of the inputs throws here.
        return new GroupUiState(currentUserId, isOffline, isLoadingGroups, groups, groupsError, isLoadingFriends, friends, groupNameInput, selectedMemberIds, selectedGroupType, isCreatingGroup, isLoadingDetail, groupDetail, detailError, membersLoadFailed, isMembersRetrying, editGroupNameInput, announcementInput, isUpdatingGroup, isUploadingAvatar, groupConversationIsPinned, groupConversationIsMuted, groupConversationExists);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order, multiplying the running value by 31 between
        // fields. The helper calls receive the running value and 31, and the last field is added
        // without a final multiply.
        int result = Long.hashCode(this.currentUserId) * 31;
        // isOffline is hashed second, so flipping it, as GroupEventCollector does, changes the
        // hash.
        result = ComposeNodeHelper.hashBoolean(this.isOffline, result, 31);
        result = ComposeNodeHelper.hashBoolean(this.isLoadingGroups, result, 31);
        result = a_2.h(this.groups, result, 31);
        String groupsError = this.groupsError;
        // A null groupsError adds 0; groupDetail and detailError follow the same rule below.
        result = (result + (groupsError == null ? 0 : groupsError.hashCode())) * 31;
        result = ComposeNodeHelper.hashBoolean(this.isLoadingFriends, result, 31);
        result = a_2.h(this.friends, result, 31);
        result = a_2.g(this.groupNameInput, result, 31);
        // A Set's hash code is the sum of its element hashes, so the result does not depend on
        // iteration order, which matches Set.equals.
        result = (this.selectedMemberIds.hashCode() + result) * 31;
        result = ComposeNodeHelper.hashInt(this.selectedGroupType, result, 31);
        result = ComposeNodeHelper.hashBoolean(this.isCreatingGroup, result, 31);
        result = ComposeNodeHelper.hashBoolean(this.isLoadingDetail, result, 31);
        GroupDetailResponse groupDetail = this.groupDetail;
        result = (result + (groupDetail == null ? 0 : groupDetail.hashCode())) * 31;
        String detailError = this.detailError;
        result = (result + (detailError == null ? 0 : detailError.hashCode())) * 31;
        result = ComposeNodeHelper.hashBoolean(this.membersLoadFailed, result, 31);
        result = ComposeNodeHelper.hashBoolean(this.isMembersRetrying, result, 31);
        result = a_2.g(this.editGroupNameInput, result, 31);
        result = a_2.g(this.announcementInput, result, 31);
        result = ComposeNodeHelper.hashBoolean(this.isUpdatingGroup, result, 31);
        result = ComposeNodeHelper.hashBoolean(this.isUploadingAvatar, result, 31);
        result = ComposeNodeHelper.hashBoolean(this.groupConversationIsPinned, result, 31);
        result = ComposeNodeHelper.hashBoolean(this.groupConversationIsMuted, result, 31);
        return Boolean.hashCode(this.groupConversationExists) + result;
    }

    @Override
    public final boolean equals(Object other) {
        // Compares fields in declaration order and stops at the first difference. Primitives use
        // != and references use Intrinsics.areEqual, which counts two nulls as equal and otherwise
        // calls equals, so lists and sets compare by content.
        if (this == other) {
            return true;
        } else if (!(other instanceof GroupUiState)) {
            return false;
        } else {
            GroupUiState that = (GroupUiState) other;
            // currentUserId is a long compared by value; it is also the first field hashed, via
            // Long.hashCode.
            if (this.currentUserId != that.currentUserId) {
                return false;
            } else if (this.isOffline != that.isOffline) {
                return false;
            } else if (this.isLoadingGroups != that.isLoadingGroups) {
                return false;
            } else if (!Intrinsics.areEqual(this.groups, that.groups)) {
                return false;
            } else if (!Intrinsics.areEqual(this.groupsError, that.groupsError)) {
                return false;
            } else if (this.isLoadingFriends != that.isLoadingFriends) {
                return false;
            } else if (!Intrinsics.areEqual(this.friends, that.friends)) {
                return false;
            } else if (!Intrinsics.areEqual(this.groupNameInput, that.groupNameInput)) {
                return false;
            } else if (!Intrinsics.areEqual(this.selectedMemberIds, that.selectedMemberIds)) {
                return false;
            } else if (this.selectedGroupType != that.selectedGroupType) {
                return false;
            } else if (this.isCreatingGroup != that.isCreatingGroup) {
                return false;
            } else if (this.isLoadingDetail != that.isLoadingDetail) {
                return false;
            } else if (!Intrinsics.areEqual(this.groupDetail, that.groupDetail)) {
                return false;
            } else if (!Intrinsics.areEqual(this.detailError, that.detailError)) {
                return false;
            } else if (this.membersLoadFailed != that.membersLoadFailed) {
                return false;
            } else if (this.isMembersRetrying != that.isMembersRetrying) {
                return false;
            } else if (!Intrinsics.areEqual(this.editGroupNameInput, that.editGroupNameInput)) {
                return false;
            } else if (!Intrinsics.areEqual(this.announcementInput, that.announcementInput)) {
                return false;
            } else if (this.isUpdatingGroup != that.isUpdatingGroup) {
                return false;
            } else if (this.isUploadingAvatar != that.isUploadingAvatar) {
                return false;
            } else if (this.groupConversationIsPinned != that.groupConversationIsPinned) {
                return false;
            } else if (this.groupConversationIsMuted != that.groupConversationIsMuted) {
                return false;
            } else {
                return this.groupConversationExists == that.groupConversationExists;
            }
        }
    }

    @Override
    public final String toString() {
        // Prints every field as name=value in declaration order; null fields print as null, and
        // the lists, set and detail use their own toString.
        return "GroupUiState(currentUserId=" + currentUserId + ", isOffline=" + isOffline + ", isLoadingGroups=" + isLoadingGroups + ", groups=" + groups
                + ", groupsError=" + groupsError + ", isLoadingFriends=" + isLoadingFriends + ", friends=" + friends + ", groupNameInput=" + groupNameInput
                + ", selectedMemberIds=" + selectedMemberIds + ", selectedGroupType=" + selectedGroupType + ", isCreatingGroup=" + isCreatingGroup
                + ", isLoadingDetail=" + isLoadingDetail + ", groupDetail=" + groupDetail + ", detailError=" + detailError + ", membersLoadFailed=" + membersLoadFailed
                + ", isMembersRetrying=" + isMembersRetrying + ", editGroupNameInput=" + editGroupNameInput + ", announcementInput=" + announcementInput
                + ", isUpdatingGroup=" + isUpdatingGroup + ", isUploadingAvatar=" + isUploadingAvatar + ", groupConversationIsPinned=" + groupConversationIsPinned
                + ", groupConversationIsMuted=" + groupConversationIsMuted + ", groupConversationExists=" + groupConversationExists + ")";
    }
}
