/*
 * Gives fragments a fixed creation order: inflate the layout named by getLayoutResId, bind views
 * in initViews, then load in initData. The inflated root is kept in rootView.
 */
package com.ixrino.streamvideo.livestream.videostreaming.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    public View rootView;

    public abstract int getLayoutResId();
    public abstract void initViews(View view);
    public abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutResId(), container, false);
        initViews(rootView);
        initData();
        return rootView;
    }
}
