/*
 * Immutable value holding a library name, a logging flag and an event type. equals, hashCode and
 * toString are all built from those three fields, so two instances with the same values act as one
 * key in hash-based collections.
 */
package app.compose.scope;

import text.TextFormatter;

public final class MlKitLoggingOptions {
    public final String libraryName;
    public final boolean enableFirelog;
    public final int firelogEventType;

    public MlKitLoggingOptions(String libraryName, boolean enableFirelog, int firelogEventType) {
        this.libraryName = libraryName;
        this.enableFirelog = enableFirelog;
        this.firelogEventType = firelogEventType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MlKitLoggingOptions)) {
            return false;
        }
        MlKitLoggingOptions mlKitLoggingOptions = (MlKitLoggingOptions) obj;
        // libraryName must be non-null, since equals and hashCode both call methods on it.
        String str = mlKitLoggingOptions.libraryName;
        return this.libraryName.equals(str) && this.enableFirelog == mlKitLoggingOptions.enableFirelog && this.firelogEventType == mlKitLoggingOptions.firelogEventType;
    }

    @Override
    public final int hashCode() {
        // The flag contributes 1231 for true and 1237 for false, the values Boolean.hashCode uses.
        // The steps are XOR with 1000003, multiply, XOR the flag, multiply again, then XOR the
        // event type.
        return ((((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ (true != this.enableFirelog ? 1237 : 1231)) * 1000003) ^ this.firelogEventType;
    }

    @Override
    public final String toString() {
        return TextFormatter.format(new StringBuilder("MLKitLoggingOptions{libraryName=").append(this.libraryName).append(", enableFirelog=")
                .append(this.enableFirelog).append(", firelogEventType="), this.firelogEventType, "}");
    }
}
