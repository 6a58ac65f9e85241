/*
 * Built by Gson from a city's stored json. realtime holds current conditions, weather the daily
 * entries, pm25 the pollutant values, alert the warnings, hourly_forecast the hourly entries and
 * checkPoints the monitoring points. AirQualityActivity reads pm25 and checkPoints, and
 * WeatherDetilsActivity pages through weather from index 1. Several fields have no getter; Gson
 * fills them by field name all the same.
 */
package com.belnorex.PixelWeather.db;

import java.io.Serializable;
import java.util.List;

/**
 * The weather document of one city (field names = JSON keys). Travels in Intents, so every bean
 * is Serializable.
 */
public class WeatherModel implements Serializable {
    private RealtimeBean realtime;
    /**
     * WeatherDetilsActivity skips entry 0, so its first page shows entry 1.
     */
    private List<WeatherBeanX> weather;//0 = 昨天, 1 = 今天
    private Pm25Bean pm25;
    private List<AlertBen> alert;
    /**
     * The underscore name stays because it is the JSON key, and the getter keeps it as well.
     */
    private List<HourlyForecastBean> hourly_forecast;
    private List<CheckPoint> checkPoints;

    public RealtimeBean getRealtime() {
        return realtime;
    }

    public List<WeatherBeanX> getWeather() {
        return weather;
    }

    public Pm25Bean getPm25() {
        return pm25;
    }

    public List<AlertBen> getAlert() {
        return alert;
    }

    public List<HourlyForecastBean> getHourly_forecast() {
        return hourly_forecast;
    }

    public List<CheckPoint> getCheckPoints() {
        return checkPoints;
    }

    /**
     * Current conditions; every value, temperature and humidity included, is kept as text as it
     * comes in the JSON.
     */
    public static class RealtimeBean implements Serializable {
        private String date;
        private String time;
        private String feelslike_c;
        private WeatherBean weather;
        private WindBean wind;

        public String getDate() {
            return date;
        }

        public String getFeelslike_c() {
            return feelslike_c;
        }

        public WeatherBean getWeather() {
            return weather;
        }

        public WindBean getWind() {
            return wind;
        }

        public static class WeatherBean implements Serializable {
            private String temperature;
            private String img;
            private String info;
            private String humidity;

            public String getTemperature() {
                return temperature;
            }

            public String getImg() {
                return img;
            }

            public String getInfo() {
                return info;
            }

            public String getHumidity() {
                return humidity;
            }
        }

        /**
         * Wind direction and power, both as text.
         */
        public static class WindBean implements Serializable {
            private String direct;
            private String power;

            public String getDirect() {
                return direct;
            }

            public String getPower() {
                return power;
            }
        }
    }

    public static class WeatherBeanX implements Serializable {
        private String date;
        /**
         * The AQI as text here, whereas Pm25Bean keeps it as an int.
         */
        private String aqi;
        private InfoBeanX info;

        public String getDate() {
            return date;
        }

        public String getAqi() {
            return aqi;
        }

        public InfoBeanX getInfo() {
            return info;
        }

        /**
         * [0] 图标代码, [1] 天气, [2] 温度, [3] 风向, [4] 风力, [5] 日出(day) / 日落(night)
         */
        public static class InfoBeanX implements Serializable {
            /**
             * day and night share the index layout above and differ only in entry 5.
             */
            private List<String> day;
            private List<String> night;

            public List<String> getDay() {
                return day;
            }

            public List<String> getNight() {
                return night;
            }
        }
    }

    /**
     * AirQualityActivity shows each value with String.valueOf, so the int fields print as whole
     * numbers, e.g. 45.
     */
    public static class Pm25Bean implements Serializable {
        private int aqi;
        private int pm25;
        private int pm10;
        private int so2;
        private int no2;
        private int o3;
        /**
         * The only fractional value, so it prints with a decimal point, e.g. 0.8.
         */
        private double co;

        public int getAqi() {
            return aqi;
        }

        public int getPm25() {
            return pm25;
        }

        public int getPm10() {
            return pm10;
        }

        public int getSo2() {
            return so2;
        }

        public int getNo2() {
            return no2;
        }

        public int getO3() {
            return o3;
        }

        public double getCo() {
            return co;
        }
    }

    /**
     * One weather warning: two alarm type strings, its text and its publish time.
     */
    public static class AlertBen implements Serializable {
        private String alarmTp1;
        private String alarmTp2;
        private String content;
        private String pubTime;

        public String getAlarmTp1() {
            return alarmTp1;
        }

        public String getAlarmTp2() {
            return alarmTp2;
        }

        public String getContent() {
            return content;
        }

        public String getPubTime() {
            return pubTime;
        }
    }

    /**
     * Only hour and temperature have getters; Gson still fills img and info, but nothing reads
     * them through this class.
     */
    public static class HourlyForecastBean implements Serializable {
        private String hour;
        private String img;
        private String temperature;
        private String info;

        public String getHour() {
            return hour;
        }

        public String getTemperature() {
            return temperature;
        }
    }
}
