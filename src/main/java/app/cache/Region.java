/*
 * Tree node for a named region and its child regions, compared and hashed by name and children, so
 * equality recurses through the whole subtree.
 */
package app.cache;

import java.util.List;
import java.util.Objects;

public final class Region {
    public final List<Region> children;
    public final String name;

    public Region(String name, List<Region> children) {
        this.name = name;
        this.children = children;
    }

    @Override
    public String toString() {
        return "Region(name=" + this.name + ", children=" + this.children + ")";
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Unlike equals, which uses Objects.equals, this requires a non-null name and non-null
        // children.
        int result = this.name.hashCode();
        return (result * 31) + this.children.hashCode();
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Region)) {
            return false;
        }
        Region other = (Region) o;
        if (!Objects.equals(this.name, other.name)) {
            return false;
        }
        if (!Objects.equals(this.children, other.children)) {
            return false;
        }
        return true;
    }
}
