package app.info;

import collections.EmptyMapping;
import collections.MapLookups;

import descriptors.Descriptor;
import descriptors.KindValues;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import json.AlternativeNames;
import json.JsonFormat;

import jsonvalidation.NameChecks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import navcompose.EntryNavigator;

import navigation.BackStackEntry;

import platform.LinkOpener;

import serialization.SerializationError;

// The kind selects the action: 0 opens a URL, 1 builds the alternative-name index of a descriptor,
// anything else pops a back stack entry.
public final class ActionTask implements Function0 {
    /**
     * The field types depend on kind: 0 expects a LinkOpener and a String, 1 expects a Descriptor
     * and a JsonFormat, and any other kind expects an EntryNavigator and a BackStackEntry. A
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
                return SupportScreenKt.launchUrl((LinkOpener) first, (String) second);
            case 1:
                {
                    // Builds a map from each alternative name to the index of the element that
                    // declares it. Validation runs before any name is read.
                    Descriptor descriptor = (Descriptor) first;
                    JsonFormat json = (JsonFormat) second;
                    Map map = new LinkedHashMap<>();
                    json.configuration.getClass();
                    NameChecks.validate(descriptor, json);
                    int count = descriptor.elementCount();
                    for (int i = 0; i < count; i++) {
                        Iterable annotations = descriptor.elementAnnotations(i);
                        ArrayList list = new ArrayList<>();
                        for (Object annotation : annotations) {
                            if (annotation instanceof AlternativeNames) {
                                list.add(annotation);
                            }
                        }
                        // Names are used only when an element carries exactly one AlternativeNames
                        // annotation. Elements with none, or with several, add nothing.
                        AlternativeNames alternativeNames = (AlternativeNames) (list.size() == 1 ? list.get(0) : null);
                        if (alternativeNames != null) {
                            String[] names = alternativeNames.names();
                            if (names != null) {
                                for (String name : names) {
                                    String entity;
                                    if (Intrinsics.areEqual(descriptor.kind(), KindValues.ENUM)) {
                                        entity = "enum value";
                                    } else {
                                        entity = "property";
                                    }
                                    // The check covers names repeated across elements and also
                                    // names repeated within one element's array. For example,
                                    // element 0 with ["a","b"] and element 1 with ["b"] throws at
                                    // "b", naming element 1 and then element 0.
                                    if (map.containsKey(name)) {
                                        String message = "The suggested name '" + name + "' for " + entity + " "
                                                + descriptor.elementName(i) + " is already one of the names for "
                                                + entity + " "
                                                + descriptor.elementName(((Number) MapLookups.getValue(name, map)).intValue())
                                                + " in " + descriptor;
                                        Intrinsics.checkNotNullParameter(message, "message");
                                        throw new SerializationError(message);
                                    }
                                    map.put(name, i);
                                }
                            }
                        }
                    }
                    // When no names were found, the shared EmptyMapping is returned instead of the
                    // new map. Otherwise the LinkedHashMap keeps element order, then name order
                    // within each element.
                    return map.isEmpty() ? EmptyMapping.INSTANCE : map;
                }
            default:
                ((EntryNavigator) first).pop((BackStackEntry) second, false);
                return Unit.INSTANCE;
        }
    }
}
