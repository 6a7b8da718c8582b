/*
 * Builds the app's store-page address from a fixed prefix plus the running package name. It either
 * opens that address in a viewer or sends it as plain text through a share chooser.
 */
package algo.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Rate and share: both point at the app's store page, built from its package name.
 */
public class Autils {
    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

    public static void rate(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL + context.getPackageName()));
        context.startActivity(intent);
    }

    public static void share(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "Practise sums with this math game for kids: "
                + STORE_URL + context.getPackageName());
        // Wrapping the send intent in a chooser makes the user pick the target app on each share.
        context.startActivity(Intent.createChooser(intent, "Share"));
    }
}
