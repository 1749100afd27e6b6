/*
 * Immutable state with a loading flag and a forwarding flag, a friends list, a groups list and an
 * optional error message. copy derives a new state, taking each field from its argument or, when
 * that field's mask bit is set, from the given state. equals, hashCode and toString cover all five
 * fields alike.
 */
package app.chat2;

import androidx.compose.foundation.layout.a_2;
import kotlin.jvm.internal.Intrinsics;
import util.ComposeNodeHelper;

import java.util.List;

public final class ForwardPickerUiState {
    public final boolean isLoading;
    public final boolean isForwarding;
    public final List friends;
    public final List groups;
    public final String error;

    /**
     * friends and groups must be non-null and throw otherwise; error may be null, and hashCode and
     * equals both allow for that.
     */
    public ForwardPickerUiState(boolean isLoading, boolean isForwarding, List friends, List groups, String error) {
        Intrinsics.checkNotNullParameter(friends, "friends");
        Intrinsics.checkNotNullParameter(groups, "groups");
        this.isLoading = isLoading;
        this.isForwarding = isForwarding;
        this.friends = friends;
        this.groups = groups;
        this.error = error;
    }

    // Every field whose bit is set in mask keeps the value from state.
    public static ForwardPickerUiState copy(ForwardPickerUiState forwardPickerUiState, boolean isLoading, boolean isForwarding, List friends, List groups, String error, int mask) {
        // Bits are 1 isLoading, 2 isForwarding, 4 friends, 8 groups and 16 error. Mask 27
        // (1+2+8+16) keeps everything except friends, and mask 31 reproduces the given state.
        if ((mask & 1) != 0) {
            isLoading = forwardPickerUiState.isLoading;
        }
        if ((mask & 2) != 0) {
            isForwarding = forwardPickerUiState.isForwarding;
        }
        if ((mask & 4) != 0) {
            friends = forwardPickerUiState.friends;
        }
        if ((mask & 8) != 0) {
            groups = forwardPickerUiState.groups;
        }
        if ((mask & 16) != 0) {
            error = forwardPickerUiState.error;
        }
        return new ForwardPickerUiState(isLoading, isForwarding, friends, groups, error);
    }

    @Override
    public final int hashCode() {
        int result = Boolean.hashCode(this.isLoading) * 31;
        result = ComposeNodeHelper.hashBoolean(this.isForwarding, result, 31);
        result = a_2.h(this.friends, result, 31);
        result = a_2.h(this.groups, result, 31);
        String error = this.error;
        // A null error contributes 0 and is added last without a further multiply by 31.
        return result + (error == null ? 0 : error.hashCode());
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ForwardPickerUiState)) {
            return false;
        }
        ForwardPickerUiState that = (ForwardPickerUiState) other;
        if (this.isLoading != that.isLoading) {
            return false;
        }
        if (this.isForwarding != that.isForwarding) {
            return false;
        }
        if (!Intrinsics.areEqual(this.friends, that.friends)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.groups, that.groups)) {
            return false;
        }
        // Intrinsics.areEqual treats two null errors as equal.
        return Intrinsics.areEqual(this.error, that.error);
    }

    @Override
    public final String toString() {
        return "ForwardPickerUiState(isLoading=" + this.isLoading + ", isForwarding=" + this.isForwarding + ", friends=" + this.friends + ", groups=" + this.groups + ", error=" + ((Object) this.error) + ")";
    }
}
