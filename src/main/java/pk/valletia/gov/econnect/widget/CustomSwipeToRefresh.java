/*
 * Adds nothing to SwipeRefreshLayout: both constructors pass straight to the parent, so the class
 * only gives layouts a name of their own.
 */
package pk.valletia.gov.econnect.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The pull-to-refresh container of the app's lists.
 */
public class CustomSwipeToRefresh extends SwipeRefreshLayout {

    public CustomSwipeToRefresh(Context context) {
        super(context);
    }

    public CustomSwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
