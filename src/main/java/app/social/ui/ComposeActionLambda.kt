package app.social.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.status.ui.visibilitySection

/**
 * The two public constructors differ only in parameter order, and that order picks kind. Calling
 * the other constructor switches which composable is drawn.
 */
internal class ComposeActionLambda private constructor(
    private val kind: Int,
    private val index: Int,
    private val enabled: Boolean,
    private val onFirst: (Any?) -> Unit,
    private val onSecond: (Any?) -> Unit,
    private val changed: Int
) {
    constructor(
        index: Int,
        enabled: Boolean,
        onFirst: (Any?) -> Unit,
        onSecond: (Any?) -> Unit,
        changed: Int
    ) : this(1, index, enabled, onFirst, onSecond, changed)

    constructor(
        enabled: Boolean,
        onFirst: (Any?) -> Unit,
        onSecond: (Any?) -> Unit,
        index: Int,
        changed: Int
    ) : this(0, index, enabled, onFirst, onSecond, changed)

    fun invoke(composer: Composer, i: Int) {
        when (kind) {
            // Kind 0 sets bit 1 on index and passes changed raw. Every other kind passes index raw
            // and sets bit 1 on changed. i is unused.
            0 -> CameraPreviewWithScanner(
                updateChangedFlags(index or 1), changed, composer, onFirst, onSecond, enabled
            )

            else -> visibilitySection(
                index, updateChangedFlags(changed or 1), composer, onFirst, onSecond, enabled
            )
        }
    }
}
