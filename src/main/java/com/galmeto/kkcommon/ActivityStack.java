/*
 * Keeps a process-wide stack of screen names, used to ask which screen is on top and whether
 * KKRoomActivity is present. It also holds a room-finishing flag and the application context. The
 * single instance exists only between init and reset, so getInstance returns null outside that
 * window. When pushName gets a name containing KKRoomActivity that is already stacked, it discards
 * the entries above that name and re-pushes it.
 */
package com.galmeto.kkcommon;

import android.app.Activity;
import android.content.Context;

import com.galmeto.kkcommon.util.LogUtil;

import java.util.EmptyStackException;
import java.util.LinkedList;
import java.util.Stack;

public class ActivityStack {


    static ActivityStack instance = null;

	private static Context appContext = null;

	/**
	 * Passed to StackHelper.LimitChecker by isWithinLimit; it defaults to 5.
	 */
	int limit = 5;
    LinkedList<Activity> activities = new LinkedList<Activity>();


    Stack<String> names = new Stack<String>();
    
    boolean roomFinishing = false;

    public static ActivityStack getInstance() {
		return instance;		
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public boolean isWithinLimit() {
		return !StackHelper.LimitChecker.isOverLimit(limit);
	}


	public boolean isRoomOnTop() {
		String top = peekTop();
		return top.contains("KKRoomActivity");
	}

	
	public void pushName(String name){
		if(name.contains("KKRoomActivity")){
		    if(names.contains(name)) {
                while(!names.peek().equals(name) ){//移到栈顶
                    names.remove(peekTop());
                }
            }
			removeName(name);
		}
        LogUtil.verbose("kkstack", "215 fromwhere push" + name);
		names.push(name);
	}

	public boolean hasRoomInStack() {
        return names.contains("KKRoomActivity");
    }
	
	/**
	 * Returns the empty string instead of throwing when the stack is empty, so isRoomOnTop gives
	 * false on an empty stack.
	 */
	public String peekTop() {
		String name = "";

		try {
			name = names.peek();
		} catch (EmptyStackException e) {
			// 栈为空时返回空字符串
		}
		return name;
	}
	
	public void removeName(String name){
        LogUtil.verbose("kkstack", "215 fromwhere remove" + name);
		names.remove(name);
	}
	
	public boolean isRoomFinishing() {
		LogUtil.debug("kkdev", "=====>isRoomFinishing=" + roomFinishing);
		return roomFinishing;
	}

	public void setRoomFinishing(boolean finishing) {
		LogUtil.debug("kkdev", "=====>setRoomFinishing=" + finishing);
		this.roomFinishing = finishing;
	}

    public static void init(Context context) {
        appContext = context;
        // A repeated init only replaces the context; an existing instance keeps its name stack and
        // flags.
        if (ActivityStack.instance == null) {
            ActivityStack.instance = new ActivityStack();
        }
    }

    public static Context getContext() {
    	return appContext;
    }
    
    public static void reset() {
		appContext = null;
		instance = null;
	}
    
    /**
	 * 判断某个Activity 界面是否在前台
	 * 
	 * @param className
	 * 
	 * 某个界面名称
	 */
    
    public boolean isTop(String className){
    	return names.isEmpty()?false:className.equals( peekTop());
    }
    
    
}
