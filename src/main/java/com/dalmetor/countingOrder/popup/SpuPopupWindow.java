/*
 * Shows a bottom popup for one SPU whose SKU rows can be edited, and reports to an
 * OnResultListener whether the user confirmed. showSpu fills the header and the adapter from an
 * SpuDto and opens the window over a dimmed activity. Quantity callbacks from SkuInputAdapter
 * change each SkuDto's bill count, queue a list refresh through the handler and write the list
 * back into the shown SPU. Closing by any route runs the dismiss listener, which reports false
 * unless OK was pressed and fades the activity back to full opacity.
 */
package com.dalmetor.countingOrder.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.util.DensityUtils;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.util.InputMethodUtils;
import com.dalmetor.smart.countingOrder.entity.SkuDto;
import com.dalmetor.smart.countingOrder.entity.SpuDto;

import java.util.List;

public class SpuPopupWindow extends PopupWindow implements View.OnClickListener {

    private Activity activity;
    private View     contentView;


    private LinearLayout    container;
    private RecyclerView    recyclerView;
    private ImageView       iconView;
    private TextView        titleView;
    private TextView        contentTextView;
    /**
     * Last alpha written to the activity window; each fade starts from it, so closing while
     * dimming is at 0.7 animates from 0.7 to 1 instead of jumping.
     */
    private float           alpha = 1f;
    private SkuInputAdapter adapter;
    private SpuDto          spu;




    // 11: refresh the item at arg1, 12: refresh the whole list
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Refreshes run here from the handler's queue, after onQuantityChange has already
            // returned.
            switch (msg.what) {
                case 12:
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    break;

                case 11:
                    if (adapter != null) {
                        int index = msg.arg1;
                        adapter.notifyItemChanged(index);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The listener is assigned after initPopup; the dismiss callback reads the field when it runs,
     * not when it is registered.
     */
    public SpuPopupWindow(Activity activity, OnResultListener listener) {
        super(activity);
        this.activity = activity;
        initPopup();
        initExtra();
        this.listener = listener;
    }

    private void initExtra() {

    }

    private OnResultListener listener;

    /**
     * Receives true when OK is pressed, and false when the window is dismissed without OK having
     * been pressed first.
     */
    public interface OnResultListener {
        void onResult(boolean success);
    }

    /**
     * Fades the activity window from the current alpha up to 1; once the animation ends, 1 is
     * written to the window again.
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
     * Builds, but does not start, a 500 ms animator whose every frame stores the value in alpha
     * and writes it to the activity window's layout params with FLAG_DIM_BEHIND set.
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
     * The contentView guard means the layout is inflated and wired once; the height is three
     * quarters of the screen, so 1920 px gives 1440 px.
     */
    private void initPopup() {
        if (contentView == null) {
            contentView = LayoutInflater.from(activity).inflate(R.layout.scan_spu_popup_window, null);
            bindViews();
            setupRecyclerView();

            setContentView(contentView);
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setHeight((int) (3.0 * DensityUtils.getScreenHeight(activity) / 4));
            setTouchable(true);
            setFocusable(true);
            setBackgroundDrawable(new BitmapDrawable());
            // Touches outside do not close the window; it closes through OK, the close view or a
            // dismiss call.
            setOutsideTouchable(false);
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (listener != null) {
                        // After OK, confirmed is already true, so the listener is not called a
                        // second time with false.
                        if (!confirmed)
                            listener.onResult(false);
                    }
                    restoreAlpha(activity);
                }
            });

        }
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new SkuInputAdapter(R.layout.item_scan_spu_pop);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new SkuInputAdapter.OnQuantityChangeListener() {
            @Override
            public void onQuantityChange(int position, int type, int value) {
                List<SkuDto> data = adapter.getData();
                SkuDto skuDto = data.get(position);
                // Type 0 replaces the row's count with value.
                if (type == 0) {
                    skuDto.setBillNum(value + "");
                    Message msg = Message.obtain();
                    msg.what = 11;
                    msg.arg1 = position;
                    handler.sendMessage(msg);
                } else if (type == 1) {
                    int cur = 0;
                    String billNum = skuDto.getBillNum();
                    if (!TextUtils.isEmpty(billNum))
                        cur = Integer.parseInt(billNum);
                    skuDto.setBillNum(String.valueOf(cur + value));
                    Message msg = Message.obtain();
                    msg.what = 11;
                    msg.arg1 = position;
                    handler.sendMessage(msg);
                } else if (type == 2) {
                    data.remove(position);
                    handler.sendEmptyMessage(12);
                }
                // Writes the adapter's list back into the SPU so that getSpu returns the edited
                // rows.
                spu.setWmsStockCountSkuDtoList(data);

            }
        });
    }

    private void bindViews() {
        container = contentView.findViewById(R.id.scan_spu_pop_container);
        // Tapping the background container hides the soft keyboard (see onClick).
        container.setOnClickListener(this);
        recyclerView = contentView.findViewById(R.id.scan_spu_pop_rv);
        iconView = contentView.findViewById(R.id.scan_spu_pop_icon);
        titleView = contentView.findViewById(R.id.scan_spu_pop_title);
        contentTextView = contentView.findViewById(R.id.scan_spu_pop_content);
        View confirmView = contentView.findViewById(R.id.scan_spu_pop_btn_ok);
        confirmView.setOnClickListener(this);
        View closeView = contentView.findViewById(R.id.scan_spu_pop_close);
        closeView.setOnClickListener(this);
    }

    private void dimBackground(Activity activity) {
        ValueAnimator va = animateAlpha(activity, alpha, 0.5f);
        va.start();
    }

    /**
     * Returns whether a dismissal happened; dismiss runs the dismiss listener, which reports the
     * result and restores the alpha.
     */
    public boolean dismissIfShowing() {
        if (isShowing()) {
            dismiss();
            return true;
        }
        return false;
    }

    public SpuDto getSpu() {
        return spu;
    }

    private boolean confirmed;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scan_spu_pop_btn_ok:
                if (listener != null) {
                    listener.onResult(true);
                }
                // Must be set before dismissIfShowing, because the dismiss listener checks it to
                // decide whether to report false.
                confirmed = true;
                dismissIfShowing();
                break;
            case R.id.scan_spu_pop_container:
                if (adapter != null) {
                    // Closes the keyboard that belongs to whichever row edit currently has focus.
                    InputMethodUtils.hideSoftInput(adapter.getFocusedEdit(), activity);
                }
                break;
            case R.id.scan_spu_pop_close:
                dismissIfShowing();
                break;
        }
    }

    /**
     * Resizes only while the window is showing; the width stays full screen.
     */
    public void updateHeight(int height){
        if (isShowing()){
            update(WindowManager.LayoutParams.MATCH_PARENT, height);
        }
    }

    /**
     * A null SPU is ignored. Each call resets confirmed and refills the header and rows; if the
     * window is already open only its content changes, otherwise the background dims to 0.5 and
     * the window opens at the bottom of the decor view.
     */
    public void showSpu(SpuDto spu) {
        if (spu == null)
            return;
        confirmed = false;
        this.spu = spu;
        ImageLoader.loadUrl(activity, spu.getPicUrl(), iconView);
        titleView.setText(spu.getSpuName());
        contentTextView.setText(spu.getSpuCode());
        List<SkuDto> skuDtos = spu.getWmsStockCountSkuDtoList();

        adapter.setNewData(skuDtos);

        if (!isShowing()) {
            dimBackground(activity);
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }
}
