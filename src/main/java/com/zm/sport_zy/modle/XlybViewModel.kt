/*
 * Loads charge-station area lists (province, city and county levels) and paged charge stations
 * from the backend, and works out the device's city and its weather forecast. Each request posts
 * its parsed result into one of the private LiveData fields, which the getters hand out for
 * observing. City detection is a chain: getCityName looks up a city name, and on both its success
 * and failure paths it calls getCityId, which turns the name into a city code and requests the
 * forecast. cityEntity is posted twice in that chain, first with an empty temperature and then
 * with the fetched one.
 */
package com.zm.sport_zy.modle

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mediamain.android.city.CityIdUtils
import com.zm.common.Kue
import com.zm.common.util.LogUtils
import com.zm.sport_zy.bean.CgjCityEntity
import com.zm.sport_zy.bean.CgjCityWeatherEntity
import com.zm.sport_zy.bean.XlybAreaEntity
import com.zm.sport_zy.bean.XlybChargeStationEntity
import configs.getArray
import configs.getErrorCode
import configs.getHttp
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class XlybViewModel : ViewModel() {
    /**
     * Every field is written only with postValue from request callbacks, so a quick second post
     * can replace a value before observers on the main thread see it.
     */
    private val provinceList = MutableLiveData<List<XlybAreaEntity>>()
    private val chargeStationList  = MutableLiveData<List<XlybChargeStationEntity>>()
    /**
     * The nullable element type lets observers receive a null list here.
     */
    private val cityWeatherList  = MutableLiveData<List<CgjCityWeatherEntity>?>()
    private val cityEntity  = MutableLiveData<CgjCityEntity>()
    private val cityList  = MutableLiveData<List<XlybAreaEntity>>()
    private val countyList  = MutableLiveData<List<XlybAreaEntity>>()

    /**
     * Returns the mutable LiveData itself, so callers can also post into it.
     */
    fun getCityEntity(): MutableLiveData<CgjCityEntity> {
        return cityEntity
    }

    fun getCityWeatherList(): MutableLiveData<List<CgjCityWeatherEntity>?> {
        return cityWeatherList
    }

    /**
     * Each successful response replaces chargeStationList with just that page of at most 10
     * entries, so a caller showing several pages must append them itself.
     */
    fun loadChargeStations(province: String, city: String, county: String, page: Int) {
        viewModelScope.launch {
            Kue.kue.getHttp().post {
                url = "question/charge_station/list"
                data = mapOf(
                    "province_name" to province,
                    "city_name" to city,
                    "district_name" to county,
                    "page" to page,
                    "page_size" to 10,
                )
                then {
                    val ec = it.getErrorCode()
                    // On a non-zero error code nothing is posted, and the previous page stays in
                    // place.
                    if (ec == 0) {
                        chargeStationList.postValue(it.getArray(XlybChargeStationEntity::class.java))
                    }
                }
            }
        }
    }

    fun getChargeStationList(): MutableLiveData<List<XlybChargeStationEntity>> {
        return chargeStationList
    }





    /**
     * Runs outside viewModelScope.launch, unlike the area and station loaders.
     */
    fun getCityId(context: Context,cityName: String){
        //获取城市id
        val cityCode: String = CityIdUtils.getCityId(context, cityName)
        // Publishes the city with an empty temperature right away, so observers get the name and
        // code before the weather reply arrives.
        var entity=CgjCityEntity(cityName, cityName, cityCode, "")
        cityEntity.postValue(entity)
        LogUtils.debug("ZyRunFragment", "请求天气地址=http://t.weather.sojson.com/api/weather/city/${cityCode}==${cityName}")
        //获取天气情况
        Kue.kue.getHttp().get {
            baseURL = "http://t.weather.sojson.com/api/weather/city/${cityCode}"
            synch = false
            then {
                val cityWeatherEntities = mutableListOf<CgjCityWeatherEntity>()
                try {
                    val jsonString = it.data
                    if (!jsonString.isNullOrEmpty()){
                        val forecastObj: JSONObject = JSONObject(jsonString).getJSONObject("data")
                        val wendu = forecastObj.getString("wendu")
                        // The second post, now carrying the current temperature, replaces the
                        // first one.
                        cityEntity.postValue(CgjCityEntity(cityName, cityName, cityCode, wendu))

                        val jsonArray: JSONArray = forecastObj.getJSONArray("forecast")
                        for (i in 0 until jsonArray.length()){
                            val obj = jsonArray.getJSONObject(i)
                            val type = obj.getString("type")//天气状况
                            val week = obj.getString("week")//星期
                            val ymd = obj.getString("ymd")//日期
                            val hightc = obj.getString("high")//最高温度
                            val lowc = obj.getString("low")//最低温度
                            val hightcStr:String
                            val  lowcStr:String

                            // Each temperature keeps only the text after its first space; with more
                            // spaces, only the second piece is kept.
                            if(hightc.contains(" ")){
                                // contains(" ") guarantees at least two pieces, so index 1 is
                                // always present.
                                val split = hightc.split(" ");
                                hightcStr = split[1]
                            }else{
                                hightcStr = hightc
                            }

                            if(lowc.contains(" ")){
                                val split = lowc.split(" ");
                                lowcStr = split[1]
                            }else{
                                lowcStr = lowc
                            }

                            cityWeatherEntities.add(
                                CgjCityWeatherEntity(type, week, ymd, hightcStr, lowcStr)
                            )
                        }
                    }
                    // An empty or missing response body still posts an empty list. If parsing
                    // throws part-way through, nothing is posted, and entries already parsed are
                    // dropped.
                    cityWeatherList.postValue(cityWeatherEntities)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            catch {
                // 请求失败时不做处理
            }
        }

    }

    /**
     * The "type" value picks the area level: 1 in loadProvinceList, 2 here and 3 in loadCountyList,
     * each filtered by parent_name.
     */
    fun loadCityList(parent_name: String) {
        viewModelScope.launch {
            Kue.kue.getHttp().post {
                url = "question/charge_station/area_list"
                data = mapOf(
                    "type" to 2,
                    "parent_name" to parent_name
                )
                then {
                    val ec = it.getErrorCode()
                    if (ec == 0) {
                        cityList.postValue(it.getArray(XlybAreaEntity::class.java))
                    }
                }
            }
        }
    }

    fun getCityList(): MutableLiveData<List<XlybAreaEntity>> {
        return cityList
    }

    fun getCityName(context: Context) {
        LogUtils.debug("ZyRunFragment", "正在获取城市")
        // Fallback name, kept when the response body is empty or cannot be parsed, and when the
        // request fails.
        var cityName = "上海市"
        Kue.kue.getHttp().get {
            baseURL = "http://iplocation.7654.com/v1"
            synch = false
            then {
                try {
                    val jsonString = it.data
                    if (!jsonString.isNullOrEmpty()) {
                        val jsonObject = JSONObject(jsonString)
                        // A reply that parses but has no "city" key sets the name to an empty
                        // string rather than keeping the fallback.
                        cityName = if (jsonObject.has("city")) jsonObject.getString("city") else ""
                        LogUtils.debug("ZyRunFragment", "获取城市成功=$cityName")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Calling this in finally continues to getCityId after a parse exception too.
                    // The request-failure branch below does the same with the fallback name.
                    getCityId(context,cityName)
                }
            }
            catch {

                getCityId(context,cityName)
            }
        }
    }

    /**
     * Unlike the province and city loaders, this one posts null on a non-zero error code or a
     * failed request, so observers must handle a null list to clear an old county list.
     */
    fun loadCountyList(parent_name: String) {
        viewModelScope.launch {
            Kue.kue.getHttp().post {
                url = "question/charge_station/area_list"
                data = mapOf(
                    "type" to 3,
                    "parent_name" to parent_name
                )
                then {
                    val ec = it.getErrorCode()
                    if (ec == 0) {
                        countyList.postValue(it.getArray(XlybAreaEntity::class.java))
                    }else{
                        countyList.postValue(null)
                    }
                }
                catch {
                    countyList.postValue(null)
                }
            }
        }
    }

    fun getCountyList(): MutableLiveData<List<XlybAreaEntity>> {
        return countyList
    }

    /**
     * Takes no parent filter, and posts nothing on error, so the earlier province list stays in
     * place.
     */
    fun loadProvinceList() {
        viewModelScope.launch {
            Kue.kue.getHttp().post {
                url = "question/charge_station/area_list"
                data = mapOf("type" to 1)
                then {
                    val ec = it.getErrorCode()
                    if (ec == 0) {
                        provinceList.postValue(it.getArray(XlybAreaEntity::class.java))
                    }
                }
            }
        }
    }

    fun getProvinceListData(): MutableLiveData<List<XlybAreaEntity>> {
        return provinceList
    }
}
