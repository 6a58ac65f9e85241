/*
 * Holds a parsed picture-detail answer as nested beans: photoDetail leads to detail, which carries
 * the id of the next item and an album whose photos list gives each picture's url. Only nextId has
 * a setter; nothing in this class sets the other fields.
 */
package com.raldator.bfynewslibrary.beautypic.bean;

import java.util.List;

public class BeautyPicDetailBean {

    private PhotoDetailBean photoDetail;

    public PhotoDetailBean getPhotoDetail() {
        return photoDetail;
    }

    public static class PhotoDetailBean {

        private DetailBean detail;

        public DetailBean getDetail() {
            return detail;
        }

        public static class DetailBean {

            private String nextId;
            private AlbumBean album;

            public String getNextId() {
                return nextId;
            }

            public void setNextId(String nextId) {
                this.nextId = nextId;
            }

            public AlbumBean getAlbum() {
                return album;
            }

            public static class AlbumBean {

                private List<PhotosBean> photos;

                public List<PhotosBean> getPhotos() {
                    return photos;
                }
            }
        }
    }

    /**
     * Declared directly under the outer class, not under AlbumBean, though AlbumBean's photos list
     * is its only user here.
     */
    public static class PhotosBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
