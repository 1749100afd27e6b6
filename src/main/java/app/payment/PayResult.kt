package app.payment

/** A WeChat Pay outcome, as WXPayEntryActivity receives it from WeChat. */
sealed class PayResult(val success: Boolean)

object PayDone : PayResult(true)

object PayWechatCancelled : PayResult(false)

data class PayError(val message: String) : PayResult(false)
