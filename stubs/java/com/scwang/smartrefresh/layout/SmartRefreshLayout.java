// Stand-in for SmartRefreshLayout 1.x (written from the project's calls).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Holds one content view. Pulling the content down at its top starts a refresh, pulling it up at
 * its end (or scrolling a RecyclerView to its end) starts a load-more; the listeners are told and
 * the layout shows a line of text until finishRefresh/finishLoadMore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;
    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean manualLoadMore = false;
    private boolean enableAutoLoadMore = true;
    private boolean noMoreData = false;
    private int state = STATE_NONE;

    private View content;
    private TextView header;
    private TextView footer;
    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    private int drag = DRAG_NONE;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUpContent();
    }

    private void setUpContent() {
        if (header != null) {
            return;
        }
        // Only the first child is taken as content. The library also accepts a header and a footer
        // declared as children around the content.
        content = getChildCount() > 0 ? getChildAt(0) : null;
        header = indicator(Gravity.TOP);
        footer = indicator(Gravity.BOTTOM);
        watchLists(content);
    }

    private TextView indicator(int gravity) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setVisibility(View.GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (48 * getResources().getDisplayMetrics().density), gravity));
        return view;
    }

    /** Each list in the content (a layout may hold several, one of them filled) loads more at its end. */
    private void watchLists(View view) {
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && enableAutoLoadMore && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                watchLists(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Whether the content, or a shown list in it, can still scroll that way (then it takes the drag). */
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (canScroll(((ViewGroup) view).getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- touch: a plain pull down / pull up ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        setUpContent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                drag = dragDirection(ev.getY() - downY);
                return drag != DRAG_NONE;
            default:
                break;
        }
        return false;
    }

    private int dragDirection(float dy) {
        if (state != STATE_NONE || content == null || Math.abs(dy) < touchSlop) {
            return DRAG_NONE;
        }
        if (dy > 0 && enableRefresh && !canScroll(content, -1)) {
            return DRAG_DOWN;
        }
        if (dy < 0 && canLoadMore() && !canScroll(content, 1)) {
            return DRAG_UP;
        }
        return DRAG_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float pulled = (ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (drag == DRAG_NONE) {
                    drag = dragDirection(ev.getY() - downY);
                }
                if (drag == DRAG_DOWN) {
                    content.setTranslationY(Math.max(0, pulled));
                    // The pull shows only a line of fixed text. The library instead moves a header
                    // view with the content, either one set on it or its default one.
                    show(header, pulled >= triggerDistance ? "释放立即刷新" : "下拉刷新");
                } else if (drag == DRAG_UP) {
                    content.setTranslationY(Math.min(0, pulled));
                    show(footer, -pulled >= triggerDistance ? "释放立即加载" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null) {
                    content.setTranslationY(0);
                }
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (drag == DRAG_DOWN && released && pulled >= triggerDistance) {
                    startRefresh();
                } else if (drag == DRAG_UP && released && -pulled >= triggerDistance) {
                    startLoadMore();
                }
                drag = DRAG_NONE;
                updateIndicators();
                return true;
            default:
                return true;
        }
    }

    private static void show(TextView view, String text) {
        if (view != null) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    private void updateIndicators() {
        if (header != null) {
            header.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
            header.setText("正在刷新...");
        }
        if (footer != null) {
            footer.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
            footer.setText("正在加载...");
        }
    }

    // ---- refresh and load-more ----

    private boolean canLoadMore() {
        return enableLoadMore && !noMoreData && loadMoreListener != null;
    }

    private void startRefresh() {
        if (state != STATE_NONE || !enableRefresh) {
            return;
        }
        state = STATE_REFRESHING;
        updateIndicators();
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            // With no listener the refresh ends at once here. The library keeps it open for a few
            // seconds and then closes it.
            finishRefresh();
        }
    }

    private void startLoadMore() {
        if (state != STATE_NONE || !canLoadMore()) {
            return;
        }
        state = STATE_LOADING;
        updateIndicators();
        loadMoreListener.onLoadMore(this);
    }

    /** Starts a refresh as a pull would, once the current work on the main thread is done. */
    public boolean autoRefresh() {
        if (state != STATE_NONE || !enableRefresh) {
            return false;
        }
        // No header is animated open here; the refresh simply starts on the next main-thread turn.
        // The library slides its header out before calling the listener.
        post(this::startRefresh);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == STATE_REFRESHING) {
            state = STATE_NONE;
        }
        // The indicator is hidden at once. The library closes its header with an animation after a
        // short delay.
        updateIndicators();
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == STATE_LOADING) {
            state = STATE_NONE;
        }
        updateIndicators();
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        // Nothing marks the end of the data in this stub. The library's footer stays shown in a
        // no-more-data state.
        return setNoMoreData(true);
    }

    /** While set, no load-more is started. */
    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    // ---- settings ----

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    /** Load-more turns on with its listener unless setEnableLoadMore has decided it. */
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        if (!manualLoadMore) {
            enableLoadMore = listener != null;
        }
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        this.enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        this.manualLoadMore = true;
        this.enableLoadMore = enabled;
        return this;
    }

    /** Whether scrolling a list to its end starts a load-more without a pull. */
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        this.enableAutoLoadMore = enabled;
        return this;
    }

    /** This layout draws no over-scroll bounce; the flag is accepted as such. */
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        return this;
    }

    /** This layout offers no over-scroll drag beyond the plain pulls; the flag is accepted as such. */
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        return this;
    }
}
