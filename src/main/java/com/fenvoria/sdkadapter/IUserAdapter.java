package com.fenvoria.sdkadapter;

import android.app.Activity;

import com.fenvoria.entity.ChannelUser;
import com.fenvoria.entity.RoleInfo;

/**
 * Contract each channel adapter implements for login, logout, role reporting and real-name checks.
 * Every call takes the current Activity.
 */
public interface IUserAdapter {

    /**
     * 登录功能
     * @param activity Activty
     */
    void login(Activity activity);

    /**
     * 登録功能
     */
    void btnLogin(Activity activity);

    /**
     * 退出
     * @param activity Activity
     */
    void logout(Activity activity);

    /**
     * 向SDK传入角色信息
     * @param activity Activty
     * @param roleInfo RoleInfo
     * @param isExit isExit
     */
    void setRole(Activity activity, RoleInfo roleInfo, boolean isExit);

    /**
     * 获取SDK返回用户信息
     * @param activity Activty
     * @return ChannelUser
     */
    ChannelUser getChannelUser(Activity activity);

    /**
     *游戏真正开启
     */
    void gameStart(Activity activity);

    /**
     * 实名验证
     * @param activity Activty
     */

    void realNameVerify(final Activity activity);


}
