/*
 * A zero-argument function object whose mode chooses the result: mode 0 parses all response
 * headers, and any other mode reads Content-Type as a media type or null.
 */
package app.net

import app.compat2.ResponseHelper
import kotlin.jvm.internal.Lambda

public class ContentTypeLookup(
  private val response: HttpResponse,
  private val mode: Int,
) : Lambda<Any?>(0), Function0<Any?> {
  public operator override fun invoke(): Any? = when (mode) {
    0 -> ResponseHelper.parseHeaders(response.headers)

    else -> response.headers["Content-Type"]?.let(MediaTypeParser::toMediaTypeOrNull)
  }
}
