package com.zm.sport_zy.bean

/** One charge station: its name and address (the address may be missing). */
data class XlybChargeStationEntity(val cdz_name: String, val cdz_addr: String?)
