/*
 * Opens the chat camera route for caseIndex 0, and otherwise the location picker URL, for one
 * conversation and timestamp.
 */
package app.navigation

import androidx.navigation.NavController
import java.net.URLEncoder

class OpenChatCameraAction(val navigator: NavController, val conversationId: kotlin.String, val timestamp: kotlin.Long, val caseIndex: Int) : () -> Unit {
    override operator fun invoke() {
        open()
    }
    
    fun open() {
        return when (caseIndex) {
            // Encoding keeps a slash in the id from splitting the route: id a/b with timestamp 5
            // gives chat_camera/a%2Fb/5.
            0 -> navigator.navigate((("chat_camera/" + URLEncoder.encode(conversationId, "UTF-8")) + "/") + timestamp)
            else -> navigator.navigate(RouteUrls.locationPickerUrl(conversationId, timestamp))
        }
    }
}
