/*
 * Base for channel adapters: a subclass calls loginSuccess once the channel signs a user in,
 * getChannelUser hands that ChannelUser out, and logout sets it back to null. Before any sign-in
 * it is null too. setRole, gameStart and realNameVerify do nothing here, so a channel that must
 * report roles or run a name check overrides them.
 */
package com.fenvoria.baseAdapter;

import android.app.Activity;

import com.fenvoria.entity.ChannelUser;
import com.fenvoria.entity.OrderInfo;
import com.fenvoria.entity.RoleInfo;
import com.fenvoria.sdkadapter.IUserAdapter;

/**
 * What every channel adapter shares: login and btnLogin go to the channel's onLogin and
 * onBtnLogin, and the user the channel signed in is kept until logout.
 */
public abstract class BaseUserAdapter implements IUserAdapter {
    private ChannelUser channelUser;

    public abstract void initSDK(Activity activity);

    public abstract boolean showSelfExit();

    public abstract void onExit(Activity activity);

    public abstract void onLogin(Activity activity);

    public abstract void onBtnLogin(Activity activity);

    public abstract void onPay(Activity activity, OrderInfo payInfo, RoleInfo gameRole);

    /**
     * Each call replaces the stored user, so the latest sign-in wins; neither userId nor token is
     * checked for null.
     */
    protected void loginSuccess(String userId, String token) {
        channelUser = new ChannelUser(userId, token);
    }

    @Override
    public void login(Activity activity) {
        onLogin(activity);
    }

    @Override
    public void btnLogin(Activity activity) {
        onBtnLogin(activity);
    }

    /**
     * Only forgets the user; nothing is called on the channel, so a subclass that must also sign
     * out of its SDK overrides this.
     */
    @Override
    public void logout(Activity activity) {
        channelUser = null;
    }

    @Override
    public void setRole(Activity activity, RoleInfo roleInfo, boolean isExit) {
    }

    @Override
    public ChannelUser getChannelUser(Activity activity) {
        return channelUser;
    }

    @Override
    public void gameStart(Activity activity) {
    }

    @Override
    public void realNameVerify(final Activity activity) {
    }
}
