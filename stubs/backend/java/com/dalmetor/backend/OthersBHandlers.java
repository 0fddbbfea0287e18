// Part of the backend stand-in (the app's server, run in-process for the tests and the start command): coupons sent and verified, the data tab's reports, profile and settings, staff face photos and staff messages, seeded from the "othersbSeed" section of stubs/backend/seed.json.
package com.dalmetor.backend;

import com.dalmetor.coupon.api.CouponApiPaths;
import com.dalmetor.coupon.request.CouponUrls;
import com.dalmetor.message.api.MessageUrls;
import com.dalmetor.smart.upload.facebind.FaceBindUrls;
import com.dalmetor.util.ApiUrls;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.dalmetor.backend.GoodsHandlers.map;
import static com.dalmetor.backend.GoodsHandlers.str;
import static com.dalmetor.backend.MemberHandlers.brand;

/**
 * Tables: sendCouponTasks, couponGives, customCoupons (the coupons members hold, found by their
 * customCouponId or the member's phone), saleLines (the goods of the start part's "sales"),
 * menuFunctions, staffFaces, stsTokens, printDevs, msgConfigs, advices, staffMessages (shared
 * with the start part's unread counts) and orderRemind (read by the start part's order
 * reminder). Every report figure is computed from the "sales" rows and their lines for the range
 * asked; the goods filters read the goods part's facts.
 */
public final class OthersBHandlers {

    private static final Gson GSON = new Gson();
    private static final String[] MESSAGE_TYPES = {null, "notify", "activity", "task", "order"};

    private OthersBHandlers() {
    }

    static void register(Backend b) {
        seed(b.store());

        b.shared(CouponUrls.couponRecordPageUrl, OthersBHandlers::couponTasks);
        b.on(CouponUrls.couponGivePageUrl, OthersBHandlers::couponGives);
        b.on(CouponUrls.sendCouponToCustomUrl, OthersBHandlers::sendCoupon);
        b.on(CouponApiPaths.queryShopListPath, OthersBHandlers::shopCoupons);
        b.on(CouponApiPaths.verifyCouponPath, OthersBHandlers::verifyCoupon);

        b.shared(ApiUrls.ROLE_MENU, OthersBHandlers::menuFunctions);
        b.on(ApiUrls.TIME_RANGE, OthersBHandlers::massStatistics);

        b.shared(ApiUrls.STAFF_SOURCE, call -> StartHandlers.distributorOf(call.store(), call.requireStaff(), false) != null);
        b.on(ApiUrls.modifyNameSexPath, OthersBHandlers::modifyNameSex);
        b.on(ApiUrls.modifyNicknamePath, OthersBHandlers::modifyNickname);
        b.on(ApiUrls.BRAND_PIC, OthersBHandlers::savePortrait);
        b.on(ApiUrls.sendVCodePath, OthersBHandlers::sendNewPhoneCode);
        b.on(ApiUrls.CHECK_VERIFY_CODE, OthersBHandlers::checkCode);
        b.on(ApiUrls.USER_PHONE, OthersBHandlers::modifyMobile);
        b.on(ApiUrls.SMS_MESSAGE, OthersBHandlers::checkPhoneCode);
        b.on(ApiUrls.modifyPwdByOldPath, OthersBHandlers::modifyPassword);
        b.on(ApiUrls.addAdvicePath, OthersBHandlers::addAdvice);
        b.on(ApiUrls.MSG_CONFIG_BY_ACCOUNT, OthersBHandlers::msgConfig);
        b.on(ApiUrls.MODIFY_MSG_CONFIG, OthersBHandlers::modifyMsgConfig);
        b.on(ApiUrls.PRINT_DEV_LIST, OthersBHandlers::printDevs);

        b.shared(ApiUrls.STS_SIGNATURE, OthersBHandlers::stsToken);
        b.on(FaceBindUrls.GET_BY_ID_PATH, OthersBHandlers::staffFace);
        b.on(FaceBindUrls.ADD_PATH, call -> saveStaffFace(call, false));
        b.on(FaceBindUrls.MODIFY_PATH, call -> saveStaffFace(call, true));

        b.on(MessageUrls.getMsgsPath, OthersBHandlers::messages);
        b.on(MessageUrls.readMsgPath, OthersBHandlers::readMessages);
        b.on(MessageUrls.delMsgPath, OthersBHandlers::deleteMessage);
        b.on(MessageUrls.msgCenterMainPath, OthersBHandlers::messageDetail);
        b.on(ApiUrls.setOrderRemindPath, OthersBHandlers::setOrderRemind);
    }

    // ---------------------------------------------------------------- seed

    private static void seed(Store store) {
        JsonObject seed = store.seed("othersbSeed", JsonObject.class);
        for (String table : new String[]{"sendCouponTasks", "customCoupons", "saleLines", "menuFunctions",
                "staffFaces", "printDevs", "msgConfigs"}) {
            store.table(table).addAll(Store.rows(seed.get(table)));
        }
        // the seeded pictures (a staff's face names one by its key), where the picture storage serves them
        for (Map<String, Object> object : Store.rows(seed.get("objects"))) {
            object.put("bytes", java.util.Base64.getDecoder().decode((String) object.remove("base64")));
            store.table("objects").add(object);
        }
        for (Map<String, Object> coupon : store.table("customCoupons")) {
            coupon.put("createDate", Store.now());
        }
        for (Map<String, Object> msg : Store.rows(seed.get("staffMessages"))) {
            LocalDate day = LocalDate.now().minusDays(((Number) msg.remove("daysAgo")).longValue());
            msg.put("createDate", day + " 09:30:00");
            msg.put("readStatus", "0");
            msg.put("brandId", store.brand.brandId);
            store.table("staffMessages").add(msg);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static double num(Object value) {
        if (value == null) {
            return 0;
        }
        return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value));
    }

    private static String decimal(double value) {
        return String.format("%.2f", value);
    }

    private static Map<String, Object> pagination(int total, int pageNum, int pageSize) {
        return map("currentPage", pageNum, "showCount", pageSize, "totalResult", total,
                "totalPage", (total + pageSize - 1) / pageSize);
    }

    /** One page of all as {pageKey: pagination, listKey: rows}. */
    private static Map<String, Object> page(List<?> all, int pageNum, int pageSize, String pageKey, String listKey) {
        int size = Math.max(1, pageSize);
        int from = Math.min(all.size(), Math.max(0, (pageNum - 1) * size));
        int to = Math.min(all.size(), from + size);
        return map(pageKey, pagination(all.size(), pageNum, size), listKey, new ArrayList<>(all.subList(from, to)));
    }

    /** The logged-in staff, who must be the staffId sent when one is sent. */
    private static Store.Staff self(Call call) throws Fail {
        Store.Staff staff = call.requireStaff();
        String sent = call.param("staffId", null);
        if (sent != null && !sent.equals(staff.staffId)) {
            throw new Fail("10010", "无权操作其他员工的数据");
        }
        return staff;
    }

    private static Map<String, Object> find(List<Map<String, Object>> table, String key, String value) {
        for (Map<String, Object> row : table) {
            if (value != null && value.equals(str(row.get(key)))) {
                return row;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- coupons

    /** CouponRuleInfo JSON: the money off (and threshold) or the discount in tenths of a percent. */
    private static String couponRule(Store.Coupon coupon) {
        Map<String, Object> rule = coupon.couponType == 2
                ? map("type", "2", "discount", String.valueOf(Math.round(coupon.faceValue * 100)))
                : map("type", String.valueOf(coupon.couponType), "denomination", decimal(coupon.faceValue),
                "minDenomination", decimal(coupon.faceValue), "maxDenomination", decimal(coupon.faceValue),
                "useFullAmount", decimal(coupon.threshold));
        return GSON.toJson(rule);
    }

    private static void putCoupon(Map<String, Object> dto, Store.Coupon coupon, String shortText) {
        dto.put("couponName", coupon.couponName);
        dto.put("couponTerm", coupon.beginDate + "至" + coupon.endDate);
        dto.put("couponType", coupon.couponType);
        dto.put("couponRandom", 0);
        dto.put("couponRuleContent", couponRule(coupon));
        dto.put("couponShortText", shortText);
    }

    /** The first day of the task's current period: today, this week's Monday or the 1st. */
    private static LocalDate periodStart(int taskRule) {
        LocalDate today = LocalDate.now();
        if (taskRule == 2) {
            return today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        }
        if (taskRule == 3) {
            return today.withDayOfMonth(1);
        }
        return today;
    }

    private static int givenThisPeriod(Store store, Map<String, Object> task) {
        String from = periodStart((int) num(task.get("taskRule"))).toString();
        int given = 0;
        for (Map<String, Object> give : store.table("couponGives")) {
            if (task.get("taskRecordId").equals(give.get("taskRecordId")) && str(give.get("giveTime")).compareTo(from) >= 0) {
                given++;
            }
        }
        return given;
    }

    /** The staff's coupon tasks in the store, with what is left to give in each task's period. */
    private static Object couponTasks(Call call) throws Fail {
        Store store = call.store();
        Store.Staff staff = self(call);
        brand(call, "entId");
        String storageId = call.param("storageId", staff.storageId);
        List<Object> records = new ArrayList<>();
        for (Map<String, Object> task : store.table("sendCouponTasks")) {
            Store.Coupon coupon = store.coupon(str(task.get("couponId")));
            if (!staff.staffId.equals(task.get("staffId")) || !storageId.equals(task.get("storageId")) || coupon == null) {
                continue;
            }
            int count = (int) num(task.get("couponCount"));
            int given = givenThisPeriod(store, task);
            Map<String, Object> atom = map("taskRecordId", task.get("taskRecordId"), "taskId", task.get("taskId"),
                    "couponId", coupon.couponId, "staffId", staff.staffId, "storageId", storageId,
                    "entId", store.brand.brandId, "couponCount", count, "giveCount", given,
                    "executeDate", LocalDate.now().toString());
            Map<String, Object> dto = map("atom", atom, "taskRule", (int) num(task.get("taskRule")),
                    "canUseCouponCount", Math.max(0, count - given));
            putCoupon(dto, coupon, str(task.get("shortText")));
            records.add(dto);
        }
        return page(records, call.intParam("currentPage", 1), call.intParam("showCount", 100), "pagination", "results");
    }

    /**
     * Gives the task's coupon to the member: refused when the period's allowance is used up, the
     * coupon has run out or expired, or the member already holds an unused one from this task.
     */
    private static Object sendCoupon(Call call) throws Fail {
        Store store = call.store();
        Store.Staff staff = self(call);
        brand(call, "entId");
        Map<String, Object> task = find(store.table("sendCouponTasks"), "taskRecordId", call.param("taskRecordId"));
        if (task == null || !staff.staffId.equals(task.get("staffId")) || !str(task.get("couponId")).equals(call.param("couponId"))) {
            throw new Fail("40001", "送券任务不存在");
        }
        Store.Member member = store.member(call.required("customId"));
        if (member == null) {
            throw new Fail("20001", "会员不存在");
        }
        Store.Coupon coupon = store.coupon(str(task.get("couponId")));
        if (givenThisPeriod(store, task) >= (int) num(task.get("couponCount"))) {
            throw new Fail("40002", "本期可发放的优惠券已发完");
        }
        if (coupon.remaining <= 0 || coupon.endDate.compareTo(LocalDate.now().toString()) < 0) {
            throw new Fail("40003", "优惠券已领完或已过期");
        }
        for (Map<String, Object> give : store.table("couponGives")) {
            Map<String, Object> held = find(store.table("customCoupons"), "customCouponId", str(give.get("customCouponId")));
            if (task.get("taskRecordId").equals(give.get("taskRecordId")) && member.customId.equals(give.get("customId"))
                    && held != null && num(held.get("useStatus")) == 0) {
                throw new Fail("40004", "该会员已有此券未使用");
            }
        }
        coupon.remaining--;
        String customCouponId = store.newId();
        store.table("customCoupons").add(map("customCouponId", customCouponId, "customId", member.customId,
                "couponId", coupon.couponId, "useStatus", 0, "sourceName", "导购赠送", "createDate", Store.now()));
        store.table("couponGives").add(0, map("taskGiveId", store.newId(), "taskRecordId", task.get("taskRecordId"),
                "taskId", task.get("taskId"), "couponId", coupon.couponId, "customId", member.customId,
                "customCouponId", customCouponId, "staffId", staff.staffId, "storageId", staff.storageId,
                "entId", store.brand.brandId, "giveTime", Store.now()));
        return customCouponId;
    }

    /** The staff's gives of the last lastDays days, newest first. */
    private static Object couponGives(Call call) throws Fail {
        Store store = call.store();
        Store.Staff staff = self(call);
        brand(call, "entId");
        int lastDays = call.intParam("lastDays", 30);
        String from = LocalDate.now().minusDays(lastDays).toString();
        List<Object> gives = new ArrayList<>();
        for (Map<String, Object> give : store.table("couponGives")) {
            if (!staff.staffId.equals(give.get("staffId")) || str(give.get("giveTime")).compareTo(from) < 0) {
                continue;
            }
            Store.Member member = store.member(str(give.get("customId")));
            Store.Coupon coupon = store.coupon(str(give.get("couponId")));
            Map<String, Object> task = find(store.table("sendCouponTasks"), "taskRecordId", str(give.get("taskRecordId")));
            Map<String, Object> held = find(store.table("customCoupons"), "customCouponId", str(give.get("customCouponId")));
            Map<String, Object> dto = map("atom", give, "customName", member.name, "customPhone", member.mobilePhone,
                    "staffName", staff.name, "staffPhone", staff.mobilePhone,
                    "couponUseStatus", held == null ? 0 : (int) num(held.get("useStatus")));
            putCoupon(dto, coupon, task == null ? null : str(task.get("shortText")));
            gives.add(dto);
        }
        return page(gives, call.intParam("currentPage", 1), call.intParam("showCount", 15), "pagination", "results");
    }

    private static Map<String, Object> couponRef(Store store, Map<String, Object> held) {
        Store.Member member = store.member(str(held.get("customId")));
        Store.Coupon coupon = store.coupon(str(held.get("couponId")));
        String shortText = coupon.threshold > 0 ? "满" + decimal(coupon.threshold) + "元可用" : "无门槛使用";
        Map<String, Object> atom = map("couponId", coupon.couponId, "name", coupon.couponName, "type", coupon.couponType,
                "couponRuleContent", couponRule(coupon), "shortTextTemp", shortText);
        return map("customCouponId", held.get("customCouponId"), "customId", member.customId, "customName", member.name,
                "mobilePhone", member.mobilePhone, "name", coupon.couponName, "beginDate", coupon.beginDate + " 00:00:00",
                "endDate", coupon.endDate + " 23:59:59", "useStatus", (int) num(held.get("useStatus")), "mktCouponAtom", atom);
    }

    /** The unused coupons whose number, or whose holder's phone, is idOrTel. */
    private static Object shopCoupons(Call call) throws Fail {
        Store store = call.store();
        call.requireStaff();
        brand(call, "brandId");
        String idOrTel = call.required("idOrTel").trim();
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> held : store.table("customCoupons")) {
            Store.Member member = store.member(str(held.get("customId")));
            boolean matches = idOrTel.equals(held.get("customCouponId")) || (member != null && idOrTel.equals(member.mobilePhone));
            if (matches && num(held.get("useStatus")) == 0) {
                found.add(couponRef(store, held));
            }
        }
        return page(found, call.intParam("currentPage", 1), call.intParam("showCount", 20), "pagination", "results");
    }

    /** Marks the coupon used by this store; a used, expired or unknown coupon is refused. */
    private static Object verifyCoupon(Call call) throws Fail {
        Store store = call.store();
        Store.Staff staff = call.requireStaff();
        Map<String, Object> held = find(store.table("customCoupons"), "customCouponId", call.required("couponRefId"));
        if (held == null) {
            throw new Fail("40011", "券号不存在");
        }
        if (num(held.get("useStatus")) != 0) {
            throw new Fail("40012", "该券已使用");
        }
        Store.Coupon coupon = store.coupon(str(held.get("couponId")));
        if (coupon.endDate.compareTo(LocalDate.now().toString()) < 0) {
            throw new Fail("40013", "该券已过期");
        }
        held.put("useStatus", 1);
        held.put("useTime", Store.now());
        held.put("useStorageId", staff.storageId);
        held.put("useStaffId", staff.staffId);
        held.put("remark", call.param("remark", ""));
        return true;
    }

    // ---------------------------------------------------------------- reports

    /**
     * The functions of a menu, each with whether the staff's role may use it (a row names its
     * role as roleId, or its roles as roleIds).
     */
    private static Object menuFunctions(Call call) throws Fail {
        Store.Staff staff = call.requireStaff();
        brand(call, "entId");
        String roleId = call.param("roleId", staff.roleId);
        List<Object> functions = new ArrayList<>();
        for (Map<String, Object> function : call.store().table("menuFunctions")) {
            if (function.get("menuId").equals(call.required("menuId"))) {
                functions.add(map("menuId", function.get("menuId"), "functionId", function.get("functionId"),
                        "functionName", function.get("functionName"), "enabled", 1,
                        "permission", roleId.equals(function.get("roleId"))
                                || (function.get("roleIds") != null && ((List<?>) function.get("roleIds")).contains(roleId))));
            }
        }
        return functions;
    }

    /**
     * Answers flowapi/api/data for the data tab's own reports, or null for a query that is not one
     * of them: the goods ranks (APP000001), the store's stock figures (9020106), the guide rank
     * (dimension staffId) and the sales by hour (M00000019, M00000020), and the member sales
     * (M00000031, M00000028).
     */
    public static Object report(Call call) throws Fail {
        JsonObject query = new JsonParser().parse(call.required("query")).getAsJsonObject();
        String bizType = text(query, "bizType");
        String dashboard = text(query, "dashboardCode");
        boolean byStaff = query.has("dimensions") && query.get("dimensions").toString().contains("\"staffId\"");
        boolean goodsRank = "APP000001".equals(dashboard);
        boolean stock = "9020106".equals(dashboard);
        boolean hourly = "M00000019".equals(bizType) || "M00000020".equals(bizType);
        boolean memberSales = "M00000031".equals(bizType) || "M00000028".equals(bizType);
        if (!goodsRank && !stock && !byStaff && !hourly && !memberSales) {
            return null;
        }
        Store store = call.store();
        call.requireStaff();
        brand(call, "entId");
        Map<String, Set<String>> filters = new LinkedHashMap<>();
        LocalDate[] range = {LocalDate.now(), LocalDate.now()};
        if (query.has("filters") && query.get("filters").isJsonArray()) {
            for (JsonElement element : query.getAsJsonArray("filters")) {
                JsonObject filter = element.getAsJsonObject();
                List<String> values = GSON.fromJson(filter.get("values"), new TypeToken<List<String>>() {
                }.getType());
                String field = filter.get("fieldCode").getAsString();
                if ("bill_date".equals(field)) {
                    if (values == null || values.isEmpty()) {
                        throw new Fail("10008", "请选择查询日期");
                    }
                    range[0] = LocalDate.parse(values.get(0).substring(0, 10));
                    range[1] = LocalDate.parse(values.get(values.size() - 1).substring(0, 10));
                } else if (values != null) {
                    filters.computeIfAbsent(field, k -> new HashSet<>()).addAll(values);
                }
            }
        }
        if (range[1].isBefore(range[0])) {
            throw new Fail("10009", "结束日期不能早于开始日期");
        }
        List<Map<String, Object>> sales = sales(store, filters, range[0], range[1]);
        List<Map<String, Object>> rows;
        if (goodsRank) {
            rows = goodsRank(call, filters, sales, "M00000325".equals(bizType));
        } else if (stock) {
            rows = stockFigures(store, filters, range[1], "M00000174".equals(bizType));
        } else if (byStaff) {
            rows = guideRank(store, filters, sales, ChronoUnit.DAYS.between(range[0], range[1]) + 1);
        } else if (hourly) {
            rows = hourly(sales, "M00000019".equals(bizType));
        } else {
            rows = new ArrayList<>();
            rows.add(measures(store, sales));
        }
        sort(rows, query);
        int pageSize = query.has("pageSize") && !query.get("pageSize").isJsonNull() ? query.get("pageSize").getAsInt() : Math.max(1, rows.size());
        int pageNum = query.has("pageNum") && !query.get("pageNum").isJsonNull() ? query.get("pageNum").getAsInt() : 1;
        if (goodsRank) {
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).put("rank", String.valueOf(i + 1));
            }
        }
        return page(rows, pageNum, pageSize, "page", "contentDatas");
    }

    private static String text(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }

    /** Sorts by the query's first sort (direction 1 descending); numbers compare as numbers. */
    private static void sort(List<Map<String, Object>> rows, JsonObject query) {
        if (!query.has("sorts") || !query.get("sorts").isJsonArray() || query.getAsJsonArray("sorts").size() == 0
                || !query.getAsJsonArray("sorts").get(0).isJsonObject()) {
            return;
        }
        JsonObject sort = query.getAsJsonArray("sorts").get(0).getAsJsonObject();
        String field = text(sort, "sortName");
        boolean descending = sort.has("sortType") && sort.get("sortType").getAsInt() == 1;
        final String key = field;
        Comparator<Map<String, Object>> order = Comparator.comparingDouble(row -> {
            Object value = row.get(key);
            try {
                return value == null || str(value).isEmpty() ? 0 : Double.parseDouble(str(value).replace("%", ""));
            } catch (NumberFormatException e) {
                return 0;
            }
        });
        rows.sort(descending ? order.reversed() : order);
    }

    private static boolean matches(Map<String, Set<String>> filters, String field, Object value) {
        return !filters.containsKey(field) || filters.get(field).contains(str(value));
    }

    /** The "sales" rows from start to end that match the store, staff and guide filters. */
    private static List<Map<String, Object>> sales(Store store, Map<String, Set<String>> filters, LocalDate start, LocalDate end) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> sale : store.table("sales")) {
            LocalDate date = LocalDate.parse(str(sale.get("date")));
            if (!date.isBefore(start) && !date.isAfter(end) && matches(filters, "storage_id", sale.get("storageId"))
                    && matches(filters, "staff_id", sale.get("staffId")) && matches(filters, "guide_id", sale.get("staffId"))) {
                found.add(sale);
            }
        }
        return found;
    }

    private static List<Map<String, Object>> linesOf(Store store, Map<String, Object> sale) {
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Map<String, Object> line : store.table("saleLines")) {
            if (sale.get("saleId").equals(line.get("saleId"))) {
                lines.add(line);
            }
        }
        return lines;
    }

    /**
     * The sales measures of a set of bills, overall and for members' bills: money, bills, pieces,
     * money per bill and per piece, pieces per bill, buyers, bills per buyer, the share of buyers
     * who came back, and the discount against the tag prices of the goods sold.
     */
    public static Map<String, Object> measures(Store store, List<Map<String, Object>> sales) {
        double money = 0;
        double memberMoney = 0;
        int pieces = 0;
        int memberPieces = 0;
        int memberBills = 0;
        double tagValue = 0;
        double linesMoney = 0;
        Map<String, Integer> billsByMember = new LinkedHashMap<>();
        for (Map<String, Object> sale : sales) {
            money += num(sale.get("money"));
            pieces += (int) num(sale.get("num"));
            if (sale.get("customId") != null) {
                memberMoney += num(sale.get("money"));
                memberPieces += (int) num(sale.get("num"));
                memberBills++;
                billsByMember.merge(str(sale.get("customId")), 1, Integer::sum);
            }
            for (Map<String, Object> line : linesOf(store, sale)) {
                Store.Sku sku = store.sku(str(line.get("skuId")));
                tagValue += sku.tagPrice * num(line.get("num"));
                linesMoney += num(line.get("money"));
            }
        }
        int bills = sales.size();
        int repeat = 0;
        for (int count : billsByMember.values()) {
            if (count > 1) {
                repeat++;
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("sumSaleMoney", decimal(money));
        row.put("sumSaleMoneyOffline", decimal(money));
        row.put("sumSaleMoneyWechat", decimal(0));
        row.put("sumSaleSuggestMoney", decimal(tagValue));
        row.put("countSaleCount", String.valueOf(bills));
        row.put("sumSaleNum", String.valueOf(pieces));
        row.put("rateCountSaleMoney", bills == 0 ? "" : decimal(money / bills));
        row.put("rateNumSaleMoney", pieces == 0 ? "" : decimal(money / pieces));
        row.put("rateNumCountSaleRate", bills == 0 ? "" : decimal((double) pieces / bills));
        row.put("discountRate", tagValue == 0 ? "" : decimal(linesMoney / tagValue));
        row.put("sumMemberSaleMoney", decimal(memberMoney));
        row.put("sumMemberSaleMoneyZb", money == 0 ? "0" : decimal(memberMoney / money));
        row.put("countMemberSaleCount", String.valueOf(memberBills));
        row.put("sumMemberSaleNum", String.valueOf(memberPieces));
        row.put("rateCountSaleMoneyMember", memberBills == 0 ? "" : decimal(memberMoney / memberBills));
        row.put("rateNumSaleMoneyMember", memberPieces == 0 ? "" : decimal(memberMoney / memberPieces));
        row.put("rateNumCountSaleRateMember", memberBills == 0 ? "" : decimal((double) memberPieces / memberBills));
        row.put("countDisCustomId", String.valueOf(billsByMember.size()));
        row.put("countMemberAvgPeopleBuyNum", billsByMember.isEmpty() ? "" : decimal((double) memberBills / billsByMember.size()));
        row.put("countMemberRepeatBuyCountRate", billsByMember.isEmpty() ? "" : decimal((double) repeat / billsByMember.size()));
        return row;
    }

    private static int stockOf(Store.Sku sku, Map<String, Set<String>> filters) {
        int stock = 0;
        for (Map.Entry<String, Integer> entry : sku.stock.entrySet()) {
            if (matches(filters, "storage_id", entry.getKey())) {
                stock += entry.getValue();
            }
        }
        return stock;
    }

    /**
     * Whether the spu passes the goods filters: year and season from the store's goods; child
     * brand, wave (ranges), series, market time and category (a category or any of its parents)
     * from the goods part's facts.
     */
    private static boolean goodsMatch(Call call, Store.Spu spu, Map<String, Set<String>> filters) {
        if (!matches(filters, "year", spu.year) || !matches(filters, "season", spu.season)) {
            return false;
        }
        GoodsHandlers.GoodsData goods = GoodsHandlers.data(call);
        GoodsHandlers.Info info = goods == null ? null : goods.info.get(spu.spuId);
        if (info == null) {
            return !filters.containsKey("child_brand_id") && !filters.containsKey("ranges") && !filters.containsKey("series")
                    && !filters.containsKey("market_time") && !filters.containsKey("cat_id");
        }
        if (!matches(filters, "child_brand_id", info.childBrandId) || !matches(filters, "ranges", info.ranges)
                || !matches(filters, "series", info.series)) {
            return false;
        }
        if (filters.containsKey("market_time")) {
            List<String> times = new ArrayList<>(filters.get("market_time"));
            java.util.Collections.sort(times);
            String day = info.marketTime == null ? "" : info.marketTime;
            if (day.compareTo(times.get(0)) < 0 || (times.size() > 1 && day.compareTo(times.get(times.size() - 1)) > 0)) {
                return false;
            }
        }
        return !filters.containsKey("cat_id") || inCategories(goods.categories, info.catCode, filters.get("cat_id"), false);
    }

    /** Whether catCode is one of the chosen categories or lies under one of them. */
    private static boolean inCategories(List<GoodsHandlers.Category> level, String catCode, Set<String> chosen, boolean underChosen) {
        for (GoodsHandlers.Category category : level) {
            boolean chosenHere = underChosen || chosen.contains(category.catId);
            if (category.catId.equals(catCode) && chosenHere) {
                return true;
            }
            if (inCategories(category.children, catCode, chosen, chosenHere)) {
                return true;
            }
        }
        return false;
    }

    /** Goods sold in the range, by spu or (byColour) by spu and colour, with the stock in the store. */
    private static List<Map<String, Object>> goodsRank(Call call, Map<String, Set<String>> filters,
                                                       List<Map<String, Object>> sales, boolean byColour) {
        Store store = call.store();
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> sale : sales) {
            for (Map<String, Object> line : linesOf(store, sale)) {
                Store.Sku sku = store.sku(str(line.get("skuId")));
                Store.Spu spu = store.spuOf(sku);
                if (!goodsMatch(call, spu, filters)) {
                    continue;
                }
                String key = byColour ? spu.spuId + "|" + sku.color : spu.spuId;
                Map<String, Object> row = groups.get(key);
                if (row == null) {
                    int stock = 0;
                    for (Store.Sku each : spu.skus) {
                        if (!byColour || each.color.equals(sku.color)) {
                            stock += stockOf(each, filters);
                        }
                    }
                    row = map("spuId", spu.spuId, "brandSpuId", spu.spuId, "title", spu.spuName, "merchantCode", spu.spuCode,
                            "skuColor", byColour ? sku.color : null, "mainPicUrl", spu.pics.isEmpty() ? null : spu.pics.get(0),
                            "suggestPrice", decimal(spu.tagPrice), "sumSaleNum", 0, "sumSaleMoney", 0.0,
                            "sumRealNumStorage", String.valueOf(stock), "sumWmsInShopCount", String.valueOf(stock));
                    groups.put(key, row);
                }
                row.put("sumSaleNum", (int) num(row.get("sumSaleNum")) + (int) num(line.get("num")));
                row.put("sumSaleMoney", num(row.get("sumSaleMoney")) + num(line.get("money")));
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>(groups.values());
        for (Map<String, Object> row : rows) {
            row.put("sumSaleNum", String.valueOf(row.get("sumSaleNum")));
            row.put("sumSaleMoney", decimal(num(row.get("sumSaleMoney"))));
        }
        rows.sort(Comparator.comparingDouble((Map<String, Object> row) -> num(row.get("sumSaleMoney"))).reversed());
        return rows;
    }

    /**
     * One row: the store's stock at the end of the range, or (turnover) the pieces sold in the 7
     * days up to it and the days the stock lasts at that pace.
     */
    private static List<Map<String, Object>> stockFigures(Store store, Map<String, Set<String>> filters, LocalDate end, boolean turnover) {
        int stock = 0;
        for (Store.Spu spu : store.goods) {
            for (Store.Sku sku : spu.skus) {
                stock += stockOf(sku, filters);
            }
        }
        Map<String, Object> row = map("sumWmsPeriodTailNum", String.valueOf(stock));
        if (turnover) {
            int sold = 0;
            for (Map<String, Object> sale : sales(store, filters, end.minusDays(6), end)) {
                sold += (int) num(sale.get("num"));
            }
            row.put("sumSaleNum7Day", String.valueOf(sold));
            row.put("sumWeekTurnDayCount", sold == 0 ? "" : decimal(stock / (sold / 7.0)));
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(row);
        return rows;
    }

    @SuppressWarnings("unchecked")
    private static double dailyTarget(Store store, String staffId) {
        if (store.table("startSettings").isEmpty()) {
            return 0;
        }
        Map<String, Object> targets = (Map<String, Object>) store.table("startSettings").get(0).get("dailyTargets");
        return targets == null || targets.get(staffId) == null ? 0 : num(targets.get(staffId));
    }

    /** Every guide of the store with sales in the range, target for its days and completion. */
    private static List<Map<String, Object>> guideRank(Store store, Map<String, Set<String>> filters,
                                                       List<Map<String, Object>> sales, long days) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Staff staff : store.staff) {
            if (!matches(filters, "storage_id", staff.storageId)) {
                continue;
            }
            double money = 0;
            for (Map<String, Object> sale : sales) {
                if (staff.staffId.equals(sale.get("staffId"))) {
                    money += num(sale.get("money"));
                }
            }
            double target = dailyTarget(store, staff.staffId) * days;
            rows.add(map("staffId", staff.staffId, "realName", staff.name, "sumSaleMoney", decimal(money),
                    "sumGuideTargetKpiValueDay", decimal(target),
                    "guideTargetMoneyCompleteRate", target == 0 ? "" : decimal(money / target * 100) + "%"));
        }
        return rows;
    }

    /** The range's sales by hour of the day, each with its share of the total: a fraction for the chart, a percentage for the list. */
    private static List<Map<String, Object>> hourly(List<Map<String, Object>> sales, boolean chart) {
        Map<Integer, Double> byHour = new java.util.TreeMap<>();
        double total = 0;
        for (Map<String, Object> sale : sales) {
            int hour = Integer.parseInt(str(sale.get("time")).substring(0, 2));
            byHour.merge(hour, num(sale.get("money")), Double::sum);
            total += num(sale.get("money"));
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<Integer, Double> hour : byHour.entrySet()) {
            rows.add(map("billHour", String.valueOf(hour.getKey()), "sumSaleMoney", decimal(hour.getValue()),
                    "sumsaleMoney", decimal(hour.getValue()), "sumSaleMoneyZb", chart ? String.format("%.4f", hour.getValue() / total) : decimal(hour.getValue() / total * 100) + "%"));
        }
        return rows;
    }

    /**
     * The staff's mass messages of the last timeRange days (0: all), the members they reached and
     * what those members bought from the day they were messaged; graphList has one point a day, latest first.
     */
    private static Object massStatistics(Call call) throws Fail {
        Store store = call.store();
        Store.Staff staff = self(call);
        brand(call, "entId");
        int timeRange = call.intParam("timeRange", 7);
        if (timeRange < 0) {
            throw new Fail("10011", "时间范围错误");
        }
        LocalDate today = LocalDate.now();
        LocalDate start = today.minusDays(Math.max(timeRange, 1) - 1L);
        List<Map<String, Object>> sent = new ArrayList<>();
        for (Map<String, Object> msg : store.table("batchMsgs")) {
            LocalDate day = LocalDate.parse(str(msg.get("createDate")).substring(0, 10));
            if (staff.staffId.equals(msg.get("staffId")) && (timeRange == 0 || !day.isBefore(start))) {
                sent.add(msg);
                if (timeRange == 0 && day.isBefore(start)) {
                    start = day;
                }
            }
        }
        Map<String, LocalDate> reached = new LinkedHashMap<>();
        Map<LocalDate, Set<String>> reachedOn = new LinkedHashMap<>();
        for (Map<String, Object> msg : sent) {
            LocalDate day = LocalDate.parse(str(msg.get("createDate")).substring(0, 10));
            for (String customId : str(msg.get("customIds")).split(",")) {
                if (!reached.containsKey(customId) || day.isBefore(reached.get(customId))) {
                    reached.put(customId, day);
                }
                reachedOn.computeIfAbsent(day, k -> new HashSet<>()).add(customId);
            }
        }
        long cents = 0;
        int pieces = 0;
        Set<String> buyers = new HashSet<>();
        Map<LocalDate, Set<String>> buyersOn = new LinkedHashMap<>();
        for (Map<String, Object> sale : store.table("sales")) {
            String customId = str(sale.get("customId"));
            LocalDate day = LocalDate.parse(str(sale.get("date")));
            if (customId != null && reached.containsKey(customId) && !day.isBefore(reached.get(customId)) && !day.isAfter(today)) {
                cents += Math.round(num(sale.get("money")) * 100);
                pieces += (int) num(sale.get("num"));
                buyers.add(customId);
                buyersOn.computeIfAbsent(day, k -> new HashSet<>()).add(customId);
            }
        }
        List<Object> graph = new ArrayList<>();
        for (LocalDate day = today; !day.isBefore(start); day = day.minusDays(1)) {
            graph.add(map("currentDate", day.toString(), "sendPersonCount", reachedOn.getOrDefault(day, new HashSet<>()).size(),
                    "orderCustomCount", buyersOn.getOrDefault(day, new HashSet<>()).size()));
        }
        return map("batchSendCount", sent.size(), "sendPersonCount", reached.size(), "orderCustomCount", buyers.size(),
                "orderCent", String.valueOf(cents), "orderSkuNum", String.valueOf(pieces),
                "conversionRate", reached.isEmpty() ? "0" : decimal(buyers.size() * 100.0 / reached.size()), "graphList", graph);
    }

    // ---------------------------------------------------------------- profile and settings

    private static Object modifyNameSex(Call call) throws Fail {
        Store.Staff staff = self(call);
        brand(call, "entId");
        String name = call.required("name").trim();
        String sex = call.required("sex");
        if (!"0".equals(sex) && !"1".equals(sex)) {
            throw new Fail("10012", "性别参数错误");
        }
        staff.name = name;
        staff.sex = Integer.parseInt(sex);
        return map("staffId", staff.staffId, "name", staff.name, "sex", sex);
    }

    /** Sets the nickname; none sent clears it. */
    private static Object modifyNickname(Call call) throws Fail {
        Store.Staff staff = self(call);
        brand(call, "entId");
        String nickname = call.param("nickname", "").trim();
        if (nickname.length() > 20) {
            throw new Fail("10013", "昵称不能超过20个字");
        }
        staff.nickName = nickname.isEmpty() ? null : nickname;
        return true;
    }

    /** Keeps the staff's new portrait (brandPicAtom JSON with its url) and answers the url. */
    private static Object savePortrait(Call call) throws Fail {
        Store.Staff staff = self(call);
        brand(call, "entId");
        JsonObject atom;
        try {
            atom = new JsonParser().parse(call.required("brandPicAtom")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail("10014", "图片信息格式错误");
        }
        String url = text(atom, "url");
        if (url == null || url.isEmpty()) {
            throw new Fail("10015", "请上传图片");
        }
        staff.portraitUrl = url;
        return url;
    }

    /**
     * The first step of a phone change: a code for the new number, refused (30004) when a staff
     * already has that number. No SMS gateway exists here: the code is printed and kept.
     */
    private static Object sendNewPhoneCode(Call call) throws Fail {
        Store store = call.store();
        call.requireStaff();
        Store.Brand brand = brand(call, "entId");
        String sent = call.required("mobilePhone");
        if (store.staffByPhone(sent, true) != null) {
            throw new Fail("30004", "该手机号已存在");
        }
        String phone = plainPhone(sent);
        String code = store.issueSmsCode(brand.brandId, phone);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return true;
    }

    /** The plain number of an encrypted phone: one of 11 digits whose cipher matches. */
    private static String plainPhone(String cipher) throws Fail {
        try {
            String plain = com.dalmetor.util.DesUtils.decrypt3Des(cipher);
            if (plain != null && plain.matches("1\\d{10}")) {
                return plain;
            }
        } catch (Exception e) {
            // refused below
        }
        throw new Fail("10016", "手机号码格式不正确");
    }

    /** "true" when message is the last code sent to the staff's own phone. */
    private static Object checkCode(Call call) throws Fail {
        Store store = call.store();
        Store.Staff staff = call.requireStaff();
        String phone = call.required("mobilePhone");
        if (!Store.matches(staff.mobilePhone, phone, "1".equals(call.param("isEncode")))) {
            throw new Fail("10017", "手机号与当前账号不符");
        }
        return store.useSmsCode(store.brand.brandId, staff.mobilePhone, call.required("message"), "1".equals(call.param("isEncode")));
    }

    /** smsGateWay/smsOperation/send_message: "true" when message is the last code sent to mobilePhone. */
    private static Object checkPhoneCode(Call call) throws Fail {
        call.requireStaff();
        Store.Brand brand = brand(call, "brandId");
        return call.store().useSmsCode(brand.brandId, call.required("mobilePhone"), call.required("message"), "1".equals(call.param("isEncode")));
    }

    /**
     * auth/staff/modify_mobile: with newMobilePhone, changes the staff's phone once the code sent
     * to the new number checks out; without it, sends a code to the staff's current phone.
     */
    private static Object modifyMobile(Call call) throws Fail {
        Store store = call.store();
        Store.Staff staff = call.requireStaff();
        Store.Brand brand = brand(call, "brandId");
        String newPhone = call.param("newMobilePhone", null);
        if (newPhone == null) {
            if (!Store.matches(staff.mobilePhone, call.required("mobilePhone"), "1".equals(call.param("isEncode")))) {
                throw new Fail("10017", "手机号与当前账号不符");
            }
            String code = store.issueSmsCode(brand.brandId, staff.mobilePhone);
            // No text message goes out here either: the code for the staff's current phone is only
            // printed to standard output and kept for useSmsCode, whereas an SMS gateway would
            // deliver it to the phone.
            System.out.println("[backend] SMS code for " + staff.mobilePhone + ": " + code);
            return true;
        }
        if (!Store.matches(staff.mobilePhone, call.param("oldMobilePhone"), true)) {
            throw new Fail("10017", "原手机号与当前账号不符");
        }
        if (store.staffByPhone(newPhone, true) != null) {
            throw new Fail("30004", "该手机号已存在");
        }
        String phone = plainPhone(newPhone);
        if (!store.useSmsCode(brand.brandId, phone, call.param("verifyCode"), true)) {
            throw new Fail("10004", "验证码错误或已过期");
        }
        staff.mobilePhone = phone;
        return true;
    }

    private static Object modifyPassword(Call call) throws Fail {
        Store.Staff staff = call.requireStaff();
        brand(call, "entId");
        if (!staff.userId.equals(call.param("accountId", staff.userId))) {
            throw new Fail("10010", "无权修改其他账号的密码");
        }
        if (!staff.passwordIs(call.required("oldPwd"))) {
            throw new Fail("10018", "当前密码错误");
        }
        String newPwd = call.required("newPwd");
        if (staff.passwordIs(newPwd)) {
            throw new Fail("10019", "新密码不能与当前密码相同");
        }
        staff.passwordCipher = newPwd;
        staff.password = null;
        return true;
    }

    private static Object addAdvice(Call call) throws Fail {
        Store.Staff staff = call.requireStaff();
        String descs = call.param("descs", "").trim();
        if (descs.isEmpty()) {
            throw new Fail("10020", "反馈内容不能为空");
        }
        if (descs.length() > 500) {
            throw new Fail("10021", "反馈内容不能超过500字");
        }
        call.store().table("advices").add(map("adviceId", call.store().newId(), "userId", call.param("userId", staff.staffId),
                "contact", call.param("contact", staff.mobilePhone), "descs", descs, "createDate", Store.now()));
        return true;
    }

    /** The account's arrival reminders in the store (member, unMember: 1 on), made on first use. */
    private static Map<String, Object> msgConfigOf(Call call) throws Fail {
        Store.Staff staff = call.requireStaff();
        brand(call, "entId");
        String accountId = call.param("accountId", staff.userId);
        String storageId = call.param("storageId", staff.storageId);
        for (Map<String, Object> config : call.store().table("msgConfigs")) {
            if (accountId.equals(config.get("accountId")) && storageId.equals(config.get("storageId"))) {
                return config;
            }
        }
        Map<String, Object> config = map("configId", call.store().newId(), "accountId", accountId, "storageId", storageId,
                "member", 0, "unMember", 0);
        call.store().table("msgConfigs").add(config);
        return config;
    }

    private static Object msgConfig(Call call) throws Fail {
        Map<String, Object> config = new LinkedHashMap<>(msgConfigOf(call));
        config.put("member", (int) num(config.get("member")));
        config.put("unMember", (int) num(config.get("unMember")));
        return config;
    }

    private static Object modifyMsgConfig(Call call) throws Fail {
        Map<String, Object> config = msgConfigOf(call);
        if (!config.get("configId").equals(call.param("configId", str(config.get("configId"))))) {
            throw new Fail("10022", "配置不存在");
        }
        for (String key : new String[]{"member", "unMember"}) {
            String value = call.param(key, str((int) num(config.get(key))));
            if (!"0".equals(value) && !"1".equals(value)) {
                throw new Fail("10023", "参数错误: " + key);
            }
            config.put(key, Integer.parseInt(value));
        }
        return msgConfig(call);
    }

    /** The store's cloud printers as PrintDevDto. */
    private static Object printDevs(Call call) throws Fail {
        Store store = call.store();
        call.requireStaff();
        brand(call, "entId");
        String storageId = call.required("storageId");
        if (store.storage(storageId) == null) {
            throw new Fail("10005", "门店不存在");
        }
        List<Object> devs = new ArrayList<>();
        for (Map<String, Object> dev : store.table("printDevs")) {
            if (storageId.equals(dev.get("storageId"))) {
                Map<String, Object> atom = map("devId", dev.get("devId"), "devName", dev.get("devName"), "devNo", dev.get("devNo"),
                        "entId", store.brand.brandId, "storageId", storageId, "platType", 1);
                devs.add(map("atom", atom, "statusDesc", Boolean.TRUE.equals(dev.get("online")) ? "在线" : "离线",
                        "storageName", store.storage(storageId).storageName));
            }
        }
        return devs;
    }

    // ---------------------------------------------------------------- staff face

    /**
     * A temporary upload credential for the picture storage (OSSTokenInfo), valid one hour and
     * kept in "stsTokens". Its host is this server by name (the storage SDK builds no usable URL
     * for a bare IP address): Backend keeps the pictures put there.
     */
    private static Object stsToken(Call call) throws Fail {
        Store.Staff staff = call.requireStaff();
        String id = call.store().newId();
        String host = call.header("Host");
        // The key, secret and token are fresh random strings that carry no signature, whereas a
        // cloud security token service issues temporary credentials that the storage service
        // itself checks before it accepts an upload.
        Map<String, Object> token = map("StatusCode", "200", "AccessKeyId", "STS." + id,
                "AccessKeySecret", java.util.UUID.randomUUID().toString().replace("-", ""),
                "SecurityToken", java.util.UUID.randomUUID().toString().replace("-", ""),
                "Expiration", java.time.Instant.now().plusSeconds(3600).toString(),
                "dir", call.store().brand.brandId + "/", "staffId", staff.staffId,
                "host", "http://localhost:" + host.substring(host.lastIndexOf(':') + 1) + "/");
        call.store().table("stsTokens").add(token);
        return token;
    }

    private static Map<String, Object> faceOf(Call call) throws Fail {
        Store.Staff staff = call.requireStaff();
        brand(call, "entId");
        String staffId = call.param("cusStaffId", call.param("staffId", staff.staffId));
        if (call.store().staff(staffId) == null) {
            throw new Fail("10002", "员工不存在");
        }
        return find(call.store().table("staffFaces"), "staffId", staffId);
    }

    private static Object staffFace(Call call) throws Fail {
        Map<String, Object> face = faceOf(call);
        String url = face == null ? "" : str(face.get("faceUrl"));
        if (!url.isEmpty() && !url.startsWith("http")) {
            // a seeded face's key in the picture storage, which this server is; the stored row keeps the key
            face = new LinkedHashMap<>(face);
            face.put("faceUrl", "http://" + call.header("Host") + "/" + url);
        }
        return face;
    }

    /** Adds the staff's face picture (refused when one exists) or replaces it (when one does). */
    private static Object saveStaffFace(Call call, boolean modify) throws Fail {
        String url = call.param("faceUrl", "");
        if (url.isEmpty()) {
            throw new Fail("10015", "请上传图片");
        }
        Map<String, Object> face = faceOf(call);
        boolean exists = face != null && !str(face.get("faceUrl")).isEmpty();
        if (modify != exists) {
            throw new Fail("10024", modify ? "该员工尚未上传人脸照片" : "该员工已上传人脸照片");
        }
        if (face == null) {
            face = map("staffId", call.param("cusStaffId", call.requireStaff().staffId));
            call.store().table("staffFaces").add(face);
        }
        face.put("faceUrl", url);
        face.put("type", call.intParam("type", 1));
        face.put("storageId", call.param("storageId"));
        face.put("lastModifyTime", Store.now());
        return true;
    }

    // ---------------------------------------------------------------- staff messages

    private static String messageType(int type) throws Fail {
        if (type < 1 || type >= MESSAGE_TYPES.length) {
            throw new Fail("10025", "消息类型错误");
        }
        return MESSAGE_TYPES[type];
    }

    private static int typeCode(String type) {
        for (int i = 1; i < MESSAGE_TYPES.length; i++) {
            if (MESSAGE_TYPES[i].equals(type)) {
                return i;
            }
        }
        return 0;
    }

    /** The staff's messages of one type, newest first, as MsgStaffRefDto. */
    private static Object messages(Call call) throws Fail {
        Store.Staff staff = self(call);
        String type = messageType(call.intParam("type", 0));
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> msg : call.store().table("staffMessages")) {
            if (staff.staffId.equals(msg.get("staffId")) && type.equals(msg.get("msgType"))) {
                mine.add(msg);
            }
        }
        mine.sort((a, b) -> str(b.get("createDate")).compareTo(str(a.get("createDate"))));
        List<Object> dtos = new ArrayList<>();
        for (Map<String, Object> msg : mine) {
            int code = typeCode(str(msg.get("msgType")));
            Map<String, Object> atom = map("msgId", msg.get("msgId"), "staffId", staff.staffId, "storageId", msg.get("storageId"),
                    "brandId", msg.get("brandId"), "msgTitle", msg.get("msgTitle"), "msgType", code,
                    "msgStatus", "1".equals(msg.get("readStatus")) ? 1 : 0, "createDate", msg.get("createDate"));
            Map<String, Object> msgAtom = map("msgId", msg.get("msgId"), "brandId", msg.get("brandId"), "msgTitle", msg.get("msgTitle"),
                    "msgType", code, "msgContent", msg.get("msgContent"), "createDate", msg.get("createDate"));
            dtos.add(map("atom", atom, "msgAtom", msgAtom));
        }
        return page(dtos, call.intParam("pageNum", 1), call.intParam("pageSize", 20), "pagination", "results");
    }

    private static Map<String, Object> message(Call call, Store.Staff staff) throws Fail {
        Map<String, Object> msg = find(call.store().table("staffMessages"), "msgId", call.required("msgId"));
        if (msg == null || !staff.staffId.equals(msg.get("staffId"))) {
            throw new Fail("10026", "消息不存在");
        }
        return msg;
    }

    /** Marks one message (msgId) or every message of a type read. */
    private static Object readMessages(Call call) throws Fail {
        Store.Staff staff = self(call);
        if (call.param("msgId", null) != null) {
            message(call, staff).put("readStatus", "1");
            return true;
        }
        String type = messageType(call.intParam("type", 0));
        for (Map<String, Object> msg : call.store().table("staffMessages")) {
            if (staff.staffId.equals(msg.get("staffId")) && type.equals(msg.get("msgType"))) {
                msg.put("readStatus", "1");
            }
        }
        return true;
    }

    private static Object deleteMessage(Call call) throws Fail {
        Store.Staff staff = self(call);
        call.store().table("staffMessages").remove(message(call, staff));
        return true;
    }

    private static Object messageDetail(Call call) throws Fail {
        Map<String, Object> msg = message(call, self(call));
        return map("msgId", msg.get("msgId"), "brandId", msg.get("brandId"), "msgTitle", msg.get("msgTitle"),
                "msgContent", msg.get("msgContent"), "msgType", typeCode(str(msg.get("msgType"))),
                "msgStatus", "1".equals(msg.get("readStatus")) ? 1 : 0, "createTime", msg.get("createDate"),
                "storageIds", msg.get("storageId"));
    }

    /** Turns new-order reminders on ("1") or off ("0") for the staff in the store. */
    private static Object setOrderRemind(Call call) throws Fail {
        Store.Staff staff = self(call);
        brand(call, "brandId");
        String open = call.required("open");
        if (!"0".equals(open) && !"1".equals(open)) {
            throw new Fail("10027", "参数错误: open");
        }
        String storageId = call.param("storageId", staff.storageId);
        Map<String, Object> row = null;
        for (Map<String, Object> each : call.store().table("orderRemind")) {
            if (staff.staffId.equals(each.get("staffId")) && storageId.equals(str(each.get("storageId")))) {
                row = each;
            }
        }
        if (row == null) {
            row = map("staffId", staff.staffId, "storageId", storageId);
            call.store().table("orderRemind").add(row);
        }
        row.put("remind", open);
        return true;
    }
}
