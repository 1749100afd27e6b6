package app.party.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import app.theme.AppThemeColors
import com.alderex.ui.party.CreatePartyViewModel

/**
 * Content slot for the create-party screen: it receives the scaffold's inner padding and lays out
 * the form cards and the submit button in one column.
 */
internal class CreatePartyScreenContent(
    private val headerBrush: Brush,
    private val theme: AppThemeColors,
    private val pageIndex: Int,
    private val accentBrush: Brush,
    private val onSubmit: () -> Unit,
    private val model: CreatePartyViewModel,
    private val state: State<CreatePartyUiState>,
    private val onShare: () -> Unit,
    private val onLocationClick: () -> Unit,
) : Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(paddingValues: PaddingValues, composer: Composer, changed: Int) {
        val body: @androidx.compose.runtime.Composable () -> Unit = {
        // Modifier order matters here. Scaffold padding and IME padding come before
        // verticalScroll, so the scroll viewport shrinks when the keyboard opens. The horizontal
        // padding comes after, so it insets the scrolled content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .imePadding()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(12.dp))
            CreateBannerCard(headerBrush = headerBrush)
            Spacer(modifier = Modifier.height(12.dp))
            PrivateBadge(theme = theme)
            Spacer(modifier = Modifier.height(12.dp))
            InviteModeCard(
                pageIndex = pageIndex,
                onModeChange = PageChangeHandler(pageIndex, model, state, 0),
                theme = theme,
                accentBrush = accentBrush,
                presetGroupId = state.value.presetGroupId,
                presetGroupName = state.value.selectedGroupName,
                selectedFriendIds = state.value.selectedFriendIds,
                selectedFriendNames = state.value.selectedFriendNames,
                onRemoveFriend = onSubmit,
                onPickFriends = onShare,
            )
            Spacer(modifier = Modifier.height(12.dp))
            FormCard(
                emoji = "✏️",
                title = "酒局标题",
                theme = theme,
                content = { CreatePartyTextFieldContent(theme, state, model)(this, currentComposer, 0) },
            )
            Spacer(modifier = Modifier.height(12.dp))
            FormCard(
                emoji = "📝",
                title = "活动描述（选填）",
                theme = theme,
                content = { FormCardContent(theme, state, model) },
            )
            Spacer(modifier = Modifier.height(12.dp))
            FormCard(
                emoji = "📍",
                title = "聚会地点",
                theme = theme,
                content = { Text(state.value.locationName.ifBlank { "选择地点（选填）" }, color = theme.textPrimary, fontSize = 14.sp, modifier = Modifier.clickable(onClick = onLocationClick)) },
            )
            Spacer(modifier = Modifier.height(12.dp))
            FormCard(
                emoji = "📅",
                title = "聚会时间",
                theme = theme,
                content = {
                    val context = LocalContext.current
                    val time = state.value.scheduledTime?.let { SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(it)) }
                    Text(time ?: state.value.timeError ?: "选择时间", color = theme.textPrimary, fontSize = 14.sp, modifier = Modifier.clickable(onClick = ShowDatePickerAction(0, context, Calendar.getInstance(), model::updateTime)))
                },
            )
            Spacer(modifier = Modifier.height(12.dp))
            FormCard(
                emoji = "👥",
                title = "人数上限",
                theme = theme,
                content = { CreatePartyFormCardContent(state, model, accentBrush, theme) },
            )
            // A wider gap sets the button apart from the last form card. The 32dp spacer after it
            // leaves room at the bottom of the scroll.
            Spacer(modifier = Modifier.height(20.dp))
            // The clip comes before background and clickable, so both the gradient and the press
            // ripple follow the 14dp corners.
            val buttonModifier = Modifier.fillMaxWidth().height(52.dp).clip(RoundedCornerShape(14.dp))
            val value3 = state.value
            // Blank means empty or whitespace only. A whitespace-only title therefore keeps the
            // button faded, and so does a missing time or a submission in flight.
            val submitEnabled = !value3.title.isBlank() && value3.scheduledTime != null && !value3.isSubmitting
            // Faded primary gradient while the form cannot be submitted yet
            val backgroundModifier = buttonModifier.background(
                brush = if (submitEnabled) accentBrush else Brush.linearGradient(
                    colors = listOf(
                        theme.primary.copy(alpha = 0.45f),
                        theme.primaryVariant.copy(alpha = 0.45f),
                    ),
                ),
            )
            val clickState = state.value
            // The enabled check matches submitEnabled, so a tap while isSubmitting is ignored and
            // action 14 cannot be dispatched twice.
            val clickableModifier = backgroundModifier.clickable(
                enabled = !clickState.title.isBlank() && clickState.scheduledTime != null && !clickState.isSubmitting && !state.value.isSubmitting,
                onClick = { submitCreateParty(model) },
            )
            Box(
                modifier = clickableModifier,
                contentAlignment = Alignment.Center,
            ) {
                // The spinner replaces the label while submitting. The fixed 52dp height keeps the
                // button the same size during the swap.
                if (state.value.isSubmitting) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = theme.textOnPrimary,
                        strokeWidth = 2.dp,
                    )
                } else {
                    Text(
                        text = "\uD83E\uDD42 发起酒局邀请",
                        color = theme.textOnPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
            Spacer(modifier = Modifier.height(32.dp))
        }
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
