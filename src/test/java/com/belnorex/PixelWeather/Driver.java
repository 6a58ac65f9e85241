package com.belnorex.PixelWeather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belnorex.PixelWeather.activity.SearchListActivity;
import com.belnorex.PixelWeather.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Drives the app inside Robolectric as a person would: starts activities the app starts (and
 * hands results back), answers runtime-permission requests, taps views by id name, presses Back.
 * Used by {@link AppStart} (the README's start) and by the tests.
 */
public class Driver {
    public final Application app = RuntimeEnvironment.getApplication();
    { // a phone's external storage is mounted (Robolectric starts with it removed)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // each test is a new install: forget the preferences singleton made on an earlier test's app
        org.robolectric.util.ReflectionHelpers.setStaticField(com.belnorex.PixelWeather.utils.UserUtils.class, "sInstance", null);
    }
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents the app started that no activity of its own answers (links, share, settings). */
    public final List<Intent> external = new ArrayList<>();
    public boolean grant = !"deny".equals(System.getProperty("permission", "grant"));
    private final Map<Activity, Integer> requestCodes = new IdentityHashMap<>();
    private final Map<Activity, Object> answered = new IdentityHashMap<>();

    public Activity launch(Class<? extends Activity> cls, Intent intent) {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(c);
        c.setup();
        settle(300);
        return current();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * A first run as a new user: the notice accepted, the location refused, each city picked in the
     * city search (the later ones through home's add and the city list's add); ends on MainActivity.
     */
    public Activity firstRun(String... cities) {
        boolean wasGrant = grant;
        grant = false;
        launch(SplashActivity.class, null);
        step("tvKnow");
        for (int i = 0; i < cities.length; i++) {
            if (i > 0) {
                step("rl_main_beats");
                step("add");
                step("iv_add");
            }
            waitFor(() -> current() instanceof SearchListActivity, 5000);
            step("type:" + cities[i]);
            step("text:" + cities[i]);
            waitFor(() -> !(current() instanceof SearchListActivity), 10000);
        }
        grant = wasGrant;
        return current();
    }

    /** Runs the main looper (advancing its clock) and lets background threads answer, for about ms of real time. */
    public void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            follow();
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the steps while the stub server cannot be reached: its hosts' requests fail to connect. */
    public void serverDown(Runnable steps) {
        int closed;
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            closed = s.getLocalPort();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        through(closed, steps);
    }

    /** Runs the steps with the app's http requests sent to the proxy at that port of this machine. */
    public void through(int proxyPort, Runnable steps) {
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "" + proxyPort);
        try {
            steps.run();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    /** Settles until the condition holds or timeoutMs passes; returns whether it held. */
    public boolean waitFor(java.util.function.BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            settle(100);
            if (condition.getAsBoolean()) return true;
        }
        return condition.getAsBoolean();
    }

    private void follow() {
        Activity top = current();
        if (top == null) return;
        ShadowActivity.PermissionsRequest r = shadowOf(top).getLastRequestedPermission();
        if (r != null && answered.get(top) != r) {
            answered.put(top, r);
            int[] results = new int[r.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            }
            if (grant) shadowOf(app).grantPermissions(r.requestedPermissions);
            else shadowOf(app).denyPermissions(r.requestedPermissions);
            top.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
        }
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
            Intent intent = next.intent;
            Class<? extends Activity> cls = ownActivity(intent);
            if (cls == null) {
                // Robolectric's own permission screen is answered in follow(), not a start of the app's
                if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) external.add(intent);
                continue;
            }
            int at = singleTaskAt(cls);
            if (at >= 0) {
                // a singleTask screen already running comes back with the intent, closing those over it
                while (stack.size() > at + 1) stack.remove(stack.size() - 1).pause().stop().destroy();
                stack.get(at).newIntent(intent).resume();
                continue;
            }
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            stack.add(c);
            c.setup();
            requestCodes.put(c.get(), next.requestCode);
        }
        while (!stack.isEmpty() && current().isFinishing()) {
            ActivityController<? extends Activity> c = stack.remove(stack.size() - 1);
            Activity done = c.get();
            c.pause().stop().destroy();
            Activity below = current();
            if (below == null) break;
            Integer code = requestCodes.remove(done);
            if (code != null && code >= 0) {
                shadowOf(below).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            }
            stack.get(stack.size() - 1).resume();
        }
    }

    private int singleTaskAt(Class<? extends Activity> cls) {
        try {
            if (app.getPackageManager().getActivityInfo(new ComponentName(app, cls), 0).launchMode != ActivityInfo.LAUNCH_SINGLE_TASK) return -1;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().getClass() == cls && !stack.get(i).get().isFinishing()) return i;
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> ownActivity(Intent intent) {
        if (intent.getComponent() == null) return null;
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** The windows of the current screen, bottom first: the activity and the dialogs over it. */
    public List<View> windows() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        View decor = current() == null ? null : current().getWindow().getDecorView();
        Object token = decor != null && decor.getLayoutParams() instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) decor.getLayoutParams()).token : null;
        boolean seen = false;
        for (String name : wm.getViewRootNames()) {
            View v = wm.getRootView(name);
            if (v == decor) seen = true;
            // a dialog the screen showed in onCreate is added before the screen's own window
            boolean early = token != null && ((WindowManager.LayoutParams) v.getLayoutParams()).token == token;
            if ((seen || early) && v.getVisibility() == View.VISIBLE) roots.add(v == decor ? 0 : roots.size(), v);
        }
        if (!seen && decor != null) roots.add(0, decor);
        return roots;
    }

    /** The topmost shown view with that id name (index: the n-th match, top window first). */
    public View find(String idName, int index) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        List<View> found = new ArrayList<>();
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) collect(roots.get(i), v -> v.getId() == id && id != 0, found);
        return found.size() > index ? found.get(index) : null;
    }

    public View find(String idName) {
        return find(idName, 0);
    }

    public View findText(String text) {
        List<View> found = new ArrayList<>();
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            collect(roots.get(i), v -> v instanceof TextView && !(v instanceof EditText) && text.contentEquals(((TextView) v).getText()), found);
        }
        return found.isEmpty() ? null : found.get(0);
    }

    private static void collect(View v, java.util.function.Predicate<View> p, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (p.test(v)) out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), p, out);
        }
    }

    /**
     * One step of a person: an id name to tap ("name" or "name#n" for the n-th match), "BACK",
     * "text:T" (tap the shown text T, or the row holding it), "type:T" (type T into the shown field),
     * "outside:id" (tap outside the dialog holding that view),
     * "page:id:N" (swipe the pager to page N), "refresh:id" / "more:id" (pull down / up).
     */
    public void step(String token) {
        if (token.equals("BACK")) {
            List<View> roots = windows();
            View top = roots.get(roots.size() - 1);
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (token.startsWith("text:")) {
            View v = require(findText(token.substring(5)), token);
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
            v.performClick();
        } else if (token.startsWith("type:")) {
            List<View> fields = new ArrayList<>();
            for (View root : windows()) collect(root, x -> x instanceof EditText, fields);
            ((EditText) require(fields.isEmpty() ? null : fields.get(fields.size() - 1), token)).setText(token.substring(5));
        } else if (token.startsWith("page:")) {
            String[] p = token.split(":");
            ((ViewPager) require(find(p[1]), token)).setCurrentItem(Integer.parseInt(p[2]));
        } else if (token.startsWith("outside:")) {
            // the dimmed background around the dialog holding that view
            View v = require(find(token.substring(8)), token);
            while (((View) v.getParent()).getId() != android.R.id.content) v = (View) v.getParent();
            v.performClick();
        } else if (token.startsWith("refresh:") || token.startsWith("more:")) {
            View v = require(find(token.substring(token.indexOf(':') + 1)), token);
            call(v, token.startsWith("refresh:") ? "autoRefresh" : "autoLoadMore");
        } else {
            String[] p = token.split("#");
            require(find(p[0], p.length > 1 ? Integer.parseInt(p[1]) : 0), token).performClick();
        }
        settle(600); // a person's pace: the screens ignore taps within 500 ms of the last
    }

    private static void call(View v, String method) {
        try {
            v.getClass().getMethod(method).invoke(v);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(method + " on " + v, e);
        }
    }

    private View require(View v, String token) {
        if (v == null) throw new IllegalStateException("nothing to act on for '" + token + "' on " + current());
        return v;
    }

    /** The texts a person can read on the current screen, top window last. */
    public List<String> texts() {
        List<View> views = new ArrayList<>();
        for (View root : windows()) collect(root, v -> v instanceof TextView && ((TextView) v).getText().length() > 0, views);
        List<String> out = new ArrayList<>();
        for (View v : views) out.add(((TextView) v).getText().toString());
        return out;
    }

    /** Draws the current screen, its dialogs over it, into a PNG. */
    public void screenshot(File png) throws Exception {
        List<View> roots = windows();
        View base = roots.get(0);
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
