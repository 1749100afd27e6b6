package app.chat

import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.WhereDrunkColors
import app.ui.screens.AppBarSlot
import com.alderex.data.local.entity.InvitationCacheEntity
import com.alderex.data.local.entity.PartyCacheEntity
import com.alderex.data.remote.model.DrinkingInvitationInfo
import com.alderex.data.remote.model.PartyInfo
import com.alderex.ui.myparty.MyPartyViewModel
import myparty.MyPartyScreenContent

@Composable
fun MyPartyScreen(
    onNavigateBack: () -> Unit,
    onInvitationClick: (String, Long) -> Unit = { _, _ -> },
    onTabSelected: (Long) -> Unit = {},
    onCreateClick: () -> Unit = {},
    viewModel: MyPartyViewModel = viewModel(),
) {
    val uiState by viewModel.uiState.collectAsState()
    // Remembered so that queued snackbars survive recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    val colors = WhereDrunkColors.LocalThemeColors.current

    // Keyed on Unit, so it starts once when the screen enters composition and is cancelled when it
    // leaves. A different viewModel passed later is not picked up.
    LaunchedEffect(Unit) {
        snackbarHostState.collectSnackbarMessages(viewModel)
    }

    Scaffold(
        topBar = {
            AppBarSlot(screenIndex = 9, onNavigateBack, colors)
        },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
        floatingActionButton = {
            AppBarSlot(screenIndex = 10, onCreateClick, colors)
        },
    ) { paddingValues ->
        MyPartyScreenContent(
            paddingValues = paddingValues,
            colors = colors,
            uiState = uiState,
            viewModel = viewModel,
            onInvitationClick = onInvitationClick,
            onCreateClick = onCreateClick,
            onTabSelected = onTabSelected,
        )
    }
}

/**
 * Copies every field one to one; the model's id is stored as invitationId.
 */
fun DrinkingInvitationInfo.toInvitationCacheEntity(): InvitationCacheEntity {
    return InvitationCacheEntity(
        invitationId = id,
        inviterId = inviterId,
        inviterNickname = inviterNickname,
        inviterAvatarUrl = inviterAvatarUrl,
        inviteeId = inviteeId,
        inviteeNickname = inviteeNickname,
        inviteeAvatarUrl = inviteeAvatarUrl,
        sourceType = sourceType,
        message = message,
        replyMessage = replyMessage,
        status = status,
        partyId = partyId,
        statusPhotoUrl = statusPhotoUrl,
        statusContent = statusContent,
        createTime = createTime,
    )
}

/**
 * Null nicknames and createTime become empty strings. A round trip through the cache therefore
 * turns null into "" rather than restoring null.
 */
fun InvitationCacheEntity.toDrinkingInvitationInfo(): DrinkingInvitationInfo {
    return DrinkingInvitationInfo(
        id = invitationId,
        inviterId = inviterId,
        inviterNickname = inviterNickname ?: "",
        inviterAvatarUrl = inviterAvatarUrl,
        inviteeId = inviteeId,
        inviteeNickname = inviteeNickname ?: "",
        inviteeAvatarUrl = inviteeAvatarUrl,
        sourceType = sourceType,
        message = message,
        replyMessage = replyMessage,
        status = status,
        partyId = partyId,
        statusPhotoUrl = statusPhotoUrl,
        statusContent = statusContent,
        createTime = createTime ?: "",
    )
}

/**
 * dataType is not part of PartyInfo, so the caller decides which cached list the row belongs to.
 */
fun PartyInfo.toPartyCacheEntity(dataType: String): PartyCacheEntity {
    return PartyCacheEntity(
        partyId = id,
        title = title,
        description = description,
        locationName = locationName,
        scheduledTime = scheduledTime,
        status = status,
        creatorId = creatorId,
        creatorNickname = creatorNickname,
        creatorAvatar = creatorAvatar,
        maxParticipants = maxParticipants,
        currentParticipants = currentParticipants,
        photoUrl = photoUrl,
        dataType = dataType,
    )
}

/**
 * dataType is dropped here. Null title, creatorNickname and scheduledTime become empty strings, so
 * re-caching stores "" instead of null.
 */
fun PartyCacheEntity.toPartyInfo(): PartyInfo {
    return PartyInfo(
        id = partyId,
        creatorId = creatorId,
        creatorNickname = creatorNickname ?: "",
        creatorAvatar = creatorAvatar,
        title = title ?: "",
        description = description,
        photoUrl = photoUrl,
        locationName = locationName,
        scheduledTime = scheduledTime ?: "",
        maxParticipants = maxParticipants,
        currentParticipants = currentParticipants,
        status = status,
    )
}
