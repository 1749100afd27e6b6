/*
 * Keeps group data in local cache tables (group rows and member rows) and reaches the group API,
 * running most work on Dispatchers.IO. Cached detail and notice are read straight from the DAOs.
 * Loading the list, refreshing detail, adding members and creating a group are handed to helper
 * classes, each given this repository instance. Many methods wrap their work in runCatching, so
 * DAO exceptions come back as Result failures instead of being thrown. Some interface names don't
 * match what the code does: clearAllCache returns the group list, and removeGroupCache loads
 * detail.
 */
package app.chat

import android.content.Context
import android.net.Uri
import app.cache2.ConversationDao
import app.cache2.GroupCacheDao
import app.cache2.GroupMemberCacheDao
import app.network.NetworkMonitor
import com.alderex.data.local.entity.GroupMemberCacheEntityKt
import com.alderex.data.remote.api.GroupApi
import com.alderex.data.remote.model.GroupDetailResponse
import com.alderex.data.remote.model.GroupMemberResponse
import com.alderex.data.remote.model.GroupResponse
import db.GroupRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * GroupRepository 实现：群接口与本地群缓存。
 */
class GroupRepositoryImpl(
    val groupApi: GroupApi,
    val conversationDao: ConversationDao,
    val groupCacheDao: GroupCacheDao,
    val groupMemberCacheDao: GroupMemberCacheDao,
    val dataStore: NetworkMonitor,
    val context: Context
) : GroupRepository {

    /** 从 group_cache 表加载群详情 */
    override suspend fun loadGroupDetail(groupId: Long): GroupDetailResponse? {
        // With no cached group row it returns null without reading members.
        val c = groupCacheDao.getByGroupId(groupId) ?: return null
        val members = try {
            // Member rows are converted one by one into response objects, so the detail's member
            // list follows the DAO's order.
            groupMemberCacheDao.getMembers(groupId).map { GroupMemberCacheEntityKt.toGroupMemberResponse(it) }
        } catch (e: Exception) {
            // 成员查询失败时降级为空列表
            emptyList()
        }
        // The detail is built only from cache. ownerNickname is always empty, a null ownerId
        // becomes 0, and isFromCache is set to true.
        return GroupDetailResponse(
            id = c.groupId,
            name = c.groupName,
            avatarUrl = c.avatarUrl,
            ownerId = c.ownerId ?: 0L,
            ownerNickname = "",
            memberCount = c.memberCount,
            members = members,
            announcement = c.announcement,
            isFromCache = true
        )
    }

    /** The user's groups: the cached list first, refreshed from the server. */
    override suspend fun retrieveGroups(): Result<List<GroupResponse>> =
        withContext(Dispatchers.IO) { GroupListLoader(this@GroupRepositoryImpl).load() }

    /** 判断是否为"已不在群内"错误 */
    fun isNotInGroupError(msg: String): Boolean {
        // Plain substring checks. Only the last one ignores case, so "not_in_group: 12" matches,
        // while the Chinese phrases must appear exactly as written.
        return msg.contains("非群成员") ||
               msg.contains("不在群") ||
               msg.contains("已不在该群") ||
               msg.contains("已不是该群") ||
               msg.contains("无权查看") ||
               msg.contains("NOT_IN_GROUP", ignoreCase = true)
    }

    override suspend fun deleteGroupCache(groupId: Long) {
        withContext(Dispatchers.IO) {
            // A failed delete never reaches the caller. The group row is deleted first.
            runCatching {
                // If this delete throws, the member delete below is skipped and no error reaches
                // the caller.
                groupCacheDao.deleteGroupById(groupId)
                groupMemberCacheDao.deleteMembersByGroupId(groupId)
            }
        }
    }

    override suspend fun saveMembers(groupId: Long, members: List<*>): Result<Unit> {
        return withContext(Dispatchers.IO) {
            // getOrThrow rethrows the adder's own failure inside runCatching, so it becomes this
            // method's failure Result.
            runCatching {
                // The members are user ids; another element type throws ClassCastException, and
                // runCatching returns that as a failure.
                GroupMemberAdder(this@GroupRepositoryImpl, groupId, members.map { (it as Number).toLong() })().getOrThrow()
            }
        }
    }

    /** Creates the group [groupName] with [members] (user ids) of [groupType] (1 = burn after reading). */
    override suspend fun saveMemberList(groupName: String, members: List<*>, groupType: Int): Result<GroupResponse> {
        return withContext(Dispatchers.IO) {
            // Each element is converted with (it as Number).toLong(), so 5 and 5L both become 5L
            // before CreateGroupSuspend runs.
            CreateGroupSuspend(this@GroupRepositoryImpl, groupName, members.map { (it as Number).toLong() }, groupType).invoke()
        }
    }

    override suspend fun fetchGroupNotice(groupId: Long): Result<String?> {
        return withContext(Dispatchers.IO) {
            runCatching {
                // Cache only. The result is a success with null when there is no group row or no
                // announcement, and a failure only when the DAO throws.
                groupCacheDao.getByGroupId(groupId)?.announcement
            }
        }
    }

    /** The group's detail from the server (cached), the cached detail when the server can't answer. */
    override suspend fun removeGroupCache(groupId: Long): Result<GroupDetailResponse> {
        return withContext(Dispatchers.IO) {
            GroupDetailLoader(this@GroupRepositoryImpl, groupId).loadDetail()
        }
    }

    /** The user's groups (the callers' name for [retrieveGroups]). */
    override suspend fun clearAllCache(): Result<List<GroupResponse>> = retrieveGroups()

    /**
     * The cached detail is read and then discarded. The result is true even when loadGroupDetail
     * returns null, and is a failure only if the read throws.
     */
    override suspend fun syncGroup(groupId: Long): Result<Boolean> {
        return withContext(Dispatchers.IO) {
            runCatching {
                loadGroupDetail(groupId)
                true
            }
        }
    }

    override suspend fun updateMemberRole(groupId: Long, userId: Long): Result<Unit> {
        return withContext(Dispatchers.IO) {
            runCatching {
            }
        }
    }

    override suspend fun updateGroupName(groupId: Long, name: String): Result<Unit> {
        return withContext(Dispatchers.IO) {
            runCatching {
            }
        }
    }

    override suspend fun updateGroupInfo(groupId: Long, name: String, avatar: String): Result<Unit> {
        return withContext(Dispatchers.IO) {
            runCatching {
                // Only the cached row is changed. Name and avatar are stored exactly as given.
                groupCacheDao.updateGroupNameAndAvatar(groupId, name, avatar)
            }
        }
    }

    override suspend fun uploadGroupAvatar(groupId: Long, uri: Uri): Result<Unit> {
        return withContext(Dispatchers.IO) {
            runCatching {
                groupCacheDao.updateAvatar(groupId, uri.toString())
            }
        }
    }
}
