/*
 * Returns the f string of each entry it is given.
 */
package app.composables

import app.lambdas.l_2

internal object RouteSelector : (l_2) -> String {
    override fun invoke(entry: l_2): String = entry.f
}
