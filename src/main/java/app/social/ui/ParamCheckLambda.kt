package app.social.ui

import androidx.compose.foundation.text.KeyboardActionScope as ActionScope

/**
 * No-op action: ignores its ActionScope and has no effect.
 */
internal val ParamCheckLambda: (ActionScope) -> Unit = {}
