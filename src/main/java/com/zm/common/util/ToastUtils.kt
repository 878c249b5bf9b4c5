/*
 * Shows a short toast with the context held by Kue.kue.
 */
package com.zm.common.util

import android.widget.Toast
import com.zm.common.Kue

object ToastUtils {
    fun toast(msg: String) = Toast.makeText(Kue.kue.context, msg, Toast.LENGTH_SHORT).show()
}
