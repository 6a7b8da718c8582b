/*
 * Reuses the left column's binding over the same kind of item list but shows each problem's
 * result. It wraps the right-side callback so that a tap passes on only the position and drops the
 * card view.
 */
package algo.adapter;

import algo.calc.ModelProblem;
import algo.models.ModelMatch;

import android.content.Context;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * Right column of the matching game: the same cards as the left column, showing the result.
 */
public class AdapterMatchRight extends AdapterMatchLeft {

    public AdapterMatchRight(Context context, ArrayList<ModelMatch> items, final CallbackOnRight callback) {
        super(context, items, new CallbackOnLeft() {
            @Override
            public void on_left_selected(int i, RelativeLayout imv_card) {
                callback.on_right_selected(i);
            }
        });
    }

    @Override
    protected String card_text(ModelProblem problem) {
        // Example: the problem "7 - 3" shows "4".
        return String.valueOf(problem.result);
    }

    public interface CallbackOnRight {
        void on_right_selected(int i);
    }
}
