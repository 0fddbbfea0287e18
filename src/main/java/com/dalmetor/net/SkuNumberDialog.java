/*
 * Shared helper, reached through getInstance, that shows a bottom dialog with a discount field and
 * also holds colour and size SKU selection logic. attrValues maps "颜色" and "尺码" to value sets, and
 * selector indices become names by walking a set in iteration order. The names then find matching
 * GoodsSkuDto entries for stock counts, title and price. Selection events drive the stock texts
 * and clamp the quantity controller to the available total. Stock strings are read with
 * Integer.parseInt, so a non-numeric stock value throws.
 */
package com.dalmetor.net;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.DialogUtils;
import com.dalmetor.util.InputMethodUtils;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.entity.GoodsSkuDto;
import com.dalmetor.comm.view.FlowLayout;
import com.dalmetor.comm.view.NumControllerView;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.shop.adapter.PropertyDetailAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SkuNumberDialog implements View.OnClickListener, FlowLayout.OnChildChangedListener, PropertyDetailAdapter.OnSelectionChangedListener, NumControllerView.TextChangedCallback, View.OnFocusChangeListener {
    private Context context;
    private TextView selectedText;
    private List<GoodsSkuDto> skus;

    private Map<String, Set<String>> attrValues;


    private View.OnClickListener clickListener;
    private EditText discountEdit;
    private View tipView;
    /**
     * One instance is created eagerly and shared by all callers, so fields set for one show stay
     * in place for the next.
     */
    private static SkuNumberDialog instance = new SkuNumberDialog();
    Button confirmButton;

    private PropertyDetailAdapter skuSelector;
    private NumControllerView numController;

    private TextView storeStockText;
    private TextView otherStockText;
    /**
     * Last total of store plus other stock worked out in onSelectionChanged.
     */
    private long maxNum;
    private TextView titleText;
    private TextView priceText;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any non-blank input shows the tip view, and values above 10 are cut to "10" with the
            // caret at the end. Setting "10" re-enters the watcher, but 10 is not above 10, so the
            // cycle stops there.
            if (!s.toString().trim().equals("")) {
                //是否显示问号
                tipView.setVisibility(View.VISIBLE);
                if (StringUtils.toDouble(s.toString().trim()) > 10) {
                    discountEdit.setText("10");
                    discountEdit.setSelection(2);
                }
            }
            // Runs for blank input too, which turns the confirm button grey.
            updateButtonBackground(confirmButton, s.toString().trim());
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 确定按钮的点击处理
     */
    private void onConfirm(){
        // The toasts show what each state means: 0 nothing chosen, 1 size missing, 2 colour
        // missing, 3 both chosen.
        int state = skuSelector.getSelectionState();

        if(state==0){
            ToastUtils2.showCenterToast(context, "请选择颜色和尺码");
        }else if(state==1){
            ToastUtils2.showCenterToast(context, "请选择尺码");
        }else if(state==2){
            ToastUtils2.showCenterToast(context, "请选择颜色");
        }else if(state==3){
            // Indices are turned into names with getColorName and getSizeName and then matched
            // against every SKU.
            int colorIndex = skuSelector.getFirstSelected();
            int sizeIndex = skuSelector.getSecondSelected();

            String colorName = getColorName(colorIndex);
            String sizeName = getSizeName(sizeIndex);

            GoodsSkuDto sku = null;

            for(GoodsSkuDto psku : skus){
                if(psku.getColorName().equals(colorName) &&
                        psku.getSizeName().equals(sizeName)){
                    sku = psku;
                    break;
                }
            }

            String number = numController.getNumber();
            if(number.equals("")){

            }
            // The dialog is closed only when both attributes are chosen.
            DialogUtils.dismissAlertDialog();
        }
    }

    /**
     * With both null it sums alliance stock over all SKUs; with both set it takes the first exact
     * match's value without summing; with one set it sums the SKUs matching that one. For example,
     * with SKUs (red,S,2), (red,M,3) and (blue,S,4): red gives 5, S gives 6, red+S gives 2, and
     * none gives 9.
     */
    private long countAllianceStock(Object color, Object size){
        long number = 0;
        for(GoodsSkuDto sku : skus){
            if(color==null && size==null){
                number += Integer.parseInt(sku.getAllianceStock());
            }else if(color!=null && size!=null){
                if(sku.getColorName().equals(getColorName((int) color))
                        && sku.getSizeName().equals(getSizeName((int) size))){
                    number = Integer.parseInt(sku.getAllianceStock());
                    break;
                }
            }else if(color==null){
                if(sku.getSizeName().equals(getSizeName((int) size))){
                    number += Integer.parseInt(sku.getAllianceStock());
                }
            }else{
                if(sku.getColorName().equals(getColorName((int) color))){
                    number += Integer.parseInt(sku.getAllianceStock());
                }
            }
        }
        return number;
    }

    /**
     * Walks the "颜色" set to the given index and returns null if the index is past its end.
     */
    private String getColorName(int colorIndex){
        Set<String> propColors = attrValues.get("颜色");
        int i = 0;
        for(String color : propColors){
            if(i==colorIndex){
                return color;
            }
            i++;
        }
        return null;
    }

    /**
     * 获取操作对象
     */
    public static SkuNumberDialog getInstance() {
        return instance;
    }

    /**
     * Same walk over the "尺码" set.
     */
    private String getSizeName(int sizeIndex){
        Set<String> propSizes = attrValues.get("尺码");
        int i = 0;
        for(String size : propSizes){
            if(i==sizeIndex){
                return size;
            }
            i++;
        }
        return null;
    }

    /**
     * Same counting rules as countAllianceStock, applied to storage stock.
     */
    private long countStorageStock(Object color, Object size){
        long number = 0;
        for(GoodsSkuDto sku : skus){
            if(color==null && size==null){
                number += Integer.parseInt(sku.getStorageStock());
            }else if(color!=null && size!=null){
                if(sku.getColorName().equals(getColorName((int) color))
                        && sku.getSizeName().equals(getSizeName((int) size))){
                    number = Integer.parseInt(sku.getStorageStock());
                    break;
                }
            }else if(color==null){
                if(sku.getSizeName().equals(getSizeName((int) size))){
                    number += Integer.parseInt(sku.getStorageStock());
                }
            }else{
                if(sku.getColorName().equals(getColorName((int) color))){
                    number += Integer.parseInt(sku.getStorageStock());
                }
            }
        }
        return number;
    }

    /**
     * 根据文本框中的数值修改确定按钮的背景色
     */
    private void updateButtonBackground(Button button, String text) {
        // A null button is ignored; empty text gives the gray_ins background and anything else
        // gives statue_red.
        if (button != null)
            button.setBackgroundResource(StringUtils.isEmpty(text) ? R.color.gray_ins : R.color.statue_red);
    }

    /**
     * For example, colour 0 and size 1 give "颜色:<name>;尺码:<name>", colour alone omits the ";"
     * part, and neither leaves the text empty.
     */
    private void updateSkuText(Object color, Object size){
        selectedText.setText("");
        if(color==null && size==null){
            return;
        }
        if(color!=null){
            selectedText.setText("颜色:"+getColorName((int) color));
        }
        if(size!=null){
            if(color!=null){
                selectedText.append(";");
            }
            selectedText.append("尺码:"+getSizeName((int) size));
        }
    }

    @Override
    public void onSelectionChanged(Object color, Object size) {
        // Stock is counted for whatever is chosen, even just one attribute or none; title and
        // price change only when both are chosen, because findSku needs both.
        long counts = countStorageStock(color, size);
        long acounts = countAllianceStock(color, size);

        updateSkuText(color, size);

        GoodsSkuDto sku = findSku(color,size);
        if(sku!=null){
            titleText.setText(sku.getTitle());
            priceText.setText("¥"+sku.getSalePrice().getAmount());
        }

        storeStockText.setText("本店库存"+counts+"件");
        otherStockText.setText("其他可用库存"+acounts+"件");
        long total = counts+acounts;

        String number = numController.getNumber();
        numController.setMaxNum(total);
        maxNum = total;
        // Caps the entered quantity at the total; for example, store 3 plus other 2 with 8 entered
        // resets the number to "5".
        if(StringUtils.toLong(number)>total){
            numController.setNumText(String.valueOf(total));
        }
    }

    /**
     * 根据颜色和尺码查找商品
     */
    public GoodsSkuDto findSku(Object color, Object size) {
        // Needs both values as Integer indices; anything else returns null without searching.
        if(color==null || size==null || !(color instanceof Integer) || !(size instanceof Integer)){
            return null;
        }
        for(GoodsSkuDto sku : skus){
            if(sku.getColorName().equals(getColorName((int) color))
                    && sku.getSizeName().equals(getSizeName((int) size))){
                return sku;
            }
        }
        return null;
    }

    @Override
    public void onChildChanged(int index, int subIndex, boolean selected, String checkName) {
        if(selected){
            skuSelector.select(index, subIndex);
            if(index==0){
                Set<String> colors = getSizesForColor(checkName);
                skuSelector.setAllowedSecond(colors);
            }
            if(index==1){
                Set<String> sizes = getColorsForSize(checkName);
                skuSelector.setAllowedFirst(sizes);
            }
        }else{
            // Deselecting acts only on the chosen item: it restores the full set for the other row
            // and clears this row.
            if(skuSelector.isSelected(index, subIndex)){
                if(index==0){
                    skuSelector.setAllowedSecond(getSizesForColor(null));
                }else if(index==1){
                    skuSelector.setAllowedFirst(getColorsForSize(null));
                }
                skuSelector.deselect(index);
            }
        }
        skuSelector.notifyDataSetChanged();
    }

    /**
     * With null it returns every colour whatever its stock; otherwise it returns only colours
     * whose SKU for that size has nonzero storage or alliance stock.
     */
    public Set<String> getColorsForSize(String size){
        Set<String> result = new HashSet<>();
        if(size==null){
            for(GoodsSkuDto sku : skus){
                result.add(sku.getColorName());
            }
        }else{
            for(GoodsSkuDto sku : skus){
                if(sku.getSizeName().equals(size) && (
                        Integer.parseInt(sku.getStorageStock()) !=0
                                || Integer.parseInt(sku.getAllianceStock()) !=0)){
                    result.add(sku.getColorName());
                }
            }
        }

        return result;
    }

    /**
     * Mirror of getColorsForSize, giving sizes for a colour.
     */
    public Set<String> getSizesForColor(String color){
        Set<String> result = new HashSet<>();
        if(color==null){
            for(GoodsSkuDto sku : skus){
                result.add(sku.getSizeName());
            }
        }else{
            for(GoodsSkuDto sku : skus){
                if(sku.getColorName().equals(color) && (
                        Integer.parseInt(sku.getStorageStock()) !=0
                                || Integer.parseInt(sku.getAllianceStock()) !=0 )){
                    result.add(sku.getSizeName());
                }
            }
        }

        return result;
    }

    /**
     * Returns the trimmed text of the discount field; it needs show to have run first.
     */
    public String getInputNumber(){
        return discountEdit.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        // The two cancel IDs share one path that also hides the keyboard, while detail_close only
        // dismisses.
        switch (v.getId()) {
            case R.id.detail_close:
                DialogUtils.dismissAlertDialog();
                break;
            case R.id.detail_certain:
                onConfirm();
                break;
            case R.id.dialog_btn_cancel:
            case R.id.iv_cancel:
                dismissDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTextUpdated(View view, String text) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(v instanceof EditText){
            // An empty field on any focus change resets the quantity to "1".
            if(((EditText)v).getText().toString().trim().equals("")){
                numController.setNumText("1");
            }
        }
    }

    /**
     * 撤销dialog
     */
    public void dismissDialog() {
        // Hides the keyboard before closing so it does not stay open over the screen below.
        InputMethodUtils.hideSoftInput(discountEdit, context);
        DialogUtils.dismissDialog();
    }

    /**
     * 显示？问题号
     */
    public void showTipView() {
        tipView.setVisibility(View.VISIBLE);
    }


    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }
    /**
     * 显示弹出窗口
     */
    public void show(Context con) {
        // The view is inflated again on every call and the field references are replaced.
        View dialogView = LayoutInflater.from(con).inflate(R.layout.dialog_shop_change_price, null);
        dialogView.findViewById(R.id.tv_change_text).setVisibility(View.VISIBLE);
        confirmButton = (Button) dialogView.findViewById(R.id.btn_sure);
        // Confirm uses whatever setOnClickListener stored, so call that before show.
        confirmButton.setOnClickListener(clickListener);
        dialogView.findViewById(R.id.iv_cancel).setOnClickListener(this);
        tipView = dialogView.findViewById(R.id.tv_txt);
        ((TextView) dialogView.findViewById(R.id.tv_title)).setText("批量改价");
        ((LinearLayout) dialogView.findViewById(R.id.layout_price)).setVisibility(View.GONE);

        discountEdit = (EditText) dialogView.findViewById(R.id.et_discount);
        discountEdit.addTextChangedListener(textWatcher);
        DialogUtils.showGravityDialog(con, dialogView, Boolean.TRUE, Gravity.BOTTOM, 0.6);
        // context is set here and used later by toasts and dismissDialog.
        context = con;
    }
}
