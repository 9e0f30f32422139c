/*
 * A splash fragment with no state of its own: it only inflates its layout, and Callbacks names the
 * showFragment method that a host activity provides.
 */
package com.quanerio.OnlyFruits;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * The splash poster that MainActivity shows in container1 for three seconds.
 */
public class ContentFragment extends Fragment {

    /**
     * Implemented by the activity that hosts the splash.
     */
    public interface Callbacks {
        void showFragment(Fragment fragment);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false keeps inflate from adding the view to container, because the fragment manager
        // attaches it itself.
        return inflater.inflate(R.layout.fragment_content, container, false);
    }
}
