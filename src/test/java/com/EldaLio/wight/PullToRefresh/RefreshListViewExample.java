/*
 * Drives RefreshListView by hand, with no real finger or scrolling: touch events go straight to
 * onTouchEvent, and the end-of-list check runs when onScrollStateChanged is called directly. The
 * listener edits the same rows list that the adapter holds and reports completion at once, so each
 * printed row count shows which callback ran. The main looper is idled after setContentView and
 * after setSelection so that queued layout work finishes before views are read or the scroll state
 * is checked.
 */
package com.EldaLio.wight.PullToRefresh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.EldaLio.utils.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity holding a RefreshListView: pulls and releases, scrolls to the end, and prints the
 * header's and footer's texts and the row count. Run it with: mvn test -Dtest=RefreshListViewExample
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshListViewExample {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A mutable copy, since the adapter's insert and add change this very list, which List.of
        // alone would reject.
        List<String> rows = new ArrayList<>(List.of("row 1", "row 2", "row 3"));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows);
        RefreshListView list = new RefreshListView(activity, null);
        list.setAdapter(adapter);
        list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onDownPullRefresh() {
                // The size is read before inserting, so with three rows the new top row is named
                // new row 4.
                adapter.insert("new row " + (rows.size() + 1), 0);
                list.onRefreshComplete();
            }

            @Override
            public void onLoadingMore() {
                adapter.add("more row " + (rows.size() + 1));
                list.onLoadMoreComplete();
            }
        });
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        TextView state = list.findViewById(ResourceUtil.getId(activity, "tv_listview_header_state"));
        TextView footer = list.findViewById(ResourceUtil.getId(activity, "tv_listview_footer_text"));
        print("start", state, footer, rows);

        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, 600, 0));
        print("pulled", state, footer, rows);
        list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, 600, 0));
        print("released", state, footer, rows);

        // Puts the last row on screen; the idle scroll-state call below is what asks the listener
        // for more.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        print("scrolled to the end", state, footer, rows);
    }

    private static void print(String step, TextView state, TextView footer, List<String> rows) {
        System.out.println(step + ": header \"" + state.getText() + "\", footer \"" + footer.getText()
                + "\", rows " + rows.size());
    }
}
