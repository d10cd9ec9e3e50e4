// Stand-in for the Qianyou channel SDK: the signed-in user it hands to onLogin.
package com.pgame.sdkall.entity;

public class CallbackInfo {
    public String userId;
    public String platformId;
    public long timestamp;
    public String sign;
}
