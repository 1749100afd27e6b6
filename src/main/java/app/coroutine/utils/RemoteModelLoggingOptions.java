/*
 * Immutable value of seven logging options, among them an ML Kit ModelType, with field-by-field
 * equality, hashing and a labeled toString. builder returns a ComposeContent already filled with
 * default values, which a caller can change afterwards.
 */
package app.coroutine.utils;

import app.common.StringFormatter;
import app.text.StringBuilders;

import com.google.mlkit.common.sdkinternal.ModelType;

public final class RemoteModelLoggingOptions {
    public final DialogColors errorCode;
    public final String tfliteSchemaVersion;
    public final boolean shouldLogRoughDownloadTime;
    public final boolean shouldLogExactDownloadTime;
    public final ModelType modelType;
    public final ScanScreenParts downloadStatus;
    public final int failureStatusCode;

    public RemoteModelLoggingOptions(DialogColors errorCode, String tfliteSchemaVersion, boolean shouldLogRoughDownloadTime, boolean shouldLogExactDownloadTime, ModelType modelType, ScanScreenParts downloadStatus, int failureStatusCode) {
        this.errorCode = errorCode;
        this.tfliteSchemaVersion = tfliteSchemaVersion;
        this.shouldLogRoughDownloadTime = shouldLogRoughDownloadTime;
        this.shouldLogExactDownloadTime = shouldLogExactDownloadTime;
        this.modelType = modelType;
        this.downloadStatus = downloadStatus;
        this.failureStatusCode = failureStatusCode;
    }

    /**
     * Defaults: schema version "NA", both download-time flags false, ModelType.UNKNOWN,
     * DialogColors.NO_ERROR, ScanScreenParts.UNKNOWN_STATUS and status code 0.
     */
    public static ComposeContent builder() {
        ComposeContent composeContent = new ComposeContent();
        composeContent.tfliteSchemaVersion = "NA";
        composeContent.shouldLogRoughDownloadTime = false;
        // setFlags gains bit 1 after the rough-time flag, bit 2 after the exact-time flag and bit
        // 4 after the remaining fields, so a value starting at 0 ends at 7. Bit 1 reaches the
        // field only through b2.
        byte b = (byte) (composeContent.setFlags | 1);
        composeContent.shouldLogExactDownloadTime = false;
        byte b2 = (byte) (b | 2);
        composeContent.setFlags = b2;
        ModelType modelType = ModelType.UNKNOWN;
        if (modelType != null) {
            composeContent.modelType = modelType;
            composeContent.errorCode = DialogColors.NO_ERROR;
            composeContent.downloadStatus = ScanScreenParts.UNKNOWN_STATUS;
            composeContent.failureStatusCode = 0;
            composeContent.setFlags = (byte) (b2 | 4);
            return composeContent;
        }
        throw new NullPointerException("Null modelType");
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof RemoteModelLoggingOptions) {
            RemoteModelLoggingOptions remoteModelLoggingOptions = (RemoteModelLoggingOptions) obj;
            // Calls equals on the four reference fields of this instance, so they must be
            // non-null; the two booleans and the status code are compared with ==.
            if (this.errorCode.equals(remoteModelLoggingOptions.errorCode) && this.tfliteSchemaVersion.equals(remoteModelLoggingOptions.tfliteSchemaVersion) && this.shouldLogRoughDownloadTime == remoteModelLoggingOptions.shouldLogRoughDownloadTime && this.shouldLogExactDownloadTime == remoteModelLoggingOptions.shouldLogExactDownloadTime && this.modelType.equals(remoteModelLoggingOptions.modelType) && this.downloadStatus.equals(remoteModelLoggingOptions.downloadStatus) && this.failureStatusCode == remoteModelLoggingOptions.failureStatusCode) {
                return true;
            }
            return false;
        }
        return false;
    }

    public final int hashCode() {
        int hashCode = this.errorCode.hashCode();
        // XORs errorCode's hash with 1000003, then for each later field multiplies by 1000003 and
        // XORs that field in, ending with failureStatusCode. Booleans count as 1231 for true and
        // 1237 for false, and int overflow simply wraps.
        return ((((((((((((hashCode ^ 1000003) * 1000003) ^ this.tfliteSchemaVersion.hashCode()) * 1000003) ^ (true != this.shouldLogRoughDownloadTime ? 1237 : 1231)) * 1000003) ^ (true != this.shouldLogExactDownloadTime ? 1237 : 1231)) * 1000003) ^ this.modelType.hashCode()) * 1000003) ^ this.downloadStatus.hashCode()) * 1000003) ^ this.failureStatusCode;
    }

    public final String toString() {
        // The three object fields are converted to strings first; every field then follows its
        // label in declaration order.
        String obj = this.errorCode.toString();
        String obj2 = this.modelType.toString();
        String obj3 = this.downloadStatus.toString();
        StringBuilder b = StringBuilders.concat("RemoteModelLoggingOptions{errorCode=", obj, ", tfliteSchemaVersion=");
        b.append(this.tfliteSchemaVersion);
        b.append(", shouldLogRoughDownloadTime=");
        b.append(this.shouldLogRoughDownloadTime);
        b.append(", shouldLogExactDownloadTime=");
        b.append(this.shouldLogExactDownloadTime);
        b.append(", modelType=");
        b.append(obj2);
        b.append(", downloadStatus=");
        b.append(obj3);
        b.append(", failureStatusCode=");
        return StringFormatter.appendAndBuild(b, this.failureStatusCode, "}");
    }
}
