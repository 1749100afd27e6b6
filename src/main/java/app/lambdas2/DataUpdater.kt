/*
 * Serializes updates behind the mutex: while initializedFlag is false, updateData applies the
 * update to the held value, writes it through transform and stores it only when it differs, then
 * returns the held value.
 */
package app.lambdas2

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DataUpdater<T>(
  @JvmField val mutex: Mutex,
  @JvmField val initializedFlag: Ref.BooleanRef,
  @JvmField val dataHolder: Ref.ObjectRef<T>,
  @JvmField val transform: UpdateTransform,
) {
  suspend fun updateData(update: ForEachCollector<T>): T = mutex.withLock {
    if (initializedFlag.element) {
      throw IllegalStateException("InitializerApi.updateData should not be called after initialization is complete.")
    }
    val new = update(dataHolder.element)
    if (new != dataHolder.element) {
      transform.writeData(new)
      dataHolder.element = new
    }
    dataHolder.element
  }
}
