/*
 * Gives a multimap lazily cached map and entry views, and bases its equality, hash code and text
 * form on the map view, so two instances compare by their key-to-collection contents.
 */
package app.compat2;

import java.util.Map;
import java.util.Set;

public abstract class AbstractMapBase implements BaseMap {

    /**
     * Transient, so the cached views are not serialized; asMapView and entryView stay null until
     * first requested and are then built on demand.
     */
    public transient KeySetView keyView;
    public transient EntrySetView entryView;
    public transient AsMapView asMapView;

    public final Map asMap() {
        AsMapView map = this.asMapView;
        if (map == null) {
            // The view is built over this object's backingMap, so any subclass reaching this path
            // must be a MultimapImpl or the cast throws ClassCastException.
            MultimapImpl multimap = (MultimapImpl) this;
            AsMapView map2 = new AsMapView(multimap, multimap.backingMap);
            this.asMapView = map2;
            return map2;
        }
        return map;
    }

    public final Set entries() {
        EntrySetView entrySet = this.entryView;
        if (entrySet == null) {
            MultimapImpl multimap = (MultimapImpl) this;
            EntrySetView entrySet2 = new EntrySetView(multimap, multimap.backingMap);
            this.entryView = entrySet2;
            return entrySet2;
        }
        return entrySet;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof BaseMap) {
            return asMap().equals(((AbstractMapBase) obj).asMap());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return asMap().hashCode();
    }

    @Override
    public final String toString() {
        return asMap().toString();
    }
}
