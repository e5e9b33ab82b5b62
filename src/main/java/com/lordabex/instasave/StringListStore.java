/*
 * Stores a list as one comma-joined preference value, reopening the named private
 * SharedPreferences on each call, so callers must pass the same prefsName and key each time.
 * addEntry and removeEntry read the whole string, change it and write it back with commit; entries
 * must not contain commas, or they come back split.
 */
package com.lordabex.instasave;

import android.content.Context;

/**
 * Keeps a list of entries as one comma-joined string under a key of the named private
 * preferences.
 */
public class StringListStore {

    public String getJoinedEntries(Context context, String prefsName, String key) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, null);
    }

    /**
     * Returns null when there are no entries.
     */
    public String[] getEntries(Context context, String prefsName, String key) {
        String joined = getJoinedEntries(context, prefsName, key);
        // An empty string, which removeEntry leaves after taking the last entry, counts as no
        // entries, like a missing key.
        if (joined == null || joined.equals(""))
            return null;
        return joined.split(",");
    }

    public void addEntry(Context context, String prefsName, String key, String entry) {
        String joined = getJoinedEntries(context, prefsName, key);
        // e.g. "a;1" then adding "b;2" stores "a;1,b;2"; duplicates are not checked.
        saveEntries(context, prefsName, key, joined == null || joined.equals("") ? entry : joined + "," + entry);
    }

    /**
     * Removes every entry whose first ';' field is name.
     */
    public void removeEntry(Context context, String prefsName, String key, String name) {
        String[] entries = getEntries(context, prefsName, key);
        if (entries == null)
            return;
        String joined = "";
        for (String entry : entries) {
            // An entry without ';' is compared whole, so both "bob" and "bob;x" match the name
            // "bob".
            if (!entry.split(";")[0].equals(name))
                joined = joined.equals("") ? entry : joined + "," + entry;
        }
        saveEntries(context, prefsName, key, joined);
    }

    private void saveEntries(Context context, String prefsName, String key, String joined) {
        // commit writes before returning, on the calling thread.
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, joined).commit();
    }
}
