/*
 * Each page is created through newInstance, which stores its title and text as fragment arguments
 * so the page can be rebuilt from them after re-creation.
 */
package com.wellatro.android.app.fragment.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.wellatro.android.app.R;

/**
 * One page of the splash pager: a title over a line of text.
 */
public class SplashFragment extends Fragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_TEXT = "text";

    public static SplashFragment newInstance(String title, String text) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_TEXT, text);

        SplashFragment fragment = new SplashFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both strings come from the arguments; a page built with the bare constructor has none,
        // so the lookups below need newInstance. A null title or text just shows an empty view.
        View view = inflater.inflate(R.layout.splash_swipe_view, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(getArguments().getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.sub_title)).setText(getArguments().getString(ARG_TEXT));
        return view;
    }
}
