/*
 * Holds the server base addresses and every HTTP API endpoint as string constants, plus a JSON
 * content-type header and paging parameter prefixes. Interface fields are implicitly public,
 * static and final, so any class can read them directly or by implementing the interface. Each API
 * endpoint is DOMAIN plus a path, and DOMAIN is built from I_API_ADDRESS. Changing that one base
 * value therefore moves every API endpoint at once. The message server address is built separately
 * from I_SERVER_ADDRESS.
 */
package com.brivazo.tt.config;

/**
 * 跟服务器交互的地址
 */
public interface ConnectConstant
{
    /**
     * 内部服务器
     * */
    static final String I_SERVER_ADDRESS   =  "http://im-server.example:8080";
    /**
     * The base is read from the system property tt.server, falling back to the fixed default when
     * it is unset. It is read once, when the interface is initialized, so the property must be set
     * before the first use of any non-constant field here. Because a method call makes it
     * non-constant, DOMAIN and every endpoint built from it are computed at run time rather than
     * copied into the classes that use them.
     */
    static final String I_API_ADDRESS      =  System.getProperty("tt.server", "http://203.0.113.10:5807");
    /**
     * 内部服务器
     * */
    static final String DOMAIN = I_API_ADDRESS + "/index.php/home";


    /**
     * Unlike the API endpoints, this is a compile-time constant, so callers embed its value when
     * they are compiled and a change here needs them rebuilt.
     */
    static final String IM_MSG_SERVER = I_SERVER_ADDRESS +"/msg_server";

    /**
     * 内部服务器API  登录
     */
    static final String I_LOGIN            =  DOMAIN +"/member/login";
 
    /**
     * 内部服务器API 
     */
    static final String I_REPORT            =  DOMAIN +"/apps/trailer";
    /**
     * 内部服务器API 
     */
    static final String I_NOTICE                =  DOMAIN +"/announcement/announcement";
    /**
     * 内部服务器API  发送验证码
     */
    static final String I_SEND_IDE_CODE                =  DOMAIN +"/mobilemsg/send";
    /**
     * 内部服务器API  校验验证码
     */
    static final String I_VALIDATE_IDE_CODE                =  DOMAIN +"/mobilemsg/validate";
    /**
     * 内部服务器API  提交注册信息
     */
    static final String I_REGISTER_SUBMIT                =  DOMAIN +"/member/company";
    /**
     * 内部服务器API  获取电话信息
     */
    static final String I_GETPHONENUM                =  DOMAIN +"/member/info";
    /**
     * 内部服务器API  获取栏目信息
     */
    static final String I_COLUMN                =  DOMAIN +"/announcement/channel";
    /**
     * 内部服务器API  获取顶部图片
     */
    static final String I_GALLERY                =  DOMAIN +"/announcement/turn";
    /**
     * 内部服务器API  推送消息
     */
    static final String I_PUSH                =  DOMAIN +"/message";
    /**
     * 内部服务器API  推送消息详情
     */
    static final String I_PUSH_DETAIL                =  DOMAIN +"/message";
    /**
     * 内部服务器API  获取最新版本信息
     */
    static final String I_LATEST         =  DOMAIN +"/app_system/update";
    /**
     * 内部服务器API  个人信息
     */
    static final String I_MYMESSAGE         =  DOMAIN +"/circle/circle";
    /**
     * 内部服务器API  预约通知书
    */
    static final String I_APPOINTMENT         =  DOMAIN +"/apps/appointment";
    /**
     * 内部服务器API  我的预约查
    */
    static final String I_MYORDERS        =  DOMAIN +"/apps/getAppointmentList";
    /**
     * 内部服务器API  发布信息
    */
    static final String I_CIRCLE        =  DOMAIN +"/circle/circle";
    /**
     * 内部服务器API  票种核定
    */
    static final String I_PIAOZHONGHEDING        =  DOMAIN +"/taxinfo/pzhd";
    /**
     * 内部服务器API  基本信息
    */
    static final String I_BASICINFO        =  DOMAIN +"/taxinfo/jbxx";
    /**
     * 内部服务器API  缴税信息
    */
    static final String I_JIAOSHUI        =  DOMAIN +"/taxinfo/jsxx";
    /**
     * 内部服务器API  代缴信息
    */
    static final String I_DAIJIAO        =  DOMAIN +"/taxinfo/djxx";
    /**
     * 内部服务器API  申报信息
    */
    static final String I_DECLARE        =  DOMAIN +"/taxinfo/sbxx";
    /**
     * 内部服务器API   点赞
    */
    static final String I_PRAISE        =  DOMAIN +"/praise";
    /**
     * 内部服务器API  税源引导
    */
    static final String I_EXPORT        =  DOMAIN +"/taxinfo/tsyd";
    /**
     * 内部服务器API  资格登记
    */
    static final String I_ZIGEDENGJI        =  DOMAIN +"/taxinfo/zgdj";
    /**
     * 内部服务器API  评论
    */
    static final String I_COMMENT        =  DOMAIN +"/comment";
    /**
     * 内部服务器API  税种登记
    */
    static final String I_SHUIZHONGDENGJI        =  DOMAIN +"/taxinfo/szdj";
    /**
     * 内部服务器API  提交材料
    */
    static final String I_SUBMIT_MATERIAL        =  DOMAIN +"/company/uploadTaxImg";
    /**
     * 内部服务器API  发票领用
    */
    static final String I_FAPIAOLINGYONG        =  DOMAIN +"/taxinfo/fply";
    /**
     * 内部服务器API  税收优惠
    */
    static final String I_SHUISHOUYOUHUI        =  DOMAIN +"/taxinfo/djyhzg";
    /**
     * 内部服务器API  违章信息
    */
    static final String I_ILLEGAL        =  DOMAIN +"/taxinfo/wzxx";
    /**
     * 内部服务器API  修改密码
    */
    static final String I_ALTERPWD                =  DOMAIN +"/member/password";
    /**
     * 内部服务器API   图片的路径
     */
    static final String AVATAR_URL_PREFIX = "";

    /**
     * HTTP
     */
    static final String CONTENT_TYPE_NAME = "Content-Type";
    /**
     * Paired with CONTENT_TYPE_NAME as the header value for JSON request bodies.
     */
    static final String CONTENT_TYPE_VALUE = "application/json; charset=UTF-8";
    /**
     * Both paging prefixes end in the equals sign, so callers append just the value; for example
     * PARAMET_PAGEINDEX + 2 gives pageindex=2. Any separator between parameters is left to the
     * caller.
     */
    static final String PARAMET_PAGEINDEX = "pageindex=";
    static final String PARAMET_PAGESIZE = "pagesize=";
    
}
