package app.chat2

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import vip.VipBenefitService
import com.alderex.data.remote.api.FavoriteApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 收藏点击处理器：防止重复点击，启动 LocationFavoriteToggle。
 */
internal class FavoriteClickAction(
    private val scope: CoroutineScope,
    private val isRunning: MutableState<Boolean>,
    private val favoriteState: MutableState<Boolean?>,
    private val favoriteApi: FavoriteApi,
    private val snackbarHostState: SnackbarHostState,
    private val location: VipBenefitService,
    private val latitude: Double,
    private val longitude: Double,
    private val name: String,
    private val address: String,
    private val nameState: MutableState<Long?>,
    private val addressState: MutableState<String>,
    private val favoriteStateFlag: MutableState<String>,
    private val loadingFlag: MutableState<Boolean>,
    private val errorState: MutableState<Boolean>,
) : () -> Unit {
    /**
     * Clicks are ignored while a toggle is running or while the favorite state is still unknown
     * (null). isRunning is set before the launch, so a second quick click is rejected. Nothing
     * here clears isRunning; it is passed to LocationFavoriteToggle, which clears it when it ends.
     */
    override fun invoke() {
        if (!isRunning.value && favoriteState.value != null) {
            isRunning.value = true
            scope.launch {
                LocationFavoriteToggle(
                    favoriteApi, snackbarHostState, location, latitude, longitude,
                    name, address, favoriteState, nameState, addressState,
                    favoriteStateFlag, loadingFlag, isRunning, errorState,
                ).run()
            }
        }
    }
}
