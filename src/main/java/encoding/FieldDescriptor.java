/*
 * Names a field together with a map of properties, and compares descriptors by both, so equal
 * descriptors also give equal hash codes.
 */
package encoding;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map properties;

    public FieldDescriptor(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    /**
     * Uses the shared empty map, so the result equals any descriptor with the same name and an
     * empty properties map.
     */
    public static FieldDescriptor forName(String name) {
        return new FieldDescriptor(name, Collections.EMPTY_MAP);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            // A null name makes this throw NullPointerException rather than return false.
            return obj instanceof FieldDescriptor ? this.name.equals(((FieldDescriptor) obj).name) && this.properties.equals(((FieldDescriptor) obj).properties) : false;
        }
    }

    @Override
    public final int hashCode() {
        // Hash is name hash times 31 plus properties hash, so it matches equals; for example, a
        // name hash of 5 and a properties hash of 2 give 157.
        int result = this.name.hashCode();
        result = result * 31 + this.properties.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        // Only the property values are printed, not their keys.
        return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
    }
}
