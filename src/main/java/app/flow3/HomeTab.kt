/*
 * Describes one bottom-bar tab: a route key, a label resource and an icon text.
 */
package app.flow3

import androidx.annotation.StringRes

internal data class HomeTab(val route: String, @StringRes val labelRes: Int, val icon: String)
