/*
 * Parcelable carrying a frame's width, height, format, rotation and timestamp. writeToParcel lays
 * these out as numbered fields inside one object header, so each value sits under its own id.
 */
package app.proto2;

import android.os.Parcel;
import android.os.Parcelable;

import app.compat2.ParcelCreator;
import common.ParcelWriter;
import parcels.SafeParcelableBase;

public final class FrameInfoParcelable extends SafeParcelableBase {
    public static final Parcelable.Creator<FrameInfoParcelable> CREATOR = new ParcelCreator(15);

    public final int width;

    public final int height;

    public final int format;

    public final int rotation;

    public final long timestamp;

    public FrameInfoParcelable(int width, int height, int format, int rotation, long timestamp) {
        this.width = width;
        this.height = height;
        this.format = format;
        this.rotation = rotation;
        this.timestamp = timestamp;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The returned value marks where the object began and must reach finishObjectHeader after
        // the last field, so the header can be completed around all five fields.
        int numberMaskFull = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Each field gets a header with its id and byte size: 4 for the int fields, ids 1 to 4,
        // and 8 for the long timestamp at id 5.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.width);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.height);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.format);
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.rotation);
        ParcelWriter.writeHeader(parcel, 5, 8);
        parcel.writeLong(this.timestamp);
        // This closes the object opened at the start of this method. Fields written after this
        // call would fall outside the header.
        ParcelWriter.finishObjectHeader(parcel, numberMaskFull);
    }
}
