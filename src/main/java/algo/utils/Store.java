/*
 * Static front for the sound and level settings, stored through PreferenceConnector. setContext
 * must be called before any getter or setter, since all of them pass the static context. Sound
 * defaults to on and level to 0 until written.
 */
package algo.utils;

import android.content.Context;

public class Store {
    private static final String SP_KEY_SOUND = "sound";
    private static final String SP_KEY_LEVEL = "level";
    private static Context context;

    public Store() {

    }

    public static void setContext(Context context) {
        Store.context = context;
    }

    public static boolean getSound() {
        return PreferenceConnector.readBoolean(context, SP_KEY_SOUND, true);
    }

    public static void setSound(boolean sound) {
        PreferenceConnector.writeBoolean(context, SP_KEY_SOUND, sound);
    }

    public static int getLevel() {
        return PreferenceConnector.readInteger(context, SP_KEY_LEVEL, 0);
    }

    public static void setLevel(int value) {
        PreferenceConnector.writeInteger(context, SP_KEY_LEVEL, value);
    }
}
