/*
 * Captures a fixed set of navigation, callback and view-model values as a composable lambda with
 * no parameters, so HomeScreen can be handed around and invoked later without restating its
 * arguments.
 */
package app.flow3

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.alderex.ui.home.HomeViewModel

/**
 * callback1 is the NavController, callback31 the HomeViewModel, and the ones between are plain or
 * Long-, String-taking callbacks. All are captured at construction and never reassigned.
 */
internal class HomeScreenWrapper(
    private val callback1: NavController,
    private val callback2: Function0<Unit>,
    private val callback3: Function0<Unit>,
    private val callback4: Function0<Unit>,
    private val callback5: Function0<Unit>,
    private val callback6: Function0<Unit>,
    private val callback7: Function0<Unit>,
    private val callback8: Function0<Unit>,
    private val callback9: Function0<Unit>,
    private val callback10: Function0<Unit>,
    private val callback11: Function0<Unit>,
    private val callback12: Function0<Unit>,
    private val callback13: Function0<Unit>,
    private val callback14: Function1<Long, Unit>,
    private val callback15: Function0<Unit>,
    private val callback16: Function3<String, Long, String, Unit>,
    private val callback17: Function2<Long, String, Unit>,
    private val callback18: Function1<Long, Unit>,
    private val callback19: Function0<Unit>,
    private val callback20: Function0<Unit>,
    private val callback21: Function1<Long, Unit>,
    private val callback22: Function0<Unit>,
    private val callback23: Function0<Unit>,
    private val callback24: Function1<Long, Unit>,
    private val callback25: Function0<Unit>,
    private val callback26: Function0<Unit>,
    private val callback27: Function0<Unit>,
    private val callback28: Function0<Unit>,
    private val callback29: Function0<Unit>,
    private val callback30: Function0<Unit>,
    private val callback31: HomeViewModel,
    private val callback32: Int,
    private val callback33: Int,
    private val callback34: Int,
    private val callback35: Int,
    private val callback36: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // callback1 to callback31 go to HomeScreen positionally and in order, so reordering
        // constructor parameters changes which HomeScreen parameter each value fills.
        HomeScreen(callback1, callback2, callback3, callback4, callback5, callback6, callback7, callback8, callback9, callback10, callback11, callback12, callback13, callback14, callback15, callback16, callback17, callback18, callback19, callback20, callback21, callback22, callback23, callback24, callback25, callback26, callback27, callback28, callback29, callback30, callback31)
    }
}
