package app.mystatus

import com.alderex.ui.mystatus.MyStatusViewModel

suspend fun CollectSecondaryFlow(model: MyStatusViewModel) {
    // Index 1 tells the shared collector this is the audit result flow.
    model.messageDispatcher.statusAuditFlow.collect(MyStatusEventCollector(model, 1))
}
