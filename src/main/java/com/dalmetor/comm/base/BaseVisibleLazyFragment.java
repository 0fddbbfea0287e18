package com.dalmetor.comm.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Runs lazyLoad() at most once per instance, and only after both the creation step (U0) and a
 * visible state have been seen, in either order.
 */
public abstract class BaseVisibleLazyFragment extends BaseFragment {

    protected View rootView;

    public Context context2;

    protected boolean isVisible;
    /**
     * 是否onCreate
     */
    private boolean isCreated;
    /**
     * 确保lazyLoad只执行一次
     */
    private boolean isFirstLoad = true;

    /**
     * 不可见时调用
     */
    protected void onInvisible() {

    }


    /**
     * All three flags must hold. isFirstLoad is cleared only after lazyLoad() returns, so if
     * lazyLoad() throws, the next call tries again.
     */
    protected void tryLazyLoad() {
        if (isCreated && isVisible && isFirstLoad) {
            lazyLoad();
            isFirstLoad = false;
        }
    }

    /**
     * 懒加载数据
     */
    public abstract void lazyLoad();

    /**
     * 创建view
     */
    public abstract View createView();

    @Override
    public void a1(Bundle savedInstanceState) {
        super.a1(savedInstanceState);
        context2 = f2();
        p2(true);
    }

    @Override
    public View e1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // createView() runs only on the first call. Later calls return the same View instance.
        if (rootView == null) {
            rootView = createView();
        }
        return rootView;
    }

    @Override
    public void U0(Bundle savedInstanceState) {
        super.U0(savedInstanceState);
        // This flag must be set before tryLazyLoad(). If the fragment was already marked visible,
        // the load happens here.
        isCreated = true;
        tryLazyLoad();
    }


    @Override
    public void w2(boolean isVisibleToUser) {
        super.w2(isVisibleToUser);
        // The branch checks B0(), not the isVisibleToUser argument. Hiding the fragment never
        // resets isFirstLoad, so showing it again does not reload.
        if (B0()) {
            isVisible = true;
            tryLazyLoad();
        } else {
            isVisible = false;
            onInvisible();
        }
    }
}
