/*
 * Shows the home menu: a grid of game tiles, a level label, and settings and feedback buttons.
 * Once the view exists it takes the hosting MainActivity, calls the application's hide_banner and
 * showFullpage, wires the views and shows the stored level. Each tile tap reads Store.getLevel()
 * at that moment and passes it in a Bundle to the chosen game fragment, which
 * MainActivity.setFragment then displays. A MediaplayerSound plays the tik_tok sound when the menu
 * opens and again after a settings refresh; it is destroyed on tile taps, on the settings button
 * and in onStop.
 */
package algo.fragments;

import algo.adapter.AdapterIndex;
import algo.app.MApplication;
import algo.dialogs.DialogFragmentSetting;
import algo.mediaplayer.MediaplayerSound;
import algo.utils.Autils;
import algo.utils.Store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zaldevex.kids.math.fun.MainActivity;
import com.zaldevex.kids.math.fun.R;

/**
 * Listens for clicks on the activity's settings and feedback buttons, and receives the settings
 * dialog's refresh callback.
 */
public class FragmentIndex extends Fragment implements View.OnClickListener,DialogFragmentSetting.DialogListener  {
    private GridView gridView;
    /**
     * Replaced by a new instance when the tick-tock restarts, after the settings click has
     * destroyed the old one.
     */
    private MediaplayerSound mediaplayerSound;
    private MainActivity activity;

    public static FragmentIndex newInstance() {
        return new FragmentIndex();
    }

    private TextView tv_level;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_index, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes the host is MainActivity, and every tile tap navigates through this
        // reference.
        this.activity = ((MainActivity) getActivity());
        ( (MApplication)getActivity().getApplication()).hide_banner();
        (( MApplication)getActivity().getApplication()).showFullpage();

        init();
        // Store.getLevel() must return 0, 1 or 2, the only indexes setLevel can turn into a name.
        setLevel(Store.getLevel());
    }

    private void init() {
        mediaplayerSound = new MediaplayerSound(getActivity());
        mediaplayerSound.play_tik_tok();
        tv_level = getView().findViewById(R.id.tv_level);
        // These two buttons are looked up through the activity rather than through getView().
        getActivity().findViewById(R.id.imv_setting).setOnClickListener(this);
        getActivity().findViewById(R.id.imv_feedback).setOnClickListener(this);
        gridView = getView().findViewById(R.id.gridView);
        AdapterIndex adapter = new AdapterIndex(getActivity());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Stops the menu's tick-tock, then plays the tap sound on the same object.
                mediaplayerSound.destroy();
                mediaplayerSound.play_sound_button();

                // Positions 0-3 open a single operation type
                if (position == 0) {
                    // The grid position is passed on as the operation type, so tiles 0-3 must
                    // stay in the order FragmentOperations expects.
                    fourOperation(0);
                }

                if (position == 1) {
                    fourOperation(1);
                }
                if (position == 2) {
                    fourOperation(2);
                }
                if (position == 3) {
                    fourOperation(3);

                }
                // Positions 4 to 7 each open their own game fragment with only the level as
                // argument: 4 FragmentAllOperations, 5 FragmentQuiz, 6 FragmentMatching, 7
                // FragmentRightWrong. The grid adapter's tile order must match these numbers.
                if (position == 4) {
                    FragmentAllOperations f = FragmentAllOperations.newInstance();
                    Bundle bundle = new Bundle();
                    bundle.putInt(FragmentAllOperations.BUNDLE_ARG_LEVEL, Store.getLevel());
                    f.setArguments(bundle);
                    activity.setFragment(f, "FragmentAllOperations");
                }

                if (position == 7) {
                    FragmentRightWrong f = FragmentRightWrong.newInstance();
                    Bundle bundle = new Bundle();
                    bundle.putInt(FragmentRightWrong.BUNDLE_ARG_LEVEL, Store.getLevel());
                    f.setArguments(bundle);
                    activity.setFragment(f, "FragmentRightWrong");
                }

                if (position == 6) {
                    FragmentMatching f = FragmentMatching.newInstance();
                    Bundle bundle = new Bundle();
                    bundle.putInt(FragmentMatching.BUNDLE_ARG_LEVEL, Store.getLevel());
                    f.setArguments(bundle);
                    activity.setFragment(f, "FragmentMatching");
                }

                if (position == 5) {
                    FragmentQuiz f = FragmentQuiz.newInstance();
                    Bundle bundle = new Bundle();
                    bundle.putInt(FragmentQuiz.BUNDLE_ARG_LEVEL, Store.getLevel());
                    f.setArguments(bundle);
                    activity.setFragment(f, "FragmentQuiz");
                }


            }
        });
    }

    /**
     * Builds the two arguments FragmentOperations reads: the current level and the operation type
     * 0 to 3. Example: tapping tile 2 while the stored level is 1 sends level 1 and type 2.
     */
    private void fourOperation(int type) {
        FragmentOperations f = FragmentOperations.newInstance();
        Bundle bundle = new Bundle();
        bundle.putInt(FragmentOperations.BUNDLE_ARG_LEVEL, Store.getLevel());
        bundle.putInt(FragmentOperations.BUNDLE_ARG_TYPE, type);
        f.setArguments(bundle);
        activity.setFragment(f, "FragmentOperations");
    }

    /**
     * Maps 0, 1 and 2 to Easy, Medium and Hard, and any other value throws
     * ArrayIndexOutOfBoundsException. Example: level 2 shows "Level - Hard".
     */
    private void setLevel(int i) {
        String level[] = {"Easy", "Medium", "Hard"};
        tv_level.setText("Level - " + level[i]);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imv_setting:
                // The button sound plays first and the player is then destroyed, so the tick-tock
                // stops while the settings dialog is open. onDialogRefreshClick creates the
                // replacement player.
                mediaplayerSound.play_sound_button();
                mediaplayerSound.destroy();
                settingDialog();
                break;

            case R.id.imv_feedback:
                Autils.rate(getActivity());
                break;
        }
    }

    private void settingDialog() {
        DialogFragmentSetting dialog = DialogFragmentSetting.newInstance("DialogFragmentSetting");
        dialog.setListener(this);
        // The dialog is shown on the activity's support fragment manager, and this fragment is
        // registered as its listener.
        dialog.show(getActivity().getSupportFragmentManager(), "fragment");
    }


    @Override
    public void onDialogRefreshClick() {
        // Reloads the label because the settings may have changed the stored level. The tick-tock
        // restarts on a new player because the settings click destroyed the previous one.
        setLevel(Store.getLevel());
        mediaplayerSound = new MediaplayerSound(getActivity());
        mediaplayerSound.play_tik_tok();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the player whenever the menu stops being visible.
        mediaplayerSound.destroy();
    }
}
