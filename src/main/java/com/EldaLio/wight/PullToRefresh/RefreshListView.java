/*
 * Adds pull-down refresh and scroll-to-bottom load-more to a ListView. A header and a footer are
 * measured once and hidden by a top padding of minus their height, and showing them means moving
 * that padding toward 0. onTouchEvent runs a three-state header machine from finger travel, while
 * onScroll and onScrollStateChanged open the footer and start a load. After each OnRefreshListener
 * callback the owner must call onRefreshComplete or onLoadMoreComplete to reset the header state
 * or the loading flag.
 */
package com.EldaLio.wight.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.EldaLio.utils.ResourceUtil;

import java.text.SimpleDateFormat;

public class RefreshListView extends ListView implements
        AbsListView.OnScrollListener {


    private final static String TAG = "RefreshListView";

    private Context context;

    /**
     * Y of the last ACTION_DOWN, truncated to int; each ACTION_MOVE measures the drag as its
     * current Y minus this.
     */
    private int startY;// y坐标
    private final int STATE_PULL = 0;// 下拉刷新
    private final int STATE_RELEASE = 1;// 释放刷新
    private final int STATE_REFRESHING = 2;// 刷新中

    /**
     * Copied from onScroll; the header can be pulled only while this is 0, that is while the
     * header row is the first visible position.
     */
    private int firstVisibleItem;// 当前第一个可见的item的位置


    /**
     * Moves PULL to RELEASE and back during ACTION_MOVE, RELEASE to REFRESHING on ACTION_UP, and
     * REFRESHING back to PULL only in onRefreshComplete.
     */
    private int currentState = STATE_PULL;// 当前状态
    private Animation rotateUpAnimation;// 向上转
    private Animation rotateDownAnimation;// 向下转

    private View headerView;
    private View footerView ;

    private ImageView arrowImageView;// 箭头
    private ProgressBar footerProgressBar;
    private TextView stateTextView;// 刷新状态
    private TextView lastUpdateTextView;// 最后刷新时间
    private TextView footerText;

    /**
     * Heights measured once at construction; a view is hidden with top padding equal to minus its
     * height and fully shown at 0.
     */
    private int headerHeight;// 头部高
    private int footerHeight;// 尾部高

    private OnRefreshListener refreshListener;// 刷新中的回调

    private boolean isLastItemVisible;// 是否拉到最下面的Item
    /**
     * Set when a load starts and cleared only by onLoadMoreComplete, so onLoadingMore fires at
     * most once until the caller resets it.
     */
    private boolean isLoadingMore = false; // 是否正在加载

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Both views are created before the scroll listener is registered, because onScroll pads
        // footerView.
        initHeaderView();
        initFooterView();

        setOnScrollListener(this);
    }

    /**
     * 初始化底部加载更多控件
     */
    private void initFooterView() {
        footerView = View.inflate(getContext(), ResourceUtil.getLayoutId(context, "l_listview_footer"), null);
        footerText = footerView.findViewById(ResourceUtil.getId(context, "tv_listview_footer_text"));
        footerProgressBar = footerView.findViewById(ResourceUtil.getId(context, "pb_listview_header"));

        // measure(0, 0) passes UNSPECIFIED specs, so the height is the layout's own wanted height
        // before the list has laid anything out.
        footerView.measure(0, 0);
        footerHeight = footerView.getMeasuredHeight();
        footerView.setPadding(0, -footerHeight, 0, 0);


        addFooterView(footerView);
    }

    /**
     * 初始化头部刷新控件
     */
    private void initHeaderView() {
        headerView = View.inflate(getContext(), ResourceUtil.getLayoutId(context, "l_listview_header"), null);

        arrowImageView = headerView.findViewById(ResourceUtil.getId(context, "iv_listview_header_arrow"));

        stateTextView = headerView.findViewById(ResourceUtil.getId(context, "tv_listview_header_state"));

        lastUpdateTextView = headerView.findViewById(ResourceUtil.getId(context, "tv_listview_header_last_update_time"));
        lastUpdateTextView.setText("首次加载" + getLastUpdateTime());

        headerView.measure(0, 0);
        headerHeight = headerView.getMeasuredHeight();

        headerView.setPadding(0, -headerHeight, 0, 0);


        addHeaderView(headerView);

        initAnimation();
    }

    /**
     * 获取最近更新的时间
     * @return yyyy-MM-dd HH:mm:ss
     */
    private String getLastUpdateTime() {
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(System.currentTimeMillis());
    }

    /**
     * 初始化动画
     */
    private void initAnimation() {

        // Half turn about the arrow's centre; fillAfter keeps the -180 end angle, which
        // rotateDownAnimation then starts from.
        rotateUpAnimation = new RotateAnimation(0f, -180f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateUpAnimation.setDuration(1000);
        rotateUpAnimation.setFillAfter(true);


        // Goes on from -180 to -360 so the arrow ends where it began while turning the same way.
        rotateDownAnimation = new RotateAnimation(-180f, -360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateDownAnimation.setDuration(1000);
        rotateDownAnimation.setFillAfter(true);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = (int)ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                int endY = (int) ev.getY();

                int dy = endY - startY;



                // Only half the drag moves the header. With headerHeight 120, a 300px drag gives
                // -120 + 150 = 30, past 0, so the state becomes RELEASE; a 200px drag gives -20
                // and stays PULL. An upward drag keeps paddingTop at or below -headerHeight, fails
                // the check below and falls through to normal scrolling.
                int paddingTop = -headerHeight + dy / 2;// 下拉高度/2,下拉时产生阻力

                // 只有到达列表顶部才可以进行头部下拉刷新
                if (firstVisibleItem == 0 && -headerHeight < paddingTop) {


                    // 下拉刷新和释放刷新状态切换
                    if (paddingTop > 0 && currentState == STATE_PULL) { // 释放刷新
                        // The state flips only when paddingTop crosses 0 in the matching
                        // direction, so updateHeaderState and its animation run once per crossing;
                        // exactly 0 changes nothing.
                        currentState = STATE_RELEASE;
                        updateHeaderState();
                    } else if (paddingTop < 0 && currentState == STATE_RELEASE) {// 下拉刷新
                        currentState = STATE_PULL;
                        updateHeaderState();
                    }

                    headerView.setPadding(0, paddingTop, 0, 0);
                    // Consuming the move stops ListView from scrolling the rows while the header
                    // is being pulled.
                    return true; // 自己处理滑动
                }

                break;

            case MotionEvent.ACTION_UP:

                // A release in RELEASE opens the header fully and fires onDownPullRefresh once. A
                // release in PULL hides the header again. In REFRESHING the header goes back to fully open.
                if (currentState == STATE_RELEASE) {


                    headerView.setPadding(0, 0, 0, 0);
                    currentState = STATE_REFRESHING;// 正在刷新状态
                    updateHeaderState();

                    if (refreshListener != null) {
                        refreshListener.onDownPullRefresh();
                    }

                } else if (currentState == STATE_PULL) {

                    headerView.setPadding(0, -headerHeight, 0, 0);

                } else if (currentState == STATE_REFRESHING) {
                    headerView.setPadding(0, 0, 0, 0);
                }
                break;

            default:
                break;
        }

        // DOWN and UP always reach ListView's own handling; MOVE does only when the header pull
        // above did not consume it.
        return super.onTouchEvent(ev);
    }

    /**
     * 根据当前状态, 刷新界面
     */
    private void updateHeaderState() {
        switch (currentState) {

            case STATE_PULL:// 下拉刷新
                stateTextView.setText("下拉加载");
                arrowImageView.startAnimation(rotateDownAnimation);

                break;

            case STATE_RELEASE:// 释放刷新
                stateTextView.setText("松开加载");
                arrowImageView.startAnimation(rotateUpAnimation);

                break;

            case STATE_REFRESHING:// 正在刷新
                arrowImageView.clearAnimation();
                arrowImageView.setVisibility(View.GONE);

                stateTextView.setText("加载中...");
                break;

            default:

                break;
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int state) {

        // 闲置或者惯性滑动状态时才执行
        if ((state == SCROLL_STATE_IDLE || state == SCROLL_STATE_FLING)
                && isLastItemVisible && !isLoadingMore) {

            isLoadingMore = true;// 正在加载更多

            footerText.setVisibility(VISIBLE);
            footerText.setText("正在加载");
            footerProgressBar.setVisibility(VISIBLE);
            // Jumps to the end of the list so the expanded footer with its progress bar is in
            // view.
            setSelection(getCount());// 跳到最后一条安全定位

            if (refreshListener != null) {
                refreshListener.onLoadingMore();
            }
        }
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        this.firstVisibleItem = firstVisibleItem;

        // totalItemCount includes the header and footer rows, so this holds once the footer row
        // itself is on screen; the footer opens here and collapses only in onLoadMoreComplete.
        if (getLastVisiblePosition() == totalItemCount - 1) {
            isLastItemVisible = true;
            footerView.setPadding(0, 0, 0, 0);
        } else {
            isLastItemVisible = false;
        }
    }

    /**
     * 设置监听器
     *
     * @param listener 刷新和加载更多的回调
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;

    }

    /**
     * 最新数据加载完成时调用
     */
    public void onRefreshComplete() {

        // Needed after each onDownPullRefresh: until it runs the state stays REFRESHING, and
        // further pulls only reopen the header without calling the listener again.
        headerView.setPadding(0, -headerHeight, 0, 0);
        arrowImageView.setVisibility(VISIBLE);
        stateTextView.setText("下拉加载");
        lastUpdateTextView.setText("上次加载" + getLastUpdateTime());

        currentState = STATE_PULL;// 当前状态是下拉刷新
    }

    /**
     * 更多数据加载完成时调用
     */
    public void onLoadMoreComplete() {
        // Needed after each onLoadingMore, since no further load starts while isLoadingMore is
        // true.
        footerView.setPadding(0, -footerHeight, 0, 0);
        isLoadingMore = false; // 设置没有在加载更多
        footerText.setText("准备加载");
        footerText.setVisibility(INVISIBLE);
        footerProgressBar.setVisibility(INVISIBLE);
    }
}
