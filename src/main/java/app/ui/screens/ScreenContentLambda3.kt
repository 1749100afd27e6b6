/*
 * Wraps nine different composables behind one Function2<Composer, Int, Unit>. kind picks which one
 * invoke renders, onAction carries the callback every branch needs, and arg1 to arg5 carry the
 * other arguments as Any?. Each secondary constructor fixes kind and decides which argument goes
 * into which slot, and invoke casts the slots back for its branch. Because slot order differs from
 * kind to kind, a constructor and its branch in invoke must be edited together, since the compiler
 * cannot catch a mismatch.
 */
package app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import app.model.NebulaRef
import app.theme.AppThemeColors
import app.compose.widgets.EmptyStateView
import app.favorites.MyFavoritesScreen
import app.mystatus.MyStatusScreen
import app.ui.party.InviteFriendInfo
import app.party.ui.InviteFriendSheet
import app.ui.party.QuickPartyScreen
import app.ui.status.PublishStatusScreen
import app.ui.widgets.NicknameEditField
import app.chat2.VideoPlayerScreen
import com.alderex.ui.auth.AuthViewModel
import com.alderex.ui.im.VideoPlayerViewModel
import com.alderex.ui.myfavorites.MyFavoritesViewModel
import com.alderex.ui.mystatus.MyStatusViewModel
import com.alderex.ui.party.QuickPartyViewModel
import com.alderex.ui.status.PublishStatusViewModel

/**
 * The primary constructor is private, so instances come only from the secondary constructors, and
 * only the first of those lets the caller choose kind.
 */
private class ScreenContentLambda3 private constructor(
    private val kind: Int,
    private val onAction: () -> Unit,
    private val changed: Int,
    private val extraFlags: Int,
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val arg4: Any?,
    private val arg5: Any?,
) : Function2<Composer, Int, Unit> {

    /**
     * Kind comes from the caller, and arg2 to arg4 are Strings. Only kind 1 fits these slot types,
     * where EmptyStateView reads them as title, subtitle and action text. Kind 3 also fits, where
     * VideoPlayerScreen reads arg1 as a String too.
     */
    constructor(
        arg1: Any?,
        arg2: String,
        arg3: String,
        arg4: String,
        onAction: () -> Unit,
        arg5: Any?,
        changed: Int,
        extraFlags: Int,
        kind: Int,
    ) : this(kind, onAction, changed, extraFlags, arg1, arg2, arg3, arg4, arg5)

    /**
     * Kind 2: nickname, focusRequester, colors, onNicknameChange and modifier fill arg1 to arg5 in
     * that order, and onConfirmEdit becomes onAction.
     */
    constructor(
        nickname: String,
        onNicknameChange: (String) -> Unit,
        onConfirmEdit: () -> Unit,
        focusRequester: FocusRequester,
        colors: AppThemeColors,
        modifier: Modifier,
        changed: Int,
        extraFlags: Int,
    ) : this(2, onConfirmEdit, changed, extraFlags, nickname, focusRequester, colors, onNicknameChange, modifier)

    /**
     * Kind 6: the data object sits in arg3, between the two plain callbacks in arg1 and arg2 and
     * the two (Any) -> Unit callbacks in arg4 and arg5; onClose becomes onAction.
     */
    constructor(
        data: InviteFriendInfo,
        onClose: () -> Unit,
        onEvent: (Any) -> Unit,
        onShare: (Any) -> Unit,
        onNavigateToWebView: () -> Unit,
        triggerHaptic: () -> Unit,
        changed: Int,
        extraFlags: Int,
    ) : this(6, onClose, changed, extraFlags, onNavigateToWebView, triggerHaptic, data, onEvent, onShare)

    /**
     * Kind 8 has no branch of its own and reaches the else branch, which handles every kind
     * outside 0 to 7. content lands in arg4 and is passed to PublishStatusScreen as its
     * onChatClick argument.
     */
    constructor(
        onBack: () -> Unit,
        onPublish: () -> Unit,
        onImageUpdateEvent: () -> Unit,
        content: String,
        onNavigateToWebView: () -> Unit,
        viewModel: PublishStatusViewModel,
        changed: Int,
        extraFlags: Int,
    ) : this(8, onBack, changed, extraFlags, onPublish, onImageUpdateEvent, onNavigateToWebView, content, viewModel)

    /**
     * Kind 0: the three navigation callbacks fill arg1 to arg3, onEvent goes to arg4 and the
     * AuthViewModel to arg5.
     */
    constructor(
        onBack: () -> Unit,
        onNavigateToWebView: () -> Unit,
        onNavigateToQuestionOnCall: () -> Unit,
        onSystemLongOpen: () -> Unit,
        onEvent: (Any) -> Unit,
        viewModel: AuthViewModel,
        changed: Int,
        extraFlags: Int,
    ) : this(0, onBack, changed, extraFlags, onNavigateToWebView, onNavigateToQuestionOnCall, onSystemLongOpen, onEvent, viewModel)

    /**
     * Kind 5: onChatClick goes to arg2 and the NebulaRef onStatusClick to arg3, the reverse of
     * their parameter order.
     */
    constructor(
        onBack: () -> Unit,
        onEvent: (Any) -> Unit,
        onNavigateToWebView: () -> Unit,
        onStatusClick: NebulaRef,
        onChatClick: () -> Unit,
        viewModel: MyStatusViewModel,
        changed: Int,
        extraFlags: Int,
    ) : this(5, onBack, changed, extraFlags, onNavigateToWebView, onChatClick, onStatusClick, onEvent, viewModel)

    /**
     * Kind 7: unlike most kinds, onEvent goes to arg3 and onChatClick to arg4, and the branch
     * reads them back that way.
     */
    constructor(
        onBack: () -> Unit,
        onChatClick: (Any) -> Unit,
        onEvent: (Any) -> Unit,
        onNavigateToWebView: () -> Unit,
        triggerHaptic: () -> Unit,
        viewModel: QuickPartyViewModel,
        changed: Int,
        extraFlags: Int,
    ) : this(7, onBack, changed, extraFlags, onNavigateToWebView, triggerHaptic, onEvent, onChatClick, viewModel)

    /**
     * Kind 4: both Function4 callbacks stay untyped, with onChatClick in arg2 and enterMainChat in
     * arg3.
     */
    constructor(
        onBack: () -> Unit,
        onChatClick: Function4<*, *, *, *, *>,
        onEvent: (Any) -> Unit,
        onNavigateToWebView: () -> Unit,
        enterMainChat: Function4<*, *, *, *, *>,
        viewModel: MyFavoritesViewModel,
        changed: Int,
        extraFlags: Int,
    ) : this(4, onBack, changed, extraFlags, onNavigateToWebView, onChatClick, enterMainChat, onEvent, viewModel)

    /**
     * The casts happen only here, so a slot of the wrong type throws ClassCastException when its
     * branch first runs, not when the object is built.
     */
    override fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            0 -> registerScreen(
                onBack = onAction,
                onNavigateToWebView = arg1 as () -> Unit,
                onNavigateToQuestionOnCall = arg2 as () -> Unit,
                onSystemLongOpen = arg3 as () -> Unit,
                onEvent = arg4 as (Any) -> Unit,
                viewModel = arg5 as AuthViewModel,
            )
            // Kind 1 is built only through the first constructor, whose untyped arg1 and arg5 must
            // hold an ImageVector and a Modifier.
            1 -> EmptyStateView.Render(
                icon = arg1 as ImageVector,
                title = arg2 as String,
                subtitle = arg3 as String,
                actionText = arg4 as String,
                onAction = onAction,
                modifier = arg5 as Modifier,
            )
            2 -> NicknameEditField(
                nickname = arg1 as String,
                onNicknameChange = arg4 as (String) -> Unit,
                onConfirmEdit = onAction,
                focusRequester = arg2 as FocusRequester,
                colors = arg3 as AppThemeColors,
                modifier = arg5 as Modifier,
            )
            3 -> VideoPlayerScreen(
                title = arg1 as String,
                description = arg2 as String,
                url = arg3 as String,
                mediaUrl = arg4 as String,
                onBack = onAction,
                viewModel = arg5 as VideoPlayerViewModel,
            )
            4 -> MyFavoritesScreen(
                onBack = onAction,
                onChatClick = arg2 as Function4<*, *, *, *, *>,
                onEvent = arg4 as (Any) -> Unit,
                onNavigateToWebView = arg1 as () -> Unit,
                enterMainChat = arg3 as Function4<*, *, *, *, *>,
                viewModel = arg5 as MyFavoritesViewModel,
            )
            5 -> MyStatusScreen(
                onBack = onAction,
                onEvent = arg4 as (Any) -> Unit,
                onNavigateToWebView = arg1 as () -> Unit,
                onStatusClick = arg3 as NebulaRef,
                onChatClick = arg2 as () -> Unit,
                viewModel = arg5 as MyStatusViewModel,
            )
            6 -> InviteFriendSheet(
                data = arg3 as InviteFriendInfo,
                onClose = onAction,
                onEvent = arg4 as (Any) -> Unit,
                onShare = arg5 as (Any) -> Unit,
                onNavigateToWebView = arg1 as () -> Unit,
                triggerHaptic = arg2 as () -> Unit,
            )
            7 -> QuickPartyScreen(
                onBack = onAction,
                onChatClick = arg4 as (Any) -> Unit,
                onEvent = arg3 as (Any) -> Unit,
                onNavigateToWebView = arg1 as () -> Unit,
                triggerHaptic = arg2 as () -> Unit,
                viewModel = arg5 as QuickPartyViewModel,
            )
            else -> PublishStatusScreen(
                onBack = onAction,
                onPublish = arg1 as () -> Unit,
                onImageUpdateEvent = arg2 as () -> Unit,
                onChatClick = arg4 as String,
                onNavigateToWebView = arg3 as () -> Unit,
                viewModel = arg5 as PublishStatusViewModel,
            )
        }
    }
}
