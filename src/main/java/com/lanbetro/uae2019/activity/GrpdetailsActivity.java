package com.lanbetro.uae2019.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lanbetro.uae2019.R;

/**
 * The table and the matches of the group in the "group" extra, which both fragments read.
 */
public class GrpdetailsActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No fragment is added here, so this layout has to declare both fragments; the activity
        // holds no state of its own.
        setContentView(R.layout.activity_grpdetails);
    }
}
