package app.social.ui

/**
 * No-op action: ignores its ActionScope and has no effect.
 */
internal val ParamCheckLambda: (ActionScope) -> Unit = {}
