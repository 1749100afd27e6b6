package app.mystatus

import com.alderex.ui.mystatus.MyStatusViewModel

suspend fun CollectErrorFlow(model: MyStatusViewModel) {
    // Index 2 tells the shared collector this is the error flow.
    model.messageDispatcher.errorFlow.collect(MyStatusFlowCollector(model, 2))
}
