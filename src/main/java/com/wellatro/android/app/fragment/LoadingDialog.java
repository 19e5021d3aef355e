/*
 * Built through newInstance, which puts the message in the fragment arguments so the same text is
 * shown again when the system re-creates the dialog.
 */
package com.wellatro.android.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.wellatro.android.app.R;

/**
 * A spinner with a message, shown while a request runs. It can't be cancelled by the user; the
 * screen that shows it dismisses it.
 */
public class LoadingDialog extends DialogFragment {

    private static final String ARG_MESSAGE = "message";

    public static LoadingDialog newInstance(String message) {
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);

        LoadingDialog dialog = new LoadingDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // With cancelable off, Back and taps outside don't close it; only a dismiss call from code
        // does.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments is null if the dialog was made with the bare constructor instead of
        // newInstance, so the text lookup below needs newInstance to have run.
        View view = inflater.inflate(R.layout.dialog_loading, container, false);
        ((TextView) view.findViewById(R.id.loading_message)).setText(getArguments().getString(ARG_MESSAGE));
        return view;
    }
}
