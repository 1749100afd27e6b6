package app.chat2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.alderex.data.remote.model.GroupMemberResponse

class GroupMemberRowContent(
    private val member: GroupMemberResponse,
    private val isAdminOrOwner: Boolean,
    private val isSelf: Boolean,
    private val onMemberClick: () -> Unit,
    private val onRemoveMember: () -> Unit,
    private val `$changed`: Int,
    private val `$default`: Int,
) : Function2<Composer?, Int, Unit> {
    /**
     * Re-runs GroupMemberItem with the stored arguments. Setting bit 0 of the change flags forces
     * recomposition even if no argument changed.
     */
    override fun invoke(text: Composer?, p1: Int): Unit = GroupMemberItem(
        member, isAdminOrOwner, isSelf, onMemberClick, onRemoveMember, text,
        updateChangedFlags(`$changed` or 1), `$default`,
    )
}
