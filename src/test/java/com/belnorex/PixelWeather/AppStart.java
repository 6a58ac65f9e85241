package com.belnorex.PixelWeather;

import android.app.Activity;

import com.belnorex.PixelWeather.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The README's start: launches the app as the phone would (MyApplication, then SplashActivity),
 * follows the activities it starts, performs the taps of -Dtaps=a,b,c (see Driver.step; RESTART
 * starts the app again with its data kept), then prints the screen's activity and texts and writes
 * a PNG (-Dshot, default target/start.png). Surefire's default run leaves this class out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Driver d = new Driver();
        d.launch(SplashActivity.class, null);
        d.settle(1500);
        String taps = System.getProperty("taps", "");
        for (String tap : taps.isEmpty() ? new String[0] : taps.split(",")) {
            System.out.println("tap " + tap);
            if (tap.equals("RESTART")) {
                for (int i = d.stack.size() - 1; i >= 0; i--) d.stack.get(i).pause().stop().destroy();
                d.stack.clear();
                d.launch(SplashActivity.class, null);
            } else {
                d.step(tap);
            }
            d.settle(1500);
        }
        Activity a = d.current();
        System.out.println("screen: " + (a == null ? "(none)" : a.getClass().getName()));
        for (String t : d.texts()) System.out.println("  text: " + t.replace('\n', ' '));
        for (android.content.Intent i : d.external) System.out.println("  started: " + i);
        File png = new File(System.getProperty("shot", System.getProperty("start.outDir", "target") + "/start.png"));
        d.screenshot(png);
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
