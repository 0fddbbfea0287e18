// Stand-in for the Tencent IM SDK (old TIM API) TIMImageElem (com.tencent.imsdk): an image element: the local path to send and, once sent, its stored image.
package com.tencent.imsdk;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

public class TIMImageElem extends TIMElem {

    private String path;
    private int level;
    private final ArrayList<TIMImage> imageList = new ArrayList<>();

    public TIMImageElem() {
        type = TIMElemType.Image;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public ArrayList<TIMImage> getImageList() {
        return imageList;
    }

    /**
     * Stores the file as the sent image; false when the file is missing.
     */
    boolean upload() {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        imageList.clear();
        imageList.add(new TIMImage(Uri.fromFile(new File(path)).toString()));
        return true;
    }
}
