/*
 * Shows a bottom popup that lists the sub counting orders of one SKU, with a header taken from the
 * first row. showItems loads the list into SubDetailAdapter and either opens the window over a
 * dimmed activity or, if it is already showing, closes it. Closing by any route runs the dismiss
 * listener, which fades the activity window back to full opacity through the same alpha animator
 * that dimmed it.
 */
package com.dalmetor.countingOrder.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.util.DensityUtils;
import com.dalmetor.util.DensityUtils;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.recycler.util.DividerItemDecoration;
import com.dalmetor.smart.countingOrder.entity.SubDetailListDto;

import java.util.List;

public class SubDetailPopupWindow extends PopupWindow implements View.OnClickListener {

    private Activity           activity;
    private View               contentView;
    private RecyclerView       recyclerView;
    private ImageView          iconView;
    private TextView           titleView;
    private TextView           subtitleView;
    private TextView           skuView;
    private SubDetailAdapter   adapter;
    /**
     * Last alpha written to the activity window, so each fade continues from where the previous
     * one stopped.
     */
    private float              alpha = 1f;

    /**
     * The context must be an Activity, because it is cast to one here and its window is used for
     * dimming and as the anchor.
     */
    public SubDetailPopupWindow(Context context) {
        super(context);
        this.activity = (Activity) context;
        initPopup();
    }


    /**
     * Animates the window alpha from its current value to 1, then writes 1 again when the
     * animation ends.
     */
    private void restoreAlpha(final Activity acticity) {
        ValueAnimator va = animateAlpha(acticity, alpha, 1f);
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                WindowManager.LayoutParams lp = acticity.getWindow().getAttributes();
                lp.alpha = 1f;
                acticity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                acticity.getWindow().setAttributes(lp);
            }
        });
        va.start();
    }

    /**
     * Returns an unstarted 500 ms animator that copies each frame's value into alpha and into the
     * activity window's layout params.
     */
    private ValueAnimator animateAlpha(final Activity acticity, float startAlpha, float endAlpha) {
        ValueAnimator va = ValueAnimator.ofFloat(startAlpha, endAlpha);
        va.setDuration(500);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                alpha = value;
                WindowManager.LayoutParams lp = acticity.getWindow().getAttributes();
                lp.alpha = value;
                acticity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                acticity.getWindow().setAttributes(lp);
            }
        });
        return va;
    }

    /**
     * Inflated and wired once; the height is three quarters of the screen height, so 1920 px gives
     * 1440 px.
     */
    private void initPopup() {
        if (contentView == null) {
            contentView = LayoutInflater.from(activity).inflate(R.layout.sub_counting_order_number_pop, null);
            recyclerView = contentView.findViewById(R.id.sub_counting_order_number_rv);
            iconView = contentView.findViewById(R.id.sub_counting_order_number_icon);
            titleView = contentView.findViewById(R.id.sub_counting_order_number_title);
            subtitleView = contentView.findViewById(R.id.sub_counting_order_number_content);
            skuView = contentView.findViewById(R.id.sub_counting_order_number_sku);
            setupRecyclerView();
            View closeView = contentView.findViewById(R.id.sub_counting_order_number_close);
            closeView.setOnClickListener(this);
            setContentView(contentView);
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setHeight((int) (3.0 * DensityUtils.getScreenHeight(activity) / 4));
            setTouchable(true);
            setFocusable(true);
            setBackgroundDrawable(new BitmapDrawable());
            // With the window focusable and a background set, a touch outside it closes the window
            // and runs the dismiss listener.
            setOutsideTouchable(true);
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    restoreAlpha(activity);
                }
            });
        }
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Divider thickness of 0.5 dp converted to pixels, drawn between rows in the gray line
        // color.
        int dpToPx = DensityUtils.dpToPx(activity, 0.5f);
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, 1, dpToPx, ContextCompat.getColor(activity, R.color.gray_white_line)));

        adapter = new SubDetailAdapter(R.layout.item_sub_counting_order_number_pop);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Starts a fade from the current alpha down to 0.5.
     */
    private void dimBackground(Activity activity) {
        ValueAnimator va = animateAlpha(activity, alpha, 0.5f);
        va.start();
    }

    /**
     * Returns true only when the window was open and has now been dismissed.
     */
    public boolean dismissIfShowing() {
        if (isShowing()) {
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * The header comes from the first row only; an empty list keeps the previous header while
     * clearing the rows.
     */
    public void showItems(List<SubDetailListDto> list) {
        if(list.size() > 0){
            SubDetailListDto dto = list.get(0);
            ImageLoader.loadUrl(activity,dto.getPicUrl(),iconView);
            titleView.setText(dto.getSpuName());
            subtitleView.setText(dto.getSpuCode());
            // Joins color and size with a full-width comma, for example "Red，M".
            skuView.setText(dto.getColorName() + "，" + dto.getSizeName());
        }
        adapter.setNewData(list);
        if(!isShowing()) {
            dimBackground(activity);
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }else{
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.sub_counting_order_number_close:
                dismissIfShowing();
                break;
        }

    }
}
