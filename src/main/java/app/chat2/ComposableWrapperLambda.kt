/*
 * Composable function object that renders ChatCameraScreen, passing its captured click handler,
 * action handler and content in that order.
 */
package app.chat2

import androidx.compose.runtime.Composable

private class ComposableWrapperLambda(
	private val kind: Int,
	private val onAction: (ChatInputAction) -> Unit,
	private val content: @Composable () -> Unit,
	private val onClick: () -> Unit
) : @Composable () -> Unit {
	@Composable
	override fun invoke() {
		ChatCameraScreen(onClick, onAction, content)
	}
}
