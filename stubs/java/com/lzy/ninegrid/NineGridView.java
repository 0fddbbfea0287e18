// Stand-in for NineGridView (com.lzy.ninegrid, written from the project's calls).
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Shows up to nine pictures: one alone in a larger square, four in two columns, else in rows of
 * three square cells. Each cell is loaded through the static ImageLoader.
 */
public class NineGridView extends ViewGroup {
    public static final int MAX_SIZE = 9;
    private static ImageLoader mImageLoader;

    private final int gridSpacing;
    private final int singleImageSize;
    private int columns;
    private int rows;
    private int cellSize;
    private int imageCount;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Spacing and the single-picture size are fixed here. The library reads both from its XML
        // attributes and uses these values only as defaults.
        gridSpacing = (int) (3 * density);
        singleImageSize = (int) (250 * density);
    }

    public static void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public static ImageLoader getImageLoader() {
        return mImageLoader;
    }

    public void setAdapter(final NineGridViewAdapter adapter) {
        removeAllViews();
        final List<ImageInfo> images = adapter.getImageInfo();
        // Pictures past the ninth are dropped here with no sign. The library marks the last cell
        // with the number of pictures left over.
        imageCount = images == null ? 0 : Math.min(images.size(), MAX_SIZE);
        setVisibility(imageCount == 0 ? GONE : VISIBLE);
        columns = imageCount == 4 ? 2 : Math.min(imageCount, 3);
        rows = columns == 0 ? 0 : (imageCount + columns - 1) / columns;
        for (int i = 0; i < imageCount; i++) {
            final int index = i;
            ImageView imageView = adapter.generateImageView(getContext());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onImageItemClick(getContext(), NineGridView.this, index, images);
                }
            });
            addView(imageView);
            if (mImageLoader != null) {
                mImageLoader.onDisplayImage(getContext(), imageView, images.get(i).getThumbnailUrl());
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = singleImageSize;
        }
        int available = width - getPaddingLeft() - getPaddingRight();
        int height = 0;
        if (imageCount == 1) {
            cellSize = Math.min(singleImageSize, available);
        } else if (imageCount > 1) {
            cellSize = (available - gridSpacing * 2) / 3;
        }
        if (imageCount > 0) {
            width = (imageCount == 1 ? cellSize : cellSize * columns + gridSpacing * (columns - 1))
                    + getPaddingLeft() + getPaddingRight();
            height = cellSize * rows + gridSpacing * (rows - 1) + getPaddingTop() + getPaddingBottom();
        }
        int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % columns) * (cellSize + gridSpacing);
            int top = getPaddingTop() + (i / columns) * (cellSize + gridSpacing);
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }

    /** Loads pictures into the grid's cells and the preview. */
    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);

        Bitmap getCacheImage(String url);
    }
}
