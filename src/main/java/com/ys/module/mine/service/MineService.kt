/*
 * Keeps the signed-in user in the static Constants values and in the local user database, and
 * starts WeChat authorization for login or for binding. init reloads the stored user into
 * Constants. updateUser rewrites Constants, replaces the stored row, syncs MemberHelper.isMember
 * and posts to UserLiveData. Both run in GlobalScope coroutines, so neither is tied to any
 * screen's lifecycle.
 */
package com.ys.module.mine.service

import android.content.Context
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.mediamain.android.member.MemberHelper
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.ys.module.mine.helper.WxPayHelper
import com.ys.module.mine.repository.UserDatabaseHelper
import com.ys.module.mine.viewmodel.UserInfoViewModel
import com.zm.common.router.KueRouter

import configs.Constants

import data.UserInfoEntity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import livedata.UserLiveData

import service.IMineService

@Route(path = "/mine/service")
class MineService : IMineService {
    /**
     * Assigned on each wechatBind or wechatLogin call; reading it before either has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var iwxapi: IWXAPI
    override fun init(context: Context?) {
        // 缓存用户数据
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                UserDatabaseHelper.getInstance().getUserDatabase().userInfoDao().getOnlineUser()
            }?.let { user ->
                cacheUserInfo(user)
            }
        }
    }

    override fun initUserTemp():Boolean {
        return UserInfoViewModel.instance.initUserTemp()
    }

    override fun updateUser(user: UserInfoEntity) {
        GlobalScope.launch {
            // 重设用户全局变量
            cacheUserInfo(user)
            // 缓存到数据库
            withContext(Dispatchers.IO) {
                UserDatabaseHelper.getInstance().getUserDatabase().apply {
                    // Clearing before inserting leaves this user as the only stored row.
                    userInfoDao().deleteAll()
                    userInfoDao().insert(user)
                }
                // 同步会员状态
                MemberHelper.isMember = user.member == 1
                // 通知用户信息已更新
                UserLiveData.instance.postValue(0)
            }
        }
    }

    override fun wechatBind(type:String) {
        iwxapi = WxPayHelper.getIWXAPI()
        if (!iwxapi.isWXAppInstalled){
            Toast.makeText(KueRouter.context,"\u60a8\u8fd8\u672a\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef",Toast.LENGTH_SHORT).show()
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        // The state is sent with the auth request and returned in its response. For example, type
        // "phone" gives "wechatBind_phone", which lets the response handler tell binding apart
        // from login.
        req.state = "wechatBind_"+type
        iwxapi.sendReq(req)
    }

    override fun wechatLogin() {
        iwxapi = WxPayHelper.getIWXAPI()
        if (!iwxapi.isWXAppInstalled){
            Toast.makeText(KueRouter.context,"\u60a8\u8fd8\u672a\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef",Toast.LENGTH_SHORT).show()
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechatLogin"
        iwxapi.sendReq(req)
    }

    companion object {
        /**
         * Null optional fields become empty strings. Member 0 marks a tourist, while updateUser
         * treats member 1 as a member.
         */
        fun cacheUserInfo(user: UserInfoEntity) {
            Constants.UID = user.id
            Constants.USER_NAME = user.user_name
            Constants.COVER_URL = user.head_img?:""
            Constants.BIND_PHONE = user.bingPhone?:""
            Constants.BIND_WX = user.bingWx?:""
            Constants.INVITE_CODE= user.inviteCode?:""
            Constants.IS_TOURIST = user.member  == 0
        }
    }

}
