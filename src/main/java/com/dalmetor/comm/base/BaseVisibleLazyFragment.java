package com.dalmetor.comm.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Runs lazyLoad() at most once per instance, and only after both the creation step (onActivityCreated) and a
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context2 = requireContext();
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // createView() runs only on the first call. Later calls return the same View instance.
        if (rootView == null) {
            rootView = createView();
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This flag must be set before tryLazyLoad(). If the fragment was already marked visible,
        // the load happens here.
        isCreated = true;
        tryLazyLoad();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The branch checks getUserVisibleHint(), not the isVisibleToUser argument. Hiding the fragment never
        // resets isFirstLoad, so showing it again does not reload.
        if (getUserVisibleHint()) {
            isVisible = true;
            tryLazyLoad();
        } else {
            isVisible = false;
            onInvisible();
        }
    }
}
