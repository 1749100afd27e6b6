/*
 * Logs ERROR-level WebView console messages with their source and line at error level under the
 * LocationPreviewScreen tag. Every other level goes to debug with only the message text. The
 * superclass result is always returned.
 */
package app.chat2;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import formatting.StringFormatter;

// Forwards WebView console messages to logcat.
public final class ConsoleLogChromeClient extends WebChromeClient {
  @Override
  public final boolean onConsoleMessage(ConsoleMessage msg) {
    // A null message skips logging but still goes to super.
    if (msg != null) {
      if (msg.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
        String text = msg.message();
        String source = msg.sourceId();
        int line = msg.lineNumber();
        // The line number is appended after the builder returns, followed by the closing bracket.
        Log.e("LocationPreviewScreen", StringFormatter.buildMessage("WebView console.error: ", text, " [", source, ":").append(line).append("]").toString());
      } else {
        Log.d("LocationPreviewScreen", "WebView console: " + msg.message());
      }
    }
    return super.onConsoleMessage(msg);
  }
}
