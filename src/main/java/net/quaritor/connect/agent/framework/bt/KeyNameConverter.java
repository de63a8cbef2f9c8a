package net.quaritor.connect.agent.framework.bt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * Converts key names between their dot-separated and dash-separated forms.
 */
public final class KeyNameConverter {
    public static final KeyNameConverter INSTANCE = new KeyNameConverter();
    private KeyNameConverter() {}

    /**
     * Replaces every dot, not just the first, so "a.b.c" becomes "a-b-c".
     */
    private static String dotsToDashes(String keyName) {
        return keyName.replace('.', '-');
    }

    /**
     * A key that already held both characters does not round-trip. "a-b.c" becomes "a-b-c" one way
     * and "a.b.c" the other.
     */
    private static String dashesToDots(String keyName) {
        return keyName.replace('-', '.');
    }

    public static Map<String, String> toDashKeys(Map<String, String> keyValueMap) {
        Intrinsics.checkNotNullParameter(keyValueMap, "keyValueMap");
        LinkedHashMap<String, String> result = new LinkedHashMap<>(MapsKt.mapCapacity(keyValueMap.size()));
        Iterator<Map.Entry<String, String>> it = keyValueMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            // If two source keys convert to the same key, such as "a.b" and "a-b", the later entry
            // in iteration order overwrites the earlier one, so the result can be smaller than the
            // input.
            result.put(dotsToDashes(entry.getKey()), entry.getValue());
        }
        return result;
    }

    public static List<String> toDotKeyList(Collection<String> keys) {
        Intrinsics.checkNotNullParameter(keys, "keys");
        ArrayList<String> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(keys, 10));
        Iterator<String> it = keys.iterator();
        while (it.hasNext()) {
            result.add(dashesToDots(it.next()));
        }
        return result;
    }

    public static Map<String, String> toDotKeys(Map<String, String> keyValueMap) {
        Intrinsics.checkNotNullParameter(keyValueMap, "keyValueMap");
        LinkedHashMap<String, String> result = new LinkedHashMap<>(MapsKt.mapCapacity(keyValueMap.size()));
        Iterator<Map.Entry<String, String>> it = keyValueMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            result.put(dashesToDots(entry.getKey()), entry.getValue());
        }
        return result;
    }
}
