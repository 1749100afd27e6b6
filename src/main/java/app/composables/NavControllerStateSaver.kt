/*
 * Converts a NavHostController's state into a Bundle for Compose saveable storage. It writes the
 * back stack as NavBackStackEntryState parcelables, the map of saved back stack ids, each saved
 * stack's entries and the deep-link-handled flag, each under fixed string keys. Each section is
 * written only when it has content. The Bundle is created lazily by the first non-empty section.
 */
package app.composables

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.saveable.SaverScope
import androidx.navigation.NavBackStackEntryState
import androidx.navigation.NavHostController
import kotlin.jvm.internal.Lambda

object NavControllerStateSaver : Lambda<Bundle?>(2), Function2<SaverScope, NavHostController, Bundle?> {
    override fun invoke(p1: SaverScope, p2: NavHostController): Bundle? {
        val bundle = arrayListOf<String>()
        val navigatorBundle = Bundle()
        // Navigators are walked but contribute no saved state, so the names list stays empty.
        for ((_, navigator) in p2.navigatorProvider.navigators) {
            navigator.javaClass
        }
        // Stays null when no section writes anything, so a controller with an empty back stack, no
        // saved stacks and no handled deep link saves as null rather than as an empty Bundle.
        var outState: Bundle? = null
        if (bundle.isNotEmpty()) {
            outState = Bundle()
            navigatorBundle.putStringArrayList("android-support-nav:controller:navigatorState:names", bundle)
            outState.putBundle("android-support-nav:controller:navigatorState", navigatorBundle)
        }
        if (p2.backQueue.isNotEmpty()) {
            if (outState == null) {
                outState = Bundle()
            }
            // The array is sized to the queue and filled in queue order, so element i is the state
            // of the i-th entry.
            val backStack = arrayOfNulls<Parcelable>(p2.backQueue.size)
            for ((index, entry) in p2.backQueue.withIndex()) {
                backStack[index] = NavBackStackEntryState(entry)
            }
            outState.putParcelableArray("android-support-nav:controller:backStack", backStack)
        }
        if (p2.backStackMap.isNotEmpty()) {
            if (outState == null) {
                outState = Bundle()
            }
            // destIds and ids are filled in the same loop, so position i in both describes the
            // same map entry and the two must be read as a pair.
            val destIds = IntArray(p2.backStackMap.size)
            val ids = arrayListOf<String>()
            for ((index, entry) in p2.backStackMap.entries.withIndex()) {
                destIds[index] = entry.key.toInt()
                ids.add(entry.value)
            }
            outState.putIntArray("android-support-nav:controller:backStackDestIds", destIds)
            outState.putStringArrayList("android-support-nav:controller:backStackIds", ids)
        }
        if (p2.backStackStates.isNotEmpty()) {
            if (outState == null) {
                outState = Bundle()
            }
            val backStackStates = arrayListOf<String>()
            for ((id, backStack) in p2.backStackStates.entries) {
                backStackStates.add(id)
                val states = arrayOfNulls<Parcelable>(backStack.size)
                var index = 0
                for (entry in backStack) {
                    states[index++] = entry
                }
                // Each saved stack gets its own key with the id appended, e.g. id "a" is stored
                // under the backStackStates key plus ":a". The id list written after the loop
                // names every such key.
                outState.putParcelableArray("android-support-nav:controller:backStackStates:$id", states)
            }
            outState.putStringArrayList("android-support-nav:controller:backStackStates", backStackStates)
        }
        // Only a true value is written, so a missing key stands for false.
        if (p2.deepLinkHandled) {
            if (outState == null) {
                outState = Bundle()
            }
            outState.putBoolean("android-support-nav:controller:deepLinkHandled", p2.deepLinkHandled)
        }
        return outState
    }
}
