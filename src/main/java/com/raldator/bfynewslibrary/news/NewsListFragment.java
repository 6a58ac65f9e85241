/*
 * Loads one news channel page by page from a remote API into a RecyclerView adapter, driven by the
 * refresh and load-more listeners of a SmartRefreshLayout. Each request is subscribed on the io
 * scheduler, and every callback posts its view work back through runOnUiThread. When ads are
 * initialised and enabled, the news items are woven together with native ad items and paired
 * picture-album entries before they reach the adapter. Otherwise the news items go in alone. The
 * page field is shared by the listeners and the callbacks: it is reset to 1 on refresh, raised
 * before a load-more and lowered again when a load-more fails.
 */
package com.raldator.bfynewslibrary.news;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.raldator.bfynewslibrary.R;
import com.raldator.bfynewslibrary.ad.NewAdUtil;
import com.raldator.bfynewslibrary.beautypic.bean.BeautyPicListBean;
import com.raldator.bfynewslibrary.beautypic.linstener.BeautyPicDataLinstener;
import com.raldator.bfynewslibrary.beautypic.util.BeautyPicDataUtil;
import com.raldator.bfynewslibrary.news.util.MyLayoutManager;
import com.raldator.bfynewslibrary.news.util.MyRecycleView;
import com.raldator.bfynewslibrary.request.APIFunction;
import com.raldator.bfynewslibrary.request.NewsCateBean;
import com.raldator.bfynewslibrary.request.NewsDetailBean;
import com.raldator.bfynewslibrary.request.NewsListBean;
import com.raldator.bfynewslibrary.request.htto_config.RxService;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.bfy.adlibrary.BFYAdMethod;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows one news channel as a paged list with pull-to-refresh and load-more. The two-argument
 * constructor keeps the channel in the arguments, and onViewCreated takes the channel from them and
 * the activity from the host, so a fragment recreated through the no-argument form has both.
 */
public class NewsListFragment extends Fragment {
    /**
     * Page number sent with each request; set to 1 in onViewCreated and changed afterwards only by
     * the listeners and the load-more failure paths.
     */
    private int page;
    /**
     * Guards firstLoadData so the automatic refresh is started once per fragment instance; it is
     * cleared only after autoRefresh has actually been requested.
     */
    boolean isFirstLoad = true;
    private SmartRefreshLayout mRefreshLayout;
    private NewsCateBean.ShowapiResBodyBean.ChannelListBean channelListBean;
    private MyRecycleView recyclerview;
    NewsListAdapter listAdapter;
    /**
     * One ad helper per fragment, reused by every request that shows native ads.
     */
    private NewAdUtil newAdUtil = new NewAdUtil();

    /**
     * Used when the system recreates the fragment; onViewCreated then reads the channel from the
     * restored arguments instead of a constructor field.
     */
    public NewsListFragment() {
    }

    public NewsListFragment(BFYBaseActivity bfyBaseActivity, NewsCateBean.ShowapiResBodyBean.ChannelListBean channelListBean) {
        this.bfyBaseActivity = bfyBaseActivity;
        this.channelListBean = channelListBean;
        // Kept in the arguments too, so a fragment the system recreates finds its channel again.
        Bundle arguments = new Bundle();
        arguments.putSerializable("channel", channelListBean);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The constructor's values are replaced here, so a recreated fragment gets the live host
        // activity and the channel stored under the "channel" key; requireActivity and
        // requireArguments throw if either is missing.
        bfyBaseActivity = (BFYBaseActivity) requireActivity();
        channelListBean = (NewsCateBean.ShowapiResBodyBean.ChannelListBean) requireArguments().getSerializable("channel");
        recyclerview = view.findViewById(R.id.recyclerview);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        listAdapter = new NewsListAdapter(bfyBaseActivity);
        // setChannelName is called only when the channel has a name.
        if (channelListBean.getName() != null) {
            listAdapter.setChannelName(channelListBean.getName());
        }
        MyLayoutManager manager = new MyLayoutManager(bfyBaseActivity);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(listAdapter);
        mRefreshLayout.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        mRefreshLayout.setReboundDuration(300);
        // Start from the first page before any listener can fire.
        page = 1;
        // Pull-to-refresh restarts at page 1, and uploadData(true) reloads that page.
        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            page = 1;
            uploadData(true);
        });
        // The page is raised before the request, so uploadData sends the next page number; the
        // failure paths lower it again.
        mRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            page++;
            uploadData(false);
        });
    }

    /**
     * Starts the first load through autoRefresh after a 100 ms delay, which fires the refresh
     * listener and so loads page 1. Called before onViewCreated, it does nothing and leaves
     * isFirstLoad set, so a later call can still start the load.
     */
    public void firstLoadData() {
        if (isFirstLoad) {
            if (mRefreshLayout != null) {
                mRefreshLayout.autoRefresh(100);
                isFirstLoad = false;
            }
        }
    }

    /**
     * Builds the request map from the current channel and page, asking for at most 10 items, and
     * subscribes on the io scheduler. isRefresh selects the updateData flag and whether the header
     * or the footer is finished.
     */
    private void uploadData(boolean isRefresh) {
        Log.i("weibo", "uploadData: " + channelListBean.getChannelId());
        HashMap<String, Object> map = new HashMap<>();
        map.put("channelId", channelListBean.getChannelId());
        map.put("needAllList", false);
        map.put("needContent", 0);
        map.put("maxResult", 10);
        map.put("needHtml", 1);
        map.put("page", page);
        RxService.createApi(APIFunction.class)
                .getNewList(map)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<NewsListBean>() {
                    // The Disposable is not kept; results that arrive late are handled by the
                    // isAdded checks in each callback.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(NewsListBean newsBean) {
                        // Stops when the fragment is no longer added, so no ad or picture request
                        // follows and the adapter is left alone.
                        if (!isAdded()) {
                            return;
                        }
                        // Ads and pictures are mixed in only when the ad library is initialised
                        // and ad display is enabled.
                        if (!BFYAdMethod.isNotInitAd() && BFYMethod.isShowAd() ) {
                            // The native ad request comes first, and its items arrive as list in
                            // onSuccess.
                            newAdUtil.showNativeAd(bfyBaseActivity, BFYNewsView.ttNativeAd, BFYNewsView.txAdId, BFYNewsView.txNativeAd, 0, new NewAdUtil.GetAdCallBack() {
                                @Override
                                public void onSuccess(ArrayList<NewsDetailBean> list) {
                                    //美图 开始
                                    if (!isAdded()) {
                                        return;
                                    }
                                    // Picture albums for the same page number are fetched next.
                                    // The merge runs in their callback, so news, ads and pictures
                                    // are combined only once all three are in hand.
                                    BeautyPicDataUtil.getBeautyPicListData(page, new BeautyPicDataLinstener.BeautyPicListCallBack() {
                                        @Override
                                        public void onResult(boolean hasPhotos, BeautyPicListBean.PhotoDataBean photoDataBean) {
                                            // The response list is cast to ArrayList and drained
                                            // in place as items are taken.
                                            ArrayList<NewsListBean.ShowapiResBodyBean.PagebeanBean.ContentlistBean> contentlist = (ArrayList<NewsListBean.ShowapiResBodyBean.PagebeanBean.ContentlistBean>) newsBean.getShowapi_res_body().getPagebean().getContentlist();
                                            ArrayList<NewsDetailBean> result = new ArrayList<>();
                                            // Interleaves in rounds of at most 100. Each round
                                            // takes one news item, then one ad item, then, when
                                            // pictures are present, one two-album entry, always
                                            // from the front of each source. Example: 10 news, 2
                                            // ads and 10 albums give N A P, N A P, N P, N P, N P,
                                            // then N alone, ending after round 10 with 10 + 2 + 5
                                            // = 17 items.
                                            for (int i = 0; i < 100; i++) {
                                                if (contentlist.size() > 0) {
                                                    result.add(new NewsDetailBean(contentlist.get(0)));
                                                    contentlist.remove(0);
                                                }
                                                if (list.size() > 0) {
                                                    result.add(list.get(0));
                                                    list.remove(0);
                                                }
                                                if (hasPhotos) {
                                                    // An entry pairs two albums, so a single leftover
                                                    // album is not shown; both are removed after being
                                                    // copied.
                                                    if (photoDataBean.getList().size() >= 2) {
                                                        result.add(new NewsDetailBean(photoDataBean.getList().get(0).getAlbum().getCover314().getUrl(),
                                                                photoDataBean.getList().get(0).getAlbum().getTitle(),
                                                                photoDataBean.getList().get(1).getAlbum().getCover314().getUrl(),
                                                                photoDataBean.getList().get(1).getAlbum().getTitle()));
                                                        photoDataBean.getList().remove(0);
                                                        photoDataBean.getList().remove(0);
                                                    }
                                                    // Stops once news and ads are both used up or the
                                                    // result holds exactly 30 items; any albums still
                                                    // left are not used.
                                                    if ((contentlist.size() == 0 && list.size() == 0) || result.size() == 30) {
                                                        break;
                                                    }
                                                } else {
                                                    // Without pictures, the size stop is exactly 20
                                                    // items.
                                                    if ((contentlist.size() == 0 && list.size() == 0) || result.size() == 20) {
                                                        break;
                                                    }
                                                }
                                            }
                                            // Adapter and refresh layout are touched only on the
                                            // UI thread, and the finish call ends the header or
                                            // footer animation that started this request.
                                            bfyBaseActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (isRefresh) {
                                                        listAdapter.updateData(recyclerview, result, true);
                                                        if (mRefreshLayout != null) {
                                                            mRefreshLayout.finishRefresh(true);
                                                        }
                                                    } else {
                                                        listAdapter.updateData(recyclerview, result, false);
                                                        if (mRefreshLayout != null) {
                                                            mRefreshLayout.finishLoadMore(true);
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    });
                                    //美图 结束
                                }

                                // A failed ad request fails the whole load, so the news items
                                // already received for this page are not shown.
                                @Override
                                public void onFailded() {
                                    if (!isAdded()) {
                                        return;
                                    }
                                    bfyBaseActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isRefresh) {
                                                if (mRefreshLayout != null) {
                                                    mRefreshLayout.finishRefresh(false);
                                                }
                                            } else {
                                                // The failed page is asked for again next time.
                                                page--;
                                                if (mRefreshLayout != null) {
                                                    mRefreshLayout.finishLoadMore(false);
                                                }
                                            }
                                        }
                                    });
                                }
                            });
                        } else {
                            // Without ads, the news items are copied in order and removed from the
                            // response list as they go. An empty response leaves result empty, and
                            // the first round breaks.
                            ArrayList<NewsListBean.ShowapiResBodyBean.PagebeanBean.ContentlistBean> contentlist = (ArrayList<NewsListBean.ShowapiResBodyBean.PagebeanBean.ContentlistBean>) newsBean.getShowapi_res_body().getPagebean().getContentlist();
                            ArrayList<NewsDetailBean> result = new ArrayList<>();
                            for (int i = 0; i < 100; i++) {
                                if (contentlist.size() > 0) {
                                    result.add(new NewsDetailBean(contentlist.get(0)));
                                    contentlist.remove(0);
                                }
                                if (contentlist.size() == 0) {
                                    break;
                                }
                            }
                            // Same UI-thread update as the ad path, with news items only.
                            bfyBaseActivity.runOnUiThread(() -> {
                                if (isRefresh) {
                                    listAdapter.updateData(recyclerview, result, true);
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.finishRefresh(true);
                                    }
                                } else {
                                    listAdapter.updateData(recyclerview, result, false);
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.finishLoadMore(true);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request reports failure to the header or footer. A failed
                        // load-more steps the page counter back, so the next one asks again.
                        if (!isAdded()) {
                            return;
                        }
                        bfyBaseActivity.runOnUiThread(() -> {
                            if (isRefresh) {
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.finishRefresh(false);
                                }
                            } else {
                                page--;
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.finishLoadMore(false);
                                }
                            }
                        });
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Call only after onViewCreated, because recyclerview is set there; it jumps to the first item
     * with no offset.
     */
    public void gotoTop() {
        if (recyclerview.getLayoutManager() != null) {
            ((MyLayoutManager) recyclerview.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        }
    }

    /**
     * Host activity used for the adapter, the layout manager, the ad call and runOnUiThread;
     * onViewCreated replaces the constructor's value with requireActivity().
     */
    private BFYBaseActivity bfyBaseActivity;
}
