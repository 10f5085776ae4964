/*
 * Hosts the live room screen. It picks a fragment factory class by app type through reflection and
 * hands horizontal and vertical fragment creation to it. It also supplies layout ids to the base
 * room class, keeps its name on top of ActivityStack on resume, and lets the current room fragment
 * handle key presses first.
 */
package com.galmeto.kkcommon.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.galmeto.kkcommon.ActivityStack;
import com.galmeto.kkcommon.IFragmentFactory;
import com.galmeto.kkcommon.R;
import com.galmeto.kkcommon.config.AppConfig;
import com.galmeto.kkcommon.room.BaseKKRoom;
import com.galmeto.kkcommon.room.BaseRoomFragment;
import com.galmeto.kkcommon.room.RoomFragmentManager;
import com.galmeto.kkcommon.util.LogUtil;
import com.galmeto.kkcommon.util.StatisticsUtil;

import java.lang.reflect.Constructor;

/**
 * KK直播间
 * 
 */
public class KKRoomActivity extends BaseKKRoom {


    IFragmentFactory fragmentFactory;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.debug("kkdev", "0104==>KKRoomActivity oncreate()");
		setContentView(R.layout.kk_room_activity);
		
		// Assigned before super.onCreate, so the factory is already set while the base class setup
		// runs.
		fragmentFactory = createFragmentFactory();
		
		
		
		super.onCreate(savedInstanceState);
	}
	
	public IFragmentFactory createFragmentFactory(){
		IFragmentFactory fragFactory = null;
		
		try {
			
			
			String className = "";
		
			if(AppConfig.appType == 10) { //game
				className = "com.galmeto.game.FragmentFactory";
				
			} else { //meshow;
				className = "com.galmeto.meshow.FragmentFactory";
			}
			
			// Uses the first public constructor and passes this activity. Any failure, such as a
			// missing class, wrong arguments or a failed cast, is printed and null is returned.
			Class<?> clazz = Class.forName(className);
			Constructor<?>[] ctors = clazz.getConstructors();
			fragFactory = (IFragmentFactory) ctors[0].newInstance(this);
			
		
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		
		return fragFactory;
	}
	
	@Override
	protected void onResume() {
		LogUtil.debug("kkdev", "0104==>KKRoomActivity onResume()");
		String className = getClass().getSimpleName();
		// A room name already on top is removed and then pushed again through pushName.
		if (ActivityStack.getInstance().isRoomOnTop()) {
			ActivityStack.getInstance().removeName(className);
			ActivityStack.getInstance().pushName(className);
		}
		// The statistics event is sent only for a positive room id.
		if (roomId > 0) {
			StatisticsUtil.onEvent(this, "300", "99");
		}
		
		super.onResume();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
    public int getFragmentLayoutId() {
        return R.id.frag_layout;
    }
	
	@Override
	public int getVideoViewId() {
		return R.id.video_view;
	}

    @Override
    protected int getMainViewId() {
        return R.id.main_view;
    }

	/**
	 * 创建横屏 Fragment
	 */
	@Override
    public BaseRoomFragment createHoriFragment(int mode, int screenMode) {
		return fragmentFactory.newHoriFragment(mode ,screenMode);
    }

	/**
	 * 创建竖屏 Fragment
	 */
	@Override
    public BaseRoomFragment createVertFragment(int mode, int screenMode) {
		return fragmentFactory.newVertFragment(mode ,screenMode);
    }


	@Override
	protected void onDestroy() {
		LogUtil.debug("kkdev", "0104==>KKRoomActivity ondestroy()");
		super.onDestroy();
		// The factory is null when reflection failed in createFragmentFactory.
		if (fragmentFactory != null) {
			fragmentFactory.release();	
		}
		LogUtil.debug("kkdev", "0104==>KKRoomActivity ondestroy() end");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Before ActivityStack.init, or after reset, the key goes straight to the superclass.
		if(ActivityStack.getInstance() == null ){
			return super.onKeyDown(keyCode, event);
		}
		if(RoomFragmentManager.getInstance().getCurrentFragment() != null){
			// A fragment that returns true consumes the key; otherwise the default handling runs.
			if(RoomFragmentManager.getInstance().getCurrentFragment().onKeyDown(keyCode, event) ){
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
