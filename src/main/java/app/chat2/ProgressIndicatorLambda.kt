/*
 * Stateless singleton composable, so one instance serves every lazy-list item that uses it to show
 * a centered loading spinner.
 */
package app.chat2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 列表项中的加载中指示器。
 */
internal object ProgressIndicatorLambda : @Composable (LazyItemScope) -> Unit {
	/** 显示加载指示器。 */
	@Composable
	override fun invoke(scope: LazyItemScope) {
		// Full width with 16dp padding on every side; with the 24dp spinner the row is 24 + 2 × 16
		// = 56dp tall, spinner centered.
		Box(
			modifier = Modifier
				.fillMaxWidth()
				.padding(16.dp),
			contentAlignment = Alignment.Center
		) {
			// No progress value is given, so the Material3 spinner runs indeterminately at a fixed
			// 24dp.
			CircularProgressIndicator(modifier = Modifier.size(24.dp))
		}
	}
}
