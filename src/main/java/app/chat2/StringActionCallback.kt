/*
 * Calls the callback with the stored string each time it is invoked.
 */
package app.chat2

class StringActionCallback(private val kind: Int, private val argument: String, private val callback: (String) -> Unit) : () -> Unit { override fun invoke() { callback(argument) } }
