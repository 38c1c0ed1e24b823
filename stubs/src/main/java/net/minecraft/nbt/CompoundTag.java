// Stand-in for the game's API.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    /**
     * Keys keep insertion order, and toString prints Java map text, whereas the game prints SNBT.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    public int id() { return 10; }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, value instanceof Tag tag ? tag.copy() : value));
        return copy;
    }

    public void m_128347_(String key, double value) { values.put(key, value); }

    public void m_128350_(String key, float value) { values.put(key, value); }

    public void m_128359_(String key, String value) { values.put(key, value); }

    /**
     * Booleans stay Boolean here, so m_128451_ reads them as 0; the game stores them as bytes.
     */
    public void m_128379_(String key, boolean value) { values.put(key, value); }

    public void m_128405_(String key, int value) { values.put(key, value); }

    public void m_128365_(String key, Tag tag) { values.put(key, tag); }

    public boolean m_128441_(String key) { return values.containsKey(key); }

    public int m_128451_(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }

    public float m_128457_(String key) { return values.get(key) instanceof Number n ? n.floatValue() : 0; }

    public double m_128459_(String key) { return values.get(key) instanceof Number n ? n.doubleValue() : 0; }

    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }

    public boolean m_128471_(String key) { return values.get(key) instanceof Boolean b && b; }

    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag(); }

    public ListTag m_128437_(String key, int type) {
        return values.get(key) instanceof ListTag list && list.stream().allMatch(tag -> tag.id() == type) ? list : new ListTag();
    }

    @Override
    public String toString() { return values.toString(); }
}
