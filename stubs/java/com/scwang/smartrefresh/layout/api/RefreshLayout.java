// Stand-in for the SmartRefreshLayout 1.x interface (old artifact, not served); implemented by
// the v1-named layout over the served 2.x one.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout finishRefresh();

    boolean autoRefresh();
}
