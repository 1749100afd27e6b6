/*
 * Holds the arguments of one of three composable calls and replays that call when invoked,
 * choosing it by kind. The arguments are stored untyped and cast back at invoke, so each kind's
 * value and callback must already have the type its call expects.
 */
package app.chat2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.vip.ui.BenefitRow
import app.vip.ui.PaymentChannelSelector
import com.alderex.data.local.entity.MessageEntity

/** Restart lambda: kind 0 re-invokes [ReplyPreviewBar], 1 [PaymentChannelSelector], any other kind [BenefitRow]. */
class MessageComposableLambda private constructor(
    private val kind: Int,
    private val textSize: Long,
    private val value: Any?,
    private val callback: Any?
) {

    constructor(value: Any?, textSize: Long, callback: Function<*>, kind: Int) :
        this(kind, textSize, value, callback)

    /**
     * Fixes kind 2; here the callback slot carries BenefitRow's second string.
     */
    constructor(value: String, textSize: Long, callback: String) :
        this(2, textSize, value, callback)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // Kind 0 passes textSize through as a raw Long.
        when (kind) {
            // For kinds 1 and 2, textSize carries the packed colour.
            0 -> ReplyPreviewBar(value as MessageEntity, textSize, callback as () -> Unit)
            1 -> PaymentChannelSelector(value as String, Color(textSize.toULong()), callback as (String) -> Unit)
            else -> BenefitRow(value as String, callback as String, Color(textSize.toULong()))
        }
    }
}
