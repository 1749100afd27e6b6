/*
 * A stateless ChatAction singleton. Every instance of the class counts as equal, hashCode returns
 * a fixed constant, and toString prints NeedRealNameAuth.
 */
package app.chat2;

public final class NeedRealNameAuth2 extends ChatAction {
  public static final NeedRealNameAuth2 INSTANCE = new NeedRealNameAuth2();

  @Override
  public final boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof NeedRealNameAuth2)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return 1234921387;
  }

  @Override
  public final String toString() {
    return "NeedRealNameAuth";
  }
}
