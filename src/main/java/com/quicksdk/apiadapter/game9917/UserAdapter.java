/*
 * Bridges a third-party login SDK to QuickSDK's user interface, turning its login, logout,
 * role-reporting and account-switch results into calls on the game's QuickSDK notifiers. The first
 * login call starts a game query whose failure falls back to the interactive login panel; later
 * calls open the panel directly. A successful SDK login builds a token from the login time and
 * sign, stores a UserInfo and passes it to Connect for verification, whose result sets the age and
 * adult flags before reaching the game. The userInfo field is shared state: set on login or
 * account switch, cleared on logout, and returned by getUserInfo.
 */
package com.quicksdk.apiadapter.game9917;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.game.sdk.api.bean.LoginErrorMsg;
import com.game.sdk.api.bean.LogincallBack;
import com.game.sdk.login.UserInfoManager;
import com.game.sdk.utils.GameProviderUtils;
import com.game.sdk.utils.MaiySDKManager;
import com.game.sdk.utils.callback.LoginInterFace;
import com.game.sdk.view.RoundView;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;
import com.quicksdk.notifier.LoginNotifier;

public class UserAdapter implements IUserAdapter {

	/**
	 * Current session user; null before any login and again after logoutSuccessed.
	 */
	private UserInfo userInfo = null;
	private String tag = ActivityAdapter.TAG;
	/**
	 * Cleared as soon as the query is started, not when it completes, so any later login call
	 * shows the panel even if the query has not answered yet.
	 */
	private boolean  firstLogin = true;
	/**
	 * The JVM initializes this holder class on the first getInstance call, giving one shared
	 * adapter without explicit locking.
	 */
	private static class AdapterHolder {
		private static UserAdapter adapter = new UserAdapter();
	}

	public static UserAdapter getInstance() {
		return AdapterHolder.adapter;
	}

	@Override
	public void login(final Activity activity) {
		Log.d(tag, "login");
		try {
			// Only the first call goes through gameQuery; every later call goes straight to the
			// login panel.
			if (firstLogin){
				//初始化游戏查询
				GameProviderUtils.getInstance().gameQuery(activity, new LoginInterFace() {
					@Override
					public void loginError(LoginErrorMsg loginErrorMsg) {
						// A query failure is not reported to the game; it falls back to the
						// interactive login panel.
						doLogin(activity);
					}

					@Override
					public void loginSuccess(LogincallBack logincallBack) {
						String uid = logincallBack.getUsername();
						String sign = logincallBack.getSign();
						String logintime = String.valueOf(logincallBack.getLogintime());
						// For example, login time 12345 and sign "abc" give the token
						// "logintime=12345&sign=abc".
						String token = "logintime="+ logintime +"&sign=" + sign;
						// The SDK user name serves as both the UID and the user name.
						loginSuccessed(activity,uid,uid,token);
						// init game
						MaiySDKManager.getInstance().initGame(activity);
						loginSucc(activity);
					}
				});
				firstLogin = false;
			}else{
				//显示游戏登陆面板
				doLogin(activity);
			}
		} catch (Exception ex) {
			// Only exceptions thrown while starting the login are caught here; they are reported
			// to the collector and turned into a login failure for the game.
			ExCollector.reportError(ex, ExNode.LOGIN);
			loginFailed(ex);
		}
	}

	/**
	 * Runs after each successful login: it queries activity and floating-window status, opens the
	 * activity dialog, initializes the game and shows the floating round view.
	 */
	public  void loginSucc(Activity activity) {
		//查询信息
		UserInfoManager.getInstance().getActivityStatus();
		UserInfoManager.getInstance().getSuspension();
		//显示活动对话框
		MaiySDKManager.getInstance().openActivityDialog(activity);
		MaiySDKManager.getInstance().initGame(activity);
		//显示悬浮窗
		RoundView.getInstance().showRoundView(activity);
	}

	private void doLogin(final Activity activity) {
		MaiySDKManager.getInstance().showLoginView(activity, new LoginInterFace() {
			@Override
			public void loginError(LoginErrorMsg loginErrorMsg) {
				// The failure text joins code and message, for example code 1001 with message
				// "timeout" gives "1001 : timeout".
				loginFailed(loginErrorMsg.getCode() + " : " + loginErrorMsg.getMsg());
			}

			@Override
			public void loginSuccess(LogincallBack logincallBack) {
				String uid = logincallBack.getUsername();
				String sign = logincallBack.getSign();
				String logintime = String.valueOf(logincallBack.getLogintime());
				String token = "logintime="+ logintime +"&sign=" + sign;
				loginSuccessed(activity,uid,uid,token);
				MaiySDKManager.getInstance().initGame(activity);
				loginSucc(activity);
			}
		});
	}

	@Override
	public void logout(Activity activity) {
		Log.d(tag, "logout");
		// The floating view is closed before the logout is reported, and logoutSuccessed then
		// clears the stored user.
		try {
			//游戏退出接口，只需要调用
			RoundView.getInstance().closeRoundView(activity);
			//业务结束，app相关退出数据处理，最终需要回调对接的游戏
			logoutSuccessed();
		} catch (Exception ex) {
			ExCollector.reportError(ex, ExNode.LOGOUT);
			logoutFailed(ex);
		}
	}

	@Override
	public void setGameRoleInfo(Activity activity, GameRoleInfo gameRole, boolean online) {
		Log.d(tag, "setGameRoleInfo");
		//角色信息入库
		CheckGameRoleInfo.setGameRoleInfo(gameRole);

		// If the package lookup fails these stay empty; a missing metadata key makes getInt return
		// 0, so the ID becomes "0".
		String game_id = "";
		String app_id = "";
		try {
			ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			game_id = String.valueOf(appInfo.metaData.getInt("MAIY_GAMEID"));
			app_id = String.valueOf(appInfo.metaData.getInt("MAIY_APPID"));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		//上传角色信息
		MaiySDKManager.getInstance().setRoleDate(
				activity,
				gameRole.getGameRoleID(),
				gameRole.getGameRoleName(),
				game_id,gameRole.getServerID(),
				app_id,
				gameRole.getGameRoleLevel(),
				gameRole.getServerID(),
				gameRole.getServerName(),
				activity.getPackageName(),"");
	}

	@Override
	public UserInfo getUserInfo(Activity activity) {
		return userInfo;
	}

	public void loginSuccessed(Activity activity, final String uid,
							   String username, String token) {
		Log.d(tag, "login successed");
		userInfo = new UserInfo();
		userInfo.setUID(uid);
		userInfo.setUserName(username);
		userInfo.setToken(token);
		Connect.getInstance().login(activity, userInfo,
				new LoginNotifier() {

					@Override
					public void onSuccess(final UserInfo user) {
						Log.d(tag, "user.getUID()=======" + user.getUID());
						Log.d(tag, "user.getUserName()=======" + user.getUserName());
						Log.d(tag, "user.getRealName()=======" + user.getRealName());
						Log.d(tag, "user.getAge()=======" + user.getAge());
						Log.d(tag, "user.getExtra()=======" + user.getExtra());
						
						boolean isAdultChannel = false;
						int channelAge = 0;
						// Only a real name of exactly "1" marks the user as adult; empty or any
						// other value leaves the flag false.
						if (!TextUtils.isEmpty(user.getRealName()) && user.getRealName().equals("1")) {
						    isAdultChannel = true;
						}
						
						// Empty, the literal "null" or a non-numeric age leaves channelAge at 0;
						// for example "17" gives 17.
						if (!TextUtils.isEmpty(user.getAge()) && !user.getAge().equals("null")) {
						    try {
						        channelAge = Integer.parseInt(user.getAge());
						    } catch (Exception e) {

						    } 
					    }
						
						// The age and real name are written onto the adapter's own userInfo so
						// that getUserInfo reflects them. The game's notifier still receives user
						// as returned.
						userInfo.setAge("" + channelAge);
						userInfo.setRealName(user.getRealName());
						
						ExtendAdapter.getInstance().setAdultChannel(isAdultChannel);
						ExtendAdapter.getInstance().setAgeChannel(channelAge);

	 					// The game's notifier receives the user returned by Connect, not the
	 					// adapter's own userInfo.
	 					if (QuickSDK.getInstance().getLoginNotifier() != null) {
	 						QuickSDK.getInstance().getLoginNotifier().onSuccess(user);
						}
					}

					@Override
					public void onFailed(String message, String trace) {
						if (QuickSDK.getInstance().getLoginNotifier() != null) {
							// The failure message is prefixed, and trace is turned into a string so
							// that a null value becomes "null" instead of failing.
							QuickSDK.getInstance().getLoginNotifier().onFailed("登录失败:"  +message, trace + "");
						}
					}

					@Override
					public void onCancel() {
						if (QuickSDK.getInstance().getLoginNotifier() != null) {
							QuickSDK.getInstance().getLoginNotifier().onCancel();
						}
					}
				});
	}

	/**
	 * The message comes from the exception and may be null; the trace argument is always empty.
	 */
	public void loginFailed(Throwable ex) {
		Log.e(tag, "login failed");
		SdkAdapter.printThrowableInfo(ex);
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onFailed(ex.getMessage(), "");
		}
	}

	/**
	 * A null content is passed on as an empty string so the notifier never gets null.
	 */
	public void loginFailed(String content) {
		Log.e(tag, "login failed content：" + content);
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onFailed(
					(content == null ? "" : content), "");
		}
	}

	public void loginCanceled() {
		Log.d(tag, "login canceled");
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onCancel();
		}
	}

	/**
	 * Hands the game's switch-account notifier straight to Connect, so unlike loginSuccessed this
	 * path sets no age or adult flags.
	 */
	public void switchAccountSuccessed(Activity activity, String uid,
			String username, String token) {
		Log.d(tag, "switchAccount successed");
		userInfo = new UserInfo();
		userInfo.setUID(uid);
		userInfo.setUserName(username);
		userInfo.setToken(token);
		Connect.getInstance().login(activity, userInfo,
				QuickSDK.getInstance().getSwitchAccountNotifier());
	}

	public void switchAccountFailed(String content) {
		Log.e(tag, "login failed content：" + content);
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
			QuickSDK.getInstance().getSwitchAccountNotifier().onFailed(
					(content == null ? "" : content), "");
		}
	}

	public void switchAccountCanceled() {
		Log.d(tag, "login canceled");
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
			QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
		}
	}

	/**
	 * userInfo is cleared before notifying, so getUserInfo already returns null inside the game's
	 * logout callback.
	 */
	public void logoutSuccessed() {
		Log.d(tag, "logout successed");
		this.userInfo = null;
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier().onSuccess();
		}
	}

	public void logoutFailed(Throwable ex) {
		Log.e(tag, "logout failed");
		SdkAdapter.printThrowableInfo(ex);
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier()
					.onFailed(ex.getMessage(), "");
		}
	}

	/**
	 * As with login failures, a null content becomes an empty string and the trace is empty.
	 */
	public void logoutFailed(String content) {
		Log.e(tag, "logout failed content：" + content);
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier().onFailed(
					(content == null ? "" : content), "");
		}
	}

}
