package social.events;

import kotlinx.coroutines.flow.MutableSharedFlow;
import gd.t0_2;
import gd.z0_2;

public final class FriendListFlows {
    /**
     * Built with different arguments from every other flow in this package.
     */
    public final MutableSharedFlow flow = z0_2.a(0, 1, null, 4);
    public final t0_2 sharedFlow = new t0_2(flow);
}
