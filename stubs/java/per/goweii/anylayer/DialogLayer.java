// Stand-in for the AnyLayer dialog library (not served): shows the content layout in a
// full-window android.app.Dialog over a background colour (blur is ignored).
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Setters only record options. show() inflates the content into a full-window translucent Dialog,
 * applies the Layer's click listeners and binders, then starts the in animator. dismiss() clears
 * the dialog reference first, so a second call does nothing, and closes the dialog after any out
 * animation.
 */
public class DialogLayer extends Layer {
    private final Context context;
    private int layoutId;
    private boolean cancelableOutside = true;
    private boolean cancelableBack = true;
    private int backgroundColor;
    private int gravity = Gravity.CENTER;
    private AnimatorCreator animator;
    private Dialog dialog;

    DialogLayer(Context context) {
        this.context = context;
    }

    public DialogLayer contentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public DialogLayer backgroundBlurPercent(float percent) {
        return this;
    }

    public DialogLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOutside = cancelable;
        return this;
    }

    public DialogLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelableBack = cancelable;
        return this;
    }

    public DialogLayer backgroundColorInt(int color) {
        backgroundColor = color;
        return this;
    }

    public DialogLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public DialogLayer contentAnimator(AnimatorCreator animator) {
        this.animator = animator;
        return this;
    }

    @Override
    public void show() {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(backgroundColor);
        root.setOnClickListener(v -> {
            if (cancelableOutside) dismiss();
        });
        view = LayoutInflater.from(context).inflate(layoutId, root, false);
        ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity = gravity;
        view.setClickable(true); // taps on the content must not count as outside
        root.addView(view);
        bindViews();
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(root, new ViewGroup.LayoutParams(-1, -1));
        dialog.setCancelable(cancelableBack);
        dialog.show();
        if (animator != null) animator.createInAnimator(view).start();
    }

    /** Plays the out animation, then closes the dialog. */
    @Override
    public void dismiss() {
        Dialog d = dialog;
        if (d == null) return;
        dialog = null;
        if (animator == null) {
            d.dismiss();
            return;
        }
        Animator out = animator.createOutAnimator(view);
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                d.dismiss();
            }
        });
        out.start();
    }
}
