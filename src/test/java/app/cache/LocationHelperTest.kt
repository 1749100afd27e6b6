/*
 * Checks that LocationHelper.requestLocation reports exactly one callback per fix set on
 * AMapLocationClient, with coordinates and address on success and zero coordinates with a hint on
 * failure.
 */
package app.cache

import androidx.test.core.app.ApplicationProvider
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LocationHelperTest {
    private val results = mutableListOf<List<Any?>>()
    private val helper = LocationHelper(ApplicationProvider.getApplicationContext())

    @After
    fun tearDown() {
        // Clears the fix and the helper's shared client so neither carries into the next test.
        AMapLocationClient.setDeviceFix(null)
        LocationHelper.destroyClient()
    }

    private fun request() {
        // Each report is recorded as [lat, lng, address, error]; idling the main looper runs
        // whatever the helper posted there before results is read.
        helper.requestLocation { lat: Double, lng: Double, address: String?, error: String? -> results.add(listOf(lat, lng, address, error)) }
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun oneFixIsReportedOnceWithItsAddress() {
        AMapLocationClient.setDeviceFix(AMapLocation(39.9365, 116.454, "北京市朝阳区三里屯路19号", 0, "success"))
        request()
        assertEquals(listOf(listOf(39.9365, 116.454, "北京市朝阳区三里屯路19号", null)), results)
    }

    @Test
    fun failedFixGivesZeroCoordinatesAndAHint() {
        AMapLocationClient.setDeviceFix(AMapLocation(0.0, 0.0, null, 2, "no permission"))
        request()
        assertEquals(listOf(listOf(0.0, 0.0, null, "需要定位权限才能使用此功能，请在设置中开启")), results)
    }
}
