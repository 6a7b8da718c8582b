/*
 * Feeds the home grid one text tile per entry of a fixed array of names. The count, the item and
 * the id all come from the array index. getView reuses a recycled row when the grid passes one and
 * inflates a fresh row otherwise, then sets the row's text.
 */
package algo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldevex.kids.math.fun.R;

/**
 * The home grid's tiles, in the order that FragmentIndex opens them.
 */
public class AdapterIndex extends BaseAdapter {
    private static final String[] TILES = {"Addition", "Subtraction", "Multiplication", "Division",
            "All operations", "Quiz", "Matching", "True or False"};
    private final Context context;

    public AdapterIndex(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return TILES.length;
    }

    @Override
    public Object getItem(int position) {
        return TILES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The cast below needs the root of item_index to be a TextView, since the whole row is
        // used as the label.
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.item_index, parent, false);
        ((TextView) view).setText(TILES[position]);
        return view;
    }
}
