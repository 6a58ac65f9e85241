/*
 * Maps one page of a news-list answer: showapi_res_body leads through pagebean to contentlist,
 * whose entries each carry a title, source, publish date, channel id, HTML body, a havePic flag
 * and a list of image urls. There are only getters, so every value comes from whatever fills the
 * instance, and unset object fields read as null.
 */
package com.raldator.bfynewslibrary.request;

import java.util.List;

public class NewsListBean {

    private ShowapiResBodyBean showapi_res_body;

    public ShowapiResBodyBean getShowapi_res_body() {
        return showapi_res_body;
    }

    public static class ShowapiResBodyBean {

        private PagebeanBean pagebean;

        public PagebeanBean getPagebean() {
            return pagebean;
        }

        public static class PagebeanBean {

            private List<ContentlistBean> contentlist;

            public List<ContentlistBean> getContentlist() {
                return contentlist;
            }

            public static class ContentlistBean {

                /**
                 * A primitive, so an unset value reads false rather than null.
                 */
                private boolean havePic;
                private String source;
                private String pubDate;
                private String title;
                /**
                 * Kept as raw HTML text; nothing here strips or parses the markup.
                 */
                private String html;
                private String channelId;
                /**
                 * Nothing here keeps this list in step with havePic, so either may say there are
                 * pictures while the other does not.
                 */
                private List<ImageurlsBean> imageurls;

                public boolean isHavePic() {
                    return havePic;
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

                public String getChannelId() {
                    return channelId;
                }

                public List<ImageurlsBean> getImageurls() {
                    return imageurls;
                }

                public static class ImageurlsBean {

                    private String url;

                    public String getUrl() {
                        return url;
                    }
                }
            }
        }
    }
}
