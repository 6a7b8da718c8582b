package com.zaldevex.kids.math.fun;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start, the host's part and no more: Robolectric creates the app from its manifest and
 * launches MainActivity, as Android would; this prints what the home screen shows.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // The host decodes no audio: it is told each sound file lasts 500 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(((TextView) activity.findViewById(R.id.tv_level)).getText());
        GridView grid = activity.findViewById(R.id.gridView);
        for (int i = 0; i < grid.getCount(); i++)
            System.out.println(((TextView) grid.getAdapter().getView(i, null, grid)).getText());
    }
}
