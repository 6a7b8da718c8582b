/*
 * Runs a true-or-false arithmetic drill. Each round builds a problem for the stored level and a
 * random operation, then shows its operands with one candidate answer. The player taps true or
 * false to judge that answer. check_answer scores the tap against model.result, updates the
 * correct and incorrect tallies with sounds and animations, then posts next_question after 100 ms.
 * The score card dialog gets the tallies through its arguments and calls back here to exit, or to
 * zero them and start again. init must run before next_question, because next_question writes into
 * the views that init finds.
 */
package algo.fragments;

import algo.animation.MAnimation;
import algo.animation.MyBounceInterpolator;
import algo.app.MApplication;
import algo.calc.ModelProblem;
import algo.calc.ProblemGenerator;
import algo.calc.RandomInts;
import algo.dialogs.DialogFragmentScorecard;
import algo.mediaplayer.MediaplayerSound;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zaldevex.kids.math.fun.MainActivity;
import com.zaldevex.kids.math.fun.R;

public class FragmentRightWrong extends Fragment implements View.OnClickListener, DialogFragmentScorecard.CallbackScoreCard {
    /**
     * Argument key for the difficulty level; onViewCreated reads it, so a caller must put it in
     * the bundle passed with setArguments.
     */
    public static final String BUNDLE_ARG_LEVEL = "val_level";
    private int level = 0;
    /**
     * Tallies for the current run; onPressRestart sets all three back to zero.
     */
    private int correct = 0;
    private int incorrect = 0;
    private int total = 0;
    private MainActivity activity;
    private MediaplayerSound mediaplayerSound;
    private TextView tv_num_a, tv_num_b, tv_operation, tv_ans, tv_correct, tv_incorrect;
    private RelativeLayout rl_correct, rl_incorrect, rl_true, rl_false;
    /**
     * Problem on screen now; check_answer reads its result and answered flag, and next_question
     * replaces it.
     */
    private ModelProblem model;
    private ProblemGenerator generator = new ProblemGenerator();
    private int tapped_opt;

    public FragmentRightWrong() {
    }

    public static FragmentRightWrong newInstance() {
        return new FragmentRightWrong();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_right_wrong, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must not be null here; a bundle without the key yields level 0.
        level = getArguments().getInt(BUNDLE_ARG_LEVEL);
        // The cast requires the host to be MainActivity, whose navigation methods the back, exit
        // and back-press paths call.
        activity = (MainActivity) getActivity();
        ((MApplication) getActivity().getApplication()).show_banner();
        // Views are bound before the first question because next_question sets their text and
        // backgrounds.
        init(view);
        next_question();
    }

    /**
     * Picks the candidate answer to display. It redraws an option until it finds a value other
     * than result, then shows result instead if get_random_bool returns true. For result 12 and
     * options 12, 9, 15, 10, a drawn 12 is thrown back, a drawn 9 stays 9, and a true coin turns
     * it into 12. The loop ends only once a drawn option differs from result.
     */
    private int get_answer() {
        int result = model.result;
        int tmp = model.options.get(RandomInts.generate_random_int(0, 3));
        while (tmp == result)
            tmp = model.options.get(RandomInts.generate_random_int(0, 3));
        if (RandomInts.get_random_bool())
            tmp = result;
        return tmp;
    }

    private void next_question() {
        // Clears the tapped choice and restores both buttons, since a correct answer in
        // check_answer swaps the tapped button to a highlighted image.
        tapped_opt = 0;
        rl_true.setBackgroundResource(R.mipmap.true_button);
        rl_false.setBackgroundResource(R.mipmap.false_button);
        // The same op chooses the problem from the generator and the symbol in the switch below; a
        // value outside 0 to 3 would leave the symbol empty.
        int op = RandomInts.generate_random_int(0, 3);
        model = generator.next_problem(op, level);
        tv_num_a.setText(String.valueOf(model.num_a));
        tv_num_b.setText(String.valueOf(model.num_b));
        // The shown answer is kept only as text; check_answer parses it back to compare with
        // result.
        tv_ans.setText(String.valueOf(get_answer()));
        // Counters are refreshed here, so a new score appears only when the next question does.
        tv_correct.setText(String.valueOf(correct));
        tv_incorrect.setText(String.valueOf(incorrect));
        String op_text = "";
        switch (op) {
            case 0:
                op_text = "+";
                break;
            case 1:
                op_text = "-";
                break;
            case 2:
                op_text = "x";
                break;
            case 3:
                op_text = "÷";
                break;
        }
        tv_operation.setText(op_text);
    }

    private void init(View view) {
        view.findViewById(R.id.imv_back).setOnClickListener(this);
        view.findViewById(R.id.imv_done).setOnClickListener(this);
        tv_num_a = view.findViewById(R.id.tv_num_a);
        tv_num_b = view.findViewById(R.id.tv_num_b);
        tv_operation = view.findViewById(R.id.tv_operation);
        tv_ans = view.findViewById(R.id.tv_ans);
        rl_correct = view.findViewById(R.id.rl_correct);
        rl_incorrect = view.findViewById(R.id.rl_incorrect);
        tv_correct = view.findViewById(R.id.tv_correct);
        tv_incorrect = view.findViewById(R.id.tv_incorrect);
        rl_true = view.findViewById(R.id.rl_true);
        rl_false = view.findViewById(R.id.rl_false);
        rl_true.setOnClickListener(this);
        rl_false.setOnClickListener(this);
        mediaplayerSound = new MediaplayerSound(getActivity());
    }

    /**
     * Returns to FragmentIndex the same way the back icon in onClick does.
     */
    public void onBackPressed() {
        activity.setFragmentOnBackRightLeft(FragmentIndex.newInstance(), "FragmentIndex");
    }

    /**
     * tapped_opt records the tapped button as 1 for true and 2 for false, matching the values
     * check_answer switches on.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_back:
                mediaplayerSound.play_sound_button();
                activity.setFragmentOnBackRightLeft(FragmentIndex.newInstance(), "FragmentIndex");
                break;
            case R.id.imv_done:
                mediaplayerSound.play_sound_button();
                scoreCardsDialog();
                break;
            case R.id.rl_false:
                tapped_opt = 2;
                check_answer(false, 2);
                MAnimation.bounce(rl_false);
                break;
            case R.id.rl_true:
                tapped_opt = 1;
                check_answer(true, 1);
                MAnimation.bounce(rl_true);
                break;
        }
    }

    private void check_answer(boolean isTrue, int which) {
        // A problem is scored once: taps arriving before the delayed next_question replaces model
        // are ignored, so a fast double tap cannot count twice.
        if (model.answered)
            return;
        model.answered = true;
        // The tap is right when its choice matches whether the displayed number equals result.
        // Shown 7 with result 7: a true tap gives true == true, correct, and a false tap gives
        // false == true, wrong. Shown 5 with result 7: a false tap gives false == false, correct.
        boolean ans_correct = isTrue == (Integer.parseInt(tv_ans.getText().toString()) == model.result);
        if (ans_correct) {
            mediaplayerSound.play_sound_correct();
            correct++;
            // Only a correct tap changes its button image; a wrong tap leaves both buttons as they
            // are.
            switch (which) {
                case 1:
                    rl_true.setBackgroundResource(R.mipmap.true_right_answ);
                    break;
                case 2:
                    rl_false.setBackgroundResource(R.mipmap.false_right_answ);
                    break;
            }
            MAnimation.bounce(rl_correct);
            // getView() is the fragment's root, where the thumb images are looked up by id.
            animateImageview(getView(), R.id.img_thumb_up);
        } else {
            mediaplayerSound.play_sound_incorrect();
            incorrect++;
            MAnimation.bounce(rl_incorrect);
            animateImageview(getView(), R.id.img_thumb_down);

        }
        // Counts the one tap each problem takes, right or wrong, so total always equals correct
        // plus incorrect until restart.
        total++;
        // The next problem appears 100 ms later through a Handler on the calling thread's looper,
        // not at once; until then the answered flag blocks further taps.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                next_question();
            }
        }, 100);
    }

    /**
     * The counts go under the score card's own argument keys.
     * Registering this fragment as the callback routes exit and restart back here.
     */
    private void scoreCardsDialog() {
        DialogFragmentScorecard dialogFragment = DialogFragmentScorecard.newInstance("DialogFragmentScorecard");
        dialogFragment.setCallbackScoreCard(this);
        Bundle b = new Bundle();
        b.putInt(DialogFragmentScorecard.BUNDLE_ARG_CORRECT, correct);
        b.putInt(DialogFragmentScorecard.BUNDLE_ARG_INCORRECT, incorrect);
        b.putInt(DialogFragmentScorecard.BUNDLE_ARG_TOTAL, total);
        dialogFragment.setArguments(b);
        // The dialog is shown through the host activity's support fragment manager under the tag
        // "fragment".
        dialogFragment.show(getActivity().getSupportFragmentManager(), "fragment");
    }

    /**
     * Looks up resId inside view and plays the bounce animation on it with a MyBounceInterpolator
     * of amplitude 0.2 and frequency 20. view must contain that id, or findViewById returns null.
     */
    public void animateImageview(View view, int resId) {

        View myImageView = view.findViewById(resId);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce);
        double amplitude = 0.2;
        double frequency = 20;
        MyBounceInterpolator interpolator = new MyBounceInterpolator(amplitude, frequency);
        animation.setInterpolator(interpolator);


        myImageView.startAnimation(animation);
    }

    @Override
    public void onPressExit() {
        // Unlike the back icon, exit navigates with setFragment rather than
        // setFragmentOnBackRightLeft.
        activity.setFragment(FragmentIndex.newInstance(), "FragmentIndex");
    }


    @Override
    public void onPressRestart() {
        // Zeroes the tallies, then next_question shows a fresh problem along with the zeroed
        // counters.
        incorrect = 0;
        correct = 0;
        total = 0;
        next_question();
    }
}
