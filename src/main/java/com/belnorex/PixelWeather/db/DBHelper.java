/*
 * Database access for two tables through LitePal: a read-only city catalogue (CityInfo) and the
 * user's saved cities (CityManageSQL). Building a DBHelper with a Context seeds the catalogue from
 * the assets file city.json when the table is empty. The static methods do substring searches on
 * both tables and insert or update saved cities. They also return saved cities ordered with the
 * location city and the default city at the front. A row's location flag is matched by a LIKE on
 * 1.
 */
package com.belnorex.PixelWeather.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.litepal.LitePal;

public class DBHelper {

    /**
     * 判断是否不为空
     *
     * @param data
     * @return
     */
    public boolean isNotEmpty(List data) {
        // Returns false for both null and an empty list.
        if (data != null && data.size() > 0)
            return true;
        return false;
    }

    private String regex = "^[a-zA-Z]+$";

    private CityInfo setCityData(Cursor cursor) {
        return new CityInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                cursor.getString(3), cursor.getString(4), cursor.getDouble(5), cursor.getDouble(6), cursor.getString(7));
    }

    /**
     * 获取所有城市数据
     *
     * @return
     */
    public List<CityInfo> getAllCityData() {
        //查询所有
        return LitePal.order("SOLR").find(CityInfo.class);
    }

    public DBHelper() {
    }

    /**
     * Seeds the catalogue only when no CityInfo row exists, so later constructions skip reading
     * the JSON. The whole list is parsed in memory and written in one saveAll.
     */
    public DBHelper(Context context) {
        //判断表中数据是否为空，为空则读取json文件放入sql表中
        CityInfo cityInfo = LitePal.findFirst(CityInfo.class);
        if (cityInfo == null) {
            String json = getJson("city.json", context);
            Gson gson = new Gson();
            List<CityInfo> data = gson.fromJson(json, new TypeToken<List<CityInfo>>() {
            }.getType());
            LitePal.saveAll(data);
        }
    }


    //再来个模糊查询
    public static List<CityInfo> getObscureData(String str) {

        // The term is bound as a parameter but wrapped in %, so % or _ inside it act as wildcards.
        // An empty string matches every city.
        return LitePal.where("name like ?", "%" + str + "%").find(CityInfo.class);
    }
    //新增城市
    public static void savCityManageSQL(List<CityInfo> data, String cityName, String street, String district) {
        // Silently does nothing for a null or empty list. Only the first match supplies the code
        // and province; the other fields come from the caller.
        if (data == null) return;
        if (data.size() == 0) return;
        CityManageSQL cityManageSQL = new CityManageSQL();
        cityManageSQL.setCode(data.get(0).getCode());
        cityManageSQL.setIsLocation(true);
        cityManageSQL.setName(cityName);
        cityManageSQL.setStreet(street);
        cityManageSQL.setDistrict(district);
        cityManageSQL.setProvince(data.get(0).getProvince());
        cityManageSQL.save();
    }
    public static void savContentValues(List<CityInfo> cityInfos, String name, String street, String district) {
        ContentValues values = new ContentValues();
        // The list must be non-empty, or get(0) throws. Every row whose name equals name is
        // updated, so duplicates are all overwritten.
        CityInfo temp = cityInfos.get(0);
        values.put("code", temp.getCode());
        values.put("isLocation", true);
        values.put("name", name);
        values.put("street",street);
        values.put("district",district);
        values.put("province", temp.getProvince());
        LitePal.updateAll(CityManageSQL.class, values, "name = ?", name);
    }

    public static void savContentValues1(List<CityInfo> cityInfos, String name, String province, String street, String district) {
        // Requires an existing location row, or get(0) throws. Rows are matched by the current
        // location city's old name, which renames it to the new one.
        CityManageSQL locationCity = getIsLocation().get(0);
        ContentValues values = new ContentValues();
        values.put("code", cityInfos.get(0).getCode());
        values.put("isLocation", true);
        values.put("name", name);
        values.put("province",province);
        values.put("street",street);
        values.put("district", district);
        LitePal.updateAll(CityManageSQL.class, values, "name = ?", locationCity.getName());
    }

    public static List<CityManageSQL> finadAllCityManageSQL() {
        List<CityManageSQL> temp = new ArrayList<>();
        CityManageSQL defaultLocation = null;//默认城市
        CityManageSQL location = null;
        // The location check comes first, so a row flagged both location and default is treated as
        // the location city. If several location rows exist, only the last one is kept and the
        // earlier ones are dropped from the result.
        for (CityManageSQL cityManageSQL : LitePal.findAll(CityManageSQL.class)) {
            if (cityManageSQL.getIsLocation()) {
                location = cityManageSQL;
                continue;
            }
            if (cityManageSQL.isDefault()) {
                 defaultLocation = cityManageSQL;
                continue;
            }
            temp.add(cityManageSQL);
        }

        //如果默认城市存在
        //就把默认城市添加到第一位
        if (defaultLocation != null) {
            // Example: rows A(location), B, C(default), D give [C, A, B, D]; without C they give
            // [A, B, D].
            temp.add(0, defaultLocation);
            //如果定位城市也存在，就把定位城市添加到第二位
            if (location != null) {
                temp.add(1, location);
            }
        } else {
            //如果当地城市存在，就把当地城市添加到第一位
            if (location != null) {
                temp.add(0, location);
            }
        }
        return temp;
    }
    public static List<CityManageSQL> finadAllCityManageSQL1() {
        List<CityManageSQL> temp = new ArrayList<>();
        CityManageSQL defaultLocation = null;//默认城市
        CityManageSQL location = null;
        for (CityManageSQL cityManageSQL : LitePal.findAll(CityManageSQL.class)) {
            // The priority is reversed from the method above. Here a row that is both default and
            // location counts as default, and the location city goes first. The same rows
            // A(location), B, C(default), D give [A, C, B, D].
            if (cityManageSQL.isDefault()) {
                defaultLocation = cityManageSQL;
                continue;
            }if (cityManageSQL.getIsLocation()) {
                location = cityManageSQL;
                continue;
            }

            temp.add(cityManageSQL);
        }

        //如果当地城市存在
        //就把当地城市添加到第一位
        if (location != null) {
            temp.add(0, location);
            //如果默认城市也存在，就把默认城市添加到第二位
            if (defaultLocation != null) {
                temp.add(1, defaultLocation);
            }
        } else {
            //如果默认城市存在，就把默认城市添加到第一位
            if (defaultLocation != null) {
                temp.add(0, defaultLocation);
            }
        }
        return temp;
    }

    //查询当地城市
    public static List<CityManageSQL> getIsLocation() {
        // The boolean column is matched with LIKE '%1%', so rows whose isLocation is stored as 1
        // are returned.
        return LitePal.where("isLocation like ?", "%" + 1 + "%").find(CityManageSQL.class);
    }
    //查询当地城市
    public static CityManageSQL getIsLocation1() {
        // Falls back to the first saved row of any kind when no location row exists. It returns
        // null only when the table is empty.
        List<CityManageSQL> boo = LitePal.where("isLocation like ?", "%" + 1 + "%").find(CityManageSQL.class);
        if (boo.size()>0){
            return boo.get(0);
        }
        return LitePal.findFirst(CityManageSQL.class);
    }

    //再来个模糊查询
    public static List<CityManageSQL> getObscureCityManageSQL(String str) {

        return LitePal.where("name like ?", "%" + str + "%").find(CityManageSQL.class);
    }


    /**
     * 获取本地json数据
     *
     * @return
     */
    public static String getJson(String fileName, Context context) {
        // Lines are joined without separators, which is harmless for JSON. On an IOException,
        // whatever was read so far is returned, which may be an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            /**获取assets资源管理器*/
            AssetManager assetManager = context.getAssets();
            /**通过管理器打开文件并读取*/
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

}
