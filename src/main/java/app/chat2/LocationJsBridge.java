/*
 * Bridge object for a WebView's JavaScript, whose reportError logs a map error message and passes
 * it to the onError callback.
 */
package app.chat2;

import android.util.Log;
import android.webkit.JavascriptInterface;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LocationJsBridge {
    public final Function1 onError;

    public LocationJsBridge(Function1 function) {
        onError = function;
    }

    // Called by the map page's JavaScript when it fails.
    @JavascriptInterface
    public final void reportError(String message) {
        // A null message from JavaScript throws before logging or onError.
        Intrinsics.checkNotNullParameter(message, "message");
        Log.e("LocationPreviewScreen", "JS\u5730\u56fe\u9519\u8bef: ".concat(message));
        onError.invoke(message);
    }
}
