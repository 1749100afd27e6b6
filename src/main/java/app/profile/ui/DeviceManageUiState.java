/*
 * Immutable snapshot of a device-management screen: loading and removing flags, the device list,
 * the id being removed and an error text. The id and error may be null, and equals and hashCode
 * allow for that. copy builds a new state from a source plus replacements, and equals, hashCode
 * and toString cover all five fields.
 */
package app.profile.ui;

import app.chat.ChatUtils;
import hashing.ComposeNodeHelper;

import java.util.List;

/** UI state data */
public final class DeviceManageUiState {
  public final boolean isLoading;
  public final boolean isRemoving;
  public final List devices;
  public final String removingDeviceId;
  public final String error;

  public DeviceManageUiState(final boolean isLoading, final boolean isRemoving, final List devices, final String removingDeviceId, final String error) {
    super();

    // Only the device list goes through ChatUtils.checkParameterNotNull; the two strings are
    // stored as given.
    ChatUtils.checkParameterNotNull(devices, "devices");
    this.isLoading = isLoading;
    this.isRemoving = isRemoving;
    this.devices = devices;
    this.removingDeviceId = removingDeviceId;
    this.error = error;
  }

  // Each set bit of mask keeps the matching field of source.
  public static DeviceManageUiState copy(final DeviceManageUiState source, final boolean isLoading, final boolean isRemoving, final List devices, final String removingDeviceId, final String error, final int mask) {
    // Bit values: 1 isLoading, 2 isRemoving, 4 devices, 8 removingDeviceId, 16 error. With mask 30
    // only isLoading comes from the arguments; mask 0 uses every argument.
    boolean newIsLoading;
    if ((mask & 1) != 0) {
      newIsLoading = source.isLoading;
    } else {
      newIsLoading = isLoading;
    }

    boolean newIsRemoving;
    if ((mask & 2) != 0) {
      newIsRemoving = source.isRemoving;
    } else {
      newIsRemoving = isRemoving;
    }

    List newDevices;
    if ((mask & 4) != 0) {
      newDevices = source.devices;
    } else {
      newDevices = devices;
    }

    String newRemovingDeviceId;
    if ((mask & 8) != 0) {
      newRemovingDeviceId = source.removingDeviceId;
    } else {
      newRemovingDeviceId = removingDeviceId;
    }

    String newError;
    if ((mask & 16) != 0) {
      newError = source.error;
    } else {
      newError = error;
    }

    // The result goes through the constructor, so devices gets the same check as a fresh state.
    return new DeviceManageUiState(newIsLoading, newIsRemoving, newDevices, newRemovingDeviceId, newError);
  }

  /**
   * Folds the fields in declaration order with multiplier 31; a null id or error adds 0.
   */
  public int hashCode() {
    int result = Boolean.hashCode(this.isLoading) * 31;
    result = ComposeNodeHelper.hashBoolean(this.isRemoving, result, 31);
    result = androidx.compose.foundation.layout.a_2.h(this.devices, result, 31);
    result = (result + (this.removingDeviceId == null ? 0 : this.removingDeviceId.hashCode())) * 31;
    return result + (this.error == null ? 0 : this.error.hashCode());
  }

  /**
   * Compares the fields in the same order as hashCode and stops at the first difference, using
   * ChatUtils.areEqual for the list and both strings.
   */
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    } else if (!(obj instanceof DeviceManageUiState)) {
      return false;
    } else {
      DeviceManageUiState other = (DeviceManageUiState)obj;
      if (this.isLoading != other.isLoading) {
        return false;
      } else if (this.isRemoving != other.isRemoving) {
        return false;
      } else if (!ChatUtils.areEqual(this.devices, other.devices)) {
        return false;
      } else if (!ChatUtils.areEqual(this.removingDeviceId, other.removingDeviceId)) {
        return false;
      } else {
        return ChatUtils.areEqual(this.error, other.error);
      }
    }
  }

  /**
   * Produces DeviceManageUiState(isLoading=..., isRemoving=..., devices=..., removingDeviceId=...,
   * error=...), with the error text and closing parenthesis added by the helper.
   */
  public String toString() {
    StringBuilder builder = (new StringBuilder()).append("DeviceManageUiState(isLoading=").append(this.isLoading).append(", isRemoving=").append(this.isRemoving).append(", devices=").append(this.devices).append(", removingDeviceId=").append(this.removingDeviceId).append(", error=");
    return androidx.compose.foundation.layout.a_2.o(builder, this.error, ")");
  }
}
