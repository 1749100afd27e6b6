/*
 * An empty abstract base for UI event values such as ShowVipUpgrade.
 */
package app.chat2;

public abstract class UiEvent2 {
  public UiEvent2() {
  }
}
