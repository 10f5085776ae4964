/*
 * Holds the base server addresses and platform credentials used by the networking layer, and maps
 * an integer host type to one of those addresses. Every field is a static final initialized in
 * declaration order when the class first loads. The fields that read string resources need
 * AppApplication's resources to be available by then. getHost switches over HostType constants and
 * returns the matching base address.
 */
package com.cyvimex.baofengshenghuowang.api;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.app.AppApplication;

public class ApiConstants {
    /**
     * Read from resources once at class load. Several addresses below are built from it, so it
     * must stay declared above them; a qualified reference to it from a field declared earlier
     * would see null.
     */
    public static final String baseIP = AppApplication.getAppResources().getString(R.string.baseIP);

    public static final String cyvimexServerAddress = "http://www.vendor-portal.example/api_index/index/device/common/version/3.0/mod/common/act/";
    public static final String ServerAddress = "http://" + baseIP + "/cyvimex/" + AppApplication.getAppResources().getString(R.string.ht_verson) + "/";
    public static final String ServerAddress31 = "http://" + baseIP + "/cyvimex/manage/";
    public static final String qqWebClient = ApiConstants.ServerAddress + "/index.php?mod=connect&op=qq_redirect";
    public static final String haodaibao = ApiConstants.ServerAddress + "/index.php?mod=haodaibao&action=login";
    public static final String jifenshangchang = "http://" + ApiConstants.baseIP + "/cyvimex/manage/index.php?/scorefront/goods/index";
    public static final String qiandao_sign = ApiConstants.ServerAddress + "/index.php?mod=qiandao_sign&ishtml=1";
    public static final String yaoqingfriend = ApiConstants.ServerAddress + "/index.php?mod=invite";
    public static final String meiriqiandao = ApiConstants.ServerAddress + "/index.php?mod=qiandao_sign&ishtml=1";
    public static final String mianzeshengming = ApiConstants.ServerAddress + "/index.php?mod=system_setting&declare=1";
    public static final String aboutus = ApiConstants.ServerAddress + "/index.php?mod=system_setting&about_us=1";

    /**
     * ServerAddress31 already ends with a slash, so this path is joined to it directly and itself
     * ends with a slash.
     */
    public static final String WFX_Detail_IP = ApiConstants.ServerAddress31 + "index.php?/api/sharecircle/post/post_detail/";
    /**
     * Builds the same string as ServerAddress31 from the same parts, but as a separate field, so
     * getHost can return it for a different host type.
     */
    public static final String FiveAddress = "http://" + baseIP + "/cyvimex/manage/";
    public static final String SHOP_PAY = "http://" + baseIP + "/cyvimex/card/index.php?/api/user/pay";
    public static final String jishuzhichi = "http://common.api.vendor-portal.example/ios/3.0/tech_support";
    public static final String WX_appID = AppApplication.getAppResources().getString(R.string.wx_appid);
    public static final String WX_appSecret = AppApplication.getAppResources().getString(R.string.wx_appsecret);
    public static final String QQ_appID = AppApplication.getAppResources().getString(R.string.qq_appid);
    public static final String QQ_appKey = AppApplication.getAppResources().getString(R.string.qq_appkey);
    public static final String ChannelId = AppApplication.getAppResources().getString(R.string.channel_id);
    public static final String ChannelName = AppApplication.getAppResources().getString(R.string.app_name);
    public static final String access_token = AppApplication.getAppResources().getString(R.string.Access_token);

    public static final String CommonIP = "http://common.api.vendor-portal.example/android/3.0/";
    //用户反馈
    public static final String userFeedBack = "http://www.vendor-portal.example/api_index/index/device/common/version/4.0/";


    public static final String juheAddress = "http://juhe.vendor-portal.example/";
    public static final String walletAddress = "https://wallet.vendor-portal.example/wallet/";
    public static final String walletabouts = "https://wallet.vendor-portal.example/wallet/agreement/mobile";
    public static final String kk_host = "http://api.kktv1.com:8080";
    public static final String cyvimexBasicAddress = "http://www.vendor-portal.example/";

    /**
     * 获取host
     *
     * @param hostType host类型（1-10）
     * @return 对应的host，未知类型返回空字符串
     */
    public static String getHost(int hostType) {
        // Stays the empty string for any hostType without a case, such as 0 or 11, so callers get
        // "" rather than null.
        String host = "";
        // Each case label must be a compile-time constant, so each HostType member used here is a
        // constant int.
        switch (hostType) {
            case HostType.CYVIMEX:
                host = cyvimexServerAddress;
                break;
            case HostType.MAIN_ADDRESS:
                host = ServerAddress;
                break;
            case HostType.MAIN_ADDRESS31:
                host = ServerAddress31;
                break;
            case HostType.FIVEMAIN_ADDRESS:
                host = FiveAddress;
                break;
            case HostType.OTHER:
                host = CommonIP;
                break;
            case HostType.JUHE_ADDRESS:
                host = juheAddress;
                break;
            case HostType.WALLET_ADDRESS:
                host = walletAddress;
                break;
            case HostType.CYVIMEX_BASIC_ADDRESS:
                host = cyvimexBasicAddress;
                break;
            // Unlike most hosts here, kk_host ends with a port number and has no trailing slash.
            case HostType.KKHOST:
                host = kk_host;
                break;
            case HostType.USER_FEEDBACK:
                host = userFeedBack;
                break;
        }
        return host;
    }
}
