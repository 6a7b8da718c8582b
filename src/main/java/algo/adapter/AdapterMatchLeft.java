/*
 * Binds the left column of the matching game from the list passed in, held by reference, so
 * changes made to its items show on the next bind. Each card's background, text colour and
 * visibility follow the item's selected and alive flags. A tap on a live card hands its position
 * and card view to the callback. card_text is the single point a subclass overrides to show
 * something else on the same cards, and the right column does so.
 */
package algo.adapter;

import algo.calc.ModelProblem;
import algo.models.ModelMatch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldevex.kids.math.fun.R;

import java.util.ArrayList;

/**
 * Left column of the matching game: a card per problem, showing "a op b". A selected card turns
 * the selection colour; a dead card is hidden and takes no taps.
 */
public class AdapterMatchLeft extends RecyclerView.Adapter<AdapterMatchLeft.Holder> {
    /**
     * Indexed by the problem's type, 0 to 3, so a type outside that range throws while binding.
     */
    private static final String[] OPERATIONS = {"+", "-", "x", "\u00f7"};
    private final Context context;
    private final ArrayList<ModelMatch> items;
    private final CallbackOnLeft callback;

    public AdapterMatchLeft(Context context, ArrayList<ModelMatch> items, CallbackOnLeft callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    /**
     * What a card shows of its problem.
     */
    protected String card_text(ModelProblem problem) {
        // Example: num_a 7, type 1 and num_b 3 show as "7 - 3".
        return problem.num_a + " " + OPERATIONS[problem.type] + " " + problem.num_b;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_match, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        final ModelMatch item = items.get(position);
        // A selected card takes the selection colour in place of its own background resource
        // item.img, and its text colour switches with it on the next line.
        holder.rl_card.setBackgroundResource(item.selected ? R.color.card_selected : item.img);
        holder.tv_card.setText(card_text(item.problem));
        holder.tv_card.setTextColor(ContextCompat.getColor(context, item.selected ? R.color.text : R.color.text_on_color));
        // INVISIBLE, not GONE, keeps the dead card's slot, so the other cards in the column stay
        // where they are.
        holder.rl_card.setVisibility(item.alive ? View.VISIBLE : View.INVISIBLE);
        holder.rl_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the item's alive flag at tap time, so a card killed after
                // this bind takes no taps even before it is rebound.
                if (item.alive)
                    callback.on_left_selected(position, holder.rl_card);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final RelativeLayout rl_card;
        final TextView tv_card;

        Holder(View view) {
            super(view);
            // The root of item_match is itself the card, so this cast needs that root to be a
            // RelativeLayout.
            rl_card = (RelativeLayout) view;
            tv_card = view.findViewById(R.id.tv_card);
        }
    }

    public interface CallbackOnLeft {
        void on_left_selected(int i, RelativeLayout imv_card);
    }
}
