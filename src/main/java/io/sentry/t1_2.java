/*
 * A shared envelope reader that ignores its stream and always returns null.
 */
package io.sentry;

import java.io.BufferedInputStream;

public final class t1_2 implements i0_2 {
  public static final t1_2 a = new t1_2();

  @Override
  public final g3_2 a(BufferedInputStream stream) {
    return null;
  }
}
