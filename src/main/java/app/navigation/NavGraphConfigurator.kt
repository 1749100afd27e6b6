/*
 * Holds numbered configuration blocks for a navigation graph, each instance acting as a
 * one-argument builder lambda. invoke picks by index whether its argument is a NavArgumentBuilder,
 * a PopUpToBuilder or a NavOptionsBuilder and casts it to that type, so passing the wrong builder
 * throws ClassCastException. The shared companion instances let options blocks reuse popUpTo
 * configurators.
 */
package app.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder

/**
 * NavGraph 配置器 Lambda 类
 */
internal class NavGraphConfigurator(private val index: Int) : Function1<Any?, Unit> {

    /**
     * There is one shared instance for each index from 0 to 29. Instances 19 and 21 are reused by
     * indexes 20 and 22 as their popUpTo blocks.
     */
    companion object {
        val NavGraphConfigurator0 = NavGraphConfigurator(0)
        val NavGraphConfigurator1 = NavGraphConfigurator(1)
        val NavGraphConfigurator2 = NavGraphConfigurator(2)
        val NavGraphConfigurator3 = NavGraphConfigurator(3)
        val NavGraphConfigurator4 = NavGraphConfigurator(4)
        val NavGraphConfigurator5 = NavGraphConfigurator(5)
        val NavGraphConfigurator6 = NavGraphConfigurator(6)
        val NavGraphConfigurator7 = NavGraphConfigurator(7)
        val NavGraphConfigurator8 = NavGraphConfigurator(8)
        val NavGraphConfigurator9 = NavGraphConfigurator(9)
        val NavGraphConfigurator10 = NavGraphConfigurator(10)
        val NavGraphConfigurator11 = NavGraphConfigurator(11)
        val NavGraphConfigurator12 = NavGraphConfigurator(12)
        val NavGraphConfigurator13 = NavGraphConfigurator(13)
        val NavGraphConfigurator14 = NavGraphConfigurator(14)
        val NavGraphConfigurator15 = NavGraphConfigurator(15)
        val NavGraphConfigurator16 = NavGraphConfigurator(16)
        val NavGraphConfigurator17 = NavGraphConfigurator(17)
        val NavGraphConfigurator18 = NavGraphConfigurator(18)
        val NavGraphConfigurator19 = NavGraphConfigurator(19)
        val NavGraphConfigurator20 = NavGraphConfigurator(20)
        val NavGraphConfigurator21 = NavGraphConfigurator(21)
        val NavGraphConfigurator22 = NavGraphConfigurator(22)
        val NavGraphConfigurator23 = NavGraphConfigurator(23)
        val NavGraphConfigurator24 = NavGraphConfigurator(24)
        val NavGraphConfigurator25 = NavGraphConfigurator(25)
        val NavGraphConfigurator26 = NavGraphConfigurator(26)
        val NavGraphConfigurator27 = NavGraphConfigurator(27)
        val NavGraphConfigurator28 = NavGraphConfigurator(28)
        val NavGraphConfigurator29 = NavGraphConfigurator(29)
    }

    /**
     * 处理导航参数配置
     */
    private fun configureNavArgument(navigateOptionsLambda: NavArgumentBuilder) {
        // Indexes with no branch here, such as 1 to 5 and 23 to 28, fall to else and declare a
        // plain non-null string argument.
        when (index) {
            // A nullable string with default null, so the route still matches when the argument is
            // absent.
            0, 17 -> {
                navigateOptionsLambda.type = NavType.StringType
                navigateOptionsLambda.nullable = true
                navigateOptionsLambda.defaultValue = null
            }
            6, 8, 9, 11, 13, 15 -> navigateOptionsLambda.type = NavType.LongType
            // Default false, like 0 for index 18, makes the argument optional in the route.
            16 -> {
                navigateOptionsLambda.type = NavType.BoolType
                navigateOptionsLambda.defaultValue = false
            }
            18 -> {
                navigateOptionsLambda.type = NavType.IntType
                navigateOptionsLambda.defaultValue = 0
            }
            else -> navigateOptionsLambda.type = NavType.StringType
        }
    }

    /**
     * 处理 PopUpTo 配置
     */
    private fun configurePopUpTo(navArgument: PopUpToBuilder) {
        // inclusive pops the popUpTo destination itself as well as everything above it.
        navArgument.inclusive = true
    }

    override fun invoke(p1: Any?) {
        when (index) {
            in 0..18, in 23..28 -> configureNavArgument(p1 as NavArgumentBuilder)
            19, 21 -> configurePopUpTo(p1 as PopUpToBuilder)
            // For example, index 20 clears the back stack up to and including home through
            // configurator 19.
            20 -> (p1 as NavOptionsBuilder).popUpTo("home", NavGraphConfigurator19)
            22 -> (p1 as NavOptionsBuilder).popUpTo("vip", NavGraphConfigurator21)
            else -> configurePopUpTo(p1 as PopUpToBuilder)
        }
    }
}
