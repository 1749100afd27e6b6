package com.alderex.data.remote.api;

import com.alderex.data.remote.model.AddMembersRequest;
import com.alderex.data.remote.model.AnnouncementRequest;
import com.alderex.data.remote.model.AnnouncementResponse;
import com.alderex.data.remote.model.ApiResponse;
import com.alderex.data.remote.model.CreateGroupRequest;
import com.alderex.data.remote.model.GroupDetailResponse;
import com.alderex.data.remote.model.GroupResponse;
import com.alderex.data.remote.model.UpdateGroupRequest;

import de.v0_2;

import fe.a_2;
import fe.b_2;
import fe.f_2;
import fe.l_2;
import fe.o_2;
import fe.p_2;
import fe.q_2;
import fe.s_2;

import java.util.List;

import app.continuation.e_2;

import md.d0_2;

/**
 * 群组接口
 */
public interface GroupApi {

    /**
     * Unlike every other API here, group calls resume with ApiResponse directly rather than inside
     * a v0_2 wrapper, so callers unwrap one level less.
     */
    @o_2("api/v1/groups")
    Object createGroup(@a_2 CreateGroupRequest request, e_2<? super ApiResponse<GroupResponse>> $completion);

    @f_2("api/v1/groups")
    Object getMyGroups(e_2<? super ApiResponse<List<GroupResponse>>> $completion);

    @f_2("api/v1/groups/{id}")
    Object getGroupDetail(@s_2("id") long groupId, e_2<? super ApiResponse<GroupDetailResponse>> $completion);

    @p_2("api/v1/groups/{id}")
    Object updateGroup(@s_2("id") long groupId, @a_2 UpdateGroupRequest request, e_2<? super ApiResponse<hc.o_2>> $completion);

    @o_2("api/v1/groups/{id}/members")
    Object addMembers(@s_2("id") long groupId, @a_2 AddMembersRequest request, e_2<? super ApiResponse<hc.o_2>> $completion);

    /**
     * Needs two ids: the group in the first placeholder and the member to drop in the second.
     */
    @b_2("api/v1/groups/{id}/members/{memberId}")
    Object removeMember(@s_2("id") long groupId, @s_2("memberId") long memberId, e_2<? super ApiResponse<hc.o_2>> $completion);

    /**
     * Acts on the current user, so no member id is passed.
     */
    @b_2("api/v1/groups/{id}/leave")
    Object leaveGroup(@s_2("id") long groupId, e_2<? super ApiResponse<hc.o_2>> $completion);

    /**
     * Shares its path with getGroupDetail and updateGroup; only the annotation tells these three
     * calls apart.
     */
    @b_2("api/v1/groups/{id}")
    Object dissolveGroup(@s_2("id") long groupId, e_2<? super ApiResponse<hc.o_2>> $completion);

    @f_2("api/v1/groups/{id}/announcement")
    Object getAnnouncement(@s_2("id") long groupId, e_2<? super ApiResponse<AnnouncementResponse>> $completion);

    @p_2("api/v1/groups/{id}/announcement")
    Object updateAnnouncement(@s_2("id") long groupId, @a_2 AnnouncementRequest request, e_2<? super ApiResponse<hc.o_2>> $completion);

    /**
     * This is the only group call wrapped in v0_2, so its result is unwrapped differently from the
     * rest of this interface.
     */
    @l_2
    @p_2("api/v1/groups/{id}/avatar")
    Object uploadGroupAvatar(@s_2("id") long groupId, @q_2 d0_2 file, e_2<? super v0_2<ApiResponse<GroupResponse>>> $completion);
}
