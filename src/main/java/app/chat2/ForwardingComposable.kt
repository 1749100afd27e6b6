/*
 * Composable that passes all ten arguments unchanged and in the same order to GroupInfoHeader,
 * adding no layout or state of its own.
 */
package app.chat2

import androidx.compose.runtime.Composable

@Composable
fun ForwardingComposable(
    label: String,
    subtitle: String?,
    hint: String,
    width: Int,
    height: Int,
    enabled: Boolean,
    selected: Boolean,
    checked: Boolean,
    leadingIcon: () -> Unit,
    trailingIcon: () -> Unit,
) {
    GroupInfoHeader(label, subtitle, hint, width, height, enabled, selected, checked, leadingIcon, trailingIcon)
}
