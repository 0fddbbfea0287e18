/*
 * Posts a time-range request to ApiUrls.TIME_RANGE with the staff, brand and app key values read
 * from local storage, and shows a loading indicator. The caller's callback receives the result
 * tagged with requestId.
 */
package com.dalmetor.goods.filter;

import android.content.Context;

import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.lib.core.callback.PostRequest;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.core.callback.RequestFactory;
import com.dalmetor.util.ApiUrls;

/**
 * 按时间范围发起请求
 *
 */
public class TimeRangeRequester {
  /**
   * 按时间范围加载数据
   *
   */
  public static void loadTimeRange(Context context, int timeRange, RequestCallback callback, int requestId) {
    LocalStorage localStorage = new LocalStorage(context);
    localStorage.getItem("storageId");
    String brandId = localStorage.getItem("brandId");
    String staffId = localStorage.getItem("staffId");
    String appkey = localStorage.getItem("appkey");
    PostRequest request = (PostRequest) RequestFactory.newPostRequest(context,
      ApiUrls.TIME_RANGE, requestId);
    request.addParam("staffId", staffId);
    // The stored brandId is sent under the entId parameter name.
    request.addParam("entId", brandId);
    request.addParam("timeRange", timeRange);
    request.setShowLoading(true);
    request.execute(callback, appkey);
  }

}
