/*
 * Shows one SKU as a row inflated from sku_item: title, a fixed quantity of 1, sale and suggested
 * prices prefixed with ¥, merchant code, main picture and the SKU's spec values. setData fills the
 * views, and parseSpecValues flattens the spec values of every sale property into one ordered list
 * without repeats; their names are joined with commas into the size text.
 */
package com.dalmetor.comm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.entity.GoodsPropValueDto;
import com.dalmetor.comm.entity.GoodsSkuDto;
import com.dalmetor.comm.entity.SpecValInfo;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.lib.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CartSkuInfoView extends RelativeLayout {
  private ImageView mainPicView;
  private TextView numView;
  private TextView titleView;
  private TextView priceView;
  private TextView sizeValView;
  private TextView codeView;
  private TextView suggestPriceView;

  private Context context;

  public CartSkuInfoView(Context context) {
    super(context);
    initView(context);
  }

  public CartSkuInfoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public CartSkuInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  /**
   * Inflating with this view as root adds the layout's children under it, so the lookups below
   * search those children.
   */
  private void initView(Context context) {
    this.context = context;
    View view = inflate(context, R.layout.sku_item, this);
    mainPicView = (ImageView) view.findViewById(R.id.main_pic);
    TextView colorTv = (TextView) view.findViewById(R.id.sku_text_color);
    TextView sizeTv = (TextView) view.findViewById(R.id.sku_text_size);
    TextView colorValTv = (TextView) view.findViewById(R.id.sku_text_color_val);
    sizeValView = (TextView) view.findViewById(R.id.sku_text_size_val);
    priceView = (TextView) view.findViewById(R.id.sku_text_money);
    titleView = (TextView) view.findViewById(R.id.sku_text);
    numView = (TextView) view.findViewById(R.id.sku_text_num);
    codeView = (TextView) view.findViewById(R.id.item_code);
    suggestPriceView = (TextView) view.findViewById(R.id.sku_suggest_price);

  }

  /**
   * Only null is skipped, leaving the previous picture in place; any other string, an empty one
   * included, is passed to ImageLoader.
   */
  private void setImage(String imageUrl){
    if(imageUrl==null){
      return;
    }
    ImageLoader.loadUrl(context,imageUrl,mainPicView);
  }

  /**
   * goodsSkuDto, its sale price and its suggested price must be non-null, since all are
   * dereferenced before any check.
   */
  public void setData(GoodsSkuDto goodsSkuDto){
    titleView.setText(goodsSkuDto.getTitle());
    numView.setText("1");
    priceView.setText("¥"+goodsSkuDto.getSalePrice().getAmount());
    codeView.setText(goodsSkuDto.getSpuMerchantCode());
    suggestPriceView.setText("¥"+goodsSkuDto.getSuggestPrice().getAmount());
    setImage(goodsSkuDto.getMainPicUrl());

    List<SpecValInfo> list = parseSpecValues(goodsSkuDto);
    // parseSpecValues never returns null, so this returns only when there are no spec values; the
    // size text then keeps whatever it showed before.
    if (list == null||list.size()==0) {
      return;
    }
    // The first name starts the string and later names follow a comma, so Red then XL gives
    // "Red,XL".
    String specValNames = "";
    for (SpecValInfo specValInfo : list) {
      if(StringUtils.isEmpty(specValNames)){
        specValNames = specValInfo.getSpecValName();
        continue;
      }
      specValNames = specValNames+","+specValInfo.getSpecValName();
    }
    sizeValView.setText(specValNames);
  }
  /**
   * A null dto gives an empty list; otherwise getSalePropValues must be non-null for the loop. Two
   * entries count as duplicates only when all four fields match, and string concatenation writes
   * any null field as "null".
   */
  private List<SpecValInfo> parseSpecValues(GoodsSkuDto goodsSkuDto) {
    List<SpecValInfo> specValInfoList = new ArrayList();
    if (goodsSkuDto != null) {
      // LinkedHashSet drops spec values repeated across sale props and keeps first-seen order. The
      // four fields are packed into one key with "_"; the first value seen for each key is copied below.
      Set<String> set = new LinkedHashSet();
      Map<String, SpecValInfo> byKey = new HashMap<>();
      for (GoodsPropValueDto dto : goodsSkuDto.getSalePropValues()) {
        // Properties with a null or empty spec list add nothing.
        if (dto.getSpecValList() == null||dto.getSpecValList().size()==0) {
          continue;
        }
        for (SpecValInfo specValInfo : dto.getSpecValList()) {
          String key = specValInfo.getSpecId() + "_" + specValInfo.getSpecName() + "_" + specValInfo.getSpecValId() + "_" + specValInfo.getSpecValName();
          if (set.add(key)) {
            byKey.put(key, specValInfo);
          }
        }
      }
      // Iterating the set yields keys in first-seen order, and each output entry is a fresh
      // SpecValInfo, so the returned list shares no objects with the dto.
      for (String key : set) {
        SpecValInfo specValInfo = new SpecValInfo();
        SpecValInfo source = byKey.get(key);
        specValInfo.setSpecId(source.getSpecId());
        specValInfo.setSpecName(source.getSpecName());
        specValInfo.setSpecValId(source.getSpecValId());
        specValInfo.setSpecValName(source.getSpecValName());
        specValInfoList.add(specValInfo);
      }
    }
    return specValInfoList;
  }
  public void setCartSkuOnChangeCallBacker(SkuChangeCallBacker callBacker){

  }

  public interface SkuChangeCallBacker{

  }

}
