/*
 * Static helpers over one private SharedPreferences file named PREF_NAME. Each read passes a
 * default that is returned when the key is absent, and each write opens an editor for a single
 * value. Most writes use commit, which saves to disk before returning. writeInteger uses apply,
 * which saves in the background, but it updates memory at once, so later reads in this process
 * still see the value.
 */
package algo.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceConnector {
    public static final String PREF_NAME = "math_game";
    public static final int MODE = Context.MODE_PRIVATE;

    public static void saveData(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, MODE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putInt(key, value);
        spe.commit();
    }

    /**
     * Unlike cleanPrefrences, this clears whatever file pref_name names, not only PREF_NAME.
     */
    public static void clear(Context context, String pref_name) {
        SharedPreferences sp = context.getSharedPreferences(
                pref_name, Context.MODE_PRIVATE);
        sp.edit().clear().commit();
    }

    public static String getData(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, MODE);
        // Returns null when the key is missing; a key written by saveData holds an int, and
        // reading it here as a string throws ClassCastException.
        return sp.getString(key, null);
    }

    public static boolean writeBoolean(Context context, String key, boolean value) {
        getEditor(context).putBoolean(key, value).commit();
        // Returns the value passed in rather than commit's success flag.
        return value;
    }

    public static boolean readBoolean(Context context, String key,
                                      boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static int readInteger(Context context, String key, int defVal) {
        return context.getSharedPreferences(PREF_NAME, MODE).getInt(key, defVal);
    }

    public static void writeInteger(Context context, String key, int value) {
        context.getSharedPreferences(PREF_NAME, MODE).edit().putInt(key, value)
                .apply();
    }

    public static void writeString(Context context, String key, String value) {
        getEditor(context).putString(key, value).commit();
    }

    public static String readString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void writeFloat(Context context, String key, float value) {
        getEditor(context).putFloat(key, value).commit();
    }

    public static float readFloat(Context context, String key, float defValue) {
        return getPreferences(context).getFloat(key, defValue);
    }

    public static void writeLong(Context context, String key, long value) {
        getEditor(context).putLong(key, value).commit();
    }

    public static long readLong(Context context, String key, long defValue) {
        return getPreferences(context).getLong(key, defValue);
    }


    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, MODE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

    public static void cleanPrefrences(Context context) {
        getPreferences(context).edit().clear().commit();
    }

    public static void remove(Context context, String key) {
        getPreferences(context).edit().remove(key).commit();
    }
}
