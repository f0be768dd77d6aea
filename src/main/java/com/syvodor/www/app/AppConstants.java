/*
 * Holds app-wide keys and values shared across screens: preference keys for login state, location,
 * city and guide version, intent extra keys, type strings for login and avatar upload, and
 * on-device directory paths built with File.separator. All but two are compile-time constants.
 */
package com.syvodor.www.app;

import java.io.File;

/**
 * 全局常量
 */
public class AppConstants {
    // 手机快速登陆/注册
    public static final String MOBILE_QUICK_TYPE = "MOBILE_QUICK";
    // 手机登陆|注册验证码
    public static final String LOGIN_VCODE_TYPE = "MOBILE_QUICK_LOGIN_VCODE";
    // 用户头像类型 >> 上传用户头像需要
    public static final String USER_HEAD_IMG_TYPE = "USER_HEAD_IMG";
    public static final String APP_DIR_NAME = "FLHAPP";

    /**
     * Each path builds on the one before it, so with a "/" separator CAMERA_DIR is
     * /FLHAPP/picture/camera, and renaming APP_DIR_NAME moves all three.
     */
    public static final String APP_ROOT_DIR = File.separator + APP_DIR_NAME;
    public static final String PICTURE_DIR = APP_ROOT_DIR + File.separator + "picture";
    public static final String CAMERA_DIR = PICTURE_DIR + File.separator + "camera";

    // 相册选择适配器传递的相册路径
    public static final String ALBUM_PATH_KEY = "albumPath";

    // 是否裁剪图片
    public static final String IS_CROP_KEY = "isCrop";

    // 环境标识
    public static final String ENV_DEV = "DEV";         // 开发测试环境
    public static final String ENV_STABLE = "STABLE";   // 预生产 / 稳定环境
    public static final String ENV_RELEASE = "RELEASE"; // 正式发布环境

    /**
     * The push handlers read these two preference keys together, and the user counts as logged in
     * only when both values are non-empty.
     */
    public static final String USER_ID_KEY = "userId"; // 用户id
    public static final String TOKEN_KEY = "token"; // 用户 token

    public static final String QINIU_IMAGE_URL_KEY = "qiNiuImageUrl"; // 七牛图片地址 后缀
    public static final String LONGITUDE_KEY = "key_longitude"; // 经度
    public static final String LATITUDE_KEY = "key_latitude"; // 纬度
    public static final String LBS_CITY_KEY = "key_lbs_city"; // 定位城市
    public static final String GUIDE_VERSION_KEY = "key_guide_version";//版本号
    public static final String CITY_NAME_KEY = "key_city_name"; // 城市名称 key
    public static final String CITY_CODE_KEY = "key_city_code"; // 城市编号 key

    // 设备别名类型
    public static final String ALIAS_TYPE = "WAHAHA_SYVODOR";
    // 传递通知的 key
    public static final String NOTIFY_EXTRA_KEY = "notify";
    // 带进通知时用于判断是否显示主界面的key
    public final static String SHOW_MAIN_KEY = "showMain";
    /**
     * Unlike the other fields, these are mutable static fields shared across the whole process.
     */
    public static String cachedStringOne;
    public static String cachedStringTwo;
    // 阿里百川跳转秒杀页面
    public static final String SECKILL_TO_GOODS_DETAILS_ACTION = "seckillToGoodsDetails";


}
