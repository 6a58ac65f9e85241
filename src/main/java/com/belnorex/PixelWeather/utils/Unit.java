/*
 * Shows a notice dialog once per app version, with two tappable links in its text that open
 * agreement pages through BFYMethod. showNoticeDialog checks the version name stored in SPUtils,
 * records the current one, then builds an AnyLayer dialog. The dialog's bindData callback builds
 * the text from plain strings and spans made by setClickableSpan. Each span is a
 * SpannableClickable whose position field picks which page a tap opens.
 */
package com.belnorex.PixelWeather.utils;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.Enum.UrlType;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.belnorex.PixelWeather.R;

import per.goweii.anylayer.AnimatorHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

public class Unit {

    /**
     * The dialog appears once per installed version name. The new version is saved before the
     * dialog is shown, so the notice counts as seen even if it is dismissed at once.
     */
    public static void showNoticeDialog(Context mContext) {
        String temp = SPUtils.getInstance().getString("app_version", "");
        // On first launch the stored value is empty, so the equality check is skipped and the
        // dialog is shown.
        if (!TextUtils.isEmpty(temp) && temp.equals(AppUtils.getAppVersionName())) {
            return;
        }
        SPUtils.getInstance().put("app_version", AppUtils.getAppVersionName());

        AnyLayer.dialog(mContext)
                .contentView(R.layout.dialog_notice)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(false)
                .backgroundBlurPercent(0.05f)
                .backgroundColorInt(mContext.getResources().getColor(R.color.b_20))
                .gravity(Gravity.CENTER)
                .contentAnimator(new Layer.AnimatorCreator() {
                    @NonNull
                    @Override
                    public Animator createInAnimator(@NonNull View target) {
                        return AnimatorHelper.createAlphaInAnim(target);
                    }

                    @NonNull
                    @Override
                    public Animator createOutAnimator(@NonNull View target) {
                        return AnimatorHelper.createAlphaOutAnim(target);
                    }
                })
                .onClickToDismiss(R.id.tvKnow)
                .onClickToDismiss(R.id.tvNotKnow)
                .bindData(layer -> {
                    SpannableStringBuilder strBuilder = new SpannableStringBuilder();
                    strBuilder.append("我们依据相关法律制定了");
                    strBuilder.append(setClickableSpan(mContext, "《用户协议》", 1));
                    strBuilder.append("和");
                    strBuilder.append(setClickableSpan(mContext, "《隐私政策》", 2));
                    strBuilder.append("。请您仔细阅读并充分理解相关条款，方便您了解自己的权利。\n" + "\n"
                            + "感谢您信任并使用！");

                    TextView tvContent = layer.getView(R.id.tvContent);
                    // LinkMovementMethod passes taps on the TextView to its ClickableSpans;
                    // without it the links would draw but never fire.
                    tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                    // A transparent highlight hides the background flash on a tapped link.
                    tvContent.setHighlightColor(Color.TRANSPARENT);
                    tvContent.setText(strBuilder);
                })
                .show();
    }


    /**
     * Wraps the whole text in one SpannableClickable coloured from R.color.black_644C46. Position
     * 1 selects the user agreement, and any other value selects the privacy page.
     */
    private static SpannableString setClickableSpan(@NonNull Context ctx, String text,
                                                    int position) {
        SpannableString spanStr = new SpannableString(text);

        int color = ContextCompat.getColor(ctx, R.color.black_644C46);
        SpannableClickable clickable = new SpannableClickable(ctx, color, position);

        // SPAN_EXCLUSIVE_EXCLUSIVE stops text appended right after the span, such as "和", from
        // taking on its link behaviour when it is added to the builder.
        spanStr.setSpan(clickable, 0, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanStr;
    }

    private static class SpannableClickable extends ClickableSpan {
        /**
         * The context is kept so it can be cast to BFYBaseActivity when the link is tapped.
         */
        private Context context;
        private int textColor;
        private int position;

        SpannableClickable(Context context, int textColor, int position) {
            this.context = context;
            this.textColor = textColor;
            this.position = position;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // The cast requires the context passed to showNoticeDialog to be a BFYBaseActivity.
            // Any position other than 1, including the 2 used above, opens the privacy page.
            if (position == 1) {
                BFYMethod.openUrl(((BFYBaseActivity) context), UrlType.UrlTypeUserAgreement,
                        R.mipmap.ic_back,
                        R.color.black);
            } else {
                BFYMethod.openUrl(((BFYBaseActivity) context), UrlType.UrlTypePrivacy,
                        R.mipmap.ic_back,
                        R.color.black);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint tp) {
            // The super call applies the default link styling first; the lines after it override
            // the colour, force the underline and remove any shadow.
            super.updateDrawState(tp);

            tp.setColor(textColor);
            tp.setUnderlineText(true);
            tp.clearShadowLayer();
        }
    }

}
