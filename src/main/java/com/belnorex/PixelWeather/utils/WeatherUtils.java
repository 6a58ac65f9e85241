/*
 * Maps weather codes, AQI readings, pollutant values and alarm strings to drawables, colours and
 * texts. A weather code goes through kind() to one of eight kinds, which indexes parallel icon,
 * background and temperature-colour arrays chosen by day or night. An AQI string or pollutant
 * value goes through level() against five upper bounds to a level 0..5, which indexes six-entry
 * drawable, colour, name and hint arrays. Alarm strings pick a warning level from a colour word
 * and a guide from a keyword.
 */
package com.belnorex.PixelWeather.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.base.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Weather kinds: 0 晴, 1 多云, 2 阴, 3 雨, 4 雷, 5 雪, 6 雾, 7 霾.
 */
public class WeatherUtils {

    // Kind of each national weather code 0..58; other codes are 晴.
    private static final String KINDS = "01234433333335555563733333555777600000000000000006000777766";

    /**
     * Each of these tables holds eight entries in the kind order of the class comment, and kind()
     * indexes them directly.
     */
    private static final int[] ICON = {R.drawable.wu_sunny, R.drawable.wu_cloudy, R.drawable.wu_overcast, R.drawable.wu_rain,
            R.drawable.wu_thunder, R.drawable.wu_snow, R.drawable.wu_fog, R.drawable.wu_haze};
    private static final int[] WHITE = {R.drawable.wu_w_sunny, R.drawable.wu_w_cloudy, R.drawable.wu_w_overcast, R.drawable.wu_w_rain,
            R.drawable.wu_w_thunder, R.drawable.wu_w_snow, R.drawable.wu_w_fog, R.drawable.wu_w_haze};
    private static final int[] BLACK = {R.drawable.wu_b_sunny, R.drawable.wu_b_cloudy, R.drawable.wu_b_overcast, R.drawable.wu_b_rain,
            R.drawable.wu_b_thunder, R.drawable.wu_b_snow, R.drawable.wu_b_fog, R.drawable.wu_b_haze};
    private static final int[] BG = {R.drawable.wu_bg_sunny, R.drawable.wu_bg_cloudy, R.drawable.wu_bg_overcast, R.drawable.wu_bg_rain,
            R.drawable.wu_bg_thunder, R.drawable.wu_bg_snow, R.drawable.wu_bg_fog, R.drawable.wu_bg_haze};
    private static final int[] BG_N = {R.drawable.wu_bg_sunny_n, R.drawable.wu_bg_cloudy_n, R.drawable.wu_bg_overcast_n, R.drawable.wu_bg_rain_n,
            R.drawable.wu_bg_thunder_n, R.drawable.wu_bg_snow_n, R.drawable.wu_bg_fog_n, R.drawable.wu_bg_haze_n};
    private static final int[] TEMP = {R.color.wu_t_sunny, R.color.wu_t_cloudy, R.color.wu_t_overcast, R.color.wu_t_rain,
            R.color.wu_t_thunder, R.color.wu_t_snow, R.color.wu_t_fog, R.color.wu_t_haze};
    private static final int[] TEMP_N = {R.color.wu_t_sunny_n, R.color.wu_t_cloudy_n, R.color.wu_t_overcast_n, R.color.wu_t_rain_n,
            R.color.wu_t_thunder_n, R.color.wu_t_snow_n, R.color.wu_t_fog_n, R.color.wu_t_haze_n};

    /**
     * The level tables have six entries, one for each level 0..5 that level() can return.
     */
    private static final int[] AQI_DRAWABLE = {R.drawable.wu_aqi_0, R.drawable.wu_aqi_1, R.drawable.wu_aqi_2,
            R.drawable.wu_aqi_3, R.drawable.wu_aqi_4, R.drawable.wu_aqi_5};
    private static final int[] AQI_COLOR = {R.color.wu_aqi_0, R.color.wu_aqi_1, R.color.wu_aqi_2,
            R.color.wu_aqi_3, R.color.wu_aqi_4, R.color.wu_aqi_5};
    private static final String[] AQI_NAME = {"优", "良", "轻度污染", "中度污染", "重度污染", "严重污染"};
    // Upper bounds of the first five levels (IAQI breakpoints, 24h values; O3 1h)
    private static final double[] AQI = {50, 100, 150, 200, 300};
    /**
     * The pollutant bounds reuse the AQI drawables, so a pollutant at a given level shows the same
     * picture as the AQI at that level.
     */
    private static final double[] PM10 = {50, 150, 250, 350, 420};
    private static final double[] SO2 = {50, 150, 475, 800, 1600};
    private static final double[] NO2 = {40, 80, 180, 280, 565};
    private static final double[] O3 = {160, 200, 300, 400, 800};
    private static final double[] CO = {2, 4, 14, 24, 36};

    // Health effect, sensitive people, outdoor activity, windows and mask
    private static final String[][] HINTS = {
            {"空气质量令人满意，基本无空气污染", "各类人群可正常活动", "非常适宜户外活动", "适宜开窗通风，无需佩戴口罩"},
            {"空气质量可接受，极少数敏感人群健康可能受影响", "极少数异常敏感人群应减少户外活动", "适宜户外活动", "可以开窗通风，无需佩戴口罩"},
            {"易感人群症状轻度加剧，健康人群出现刺激症状", "儿童、老年人及心脏病、呼吸系统疾病患者应减少长时间、高强度的户外锻炼", "适当减少户外运动", "减少开窗，敏感人群外出佩戴口罩"},
            {"易感人群症状进一步加剧，可能影响健康人群心脏、呼吸系统", "儿童、老年人及心脏病、呼吸系统疾病患者避免长时间、高强度的户外锻炼", "一般人群适量减少户外运动", "关闭门窗，外出佩戴口罩"},
            {"心脏病和肺病患者症状显著加剧，健康人群普遍出现症状", "儿童、老年人和心脏病、肺病患者应留在室内，停止户外运动", "一般人群减少户外运动", "关闭门窗，开启空气净化器，外出佩戴防护口罩"},
            {"健康人群运动耐受力降低，有明显强烈症状", "儿童、老年人和病人应留在室内，避免体力消耗", "一般人群避免户外活动", "紧闭门窗，开启空气净化器，必须外出时佩戴防护口罩"}};

    /**
     * Four entries each, matching warnLevel's range 0..3.
     */
    private static final int[] WARN_IMG = {R.drawable.wu_warn_0, R.drawable.wu_warn_1, R.drawable.wu_warn_2, R.drawable.wu_warn_3};
    private static final int[] WARN_COLOR = {R.color.wu_warn_0, R.color.wu_warn_1, R.color.wu_warn_2, R.color.wu_warn_3};

    /**
     * Keyword and guide pairs; the first keyword found in the alarm text wins, so the order
     * matters.
     */
    private static final String[][] GUIDES = {
            {"大风", "关好门窗，远离广告牌、临时搭建物和大树，妥善安置易被大风吹动的室外物品。"},
            {"暴雨", "减少外出，远离低洼易涝地带和河道，防范城市内涝、山洪和地质灾害。"},
            {"暴雪", "减少外出，注意交通安全，做好防冻保暖，加固易被雪压垮的棚架等设施。"},
            {"寒潮", "注意添衣保暖，老人、儿童和病人尤应防寒，做好农作物和牲畜的防冻工作。"},
            {"高温", "避免午后高温时段外出和户外作业，多补充水分，注意防暑降温。"},
            {"大雾", "减少外出，驾车减速慢行、开启雾灯并保持车距，注意交通安全。"},
            {"霾", "减少户外活动，外出佩戴口罩，关闭门窗，老人、儿童和呼吸道疾病患者尽量留在室内。"},
            {"雷电", "尽量留在室内并关好门窗，不要在大树、电线杆下避雨，避免使用电器和接打手机。"},
            {"冰雹", "不要外出，户外行人立即到安全的地方暂避，妥善安置车辆和室外物品。"},
            {"道路结冰", "减少外出，行人注意防滑，驾车减速慢行、不急刹车，注意交通安全。"},
            {"台风", "停止户外集体活动和高空作业，加固门窗和室外设施，远离海边和危旧房屋，听从安排及时转移。"},
            {"沙尘暴", "关好门窗，减少外出，外出佩戴口罩和护目镜，驾车减速慢行。"},
            {"干旱", "节约用水，优先保障生活和农业用水，注意森林防火。"},
            {"霜冻", "做好农作物和果树的覆盖防冻，注意添衣保暖。"}};

    /**
     * Resources come from the application instance, so every colour and drawable lookup needs it
     * to exist.
     */
    private static Resources res() {
        return MyApplication.getInstance().getResources();
    }

    /** Weather kind of an img code; unknown or empty codes count as 晴. */
    private static int kind(String img) {
        try {
            int c = Integer.parseInt(img);
            // Codes 0..58 index KINDS; for example, "59", "-1" and "abc" all give 0.
            return c >= 0 && c < KINDS.length() ? KINDS.charAt(c) - '0' : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Level 0..5 of a value against five upper bounds. */
    private static int level(double value, double[] bounds) {
        // The bounds are inclusive upper limits. For AQI, 50 gives 0, 120 passes 50 and 100 and
        // stops at 150 for level 2, and anything above 300 gives 5.
        int i = 0;
        while (i < bounds.length && value > bounds[i]) i++;
        return i;
    }

    private static int aqiLevel(String aqi) {
        // A non-integer AQI string makes parseInt throw NumberFormatException.
        return level(Integer.parseInt(aqi), AQI);
    }

    public static int getHomeBg(String img, boolean isDay) {
        // Day backgrounds come from BG and night ones from BG_N, both indexed by kind.
        return (isDay ? BG : BG_N)[kind(img)];
    }

    public static int getShareBigImg(String img, boolean isDay) {
        // The share image and the home image are the same colour icon that getWeatherImg gives
        // with flag false.
        return getWeatherImg(img, isDay, false);
    }

    public static int getHomeBigImg(String img, boolean isDay) {
        return getWeatherImg(img, isDay, false);
    }

    public static int getTemperatureColor(String img, boolean isDay) {
        return (isDay ? TEMP : TEMP_N)[kind(img)];
    }

    /** Colour icon; 晴 and 多云 have their own night images. */
    public static int getWeatherImg(String img, boolean isDay, boolean flag) {
        int k = kind(img);
        // At night, kinds 0 and 1 switch to their night images; every other kind uses its day
        // icon.
        if (!isDay && k < 2) return k == 0 ? R.drawable.wu_sunny_n : R.drawable.wu_cloudy_n;
        return ICON[k];
    }

    public static int getWeatherImg(String img, int variant) {
        return ICON[kind(img)];
    }

    /**
     * The white and black icon sets use the same kind index as the colour set.
     */
    public static int getWeatherBaiImg(String img) {
        return WHITE[kind(img)];
    }

    public static int getBlcakImg(String weatherState, boolean isNight, boolean flag) {
        return BLACK[kind(weatherState)];
    }

    /** True when the time now ("HH:mm") lies between sunrise and sunset. */
    public static boolean getSelect(String sunrise, String sunset) {
        String now = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
        // Plain string comparison orders times correctly only for zero-padded HH:mm. The start is
        // inclusive and the end exclusive, so with sunset at 18:40 the minute 18:40 already counts
        // as night.
        return now.compareTo(sunrise) >= 0 && now.compareTo(sunset) < 0;
    }

    public static void setHint(TextView tv1, TextView tv2, TextView tv3, TextView tv4, String aqi) {
        // The row follows the AQI level, and its four texts go to tv1..tv4 in the order of the
        // HINTS comment.
        String[] hint = HINTS[aqiLevel(aqi)];
        tv1.setText(hint[0]);
        tv2.setText(hint[1]);
        tv3.setText(hint[2]);
        tv4.setText(hint[3]);
    }

    public static int getAqiDrawable(String aqi) {
        return AQI_DRAWABLE[aqiLevel(aqi)];
    }

    public static int getAqiColor(String aqi) {
        // Resolves the colour resource to an ARGB int, whereas getAqiDrawable returns a resource
        // id.
        return res().getColor(AQI_COLOR[aqiLevel(aqi)]);
    }

    public static String getStringAqi(String aqi) {
        return AQI_NAME[aqiLevel(aqi)];
    }

    public static int getDrawableAqi(String aqi) {
        return getAqiDrawable(aqi);
    }

    private static Drawable levelDrawable(double value, double[] bounds) {
        // Unlike getAqiDrawable, this returns the loaded Drawable rather than its id.
        return res().getDrawable(AQI_DRAWABLE[level(value, bounds)]);
    }

    /**
     * For example, a PM10 of 160 passes 50 and 150 and stops at 250, giving level 2.
     */
    public static Drawable getPM10(int pm10) {
        return levelDrawable(pm10, PM10);
    }

    public static Drawable getSO2(int so2) {
        return levelDrawable(so2, SO2);
    }

    public static Drawable getNO2(int no2) {
        return levelDrawable(no2, NO2);
    }

    public static Drawable getO3(int o3) {
        return levelDrawable(o3, O3);
    }

    /**
     * CO takes a double because its bounds are small: 2.5 already passes 2 and gives level 1.
     */
    public static Drawable getCO(double co) {
        return levelDrawable(co, CO);
    }

    /** 蓝色 0, 黄色 1, 橙色 2, 红色 3; anything else counts as blue. */
    private static int warnLevel(String alarmTp2) {
        // Red is tested first, so a string naming several colours gets the highest level; for
        // example, "橙色" gives 2.
        return alarmTp2.contains("红") ? 3 : alarmTp2.contains("橙") ? 2 : alarmTp2.contains("黄") ? 1 : 0;
    }

    private static Drawable warning(String alarmTp2, float radiusDp) {
        GradientDrawable d = new GradientDrawable();
        // Each call builds a new GradientDrawable, so no two views share one.
        d.setColor(res().getColor(WARN_COLOR[warnLevel(alarmTp2)]));
        // The radius is given in dp and scaled to pixels: 8 dp at density 3 is 24 px.
        d.setCornerRadius(radiusDp * res().getDisplayMetrics().density);
        return d;
    }

    public static Drawable getWarning(String alarmTp2) {
        return warning(alarmTp2, 8);
    }

    /** Square corners for the captured share card. */
    public static Drawable getWarning1(String alarmTp2) {
        return warning(alarmTp2, 0);
    }

    public static String getDefenseGuidelines(String alarmTp1) {
        for (String[] g : GUIDES) {
            // Substring match in table order; for example, "雷雨大风" matches "大风".
            if (alarmTp1.contains(g[0])) return g[1];
        }
        // Alarms with no listed keyword get this general advice.
        return "请关注天气变化和最新预警信息，做好防范，减少不必要的外出。";
    }

    public static int getWarningImg(String alarmTp1, String alarmTp2) {
        // The picture and the background colour both come from warnLevel, so they always agree.
        return WARN_IMG[warnLevel(alarmTp2)];
    }
}
