/*
 * Reusable configuration blocks for navigation calls, each fixed to one behaviour by the integer
 * type given at construction. invoke casts its untyped argument to the builder that type expects:
 * types 0 and 3 need a NavOptionsBuilder, type 2 needs a PopUpToBuilder, and every other type
 * needs a NavArgumentBuilder, so a mismatched argument throws ClassCastException. The companion
 * holds one shared instance for each type from 0 to 11, which callers pass to navigate calls or to
 * argument declarations.
 */
package app.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder

class NavOptionsLambda(private val type: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (type) {
            0 -> {
                val builder = arg as NavOptionsBuilder
                builder.popUpTo(0, NavGraphConfigurator.NavGraphConfigurator29)
            }
            1 -> configureNavArgument(arg as NavArgumentBuilder)
            2 -> {
                val pBuilder = arg as PopUpToBuilder
                pBuilder.inclusive = false
            }
            3 -> {
                val builder3 = arg as NavOptionsBuilder
                // Pops up to the "vip" route using navOptionsHome, the type-2 block that sets
                // inclusive to false, so "vip" itself stays on the stack.
                builder3.popUpTo("vip", navOptionsHome)
            }
            4 -> configureNavArgument(arg as NavArgumentBuilder)
            5 -> configureNavArgument(arg as NavArgumentBuilder)
            6 -> configureNavArgument(arg as NavArgumentBuilder)
            7 -> configureNavArgument(arg as NavArgumentBuilder)
            8 -> configureNavArgument(arg as NavArgumentBuilder)
            9 -> configureNavArgument(arg as NavArgumentBuilder)
            10 -> configureNavArgument(arg as NavArgumentBuilder)
            else -> configureNavArgument(arg as NavArgumentBuilder)
        }
    }

    /**
     * Sets the type, nullability and default of a route argument; types 0, 2 and 3 never reach
     * here, and every type above 10 falls to the Long branch.
     */
    private fun configureNavArgument(builder: NavArgumentBuilder) {
        val t1 = NavType.LongType
        val t2 = NavType.StringType
        when (type) {
            1 -> {
                builder.type = t2
            }
            // Types 4, 5 and 7 make an optional String argument that defaults to null; type 6 is
            // the same but defaults to "scan".
            4 -> {
                builder.type = t2
                builder.nullable = true
                val android = null as String?
                builder.defaultValue = android
            }
            5 -> {
                builder.type = t2
                builder.nullable = true
                val android2 = null as Int?
                builder.defaultValue = android2
            }
            6 -> {
                builder.type = t2
                builder.nullable = true
                builder.defaultValue = "scan"
            }
            7 -> {
                builder.type = t2
                builder.nullable = true
                val android3 = null as String?
                builder.defaultValue = android3
            }
            // Types 8, 9 and the else branch use Long, so the route text for those arguments must
            // parse as a number.
            8 -> {
                builder.type = t1
            }
            9 -> {
                builder.type = t1
            }
            10 -> {
                builder.type = t2
            }
            else -> {
                builder.type = t1
            }
        }
    }

    companion object {
        @JvmField val navOptionsVip: NavOptionsLambda = NavOptionsLambda(0)
        @JvmField val navOptionsLogin: NavOptionsLambda = NavOptionsLambda(1)
        @JvmField val navOptionsHome: NavOptionsLambda = NavOptionsLambda(2)
        @JvmField val navOptionsScan: NavOptionsLambda = NavOptionsLambda(3)
        @JvmField val navOptionsSettings: NavOptionsLambda = NavOptionsLambda(4)
        @JvmField val navOptionsAvatar: NavOptionsLambda = NavOptionsLambda(5)
        @JvmField val navOptionsFriend: NavOptionsLambda = NavOptionsLambda(6)
        @JvmField val navOptionsAgreement: NavOptionsLambda = NavOptionsLambda(7)
        @JvmField val navOptionsPopUp: NavOptionsLambda = NavOptionsLambda(8)
        @JvmField val navOptionsOrder: NavOptionsLambda = NavOptionsLambda(9)
        @JvmField val navOptionsBlacklist: NavOptionsLambda = NavOptionsLambda(10)
        @JvmField val navOptionsHomeNav: NavOptionsLambda = NavOptionsLambda(11)
    }
}
