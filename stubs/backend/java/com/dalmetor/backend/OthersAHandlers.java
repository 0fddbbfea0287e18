// Part of the backend stand-in (the app's server, run in-process for the tests and the start command): quick replies, mass messages, distribution, knowledge base and live rooms, seeded from the "othersaSeed" section of stubs/backend/seed.json.
package com.dalmetor.backend;

import com.dalmetor.distribute.api.ApiEndpoints;
import com.dalmetor.im.api.ImUrls;
import com.dalmetor.knowledge.api.ApiPaths;
import com.dalmetor.live.poster.LiveApi;
import com.dalmetor.smart.mass.api.MassApiPaths;
import com.dalmetor.util.ApiUrls;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static com.dalmetor.backend.GoodsHandlers.round;
import static com.dalmetor.backend.MemberHandlers.brand;

/**
 * Tables: quickReplies, batchMsgs, plugins, knowledgeCats, knowledge, knowledgeAdjuncts, knowledgeReplies,
 * knowledgeMarks (likes, collections, reads), distOrders, walletAccounts, withdrawals, specials,
 * liveRooms, miniappQrcodes. Distribution figures are computed from the distributed orders and the withdrawals;
 * a plugin counts as bought only when the brand's row in "plugins" lists it (the seed lists none).
 */
public final class OthersAHandlers {

    private static final Gson GSON = new Gson();

    private OthersAHandlers() {
    }

    public static void register(Backend b) {
        seed(b.store());

        b.on(ImUrls.GET_LIST_URL, OthersAHandlers::quickReplies);
        b.on(ImUrls.ADD_URL, OthersAHandlers::addQuickReply);
        b.on(ImUrls.MODIFY_URL, OthersAHandlers::modifyQuickReply);
        b.on(ImUrls.REMOVE_URL, OthersAHandlers::removeQuickReply);

        b.on(MassApiPaths.ADD_BATCH_SEND_URL, OthersAHandlers::addBatch);
        b.on(MassApiPaths.GET_BATCH_SEND_URL, OthersAHandlers::batchPage);
        b.on(MassApiPaths.REMOVE_BATCH_SEND_URL, OthersAHandlers::removeBatch);
        b.on(ApiUrls.MESSAGE_RECORDS, OthersAHandlers::batchCustoms);

        b.on(ApiUrls.PLUGIN_STATUS, OthersAHandlers::pluginStatus);
        b.on(ApiEndpoints.infoByIdPath, OthersAHandlers::distributorInfo);
        b.on(ApiEndpoints.distributOrdersAppListPath, OthersAHandlers::distributedOrders);
        b.on(ApiEndpoints.paymentDetailsPath, OthersAHandlers::paymentDetails);
        b.on(ApiEndpoints.spuListPath, OthersAHandlers::distributionGoods);
        b.on(ApiEndpoints.h5PagePath, OthersAHandlers::specials);
        b.on(ApiEndpoints.domainBySystemPath, call -> {
            call.requireStaff();
            return "dt".equals(call.param("sysName")) ? distributionConfig(call.store()).get("domain").getAsString() : null;
        });
        b.on(ApiEndpoints.wechatWalletAccountPath, call -> walletAccount(call.store(), distributor(call, "brandId")));
        b.on(ApiEndpoints.replaceWechatWalletAccountPath, OthersAHandlers::replaceWalletAccount);
        b.on(ApiEndpoints.configListPath, OthersAHandlers::withdrawConfig);
        b.on(ApiEndpoints.actualWithdrawAmountPath, OthersAHandlers::actualWithdrawAmount);
        b.on(ApiEndpoints.retailWithdrawApplyPath, OthersAHandlers::applyWithdraw);
        b.on(ApiEndpoints.withdrawApplyPagePath, OthersAHandlers::withdrawPage);
        b.on(ApiEndpoints.availWithdrawTimesPath, call -> {
            Map<String, Object> distributor = distributor(call, "entId");
            return String.valueOf(Math.max(0, dailyWithdrawTimes(call.store()) - withdrawalsToday(call.store(), distributor)));
        });

        b.on(ApiPaths.catListUrl, OthersAHandlers::knowledgeCats);
        b.on(ApiPaths.knowledgeListUrl, OthersAHandlers::knowledgeList);
        b.on(ApiPaths.detailUrl, OthersAHandlers::knowledgeDetail);
        b.on(ApiPaths.replyListUrl, OthersAHandlers::knowledgeReplies);
        b.on(ApiPaths.addReplyUrl, OthersAHandlers::addKnowledgeReply);
        b.on(ApiPaths.removeReplyUrl, OthersAHandlers::removeKnowledgeReply);
        b.on(ApiPaths.likeUrl, call -> mark(call, "like", true));
        b.on(ApiPaths.collectUrl, call -> mark(call, "collect", true));
        b.on(ApiPaths.cancelCollectUrl, call -> mark(call, "collect", false));
        b.on(ApiPaths.browseUrl, call -> mark(call, "read", true));
        b.on(ApiPaths.addFileBrowseUrl, call -> mark(call, "file", true));
        b.on(ApiPaths.readCountUrl, call -> {
            call.requireStaff();
            return true;
        });
        b.on(ApiPaths.collectedListUrl, OthersAHandlers::collectedKnowledge);

        b.on(LiveApi.dtoPagePath, OthersAHandlers::liveRooms);
        b.on(com.dalmetor.bridge.request.ApiUrls.miniappQrcodeUrl, OthersAHandlers::miniappQrcode);
    }

    // ---------------------------------------------------------------- seed

    private static void seed(Store store) {
        JsonObject seed = store.seed("othersaSeed", JsonObject.class);
        for (Map.Entry<String, JsonElement> brand : seed.getAsJsonObject("plugins").entrySet()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("brandId", brand.getKey());
            row.put("codes", GSON.fromJson(brand.getValue(), List.class));
            store.table("plugins").add(row);
        }
        for (Map<String, Object> reply : Store.rows(seed.getAsJsonArray("quickReplies"))) {
            reply.put("replyId", store.newId());
            reply.put("brandId", store.brand.brandId);
            reply.put("createDate", Store.now());
            store.table("quickReplies").add(reply);
        }
        store.table("knowledgeCats").addAll(Store.rows(seed.getAsJsonArray("knowledgeCats")));
        store.table("knowledge").addAll(Store.rows(seed.getAsJsonArray("knowledge")));
        store.table("knowledgeAdjuncts").addAll(Store.rows(seed.getAsJsonArray("knowledgeAdjuncts")));

        JsonObject distribution = seed.getAsJsonObject("distribution");
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("json", distribution);
        store.table("distributionConfig").add(config);
        for (Map<String, Object> account : Store.rows(distribution.getAsJsonArray("accounts"))) {
            account.put("accountId", store.newId());
            store.table("walletAccounts").add(account);
        }
        for (Map<String, Object> order : Store.rows(distribution.getAsJsonArray("orders"))) {
            order.put("payTime", daysAgo(((Number) order.remove("payDaysAgo")).intValue()));
            store.table("distOrders").add(order);
        }
        for (Map<String, Object> special : Store.rows(distribution.getAsJsonArray("specials"))) {
            special.put("createTime", daysAgo(((Number) special.remove("createDaysAgo")).intValue()));
            store.table("specials").add(special);
        }
        for (Map<String, Object> room : Store.rows(seed.getAsJsonArray("liveRooms"))) {
            Calendar start = Calendar.getInstance();
            start.add(Calendar.HOUR_OF_DAY, ((Number) room.remove("startHoursFromNow")).intValue());
            Calendar end = (Calendar) start.clone();
            end.add(Calendar.HOUR_OF_DAY, ((Number) room.remove("hours")).intValue());
            room.put("startTime", format(start.getTime()));
            room.put("endTime", format(end.getTime()));
            store.table("liveRooms").add(room);
        }
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    private static String daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return format(calendar.getTime());
    }

    private static Date parse(String time) {
        try {
            return time == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    private static boolean isToday(String time) {
        return time != null && time.startsWith(Store.now().substring(0, 10));
    }

    // ---------------------------------------------------------------- shared shapes

    private static Map<String, Object> money(double amount) {
        Map<String, Object> money = new LinkedHashMap<>();
        money.put("amount", round(amount));
        money.put("cent", Math.round(amount * 100));
        money.put("currencyCode", "CNY");
        return money;
    }

    private static Map<String, Object> pagination(int currentPage, int showCount, int total) {
        Map<String, Object> pagination = new LinkedHashMap<>();
        pagination.put("currentPage", currentPage);
        pagination.put("showCount", showCount);
        pagination.put("totalResult", total);
        pagination.put("totalPage", showCount <= 0 ? 1 : (total + showCount - 1) / showCount);
        pagination.put("offset", (currentPage - 1) * showCount);
        return pagination;
    }

    /**
     * One page of rows (1-based) as {pagination, key: rows}.
     */
    private static Map<String, Object> page(List<?> all, int currentPage, int showCount, String key) {
        int page = Math.max(1, currentPage);
        int size = showCount <= 0 ? 10 : showCount;
        int from = Math.min(all.size(), (page - 1) * size);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("pagination", pagination(page, size, all.size()));
        result.put(key, new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        return result;
    }

    private static Map<String, Object> find(List<Map<String, Object>> table, String key, Object value) {
        for (Map<String, Object> row : table) {
            if (value != null && value.equals(row.get(key))) {
                return row;
            }
        }
        return null;
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    // ---------------------------------------------------------------- quick replies

    private static Store.Staff replyOwner(Call call) throws Fail {
        Store.Staff staff = call.requireStaff();
        brand(call, "entId");
        if (!staff.staffId.equals(call.param("staffId"))) {
            throw new Fail("10002", "员工信息不匹配");
        }
        return staff;
    }

    private static Object quickReplies(Call call) throws Fail {
        Store.Staff staff = replyOwner(call);
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> reply : call.store().table("quickReplies")) {
            if (staff.staffId.equals(reply.get("staffId"))) {
                mine.add(reply);
            }
        }
        return mine;
    }

    private static String replyContent(Call call) throws Fail {
        String content = call.param("content", "").trim();
        if (content.isEmpty()) {
            throw new Fail("20001", "请输入快捷回复内容");
        }
        if (content.length() > 200) {
            throw new Fail("20002", "快捷回复不能超过200字");
        }
        return content;
    }

    private static Object addQuickReply(Call call) throws Fail {
        Store.Staff staff = replyOwner(call);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("replyId", call.store().newId());
        reply.put("staffId", staff.staffId);
        reply.put("storageId", staff.storageId);
        reply.put("brandId", call.store().brand.brandId);
        reply.put("content", replyContent(call));
        reply.put("createDate", Store.now());
        call.store().table("quickReplies").add(reply);
        return reply;
    }

    private static Map<String, Object> ownReply(Call call, Store.Staff staff) throws Fail {
        Map<String, Object> reply = find(call.store().table("quickReplies"), "replyId", call.param("replyId"));
        if (reply == null || !staff.staffId.equals(reply.get("staffId"))) {
            throw new Fail("20003", "快捷回复不存在");
        }
        return reply;
    }

    private static Object modifyQuickReply(Call call) throws Fail {
        Store.Staff staff = replyOwner(call);
        Map<String, Object> reply = ownReply(call, staff);
        reply.put("content", replyContent(call));
        return reply;
    }

    private static Object removeQuickReply(Call call) throws Fail {
        Store.Staff staff = replyOwner(call);
        call.store().table("quickReplies").remove(ownReply(call, staff));
        return true;
    }

    // ---------------------------------------------------------------- mass messages

    private static Object addBatch(Call call) throws Fail {
        Store store = call.store();
        Store.Staff staff = call.requireStaff();
        brand(call, "brandId");
        int type = call.intParam("type", -1);
        if (type < 0 || type > 3) {
            throw new Fail("30001", "消息类型错误");
        }
        String content = call.param("content", "");
        if (content.isEmpty()) {
            throw new Fail("30002", "请输入发送内容");
        }
        List<String> ids = new ArrayList<>();
        for (String id : call.param("customIds", "").split(",")) {
            Store.Member member = store.member(id.trim());
            if (member == null) {
                throw new Fail("30003", "会员不存在: " + id);
            }
            ids.add(member.customId);
        }
        if (ids.isEmpty()) {
            throw new Fail("30004", "请选择会员");
        }
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("msgId", store.newId());
        msg.put("brandId", store.brand.brandId);
        msg.put("staffId", staff.staffId);
        msg.put("storageId", staff.storageId);
        msg.put("type", type);
        msg.put("content", content);
        msg.put("customIds", String.join(",", ids));
        msg.put("customNames", call.param("customNames", ""));
        msg.put("createDate", Store.now());
        msg.put("lastModifyTime", Store.now());
        store.table("batchMsgs").add(0, msg);
        return msg;
    }

    private static Object batchPage(Call call) throws Fail {
        Store store = call.store();
        Store.Staff staff = call.requireStaff();
        brand(call, "brandId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> msg : store.table("batchMsgs")) {
            if (staff.staffId.equals(msg.get("staffId"))) {
                list.add(batchInfo(store, msg));
            }
        }
        return page(list, call.intParam("pageNum", 1), 10, "results");
    }

    /**
     * MassInfoDto: the message, how many members it went to and the orders they placed after it.
     */
    private static Map<String, Object> batchInfo(Store store, Map<String, Object> msg) {
        List<String> ids = Arrays.asList(text(msg.get("customIds")).split(","));
        int persons = 0;
        int orders = 0;
        int skus = 0;
        double money = 0;
        for (String id : ids) {
            List<Map<String, Object>> placed = ordersAfter(store, id, text(msg.get("createDate")));
            if (!placed.isEmpty()) {
                persons++;
            }
            for (Map<String, Object> order : placed) {
                orders++;
                skus += number(order.get("skuNum"));
                money += amount(order.get("sumPrice"));
            }
        }
        Map<String, Object> count = new LinkedHashMap<>();
        count.put("msgPersonCount", persons);
        count.put("msgOrderCount", orders);
        count.put("msgSkuCount", skus);
        count.put("msgOrderMoney", money(money));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("msgAtom", msg);
        info.put("sendPersonCount", ids.size());
        info.put("orderCount", count);
        return info;
    }

    /**
     * The member's purchases made after since: the store's "sales" rows, which the member list
     * counts too, each as an order (orderId, payTime, skuNum, sumPrice).
     */
    private static List<Map<String, Object>> ordersAfter(Store store, String customId, String since) {
        List<Map<String, Object>> found = new ArrayList<>();
        Date from = parse(since);
        for (Map<String, Object> sale : store.table("sales")) {
            String payTime = text(sale.get("date")) + " " + text(sale.get("time"));
            Date at = parse(payTime);
            if (customId.equals(text(sale.get("customId"))) && at != null && from != null && !at.before(from)) {
                found.add(GoodsHandlers.map("orderId", sale.get("saleId"), "payTime", payTime, "skuNum", sale.get("num"), "sumPrice", sale.get("money")));
            }
        }
        return found;
    }

    private static int number(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? 0 : (int) Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double amount(Object value) {
        if (value instanceof Map) {
            return amount(((Map<?, ?>) value).get("amount"));
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value == null ? 0 : Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, Object> ownBatch(Call call) throws Fail {
        Store.Staff staff = call.requireStaff();
        brand(call, "brandId");
        Map<String, Object> msg = find(call.store().table("batchMsgs"), "msgId", call.param("msgId"));
        if (msg == null || !staff.staffId.equals(msg.get("staffId"))) {
            throw new Fail("30005", "群发消息不存在");
        }
        return msg;
    }

    private static Object removeBatch(Call call) throws Fail {
        call.store().table("batchMsgs").remove(ownBatch(call));
        return true;
    }

    /**
     * The members a batch went to, each with the ids of the orders placed after it; consumeType 1
     * keeps those who ordered, 2 those who did not.
     */
    private static Object batchCustoms(Call call) throws Fail {
        Store store = call.store();
        Map<String, Object> msg = ownBatch(call);
        int consumeType = call.intParam("consumeType", 0);
        List<Map<String, Object>> customs = new ArrayList<>();
        for (String id : text(msg.get("customIds")).split(",")) {
            Store.Member member = store.member(id);
            if (member == null) {
                continue;
            }
            List<String> orderIds = new ArrayList<>();
            double spent = 0;
            for (Map<String, Object> order : ordersAfter(store, id, text(msg.get("createDate")))) {
                orderIds.add(text(order.get("orderId")));
                spent += amount(order.get("sumPrice"));
            }
            if ((consumeType == 1 && orderIds.isEmpty()) || (consumeType == 2 && !orderIds.isEmpty())) {
                continue;
            }
            // The member's buying as a whole, from every order of the member.
            int count = 0;
            double total = 0;
            String last = null;
            for (Map<String, Object> paid : ordersAfter(store, id, "2000-01-01 00:00:00")) {
                count++;
                total += amount(paid.get("sumPrice"));
                String at = text(paid.containsKey("payTime") ? paid.get("payTime") : paid.get("createDate"));
                last = last == null || at.compareTo(last) > 0 ? at : last;
            }
            Map<String, Object> atom = new LinkedHashMap<>();
            atom.put("customId", member.customId);
            atom.put("realName", member.name);
            atom.put("mobilePhone", member.mobilePhone);
            atom.put("sex", member.sex);
            atom.put("gradeId", member.gradeId);
            atom.put("consumeCount", count);
            atom.put("cumulativeMoney", money(total));
            atom.put("lastConsumeTime", last);
            Map<String, Object> custom = new LinkedHashMap<>();
            custom.put("customAtom", atom);
            custom.put("memberDisplayName", member.name);
            Store.Grade grade = member.gradeId == null ? null : store.grade(member.gradeId);
            custom.put("levelName", grade == null ? null : grade.gradeName);
            custom.put("msgOrders", orderIds);
            custom.put("moneyCount", money(spent));
            customs.add(custom);
        }
        return page(customs, call.intParam("pageNum", 1), call.intParam("pageSize", 10), "results");
    }

    // ---------------------------------------------------------------- distribution

    private static Object pluginStatus(Call call) throws Fail {
        call.requireStaff();
        Store.Brand brand = brand(call, "brandId");
        String code = call.required("pluginCode");
        Map<String, Object> row = find(call.store().table("plugins"), "brandId", brand.brandId);
        return row != null && ((List<?>) row.get("codes")).contains(code);
    }

    private static JsonObject distributionConfig(Store store) {
        return (JsonObject) store.table("distributionConfig").get(0).get("json");
    }

    private static int dailyWithdrawTimes(Store store) {
        return distributionConfig(store).getAsJsonObject("config").get("dailyWithdrawTimes").getAsInt();
    }

    /**
     * The distributor named by distributorId (as StartHandlers made it for the staff), checked
     * against the brand parameter and the session's staff.
     */
    private static Map<String, Object> distributor(Call call, String brandParam) throws Fail {
        Store.Staff staff = call.requireStaff();
        brand(call, brandParam);
        Map<String, Object> row = find(call.store().table("distributors"), "distributorId", call.param("distributorId"));
        if (row == null || !staff.staffId.equals(row.get("staffId"))) {
            throw new Fail("40001", "分销员不存在");
        }
        return row;
    }

    private static List<Map<String, Object>> ordersOf(Store store, Map<String, Object> distributor) {
        List<Map<String, Object>> orders = new ArrayList<>();
        for (Map<String, Object> order : store.table("distOrders")) {
            if (text(distributor.get("staffId")).equals(order.get("staffId"))) {
                orders.add(order);
            }
        }
        return orders;
    }

    private static int status(Map<String, Object> order) {
        return number(order.get("orderStatus"));
    }

    private static boolean refunded(Map<String, Object> order) {
        return status(order) == 3 || status(order) == 8;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> items(Map<String, Object> order) {
        return (List<Map<String, Object>>) order.get("items");
    }

    private static double orderSum(Store store, Map<String, Object> order) {
        double sum = 0;
        for (Map<String, Object> item : items(order)) {
            sum += store.sku(text(item.get("skuId"))).salePrice * number(item.get("amount"));
        }
        return sum;
    }

    private static double rate(Store store, String spuId) {
        JsonElement rate = distributionConfig(store).getAsJsonObject("commissionRates").get(spuId);
        return rate == null ? 0 : rate.getAsDouble();
    }

    private static double commission(Store store, Map<String, Object> order) {
        double commission = 0;
        for (Map<String, Object> item : items(order)) {
            Store.Sku sku = store.sku(text(item.get("skuId")));
            commission += sku.salePrice * number(item.get("amount")) * rate(store, store.spuOf(sku).spuId) / 100;
        }
        return round(commission);
    }

    private static List<Map<String, Object>> withdrawalsOf(Store store, Map<String, Object> distributor) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : store.table("withdrawals")) {
            if (distributor.get("distributorId").equals(row.get("distributorId"))) {
                list.add(row);
            }
        }
        return list;
    }

    private static int withdrawalsToday(Store store, Map<String, Object> distributor) {
        int count = 0;
        for (Map<String, Object> row : withdrawalsOf(store, distributor)) {
            if (isToday(text(row.get("createDate")))) {
                count++;
            }
        }
        return count;
    }

    /**
     * Earned commission is that of completed orders (status 2); commission of orders in progress
     * (1) stays frozen; refunded orders (3, 8) earn nothing. Withdrawals are taken from the earned
     * commission.
     */
    private static double availableCommission(Store store, Map<String, Object> distributor) {
        double earned = 0;
        for (Map<String, Object> order : ordersOf(store, distributor)) {
            if (status(order) == 2) {
                earned += commission(store, order);
            }
        }
        for (Map<String, Object> row : withdrawalsOf(store, distributor)) {
            earned -= (Double) row.get("amount");
        }
        return round(earned);
    }

    private static Object distributorInfo(Call call) throws Fail {
        Store store = call.store();
        Map<String, Object> distributor = distributor(call, "brandId");
        double sales = 0, earned = 0, frozen = 0, todaySales = 0, todayCommission = 0, used = 0;
        int orders = 0;
        for (Map<String, Object> order : ordersOf(store, distributor)) {
            if (refunded(order)) {
                continue;
            }
            orders++;
            double sum = orderSum(store, order);
            double commission = commission(store, order);
            sales += sum;
            if (status(order) == 2) {
                earned += commission;
            } else {
                frozen += commission;
            }
            if (isToday(text(order.get("payTime")))) {
                todaySales += sum;
                todayCommission += commission;
            }
        }
        for (Map<String, Object> row : withdrawalsOf(store, distributor)) {
            used += (Double) row.get("amount");
        }
        Map<String, Object> atom = new LinkedHashMap<>(distributor);
        atom.put("nickName", distributor.get("userName"));
        atom.put("mobile", distributor.get("mobilePhone"));
        atom.put("registerTime", distributor.get("createDate"));
        atom.put("distStatus", 1);
        atom.put("totalOrders", orders);
        atom.put("totalSales", money(sales));
        atom.put("totalCommission", money(earned));
        atom.put("freezeCommission", money(frozen));
        atom.put("usedCommission", money(used));
        atom.put("availableCommission", money(earned - used));
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("distributorAtom", atom);
        dto.put("todaySales", money(todaySales));
        dto.put("todayCommission", money(todayCommission));
        dto.put("accountBalance", money(earned - used));
        return dto;
    }

    private static final String[] STATUS_NAMES = {"", "进行中", "已完成", "已退款", "", "", "", "", "退款中"};

    private static Map<String, Object> prop(String name, String value) {
        Map<String, Object> brandProp = new LinkedHashMap<>();
        brandProp.put("propName", name);
        Map<String, Object> brandPropVal = new LinkedHashMap<>();
        brandPropVal.put("value", value);
        Map<String, Object> prop = new LinkedHashMap<>();
        prop.put("brandProp", brandProp);
        prop.put("brandPropVal", brandPropVal);
        return prop;
    }

    /**
     * queryContent JSON: distributorId, currentPage, showCount and orderStatus (9 all) or
     * orderStatuses.
     */
    private static Object distributedOrders(Call call) throws Fail {
        Store store = call.store();
        call.requireStaff();
        JsonObject query = new JsonParser().parse(call.required("queryContent")).getAsJsonObject();
        Map<String, Object> distributor = find(store.table("distributors"), "distributorId",
                query.has("distributorId") ? query.get("distributorId").getAsString() : null);
        if (distributor == null || store.brand(query.has("brandId") ? query.get("brandId").getAsString() : null) == null) {
            throw new Fail("40001", "分销员不存在");
        }
        List<Integer> statuses = new ArrayList<>();
        if (query.has("orderStatuses") && query.get("orderStatuses").isJsonArray()) {
            for (JsonElement s : query.getAsJsonArray("orderStatuses")) {
                statuses.add(s.getAsInt());
            }
        } else if (query.has("orderStatus") && !query.get("orderStatus").isJsonNull() && query.get("orderStatus").getAsInt() != 9) {
            statuses.add(query.get("orderStatus").getAsInt());
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> order : ordersOf(store, distributor)) {
            if (!statuses.isEmpty() && !statuses.contains(status(order))) {
                continue;
            }
            double sum = orderSum(store, order);
            double commission = commission(store, order);
            int count = 0;
            List<Map<String, Object>> itemDtos = new ArrayList<>();
            for (Map<String, Object> item : items(order)) {
                Store.Sku sku = store.sku(text(item.get("skuId")));
                Store.Spu spu = store.spuOf(sku);
                count += number(item.get("amount"));
                Map<String, Object> dto = new LinkedHashMap<>();
                dto.put("orderId", order.get("orderId"));
                dto.put("comdName", spu.spuName);
                dto.put("amount", number(item.get("amount")));
                dto.put("dealPrice", money(sku.salePrice));
                dto.put("salePrice", money(sku.salePrice));
                dto.put("skuMerchantCode", spu.spuCode);
                dto.put("mainPicUrl", spu.pics.isEmpty() ? null : spu.pics.get(0));
                dto.put("salePropValues", Arrays.asList(prop("颜色", sku.color), prop("尺码", sku.size)));
                dto.put("hasRefund", refunded(order));
                dto.put("refundStatusDesc", refunded(order) ? STATUS_NAMES[status(order)] : null);
                itemDtos.add(dto);
            }
            Map<String, Object> atom = new LinkedHashMap<>();
            atom.put("orderId", order.get("orderId"));
            atom.put("orderStatus", status(order));
            atom.put("orderType", 1);
            atom.put("payTime", order.get("payTime"));
            atom.put("createDate", order.get("payTime"));
            atom.put("sumAmount", count);
            atom.put("payCommission", money(commission));
            atom.put("deductCommission", money(refunded(order) ? commission : 0));
            Map<String, Object> dto = new LinkedHashMap<>();
            dto.put("orderAtom", atom);
            dto.put("orderId", order.get("orderId"));
            dto.put("orderItemDtoList", itemDtos);
            dto.put("orderStatus", STATUS_NAMES[status(order)]);
            dto.put("orderTime", order.get("payTime"));
            dto.put("skuNum", String.valueOf(count));
            dto.put("sumPrice", String.valueOf(round(sum)));
            list.add(dto);
        }
        int currentPage = query.has("currentPage") ? query.get("currentPage").getAsInt() : 1;
        int showCount = query.has("showCount") ? query.get("showCount").getAsInt() : 10;
        return page(list, currentPage, showCount, "results");
    }

    private static Map<String, Object> paymentDetail(Map<String, Object> distributor, int type, String typeName, String time, double amount) {
        Map<String, Object> atom = new LinkedHashMap<>();
        atom.put("brandId", distributor.get("brandId"));
        atom.put("distributorId", distributor.get("distributorId"));
        atom.put("operateTime", time);
        atom.put("paymentAmount", money(amount));
        atom.put("paymentType", type);
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("paymentDetailAtom", atom);
        dto.put("paymentAmount", money(amount));
        dto.put("operateTimeString", time);
        dto.put("paymentTypeString", typeName);
        return dto;
    }

    /**
     * Commission credited by completed orders and amounts taken out by withdrawals, newest first.
     */
    private static Object paymentDetails(Call call) throws Fail {
        Store store = call.store();
        Map<String, Object> distributor = distributor(call, "brandId");
        List<Map<String, Object>> details = new ArrayList<>();
        for (Map<String, Object> order : ordersOf(store, distributor)) {
            if (status(order) == 2) {
                details.add(paymentDetail(distributor, 1, "分销收益", text(order.get("payTime")), commission(store, order)));
            }
        }
        for (Map<String, Object> row : withdrawalsOf(store, distributor)) {
            details.add(paymentDetail(distributor, 2, "提现", text(row.get("createDate")), -(Double) row.get("amount")));
        }
        details.sort((a, b) -> text(b.get("operateTimeString")).compareTo(text(a.get("operateTimeString"))));
        return page(details, call.intParam("pageNum", 1), call.intParam("pageSize", 10), "results");
    }

    /**
     * The brand's goods with a commission rate, with the store-wide stock and the number of units
     * sold through distribution.
     */
    private static Object distributionGoods(Call call) throws Fail {
        Store store = call.store();
        call.requireStaff();
        brand(call, "brandId");
        String keyword = call.param("keyword", "").trim();
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Store.Spu spu : store.goods) {
            double rate = rate(store, spu.spuId);
            if (rate <= 0 || (!keyword.isEmpty() && !spu.spuName.contains(keyword) && !spu.spuCode.contains(keyword))) {
                continue;
            }
            int stock = 0;
            for (Store.Sku sku : spu.skus) {
                for (int units : sku.stock.values()) {
                    stock += units;
                }
            }
            int sold = 0;
            for (Map<String, Object> order : store.table("distOrders")) {
                for (Map<String, Object> item : items(order)) {
                    if (!refunded(order) && spu.skus.contains(store.sku(text(item.get("skuId"))))) {
                        sold += number(item.get("amount"));
                    }
                }
            }
            Map<String, Object> dto = new LinkedHashMap<>();
            dto.put("brandSpuId", spu.spuId);
            dto.put("title", spu.spuName);
            dto.put("merchantCode", spu.spuCode);
            dto.put("mainPicUrl", spu.pics.isEmpty() ? null : spu.pics.get(0));
            dto.put("spuStatus", 1);
            dto.put("salePrice", money(spu.salePrice));
            dto.put("minPrice", money(spu.salePrice));
            dto.put("suggestPrice", money(spu.tagPrice));
            dto.put("stockNum", String.valueOf(stock));
            dto.put("storageStock", String.valueOf(stock));
            dto.put("distCount", String.valueOf(sold));
            dto.put("commissionRate", new BigDecimal(rate).stripTrailingZeros().toPlainString());
            dto.put("commissionAmount", money(spu.salePrice * rate / 100));
            goods.add(dto);
        }
        return page(goods, call.intParam("pageNum", 1), call.intParam("pageSize", 10), "results");
    }

    private static Object specials(Call call) throws Fail {
        Store store = call.store();
        call.requireStaff();
        brand(call, "brandId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> special : store.table("specials")) {
            Map<String, Object> dto = new LinkedHashMap<>(special);
            dto.put("brandId", store.brand.brandId);
            dto.put("contentType", "3");
            dto.put("pageStatus", 1);
            dto.put("useStatus", 1);
            list.add(dto);
        }
        list.sort((a, b) -> text(b.get("createTime")).compareTo(text(a.get("createTime"))));
        return page(list, call.intParam("currentPage", 1), call.intParam("showCount", 10), "results");
    }

    private static Object walletAccount(Store store, Map<String, Object> distributor) {
        Map<String, Object> account = find(store.table("walletAccounts"), "staffId", distributor.get("staffId"));
        if (account == null) {
            return null;
        }
        Map<String, Object> atom = new LinkedHashMap<>();
        atom.put("accountId", account.get("accountId"));
        atom.put("accountNo", account.get("accountNo"));
        atom.put("accountName", account.get("accountName"));
        return atom;
    }

    private static Object replaceWalletAccount(Call call) throws Fail {
        Store store = call.store();
        Map<String, Object> distributor = distributor(call, "brandId");
        String accountNo = call.param("accountNo", "");
        if (accountNo.isEmpty()) {
            throw new Fail("40002", "请先完成微信授权");
        }
        Map<String, Object> account = find(store.table("walletAccounts"), "staffId", distributor.get("staffId"));
        if (account == null) {
            account = new LinkedHashMap<>();
            account.put("staffId", distributor.get("staffId"));
            store.table("walletAccounts").add(account);
        }
        account.put("accountId", store.newId());
        account.put("accountNo", accountNo);
        account.put("accountName", call.param("accountName", accountNo));
        return walletAccount(store, distributor);
    }

    private static Object withdrawConfig(Call call) throws Fail {
        distributor(call, "brandId");
        JsonObject config = distributionConfig(call.store()).getAsJsonObject("config");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("minWithdrawalAmount", money(config.get("minWithdrawalAmount").getAsDouble()));
        info.put("maxWithdrawalAmount", money(config.get("maxWithdrawalAmount").getAsDouble()));
        info.put("withdrawalFeeRate", config.get("withdrawalFeeRate").getAsDouble());
        return info;
    }

    private static double withdrawAmount(Call call, String param) throws Fail {
        try {
            double amount = Double.parseDouble(call.required(param));
            if (amount <= 0) {
                throw new Fail("40003", "提现金额须大于0");
            }
            return round(amount);
        } catch (NumberFormatException e) {
            throw new Fail("40003", "提现金额格式错误");
        }
    }

    /**
     * What arrives in the wallet: the amount less the fee (withdrawalFeeRate percent).
     */
    private static double actual(Store store, double amount) {
        double rate = distributionConfig(store).getAsJsonObject("config").get("withdrawalFeeRate").getAsDouble();
        return round(amount - round(amount * rate / 100));
    }

    private static Object actualWithdrawAmount(Call call) throws Fail {
        call.requireStaff();
        return money(actual(call.store(), withdrawAmount(call, "withdrawAmount")));
    }

    private static Object applyWithdraw(Call call) throws Fail {
        Store store = call.store();
        Map<String, Object> distributor = distributor(call, "entId");
        double amount = withdrawAmount(call, "amount");
        JsonObject config = distributionConfig(store).getAsJsonObject("config");
        Map<String, Object> account = find(store.table("walletAccounts"), "staffId", distributor.get("staffId"));
        if (account == null || !text(account.get("accountId")).equals(call.param("accountId"))) {
            throw new Fail("40004", "提现账户不存在，请重新绑定");
        }
        if (withdrawalsToday(store, distributor) >= dailyWithdrawTimes(store)) {
            throw new Fail("40005", "今日提现次数已用完，请明日提现");
        }
        if (amount < config.get("minWithdrawalAmount").getAsDouble()) {
            throw new Fail("40006", "单笔提现金额不能少于" + config.get("minWithdrawalAmount").getAsString() + "元");
        }
        if (amount > config.get("maxWithdrawalAmount").getAsDouble()) {
            throw new Fail("40007", "单笔提现金额不能超过" + config.get("maxWithdrawalAmount").getAsString() + "元");
        }
        if (amount > availableCommission(store, distributor)) {
            throw new Fail("40008", "可提现收益不足");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("recordId", store.newId());
        row.put("distributorId", distributor.get("distributorId"));
        row.put("amount", amount);
        row.put("realAmount", actual(store, amount));
        row.put("accountId", account.get("accountId"));
        row.put("accountName", account.get("accountName"));
        row.put("withdrawTypeCode", call.intParam("withdrawTypeCode", 1));
        row.put("createDate", Store.now());
        row.put("withdrawNumber", "W" + row.get("recordId"));
        store.table("withdrawals").add(row);
        return true;
    }

    private static Object withdrawPage(Call call) throws Fail {
        Store store = call.store();
        Map<String, Object> distributor = distributor(call, "entId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : withdrawalsOf(store, distributor)) {
            Map<String, Object> atom = new LinkedHashMap<>();
            atom.put("recordId", row.get("recordId"));
            atom.put("applyTime", row.get("createDate"));
            atom.put("withdrawAmount", money((Double) row.get("amount")));
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("code", "1");
            status.put("name", "APPLIED");
            status.put("desc", "提现申请中");
            Map<String, Object> dto = new LinkedHashMap<>();
            dto.put("withdrawRecordAtom", atom);
            dto.put("amount", money((Double) row.get("amount")));
            dto.put("realAmount", money((Double) row.get("realAmount")));
            dto.put("createDate", row.get("createDate"));
            dto.put("accountTime", row.get("createDate"));
            dto.put("withdrawNumber", row.get("withdrawNumber"));
            dto.put("status", status);
            dto.put("withdrawStatusString", status.get("desc"));
            list.add(0, dto);
        }
        return page(list, call.intParam("currentPage", 1), call.intParam("showCount", 10), "results");
    }

    // ---------------------------------------------------------------- knowledge base

    /**
     * The brand's own entries (entId = brand) or the default ones every brand sees (entId "1").
     */
    private static String knowledgeEnt(Call call) throws Fail {
        call.requireStaff();
        String entId = call.param("entId", "");
        if (!"1".equals(entId)) {
            brand(call, "entId");
        }
        return entId;
    }

    private static Object knowledgeCats(Call call) throws Fail {
        String entId = knowledgeEnt(call);
        List<Map<String, Object>> cats = new ArrayList<>();
        for (Map<String, Object> cat : call.store().table("knowledgeCats")) {
            if (entId.equals(cat.get("entId"))) {
                cats.add(cat);
            }
        }
        return cats;
    }

    private static Map<String, Object> knowledge(Call call) throws Fail {
        Map<String, Object> row = find(call.store().table("knowledge"), "klId", call.param("knowledgeId"));
        if (row == null) {
            throw new Fail("50001", "文章不存在或已下架");
        }
        return row;
    }

    private static int marks(Store store, String klId, String kind) {
        int count = 0;
        for (Map<String, Object> mark : store.table("knowledgeMarks")) {
            if (klId.equals(mark.get("klId")) && kind.equals(mark.get("kind"))) {
                count++;
            }
        }
        return count;
    }

    private static Map<String, Object> markOf(Store store, String klId, String kind, String staffId) {
        for (Map<String, Object> mark : store.table("knowledgeMarks")) {
            if (klId.equals(mark.get("klId")) && kind.equals(mark.get("kind")) && staffId.equals(mark.get("staffId"))) {
                return mark;
            }
        }
        return null;
    }

    /**
     * BrandKnowledgeDetailDto for the staff: counts from the marks and replies, and whether this
     * staff liked and collected it.
     */
    private static Map<String, Object> knowledgeDto(Store store, Map<String, Object> row, String staffId) {
        String klId = text(row.get("klId"));
        Map<String, Object> atom = new LinkedHashMap<>(row);
        for (Map<String, Object> cat : store.table("knowledgeCats")) {
            if (cat.get("id").equals(row.get("klCatId"))) {
                atom.put("klCatName", cat.get("name"));
            }
        }
        atom.put("klStatus", 1);
        atom.put("klLikeCount", marks(store, klId, "like"));
        atom.put("klReadCount", marks(store, klId, "read"));
        atom.put("klPersonCount", marks(store, klId, "read"));
        int replies = 0;
        for (Map<String, Object> reply : store.table("knowledgeReplies")) {
            if (klId.equals(reply.get("knowledgeId"))) {
                replies++;
            }
        }
        atom.put("klReplyCount", replies);
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("brandKnowledgeAtom", atom);
        dto.put("likeStatus", markOf(store, klId, "like", staffId) != null ? "1" : "0");
        dto.put("collectedStatus", markOf(store, klId, "collect", staffId) != null ? "1" : "0");
        dto.put("stickStatus", 0);
        return dto;
    }

    /**
     * Published entries of the ent, by category or by a title search, newest first.
     */
    private static Object knowledgeList(Call call) throws Fail {
        Store store = call.store();
        String entId = knowledgeEnt(call);
        Store.Staff staff = call.requireStaff();
        String catId = call.param("catId", "");
        String title = call.param("knowledgeTitle", "").trim();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : store.table("knowledge")) {
            if (entId.equals(row.get("entId")) && (catId.isEmpty() || catId.equals(row.get("klCatId")))
                    && (title.isEmpty() || text(row.get("klTitle")).contains(title))) {
                list.add(knowledgeDto(store, row, staff.staffId));
            }
        }
        list.sort((a, b) -> publishTime(b).compareTo(publishTime(a)));
        return page(list, call.intParam("currentPage", 1), call.intParam("showCount", 10), "results");
    }

    @SuppressWarnings("unchecked")
    private static String publishTime(Map<String, Object> dto) {
        return text(((Map<String, Object>) dto.get("brandKnowledgeAtom")).get("klPublishTime"));
    }

    private static Object knowledgeDetail(Call call) throws Fail {
        Store.Staff staff = call.requireStaff();
        Map<String, Object> row = knowledge(call);
        Map<String, Object> dto = knowledgeDto(call.store(), row, staff.staffId);
        Map<String, Object> adjunct = find(call.store().table("knowledgeAdjuncts"), "knowledgeId", row.get("klId"));
        if (adjunct != null) {
            // the attachment lies on this server under files/: its address is the one the app called
            adjunct = new LinkedHashMap<>(adjunct);
            adjunct.put("adjunctUrl", "http://" + call.header("Host") + "/" + adjunct.get("adjunctUrl"));
            dto.put("brandKnowledgeAdjunctAtom", adjunct);
        }
        return dto;
    }

    private static Object knowledgeReplies(Call call) throws Fail {
        Store store = call.store();
        call.requireStaff();
        String klId = text(knowledge(call).get("klId"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> reply : store.table("knowledgeReplies")) {
            if (klId.equals(reply.get("knowledgeId"))) {
                Store.Staff author = store.staff(text(reply.get("staffId")));
                Store.Storage storage = author == null || author.storageId == null ? null : store.storage(author.storageId);
                Map<String, Object> dto = new LinkedHashMap<>();
                dto.put("brandKnowledgeReplyAtom", reply);
                dto.put("staffName", author == null ? null : author.name);
                dto.put("portraitUrl", author == null ? null : author.portraitUrl);
                dto.put("storageName", storage == null ? null : storage.storageName);
                list.add(0, dto);
            }
        }
        return page(list, call.intParam("currentPage", 1), call.intParam("showCount", 10), "results");
    }

    private static Object addKnowledgeReply(Call call) throws Fail {
        Store.Staff staff = call.requireStaff();
        Map<String, Object> row = knowledge(call);
        if (!Boolean.TRUE.equals(row.get("klReplyEnable"))) {
            throw new Fail("50002", "该文章不允许回复");
        }
        String content = call.param("replyContent", "").trim();
        if (content.isEmpty()) {
            throw new Fail("50003", "写点什么吧");
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("id", call.store().newId());
        reply.put("knowledgeId", row.get("klId"));
        reply.put("entId", call.store().brand.brandId);
        reply.put("staffId", staff.staffId);
        reply.put("storageId", staff.storageId);
        reply.put("replyContent", content);
        reply.put("replyTime", Store.now());
        call.store().table("knowledgeReplies").add(reply);
        return reply;
    }

    private static Object removeKnowledgeReply(Call call) throws Fail {
        Store.Staff staff = call.requireStaff();
        knowledge(call);
        Map<String, Object> reply = find(call.store().table("knowledgeReplies"), "id", call.param("replyId"));
        if (reply == null || !staff.staffId.equals(reply.get("staffId"))) {
            throw new Fail("50004", "只能删除自己的回复");
        }
        call.store().table("knowledgeReplies").remove(reply);
        return true;
    }

    /**
     * Sets (on) or clears one staff's mark of a kind on an entry; a like is given once.
     */
    private static Object mark(Call call, String kind, boolean on) throws Fail {
        Store store = call.store();
        Store.Staff staff = call.requireStaff();
        String klId = text(knowledge(call).get("klId"));
        Map<String, Object> mark = markOf(store, klId, kind, staff.staffId);
        if (on && mark != null && "like".equals(kind)) {
            throw new Fail("50005", "已经点过赞了");
        }
        if (on && (mark == null || "read".equals(kind) || "file".equals(kind))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("klId", klId);
            row.put("kind", kind);
            row.put("staffId", staff.staffId);
            row.put("adjunctId", call.param("adjunctId"));
            row.put("time", Store.now());
            store.table("knowledgeMarks").add(row);
        } else if (!on && mark != null) {
            store.table("knowledgeMarks").remove(mark);
        }
        return true;
    }

    private static Object collectedKnowledge(Call call) throws Fail {
        Store store = call.store();
        Store.Staff staff = call.requireStaff();
        brand(call, "entId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> mark : store.table("knowledgeMarks")) {
            if ("collect".equals(mark.get("kind")) && staff.staffId.equals(mark.get("staffId"))) {
                list.add(0, knowledgeDto(store, find(store.table("knowledge"), "klId", mark.get("klId")), staff.staffId));
            }
        }
        return page(list, 1, Math.max(1, list.size()), "results");
    }

    // ---------------------------------------------------------------- live rooms

    /**
     * The brand's rooms, with their state worked out from the current time.
     */
    private static Object liveRooms(Call call) throws Fail {
        Store store = call.store();
        call.requireStaff();
        brand(call, "entId");
        Date now = new Date();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> room : store.table("liveRooms")) {
            Date start = parse(text(room.get("startTime")));
            Date end = parse(text(room.get("endTime")));
            int state = now.before(start) ? 102 : now.after(end) ? 103 : 101;
            Map<String, Object> atom = new LinkedHashMap<>(room);
            atom.put("id", room.get("roomId"));
            atom.put("entId", store.brand.brandId);
            atom.put("thirdSystem", call.intParam("thirdSystem", 20));
            atom.put("liveSatus", state);
            Map<String, Object> dto = new LinkedHashMap<>();
            dto.put("atom", atom);
            dto.put("liveSatusDesc", state == 101 ? "直播中" : state == 102 ? "未开始" : "已结束");
            dto.put("roomGoods", new ArrayList<>());
            list.add(dto);
        }
        list.sort((a, b) -> text(((Map<?, ?>) b.get("atom")).get("startTime")).compareTo(text(((Map<?, ?>) a.get("atom")).get("startTime"))));
        return page(list, call.intParam("currentPage", 1), call.intParam("showCount", 10), "results");
    }

    /**
     * Keeps a share scene's content under a new code and draws the mini-program QR code for it
     * (ZXing), as a PNG file whose file: URL is refUrl. No mini-program platform exists here.
     */
    private static Object miniappQrcode(Call call) throws Fail {
        Store store = call.store();
        call.requireStaff();
        brand(call, "brandId");
        String content = call.param("content", "");
        try {
            new JsonParser().parse(content).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail("60001", "场景内容格式错误");
        }
        String id = store.newId();
        String refCode = call.param("scenePrefix", "scene") + "_" + id;
        File png;
        try {
            png = File.createTempFile("miniapp-" + refCode + "-", ".png");
            png.deleteOnExit();
            ImageIO.write(qrCode("pages/index/index?scene=" + refCode), "png", png);
        } catch (WriterException | IOException e) {
            throw new Fail("60002", "小程序码生成失败");
        }
        Map<String, Object> atom = new LinkedHashMap<>();
        atom.put("id", id);
        atom.put("brandId", store.brand.brandId);
        atom.put("content", content);
        atom.put("refCode", refCode);
        atom.put("refUrl", png.toURI().toString());
        store.table("miniappQrcodes").add(atom);
        return atom;
    }

    /** A 240 px QR code of text, black on white (ZXing). */
    static BufferedImage qrCode(String text) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        return image;
    }
}
