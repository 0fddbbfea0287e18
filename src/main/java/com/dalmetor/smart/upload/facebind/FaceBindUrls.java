/*
 * Holds the relative request paths FaceBindApi uses to add, modify and fetch bindings.
 */
package com.dalmetor.smart.upload.facebind;

/** 人脸绑定url */
public class FaceBindUrls {
  public static String ADD_PATH = "ai/facebind/add";
  public static String MODIFY_PATH = "ai/facebind/modify";

  public static String GET_BY_ID_PATH = "ai/facebind/get_by_id";
}
