/*
 * Brings the shared app runtime up and down. initialize records screen metrics and loads native
 * libraries. It then starts settings, config, messaging, socket, player and gift playback, and
 * sets chat-room values by app type. Last, it runs the registered InitCallbacks and marks the app
 * initialized. release tears down those services and clears the initialized flag and last-active
 * time, which BaseActivityCallback reads through the synchronized accessors to decide on re-login.
 */
package com.galmeto.kkcommon;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.galmeto.kkcommon.config.AppConfig;
import com.galmeto.kkcommon.ijkplayer.PlayerManager;
import com.galmeto.kkcommon.sns.http.MessageDispatcher;
import com.galmeto.kkcommon.sns.socket.SocketManager;
import com.galmeto.kkcommon.util.DeviceUtil;
import com.galmeto.kkcommon.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.GiftPlayCenter;

public class AppBootstrap {
	
	private final static String TAG = AppBootstrap.class.getSimpleName();
	
	
	public static boolean debugEnabled = false;
	
	public static long pollIntervalMs = 2000l;
	

	/**
	 * initialize calls each callback in list order with the same ctx, after config and chat-room
	 * values are set.
	 */
	static List<InitCallback> initCallbacks;

    // 上次用户操作界面的时间，如果超过一定时间没有响应，则重新登录token
    private static long lastActiveTime = 0;


	static {
		initCallbacks = new ArrayList<AppBootstrap.InitCallback>(); 
		
	}
	public interface InitCallback {		
		void onInit(Context ctx);
		
	}

    /**
     * Initialize app.
     * @param ctx
     * @param channel
     * @param debug
     */
	public static void initialize(Context ctx, int channel, boolean debug) {
		LogUtil.info(TAG, "==init==");
		initParameters(ctx);
        loadNativeLibs(ctx);
		com.galmeto.kkcommon.CommonSetting.init(ctx);
		com.galmeto.kkcommon.config.ConfigManager.init(ctx);
		MessageDispatcher.init();
		SocketManager.getInstance();
		// Both calls use the context stored by ActivityStack.init rather than ctx, so
		// ActivityStack.init must run first or they receive null.
		PlayerManager.getInstance().init(ActivityStack.getContext());
		GiftPlayCenter.initHelper(ActivityStack.getContext());
        AppConfig.init(channel, Boolean.valueOf(debug));
	
		Global.setChannel(channel);
		
		// appType is read only after AppConfig.init; any value other than 1 or 10 leaves
		// chatRoomPort and chatRoomServer unchanged.
		if (AppConfig.appType == 1) { //meshow
			AppConfig.chatRoomPort = 10060;
			Global.chatRoomServer = "sdk.meshow.chatroom";
		} else if (AppConfig.appType == 10) { //game
			AppConfig.chatRoomPort = 10060;						
			Global.chatRoomServer = "sdk.game.chatroom";			
		}
		
		for (InitCallback callback: initCallbacks) {
			callback.onInit(ctx);
		}
		
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		Global.density = dm.density;
		// Width always stores the shorter side: a 1920x1080 landscape metric gives screenWidth
		// 1080 and screenHeight 1920.
		if (dm.widthPixels > dm.heightPixels) {
			Global.screenWidth = dm.heightPixels;
			Global.screenHeight = dm.widthPixels;
		} else {
			Global.screenWidth = dm.widthPixels;
			Global.screenHeight = dm.heightPixels;
		}
		
		Global.realScreenWidth = DeviceUtil.getRealScreenWidth(ctx);
		Global.realScreenHeight = DeviceUtil.getRealScreenHeight(ctx);
		
		// Measured only while the height is still zero, so a value set earlier is kept.
		if (Global.statusBarHeight == 0 && ctx != null) {
			Global.statusBarHeight = DeviceUtil.getStatusBarHeight(ctx);
			LogUtil.info(TAG, "statusBarHeight = " + Global.statusBarHeight);
		}

		// Set last, so isInitialized reports true only after every step above has returned.
		initialized = true;
    }

    /**
     * init some app params defined in {@link Global}.
     *
     * @param ctx
     */
	private static void initParameters(Context ctx) {
		LogUtil.info(TAG, ">>>initParameters<<<<");
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		Global.density = dm.density;
		if (dm.widthPixels > dm.heightPixels) {
			Global.screenWidth = dm.heightPixels;
			Global.screenHeight = dm.widthPixels;
		} else {
			Global.screenWidth = dm.widthPixels;
			Global.screenHeight = dm.heightPixels;
		}
		if (Global.statusBarHeight == 0 && ctx != null) {
			Global.statusBarHeight = DeviceUtil.getStatusBarHeight(ctx);
			LogUtil.info(TAG, "statusBarHeight = " + Global.statusBarHeight);
		}
	}

	public static void release() {
	    MessageDispatcher.getInstance().release();
		com.galmeto.kkcommon.resource.ResourceManager.getInstance().release();
		com.galmeto.kkcommon.CommonSetting.release();
		SocketManager.getInstance().release();
		PlayerManager.getInstance().stop();
		PlayerManager.getInstance().release();
		// Zero means no activity time is recorded, which makes checkAutoLogin in
		// BaseActivityCallback skip its idle check.
		lastActiveTime = 0;
		initialized = false;
	}

    private static void loadNativeLibs(Context ctx) {
        // The SDK level is only logged; both libraries load on every version.
        int sdkVer = Build.VERSION.SDK_INT;

        LogUtil.debug(TAG, "loadSo , SDK Version: " + sdkVer);

		System.loadLibrary("encode");
		System.loadLibrary("game");
    }

    public synchronized static long getLastActiveTime() {
        return lastActiveTime;
    }

    public synchronized static void setLastActiveTime(long lastActiveTime) {
        AppBootstrap.lastActiveTime = lastActiveTime;
    }

    private static boolean initialized = false;
    public synchronized static boolean isInitialized() {
       return  initialized ;
    }
}
