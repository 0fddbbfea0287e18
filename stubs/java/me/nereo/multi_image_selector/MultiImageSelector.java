// Stand-in for MultiImageSelector (me.nereo.multi_image_selector, written from the project's calls).
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

/** Builds the request for MultiImageSelectorActivity: camera tile and how many. */
public class MultiImageSelector {
    private boolean showCamera = true;
    private int maxCount = 9;

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    public MultiImageSelector showCamera(boolean show) {
        showCamera = show;
        return this;
    }

    public MultiImageSelector count(int count) {
        maxCount = count;
        return this;
    }

    /** Several pictures may be ticked (the picker's only mode here). */
    public MultiImageSelector multi() {
        return this;
    }

    /** Opens the picker; the paths come back in the result's EXTRA_RESULT string list. */
    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, showCamera);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, maxCount);
        activity.startActivityForResult(intent, requestCode);
    }
}
