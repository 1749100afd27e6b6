/*
 * Shares one set whose members are held weakly and drop out once nothing else references them.
 */
package app.tracking;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class SessionRegistry {

  public static final Set activeSessions =
      Collections.newSetFromMap(new WeakHashMap<>());

}
