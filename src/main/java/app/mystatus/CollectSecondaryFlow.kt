package app.mystatus

import com.alderex.ui.mystatus.MyStatusViewModel

suspend fun CollectSecondaryFlow(model: MyStatusViewModel) {
    // Index 1 tells the shared collector this is the message flow.
    model.messageDispatcher.messageFlow.collect(MyStatusFlowCollector(model, 1))
}
