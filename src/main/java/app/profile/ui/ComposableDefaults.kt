package app.profile.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith

/** Defaults the first commit's lists and dialogs name (written: they stood in no file). */
internal object ComposableDefaults {
    /** An item's content type when its list gives none. */
    val itemContentType: (Any?) -> Any? = { null }

    /** The update dialog's state change: the old part fades out as the new one fades in. */
    val dialogStateTransitionSpec: AnimatedContentTransitionScope<DialogState>.() -> ContentTransform = { fadeIn() togetherWith fadeOut() }
}
