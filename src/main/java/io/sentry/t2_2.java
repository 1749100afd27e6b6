/*
 * Accepts the cached directory path when it is non-empty; a null or empty path logs at info level
 * and returns false.
 */
package io.sentry;

public interface t2_2 {

  static boolean a(final String rootFrames, final ILogger logger) {
    if (rootFrames == null || rootFrames.isEmpty()) {
      logger.log(SentryLevel.INFO, "No cached dir path is defined in options.");
      return false;
    }
    return true;
  }
}
