package app.chat2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.alderex.data.remote.model.GroupDetailResponse
import com.alderex.ui.im.GroupViewModel

// kind 0: top app bar actions; any other kind: announcement list item
class GroupDetailSlot private constructor(private val kind: Int, private val groupDetail: GroupDetailResponse, private val showButton: Boolean, private val viewModel: GroupViewModel, private val state: MutableState<Boolean>) {

  /**
   * Parameter order alone picks the slot: groupDetail first builds the announcement item (kind 1).
   */
  constructor(groupDetail: GroupDetailResponse, showButton: Boolean, viewModel: GroupViewModel, state: MutableState<Boolean>) : this(1, groupDetail, showButton, viewModel, state)

  /**
   * showButton first builds the top-bar actions (kind 0), so swapping arguments changes what
   * renders.
   */
  constructor(showButton: Boolean, groupDetail: GroupDetailResponse, viewModel: GroupViewModel, state: MutableState<Boolean>) : this(0, groupDetail, showButton, viewModel, state)

  /** Kind 0, in the top bar: without showButton the actions row stays empty. */
  @Composable
  fun RowScope.TopBarActions() {
    if (showButton) {
      IconButton(GroupFieldSetter(groupDetail, viewModel, state), content = GroupDetailSingletons.iconButtonContent)
    }
  }

  /**
   * The announcement item: showButton also gates editing here; the swapped argument order selects
   * a different GroupFieldSetter constructor than the top bar's.
   */
  @Composable
  fun LazyItemScope.AnnouncementItem() {
    GroupAnnouncementSection(groupDetail.announcement, showButton, GroupFieldSetter(viewModel, groupDetail, state))
  }
}
