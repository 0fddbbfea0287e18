/*
 * Shows image files in a grid, each with a check icon. Selection is kept as a set of positions and
 * capped at nine. Tapping the icon toggles the position, redraws the list, then tells
 * ImageSelectListener. getSelectedFiles maps the positions back to files in the set's iteration
 * order.
 */
package com.dalmetor.shop.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalmetor.R;
import com.dalmetor.util.DensityUtils;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.util.ToastUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShareImageAdapter extends BaseAdapter {
    List<File> files;
    Context context;
    Set<Integer> selectedPositions = new HashSet<>();
    ImageSelectListener selectionListener;
    int imageSize;

    public ShareImageAdapter(List<File> files, Context context, ImageSelectListener listener) {
        this.files = files;
        this.context = context;
        selectionListener = listener;
        // Row height is computed once as one third of the screen width minus 30dp. For example, if
        // the width is 1080px and dp2px returns 90, the height is (1080 - 90) / 3 = 330.
        imageSize = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 30.0F)) / 3;

    }

    /**
     * Returns the live set, not a copy, so callers see later toggles.
     */
    public Set<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public List<File> getSelectedFiles() {
        List<File> selectedFiles = new ArrayList<>();
        for (Integer selectedPosition : selectedPositions) {
            selectedFiles.add(files.get(selectedPosition));
        }
        return selectedFiles;
    }

    /**
     * notifyDataSetChanged redraws the rows so each check icon matches the set.
     */
    public void toggleSelection(int position) {
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position);
        } else {
            selectedPositions.add(position);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_share_imgs_select, parent, false);
        }
        final ImageView checkBox = ShareViewFinder.findView(convertView, R.id.shareImgsItem_checkBox);
        final ImageView img = ShareViewFinder.findView(convertView, R.id.shareImgsItem_img);
        final File file = files.get(position);
        // Loads the file resized to 400 by 400, passing default_goods for both drawable arguments.
        ImageLoader.loadFileResized(context, file, img, R.mipmap.default_goods, R.mipmap.default_goods, 400, 400);
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        // Only the height is set; the width comes from the layout.
        layoutParams.height = imageSize;
        img.setLayoutParams(layoutParams);
        if (selectedPositions.contains(position)) {
            checkBox.setSelected(true);
        } else {
            checkBox.setSelected(false);
        }
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkBox.isSelected()) {
                    // The limit applies only when selecting: a size above 8 means nine images are
                    // already chosen. Deselecting is always allowed.
                    if (selectedPositions.size() > 8) {
                        ToastUtils2.showCenterToast(context, "最多只可选择九张图片!");
                        return;
                    }
                }
                toggleSelection(position);
                // The listener runs after the toggle, so it sees the updated selection; it is not
                // called when the limit blocks a selection.
                selectionListener.onImageClicked(position, file);
            }
        });
        return convertView;
    }

    public interface ImageSelectListener {
        void onImageClicked(int position, File file);

    }

    private static class ShareViewFinder {
        @SuppressWarnings("unchecked")
        public static <T extends View> T findView(View view, int id) {
            SparseArray<View> views = (SparseArray<View>) view.getTag();
            if (views == null) {
                views = new SparseArray<View>();
                view.setTag(views);
            }
            View viewById = views.get(id);
            if (viewById == null) {
                viewById = view.findViewById(id);
                views.put(id, viewById);
            }
            return (T) viewById;
        }
    }
}
