package app.mystatus

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.flow3.FeedFilter
import com.alderex.ui.mystatus.MyStatusViewModel

@Composable
fun ApplyStatusChangeEffect(request: FeedFilter?, viewModel: MyStatusViewModel, onDone: () -> Unit) {
    // Reruns on each new request; a null request does nothing and skips onDone.
    LaunchedEffect(request) {
        request?.let {
            // The view model keeps its list to itself: a status removed or changed elsewhere is read
            // again from the server.
            viewModel.refresh()
            // Runs after the state update so the caller can clear the request.
            onDone()
        }
    }
}
