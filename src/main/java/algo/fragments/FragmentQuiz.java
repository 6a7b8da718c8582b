/*
 * Runs a mixed quiz in which each question picks a random operation and hides one of its three
 * numbers, either an operand or the result, behind a question mark. onViewCreated reads only the
 * level, binds the views in init and calls next_question, which draws the operation type, asks
 * ProblemGenerator.quiz_problem for a ModelQuiz and fills in the equation, the four options and
 * the score labels. Option taps pass through onClick to check_answer, which finds the hidden value
 * from which_num and scores the tap. The done button shows the scorecard dialog, whose exit and
 * restart choices return through the CallbackScoreCard methods.
 */
package algo.fragments;

import algo.animation.MAnimation;
import algo.animation.MyBounceInterpolator;
import algo.app.MApplication;
import algo.calc.ModelQuiz;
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

public class FragmentQuiz extends Fragment implements View.OnClickListener,
        DialogFragmentScorecard.CallbackScoreCard {

    /**
     * Only the level comes from the arguments; the operation is chosen anew for every question in
     * next_question.
     */
    public static final String BUNDLE_ARG_LEVEL = "val_level";
    private int level = 0;
    /**
     * correct counts questions solved on the first tap, incorrect counts those solved after one or
     * more wrong taps, and total counts every solved question; a restart zeroes all three.
     */
    private int correct = 0;
    private int incorrect = 0;
    private int total = 0;

    private TextView tv_num_a;
    private TextView tv_num_b;
    private TextView tv_operation;
    /**
     * Shows the result of the equation, or a question mark when the result is the hidden number.
     */
    private TextView tv_ans;

    private TextView tv_op_a;
    private TextView tv_op_b;
    private TextView tv_op_c;
    private TextView tv_op_d;

    private TextView tv_correct;
    private TextView tv_incorrect;
    private TextView tv_title;

    private RelativeLayout rl_op_a;
    private RelativeLayout rl_op_b;
    private RelativeLayout rl_op_c;
    private RelativeLayout rl_op_d;

    private RelativeLayout rl_correct;
    private RelativeLayout rl_incorrect;

    /**
     * Current question. Its answered and attempt fields belong to one question and are dropped
     * when next_question replaces it.
     */
    private ModelQuiz model;
    private MediaplayerSound mediaplayerSound;
    private ProblemGenerator generator = new ProblemGenerator();
    private MainActivity activity;

    public static FragmentQuiz newInstance() {
        return new FragmentQuiz();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A missing level key reads as 0.
        level = getArguments().getInt(BUNDLE_ARG_LEVEL);
        activity = (MainActivity) getActivity();
        ((MApplication) getActivity().getApplication()).show_banner();

        // init must come first because next_question writes into the views it binds.
        init(view);
        next_question();
    }

    /**
     * Puts each option box back to its own image by index, clearing the right or wrong mark left
     * by check_answer.
     */
    private void reset_options_image() {

        RelativeLayout layouts[] = new RelativeLayout[]{rl_op_a,rl_op_b, rl_op_c, rl_op_d};

        int images[] = new int[] {
                R.mipmap.answer_box_first,
                R.mipmap.answer_box_second,
                R.mipmap.answer_box_thirds,
                R.mipmap.answer_box_four,

        };

        for(int i=0; i < layouts.length; i++){
            layouts[i].setBackgroundResource(images[i]);
        }

    }


    /**
     * The switch sets only the operator sign, since the title is the same for every type; a type
     * outside 0 to 3 leaves the sign empty. The score labels refresh only here, so they change
     * after the delayed call that follows a right answer.
     */
    private void next_question(){

        int type = RandomInts.generate_random_int(0,3);
        model = generator.quiz_problem(type,level);

        // which_num picks the hidden number: 'x' hides num_a, 'y' hides num_b and 'z' hides the
        // result. For example, with type 0, num_a 3, num_b 4, result 7 and which_num 'y', the
        // screen shows 3 + ? = 7 and the option 4 is the right one.
        tv_num_a.setText(String.valueOf(model.which_num == 'x' ? "?" : model.num_a));
        tv_num_b.setText(String.valueOf(model.which_num == 'y' ? "?" : model.num_b));
        tv_op_a.setText(String.valueOf(model.options.get(0)));
        tv_op_b.setText(String.valueOf(model.options.get(1)));
        tv_op_c.setText(String.valueOf(model.options.get(2)));
        tv_op_d.setText(String.valueOf(model.options.get(3)));
        tv_ans.setText(String.valueOf(model.which_num == 'z' ? "?" : model.result));
        tv_correct.setText(String.valueOf(correct));
        tv_incorrect.setText(String.valueOf(incorrect));


        String op = "";
        String title = "Quiz";

        switch (type) {
            case 0:
                op = "+";
                title = "Quiz";
                break;

            case 1:
                op = "-";
                title = "Quiz";
                break;

            case 2:
                op = "x";
                title = "Quiz";
                break;

            case 3:
                op = "\u00f7";
                title = "Quiz";
                break;
        }

        tv_operation.setText(op);
        tv_title.setText(title);
        reset_options_image();
    }


    /**
     * Binds the views, including tv_ans, and makes this fragment the click listener for back, done
     * and the four option boxes.
     */
    private void init(View view){

        view.findViewById(R.id.imv_back) .setOnClickListener(this);
        view.findViewById(R.id.imv_done) .setOnClickListener(this);

        tv_num_a = view.findViewById(R.id.tv_num_a);
        tv_num_b = view.findViewById(R.id.tv_num_b);
        tv_operation = view.findViewById(R.id.tv_operation);

        tv_op_a = view.findViewById(R.id.tv_op_a);
        tv_op_b = view.findViewById(R.id.tv_op_b);
        tv_op_c = view.findViewById(R.id.tv_op_c);
        tv_op_d = view.findViewById(R.id.tv_op_d);

        tv_title = view.findViewById(R.id.tv_title);
        tv_ans = view.findViewById(R.id.tv_ans);

        rl_correct = view.findViewById(R.id.rl_correct);
        rl_incorrect = view.findViewById(R.id.rl_incorrect);
        tv_correct = view.findViewById(R.id.tv_correct);
        tv_incorrect = view.findViewById(R.id.tv_incorrect);
        rl_op_a = view.findViewById(R.id.rl_op_a);
        rl_op_b = view.findViewById(R.id.rl_op_b);
        rl_op_c = view.findViewById(R.id.rl_op_c);
        rl_op_d = view.findViewById(R.id.rl_op_d);

        rl_op_a.setOnClickListener(this);
        rl_op_b.setOnClickListener(this);
        rl_op_c.setOnClickListener(this);
        rl_op_d.setOnClickListener(this);

        mediaplayerSound = new MediaplayerSound(getActivity());
    }

    /**
     * Same navigation as the back button in onClick, without the button sound.
     */
    public void onBackPressed() {
        activity.setFragmentOnBackRightLeft(FragmentIndex.newInstance(), "FragmentIndex");
    }


    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case  R.id.imv_back:{
                mediaplayerSound.play_sound_button();
                activity.setFragmentOnBackRightLeft(FragmentIndex.newInstance(),"FragmentIndex");
            }break;

            case R.id.imv_done:{
                mediaplayerSound.play_sound_button();
                scoreCardsDialog();
            }break;

            // Each box passes its index, 0 to 3, which matches its slot in model.options.
            case R.id.rl_op_a:{
                MAnimation.bounce(rl_op_a);
                check_answer(0);
            }break;

            case R.id.rl_op_b:{
                MAnimation.bounce(rl_op_b);
                check_answer(1);
            }break;

            case R.id.rl_op_c:{
                MAnimation.bounce(rl_op_c);
                check_answer(2);
            }break;

            case R.id.rl_op_d:{
                MAnimation.bounce(rl_op_d);
                check_answer(3);
            }break;

        }
    }

    /**
     * The expected value is whichever number which_num hides; a which_num other than 'x', 'y' or
     * 'z' leaves it at 0. A wrong tap raises attempt and marks that box with the wrong image. A
     * right tap counts as correct only when attempt is still 0, otherwise as incorrect, and adds 1
     * to total either way.
     */
    private void check_answer(int which){
        // Blocks further taps once the question is solved, including during the 100 ms before the
        // next question loads.
        if(model.answered)
            return;

        RelativeLayout layouts[] = new RelativeLayout[]{rl_op_a,rl_op_b, rl_op_c, rl_op_d};

        int answer = 0;
        switch (model.which_num) {
            case 'x': answer = model.num_a; break;
            case 'y': answer = model.num_b; break;
            case 'z': answer = model.result; break;
        }

        if(model.options.get(which) == answer){
            total++;
            model.answered = true;
            mediaplayerSound.play_sound_correct();
            if(model.attempt == 0){
                correct++;
                MAnimation.bounce(rl_correct);
                animateImageview(getView(),R.id.img_thumb_up);
            }else{
                incorrect++;

                MAnimation.bounce(rl_incorrect);
                animateImageview(getView(),R.id.img_thumb_down);
            }
            layouts[which].setBackgroundResource(R.mipmap.ronght_answer_button);
            // The short delay lets the marked box show before next_question resets it.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    next_question();
                }
            }, 100);

        }else{
            mediaplayerSound.play_sound_incorrect();
            model.attempt++;
            layouts[which].setBackgroundResource(R.mipmap.rongt_answer_button);
        }


    }

    /**
     * Hands the three counters to the dialog as arguments and registers this fragment as its
     * callback before showing it.
     */
    private void scoreCardsDialog() {
        DialogFragmentScorecard dialog = DialogFragmentScorecard.
                newInstance("DialogFragmentScorecard");
        dialog.setCallbackScoreCard(this);

        Bundle b = new Bundle();
        b.putInt(DialogFragmentScorecard.BUNDLE_ARG_CORRECT,correct);
        b.putInt(DialogFragmentScorecard.BUNDLE_ARG_INCORRECT,incorrect);
        b.putInt(DialogFragmentScorecard.BUNDLE_ARG_TOTAL,total);
        dialog.setArguments(b);
        dialog.show(getActivity().getSupportFragmentManager(),"fragment");

    }

    /**
     * Looks up img_id inside container and plays the bounce animation on it, using
     * MyBounceInterpolator with amplitude 0.2 and frequency 20 in place of the animation's own
     * interpolator.
     */
    public void animateImageview(View container, int img_id) {

        View view_popup = container.findViewById(img_id);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce);
        double amplitude = 0.2;
        double frequency = 20;
        MyBounceInterpolator myBounceInterpolator = new MyBounceInterpolator(amplitude, frequency);
        animation.setInterpolator(myBounceInterpolator);
        view_popup.startAnimation(animation);

    }

    @Override
    public void onPressExit() {
        activity.setFragment(FragmentIndex.newInstance(),"FragmentIndex");
    }

    /**
     * Zeroes the counters and draws a new question; next_question then writes the zeroed counts to
     * the labels.
     */
    @Override
    public void onPressRestart() {
        correct = incorrect = total = 0;
        next_question();
    }
}
