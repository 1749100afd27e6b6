/*
 * Fetches a group's detail from the group API; on success it clears the repository's data store,
 * saves the group row and replaces its cached members before returning it. Failed responses and
 * most errors fall back to repository.loadGroupDetail, which yields a GroupOperationException
 * carrying a context message when it returns null. A not-in-group message deletes the group cache
 * and skips that fallback, and non-network IOExceptions fail directly.
 */
package app.chat

import app.auth.AbortException
import app.cache2.GroupMemberCacheDao
import app.error.ErrorHelper
import com.alderex.data.local.entity.GroupMemberCacheEntityKt
import com.alderex.data.remote.model.GroupDetailResponse
import io.sentry.Sentry
import java.io.IOException

/**
 * 单一职责：加载群组详情
 * 网络优先，中断异常穿透，失败时降级加载
 */
class GroupDetailLoader(
    private val repository: GroupRepositoryImpl,
    private val groupId: Long
) {
    suspend fun loadDetail(): Result<GroupDetailResponse> {
        return try {
            val response = repository.groupApi.getGroupDetail(groupId)
            if (response.isSuccess && response.data != null) {
                repository.dataStore.clear()
                val detail = response.data
                repository.groupCacheDao.saveGroup(listOf(ChatUtils.toGroupCacheEntity(detail)))
                saveMembers(repository.groupMemberCacheDao, detail)
                Result.success(detail)
            } else {
                val msg = response.message.ifEmpty { "获取群组详情失败" }
                // Losing membership makes any cached detail stale, so the cache is removed rather
                // than served.
                if (repository.isNotInGroupError(msg)) {
                    repository.deleteGroupCache(groupId)
                    return Result.failure(GroupOperationException(msg))
                }
                fallbackDetail(msg)
            }
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            if (ErrorHelper.isNetworkError(e)) {
                return fallbackDetail("网络不可用，请检查网络后重试")
            }
            val msg = ErrorHelper.messageOf(e, "获取群组详情失败")
            // The cache is deleted here, but failure is returned in both branches.
            if (repository.isNotInGroupError(msg)) {
                repository.deleteGroupCache(groupId)
            }
            Result.failure(GroupOperationException(msg))
        } catch (e: Exception) {
            // Unexpected exceptions, including cache write failures after a successful fetch, are
            // reported to Sentry and still fall back.
            Sentry.captureException(e)
            fallbackDetail("加载失败，请下拉刷新重试")
        }
    }

    /** 降级加载群详情，没有结果时返回带提示信息的失败 Result */
    private suspend fun fallbackDetail(failMessage: String): Result<GroupDetailResponse> {
        val fallback = repository.loadGroupDetail(groupId)
        return if (fallback != null) {
            Result.success(fallback)
        } else {
            Result.failure(GroupOperationException(failMessage))
        }
    }

    private suspend fun saveMembers(memberDao: GroupMemberCacheDao, response: GroupDetailResponse) {
        // Every member is mapped with this groupId and the whole list replaces the group's cached
        // members.
        val entities = ArrayList(response.members.map { GroupMemberCacheEntityKt.toCacheEntity(it, groupId) })
        memberDao.replaceGroupMembers(groupId, entities)
    }
}
