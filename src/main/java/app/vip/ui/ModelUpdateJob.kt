package app.vip.ui

import com.alderex.ui.vip.VipViewModel
import kotlinx.coroutines.CoroutineScope

/** WeChat Pay reported an error for the order being paid: the payment ends and the error's text shows. */
class ModelUpdateJob(
    private val viewModel: VipViewModel,
    private val orderNo: String?,
    private val message: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.showMessage(message)
    }
}
