/*
 * Describes one menu button. SwipeMenuListView turns it into a TextView that is width pixels wide
 * and fills the row's height, with the title in titleSize sp and titleColor used directly as a
 * color value.
 */
package com.dalmetor.comm.thirdparty.swipe;

import android.content.Context;

/**
 * 侧滑菜单中的一个按钮：背景色资源、宽度、文字及其字号和颜色
 */
public class SwipeMenuItem {

    private final Context context;
    /**
     * Drawable resource id; 0 means no background is set on the button.
     */
    private int background;
    private int width;
    private String title;
    private int titleSize;
    /**
     * A color int passed to setTextColor, not a resource id.
     */
    private int titleColor;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
