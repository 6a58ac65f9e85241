/*
 * A NestedScrollView that holds a single LinearLayout containing a BFYNewsView, and stops its own
 * scrolling once it reaches that view. On attach it checks the layout and registers a one-time
 * pre-draw listener. That listener calls fixScroll, which stores the BFYNewsView and sizes it to
 * the scroll view's height. The static isViewPageScroll flag is the lock that onScrollChanged and
 * the touch handlers read. When false, this view scrolls normally until its scroll offset reaches
 * the BFYNewsView; it then calls tabScrollTopEnd and locks. While locked it pins its offset there
 * and leaves touches to its children. scrollToPosition releases the lock and animates back to the
 * top.
 */
package com.raldator.bfynewslibrary.news;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

public class BFYNewsScrollView extends NestedScrollView {
    private static String TAG = "raldator";
    /**
     * This is static, so every instance shares it, as does any class that sets it. True means
     * locked at the BFYNewsView. It starts true, and fixScroll clears it when content sits above
     * the BFYNewsView.
     */
    public static boolean isViewPageScroll = true;
    /**
     * The BFYNewsView's y within the content. It is re-read on every scroll change, so a header
     * that changes height is taken into account.
     */
    private float bfy_news_view_y;
    private BFYNewsView bfyNewsView;
    /**
     * Ensures fixScroll runs only once, even if the pre-draw listener fires more than once before
     * it is removed.
     */
    private boolean isFix = false;
    private ScrollCallback scrollCallback;

    public BFYNewsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The third argument of smoothScrollTo is the duration in milliseconds, so it sets how
     * long the scroll back to the top takes. This needs fixScroll to have run, since bfyNewsView
     * is used.
     */
    public void scrollToPosition(int duration) {
        // The lock is cleared before scrolling. Otherwise onScrollChanged would snap each
        // animation step back to the BFYNewsView.
        isViewPageScroll = false;
        bfyNewsView.gotoTop();
        smoothScrollTo(0, 0, duration);
        isViewPageScroll = false;
    }

    public void setScrollCallback(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // These layout checks only log. When they fail, bfyNewsView stays null and the scroll and
        // touch handlers act as a plain scroll view.
        if (getChildCount() <= 0) {
            Log.i(TAG, "***************滑动视图必须添加LinearLayout布局***************\n" +
                    "***************滑动视图必须添加LinearLayout布局***************\n" +
                    "***************滑动视图必须添加LinearLayout布局***************\n" +
                    "***************滑动视图必须添加LinearLayout布局***************\n" +
                    "***************滑动视图必须添加LinearLayout布局***************\n" +
                    "***************滑动视图必须添加LinearLayout布局***************\n" +
                    "***************滑动视图必须添加LinearLayout布局***************\n" +
                    "***************滑动视图必须添加LinearLayout布局***************\n" +
                    "***************滑动视图必须添加LinearLayout布局***************\n" +
                    "***************滑动视图必须添加LinearLayout布局***************\n");
        } else if (getChildCount() > 1) {
            Log.i(TAG, "***************滑动视图只能有一个LinearLayout布局***************\n" +
                    "***************滑动视图只能有一个LinearLayout布局***************\n" +
                    "***************滑动视图只能有一个LinearLayout布局***************\n" +
                    "***************滑动视图只能有一个LinearLayout布局***************\n" +
                    "***************滑动视图只能有一个LinearLayout布局***************\n" +
                    "***************滑动视图只能有一个LinearLayout布局***************\n" +
                    "***************滑动视图只能有一个LinearLayout布局***************\n" +
                    "***************滑动视图只能有一个LinearLayout布局***************\n" +
                    "***************滑动视图只能有一个LinearLayout布局***************\n" +
                    "***************滑动视图只能有一个LinearLayout布局***************\n");
        } else {
            if (!(getChildAt(0) instanceof LinearLayout)) {
                Log.i(TAG, "***************滑动视图必须添加LinearLayout布局***************\n" +
                        "***************滑动视图必须添加LinearLayout布局***************\n" +
                        "***************滑动视图必须添加LinearLayout布局***************\n" +
                        "***************滑动视图必须添加LinearLayout布局***************\n" +
                        "***************滑动视图必须添加LinearLayout布局***************\n" +
                        "***************滑动视图必须添加LinearLayout布局***************\n" +
                        "***************滑动视图必须添加LinearLayout布局***************\n" +
                        "***************滑动视图必须添加LinearLayout布局***************\n" +
                        "***************滑动视图必须添加LinearLayout布局***************\n" +
                        "***************滑动视图必须添加LinearLayout布局***************\n");
            } else {
                boolean isFind = false;
                LinearLayout layout = (LinearLayout) getChildAt(0);
                if (layout.getChildCount() <= 0) {
                    Log.i(TAG, "***************BFYNewsView必须添加在linearLayout布局里***************\n" +
                            "***************BFYNewsView必须添加在linearLayout布局里***************\n" +
                            "***************BFYNewsView必须添加在linearLayout布局里***************\n" +
                            "***************BFYNewsView必须添加在linearLayout布局里***************\n" +
                            "***************BFYNewsView必须添加在linearLayout布局里***************\n" +
                            "***************BFYNewsView必须添加在linearLayout布局里***************\n" +
                            "***************BFYNewsView必须添加在linearLayout布局里***************\n" +
                            "***************BFYNewsView必须添加在linearLayout布局里***************\n" +
                            "***************BFYNewsView必须添加在linearLayout布局里***************\n" +
                            "***************BFYNewsView必须添加在linearLayout布局里***************\n");
                } else {
                    // Only the first BFYNewsView child is used. isFix limits fixScroll to the
                    // first pre-draw, and the listener removes itself after it. Returning true
                    // lets every draw proceed.
                    for (int i = 0; i < layout.getChildCount(); i++) {
                        if (layout.getChildAt(i) instanceof BFYNewsView) {
                            isFind = true;
                            // The child is looked up again at pre-draw time. By then the scroll
                            // view has been measured, which fixScroll needs for getMeasuredHeight.
                            int finalI = i;
                            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    if (!isFix) {
                                        isFix = true;
                                        fixScroll((BFYNewsView) layout.getChildAt(finalI));
                                    }
                                    getViewTreeObserver().removeOnPreDrawListener(this);
                                    return true;
                                }
                            });
                            break;
                        }
                    }
                    if (!isFind) {
                        Log.i(TAG, "***************BFYNewsView必须添加在linearLayout布局里***************\n" +
                                "***************BFYNewsView必须添加在linearLayout布局里***************\n" +
                                "***************BFYNewsView必须添加在linearLayout布局里***************\n" +
                                "***************BFYNewsView必须添加在linearLayout布局里***************\n" +
                                "***************BFYNewsView必须添加在linearLayout布局里***************\n" +
                                "***************BFYNewsView必须添加在linearLayout布局里***************\n" +
                                "***************BFYNewsView必须添加在linearLayout布局里***************\n" +
                                "***************BFYNewsView必须添加在linearLayout布局里***************\n" +
                                "***************BFYNewsView必须添加在linearLayout布局里***************\n" +
                                "***************BFYNewsView必须添加在linearLayout布局里***************\n");
                    }
                }
            }


        }
    }

    private void fixScroll(BFYNewsView view) {
        bfyNewsView = view;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The BFYNewsView is made exactly one scroll view tall, so it fills the viewport once this
        // view has scrolled to it. For example, a 1800px scroll view gives an 1800px BFYNewsView.
        layoutParams.height = getMeasuredHeight();
        view.setLayoutParams(layoutParams);
        // A y above 0 means there is content above the BFYNewsView, so the outer scroll must be
        // free to reach it first. At y equal to 0 the lock keeps its value.
        if (view.getY() > 0) {
            isViewPageScroll = false;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        Log.i(TAG, "onScrollChanged: ");
        // Nothing to pin to before the first pre-draw has found the news view.
        if (bfyNewsView == null) {
            return;
        }
        bfy_news_view_y = bfyNewsView.getY();
        if (bfyNewsView.getVisibility() != GONE) {
            // The callback fires only on the change from unlocked to locked. For example, with y =
            // 300, a scroll to 310 calls tabScrollTopEnd, locks, and is then pulled back to 300 by
            // the next step.
            if (!isViewPageScroll && getScrollY() >= bfy_news_view_y) {
                if (scrollCallback != null) {
                    scrollCallback.tabScrollTopEnd();
                }
                isViewPageScroll = true;
            }
            if (isViewPageScroll) {
                // While locked, any change to the offset, such as a fling or nested scroll, is
                // reset to the BFYNewsView's top.
                scrollTo(0, (int) bfy_news_view_y);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A missing or GONE news view means ordinary scrolling. Otherwise the outer view consumes
        // touches only while unlocked and returns false when locked, leaving events to the
        // children.
        if (bfyNewsView == null || bfyNewsView.getVisibility() == GONE) {
            return super.onTouchEvent(ev);
        } else {
            return !isViewPageScroll && super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The same lock rule applies to interception. While locked this view never intercepts, so
        // drags reach the children.
        if (bfyNewsView == null || bfyNewsView.getVisibility() == GONE) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return !isViewPageScroll && super.onInterceptTouchEvent(ev);
        }
    }


    /**
     * Implemented by the host to learn when the outer scroll has reached the BFYNewsView and
     * locked there.
     */
    public interface ScrollCallback {
        void tabScrollTopEnd();
    }
}
