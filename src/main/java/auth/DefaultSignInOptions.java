/*
 * Sign-in options that carry no settings, with one shared DEFAULT_OPTIONS instance. equals reads
 * no field of either object and hashCode hashes a fixed array, so every instance gets the same
 * hash code.
 */
package auth;

import app.tracking.ApiOptions;

import java.util.Arrays;

import common.Equivalence;

public final class DefaultSignInOptions implements ApiOptions {

    public static final DefaultSignInOptions DEFAULT_OPTIONS = new DefaultSignInOptions();

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof DefaultSignInOptions) {
            return Equivalence.isEqual(null, null) && Equivalence.isEqual(null, null) && Equivalence.isEqual(null, null) && Equivalence.isEqual(null, null) && Equivalence.isEqual(null, null);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
