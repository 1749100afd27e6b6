package app.chat2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

import com.alderex.data.remote.model.GroupDetailResponse
import com.alderex.ui.im.GroupViewModel

// kind 0: top app bar actions; any other kind: announcement list item
class GroupDetailSlot private constructor(private val kind: Int, private val groupDetail: GroupDetailResponse, private val showButton: Boolean, private val viewModel: GroupViewModel, private val state: MutableState<Any?>) : Lambda<Unit>(3), Function3<Any?, Any?, Any?, Unit> {

  /**
   * Parameter order alone picks the slot: groupDetail first builds the announcement item (kind 1).
   */
  constructor(groupDetail: GroupDetailResponse, showButton: Boolean, viewModel: GroupViewModel, state: MutableState<Any?>) : this(1, groupDetail, showButton, viewModel, state)

  /**
   * showButton first builds the top-bar actions (kind 0), so swapping arguments changes what
   * renders.
   */
  constructor(showButton: Boolean, groupDetail: GroupDetailResponse, viewModel: GroupViewModel, state: MutableState<Any?>) : this(0, groupDetail, showButton, viewModel, state)

  /**
   * Arguments are the receiver scope, the Composer and the changed flags; other types fail the
   * casts.
   */
  override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
    when(kind) {
      0 -> {
        val `$this$TopAppBar` = p1 as RowScope
        var `$composer` = p2 as Composer
        val `$changed` = (p3 as Number).toInt()
        // nothing changed and recomposition may be skipped
        if((`$changed` and 0x51) == 16 && `$composer`.skipping) {
          `$composer`.skipToGroupEnd()
        }
        else {
          // Each trace start is matched by the end below, both behind the same check.
          if(isTraceInProgress()) {
            traceEventStart(136_921_529, `$changed`, -1,
                "com.alderex.ui.im.GroupDetailScreen.<anonymous>.<anonymous> (GroupDetailScreen.kt:156)")
          }
          // Without showButton the actions row stays empty.
          if(showButton) {
            IconButton(GroupFieldSetter(groupDetail, viewModel, state), null, false, null, null,
                GroupDetailSingletons.iconButtonContent, `$composer`, 196_608, 30)
          }
          if(isTraceInProgress()) {
            traceEventEnd()
          }
        }
      }
      else -> {
        val `$this$item` = p1 as LazyItemScope
        var `$composer` = p2 as Composer
        val `$changed` = (p3 as Number).toInt()
        // nothing changed and recomposition may be skipped
        if((`$changed` and 0x51) == 16 && `$composer`.skipping) {
          `$composer`.skipToGroupEnd()
        }
        else {
          if(isTraceInProgress()) {
            traceEventStart(124_855_016, `$changed`, -1,
                "com.alderex.ui.im.GroupDetailScreen.<anonymous>.<anonymous>.<anonymous> (GroupDetailScreen.kt:247)")
          }
          // showButton also gates editing here; the swapped argument order selects a different
          // GroupFieldSetter constructor than the top bar's.
          GroupInfoComponents.GroupAnnouncementSection(
              announcement = groupDetail.announcement,
              canEdit = showButton,
              onEditClick = GroupFieldSetter(viewModel,groupDetail, state),
              `$composer`, 0)
          if(isTraceInProgress()) {
            traceEventEnd()
          }
        }
      }
    }
  }
}
