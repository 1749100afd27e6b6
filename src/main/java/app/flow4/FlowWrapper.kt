/*
 * Implements a Flow whose collect behavior is chosen by kind. The Serializable constructor accepts
 * any kind, while the suspend-block constructor fixes kind at 2. Each collect casts sha to the
 * type its branch expects, so a kind that does not match sha fails with a cast exception only when
 * the flow is collected.
 */
package app.flow4

import app.coroutine.utils.runInSession
import app.lambdas2.DispatchLambda
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class FlowWrapper : Flow<Any?> {
    // kind 0：组合 sha 中的多个 Flow；1：直接发出 sha；2：在收集器上执行挂起块；其他：在作用域内执行挂起块
    val kind: Int
    val sha : Any?

    constructor(sha: Serializable, kind :Int) {
        this.kind = kind
        this.sha = sha
    }

    constructor(sha: suspend (FlowCollector<Any?>) ->Unit){
        this.kind = 2
        this.sha = sha
    }
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when(this.kind){
            0 ->{
                val array = sha as Array<Flow<Any?>>
                val block = DispatchLambda(array, 4)
                runInSession(block, ValueSelector(), collector, array)
            }
              1 ->{
                collector.emit(this.sha)
              }
              2 ->{
                 (sha as suspend (FlowCollector<Any?>) ->Unit).let { flowSuspend ->
                    flow<Any?> {
                        // Running the block inside flow {} sends its emissions through the
                        // builder's checked collector, which rejects emits from a different
                        // coroutine context.
                        flowSuspend(this)
                    }.collect(collector)
                }

            }
            else ->{
                val flowSuspend = sha as suspend (CoroutineScope, FlowCollector<Any?>) -> Unit
                // coroutineScope returns only after every child the block launches has completed.
                return coroutineScope { flowSuspend(this, collector) }
            }
        }
    }
}
