/*
 * Packs several small Compose slot bodies and one transform-gesture handler into a single function
 * object, with kind choosing the behaviour and two untyped fields carrying its inputs. The
 * three-argument invoke acts only for kind 2. It multiplies the stored scale by the zoom and
 * clamps the result to 0.5..5, so a scale of 4.0 with a zoom of 1.5 gives 6.0, which is stored as
 * 5.0. It then adds the pan to the stored offset and ignores rotation. The one-argument composable
 * invoke casts the slot scope and both fields by kind, so each kind must be built with fields of
 * the types its branch expects.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import app.chat2.ChatActionLambda2
import app.chat2.GetMembersContinuation
import app.composables2.DecorationActionHandler
import app.composables2.DecorationUiState
import app.composables2.VipUpgradeHintCard
import app.favorites.FavoritesQuotaBanner
import app.favorites.MyFavoritesUiState
import app.favorites.ShareComposables
import app.party.ui.SectionHeader
import app.profile.ui.TimelineMonthTitle
import app.social.ui.BlacklistContent
import app.social.ui.BlacklistUiState
import app.social.ui.EmptyContent
import app.social.ui.ErrorContent
import app.social.ui.FriendActionReference
import app.social.ui.LoadingContent
import app.social.ui.ViewModelActionRef
import app.theme.AppThemeColors
import com.alderex.ui.decoration.DecorationViewModel as DecorationVm
import com.alderex.ui.im.ChatViewModel
import com.alderex.ui.social.BlacklistViewModel
import kotlin.jvm.internal.Lambda

/**
 * In the composable invoke, kind 0 shows a faded placeholder over the text field only while the
 * input is empty. Kind 5 remembers a click handler, keyed on the action, that closes the menu
 * before running the action. Kind 6 passes the list's size as the header count. Any kind other
 * than 0, 1 and 3 through 7 takes the blacklist branch. There, loading takes priority over an
 * error, and an error over content. Content is shown when items are non-empty, and otherwise the
 * empty view appears.
 */
internal class ComposeSlotLambda : Lambda<Unit> {
    /**
     * firstArg and secondArg hold different types depending on kind, for example the scale and
     * offset states for kind 2, or the view model and UI state for the blacklist branch.
     */
    private val kind: Int; private val firstArg: Any?; private val secondArg: Any?
    public constructor(kind: Int, firstArg: Any?, secondArg: Any?) : super(3) { this.kind = kind; this.firstArg = firstArg; this.secondArg = secondArg }
    // Transform gesture callback (zoom, pan, rotation) for kind 2: scales within 0.5..5 and accumulates the pan offset.
    public operator fun invoke(zoom: Any?, pan: Any?, rotation: Any?) { if (kind == 2) { val scale = firstArg as MutableFloatState; scale.floatValue = (scale.floatValue * (zoom as Float)).coerceIn(0.5f, 5.0f); val offset = secondArg as MutableState<Offset>; offset.value = offset.value + (pan as Offset) } }
    // Composable slot content for all other kinds.
    @Composable
    public operator fun invoke(scope: Any?) { when (kind) { 0 -> { val innerTextField = scope as @Composable () -> Unit; val inputValue = firstArg as String; val placeholder = secondArg as String; Box(contentAlignment = Alignment.TopStart) { if (inputValue.isEmpty()) Text(text = placeholder, color = LoginIdeBlue.copy(alpha = 0.35f), fontSize = 13.sp, letterSpacing = 0.5.sp); innerTextField() } } 1 -> { val uiState = firstArg as State<DecorationUiState>; val vipLevel = uiState.value.vipLevel; val trailingContent = DecorationActionHandler(secondArg as DecorationVm, 1); VipUpgradeHintCard(trailingContent, vipLevel) } 3 -> { val colors = firstArg as AppThemeColors; Surface(onClick = ChatActionLambda2(secondArg as ChatViewModel, 9), shape = RoundedCornerShape(20.dp), color = colors.primary, shadowElevation = 6.dp, content = GetMembersContinuation(colors)) } 4 -> { val favoritesState = secondArg as State<MyFavoritesUiState>; FavoritesQuotaBanner(favoritesState.value.favoriteCount, firstArg as () -> Unit, favoritesState.value.maxFavorites) } 5 -> { val onAction = firstArg as () -> Unit; val menuExpanded = secondArg as MutableState<Boolean>; DropdownMenuItem(text = ShareComposables.composable14, onClick = remember(onAction) { { menuExpanded.value = false; onAction() } }) } 6 -> { val count = (firstArg as List<*>).size; SectionHeader("历史酒局", count, true, secondArg as AppThemeColors) } 7 -> { TimelineMonthTitle(firstArg as String, secondArg as AppThemeColors) } else -> { val uiState = secondArg as State<BlacklistUiState>; val viewModel = firstArg as BlacklistViewModel; if (uiState.value.isLoading) LoadingContent() else if (uiState.value.error != null) ErrorContent(uiState.value.error ?: "", ViewModelActionRef(viewModel, 4)) else if (uiState.value.isLoading || uiState.value.items.isNotEmpty() || uiState.value.error != null) BlacklistContent(uiState.value.items, uiState.value.hasMore, uiState.value.isLoadingMore, ViewModelActionRef(viewModel, 5), FriendActionReference(viewModel, 3), FriendActionReference(uiState.value, 4)) else EmptyContent() } } }
}
