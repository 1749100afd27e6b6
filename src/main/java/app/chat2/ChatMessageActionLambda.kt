/*
 * Binds one message and an action code into a no-argument callback. Code 0 passes the sender id,
 * code 1 the reply target id, codes 2 to 6 the whole message, and any other code the message id.
 */
package app.chat2

import com.alderex.data.local.entity.MessageEntity

class ChatMessageActionLambda(
    val callback: ((Any?) -> Unit)?,
    val message: MessageEntity,
    val actionType: Int
) : () -> Unit {
    override fun invoke() {
        perform()
    }

    fun perform() {
        when (actionType) {
            0 -> {
                callback!!.invoke(message.senderId)
                return
            }
            1 -> {
                callback?.invoke(message.replyToMessageId)
                return
            }
            2, 3, 4, 5, 6 -> {
                callback!!.invoke(message)
                return
            }
        }
        callback?.invoke(message.id)
    }
}
