/*
 * Marker interface over Android's IInterface; it adds no methods, so implementers supply only
 * asBinder.
 */
package app.proto2;

import android.os.IInterface;

public interface ServiceBinderInterface extends IInterface {
}
