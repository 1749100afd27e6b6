package app.vip.ui

/** One-off events of the VIP screen. */
sealed class VipEvent {
    object PaymentStarted : VipEvent()

    data class PaymentSuccess(val vipLevel: Int) : VipEvent()

    /** A snackbar message; with an action label it offers the order records, callbackData is handed back. */
    open class ShowSnackbar(val message: String, val actionLabel: String? = null, val callbackData: Int = 0) : VipEvent()

    class ShowError(message: String) : ShowSnackbar(message)
}

typealias VipMessageEvent = VipEvent.ShowError
