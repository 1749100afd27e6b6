/*
 * An immutable holder of an InputStream with its MIME type and file extension. The stream is
 * compared with InputStream's inherited identity equals, so two sources are equal only if they
 * share one stream object and equal strings.
 */
package app.chat2;

import app.chat.ChatUtils;
import util.ComposeNodeHelper;

import java.io.InputStream;

public final class MediaSource {
  public final String extension;
  public final String mimeType;
  public final InputStream inputStream;

  /**
   * The constructor makes no null checks, but hashCode calls hashCode on all three fields, so
   * hashing needs all of them non-null.
   */
  public MediaSource(InputStream inputStream, String mimeType, String extension) {
    this.inputStream = inputStream;
    this.mimeType = mimeType;
    this.extension = extension;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof MediaSource)) {
      return false;
    }
    MediaSource that = (MediaSource) other;
    if (!ChatUtils.areEqual(this.inputStream, that.inputStream)) {
      return false;
    }
    if (!ChatUtils.areEqual(this.mimeType, that.mimeType)) {
      return false;
    }
    if (!ChatUtils.areEqual(this.extension, that.extension)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Uses the usual factor-31 scheme: the stream hash times 31, mimeType folded in by hashString,
    // then the extension hash added.
    int hash = this.inputStream.hashCode() * 31;
    int combined = ComposeNodeHelper.hashString(this.mimeType, hash, 31);
    return combined + this.extension.hashCode();
  }

  @Override
  public final String toString() {
    // The stream prints through its own toString, which for most streams shows the class and
    // identity hash.
    StringBuilder builder =
        new StringBuilder().append("MediaSource(inputStream=").append(this.inputStream)
            .append(", mimeType=").append(this.mimeType).append(", extension=");
    return ComposeNodeHelper.appendAndFinish(builder, this.extension, ")");
  }
}
