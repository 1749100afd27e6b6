/*
 * An immutable Parcelable value that holds a list of feature names, an enabled flag, a key and a
 * label. fromModules gathers the optional features of every provider into a TreeSet, which drops
 * duplicates and sorts them by the shared comparator, and fixes key and label to null. equals and
 * hashCode cover all four fields, so two sets built from the same features in any module order
 * compare equal. writeToParcel writes the fields in safe-parcel form with ids 1 to 4, between a
 * begin marker and an end marker.
 */
package app.module;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.Checks;
import app.common.ObjectUtils;
import app.parceling.ParcelWriter;
import app.safeparcel.SafeParcelBase;
import app.support.SafeParcelCreator;
import app.tracking.FeatureProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

public final class OptionalFeatureSet extends SafeParcelBase {
    public static final Parcelable.Creator<OptionalFeatureSet> CREATOR = new SafeParcelCreator(4);
    public final List features;
    public final boolean enabled;
    public final String key;
    public final String label;

    public OptionalFeatureSet(ArrayList features, boolean enabled, String key, String label) {
        // features must not be null; key and label may be null.
        Checks.checkNotNull(features);
        this.features = features;
        this.enabled = enabled;
        this.key = key;
        this.label = label;
    }

    public static OptionalFeatureSet fromModules(List list, boolean enabled) {
        // The comparator decides both the order and which names count as duplicates.
        TreeSet<String> treeSet = new TreeSet(ComposableDefaults.FEATURE_COMPARATOR);
        for (FeatureProvider module : (List<FeatureProvider>)list) {
            Collections.addAll(treeSet, module.getOptionalFeatures());
        }
        return new OptionalFeatureSet(new ArrayList(treeSet), enabled, null, null);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof OptionalFeatureSet)) {
            return false;
        }
        OptionalFeatureSet optionalFeatureSet = (OptionalFeatureSet) o;
        return this.enabled == optionalFeatureSet.enabled && ObjectUtils.equal(this.features, optionalFeatureSet.features) && ObjectUtils.equal(this.key, optionalFeatureSet.key) && ObjectUtils.equal(this.label, optionalFeatureSet.label);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.valueOf(this.enabled), this.features, this.key, this.label});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Records the start position, which endObject later uses to close the object; every field
        // write must fall between the two calls.
        int q = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeStringList(parcel, 1, this.features);
        // The boolean is written by hand as a 4-byte field header followed by an int of 1 or 0.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        ParcelWriter.writeString(parcel, 3, this.key);
        ParcelWriter.writeString(parcel, 4, this.label);
        ParcelWriter.endObject(parcel, q);
    }
}
