package algo.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zaldevex.kids.math.fun.R;

public class MAnimation {

    /**
     * Plays R.anim.bounce on the view, as the screens' own animateImageview does.
     */
    public static void bounce(View view) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.bounce);
        animation.setInterpolator(new MyBounceInterpolator(0.2, 20.0));
        view.startAnimation(animation);
    }
}
