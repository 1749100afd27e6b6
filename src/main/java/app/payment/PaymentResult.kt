package app.payment

/** What launching a payment gave, as PaymentManager reports it. */
sealed interface PaymentResult

/** The payment app was opened; the outcome comes back later (WeChat Pay). */
object PaymentLaunched : PaymentResult

object PaymentSuccess : PaymentResult

object PaymentCancelled : PaymentResult

/** Paid but not yet confirmed: the order status has to be polled. */
object PaymentPending : PaymentResult

data class PaymentError(val message: String) : PaymentResult
