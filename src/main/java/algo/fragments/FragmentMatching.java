/*
 * Runs a matching game: five arithmetic problems appear as cards in a left list and again in a
 * right list, and each side is shuffled on its own. The player selects one card on each side, and
 * verify_answer compares the two problems' results, counting a correct or an incorrect attempt. On
 * a match it marks both cards dead. When every card is dead, a new set of five is generated into
 * the same lists. The level comes from the fragment arguments. The scorecard dialog's callbacks
 * either return to FragmentIndex or reset the counters and build a new board.
 */
package algo.fragments;

import algo.adapter.AdapterMatchLeft;
import algo.adapter.AdapterMatchRight;
import algo.animation.MAnimation;
import algo.animation.MyBounceInterpolator;
import algo.app.MApplication;
import algo.calc.ModelProblem;
import algo.calc.ProblemGenerator;
import algo.calc.RandomInts;
import algo.dialogs.DialogFragmentScorecard;
import algo.mediaplayer.MediaplayerSound;
import algo.models.ModelMatch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldevex.kids.math.fun.MainActivity;
import com.zaldevex.kids.math.fun.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class FragmentMatching extends Fragment implements View.OnClickListener, DialogFragmentScorecard.CallbackScoreCard, AdapterMatchRight.CallbackOnRight, AdapterMatchLeft.CallbackOnLeft {

    public static final String BUNDLE_ARG_LEVEL = "val_level";
    private TextView tv_correct, tv_incorrect;
    private RecyclerView recycler_left, recycler_right;
    /**
     * correct and incorrect count attempts for the scorecard. total rises only together with
     * correct and is reset with it, so the two always hold the same number.
     */
    private int level = 0, correct = 0, incorrect = 0, total = 0;
    private MainActivity activity;
    private AdapterMatchLeft adapterMatchLeft;
    private AdapterMatchRight adapterMatchRight;
    private MediaplayerSound mediaplayerSound;
    private ModelProblem model;
    private ProblemGenerator problemGenerator = new ProblemGenerator();
    /**
     * Cards per side. Every loop over model_left and model_right assumes both lists hold exactly
     * this many entries.
     */
    private final int MAX = 5;

    /**
     * Created once in init, then cleared and refilled in place by populateQuestion; the list
     * objects are never replaced.
     */
    private ArrayList<ModelMatch> model_left;
    private ArrayList<ModelMatch> model_right;
    private RelativeLayout rl_correct, rl_incorrect;


    public static FragmentMatching newInstance() {
        return new FragmentMatching();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_matching, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The level must be in the arguments. FragmentIndex always sets it, and a fragment created
        // without arguments would throw a NullPointerException here.
        level = getArguments().getInt(BUNDLE_ARG_LEVEL);
        this.activity = ((MainActivity) getActivity());
        ( (MApplication)getActivity().getApplication()).hide_banner();

        init(view);
        next_question();


    }

    /**
     * Must run after init, which creates the two lists filled here.
     */
    private void populateQuestion() {
        //clean lists
        model_left.clear();
        model_right.clear();

        ArrayList<Integer> imv_left = new ArrayList<>();
        ArrayList<Integer> imv_right = new ArrayList<>();

        // Left and right images are paired by index b below. The right list's order differs from
        // the left's, so reordering either list changes which images end up on the same problem.
        imv_left.add(R.mipmap.answer_box_first);
        imv_left.add(R.mipmap.answer_box_second);
        imv_left.add(R.mipmap.answer_box_thirds);
        imv_left.add(R.mipmap.answer_box_four);
        imv_left.add(R.mipmap.answer_box_fifth);

        imv_right.add(R.mipmap.maching_box_first);
        imv_right.add(R.mipmap.maching_box_thirds);
        imv_right.add(R.mipmap.maching_box_fourth);
        imv_right.add(R.mipmap.maching_box_second);
        imv_right.add(R.mipmap.maching_box_fifth);


        // Keyed by result so that every pair has a distinct answer
        HashMap<Integer, ModelProblem> map = new HashMap<>();
        // The loop ends only when five distinct results are keys. A new problem whose result is
        // already a key replaces the earlier problem instead of growing the map. verify_answer
        // relies on this when it matches cards by result alone.
        while (map.size() < MAX) {

            int random = RandomInts.generate_random_int(0, 3);
            ModelProblem model = problemGenerator.next_problem(random, level);
            map.put(model.result, model);
        }


        for (int b = 0; b < MAX; b++) {
            // The key set's order stays the same while the map is unchanged, so taking the b-th
            // element of a fresh toArray() each time visits each of the five problems once.
            ModelProblem problem = map.get(map.keySet().toArray()[b]);
            // The b-th problem gets the b-th image from each image list, and the same problem
            // object sits on both sides.
            model_left.add(new ModelMatch(imv_left.get(b), problem));
            model_right.add(new ModelMatch(imv_right.get(b), problem));

        }

        // Shuffling each side separately means a problem's two cards need not share a row.
        // Matching compares results, not positions.
        Collections.shuffle(model_left);
        Collections.shuffle(model_right);
    }

    private void init(View view) {
        model = new ModelProblem();
        view.findViewById(R.id.imv_back).setOnClickListener(this);
        view.findViewById(R.id.imv_done).setOnClickListener(this);
        this.tv_correct = view.findViewById(R.id.tv_correct);
        this.tv_incorrect = view.findViewById(R.id.tv_incorrect);
        rl_correct = view.findViewById(R.id.rl_correct);
        rl_incorrect = view.findViewById(R.id.rl_incorrect);
        recycler_left = view.findViewById(R.id.recycler_question);
        recycler_right = view.findViewById(R.id.recycler_answer);
        model_left = new ArrayList<>();
        model_right = new ArrayList<>();
        mediaplayerSound = new MediaplayerSound(getActivity());

    }

    /**
     * Creates new layout managers and adapters over the current lists on every call, both at
     * start-up and after a restart, and then shows the counters.
     */
    private void next_question() {
        populateQuestion();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler_left.setLayoutManager(layoutManager);
        adapterMatchLeft = new AdapterMatchLeft(getActivity(), model_left, this);
        recycler_left.setAdapter(adapterMatchLeft);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        recycler_right.setLayoutManager(layoutManager2);
        adapterMatchRight = new AdapterMatchRight(getActivity(),model_right, this);
        recycler_right.setAdapter(adapterMatchRight);
        tv_correct.setText(String.valueOf(correct));
        tv_incorrect.setText(String.valueOf(incorrect));

    }

    /**
     * Goes to a new FragmentIndex in the same way as the back button.
     */
    public void onBackPressed() {
        activity.setFragmentOnBackRightLeft(FragmentIndex.newInstance(), "FragmentIndex");
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.imv_back:
                mediaplayerSound.play_sound_button();
                activity.setFragmentOnBackRightLeft(FragmentIndex.newInstance(), "FragmentIndex");
                break;

            case R.id.imv_done:
                mediaplayerSound.play_sound_button();
                scoreCardsDialog();


                break;

        }


    }

    @Override
    public void on_right_selected(int i) {
        // The old state is read before clearing so the toggle works: tapping the selected card
        // deselects it, and tapping another card moves the single selection there. Example: card 2
        // is selected and card 4 is tapped, so only 4 is selected; tapping 4 again leaves none
        // selected.
        boolean selected = model_right.get(i).selected;
        // Unselect all
        for (ModelMatch m : model_right) {
            m.selected = false;
        }
        model_right.get(i).selected = !selected;
        adapterMatchRight.notifyDataSetChanged();




        verify_answer();
    }


    @Override
    public void on_left_selected(int i, RelativeLayout imv_card) {

        // Same toggle as on the right side. imv_card is not used here.
        boolean selected = model_left.get(i).selected;
        // Unselect all
        for (ModelMatch m : model_left) {
            m.selected = false;
        }
        model_left.get(i).selected = !selected;
        adapterMatchLeft.notifyDataSetChanged();


        verify_answer();
    }

    /**
     * Evaluates only when each side has a selected card. With only one side selected, nothing
     * happens and that selection stays.
     */
    private void verify_answer() {
        ModelMatch selected_right = null;
        ModelMatch selected_left = null;
        for (int a = 0; a < MAX; a++) {
            ModelMatch mo_right = model_right.get(a);
            ModelMatch mo_left = model_left.get(a);
            if (mo_right.selected)
                selected_right = mo_right;

            if (mo_left.selected)
                selected_left = mo_left;

        }
        // Check if right and left are both selected
        if (selected_left != null && selected_right != null) {

            // Results are distinct within a board, so equal results mean both cards carry the same
            // problem. Example: two cards whose problems both give 7 count as a match.
            if (selected_left.problem.result == selected_right.problem.result) {
                // Order matters here. set_to_dead finds the pair through the selected flags, so it
                // must run before remove_all_selections clears them. refill comes after both so it
                // sees the newly dead cards.
                set_to_dead();
                remove_all_selections();
                refill();
                tv_correct.setText(String.valueOf(++correct));
                MAnimation.bounce(rl_correct);
                animateImageview(getView(), R.id.img_thumb_up);
                mediaplayerSound.play_sound_correct();
                total += 1;

            } else {
                // A wrong pair only clears both selections; the cards stay alive and can be chosen
                // again.
                mediaplayerSound.play_sound_incorrect();
                tv_incorrect.setText(String.valueOf(++incorrect));
                MAnimation.bounce(rl_incorrect);
                animateImageview(getView(), R.id.img_thumb_down);
                remove_all_selections();

            }

        }
    }

    /**
     * Refills only when no card on either side is alive. The loop breaks at the first alive card
     * and otherwise sets the flag to true at every index. Example: after the fifth correct match
     * all ten cards are dead, so a new board is generated.
     */
    private void refill() {
        boolean need_to_refill = false;
        for (int a = 0; a < MAX; a++) {
            ModelMatch mo_right = model_right.get(a);
            ModelMatch mo_left = model_left.get(a);
            if (mo_right.alive || mo_left.alive) {
                need_to_refill = false;
                break;
            } else {
                need_to_refill = true;
            }
        }

        // The new board goes into the same list objects that next_question gave to the adapters.
        if (need_to_refill)
            populateQuestion();
    }

    private void remove_all_selections() {
        for (int a = 0; a < MAX; a++) {
            model_left.get(a).selected = false;
            model_right.get(a).selected = false;
        }
        adapterMatchLeft.notifyDataSetChanged();
        adapterMatchRight.notifyDataSetChanged();
    }

    /**
     * Marks the selected card on each side as no longer alive, then notifies both adapters so the
     * dead cards are redrawn.
     */
    private void set_to_dead() {
        for (int a = 0; a < MAX; a++) {
            ModelMatch mo_right = model_right.get(a);
            ModelMatch mo_left = model_left.get(a);
            if (mo_right.selected)
                mo_right.alive = false;

            if (mo_left.selected)
                mo_left.alive = false;

        }
        adapterMatchLeft.notifyDataSetChanged();
        adapterMatchRight.notifyDataSetChanged();
    }

    /**
     * Passes correct, incorrect and total to the dialog. This fragment receives the dialog's exit
     * and restart callbacks.
     */
    private void scoreCardsDialog() {
        DialogFragmentScorecard dialog = DialogFragmentScorecard.newInstance("DialogFragmentScorecard");
        dialog.setCallbackScoreCard(this);
        Bundle bundle = new Bundle();
        bundle.putInt(DialogFragmentScorecard.BUNDLE_ARG_CORRECT, correct);
        bundle.putInt(DialogFragmentScorecard.BUNDLE_ARG_INCORRECT, incorrect);
        bundle.putInt(DialogFragmentScorecard.BUNDLE_ARG_TOTAL, total);
        dialog.setArguments(bundle);
        dialog.show(getActivity().getSupportFragmentManager(), "fragment");


    }


    /**
     * Plays R.anim.bounce with a MyBounceInterpolator on the child view found by id. It is used
     * for the thumb-up and thumb-down images.
     */
    public void animateImageview(View view, final int resource_id) {
        final View image = view.findViewById(resource_id);

        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20.0);
        animation.setInterpolator(interpolator);
        image.startAnimation(animation);
    }

    @Override
    public void onPressExit() {
        // Returns to the menu through setFragment, while the back button uses
        // setFragmentOnBackRightLeft.
        activity.setFragment(FragmentIndex.newInstance(), "FragmentIndex");
    }

    @Override
    public void onPressRestart() {
        // The counters are reset before next_question so the labels it sets show zero. It also
        // generates a new board and new adapters.
        incorrect = 0;
        correct = 0;
        total = 0;
        next_question();
    }
}
