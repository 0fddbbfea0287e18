/*
 * Pull-to-refresh header driven by PtrFrameLayout callbacks. While the user pulls, it switches
 * between a pull prompt and a release prompt. Once a refresh begins, it hides the text and cycles
 * three radio buttons as a loading indicator. The indicator is a repeating ValueAnimator held in
 * one field, and each callback that ends or restarts loading cancels it first so no earlier
 * animator keeps running. When the refresh completes, the text and the first icon return and the
 * indicator is hidden.
 */
package com.dalmetor.comm.view.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.lib.util.LogUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class RefreshHeader extends FrameLayout implements PtrUIHandler {


    private ImageView iconImage;
    private TextView  titleText;
    private RadioGroup radioGroup;
    private RadioButton firstCircle;
    private RadioButton secondCircle;
    private RadioButton thirdCircle;

    private ValueAnimator loadingAnimator;

    public RefreshHeader(Context context) {
        this(context,null);
    }

    public RefreshHeader(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public RefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){

        // The layout is inflated directly into this FrameLayout, so the lookups below find its
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.pull_refresh_pre_loading,this);
        this.titleText = (TextView) findViewById(R.id.txt_refresh);
        this.iconImage = (ImageView) findViewById(R.id.img_refresh);

        this.radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        this.firstCircle = (RadioButton) findViewById(R.id.first_circle);
        this.secondCircle = (RadioButton) findViewById(R.id.two_circle);
        this.thirdCircle = (RadioButton) findViewById(R.id.three_circle);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Stops any loading cycle and shows the prompt text for the next pull.
        cancelLoadingAnimation();
        this.titleText.setVisibility(VISIBLE);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Below the refresh offset the pull prompt shows, and above it the release prompt, but
        // only in the prepare state. At exactly the offset, or in any other state, nothing
        // changes.
        int mOffsetToRefresh = frame.getOffsetToRefresh();
        int currentPos = ptrIndicator.getCurrentPosY();
        // PTR_STATUS_PREPARE: pulling, not yet refreshing
        if (currentPos < mOffsetToRefresh){
            if (status == PtrFrameLayout.PTR_STATUS_PREPARE){
                this.titleText.setText(R.string.pull_refresh_text);
                this.iconImage.setImageResource(R.mipmap.pull_refresh_loading01);
            }
        }else if (currentPos > mOffsetToRefresh){
            if (status == PtrFrameLayout.PTR_STATUS_PREPARE){
                this.titleText.setText(R.string.release_refresh_text);
                this.iconImage.setImageResource(R.mipmap.pull_refresh_loading02);
            }
        }
    }

    private void startLoadingAnimation(){

        this.titleText.setVisibility(GONE);
        this.radioGroup.setVisibility(VISIBLE);
        this.iconImage.setImageResource(R.mipmap.pull_refresh_loading03);
        // Each cycle sweeps from 0 to 0.9 in 500 ms and repeats without end, and each third of
        // that range checks one circle. For example, a value of 0.45 checks the second circle.
        loadingAnimator = ValueAnimator.ofFloat(0.0f,0.9f);
        loadingAnimator.setDuration(500);
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loadingAnimator.setRepeatMode(ValueAnimator.RESTART);
        loadingAnimator.start();

        loadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (float) animation.getAnimatedValue();
                LogUtils.log("-->>96","value:"+v);
                if (v<=0.3f){
                    firstCircle.setChecked(true);
                }else if (v<=0.6f && v>0.3f){
                    secondCircle.setChecked(true);
                }else if (v<=0.9f && v>0.6f){
                    thirdCircle.setChecked(true);
                }
            }
        });
    }

    private void cancelLoadingAnimation(){
        if (loadingAnimator!=null){
            // Does nothing while no animator has been created yet.
            loadingAnimator.cancel();
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // A repeated begin would otherwise replace the field and leave the earlier infinite
        // animator running.
        cancelLoadingAnimation();
        startLoadingAnimation();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        cancelLoadingAnimation();
        this.titleText.setVisibility(VISIBLE);
        // Puts back the first pull icon, matching the state before the next pull.
        this.iconImage.setImageResource(R.mipmap.pull_refresh_loading01);
        this.radioGroup.setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animator repeats forever, so it is stopped when the header leaves the window.
        cancelLoadingAnimation();
    }
}
