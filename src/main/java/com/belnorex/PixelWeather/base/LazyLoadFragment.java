/*
 * Delays loading a fragment's data until both its views exist and it is visible to the user.
 * onActivityCreated and setUserVisibleHint each set their own flag and then call prepareFetchData,
 * so fetchData runs no matter which of the two arrives last. The isDataInitiated flag stops later
 * visibility changes from fetching again unless forceUpdate is passed.
 */
package com.belnorex.PixelWeather.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

public abstract class LazyLoadFragment extends BaseFragment {
    protected boolean isVisibleToUser;
    protected boolean isDataInitiated;
    protected boolean isViewInitiated;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The flag is set before the check so a fragment that was already marked visible fetches
        // now.
        isViewInitiated = true;
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        prepareFetchData();
    }

    public boolean prepareFetchData() {
        return prepareFetchData(false);
    }

    public abstract void fetchData();

    public boolean prepareFetchData(boolean forceUpdate) {
        // For example, visible=true, view=true and data=true fetches only when forceUpdate is
        // true. If any of the first two is false, the method never fetches.
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            fetchData();
            isDataInitiated = true;
            return true;
        }
        return false;
    }

    protected void setViewHigh(View view, int viewHigh) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = viewHigh;
        // The width is always forced to MATCH_PARENT, whatever the view had before.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(layoutParams);
    }

    protected void setText(TextView tv, Object data) {
        if (tv != null) {
            // String.valueOf makes a null data value show as the text "null" rather than throw.
            tv.setText(String.valueOf(data));
        }
    }

    protected void setText(int tvId, String data) {
        // Depends on rootView from BaseFragment being non-null, so this must be called after the
        // view is created.
        TextView tv = rootView.findViewById(tvId);
        if (tv != null) {
            tv.setText(data);
        }
    }
}
