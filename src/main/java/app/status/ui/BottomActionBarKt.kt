/*
 * Renders the bottom bar of a status detail view: a divider, a reply-target strip, an emoji
 * picker, a row of like, like-count, comment, bookmark and share controls, and a one-line comment
 * input with a counter and a send button. State is hoisted: the draft text, the sending and
 * favorite flags and the reply target all come in as parameters, and each user action goes out
 * through a callback. The parent must therefore feed updated values back before the UI changes.
 * Only emoji-panel visibility and input focus are held here; focus moves when a reply target
 * appears or when the comment button is tapped.
 */
package app.status.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.outlined.BookmarkBorder
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.theme.AppThemeColors
import app.ui.screens.ComposeHelpers
import com.alderex.data.remote.model.CommentInfo
import com.alderex.data.remote.model.DrinkingStatusInfo

/**
 * Stateless apart from the emoji-panel flag and focus tracking; for example, typing only reaches
 * the field after the parent passes the new text back as commentText.
 */
@Composable
fun BottomActionBar(
    status: DrinkingStatusInfo,
    index: Int,
    currentUserId: Long = 0L,
    appColors: AppThemeColors,
    backgroundColor: Color,
    isFavorited: Boolean,
    commentText: String,
    isSending: Boolean,
    info: CommentInfo?,
    onClink: () -> Unit,
    onClinkListOpen: () -> Unit,
    onCommentIconClick: () -> Unit,
    onCommentTextChange: (String) -> Unit,
    onCommentSend: () -> Unit,
    onClearReplyTarget: () -> Unit,
    onShare: () -> Unit,
    onFavoriteToggle: () -> Unit,
    modifier: Modifier = Modifier
) {
    val palette = appColors.statusDetail
    // Remembered so the same requester survives recomposition; the LaunchedEffect and the comment
    // button both move focus through it, and it reaches the text field only through its
    // focusRequester modifier.
    val inputFocusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    // Local UI state that survives recomposition; the emoji button flips it and a send click
    // resets it to false.
    var showEmojiPanel = remember { mutableStateOf(false) }
    // Nothing in this function writes this value; apart from the comment button's check, its only
    // use is being passed to ComposeHelpers.focusListener.
    var isInputFocused = remember { mutableStateOf(false) }
    // The 0L default makes isOwnStatus false even when status.userId is also 0, so a missing user
    // id never disables the like button.
    val isOwnStatus = currentUserId != 0L && currentUserId == status.userId

    // Emoji quick-insert list
    val emojiList = remember {
        // Remembered once per composition, so the list is not rebuilt on each recomposition; its
        // order is the order handed to BottomActionGrid.
        listOf(
            "😂",
            "❤️",
            "🔥",
            "👍",
            "🙌",
            "😍",
            "🥂",
            "🍺",
            "😭",
            "🫡",
            "😎",
            "🤣",
            "💯",
            "🥳",
            "😅",
            "😘",
            "🤩",
            "😏",
            "🥰",
            "😆",
            "👏",
            "🙏",
            "💪",
            "✨",
            "🎉",
            "😊",
            "🤔",
            "😴",
            "😤",
            "🫶",
            "🍻",
            "🥃",
            "🍷",
            "🍸",
            "🎊"
        )
    }

    // Auto-focus when reply target changes
    LaunchedEffect(info) {
        // Keyed on info, so this runs again only when the target changes by equality; a change to
        // null requests nothing and does not clear existing focus.
        if (info != null) {
            inputFocusRequester.requestFocus()
        }
    }

    // Children stack in declaration order: divider, reply strip, emoji panel, then the controls
    // and input.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor)
    ) {
        // Line 1: HorizontalDivider
        HorizontalDivider(thickness = 1.dp, color = palette.divider)

        // Line 2: AnimatedVisibility - reply target bar
        AnimatedVisibility(
            visible = info != null,
            enter = expandVertically(),
            exit = shrinkVertically()
        ) {
            // AnimatedVisibility keeps composing this content while the exit animation runs, and
            // by then info is already null, so CommentBarContent receives null during the shrink.
            CommentBarContent(appColors, info, palette, onClearReplyTarget)
        }

        // Line 3: AnimatedVisibility - emoji quick panel
        AnimatedVisibility(
            visible = showEmojiPanel.value,
            enter = expandVertically(),
            exit = shrinkVertically()
        ) {
            // A new BottomActionGrid is built on each recomposition of this lambda and then
            // invoked. A picked emoji is appended to the end of the current text (for example "hi"
            // plus "🔥" gives "hi🔥"), not inserted at the cursor.
            with(BottomActionGrid(
                colors = appColors,
                items = emojiList,
                onItemClick = { emoji ->
                    onCommentTextChange(commentText + emoji)
                },
                filterKey = commentText
            )) { invoke() }
        }

        // Line 4: Column with action buttons + input row
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        ) {
            // Action buttons row
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(46.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Like button
                val likeInteraction = remember { MutableInteractionSource() }
                // indication = null removes the press ripple, and enabled = !isOwnStatus keeps
                // onClink from firing on the user's own status, where the glyph is also drawn in
                // gray at 0.4 alpha.
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .clickable(
                            interactionSource = likeInteraction,
                            indication = null,
                            enabled = !isOwnStatus,
                            onClick = onClink
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // The glyph follows status.isLiked, so after onClink the parent must supply an
                    // updated status for it to change.
                    Text(
                        text = if (status.isLiked) "🥂" else "🍻",
                        fontSize = 22.sp,
                        color = if (isOwnStatus)
                            androidx.compose.ui.graphics.Color.Gray.copy(alpha = 0.4f)
                        else
                            androidx.compose.ui.graphics.Color.Unspecified
                    )
                }

                // Like count - tappable to show list
                if (status.likeCount > 0) {
                    // Remembered inside the if block, so this interaction source is created each
                    // time the count goes from 0 to positive and dropped when it returns to 0.
                    val listInteraction = remember { MutableInteractionSource() }
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(12.dp))
                            .clickable(
                                interactionSource = listInteraction,
                                indication = null,
                                onClick = onClinkListOpen
                            )
                            .padding(horizontal = 6.dp, vertical = 4.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // Uses the primary color while the current user has liked the status,
                        // which ties the count's color to the like glyph.
                        Text(
                            text = status.likeCount.toString(),
                            fontSize = 14.sp,
                            color = if (status.isLiked) appColors.primary else palette.textSecondary,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }

                // Fixed gap separating the like group from the comment control; the Row's 4.dp
                // spacing also applies on both sides of it.
                Spacer(modifier = Modifier.width(8.dp))

                // Comment (focus input)
                val commentInteraction = remember { MutableInteractionSource() }
                // Tapping toggles keyboard focus: if the input is focused, focus is cleared,
                // otherwise it is requested. onCommentIconClick is called in both cases, after the
                // focus change.
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .clickable(
                            interactionSource = commentInteraction,
                            indication = null,
                            onClick = {
                                if (isInputFocused.value) {
                                    focusManager.clearFocus()
                                } else {
                                    inputFocusRequester.requestFocus()
                                }
                                onCommentIconClick()
                            }
                        )
                        .padding(horizontal = 4.dp, vertical = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The count below appears only when commentCount is above 0, so zero comments
                    // shows the icon alone.
                    Text(
                        text = "💬",
                        fontSize = 22.sp
                    )
                    if (status.commentCount > 0) {
                        Text(
                            text = status.commentCount.toString(),
                            fontSize = 14.sp,
                            color = palette.textSecondary,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }

                // Spacer to push bookmark/share to right
                Spacer(modifier = Modifier.weight(1f))

                // Bookmark toggle
                val bookmarkInteraction = remember { MutableInteractionSource() }
                // The icon, its content description and its tint all switch on isFavorited, so
                // screen readers hear a different label in each state.
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .clickable(
                            interactionSource = bookmarkInteraction,
                            indication = null,
                            onClick = onFavoriteToggle
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = if (isFavorited) Icons.Filled.Bookmark else Icons.Outlined.BookmarkBorder,
                        contentDescription = if (isFavorited) "取消收藏" else "收藏",
                        modifier = Modifier.size(24.dp),
                        tint = if (isFavorited) appColors.primary else palette.textSecondary
                    )
                }

                // Share button
                val shareInteraction = remember { MutableInteractionSource() }
                // Unlike the other round buttons this Box has no clip, so its touch area is the
                // full 40.dp square.
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clickable(
                            interactionSource = shareInteraction,
                            indication = null,
                            onClick = onShare
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // A plain text arrow stands in for an icon here and takes the secondary text
                    // color.
                    Text("↗", fontSize = 18.sp, color = palette.textSecondary)
                }
            }

            // Input row
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp)
                    .imePadding(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Emoji toggle button
                Box(
                    modifier = Modifier
                        .size(38.dp)
                        .clip(CircleShape)
                        .background(
                            if (showEmojiPanel.value) appColors.primary.copy(alpha = 0.2f)
                            else appColors.primary.copy(alpha = 0.06f)
                        )
                        .clickable(
                            onClick = { showEmojiPanel.value = !showEmojiPanel.value }
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // The button's glyph and background alpha (0.2 open, 0.06 closed) both signal
                    // whether the emoji panel is open.
                    Text(
                        text = if (showEmojiPanel.value) "⌨️" else "😊",
                        fontSize = 20.sp
                    )
                }

                // Text input
                BasicTextField(
                    value = commentText,
                    onValueChange = onCommentTextChange,
                    modifier = ComposeHelpers.roundedBorder(
                        22f,
                        ComposeHelpers.roundedBackground(
                            22f,
                            Modifier
                                .weight(1f)
                                .height(44.dp),
                            appColors.primary.copy(alpha = 0.08f)
                        ),
                        1.dp,
                        appColors.primary.copy(alpha = 0.15f)
                    )
                        .padding(horizontal = 16.dp)
                        .focusRequester(inputFocusRequester)
                        .onFocusChanged(ComposeHelpers.focusListener(22, isInputFocused)),
                    textStyle = TextStyle(
                        color = palette.textOnBg,
                        fontSize = 14.sp
                    ),
                    singleLine = true,
                    cursorBrush = SolidColor(appColors.primary),
                    decorationBox = { innerTextField ->
                        TextFieldPlaceholderDecorator(commentText, palette).Content(innerTextField)
                    }
                )

                // Character count
                if (commentText.length > 0) {
                    // The count is in String.length units, which are UTF-16 chars, so "🍺" adds 2.
                    // At 450 or more the color switches, and 500 is only displayed: this Text
                    // limits nothing.
                    Text(
                        text = "${commentText.length}/500",
                        fontSize = 11.sp,
                        color = if (commentText.length >= 450) androidx.compose.ui.graphics.Color(0xFFFF6B6B) else palette.textTertiary,
                        modifier = Modifier.padding(start = 4.dp)
                    )
                }

                // Send button with gradient
                val sendEnabled = !commentText.isBlank() && !isSending
                // isBlank treats "" and whitespace-only text such as "   " as empty, so these
                // cannot be sent, and a send already in progress also disables the button.
                val buttonBg = if (sendEnabled)
                    // Compose resolves infinite end offsets to the drawn size, so the gradient
                    // runs diagonally from top-left to bottom-right of the 44.dp circle. The
                    // disabled brush uses one color twice, which paints a solid fill.
                    Brush.linearGradient(
                        colors = listOf(appColors.primary, appColors.primaryVariant),
                        start = androidx.compose.ui.geometry.Offset(0f, 0f),
                        end = androidx.compose.ui.geometry.Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
                    )
                else
                    Brush.linearGradient(
                        colors = listOf(palette.textTertiary, palette.textTertiary)
                    )

                // clickable(enabled = sendEnabled) blocks repeat taps while isSending is true.
                // After onCommentSend the emoji panel closes, and this function does not clear
                // commentText itself.
                Box(
                    modifier = Modifier
                        .size(44.dp)
                        .clip(CircleShape)
                        .background(buttonBg)
                        .clickable(
                            enabled = sendEnabled,
                            onClick = {
                                onCommentSend()
                                showEmojiPanel.value = false
                            }
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // The spinner takes the arrow's place for the whole time isSending is true,
                    // and the button's background stays the disabled brush.
                    if (isSending) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(18.dp),
                            color = appColors.textPrimary,
                            strokeWidth = 2.dp
                        )
                    } else {
                        Text(
                            "↑",
                            color = appColors.textPrimary,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        }
    }
}

/**
 * Returns the state's current value. Read during composition, it subscribes the caller to later
 * changes of that state.
 */
fun isEmojiPanelVisible(state: MutableState<Boolean>): Boolean = state.value
