/*
 * Holds a parsed picture-list answer: photoData holds a list of entries, each wrapping an album
 * with a title, a content id and a cover314 image url. The class only has getters and nothing in
 * it sets a field, so any level reads null until the instance is filled.
 */
package com.raldator.bfynewslibrary.beautypic.bean;

import java.util.List;

public class BeautyPicListBean {

    private PhotoDataBean photoData;

    public PhotoDataBean getPhotoData() {
        return photoData;
    }

    public static class PhotoDataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private AlbumBean album;

            public AlbumBean getAlbum() {
                return album;
            }

            public static class AlbumBean {

                private Cover314Bean cover314;
                private String title;
                private String contentId;

                public Cover314Bean getCover314() {
                    return cover314;
                }

                public String getTitle() {
                    return title;
                }

                public String getContentId() {
                    return contentId;
                }

                /**
                 * Nested four levels deep inside AlbumBean; getUrl returns null when url was never
                 * set.
                 */
                public static class Cover314Bean {

                    private String url;

                    public String getUrl() {
                        return url;
                    }
                }
            }
        }
    }
}
