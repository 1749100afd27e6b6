package social.events;

import kotlinx.coroutines.flow.MutableSharedFlow;
import gd.t0_2;
import gd.z0_2;

public final class ChangeFlows {
    /**
     * Built with the same arguments as the friend and user-info flows.
     */
    public final MutableSharedFlow flow = z0_2.a(1, 16, null, 4);
    public final t0_2 sharedFlow = new t0_2(flow);
}
