package com.raldator.bfynewslibrary.beautypic.linstener;

import com.raldator.bfynewslibrary.beautypic.bean.BeautyPicDetailBean;
import com.raldator.bfynewslibrary.beautypic.bean.BeautyPicListBean;

/**
 * Groups the two callbacks through which BeautyPicDataUtil returns a parsed list page or album
 * detail on the main thread, with isSuccess false and null data on failure.
 */
public class BeautyPicDataLinstener {

    public interface BeautyPicListCallBack {
        void onResult(boolean isSuccess, BeautyPicListBean.PhotoDataBean photoDataBean);
    }

    public interface BeautyPicDetailCallBack {
        void onResult(boolean isSuccess, BeautyPicDetailBean.PhotoDetailBean photoDetailBean);
    }

}
