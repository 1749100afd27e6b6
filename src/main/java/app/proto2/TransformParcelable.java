/*
 * Parcelable holding a kind, an x/y float pair and flags, written as four numbered fields inside
 * one object header.
 */
package app.proto2;

import android.os.Parcel;
import android.os.Parcelable;

import app.compat2.ParcelCreator;
import common.ParcelWriter;
import parcels.SafeParcelableBase;

public final class TransformParcelable extends SafeParcelableBase {
    public static final Parcelable.Creator<TransformParcelable> CREATOR = new ParcelCreator(14);

    public final int kind;

    public final float x;

    public final float y;

    public final int flags;

    /**
     * The argument order differs from the field ids: x and y come first here, but kind is written
     * as field 1, x as 2, y as 3 and flags as 4.
     */
    public TransformParcelable(float x, float y, int kind, int flags) {
        this.kind = kind;
        this.x = x;
        this.y = y;
        this.flags = flags;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The returned value marks where the object began and must reach finishObjectHeader after
        // the last field.
        int numberMaskFull = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.kind);
        // Floats are declared with size 4, the same as the int fields.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeFloat(this.x);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeFloat(this.y);
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.flags);
        ParcelWriter.finishObjectHeader(parcel, numberMaskFull);
    }
}
