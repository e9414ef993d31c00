/*
 * Holds the server endpoint URLs as static String fields, so a caller reads a field such as
 * Http.login instead of building a URL by hand. Every field except IMAGE_URL is host followed by
 * an action path, and post_url is host with nothing added. The class has no methods and no state
 * other than these strings, which get their values when the class is initialized. The final fields
 * are compile-time constants that Java copies into each class that reads them; the non-final ones
 * are read at run time, and any code could reassign them.
 */
package com.lorvatia.dadijianzhu.base;

/**
 * Every member is static, so an instance of this class would carry nothing; callers use the fields
 * through the class name.
 */
public class Http {

    /*********************************************************
     ******************** 默认网络请求 ************************
     *******************************************************/

    public final static String IMAGE_URL = "http://203.0.113.10:8080/";// 图片服务器的url

    /**
     * host is the base for every endpoint below. It is a final field with a literal initializer,
     * so the final fields that append to it are constants, and Java copies their text into each
     * class that reads them. After a change to host, those reading classes must be recompiled or
     * they keep the old URLs. The non-final fields are built again from host when this class is
     * initialized, so they pick up the change without that step.
     */
    public final static String host = "http://203.0.113.10:8080/ddzs/";//正式环境

    /**
     * The seven final fields from here to post_url are compile-time constants, unlike the rest of
     * the class. Their names don't repeat their paths, so getCaptcha resolves to host plus
     * "login_getcareateVerify.action". A search by path text finds these fields only through their
     * values.
     */
    public final static String getCaptcha = host + "login_getcareateVerify.action";// 获取验证码
    /**
     * This path and getCaptcha are two separate requests. The server keeps them apart, so neither
     * field can stand in for the other.
     */
    public final static String getVerificCode = host + "login_validatePhotoYZM.action";// 图形验证码
    /**
     * The path names the ordinary-user variant of the phone code request. The email variant,
     * login_getEmailCheckCodeByOrdinaryUser, is declared further down as a non-final field.
     */
    public final static String verificCode = host + "login_getPhoneCheckCodeByOrdinaryUser.action";// 普通用户手机获取注册验证码
    /**
     * register and login both target the ordinary-user actions, as their paths show. Nothing in
     * this class picks between user kinds; that choice is in the path text.
     */
    public final static String register = host + "login_register2OrdinaryUser.action";// 普通用户注册
    public final static String login = host + "login_byAppOrdinaryUser.action";// 登录
    /**
     * Password recovery uses the login_ prefix, the same as the fields above. The in-session
     * password change is the separate login_updateLoginPwd further down.
     */
    public final static String forgetLoginPwd = host + "login_forgetLoginPwd.action";// 找回登录密码
    /**
     * post_url holds exactly the same text as host. For example, post_url +
     * "login_byAppOrdinaryUser.action" equals the value of login. A caller that appends its own
     * path gets the same base as every field built from host.
     */
    public final static String post_url = host;// API接口所在域名

    /**
     * From here on the fields are not final. Any code can assign a new URL to one of them, and
     * every later reader in the process sees that value. This path ends in ".up" rather than
     * ".action", and that suffix is part of the text the server receives.
     */
    public static String file_upload = host + "fileuplaod.up";//图片上传
    /**
     * A V2 list path for the same resource, MATERIALSUPPLY_GETLISTBYPTV2, appears in the last
     * block. Both strings stay defined, so a caller selects the server version by which field it
     * reads.
     */
    public static String materialSupply = host + "materialSupply_getListBypt.action";   //主材供应信息列表


    /*******************************************************
     ****************** myActivity模块********************************
     ******************************************************/
    public static String materialPurchase_getListBypt = host + "materialPurchase_getListBypt.action";   //我的招标信息列表请求
    /**
     * From this point, most field names repeat their path without the ".action" suffix. For
     * example, materialSupply_getDetailBypt resolves to host plus
     * "materialSupply_getDetailBypt.action". A field can therefore be found by searching for its
     * path, except where a name is noted as differing.
     */
    public static String materialSupply_getDetailBypt = host + "materialSupply_getDetailBypt.action";   //我上传的主材详情请求
    /**
     * The field name leaves out the "ByUserIdBypt" part of its path. A search for the full path
     * text finds this field only through its value.
     */
    public static String company_getCompanyMessage = host + "company_getCompanyMessageByUserIdBypt.action";   //根据用户id查询企业信息
    public static String materialSupply_releaseMaterialSupply = host + "materialSupply_releaseMaterialSupply.action";   //上传主材信息请求
    /**
     * The field is named just category, but its path is category_getListByFenjiBypt. The suffix
     * "Fenji" also appears in the V2 advertising path CATEGORY_GETGGLISTFENJIBYWEBV2 near the end
     * of the class.
     */
    public static String category = host + "category_getListByFenjiBypt.action";   //用于广告分类添加、主材供应分类、供应市场、网络大会分类
    public static String materialPurchase_releaseMaterialPurchase = host + "materialPurchase_releaseMaterialPurchase.action";   //现在发布主材
    public static String appUser_getOwnerInfosBypt = host + "appUser_getOwnerInfosBypt.action";   //查询个人认证
    public static String login_updateLoginPwd = host + "login_updateLoginPwd.action";   //修改密码
    public static String appUser_summitGeRenCertification = host + "appUser_summitGeRenCertification.action";   //个人认证
    public static String company_getCompanyMessageBypt = host + "company_getCompanyMessageBypt.action";   //企业查询
    /**
     * The address lookup takes two steps. The province list comes from this path, and each
     * following level is fetched through baseAreas_getListNextById. The caller has to supply the
     * id from the earlier result.
     */
    public static String baseAreas_getListProvince = host + "baseAreas_getListProvince.action";   //一级地址查询
    public static String baseAreas_getListNextById = host + "baseAreas_getListNextById.action";   //二级地址查询
    public static String company_summitCompanyCertification = host + "company_summitCompanyCertification.action";   //企业认证
    public static String commonBiao_getListBypt = host + "commonBiao_getListBypt.action";   //租赁需求
    public static String zbobject_getZbobjectBypt = host + "zbobject_getZbobjectBypt.action";   //招标对象
    public static String wayandticket_getListBypt = host + "wayandticket_getListBypt.action";   //淘宝下单发票
    public static String commonRate_getDepositBypt = host + "commonRate_getDepositBypt.action";   //app招投标保证金
    /**
     * This field and the three payRecord_builPayBy paths further down all share the payRecord_
     * prefix. Each is a separate action on the server, one for each way of paying.
     */
    public static String payRecord_payByAccountCost = host + "payRecord_payByAccountCost.action";   //招标保证金支付
    /**
     * The material tender actions that follow use a shared set of path stems: getDetail,
     * getDingBiaoQueRenDetail, dingBiao, qiBiao, getQiBiaoQueRenDetail, getTuiBaoQueRenDetail and
     * tuiBaoQueRen. The equipment and qingbaogong blocks repeat the same stems under their own
     * prefixes, so one stage can be found across all three resources by its stem.
     */
    public static String materialPurchase_getDetailBypt = host + "materialPurchase_getDetailBypt.action";   //主材招标详情
    public static String materialToubiao_touBiaoBypt = host + "materialToubiao_touBiaoBypt.action";   //主材投标
    public static String messageUser_getListBypt = host + "messageUser_getListBypt.action";   //消息列表
    /**
     * The getXQueRenDetail paths and the matching action paths come in pairs, such as
     * getDingBiaoQueRenDetail with dingBiaoMaterialPurchase, and getTuiBaoQueRenDetail with
     * tuiBaoQueRenBypt. Each detail read and its action are separate fields.
     */
    public static String materialPurchase_getDingBiaoQueRenDetailBypt = host + "materialPurchase_getDingBiaoQueRenDetailBypt.action";   //主材定标请求
    public static String materialToubiao_getZhongBiaoQueRenDetailBypt = host + "materialToubiao_getZhongBiaoQueRenDetailBypt.action";   //主材中标请求
    public static String materialPurchase_qiBiaoMaterialPurchase = host + "materialPurchase_qiBiaoMaterialPurchase.action";   //主材流标
    public static String materialPurchase_dingBiaoMaterialPurchase = host + "materialPurchase_dingBiaoMaterialPurchase.action";   //主材确认定标
    /**
     * Two stems both contain qiBiao, one under materialPurchase and one under materialToubiao.
     * They are separate server actions, and the prefix decides which one a request reaches.
     */
    public static String materialToubiao_qiBiaoMaterialToubiao = host + "materialToubiao_qiBiaoMaterialToubiao.action";   //主材综合流标
    public static String materialToubiao_zBQueRenMaterialToubiao = host + "materialToubiao_zBQueRenMaterialToubiao.action";   //中标确认
    public static String materialPurchase_getQiBiaoQueRenDetailBypt = host + "materialPurchase_getQiBiaoQueRenDetailBypt.action";   //主材流标请求
    /**
     * The JiXu variant is a separate path from getQiBiaoQueRenDetail, the field just above it. The
     * two share all but that word, so check the exact stem before swapping one for the other.
     */
    public static String materialPurchase_getQiBiaoQueRenJiXuDetailBypt = host + "materialPurchase_getQiBiaoQueRenJiXuDetailBypt.action";   //主材流标资金请求
    public static String materialPurchase_getTuiBaoQueRenDetailBypt = host + "materialPurchase_getTuiBaoQueRenDetailBypt.action";   //主材退保查询
    public static String materialPurchase_tuiBaoQueRenBypt = host + "materialPurchase_tuiBaoQueRenBypt.action";   //主材确认退保
    /**
     * The group purchase paths are spread across this class rather than kept in one block.
     * Searching for the groupPurchase_ and groupCanjia_ prefixes finds all of them.
     */
    public static String groupPurchase_getListBypt = host + "groupPurchase_getListBypt.action";   //团购列表
    public static String login_logOutPlat = host + "login_logOutPlat.action";   //app登出
    public static String groupPurchase_getDetailBypt = host + "groupPurchase_getDetailBypt.action";   //团购查询
    /**
     * The account-related paths, moneyFlow_, withdraw_ and bankCard_, sit together here. Each path
     * is its own server action.
     */
    public static String moneyFlow_getMyListBypt = host + "moneyFlow_getMyListBypt.action";   //账户总额详情
    public static String withdraw_withdrawBypt = host + "withdraw_withdrawBypt.action";   //提现申请
    public static String bankCard_getListBypt = host + "bankCard_getListBypt.action";   //银行卡列表
    public static String bankCard_addBankCardBypt = host + "bankCard_addBankCardBypt.action";   //添加银行卡
    public static String equipmentSupply_getListBypt = host + "equipmentSupply_getListBypt.action";   //设备供应信息列表(app)
    public static String equipmentSupply_getDetailBypt = host + "equipmentSupply_getDetailBypt.action";   //设备供应信息详情
    public static String equipmentPurchase_getListBypt = host + "equipmentPurchase_getListBypt.action";   //设备采购信息列表(app)
    /**
     * This field and equipmentPurchase_releaseEquipmentPurchase a few lines down carry the same
     * Chinese comment. Their paths differ, supply here and purchase there, so pick the field by
     * its path and not by its comment.
     */
    public static String equipmentSupply_releaseEquipmentSupply = host + "equipmentSupply_releaseEquipmentSupply.action";   //设备发布
    public static String equipmentPurchase_getDetailBypt = host + "equipmentPurchase_getDetailBypt.action";   //设备采购详情(app)
    public static String equipmentToubiao_touBiaoBypt = host + "equipmentToubiao_touBiaoBypt.action";   //设备投标
    public static String equipmentPurchase_releaseEquipmentPurchase = host + "equipmentPurchase_releaseEquipmentPurchase.action";   //设备发布
    /**
     * These four status paths are split into tender side and bid side, and then into not yet
     * awarded and already awarded, which makes four fields. Labor and equipment repeat the same
     * split under their own prefixes.
     */
    public static String materialToubiao_getTouBiaoWeiDingBiaoDetailBypt = host + "materialToubiao_getTouBiaoWeiDingBiaoDetailBypt.action";   //主材未定标投标状态查询
    public static String materialToubiao_getTouBiaoYiDingBiaoDetailBypt = host + "materialToubiao_getTouBiaoYiDingBiaoDetailBypt.action";   //主材已定标投标状态查询
    public static String materialPurchase_getZhaoBiaoWeiDingBiaoDetailBypt = host + "materialPurchase_getZhaoBiaoWeiDingBiaoDetailBypt.action";   //主材未定标招标状态查询
    public static String materialPurchase_getZhaoBiaoYiDingBiaoDetailBypt = host + "materialPurchase_getZhaoBiaoYiDingBiaoDetailBypt.action";   //主材已定标招标状态查询
    public static String opinion_feedbackBypt = host + "opinion_feedbackBypt.action";   //意见反馈(app)
    /**
     * The qingbaogong block mirrors the material tender stems under its own prefix. Its fields can
     * be matched one to one with the material ones by swapping the prefix.
     */
    public static String qingbaogongPurchase_getListBypt = host + "qingbaogongPurchase_getListBypt.action";   //劳务公司信息
    /**
     * This path ends in ".mjback" instead of ".action". The suffix is part of the request text, so
     * keep it as it is when editing the field.
     */
    public static String qingbaogongType_getListBypt = host + "qingbaogongType_getListBypt.mjback";   //劳务分类添加
    public static String qingbaogongPurchase_release = host + "qingbaogongPurchase_release.action";   //发布劳务接口
    public static String qingbaogongPurchase_getDetailBypt = host + "qingbaogongPurchase_getDetailBypt.action";   //劳务详情接口
    public static String qingbaogongToubiao_touBiaoBypt = host + "qingbaogongToubiao_touBiaoBypt.action";   //劳务投标
    public static String qingbaogongPurchase_getDingBiaoQueRenDetailBypt = host + "qingbaogongPurchase_getDingBiaoQueRenDetailBypt.action";   //劳务定标确认发标
    public static String qingbaogongPurchase_qiBiaoPurchase = host + "qingbaogongPurchase_qiBiaoPurchase.action";   //劳务流标
    public static String qingbaogongPurchase_dingBiaoPurchase = host + "qingbaogongPurchase_dingBiaoPurchase.action";   //劳务定标
    public static String qingbaogongToubiao_getZhongBiaoQueRenDetailBypt = host + "qingbaogongToubiao_getZhongBiaoQueRenDetailBypt.action";   //劳务中标
    public static String qingbaogongToubiao_qiBiaoToubiao = host + "qingbaogongToubiao_qiBiaoToubiao.action";   //劳务综合流标
    public static String qingbaogongToubiao_zBQueRenToubiao = host + "qingbaogongToubiao_zBQueRenToubiao.action";   //劳务中标确认
    public static String qingbaogongPurchase_getQiBiaoQueRenDetailBypt = host + "qingbaogongPurchase_getQiBiaoQueRenDetailBypt.action";   //劳务流标详情
    public static String qingbaogongPurchase_getQiBiaoQueRenJiXuDetailBypt = host + "qingbaogongPurchase_getQiBiaoQueRenJiXuDetailBypt.action";   //劳务流标资金详情
    public static String qingbaogongPurchase_getZhaoBiaoWeiDingBiaoDetailBypt = host + "qingbaogongPurchase_getZhaoBiaoWeiDingBiaoDetailBypt.action";   //劳务未定标
    public static String qingbaogongPurchase_tuiBaoQueRenBypt = host + "qingbaogongPurchase_tuiBaoQueRenBypt.action";   //劳务退保确认
    public static String qingbaogongToubiao_getTouBiaoWeiDingBiaoDetailBypt = host + "qingbaogongToubiao_getTouBiaoWeiDingBiaoDetailBypt.action";   //投标搜索未定标
    public static String qingbaogongToubiao_getTouBiaoYiDingBiaoDetailBypt = host + "qingbaogongToubiao_getTouBiaoYiDingBiaoDetailBypt.action";   //投标搜索已定标
    /**
     * This labor field is declared after the bid-side ones, so the qingbaogongPurchase_ fields are
     * not all next to each other. Search by prefix to find the whole set.
     */
    public static String qingbaogongPurchase_getZhaoBiaoYiDingBiaoDetailBypt = host + "qingbaogongPurchase_getZhaoBiaoYiDingBiaoDetailBypt.action";   //招标搜索已定标
    /**
     * The equipment lifecycle paths below use the same stems as the material and labor ones. They
     * are declared apart from the equipment list and release fields higher up.
     */
    public static String equipmentPurchase_getDingBiaoQueRenDetailBypt = host + "equipmentPurchase_getDingBiaoQueRenDetailBypt.action";   //设备定标确认
    public static String equipmentPurchase_getZhaoBiaoYiDingBiaoDetailBypt = host + "equipmentPurchase_getZhaoBiaoYiDingBiaoDetailBypt.action";   //设备已定标确认
    public static String equipmentPurchase_dingBiaoEquipmentPurchase = host + "equipmentPurchase_dingBiaoEquipmentPurchase.action";   //设备定标
    public static String equipmentPurchase_qiBiaoEquipmentPurchase = host + "equipmentPurchase_qiBiaoEquipmentPurchase.action";   //设备流标
    public static String equipmentToubiao_getZhongBiaoQueRenDetailBypt = host + "equipmentToubiao_getZhongBiaoQueRenDetailBypt.action";   //设备中标
    public static String qingbaogongPurchase_getTuiBaoQueRenDetailBypt = host + "qingbaogongPurchase_getTuiBaoQueRenDetailBypt.action";   //劳务退保查询
    public static String equipmentToubiao_zBQueRenEquipmentToubiao = host + "equipmentToubiao_zBQueRenEquipmentToubiao.action";   //设备中标确认
    public static String equipmentToubiao_qiBiaoEquipmentToubiao = host + "equipmentToubiao_qiBiaoEquipmentToubiao.action";   //设备综合流标
    public static String equipmentPurchase_getQiBiaoQueRenDetailBypt = host + "equipmentPurchase_getQiBiaoQueRenDetailBypt.action";   //设备流标
    public static String equipmentPurchase_getQiBiaoQueRenJiXuDetailBypt = host + "equipmentPurchase_getQiBiaoQueRenJiXuDetailBypt.action";   //设备流标详情
    public static String equipmentToubiao_getTouBiaoWeiDingBiaoDetailBypt = host + "equipmentToubiao_getTouBiaoWeiDingBiaoDetailBypt.action";   //设备投标未定标
    public static String equipmentPurchase_getZhaoBiaoWeiDingBiaoDetailBypt = host + "equipmentPurchase_getZhaoBiaoWeiDingBiaoDetailBypt.action";   //设备招标未定标
    public static String equipmentToubiao_getTouBiaoYiDingBiaoDetailBypt = host + "equipmentToubiao_getTouBiaoYiDingBiaoDetailBypt.action";   //设备投标已定标
    /**
     * The equipment refund action that goes with this detail read is
     * equipmentPurchase_tuiBaoQueRenBypt, declared further down near the payment fields.
     */
    public static String equipmentPurchase_getTuiBaoQueRenDetailBypt = host + "equipmentPurchase_getTuiBaoQueRenDetailBypt.action";   //设备退保获取
    public static String appUser_updateInfosBypt = host + "appUser_updateInfosBypt.action";   //更新信息(app)
    public static String groupPurchase_release = host + "groupPurchase_release.action";   //发布团购项目
    /**
     * The shared-text path and the group purchase join paths that follow are separate actions with
     * no shared state in this class.
     */
    public static String copyWriter_getCopyWriterBypt = host + "copyWriter_getCopyWriterBypt.action";   //app文案信息
    public static String groupCanjia_canJiaBypt = host + "groupCanjia_canJiaBypt.action";   //app团购参加
    public static String groupPurchase_getMyListBypt = host + "groupPurchase_getMyListBypt.action";   //我的团购列表
    public static String groupCanjia_getMyDetailBypt = host + "groupCanjia_getMyDetailBypt.action";   //我的参加信息
    public static String groupPurchase_getMyDetailBypt = host + "groupPurchase_getMyDetailBypt.action";   //我的发布信息
    /**
     * The recruitment paths start here and run through the jobTwore_ fields.
     * jobPosition_getListBypt in this group also ends in ".mjback".
     */
    public static String jobRecruitment_getListBypt = host + "jobRecruitment_getListBypt.action";   //招聘列表
    /**
     * This path also ends in ".mjback" rather than ".action", the same as
     * qingbaogongType_getListBypt. The suffix is part of the URL text.
     */
    public static String jobPosition_getListBypt = host + "jobPosition_getListBypt.mjback";   //招聘分类列表
    public static String jobResume_getListBypt = host + "jobResume_getListBypt.action";   //查询简历(app)
    public static String appUser_getMyRelePeopleListBypt = host + "appUser_getMyRelePeopleListBypt.action";   //查询简历手机号(app)
    public static String jobRecruitment_release = host + "jobRecruitment_release.action";   //发布招聘
    public static String jobRecruitment_getDetailBypt = host + "jobRecruitment_getDetailBypt.action";   //招聘详情
    public static String jobResume_getMyListBypt = host + "jobResume_getMyListBypt.action";   //我的个人简历列表
    public static String jobResume_getDetailBypt = host + "jobResume_getDetailBypt.action";   //简历详情
    public static String jobApply_release = host + "jobApply_release.action";   //投递简历
    public static String jobApply_getMyListBypt = host + "jobApply_getMyListBypt.action";   //待处理简历列表
    public static String appUser_getPhoneUserListBypt = host + "appUser_getPhoneUserListBypt.action";   //通讯录中的app用户
    /**
     * The friend and group paths mix friendUser_, friendGroup_ and friendGroupUser_ prefixes. Each
     * is a distinct server action even where the Chinese comments look alike.
     */
    public static String friendUser_addFriend = host + "friendUser_addFriend.action";   //添加好友
    public static String friendUser_getMyNewFriendListBypt = host + "friendUser_getMyNewFriendListBypt.action";   //我的新朋友列表
    public static String friendGroup_getList = host + "friendGroup_getList.action";   //分组列表
    public static String jobResume_createResume = host + "jobResume_createResume.action";   //一键生成简历
    public static String jobTwore_getMyApplyListBypt = host + "jobTwore_getMyApplyListBypt.action";   //app:我的二次应聘列表
    public static String jobTwore_getMyApplyListDetailBypt = host + "jobTwore_getMyApplyListDetailBypt.action";   //app:我的二次应聘的简历列表(二次应聘详情)
    public static String jobTwore_deliverResume2 = host + "jobTwore_deliverResume2.action";   //app:二次投递接口
    public static String jobResume_deleteByIdBypt = host + "jobResume_deleteByIdBypt.action";   //app:个人简历删除
    public static String jobTwore_getListBypt = host + "jobTwore_getListBypt.action";   //app:查询人才订阅列表(包括匹配订阅)
    public static String jobTwore_getDetailBypt = host + "jobTwore_getDetailBypt.action";   //app:获取一条订阅消息的详情(专门用于分享页面)
    public static String appUser_getSearchUserListBypt = host + "appUser_getSearchUserListBypt.action";   //app:根据手机号查询用户列表
    public static String friendGroup_addGroupBypt = host + "friendGroup_addGroupBypt.action";   //app:添加分组
    public static String friendGroup_deleteGroupBypt = host + "friendGroup_deleteGroupBypt.action";   //app:删除分组
    public static String friendGroup_getOtherList = host + "friendGroup_getOtherList.action";   //app:用于不在分组里的好友列表
    public static String friendGroupUser_moveFriendGroupToGroup = host + "friendGroupUser_moveFriendGroupToGroup.action";   //app:设置好友分组
    public static String friendUser_deleteMyFriend2Bypt = host + "friendUser_deleteMyFriend2Bypt.action";   //app:删除好友
    public static String friendUser_searchMyFriendListBypt = host + "friendUser_searchMyFriendListBypt.action";   //app:搜索好友列表
    /**
     * These three banner paths differ only in the segment after getList, which is empty, Gg or
     * QbZp. All three end in "Byapp" rather than "Bypt".
     */
    public static String appBanner_getListByapp = host + "appBanner_getListByapp.action";   //app:启动页动态刷新
    public static String appBanner_getListGgByapp = host + "appBanner_getListGgByapp.action";   //app:启动页广告信息
    public static String appBanner_getListQbZpByapp = host + "appBanner_getListQbZpByapp.action";   //app:启动页广播信息
    /**
     * The accept-or-refuse choice is not part of the URL. It has to be sent with the request.
     */
    public static String friendUser_agreeOrRefuse = host + "friendUser_agreeOrRefuse.action";   //app:同意添加好友 status=1
    public static String jobResume_updateBypt = host + "jobResume_updateBypt.action";   //app:编辑简历修改(已完成版)
    /**
     * The shop product paths here have V2 counterparts, COMMONPRODUCT_GETLISTBYPTV2,
     * COMMONPRODUCT_DELETEBYPTV2 and COMMONPRODUCT_UPDATEBYPTV2, in the last block. Both sets stay
     * defined.
     */
    public static String commonProduct_getListBypt = host + "commonProduct_getListBypt.action";   //app:微商城 - 获取店铺中产品列表
    public static String commonProduct_deleteBypt = host + "commonProduct_deleteBypt.action";   //app:微商城 - 删除店铺中产品信息
    public static String commonProduct_updateBypt = host + "commonProduct_updateBypt.action";   //app:微商城 - 修改店铺中产品信息
    public static String commonRecommend_getListBypt = host + "commonRecommend_getListBypt.action";   //app:微商城 - 获取推荐列表
    public static String commonNote_colOrCancelColSign = host + "commonNote_colOrCancelColSign.action";   //app:微商城 - 收藏or取消收藏
    public static String commonNote_getListBypt = host + "commonNote_getListBypt.action";   //app:微商城 - 查询我的收藏列表
    public static String commonNote_deleteById = host + "commonNote_deleteById.action";   //app:微商城 - 删除收藏
    public static String jobResume_refreshBypt = host + "jobResume_refreshBypt.action";   //app:微简历 - 刷新简历
    /**
     * The two getLink paths are separate actions. The one declared further down takes its name
     * from an invitation code.
     */
    public static String commonNote_getLinkBeforeShare = host + "commonNote_getLinkBeforeShare.action";   //app:微商城 - 获取收藏商品信息
    /**
     * These three deposit detail paths follow one pattern, prefix plus
     * "Toubiao_getPayDepositDetailBypt", for material, labor and equipment.
     */
    public static String materialToubiao_getPayDepositDetailBypt = host + "materialToubiao_getPayDepositDetailBypt.action";    //app:主材投标 - 保证金支付详情
    public static String qingbaogongToubiao_getPayDepositDetailBypt = host + "qingbaogongToubiao_getPayDepositDetailBypt.action";    //app:劳务投标
    public static String equipmentToubiao_getPayDepositDetailBypt = host + "equipmentToubiao_getPayDepositDetailBypt.action";    //app:设备投标
    /**
     * The getDaiPingJiaDetail paths appear for material, equipment, group purchase and labor,
     * spread through this part of the class. The evaluation_ paths nearby are separate actions.
     */
    public static String materialPurchase_getDaiPingJiaDetailBypt = host + "materialPurchase_getDaiPingJiaDetailBypt.action";    //app:主材待评价详情
    public static String category_getListBySecondCateIdBypt = host + "category_getListBySecondCateIdBypt.action";    //app:价格指数
    public static String category_getMarketPriceBypt = host + "category_getMarketPriceBypt.action";    //app:根据分类id 或者分类名称pm25_name获取该市场行情数据.
    public static String login_getEmailCheckCodeByOrdinaryUser = host + "login_getEmailCheckCodeByOrdinaryUser.action";    //app:邮箱验证码
    public static String appUser_changeEmailBypt = host + "appUser_changeEmailBypt.action";    //app:修改邮箱
    public static String hotSeachWord_getListBypt = host + "hotSeachWord_getListBypt.action";    //app:热门搜索
    public static String evaluation_evaluationBypt = host + "evaluation_evaluationBypt.action";    //app:所有的评论
    public static String equipmentPurchase_getDaiPingJiaDetailBypt = host + "equipmentPurchase_getDaiPingJiaDetailBypt.action";    //app:评价管理
    /**
     * The three builPayBy paths differ only in their final segment, Wx, Yinl or Ali. Each is its
     * own server action, and this class keeps no shared payment state.
     */
    public static String payRecord_builPayByWx = host + "payRecord_builPayByWx.action";    //app: 微信生成预付单
    public static String payRecord_builPayByYinl = host + "payRecord_builPayByYinl.action";    //app:银联支付
    public static String payRecord_builPayByAli = host + "payRecord_builPayByAli.action";    //app:支付宝支付
    public static String appUser_updatePushToken = host + "appUser_updatePushToken.action";    //app:修改推送id
    public static String groupPurchase_getTuiBaoQueRenDetailBypt = host + "groupPurchase_getTuiBaoQueRenDetailBypt.action";    //app:团购退保详情
    public static String groupPurchase_tuiBaoQueRenBypt = host + "groupPurchase_tuiBaoQueRenBypt.action";    //app:确认团购退保
    public static String equipmentPurchase_tuiBaoQueRenBypt = host + "equipmentPurchase_tuiBaoQueRenBypt.action";    //app:设备退保
    public static String messageUser_getMyNoReadNumsBypt = host + "messageUser_getMyNoReadNumsBypt.action";    //查询未读消息
    public static String commonRecommend_getListShouYeSearchBypt = host + "commonRecommend_getListShouYeSearchBypt.action";    //app:首页查询商品或商铺
    public static String commonNote_getLinkShareByInvitationCode = host + "commonNote_getLinkShareByInvitationCode.action";    //app:根据邀请码获取分享链接
    public static String groupPurchase_getDaiPingJiaDetailBypt = host + "groupPurchase_getDaiPingJiaDetailBypt.action";    //app:团购评论待评价数量
    public static String evaluation_evaluationByTuangouBypt = host + "evaluation_evaluationByTuangouBypt.action";    //app:团购评论
    public static String friendUser_getMyNewFriendNumsBypt = host + "friendUser_getMyNewFriendNumsBypt.action";    //app:新朋友数量
    public static String qingbaogongPurchase_getDaiPingJiaDetailBypt = host + "qingbaogongPurchase_getDaiPingJiaDetailBypt.action";    //app:需求评价管理
    /**
     * These three pre-bid check paths share one pattern, prefix plus
     * "Toubiao_getBeforeTouBiaoBypt", for material, equipment and labor.
     */
    public static String materialToubiao_getBeforeTouBiaoBypt = host + "materialToubiao_getBeforeTouBiaoBypt.action";    //app:投标主材判断
    public static String equipmentToubiao_getBeforeTouBiaoBypt = host + "equipmentToubiao_getBeforeTouBiaoBypt.action";    //app:投标设备判断
    public static String qingbaogongToubiao_getBeforeTouBiaoBypt = host + "qingbaogongToubiao_getBeforeTouBiaoBypt.action";    //app:投标劳务判断

    /**
     * 新版本
     */
    public static String MATERIALPURCHASE_GETLISTBYPTV2 = host + "materialPurchase_getListByptV2.action";    //招标
    /**
     * The fields in this block are upper-case copies of their paths, and most match an older path
     * with "V2" added. For example, MATERIALPURCHASE_GETDETAILBYPTV2 is host plus
     * "materialPurchase_getDetailByptV2.action", next to the older materialPurchase_getDetailBypt.
     */
    public static String MATERIALPURCHASE_GETDETAILBYPTV2 = host + "materialPurchase_getDetailByptV2.action";    //招标详情
    public static String MATERIALPURCHASE_RELEASEMATERIALPURCHASEV2 = host + "materialPurchase_releaseMaterialPurchaseV2.action";    //招标发布
    /**
     * This path ends in "BywebV2" rather than "ByptV2", and no older field in this class shares
     * its stem.
     */
    public static String CATEGORY_GETGGLISTFENJIBYWEBV2 = host + "category_getGgListFenjiBywebV2.action";    //首页广告
    public static String MATERIALSUPPLY_GETLISTBYPTV2 = host + "materialSupply_getListByptV2.action";    //主材供应
    public static String MATERIALSUPPLY_GETDETAILBYPTV2 = host + "materialSupply_getDetailByptV2.action";    //主材供应查询
    public static String MATERIALSUPPLY_RELEASEMATERIALSUPPLYV2 = host + "materialSupply_releaseMaterialSupplyV2.action";    //主要材料供应发布
    public static String EQUIPMENTSUPPLY_GETLISTBYPTV2 = host + "equipmentSupply_getListByptV2.action";    //设备供应
    public static String EQUIPMENTSUPPLY_GETDETAILBYPTV2 = host + "equipmentSupply_getDetailByptV2.action";    //设备供应查询
    public static String EQUIPMENTSUPPLY_RELEASEEQUIPMENTSUPPLYV2 = host + "equipmentSupply_releaseEquipmentSupplyV2.action";    //设备供应发布
    public static String EQUIPMENTPURCHASE_GETLISTBYPTV2 = host + "equipmentPurchase_getListByptV2.action";    //设备采购
    public static String EQUIPMENTPURCHASE_GETDETAILBYPTV2 = host + "equipmentPurchase_getDetailByptV2.action";    //设备采购查询
    public static String EQUIPMENTPURCHASE_RELEASEEQUIPMENTPURCHASEV2 = host + "equipmentPurchase_releaseEquipmentPurchaseV2.action";    //设备采购发布
    /**
     * The older counterpart is commonProduct_updateBypt. Both fields stay defined, so a caller
     * selects the server version by which field it reads.
     */
    public static String COMMONPRODUCT_UPDATEBYPTV2 = host + "commonProduct_updateByptV2.action";    //添加商品
    public static String CATEGORY_GETMARKETPRICEBYPTV2 = host + "category_getMarketPriceByptV2.action";    //查询市场
    public static String COMMONPRODUCT_GETLISTBYPTV2 = host + "commonProduct_getListByptV2.action";    //查询商品
    public static String COMMONPRODUCT_DELETEBYPTV2 = host + "commonProduct_deleteByptV2.action";    //删除商品
    /**
     * This V2 field keeps mixed-case naming, unlike the rest of the block. Its older counterpart
     * is commonRecommend_getListShouYeSearchBypt.
     */
    public static String commonRecommend_getListShouYeSearchByptV2 = host + "commonRecommend_getListShouYeSearchByptV2.action";    //商品/商户查询

}
