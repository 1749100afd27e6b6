/*
 * Feeds session events to the shared collector under index 0.
 */
package app.mystatus

import com.alderex.ui.mystatus.MyStatusViewModel

suspend fun StatusFlowCollector(model: MyStatusViewModel) {
    model.sessionManager.events.collect(MyStatusEventCollector(model, 0))
}
