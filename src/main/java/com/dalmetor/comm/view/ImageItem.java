package com.dalmetor.comm.view;

import java.io.Serializable;

/**
 * One picture of the phone's album: its file and its thumbnail file.
 */
public class ImageItem implements Serializable {
    public String path;
    public String thumbnailPath;
}
