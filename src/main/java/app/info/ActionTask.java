/*
 * Wraps one of three deferred actions behind a single no-argument function so it can be stored and
 * run later. The constructor only records its arguments, and every cast happens when invoke runs.
 * Kind 1 walks a serial descriptor's elements and returns a map from each alternative JSON name to
 * the index of the element that declares it. The other kinds delegate either to the URL launcher
 * in SupportScreenKt or to a navigator pop, and return Unit.
 */
package app.info;

import collections.EmptyMapping;
import collections.MapLookups;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import jsonvalidation.NameChecks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonNames;
import kotlinx.serialization.json.internal.JsonException;

import navcompose.EntryNavigator;

import navigation.BackStackEntry;

import platform.LinkOpener;

// The kind selects the action: 0 opens a URL, 1 builds the alternative-name index of a descriptor,
// anything else pops a back stack entry.
public final class ActionTask implements Function0 {
    /**
     * The field types depend on kind: 0 expects a LinkOpener and a String, 1 expects a
     * SerialDescriptor and a Json, and any other kind expects an EntryNavigator and a BackStackEntry. A
     * mismatched pair fails with a ClassCastException inside invoke.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Returns what launchUrl returns, which is Unit.INSTANCE once the view intent has
                // been started.
                return SupportScreenKt.launchUrl((LinkOpener) first, (String) second);
            case 1:
                {
                    SerialDescriptor descriptor = (SerialDescriptor) first;
                    Json json = (Json) second;
                    Map map = new LinkedHashMap<>();
                    // The getClass call only forces a NullPointerException when the configuration
                    // is null; its result is discarded.
                    json.getConfiguration().getClass();
                    NameChecks.validate(descriptor, json);
                    int count = descriptor.getElementsCount();
                    for (int i = 0; i < count; i++) {
                        Iterable annotations = descriptor.getElementAnnotations(i);
                        ArrayList list = new ArrayList<>();
                        for (Object annotation : annotations) {
                            if (annotation instanceof JsonNames) {
                                list.add(annotation);
                            }
                        }
                        // Names are used only when an element carries exactly one JsonNames
                        // annotation. Elements with none, or with several, add nothing.
                        JsonNames alternativeNames = (JsonNames) (list.size() == 1 ? list.get(0) : null);
                        if (alternativeNames != null) {
                            String[] names = alternativeNames.names();
                            if (names != null) {
                                for (String name : names) {
                                    String entity;
                                    // The descriptor kind is checked for each name only to pick
                                    // the noun used in the duplicate message.
                                    if (Intrinsics.areEqual(descriptor.getKind(), SerialKind.ENUM.INSTANCE)) {
                                        entity = "enum value";
                                    } else {
                                        entity = "property";
                                    }
                                    // A name already in the map aborts the whole build, whether it
                                    // came from an earlier element or from earlier in this
                                    // element's own list. Example: element 0 lists names a and b,
                                    // and element 2 lists b; at i = 2 the lookup returns 0, so the
                                    // JsonException names elements 0 and 2.
                                    if (map.containsKey(name)) {
                                        String message = "The suggested name '" + name + "' for " + entity + " "
                                                + descriptor.getElementName(i) + " is already one of the names for "
                                                + entity + " "
                                                + descriptor.getElementName(((Number) MapLookups.getValue(name, map)).intValue())
                                                + " in " + descriptor;
                                        Intrinsics.checkNotNullParameter(message, "message");
                                        throw new JsonException(message);
                                    }
                                    // The index is boxed to an Integer, which is why the duplicate
                                    // lookup above reads it back through Number.
                                    map.put(name, i);
                                }
                            }
                        }
                    }
                    // When no element contributes a name, the shared empty mapping is returned
                    // instead of the fresh LinkedHashMap. Otherwise the LinkedHashMap keeps the
                    // names in element order.
                    return map.isEmpty() ? EmptyMapping.INSTANCE : map;
                }
            default:
                ((EntryNavigator) first).pop((BackStackEntry) second, false);
                return Unit.INSTANCE;
        }
    }
}
