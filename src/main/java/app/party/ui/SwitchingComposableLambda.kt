/*
 * Wraps one of two composable calls together with its arguments, so either call can be stored and
 * drawn later by invoking the object. The secondary constructors set kind and put their arguments
 * into shared untyped fields. invoke picks the target by kind and casts the fields back.
 */
package app.party.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import app.vip.ui.PurchasePlanCards
import com.alderex.data.remote.model.VipPlanResponse

internal class SwitchingComposableLambda(private val kind: Int, private val id: Long, private val firstArg: Any?, private val secondArg: Any?, private val thirdArg: Any?) {

    /**
     * Selects GroupChatButton. secondArg must be a (Long, String) -> Unit, or the cast in invoke
     * fails when drawn.
     */
    constructor(id: Long, firstArg: String, secondArg: Any?, thirdArg: Brush) : this(
        kind = 0,
        id = id,
        firstArg = firstArg,
        secondArg = secondArg,
        thirdArg = thirdArg,
    )

    /**
     * id is passed third to PurchasePlanCards: there it is the accent colour's packed value.
     */
    constructor(firstArg: List<*>, secondArg: Long?, id: Long, thirdArg: Any?) : this(
        kind = 1,
        id = id,
        firstArg = firstArg,
        secondArg = secondArg,
        thirdArg = thirdArg,
    )

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // Every kind other than 0 draws the plan cards. A field holding another type fails its
        // cast only at draw time, not at construction.
        when (kind) {
            0 -> GroupChatButton(
                id,
                firstArg as String,
                secondArg as (Long, String) -> Unit,
                thirdArg as Brush
            )

            else -> PurchasePlanCards(
                firstArg as List<VipPlanResponse>,
                secondArg as Long?,
                Color(id.toULong()),
                thirdArg as (Long) -> Unit
            )
        }
    }
}
