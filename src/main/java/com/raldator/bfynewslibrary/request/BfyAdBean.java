/*
 * Carries one self-served ad: its type code, image url and ratio, target url and title.
 */
package com.raldator.bfynewslibrary.request;

//自有广告：adType "-1" 无广告，"0" 下载APK，其它打开url
public class BfyAdBean {

    private String adType;
    private String imgRatio;
    private String imgUrl;
    private String url;
    private String title;

    /**
     * Sets only adType, so an instance built here has null ratio, image, url and title.
     */
    public BfyAdBean(String adType) {
        this.adType = adType;
    }

    public String getAdType() {
        return adType;
    }

    public String getImgRatio() {
        return imgRatio;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
