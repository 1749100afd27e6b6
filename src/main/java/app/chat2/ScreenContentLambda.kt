/*
 * Stores the arguments of one of five composable screen pieces in shared untyped fields and draws
 * that piece when invoked. Each public constructor fixes the kind, so a field such as title means
 * something different per kind: a callback for kinds 0, 1 and 3, a set for kind 2 and a string for
 * kind 4. At invoke the fields are cast back to the types the chosen call needs. This holds only
 * because the constructor for that kind took them with matching types.
 */
package app.chat2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.party.ui.FriendSelectHeader
import app.party.ui.QuickPartyModeAndFriendContent
import app.party.ui.QuickPartyUiState
import app.party.ui.ScreenSlotContent
import app.party.ui.FriendSelectUiState
import app.profile.ui.ProfileViewerDrinkSheet
import app.theme.AppThemeColors
import app.ui.screens.AppBarSlot
import app.chat2.TranscribeEditState
import com.alderex.data.local.entity.ConversationEntity
import com.alderex.data.remote.model.FriendInfo
import com.alderex.data.remote.model.GroupResponse
import com.alderex.data.remote.model.ProfileViewerVO

/**
 * Composable lambda shared by several screens: kind 0 re-invokes [VoiceTranscribeEditor],
 * 1 [ConversationListContent], 2 draws the friend-select top bar, 3 [QuickPartyModeAndFriendContent],
 * any other kind [ProfileViewerDrinkSheet].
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
) {

    /**
     * Kind 4 is drawn by the else branch; here title is a plain string.
     */
    constructor(
        viewer: ProfileViewerVO,
        title: String,
        onBack: (Any?) -> Unit,
        onNavigate: () -> Unit,
        onSelect: () -> Unit,
        flags: Int
    ) : this(4, onBack, flags, viewer, onNavigate, onSelect, title)

    /**
     * Kind 1: at draw time, each of the four callbacks is cast to take a ConversationEntity.
     */
    constructor(
        conversations: List<*>,
        onBack: (Any?) -> Unit,
        onNavigate: (Any?) -> Unit,
        onSelect: (Any?) -> Unit,
        title: (Any?) -> Unit,
        flags: Int
    ) : this(1, onBack, flags, conversations, onNavigate, onSelect, title)

    /**
     * Kind 0: onBack is later called with a String.
     */
    constructor(
        state: TranscribeEditState,
        onNavigate: () -> Unit,
        onBack: (Any?) -> Unit,
        onSelect: () -> Unit,
        title: () -> Unit,
        flags: Int
    ) : this(0, onBack, flags, state, onNavigate, onSelect, title)

    /**
     * Kind 3: onSelect is later called with a Long, and title with a GroupResponse.
     */
    constructor(
        state: QuickPartyUiState,
        onBack: (Any?) -> Unit,
        onSelect: (Any?) -> Unit,
        title: (Any?) -> Unit,
        onNavigate: () -> Unit,
        flags: Int
    ) : this(3, onBack, flags, state, onNavigate, onSelect, title)

    /**
     * Kind 2: title holds a set cast to Set<Long> and onBack a State cast to
     * State<FriendSelectUiState>, and both are handed to the actions slot.
     */
    constructor(
        colors: AppThemeColors,
        flags: Int,
        onNavigate: () -> Unit,
        onSelect: (List<String>, List<FriendInfo>) -> Unit,
        title: Set<*>,
        onBack: State<*>
    ) : this(2, onBack, flags, colors, onNavigate, onSelect, title)

    /** Draws the piece of this kind with the captured arguments. */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // Only kinds 0 to 4 can exist, since the primary constructor is private.
        when (kind) {
            0 -> VoiceTranscribeEditor(content as TranscribeEditState, onNavigate as () -> Unit, onBack as (String) -> Unit, onSelect as () -> Unit, title as () -> Unit)
            1 -> ConversationListContent(content as List<ConversationEntity>, onBack as (ConversationEntity) -> Unit, onNavigate as (ConversationEntity) -> Unit, onSelect as (ConversationEntity) -> Unit, title as (ConversationEntity) -> Unit)
            2 -> {
                val colors = content as AppThemeColors
                // flags reaches both the header and the actions. AppBarSlot builds a lambda that
                // is invoked at once to draw the navigation icon, and the bar background comes
                // from colors.topBarBg.
                TopAppBar(
                    title = { FriendSelectHeader(flags, colors) },
                    navigationIcon = { AppBarSlot(onNavigate as () -> Unit, colors, 14)() },
                    actions = { ScreenSlotContent(flags, onSelect as (List<String>, List<FriendInfo>) -> Unit, title as Set<Long>, onBack as State<FriendSelectUiState>, colors) },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = colors.topBarBg)
                )
            }
            3 -> QuickPartyModeAndFriendContent(content as QuickPartyUiState, onBack as (String) -> Unit, onSelect as (Long) -> Unit, title as (GroupResponse) -> Unit, onNavigate as () -> Unit)
            else -> ProfileViewerDrinkSheet(content as ProfileViewerVO, title as String, onBack as (String) -> Unit, onNavigate as () -> Unit, onSelect as () -> Unit)
        }
    }
}
