package app.storage;

import gd.t0_2;
import gd.z0_2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableSharedFlow;

public final class TokenEventBus {
    public final MutableSharedFlow tokenEvents;

    public TokenEventBus(TokenStore tokenManager) {
        Intrinsics.checkNotNullParameter(tokenManager, "tokenManager");
        MutableSharedFlow eventFlow = z0_2.a(0, 1, null, 4);
        this.tokenEvents = eventFlow;
        // Both public fields are built on the same eventFlow instance.
        this.tokenEventFlow = new t0_2(eventFlow);
        // 第二个流被创建后没有保存
        z0_2.a(0, 1, null, 4);
    }

    /**
     * Declared below the constructor, but as a final field it is assigned exactly once there.
     */
    public final t0_2 tokenEventFlow;
}
