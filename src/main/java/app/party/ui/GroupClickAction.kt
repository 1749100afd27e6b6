/*
 * Click handler that passes the group's `id` and `name` to `onSelect`. Index 0 and every other
 * index make that same call.
 */
package app.party.ui

import com.alderex.data.remote.model.GroupResponse

class GroupClickAction(
    private val onSelect: (Long, String) -> Unit,
    private val group: GroupResponse, private val index: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (index) {
            0 -> onSelect(group.id, group.name)
            else -> onSelect(group.id, group.name)
        }
    }
}
