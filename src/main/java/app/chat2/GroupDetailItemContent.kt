/*
 * Renders StartPartySection inside a lazy list item and, when that section invokes its trailing
 * lambda, passes the captured groupId and response to onGroupNamed.
 */
package app.chat2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.alderex.data.remote.model.GroupDetailResponse

@Composable
internal fun LazyItemScope.GroupDetailItemContent(
    onGroupNamed: (Long, GroupDetailResponse) -> Unit,
    groupId: Long,
    response: GroupDetailResponse,
) {
    StartPartySection {
        onGroupNamed(groupId, response)
    }
}
