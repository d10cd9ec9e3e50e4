/*
 * Connects the game's login, role and payment calls to the QYManager SDK and reacts to its
 * callbacks. initSDK must run first, because it stores the activity as MainActivity, and sdk_init
 * and every listener callback use that field. The first onLogin starts SDK init, and a successful
 * onInit then sets is_init, opens the SDK login and wires the activity's login button. After that,
 * onLogin goes straight to onBtnLogin. Login results become a pipe-joined token passed to
 * loginSuccess, while role and payment data are copied field by field into the SDK's own types.
 */
package com.fenvoria.sdkadapter.qianyou;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.kunyou.h5game.H5ApplicationHelper;
import com.kunyou.qianyou.MainActivity;
import com.fenvoria.baseAdapter.BaseUserAdapter;
import com.fenvoria.entity.OrderInfo;
import com.fenvoria.entity.RoleInfo;
import com.pgame.sdkall.QYManager;
import com.pgame.sdkall.entity.CallbackInfo;
import com.pgame.sdkall.entity.QYPayInfo;
import com.pgame.sdkall.entity.RoleInfos;
import com.pgame.sdkall.entity.SdkInitInfo;
import com.pgame.sdkall.listener.SDKListener;
import com.pgame.sdkall.utils.LogUtil;

public class UserAdapter extends BaseUserAdapter {
	// 创建的单例
	private static UserAdapter instance;
	private boolean is_init = false;
	public MainActivity my_activity = null;
	/**
	 * Creates the shared instance on the first call and returns the same one afterwards.
	 */
	public static UserAdapter getInstance(){
		if(instance == null){
			instance = new UserAdapter();
		}
		return instance;
	}

	/**
	 * 初始SDK＆生命周期接口
	 */
	@Override
	public void initSDK(final  Activity activity) {

		// The cast means initSDK accepts only a MainActivity; any other Activity throws
		// ClassCastException.
		my_activity = (MainActivity) activity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				H5ApplicationHelper.initX5();

			}
		});
	}

	/**
	 * This needs initSDK first, because it reads my_activity. The result arrives in
	 * mListener.onInit.
	 */
	public void sdk_init(){

		// 初始化
		SdkInitInfo sdkInfo = new SdkInitInfo();
		sdkInfo.setmCtx(my_activity);

		QYManager.getInstace().init(sdkInfo, mListener);
	}

	@Override
	public boolean showSelfExit() {
		return true;
	}

	@Override
	public void onExit(Activity activity) {
	}

	@Override
	public void onLogin(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// is_init is set only by a successful onInit, so until then every call restarts
				// SDK init instead of opening the login.
				if (is_init) {
					UserAdapter.this.onBtnLogin(activity);
				} else {
					sdk_init();
				}
			}
		});
	}
	@Override
	public void onBtnLogin(Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				QYManager.getInstace().login();
				
			}
		});
		
	}

	public static final int PAY_RESULT = 3001;


	@Override
	public void onPay(Activity activity, OrderInfo payInfo, RoleInfo gameRole) {
		QYPayInfo qyPayInfo = new QYPayInfo();
		qyPayInfo.setCpOrderId(payInfo.getCpOrderId());
		qyPayInfo.setRoleId(gameRole.getRoleId());
		qyPayInfo.setRoleName(gameRole.getRoleName());
		qyPayInfo.setCallBackStr(payInfo.sdkOrderId);
		qyPayInfo.setProductId(payInfo.getGoodsId());
		// Integer division drops any remainder: an amount of 1050 is sent as 10, and 99 is sent as
		// 0.
		qyPayInfo.setMoney(payInfo.getAmount().intValue() / 100);// 以元为单位
		qyPayInfo.setNoticeUrl(payInfo.getCallbackUrl());
		qyPayInfo.setPayType(1);// 0 商品模式， 1 道具模式
		qyPayInfo.setMoreCharge(0); // 充值额度是否可以更改: 0 不可更改， 1 可更改
		qyPayInfo.setProductName(payInfo.getGoodsName());
		qyPayInfo.setRate(100); // 兑换比例： 游戏币与实际币的比例
		qyPayInfo.setGameGold("元宝");
		qyPayInfo.setExStr(payInfo.getExtParams());// 扩展字段
		QYManager.getInstace().pay(qyPayInfo);
	}

	public void onPaySuccess(String orderId, String sdkInfo) {


	}

	@Override
	public void setRole(Activity activity, RoleInfo gameRole, boolean self) {
		// 开始上传角色信息
		super.setRole(activity, gameRole, self);

		RoleInfos roleInfos = new RoleInfos();

		int infoType;
		// Type strings other than the three known ones map to -1, and a null type throws
		// NullPointerException from the string switch.
		switch (gameRole.getType()) {
			case "create":
				infoType = 0;
				break;
			case "login":
				infoType = 1;
				break;
			case "upLv":
				infoType = 2;
				break;
			default:
				infoType = -1;
				break;
		}
		roleInfos.setInfoType(infoType); // 0 角色创建 ，1 角色登录， 2 角色升级
		roleInfos.setRoleId(gameRole.getRoleId()); // 角色id
		roleInfos.setRoleLevel(gameRole.getRoleLevel() + ""); // 角色等级
		roleInfos.setServerId(gameRole.getServerId()); // 角色所在服务器id
		roleInfos.setRoleName(gameRole.getRoleName()); // 角色名
		roleInfos.setServerName(gameRole.getServerName()); // 游戏服务器名
		// Creation time and level-up time are both filled from getTime().
		roleInfos.setCreateRoleTime(gameRole.getTime() + ""); // 角色创建时间
		roleInfos.setBalance("0"); // 当前元宝余额
		roleInfos.setPartyName(gameRole.getPartyName()); // 角色所加入工会的名称
		roleInfos.setRoleUpLevelTime(gameRole.getTime() + "");
		roleInfos.setVip(gameRole.getVipLevel() + "");
		QYManager.getInstace().sdkRoleInfo(roleInfos); // 角色信息

	}

	private String mContinueTokenRecord;

	SDKListener mListener = new SDKListener() {

		@Override
		public void onLogin(Object data, int statusCode) {
			LogUtil.log("statusCode==>>" + statusCode);
			if (statusCode == 0) {
				CallbackInfo callBackModel = (CallbackInfo) data;
				my_activity.hideLoginButton();

				// Example: userId 42, platformId 7, timestamp 1000 and sign "s" give the token
				// "42|7|1000|s".
				String token = callBackModel.userId + "|" + callBackModel.platformId + "|" + callBackModel.timestamp + "|" + callBackModel.sign;
				loginSuccess(callBackModel.userId, token);

			} else {
				// On failure, the SDK's data object is shown to the user through its toString.
				Toast.makeText(my_activity, data.toString(), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onLogout(int statusCode) {
			// Non-zero logout statuses are ignored; on success the activity reloads and the SDK
			// login opens again.
			if (statusCode == 0) {
				//退出登陆后重新走登陆流程

				my_activity.reload();

				QYManager.getInstace().login();
			}
		}

		@Override
		public void onInit(int statusCode) {
			if (statusCode == 0) {
				// Set before the login opens, so any later onLogin call goes to onBtnLogin instead
				// of starting init again.
				is_init = true;
				QYManager.getInstace().login();
				my_activity.addLoginButtonListener();
			}else{
				// A failed init is retried after a second, so an SDK that keeps failing is not flooded.
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						sdk_init();
					}
				}, 1000);
			}
		}

		@Override
		public void onExit(int statusCode) {
			if (statusCode == 0) {
				// Only a zero exit status closes the activity; any other status just shows a
				// toast.
				my_activity.finish();
			} else {
				Toast.makeText(my_activity, "退出失败", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onPay(int statusCode) {
			if (statusCode == 0) {
				Toast.makeText(my_activity, "支付成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(my_activity, "支付失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

}
