/*
 * Declares a tracker's operations: attaching callbacks and listeners, clearing, tagging, and
 * status and size queries.
 */
package app.tracking;

import java.util.Set;

import callback.CallbackAdapter;

public interface Tracker {

  void attach(CallbackAdapter callbacks, Set listeners);

  void clear();

  void setTag(String name);

  boolean isActive();

  Set getListeners();

  int size();

}
