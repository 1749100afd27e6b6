/*
 * Shared empty callback for slots that need an action but should do nothing.
 */
package app.social.ui

val NoOpAction2: () -> Unit = {}
