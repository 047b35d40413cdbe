/*
 * Base for preference helpers that keep values in a private SharedPreferences file named by the
 * subclass's getName(), with getId() giving the key for the integer value. Each write uses commit,
 * which returns only after the change is stored. String lists are flattened into a
 * "<key>_array_size" count plus one "<key>_array_<i>" entry per element.
 */
package fr.zenberel.arc_en_ciel.utils.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public abstract class PreferencesUtils {

    public void storePreference(Context context, int id) {
        writeData(context, getId(), id);
    }

    public void storePreference(Context context, String name) {
        writeData(context, getName(), name);
    }

    public int getIntPref(Context context, String preferenceNumber) {
        // Returns -1 when the key is absent, which callers see as "no preference stored".
        return getPreferences(context).getInt(preferenceNumber, -1);
    }

    public String getStringPref(Context context, String preferenceString) {
        return getPreferences(context).getString(preferenceString, "");
    }

    private void writeData(Context context, String key, int val) {
        SharedPreferences prefs = getPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, val);
        editor.commit();
    }

    private void writeData(Context context, String key, String val) {
        SharedPreferences prefs = getPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, val);
        editor.commit();
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(getName(), Context.MODE_PRIVATE);
    }

    protected abstract String getName();

    public abstract String getId();

    public boolean addInArray(Context context, String key, String value) {
        final SharedPreferences prefs = getPreferences(context);
        final SharedPreferences.Editor editor = prefs.edit();
        // Appends at index size; for example, with 2 stored values the new one goes to key_array_2
        // and the size becomes 3.
        final int size = prefs.getInt(key + "_array_size", 0);
        editor.putInt(key + "_array_size", size + 1);
        editor.remove(key + "_array_" + size);
        editor.putString(key + "_array_" + size, value);
        return editor.commit();
    }

    public boolean saveArray(Context context, String key, List<String> values) {
        final SharedPreferences prefs = getPreferences(context);
        final SharedPreferences.Editor editor = prefs.edit();
        // Saving fewer values than before leaves the old higher-index entries in the file, but
        // loadArray ignores them because it stops at the new size.
        editor.putInt(key + "_array_size", values.size());
        for (int i = 0; i < values.size(); i++) {
            editor.remove(key + "_array_" + i);
            editor.putString(key + "_array_" + i, values.get(i));
        }
        return editor.commit();
    }

    public List<String> loadArray(Context context, String key) {
        final SharedPreferences prefs = getPreferences(context);
        final List<String> values = new ArrayList<>();

        final int size = prefs.getInt(key + "_array_size", 0);
        for (int i = 0; i < size; i++) {
            // An index within size but with no stored entry loads as null.
            values.add(prefs.getString(key + "_array_" + i, null));
        }
        return values;
    }
}
