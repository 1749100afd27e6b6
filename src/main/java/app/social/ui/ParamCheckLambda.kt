package app.social.ui

import androidx.compose.foundation.text.KeyboardActionScope

/**
 * No-op action: ignores its KeyboardActionScope and has no effect.
 */
internal val ParamCheckLambda: (KeyboardActionScope) -> Unit = {}
