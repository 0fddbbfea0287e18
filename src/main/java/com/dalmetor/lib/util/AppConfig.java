package com.dalmetor.lib.util;

public class AppConfig {
    public static String baseUrl = "https://webapp.example/";
    /**
     * Built once when the class loads. Changing baseUrl later does not update this field.
     */
    public static String guiderUrl = baseUrl + "guider/page/";
    public static String productPath = "product";
}
