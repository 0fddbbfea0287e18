/*
 * Shows a single shared dialog for picking a product's colour and size, the quantity, and the
 * stock for the current choice. The flow-layout callback records each colour or size tap in
 * PropertyDetailAdapter and limits the other group to options with stock. onSelectionChanged then
 * updates the stock totals and, once a full SKU matches, its title, price, picture and largest
 * allowed quantity. Colours and sizes travel as positions inside the attrMap sets and are turned
 * back into names by walking those sets. The confirm button passes the matched SKU and the
 * quantity to the SkuSelectListener.
 */
package com.dalmetor.api.request;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.comm.entity.GoodsSkuDto;
import com.dalmetor.comm.view.FlowLayout;
import com.dalmetor.comm.view.NumControllerView;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.shop.adapter.PropertyDetailAdapter;
import com.dalmetor.shop.state.CartManager;
import com.dalmetor.smart.shop.entity.GoodsEXSkuDto;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SkuSelectDialog implements View.OnClickListener, FlowLayout.OnChildChangedListener, PropertyDetailAdapter.OnSelectionChangedListener, NumControllerView.TextChangedCallback, View.OnFocusChangeListener {

    private SkuSelectListener listener;
    /**
     * Holds the option names under the colour key and the size key; the adapter's positions index
     * into each set's iteration order.
     */
    private Map<String, Set<String>> attrMap;
    private NumControllerView numController;
    /**
     * Largest quantity the number control allows; it keeps its last value while no full SKU is
     * matched.
     */
    private long maxNum;
    private TextView priceText;
    private TextView stockText;
    private TextView otherStockText;
    private TextView titleText;
    private TextView selectedText;
    private ImageView picImage;
    private GoodsSkuDto selectedSku;
    private List<GoodsSkuDto> skuList;
    private PropertyDetailAdapter adapter;
    AlertDialog dialog;
    private GoodsEXSkuDto selectedExSku;
    /**
     * When false, the quantity in selectedExSku is added back into the stall-wide allowance in
     * updateMaxNum.
     */
    private boolean excludeCurrent;
    Context context;

    /**
     * A matched SKU is delivered at once; otherwise the adapter's selection state picks the
     * prompt: 0 means nothing chosen, 1 needs a size, 2 needs a colour. State 3 does nothing here
     * unless a SKU is matched.
     */
    private void confirmSelection() {
        String num = numController.getNumber();
        if (selectedSku != null) {
            listener.onSkuSelected(selectedSku, num);
            dialog.dismiss();
            return;
        }
        int state = adapter.getSelectionState();
        if (state == 0) {
            ToastUtils2.showCenterToast(context, "请选择颜色和尺码");
        } else if (state == 1) {
            ToastUtils2.showCenterToast(context, "请选择尺码");
        } else if (state == 2) {
            ToastUtils2.showCenterToast(context, "请选择颜色");
        } else if (state == 3) {
            if (selectedSku != null) {
                listener.onSkuSelected(selectedSku, num);
                dialog.dismiss();
            }
        }
    }

    public static SkuSelectDialog instance;

    public static SkuSelectDialog getInstance() {
        if (instance == null)
            instance = new SkuSelectDialog();
        return instance;
    }

    private SkuSelectDialog() {
    }

    /**
     * Colour and size are nullable option positions: both null sums every SKU, one null sums the
     * SKUs matching the other, and both set returns that exact SKU's stock (0 if none matches).
     * Non-numeric stock strings throw NumberFormatException.
     */
    private long sumAllianceStock(Object color, Object size) {
        long total = 0;
        for (GoodsSkuDto sku : skuList) {
            if (color == null && size == null) {
                total += Integer.parseInt(sku.getAllianceStock());
            } else {
                if (color == null) {
                    if (sku.getSizeName().equals(getSizeAt((int) size))) {
                        total += Integer.parseInt(sku.getAllianceStock());
                    }
                } else if (size == null) {
                    if (sku.getColorName().equals(getColorAt((int) color))) {
                        total += Integer.parseInt(sku.getAllianceStock());
                    }
                } else {
                    if (sku.getColorName().equals(getColorAt((int) color)) && sku.getSizeName().equals
                            (getSizeAt((int) size))) {
                        return Integer.parseInt(sku.getAllianceStock());
                    }
                }
            }
        }
        return total;
    }

    /**
     * Same matching rules as sumAllianceStock, but over the store's own storage stock.
     */
    private long sumStorageStock(Object color, Object size) {
        long total = 0;
        for (GoodsSkuDto sku : skuList) {
            if (color == null && size == null) {
                total += Integer.parseInt(sku.getStorageStock());
            } else {
                if (color == null) {
                    if (sku.getSizeName().equals(getSizeAt((int) size))) {
                        total += Integer.parseInt(sku.getStorageStock());
                    }
                } else if (size == null) {
                    if (sku.getColorName().equals(getColorAt((int) color))) {
                        total += Integer.parseInt(sku.getStorageStock());
                    }
                } else {
                    if (sku.getColorName().equals(getColorAt((int) color)) && sku.getSizeName().equals(getSizeAt
                            ((int) size))) {
                        return Integer.parseInt(sku.getStorageStock());
                    }
                }
            }
        }

        return total;
    }

    /**
     * Starts from the SKU's storage stock minus the quantity of that SKU already in the cart
     * (looked up by brand SKU id as a string), or 1 with no SKU.
     */
    private void updateMaxNum() {
        if (selectedSku != null) {
            maxNum = Integer.parseInt(selectedSku.getStorageStock());
            if (CartManager.getInstance().getSkuItems() != null
                    && CartManager.getInstance().getSkuItems().containsKey("" + selectedSku.getBrandSkuId())) {

                GoodsEXSkuDto cartSku = CartManager.getInstance().getSkuItems().get("" + selectedSku.getBrandSkuId());
                maxNum = Integer.parseInt(selectedSku.getStorageStock()) - cartSku.getNum();
            }
        } else {
            maxNum = 1;
        }

        // Stall allowance = the stall's SPU limit minus the cart's total count.
        int canselectNum = CartManager.getInstance().getStall().getSpuNum() - CartManager.getInstance()
                .getTotalCount();

        if (!excludeCurrent)
            canselectNum += selectedExSku.getNum();
        if (CartManager.getInstance().hasSpu())
            maxNum = maxNum - canselectNum > 0 ? canselectNum : (int) maxNum;
        numController.setMaxNum(maxNum);
    }

    private void showIndentedTitle(String title) {
        // The transparent prefix indents the first line of the title
        String defaultStr = "缩进缩";
        // The three-character prefix matches the span end of 3 and is painted transparent, leaving
        // blank space before the title.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(defaultStr + title);

        ForegroundColorSpan letterSpan = new ForegroundColorSpan(Color.TRANSPARENT);
        stringBuilder.setSpan(letterSpan, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        titleText.setText(stringBuilder);
    }

    /**
     * Shows the chosen colour, then the size, with a semicolon between them only when both are
     * set; with neither set, the text stays empty.
     */
    private void updateSpecText(Object color, Object size) {
        selectedText.setText("");
        if (color == null && size == null) return;

        if (color != null)
            selectedText.setText("颜色:" + getColorAt((int) color));

        if (size != null) {
            if (color != null)
                selectedText.append(";");
            selectedText.append("尺码:" + getSizeAt((int) size));
        }
    }

    @Override
    public void onSelectionChanged(Object color, Object size) {
        // Stock totals are shown for partial choices too, while price, title, picture and the
        // quantity cap change only once both choices match a SKU.
        long selectedStorageStock = sumStorageStock(color, size);

        long selectedAllianceStock = sumAllianceStock(color, size);

        updateSpecText(color, size);

        selectedSku = findSku(color, size);
        if (selectedSku != null) {

            showIndentedTitle(selectedSku.getTitle());
            priceText.setText("\u00a5" + selectedSku.getSuggestPrice().getAmount());
            if (!StringUtils.isEmpty(selectedSku.getMainPicUrl()))
                ImageLoader.loadUrl(context, selectedSku.getMainPicUrl(), picImage);
            updateMaxNum();
        }

        stockText.setText("本店库存" + (selectedStorageStock) + "件");
        otherStockText.setText("其他可用库存" + (selectedAllianceStock) + "件");

        // Pulls the typed quantity down to the current cap; a value below the cap is left
        // unchanged.
        long num = StringUtils.toInt(numController.getNumber());
        if (num > maxNum) {
            numController.setNumText(String.valueOf(maxNum));
        }
    }

    /**
     * Drops only the adapter and dialog references; the SKU list, listener and selection stay on
     * the instance.
     */
    public void reset() {
        adapter = null;
        dialog = null;
    }

    /**
     * Returns a SKU only when both positions are Integers and map to a SKU with that colour name
     * and size name; otherwise it returns null.
     */
    public GoodsSkuDto findSku(Object color, Object size) {
        if (color == null || size == null) return null;
        if (!(color instanceof Integer) || !(size instanceof Integer)) return null;
        for (GoodsSkuDto sku : skuList) {
            if (sku.getColorName().equals(getColorAt((int) color)) && sku.getSizeName().equals(getSizeAt((int) size)))
                return sku;
        }
        return null;
    }

    /**
     * With no size, every colour is offered whatever its stock; with a size, only colours whose
     * SKU in that size has non-zero storage stock are offered.
     */
    public Set<String> getColorsForSize(String size) {
        Set<String> colorNames = new HashSet<>();
        if (size == null) {
            for (GoodsSkuDto sku : skuList) {
                colorNames.add(sku.getColorName());
            }
            return colorNames;
        }
        for (GoodsSkuDto sku : skuList) {
            if (sku.getSizeName().equals(size) && Integer.parseInt(sku.getStorageStock()) != 0) {
                colorNames.add(sku.getColorName());
            }
        }
        return colorNames;
    }

    /**
     * Mirror of getColorsForSize: it lists the sizes of a colour that have non-zero storage stock,
     * or every size when color is null.
     */
    public Set<String> getSizesForColor(String color) {
        Set<String> sizeNames = new HashSet<>();
        if (color == null) {
            for (GoodsSkuDto sku : skuList) {
                sizeNames.add(sku.getSizeName());
            }
            return sizeNames;
        }
        for (GoodsSkuDto sku : skuList) {
            if (sku.getColorName().equals(color) && Integer.parseInt(sku.getStorageStock()) != 0) {
                sizeNames.add(sku.getSizeName());
            }
        }
        return sizeNames;
    }


    public interface SkuSelectListener {
        void onSkuSelected(GoodsSkuDto sku, String number);
    }

    /**
     * Walks the set up to the given position; a position past the end gives null, which then
     * matches no SKU name.
     */
    private String getColorAt(int position) {
        int count = 0;
        for (String s : attrMap.get("颜色")) {
            if (count == position) return s;
            count++;
        }
        return null;
    }

    private String getSizeAt(int position) {
        int count = 0;
        for (String s : attrMap.get("尺码")) {
            if (count == position) return s;
            count++;
        }
        return null;
    }

    @Override
    public void onChildChanged(int group, int position, boolean isAdd, String name) {
        if (isAdd) {
            adapter.select(group, position);
            if (group == 0) {
                adapter.setAllowedSecond(getSizesForColor(name));
            }
            if (group == 1) {
                adapter.setAllowedFirst(getColorsForSize(name));
            }
        } else {
            if (adapter.isSelected(group, position)) {
                if (group == 0) {
                    adapter.setAllowedSecond(getSizesForColor(null));
                } else if (group == 1) {
                    adapter.setAllowedFirst(getColorsForSize(null));
                }
                adapter.deselect(group);
            }

        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.skuSelect_certain:
                confirmSelection();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (v instanceof EditText) {
            EditText editText = (EditText) v;
            if (editText.getText().toString().trim().equals(""))
                numController.setNumText("1");
        }
    }

    @Override
    public void onTextUpdated(View v, String number) {

    }
}
