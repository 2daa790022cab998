/*
 * Holds the SDK's shared configuration: endpoint paths that start with "/" and carry no host,
 * absolute URLs, short file and directory names, the SDK version string and a few flags. The
 * static final String and primitive fields are compile-time constants that javac copies into each
 * class that uses them, so changing one means recompiling those classes. The fields without final
 * are process-wide mutable state that any class can read and overwrite, with no synchronization
 * here.
 */
package com.cs.csgamesdk.sdk;

public class Constant {

	//true=加密处理
	//false=非加密处理
	public static final boolean IS_ENCRYPT_REQUEST = true;

	public static final String SAVE_DIR = "CSh5SDK1.0";
	public static final String LOGIN_FILE = "cslogin";
	public static final String LOGIN_HISTORY_FILE = "csloginhistory";
	public static final String REGISTER_FILE = "csregister";
	public static final String NEWS_ULR = "https://wvw.gamevendor.example/newsdk/m/news";
	public static final String GAME_RECOMMEND_URL = "https://wvw.gamevendor.example/newsdk/m/hotgame";
	public static final String ACTIVITY_URL = "https://www.gamevendor.example/newsdk/m/active";
	public static final String GAME_BOX_ULR_SCHEME_FILE = "csgamebox";

	public static final String USER_AGREEMENT = "https://www.gamevendor.example/yhxy.html";
	public static final String ADULT_AGREEMENT = "http://wvw.gamevendor.example/tg/test_ysxyyd1.html";

	public static final String PRIVATE_AGREEMENT = "http://www.gamevendor.example/ysxy_self.php";

	public static final String SDK_VER = "v4.1.0";
	public static final String PAGE_URL = "/h5/";
	/**
	 * Only the array reference is final: its three elements can still be replaced at runtime,
	 * unlike the String constants. It lists the same hosts, in the same order, as BASE_URL_1 to
	 * BASE_URL_3, so a host change must be made in both places.
	 */
	public static final String[] BASE_ULRS = {"https://api.sdkmirror-a.example","https://api.sdkmirror-b.example","https://api.sdkmirror-c.example"};

	/**
	 * A different host from the three mirrors; the absolute URLs further down are written out in
	 * full rather than built from this field.
	 */
	public static final String BASE_URL = "https://wvw.gamevendor.example";

	public static final String BASE_URL_1 = "https://api.sdkmirror-a.example";
	public static final String BASE_URL_2 = "https://api.sdkmirror-b.example";
	public static final String BASE_URL_3 = "https://api.sdkmirror-c.example";

	/**
	 * Holds the same path as REGISTER. Likewise MODIFY_PASSWORD and BIND_PHONE share one path, as
	 * do DATA_ACTIVE and ENTER_DATA, so editing one of a pair does not change the other.
	 */
	public static final String PHONE_LOGIN = "/h5/register.php";
	public static final String ONE_KEY_LOGIN = "/h5/localMobileLogin.php";

	public static final String LOGOUT_PAGE = "/h5/api/sdk/v1/logout_pop.php";

	public static final String LOGIN = "/h5/login.php";

	public static final String LOGIN_SELECT = "/h5/api/sdk/v1/login_select.php";

	public static final String LOGIN_ENCRYPT = "/h5/encrypt_api/login.php";
	public static final String REGISTER_ENCRYPT = "/h5/encrypt_api/register.php";

	/**
	 * The login path with a do=logout query already attached, so any further parameters must
	 * follow with '&'.
	 */
	public static final String URL_LOGOUT = "/h5/login.php?do=logout";

	public static final String REGISTER = "/h5/register.php";
	public static final String FIND_PASSWORD = "/h5/getpass.php";
	public static final String MOBILE_LOGIN = "/h5/cellphone_auto_login.php";
	public static final String MODIFY_PASSWORD = "/h5/users/users_do.php";
	/**
	 * Carries its own m/c/a query, so any further parameters added to this path must start with
	 * '&' rather than '?'.
	 */
	public static final String USER_BEHAVIOR_UPLOAD_URL = "/h5/api.php?m=nppa&c=antiaddict&a=duration";//防沉迷接口

	public static final String ANTI_ADDICTION_GAME_TIME_LIMITED = "/h5/api.php?m=Sdk&c=User&a=antiAddictionGameLimit";

	public static final String ANTI_ADDICTION_TIME_LIMITED = "/h5/api.php?m=Sdk&c=User&a=antiAddictionConfig";

	public static final String ANTI_ADDICTION_PAY_LIMITED = "/h5/api.php?m=Sdk&c=User&a=antiAddictionPayLimit";

	public static final String BIND_PHONE = "/h5/users/users_do.php";
	public static final String BIND_REDBAG_PHONE = "/h5/api.php?m=redBag&c=user&a=bindPhone";

	public static final String CHECK_PHONE_NUM = "/h5/api.php?m=redBag&c=user&a=bindPhoneCheck";

	/**
	 * Absolute URLs ending in '?', unlike the relative paths, so they need no host and take a
	 * query string appended directly.
	 */
	public static final String BTN_ACTION_REPORT = "http://wvw.gamevendor.example/h5/api/behavior_record.php?";
	public static final String GET_AGE = "http://wvw.gamevendor.example/api/user_info_jsonp.php?";

	/**
	 * Same path as ALIPAYURL but ending in '?', ready for a query string to be concatenated
	 * directly.
	 */
	public static final String PAY_URL = "/h5/pay.php?";
	public static final String ALIPAYURL = "/h5/pay.php";

	//获得用户的个人积分(红包资产接口)
	public static final String GET_REDBAG_USERINFO = "/h5/api.php?m=redBag&c=user&a=detail";
	//绑定邀请码
	public static final String BIND_INVITE_CODE = "/h5/api.php?m=redBag&c=user&a=bindCode";
	//获取提现渠道
	public static final String GET_REDBAD_CHANNEL = "/h5/api.php?m=RedBag&c=Withdraw&a=index";
	//创建红包sdk用户
	public static final String CREATE_REDBAG_USER = "/h5/api.php?m=redBag&c=user&a=create";
	//红包后台绑定微信
	public static final String BIND_WECHAT = "/h5/api.php?m=redBag&c=wechat&a=androidAuthBind";
	//红包设置页面获取礼包
	public static final String GIFT_LIST = "/h5/api/wap/giftList.php";
	//红包绑定微信广播刷新
	public static final String REDBAG_BINDWX_REFRESH_BROACAST = "com.yd.redbag.bindwx.refresh.broacast";
	//红包图标的状态
	public static int redbagIconState = 0;

	/**
	 * Not final, unlike the neighbouring paths, so these two can be reassigned at runtime; only
	 * LOGIN_CHECK carries the /h5 prefix.
	 */
	public static String LOGIN_CHECK = "/h5/api/user_info_jsonp.php";
	public static String GET_USER_INFO = "/api/user_info_jsonp.php";
	public static final String CHECK_IDCARD = "/api/idcard_check_interface.php";
	public static final String GET_HEAD_PORTRAIT = "http://bbs.gamevendor.example/api/get_vendor_avatar.php";
	public static final String CHANGE_HEAD_PORTRAIT = "/h5/api/wap/users_do.php";
	public static final String CHECK_REALNAME_URL = "/h5/api/wap/sdk_idcard_check.php";
	public static final String CHECK_REALNAME_CERTIFICATION = "/h5/api/wap/dialog_switch.php";
	public static final String REALNAME_CERTIFICATION = "/users/users_do.php";
	public static final String REALNAME_CERTIFICE_URL = "/h5/api.php?m=nppa&c=antiaddict&a=check";
	public static final String EMULATOR_LIMIT = "/h5/api/get_game.php";
	public static final String GET_NEW_ACCOUNT = "/api/get_new_account.php";
	public static final String GET_RUN_CONTENT = "/h5/api/sdk/v1/login_marquee.php?";
	public static final String SWITCH_POPUP = "/h5/api/wap/setupItem.php";
	public static final String GET_SERVICE_ICON = "/h5/api/sdk/v1/vipkefu.php";
	/**
	 * A mutable shared order id, empty until some code assigns it; REGISTER_TAG below is likewise
	 * mutable and starts at 1.
	 */
	public static String ORDERID = "";
	public static int REGISTER_TAG = 1;
	//敬领福利图标显示接口
	public static final String FLOAT_ITEM_SETTINGLIST ="/h5/api/wap/itemSettingList.php";

	/**
	 * Not final: an absolute URL that can be replaced at runtime.
	 */
	public static String SDK_ORDER_REPORT = "https://wvw.gamevendor.example/api/sdk_order_report.php";
	// 领取礼包
	public static final String GET_GIFT = "/h5/api/wap/getGift.php";
	public static final String OTHET_GIFT_LIST = "/h5/api/sdk/v1/gift_list.php";

	// 悬浮菜单列表接口
	public static final String SDK_FLOAT_LIST_URL = "/h5/api/sdk/v1/menu.php";

	// 获得SDK协议信息
	public static final String AGREEMENT_SETTING = "/h5/api.php?m=Sdk&c=Customapi&a=getDataByGid";

	// SDK更新接口
	public static final String SDK_UPDATE_URL = "/h5/api/sdk/v1/upgrade.php";
	// sdk用户查询礼包接口
	public static final String GIFIS_LIST = "/h5/api.php?m=Sdk&c=Gift&a=authGift";
	//跳转VIP顾问
	public static final String VIP_KEFU = "http://wvw.gamevendor.example/h5/vip_kefu_message.php";
	// 获取头条配置信息
	public static final String GET_TT_CONFIGINFO = "https://wvw.gamevendor.example/api/jrtt_config.php?";

	//对接商用自定义数据上报接口：
	public static final String DATA_ACTIVE = "/h5/api/tj.php";
	public static final String DATA_ACTIVE_ENCRYPT = "/h5/encrypt_api/tj.php";
	public static final String KEY = "YOUR_SECRET_KEY";
	// 游戏进入数据
	public static final String ENTER_DATA = "/h5/api/tj.php";

	//游戏公告接口
	public static final String BULLETIN = "/h5/api/sdk.php";
	/**
	 * A string, not a number. CSForgetPassword treats a reply status of "0" as success, but it
	 * compares against the literal rather than this field.
	 */
	public static final String SUCCESS = "0";

	// 1小时
	public static Long oneHour=3600000L;

	/**
	 * A mutable shared int starting at 0, as is VISITOR_TIP below.
	 */
	public static int SET_REDBAG_ICON=0;

	//悬浮附问询号
	public static int VISITOR_TIP=0;

}
