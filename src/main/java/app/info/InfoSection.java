/*
 * Lists three info sections in a fixed order, each carrying a lookup key, a title string resource,
 * an icon drawable resource and a fixed English description.
 */
package app.info;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import net.quaritor.connect.agent.R;

public enum InfoSection {
    DEVICE_STATUS("device_status", R.string.device_status, R.drawable.icon_printer, "Device status"),
    CONFIGURATION("configuration", R.string.configuration, R.drawable.icon_configuration, "Configuration"),
    SUPPORT("support", R.string.support, R.drawable.icon_question, "Support");

    private static final EnumEntries entries$delegate;
    private final String key;
    private final int titleRes;
    private final int iconRes;
    private final String description;

    static {
        // entries$delegate is built once from values(), so getEntries returns the sections in
        // declaration order: DEVICE_STATUS, CONFIGURATION, SUPPORT.
        entries$delegate = EnumEntriesKt.enumEntries(InfoSection.values());
    }

    InfoSection(String key, int titleRes, int iconRes, String description) {
        this.key = key;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.description = description;
    }

    public static EnumEntries getEntries() {
        return InfoSection.entries$delegate;
    }

    /**
     * description is a string literal, separate from titleRes, so it stays the same whatever
     * resources the device loads.
     */
    public final String getDescription() {
        return this.description;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }

    public final String getKey() {
        return this.key;
    }
}
