/*
 * Declares serialization between envelopes, objects and text. It writes envelopes and objects to
 * streams, reads envelopes from byte streams, reads objects from readers (one variant with a `d_2`
 * fallback), and turns a map into a string.
 */
package io.sentry;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.util.Map;

public interface t0_2 {

  void a(g3_2 envelope, OutputStream outputStream)
      throws IOException;

  Object b(Reader reader, Class clazz);

  Object e(
      BufferedReader reader,
      Class clazz,
      d_2 fallback);

  g3_2 c(BufferedInputStream inputStream);

  String d(Map map) throws IOException;

  void f(Object value, BufferedWriter writer)
      throws IOException;
}
