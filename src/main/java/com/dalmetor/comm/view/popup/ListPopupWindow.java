/*
 * Shows a list of strings in a drop-down popup anchored to a view, and dims the host activity's
 * window while the popup is open. toggle starts a dim animation toward 0.5 alpha and shows the
 * popup, or dismisses it if it is already showing. Every dismissal, whether from an item click, an
 * outside touch or toggle, cancels any running dim and animates the window back to full alpha.
 * Picking an item reports its position to the listener before the popup closes.
 */
package com.dalmetor.comm.view.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class ListPopupWindow extends PopupWindow {
    private Activity activity;

    private View contentView;

    private PopupListAdapter adapter;

    private OnItemSelectListener itemSelectListener;

    /**
     * Tracks the window alpha that either animation last applied, so a dim or a restore starts
     * from where the other stopped. For example, dismissing at 0.7 animates from 0.7 back to 1.0.
     */
    private float alpha = 1.0f;

    private ValueAnimator dimAnimator;

    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }

    public ListPopupWindow(Activity context) {
        super(context);
        this.activity = context;
        initView();
    }

    /**
     * Over 500 ms, each frame writes the animated value into both this field and the activity
     * window's attributes.
     */
    private ValueAnimator createAlphaAnimator(final Activity context,float start,float end){
        ValueAnimator animator = ValueAnimator.ofFloat(start,end);
        animator.setDuration(500L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float va = (float) animation.getAnimatedValue();
                alpha = va;
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = va;
                context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                context.getWindow().setAttributes(lp);
            }
        });

        return animator;
    }

    private void restoreWindowAlpha(final Activity context){
        ValueAnimator animator = createAlphaAnimator(context,alpha,1.0f);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                // Sets full alpha explicitly once the restore has ended.
                lp.alpha = 1.0f;
                context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                context.getWindow().setAttributes(lp);
            }
        });
        animator.start();
    }

    private void initView() {
        if (contentView==null){
            contentView = LayoutInflater.from(activity).inflate(R.layout.list_popup_window,null);

            setContentView(contentView);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Touchable, focusable and outside-touchable, so touches outside the popup can dismiss
            // it.
            setTouchable(true);
            setFocusable(true);
            setBackgroundDrawable(new BitmapDrawable());
            setOutsideTouchable(true);

            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    //恢复窗口背景透明度
                    if (dimAnimator!=null){
                        // Stops a dim that is still running, so it cannot keep lowering alpha
                        // while the restore raises it.
                        dimAnimator.cancel();
                    }
                    restoreWindowAlpha(activity);
                }
            });

            RecyclerView rv = (RecyclerView) contentView.findViewById(R.id.popup_rv);

            adapter = new PopupListAdapter(R.layout.item_list_popup_window);

            rv.setLayoutManager(new LinearLayoutManager(activity));
            rv.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (itemSelectListener!=null){
                        itemSelectListener.onItemSelected(position);
                    }
                    // The selection is reported first, then the popup closes, which in turn
                    // restores the window alpha.
                    dismiss();
                }
            });
        }
    }

    private void dimWindow(final Activity context){
        dimAnimator = createAlphaAnimator(context,alpha,0.5f);
        dimAnimator.start();
    }

    public void setData(List<String> data){
        // Replaces the shown strings. The adapter is created in the constructor, so this works any
        // time after construction.
        adapter.setNewData(data);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener){
        this.itemSelectListener = listener;
    }

    public void toggle(View v,int x,int y){
        if (!isShowing()){
            dimWindow(activity);
            // The dim starts before the popup appears; x and y offset the popup from the anchor
            // view.
            showAsDropDown(v,x,y,Gravity.NO_GRAVITY);
        }else{
            dismiss();
        }
    }
}
