// Stands in for Glide's GroupedLinkedMap (package-private there) under a shrunk name (app.work.ActivityHolder variant
// 8): bitmaps grouped by key, the most recently used group first; removeLast takes from the least recently used group.
package app.work;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LinkedGroupMap {
    /**
     * Unlike Glide's GroupedLinkedMap, both put and get count as a use here, where Glide adds a
     * new group as least recently used; empty groups also stay, where Glide's removeLast drops
     * them.
     */
    private final LinkedHashMap<Object, ArrayList<Object>> groups = new LinkedHashMap<>(16, 0.75f, true);

    // The int is the shrunk build's merged-class kind.
    public LinkedGroupMap(int kind) {
    }

    public void put(Object key, Object value) {
        ArrayList<Object> group = groups.get(key);
        if (group == null) {
            group = new ArrayList<>();
            groups.put(key, group);
        }
        group.add(value);
    }

    public Object get(Object key) {
        ArrayList<Object> group = groups.get(key);
        return group == null || group.isEmpty() ? null : group.remove(group.size() - 1);
    }

    public Object removeLast() {
        for (Map.Entry<Object, ArrayList<Object>> entry : groups.entrySet()) {
            ArrayList<Object> group = entry.getValue();
            if (!group.isEmpty()) {
                return group.remove(group.size() - 1);
            }
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
        for (Map.Entry<Object, ArrayList<Object>> entry : groups.entrySet()) {
            sb.append('{').append(entry.getKey()).append(':').append(entry.getValue().size()).append("}, ");
        }
        return sb.append(" )").toString();
    }
}
