/*
 * Loads a group's member list within 10 seconds and reports each stage to the owner through
 * onSync. It first calls onSync with an empty list and only the third flag set, then runs
 * DelayedResultCoroutine(owner). A timeout or a failed Result both end in an empty list with only
 * the fourth flag set, while success passes the members and isBurnGroup.
 */
package app.chat2

import android.util.Log
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 群聊成员加载 Job，使用 withTimeoutOrNull 将加载限制在 10 秒内。
 */
class LoadGroupMembersJob(
    private val owner: ChatSessionManager,
) {
    suspend fun run() {
        Log.d("WD_GROUP", "开始加载群成员: groupId=${owner.pollIntervalMs}")
        owner.onSync(emptyList(), false, true, false)

        val result = withTimeoutOrNull(10_000) {
            DelayedResultCoroutine(owner)()
        }

        if (result == null) {
            Log.w("WD_GROUP", "群成员加载超时(10s): groupId=${owner.pollIntervalMs}")
            owner.onSync(emptyList(), false, false, true)
            return
        }

        result.getOrElse { e ->
            Log.e("WD_GROUP", "群成员加载失败: groupId=${owner.pollIntervalMs}, error=${e.message}", e)
            owner.onSync(emptyList(), false, false, true)
            return
        }.let { detail ->
            Log.i("WD_GROUP", "群成员加载成功: groupId=${owner.pollIntervalMs}, membersFromApi=${detail.members.size}, memberCount(header)=${detail.memberCount}")
            // This mismatch is only logged; the empty member list still goes to onSync.
            if (detail.members.isEmpty() && detail.memberCount > 0) {
                Log.w("WD_GROUP", "数据不一致: groupId=${owner.pollIntervalMs} memberCount=${detail.memberCount} 但 members 列表为空")
            }
            owner.onSync(detail.members, detail.isBurnGroup, false, false)
        }
    }
}
