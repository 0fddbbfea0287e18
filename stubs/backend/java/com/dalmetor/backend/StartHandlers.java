// Part of the backend stand-in (the app's server, run in-process for the tests and the start command): the start chain's endpoints.
package com.dalmetor.backend;

import com.dalmetor.util.ApiUrls;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Version check, names config, role menus, company-code map, login (password or SMS code), SMS
 * codes, password reset, staff details, IM account, distributor of a staff, logout.
 */
final class StartHandlers {

    private StartHandlers() {
    }

    static void register(final Backend backend) {
        backend.on(ApiUrls.VERSION_INFO, StartHandlers::versionInfo);
        backend.on(ApiUrls.NAMES_QUERY, StartHandlers::names);
        backend.on(ApiUrls.ROLE_SYS_INFO, call -> {
            Store.Staff staff = call.requireStaff();
            return call.store().role(staff.roleId).menus;
        });
        backend.on(ApiUrls.MEMBER_SMS_FLAG, call -> {
            // Company code (and brand id) -> the data-centre host serving it: this server.
            String host = backend.baseUrl().substring(0, backend.baseUrl().length() - 1);
            Map<String, String> map = new LinkedHashMap<>();
            Store.Brand brand = call.store().brand;
            map.put(brand.companyCode, host);
            map.put(brand.brandId, host);
            return map;
        });
        backend.on(ApiUrls.LOGIN, StartHandlers::login);
        backend.on(ApiUrls.VERIFY_BRAND_SMS, StartHandlers::sendSmsCode);
        backend.on(ApiUrls.RESET_PASSWORD, StartHandlers::resetPassword);
        backend.on(ApiUrls.STAFF_CUSTOM, StartHandlers::imAccount);
        backend.on(ApiUrls.STAFF_INFO, StartHandlers::staffInfo);
        backend.on(ApiUrls.STAFF_CONFIG, StartHandlers::distributor);
        backend.on(ApiUrls.LOGOUT, call -> {
            String key = call.param("key", call.header("Appkey"));
            call.store().closeSession(key);
            return true;
        });
    }

    /**
     * ClientVersionDto: isNew is 1 when the seeded latest version is above the app's versionNum.
     */
    private static Object versionInfo(Call call) {
        Store.Version latest = call.store().version;
        int current = call.intParam("versionNum", 0);
        Map<String, Object> atom = new LinkedHashMap<>();
        atom.put("versionNum", String.valueOf(latest.versionNum));
        atom.put("versionNumDisplay", latest.versionNumDisplay);
        atom.put("strategy", latest.strategy);
        atom.put("instruction", latest.instruction);
        atom.put("isNew", latest.versionNum > current ? 1 : 0);
        atom.put("url", latest.url);
        atom.put("fileSize", latest.fileSize);
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("clientVersionAtom", atom);
        dto.put("versionName", latest.versionNumDisplay);
        dto.put("fileSizeName", latest.fileSize);
        return dto;
    }

    /**
     * The requested config names (comma separated) that have a value.
     */
    private static Object names(Call call) {
        Map<String, String> found = new LinkedHashMap<>();
        for (String name : call.param("names", "").split(",")) {
            String value = call.store().names.get(name.trim());
            if (value != null) {
                found.put(name.trim(), value);
            }
        }
        return found;
    }

    private static Store.Brand brand(Call call, String param) throws Fail {
        Store.Brand brand = call.store().brand(call.param(param));
        if (brand == null) {
            throw new Fail("10001", "公司代码不存在");
        }
        return brand;
    }

    /**
     * EntAccountDto of the staff, with a new session key as "key". loginType 2 logs in with an
     * SMS code instead of the password.
     */
    private static Object login(Call call) throws Fail {
        Store store = call.store();
        Store.Brand brand = brand(call, "entId");
        Store.Staff staff = store.staffByPhone(call.required("username"), true);
        if (staff == null) {
            throw new Fail("10002", "账号不存在");
        }
        if (call.intParam("loginType", 1) == 2) {
            if (!store.useSmsCode(brand.brandId, staff.mobilePhone, call.param("verifyCode"), true)) {
                throw new Fail("10004", "验证码错误或已过期");
            }
        } else if (!staff.passwordIs(call.param("password"))) {
            throw new Fail("10003", "密码错误");
        }
        String key = store.openSession(staff, call.param("clientId"));
        Store.Role role = store.role(staff.roleId);
        Store.Storage storage = staff.storageId == null ? null : store.storage(staff.storageId);

        Map<String, Object> atom = new LinkedHashMap<>();
        atom.put("entAccountId", staff.userId);
        atom.put("entId", brand.brandId);
        atom.put("staffId", staff.staffId);
        atom.put("displayName", staff.name);
        atom.put("headerPicUrl", staff.portraitUrl);
        atom.put("mobilePhone", staff.mobilePhone);
        atom.put("jobNumber", staff.jobNumber);
        atom.put("brandWechatName", brand.brandWechatName);
        atom.put("qrcodePicUrl", brand.qrcodePicUrl);
        atom.put("opChannelLevel", staff.opChannelLevel);
        atom.put("status", "1");

        Map<String, Object> other = new LinkedHashMap<>();
        other.put("entId", brand.brandId);
        other.put("brandId", brand.brandId);
        other.put("roleId", staff.roleId);
        other.put("mobilePhone", staff.mobilePhone);
        other.put("clientId", call.param("clientId"));
        if (storage != null) {
            other.put("storageId", storage.storageId);
            other.put("storageType", String.valueOf(storage.storageType));
            other.put("channelId", storage.channelId);
            other.put("channelName", storage.channelName);
            other.put("channelPath", storage.channelPath);
        }

        Map<String, Object> auth = new LinkedHashMap<>();
        auth.put("entAccountId", staff.userId);
        auth.put("entId", brand.brandId);
        auth.put("roleId", staff.roleId);
        auth.put("roleName", role.roleName);
        auth.put("scopeId", staff.storageId);
        List<Object> auths = new ArrayList<>();
        auths.add(auth);

        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("auths", auths);
        dto.put("atom", atom);
        dto.put("key", key);
        dto.put("otherInfos", other);
        dto.put("brandWeChatName", brand.brandWechatName);
        dto.put("headerPicUrl", staff.portraitUrl);
        dto.put("qrcodePicUrl", brand.qrcodePicUrl);
        dto.put("menuJson", new Gson().toJson(role.menus));
        return dto;
    }

    /**
     * Issues a code to a staff phone of the brand (isEncode "1": the phone is encrypted). No SMS
     * gateway exists here: the code is printed and kept in the store.
     */
    private static Object sendSmsCode(Call call) throws Fail {
        Store store = call.store();
        Store.Brand brand = brand(call, "brandId");
        Store.Staff staff = store.staffByPhone(call.required("mobilePhone"), "1".equals(call.param("isEncode")));
        if (staff == null) {
            throw new Fail("10002", "该手机号未注册");
        }
        String code = store.issueSmsCode(brand.brandId, staff.mobilePhone);
        System.out.println("[backend] SMS code for " + staff.mobilePhone + ": " + code);
        return true;
    }

    /**
     * Sets a new password (kept as the cipher the app sends) once the SMS code checks out.
     */
    private static Object resetPassword(Call call) throws Fail {
        Store store = call.store();
        Store.Brand brand = brand(call, "entId");
        Store.Staff staff = store.staffByPhone(call.required("mobilePhone"), true);
        if (staff == null) {
            throw new Fail("10002", "该手机号未注册");
        }
        if (!store.useSmsCode(brand.brandId, staff.mobilePhone, call.param("verifyCode"), true)) {
            throw new Fail("10004", "验证码错误或已过期");
        }
        staff.passwordCipher = call.required("newPwd");
        staff.password = null;
        return true;
    }

    private static Store.Staff staffOfBrand(Call call, String brandParam) throws Fail {
        call.requireStaff();
        brand(call, brandParam);
        Store.Staff staff = call.store().staff(call.param("staffId"));
        if (staff == null) {
            throw new Fail("10002", "员工不存在");
        }
        return staff;
    }

    private static Map<String, Object> staffAtom(Store.Staff staff, Store.Brand brand) {
        Map<String, Object> atom = new LinkedHashMap<>();
        atom.put("staffId", staff.staffId);
        atom.put("userId", staff.userId);
        atom.put("entId", brand.brandId);
        atom.put("jobNumber", staff.jobNumber);
        atom.put("realName", staff.name);
        atom.put("nickName", staff.nickName);
        atom.put("mobilePhone", staff.mobilePhone);
        atom.put("sex", staff.sex);
        atom.put("roleId", staff.roleId);
        atom.put("storageId", staff.storageId);
        atom.put("status", 1);
        return atom;
    }

    /**
     * The staff's IM account (TIMAccount shape): identifier staff_BRAND_STAFF and a new user sig.
     */
    private static Object imAccount(Call call) throws Fail {
        Store.Staff staff = staffOfBrand(call, "brandId");
        Store.Brand brand = call.store().brand;
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("identifier", "staff_" + brand.brandId + "_" + staff.staffId);
        login.put("identifierNick", staff.nickName);
        login.put("userSig", UUID.randomUUID().toString().replace("-", ""));
        login.put("headurl", staff.portraitUrl);
        login.put("sdkAppID", "0");
        login.put("accountType", "0");
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("staffAtom", staffAtom(staff, brand));
        account.put("timLoginInfoDto", login);
        return account;
    }

    /**
     * StaffDto: names, role, store, brand and the count of members the staff owns.
     */
    private static Object staffInfo(Call call) throws Fail {
        Store store = call.store();
        Store.Staff staff = staffOfBrand(call, "entId");
        Store.Brand brand = store.brand;
        Store.Storage storage = staff.storageId == null ? null : store.storage(staff.storageId);
        int customers = 0;
        for (Store.Member member : store.members) {
            if (staff.staffId.equals(member.staffId)) {
                customers++;
            }
        }
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("staffId", staff.staffId);
        dto.put("name", staff.name);
        dto.put("roleName", store.role(staff.roleId).roleName);
        dto.put("mobile", staff.mobilePhone);
        dto.put("portraitPicIdUrl", staff.portraitUrl);
        dto.put("storageName", storage == null ? null : storage.storageName);
        dto.put("storgeType", storage == null ? 0 : storage.storageType);
        dto.put("brandName", brand.brandName);
        dto.put("companyName", brand.companyName);
        dto.put("brandWeChatName", brand.brandWechatName);
        dto.put("brandWeChatUrl", brand.qrcodePicUrl);
        dto.put("customerNum", customers);
        Map<String, Object> distributor = distributorOf(store, staff, false);
        if (distributor != null) {
            dto.put("distributorId", distributor.get("distributorId"));
            dto.put("distributorName", distributor.get("userName"));
        }
        dto.put("atom", staffAtom(staff, brand));
        return dto;
    }

    /**
     * The staff's distributor record (table "distributors"), made on first use when create.
     */
    static Map<String, Object> distributorOf(Store store, Store.Staff staff, boolean create) {
        for (Map<String, Object> row : store.table("distributors")) {
            if (staff.staffId.equals(row.get("staffId"))) {
                return row;
            }
        }
        if (!create) {
            return null;
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("distributorId", store.newId());
        row.put("staffId", staff.staffId);
        row.put("brandId", store.brand.brandId);
        row.put("userName", staff.name);
        row.put("mobilePhone", staff.mobilePhone);
        row.put("createDate", Store.now());
        store.table("distributors").add(row);
        return row;
    }

    private static Object distributor(Call call) throws Fail {
        Store.Staff staff = staffOfBrand(call, "brandId");
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("distributorAtom", distributorOf(call.store(), staff, true));
        return result;
    }
}
