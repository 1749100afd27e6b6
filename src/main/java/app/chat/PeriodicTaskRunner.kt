/*
 * Runs the given task with an Int on the main dispatcher, suspending until it finishes.
 */
package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PeriodicTaskRunner(private val task: (Int) -> Unit) {
    suspend fun run(value: Int) {
        withContext(Dispatchers.Main) {
            task(value)
        }
    }
}
