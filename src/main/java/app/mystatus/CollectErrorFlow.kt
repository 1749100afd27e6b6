package app.mystatus

import com.alderex.ui.mystatus.MyStatusViewModel

suspend fun CollectErrorFlow(model: MyStatusViewModel) {
    // Index 2 tells the shared collector this is the status expiry flow.
    model.messageDispatcher.statusExpireFlow.collect(MyStatusEventCollector(model, 2))
}
