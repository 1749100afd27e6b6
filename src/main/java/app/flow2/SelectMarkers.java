/*
 * Five named StateMarker constants, each built once at class load with its own name and the same
 * second argument, 6. Every user shares the one instance per name.
 */
package app.flow2;

import marker.StateMarker;

public abstract class SelectMarkers {
    public static final StateMarker PARAM_CLAUSE_0 = new StateMarker("PARAM_CLAUSE_0", 6);
    public static final StateMarker NO_RESULT = new StateMarker("NO_RESULT", 6);
    public static final StateMarker STATE_CANCELLED = new StateMarker("STATE_CANCELLED", 6);
    public static final StateMarker STATE_COMPLETED = new StateMarker("STATE_COMPLETED", 6);
    public static final StateMarker STATE_REG = new StateMarker("STATE_REG", 6);
}
