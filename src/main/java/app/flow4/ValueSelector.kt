/*
 * Emits the first value other than AuditStatus, or AuditStatus when there is none or the array is
 * empty.
 */
package app.flow4

import kotlinx.coroutines.flow.FlowCollector

class ValueSelector : suspend (FlowCollector<WorkExecutionResult>, Array<WorkExecutionResult>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<WorkExecutionResult>, values: Array<WorkExecutionResult>) {
        collector.emit(values.firstOrNull { it != AuditStatus } ?: AuditStatus)
    }
}
