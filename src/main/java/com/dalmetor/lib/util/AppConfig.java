package com.dalmetor.lib.util;

public class AppConfig {
    public static String baseUrl = "https://webapp.example/";
    /**
     * Built once when the class loads. Changing baseUrl later does not update this field.
     */
    public static String guiderUrl = baseUrl + "guider/page/";
    public static String productPath = "product";
    /** Base of the H5 pages; BaseUrlManager rebuilds it whenever baseUrl changes. */
    public static String guiderPageUrl = guiderUrl;
    /** The same H5 base under the names the pages' callers read; kept equal by syncPageUrls. */
    public static String webBaseUrl = guiderPageUrl;
    public static String WEB_BASE_URL = guiderPageUrl;
    public static String WEB_PAGE_BASE_URL = guiderPageUrl;
    public static String WEB_HOST = guiderPageUrl;
    public static String baseWebUrl = guiderPageUrl;
    public static String h5BaseUrl = guiderPageUrl;
    public static String H5_BASE_URL = guiderPageUrl;
    public static String H5_HOST = guiderPageUrl;
    public static String h5Url = guiderPageUrl;
    public static String BASE_URL = guiderPageUrl;
    public static String reactBaseUrl = guiderPageUrl;
    /** Default OSS folder for uploaded images. */
    public static String uploadDir = "img";

    /** Copies guiderPageUrl to every other name of the H5 base. */
    public static void syncPageUrls() {
        webBaseUrl = WEB_BASE_URL = WEB_PAGE_BASE_URL = WEB_HOST = baseWebUrl = guiderPageUrl;
        h5BaseUrl = H5_BASE_URL = H5_HOST = h5Url = BASE_URL = reactBaseUrl = guiderPageUrl;
    }
}
