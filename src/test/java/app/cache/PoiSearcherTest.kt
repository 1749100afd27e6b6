/*
 * Runs PoiSearcher's keyword and nearby searches around one point in Beijing and checks which
 * places come back, their distances and their order, plus the blank keyword case. Results reach
 * the onFound and onFailure callbacks, which store them in found and failure once the main looper
 * is idled.
 */
package app.cache

import androidx.test.core.app.ApplicationProvider
import com.alderex.data.remote.model.PoiSelectionItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PoiSearcherTest {
    private val searcher = PoiSearcher(ApplicationProvider.getApplicationContext())
    private var found: List<PoiSelectionItem>? = null
    private var failure: String? = null

    @Suppress("UNCHECKED_CAST")
    private val onFound: (Any?) -> Unit = { found = it as List<PoiSelectionItem> }
    private val onFailure: (Any?) -> Unit = { failure = it as String }

    @Test
    fun keywordSearchFindsOnlyNearbyMatchingPlacesWithTheirDistance() {
        // Sanlitun, Beijing: two bars lie within 5 km; the one in Haidian and those in other cities don't.
        PoiSearcher.searchByKeyword(searcher, "酒吧", 39.9365, 116.4540, onFound, onFailure)
        ShadowLooper.idleMainLooper()
        assertNull(failure)
        assertEquals(setOf("月光小酒馆", "老城精酿啤酒屋"), found!!.map { it.poiName }.toSet())
        // Distances are in metres: every result lies between 1 m and the 5 km range.
        assertTrue(found!!.all { it.distance!! in 1.0..5000.0 })
    }

    @Test
    fun nearbySearchListsVenuesOfTheFourCategoriesNearestFirst() {
        PoiSearcher.searchNearby(searcher, 39.9365, 116.4540, onFound, onFailure)
        ShadowLooper.idleMainLooper()
        val names = found!!.map { it.poiName }
        // The library (a culture venue) is near but not of the searched types.
        assertEquals(listOf("月光小酒馆", "老城精酿啤酒屋", "好声音KTV", "角落咖啡", "胡同烤串"), names)
        // The returned distances must already be in ascending order.
        assertEquals(found!!.map { it.distance!! }.sorted(), found!!.map { it.distance!! })
    }

    @Test
    fun blankKeywordFailsWithoutSearching() {
        // No looper is idled, yet failure is set and found stays null, so a blank keyword is
        // rejected at once without a search.
        PoiSearcher.searchByKeyword(searcher, "  ", 39.9, 116.4, onFound, onFailure)
        assertEquals("请输入搜索关键词", failure)
        assertNull(found)
    }
}
