/*
 * For each collected value, builds a flow from a ProducerLambda over store with index 0x0 and
 * collects it into an x_2 holding that value, store and stateFlow.
 */
package app.runtime

import ui.callbacks.n1_2

import y.q3_2
import y.u3
import y.w1_2

@Suppress("ClassName", "FunctionName", "LocalVariableName", "PropertyName")
class FlowCollectLambda(
    val store: n1_2,
    val stateFlow: u3,
) : suspend (w1_2) -> Unit {
    override suspend fun invoke(collectedValue: w1_2) {
        val producer = ProducerLambda(store, 0x0)
        val flow = o6.i_2(q3_2(producer, null))
        flow.collect(x_2(collectedValue, store, stateFlow))
    }
}
