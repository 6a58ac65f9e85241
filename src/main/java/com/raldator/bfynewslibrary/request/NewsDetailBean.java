/*
 * Represents one row of the news feed, built by one of four constructors. A row can be a news item
 * copied from a ContentlistBean, a TTNativeExpressAd, a NativeExpressADView, or a pair of images
 * with titles. adType is 0 for the TT ad, 1 for the QQ ad and 2 for the image pair. News items
 * also leave adType at 0, so callers must check getAd before adType to tell news apart from a TT
 * ad.
 */
package com.raldator.bfynewslibrary.request;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

//设计的新闻对像包含广告类型
public class NewsDetailBean {

    private boolean havePic;

    private String channelId;

    private String source;
    private String pubDate;
    private String title;
    private String html;
    private List<NewsListBean.ShowapiResBodyBean.PagebeanBean.ContentlistBean.ImageurlsBean> imageurls;

    public boolean isHavePic() {
        return havePic;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getSource() {
        return source;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getTitle() {
        return title;
    }

    public String getHtml() {
        return html;
    }

    public List<NewsListBean.ShowapiResBodyBean.PagebeanBean.ContentlistBean.ImageurlsBean> getImageurls() {
        return imageurls;
    }

    private TTNativeExpressAd ttad;
    public TTNativeExpressAd getTtad() {
        return ttad;
    }

    private NativeExpressADView qqad;
    public NativeExpressADView getQqad() {
        return qqad;
    }

    private Boolean isAd;

    /**
     * Only the two ad constructors set isAd; news items and image pairs leave it null, which reads
     * as false.
     */
    public Boolean getAd() {
        return isAd ==null?false:isAd;
    }

    private int adType;
    public int getAdType() {
        return adType;
    }


    /**
     * Leaves isAd null and adType 0; the image list reference is assigned as returned by the
     * source bean.
     */
    public NewsDetailBean(NewsListBean.ShowapiResBodyBean.PagebeanBean.ContentlistBean contentlistBean) {
        this.havePic = contentlistBean.isHavePic();
        this.source = contentlistBean.getSource();
        this.pubDate = contentlistBean.getPubDate();
        this.title = contentlistBean.getTitle();
        this.html = contentlistBean.getHtml();
        this.imageurls = contentlistBean.getImageurls();
        this.channelId = contentlistBean.getChannelId();
    }

    public NewsDetailBean(TTNativeExpressAd ttad) {
        this.ttad = ttad;
        isAd = true;
        adType = 0;
    }
    public NewsDetailBean(NativeExpressADView qqad) {
        this.qqad = qqad;
        isAd = true;
        adType = 1;
    }

    private String mv_img1;
    private String mv_title1;
    private String mv_title2;

    private String mv_img2;

    public String getMv_img1() {
        return mv_img1;
    }

    public String getMv_title1() {
        return mv_title1;
    }

    public String getMv_title2() {
        return mv_title2;
    }

    public String getMv_img2() {
        return mv_img2;
    }

    /**
     * Parameters alternate image then title, but the fields are assigned in a different order.
     * isAd stays null, so getAd returns false even though adType is 2.
     */
    public  NewsDetailBean (String mv_img1,String mv_title1,String mv_img2,String mv_title2){
        this.mv_img1 = mv_img1;
        this.mv_img2 = mv_img2;
        this.mv_title1 = mv_title1;
        this.mv_title2 = mv_title2;
        adType = 2;
    }
}
