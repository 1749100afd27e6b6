/*
 * Stores one of two composable calls in an object that can be invoked later. A private kind tag
 * selects the call, and the tag is fixed by which public constructor is used. Both constructors
 * take the same values, so only the position of index tells them apart.
 */
package app.social.ui

import androidx.compose.runtime.Composable
import app.status.ui.PublishStatusComponents

internal class ComposeActionLambda private constructor(
    private val kind: Int,
    private val index: Int,
    private val enabled: Boolean,
    private val onFirst: (Any?) -> Unit,
    private val onSecond: (Any?) -> Unit,
) {
    constructor(
        index: Int,
        enabled: Boolean,
        onFirst: (Any?) -> Unit,
        onSecond: (Any?) -> Unit,
    ) : this(1, index, enabled, onFirst, onSecond)

    constructor(
        enabled: Boolean,
        onFirst: (Any?) -> Unit,
        onSecond: (Any?) -> Unit,
        index: Int,
    ) : this(0, index, enabled, onFirst, onSecond)

    @Composable
    operator fun invoke() {
        when (kind) {
            // Kind 0 is the scan page's camera preview; every other kind the status's visibility section.
            0 -> BarcodeScanHandler(onFirst, onSecond, enabled)

            else -> PublishStatusComponents.visibilitySection(
                visibility = index, onSelect = onFirst, onHideLocation = onSecond, hideLocation = enabled
            )
        }
    }
}
