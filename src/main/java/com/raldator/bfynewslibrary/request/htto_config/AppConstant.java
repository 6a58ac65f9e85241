/*
 * Holds the base URLs of the news-content service and of the library's own service.
 */
package com.raldator.bfynewslibrary.request.htto_config;

public class AppConstant {
    public final static String Service_DOMAIN = "http://ali-news.showapi.com/";
    public final static String Bfy_Service_DOMAIN = "https://api.news-service.example/";
}
