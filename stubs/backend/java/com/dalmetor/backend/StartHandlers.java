// Part of the backend stand-in (the app's server, run in-process for the tests and the start command): the start chain's endpoints.
package com.dalmetor.backend;

import com.dalmetor.util.ApiUrls;
import com.google.gson.Gson;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.MonthDay;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static com.dalmetor.backend.GoodsHandlers.str;
import static com.dalmetor.backend.MemberHandlers.money;

/**
 * Version check, names config, role menus, company-code map, login (password or SMS code), SMS
 * codes, password reset, staff details, IM account, distributor of a staff, logout; the main
 * screen's start-up calls (buyer page urls, unread counts, order reminder, store settings), the
 * home dashboard (sales figures from the "sales" table, member counts, newest goods, last mass
 * message, faces to bind, arrivals) and the smart-store menu template. Records of its own come
 * from the "startSeed" section of stubs/backend/seed.json into the tables "sales", "faceCaptures", "arrivals",
 * "goodsArrivals"; other parts may add rows of the same shape.
 */
final class StartHandlers {

    private StartHandlers() {
    }

    static void register(final Backend backend) {
        backend.on(ApiUrls.VERSION_INFO, StartHandlers::versionInfo);
        backend.on(ApiUrls.MENU_CONFIG, StartHandlers::names);
        backend.on(ApiUrls.MENUS, call -> {
            Store.Staff staff = call.requireStaff();
            return call.store().role(staff.roleId).menus;
        });
        backend.on(ApiUrls.MULTI_DATACENTER_CONFIG, call -> {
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
        backend.on(ApiUrls.TIM_STAFF_LOGIN_INFO, StartHandlers::imAccount);
        backend.on(ApiUrls.STAFF_INFO, StartHandlers::staffInfo);
        backend.on(ApiUrls.ADD_DISTRIBUTOR_BY_STAFF, StartHandlers::distributor);
        backend.on(ApiUrls.LOGOUT, call -> {
            String key = call.param("key", call.header("Appkey"));
            call.store().closeSession(key);
            return true;
        });
        seedStart(backend.store());
        backend.on(ApiUrls.BUYER_PAGE_URL, call -> {
            brand(call, "brandId");
            Map<String, Object> urls = new LinkedHashMap<>();
            // the buyer sites' roots: the app appends a page's path and its query (brandId among it)
            urls.put("wechatUrl", backend.baseUrl() + "wechat/buyer");
            urls.put("dtUrl", backend.baseUrl() + "distribute/buyer");
            return urls;
        });
        backend.on(ApiUrls.UNREAD_LAST_MSG, StartHandlers::unreadCounts);
        backend.on(ApiUrls.getOrderRemindPath, call -> {
            Store.Staff staff = staffOfBrand(call, "brandId");
            return orderRemind(call.store(), staff.staffId, call.param("storageId"));
        });
        backend.on(ApiUrls.SETTING_BY_STORAGE_ID, StartHandlers::storageSetting);
        backend.on(ApiUrls.TEMPLATE_LIST, StartHandlers::templates);
        backend.on(ApiUrls.TEMPLATE_CONTENT, StartHandlers::addTemplate);
        backend.on(ApiUrls.MODIFY_TEMPLATE, StartHandlers::modifyTemplate);
        backend.on(ApiUrls.STAFF_BY_STORAGE, StartHandlers::memberCounts);
        backend.on(ApiUrls.NEWEST_ARRIVE_LIST, StartHandlers::newestGoods);
        backend.on(ApiUrls.lastBatchMsgPath, StartHandlers::lastMassMessage);
        backend.on(ApiUrls.quickBindQueryPath, StartHandlers::facesToBind);
        backend.on(ApiUrls.MEMBER_STATUS, StartHandlers::arrivalsToday);
        backend.on(ApiUrls.FLOW_API_DATA, StartHandlers::salesReport);
        backend.on(com.dalmetor.billing.js.BillApi.disableStorageUrl, StartHandlers::pendingBills);
        backend.on(ApiUrls.QRCODE_KEY, webLogin(backend.store()));
        backend.on(ApiUrls.saveLogPath, StartHandlers::saveLog);
    }

    /**
     * A failed request the app reports (its time, URL, parameters and the answer it got), kept
     * with the brand and staff it came with in the table "requestLogs"; sent before login too.
     */
    private static Object saveLog(Call call) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String name : new String[]{"entId", "staffId", "requestTime", "url", "params", "response"}) {
            row.put(name, call.param(name));
        }
        call.store().table("requestLogs").add(row);
        return true;
    }

    /**
     * The web console's login QR (qrcodeLogin://key) confirmed by the staff who scanned it: a
     * waiting key of the table "webLogins" (from the "startSeed" section) gets a session of that
     * staff, once; any other key is refused.
     */
    private static Handler webLogin(Store store) {
        JsonObject json = store.seed("startSeed", JsonObject.class);
        store.table("webLogins").addAll(Store.rows(json.get("webLogins")));
        return call -> {
            Store.Staff staff = call.requireStaff();
            if (!staff.userId.equals(call.param("accountId"))) {
                throw new Fail("10002", "账号不存在");
            }
            String key = call.required("qrcodekey").replaceFirst("^qrcodeLogin://", "");
            for (Map<String, Object> row : call.store().table("webLogins")) {
                if (key.equals(row.get("qrcodekey")) && "waiting".equals(row.get("status"))) {
                    row.put("status", "confirmed");
                    row.put("staffId", staff.staffId);
                    row.put("sessionKey", call.store().openSession(staff, "web"));
                    return true;
                }
            }
            throw new Fail("10003", "二维码已失效，请刷新后重试");
        };
    }

    /**
     * Fills the start part's tables from the "startSeed" section of seed.json, turning each
     * record's daysAgo (or yearsAgo) into a date relative to today.
     */
    private static void seedStart(Store store) {
        JsonObject json = store.seed("startSeed", JsonObject.class);
        Gson gson = new Gson();
        for (String table : new String[]{"sales", "faceCaptures", "arrivals", "goodsArrivals"}) {
            for (Map<String, Object> row : Store.rows(json.get(table))) {
                Object yearsAgo = row.remove("yearsAgo");
                Object daysAgo = row.remove("daysAgo");
                LocalDate date = yearsAgo != null ? LocalDate.now().minusYears(((Number) yearsAgo).longValue())
                        : LocalDate.now().minusDays(((Number) daysAgo).longValue());
                row.put("date", date.toString());
                store.table(table).add(row);
            }
        }
        Map<String, Object> configs = gson.fromJson(json.get("storageSettings"), new TypeToken<Map<String, Object>>() {
        }.getType());
        Map<String, Object> targets = gson.fromJson(json.get("dailyTargets"), new TypeToken<Map<String, Object>>() {
        }.getType());
        Map<String, Object> settings = new LinkedHashMap<>();
        settings.put("storageSettings", configs);
        settings.put("dailyTargets", targets);
        store.table("startSettings").add(settings);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> settings(Store store, String key) {
        return (Map<String, Object>) store.table("startSettings").get(0).get(key);
    }

    private static double num(Object value) {
        return value == null ? 0 : ((Number) value).doubleValue();
    }

    /**
     * Unread staff messages by kind (table "staffMessages": staffId, msgType activity / notify /
     * task / order, readStatus 1 once read), as UnreadAndLastMsgInfo.
     */
    private static Object unreadCounts(Call call) throws Fail {
        Store.Staff staff = staffOfBrand(call, "entId");
        int activity = 0;
        int notify = 0;
        int task = 0;
        int order = 0;
        for (Map<String, Object> msg : call.store().table("staffMessages")) {
            if (!staff.staffId.equals(str(msg.get("staffId"))) || "1".equals(str(msg.get("readStatus")))) {
                continue;
            }
            String type = str(msg.get("msgType"));
            if ("activity".equals(type)) {
                activity++;
            } else if ("notify".equals(type)) {
                notify++;
            } else if ("task".equals(type)) {
                task++;
            } else if ("order".equals(type)) {
                order++;
            }
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("activityCount", String.valueOf(activity));
        info.put("notifyCount", String.valueOf(notify));
        info.put("taskCount", String.valueOf(task));
        info.put("orderCount", String.valueOf(order));
        return info;
    }

    /**
     * "1" when new-order reminders are on for the staff in this store (the default), "0" once
     * turned off (table "orderRemind": staffId, storageId, remind).
     */
    static String orderRemind(Store store, String staffId, String storageId) {
        for (Map<String, Object> row : store.table("orderRemind")) {
            if (staffId.equals(row.get("staffId")) && String.valueOf(storageId).equals(str(row.get("storageId")))) {
                return str(row.get("remind"));
            }
        }
        return "1";
    }

    /**
     * The store's settings (StorageSettingAtom: negativeStoreOrder, 1 when orders may take the
     * stock below zero).
     */
    private static Object storageSetting(Call call) throws Fail {
        call.requireStaff();
        brand(call, "brandId");
        String storageId = call.required("storageId");
        if (call.store().storage(storageId) == null) {
            throw new Fail("10005", "门店不存在");
        }
        return settings(call.store(), "storageSettings").get(storageId);
    }

    /**
     * The account's saved templates of this type and name, oldest first, as SmartObjectAtom.
     */
    private static Object templates(Call call) throws Fail {
        call.requireStaff();
        brand(call, "brandId");
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> template : call.store().table("templates")) {
            if (template.get("accountId").equals(call.param("accountId"))
                    && template.get("templateType").equals(call.param("templateType"))
                    && template.get("templateName").equals(call.param("templateName"))) {
                Map<String, Object> atom = new LinkedHashMap<>();
                atom.put("templateAtom", template);
                found.add(atom);
            }
        }
        return found;
    }

    private static Object addTemplate(Call call) throws Fail {
        Store.Staff staff = call.requireStaff();
        brand(call, "brandId");
        Map<String, Object> template = new LinkedHashMap<>();
        template.put("templateId", call.store().newId());
        template.put("accountId", call.param("accountId", staff.userId));
        template.put("brandId", call.param("brandId"));
        template.put("templateType", call.required("templateType"));
        template.put("templateName", call.required("templateName"));
        template.put("templateContent", templateContent(call));
        template.put("createDate", Store.now());
        call.store().table("templates").add(template);
        return template.get("templateId");
    }

    private static Object modifyTemplate(Call call) throws Fail {
        call.requireStaff();
        brand(call, "brandId");
        String templateId = call.required("templateId");
        for (Map<String, Object> template : call.store().table("templates")) {
            if (templateId.equals(template.get("templateId"))) {
                template.put("templateContent", templateContent(call));
                template.put("lastModifyTime", Store.now());
                return true;
            }
        }
        throw new Fail("10006", "模板不存在");
    }

    /**
     * The template's content, which must be a JSON array (the smart menu groups).
     */
    private static String templateContent(Call call) throws Fail {
        String content = call.required("templateContent");
        try {
            new JsonParser().parse(content).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Fail("10007", "模板内容格式错误");
        }
        return content;
    }

    /**
     * StaffBean: the staff's members in total and by the home page's groups, from the members and
     * their sales; the members not following the official account and those holding an unused
     * coupon by the rules that list them.
     */
    private static Object memberCounts(Call call) throws Fail {
        Store store = call.store();
        Store.Staff staff = staffOfBrand(call, "brandId");
        LocalDate today = LocalDate.now();
        Map<String, Double> spentByMember = new LinkedHashMap<>();
        Map<String, LocalDate> lastBuy = new LinkedHashMap<>();
        for (Map<String, Object> sale : store.table("sales")) {
            String customId = str(sale.get("customId"));
            if (customId == null) {
                continue;
            }
            spentByMember.merge(customId, num(sale.get("money")), Double::sum);
            LocalDate date = LocalDate.parse(str(sale.get("date")));
            if (!lastBuy.containsKey(customId) || lastBuy.get(customId).isBefore(date)) {
                lastBuy.put(customId, date);
            }
        }
        List<Double> spent = new ArrayList<>(spentByMember.values());
        spent.sort(Comparator.reverseOrder());
        int top = (int) Math.ceil(store.members.size() * 0.2);
        double highLine = spent.isEmpty() ? Double.MAX_VALUE : spent.get(Math.min(top, spent.size()) - 1);
        int total = 0;
        int birth = 0;
        int noConsume = 0;
        int recentConsume = 0;
        int newCustoms = 0;
        int high = 0;
        for (Store.Member member : store.members) {
            if (!staff.staffId.equals(member.staffId)) {
                continue;
            }
            total++;
            if (member.birthday != null) {
                MonthDay day = MonthDay.parse("--" + member.birthday.substring(5, 10));
                long until = ChronoUnit.DAYS.between(today, day.atYear(today.getYear()));
                if (until < 0) {
                    until = ChronoUnit.DAYS.between(today, day.atYear(today.getYear() + 1));
                }
                if (until < 7) {
                    birth++;
                }
            }
            LocalDate last = lastBuy.get(member.customId);
            if (last != null) {
                long since = ChronoUnit.DAYS.between(last, today);
                if (since >= 90 && since <= 180) {
                    noConsume++;
                }
                if (since < 7) {
                    recentConsume++;
                }
                LocalDate registered = LocalDate.parse(member.registerDate.substring(0, 10));
                if (ChronoUnit.DAYS.between(registered, today) <= 180) {
                    newCustoms++;
                }
            }
            Double memberSpent = spentByMember.get(member.customId);
            if (memberSpent != null && memberSpent >= highLine) {
                high++;
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("totalNum", total);
        bean.put("RECENT_BIRTH", birth);
        bean.put("NO_CONSUME", noConsume);
        bean.put("RECENT_CONSUME", recentConsume);
        bean.put("NEW_CUSTOMS", newCustoms);
        bean.put("HIGH_PURCHASE", high);
        bean.put("UNATTENTION_CUSTOMS", MemberHandlers.group(call, staff.staffId, "UNATTENTION_CUSTOMS").size());
        bean.put("HAS_COUPON", MemberHandlers.group(call, staff.staffId, "HAS_COUPON").size());
        return bean;
    }

    /**
     * The store's goods in stock, newest arrival first (table "goodsArrivals"), one page; no
     * "results" when there is nothing to list.
     */
    private static Object newestGoods(Call call) throws Fail {
        Store store = call.store();
        call.requireStaff();
        brand(call, "entId");
        String storageId = call.required("storageId");
        List<Map<String, Object>> arrivals = new ArrayList<>(store.table("goodsArrivals"));
        arrivals.sort((a, b) -> (b.get("date") + " " + b.get("time")).compareTo(a.get("date") + " " + a.get("time")));
        List<Object> results = new ArrayList<>();
        for (Map<String, Object> arrival : arrivals) {
            Store.Spu spu = store.spu(str(arrival.get("spuId")));
            int stock = 0, others = 0;
            for (Store.Sku sku : spu.skus) {
                stock += sku.stock.getOrDefault(storageId, 0);
                others += GoodsHandlers.allStock(sku) - sku.stock.getOrDefault(storageId, 0);
            }
            if (stock <= 0) {
                continue;
            }
            Map<String, Object> lite = new LinkedHashMap<>();
            lite.put("brandSpuId", spu.spuId);
            lite.put("title", spu.spuName);
            lite.put("merchantCode", spu.spuCode);
            lite.put("mainPicUrl", spu.pics.isEmpty() ? null : spu.pics.get(0));
            lite.put("spuStatus", GoodsHandlers.info(GoodsHandlers.data(call), spu).spuStatus);
            lite.put("salePrice", money(spu.salePrice));
            lite.put("suggestPrice", money(spu.tagPrice));
            lite.put("minPrice", money(spu.salePrice));
            lite.put("storageStock", String.valueOf(stock));
            lite.put("stockNum", String.valueOf(stock));
            lite.put("allianceStock", String.valueOf(others));
            lite.put("arriveTime", arrival.get("date") + " " + arrival.get("time"));
            results.add(lite);
        }
        Map<String, Object> page = page(results, call.intParam("pageNum", 1), call.intParam("pageSize", 20), "pagination");
        if (results.isEmpty()) {
            page.remove("results");
        }
        return page;
    }

    private static Map<String, Object> page(List<?> all, int pageNum, int pageSize, String pageKey) {
        int from = Math.min(all.size(), Math.max(0, (pageNum - 1) * pageSize));
        int to = Math.min(all.size(), from + pageSize);
        Map<String, Object> pagination = new LinkedHashMap<>();
        pagination.put("currentPage", pageNum);
        pagination.put("showCount", pageSize);
        pagination.put("totalResult", all.size());
        pagination.put("totalPage", (all.size() + pageSize - 1) / pageSize);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put(pageKey, pagination);
        result.put("results", new ArrayList<>(all.subList(from, to)));
        return result;
    }

    /**
     * The staff's latest mass message (the mass part's table "batchMsgs", MassDto rows, newest
     * first), or null.
     */
    private static Object lastMassMessage(Call call) throws Fail {
        Store.Staff staff = staffOfBrand(call, "brandId");
        Map<String, Object> last = null;
        for (Map<String, Object> msg : call.store().table("batchMsgs")) {
            if (staff.staffId.equals(str(msg.get("staffId")))
                    && (last == null || str(msg.get("createDate")).compareTo(str(last.get("createDate"))) > 0)) {
                last = msg;
            }
        }
        return last;
    }

    /**
     * Today's member purchases in the store whose member has no face bound yet (table
     * "faceBinds": customId, faceId), each with the faces captured in the store that day and not
     * bound to a member yet.
     */
    private static Object facesToBind(Call call) throws Fail {
        Store store = call.store();
        call.requireStaff();
        brand(call, "entId");
        String storageId = call.required("storageId");
        String today = LocalDate.now().toString();
        Set<String> bound = new HashSet<>();
        for (Map<String, Object> bind : store.table("faceBinds")) {
            bound.add(str(bind.get("customId")));
        }
        List<Object> faces = new ArrayList<>();
        for (Map<String, Object> capture : store.table("faceCaptures")) {
            if (storageId.equals(capture.get("storageId")) && today.equals(capture.get("date"))
                    && MemberHandlers.bindingOfFace(call, str(capture.get("faceId"))) == null) {
                Map<String, Object> face = new LinkedHashMap<>();
                face.put("faceId", capture.get("faceId"));
                face.put("url", capture.get("url"));
                face.put("snapTime", capture.get("date") + " " + capture.get("time"));
                faces.add(face);
            }
        }
        List<Object> dto = new ArrayList<>();
        for (Map<String, Object> sale : store.table("sales")) {
            String customId = str(sale.get("customId"));
            if (customId == null || bound.contains(customId) || !storageId.equals(sale.get("storageId"))
                    || !today.equals(sale.get("date")) || faces.isEmpty()) {
                continue;
            }
            Store.Member member = store.member(customId);
            Map<String, Object> atom = new LinkedHashMap<>();
            atom.put("customId", customId);
            atom.put("customName", member.name);
            atom.put("customPhone", member.mobilePhone);
            atom.put("customGrade", member.gradeId);
            atom.put("orderId", sale.get("saleId"));
            atom.put("orderTime", sale.get("date") + " " + sale.get("time"));
            atom.put("totalSaleCount", String.valueOf(((Number) sale.get("num")).intValue()));
            atom.put("totalSaleMoney", String.valueOf(num(sale.get("money"))));
            atom.put("customFaces", faces);
            dto.add(atom);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("dto", dto);
        return result;
    }

    /**
     * Today's arrivals in the staff's store, latest first; memberStatus 1 keeps members only.
     * Each carries the visitor's arrival count, the stay in minutes once left, and the member's
     * grade name and purchases.
     */
    private static Object arrivalsToday(Call call) throws Fail {
        Store store = call.store();
        Store.Staff staff = call.requireStaff();
        boolean membersOnly = "1".equals(call.param("memberStatus"));
        String today = LocalDate.now().toString();
        Store.Storage storage = store.storage(staff.storageId);
        List<Map<String, Object>> arrivals = new ArrayList<>(store.table("arrivals"));
        arrivals.sort((a, b) -> (b.get("date") + " " + b.get("arriveTime")).compareTo(a.get("date") + " " + a.get("arriveTime")));
        List<Object> dto = new ArrayList<>();
        for (Map<String, Object> arrival : arrivals) {
            String customId = str(arrival.get("customId"));
            if (!staff.storageId.equals(arrival.get("storageId")) || !today.equals(arrival.get("date"))
                    || (membersOnly && customId == null)) {
                continue;
            }
            int times = 0;
            String lastArrive = null;
            for (Map<String, Object> other : store.table("arrivals")) {
                if (arrival.get("faceId").equals(other.get("faceId"))) {
                    times++;
                    String when = other.get("date") + " " + other.get("arriveTime");
                    if (other != arrival && (lastArrive == null || when.compareTo(lastArrive) > 0)) {
                        lastArrive = when;
                    }
                }
            }
            Map<String, Object> enter = new LinkedHashMap<>();
            enter.put("faceId", arrival.get("faceId"));
            enter.put("storageId", staff.storageId);
            enter.put("storageName", storage.storageName);
            enter.put("arriveTime", today + " " + arrival.get("arriveTime"));
            enter.put("leaveTime", arrival.get("leaveTime") == null ? null : today + " " + arrival.get("leaveTime"));
            enter.put("inStore", arrival.get("leaveTime") == null ? "1" : "0");
            enter.put("durationAvg", arrival.get("leaveTime") == null ? null : String.valueOf(ChronoUnit.MINUTES.between(
                    LocalTime.parse(str(arrival.get("arriveTime"))), LocalTime.parse(str(arrival.get("leaveTime"))))));
            enter.put("arriveTimes", String.valueOf(times));
            enter.put("lastArriveTime", lastArrive);
            enter.put("memberStatus", customId == null ? "0" : "1");
            enter.put("customFace", arrival.get("url"));
            if (customId != null) {
                Store.Member member = store.member(customId);
                double spent = 0;
                int buys = 0;
                String lastBuy = null;
                for (Map<String, Object> sale : store.table("sales")) {
                    if (customId.equals(sale.get("customId"))) {
                        spent += num(sale.get("money"));
                        buys++;
                        String when = sale.get("date") + " " + sale.get("time");
                        lastBuy = lastBuy == null || when.compareTo(lastBuy) > 0 ? when : lastBuy;
                    }
                }
                enter.put("customId", customId);
                enter.put("customName", member.name);
                enter.put("customPhone", member.mobilePhone);
                Store.Grade grade = store.grade(member.gradeId);
                enter.put("customGrade", grade == null ? null : grade.gradeName);
                enter.put("sex", String.valueOf(member.sex));
                enter.put("consumeMoney", String.format("%.2f", spent));
                enter.put("consumeTimes", String.valueOf(buys));
                enter.put("hasConsume", buys > 0);
                enter.put("lastConsumeTime", lastBuy);
            }
            dto.add(enter);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("dto", dto);
        return result;
    }

    /**
     * flowapi/api/data: the sales rows matching the query's filters (bill_date range, guide_id,
     * staff_id, storage_id, spu_id), grouped by its dimensions (one group without), each group
     * with the sales measures the reports read, all as strings; period-over-period (Hb) and
     * year-over-year (Tb) changes and the target come from the same rows and dailyTargets.
     */
    private static Object salesReport(Call call) throws Fail {
        Store store = call.store();
        call.requireStaff();
        brand(call, "entId");
        JsonObject query = new JsonParser().parse(call.required("query")).getAsJsonObject();
        // the goods and data parts answer their own reports from the same endpoint
        Object partReport = GoodsHandlers.report(call);
        if (partReport == null) {
            partReport = OthersBHandlers.report(call);
        }
        if (partReport != null) {
            return partReport;
        }
        LocalDate start = null;
        LocalDate end = null;
        Map<String, Set<String>> filters = new LinkedHashMap<>();
        if (query.has("filters") && query.get("filters").isJsonArray()) {
            for (com.google.gson.JsonElement element : query.getAsJsonArray("filters")) {
                JsonObject filter = element.getAsJsonObject();
                List<String> values = new Gson().fromJson(filter.get("values"), new TypeToken<List<String>>() {
                }.getType());
                String field = filter.get("fieldCode").getAsString();
                if ("bill_date".equals(field)) {
                    if (values == null || values.isEmpty()) {
                        throw new Fail("10008", "请选择查询日期");
                    }
                    start = LocalDate.parse(values.get(0).substring(0, 10));
                    end = LocalDate.parse(values.get(values.size() - 1).substring(0, 10));
                } else if (values != null) {
                    filters.computeIfAbsent(field, k -> new HashSet<>()).addAll(values);
                }
            }
        }
        if (start == null) {
            start = LocalDate.now();
            end = start;
        }
        if (end.isBefore(start)) {
            throw new Fail("10009", "结束日期不能早于开始日期");
        }
        long days = ChronoUnit.DAYS.between(start, end) + 1;
        List<String> dimensions = new ArrayList<>();
        if (query.has("dimensions") && query.get("dimensions").isJsonArray()) {
            for (com.google.gson.JsonElement element : query.getAsJsonArray("dimensions")) {
                dimensions.add(element.getAsString());
            }
        }
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (Map<String, Object> sale : salesIn(store, filters, start, end)) {
            StringBuilder key = new StringBuilder();
            for (String dimension : dimensions) {
                key.append(dimensionValue(sale, dimension)).append('|');
            }
            groups.computeIfAbsent(key.toString(), k -> new ArrayList<>()).add(sale);
        }
        if (groups.isEmpty() && dimensions.isEmpty()) {
            groups.put("", new ArrayList<>());
        }
        Set<String> guides = filters.containsKey("guide_id") ? filters.get("guide_id") : filters.get("staff_id");
        double dailyTarget = 0;
        for (Map.Entry<String, Object> target : settings(store, "dailyTargets").entrySet()) {
            Store.Staff staff = store.staff(target.getKey());
            boolean inStorage = !filters.containsKey("storage_id") || filters.get("storage_id").contains(staff.storageId);
            if (inStorage && (guides == null || guides.contains(target.getKey()))) {
                dailyTarget += num(target.getValue());
            }
        }
        List<Map<String, Object>> salesBefore = salesIn(store, filters, start.minusDays(days), end.minusDays(days));
        List<Map<String, Object>> salesYearAgo = salesIn(store, filters, start.minusYears(1), end.minusYears(1));
        double previous = total(salesBefore);
        double lastYear = total(salesYearAgo);
        Map<String, Object> before = OthersBHandlers.measures(store, salesBefore);
        Map<String, Object> yearAgo = OthersBHandlers.measures(store, salesYearAgo);
        Set<String> everActive = new HashSet<>();
        for (Map<String, Object> sale : salesIn(store, filters, LocalDate.MIN, end)) {
            if (sale.get("customId") != null) {
                everActive.add(str(sale.get("customId")));
            }
        }
        // the money of the refunds paid out in the range, by the same store and staff filters
        double refunded = 0;
        for (ShopHandlers.Refund refund : ShopHandlers.data(store).refunds) {
            LocalDate date = LocalDate.parse(refund.createTime.substring(0, 10));
            if ("8".equals(refund.status) && !date.isBefore(start) && !date.isAfter(end) && matches(filters, "storage_id", refund.storageId)
                    && matches(filters, "staff_id", refund.staffId) && matches(filters, "guide_id", refund.staffId)) {
                refunded += refund.money;
            }
        }
        List<Object> rows = new ArrayList<>();
        for (List<Map<String, Object>> group : groups.values()) {
            double money = total(group);
            double memberMoney = 0;
            int count = 0;
            Set<String> active = new HashSet<>();
            for (Map<String, Object> sale : group) {
                count += ((Number) sale.get("num")).intValue();
                if (sale.get("customId") != null) {
                    memberMoney += num(sale.get("money"));
                    active.add(str(sale.get("customId")));
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            for (String dimension : dimensions) {
                row.put(dimension, group.isEmpty() ? null : dimensionValue(group.get(0), dimension));
            }
            double target = dailyTarget * days;
            Map<String, Object> measures = OthersBHandlers.measures(store, group);
            row.putAll(measures);
            // each measure against the period before (Hb) and the same period a year ago (Tb)
            for (Map.Entry<String, Object> measure : measures.entrySet()) {
                row.put(measure.getKey() + "Hb", change(measure.getValue(), before.get(measure.getKey())));
                row.put(measure.getKey() + "Tb", change(measure.getValue(), yearAgo.get(measure.getKey())));
            }
            row.put("sumSaleMoney", decimal(money));
            row.put("sumSaleNum", String.valueOf(count));
            row.put("countBill", String.valueOf(group.size()));
            row.put("sumMemberSaleMoney", decimal(memberMoney));
            row.put("sumMemberSaleMoneyZb", money == 0 ? "0" : ratio(memberMoney / money));
            row.put("rateRefundRate", money == 0 ? "" : ratio(refunded / money));
            row.put("sumSaleMoneyHb", previous == 0 ? "" : ratio((money - previous) / previous));
            row.put("sumSaleMoneyTb", lastYear == 0 ? "" : ratio((money - lastYear) / lastYear));
            row.put("sumGuideTargetKpiValueDay", decimal(target));
            row.put("guideTargetMoneyCompleteRate", target == 0 ? "" : ratio(money / target));
            row.put("countActiveCustomId", String.valueOf(active.size()));
            row.put("totalActiveCustomId", String.valueOf(everActive.size()));
            rows.add(row);
        }
        int pageSize = query.has("pageSize") && !query.get("pageSize").isJsonNull() ? query.get("pageSize").getAsInt() : Math.max(1, rows.size());
        int pageNum = query.has("pageNum") && !query.get("pageNum").isJsonNull() ? query.get("pageNum").getAsInt() : 1;
        Map<String, Object> paged = page(rows, pageNum, pageSize, "page");
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("page", paged.get("page"));
        result.put("contentDatas", paged.get("results"));
        return result;
    }

    private static List<Map<String, Object>> salesIn(Store store, Map<String, Set<String>> filters, LocalDate start, LocalDate end) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> sale : store.table("sales")) {
            LocalDate date = LocalDate.parse(str(sale.get("date")));
            if (date.isBefore(start) || date.isAfter(end)
                    || !matches(filters, "guide_id", sale.get("staffId")) || !matches(filters, "staff_id", sale.get("staffId"))
                    || !matches(filters, "storage_id", sale.get("storageId")) || !matches(filters, "spu_id", sale.get("spuId"))) {
                continue;
            }
            found.add(sale);
        }
        return found;
    }

    private static boolean matches(Map<String, Set<String>> filters, String field, Object value) {
        return !filters.containsKey(field) || filters.get(field).contains(str(value));
    }

    private static String dimensionValue(Map<String, Object> sale, String dimension) {
        if ("billHour".equals(dimension)) {
            return str(sale.get("time")).substring(0, 2);
        }
        if ("billDate".equals(dimension)) {
            return str(sale.get("date"));
        }
        return str(sale.get(dimension));
    }

    private static double total(List<Map<String, Object>> sales) {
        double total = 0;
        for (Map<String, Object> sale : sales) {
            total += num(sale.get("money"));
        }
        return total;
    }

    private static String decimal(double value) {
        return String.format("%.2f", value);
    }

    private static String ratio(double value) {
        return String.format("%.4f", value);
    }

    /** A measure's change against the same measure earlier, as a ratio; "" where the earlier one is none. */
    private static String change(Object now, Object earlier) {
        double base = earlier == null || earlier.toString().isEmpty() ? 0 : Double.parseDouble(earlier.toString());
        double value = now == null || now.toString().isEmpty() ? 0 : Double.parseDouble(now.toString());
        return base == 0 ? "" : ratio((value - base) / base);
    }

    /**
     * Open stock bills of the store by bill type (table "wmsBills": storageId, billType, status;
     * an open bill has a status other than "finished" or "closed"), as WmsBillTypeStatDto.
     */
    private static Object pendingBills(Call call) throws Fail {
        call.requireStaff();
        String storageId = call.required("storageId");
        Map<String, Map<String, Object>> stats = new LinkedHashMap<>();
        for (Map<String, Object> bill : call.store().table("wmsBills")) {
            String status = str(bill.get("status"));
            if (!storageId.equals(str(bill.get("storageId"))) || "finished".equals(status) || "closed".equals(status)) {
                continue;
            }
            String type = str(bill.get("billType"));
            Map<String, Object> stat = stats.computeIfAbsent(type, k -> {
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("billType", Integer.parseInt(k));
                s.put("billCount", 0);
                s.put("storageId", storageId);
                return s;
            });
            stat.put("billCount", (Integer) stat.get("billCount") + 1);
        }
        return stats;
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

    static Store.Brand brand(Call call, String param) throws Fail {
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
     * Issues a code to a staff phone of the brand (isEncode "1": the phone is encrypted), or to a
     * member's phone for the cashier's stored-value payment (the brand then comes as entId). No SMS
     * gateway exists here: the code is printed and kept in the store.
     */
    private static Object sendSmsCode(Call call) throws Fail {
        Store store = call.store();
        Store.Brand brand = brand(call, call.param("brandId") == null ? "entId" : "brandId");
        String sent = call.required("mobilePhone");
        boolean encoded = "1".equals(call.param("isEncode"));
        Store.Staff staff = store.staffByPhone(sent, encoded);
        String phone = staff == null ? null : staff.mobilePhone;
        for (Store.Member m : store.members) {
            if (phone == null && Store.matches(m.mobilePhone, sent, encoded)) {
                phone = m.mobilePhone;
            }
        }
        if (phone == null) {
            throw new Fail("10002", "该手机号未注册");
        }
        String code = store.issueSmsCode(brand.brandId, phone);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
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
        // The user sig is only a random UUID with its dashes removed, and sdkAppID and accountType
        // are fixed at "0" just below. A Tencent IM user sig, by contrast, is a signed credential
        // that expires and is tied to a real SDKAppID. So these values only fill the TIMAccount
        // shape and do not let the app log in to that IM service.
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
