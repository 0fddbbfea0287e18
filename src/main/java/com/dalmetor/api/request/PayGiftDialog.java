/*
 * Centred dialog that lists coupon gifts and closes through its close button. show() stores the
 * list and context, builds a new dialog, sizes it and then fills the list. On dismissal the static
 * instance is cleared, so the next getInstance() returns a fresh object with no adapter.
 */
package com.dalmetor.api.request;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.dalmetor.R;
import com.dalmetor.util.DensityUtils;
import com.dalmetor.shop.adapter.CouponGiftAdapter;
import com.dalmetor.smart.shop.entity.MktCouponRefDto;

import java.util.List;

public class PayGiftDialog implements View.OnClickListener {


    private PayGiftDialog() {

    }

    public static PayGiftDialog instance;

    public static PayGiftDialog getInstance() {

        if (instance == null) {

            instance = new PayGiftDialog();
        }

        return instance;
    }

    Context context;

    AlertDialog dialog;

    ListView listView;

    List<MktCouponRefDto> couponList;

    CouponGiftAdapter adapter;

    private void initViews(View view) {

        view.findViewById(R.id.payGiftDialog_close).setOnClickListener(this);

        listView = (ListView) view.findViewById(R.id.payGiftDialog_listView);
    }

    /**
     * Reuses the adapter only when the same instance shows again before any dismissal.
     */
    private void refreshAdapter() {

        if (adapter == null) {

            adapter = new CouponGiftAdapter(couponList, context);
        } else {

            adapter.setCoupons(couponList);
        }

        listView.setAdapter(adapter);
    }

    /**
     * There is no check for a dialog already showing: a second call builds another dialog and the
     * field then refers only to the newer one.
     */
    public void show(Context context, List<MktCouponRefDto> couponList) {

        this.couponList = couponList;

        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_gift, null);

        dialog = new AlertDialog.Builder(context, R.style.full_screen_dialog).create();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialogInterface) {

                // Dropping the instance makes the next getInstance() start fresh.
                instance = null;
            }
        });

        dialog.show();

        initViews(view);

        dialog.setContentView(view);

        Window window = dialog.getWindow();

        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();

        // Width is the screen width reported by DensityUtils minus 240, e.g. 1080 gives 840.
        lp.width = DensityUtils.getScreenWidth(context) - 240;

        // Fixed 350dp height, converted to pixels.
        lp.height = DensityUtils.dip2px(context, 350);

        window.setGravity(Gravity.CENTER);

        window.setAttributes(lp);

        refreshAdapter();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.payGiftDialog_close:

                dialog.dismiss();

                break;


            default:

                break;

        }

    }


}
