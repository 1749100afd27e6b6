package app.chat2

import androidx.compose.runtime.Composable
import app.social.ui.LevelOptionItem

/**
 * Forwards its arguments unchanged to MessageStatusIndicator.
 */
@Composable
internal fun DelegatingComposable2(
    title: String,
    enabled: Boolean,
    subtitle: String,
    onClick: () -> Unit
) = MessageStatusIndicator(title, enabled, subtitle, onClick)

/**
 * The leading Int selects this overload, which forwards to LevelOptionItem.
 */
@Composable
internal fun DelegatingComposable2(
    flags: Int,
    title: String,
    subtitle: String,
    enabled: Boolean,
    onClick: () -> Unit
) = LevelOptionItem(flags, title, subtitle, enabled, onClick)
