package app.chat2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.flow.ActionCallback
import app.flow.GalleryPickAction
import com.alderex.data.remote.model.GroupDetailResponse

/**
 * Reading uiState.value during composition recomposes the header when the avatar upload flag
 * changes. isAdmin goes both directly into the header and into the gallery pick action.
 */
@Composable
internal fun GroupDetailHeaderItem(response: GroupDetailResponse, isAdmin: Boolean, uiState: State<GroupUiState>, onMemberClick: ActionCallback, onAction: (String, String) -> Unit, groupId: Long) = GroupInfoHeader(response.name, response.avatarUrl, response.ownerNickname, response.memberCount, response.maxMembers, response.isBurnGroup, isAdmin, uiState.value.isUploadingAvatar, GalleryPickAction(isAdmin, onMemberClick), GroupNameCallback(onAction, groupId, response, 0))
