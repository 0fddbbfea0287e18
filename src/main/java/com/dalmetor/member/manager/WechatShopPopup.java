/*
 * Shows a shared popup of actions (share, sale point, edit, poster and the shop listing switch)
 * beside an anchor view. One instance, created lazily by getInstance, keeps the PopupWindow and
 * its views across calls. show builds the window on first use and re-inflates the content only
 * when the orientation differs from the last call. It then refreshes the listing label, hides
 * actions the user lacks permission for, sizes the offset from the visible icon count and toggles
 * the window. All five action views get the same click listener, so the caller tells them apart by
 * view id.
 */
package com.dalmetor.member.manager;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.DensityUtils;
import com.dalmetor.util.MenuUtils;
import com.dalmetor.comm.entity.EntMenuFunctionDto;

import java.util.List;

public class WechatShopPopup {

    /**
     * Creates the instance on the first call and returns the same one afterwards, so every caller
     * shares the window and view fields below.
     */
    public static WechatShopPopup getInstance() {
        if (instance == null) {
            instance = new WechatShopPopup();
        }
        return instance;
    }

    public static WechatShopPopup instance;
    public PopupWindow popupWindow;
    private LinearLayout fxLayout;
    private LinearLayout sdLayout;
    private LinearLayout editLayout;
    private LinearLayout posterLayout;
    private LinearLayout wechatLayout;
    private TextView wechatText;
    private ImageView wechatImage;
    /**
     * Orientation of the content currently inflated. It starts true to match the horizontal layout
     * that the first-use branch inflates.
     */
    private boolean horizontal = true;
    //隐藏popwindow
    public void hide(){
        if(popupWindow != null){
            popupWindow.dismiss();
        }
    }

    public void show(final Activity context, final View anchor, boolean horizontal, List<EntMenuFunctionDto> list, Integer shopStatus, View.OnClickListener click){
        int peferW = DensityUtils.dp(context,218);
        int peferH = DensityUtils.dp(context,55);
        int xOffset = 0;
        int yOffset = -peferH;
        // Built once. The window is focusable, has a background drawable and allows outside
        // touches, so a tap outside dismisses it.
        if (popupWindow == null){ //初始化popupWindow
            LayoutInflater inflater = LayoutInflater.from(context);
            View contentView =inflater.inflate(R.layout.popwindow_item_layout,null);

            fxLayout = (LinearLayout) contentView.findViewById(R.id.fx_ll);
            sdLayout = (LinearLayout) contentView.findViewById(R.id.sd_ll);
            editLayout = (LinearLayout) contentView.findViewById(R.id.edit_ll);
            posterLayout = (LinearLayout) contentView.findViewById(R.id.poster_ll);
            wechatLayout = (LinearLayout) contentView.findViewById(R.id.wechate_ll);
            wechatImage = (ImageView) contentView.findViewById(R.id.wechate_img);
            wechatText = (TextView) contentView.findViewById(R.id.wechate_text);

            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            //设置进出动画
            popupWindow.setAnimationStyle(R.style.itempopwindow_anim_style);

        }

        // Only a change of orientation re-inflates, and every view field is re-bound to the new
        // content so that later steps edit the views actually shown. A first call with horizontal
        // false reaches this branch because the field starts true.
        if(this.horizontal != horizontal){
            LayoutInflater inflater = LayoutInflater.from(context); //显示方向不一样时，重新加载
            if(horizontal){ //横屏显示
                View contentView =inflater.inflate(R.layout.popwindow_item_layout,null);
                fxLayout = (LinearLayout) contentView.findViewById(R.id.fx_ll);
                sdLayout = (LinearLayout) contentView.findViewById(R.id.sd_ll);
                editLayout = (LinearLayout) contentView.findViewById(R.id.edit_ll);
                posterLayout = (LinearLayout) contentView.findViewById(R.id.poster_ll);
                wechatLayout = (LinearLayout) contentView.findViewById(R.id.wechate_ll);
                wechatText = (TextView) contentView.findViewById(R.id.wechate_text);
                wechatImage = (ImageView) contentView.findViewById(R.id.wechate_img);
                popupWindow.setContentView(contentView);
            }else{
                View contentView =inflater.inflate(R.layout.popwindow_item_vertical_layout,null);
                fxLayout = (LinearLayout) contentView.findViewById(R.id.fx_ll);
                sdLayout = (LinearLayout) contentView.findViewById(R.id.sd_ll);
                editLayout = (LinearLayout) contentView.findViewById(R.id.edit_ll);
                posterLayout = (LinearLayout) contentView.findViewById(R.id.poster_ll);
                wechatLayout = (LinearLayout) contentView.findViewById(R.id.wechate_ll);
                wechatText = (TextView) contentView.findViewById(R.id.wechate_text);
                wechatImage = (ImageView) contentView.findViewById(R.id.wechate_img);
                popupWindow.setContentView(contentView);
            }
        }

        // A shop status of 3 shows the take-down text and icon; null or any other value shows the
        // put-up pair.
        if(shopStatus != null && shopStatus ==3){
            wechatText.setText("下架微商城");
            wechatImage.setImageResource(R.mipmap.wechate_down);
        }else{
            wechatText.setText("上架微商城");
            wechatImage.setImageResource(R.mipmap.wechate_up);
        }

        // Counts the visible icons for the horizontal width. The count starts at 1 for edit, drops
        // to 0 without the edit permission and gains 1 with the shop permission. Three more are
        // then added for the always-shown share, sale point and poster icons.
        int perferIconCount = 1;

        if(!MenuUtils.hasPermission(list, "1030901")){ //编辑权限
            editLayout.setVisibility(View.GONE);
            perferIconCount = 0;
        }else{
            editLayout.setVisibility(View.VISIBLE);
        }

        if(!MenuUtils.hasPermission(list, "1030902")){ //上架微商城权限
            wechatLayout.setVisibility(View.GONE);
        }else{
            wechatLayout.setVisibility(View.VISIBLE);
            perferIconCount++;
        }

        int imgLen = 54;
        perferIconCount = perferIconCount + 3; //分享，售点，海报

        // Horizontal width is 54 per icon plus 2, converted to pixels and used as a negative x
        // offset so the popup opens to the left. With both permissions that is 5 icons, 54*5+2 =
        // 272 dp, and the y offset stays -55 dp. Vertical uses fixed offsets of -109 dp and -20
        // dp.
        if(!horizontal){ //竖屏
            xOffset = -DensityUtils.dp(context,109);
            yOffset = -DensityUtils.dp(context,20);
        }else{
            peferW = imgLen* perferIconCount + 2;
            xOffset = -DensityUtils.dp(context,peferW);
        }
        // Recorded only after the layout work, so the next call compares against the content now
        // inflated.
        this.horizontal = horizontal;

        //分享
        fxLayout.setOnClickListener(click);
        //售点
        sdLayout.setOnClickListener(click);
        //编辑
        editLayout.setOnClickListener(click);
        //海报
        posterLayout.setOnClickListener(click);
        //微商城
        wechatLayout.setOnClickListener(click);

        // Acts as a toggle: a call while the popup is showing dismisses it instead of showing it
        // again. By that point the labels and listeners have already been updated.
        if(popupWindow != null){
            if(!popupWindow.isShowing()){
                popupWindow.showAsDropDown(anchor,xOffset,yOffset,Gravity.START);
            }else{
                popupWindow.dismiss();
            }
        }
    }
}
