package algo.app;

import algo.utils.Store;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

/**
 * The application named in the manifest: it hands Store its context at start.
 *
 * The banner and full-page calls belong to an ad service, which this build does not hold: they are
 * a plain stand-in that shows no ads and uses no network.
 */
public class MApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Store.setContext(this);
    }

    /**
     * Ad stand-in: does nothing.
     */
    public void init_banner(Activity activity, ViewGroup banner_container) {
    }

    /**
     * Ad stand-in: does nothing.
     */
    public void hide_banner() {
    }

    /**
     * Ad stand-in: does nothing.
     */
    public void show_banner() {
    }

    /**
     * Ad stand-in: does nothing.
     */
    public void showFullpage() {
    }
}
