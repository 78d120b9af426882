/*
 * Displays the settings layout and shows a short greeting toast once its view has been created.
 */
package com.lanbetro.uae2019.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lanbetro.uae2019.R;

public class SettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs on every onViewCreated, so the toast appears each time this view is rebuilt.
        Toast.makeText(getContext(), "Hello toast!", Toast.LENGTH_SHORT).show();
    }


}
