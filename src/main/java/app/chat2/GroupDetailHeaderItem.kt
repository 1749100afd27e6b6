package app.chat2

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.alderex.data.remote.model.GroupDetailResponse

/**
 * Reading uiState.value during composition recomposes the header when the avatar upload flag
 * changes. isAdmin goes both directly into the header and into the gallery pick: the admin's tap
 * on the avatar picks a picture ([onMemberClick], the screen's picker; GalleryPickAction's pick).
 */
@Composable
internal fun GroupDetailHeaderItem(response: GroupDetailResponse, isAdmin: Boolean, uiState: State<GroupUiState>, onMemberClick: ManagedActivityResultLauncher<String, Uri?>, onAction: (Long, String?) -> Unit, groupId: Long) = GroupInfoHeader(response.name, response.avatarUrl, response.ownerNickname, response.memberCount, response.maxMembers, response.isBurnGroup, isAdmin, uiState.value.isUploadingAvatar, { if (isAdmin) onMemberClick.launch("image/*") }, GroupNameCallback(onAction, groupId, response, 0))
