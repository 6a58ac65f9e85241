/*
 * Fetches a list page or an album page on a new background thread for each call and parses the
 * HTML with Jsoup. It then cuts out the JSON state embedded in the page and maps it with Gson to a
 * bean. The result is posted to the main looper, so callbacks can touch views. A failed fetch,
 * split or JSON parse is reported as onResult(false, null). A null callback still fetches the page
 * but reports nothing. The two methods share these steps and differ in the URL and in the
 * emptiness check.
 */
package com.raldator.bfynewslibrary.beautypic.util;

import android.os.Handler;
import android.os.Looper;

import com.raldator.bfynewslibrary.beautypic.bean.BeautyPicDetailBean;
import com.raldator.bfynewslibrary.beautypic.bean.BeautyPicListBean;
import com.raldator.bfynewslibrary.beautypic.linstener.BeautyPicDataLinstener;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class BeautyPicDataUtil {


    /**
     * page is inserted into the URL path. maxBodySize(0) lifts the Jsoup body size limit so the
     * whole page is read, and the request times out after 5000 ms.
     */
    public static void getBeautyPicListData(int page, BeautyPicDataLinstener.BeautyPicListCallBack beautyPicListCallBack) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    Document doc = Jsoup.connect("https://m.ugirl.com/meinvtupian/p-" + page + ".html").maxBodySize(0).timeout(5000).get();
                    String html = doc.toString();
                    // The JSON is the text after the window.__INITIAL_STATE__= marker, up to the
                    // next </script>. A page without the marker or with JSON that does not parse
                    // fails like a network error.
                    html = html.split("window.__INITIAL_STATE__=")[1];
                    html = html.split("</script>")[0];
                    Gson gson = new Gson();
                    BeautyPicListBean beautyPicListBean = gson.fromJson(html, BeautyPicListBean.class);
                    if (beautyPicListCallBack != null)
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {

                                // The first three entries of the page are dropped before delivery,
                                // so a page of 20 entries reaches the callback with 17. A page
                                // whose list is empty is reported as a failure.
                                if (beautyPicListBean.getPhotoData().getList().size() > 0) {

                                    beautyPicListBean.getPhotoData().getList().remove(0);
                                    beautyPicListBean.getPhotoData().getList().remove(0);
                                    beautyPicListBean.getPhotoData().getList().remove(0);

                                    beautyPicListCallBack.onResult(true, beautyPicListBean.getPhotoData());
                                } else {
                                    beautyPicListCallBack.onResult(false, null);
                                }
                            }
                        });

                } catch (IOException | ArrayIndexOutOfBoundsException | JsonParseException e) {
                    // Each caught failure is posted to the main thread, so callers handle it on
                    // the same thread as a success.
                    if (beautyPicListCallBack != null)
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {

                                beautyPicListCallBack.onResult(false, null);

                            }
                        });

                }

            }
        }).start();


    }

    /**
     * id is inserted directly into the page path. Extraction and error handling follow the list
     * method.
     */
    public static void getBeautyPicDetailData(String id, BeautyPicDataLinstener.BeautyPicDetailCallBack beautyPicDetailCallBack) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    Document doc = Jsoup.connect("https://m.ugirl.com/meinvtupian/" + id + ".html").maxBodySize(0).timeout(5000).get();
                    String html = doc.toString();
                    html = html.split("window.__INITIAL_STATE__=")[1];
                    html = html.split("</script>")[0];
                    Gson gson = new Gson();
                    BeautyPicDetailBean beautyPicDetailBean = gson.fromJson(html, BeautyPicDetailBean.class);
                    if (beautyPicDetailCallBack != null)
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {

                                // Success requires at least one photo in the album. Unlike the
                                // list page, nothing is removed before the detail is delivered.
                                if (beautyPicDetailBean.getPhotoDetail().getDetail().getAlbum().getPhotos().size() > 0) {

                                    beautyPicDetailCallBack.onResult(true, beautyPicDetailBean.getPhotoDetail());
                                } else {
                                    beautyPicDetailCallBack.onResult(false, null);
                                }
                            }
                        });

                } catch (IOException | ArrayIndexOutOfBoundsException | JsonParseException e) {
                    if (beautyPicDetailCallBack != null)
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {

                                beautyPicDetailCallBack.onResult(false, null);

                            }
                        });

                }

            }
        }).start();


    }

}
