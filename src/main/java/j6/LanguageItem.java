/*
 * Fixed language choices as name/code pairs. languages() builds them in the order the list shows
 * its rows.
 */
package j6;

import java.util.ArrayList;

/**
 * One entry of the language list: the language's own name, shown in the row, and the code stored
 * as LANGUAGE_CODE, in the form Launcher.applyLanguage() reads.
 */
public final class LanguageItem {
    public final String name;
    public final String code;

    public LanguageItem(String name, String code) {
        this.name = name;
        this.code = code;
    }

    /**
     * The languages the app has strings for: the default (English) and the two resource-qualifier
     * codes that Launcher.applyLanguage() maps to the Chinese locales.
     */
    public static ArrayList<LanguageItem> languages() {
        // A new list on each call, so a caller may change it without affecting later callers; the
        // language list shows English first and then the two Chinese rows, in this order.
        ArrayList<LanguageItem> items = new ArrayList<>();
        items.add(new LanguageItem("English", "en"));
        items.add(new LanguageItem("简体中文", "zh-rCN"));
        items.add(new LanguageItem("繁體中文", "zh-rTW"));
        return items;
    }
}
