/*
 * Singleton UI event with no data. Any NeedRealNameAuth equals any other, and hashCode returns a
 * fixed constant, consistent with that.
 */
package app.chat2;

public final class NeedRealNameAuth extends UiEvent2 {
   public static final NeedRealNameAuth INSTANCE;

   static {
      INSTANCE = new NeedRealNameAuth();
   }

   @Override
   public boolean equals(Object other) {
      return this == other || other instanceof NeedRealNameAuth;
   }

   @Override
   public int hashCode() {
      return 1029291170;
   }

   @Override
   public String toString() {
      return "NeedRealNameAuth";
   }
}
