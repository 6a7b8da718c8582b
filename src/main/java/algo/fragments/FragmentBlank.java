/*
 * Placeholder fragment that inflates the activity_main layout and only routes back presses to
 * FragmentIndex through the host MainActivity.
 */
package algo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zaldevex.kids.math.fun.MainActivity;
import com.zaldevex.kids.math.fun.R;

public class FragmentBlank extends Fragment {

    MainActivity activity;

    public static FragmentBlank newInstance() {
        return new FragmentBlank();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cached for onBackPressed; a back press handled before this point would find it null.
        activity = (MainActivity) getActivity();

    }


    public void onBackPressed() {
        activity.setFragment(FragmentIndex.newInstance(), "FragmentIndex");
    }

}
