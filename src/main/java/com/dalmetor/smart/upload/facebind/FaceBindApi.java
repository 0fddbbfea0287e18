/*
 * Sends face-binding requests for the current staff member: each method reads the storage, brand,
 * staff and app key values from LocalStorage, builds a request through RequestFactory on a path
 * from FaceBindUrls, and runs it with loading shown, reporting to the given callback. save posts a
 * face image URL, and getById issues a GET with the same identity parameters.
 */
package com.dalmetor.smart.upload.facebind;

import android.content.Context;

import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.core.callback.RequestFactory;

public class FaceBindApi {

  /**
   * 保存
   *
   * @param context
   * @param type
   * @param faceUrl
   * @param isModify
   * @param tag
   * @param callback
   */
  public static void save(Context context, int type, String faceUrl, boolean isModify, int tag, RequestCallback callback) {
    LocalStorage localStorage = new LocalStorage(context);
    // The identifiers are reread from local storage on every call, not cached.
    String storageId = localStorage.getItem("storageId");
    String entId = localStorage.getItem("brandId");
    String staffId = localStorage.getItem("staffId");
    String appkey = localStorage.getItem("appkey");

    // isModify picks the modify path over the add path; the parameters sent are the same either
    // way.
    String url = isModify ? FaceBindUrls.MODIFY_PATH : FaceBindUrls.ADD_PATH;
    // The stored brandId is sent as both entId and brandId, staffId also as cusStaffId, and appkey
    // goes to execute rather than into the parameters.
    RequestFactory
        .newPostRequest(context, url, tag)
        .addParam("staffId", staffId)
        .addParam("entId", entId)
        .addParam("brandId", entId)
        .addParam("storageId", storageId)
        .addParam("type", type)
        .addParam("faceUrl", faceUrl)
        .addParam("cusStaffId", staffId)
        .setShowLoading(true)
        .execute(callback, appkey);
  }

  /**
   * 根据id获取
   *
   * @param context
   * @param tag
   * @param callback
   */
  public static void getById(Context context, int tag, RequestCallback callback) {
    LocalStorage localStorage = new LocalStorage(context);
    String storageId = localStorage.getItem("storageId");
    String entId = localStorage.getItem("brandId");
    String staffId = localStorage.getItem("staffId");
    String appkey = localStorage.getItem("appkey");
    RequestFactory
        .newGetRequest(context, FaceBindUrls.GET_BY_ID_PATH, tag)
        .addParam("staffId", staffId)
        .addParam("entId", entId)
        .addParam("brandId", entId)
        .addParam("storageId", storageId)
        .addParam("cusStaffId", staffId)
        .setShowLoading(true)
        .execute(callback, appkey);
  }
}
