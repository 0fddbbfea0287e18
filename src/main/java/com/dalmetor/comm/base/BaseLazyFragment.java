package com.dalmetor.comm.base;

import android.os.Bundle;
import android.view.View;

/**
 * lazyLoad() runs once per instance, either from F1 when B0() holds or from w2 when visible and
 * S0() holds.
 */
public abstract class BaseLazyFragment extends BaseFragment {

    /**
     * 是否加载
     */
    private boolean isLoaded = false;

    @Override
    public void F1(View view, Bundle savedInstanceState) {
        super.F1(view, savedInstanceState);
        // initView() runs on every F1 call, before any load.
        initView(view);
        if (!isLoaded && B0()) {
            lazyLoad();
            isLoaded = true;
        }
    }

    @Override
    public void w2(boolean isVisibleToUser) {
        super.w2(isVisibleToUser);
        if (isVisibleToUser && S0() && !isLoaded) {
            lazyLoad();
            isLoaded = true;
        }
    }

    public abstract void initView(View view);

    public abstract void lazyLoad();

}
