/*
 * A suspend-lambda base fixed at arity 2, built on BaseSuspendLambda, that prints its lambda
 * signature through Reflection when it has no completion.
 */
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

public abstract class Arity2SuspendLambda(
  completion: Continuation<Any?>?,
) : BaseSuspendLambda(completion), FunctionBase<Any?> {
  override val arity: Int
    get() = 2

  override fun toString(): String = if (completion == null) {
    Reflection.renderLambdaToString(this)
  } else {
    super.toString()
  }
}
