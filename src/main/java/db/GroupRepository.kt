package db

import android.net.Uri
import com.alderex.data.remote.model.GroupDetailResponse
import com.alderex.data.remote.model.GroupResponse

/** Group chats: the server's groups and the local group cache. Implemented by app.chat.GroupRepositoryImpl. */
interface GroupRepository {
    /** The cached detail of the group, or null when it has no cached row. */
    suspend fun loadGroupDetail(groupId: Long): GroupDetailResponse?

    /** The user's groups, cached first. */
    suspend fun retrieveGroups(): Result<List<GroupResponse>>

    /** Drops the cached group and its members. */
    suspend fun deleteGroupCache(groupId: Long)

    suspend fun saveMembers(groupId: Long, members: List<*>): Result<Unit>

    /** Creates the group [groupName] with [members] (user ids) of [groupType]. */
    suspend fun saveMemberList(groupName: String, members: List<*>, groupType: Int): Result<GroupResponse>

    suspend fun fetchGroupNotice(groupId: Long): Result<String?>

    /** The group's detail from the server, the cached detail when the server can't answer. */
    suspend fun removeGroupCache(groupId: Long): Result<GroupDetailResponse>

    /** The user's groups (as [retrieveGroups]). */
    suspend fun clearAllCache(): Result<List<GroupResponse>>

    suspend fun syncGroup(groupId: Long): Result<Boolean>

    suspend fun updateMemberRole(groupId: Long, userId: Long): Result<Unit>

    suspend fun updateGroupName(groupId: Long, name: String): Result<Unit>

    suspend fun updateGroupInfo(groupId: Long, name: String, avatar: String): Result<Unit>

    /** Uploads the picture at [uri] as the group's avatar. */
    suspend fun uploadGroupAvatar(groupId: Long, uri: Uri): Result<Unit>
}
