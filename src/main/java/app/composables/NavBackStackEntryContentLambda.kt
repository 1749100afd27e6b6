/*
 * Holds a saveable state holder, a content lambda, caller flags and a variant so the navigation
 * library's SaveableStateProvider can run later as a composable. Both variants call it and differ
 * only in how the stored flags are transformed.
 */
package app.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda

class NavBackStackEntryContentLambda(
    val saveableStateHolder: SaveableStateHolder,
    val content: Function2<androidx.compose.runtime.Composer, Int, Unit>,
    val changedFlags: Int,
    val variant: Int
) : Lambda<Unit>(2), Function2<androidx.compose.runtime.Composer, Int, Unit> {

    override fun invoke(p1: androidx.compose.runtime.Composer, p2: Int) {
        // Variant 0 shifts the flags right by three, keeps mask 112 and sets 8, e.g. 896 becomes
        // 120; the else branch sets bit 0 instead.
        when (variant) {
            // Content of LocalOwnersProvider.
            0 -> androidx.navigation.compose.NavBackStackEntryProviderKt.SaveableStateProvider(saveableStateHolder, content, p1, changedFlags shr 3 and 112 or 8)
            // Recomposition of SaveableStateProvider.
            else -> androidx.navigation.compose.NavBackStackEntryProviderKt.SaveableStateProvider(saveableStateHolder, content, p1, updateChangedFlags(changedFlags or 1))
        }
    }
}
