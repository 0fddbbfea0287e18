package com.dalmetor.comm.view;

/**
 * One album (folder) of the phone's pictures, as listed by AlbumActivity.
 */
public class AlbumInfo {
}
