@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.updateChangedFlags
import app.party.ui.FriendSelectHeader
import app.party.ui.QuickPartyModeAndFriendContent
import app.party.ui.QuickPartyUiState
import app.party.ui.ScreenSlotContent
import app.profile.ui.profileViewerDrinkSheet
import app.theme.AppThemeColors
import app.ui.screens.AppBarSlot
import app.chat2.TranscribeEditState
import com.alderex.data.remote.model.ProfileViewerVO
import kotlin.jvm.internal.Lambda

/**
 * Composable lambda shared by several screens: kind 0 re-invokes [voiceTranscribeEditor],
 * 1 [ConversationListContent], 2 draws the friend-select top bar, 3 [QuickPartyModeAndFriendContent],
 * any other kind [profileViewerDrinkSheet].
 */
@OptIn(ExperimentalMaterial3Api::class)
class ScreenContentLambda private constructor(
    private val kind: Int,
    private val onBack: Any?,
    private val flags: Int,
    private val content: Any?,
    private val onNavigate: Any?,
    private val onSelect: Any?,
    private val title: Any?
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Kind 4: title holds the sheet's String title.
     */
    constructor(
        viewer: ProfileViewerVO,
        title: String,
        onBack: (Any?) -> Unit,
        onNavigate: () -> Unit,
        onSelect: () -> Unit,
        flags: Int
    ) : this(4, onBack, flags, viewer, onNavigate, onSelect, title)

    constructor(
        conversations: List<*>,
        onBack: (Any?) -> Unit,
        onNavigate: (Any?) -> Unit,
        onSelect: (Any?) -> Unit,
        title: (Any?) -> Unit,
        flags: Int
    ) : this(1, onBack, flags, conversations, onNavigate, onSelect, title)

    /**
     * Kind 0: onNavigate and onBack go to the editor in the opposite order from how they are
     * stored.
     */
    constructor(
        state: TranscribeEditState,
        onNavigate: () -> Unit,
        onBack: (Any?) -> Unit,
        onSelect: () -> Unit,
        title: () -> Unit,
        flags: Int
    ) : this(0, onBack, flags, state, onNavigate, onSelect, title)

    constructor(
        state: QuickPartyUiState,
        onBack: (Any?) -> Unit,
        onSelect: (Any?) -> Unit,
        title: (Any?) -> Unit,
        onNavigate: () -> Unit,
        flags: Int
    ) : this(3, onBack, flags, state, onNavigate, onSelect, title)

    /**
     * Kind 2 reuses the fields: title holds a Set and onBack holds a State, both forwarded to the
     * actions slot.
     */
    constructor(
        colors: AppThemeColors,
        flags: Int,
        onNavigate: () -> Unit,
        onSelect: (Any?, Any?) -> Unit,
        title: Set<*>,
        onBack: State<*>
    ) : this(2, onBack, flags, colors, onNavigate, onSelect, title)

    /**
     * Every kind except 2 ignores changed and restarts with flags plus bit 0, so the callee always
     * recomposes.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> voiceTranscribeEditor(content as TranscribeEditState, onNavigate as () -> Unit, onBack as (Any?) -> Unit, onSelect as () -> Unit, title as () -> Unit, composer, updateChangedFlags(1 or flags))
            1 -> ConversationListContent(content as List<*>, onBack as (Any?) -> Unit, onNavigate as (Any?) -> Unit, onSelect as (Any?) -> Unit, title as (Any?) -> Unit, composer, updateChangedFlags(1 or flags))
            2 -> {
                // The standard Compose skip test: if the parameters are unchanged and the composer
                // allows skipping, the previous top bar is kept.
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // traceEventStart and traceEventEnd must stay paired around the body, so
                    // nothing may return between them.
                    if (isTraceInProgress()) {
                        traceEventStart(928664926, changed, -1, "com.alderex.ui.party.FriendSelectScreen.<anonymous> (FriendSelectScreen.kt:78)")
                    }
                    val colors = content as AppThemeColors
                    // The bar colors come from colors.topBarBg, so the bar follows the active
                    // theme.
                    TopAppBar(
                        title = { FriendSelectHeader(flags, colors) },
                        navigationIcon = { AppBarSlot(14, onNavigate as () -> Unit, colors) },
                        actions = { ScreenSlotContent(flags, onSelect as (Any?, Any?) -> Unit, title as Set<*>, onBack as State<*>, colors) },
                        colors = TopAppBarDefaults.topAppBarColors(containerColor = colors.topBarBg)
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            // Kind 3: onNavigate is passed last, after the three (Any?) -> Unit callbacks.
            3 -> QuickPartyModeAndFriendContent(content as QuickPartyUiState, onBack as (Any?) -> Unit, onSelect as (Any?) -> Unit, title as (Any?) -> Unit, onNavigate as () -> Unit, composer, updateChangedFlags(1 or flags))
            else -> profileViewerDrinkSheet(content as ProfileViewerVO, title as String, onBack as (Any?) -> Unit, onNavigate as () -> Unit, onSelect as () -> Unit, composer, updateChangedFlags(1 or flags))
        }
    }
}
