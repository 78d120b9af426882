package com.devbrackets.android.exomedia.listener;

/**
 * Stand-in for ExoMedia's listener, which no registry here serves: told when media is ready.
 */
public interface OnPreparedListener {
    void onPrepared();
}
