/*
 * Builds and starts one HTTP request for each backend endpoint of the app, covering login and
 * logout, menus, customers, messages, templates, printing, scanning and store settings. Apart from
 * three aliases that forward to another method, each method gets a GET or POST from RequestFactory
 * for an ApiUrls path and a queue sign. It then adds named parameters, sets the display flags and
 * ends with execute(callback, key), so results reach callers only through the RequestCallback.
 * Session identifiers come from a LocalStorage the caller passes in, from one built on the spot,
 * or from plain arguments. ACTIVE_APP_CODE is the only field, and nothing else is kept between
 * calls.
 */
package com.dalmetor.net;

import android.content.Context;

import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.application.DJApplication;
import com.dalmetor.comm.entity.AmgBrandPicAtom;
import com.dalmetor.comm.entity.BizQueryInfo;
import com.dalmetor.lib.core.AppUtils;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.GetRequest;
import com.dalmetor.lib.core.callback.PostRequest;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.core.callback.RequestFactory;
import com.dalmetor.util.ApiUrls;
import com.dalmetor.util.StringSecurityUtils;

/**
 * Stateless static wrappers, one per endpoint. Most of them read the session values (appkey,
 * brandId, storageId, staffId, userId, roleId) from LocalStorage on every call instead of caching
 * them. A change to the stored brand, store or account therefore applies from the next request.
 * The stored appkey is what execute receives; the two login calls and queryMultiDatacenterConfig pass null
 * there instead.
 */
public class ApiRequests {

    /**
     * Sent as "sysCode" by both logins and by queryMenus and queryRoleMenu. Changing it
     * changes all four requests at once.
     */
    private static final String ACTIVE_APP_CODE = "guideapp";

    /**
     * Prints a refund slip on printer devId for the current store. It sends the same entId and
     * storageId pair that queryPrintDevList and printOrder send, and all of them are read from
     * storage at call time. If the stored store changes before the call, the request names that
     * new store.
     */
    public static void printRefund(Context context, int queueSign, String refundId, String devId, RequestCallback callback) {
        // Each call builds its own LocalStorage from the context, and the values it reads are not
        // kept after the call. An item written to storage just before this call is therefore the
        // one sent.
        LocalStorage storage = new LocalStorage(context);
        String appKey = storage.getItem("appkey");
        String brandId = storage.getItem("brandId");
        String storageId = storage.getItem("storageId");

        // The factory result is cast to PostRequest. If createPost ever returned another type for
        // this path, the cast would throw a ClassCastException here, before any parameter is
        // added.
        PostRequest request = (PostRequest) RequestFactory.createPost(context, ApiUrls.REFUND_PRINT, queueSign);
        request.addParam("entId", brandId);
        request.addParam("storageId", storageId);
        request.addParam("refundId", refundId);
        request.addParam("devId", devId);
        request.setShowLoading(true);
        // execute comes last, after every parameter and the loading flag are set. It receives the
        // stored appkey as the key, together with the callback.
        request.execute(callback, appKey);
    }

    /**
     * Rewrites the existing template named by templateId and sends the stored "userId" item as
     * accountId, together with the brand. It matches saveTemplateContent parameter for parameter,
     * except for the added templateId and the MODIFY_TEMPLATE path.
     */
    public static void updateTemplate(Context context, int templateType, String templateName, String templateContent, String templateId, int queueSign, RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        String accountId = storage.getItem("userId");
        String brandId = storage.getItem("brandId");
        String appKey = storage.getItem("appkey");
        PostRequest request = (PostRequest) RequestFactory.createPost(context, ApiUrls.MODIFY_TEMPLATE, queueSign);
        request.addParam("accountId", accountId);
        request.addParam("brandId", brandId);
        request.addParam("templateType", templateType);
        // templateId is already a String, so String.valueOf resolves to the Object overload. A
        // non-null id passes through unchanged, while a null id becomes the four-letter text
        // "null" rather than a missing value.
        request.addParam("templateId", String.valueOf(templateId));
        request.addParam("templateName", templateName);
        request.addParam("templateContent", templateContent);
        // The loading indicator is off here, as it is in saveTemplateContent, so the save gives no
        // visible progress.
        request.setShowLoading(false);
        request.execute(callback, appKey);
    }

    /**
     * Asks for version information about the installed build. It sends the version code as
     * versionNum and the normalised environment name. versionName is the constant "1" and does not
     * follow the real version name.
     */
    public static void queryVersionInfo(Context context, int queueSign, RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        String appKey = storage.getItem("appkey");

        // every test environment is reported as plain "test"
        String activeCode = AppUtils.getEnvironment();
        // The check uses contains, not equals, so any environment name with "test" anywhere in it,
        // such as "test2" or "pretest", becomes "test", and other names pass unchanged.
        // getEnvironment must not return null, because calling contains on null throws a
        // NullPointerException.
        if (activeCode.contains("test")) {
            activeCode = "test";
        }
        GetRequest request = (GetRequest) RequestFactory.createGet(context, ApiUrls.VERSION_INFO, queueSign);
        request.addParam("versionName", "1");
        // This call sends the numeric version code for this context, while the logins, queryMenus
        // and queryRoleMenu send the version name as sysVersion.
        request.addParam("versionNum", AppUtils.getVersionCode(context));
        request.addParam("environment", activeCode);
        request.execute(callback, appKey);
    }

    /**
     * Changes the mobile number of the stored brand. The caller supplies the LocalStorage and the
     * queue sign and chooses whether a loading indicator appears. isEncode travels beside
     * mobilePhone, and the number itself is passed on without being transformed here.
     */
    public static void updateUserPhone(Context context, LocalStorage storage, String phone, String isEncode, String verifyCode, boolean showLoading, RequestCallback callback, int queueSign) {
        String brandId = storage.getItem("brandId");
        String appKey = storage.getItem("appkey");

        PostRequest request = (PostRequest) RequestFactory.createPost(context, ApiUrls.USER_PHONE, queueSign);
        request.addParam("brandId", brandId);
        request.addParam("mobilePhone", phone);
        request.addParam("isEncode", isEncode);
        request.setShowLoading(showLoading);
        request.execute(callback, appKey);
    }

    /**
     * Resets a password using a phone number and a verification code. Unlike most methods here,
     * the brand comes from the entId argument rather than from storage, and the queue sign is
     * fixed at 1 instead of taken from the caller.
     */
    public static void resetPassword(Context context, String entId, String phone, String newPwd, String verifyCode, RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        String appKey = storage.getItem("appkey");

        // Queue sign 1 is hard-coded here, the same value queryTimStaffLoginInfo uses.
        PostRequest request = (PostRequest) RequestFactory.createPost(context, ApiUrls.RESET_PASSWORD, 1);
        request.addParam("entId", entId);
        request.addParam("mobilePhone", phone);
        request.addParam("newPwd", newPwd);
        request.addParam("verifyCode", verifyCode);
        request.setShowLoading(true);
        request.execute(callback, appKey);
    }

    /**
     * Free-text search that sends only queryContent, with no brand or store. No loading flag is
     * set, so the request keeps whatever default the factory gives it.
     */
    public static void searchByQueryContent(Context context, String queryContent, int queueSign, RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        String appKey = storage.getItem("appkey");

        GetRequest request = (GetRequest) RequestFactory.createGet(context, ApiUrls.QUERY_CONTENT_SEARCH, queueSign);
        request.addParam("queryContent", queryContent);
        request.execute(callback, appKey);
    }

    /**
     * Password login. The password goes out exactly as received under "password", so the caller
     * must already pass it in the form the server expects. The queue sign is fixed at 0, and no
     * stored value is read.
     */
    public static void loginWithPassword(Context context, String entId, String username, String encryptPassword, String clientId, String clientType, RequestCallback callback) {
        PostRequest request = (PostRequest) RequestFactory.createPost(context, ApiUrls.LOGIN, 0);
        request.addParam("entId", entId);
        request.addParam("username", username);
        request.addParam("password", encryptPassword);
        request.addParam("clientId", clientId);
        request.addParam("clientType", clientType);
        // sysVersion is read through DJApplication.getAppContext(), not through the context
        // argument. loginWithVerifyCode, queryMenus and queryRoleMenu read it the same way.
        request.addParam("sysVersion", AppUtils.getVersionName(DJApplication.getAppContext()));
        request.addParam("sysCode", ACTIVE_APP_CODE);
        request.setShowLoading(true);
        request.setLoadingText("登录中...");
        // execute receives null as its key, as it does in loginWithVerifyCode and
        // queryMultiDatacenterConfig.
        request.execute(callback, null);
    }

    /**
     * Property values of the series goods attribute for the stored brand. querySeasonPropValues
     * and queryCustomCatTree send the same single brandId parameter, while queryYearPropValues
     * sends none.
     */
    public static void querySeriesPropValues(Context context, int queueSign, RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        String appKey = storage.getItem("appkey");
        String brandId = storage.getItem("brandId");

        GetRequest request = (GetRequest) RequestFactory.createGet(context, ApiUrls.SERIES_PROP_VALUES, queueSign);
        request.addParam("brandId", brandId);
        request.execute(callback, appKey);
    }

    /**
     * URL of the buyer page for the stored brand. The caller chooses whether the loading indicator
     * shows.
     */
    public static void queryBuyerPageUrl(Context context, int queueSign, RequestCallback callback, boolean isShowLoading) {
        LocalStorage storage = new LocalStorage(context);
        String appKey = storage.getItem("appkey");
        String brandId = storage.getItem("brandId");

        GetRequest request = (GetRequest) RequestFactory.createGet(context, ApiUrls.BUYER_PAGE_URL, queueSign);
        request.addParam("brandId", brandId);
        request.setShowLoading(isShowLoading);
        request.execute(callback, appKey);
    }

    /**
     * Brand, staff and key all come from the arguments, and storage is not consulted, so the
     * request can name a session different from the stored one. The queue sign is fixed at 1 and
     * no loading indicator is shown.
     */
    public static void queryTimStaffLoginInfo(Context context, String brandId, String staffId, String appKey, RequestCallback callback) {
        GetRequest request = (GetRequest) RequestFactory.createGet(context, ApiUrls.TIM_STAFF_LOGIN_INFO, 1);
        request.addParam("brandId", brandId);
        request.addParam("staffId", staffId);
        request.setShowLoading(false);
        request.execute(callback, appKey);
    }

    /**
     * Latest unread message for the stored staff. The stored brandId is sent under the key
     * "entId", not "brandId". Across this class, the same stored value travels under whichever
     * name each endpoint uses, so changing one key affects only that endpoint's request.
     */
    public static void queryUnreadLastMsg(Context context, LocalStorage storage, boolean showLoading, RequestCallback callback, int queueSign) {
        String staffId = storage.getItem("staffId");
        String brandId = storage.getItem("brandId");
        String appKey = storage.getItem("appkey");

        GetRequest request = (GetRequest) RequestFactory.createGet(context, ApiUrls.UNREAD_LAST_MSG, queueSign);
        request.addParam("staffId", staffId);
        request.addParam("entId", brandId);
        request.setShowLoading(showLoading);
        request.execute(callback, appKey);
    }

    /**
     * Resources of the stored staff, filtered by sourceType, which is sent as a plain int with no
     * range check. queryStaffSourceType forwards here unchanged.
     */
    public static void queryStaffSource(Context context, int sourceType, int queueSign, RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        String appKey = storage.getItem("appkey");
        String staffId = storage.getItem("staffId");
        String brandId = storage.getItem("brandId");

        GetRequest request = (GetRequest) RequestFactory.createGet(context, ApiUrls.STAFF_SOURCE, queueSign);
        request.addParam("entId", brandId);
        request.addParam("staffId", staffId);
        request.addParam("sourceType", sourceType);
        request.execute(callback, appKey);
    }

    /**
     * Sends a brand verification SMS. The brand is the entId argument, sent under "brandId", while
     * the appkey still comes from the caller's LocalStorage. mobile and isEncode go through
     * exactly as given.
     */
    public static void sendVerifyBrandSms(Context context, String entId, LocalStorage storage, String mobile, String isEncode, String layer, boolean showLoading, RequestCallback callback, int queueSign) {
        String appKey = storage.getItem("appkey");

        PostRequest request = (PostRequest) RequestFactory.createPost(context, ApiUrls.VERIFY_BRAND_SMS, queueSign);
        request.addParam("brandId", entId);
        request.addParam("mobilePhone", mobile);
        request.addParam("isEncode", isEncode);
        request.setShowLoading(showLoading);
        request.execute(callback, appKey);
    }

    /**
     * Pages through the records of one message. Brand, key and queue sign are arguments, and
     * nothing is read from storage. pageIndex is sent as "pageNum", so callers must use the page
     * numbering the server counts from.
     */
    public static void queryMessageRecords(Context context, String brandId, String appKey, String msgId, Integer consumeType, Integer pageIndex,
                                           Integer pageSize, boolean isShowProgress, Integer eventSign, RequestCallback mCallback) {


        GetRequest getRequest = (GetRequest) RequestFactory.createGet(context, ApiUrls.MESSAGE_RECORDS, eventSign);
        getRequest.addParam("brandId", brandId);
        getRequest.addParam("msgId", msgId);
        // pageNum and pageSize are Integer objects passed straight through. Neither is checked for
        // range or for null.
        getRequest.addParam("pageNum", pageIndex);
        getRequest.addParam("pageSize", pageSize);
        getRequest.setShowLoading(isShowProgress);
        // consumeType is only sent when it is not 0
        if (consumeType != 0) {
            getRequest.addParam("consumeType", consumeType);
        }
        getRequest.execute(mCallback, appKey);

    }

    /**
     * Looks up a store QR code, with qrcodekey sent under the key "code". Store, brand and key are
     * all arguments, so storage is not read, and a loading indicator is always shown.
     */
    public static void queryStorageCode(Context context, String storageId, String brandId, String qrcodekey, String appKey, int queueSign, RequestCallback callback) {
        GetRequest request = (GetRequest) RequestFactory.createGet(context, ApiUrls.STORAGE_CODE, queueSign);
        request.addParam("brandId", brandId);
        request.addParam("storageId", storageId);
        request.addParam("code", qrcodekey);
        request.setShowLoading(true);
        request.execute(callback, appKey);
    }

    /**
     * Fetches specific orders by id for one staff member in one store. orderIds is a single string
     * passed through unchanged, so joining several ids is up to the caller. oneShopId is sent as
     * "storageId".
     */
    public static void queryOrderIds(Context context, String brandId, String staffId, String oneShopId, String appKey, String orderIds, boolean isShowProgress, Integer eventSign, RequestCallback mCallback) {
        GetRequest getRequest = (GetRequest) RequestFactory.createGet(context, ApiUrls.ORDER_IDS, eventSign);
        getRequest.addParam("brandId", brandId);
        getRequest.addParam("staffId", staffId);
        getRequest.addParam("storageId", oneShopId);
        getRequest.addParam("orderIds", orderIds);
        getRequest.setShowLoading(isShowProgress);
        getRequest.execute(mCallback, appKey);
    }

    /**
     * Year property values. Only the key is taken from storage, and no brand is sent, unlike the
     * series and season lookups.
     */
    public static void queryYearPropValues(Context context, int queueSign, RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        String appkey = storage.getItem("appkey");
        GetRequest request = (GetRequest) RequestFactory.createGet(context, ApiUrls.YEAR_PROP_VALUES, queueSign);
        request.execute(callback, appkey);
    }

    /**
     * Child reference list for the stored brand. No loading flag is set, so the factory default
     * applies.
     */
    public static void queryChildRefList(Context context, int queueSign, RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        String appkey = storage.getItem("appkey");
        String brandId = storage.getItem("brandId");
        GetRequest request = (GetRequest) RequestFactory.createGet(context, ApiUrls.CHILD_REF_LIST, queueSign);
        request.addParam("brandId", brandId);
        request.execute(callback, appkey);
    }

    /**
     * Lists the printer devices of the current store. Its entId and storageId match what
     * printOrder and printRefund send, so a device picked from this list and then printed to names
     * the same store, as long as storage does not change in between.
     */
    public static void queryPrintDevList(Context context, int queueSign, RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        String appkey = storage.getItem("appkey");
        String brandId = storage.getItem("brandId");
        String storageId = storage.getItem("storageId");
        PostRequest request = (PostRequest) RequestFactory.createPost(context, ApiUrls.PRINT_DEV_LIST, queueSign);
        request.addParam("entId", brandId);
        request.addParam("storageId", storageId);
        request.setShowLoading(true);
        request.execute(callback, appkey);
    }

    /**
     * Menu configuration for the given names string, sent as one parameter. No brand or store is
     * attached.
     */
    public static void queryMenuConfig(Context context, String names, int queueSign, RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        String appkey = storage.getItem("appkey");
        GetRequest request = (GetRequest) RequestFactory.createGet(context, ApiUrls.MENU_CONFIG, queueSign);
        request.addParam("names", names);
        request.execute(callback, appkey);
    }


    /**
     * Menus for the stored role in the stored brand. roleId is read fresh on each call, so after
     * the role in storage changes, the next call sends the new role. sysCode and sysVersion
     * identify the app and its installed version.
     */
    public static void queryMenus(Context context, int queueSign, RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        String appkey = storage.getItem("appkey");
        String brandId = storage.getItem("brandId");
        String roleId = storage.getItem("roleId");
        PostRequest request = (PostRequest) RequestFactory.createPost(context, ApiUrls.MENUS, queueSign);
        request.addParam("entId", brandId);
        request.addParam("roleId", roleId);
        request.addParam("sysCode", ACTIVE_APP_CODE);
        request.addParam("sysVersion", AppUtils.getVersionName(DJApplication.getAppContext()));
        request.setShowLoading(false);
        request.execute(callback, appkey);
    }

    /**
     * Functions under one menu for the stored role. queryMenuFunctions forwards here with the same
     * arguments.
     */
    public static void queryRoleMenu(Context context, String menuId, int queueSign, RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        String appkey = storage.getItem("appkey");
        String brandId = storage.getItem("brandId");
        String roleId = storage.getItem("roleId");
        PostRequest request = (PostRequest) RequestFactory.createPost(context, ApiUrls.ROLE_MENU, queueSign);
        request.addParam("entId", brandId);
        request.addParam("roleId", roleId);
        request.addParam("menuId", menuId);
        request.addParam("sysCode", ACTIVE_APP_CODE);
        request.addParam("sysVersion", AppUtils.getVersionName(DJApplication.getAppContext()));
        // Sends the same sysCode and sysVersion pair as queryMenus, plus the menu id.
        request.setShowLoading(false);
        request.execute(callback, appkey);
    }

    /**
     * Message configuration for the stored account in the current store. The account id comes from
     * the "userId" item and is sent as accountId, the same pairing updateMsgConfig uses.
     */
    public static void queryMsgConfigByAccount(Context context, int queueSign, RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        String appkey = storage.getItem("appkey");
        String brandId = storage.getItem("brandId");
        String storageId = storage.getItem("storageId");
        String accountId = storage.getItem("userId");
        GetRequest request = (GetRequest) RequestFactory.createGet(context, ApiUrls.MSG_CONFIG_BY_ACCOUNT, queueSign);
        request.addParam("entId", brandId);
        request.addParam("storageId", storageId);
        request.addParam("accountId", accountId);
        request.setShowLoading(false);
        request.execute(callback, appkey);
    }

    /**
     * Binds a face id and picture URL to a customer. Every identifier is an argument and storage
     * is not read, so the caller decides which brand, store and staff the change is sent for. The
     * loading indicator is always shown.
     */
    public static void updateCustomFaceId(Context context, String customId, String faceId, String facePicUrl, String storageId, String brandId, String staffId, String roleId, String jobNumber, String userId, String appKey, int queueSign, RequestCallback callback) {
        GetRequest request = (GetRequest) RequestFactory.createGet(context, ApiUrls.MODIFY_CUSTOM_FACE_ID, queueSign);
        request.addParam("customId", customId);
        request.addParam("faceId", faceId);
        request.addParam("facePicUrl", facePicUrl);
        request.addParam("storageId", storageId);
        request.addParam("brandId", brandId);
        // The single brandId argument is sent twice, once as "brandId" and once as "entId", so the
        // request carries it under both names.
        request.addParam("entId", brandId);
        request.addParam("staffId", staffId);
        request.addParam("roleId", roleId);
        request.addParam("jobNumber", jobNumber);
        request.addParam("userId", userId);
        request.setShowLoading(true);
        request.execute(callback, appKey);
    }

    /**
     * Resolves a brand code. code passes through unchanged, and the brand and key come from the
     * caller's LocalStorage.
     */
    public static void queryBrandCodeByType(Context context, LocalStorage storage, String code, RequestCallback callback, int queueSign) {
        String brandId = storage.getItem("brandId");
        String appKey = storage.getItem("appkey");

        GetRequest request = (GetRequest) RequestFactory.createGet(context, ApiUrls.BRAND_CODE_BY_TYPE, queueSign);
        request.addParam("brandId", brandId);
        request.addParam("code", code);
        request.setShowLoading(true);
        request.execute(callback, appKey);
    }

    /**
     * Looks up customer information by a dynamic code for the stored brand, with the loading
     * indicator on.
     */
    public static void queryCustomInfoByDynamicCode(Context context, LocalStorage storage, String code, RequestCallback callback, int queueSign) {
        String brandId = storage.getItem("brandId");
        String appKey = storage.getItem("appkey");

        GetRequest request = (GetRequest) RequestFactory.createGet(context, ApiUrls.DYNAMIC_CODE_CUSTOM_INFO, queueSign);
        request.addParam("brandId", brandId);
        request.addParam("code", code);
        request.setShowLoading(true);
        request.execute(callback, appKey);
    }

    /**
     * Saves a brand picture. JsonUtil turns the AmgBrandPicAtom into one JSON string, sent as the
     * single parameter "brandPicAtom", so the server receives whatever JSON JsonUtil produces for
     * that object. The stored brand goes as entId and the stored staff as staffId.
     */
    public static void saveBrandPic(Context context, AmgBrandPicAtom amgBrandPicAtom, int queueSign, RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        String appKey = storage.getItem("appkey");
        String brandId = storage.getItem("brandId");
        String staffId = storage.getItem("staffId");
        PostRequest request = (PostRequest) RequestFactory.createPost(context, ApiUrls.BRAND_PIC, queueSign);
        request.addParam("entId", brandId);
        request.addParam("staffId", staffId);
        request.addParam("brandPicAtom", JsonUtil.getInstance().toJson(amgBrandPicAtom));
        request.setShowLoading(true);
        request.execute(callback, appKey);
    }

    /**
     * Customer details by customId for the stored brand. No loading flag is set here.
     */
    public static void queryCustomInfo(Context context, LocalStorage storage, String customId, RequestCallback callback, int queueSign) {
        String brandId = storage.getItem("brandId");
        String appKey = storage.getItem("appkey");

        GetRequest request = (GetRequest) RequestFactory.createGet(context, ApiUrls.CUSTOM_INFO, queueSign);
        request.addParam("brandId", brandId);
        request.addParam("customId", customId);
        request.execute(callback, appKey);
    }

    /**
     * Resolves a customer code for the stored brand. Unlike queryBrandCodeByType and
     * queryCustomInfoByDynamicCode, it is built as a POST.
     */
    public static void queryCustomCode(Context context, LocalStorage storage, String code, RequestCallback callback, int queueSign) {
        String brandId = storage.getItem("brandId");
        String appKey = storage.getItem("appkey");

        PostRequest request = (PostRequest) RequestFactory.createPost(context, ApiUrls.CUSTOM_CODE, queueSign);
        request.addParam("brandId", brandId);
        request.addParam("code", code);
        request.setShowLoading(true);
        request.execute(callback, appKey);
    }

    /**
     * Finds a customer by mobile number. StringSecurityUtils encrypts the number before it is sent
     * under "phone", unlike sendSmsMessage and sendSmsPhone, which send it as given.
     */
    public static void queryCustomerByMobile(Context context, LocalStorage storage, String mobilePhone, RequestCallback callback, int queueSign) {
        String brandId = storage.getItem("brandId");
        String appKey = storage.getItem("appkey");

        GetRequest request = (GetRequest) RequestFactory.createGet(context, ApiUrls.CUSTOMER_BY_MOBILE, queueSign);
        request.addParam("brandId", brandId);
        request.addParam("phone", StringSecurityUtils.encrypt(mobilePhone));
        request.setShowLoading(true);
        // With error display off, handling any failure falls to the callback alone.
        request.setShowError(false);
        request.execute(callback, appKey);
    }

    /**
     * Verification-code login on the same LOGIN path as loginWithPassword. It sends verifyCode
     * where the other sends password, adds loginType, and takes its queue sign from the caller
     * instead of the fixed 0.
     */
    public static void loginWithVerifyCode(Context context, String entId, String account, String code, String deviceId, String clientType, int queueSign, RequestCallback callback) {

        PostRequest request = (PostRequest) RequestFactory.createPost(context, ApiUrls.LOGIN, queueSign);
        request.addParam("entId", entId);
        request.addParam("username", account);
        request.addParam("verifyCode", code);
        request.addParam("clientId", deviceId);
        request.addParam("clientType", clientType);
        request.addParam("sysVersion", AppUtils.getVersionName(DJApplication.getAppContext()));
        request.addParam("sysCode", ACTIVE_APP_CODE);
        // loginType=2 is added only here. loginWithPassword sends no loginType.
        request.addParam("loginType", 2);
        request.setShowLoading(true);
        request.setLoadingText("登录中...");
        // The key is null, as in the password login.
        request.execute(callback, null);

    }

    /**
     * Checks a verification code. The code text goes as "message" next to mobilePhone, and
     * isEncode travels beside them. Only the appkey is read from the caller's storage, and no
     * brand is sent.
     */
    public static void checkVerifyCode(Context context, String isEncode, LocalStorage storage, RequestCallback callback, String mobilePhone, String content, int queueSign) {
        String appKey = storage.getItem("appkey");
        GetRequest request = (GetRequest) RequestFactory.createGet(context, ApiUrls.CHECK_VERIFY_CODE, queueSign);
        request.addParam("mobilePhone", mobilePhone);
        request.addParam("message", content);
        request.addParam("isEncode", isEncode);
        request.setShowLoading(true);
        request.execute(callback, appKey);
    }

    /**
     * Store flag lookup that sends no parameters at all. The key is whatever the caller passes,
     * not the stored appkey.
     */
    public static void queryStorageFlag(Context context, String appkey, boolean isShowLoading, int queueSign, RequestCallback callback) {
        PostRequest request = (PostRequest) RequestFactory.createPost(context, ApiUrls.STORAGE_FLAG, queueSign);
        request.setShowLoading(isShowLoading);
        request.execute(callback, appkey);
    }

    /**
     * Pictures of one goods item for the stored brand, with the brand id read inline from storage.
     */
    public static void queryPicList(Context context, boolean isShowLoading, String brandSpuId, int queueSign, RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        String appkey = storage.getItem("appkey");
        GetRequest request = (GetRequest) RequestFactory.createGet(context, ApiUrls.PIC_LIST, queueSign);
        request.addParam("brandId", storage.getItem("brandId"));
        // The goods' spu id is sent under "brandSpuId".
        request.addParam("brandSpuId", brandSpuId);
        request.setShowLoading(isShowLoading);
        request.execute(callback, appkey);
    }

    /**
     * Sub-brands of the stored brand, sent under "entId". No loading flag is set here.
     */
    public static void queryChildBrands(Context context, int queueSign, RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        String appkey = storage.getItem("appkey");
        String brandId = storage.getItem("brandId");

        GetRequest request = (GetRequest) RequestFactory.createGet(context, ApiUrls.CHILD_BRANDS, queueSign);
        request.addParam("entId", brandId);
        request.execute(callback, appkey);
    }

    /**
     * Status of the stored staff in the stored store. The storageId item is sent under "storeId",
     * and no loading indicator is shown.
     */
    public static void queryStaffStoreStatus(Context context, LocalStorage storage, RequestCallback callback, int queueSign) {
        String oneShopId = storage.getItem("storageId");
        String brandId = storage.getItem("brandId");
        String staffId = storage.getItem("staffId");
        String appkey = storage.getItem("appkey");

        GetRequest request = (GetRequest) RequestFactory.createGet(context, ApiUrls.STAFF_STORE_STATUS, queueSign);
        request.addParam("staffId", staffId);
        request.addParam("brandId", brandId);
        request.addParam("storeId", oneShopId);
        request.setShowLoading(false);
        request.execute(callback, appkey);
    }

    /**
     * Resolves a scanned QR code key for the stored account. The "userId" item is sent as
     * accountId and the key as "qrcodekey".
     */
    public static void queryQrcodeKey(Context context, String qrcodeKey, int queueSign, RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        String appkey = storage.getItem("appkey");
        String accountId = storage.getItem("userId");

        GetRequest request = (GetRequest) RequestFactory.createGet(context, ApiUrls.QRCODE_KEY, queueSign);
        request.addParam("accountId", accountId);
        request.addParam("qrcodekey", qrcodeKey);
        request.setShowLoading(true);
        request.execute(callback, appkey);
    }

    /**
     * Sends no parameters and a null key, so the request does not depend on anything in storage.
     */
    public static void queryMultiDatacenterConfig(Context context, int queueSign, RequestCallback callback) {
        PostRequest request = (PostRequest) RequestFactory.createPost(context, ApiUrls.MULTI_DATACENTER_CONFIG, queueSign);
        request.setShowLoading(true);
        request.execute(callback, null);
    }

    /**
     * Status of the plugin named by pluginCode for the stored brand, with the loading indicator
     * shown.
     */
    public static void queryPluginStatus(Context context, String pluginCode, int queueSign, RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        String appkey = storage.getItem("appkey");
        String brandId = storage.getItem("brandId");

        GetRequest request = (GetRequest) RequestFactory.createGet(context, ApiUrls.PLUGIN_STATUS, queueSign);
        request.addParam("brandId", brandId);
        request.addParam("pluginCode", pluginCode);
        request.setShowLoading(true);
        request.execute(callback, appkey);
    }

    /**
     * Tactics of the current store, with the stored brand sent as entId. The caller chooses
     * whether loading shows.
     */
    public static void queryTacticsByStorageId(Context context, int queueSign, RequestCallback callback, boolean isLoading) {
        LocalStorage storage = new LocalStorage(context);
        String appKey = storage.getItem("appkey");
        String brandId = storage.getItem("brandId");
        String storageId = storage.getItem("storageId");
        PostRequest request = (PostRequest) RequestFactory.createPost(context, ApiUrls.TACTICS_BY_STORAGE_ID, queueSign);
        request.addParam("entId", brandId);
        request.addParam("storageId", storageId);
        request.setShowLoading(isLoading);
        request.execute(callback, appKey);
    }

    /**
     * Lists templates of templateType for the stored account and brand. templateName is handed to
     * addParam exactly as given, including null.
     */
    public static void queryTemplateList(Context context, int templateType, String templateName, boolean isLoading, int queueSign, RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        String accountId = storage.getItem("userId");
        String brandId = storage.getItem("brandId");
        String appKey = storage.getItem("appkey");
        GetRequest request = (GetRequest) RequestFactory.createGet(context, ApiUrls.TEMPLATE_LIST, queueSign);
        request.addParam("accountId", accountId);
        request.addParam("brandId", brandId);
        request.addParam("templateType", templateType);
        request.addParam("templateName", templateName);
        request.setShowLoading(isLoading);
        request.execute(callback, appKey);
    }

    /**
     * Creates a template for the stored account and brand. Compared with updateTemplate, it sends
     * no templateId and uses the TEMPLATE_CONTENT path.
     */
    public static void saveTemplateContent(Context context, int templateType, String templateName, String templateContent, int queueSign, RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        String accountId = storage.getItem("userId");
        String brandId = storage.getItem("brandId");
        String appKey = storage.getItem("appkey");
        PostRequest request = (PostRequest) RequestFactory.createPost(context, ApiUrls.TEMPLATE_CONTENT, queueSign);
        request.addParam("accountId", accountId);
        request.addParam("brandId", brandId);
        request.addParam("templateType", templateType);
        request.addParam("templateName", templateName);
        request.addParam("templateContent", templateContent);
        request.setShowLoading(false);
        request.execute(callback, appKey);
    }

    /**
     * Staff of the stored store. The storageId item goes as "storeId", and the caller's own stored
     * staffId is sent along.
     */
    public static void queryStaffByStorage(Context context, boolean isLoading, int queueSign, RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        String storeId = storage.getItem("storageId");
        String brandId = storage.getItem("brandId");
        String appKey = storage.getItem("appkey");
        String staffId = storage.getItem("staffId");
        GetRequest request = (GetRequest) RequestFactory.createGet(context, ApiUrls.STAFF_BY_STORAGE, queueSign);
        request.addParam("storeId", storeId);
        request.addParam("brandId", brandId);
        request.addParam("staffId", staffId);
        request.setShowLoading(isLoading);
        request.execute(callback, appKey);
    }

    /**
     * One page of the newest arrivals in the current store. pageIndex goes as pageNum, and neither
     * int is checked for range.
     */
    public static void queryNewestArriveList(Context context, boolean isLoading, int pageIndex, int pageSize, int queueSign, RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        String oneShopId = storage.getItem("storageId");
        String brandId = storage.getItem("brandId");
        String appKey = storage.getItem("appkey");
        GetRequest request = (GetRequest) RequestFactory.createGet(context, ApiUrls.NEWEST_ARRIVE_LIST, queueSign);
        request.addParam("storageId", oneShopId);
        request.addParam("entId", brandId);
        request.addParam("pageNum", pageIndex);
        request.addParam("pageSize", pageSize);
        request.setShowLoading(isLoading);
        request.execute(callback, appKey);
    }

    /**
     * Sends a free-text SMS to phoneNumber for the stored brand. businessType is fixed at "2" on
     * every call.
     */
    public static void sendSmsMessage(Context context, String phoneNumber, int queueSign, RequestCallback callback, String message) {
        LocalStorage storage = new LocalStorage(context);
        String appKey = storage.getItem("appkey");
        String brandId = storage.getItem("brandId");
        PostRequest request = (PostRequest) RequestFactory.createPost(context, ApiUrls.SMS_MESSAGE, queueSign);
        request.addParam("brandId", brandId);
        request.addParam("mobilePhone", phoneNumber);
        request.addParam("message", message);
        request.addParam("businessType", "2");
        // isEncode is fixed at "0" here, whereas sendVerifyBrandSms, updateUserPhone and
        // checkVerifyCode take it from the caller. The number goes out exactly as passed.
        request.addParam("isEncode", "0");
        request.setShowLoading(true);
        request.execute(callback, appKey);
    }

    /**
     * Sends an SMS to phoneNumber with the stored brand as entId. No message text is attached.
     */
    public static void sendSmsPhone(Context context, String phoneNumber, int queueSign, RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        String appKey = storage.getItem("appkey");
        String brandId = storage.getItem("brandId");
        PostRequest request = (PostRequest) RequestFactory.createPost(context, ApiUrls.SMS_PHONE, queueSign);
        request.addParam("entId", brandId);
        request.addParam("mobilePhone", phoneNumber);
        // Same fixed isEncode as sendSmsMessage; the number is sent as given, not encrypted like
        // in queryCustomerByMobile.
        request.addParam("isEncode", "0");
        request.setShowLoading(true);
        request.execute(callback, appKey);
    }

    /**
     * Updates message configuration configId for the stored account and store. member and unMember
     * are strings passed on unchanged.
     */
    public static void updateMsgConfig(Context context, boolean isLoading, String configId, String member, String unMember, int queueSign, RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        String appKey = storage.getItem("appkey");
        String brandId = storage.getItem("brandId");
        String oneShopId = storage.getItem("storageId");
        String accountId = storage.getItem("userId");
        PostRequest request = (PostRequest) RequestFactory.createPost(context, ApiUrls.MODIFY_MSG_CONFIG, queueSign);
        request.addParam("entId", brandId);
        request.addParam("storageId", oneShopId);
        request.addParam("accountId", accountId);
        request.addParam("configId", configId);
        request.addParam("member", member);
        request.addParam("unMember", unMember);
        request.setShowLoading(isLoading);
        request.execute(callback, appKey);
    }

    /**
     * Prints an order on printer devId in the current store. It mirrors printRefund, with orderId
     * in place of refundId and the ORDER_PRINT path.
     */
    public static void printOrder(Context context, int queueSign, String orderId, String devId, RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        String appKey = storage.getItem("appkey");
        String brandId = storage.getItem("brandId");
        String storageId = storage.getItem("storageId");

        PostRequest request = (PostRequest) RequestFactory.createPost(context, ApiUrls.ORDER_PRINT, queueSign);
        request.addParam("entId", brandId);
        request.addParam("storageId", storageId);
        request.addParam("orderId", orderId);
        request.addParam("devId", devId);
        request.setShowLoading(true);
        request.execute(callback, appKey);
    }

    /**
     * POS view configuration for the stored brand and store, read from the caller's LocalStorage.
     */
    public static void queryPosViewConfig(Context context, LocalStorage storage, RequestCallback callback, int queueSign) {
        String brandId = storage.getItem("brandId");
        String appKey = storage.getItem("appkey");
        String storageId = storage.getItem("storageId");
        PostRequest request = (PostRequest) RequestFactory.createPost(context, ApiUrls.POS_VIEW_CONFIG, queueSign);
        request.addParam("brandId", brandId);
        request.addParam("storageId", storageId);
        // orderSource is fixed at "1", the same value queryOrderSum sends.
        request.addParam("orderSource", "1");
        request.execute(callback, appKey);
    }

    /**
     * Season property values for the stored brand.
     */
    public static void querySeasonPropValues(Context context, int queueSign, RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        String appKey = storage.getItem("appkey");
        String brandId = storage.getItem("brandId");

        GetRequest request = (GetRequest) RequestFactory.createGet(context, ApiUrls.SEASON_PROP_VALUES, queueSign);
        request.addParam("brandId", brandId);
        request.execute(callback, appKey);
    }

    /**
     * Customer category tree for the stored brand.
     */
    public static void queryCustomCatTree(Context context, int queueSign, RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        String appKey = storage.getItem("appkey");
        String brandId = storage.getItem("brandId");

        GetRequest request = (GetRequest) RequestFactory.createGet(context, ApiUrls.CUSTOM_CAT_TREE, queueSign);
        request.addParam("brandId", brandId);
        request.execute(callback, appKey);
    }

    /**
     * Settings of the current store. The caller chooses whether loading shows.
     */
    public static void querySettingByStorageId(Context context, int queueSign, RequestCallback callback, boolean showLoading) {
        LocalStorage storage = new LocalStorage(context);
        String appKey = storage.getItem("appkey");
        String brandId = storage.getItem("brandId");
        String storageId = storage.getItem("storageId");

        GetRequest request = (GetRequest) RequestFactory.createGet(context, ApiUrls.SETTING_BY_STORAGE_ID, queueSign);
        request.addParam("brandId", brandId);
        request.addParam("storageId", storageId);
        request.setShowLoading(showLoading);
        request.execute(callback, appKey);
    }

    /**
     * Self-info list entries for the stored brand. status is fixed at 1, so every call asks for
     * that status only.
     */
    public static void queryQywxSelfInfoList(Context context, int queueSign, RequestCallback callback, boolean showLoading) {
        LocalStorage storage = new LocalStorage(context);
        String appKey = storage.getItem("appkey");
        String brandId = storage.getItem("brandId");

        GetRequest request = (GetRequest) RequestFactory.createGet(context, ApiUrls.QYWX_SELF_INFO_LIST, queueSign);
        request.addParam("entId", brandId);
        request.addParam("status", 1);
        request.setShowLoading(showLoading);
        request.execute(callback, appKey);
    }


    /**
     * Requests an STS signature. It sends nothing but the stored key and always shows the loading
     * indicator.
     */
    public static void queryStsSignature(Context context, int queueSign, RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        String appKey = storage.getItem("appkey");
        GetRequest request = (GetRequest) RequestFactory.createGet(context, ApiUrls.STS_SIGNATURE, queueSign);
        request.setShowLoading(true);
        request.execute(callback, appKey);
    }

    /**
     * Submits a cashier order identified by bizUniqueId for the stored brand. ext is passed
     * through as one string.
     */
    public static void submitCashierOrder(Context context, LocalStorage storage, String bizUniqueId, String ext, RequestCallback callback, int queueSign) {
        String brandId = storage.getItem("brandId");
        String appKey = storage.getItem("appkey");

        PostRequest request = (PostRequest) RequestFactory.createPost(context, ApiUrls.CASHIER_ORDER, queueSign);
        request.addParam("brandId", brandId);
        request.addParam("bizUniqueId", bizUniqueId);
        request.addParam("ext", ext);
        // cashierScene is the same constant on every call.
        request.addParam("cashierScene", "SHOPING_GUIDE_APP");
        request.setShowLoading(true);
        // Error display is off as in queryCustomerByMobile, so failures are left to the callback.
        request.setShowError(false);
        request.execute(callback, appKey);
    }

    /**
     * Adds the given staff as a distributor. Everything comes from the arguments, and no loading
     * indicator is shown.
     */
    public static void addDistributorByStaff(Context context, String brandId, String staffId, String appKey, int queueSign, RequestCallback callback) {
        PostRequest request = (PostRequest) RequestFactory.createPost(context, ApiUrls.ADD_DISTRIBUTOR_BY_STAFF, queueSign);
        request.addParam("brandId", brandId);
        request.addParam("staffId", staffId);
        request.setShowLoading(false);
        request.execute(callback, appKey);
    }

    /**
     * Scans a goods code in the current store. handleLimitedActivity goes as a boolean,
     * interceptQueryRule and actionType as ints, and uniqueCodes as one string, none of them
     * validated.
     */
    public static void scanCode(Context context, String code, boolean handleLimitedActivity, int interceptQueryRule, String uniqueCodes, int actionType, int queueSign, RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        String brandId = storage.getItem("brandId");
        String oneShopId = storage.getItem("storageId");
        String appKey = storage.getItem("appkey");

        PostRequest request = (PostRequest) RequestFactory.createPost(context, ApiUrls.SCAN_CODE, queueSign);
        request.addParam("entId", brandId);
        request.addParam("storageId", oneShopId);
        request.addParam("code", code);
        request.addParam("handleLimitedActivity", handleLimitedActivity);
        request.addParam("interceptQueryRule", interceptQueryRule);
        request.addParam("uniqueCodes", uniqueCodes);
        request.addParam("actionType", actionType);
        request.setShowLoading(true);
        request.execute(callback, appKey);
    }

    /**
     * Records a revisit for the customer whose id sits in storage under "customId", so that id
     * must be stored before the call. recordAction forwards here.
     */
    public static void submitRevisitRecord(Context context, int revisitTypeId, String revisitContent, int createType, int queueSign, RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        String customId = storage.getItem("customId");
        String brandId = storage.getItem("brandId");
        String staffId = storage.getItem("staffId");
        String appKey = storage.getItem("appkey");
        // The creation time is stamped here from System.currentTimeMillis at the moment of the
        // call, so the server gets the device clock formatted with the given pattern.
        String gmtCreated = StringUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");

        PostRequest request = (PostRequest) RequestFactory.createPost(context, ApiUrls.REVISIT_RECORD, queueSign);
        request.addParam("brandId", brandId);
        request.addParam("staffId", staffId);
        request.addParam("customId", customId);
        request.addParam("createType", createType);
        request.addParam("revisitTypeId", revisitTypeId);
        request.addParam("revisitContent", revisitContent);
        request.addParam("gmtCreated", gmtCreated);
        request.setShowLoading(true);
        request.execute(callback, appKey);
    }

    /**
     * Logs out. key is sent both as the "key" parameter and as the execute key, so one value
     * serves both roles.
     */
    public static void logout(Context context, String key, String clientId, String clientType, RequestCallback callback, int queueSign) {
        PostRequest request = (PostRequest) RequestFactory.createPost(context, ApiUrls.LOGOUT, queueSign);
        request.addParam("clientId", clientId);
        request.addParam("clientType", clientType);
        request.addParam("key", key);
        request.setShowLoading(true);
        request.setLoadingText("退出登录中");
        request.execute(callback, key);
    }

    /**
     * Runs a flow API query using stored session identifiers. accountId and userId are both read
     * from the same "userId" item, so the two parameters always carry the same value.
     */
    public static void queryFlowApiData(Context context, BizQueryInfo queryInfo, boolean isShowLoading, int queueSign, RequestCallback callback) {

        LocalStorage storage = new LocalStorage(context);
        String storageId = storage.getItem("storageId");
        String brandId = storage.getItem("brandId");
        String appKey = storage.getItem("appkey");
        String staffId = storage.getItem("staffId");
        String roleId = storage.getItem("roleId");
        String accountId = storage.getItem("userId");
        String userId = storage.getItem("userId");

        PostRequest request = (PostRequest) RequestFactory.createPost(context, ApiUrls.FLOW_API_DATA, queueSign);
        request.addParam("storageId", storageId);
        request.addParam("entId", brandId);
        request.addParam("staffId", staffId);
        request.addParam("accountId", accountId);
        request.addParam("userId", userId);
        request.addParam("roleId", roleId);
        // When queryInfo is null, the "query" parameter is left out entirely rather than sent as
        // JSON null.
        if (queryInfo != null) {
            request.addParam("query", JsonUtil.getInstance().toJson(queryInfo));
        }
        request.setShowLoading(isShowLoading);
        request.execute(callback, appKey);
    }

    /**
     * Looks up a UPC code in the current store for the stored staff. handleUpcInfo is always true.
     */
    public static void scanCodeByUpc(Context context, String code, int queueSign, RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        String storageId = storage.getItem("storageId");
        String brandId = storage.getItem("brandId");
        String appKey = storage.getItem("appkey");
        String staffId = storage.getItem("staffId");
        PostRequest request = (PostRequest) RequestFactory.createPost(context, ApiUrls.SCAN_CODE_BY_UPC, queueSign);
        request.addParam("code", code);
        request.addParam("entId", brandId);
        request.addParam("handleUpcInfo", Boolean.TRUE);
        request.addParam("staffId", staffId);
        request.addParam("storageId", storageId);
        request.setShowLoading(true);
        request.execute(callback, appKey);
    }

    /**
     * Order sum for a customer in the current store. orderSumMoney is a string passed on
     * unchanged, and error display is off, so failures reach only the callback.
     */
    public static void queryOrderSum(Context context, LocalStorage storage, String customId, String orderSumMoney, RequestCallback callback, int queueSign) {
        String appKey = storage.getItem("appkey");
        String brandId = storage.getItem("brandId");
        String storageId = storage.getItem("storageId");

        PostRequest request = (PostRequest) RequestFactory.createPost(context, ApiUrls.ORDER_SUM, queueSign);
        request.addParam("brandId", brandId);
        request.addParam("storageId", storageId);
        // Same fixed orderSource as queryPosViewConfig.
        request.addParam("orderSource", "1");
        request.addParam("customId", customId);
        request.addParam("orderSumMoney", orderSumMoney);
        request.setShowLoading(true);
        request.setShowError(false);
        request.execute(callback, appKey);
    }

    /**
     * Saves memberStatus under the key the caller passes. No brand or store is attached.
     */
    public static void saveMemberStatus(Context context, int status, String appKey, boolean isLoading, int queueSign, RequestCallback callback) {
        PostRequest request = (PostRequest) RequestFactory.createPost(context, ApiUrls.MEMBER_STATUS, queueSign);
        request.addParam("memberStatus", status);
        request.setShowLoading(isLoading);
        request.execute(callback, appKey);
    }

    /**
     * Alias that forwards every argument to queryStaffSource.
     */
    public static void queryStaffSourceType(Context context, int sourceType, int queueSign, RequestCallback callback) {
        queryStaffSource(context, sourceType, queueSign, callback);
    }

    /**
     * Alias that forwards every argument to queryRoleMenu.
     */
    public static void queryMenuFunctions(Context context, String menuId, int queueSign, RequestCallback callback) {
        queryRoleMenu(context, menuId, queueSign, callback);
    }

    /**
     * Alias that forwards to submitRevisitRecord, so the same stored customId and call-time
     * timestamp apply.
     */
    public static void recordAction(Context context, int revisitTypeId, String revisitContent, int createType, int queueSign, RequestCallback callback) {
        submitRevisitRecord(context, revisitTypeId, revisitContent, createType, queueSign, callback);
    }

    /**
     * The brand's wave (band) property values for the goods filter.
     */
    public static void queryWaveConfig(Context context, int queueSign, RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        String appKey = storage.getItem("appkey");
        // Unlike most methods here, the createGet result is used without a cast. Only the key and
        // the brand id come from storage.
        GetRequest request = RequestFactory.createGet(context, ApiUrls.rangesPropValuesPath, queueSign);
        request.addParam("brandId", storage.getItem("brandId"));
        request.execute(callback, appKey);
    }

    /**
     * The staff's latest mass-message batch.
     */
    public static void queryMassList(Context context, LocalStorage storage, RequestCallback callback, int queueSign) {
        String appKey = storage.getItem("appkey");
        // The brand and staff ids are read inline from the caller's LocalStorage.
        GetRequest request = RequestFactory.createGet(context, ApiUrls.lastBatchMsgPath, queueSign);
        request.addParam("brandId", storage.getItem("brandId"));
        request.addParam("staffId", storage.getItem("staffId"));
        request.execute(callback, appKey);
    }

    /**
     * Members recognised by the store camera and not yet bound to a face.
     */
    public static void queryFaceAiMembers(Context context, String appKey, boolean showLoading, int queueSign, RequestCallback callback) {
        LocalStorage storage = new LocalStorage(context);
        // Brand, store and staff come from a LocalStorage built here, but the key is the appKey
        // argument, so the caller must pass a key that matches the stored session.
        GetRequest request = RequestFactory.createGet(context, ApiUrls.quickBindQueryPath, queueSign);
        request.addParam("entId", storage.getItem("brandId"));
        request.addParam("storageId", storage.getItem("storageId"));
        request.addParam("staffId", storage.getItem("staffId"));
        request.setShowLoading(showLoading);
        request.execute(callback, appKey);
    }
}
