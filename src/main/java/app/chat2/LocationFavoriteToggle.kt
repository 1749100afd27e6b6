/*
 * Toggles a place's favorite status through FavoriteApi and shows the outcome in the supplied
 * Compose states and snackbar. run removes the favorite when isFavorited is true. Otherwise it
 * checks the VIP favorites limit against the server total, then adds the favorite or sends a
 * failure to the real-name dialog, a limit message or a generic error.
 */
package app.chat2

import android.util.Log
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.alderex.data.remote.api.FavoriteApi
import vip.LimitCheckResult
import vip.VipBenefitService
import app.error.ErrorHelper.errorMessageOrDefault
import app.error.ErrorHelper as ErrorMessages

internal class LocationFavoriteToggle(
    private val favoriteApi: FavoriteApi,
    private val snackbarHostState: SnackbarHostState,
    private val configRepository: VipBenefitService,
    private val latitude: Double,
    private val longitude: Double,
    private val placeName: String,
    private val address: String,
    private val isFavorited: MutableState<Boolean?>,
    private val favoriteId: MutableState<Long?>,
    private val favoriteHintText: MutableState<String>,
    private val favoriteActionText: MutableState<String>,
    private val showVipPrompt: MutableState<Boolean>,
    private val favoriteLoading: MutableState<Boolean>,
    private val showRealNameDialog: MutableState<Boolean>
) {
    suspend fun run() {
        try {
            // A null state counts as not favorited and takes the add path.
            if (isFavorited.value == true) {
                // 取消收藏
                val fid = favoriteId.value
                // Without a stored id nothing is deleted and no message is shown.
                if (fid != null) {
                    val resp = favoriteApi.deleteFavorite(fid)
                    if (resp.isSuccessful) {
                        isFavorited.value = false
                        favoriteId.value = null
                        snackbarHostState.showSnackbar("已取消收藏")
                    } else {
                        snackbarHostState.showSnackbar("取消收藏失败，请重试")
                    }
                }
            } else {
                // 检查收藏总数限制；查询失败时按 0 计
                val total = try {
                    val totalResp = favoriteApi.getTotalFavoriteCount()
                    val totalBody = totalResp.body()
                    // An unsuccessful, empty or non-success response, or a thrown exception,
                    // yields 0, so the limit check then sees no existing favorites.
                    if (totalResp.isSuccessful && totalBody != null && totalBody.isSuccess) totalBody.data ?: 0 else 0
                } catch (e: Exception) {
                    0
                }
                val limitResult = configRepository.checkLimit(
                    "max_favorites", total
                )
                if (limitResult is LimitCheckResult.LimitReached) {
                    // A maxAllowed below 1, such as 0, means the plan allows no favorites, so the
                    // prompt offers activation; otherwise it offers an upgrade.
                    favoriteHintText.value = if (limitResult.maxAllowed < 1) "开通VIP解锁更多收藏" else "升级VIP解锁更多收藏"
                    favoriteActionText.value = if (limitResult.maxAllowed < 1) "去开通" else "去升级"
                    showVipPrompt.value = true
                    favoriteLoading.value = false
                    return
                }

                val body = mapOf(
                    "lat" to latitude,
                    "lng" to longitude,
                    "name" to placeName,
                    "address" to address
                )
                val addResp = favoriteApi.addFavorite(body)
                val addBody = addResp.body()
                if (addResp.isSuccessful && addBody != null && addBody.isSuccess) {
                    isFavorited.value = true
                    // A missing id in the response leaves favoriteId null, so a later removal
                    // skips the delete call.
                    favoriteId.value = addBody.data?.id
                    snackbarHostState.showSnackbar("已收藏「$placeName」")
                } else {
                    val msg = errorMessageOrDefault(addResp, "收藏失败，请重试")
                    // The real-name check runs first, so a message that mentions it opens the
                    // dialog even when the code is 7002.
                    if (msg.contains("实名认证")) {
                        showRealNameDialog.value = true
                    } else if (addBody?.code == 7002) {
                        snackbarHostState.showSnackbar(if (msg.isBlank()) "已达当前使用上限，请前往会员中心升级" else msg)
                    } else {
                        snackbarHostState.showSnackbar(msg)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("LocationPreviewScreen", "收藏操作异常", e)
            snackbarHostState.showSnackbar(ErrorMessages.messageFor("收藏失败，请重试", e))
        } finally {
            // Runs on every exit, including the early return. It also runs after any snackbar,
            // whose showSnackbar suspends until dismissed, so loading stays set until then.
            favoriteLoading.value = false
        }
    }
}
