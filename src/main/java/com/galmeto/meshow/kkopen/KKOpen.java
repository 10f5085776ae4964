/*
 * Singleton entry point that lets a host app run one platform operation at a time. Every public
 * operation goes through commonImplement, which rejects the call while another is in flight,
 * stores the request in shared fields and starts login. Login either finishes at once or continues
 * through message events handled in onMsg; every path ends in loginOrRegisteSuccess, which
 * dispatches on the stored funcId. Each request either finishes there or sends a server request
 * whose reply arrives in onMsg. endProcess clears the busy flag and delivers the result, and init
 * must run first because it registers the listener and creates the Handler the busy flag relies
 * on.
 */
package com.galmeto.meshow.kkopen;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.galmeto.kkcommon.message.MessageCenter;
import com.galmeto.kkcommon.AppConfig;
import com.galmeto.kkcommon.task.upload.UploadTask;
import com.galmeto.kkcommon.task.upload.UploadQueue;
import com.galmeto.kkcommon.task.upload.TaskScheduler;
import com.galmeto.kkcommon.struct.UserProfile;
import com.galmeto.kkcommon.struct.ClientInfo;
import com.galmeto.kkcommon.struct.LoginRequest;
import com.galmeto.kkcommon.struct.UploadResult;
import com.galmeto.kkcommon.util.Logger;
import com.galmeto.kkcommon.util.NavUtils;
import com.galmeto.meshow.FansOrFollows;
import com.galmeto.meshow.R;
import com.galmeto.meshow.SdkInitializer;
import com.galmeto.meshow.UserSession;
import com.galmeto.meshow.room.service.ServiceManager;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facade of KKOpen
 *
 */
public class KKOpen implements MessageCenter.MessageListener {
	/**
	 * function Id
	 */
	public static final int FUNC_OPEN_ROOM = 1;
	public static final int FUNC_START_LIVE = 2;
	public static final int FUNC_GET_ORDER_ID = 3;
	public static final int FUNC_REFRESH_MONEY = 4;
	public static final int FUNC_GET_USERINFO = 5;
	public static final int FUNC_SYNC_USERINFO = 6;
	public static final int FUNC_OPEN_FOLLOW = 7;
	public static final int FUNC_FILL_MONEY = 8;
	public static final int FUNC_SYNC_AVATAR = 9;
    /**
     * Open-platform code passed to every openPlatformLogin call and returned by the LoginRequest
     * built in registe.
     */
    public static final int OPEN_PLATFORM_OPERATE = 44;
	public static final int OPEN_PLATFORM_PAYMENT = 49;
	private static KKOpen instance;
	private static final String TAG = KKOpen.class.getSimpleName();
	/**
	 * Context from the last accepted call that supplied one; the dispatch branches use it to start
	 * activities, read strings and check the network.
	 */
	private Context mContext;
	/**
	 * Host callback set by registerApp; onMsg forwards event type 5001 subtypes 1 and 2 to it.
	 */
	private IKKOpenFuncCallback mIKKOpenFuncCallback;
	/**
	 * Optional upload dialog created by syncUserAvatar; endProcess drops it, and the upload result
	 * event dismisses it.
	 */
	private ProgressDialog mProgressDialog;
	private Handler mHandler;
	/**
	 * Listener key returned by MessageCenter.addListener; non-null means init has run and unInit
	 * has not, and both commonImplement and onMsg do nothing while it is null.
	 */
	private String msgCallBack;
	/**
	 * Carries the nickname and sex sent through updateUserProfile, so onMsg can copy them into
	 * UserSession when the reply reports success.
	 */
	private UserProfile userProfile;
	private IKKOpenCallback mIkkOpenCallback;
	/**
	 * Function id of the request in flight; loginOrRegisteSuccess switches on it and endProcess
	 * reports it back to the callback.
	 */
	private int funcId;
	/**
	 * Busy flag: while true, commonImplement answers every new request with code 80000003 instead
	 * of starting it.
	 */
	private boolean isApiCalling;
	private KKOpenUserInfo mUserInfo;
	/**
	 * Per-function argument cast in loginOrRegisteSuccess according to funcId: KKOpenRoomInfo,
	 * Integer, KKOpenUserInfo or a String path, and null for the other functions.
	 */
	private Object mFuncParam1;

	/**
	 * Double-checked lazy creation: the outer test skips locking once the instance exists, and the
	 * inner test under the class lock keeps two racing threads from both constructing one.
	 */
	public static KKOpen getInstance() {
		if (instance == null) {
			synchronized (KKOpen.class) {
				if (instance == null)
					instance = new KKOpen();
			}
		}
		return instance;
	}

	/**
	 * Set a callback to implement pay and changeMode
	 */
	public void registerApp(IKKOpenFuncCallback callback, String jsonStr) {
		mIKKOpenFuncCallback = callback;
	}

	/**
	 * Init KKOpen
	 * 
	 * @param mContext
	 *            Context passed on to the SDK initializer
	 */
	public void init(Context mContext) {
		Log.i("KKOpen", "170908,init:" + (mContext != null) + " :" + (msgCallBack == null));
		// The listener key doubles as the initialized marker, so a second init is a no-op until
		// unInit clears it.
		if (msgCallBack == null) {
			msgCallBack = MessageCenter.getInstance().addListener(this);

			// The no-argument Handler binds to the calling thread's Looper, so init must run on a
			// thread that has one.
			mHandler = new Handler();
			userProfile = new UserProfile();
			isApiCalling = false;
			SdkInitializer.init(mContext);
		}
	}

	/**
	 * unInit
	 */
	public void unInit() {
		Log.i("KKOpen", "unInit:" + (msgCallBack != null));
		// Tears down only after init; removing all Handler callbacks also cancels the pending
		// busy-flag reset.
		if (msgCallBack != null) {
			mContext = null;
			if (mHandler != null) {
				mHandler.removeCallbacksAndMessages(null);
				mHandler = null;
			}
			isApiCalling = false;
			MessageCenter.getInstance().removeListener(msgCallBack);
			msgCallBack = null;

			userProfile = null;
			// Callbacks are dropped so no result is delivered after teardown, and onMsg returns
			// early from now on because msgCallBack is null.
			mIKKOpenFuncCallback = null;
			mIkkOpenCallback = null;
			SdkInitializer.release();
		}
	}

	/**
	 * Open kk room
	 * 
	 * @param context
	 *            Use application context if no more convenient,or use
	 *            Activity/service context instead
	 * @param userInfo
	 *            User info
	 * @param roomInfo
	 *            Room to open
	 */
	public void openRoom(Context context, KKOpenUserInfo userInfo, KKOpenRoomInfo roomInfo,
			IKKOpenCallback callback) {
		// A null room is rejected here because commonImplement checks only userInfo; the callback
		// gets code 80000001.
		if (roomInfo == null) {
			if (callback != null) {
				callback.onResult(FUNC_OPEN_ROOM, new KKOpenRet(80000001, "Invalid param"), null);
			}
		} else {
			commonImplement(FUNC_OPEN_ROOM, context, userInfo, roomInfo, callback);
		}
	}

	/**
	 * Get order id
	 * 
	 * @param userInfo
	 *            User info
	 * @param money
	 *            The money for buy
	 */
	public void getOrderId(KKOpenUserInfo userInfo, int money, IKKOpenCallback callback) {
		// The amount is boxed to Integer here and unboxed in the FUNC_GET_ORDER_ID branch.
		commonImplement(FUNC_GET_ORDER_ID, null, userInfo, money, callback);
	}

	/**
	 * Refresh the balance money in the kk platform
	 * 
	 * @param userInfo
	 *            User info
	 */
	public void refreshMoney(KKOpenUserInfo userInfo, IKKOpenCallback callback) {
		commonImplement(FUNC_REFRESH_MONEY, null, userInfo, null, callback);
	}

	/**
	 * Get the userinfo in the kk platform
	 * 
	 * @param userInfo
	 *            User info
	 */
	public void getUserInfo(KKOpenUserInfo userInfo, IKKOpenCallback callback) {
		Log.i("KKOpen", "getUserInfo");
		commonImplement(FUNC_GET_USERINFO, null, userInfo, null, callback);
	}

	/**
	 * Open the Follows page in the kk platform,use for self!
	 * 
	 * @param context
	 *            Use application context if no more convenient,or use
	 *            Activity/service context instead
	 * @param userInfo
	 *            User info
	 */
	public void openFollows(Context context, KKOpenUserInfo userInfo, IKKOpenCallback callback) {
		commonImplement(FUNC_OPEN_FOLLOW, context, userInfo, null, callback);
	}

	/**
	 * Sync userinfo to the kk platform By now we can only edit the sex and
	 * nickName
	 * 
	 * @param context
	 *            Use application context if no more convenient,or use
	 *            Activity/service context instead
	 * @param userInfo
	 *            Current user info
	 * @param newUserInfo
	 *            User Info to sync, only nickName and sex can be identify
	 */
	public void syncUserInfo(Context context, final KKOpenUserInfo userInfo, final KKOpenUserInfo newUserInfo,
			IKKOpenCallback callback) {
		commonImplement(FUNC_SYNC_USERINFO, context, userInfo, newUserInfo, callback);
	}

	/**
	 * Sync userAvatar to the kk platform
	 * 
	 * @param context
	 *            Use application context if no more convenient,or use
	 *            Activity/service context instead
	 * @param userInfo
	 *            Current user info
	 * @param newAvartarPath
	 *            The file path of the avatar to sync
	 * @param showProgress
	 *            Whether to show a progressDialog in the upload circle
	 */
	public void syncUserAvatar(Context context, KKOpenUserInfo userInfo, String newAvartarPath,
			boolean showProgress, IKKOpenCallback callback) {
		// The dialog is only configured here; the FUNC_SYNC_AVATAR branch sets its message and
		// cancel listener and shows it if it finds it non-null. It is made before the call, which
		// may reach that branch at once, and only for a call that commonImplement takes.
		if (msgCallBack != null && !isApiCalling && userInfo != null && showProgress) {
			mProgressDialog = new ProgressDialog(context);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setCancelable(true);
		}
		commonImplement(FUNC_SYNC_AVATAR, context, userInfo, newAvartarPath, callback);
	}

	/**
	 * Sends no callback at all when init has not run, code 80000003 while a call is in flight, and
	 * 80000001 for a null userInfo. Otherwise it marks the call busy and stores the request before
	 * calling login, because login may reach loginOrRegisteSuccess synchronously and reads these
	 * fields.
	 */
	private void commonImplement(int funcId, Context callbackContext, KKOpenUserInfo userInfo, Object param,
			IKKOpenCallback callback) {
		if (msgCallBack != null) {
			if (isApiCalling) {
				if (callback != null) {
					callback.onResult(funcId, new KKOpenRet(80000003, "Api call frequency"),
							null);
				}
			} else if (userInfo == null) {
				if (callback != null) {
					callback.onResult(funcId, new KKOpenRet(80000001, "Invalid param"), null);
				}
			} else {
				setApiCalling(true);
				// A null context keeps the context from an earlier call, which the dispatch
				// branches then use.
				if (callbackContext != null)
					this.mContext = callbackContext;

				mIkkOpenCallback = callback;
				this.funcId = funcId;
				mUserInfo = userInfo;
				mFuncParam1 = param;
				login();
			}
		}
	}

	/**
	 * Setting true posts a reset of the flag after 3600 milliseconds, so a request whose reply
	 * never arrives does not block later calls forever. Setting false removes all pending Handler
	 * tasks, including that reset, and mHandler must exist, so init has to have run.
	 */
	private void setApiCalling(boolean isCalling) {
		if (isCalling) {
			// release the busy flag in case no result ever arrives
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					isApiCalling = false;
				}
			}, 1 * 60 * 60);
		} else {
			mHandler.removeCallbacksAndMessages(null);
		}
		isApiCalling = isCalling;
	}

	/**
	 * Picks the next step from UserSession. With no user id it requests guest info; with a missing
	 * open uid or token, or an open uid other than mUid, it starts openPlatformLogin; with a
	 * matching session it goes straight to loginOrRegisteSuccess. The replies to the first two are
	 * handled in onMsg.
	 */
	private void login() {
		if (UserSession.getInstance().getUserId() <= 0) {
			ServiceManager.getInstance().requestGuestInfo();
		} else {
			if (TextUtils.isEmpty(UserSession.getInstance().getOpenUid()) || TextUtils.isEmpty(UserSession.getInstance().getToken())) {
				ServiceManager.getInstance().openPlatformLogin(OPEN_PLATFORM_OPERATE, mUserInfo.mUid);
			} else if (!mUserInfo.mUid.equals(UserSession.getInstance().getOpenUid())) {
				// A different open uid means the stored session belongs to another account, so it
				// is ended before logging in as mUid.
				UserSession.getInstance().logout();
				ServiceManager.getInstance().openPlatformLogin(OPEN_PLATFORM_OPERATE, mUserInfo.mUid);
			} else {
				loginOrRegisteSuccess();
			}
		}
	}

	/**
	 * Builds a registration from mUid, with mSessionId as the token and mUserName as the name;
	 * onMsg calls it when login returns 1070103 and handles the reply under event 10001006.
	 */
	private void registe() {
		// The anonymous subclass overrides only getOpenPlatform, so the request is tagged with
		// OPEN_PLATFORM_OPERATE.
		LoginRequest request = new LoginRequest() {
			private static final long serialVersionUID = 1L;

			@Override
			public int getOpenPlatform() {
				return OPEN_PLATFORM_OPERATE;
			}

		};
		request.uid = mUserInfo.mUid;
		request.token = mUserInfo.mSessionId;
		request.name = mUserInfo.mUserName;
		ServiceManager.getInstance().register(request);
	}

	/**
	 * Single exit point for a request. The busy flag is cleared, which also cancels the delayed
	 * reset, before the callback runs, so the callback may start a new request.
	 */
	private void endProcess(KKOpenRet ret, Object other) {
		mProgressDialog = null;
		setApiCalling(false);
		if (mIkkOpenCallback != null) {
			mIkkOpenCallback.onResult(funcId, ret, other);
		}
	}

	/**
	 * Runs once the session is valid and refreshes user info, assets and room config before
	 * performing the stored function. Open room, follows, fill money and get user info finish
	 * here. Order id, refresh money, profile sync and avatar upload keep the request busy until
	 * onMsg handles their reply.
	 */
	private void loginOrRegisteSuccess() {
		if (!UserSession.getInstance().isClientInfoSent()) {
			ServiceManager.getInstance().sendClientInfo(new ClientInfo(AppConfig.getAppContext()));
		}
		ServiceManager.getInstance().fetchUserInfo(UserSession.getInstance().getUserId());
		ServiceManager.getInstance().fetchUserAssets();
		ServiceManager.getInstance().fetchRoomConfig();
		switch (funcId) {
		case FUNC_OPEN_ROOM:
			try {
				Intent mIntent = NavUtils.createRoomIntent(mContext,
						Long.parseLong(((KKOpenRoomInfo) mFuncParam1).mRoomId),
						Long.parseLong(((KKOpenRoomInfo) mFuncParam1).mRoomId),
						((KKOpenRoomInfo) mFuncParam1).mRoomSource, ((KKOpenRoomInfo) mFuncParam1).mStreamType, null);
				// FLAG_ACTIVITY_NEW_TASK is required because mContext may be an application or
				// service context rather than an Activity.
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(mIntent);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			// Reached after the catch as well, so the callback gets code 0 whether or not the
			// intent was built.
			endProcess(new KKOpenRet(0, null), null);
			break;
			
		case FUNC_OPEN_FOLLOW:
			Intent toFollowsIntent = new Intent(mContext, FansOrFollows.class);
			toFollowsIntent.putExtra("functionTag", 10003003);
			toFollowsIntent.putExtra("userid", UserSession.getInstance().getUserId());
			toFollowsIntent.putExtra("count", UserSession.getInstance().getFollowCount());
			toFollowsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(toFollowsIntent);
			endProcess(new KKOpenRet(0, null), null);
			break;

		case FUNC_FILL_MONEY:
			NavUtils.startFillMoney(mContext);
			endProcess(new KKOpenRet(0, null), null);
			break;

		case FUNC_GET_ORDER_ID:
			// mFuncParam1 holds the Integer boxed by getOrderId; the request stays busy until a
			// reply event in onMsg calls endProcess.
			ServiceManager.getInstance().requestOrderId(((Integer) mFuncParam1).intValue());
			break;

		case FUNC_REFRESH_MONEY:
			ServiceManager.getInstance().requestMoney(0L);
			break;

		case FUNC_GET_USERINFO:
			// The reply is built from UserSession: currentMoney is sent as a string, while userId
			// and richLv keep numeric types. A JSONException stops adding later keys, and the
			// partial JSON is still returned with code 0.
			JSONObject json = new JSONObject();
			try {
				json.put("userId", UserSession.getInstance().getUserId());
				json.put("avatarUrl", UserSession.getInstance().getAvatarUrl());
				json.put("currentMoney", String.valueOf(UserSession.getInstance().getMoney()));
				json.put("nickName", UserSession.getInstance().getNickName());
				json.put("gender", UserSession.getInstance().getSex());
                json.put("uid",UserSession.getInstance().getOpenUid());
                json.put("richLv",UserSession.getInstance().getRichLevel());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			endProcess(new KKOpenRet(0, null), json.toString());
			break;

		case FUNC_SYNC_USERINFO:
			// Nothing is sent when both nickname and sex already match; the callback gets code 0
			// with the message "Same userInfo".
			if (TextUtils.equals(UserSession.getInstance().getNickName(), ((KKOpenUserInfo) mFuncParam1).mUserName)
					&& UserSession.getInstance().getSex() == ((KKOpenUserInfo) mFuncParam1).mSex) {
				endProcess(new KKOpenRet(0, "Same userInfo"), null);
			} else {
				// Only a changed nickname is validated. A non-null message from checkNickName ends
				// the request with 20000004, and the break leaves the switch before the update.
				if (!TextUtils.equals(UserSession.getInstance().getNickName(), ((KKOpenUserInfo) mFuncParam1).mUserName)) {
					String errMsg = NavUtils.checkNickName(mContext, ((KKOpenUserInfo) mFuncParam1).mUserName);
					if (errMsg != null) {
						endProcess(new KKOpenRet(20000004, errMsg), null);
						break;
					}
				}
				// userProfile keeps these values so onMsg can copy them into UserSession once the
				// server confirms the update.
				userProfile.setNickName(((KKOpenUserInfo) mFuncParam1).mUserName);
				userProfile.setSex(((KKOpenUserInfo) mFuncParam1).mSex);
				ServiceManager.getInstance().updateUserProfile(userProfile);
			}
			break;

		case FUNC_SYNC_AVATAR:
			// A network type of 0 ends the request with 80000004 before the path is examined.
			if (NavUtils.getNetworkType(mContext) == 0) {
				endProcess(new KKOpenRet(80000004, null), null);
			} else if (!TextUtils.isEmpty((String) mFuncParam1)) {
				if (new File((String) mFuncParam1).exists()) {
					final UploadTask uploadTask = new UploadTask((String) mFuncParam1, 0);
					if (mProgressDialog != null) {
						mProgressDialog.setMessage(mContext.getResources().getString(R.string.kk_uploading));
						// Cancelling the dialog cancels the task in UploadQueue and ends the
						// request with 80000007.
						mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								Logger.debug(TAG, " ==>ProgressDialog onCancel");
								UploadQueue.getInstance().cancel(uploadTask);
								endProcess(new KKOpenRet(80000007, "user cancel"), null);
							}
						});
						uploadTask.setContext(mContext);
						uploadTask.setProgressDialog(mProgressDialog);
						mProgressDialog.show();
					}
					// The task is scheduled with or without a dialog; a started upload is finished
					// in onMsg.
					TaskScheduler.getInstance().addTask(uploadTask);
				} else {
					endProcess(new KKOpenRet(20000001, "file not exist"), null);
				}
			} else {
				endProcess(new KKOpenRet(-1, "avatar path is null"), null);
			}
			break;
		}
	}

	/**
	 * When rc is 30001005 or 30001007, starts a fresh openPlatformLogin for mUid and returns true.
	 * Callers then skip endProcess, so the request stays busy with its funcId and reruns through
	 * loginOrRegisteSuccess after the new login.
	 */
	private boolean hanldeTokenInvalid(int rc) {
		boolean tokenInvalid = false;
		Logger.debug("KKOpen", "hanldeTokenInvalid=" + rc);
		if (rc == 30001005 || rc == 30001007) {
			ServiceManager.getInstance().openPlatformLogin(OPEN_PLATFORM_OPERATE, mUserInfo.mUid);
			tokenInvalid = true;
		}
		return tokenInvalid;
	}

	@Override
	public void onMsg(com.galmeto.kkcommon.message.MessageEvent event) {
		if (msgCallBack == null) {
			return;
		}
		int rc = 0;
		switch (event.getType()) {

		case 5001:
			switch (event.getSubType()) {
			case 1:
				// Subtype 1 passes the event data as a Context, along with rc, to payImplement,
				// and only for a positive rc.
				if (mIKKOpenFuncCallback != null && event.getRc() > 0) {
					mIKKOpenFuncCallback.payImplement((Context) event.getData(), event.getRc());
				}
				break;
			case 2:
				if (mIKKOpenFuncCallback != null) {
					mIKKOpenFuncCallback.roomModeChanged((Integer) event.getData());
				}
				break;
			case 3:
				if (mIKKOpenFuncCallback != null) {
				}
				break;
			}
			break;

		case 10007006:
			Logger.debug(TAG, "GuestLogin rc=" + event.getRc());
			// Whatever rc comes back, the chain continues with openPlatformLogin for the stored
			// mUid.
			ServiceManager.getInstance().openPlatformLogin(OPEN_PLATFORM_OPERATE, mUserInfo.mUid);
			break;

		case 10001013:
		case 40000021:
			rc = event.getRc();
			Logger.debug("KKOpen", "login:" + rc);
			// rc 0 proceeds to the requested function, 1070103 switches to registration, and any
			// other code ends the request with that rc.
			if (rc == 0) {
				loginOrRegisteSuccess();
			} else if (rc == 1070103) {
				Logger.debug(TAG, "to register");
				registe();
			} else {
				endProcess(new KKOpenRet(rc, 10000002), null);
			}
			break;

		case 10005002:
			rc = event.getRc();
			if (!hanldeTokenInvalid(rc)) {

				// UserSession is updated from userProfile only on rc 0, but success and failure
				// both end the request.
				if (rc == 0) {
					UserSession.getInstance().setNickName(userProfile.getNickName());
					UserSession.getInstance().setSex(userProfile.getSex());
				}
				endProcess(new KKOpenRet(rc, 20000003), null);
			}
			break;

		case 10005901:
			rc = event.getRc();
			if (!hanldeTokenInvalid(rc)) {
				// The string payload is passed on only on success.
				endProcess(new KKOpenRet(rc, 0), rc == 0 ? event.getStringData() : null);
			}
			break;

		case 10005030:
			rc = event.getRc();
			if (!hanldeTokenInvalid(rc)) {
				if (rc == 0) {
					try {
						// A non-numeric payload ends the request with rc 0 and no balance update,
						// and the break prevents a second endProcess.
						UserSession.getInstance().setMoney(Long.parseLong(event.getStringData()));
					} catch (Exception e) {
						e.printStackTrace();
						endProcess(new KKOpenRet(rc, 0), null);
						break;
					}
				}
				endProcess(new KKOpenRet(rc, 0), null);
			}
			break;
		case 206:
			// The dialog is dismissed for every upload outcome before the result is inspected.
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}

			rc = event.getRc();
			if (rc == 0) {
				Logger.debug(TAG, "upload success-");
				UploadResult result = (UploadResult) event.getData();
				if (result == null) {
					Logger.error(TAG, "no uploadtask data");
					endProcess(new KKOpenRet(20000002, "return data is null"), null);
					break;
				}
				Logger.debug(TAG, "uploadtask.getUploadType()=" + event.getSubType());
				// Only subtype 0 stores the avatar URL and finishes; for other subtypes the
				// request stays busy until another event or the delayed reset.
				if (event.getSubType() == 0) {
					Logger.info(TAG, "upload avatar success");
					UserSession.getInstance().setAvatarUrl(result.url);
					endProcess(new KKOpenRet(0, null), null);
				}
			} else {
				endProcess(new KKOpenRet(rc, 20000002), null);
			}

			break;

		case 40000016:
			Logger.debug("KKOpen", "guest:" + event.getRc() + " :" + event.getStringData());
			if (event.getRc() == 0) {
				// A positive id is stored and guest login follows, while zero or a negative id
				// falls back to openPlatformLogin.
				long userId = Long.parseLong(event.getStringData());
				if (userId > 0) {
					Logger.debug(TAG, "get userId =" + userId);
					UserSession.getInstance().setUserId(userId);
					Logger.debug(TAG, "GuestLogin (AainActivity)");
					ServiceManager.getInstance().guestLogin();
				} else {
					ServiceManager.getInstance().openPlatformLogin(OPEN_PLATFORM_OPERATE, mUserInfo.mUid);
					Logger.error(TAG, "get userId error=" + userId);
				}
			} else {
				ServiceManager.getInstance().openPlatformLogin(OPEN_PLATFORM_OPERATE, mUserInfo.mUid);
				Logger.error(TAG, "error tag=" + event.getType() + ",return =" + event.getRc());
			}
			break;

        case 10001006:
            rc = event.getRc();
            Logger.debug(TAG, "registe rc:" + rc);
            // Successful registration continues exactly like a successful login.
            if (rc == 0) {
                Logger.info(TAG, "registe ok");
                loginOrRegisteSuccess();
            }else {
                endProcess(new KKOpenRet(rc, 10000001), null);
            }
                break;

		}
	}

}
