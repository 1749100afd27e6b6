/*
 * Dispatches one four-argument callback to one of several behaviours, chosen by the kind fixed at
 * construction; target is cast to a different type in each branch. Kind 0 binds a
 * SupportSQLiteQuery's arguments onto a framework SQLiteQuery and returns a new SQLiteCursor. Kind
 * 1 emits a story placeholder through the passed Composer. Other kinds forward coordinates, a
 * place name and an error to onAutoLocate, which updates the view model's state before starting
 * follow-up work. A target that does not match the kind fails its cast.
 */
package app.status.callbacks

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteQuery
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.lifecycle.viewModelScope
import app.cache.PoiSearcher
import com.alderex.ui.status.NearbyViewModel
import com.alderex.ui.status.PublishStatusViewModel
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteProgram
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda
import app.status.ui.NearbyEmitJob
import app.status.ui.runNearbyLoad
import app.status.ui.PoiSearchCallback
import app.status.ui.StoryBubblePlaceholder
import app.theme.AppThemeColors

// 按 kind 区分的回调：0 创建查询游标，1 绘制故事条目，2 附近页定位结果，其余为发布页定位结果
class StatusCallback(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * Handles a location result, where a null error means success; kind 2 uses the nearby-screen
     * view model and every other kind uses the publish-screen one.
     */
    fun onAutoLocate(
      lat: Double,
      lng: Double,
      locationName: String?,
      error: String?,
    ) {
        when (kind) {
            2 -> {
                if (error == null) {
                    val model = target as NearbyViewModel
                    val state = model.state
                    // Each pass rebuilds the copy from a fresh read of state.value, repeating
                    // until compareAndSet returns true.
                    do {
                        val value = state.value
                    } while (!state.compareAndSet(value, value.copy(isUpdatingLocation = false, currentLatitude = lat, currentLongitude = lng, hasLocation = true)))
                    // The load is launched only after the state loop succeeds, so it starts with
                    // the new coordinates already stored.
                    model.viewModelScope.launch { model.runNearbyLoad(lat, lng) }
                } else {
                    val model = target as NearbyViewModel
                    val state = model.state
                    // On failure only the updating flag is cleared; earlier coordinates and
                    // hasLocation are kept, and the error text goes to NearbyEmitJob.
                    do {
                        val value = state.value
                    } while (!state.compareAndSet(value, value.copy(isUpdatingLocation = false)))
                    model.viewModelScope.launch { NearbyEmitJob(model, error)() }
                }
            }
            else -> {
                if (error == null) {
                    Log.d(
                        "PublishStatusVM",
                        "autoLocate success: $lat, $lng")
                    val model = target as PublishStatusViewModel
                    val state = model.state
                    // A null locationName is replaced by a fixed fallback string, and hideLocation
                    // is reset to false so the new location is shown.
                    do {
                        val value = state.value
                    } while (!state.compareAndSet(value, value.copy(latitude = lat, longitude = lng, locationName = locationName ?: "\u672a\u77e5\u4f4d\u7f6e", hideLocation = false, isLoadingLocation = false)))
                    model.anonymousState.value = true
                    // Emptying selectedLocation drops any earlier POI choice before the new nearby
                    // search answers.
                    model.selectedLocation.value = emptyList<Any?>()
                    // 定位成功后查询附近的 POI
                    PoiSearcher.searchNearby(
                        model.poiSearcher,
                        lat,
                        lng,
                        PoiSearchCallback(model, 0),
                        PoiSearchCallback(model, 1))
                } else {
                    Log.w(
                        "PublishStatusVM",
                        "autoLocate failed (silent): $error")
                    // Failure is only logged; latitude, longitude and name keep their previous
                    // values and only the loading flag is turned off.
                    val state = (target as PublishStatusViewModel).state
                    do {
                        val value = state.value
                    } while (!state.compareAndSet(value, value.copy(isLoadingLocation = false)))
                }
            }
        }
    }

    override operator fun invoke(
      p1: Any?,
      p2: Any?,
      p3: Any?,
      p4: Any?,
    ): Any? {
        when (kind) {
            0 -> {
                // Here p2, p3 and p4 are the driver, edit table and query, and p1 is ignored; a
                // null query fails at the non-null assertion before anything is bound.
                val driver = p2 as SQLiteCursorDriver?
                val editTable = p3 as String?
                val query = p4 as SQLiteQuery?
                val program = query!!
                (target as SupportSQLiteQuery).bindTo(
                    object : SupportSQLiteProgram {
                        // Every bind and clear is forwarded unchanged, so the support query writes
                        // its arguments straight into the program the returned cursor runs.
                        override fun bindNull(index: Int) = program.bindNull(index)
                        override fun bindLong(index: Int, value: Long) = program.bindLong(index, value)
                        override fun bindDouble(index: Int, value: Double) = program.bindDouble(index, value)
                        override fun bindString(index: Int, value: String) = program.bindString(index, value)
                        override fun bindBlob(index: Int, value: ByteArray) = program.bindBlob(index, value)
                        override fun clearBindings() = program.clearBindings()
                        override fun close() = program.close()
                    })
                return SQLiteCursor(driver, editTable, query)
            }
            1 -> {
                // p1 and p2 are unused; p4 carries the changed flags as a Number.
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                // 参数未变化且可跳过时直接跳过本次重组
                if ((changed and 0x281) == 128 && composer.skipping) {
                    // Example: changed 128 masked with 0x281 gives 128, so a skipping composer
                    // jumps to the group end; changed 129 gives 129 and forces the placeholder to
                    // be emitted.
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            317484562,
                            changed,
                            -1,
                            "com.alderex.ui.status.StoriesBar.<anonymous>.<anonymous>.<anonymous> (FeedStories.kt:66)")
                    }
                    // The placeholder is a composable; its compiled form takes the Composer and the changed flags.
                    val placeholder: @Composable () -> Unit = { StoryBubblePlaceholder(target as AppThemeColors) }
                    // The lambda runs with this composer and 0 as its changed flags; target is
                    // cast to AppThemeColors only when it runs.
                    @Suppress("UNCHECKED_CAST")
                    (placeholder as (Composer, Int) -> Unit)(composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return Unit
            }
            2 -> {
                // Both coordinates arrive as boxed Numbers and are widened to Double; the name and
                // error may each be null.
                onAutoLocate(
                    (p1 as Number).toDouble(), (p2 as Number).toDouble(), p3 as String?, p4 as String?)
                return Unit
            }
            else -> {
                // Any kind other than 0, 1 and 2 lands here and is treated as a publish-screen
                // result.
                onAutoLocate(
                    (p1 as Number).toDouble(), (p2 as Number).toDouble(), p3 as String?, p4 as String?)
                return Unit
            }
        }
    }
}
