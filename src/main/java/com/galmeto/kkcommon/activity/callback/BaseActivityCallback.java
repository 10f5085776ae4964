/*
 * Shared lifecycle hooks for activities. Resume reports a page event and logs the user in again
 * after a long idle gap, pause reports leaving the page, and stop hides the login dialog. Re-login
 * reads the idle timestamp and initialized flag from AppBootstrap and chooses visitor,
 * open-platform or key-based login from CommonSetting. It queues the request on HttpTaskManager
 * and, on response, dispatches the new token through MessageDispatcher. Every branch zeroes the
 * idle timestamp, either at once or when the login response arrives.
 */
package com.galmeto.kkcommon.activity.callback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.galmeto.kkcommon.AppBootstrap;
import com.galmeto.kkcommon.CommonSetting;
import com.galmeto.kkcommon.R;
import com.galmeto.kkcommon.activity.IActivityCallback;
import com.galmeto.kkcommon.sns.data.parser.BaseParser;
import com.galmeto.kkcommon.sns.data.parser.LoginParser;
import com.galmeto.kkcommon.sns.data.parser.TokenParser;
import com.galmeto.kkcommon.sns.http.HttpTaskManager;
import com.galmeto.kkcommon.sns.http.MessageDispatcher;
import com.galmeto.kkcommon.sns.http.ResponseCallback;
import com.galmeto.kkcommon.sns.http.req.HttpMessage;
import com.galmeto.kkcommon.sns.http.req.LoginReq;
import com.galmeto.kkcommon.sns.http.req.VisitorLoginReq;
import com.galmeto.kkcommon.util.LogUtil;
import com.galmeto.kkcommon.util.StatisticsUtil;
import com.galmeto.kkcommon.widget.LoadingDialog;

import java.util.concurrent.atomic.AtomicBoolean;

public class BaseActivityCallback implements IActivityCallback {
	
    /**
     * Static, so every callback instance shares it, and onDestroy of any instance clears it.
     */
    public static String pageCode = null;
    private LoadingDialog dialog = null;
    /**
     * Consumed by reportPageLeave, which flips it from true to false atomically.
     */
    public AtomicBoolean pageEntered = new AtomicBoolean(false);

	protected Activity activity;
	
	public BaseActivityCallback(Activity act) {
		activity = act;
	}
	
	@Override
	public void onResume() {
		checkAutoLogin();
        if(pageCode != null){
            StatisticsUtil.onEvent(activity, pageCode, "99");
        }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

	}

	@Override
	public void onDestroy() {
		pageCode = null;
	}

	@Override
    public void onPause() {
        reportPageLeave();
    }

	@Override
	public void onStop() {
		// Dismissed here so no login dialog stays attached to a stopped activity; a later check
		// creates a new one.
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
			dialog = null;
		}
	}

	@Override
    public void onStart() {
       
    }

	public void reportPageLeave(){
        if(pageCode != null){
            // If pageEntered was true, it is reset and 98 is sent; otherwise 97 is sent. Only one
            // concurrent caller can report the entered case.
            if(pageEntered.compareAndSet(true,false)){
                StatisticsUtil.onEvent(activity, pageCode, "98");
            }else{
                StatisticsUtil.onEvent(activity, pageCode, "97");
            }
        }
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	// 长时间未操作后重新登录
	private void checkAutoLogin(){
		
		if(AppBootstrap.getLastActiveTime() > 0){
			long acSpanTime = System.currentTimeMillis() - AppBootstrap.getLastActiveTime();
            // For example, last active at T and now T+1,900,000 ms gives a span of 1,900,000, at
            // or above the threshold, so re-login runs. At T+60,000 only the timestamp is cleared.
            if(acSpanTime >= 1800000){//30 分钟
            	if(CommonSetting.getInstance().isVisitor()){
            		// A visitor re-login is queued only when AppBootstrap is not initialized.
            		// Either way the timestamp is cleared at once, with no dialog or response
            		// handling.
            		if(!AppBootstrap.isInitialized()){
            			HttpTaskManager.getInstance().addTask(
                                new VisitorLoginReq(CommonSetting.getInstance().getVisitorId(), null));
            		}
            		AppBootstrap.setLastActiveTime(0);
            	} else {
            		// An account re-login needs an initialized app; otherwise the check is
            		// dropped.
            		if(!AppBootstrap.isInitialized()){
            			AppBootstrap.setLastActiveTime(0);
            			return ;
            		}            		
            		String upLoginKey = null;
                    String token = null;
            		int loginType = CommonSetting.getInstance().getLoginType();
            		String uuid = null;
            		// Any open-platform type other than -1 replaces the stored login type and
            		// supplies the uuid; type 20 also needs a token.
            		if(CommonSetting.getInstance().getOpenPlatformType() != -1){
            			loginType = CommonSetting.getInstance().getOpenPlatformType();
            			uuid = CommonSetting.getInstance().getOpenPlatformUuid();
            			if(20 == loginType)
            				token = CommonSetting.getInstance().getOpenPlatformToken();
            			LogUtil.debug("BaseActivityCallback","0721======>openPlatformLogin, uuid = " + uuid);            			
            			// Missing credentials end the check and clear the timestamp without
            			// sending any request.
            			if(TextUtils.isEmpty(uuid)){
            				AppBootstrap.setLastActiveTime(0);
            				return;
            			}
            			if(20 == loginType && TextUtils.isEmpty(token)){
            				AppBootstrap.setLastActiveTime(0);
            				return;	
            			}
            		} else {
                        upLoginKey = CommonSetting.getInstance().getUpLoginKey();
                        LogUtil.debug("BaseActivityCallback","0721======>up login");
                        if(TextUtils.isEmpty(upLoginKey)){
                            AppBootstrap.setLastActiveTime(0);
                            return;
                        }
            		}                    
            		// The dialog is reused across checks and made non-cancellable, so it stays
            		// until the response handler dismisses it.
            		if(dialog == null){
            			dialog = new LoadingDialog(activity);
            		}

                    dialog.setCanceledOnTouchOutside(false);
            		dialog.setCancelable(false);
            		dialog.setMessage(activity.getString(R.string.kk_logining));
            		dialog.show();
            		// For open-platform login upLoginKey stays null; for key login uuid and token
            		// stay null.
            		HttpTaskManager.getInstance().addTask(
            				new LoginReq(loginType, upLoginKey,
            						uuid,token,
            						new ResponseCallback<LoginParser>(){

                                        @Override
                                        public void onResponse(LoginParser response) {
                                            LogUtil.debug("BaseActivityCallback","0721======>LoginReq onResponse");
                                            // A null response skips the token dispatch, but the
                                            // dialog is still dismissed and the timestamp cleared.
                                            if (response != null) {
                                                // Wraps the new token in a message whose parser and
                                                // body are a fresh TokenParser holding
                                                // response.getToken().
                                                HttpMessage tokenMessage = new HttpMessage() {
                                                    @Override
                                                    public int getMessageType() {
                                                        return -65515;
                                                    }

                                                    @Override
                                                    public BaseParser getParser() {
                                                        return getBody();
                                                    }

                                                    @Override
                                                    public TokenParser getBody() {
                                                        TokenParser body = new TokenParser();
                                                        body.setToken(response.getToken());
                                                        return body;
                                                    }
                                                };
                                                MessageDispatcher.getInstance().dispatch("MeshowHttpManager", tokenMessage);
                                            }
                                            // Dismissal is posted with runOnUiThread, so it runs
                                            // on the UI thread whichever thread delivers the
                                            // response.
                                            activity.runOnUiThread(new Runnable(){
                                                @Override
                                                public void run() {
                                                    if(dialog != null && dialog.isShowing()){
                                                        dialog.dismiss();
                                                    }
                                                }
                                            });
                                            // On the request path the timestamp is cleared only
                                            // here, so it stays set while the login is in flight.
                                            AppBootstrap.setLastActiveTime(0);
                                        }

            			}));
            	}                
            }else
            	AppBootstrap.setLastActiveTime(0);
           
        }    
	}
}
