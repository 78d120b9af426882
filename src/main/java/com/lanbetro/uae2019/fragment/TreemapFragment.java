/*
 * Shows the treemap screen by inflating its layout; the fragment loads no data, holds no state and
 * registers no listeners.
 */
package com.lanbetro.uae2019.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbetro.uae2019.R;

public class TreemapFragment extends Fragment {

    public TreemapFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_treemap,container,false);

        return view;


    }

}
