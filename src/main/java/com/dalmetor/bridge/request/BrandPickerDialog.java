/*
 * Lets the user pick one brand from a given list in a full-screen dialog. onCreate inflates the
 * layout, widens the window and fills a ListView through BrandPropAdapter. Tapping a row tells the
 * listener, marks that row as selected in the adapter and closes the dialog; the back icon closes
 * it without a choice.
 */
package com.dalmetor.bridge.request;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.adapter3.BrandPropAdapter;
import com.dalmetor.comm.entity.BrandChildAtom;

import java.util.List;

public class BrandPickerDialog extends Dialog implements View.OnClickListener {

    private TextView titleView;
    private ImageView backButton;
    private ListView brandListView;

    private BrandPropAdapter adapter;
    /**
     * Shown as given; the dialog neither filters nor sorts it.
     */
    private List<BrandChildAtom> brands;

    public interface OnBrandSelectedListener {
        void onBrandSelected(BrandChildAtom brand);
    }

    private OnBrandSelectedListener listener;

    public BrandPickerDialog(Context context, List<BrandChildAtom> brands) {
        super(context, R.style.myDialogStyle);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        this.brands = brands;
    }

    /**
     * Must run after setContentView, since every view lookup and the adapter setup depend on the
     * inflated layout.
     */
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.naviBar_title);
        backButton = (ImageView) findViewById(com.dalmetor.lib.R.id.img_return);
        brandListView = (ListView) findViewById(R.id.childBrand_listView);

        titleView.setText("选择品牌");

        backButton.setOnClickListener(this);

        adapter = new BrandPropAdapter(brands, getContext());
        brandListView.setAdapter(adapter);
        brandListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BrandChildAtom atom = (BrandChildAtom) parent.getAdapter().getItem(position);
                // The listener is optional; without it a tap still marks the row and closes the
                // dialog.
                if (listener != null) {
                    listener.onBrandSelected(atom);
                }

                adapter.setSelectedBrand(atom);
                dismiss();
            }
        });
    }

    private void setFullScreen() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Only the back icon is wired to this handler, so every other id falls through.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.dalmetor.lib.R.id.img_return:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_child_brand);

        setFullScreen();
        bindViews();

        setCancelable(true);
    }

    public void setListener(OnBrandSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The adapter is created in onCreate, so this works only after the dialog has been shown.
     */
    public void selectBrand(BrandChildAtom brand) {
        adapter.setSelectedBrand(brand);
    }
}
