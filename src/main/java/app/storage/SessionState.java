/*
 * Holds the current token in a StateFlow that starts as null; isCurrent is true only for a
 * non-blank token equal to that value, so "  " is false even if stored.
 */
package app.storage;

import kotlinx.coroutines.flow.StateFlowKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class SessionState {
    public final MutableStateFlow tokenFlow = StateFlowKt.MutableStateFlow(null);
    public volatile String cachedToken = null;

    public final boolean isCurrent(String token) {
        return token != null && !StringsKt.isBlank(token) && Intrinsics.areEqual(this.tokenFlow.getValue(), token);
    }
}
