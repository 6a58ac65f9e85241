// Stand-in for the AnyLayer dialog library (not served): the layer's view, its data binders and
// click listeners, applied once the content view is inflated.
package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Click listeners and data binders are queued here and applied by bindViews, clicks first, once
 * show() has inflated the view; getView gives null before that.
 */
public abstract class Layer {
    public interface DataBinder {
        void bindData(Layer layer);
    }

    public interface OnClickListener {
        void onClick(Layer layer, View v);
    }

    public interface AnimatorCreator {
        Animator createInAnimator(View target);

        Animator createOutAnimator(View target);
    }

    View view;
    final List<DataBinder> binders = new ArrayList<>();
    private final List<Object[]> clicks = new ArrayList<>();

    public abstract void show();

    public abstract void dismiss();

    public Layer bindData(DataBinder binder) {
        binders.add(binder);
        return this;
    }

    public Layer onClick(OnClickListener listener, int... ids) {
        clicks.add(new Object[]{listener, ids});
        return this;
    }

    public Layer onClickToDismiss(int... ids) {
        return onClick((layer, v) -> layer.dismiss(), ids);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        return view == null ? null : (V) view.findViewById(id);
    }

    void bindViews() {
        for (Object[] click : clicks) {
            OnClickListener listener = (OnClickListener) click[0];
            for (int id : (int[]) click[1]) {
                view.findViewById(id).setOnClickListener(v -> listener.onClick(this, v));
            }
        }
        for (DataBinder binder : binders) {
            binder.bindData(this);
        }
    }
}
