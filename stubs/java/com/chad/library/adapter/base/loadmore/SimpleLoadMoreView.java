// Stand-in for BaseRecyclerViewAdapterHelper 2.x (written from the project's calls).
package com.chad.library.adapter.base.loadmore;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The default load-more row, built in code: a line of text per state. */
public class SimpleLoadMoreView extends LoadMoreView {
    private final int loadingId = View.generateViewId();
    private final int failId = View.generateViewId();
    private final int endId = View.generateViewId();
    private final int heightDp;
    private final String loadingText;
    private final String failText;
    private final String endText;

    public SimpleLoadMoreView() {
        this(40, "Loading...", "Load failed, tap to retry", "No more data");
    }

    /** A row of the given height with an app's own lines for loading, failure and the end of the list. */
    protected SimpleLoadMoreView(int heightDp, String loadingText, String failText, String endText) {
        this.heightDp = heightDp;
        this.loadingText = loadingText;
        this.failText = failText;
        this.endText = endText;
    }

    /** The text shown when the list has no more pages. */
    protected String getEndText() {
        return endText;
    }

    @Override
    public View createView(ViewGroup parent) {
        FrameLayout root = new FrameLayout(parent.getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (heightDp * parent.getResources().getDisplayMetrics().density)));
        root.addView(label(root, loadingId, loadingText));
        root.addView(label(root, failId, failText));
        root.addView(label(root, endId, getEndText()));
        return root;
    }

    private static TextView label(ViewGroup root, int id, String text) {
        TextView view = new TextView(root.getContext());
        view.setId(id);
        view.setText(text);
        view.setTextColor(Color.GRAY);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(View.GONE);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return loadingId;
    }

    @Override
    protected int getLoadFailViewId() {
        return failId;
    }

    @Override
    protected int getLoadEndViewId() {
        return endId;
    }
}
