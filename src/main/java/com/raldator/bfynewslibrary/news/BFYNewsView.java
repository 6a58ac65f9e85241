/*
 * Builds a tabbed news screen: a tab strip and pager filled with a novel tab plus five news
 * channels, and a hidden web view that reports which tab is opened. The host calls uploadData,
 * which sets up ads, fetches an ad config, and then calls createNetApi. createNetApi reads the tab
 * order from a parameter endpoint on a worker thread, fetches the channel list, and hands the tabs
 * to updateListUI on the UI thread. Most state is static: the host activity, the ad ids, the ad
 * bean and the web view. onNewsActivityResult and downloadAndInstallApk rely on that state being
 * set earlier.
 */
package com.raldator.bfynewslibrary.news;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.webkit.WebSettings;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.raldator.bfynewslibrary.R;
import com.raldator.bfynewslibrary.request.APIFunction;
import com.raldator.bfynewslibrary.request.BfyAdBean;
import com.raldator.bfynewslibrary.request.NewsCateBean;
import com.raldator.bfynewslibrary.request.htto_config.BaseEntity;
import com.raldator.bfynewslibrary.request.htto_config.RxService;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.ttad.TTAdManagerHolder;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.hjq.permissions.XXPermissions;
import com.iBookStar.views.YmConfig;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class BFYNewsView extends ConstraintLayout {
    /**
     * Set by uploadData and shared by every instance. The static helpers (statistical, download,
     * activity-result handling) use it, so they need uploadData to have run first.
     */
    public static BFYBaseActivity bfyBaseActivity;
    private UploadCallBack uploadCallBack;
    /**
     * Reassigned from getNewServer inside createNetApi, so until then the novel tab is assumed to
     * be first. Any value other than "xiaoshuo" puts the novel tab at index 1.
     */
    private String newsServer = "xiaoshuo";//xiaoshuo:小说在前，否则新闻在前，默认小说在前

    public static String[] storage_permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static String[] packages_permissions = {
            Manifest.permission.REQUEST_INSTALL_PACKAGES
    };

    /**
     * Static, so the view built last owns the web view that statistical loads pages into.
     */
    private static WebView news_web;
    private MagicIndicator view_tab;
    private ViewPager viewPager;
    /**
     * These tab colours and the background resource come from the layout attributes in dealAttrs.
     * Being static, a second view's attributes replace the first's.
     */
    private static int tabIndicatorColor;
    private static int tabNormalTextColor;
    private static int tabSelectedTextColor;
    private static int tabBackground;
    public static int detailBackground;
    public static int detailBackIcon;
    public static int statusBarStyle;

    private NewsTabAdapter newsTabAdapter;

    public interface UploadCallBack {
        void onSuccess();

        void onFailed();
    }

    /**
     * The web view is set up only to load the statistics page in the background. It runs
     * JavaScript and DOM storage, cancels any load that hits an SSL error, and
     * shouldOverrideUrlLoading returns true so the page never navigates elsewhere.
     */
    public BFYNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_news_bfy, this);
        view_tab = findViewById(R.id.view_tab);
        viewPager = findViewById(R.id.viewpager);
        news_web = findViewById(R.id.news_web);

        news_web.getSettings().setUseWideViewPort(true);
        news_web.getSettings().setDomStorageEnabled(true);
        news_web.getSettings().setAllowFileAccess(true);
        news_web.getSettings().setJavaScriptEnabled(true);
        news_web.getSettings().setAppCacheEnabled(true);
        news_web.getSettings().setBlockNetworkImage(false);
        news_web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        news_web.setWebChromeClient(new WebChromeClient());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            news_web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        news_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return true;
            }
        });
        // Binding before the navigator is set lets the indicator follow page scrolls once
        // updateListUI installs its CommonNavigator.
        ViewPagerHelper.bind(view_tab, viewPager);
        // Must run before the background check below, which reads tabBackground as filled in here.
        dealAttrs(context, attrs);
        // The attribute may name a colour or a drawable resource, so its type name chooses the
        // setter. For example, the default android black colour resource takes the
        // setBackgroundColor branch.
        if ("color".equals(context.getResources().getResourceTypeName(tabBackground))) {
            view_tab.setBackgroundColor(ContextCompat.getColor(context, tabBackground));
        } else {
            view_tab.setBackground(ContextCompat.getDrawable(context, tabBackground));
        }
    }

    /**
     * Filled by uploadData's ad-config request. On a network error it holds a bean built from
     * "-1". downloadAndInstallApk reads its URL, so it must be set first.
     */
    public static BfyAdBean bfyAdBean;

    public static String adJson;
    public static String adServer;
    public static String txAdId;
    public static String ttNativeAd;//穿山甲原生模板id
    public static String txNativeAd;

    /**
     * Plain static counters with no logic here. freeLookMvNum starts at 30 and is shared by all
     * instances through setFreeLookNum.
     */
    public static int lookMvNum = 0;
    public static int freeLookMvNum = 30;

    public void setFreeLookNum(int freeLookNum) {
        freeLookMvNum = freeLookNum;
    }

    /**
     * Copied from the isTtAd argument of uploadData.
     */
    public static boolean isShowAd = false;

    /**
     * 远程获取
     */
    public void uploadData(BFYBaseActivity bfyBaseActivity, boolean isTtAd, String adServer, String adJson, String adId, UploadCallBack uploadCallBack) {
        // Ads are initialised first, and TT runtime permissions are requested only if that init
        // succeeded and the caller asked for TT ads.
        BFYAdMethod.initAd(bfyBaseActivity, "text", false, adJson, false);
        if (!BFYAdMethod.isNotInitAd()) {
            if (isTtAd) {
                TTAdManagerHolder.get().requestPermissionIfNecessary(bfyBaseActivity);//运行时申请权限
            }
        }

        // Assigns the static field, so the activity is shared with all static helpers and replaces
        // any earlier one.
        this.bfyBaseActivity = bfyBaseActivity;
        this.uploadCallBack = uploadCallBack;
        // An empty server name falls back to a fixed default. The value is used as given
        // otherwise.
        BFYNewsView.adServer = adServer.isEmpty() ? "chuanshanjia" : adServer;
        BFYNewsView.adJson = adJson;
        // adId is one JSON object holding all three ids. A missing key or bad JSON leaves that id
        // as an empty string instead of failing.
        ttNativeAd = parseJson("ttNativeAd", adId);
        txAdId = parseJson("txAdId", adId);
        txNativeAd = parseJson("txNativeAd", adId);
        isShowAd = isTtAd;

        Map<String, Object> map = new HashMap<>();
        map.put("key", "newsCustomAd");
        // The request is subscribed on the io scheduler with no observeOn, so onNext and onError
        // run off the main thread. That is why both switch to the UI thread before calling
        // createNetApi. Tab loading goes ahead whether the ad config arrives or not.
        RxService.createBfyApi(APIFunction.class).getBfyAd(map).subscribeOn(Schedulers.io()).subscribe(new Observer<BaseEntity<String>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull BaseEntity<String> bfyAdBeanBaseEntity) {
                bfyAdBean = new Gson().fromJson(bfyAdBeanBaseEntity.getData(), BfyAdBean.class);
                BFYNewsView.bfyBaseActivity.runOnUiThread(() -> createNetApi());
            }

            @Override
            public void onError(@NonNull Throwable e) {
                bfyAdBean = new BfyAdBean("-1");
                BFYNewsView.bfyBaseActivity.runOnUiThread(() -> createNetApi());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * A worker thread is needed because getNewServer does blocking HTTP I/O. Only after newsServer
     * is known does it return to the UI thread and start the category request, so the tab order is
     * fixed before any tab is built.
     */
    private void createNetApi() {
        new Thread(new Runnable() {
            public void run() {
                newsServer = getNewServer();
                bfyBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RxService.createApi(APIFunction.class).getNewsCate().subscribeOn(Schedulers.io()).subscribe(new Observer<NewsCateBean>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                            }

                            @Override
                            public void onNext(@NonNull NewsCateBean newsCateBean) {
                                // Five fixed tabs come first. The server's channel list only adds
                                // channel ids to tabs whose names match exactly, so extra server
                                // channels are dropped.
                                ArrayList<NewsCateBean.ShowapiResBodyBean.ChannelListBean> tabList = new ArrayList<>();
                                tabList.add(new NewsCateBean.ShowapiResBodyBean.ChannelListBean("社会焦点"));
                                tabList.add(new NewsCateBean.ShowapiResBodyBean.ChannelListBean("娱乐焦点"));
                                tabList.add(new NewsCateBean.ShowapiResBodyBean.ChannelListBean("游戏焦点"));
                                tabList.add(new NewsCateBean.ShowapiResBodyBean.ChannelListBean("体育焦点"));
                                tabList.add(new NewsCateBean.ShowapiResBodyBean.ChannelListBean("国际焦点"));

                                // Example: if the server returns a channel named "娱乐焦点" with id X,
                                // tab 1 of the fixed list gets id X. A fixed tab with no matching
                                // channel keeps whatever its constructor set.
                                for (int i = 0; i < newsCateBean.getShowapi_res_body().getChannelList().size(); i++) {
                                    NewsCateBean.ShowapiResBodyBean.ChannelListBean channelListBean = newsCateBean.getShowapi_res_body().getChannelList().get(i);
                                    for (int y = 0; y < tabList.size(); y++) {
                                        if (channelListBean.getName().equals(tabList.get(y).getName())) {
                                            // The name check runs before the rename, so the first
                                            // tab matches the server's channel by its original
                                            // name and only its label changes.
                                            if (tabList.get(y).getName().equals("社会焦点")) {
                                                tabList.get(y).setName("美女新闻");
                                            }
                                            tabList.get(y).setChannelId(channelListBean.getChannelId());
                                            break;
                                        }
                                    }
                                }

                                // This callback runs on an io thread, so the list change and UI
                                // update are posted to the main thread. The novel tab goes at 0
                                // when newsServer is "xiaoshuo", otherwise at 1, giving six tabs.
                                bfyBaseActivity.runOnUiThread(() -> {
                                    if (newsServer.equals("xiaoshuo")) {
                                        tabList.add(0, new NewsCateBean.ShowapiResBodyBean.ChannelListBean("免费小说"));
                                    } else {
                                        tabList.add(1, new NewsCateBean.ShowapiResBodyBean.ChannelListBean("免费小说"));
                                    }
                                    updateListUI(bfyBaseActivity, tabList);
                                    uploadCallBack.onSuccess();
                                });
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                // A category failure reaches the caller only as onFailed. No tabs
                                // are built and newsTabAdapter stays null.
                                bfyBaseActivity.runOnUiThread(() -> uploadCallBack.onFailed());
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * Scrolls every tab to its top. The novel tab sits at the index given by newsServer's order
     * and is cast to NovelFragment. Every other index is cast to NewsListFragment.
     */
    public void gotoTop() {
        // Nothing to scroll before the tabs are loaded.
        if (newsTabAdapter == null) {
            return;
        }
        int currentIndex = newsServer.equals("xiaoshuo") ? 0 : 1;
        for (int i = 0; i < newsTabAdapter.getCount(); i++) {
            if (currentIndex == i) {
                NovelFragment item = (NovelFragment) newsTabAdapter.getItem(i);
                item.gotoTop();
            } else {
                NewsListFragment item = (NewsListFragment) newsTabAdapter.getItem(i);
                item.gotoTop();
            }
        }
    }

    /**
     * Static and updated on each page selection, so it always holds the last selected pager index.
     */
    public static int currentIndex = 0;

    private void updateListUI(BFYBaseActivity bfyBaseActivity, ArrayList<NewsCateBean.ShowapiResBodyBean.ChannelListBean> channelListBean) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed. The
        // offscreen limit set to the tab count keeps every page alive after its first creation.
        newsTabAdapter = new NewsTabAdapter(bfyBaseActivity, newsServer, bfyBaseActivity.getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, channelListBean);

        viewPager.setAdapter(newsTabAdapter);
        viewPager.setOffscreenPageLimit(channelListBean.size());
        CommonNavigator commonNavigator = new CommonNavigator(bfyBaseActivity);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return channelListBean.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(tabNormalTextColor);
                colorTransitionPagerTitleView.setSelectedColor(tabSelectedTextColor);
                colorTransitionPagerTitleView.setText(channelListBean.get(index).getName());
                // Only the first two tabs get a leading icon.
                if (index == 0) {
                    Drawable drawable = ContextCompat.getDrawable(bfyBaseActivity, R.mipmap.icon_tab_first);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
                        colorTransitionPagerTitleView.setCompoundDrawables(drawable, null, null, null);
                    }
                } else if (index == 1) {
                    Drawable drawable = ContextCompat.getDrawable(bfyBaseActivity, R.mipmap.icon_tab_second);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
                        colorTransitionPagerTitleView.setCompoundDrawables(drawable, null, null, null);
                    }
                }

                // Tapping a title moves the pager to that tab. The indicator then follows through
                // the binding set in the constructor.
                colorTransitionPagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT sizes the underline to the title text rather than the full tab
                // width.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(tabIndicatorColor);
                return indicator;
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                // The novel tab is at 0 or 1 by the server's order, and the girl news tab at the
                // other.
                if (position == (newsServer.equals("xiaoshuo") ? 0 : 1)) {
                    // Three possible events: the novel index, the other of indexes 0 and 1, and an
                    // empty type for later tabs.
                    statistical("loginNovel");
                } else if (position == 0 || position == 1) {
                    statistical("loginGirlNews");
                } else {
                    statistical("");
                }
                // 小说页不是新闻列表，跳过
                if (position != (newsServer.equals("xiaoshuo") ? 0 : 1)) {
                    NewsListFragment item = (NewsListFragment) newsTabAdapter.getItem(position);
                    item.firstLoadData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        view_tab.setNavigator(commonNavigator);
        currentIndex = 0;
        // Setting page 0 on a new adapter is not reported through onPageSelected, so the first
        // statistic and the first news-page load are done by hand below. The news page loaded is
        // whichever of 0 and 1 does not hold the novel tab.
        viewPager.setCurrentItem(currentIndex);
        if (newsServer.equals("xiaoshuo")) {
            statistical("loginNovel");
            NewsListFragment item = (NewsListFragment) newsTabAdapter.getItem(1);
            item.firstLoadData();
        } else {
            statistical("loginGirlNews");
            NewsListFragment item = (NewsListFragment) newsTabAdapter.getItem(0);
            item.firstLoadData();
        }
    }

    /**
     * Reports an event by loading the statistics page with openType as the whole query string,
     * after clearing form data. It does nothing until a view has been built.
     */
    public static void statistical(String openType) {
        if (news_web != null) {
            news_web.clearFormData();
            news_web.loadUrl("https://m.newsapp.example/newsStatistical.html?" + openType);
        }
    }

    private void dealAttrs(Context context, AttributeSet attrs) {
        // Unset attributes fall back to black colours, the android black colour resource for
        // backgrounds, no back icon (0) and status bar style 1. The TypedArray is recycled because
        // it is pooled.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BFYNewsView);
        tabIndicatorColor = typedArray.getColor(R.styleable.BFYNewsView_newsTabIndicatorColor, Color.BLACK);
        tabNormalTextColor = typedArray.getColor(R.styleable.BFYNewsView_newsTabNormalTextColor, Color.BLACK);
        tabSelectedTextColor = typedArray.getColor(R.styleable.BFYNewsView_newsTabSelectedTextColor, Color.BLACK);
        tabBackground = typedArray.getResourceId(R.styleable.BFYNewsView_newsTabBackground, android.R.color.black);
        detailBackground = typedArray.getResourceId(R.styleable.BFYNewsView_newsDetailBackground, android.R.color.black);
        detailBackIcon = typedArray.getResourceId(R.styleable.BFYNewsView_newsDetailBackIcon, 0);
        statusBarStyle = typedArray.getInteger(R.styleable.BFYNewsView_newsStatusBarStyle, 1);
        typedArray.recycle();
    }

    /**
     * Returns an empty string for an empty key or JSON, invalid JSON, a missing key or an empty
     * value. Example: key "txAdId" with the JSON {"ttNativeAd":"a"} makes getString throw, so it
     * returns "".
     */
    private static String parseJson(String key, String json) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(json))
            return "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            String value = jsonObject.getString(key);
            return TextUtils.isEmpty(value) ? "" : value;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int permission = -1;

    /**
     * Any response containing "xiaoshuo" returns "xiaoshuo", and any other response returns "". A
     * connection or read failure falls back to "xiaoshuo", so novels come first when the endpoint
     * is unreachable. Only the connect timeout is set, at 2000 ms.
     */
    private String getNewServer() {
        HttpURLConnection conn = null;
        try {
            URL url = new URL("https://api.newsapp.example/rest/comm/v1/getParam?key=newsTabServer");//请求路径
            conn = (HttpURLConnection) url.openConnection();//得到网络连接对象
            conn.setRequestMethod("GET");//设置提交方式
            conn.setConnectTimeout(2000);
            InputStream in = conn.getInputStream(); //得到输入流，是从服务器取得文本信息
            byte[] date = readInputStream(in);//读取全部字节
            // The body is decoded as gb2312 before the substring check.
            String html = new String(date, "gb2312");
            String server = "";
            if (html.contains("xiaoshuo"))
                server = "xiaoshuo";
            return server;
        } catch (Exception e) {
            Log.i("weibo", "run: " + e);
            return "xiaoshuo";
        } finally {
            // Also closes the stream when reading failed.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Copies the stream in chunks of up to 1024 bytes until read returns -1, then closes it. The
     * closing is skipped if a read throws.
     */
    private byte[] readInputStream(InputStream inputStream) throws Exception {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            bout.write(buffer, 0, len);
        }
        inputStream.close();
        return bout.toByteArray();
    }

    /**
     * 从权限设置页返回后的回调
     */
    public static void onNewsActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1024 is handled. permission says which check was pending: 0 leads to a
        // storage check and download, 1 leads to an install-permission check and installing
        // apkFile.
        if (requestCode == 1024) {
            if (permission == 0) {
                if (XXPermissions.isGrantedPermission(bfyBaseActivity, storage_permissions)) {
                    downloadAndInstallApk();
                } else {
                    ToastUtils.showLong(R.string.storage_permissions);
                }
            } else if (permission == 1) {
                if (XXPermissions.isGrantedPermission(bfyBaseActivity, packages_permissions)) {
                    AppUtils.installApp(apkFile);
                } else {
                    ToastUtils.showLong(R.string.packages_permissions);
                }
            }
            // Reset so a later result with the same code does not repeat the action. Other codes
            // leave it unchanged.
            permission = -1;
        }
    }

    public static File apkFile;

    /**
     * Only queues a download of bfyAdBean's URL, saved as bfy_update.apk in the app's external
     * Downloads folder. No network other than roaming is ruled out. bfyAdBean and bfyBaseActivity
     * must be set by uploadData first.
     */
    public static void downloadAndInstallApk() {
        ToastUtils.showLong("正在下载");
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(bfyAdBean.getUrl()));
        // 设置通知栏的标题
        request.setTitle("下载");
        // 设置通知栏的描述
        request.setDescription("正在下载.....");
        // 漫游时不允许下载
        request.setAllowedOverRoaming(false);
        // 设置下载文件保存的路径和文件名
        String fileName = "bfy_update.apk";
        request.setDestinationInExternalFilesDir(bfyBaseActivity, Environment.DIRECTORY_DOWNLOADS, fileName);
        // 获取DownloadManager服务
        DownloadManager downloadManager = (DownloadManager) bfyBaseActivity.getSystemService(Context.DOWNLOAD_SERVICE);
        // 将下载请求加入下载队列
        downloadManager.enqueue(request);
    }

    /**
     * Passes the application and an app id to the novel SDK's init.
     */
    public static void initNewsSdk(Application application) {
        YmConfig.initNovel(application, "YOUR_YM_APP_ID");
    }
}
