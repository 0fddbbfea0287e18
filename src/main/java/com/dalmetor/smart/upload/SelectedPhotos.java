/*
 * Holds the app-wide list of chosen images in one static field.
 */
package com.dalmetor.smart.upload;

import com.dalmetor.comm.view.ImageItem;

import java.util.ArrayList;

public class SelectedPhotos {

    public static ArrayList<ImageItem> photos = new ArrayList<>();

}
