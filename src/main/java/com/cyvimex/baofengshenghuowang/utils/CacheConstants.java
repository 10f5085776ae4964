/*
 * Defines string constants, each labelled by an inline note with the screen or data it belongs to:
 * launch ads, guide pages, forum, user profile, wallet, live room and instant-messaging account.
 * The fields are public static but not final, so any code can reassign them.
 */
package com.cyvimex.baofengshenghuowang.utils;

public class CacheConstants {
    /**
     * Values differ in letter case, for example "AdvBean" and "videobean", so any comparison or
     * lookup on them must use the exact spelling shown.
     */
    public static String ADVBEAN = "AdvBean";                           //开屏广告
    public static String BOOTBEAN = "BootBean";                         //引导页
    public static String VIDEOBEAN = "videobean";                       //短视频页面
    public static String FOCUSBEAN = "focusbean";                       //关注页面
    public static String HEADBEAN = "headbean";                         //获取首页头部
    public static String WEATHERBEAN = "weatherbean";                   //获取天气接口
    public static String BBSBEAN = "bbsbean";                           //论坛首页接口
    public static String BIUBEAN = "BiuBean";                           //Biu主页接口数据存储
    public static String SUSERINFO = "suserinfo";                       //用户资料
    public static String USERBEAN = "UserBean";                         //用户资料

    /**
     * 我的钱包
     */
    public static String WALLETINFO = "wallet_info";      //钱包信息
    public static String WALLETTOKEN = "wallet_head_token"; //token


    /**
     * These three values are the upper-case forms of their own field names.
     */
    public static String CURRENT_ROW_ID = "CURRENT_ROW_ID";       // 当前分享的的rowid
    public static String LIVESTARTBEAN = "LIVESTARTBEAN";          // 直播间默认数据
    public static String LIVEUSERBEAN = "LIVEUSERBEAN";            // 直播间用户信息

    public static String NIMBEAN = "NimBean";                           //云信账户信息接口


}
