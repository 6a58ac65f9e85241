// Stand-in for the SmartRefreshLayout 1.x view (old artifact, not served): the served 2.x layout
// under the 1.x name, with the 1.x listener handed on to it.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(layout -> listener.onRefresh(this));
        return this;
    }

    // 1.x finishes only a running refresh; 2.x would also drop an autoRefresh still waiting to start
    @Override
    public SmartRefreshLayout finishRefresh() {
        if (isRefreshing()) super.finishRefresh();
        return this;
    }
}
