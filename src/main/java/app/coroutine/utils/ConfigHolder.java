/*
 * Wraps a MultiTypeHolder's delegate, cast to QuickPartyActionRef, in a final config field.
 */
package app.coroutine.utils;

import app.module.MultiTypeHolder;

public final class ConfigHolder {
    public final QuickPartyActionRef config;

    public ConfigHolder(MultiTypeHolder userDataManager) {
        this.config = (QuickPartyActionRef) userDataManager.delegate;
    }
}
