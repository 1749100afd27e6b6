/*
 * Marks a ConnectionListener as a tracker scope, adding no methods.
 */
package app.tracking;

import connection.ConnectionListener;

public interface TrackerScope extends ConnectionListener {

}
