/*
 * Hosts one container where a single screen fragment at a time is swapped in, starting with the
 * index screen, and keeps a sound player for the activity's life. Forward and back navigation use
 * the same replace step with opposite slide animations, and both record the shown fragment so the
 * back key can be routed to it. Screens without their own back handling lead to an exit dialog
 * whose confirmation finishes the activity.
 */
package com.zaldevex.kids.math.fun;

import algo.app.MApplication;
import algo.dialogs.DialogFragmentExit;
import algo.fragments.FragmentAllOperations;
import algo.fragments.FragmentIndex;
import algo.fragments.FragmentMatching;
import algo.fragments.FragmentOperations;
import algo.fragments.FragmentQuiz;
import algo.fragments.FragmentRightWrong;
import algo.mediaplayer.MediaplayerSound;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class MainActivity extends AppCompatActivity implements DialogFragmentExit.DialogListener {
    /**
     * Set only by the two replace methods; onBackPressed reads it to choose which screen handles
     * the back key.
     */
    Fragment currentFragment;
    private MediaplayerSound mdsound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init_ad();
        mdsound = new MediaplayerSound(this);
        setFragment(FragmentIndex.newInstance(), "FragmentIndex");
    }

    public void setFragment(Fragment fragment, String tag) {
        if (fragment != null) {
            currentFragment = fragment;
            // commitAllowingStateLoss lets the swap run even after state has been saved, so the
            // change may be lost on restore. A null fragment is ignored and leaves currentFragment
            // as it was.
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right).replace(R.id.container, fragment, tag).commitAllowingStateLoss();
        }
    }

    public void setFragmentOnBackRightLeft(Fragment fragment, String tag) {
        if (fragment != null) {
            currentFragment = fragment;
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_enter_from_left, R.anim.slide_exit_toright).replace(R.id.container, fragment, tag).commitAllowingStateLoss();
        }
    }

    private void init_ad() {
        ((MApplication) getApplication()).init_banner(this, null);
        ((MApplication) getApplication()).hide_banner();
    }

    @Override
    public void onBackPressed() {
        // Each listed type handles back itself; any other fragment, including the index screen,
        // falls through to the exit dialog.
        if (currentFragment instanceof FragmentOperations) {
            ((FragmentOperations) currentFragment).onBackPressed();
        } else if (currentFragment instanceof FragmentQuiz) {
            ((FragmentQuiz) currentFragment).onBackPressed();
        } else if (currentFragment instanceof FragmentRightWrong) {
            ((FragmentRightWrong) currentFragment).onBackPressed();
        } else if (currentFragment instanceof FragmentAllOperations) {
            ((FragmentAllOperations) currentFragment).onBackPressed();
        } else if (currentFragment instanceof FragmentMatching) {
            ((FragmentMatching) currentFragment).onBackPressed();
        } else {
            mdsound.destroy();
            showBackPressDialog();
        }
    }

    public void showBackPressDialog() {
        ((MApplication) getApplication()).showFullpage();
        DialogFragmentExit dialog = new DialogFragmentExit();
        dialog.setListener(this);
        dialog.show(getSupportFragmentManager(), "DialogFragmentExit");
    }

    @Override
    public void onDialogExitClick() {
        finish();
        mdsound.destroy();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the sound player whenever the activity is torn down, not only after the exit
        // dialog.
        mdsound.destroy();
    }
}
