/*
 * Maps each status info to its id, used as grid keys.
 */
package app.mystatus

import com.alderex.data.remote.model.DrinkingStatusInfo

object DrinkingInfoIdSelector : (DrinkingStatusInfo) -> Long {
    override fun invoke(it: DrinkingStatusInfo): Long = it.id
}
