/*
 * Lets implementers take the concrete SmartRefreshLayout: the library's callback is forwarded
 * through a cast, which throws ClassCastException if another RefreshLayout fires it.
 */
package listener;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/** A pull-to-refresh listener of a SmartRefreshLayout. */
public interface RefreshLayoutListener extends OnRefreshListener {
    void onRefresh(SmartRefreshLayout layout);

    @Override
    default void onRefresh(RefreshLayout layout) {
        onRefresh((SmartRefreshLayout) layout);
    }
}
