/*
 * Web bridge handler that reads one shared preference named by the JSON field "key" and returns it
 * as a string. The key's suffix picks the type: with "_int", "_long", "_boolean" or "_float", the
 * suffix is removed before lookup. For example, "coins_int" reads getInt("coins", 0) and returns
 * "0" if the value is absent. "SAVE_TOKEN" returns the token without its bearer prefix. Any other
 * key reads a string with "-1" as the default.
 */
package com.zm.module.task.component

import com.zm.common.BaseApplication
import com.zm.common.Kue
import configs.TokenHelper
import configs.sp
import org.json.JSONObject

object SharedPrefsValueHandler : ZmX5WebView.WVJBHandler<Any, Any> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any>) {
        kotlin.runCatching {
            val jsonObj = JSONObject(data.toString())
            val key = jsonObj.getString("key")
            val result = when {
                "SAVE_TOKEN" == key -> {
                    TokenHelper.getTokenWithoutBearer(BaseApplication.app)
                }
                // Each substring length equals its suffix length: 4 for "_int", 5 for "_long", 8
                // for "_boolean" and 6 for "_float".
                key.endsWith("_int") -> Kue.kue.sp.getInt(key.substring(0, key.length - 4), 0)
                    .toString()
                key.endsWith("_long") -> Kue.kue.sp
                    .getLong(key.substring(0, key.length - 5), 0).toString()
                key.endsWith("_boolean") -> Kue.kue.sp
                    .getBoolean(key.substring(0, key.length - 8), false)
                        .toString()
                key.endsWith("_float") -> Kue.kue.sp
                    .getFloat(key.substring(0, key.length - 6), 0.0F)
                        .toString()
                else -> Kue.kue.sp.getString(key, "-1")
            }
            callback.onResult(result)
        }.onFailure {
            it.printStackTrace()
        }
    }
}
