package com.brinolia.isccore.observscroll;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.brinolia.isccore.utils.MySharedPref;

/**
 * Base of the list fragments: their preferences once attached, and the host screen's progress
 * dialog.
 */
public class BaseFragment extends Fragment {

    public MySharedPref mySharedPref;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mySharedPref = new MySharedPref(context);
    }

    /** Does nothing while the fragment has no BaseActivity host. */
    public void showProgress(boolean show) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress(show, true);
        }
    }
}
