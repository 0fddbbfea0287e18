/*
 * A horizontal bottom tab bar built from the tabTitles attribute: the constructor reads the
 * titles, derives a screen level from width and fills two icon maps, then initTabs inflates one
 * tab_item per title with a scaled top icon and marks the first tab selected. A tap on a tab calls
 * selectTab, which restyles every tab by matching the index stored in each text view's tag, then
 * notifies the single OnTabSelectedListener. The context must be an Activity, because the
 * constructor casts it to read display metrics. Icons are mapped only for indexes 0 to 4.
 */
package com.dalmetor.comm.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalmetor.R;
import com.dalmetor.lib.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 底部Tab
 */
public class MyTabWidget extends LinearLayout {

    /**
     * Text views, item views and indicator images are kept in parallel lists, one entry per tab,
     * in title order.
     */
    private List<CheckedTextView> tabTextViews = new ArrayList<CheckedTextView>();

    private List<View> tabViews = new ArrayList<View>();
    private List<ImageView> indicatorImages = new ArrayList<>();

    /**
     * tab 的名称，来自布局属性
     */
    private CharSequence[] tabTitles;

    private OnTabSelectedListener tabSelectedListener;

    private int themeColor;
    private DisplayMetrics displayMetrics;

    /**
     * Icon resources keyed by tab index; initTabs and selectTab read the entry for the index being
     * drawn.
     */
    private Map<Integer, Integer> unselectedIcons = new HashMap<>();
    private Map<Integer, Integer> selectedIcons = new HashMap<>();

    /**
     * One of ld, md, hd or xhd, derived from screen width in pixels; scaleDrawable uses it to
     * choose the icon size.
     */
    private String screenLevel;

    @SuppressLint("NewApi")
    public MyTabWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabWidget, defStyle, 0);
        tabTitles = typedArray.getTextArray(R.styleable.TabWidget_tabTitles);
        // With no titles the constructor logs and stops, leaving the bar empty and without display
        // metrics or icon maps.
        if (tabTitles == null || tabTitles.length <= 0) {
            LogUtils.error("MyTabWidget", MyTabWidget.class.getSimpleName() + " 出错,底部菜单的文字数组未添加...");
            typedArray.recycle();
            return;
        }
        typedArray.recycle();

        displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);

        // Width below 720 gives ld, 720 to 1079 gives md, exactly 1080 stays hd and anything wider
        // gives xhd; for example 1440 pixels gives xhd.
        screenLevel = "hd";
        if (displayMetrics.widthPixels < 1080) {
            screenLevel = "md";
            if (displayMetrics.widthPixels < 720) {
                screenLevel = "ld";
            }
        } else if (displayMetrics.widthPixels > 1080) {
            screenLevel = "xhd";
        }

        unselectedIcons.put(0, R.mipmap.ic3_home_unpage);
        unselectedIcons.put(1, R.mipmap.ic3_home_undate);
        unselectedIcons.put(2, R.mipmap.ic3_home_unconsole);
        unselectedIcons.put(3, R.mipmap.ic3_home_unmembers);
        unselectedIcons.put(4, R.mipmap.ic3_home_unmine);
        selectedIcons.put(0, R.mipmap.ic3_home_page);
        selectedIcons.put(1, R.mipmap.ic3_home_date);
        selectedIcons.put(2, R.mipmap.ic3_home_console);
        selectedIcons.put(3, R.mipmap.ic3_home_members);
        selectedIcons.put(4, R.mipmap.ic3_home_mine);

        initTabs(context);
    }

    public MyTabWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyTabWidget(Context context) {
        this(context, null);
    }

    private void initTabs(final Context context) {
        setOrientation(HORIZONTAL);
        // The alpha byte is zero, so this background is fully transparent.
        setBackgroundColor(0x00fcfcfc);

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // During construction the view has not been laid out, so this width is normally 0; the
        // weight of 1 then splits the row equally among the tabs.
        int width = getWidth();
        // layout_weight = 1 的比重，各tab 等分分配父布局
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                width / 4, LayoutParams.MATCH_PARENT);
        params.weight = 1;
        params.gravity = Gravity.CENTER;

        int len = tabTitles.length;

        themeColor = getResources().getColor(R.color.themeClr);

        for (int index = 0; index < len; index++) {
            View tabItemView = layoutInflater.inflate(R.layout.tab_item, null);

            CheckedTextView name = (CheckedTextView) tabItemView
                    .findViewById(R.id.tab_item_name);
            Drawable drawable_unback = context
                    .getResources()
                    .getDrawable(unselectedIcons.get(index));
            // The requested 60dp is kept only on hd screens; scaleDrawable replaces it for the
            // other levels.
            Drawable newdDrawable = scaleDrawable(drawable_unback, dpToPx(60), dpToPx(60));
            name.setCompoundDrawablesWithIntrinsicBounds(null, newdDrawable, null, null);//设置上图标
            name.setText(tabTitles[index]);

            ImageView imgIndicator = (ImageView) tabItemView.findViewById(R.id.indicate_img);

            addView(tabItemView, params);

            // This index tag is what selectTab compares with the requested position.
            name.setTag(index);

            tabTextViews.add(name);
            indicatorImages.add(imgIndicator);
            tabViews.add(tabItemView);

            // A final copy of the index is captured so each click handler reports its own tab.
            final int position = index;

            tabItemView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectTab(context, position);

                    if (tabSelectedListener != null) {
                        tabSelectedListener.onTabSelected(position);
                    }
                }
            });

            // The first tab starts selected with the theme color and its selected icon; the others
            // start grey with their unselected icon.
            if (index == 0) {
                name.setChecked(true);
                name.setTextColor(themeColor);
                Drawable drawable_back = context
                        .getResources()
                        .getDrawable(
                                selectedIcons.get(0));
                Drawable selectedDrawable = scaleDrawable(drawable_back, dpToPx(60), dpToPx(60));
                name.setCompoundDrawablesWithIntrinsicBounds(null, selectedDrawable, null, null);//设置上图标
                tabItemView.setBackgroundColor(Color.rgb(253, 253, 253));
            } else {
                name.setChecked(false);
                name.setTextColor(Color.rgb(0x7a, 0x7b, 0x7e));
                tabItemView.setBackgroundColor(Color.rgb(253, 253, 253));
            }
        }

    }

    //统一缩放Drawable
    private Drawable scaleDrawable(Drawable drawable, int w, int h) {
        // Sizes per level are md 40dp, ld 20dp and xhd 90dp, while hd keeps the w and h passed in.
        // The drawable is drawn into a bitmap and scaled by new size over intrinsic size; for
        // example a 120px icon scaled to 180px gets a factor of 1.5.
        if (screenLevel.equals("md")) {
            w = dpToPx(40);
            h = dpToPx(40);
        } else if (screenLevel.equals("ld")) {
            w = dpToPx(20);
            h = dpToPx(20);
        } else if (screenLevel.equals("xhd")) {
            w = dpToPx(90);
            h = dpToPx(90);
        }
        //取出width
        int width = drawable.getIntrinsicWidth();
        //取出height
        int height = drawable.getIntrinsicHeight();
        //注意不要直接 (Bitmap) drawable 会报转换异常
        Bitmap oldbmp = drawableToBitmap(drawable);
        //创建操作图片的matrix对象
        Matrix matrix = new Matrix();
        //计算缩放率，新尺寸除原始尺寸
        float sx = ((float) w / width);
        float sy = ((float) h / height);
        //缩放图片动作
        matrix.postScale(sx, sy);
        // The scaled copy is made from the whole bitmap with filtering on, and wrapped with this
        // view's resources.
        Bitmap newBitmap = Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix, true);
        return new BitmapDrawable(getResources(), newBitmap);
    }

    //dip转换px
    public int dpToPx(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; at density 1.5, 15dp gives
        // 22.5 + 0.5 and becomes 23.
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    //得到bitmap
    public Bitmap drawableToBitmap(Drawable drawable) {
        // The bitmap matches the drawable's intrinsic size, so the drawable must report a positive
        // width and height.
        int width = drawable.getIntrinsicWidth();    //取drawable的长宽
        int height = drawable.getIntrinsicHeight();
        // Drawables that are not opaque get ARGB_8888 to keep transparency; opaque ones use
        // RGB_565, which has no alpha and needs two bytes per pixel.
        Bitmap.Config config =
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565;    //取drawable的颜色格式
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);    //建立对应bitmap
        Canvas canvas = new Canvas(bitmap);    //建立对应bitmap的画布
        // Setting the bounds to the bitmap size makes draw fill the whole canvas.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);      //把drawable内容画到画布中
        return bitmap;
    }

    /**
     * 选中某个tab，改变其字体、icon的显示
     */
    public void selectTab(final Context context, final int position) {
        // Walks every tab, so each call also resets the color and icon of all unselected tabs,
        // reloading and rescaling every icon.
        int len = tabTextViews.size();

        for (int index = 0; index < len; index++) {
            CheckedTextView name = tabTextViews.get(index);

            // The index comes from the tag set in initTabs rather than the loop counter, though
            // both follow title order.
            int tabIndex = (Integer) name.getTag();
            if (tabIndex == position) {
                LogUtils.debug("MyTabWidget", tabTitles[position] + " is selected...");
                name.setChecked(true);
                name.setTextColor(themeColor);
                Drawable drawable_back = context
                        .getResources()
                        .getDrawable(
                                selectedIcons.get(index));
                Drawable newdDrawable = scaleDrawable(drawable_back, dpToPx(60), dpToPx(60));
                name.setCompoundDrawablesWithIntrinsicBounds(null, newdDrawable, null, null);//设置上图标
                View view = tabViews.get(index);
                view.setBackgroundColor(Color.rgb(253, 253, 253));
            } else {
                name.setChecked(false);
                name.setTextColor(Color.rgb(0x7a, 0x7b, 0x7e));
                Drawable drawable_unback = context
                        .getResources()
                        .getDrawable(
                                unselectedIcons.get(index));
                Drawable newdDrawable = scaleDrawable(drawable_unback, dpToPx(60), dpToPx(60));
                name.setCompoundDrawablesWithIntrinsicBounds(null, newdDrawable, null, null);//设置上图标
                View view = tabViews.get(index);
                view.setBackgroundColor(Color.rgb(253, 253, 253));
            }
        }
    }

    /**
     * Returns the internal list itself, so callers see and affect the widget's own tab views.
     */
    public List<View> getmViewList() {
        return tabViews;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // After the normal measure, each dimension given in EXACTLY mode is raised to at least the
        // spec size; in other modes the measured size stands.
        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);

        int w = 0;
        switch (modeW) {
            case MeasureSpec.EXACTLY:
                w = wSize;
                break;
        }
        int h = 0;
        switch (modeH) {
            case MeasureSpec.EXACTLY:
                h = hSize;
                break;
        }
        int measuredWidth = Math.max(getMeasuredWidth(), w);
        // Height is the larger of the measured height and an EXACTLY height.
        int measuredHeight = Math.max(getMeasuredHeight(), h);
        setMeasuredDimension(measuredWidth, measuredHeight);

    }

    /**
     * Only one listener is held; setting another replaces it, and null stops notifications.
     */
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        tabSelectedListener = listener;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }
}
