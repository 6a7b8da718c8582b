/*
 * Shows a modal confirm-exit dialog with three image buttons. "No" closes it, "yes" hands control
 * to a listener set by the host, and "rate" calls Autils.rate. Once the view exists, the window
 * gets a transparent background and outside-touch cancel is turned off. Then init wires the
 * buttons and creates the sound player that every click plays first.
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

import androidx.fragment.app.DialogFragment;

import com.zaldevex.kids.math.fun.R;

public class DialogFragmentExit extends DialogFragment implements View.OnClickListener {

    /**
     * Null until setListener is called; then "yes" only plays its sound. "Yes" never dismisses the
     * dialog, so any closing is left to the listener.
     */
    public DialogListener listener;
    private MediaplayerSound mediaplayerSound;

    public static DialogFragmentExit newInstance(String title) {
        DialogFragmentExit frag = new DialogFragmentExit();
        Bundle args = new Bundle();
        args.putString("title", title);
        frag.setArguments(args);
        return frag;
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public DialogFragmentExit() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragmentdialog_exit, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Done here and not in onCreateView because the dialog and its window exist by this point
        // in the lifecycle.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
        init(view);
    }


    private void init(View rootview) {
        rootview.findViewById(R.id.img_no).setOnClickListener(this);
        rootview.findViewById(R.id.img_yes).setOnClickListener(this);
        rootview.findViewById(R.id.img_rate).setOnClickListener(this);

        // onClick uses this without a null check; clicks are delivered only after onViewCreated
        // returns, by which time it is set.
        mediaplayerSound = new MediaplayerSound(getActivity());

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_no:
                mediaplayerSound.play_sound_button();
                getDialog().dismiss();
                break;

            case R.id.img_yes:
                mediaplayerSound.play_sound_button();
                if (listener != null)
                    listener.onDialogExitClick();
                break;

            case R.id.img_rate:
                mediaplayerSound.play_sound_button();
                // Guards against a click arriving after the fragment is detached, when
                // getContext() returns null and Autils.rate would get no context.
                if (getContext() != null)
                    Autils.rate(getContext());
                break;

        }
    }

    public interface DialogListener {
        void onDialogExitClick();
    }
}
