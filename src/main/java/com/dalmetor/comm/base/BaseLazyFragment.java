package com.dalmetor.comm.base;

import android.os.Bundle;
import android.view.View;

/**
 * lazyLoad() runs once per instance, either from onViewCreated when getUserVisibleHint() holds or
 * from setUserVisibleHint when visible and isAdded() holds.
 */
public abstract class BaseLazyFragment extends BaseFragment {

    /**
     * 是否加载
     */
    private boolean isLoaded = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView() runs on every onViewCreated call, before any load.
        initView(view);
        if (!isLoaded && getUserVisibleHint()) {
            lazyLoad();
            isLoaded = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isAdded() && !isLoaded) {
            lazyLoad();
            isLoaded = true;
        }
    }

    public abstract void initView(View view);

    public abstract void lazyLoad();

}
