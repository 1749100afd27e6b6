/*
 * A single shared no-argument function that does nothing when invoked.
 */
package app.chat2

import kotlin.jvm.internal.Lambda

object UnitLambda4 : Lambda<Unit>(0), Function0<Unit> {
  override fun invoke(): Unit = Unit
}
