/*
 * Builds each page of the face panel as a seven-column GridView of 32dp image cells, splitting the
 * faces evenly across pageCount pages. Each page's FaceGridAdapter covers its own slice of face
 * indices plus one trailing delete cell. Every cell carries its tag, the shared id and the
 * listener set through setOnClickListener, so one handler can tell faces from delete by the tag.
 * Pages are built in instantiateItem and removed in destroyItem.
 */
package com.dalmetor.smart.im.face;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.dalmetor.R;
import com.dalmetor.util.DensityUtils;
import com.dalmetor.util.EmojiUtils;

/**
 * Pages of the face panel. Face i of R.array.face_span_string is the cell tagged "wx" + (100 + i);
 * each page ends with the delete cell tagged "wxdelete". Every cell has the id
 * R.id.item_grid_face_image and goes to the click listener.
 */
public class FacePagerAdapter extends PagerAdapter {
    private static final int COLUMNS = 7;
    private final Context context;
    private final int pageCount;
    private final int facesPerPage;
    private final int faceCount;
    private View.OnClickListener clickListener;

    public FacePagerAdapter(Context context, int pageCount) {
        this.context = context;
        this.pageCount = pageCount;
        this.faceCount = context.getResources().getStringArray(R.array.face_span_string).length;
        // Rounds up, so all faces fit. With 100 faces on 3 pages, each page gets 34 and the last
        // page gets 100 - 68 = 32.
        this.facesPerPage = (faceCount + pageCount - 1) / pageCount;
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the grid itself as the page key, so identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        grid.setVerticalSpacing(DensityUtils.dp2px(context, 8));
        grid.setAdapter(new FaceGridAdapter(position));
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private class FaceGridAdapter extends BaseAdapter {
        private final int first;
        private final int count;

        FaceGridAdapter(int page) {
            first = page * facesPerPage;
            // Clamped to 0, so a page past the last face still shows only its delete cell.
            count = Math.max(0, Math.min(facesPerPage, faceCount - first));
        }

        @Override
        public int getCount() {
            // The extra cell is the delete cell, always placed last.
            return count + 1;
        }

        @Override
        public Object getItem(int position) {
            // Face tags count from 100 across all pages. On a 34-face page 1, position 0 is
            // "wx134".
            return position < count ? "wx" + (100 + first + position) : "wxdelete";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell keeps its size and id, and gets a fresh tag and listener.
            ImageView cell = (ImageView) convertView;
            if (cell == null) {
                cell = new ImageView(context);
                int size = DensityUtils.dp2px(context, 32);
                cell.setLayoutParams(new GridView.LayoutParams(size, size));
                cell.setId(R.id.item_grid_face_image);
            }
            String key = (String) getItem(position);
            cell.setTag(key);
            int resId = EmojiUtils.getFaceResId(key);
            // The image is set only when the tag maps to a face resource.
            if (resId != -1) {
                cell.setImageResource(resId);
            }
            cell.setOnClickListener(clickListener);
            return cell;
        }
    }
}
