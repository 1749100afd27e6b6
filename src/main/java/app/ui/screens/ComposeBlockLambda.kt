package app.ui.screens

import androidx.compose.runtime.Composer

private class ComposeBlockLambda(private val flags: Int, private val kind: Int, private val size: Float) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Kind 0 draws NebulaLayer, and any other value draws StarryBrandArea at the same size.
        if (kind == 0) NebulaLayer(size) else StarryBrandArea(size)
    }
}
