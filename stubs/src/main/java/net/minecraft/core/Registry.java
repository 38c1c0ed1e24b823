// Stand-in for the game's API.
package net.minecraft.core;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class Registry<T> {
    private final Map<String, T> entries = new LinkedHashMap<>();

    /**
     * A repeated name silently replaces its entry here, whereas the game's registries reject a
     * duplicate key.
     */
    public <V extends T> V register(String name, V value) {
        entries.put(name, value);
        return value;
    }

    public T get(String name) { return entries.get(name); }

    public Collection<T> values() { return entries.values(); }

    public String getKey(T value) {
        for (Map.Entry<String, T> entry : entries.entrySet()) if (entry.getValue() == value) return entry.getKey();
        return null;
    }
}
