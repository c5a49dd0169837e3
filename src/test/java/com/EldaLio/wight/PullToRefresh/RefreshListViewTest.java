/*
 * Checks RefreshListView's pull-to-refresh and load-more rules under Robolectric with a listener
 * that only counts calls and never completes them, so each test decides when completion happens.
 * showList builds a three-row list in an activity and idles the looper so the header is measured
 * before it is read. drag sends down, move and up at one x, so only the vertical distance varies.
 */
package com.EldaLio.wight.PullToRefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.EldaLio.utils.ResourceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RefreshListViewTest {
    private RefreshListView list;
    private TextView state;
    private View header;
    /**
     * Starts at 0 in every test, since JUnit makes a new instance for each test method.
     */
    private int refreshes;
    private int loads;

    @Before
    public void showList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RefreshListView(activity, null);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, List.of("a", "b", "c")));
        list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onDownPullRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadingMore() {
                loads++;
            }
        });
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        state = list.findViewById(ResourceUtil.getId(activity, "tv_listview_header_state"));
        // The header is found as the state TextView's parent, and its top padding is what the
        // tests read as shown or hidden.
        header = (View) state.getParent();
    }

    private void drag(int dy) {
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, dy, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, dy, 0));
    }

    @Test
    public void longPullRefreshesOnceUntilComplete() {
        // A hidden header has a top padding of minus its height, so a padding of -80 gives
        // headerHeight 80.
        int headerHeight = -header.getPaddingTop();
        assertTrue(headerHeight > 0);

        // With headerHeight 80 this drags 180 pixels, a pull the test expects to start a refresh
        // and pin the header at padding 0.
        drag(2 * headerHeight + 20);
        assertEquals(1, refreshes);
        assertEquals("加载中...", state.getText().toString());
        assertEquals(0, header.getPaddingTop());

        list.onRefreshComplete();
        assertEquals("下拉加载", state.getText().toString());
        assertEquals(-headerHeight, header.getPaddingTop());
    }

    @Test
    public void shortPullHidesHeaderWithoutRefresh() {
        int headerHeight = -header.getPaddingTop();
        // A drag of exactly one header height is expected to fall short and snap the header back
        // to hidden.
        drag(headerHeight);
        assertEquals(0, refreshes);
        assertEquals("下拉加载", state.getText().toString());
        assertEquals(-headerHeight, header.getPaddingTop());
    }

    @Test
    public void idleAtLastRowLoadsMoreOnceUntilComplete() {
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The second idle call comes before onLoadMoreComplete and must not load again.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, loads);

        list.onLoadMoreComplete();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(2, loads);
    }
}
