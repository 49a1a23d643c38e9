/*
 * Gives typed access to the private SharedPreferences file video_data in the app context. get and
 * put choose the SharedPreferences method by the runtime type of the default or value, covering
 * String, Integer, Boolean, Float and Long. remove deletes one key. Writes go through apply(),
 * which updates the in-memory copy at once and writes to disk later.
 */
package app.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltavik.dividsa.app.MyApp;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VideoPrefs {

    /**
     * Reads a value of the default's type; other types give null.
     */
    @Nullable
    public static final Object get(@NotNull String key, @NotNull Object defaultObject) {
        // The default's type must match the stored one: a value put as a Long and read with an
        // Integer default makes SharedPreferences throw ClassCastException.
        SharedPreferences prefs = getPrefs("video_data");
        if (defaultObject instanceof String) {
            return prefs.getString(key, (String) defaultObject);
        }
        if (defaultObject instanceof Integer) {
            // A Double or Short default matches none of these checks, so get(key, 1.0) returns
            // null even when the key exists.
            return prefs.getInt(key, ((Number) defaultObject).intValue());
        }
        if (defaultObject instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultObject);
        }
        if (defaultObject instanceof Float) {
            return prefs.getFloat(key, ((Number) defaultObject).floatValue());
        }
        if (defaultObject instanceof Long) {
            return prefs.getLong(key, ((Number) defaultObject).longValue());
        }
        return null;
    }

    /**
     * Stores a value by its type; other types are stored as their string form.
     */
    public static final void put(@NotNull String key, @NotNull Object obj) {
        SharedPreferences prefs = getPrefs("video_data");
        SharedPreferences.Editor editor = prefs.edit();

        if (obj instanceof String) {
            editor.putString(key, (String) obj);
        } else if (obj instanceof Integer) {
            editor.putInt(key, ((Number) obj).intValue());
        } else if (obj instanceof Boolean) {
            editor.putBoolean(key, (Boolean) obj);
        } else if (obj instanceof Float) {
            editor.putFloat(key, ((Number) obj).floatValue());
        } else if (obj instanceof Long) {
            editor.putLong(key, ((Number) obj).longValue());
        } else {
            // For example, a Double 2.5 is stored as the string "2.5" and can only be read back
            // with a String default.
            editor.putString(key, obj.toString());
        }
        editor.apply();
    }

    public static final void remove(@Nullable String key) {
        SharedPreferences prefs = getPrefs("video_data");
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Each call asks the context again; within one process, Android returns the same instance for
     * the same name.
     */
    public static final SharedPreferences getPrefs(String name) {
        return MyApp.appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
