/*
 * An UnsupportedOperationException naming a dependency; the message is "Missing " followed by the
 * key's string form, or "null".
 */
package app.tracking;

import dependency.DependencyKey;

public final class MissingDependencyException extends UnsupportedOperationException {

  public final DependencyKey dependency;

  public MissingDependencyException(final DependencyKey dependency) {
    super();
    this.dependency = dependency;
  }

  @Override
  public String getMessage() {
    return "Missing " + dependency;
  }
}
