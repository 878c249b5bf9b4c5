package com.zm.sport_zy.bean

/** One area (province, city or county) of the charge-station lookup. */
data class XlybAreaEntity(val name: String)
