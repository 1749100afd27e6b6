/*
 * Immutable snapshot of the who-viewed screen: the viewer list, a loading flag, an optional error
 * text and the current user's id. The static copy takes a source and a bit mask and picks, field
 * by field, between the source and the new values. equals, hashCode and toString cover all four
 * fields.
 */
package app.profile.ui;

import app.chat.ChatUtils;
import hashing.ComposeNodeHelper;

import java.util.List;

/** UI state of the who-viewed screen. */
public final class WhoViewedUiState {
  public final List viewers;
  public final boolean isLoading;
  public final String errorMessage;
  public final long currentUserId;

  public WhoViewedUiState(final List viewers, final boolean isLoading, final String errorMessage, final long currentUserId) {
    super();

    // Only viewers goes through ChatUtils.checkParameterNotNull; errorMessage may be null.
    ChatUtils.checkParameterNotNull(viewers, "viewers");
    this.viewers = viewers;
    this.isLoading = isLoading;
    this.errorMessage = errorMessage;
    this.currentUserId = currentUserId;
  }

  // Each set bit of mask keeps the matching field of source.
  public static WhoViewedUiState copy(final WhoViewedUiState source, final List viewers, final boolean isLoading, final String errorMessage, final long currentUserId, final int mask) {
    List newViewers;
    // Bits: 1 viewers, 2 isLoading, 4 errorMessage, 8 currentUserId. Mask 9 keeps viewers and
    // currentUserId from source and takes the flag and error from the arguments; mask 15 returns a
    // copy equal to source.
    if ((mask & 1) != 0) {
      newViewers = source.viewers;
    } else {
      newViewers = viewers;
    }

    boolean newIsLoading;
    if ((mask & 2) != 0) {
      newIsLoading = source.isLoading;
    } else {
      newIsLoading = isLoading;
    }

    String newErrorMessage;
    if ((mask & 4) != 0) {
      newErrorMessage = source.errorMessage;
    } else {
      newErrorMessage = errorMessage;
    }

    long newCurrentUserId;
    if ((mask & 8) != 0) {
      newCurrentUserId = source.currentUserId;
    } else {
      newCurrentUserId = currentUserId;
    }

    return new WhoViewedUiState(newViewers, newIsLoading, newErrorMessage, newCurrentUserId);
  }

  /**
   * currentUserId enters through Long.hashCode, which XORs its high and low 32 bits; a null error
   * adds 0.
   */
  public int hashCode() {
    int result = this.viewers.hashCode() * 31;
    result = ComposeNodeHelper.hashBoolean(this.isLoading, result, 31);
    result = (result + (this.errorMessage == null ? 0 : this.errorMessage.hashCode())) * 31;
    return Long.hashCode(this.currentUserId) + result;
  }

  /**
   * Compares in field order and stops at the first mismatch; the id is compared as a raw long.
   */
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    } else if (!(obj instanceof WhoViewedUiState)) {
      return false;
    } else {
      WhoViewedUiState other = (WhoViewedUiState)obj;
      if (!ChatUtils.areEqual(this.viewers, other.viewers)) {
        return false;
      } else if (this.isLoading != other.isLoading) {
        return false;
      } else if (!ChatUtils.areEqual(this.errorMessage, other.errorMessage)) {
        return false;
      } else {
        return this.currentUserId == other.currentUserId;
      }
    }
  }

  public String toString() {
    return "WhoViewedUiState(viewers=" + this.viewers + ", isLoading=" + this.isLoading + ", errorMessage=" + this.errorMessage + ", currentUserId=" + this.currentUserId + ")";
  }
}
