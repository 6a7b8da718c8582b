/*
 * Displays the final tally of a drill. The host puts the correct, incorrect and total counts into
 * the arguments bundle, onViewCreated copies them into fields, and init writes them into three
 * text views and wires five buttons. Restart and exit dismiss the dialog and then call back into
 * the host through CallbackScoreCard. Rate and share dismiss and hand off to Autils, and "more"
 * dismisses and shows a toast.
 */
package algo.dialogs;

import algo.mediaplayer.MediaplayerSound;
import algo.utils.Autils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.zaldevex.kids.math.fun.R;

public class DialogFragmentScorecard extends DialogFragment implements View.OnClickListener {

    /**
     * Keys the host must put in the arguments; a missing key reads as 0 because Bundle.getInt
     * defaults to 0.
     */
    public static final String BUNDLE_ARG_CORRECT = "val_correct";
    public static final String BUNDLE_ARG_INCORRECT = "val_incorrect";
    public static final String BUNDLE_ARG_TOTAL = "val_total";
    private MediaplayerSound mediaplayerSound;
    /**
     * Zero only until onViewCreated overwrites them from the arguments, so init always sees the
     * host's values.
     */
    private int correct = 0;
    private int incorrect = 0;
    private int total = 0;
    private TextView tv_total;
    private TextView tv_correct;
    private TextView tv_incorrect;
    private CallbackScoreCard callbackScoreCard;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);

        // Needs a non-null arguments bundle holding the counts. A host that calls setArguments
        // with its own bundle replaces the title-only one from newInstance, so the counts must go
        // into that replacement.
        correct = getArguments().getInt(BUNDLE_ARG_CORRECT);
        incorrect = getArguments().getInt(BUNDLE_ARG_INCORRECT);
        total = getArguments().getInt(BUNDLE_ARG_TOTAL);
        init(view);
    }

    public static DialogFragmentScorecard newInstance(String title) {
        DialogFragmentScorecard frag = new DialogFragmentScorecard();
        Bundle args = new Bundle();
        args.putString("title", title);
        frag.setArguments(args);
        return frag;
    }

    public DialogFragmentScorecard() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragmentdialog_scorere, container);
    }


    private void init(View rootview) {
        tv_total = rootview.findViewById(R.id.tv_total);
        tv_correct = rootview.findViewById(R.id.tv_correct);
        tv_incorrect = rootview.findViewById(R.id.tv_incorrect);

        // Example: after seven answered questions, five right on the first pick, the host passes
        // total 7, correct 5, incorrect 2, and these are shown as text.
        tv_total.setText(String.valueOf(total));
        tv_correct.setText(String.valueOf(correct));
        tv_incorrect.setText(String.valueOf(incorrect));

        rootview.findViewById(R.id.img_restart).setOnClickListener(this);
        rootview.findViewById(R.id.img_exit).setOnClickListener(this);
        rootview.findViewById(R.id.img_rate).setOnClickListener(this);
        rootview.findViewById(R.id.img_share).setOnClickListener(this);
        rootview.findViewById(R.id.img_more).setOnClickListener(this);

        // Created last, but clicks only arrive after onViewCreated returns, so onClick finds it
        // set.
        mediaplayerSound = new MediaplayerSound(getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A dialog restored with a new activity has no callback, as its game is gone; then
            // these only close it. Dismiss comes first, so the callback runs after the dialog is gone.
            case R.id.img_restart:
                mediaplayerSound.play_sound_button();
                getDialog().dismiss();
                if (callbackScoreCard != null)
                    callbackScoreCard.onPressRestart();
                break;

            case R.id.img_exit:
                mediaplayerSound.play_sound_button();
                getDialog().dismiss();
                if (callbackScoreCard != null)
                    callbackScoreCard.onPressExit();
                break;

            case R.id.img_rate:
                mediaplayerSound.play_sound_button();
                // Dismissed before the hand-off, so the score card is gone whatever Autils.rate
                // opens.
                getDialog().dismiss();
                Autils.rate(getActivity());
                break;

            case R.id.img_share:
                mediaplayerSound.play_sound_button();
                getDialog().dismiss();
                Autils.share(getActivity());
                break;

            case R.id.img_more:
                mediaplayerSound.play_sound_button();
                getDialog().dismiss();
                // "More" opens nothing; it only closes the dialog and shows a fixed toast.
                Toast.makeText(getActivity(), "Rate this by 5 star", Toast.LENGTH_LONG).show();
                break;

        }
    }

    /**
     * Kept only in this field, so it must be called before show for restart and exit to reach the
     * host.
     */
    public void setCallbackScoreCard(CallbackScoreCard callbackScoreCard) {
        this.callbackScoreCard = callbackScoreCard;
    }

    /**
     * Set by the game that shows the dialog; a dialog restored with a new activity has none.
     */
    public interface CallbackScoreCard {
        /**
         * Invoked after the dialog is dismissed, so the host can safely change screens or reset
         * its counts here.
         */
        void onPressRestart();

        void onPressExit();
    }
}
