/*
 * Holds one snapshot of the group screens' state and rebuilds it field by field. The data class
 * gives Kotlin code its usual named copy, while the companion's static copy takes every field plus
 * a bit mask, so each field either keeps the current value or takes the passed one. Only three
 * fields are nullable, so only they can carry null into a new state; the other reference fields
 * need a real value whenever their mask bit is cleared. Each copy returns a new instance and
 * leaves the old one untouched.
 */
package app.chat2

import com.alderex.data.remote.model.FriendInfo
import com.alderex.data.remote.model.GroupDetailResponse
import com.alderex.data.remote.model.GroupResponse

/**
 * Immutable screen state for the group list, group creation and group detail editing. Only
 * groupsError, groupDetail and detailError may be null. (GroupUiState.java is its compiled shape.)
 */
data class GroupUiState(
    @JvmField val currentUserId: Long,
    @JvmField val isOffline: Boolean,
    @JvmField val isLoadingGroups: Boolean,
    @JvmField val groups: List<GroupResponse>,
    @JvmField val groupsError: String?,
    @JvmField val isLoadingFriends: Boolean,
    @JvmField val friends: List<FriendInfo>,
    @JvmField val groupNameInput: String,
    @JvmField val selectedMemberIds: Set<Long>,
    @JvmField val selectedGroupType: Int,
    @JvmField val isCreatingGroup: Boolean,
    @JvmField val isLoadingDetail: Boolean,
    @JvmField val groupDetail: GroupDetailResponse?,
    @JvmField val detailError: String?,
    @JvmField val membersLoadFailed: Boolean,
    @JvmField val isMembersRetrying: Boolean,
    @JvmField val editGroupNameInput: String,
    @JvmField val announcementInput: String,
    @JvmField val isUpdatingGroup: Boolean,
    @JvmField val isUploadingAvatar: Boolean,
    @JvmField val groupConversationIsPinned: Boolean,
    @JvmField val groupConversationIsMuted: Boolean,
    @JvmField val groupConversationExists: Boolean
) {
    /**
     * The static copy lives here so that callers who cannot use named arguments can still replace
     * some fields and keep the others.
     */
    companion object {
        /**
         * The Java callers' copy: bit n of mask (1 << n, constructor order) set keeps the nth field
         * of state; a cleared bit takes the argument.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun copy(
            state: GroupUiState, currentUserId: Long, isOffline: Boolean, isLoadingGroups: Boolean, groups: List<*>?,
            groupsError: String?, isLoadingFriends: Boolean, friends: List<*>?, groupNameInput: String?,
            selectedMemberIds: Set<*>?, selectedGroupType: Int, isCreatingGroup: Boolean, isLoadingDetail: Boolean,
            groupDetail: GroupDetailResponse?, detailError: String?, membersLoadFailed: Boolean,
            isMembersRetrying: Boolean, editGroupNameInput: String?, announcementInput: String?,
            isUpdatingGroup: Boolean, isUploadingAvatar: Boolean, groupConversationIsPinned: Boolean,
            groupConversationIsMuted: Boolean, groupConversationExists: Boolean, mask: Int
        ): GroupUiState {
            // Tests one bit of the mask. For example, mask 5 (binary 101) keeps currentUserId (bit
            // 0) and isLoadingGroups (bit 2) but takes isOffline (bit 1) from the argument. Mask 0
            // takes every argument, and bits above 22 are never read.
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            // When a field's bit is set, its argument is ignored, so passing null there does no
            // harm. When the bit is cleared, the list and set casts do not check element types,
            // and a null groups, friends, selectedMemberIds, groupNameInput, editGroupNameInput or
            // announcementInput throws instead of producing a state.
            return GroupUiState(
                if (keep(0)) state.currentUserId else currentUserId,
                if (keep(1)) state.isOffline else isOffline,
                if (keep(2)) state.isLoadingGroups else isLoadingGroups,
                if (keep(3)) state.groups else groups as List<GroupResponse>,
                if (keep(4)) state.groupsError else groupsError,
                if (keep(5)) state.isLoadingFriends else isLoadingFriends,
                if (keep(6)) state.friends else friends as List<FriendInfo>,
                if (keep(7)) state.groupNameInput else groupNameInput!!,
                if (keep(8)) state.selectedMemberIds else selectedMemberIds as Set<Long>,
                if (keep(9)) state.selectedGroupType else selectedGroupType,
                if (keep(10)) state.isCreatingGroup else isCreatingGroup,
                if (keep(11)) state.isLoadingDetail else isLoadingDetail,
                if (keep(12)) state.groupDetail else groupDetail,
                if (keep(13)) state.detailError else detailError,
                if (keep(14)) state.membersLoadFailed else membersLoadFailed,
                if (keep(15)) state.isMembersRetrying else isMembersRetrying,
                if (keep(16)) state.editGroupNameInput else editGroupNameInput!!,
                if (keep(17)) state.announcementInput else announcementInput!!,
                if (keep(18)) state.isUpdatingGroup else isUpdatingGroup,
                if (keep(19)) state.isUploadingAvatar else isUploadingAvatar,
                if (keep(20)) state.groupConversationIsPinned else groupConversationIsPinned,
                if (keep(21)) state.groupConversationIsMuted else groupConversationIsMuted,
                if (keep(22)) state.groupConversationExists else groupConversationExists
            )
        }
    }
}
