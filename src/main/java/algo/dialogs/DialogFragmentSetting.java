/*
 * Settings dialog that reads and writes two values kept in Store. The sound image toggles the
 * sound flag, and three radio buttons set the difficulty level 0 to 2. init wires the buttons and
 * checks the radio for the stored level, then onViewCreated sets the sound icon from Store. A
 * level change is written to Store the moment its radio is checked, and "ok" only notifies the
 * listener and closes.
 */
package algo.dialogs;

import algo.mediaplayer.MediaplayerSound;
import algo.utils.Autils;
import algo.utils.Store;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.zaldevex.kids.math.fun.R;

public class DialogFragmentSetting extends DialogFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {


    /**
     * May stay null; "ok" then just closes the dialog.
     */
    public DialogListener listener;
    private MediaplayerSound mediaplayerSound;
    private ImageView img_sound;
    private RadioGroup radioGrouplevel;
    private RadioButton easyLevel, mediumLevel, hardLevel;


    public static DialogFragmentSetting newInstance(String title) {
        DialogFragmentSetting frag = new DialogFragmentSetting();
        Bundle args = new Bundle();
        args.putString("title", title);
        frag.setArguments(args);
        return frag;
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public DialogFragmentSetting() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragmentdialog_setting, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
        init(view);
        // Runs after init, which has assigned img_sound; reversing the order would dereference a
        // null field.
        img_sound.setImageResource(Store.getSound() ? R.mipmap.sound_on : R.mipmap.sound_off);
    }


    private void init(View rootview) {
        rootview.findViewById(R.id.img_ok).setOnClickListener(this);
        rootview.findViewById(R.id.img_rate).setOnClickListener(this);
        rootview.findViewById(R.id.img_share).setOnClickListener(this);
        rootview.findViewById(R.id.img_more).setOnClickListener(this);
        img_sound = rootview.findViewById(R.id.img_sound);
        img_sound.setOnClickListener(this);

        radioGrouplevel = rootview.findViewById(R.id.radioGroup);
        easyLevel = rootview.findViewById(R.id.radio_easy);
        mediumLevel = rootview.findViewById(R.id.radio_medium);
        hardLevel = rootview.findViewById(R.id.radio_hard);
        // Attached before setLevel, so checking the stored level's radio fires onCheckedChanged
        // and writes the same value back to Store.
        radioGrouplevel.setOnCheckedChangeListener(this);
        // Example: a stored level of 1 checks the medium radio, which the listener maps back to 1.
        setLevel(Store.getLevel());
        // onClick relies on this without a null check; clicks only arrive after onViewCreated
        // returns.
        mediaplayerSound = new MediaplayerSound(getActivity());
    }

    private void toggle_sound() {
        // Reads the flag back after writing and does not reuse !state, so the icon shows whatever
        // Store holds.
        boolean state = Store.getSound();
        Store.setSound(!state);
        state = Store.getSound();
        img_sound.setImageResource(state ? R.mipmap.sound_on : R.mipmap.sound_off);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_rate:
                mediaplayerSound.play_sound_button();
                Autils.rate(getActivity());
                break;

            case R.id.img_ok:
                mediaplayerSound.play_sound_button();
                // The level and sound choices are already in Store by now, each written as its
                // control changed; this call only tells the host the dialog is done.
                if (listener != null)
                    listener.onDialogRefreshClick();
                getDialog().dismiss();
                break;

            case R.id.img_share:
                mediaplayerSound.play_sound_button();
                Autils.share(getActivity());
                break;

            case R.id.img_more:
                mediaplayerSound.play_sound_button();
                Toast.makeText(getActivity(), "Rate this by 5 star", Toast.LENGTH_LONG).show();
                break;
            case R.id.img_sound:
                mediaplayerSound.play_sound_button();
                toggle_sound();
                break;

        }
    }

    /**
     * Any value outside 0 to 2 checks no radio and leaves the group as inflated.
     */
    private void setLevel(int level) {
        switch (level) {
            case 0:
                easyLevel.setChecked(true);
                break;
            case 1:
                mediumLevel.setChecked(true);
                break;
            case 2:
                hardLevel.setChecked(true);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each radio id back to the number setLevel maps forward. The -1 that RadioGroup
        // passes when cleared matches none and writes nothing.
        if (checkedId == R.id.radio_easy)
            Store.setLevel(0);
        else if (checkedId == R.id.radio_medium)
            Store.setLevel(1);
        else if (checkedId == R.id.radio_hard)
            Store.setLevel(2);
    }

    public interface DialogListener {
        void onDialogRefreshClick();
    }
}
