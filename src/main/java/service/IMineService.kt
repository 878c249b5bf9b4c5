/*
 * The user service contract. Fetched through KueRouter.service as an IProvider, it is created and
 * given init once.
 */
package service

import com.alibaba.android.arouter.facade.template.IProvider
import data.UserInfoEntity

/** The user service (/mine/service). */
interface IMineService : IProvider {
    fun initUserTemp(): Boolean
    fun updateUser(user: UserInfoEntity)
    fun wechatBind(type: String)
    fun wechatLogin()
}
