/*
 * Adapts a stored composable call to the (Composer, Int) shape used for recomposition. Based on
 * type, it picks one of three renderers and passes each one the stored content, flag and bit
 * values in that renderer's own argument order.
 */
package app.flow

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.social.ui.GroupSectionHeader

/**
 * 重组时重新调用对应的 Composable，并转发参数与标记位
 */
class ComposableWrapperLambda(
    private val logic: Boolean,
    private val content: Function<*>,
    private val capture: Int,
    private val flags: Int,
    private val type: Int,
) : (Composer, Int) -> Unit {

    /**
     * This form always selects type 1, the GroupSectionHeader branch.
     */
    constructor(capture: Int, logic: Boolean, content: () -> Unit, flags: Int) :
        this(logic, content, capture, flags, 1)

    /**
     * The incoming changed value is ignored. Each branch sets bit 0 on one stored int: capture for
     * types 0 and 2, and flags for type 1, which is then passed through updateChangedFlags.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (type) {
            0 -> MessageSender.render(capture or 1, flags, composer, content as () -> Unit, logic)
            1 -> GroupSectionHeader(
                capture,
                updateChangedFlags(flags or 1),
                composer,
                content as () -> Unit,
                logic,
            )
            else -> SuspendMessageSender.render(
                logic,
                content as Function2<*, *, *>,
                composer,
                capture or 1,
                flags,
            )
        }
    }
}
