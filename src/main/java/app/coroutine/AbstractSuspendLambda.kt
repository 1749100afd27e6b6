/*
 * A suspend-lambda base that is both a ContinuationImpl and a FunctionBase. The file-level
 * suppressions allow it to extend those internal runtime classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

public abstract class AbstractSuspendLambda(
  public override val arity: Int,
  completion: Continuation<Any?>?,
) : ContinuationImpl(completion), FunctionBase<Any?> {
  /**
   * A null completion prints the lambda signature; otherwise the continuation's own description is
   * used.
   */
  public override fun toString(): String = if (completion == null) {
    Reflection.renderLambdaToString(this)
  } else {
    super.toString()
  }
}
