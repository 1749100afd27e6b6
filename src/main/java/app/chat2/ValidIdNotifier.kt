/*
 * Calls the callback with the message's validId only when it is positive. A null message, a null
 * id, or an id of zero or less does nothing. Both mode branches run the same check.
 */
package app.chat2

internal class ValidIdNotifier(
    private val message: MessageRecord?,
    private val callback: (Long) -> Unit,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                val validId = message?.validId
                if (validId != null && validId > 0) {
                    callback(validId)
                }
            }
            else -> {
                val validId = message?.validId
                if (validId != null && validId > 0) {
                    callback(validId)
                }
            }
        }
    }
}
