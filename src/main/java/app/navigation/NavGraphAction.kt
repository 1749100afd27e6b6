/*
 * Provides reusable builder blocks for the Navigation DSLs (PopUpToBuilder, NavOptionsBuilder,
 * NavArgumentBuilder), each chosen by actionId. invoke dispatches on the id. Even ids 0 to 16 set
 * up a pop, and odd ids 1 to 17 set up navigation options. Those options pop to a destination,
 * passing the companion instance with the next lower id as the pop block, so 1 uses 0, 3 uses 2,
 * and so on up to 17 using 16. Ids 18 and up set up a typed route argument. All instances live in
 * the companion and hold no state besides the id.
 */
package app.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder
import kotlin.jvm.internal.Lambda

/**
 * Only the id decides behaviour. Passing a builder of the wrong kind for the id throws
 * ClassCastException at the cast in invoke.
 */
class NavGraphAction(
    val actionId: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Holds thirty instances with ids 0 to 29. The names do not decide what runs: navArgLong (24)
     * sets StringType and navArgBool (25) sets IntType.
     */
    companion object {
        val popUpToGraphStart: NavGraphAction = NavGraphAction(0)
        val navigateGraphStart: NavGraphAction = NavGraphAction(1)
        val popUpToGraphEnd: NavGraphAction = NavGraphAction(2)
        val navigateGraphEnd: NavGraphAction = NavGraphAction(3)
        val popUpToSplash: NavGraphAction = NavGraphAction(4)
        val navigateSplashWithTime: NavGraphAction = NavGraphAction(5)
        val popUpToRegister: NavGraphAction = NavGraphAction(6)
        val navigateRegisterOnce: NavGraphAction = NavGraphAction(7)
        val popUpToHomeRoot: NavGraphAction = NavGraphAction(8)
        val navigateHomeRoot: NavGraphAction = NavGraphAction(9)
        val popUpToLogin: NavGraphAction = NavGraphAction(10)
        val navigateLogin: NavGraphAction = NavGraphAction(11)
        val popUpToMain: NavGraphAction = NavGraphAction(12)
        val navigateMain: NavGraphAction = NavGraphAction(13)
        val popUpToSettings: NavGraphAction = NavGraphAction(14)
        val navigateSettings: NavGraphAction = NavGraphAction(15)
        val popUpToProfile: NavGraphAction = NavGraphAction(16)
        val navigateProfile: NavGraphAction = NavGraphAction(17)
        val navigateArgsStart: NavGraphAction = NavGraphAction(18)
        val navigateArgsEnd: NavGraphAction = NavGraphAction(19)
        val navArgOptional: NavGraphAction = NavGraphAction(20)
        val navArgDefault: NavGraphAction = NavGraphAction(21)
        val navArgString: NavGraphAction = NavGraphAction(22)
        val navArgInt: NavGraphAction = NavGraphAction(23)
        val navArgLong: NavGraphAction = NavGraphAction(24)
        val navArgBool: NavGraphAction = NavGraphAction(25)
        val navArgFlag: NavGraphAction = NavGraphAction(26)
        val navArgList: NavGraphAction = NavGraphAction(27)
        val navArgMap: NavGraphAction = NavGraphAction(28)
        val navArgNullable: NavGraphAction = NavGraphAction(29)
    }

    /**
     * Any id of 29 and up, or any negative id, falls to applyNavArgument. Returns Unit in every
     * case.
     */
    override fun invoke(p1: Any?): Any {
        when (this.actionId) {
            0 -> { this.popUpTo(p1 as PopUpToBuilder) }
            2 -> { this.popUpTo(p1 as PopUpToBuilder) }
            4 -> { this.popUpTo(p1 as PopUpToBuilder) }
            6 -> { this.popUpTo(p1 as PopUpToBuilder) }
            8 -> { this.popUpTo(p1 as PopUpToBuilder) }
            10 -> { this.popUpTo(p1 as PopUpToBuilder) }
            12 -> { this.popUpTo(p1 as PopUpToBuilder) }
            14 -> { this.popUpTo(p1 as PopUpToBuilder) }
            16 -> { this.popUpTo(p1 as PopUpToBuilder) }
            1 -> { this.navigate(p1 as NavOptionsBuilder) }
            3 -> { this.navigate(p1 as NavOptionsBuilder) }
            5 -> { this.navigate(p1 as NavOptionsBuilder) }
            7 -> { this.navigate(p1 as NavOptionsBuilder) }
            9 -> { this.navigate(p1 as NavOptionsBuilder) }
            11 -> { this.navigate(p1 as NavOptionsBuilder) }
            13 -> { this.navigate(p1 as NavOptionsBuilder) }
            15 -> { this.navigate(p1 as NavOptionsBuilder) }
            17 -> { this.navigate(p1 as NavOptionsBuilder) }
            18 -> { this.applyNavArgument(p1 as NavArgumentBuilder) }
            19 -> { this.applyNavArgument(p1 as NavArgumentBuilder) }
            20 -> { this.applyNavArgument(p1 as NavArgumentBuilder) }
            21 -> { this.applyNavArgument(p1 as NavArgumentBuilder) }
            22 -> { this.applyNavArgument(p1 as NavArgumentBuilder) }
            23 -> { this.applyNavArgument(p1 as NavArgumentBuilder) }
            24 -> { this.applyNavArgument(p1 as NavArgumentBuilder) }
            25 -> { this.applyNavArgument(p1 as NavArgumentBuilder) }
            26 -> { this.applyNavArgument(p1 as NavArgumentBuilder) }
            27 -> { this.applyNavArgument(p1 as NavArgumentBuilder) }
            28 -> { this.applyNavArgument(p1 as NavArgumentBuilder) }
            else -> { this.applyNavArgument(p1 as NavArgumentBuilder) }
        }
        return Unit
    }

    /**
     * Even ids 18 to 24 set StringType and odd ids 19 to 25 set IntType. Id 26 is a boolean with a
     * default, 27 and 28 are strings, and 29 or any other id is a nullable string.
     */
    private fun applyNavArgument(navArgument: NavArgumentBuilder) {
        val stringType = NavType.StringType
        val intType = NavType.IntType
        when (this.actionId) {
            18 -> navArgument.type = stringType
            19 -> navArgument.type = intType
            20 -> navArgument.type = stringType
            21 -> navArgument.type = intType
            22 -> navArgument.type = stringType
            23 -> navArgument.type = intType
            24 -> navArgument.type = stringType
            25 -> navArgument.type = intType
            26 -> {
                // With a default value of false, the argument can be left out of the route.
                navArgument.type = NavType.BoolType
                navArgument.defaultValue = false
            }
            27 -> navArgument.type = stringType
            28 -> navArgument.type = stringType
            else -> {
                navArgument.type = stringType
                // A null default is accepted only for a nullable type, so nullable is set to true
                // before the default.
                navArgument.nullable = true
                navArgument.defaultValue = null
            }
        }
    }

    /**
     * Ids 1, 3, 9, 13 and 17 (the else branch) pop to destination id 0. Ids 5 and 7 pop to route
     * "splash", 11 to "register" and 15 to "home". For example, id 5 pops to "splash" with
     * popUpToSplash (4) as its block.
     */
    private fun navigate(options: NavOptionsBuilder) {
        when (this.actionId) {
            // The companion instance is cast to a receiver lambda, so its invoke runs with the
            // PopUpToBuilder as p1 and reaches popUpTo.
            1 -> options.popUpTo(0, popUpToGraphStart as PopUpToBuilder.() -> Unit)
            3 -> options.popUpTo(0, popUpToGraphEnd as PopUpToBuilder.() -> Unit)
            5 -> options.popUpTo("splash", popUpToSplash as PopUpToBuilder.() -> Unit)
            7 -> options.popUpTo("splash", popUpToRegister as PopUpToBuilder.() -> Unit)
            9 -> options.popUpTo(0, popUpToHomeRoot as PopUpToBuilder.() -> Unit)
            11 -> options.popUpTo("register", popUpToLogin as PopUpToBuilder.() -> Unit)
            13 -> options.popUpTo(0, popUpToMain as PopUpToBuilder.() -> Unit)
            15 -> options.popUpTo("home", popUpToSettings as PopUpToBuilder.() -> Unit)
            else -> options.popUpTo(0, popUpToProfile as PopUpToBuilder.() -> Unit)
        }
    }

    /**
     * Every branch sets inclusive, so the pop target itself is removed as well. For example,
     * navigation built by id 5 also removes "splash".
     */
    private fun popUpTo(builder: PopUpToBuilder) {
        when (this.actionId) {
            0 -> builder.inclusive = true
            2 -> builder.inclusive = true
            4 -> builder.inclusive = true
            6 -> builder.inclusive = true
            8 -> builder.inclusive = true
            10 -> builder.inclusive = true
            12 -> builder.inclusive = true
            14 -> builder.inclusive = true
            else -> builder.inclusive = true
        }
    }
}
