/*
 * Wraps four MediaPlayer instances, built once in the constructor from raw sound resources, each
 * at 0.2 volume on both channels. Each play method does nothing when Store.getSound() is false. It
 * also does not restart a sound that is still playing, so overlapping triggers are dropped. Store
 * reads a static context, so Store.setContext must run before any play call.
 */
package algo.mediaplayer;

import algo.utils.Store;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.zaldevex.kids.math.fun.R;

public class MediaplayerSound {
    private MediaPlayer sound_button = null;
    private MediaPlayer sound_tik_tok = null;
    private MediaPlayer sound_correct = null;
    private MediaPlayer sound_incorrect = null;
    private Context ctx;

    public MediaplayerSound(Context ctx) {
        this.ctx = ctx;
        sound_tik_tok = init_media(R.raw.bg_sound);
        sound_button = init_media(R.raw.button_sound);
        sound_correct = init_media(R.raw.correct_answer);
        sound_incorrect = init_media(R.raw.wrong_ans);
    }


    private MediaPlayer init_media(int raw_sound) {
        // Builds an android.resource URI from the package name and the resource id, which
        // MediaPlayer.create then opens through ctx.
        Uri sound = Uri.parse("android.resource://" + ctx.getPackageName() + "/" + raw_sound);
        MediaPlayer s = MediaPlayer.create(ctx, sound);
        s.setVolume(0.2f, 0.2f);
        return s;
    }

    public void play_tik_tok() {
        if (!Store.getSound())
            return;
        if (!sound_tik_tok.isPlaying())
            sound_tik_tok.start();
    }

    public void play_sound_correct() {
        if (!Store.getSound())
            return;
        if (!sound_correct.isPlaying())
            sound_correct.start();
    }

    public void play_sound_incorrect() {
        if (!Store.getSound())
            return;
        if (!sound_incorrect.isPlaying())
            sound_incorrect.start();
    }

    public void play_sound_button() {
        if (!Store.getSound())
            return;
        if (!sound_button.isPlaying())
            sound_button.start();
    }

    public void destroy() {
        sound_tik_tok.release();
        sound_correct.release();
        sound_incorrect.release();
    }
}
