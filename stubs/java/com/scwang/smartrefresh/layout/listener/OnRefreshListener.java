// Stand-in for SmartRefreshLayout 1.1.x (not served here): called when the user pulls the list down far enough
// (or autoRefresh() runs).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
