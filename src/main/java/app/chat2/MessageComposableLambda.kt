@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.vip.ui.BenefitRow
import app.vip.ui.PaymentChannelSelector
import com.alderex.data.local.entity.MessageEntity
import kotlin.jvm.internal.Lambda

/** Restart lambda: kind 0 re-invokes [ReplyPreviewBar], 1 [PaymentChannelSelector], any other kind [BenefitRow]. */
class MessageComposableLambda private constructor(
    private val kind: Int,
    private val textSize: Long,
    private val changedFlags: Int,
    private val value: Any?,
    private val callback: Any?
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Generic form: the caller chooses kind, and value and callback must match that kind's types
     * or the casts in invoke throw.
     */
    constructor(value: Any?, textSize: Long, callback: Function<*>, changedFlags: Int, kind: Int) :
        this(kind, textSize, changedFlags, value, callback)

    /**
     * Always kind 2 ([BenefitRow]); the second string is passed in the callback slot.
     */
    constructor(value: String, textSize: Long, changedFlags: Int, callback: String) :
        this(2, textSize, changedFlags, value, callback)

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            // Bit 0 forces the restarted composable to recompose rather than skip.
            0 -> ReplyPreviewBar(value as MessageEntity, textSize, callback as () -> Unit, composer, updateChangedFlags(changedFlags or 1))
            1 -> PaymentChannelSelector(value as String, textSize, callback as (Any?) -> Unit, composer, updateChangedFlags(changedFlags or 1))
            else -> BenefitRow(value as String, callback as String, textSize, composer, updateChangedFlags(changedFlags or 1))
        }
    }
}
