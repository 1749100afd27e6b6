package social.events;

import kotlinx.coroutines.flow.MutableSharedFlow;
import gd.t0_2;
import gd.z0_2;

/**
 * Blocked and unblocked events go on separate flows, so a collector of one never sees the other.
 */
public final class UserBlockFlows {
    public final MutableSharedFlow blockedEvents = z0_2.a(0, 1, null, 5);
    public final MutableSharedFlow unblockedEvents = z0_2.a(0, 1, null, 5);
    public final t0_2 blockedEventsFlow = new t0_2(blockedEvents);
    public final t0_2 unblockedEventsFlow = new t0_2(unblockedEvents);
}
