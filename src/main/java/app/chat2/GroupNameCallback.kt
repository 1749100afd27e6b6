package app.chat2

import com.alderex.data.remote.model.GroupDetailResponse

/**
 * Passes the group id and the group's name to [onGroupNamed].
 */
class GroupNameCallback(
    private val onGroupNamed: (Long, String?) -> Unit,
    private val groupId: Long,
    private val groupDetail: GroupDetailResponse,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // The group name is passed as is, null included, together with the fixed group id.
        onGroupNamed.invoke(groupId, groupDetail.name)
    }
}
