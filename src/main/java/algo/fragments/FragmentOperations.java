/*
 * Runs a practice round of four-choice arithmetic questions for one operation type and level, both
 * taken from the fragment arguments. onViewCreated binds the views in init and then calls
 * next_question, which asks ProblemGenerator for a ModelProblem and fills in the operands, the
 * four options, the score labels and the operator sign. Taps on the option boxes go through
 * onClick to check_answer, which marks the chosen box and, on a right answer, schedules the next
 * question. The done button opens the scorecard dialog with the running counts, and its exit and
 * restart choices come back through the CallbackScoreCard methods.
 */
package algo.fragments;

import algo.animation.MAnimation;
import algo.animation.MyBounceInterpolator;
import algo.app.MApplication;
import algo.calc.ModelProblem;
import algo.calc.ProblemGenerator;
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

public class FragmentOperations extends Fragment implements View.OnClickListener,
        DialogFragmentScorecard.CallbackScoreCard{

    /**
     * Argument keys read in onViewCreated. The type value picks the operation through the switch
     * in next_question (0 addition, 1 subtraction, 2 multiplication, 3 division), and the level
     * value is passed unchanged to the generator.
     */
    public static final String BUNDLE_ARG_TYPE = "val_type";
    public static final String BUNDLE_ARG_LEVEL = "val_level";

    /**
     * Session counters. correct counts questions solved on the first tap, incorrect counts those
     * solved after at least one wrong tap, and total counts every solved question, so total equals
     * correct plus incorrect until a restart zeroes all three.
     */
    private int type = 0;
    private int level = 0;
    private int correct = 0;
    private int incorrect = 0;
    private int total = 0;


    private TextView tv_num_a;
    private TextView tv_num_b;
    private TextView tv_operation;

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
     * Current question, replaced on each next_question call, so its answered and attempt fields
     * hold state for one question only.
     */
    private ModelProblem model;
    private MediaplayerSound mediaplayerSound;
    private ProblemGenerator generator = new ProblemGenerator();


    private MainActivity activity;

    public static FragmentOperations newInstance() {
       return new FragmentOperations();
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
        // The caller has to supply arguments; a missing key reads as 0, which selects addition at
        // level 0.
        type = getArguments().getInt(BUNDLE_ARG_TYPE);
        level = getArguments().getInt(BUNDLE_ARG_LEVEL);

        activity = ((MainActivity) getActivity());
        ((MApplication) getActivity().getApplication()).show_banner();

        // init has to run first because next_question writes into the views it binds.
        init(view);
        next_question();
    }


    /**
     * Restores the four option boxes to their own background images, undoing the right or wrong
     * mark that check_answer set on the previous question; layouts and images pair up by index.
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
     * The tallies are redrawn only here, so after a right answer the counters on screen change
     * when the delayed call lands, not at the tap itself. The options list is read at indices 0 to
     * 3 and must hold at least four entries.
     */
    private void next_question(){
        model = generator.next_problem(type,level);
        tv_num_a.setText(String.valueOf(model.num_a));
        tv_num_b.setText(String.valueOf(model.num_b));
        tv_op_a.setText(String.valueOf(model.options.get(0)));
        tv_op_b.setText(String.valueOf(model.options.get(1)));
        tv_op_c.setText(String.valueOf(model.options.get(2)));
        tv_op_d.setText(String.valueOf(model.options.get(3)));
        tv_correct.setText(String.valueOf(correct));
        tv_incorrect.setText(String.valueOf(incorrect));


        String op = "";
        String title = "";

        // A type outside 0 to 3 leaves both the operator sign and the title empty.
        switch (type) {
            case 0:
                op = "+";
                title = "Addition";
                break;

            case 1:
                op = "-";
                title = "Subtraction";
                break;

            case 2:
                op = "x";
                title = "Multiplication";
                break;

            case 3:
                op = "\u00f7";
                title = "Division";
                break;
        }

        tv_operation.setText(op);
        tv_title.setText(title);
        reset_options_image();
    }


    /**
     * Binds every view the fragment touches and registers this fragment as the click listener for
     * the back and done buttons and the four option boxes.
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
     * Goes to FragmentIndex the same way as the back button in onClick, but without the button
     * sound.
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

            // Each option box bounces and passes its index, 0 to 3, which matches its position in
            // model.options.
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
     * Compares the tapped option with model.result. A wrong tap raises attempt and marks that box,
     * leaving the question open for another try. A right tap closes the question: if attempt is
     * still 0 it counts as correct, otherwise as incorrect, so tapping one wrong box and then the
     * right one adds 1 to incorrect and 1 to total.
     */
    private void check_answer(int which){
        // Ignores taps once the question is solved, which covers taps made during the 200 ms
        // before the next question replaces the model.
        if(model.answered)
            return;

        RelativeLayout layouts[] = new RelativeLayout[]{rl_op_a,rl_op_b, rl_op_c, rl_op_d};
        int answer = model.options.get(which);

        if(answer == model.result){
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
            // The delay gives the marked box time to show before next_question resets the
            // backgrounds and shows the new numbers.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    next_question();
                }
            }, 200);

        }else{
            mediaplayerSound.play_sound_incorrect();
            model.attempt++;
            layouts[which].setBackgroundResource(R.mipmap.rongt_answer_button);
        }


    }

    /**
     * Passes the three counters to the dialog as arguments and sets this fragment as its callback
     * before showing it.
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
     * Plays the bounce animation on the view with img_id inside container, with its interpolator
     * replaced by MyBounceInterpolator built from amplitude 0.2 and frequency 20.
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
     * Zeroes all three counters and draws a fresh question; that next_question call also writes
     * the zeroed counts to the labels.
     */
    @Override
    public void onPressRestart() {
        correct = incorrect = total = 0;
        next_question();
    }
}
