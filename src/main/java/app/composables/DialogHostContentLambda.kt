/*
 * Composable body for one dialog back-stack entry. It registers a DisposableEffect built from the
 * entries list, the entry and dismissState, then renders the entry through DialogHost with the
 * saveable state holder and content.
 */
package app.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.lambdas.NavBackStackEntry
import app.flow.DispatchingLambda
import app.navigation.DialogHost
import app.composables.ComposeLambda

class DialogHostContentLambda(
    private val entry: NavBackStackEntry,
    private val saveableStateHolder: SaveableStateHolder,
    private val entries: SnapshotStateList<NavBackStackEntry>,
    private val dismissState: DialogContentLambda2,
    private val content: RegisterFormState
) : Function2<Composer, Int, Unit> {

    @Composable
    override fun invoke(p1: Composer, p2: Int) {
        // Keyed on entry, so the effect is disposed and re-run whenever a different entry is
        // shown.
        DisposableEffect(entry, DispatchingLambda(entries, entry, dismissState, 4))
        DialogHost(entry, saveableStateHolder, ComposeLambda(0, content, entry))
    }
}
