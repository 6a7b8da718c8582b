/*
 * Runs a four-choice arithmetic drill. Each question picks an operation 0 to 3 at random and asks
 * ProblemGenerator for a problem at the level from the arguments. It then fills in the numbers,
 * the four options, the operator sign and the title. A tapped option goes to check_answer: a wrong
 * pick is marked and counted as an attempt, and the right pick scores the question and loads the
 * next one after 100 ms. The done button opens DialogFragmentScorecard with the counts, and its
 * restart and exit callbacks come back to this fragment.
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

/**
 * All-operations drill. Each question picks a random operation, and the correct, incorrect and
 * total counts live only in this instance.
 */
public class FragmentAllOperations extends Fragment implements View.OnClickListener, DialogFragmentScorecard.CallbackScoreCard {


    /**
     * newInstance sets no arguments, so the caller must call setArguments with this key before the
     * view is created.
     */
    public static final String BUNDLE_ARG_LEVEL = "val_level";

    private MainActivity activity;
    private MediaplayerSound mediaplayerSound;


    private TextView tv_num_a;
    private TextView tv_num_b;
    private TextView tv_op_a;
    private TextView tv_op_b;
    private TextView tv_op_c;
    private TextView tv_op_d;
    private TextView tv_correct;
    private TextView tv_incorrect;
    private TextView tv_operation;
    private TextView tv_title;

    private ModelProblem model;

    private RelativeLayout rl_correct;
    private RelativeLayout rl_incorrect;
    private RelativeLayout rl_op_a;
    private RelativeLayout rl_op_b;
    private RelativeLayout rl_op_c;
    private RelativeLayout rl_op_d;
    /**
     * correct counts questions solved on the first pick and incorrect those solved after a wrong
     * pick. total rises with either, so it always equals their sum.
     */
    private int level = 0;
    private int correct = 0;
    private int incorrect = 0;
    private int total = 0;
    private ProblemGenerator generator = new ProblemGenerator();


    public static FragmentAllOperations newInstance() {
        return new FragmentAllOperations();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Throws if no arguments were set; the level is fixed for this fragment's life and is
        // handed to every next_problem call.
        level = getArguments().getInt(BUNDLE_ARG_LEVEL);
        activity = (MainActivity) getActivity();
        ((MApplication) getActivity().getApplication()).show_banner();
        init(view);
        // init must run first; next_question writes into the views it looks up.
        next_question();
    }

    private void reset_options_image() {

        RelativeLayout[] arr_rl_option_op = {rl_op_a, rl_op_b, rl_op_c, rl_op_d};
        // Index i of both arrays is option i, so each box gets back its own artwork after the last
        // question's right or wrong marking.
        int[] arr_rl_image_op = {R.mipmap.answer_box_first, R.mipmap.answer_box_second, R.mipmap.answer_box_thirds, R.mipmap.answer_box_four};
        for (int i = 0; i < 4; i++) {
            arr_rl_option_op[i].setBackgroundResource(arr_rl_image_op[i]);
        }
    }

    private void next_question() {
        // The switch below handles 0 to 3; any other value would leave the operator and title
        // blank.
        int ope = RandomInts.generate_random_int(0, 3);
        model = generator.next_problem(ope, level);
        tv_num_a.setText(String.valueOf(model.num_a));
        tv_num_b.setText(String.valueOf(model.num_b));
        // The options list needs at least four entries; box i shows entry i, and check_answer
        // compares by the same index.
        tv_op_a.setText(String.valueOf(model.options.get(0)));
        tv_op_b.setText(String.valueOf(model.options.get(1)));
        tv_op_c.setText(String.valueOf(model.options.get(2)));
        tv_op_d.setText(String.valueOf(model.options.get(3)));
        // Refreshed with each question, so zeros appear at once after onPressRestart clears the
        // counts.
        tv_correct.setText(String.valueOf(correct));
        tv_incorrect.setText(String.valueOf(incorrect));

        String s_operation = "";
        String s_title = "";

        switch (ope) {
            case 0:
                s_operation = "+";
                s_title = "Addition";
                break;
            case 1:
                s_operation = "-";
                s_title = "Subtraction";
                break;
            case 2:
                s_operation = "x";
                s_title = "Multiplication";
                break;
            case 3:
                s_operation = "÷";
                s_title = "Division";
                break;
        }
        tv_operation.setText(s_operation);
        tv_title.setText(s_title);
        reset_options_image();

    }

    private void init(View v) {

        v.findViewById(R.id.imv_back).setOnClickListener(this);
        v.findViewById(R.id.imv_done).setOnClickListener(this);
        tv_num_a = v.findViewById(R.id.tv_num_a);
        tv_num_b = v.findViewById(R.id.tv_num_b);
        tv_operation = v.findViewById(R.id.tv_operation);
        tv_op_a = v.findViewById(R.id.tv_op_a);
        tv_op_b = v.findViewById(R.id.tv_op_b);
        tv_op_c = v.findViewById(R.id.tv_op_c);
        tv_op_d = v.findViewById(R.id.tv_op_d);

        tv_title = v.findViewById(R.id.tv_title);

        rl_correct = v.findViewById(R.id.rl_correct);
        rl_incorrect = v.findViewById(R.id.rl_incorrect);
        tv_correct = v.findViewById(R.id.tv_correct);
        tv_incorrect = v.findViewById(R.id.tv_incorrect);

        rl_op_a = v.findViewById(R.id.rl_op_a);
        rl_op_b = v.findViewById(R.id.rl_op_b);
        rl_op_c = v.findViewById(R.id.rl_op_c);
        rl_op_d = v.findViewById(R.id.rl_op_d);

        rl_op_a.setOnClickListener(this);
        rl_op_b.setOnClickListener(this);
        rl_op_c.setOnClickListener(this);
        rl_op_d.setOnClickListener(this);

        mediaplayerSound = new MediaplayerSound(getActivity());

    }


    /**
     * Same navigation as the back image, without the click sound; it needs activity, which is set
     * in onViewCreated.
     */
    public void onBackPressed() {
        activity.setFragmentOnBackRightLeft(FragmentIndex.newInstance(), "FragmentIndex");
    }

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


            case R.id.rl_op_a:
                // The bounce plays on every tap; check_answer alone decides whether the tap
                // counts.
                MAnimation.bounce(rl_op_a);
                check_answer(0);
                break;


            case R.id.rl_op_b:
                MAnimation.bounce(rl_op_b);
                check_answer(1);
                break;


            case R.id.rl_op_c:
                MAnimation.bounce(rl_op_c);
                check_answer(2);
                break;

            case R.id.rl_op_d:
                MAnimation.bounce(rl_op_d);
                check_answer(3);
                break;

            default:
                break;
        }
    }

    private void check_answer(int optionIndex) {
        // Blocks taps in the 100 ms before the next question replaces model. Without it, a second
        // tap on the right box would score the question twice.
        if (model.answered)
            return;

        RelativeLayout[] arr_rl_option_op = {rl_op_a, rl_op_b, rl_op_c, rl_op_d};

        // The list holds Integer objects, so intValue makes this a numeric comparison rather than
        // a reference check.
        if (model.options.get(optionIndex).intValue() == model.result) {
            mediaplayerSound.play_sound_correct();
            total++;
            model.answered = true;
            // Example: one wrong pick sets attempt to 1, so the later right pick raises total and
            // incorrect, and the question counts once, as incorrect.
            if (model.attempt == 0) {
                correct++;
                MAnimation.bounce(rl_correct);
                animateImageview(getView(), R.id.img_thumb_up);
            } else {
                incorrect++;
                MAnimation.bounce(rl_incorrect);
                animateImageview(getView(), R.id.img_thumb_down);
            }
            arr_rl_option_op[optionIndex].setBackgroundResource(R.mipmap.ronght_answer_button);
            // Created on the main thread, so the posted next_question runs on the UI thread after
            // the marking has been drawn.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    next_question();
                }
            }, 100);
        } else {
            mediaplayerSound.play_sound_incorrect();
            // Repeated wrong picks keep raising attempt, but they only matter when the right pick
            // arrives: any value above 0 scores as incorrect.
            model.attempt = model.attempt + 1;
            arr_rl_option_op[optionIndex].setBackgroundResource(R.mipmap.rongt_answer_button);
        }


    }


    private void scoreCardsDialog() {
        DialogFragmentScorecard frag = DialogFragmentScorecard.newInstance("DialogFragmentScorecard");
        // Held only in memory, so restart and exit from this dialog reach this same instance.
        frag.setCallbackScoreCard(this);
        // This bundle replaces the title-only one from newInstance; the dialog reads just these
        // three counts.
        Bundle args = new Bundle();
        args.putInt(DialogFragmentScorecard.BUNDLE_ARG_CORRECT, correct);
        args.putInt(DialogFragmentScorecard.BUNDLE_ARG_INCORRECT, incorrect);
        args.putInt(DialogFragmentScorecard.BUNDLE_ARG_TOTAL, total);
        frag.setArguments(args);
        frag.show(getActivity().getSupportFragmentManager(), "fragment");
    }

    public void animateImageview(View view, int idimg) {
        View imaView = view.findViewById(idimg);
        Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20.0);
        myAnim.setInterpolator(interpolator);
        imaView.startAnimation(myAnim);
    }

    @Override
    public void onPressExit() {
        activity.setFragment(FragmentIndex.newInstance(), "FragmentIndex");
    }

    @Override
    public void onPressRestart() {
        // Counts are cleared before next_question so the new labels read zero; the level and the
        // unanswered state of the current question's replacement are set fresh.
        correct = 0;
        incorrect = 0;
        total = 0;
        next_question();
    }
}
