/*
 * Routes one untyped callback result into PublishStatusViewModel state, with the constructor index
 * choosing both the cast and the follow-up. Indices 0, 2 and 4 cast the value to a list, store it
 * in selectedLocation and clear anonymousState. Any other index casts it to a String and clears
 * anonymousState. After that, index 1 only logs, index 3 launches PublishStatusEffect2, and the
 * rest launch publishEmitCoroutine in viewModelScope.
 */
package app.status.ui

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.alderex.ui.status.PublishStatusViewModel
import kotlinx.coroutines.launch

internal class PoiSearchCallback(
    private val model: PublishStatusViewModel,
    private val index: Int
) : (Any?) -> Unit {

    // 偶数索引处理结果列表，其余处理错误信息
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (this.index) {
            // Indices 0, 2 and 4 must receive a List and every other index a String, or the cast
            // throws.
            0, 2, 4 -> invoke(p1 as List<Any?>)
            else -> onError(p1 as String)
        }
    }

    fun invoke(p1: List<Any?>) {
        val pois = p1

        when (this.index) {
            0 -> {
                // 自动搜索 POI 成功
                model.selectedLocation.value = pois
                model.anonymousState.value = false
                Log.d("PublishStatusVM", "autoSearch poi success: ${pois.size} items")
            }
            2 -> {
                model.selectedLocation.value = pois
                model.anonymousState.value = false
            }
            else -> {
                model.selectedLocation.value = pois
                model.anonymousState.value = false
            }
        }
    }

    fun onError(error: String) {
        when (this.index) {
            1 -> {
                // 自动搜索 POI 失败时静默
                model.anonymousState.value = false
                Log.w("PublishStatusVM", "autoSearch poi failed (silent): $error")
            }
            3 -> {
                model.anonymousState.value = false
                model.viewModelScope.launch { PublishStatusEffect2(model, error) }
            }
            else -> {
                model.anonymousState.value = false
                model.viewModelScope.launch { model.publishEmitCoroutine(error) }
            }
        }
    }
}
