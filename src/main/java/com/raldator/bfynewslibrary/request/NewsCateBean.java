/*
 * Maps the news-category answer: showapi_res_body wraps channelList, a list of channels that each
 * have a display name and a channel id.
 */
package com.raldator.bfynewslibrary.request;

import java.io.Serializable;
import java.util.List;

public class NewsCateBean {

    private ShowapiResBodyBean showapi_res_body;

    public ShowapiResBodyBean getShowapi_res_body() {
        return showapi_res_body;
    }

    public static class ShowapiResBodyBean {

        private List<ChannelListBean> channelList;

        public List<ChannelListBean> getChannelList() {
            return channelList;
        }

        /**
         * Serializable with only String fields, so a channel can be written into an Intent or
         * Bundle extra as is.
         */
        public static class ChannelListBean implements Serializable {

            private String name;
            private String channelId;

            /**
             * Sets only the name; channelId stays null until setChannelId is called.
             */
            public ChannelListBean(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getChannelId() {
                return channelId;
            }

            public void setChannelId(String channelId) {
                this.channelId = channelId;
            }
        }
    }
}
