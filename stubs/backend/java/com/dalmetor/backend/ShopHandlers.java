// Part of the backend stand-in (the app's server, run in-process for the tests and the start command): the shop part's endpoints, with its own seed in the "shopSeed" section of stubs/backend/seed.json. The payment service behind the cashier is a stand-in too: cash and a member's stored value are settled at once, a device payment (POS, the customer's pay code) stays unpaid unless a test calls settleDevicePayment.
package com.dalmetor.backend;

import com.dalmetor.feature.order.api.OrderUrls;
import com.dalmetor.f.shopaction.request.ShopActionUrls;
import com.dalmetor.points.order.api.PointsOrderUrls;
import com.dalmetor.util.ApiUrls;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import static com.dalmetor.backend.GoodsHandlers.allStock;
import static com.dalmetor.backend.GoodsHandlers.map;
import static com.dalmetor.backend.GoodsHandlers.round;
import static com.dalmetor.backend.GoodsHandlers.stock;

/**
 * Cart scan and validation, order confirmation amounts, order creation, cashier consult and
 * payment, store refunds, the order centre's lists, counts and state changes, allocation process,
 * tickets sent to the store's printers, points-mall orders and the store's marketing activities.
 */
public final class ShopHandlers {

    private static final Gson GSON = new Gson();
    private static final Map<Store, ShopData> DATA = Collections.synchronizedMap(new WeakHashMap<Store, ShopData>());

    /** Order states as the app names them. */
    static final int TO_DELIVER = 1, TO_RECEIVE = 2, FINISHED = 3, TO_PAY = 6, CLOSED = 8, TO_CLAIM = 10;

    /** The pay method that pays from the order member's stored value. */
    private static final String PREPAYCARD = "PREPAYCARD";

    private ShopHandlers() {
    }

    static void register(Backend b) {
        ShopData data = load(b.store());
        DATA.put(b.store(), data);
        // cart
        b.shared(ApiUrls.POS_VIEW_CONFIG, call -> data(call).posConfig);
        b.on(com.dalmetor.api.request.ApiUrls.uniqueCodeOpenUrl, call -> data(call).uniqueCodeOpen);
        b.on(com.dalmetor.api.request.ApiUrls.codeConfigUrl, call -> map("upcSwitch", data(call).upcSwitch));
        b.on(com.dalmetor.api.request.ApiUrls.tacticsUrl, call -> data(call).tactics);
        b.shared(ApiUrls.SCAN_CODE, ShopHandlers::scanCode);
        b.on(ApiUrls.checkCartValidationPath, ShopHandlers::checkCart);
        b.on(ApiUrls.SCAN_CODE_BY_UPC, ShopHandlers::upcGoods);
        b.on(com.dalmetor.api.request.ApiUrls.hasDaycutUrl, ShopHandlers::daycut);
        b.shared(ApiUrls.SKU_STOCK_QUERY, ShopHandlers::spuStock);
        // member and order confirmation
        b.shared(ApiUrls.CUSTOMER_BY_MOBILE, ShopHandlers::memberByPhone);
        b.on(com.dalmetor.api.request.ApiUrls.receiptAmountCalcUrl, ShopHandlers::amountCalculation);
        b.shared(ApiUrls.ORDER_SUM, ShopHandlers::orderIntegral);
        b.on(com.dalmetor.api.request.ApiUrls.addOrderUrl, ShopHandlers::addOrder);
        b.shared(ApiUrls.CUSTOMER_QUERY, ShopHandlers::addressList);
        b.on(com.dalmetor.api.request.ApiUrls.addAddressUrl, call -> saveAddress(call, null));
        b.on(com.dalmetor.api.request.ApiUrls.modifyAddressUrl, call -> saveAddress(call, call.required("addressId")));
        b.on(com.dalmetor.api.request.ApiUrls.removeAddressUrl, ShopHandlers::removeAddress);
        // cashier
        b.on(ApiUrls.CASHIER_ORDER, ShopHandlers::cashierConsult);
        b.on(com.dalmetor.api.request.ApiUrls.cashierUrl, ShopHandlers::cashier);
        b.on(com.dalmetor.api.request.ApiUrls.tradeResultQueryUrl, ShopHandlers::tradeResult);
        b.on(com.dalmetor.api.request.ApiUrls.multiStorePayCalUrl, ShopHandlers::storePayCal);
        b.on(com.dalmetor.api.request.ApiUrls.cancelBuyerUrl, ShopHandlers::cancelOrder);
        b.on(com.dalmetor.api.request.ApiUrls.orderDetailUrl, ShopHandlers::orderDetail);
        b.on(com.dalmetor.api.request.ApiUrls.reservedSkusUrl, ShopHandlers::reservedSkus);
        b.on(com.dalmetor.api.request.ApiUrls.customCouponUrl, ShopHandlers::orderCoupons);
        // refunds
        b.on(com.dalmetor.api.request.ApiUrls.refundReasonListUrl, ShopHandlers::refundReasons);
        b.on(com.dalmetor.api.request.ApiUrls.refundGoodsPricesUrl, ShopHandlers::refundPrices);
        b.on(com.dalmetor.api.request.ApiUrls.addNoRefRefundUrl, ShopHandlers::addRefund);
        b.on(com.dalmetor.api.request.ApiUrls.refundConsultUrl, ShopHandlers::refundConsult);
        // order centre
        b.on(ApiUrls.ORDER_NUM_PATH, call -> orderCounts(call, false));
        b.on(ApiUrls.CALL_OUT_ORDER_NUM_PATH, call -> orderCounts(call, true));
        b.on(ApiUrls.guideListForEPath, call -> orderList(call, false));
        b.on(ApiUrls.guideListForSPath, call -> orderList(call, true));
        b.on(ApiUrls.claimOrderPath, ShopHandlers::claimOrder);
        b.on(ApiUrls.selfTakePath, call -> receive(call, true));
        b.on(ApiUrls.confirmReceiptPath, call -> receive(call, false));
        b.on(OrderUrls.payCheckStockUrl, ShopHandlers::payCheckStock);
        b.on(ApiUrls.refundListPath, ShopHandlers::refundList);
        b.on(OrderUrls.allocationProcessUrl, ShopHandlers::allocationProcess);
        // tickets: the store's own printers, or the cloud printers picked on the phone
        b.on(com.dalmetor.api.request.ApiUrls.printOrderUrl, call -> print(call, "orderId", null));
        b.on(ApiUrls.ORDER_PRINT, call -> print(call, "orderId", call.required("devId")));
        b.on(ApiUrls.REFUND_PRINT, call -> print(call, "refundId", call.required("devId")));
        // points mall and activities
        b.on(PointsOrderUrls.listUrl, ShopHandlers::pointsOrders);
        b.on(PointsOrderUrls.orderUrl, ShopHandlers::pointsOrder);
        b.on(PointsOrderUrls.confirmReceivedUrl, ShopHandlers::pointsReceived);
        b.on(ShopActionUrls.activityListUrl, ShopHandlers::activities);
    }

    /** The shop part's records in this store. */
    public static ShopData data(Store store) {
        return DATA.get(store);
    }

    private static ShopData data(Call call) {
        return data(call.store());
    }

    /**
     * The payment service's answer for a device payment: marks every channel of the application
     * paid. Only tests call it; without it a POS or pay-code payment stays unpaid.
     */
    public static void settleDevicePayment(Store store, String applyId) {
        synchronized (store) {
            data(store).settledApplies.add(applyId);
            for (PayApply apply : data(store).payApplies) {
                if (apply.applyId.equals(applyId)) {
                    for (Channel channel : apply.channels) {
                        channel.settled = true;
                    }
                }
            }
        }
    }

    // ---------------------------------------------------------------- records

    /** What this part keeps: seeded settings and the orders, refunds and payments made. */
    public static final class ShopData {
        public Map<String, Object> tactics;
        public Map<String, Object> posConfig;
        public boolean uniqueCodeOpen;
        public int upcSwitch;
        /** The UPC codes bound to goods: upc, skuIds. */
        public List<Map<String, Object>> upcs = new ArrayList<>();
        public int creditPerYuan = 100;
        public List<Map<String, Object>> payMethods = new ArrayList<>();
        public List<Map<String, Object>> refundReasons = new ArrayList<>();
        public List<Map<String, Object>> activities = new ArrayList<>();
        /** Coupon codes: a code value (couponCodeRefValue), its ids, the coupon whose rule it carries and whether it is used. */
        public List<Map<String, Object>> couponCodes = new ArrayList<>();
        public List<Order> orders = new ArrayList<>();
        public List<Refund> refunds = new ArrayList<>();
        public List<PointsOrder> pointsOrders = new ArrayList<>();
        public List<PayApply> payApplies = new ArrayList<>();
        /** Applications the payment service answered paid (settleDevicePayment). */
        public Set<String> settledApplies = new HashSet<>();
        public List<Map<String, Object>> addresses = new ArrayList<>();
        /** Tickets sent to a printer: bizId (order or refund), devId, time. */
        public List<Map<String, Object>> prints = new ArrayList<>();
        /** storageId|yyyy-MM-dd of the days already closed. */
        public Set<String> daycuts = new HashSet<>();

        public Order order(String orderId) {
            for (Order order : orders) {
                if (order.orderId.equals(orderId)) {
                    return order;
                }
            }
            return null;
        }
    }

    public static final class Order {
        public String orderId;
        /** 1 store counter, 2 wechat mall. */
        public String source;
        /** 1 own order, 2 guide-assigned (claimed within a time limit). */
        public String orderType;
        public String sourceShopId;
        public String executeGuideShopId;
        public String executeGuideId;
        /** 3 when the executing store's guide could not carry the order out. */
        public String executeGuideStatus;
        public String staffId;
        public String customId;
        public String consignee;
        public String consigneeMobile;
        public String address;
        /** 1 the customer takes the goods in the store, 0 delivery. */
        public String takeOwn;
        public int status;
        public String createDate;
        public String payTime;
        public long claimDeadline;
        public int claimMinutes;
        public String sellerMark;
        public double totalInit;
        public double memberReduce;
        public double couponReduce;
        public double integralReduce;
        public double payAmount;
        public long integral;
        /** The member's coupon used (its customCouponId). */
        public String couponId;
        /** The coupon code used (its value), whose coupon's value is couponReduce. */
        public String couponCode;
        public List<Line> items = new ArrayList<>();
        public List<Map<String, Object>> process = new ArrayList<>();

        int count() {
            int n = 0;
            for (Line line : items) {
                n += line.num;
            }
            return n;
        }
    }

    public static final class Line {
        public String skuId;
        public int num;
        public double salePrice;
        public double dealPrice;
        public int assignType;
        /** 1 a gift of the full-gift activity activityId. */
        public int productType;
        public String activityId;
        /** Units this store lacks, sent on from the other stores once the order is paid. */
        public int reserved;
        public int refundedNum;
    }

    public static final class Refund {
        public String refundId;
        public String orderId;
        public String source;
        /** 1 applied, 12 goods to be returned, 20 refunding, 8 refunded. */
        public String status;
        public String createTime;
        public String reason;
        public String remark;
        public String storageId;
        public String staffId;
        public double money;
        public double mling;
        public List<Line> items = new ArrayList<>();
    }

    public static final class PointsOrder {
        public String orderId;
        public String customId;
        public String createDate;
        public String closeTime;
        public String expCompNum;
        public List<Map<String, Object>> items = new ArrayList<>();
    }

    public static final class PayApply {
        public String applyId;
        public String orderId;
        public double amount;
        public List<Channel> channels = new ArrayList<>();
        public boolean submitted;
    }

    public static final class Channel {
        public String payMethod;
        public double amt;
        public boolean device;
        public boolean settled;
    }

    // ---------------------------------------------------------------- seed

    private static ShopData load(Store store) {
        JsonObject json = store.seed("shopSeed", JsonObject.class);
        ShopData data = new ShopData();
        data.tactics = objectMap(json.get("tactics"));
        data.posConfig = objectMap(json.get("posConfig"));
        data.uniqueCodeOpen = json.get("uniqueCodeOpen").getAsBoolean();
        data.upcSwitch = json.get("upcSwitch").getAsInt();
        data.upcs = Store.rows(json.get("upcs"));
        data.creditPerYuan = json.get("creditPerYuan").getAsInt();
        data.payMethods = Store.rows(json.get("payMethods"));
        data.refundReasons = Store.rows(json.get("refundReasons"));
        data.activities = Store.rows(json.get("activities"));
        data.couponCodes = Store.rows(json.get("couponCodes"));
        for (JsonElement e : json.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            Order order = GSON.fromJson(o, Order.class);
            order.items = lines(store, o.getAsJsonArray("items"));
            Store.Member member = store.member(order.customId);
            if (member != null) {
                order.consignee = member.name;
                order.consigneeMobile = member.mobilePhone;
            }
            order.claimDeadline = order.claimMinutes > 0 ? System.currentTimeMillis() + order.claimMinutes * 60000L : 0;
            price(store, order, member, null, 0);
            if (order.status != TO_PAY && order.status != CLOSED) {
                order.payTime = order.createDate;
                publish(store, order);
            }
            order.process.add(process(store, 1, order.sourceShopId.equals("0") ? order.executeGuideShopId : order.sourceShopId, null, order.createDate));
            if (!order.executeGuideShopId.equals(order.sourceShopId)) {
                order.process.add(process(store, order.status == TO_CLAIM ? 4 : 2, order.executeGuideShopId,
                        order.status == TO_CLAIM ? "等待认领" : "已派单", order.createDate));
            }
            data.orders.add(order);
        }
        for (JsonElement e : json.getAsJsonArray("refunds")) {
            JsonObject o = e.getAsJsonObject();
            Refund refund = GSON.fromJson(o, Refund.class);
            refund.items = lines(store, o.getAsJsonArray("items"));
            Order order = data.order(refund.orderId);
            refund.storageId = order.executeGuideShopId;
            for (Line line : refund.items) {
                refund.money = round(refund.money + line.dealPrice * line.num);
            }
            data.refunds.add(refund);
        }
        for (JsonElement e : json.getAsJsonArray("pointsOrders")) {
            data.pointsOrders.add(GSON.fromJson(e, PointsOrder.class));
        }
        return data;
    }

    private static List<Line> lines(Store store, JsonArray items) {
        List<Line> lines = new ArrayList<>();
        for (JsonElement item : items) {
            Store.Sku sku = store.sku(item.getAsJsonObject().get("skuId").getAsString());
            Line line = new Line();
            line.skuId = sku.skuId;
            line.num = item.getAsJsonObject().get("num").getAsInt();
            line.salePrice = sku.salePrice;
            line.dealPrice = sku.salePrice;
            lines.add(line);
        }
        return lines;
    }

    private static Map<String, Object> objectMap(JsonElement element) {
        return GSON.fromJson(element, new TypeToken<LinkedHashMap<String, Object>>() {
        }.getType());
    }

    // ---------------------------------------------------------------- helpers

    /** The app's MoneyInfo / MoneyOrder shape. */
    static Map<String, Object> money(double amount) {
        double rounded = round(amount);
        return map("amount", rounded, "cent", Math.round(rounded * 100), "centFactor", 100, "currency", "CNY", "currencyCode", "CNY");
    }

    private static String amountText(double amount) {
        return new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static double number(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        String text = value.toString().trim();
        return text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    private static String storageId(Call call) {
        return call.param("storageId", call.param("sourceShopId", call.param("shopId")));
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static List<Map<String, Object>> propValues(Store.Sku sku) {
        List<Map<String, Object>> values = new ArrayList<>();
        values.add(map("propId", "color", "valId", "color:" + sku.color, "value", sku.color,
                "brandProp", map("brandPropId", "color", "propName", "颜色"), "brandPropVal", map("brandPropId", "color", "value", sku.color)));
        values.add(map("propId", "size", "valId", "size:" + sku.size, "value", sku.size,
                "brandProp", map("brandPropId", "size", "propName", "尺码"), "brandPropVal", map("brandPropId", "size", "value", sku.size)));
        return values;
    }

    private static String firstPic(Store.Spu spu) {
        return spu.pics.isEmpty() ? "" : spu.pics.get(0);
    }

    private static JsonArray jsonArray(Call call, String name) throws Fail {
        String text = call.param(name, null);
        if (text == null) {
            throw new Fail("00001", "缺少参数 " + name);
        }
        try {
            return new JsonParser().parse(text).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Fail("00002", "参数格式错误 " + name);
        }
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Map<String, Object> process(Store store, int type, String storageId, String reason, String time) {
        Store.Storage storage = store.storage(storageId);
        return map("type", type, "executeStorageName", storage == null ? "" : storage.storageName,
                "executeStoragePhone", storage == null ? "" : storage.phone, "assignTime", time, "claimDate", type == 4 ? "1800000" : "",
                "reason", reason == null ? "" : reason, "orderStatus", type == 4 ? TO_CLAIM : 0);
    }

    // ---------------------------------------------------------------- cart

    /**
     * A barcode finds its one SKU, a goods code all SKUs of the goods (as the goods part answers
     * them: colour and size, stock here and in all stores), with unique codes on (rule 5) a unique
     * item code its unit's SKU; an unknown code answers no goods (the cart says the goods does not
     * exist).
     */
    private static Object scanCode(Call call) throws Fail {
        call.requireStaff();
        String code = call.required("code").trim();
        String storageId = storageId(call);
        for (Map<String, Object> row : call.store().table("unicodes")) {
            if (call.intParam("interceptQueryRule", 1) == 5 && code.equals(row.get("unicode"))) {
                Store.Sku sku = call.store().sku((String) row.get("skuId"));
                Store.Spu spu = call.store().spuOf(sku);
                return map("goodsSpu", GoodsHandlers.liteDto(call, spu, storageId), "goodsSkuList",
                        Collections.singletonList(GoodsHandlers.skuDto(call, spu, sku, storageId)), "codeType", "uniqueCode");
            }
        }
        for (Store.Spu spu : call.store().goods) {
            List<Object> skus = new ArrayList<>();
            String codeType = null;
            for (Store.Sku sku : spu.skus) {
                if (sku.barcode.equals(code)) {
                    skus.add(GoodsHandlers.skuDto(call, spu, sku, storageId));
                    codeType = "barcode";
                }
            }
            if (skus.isEmpty() && spu.spuCode.equalsIgnoreCase(code)) {
                for (Store.Sku sku : spu.skus) {
                    skus.add(GoodsHandlers.skuDto(call, spu, sku, storageId));
                }
                codeType = "spuCode";
            }
            if (!skus.isEmpty()) {
                return map("goodsSpu", GoodsHandlers.liteDto(call, spu, storageId), "goodsSkuList", skus,
                        "mainPicList", new ArrayList<>(), "codeType", codeType);
            }
        }
        return null;
    }

    /** The SKUs a UPC code is bound to, as the goods part answers them; an unbound code answers none. */
    private static Object upcGoods(Call call) throws Fail {
        call.requireStaff();
        String storageId = storageId(call);
        for (Map<String, Object> row : data(call).upcs) {
            if (row.get("upc").equals(call.required("code").trim())) {
                List<Object> skus = new ArrayList<>();
                Store.Spu spu = null;
                for (Object skuId : (List<?>) row.get("skuIds")) {
                    Store.Sku sku = call.store().sku((String) skuId);
                    spu = call.store().spuOf(sku);
                    skus.add(GoodsHandlers.skuDto(call, spu, sku, storageId));
                }
                return map("goodsSpu", GoodsHandlers.liteDto(call, spu, storageId), "goodsSkuList", skus, "codeType", "upc");
            }
        }
        return null;
    }

    /** The cart lines with today's price and this store's stock; a line is invalid when its goods is gone. */
    private static Object checkCart(Call call) throws Fail {
        call.requireStaff();
        String storageId = call.required("storageId");
        List<Object> result = new ArrayList<>();
        for (JsonElement e : jsonArray(call, "skuNumJson")) {
            JsonObject line = e.getAsJsonObject();
            Store.Sku sku = call.store().sku(text(line, "brandSkuId"));
            int num = (int) number(text(line, "skuNum"));
            if (sku == null) {
                result.add(map("brandSkuId", text(line, "brandSkuId"), "brandSpuId", text(line, "brandSpuId"), "skuNum", num,
                        "valid", false, "validDesc", "商品已下架", "salePrice", money(0), "suggestPrice", money(0),
                        "skuStorageAmount", "0", "skuAuctionAmount", "0", "discountLowest", "0"));
                continue;
            }
            result.add(map("brandSkuId", sku.skuId, "brandSpuId", call.store().spuOf(sku).spuId, "skuNum", num, "valid", true,
                    "salePrice", money(sku.salePrice), "suggestPrice", money(sku.tagPrice),
                    "skuStorageAmount", String.valueOf(stock(sku, storageId)), "skuAuctionAmount", String.valueOf(allStock(sku)),
                    "discountLowest", String.valueOf(number(data(call).tactics.get("discountLowest")))));
        }
        return result;
    }

    private static Object daycut(Call call) throws Fail {
        call.requireStaff();
        String day = call.param("daycutDate", today());
        boolean closed = data(call).daycuts.contains(call.required("storageId") + "|" + day);
        return map("hasDaycut", closed, "status", closed ? "1" : "0");
    }

    private static Object spuStock(Call call) throws Fail {
        call.requireStaff();
        Store.Spu spu = call.store().spu(call.required("brandSpuId"));
        if (spu == null) {
            throw new Fail("30001", "商品不存在");
        }
        String storageId = storageId(call);
        List<Object> skus = new ArrayList<>();
        for (Store.Sku sku : spu.skus) {
            skus.add(GoodsHandlers.skuDto(call, spu, sku, storageId));
        }
        return skus;
    }

    // ---------------------------------------------------------------- member and confirmation

    static Map<String, Object> customDto(Store store, Store.Member m) {
        Store.Grade grade = store.grade(m.gradeId);
        MemberHandlers.Data d = MemberHandlers.data(store);
        MemberHandlers.Profile profile = d.profile(m.customId);
        Map<String, Object> atom = map("customId", m.customId, "realName", m.name, "nickName", m.name, "mobilePhone", m.mobilePhone,
                "sex", m.sex, "gradeId", m.gradeId, "credit", String.valueOf(m.credit), "storeBalance", money(m.balance),
                "storeGiftBal", money(profile.giftBalance), "attention", profile.attention, "staffId", m.staffId, "storeId", m.storageId,
                "birthDate", MemberHandlers.birthDate(m));
        Map<String, Object> gradeDto = map("currentGrade", map("id", grade.gradeId, "name", grade.gradeName,
                "discountNumber", String.valueOf(grade.discount * 10)));
        Map<String, Object> dto = map("customAtom", atom, "customGradeDto", gradeDto, "levelName", grade.gradeName, "memberDisplayName", m.name,
                "effectCredit", String.valueOf(m.credit));
        MemberHandlers.PayMember pm = d.validPayMember(m.customId);
        if (pm != null) {
            dto.put("payCustomCardName", d.payCard(pm.baseInfoId).cardName);
            dto.put("payCustomExpireDay", String.valueOf(java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(),
                    java.time.LocalDate.parse(pm.endTime.substring(0, 10)))));
        }
        return dto;
    }

    /** The member with this (encrypted) phone; none answers an empty result. */
    private static Object memberByPhone(Call call) throws Fail {
        call.requireStaff();
        String phone = call.required("phone");
        for (Store.Member m : call.store().members) {
            if (Store.matches(m.mobilePhone, phone, true) || m.mobilePhone.equals(phone)) {
                return customDto(call.store(), m);
            }
        }
        return null;
    }

    private static Store.Member member(Call call, String customId) throws Fail {
        if (customId == null || customId.isEmpty()) {
            return null;
        }
        Store.Member member = call.store().member(customId);
        if (member == null) {
            throw new Fail("20001", "会员不存在");
        }
        return member;
    }

    /**
     * Prices the order's lines: the goods at their deal price, less the member's grade discount,
     * a coupon whose threshold the goods reach and points at creditPerYuan points a yuan.
     */
    private static void price(Store store, Order order, Store.Member member, Store.Coupon coupon, long integral) {
        double init = 0, goods = 0;
        for (Line line : order.items) {
            init += line.salePrice * line.num;
            goods += line.dealPrice * line.num;
        }
        order.totalInit = round(init);
        double discount = 1;
        if (member != null) {
            Store.Grade grade = store.grade(member.gradeId);
            discount = grade == null ? 1 : grade.discount;
        }
        order.memberReduce = round(goods * (1 - discount));
        double left = goods - order.memberReduce;
        order.couponReduce = 0;
        if (coupon != null) {
            order.couponReduce = round(coupon.couponType == 1 ? coupon.faceValue : left * (1 - coupon.faceValue));
            left -= order.couponReduce;
        }
        order.integral = integral;
        order.integralReduce = 0;
        ShopData data = DATA.get(store);
        if (integral > 0) {
            order.integralReduce = round((double) integral / (data == null ? 100 : data.creditPerYuan));
            left -= order.integralReduce;
        }
        order.payAmount = round(Math.max(left, 0));
    }

    private static boolean couponFits(Store.Coupon coupon, double amount) {
        String today = today();
        return coupon.remaining > 0 && amount >= coupon.threshold && coupon.beginDate.compareTo(today) <= 0
                && coupon.endDate.compareTo(today) >= 0;
    }

    /** The member's unused coupons (those of the store's "customCoupons" table), none for no member. */
    private static List<MemberHandlers.OwnedCoupon> heldCoupons(Store store, Store.Member member) {
        List<MemberHandlers.OwnedCoupon> held = new ArrayList<>();
        for (MemberHandlers.OwnedCoupon oc : MemberHandlers.customCoupons(store)) {
            if (member != null && oc.customId.equals(member.customId) && oc.useStatus == 0 && store.coupon(oc.couponId) != null) {
                held.add(oc);
            }
        }
        return held;
    }

    /**
     * Builds an order (not stored) from the app's shopCartDtos and the member, the member's coupon
     * (customCouponId) or a coupon code (couponCode) whose coupon fits, and points sent.
     */
    private static Order draft(Call call, String customId, String couponId, String integralText) throws Fail {
        Store store = call.store();
        JsonArray cart = jsonArray(call, "shopCartDtos");
        if (cart.size() == 0) {
            throw new Fail("70001", "购物车中没有商品");
        }
        Order order = new Order();
        for (JsonElement e : cart) {
            JsonObject o = e.getAsJsonObject();
            if ("1".equals(text(o, "productType"))) {
                continue;
            }
            Store.Sku sku = store.sku(text(o, "brandSkuId"));
            if (sku == null) {
                throw new Fail("70002", "商品已下架，请重新收单");
            }
            Line line = new Line();
            line.skuId = sku.skuId;
            line.num = (int) number(text(o, "buyNum"));
            if (line.num <= 0) {
                throw new Fail("70003", "商品数量有误");
            }
            line.salePrice = sku.salePrice;
            String deal = text(o, "salePrice");
            line.dealPrice = deal == null || deal.isEmpty() ? sku.salePrice : round(number(deal));
            double lowest = number(data(call).tactics.get("discountLowest"));
            if (line.dealPrice < round(sku.salePrice * lowest / 10)) {
                throw new Fail("70004", "改价低于门店最低折扣");
            }
            line.assignType = o.has("assignType") ? (int) number(text(o, "assignType")) : 0;
            order.items.add(line);
        }
        Store.Member member = member(call, customId);
        // 不使用会员折扣: the member stays on the order, the grade's discount is left out
        Store.Member discounted = memberDiscount(call) ? member : null;
        long integral = integralText == null || integralText.isEmpty() ? 0 : (long) number(integralText);
        if (integral > 0) {
            if (member == null) {
                throw new Fail("70005", "请先选择会员");
            }
            if (integral > member.credit) {
                throw new Fail("70006", "会员积分不足");
            }
        }
        Store.Coupon coupon = null;
        price(store, order, discounted, null, 0);
        if (couponId != null && !couponId.isEmpty()) {
            for (MemberHandlers.OwnedCoupon oc : heldCoupons(store, member)) {
                if (oc.customCouponId.equals(couponId)) {
                    coupon = store.coupon(oc.couponId);
                }
            }
            if (coupon == null || !couponFits(coupon, order.payAmount)) {
                throw new Fail("70007", "该优惠券不满足使用条件");
            }
        }
        Map<String, Object> code = coupon == null ? couponCode(call) : null;
        if (code != null && couponFits(store.coupon((String) code.get("couponId")), order.payAmount)) {
            coupon = store.coupon((String) code.get("couponId"));
            order.couponCode = (String) code.get("couponCodeRefValue");
        }
        price(store, order, discounted, coupon, integral);
        order.couponId = coupon == null ? null : couponId;
        if (order.integralReduce > 0 && order.payAmount <= 0 && order.integralReduce > order.totalInit) {
            throw new Fail("70008", "抵扣积分超过订单金额");
        }
        order.customId = member == null ? null : member.customId;
        return order;
    }

    /** The unused coupon code sent as couponCode, null for none. */
    private static Map<String, Object> couponCode(Call call) {
        for (Map<String, Object> code : data(call).couponCodes) {
            if (code.get("couponCodeRefValue").equals(call.param("couponCode")) && !Boolean.TRUE.equals(code.get("used"))) {
                return code;
            }
        }
        return null;
    }

    private static String couponRule(Store.Coupon c) {
        return c.couponType == 1
                ? GSON.toJson(map("denomination", amountText(c.faceValue), "type", c.threshold > 0 ? "1" : "0", "useFullAmount", amountText(c.threshold)))
                : GSON.toJson(map("discount", String.valueOf(Math.round(c.faceValue * 1000)), "type", c.threshold > 0 ? "1" : "0", "useFullAmount", amountText(c.threshold)));
    }

    private static Map<String, Object> couponDto(Store.Coupon c, String customCouponId) {
        return map("customCouponId", customCouponId, "couponId", c.couponId, "name", c.couponName, "type", c.couponType,
                "couponRuleContent", couponRule(c), "beginDate", c.beginDate + " 00:00:00", "endDate", c.endDate + " 23:59:59");
    }

    /** MktCustomCouponCodeDto: the code, usable (isUse 1) when the draft took its coupon off. */
    private static Map<String, Object> couponCodeDto(Store store, Map<String, Object> code, Order order) {
        Store.Coupon c = store.coupon((String) code.get("couponId"));
        return map("isUse", order.couponCode != null ? 1 : 0, "errorInfo", order.couponCode != null ? null : "不符合使用规则",
                "couponCodeRefValue", code.get("couponCodeRefValue"), "couponCodeRefId", code.get("couponCodeRefId"),
                "couponCodeId", code.get("couponCodeId"), "name", c.couponName, "codeRuleContent", couponRule(c),
                "beginDate", c.beginDate + " 00:00:00", "endDate", c.endDate + " 23:59:59");
    }

    /** orderfront/amount/receipt_amount_calculation: the confirmation page's amounts. */
    private static Object amountCalculation(Call call) throws Fail {
        call.requireStaff();
        Order order = draft(call, call.param("customId"), call.param("couponRefId"), call.param("integral"));
        Store.Member member = order.customId == null ? null : call.store().member(order.customId);
        List<Object> skuDtos = new ArrayList<>();
        for (Line line : order.items) {
            Store.Sku sku = call.store().sku(line.skuId);
            skuDtos.add(map("skuId", line.skuId, "spuId", call.store().spuOf(sku).spuId, "num", line.num,
                    "activityInDtos", new ArrayList<>(), "changePrice", line.dealPrice != line.salePrice,
                    "initPrice", money(line.salePrice), "salePrice", money(line.salePrice), "discountPrice", money(line.dealPrice),
                    "suggestPrice", money(sku.tagPrice)));
        }
        double goodsAfterMember = order.totalInit - (order.totalInit - dealTotal(order)) - order.memberReduce;
        List<Object> coupons = new ArrayList<>();
        for (MemberHandlers.OwnedCoupon oc : heldCoupons(call.store(), member)) {
            Store.Coupon c = call.store().coupon(oc.couponId);
            if (couponFits(c, goodsAfterMember)) {
                coupons.add(couponDto(c, oc.customCouponId));
            }
        }
        Map<String, Object> code = couponCode(call);
        Map<String, Object> total = map("skuDtos", skuDtos, "couponDtos", coupons, "couponCodeDto", code == null ? null : couponCodeDto(call.store(), code, order),
                "activityTotalReducePrice", money(0), "singleActvityDtos", new ArrayList<>());
        double brandReduce = order.totalInit - dealTotal(order);
        List<Object> fullGifts = new ArrayList<>();
        for (Map<String, Object> a : fullGifts(call, order)) {
            fullGifts.add(fullGiftDto(call, a));
        }
        return map("orderPrice", money(order.payAmount), "totalInitPrice", money(order.totalInit),
                "totalReducePrice", money(order.totalInit - order.payAmount), "brandReducePrice", money(brandReduce),
                "activityReducePrice", money(0), "memberReducePrice", money(order.memberReduce), "smallReducePrice", money(0),
                "integralReducePrice", money(order.integralReduce), "couponReducePrice", money(order.couponCode == null ? order.couponReduce : 0),
                "couponCodePrice", money(order.couponCode == null ? 0 : order.couponReduce), "firstSinglePrePrice", money(0),
                "canUserIntegral", member != null && member.credit > 0,
                "integralReduce", order.integral > 0 ? String.valueOf(order.integral) : null,
                "isShowStoreCard", false, "isUseStoreCard", false, "isCustomeDiscount", member != null && memberDiscount(call),
                "fullGiftActivityDtoList", fullGifts, "orderUseActivityDtoList", new ArrayList<>(),
                "mktActivityTotalDtoList", total);
    }

    private static double dealTotal(Order order) {
        double total = 0;
        for (Line line : order.items) {
            total += line.dealPrice * line.num;
        }
        return round(total);
    }

    private static boolean memberDiscount(Call call) {
        return !"false".equals(call.param("isCustomeDiscount"));
    }

    /**
     * The full-gift activities (type 3, their amount and gift goods in the seed) running in this
     * store whose amount the order's goods reach after the member's discount, as a coupon's
     * threshold is reached.
     */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> fullGifts(Call call, Order order) {
        List<Map<String, Object>> reached = new ArrayList<>();
        String shopId = storageId(call);
        for (Map<String, Object> a : data(call).activities) {
            List<String> shops = (List<String>) a.get("shopIds");
            if (number(a.get("type")) == 3 && a.get("gifts") != null && (shops.isEmpty() || shops.contains(shopId)) && running(a, today())
                    && dealTotal(order) - order.memberReduce >= number(a.get("fullAmount"))) {
                reached.add(a);
            }
        }
        return reached;
    }

    /** MktOrderActivityDto: the activity with one group of its gift goods, of which spuNum may be taken. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> fullGiftDto(Call call, Map<String, Object> a) {
        String storageId = storageId(call);
        List<Object> spus = new ArrayList<>();
        for (Map<String, Object> g : (List<Map<String, Object>>) a.get("gifts")) {
            Store.Spu spu = call.store().spu((String) g.get("spuId"));
            int inStore = 0;
            for (Store.Sku sku : spu.skus) {
                inStore += stock(sku, storageId);
            }
            spus.add(map("spuId", spu.spuId, "title", spu.spuName, "mainPicUrl", firstPic(spu), "addPrice", money(number(g.get("addPrice"))),
                    "suggestPrice", money(spu.tagPrice), "storeStock", inStore, "top", (int) number(g.get("top")), "activityHint", a.get("introduction")));
        }
        int spuNum = (int) number(a.get("spuNum"));
        Map<String, Object> group = map("spuGroup", 1, "spuNum", spuNum, "activityGroupHint", "可选" + spuNum + "件赠品", "activitySpuDto", spus);
        return map("activityId", a.get("activityId"), "name", a.get("name"), "type", 3, "brandId", call.store().brand.brandId,
                "activityRecord", a.get("name") + "：" + a.get("introduction"), "beginDate", a.get("beginDate"), "endDate", a.get("endDate"),
                "activitySpuGroupDto", Collections.singletonList(group), "isDefaultUse", true);
    }

    /**
     * The gift lines (product type 1) sent with the order: goods of a full-gift activity that the
     * order reaches, no more of them than it gives, at its add price.
     */
    @SuppressWarnings("unchecked")
    private static void addGifts(Call call, Order order) throws Fail {
        List<Map<String, Object>> reached = fullGifts(call, order);
        int count = 0;
        for (JsonElement e : jsonArray(call, "shopCartDtos")) {
            JsonObject o = e.getAsJsonObject();
            if (!"1".equals(text(o, "productType"))) {
                continue;
            }
            Store.Sku sku = call.store().sku(text(o, "brandSkuId"));
            Map<String, Object> activity = null, gift = null;
            for (Map<String, Object> a : reached) {
                for (Map<String, Object> g : (List<Map<String, Object>>) a.get("gifts")) {
                    if (a.get("activityId").equals(text(o, "activityId")) && sku != null && g.get("spuId").equals(call.store().spuOf(sku).spuId)) {
                        activity = a;
                        gift = g;
                    }
                }
            }
            if (gift == null) {
                throw new Fail("70011", "赠品活动不可用，请重新选择赠品");
            }
            Line line = new Line();
            line.skuId = sku.skuId;
            line.num = (int) number(text(o, "buyNum"));
            count += line.num;
            if (number(activity.get("spuNum")) > 0 && count > number(activity.get("spuNum"))) {
                throw new Fail("70012", "已达可选赠品上限！");
            }
            line.salePrice = number(gift.get("addPrice"));
            line.dealPrice = line.salePrice;
            line.productType = 1;
            line.activityId = text(o, "activityId");
            order.items.add(line);
            order.totalInit = round(order.totalInit + line.dealPrice * line.num);
            order.payAmount = round(order.payAmount + line.dealPrice * line.num);
        }
    }

    /** How many of the member's points the order may use (at most half of what it costs). */
    private static Object orderIntegral(Call call) throws Fail {
        call.requireStaff();
        Store.Member member = member(call, call.param("customId"));
        double sum = number(call.param("orderSumMoney", "0"));
        int rate = data(call).creditPerYuan;
        long max = member == null ? 0 : Math.min(member.credit, (long) Math.floor(sum / 2 * rate));
        return map("canUseIntegral", max > 0, "integralCreditRatio", String.valueOf(rate), "integralRuanRatio", "1",
                "maxCanUseIntegral", String.valueOf(max), "ratioType", 1);
    }

    /** order/base/add_new: stores the order awaiting payment, with the amounts of the calculation. */
    private static Object addOrder(Call call) throws Fail {
        Store.Staff staff = call.requireStaff();
        String storageId = call.required("sourceShopId");
        long integral = (long) number(call.param("integral", "0"));
        Order order = draft(call, call.param("customId"), call.param("couponRefId"), integral > 0 ? String.valueOf(integral) : null);
        addGifts(call, order);
        for (Line line : order.items) {
            Store.Sku sku = call.store().sku(line.skuId);
            int lacking = line.assignType == 0 ? line.num - Math.max(stock(sku, storageId), 0) : 0;
            if (lacking > 0 && allStock(sku) < line.num) {
                throw new Fail("70009", call.store().spuOf(sku).spuName + " 库存不足");
            }
            if (lacking > 0 && call.param("consignee") == null) {
                throw new Fail("70010", "有缺货商品，请先选择收货地址");
            }
            line.reserved = Math.max(lacking, 0);
        }
        ShopData data = data(call);
        order.orderId = call.store().newId();
        order.source = "1";
        order.orderType = "1";
        order.sourceShopId = storageId;
        order.executeGuideShopId = storageId;
        order.executeGuideId = staff.staffId;
        order.staffId = staff.staffId;
        order.status = TO_PAY;
        order.createDate = Store.now();
        order.sellerMark = call.param("sellerRemarks");
        String receiveWay = call.param("receiveWay", "");
        order.takeOwn = call.param("consignee") == null || "1".equals(receiveWay) ? "1" : "0";
        Store.Member member = order.customId == null ? null : call.store().member(order.customId);
        order.consignee = call.param("consignee", member == null ? null : member.name);
        order.consigneeMobile = call.param("consigneeMobile", member == null ? null : member.mobilePhone);
        order.address = call.param("detailAddress");
        order.process.add(process(call.store(), 1, storageId, null, order.createDate));
        if (order.couponCode != null) {
            couponCode(call).put("used", true);
        }
        data.orders.add(order);
        return map("orderId", order.orderId, "sumSaleReducePrice", amountText(order.payAmount));
    }

    private static Object addressList(Call call) throws Fail {
        call.requireStaff();
        String customId = call.required("customId");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> a : data(call).addresses) {
            if (customId.equals(a.get("customId"))) {
                list.add(map("customAddressAtom", a, "provinceName", a.get("provinceName"), "cityName", a.get("cityName"),
                        "areaName", a.get("areaName"), "detailAddress", a.get("detailAddress"), "isDefault", list.isEmpty()));
            }
        }
        return list;
    }

    private static Object saveAddress(Call call, String addressId) throws Fail {
        call.requireStaff();
        member(call, call.required("customId"));
        String name = call.required("name");
        String phone = call.required("telephone");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("20002", "手机号格式不正确");
        }
        Map<String, Object> address = null;
        for (Map<String, Object> a : data(call).addresses) {
            if (a.get("addressId").equals(addressId)) {
                address = a;
            }
        }
        if (addressId != null && address == null) {
            throw new Fail("20003", "地址不存在");
        }
        if (address == null) {
            address = map("addressId", call.store().newId(), "customId", call.param("customId"), "createDate", Store.now());
            data(call).addresses.add(address);
        }
        address.put("name", name);
        address.put("telephone", phone);
        address.put("provinceCode", call.param("provinceCode"));
        address.put("cityCode", call.param("cityCode"));
        address.put("areaCode", call.param("areaCode"));
        address.put("detailAddress", call.required("detailAddress"));
        address.put("provinceName", areaName(call.param("provinceCode")));
        address.put("cityName", areaName(call.param("cityCode")));
        address.put("areaName", areaName(call.param("areaCode")));
        // added by the store's staff for the member, so the staff may edit it
        address.put("isStaffAdd", call.param("staffId") != null);
        address.put("staffId", call.param("staffId"));
        address.put("longitude", number(call.param("longitude", "0")));
        address.put("latitude", number(call.param("latitude", "0")));
        return address;
    }

    /** Area names by standard code, from the area list the app ships (its asset data2.txt). */
    private static Map<String, String> areaNames;

    private static synchronized String areaName(String code) throws Fail {
        if (areaNames == null) {
            areaNames = new java.util.HashMap<>();
            try {
                addAreas(new JsonParser().parse(new String(java.nio.file.Files.readAllBytes(
                        java.nio.file.Paths.get("src/main/assets/data2.txt")), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonArray());
            } catch (java.io.IOException e) {
                throw new Fail("50000", "地区数据缺失");
            }
        }
        return areaNames.getOrDefault(code, "");
    }

    private static void addAreas(JsonArray areas) {
        for (JsonElement area : areas) {
            JsonObject item = area.getAsJsonObject();
            areaNames.put(item.get("standardCode").getAsString(), item.get("comments").getAsString());
            if (item.has("childrenList")) {
                addAreas(item.getAsJsonArray("childrenList"));
            }
        }
    }

    private static Object removeAddress(Call call) throws Fail {
        call.requireStaff();
        String addressId = call.required("addressId");
        for (Map<String, Object> a : new ArrayList<>(data(call).addresses)) {
            if (addressId.equals(a.get("addressId"))) {
                data(call).addresses.remove(a);
                return true;
            }
        }
        throw new Fail("20003", "地址不存在");
    }

    // ---------------------------------------------------------------- cashier

    private static Order order(Call call, String param) throws Fail {
        Order order = data(call).order(call.required(param));
        if (order == null) {
            throw new Fail("40001", "订单不存在");
        }
        return order;
    }

    private static String subject(Store store, Order order) {
        Store.Sku sku = store.sku(order.items.get(0).skuId);
        return store.spuOf(sku).spuName + (order.items.size() > 1 ? "等" : "");
    }

    /** cashier/consultNew/cashierConsult: a payment application for an order awaiting payment. */
    private static Object cashierConsult(Call call) throws Fail {
        call.requireStaff();
        Order order = order(call, "bizUniqueId");
        if (order.status != TO_PAY) {
            throw new Fail("40002", "订单已支付或已关闭");
        }
        PayApply apply = new PayApply();
        apply.applyId = call.store().newId();
        apply.orderId = order.orderId;
        apply.amount = order.payAmount;
        data(call).payApplies.add(apply);
        Store.Member member = order.customId == null ? null : call.store().member(order.customId);
        List<Object> methods = new ArrayList<>();
        for (Map<String, Object> m : data(call).payMethods) {
            boolean storedValue = PREPAYCARD.equals(m.get("name"));
            if (storedValue && member == null) {
                continue;
            }
            double max = storedValue ? Math.min(order.payAmount, storedValue(call.store(), member)[2]) : order.payAmount;
            methods.add(map("id", m.get("name"), "payMethod", map("code", ((Number) m.get("code")).intValue(), "name", m.get("name"), "desc", m.get("desc")),
                    "custPayMethodCode", m.get("custPayMethodCode"), "custPayMethodName", m.get("custPayMethodName"),
                    "composable", m.get("composable"), "exclusive", m.get("exclusive"), "busiScanCust", m.get("busiScanCust"),
                    "custScanBusi", false, "enable", true, "maxAmt", money(max), "minAmt", money(0),
                    "extJSON", storedValue ? GSON.toJson(map("precard_phone_num", member.mobilePhone)) : null));
        }
        Map<String, Object> methodMap = map("SHOPING_GUIDE_APP", methods);
        return map("applyId", apply.applyId, "bizOrderId", order.orderId, "bizUniqueId", order.orderId, "brandId", call.param("brandId"),
                "amt", money(order.payAmount), "subject", subject(call.store(), order), "payMethodMap", methodMap, "payMethodVOs", methods);
    }

    private static PayApply apply(Call call) throws Fail {
        String applyId = call.required("applyId");
        for (PayApply apply : data(call).payApplies) {
            if (apply.applyId.equals(applyId)) {
                return apply;
            }
        }
        throw new Fail("40003", "支付申请不存在");
    }

    /**
     * cashier/trade/cashier: the pay channels must cover exactly what is due. Cash and stored
     * value (refused past the member's balance) are settled at once; a device channel waits for
     * the payment service.
     */
    private static Object cashier(Call call) throws Fail {
        call.requireStaff();
        PayApply apply = apply(call);
        Order order = data(call).order(apply.orderId);
        if (order.status != TO_PAY) {
            throw new Fail("40002", "订单已支付或已关闭");
        }
        Store.Member member = order.customId == null ? null : call.store().member(order.customId);
        List<Channel> channels = new ArrayList<>();
        double sum = 0;
        for (JsonElement e : jsonArray(call, "details")) {
            JsonObject o = e.getAsJsonObject();
            Channel channel = new Channel();
            channel.payMethod = text(o, "payMethod");
            channel.amt = round(number(text(o, "amt")));
            Map<String, Object> method = null;
            for (Map<String, Object> m : data(call).payMethods) {
                if (m.get("name").equals(channel.payMethod)) {
                    method = m;
                }
            }
            if (method == null) {
                throw new Fail("40004", "不支持的支付方式 " + channel.payMethod);
            }
            if (PREPAYCARD.equals(channel.payMethod) && (member == null || channel.amt > storedValue(call.store(), member)[2])) {
                throw new Fail("40011", "会员储值余额不足");
            }
            channel.device = Boolean.TRUE.equals(method.get("device"));
            channel.settled = !channel.device || data(call).settledApplies.contains(apply.applyId);
            sum += channel.amt;
            channels.add(channel);
        }
        if (channels.isEmpty() || Math.abs(round(sum) - apply.amount) > 0.001) {
            throw new Fail("40005", "支付金额与应付金额不符");
        }
        apply.channels = channels;
        apply.submitted = true;
        return map("applyId", apply.applyId, "extInfo", null);
    }

    /**
     * cashier/tradeResultQuery/query: SUCCESS once every channel is settled, which marks the order
     * paid, takes the goods out of this store's stock and the stored-value part out of the
     * member's balance; FAIL while a device payment is unpaid.
     */
    private static Object tradeResult(Call call) throws Fail {
        Store.Staff staff = call.requireStaff();
        PayApply apply = apply(call);
        Order order = data(call).order(apply.orderId);
        boolean paid = apply.submitted;
        for (Channel channel : apply.channels) {
            paid &= channel.settled;
        }
        if (paid && order.status == TO_PAY) {
            for (Channel channel : apply.channels) {
                if (PREPAYCARD.equals(channel.payMethod)) {
                    payFromStoredValue(call.store(), order, channel.amt, staff);
                }
            }
            markPaid(call.store(), order);
        }
        boolean success = paid && order.status != CLOSED;
        return map("amt", money(apply.amount), "status", map("code", success ? 1 : 2, "name", success ? "SUCCESS" : "FAIL",
                "desc", success ? "支付成功" : "支付失败"), "failReason", success ? null : "未收到支付结果");
    }

    /** A member's stored value: principal (the member's balance), gift balance and their sum. */
    private static double[] storedValue(Store store, Store.Member member) {
        double gift = MemberHandlers.data(store).profile(member.customId).giftBalance;
        return new double[]{member.balance, gift, round(member.balance + gift)};
    }

    /**
     * customer/store/multi_store_pay_cal: what the order's member can pay from stored value (at
     * most what the order costs) and how useStoreBal, that part when it is sent, splits into
     * principal and gift, principal first.
     */
    private static Object storePayCal(Call call) throws Fail {
        call.requireStaff();
        Order order = order(call, "orderId");
        Store.Member member = member(call, order.customId);
        if (member == null) {
            throw new Fail("20001", "会员不存在");
        }
        double[] balance = storedValue(call.store(), member);
        double max = Math.min(order.payAmount, balance[2]);
        double use = Math.min(number(call.param("useStoreBal", String.valueOf(max))), max);
        double principal = Math.min(use, balance[0]);
        return map("principalAccBal", balance[0], "giftAccBal", balance[1], "principalAccPayAmt", round(principal),
                "giftAccPayAmt", round(use - principal), "maxCanUseBalance", round(max), "timeStampMillis", System.currentTimeMillis());
    }

    /** Takes amount out of the order member's stored value, principal first, and records it as spent. */
    private static void payFromStoredValue(Store store, Order order, double amount, Store.Staff staff) {
        Store.Member member = store.member(order.customId);
        double principal = Math.min(amount, member.balance);
        MemberHandlers.Profile profile = MemberHandlers.data(store).profile(member.customId);
        member.balance = round(member.balance - principal);
        profile.giftBalance = round(profile.giftBalance - (amount - principal));
        MemberHandlers.CardRecord record = new MemberHandlers.CardRecord();
        record.recordId = store.newId();
        record.customId = member.customId;
        record.type = 2;
        record.money = round(principal);
        record.gift = round(amount - principal);
        record.storageId = order.executeGuideShopId;
        record.staffId = staff.staffId;
        record.time = Store.now();
        MemberHandlers.data(store).storeCardRecords.add(record);
    }

    /**
     * Takes the goods out of this store's stock and the lacking units out of the other stores',
     * which the allocation process records; an order with sent-on goods waits for delivery.
     */
    private static void markPaid(Store store, Order order) {
        order.payTime = Store.now();
        boolean sentOn = false;
        double goods = 0;
        for (Line line : order.items) {
            goods += line.dealPrice * line.num;
            Store.Sku sku = store.sku(line.skuId);
            sku.stock.put(order.executeGuideShopId, stock(sku, order.executeGuideShopId) - (line.num - line.reserved));
            GoodsHandlers.sold(store, sku, line.num);
            int lacking = line.reserved;
            for (Map.Entry<String, Integer> other : sku.stock.entrySet()) {
                int take = other.getKey().equals(order.executeGuideShopId) ? 0 : Math.min(lacking, Math.max(other.getValue(), 0));
                if (take > 0) {
                    other.setValue(other.getValue() - take);
                    lacking -= take;
                    order.process.add(process(store, 2, other.getKey(), "调货 " + take + " 件", order.payTime));
                }
            }
            sentOn |= line.reserved > 0;
        }
        order.status = "1".equals(order.takeOwn) && !sentOn ? FINISHED : TO_DELIVER;
        if (order.customId != null) {
            Store.Member member = store.member(order.customId);
            if (order.integral > 0) {
                MemberHandlers.addCredit(store, member, (int) -order.integral, "积分抵扣", order.orderId, order.staffId, order.executeGuideShopId);
            }
            if (order.payAmount >= 1) {
                MemberHandlers.addCredit(store, member, (int) Math.floor(order.payAmount), "消费获得", order.orderId, order.staffId, order.executeGuideShopId);
                // the growth of a purchase, as the seeded ones: its amount, with the sale as refOrdId
                MemberHandlers.GrowthRecord growth = new MemberHandlers.GrowthRecord();
                growth.recordId = store.newId();
                growth.customId = member.customId;
                growth.growthValue = (int) Math.floor(order.payAmount);
                growth.growthReason = "消费";
                growth.refOrdId = order.orderId;
                growth.time = order.payTime;
                MemberHandlers.data(store).growthRecords.add(growth);
            }
        }
        for (Map<String, Object> oc : store.table("customCoupons")) {
            if (oc.get("customCouponId").equals(order.couponId)) {
                oc.put("useStatus", 1);
            }
        }
        publish(store, order);
        // the sale as a row of the start part's "sales" and its lines in "saleLines" (the pay amount shared by the
        // lines' money), which every sales figure reads
        store.table("sales").add(map("saleId", order.orderId, "date", order.payTime.substring(0, 10), "time", order.payTime.substring(11),
                "staffId", order.staffId, "storageId", order.executeGuideShopId, "customId", order.customId, "money", order.payAmount, "num", order.count()));
        for (Line line : order.items) {
            store.table("saleLines").add(map("saleId", order.orderId, "skuId", line.skuId, "num", line.num,
                    "money", goods == 0 ? 0.0 : round(line.dealPrice * line.num * order.payAmount / goods)));
        }
    }

    /** A paid order as other parts read it from the store's "orders" table. */
    private static void publish(Store store, Order order) {
        store.table("orders").add(map("orderId", order.orderId, "customId", order.customId, "staffId", order.staffId,
                "storageId", order.executeGuideShopId, "createDate", order.createDate, "payTime", order.payTime,
                "skuNum", order.count(), "sumPrice", order.payAmount));
    }

    /** order/buyer/cancel: closes an order that is not paid yet; the coupon code it took can be used again. */
    private static Object cancelOrder(Call call) throws Fail {
        call.requireStaff();
        Order order = order(call, "orderId");
        if (order.status != TO_PAY) {
            throw new Fail("40006", "订单已支付，不能取消");
        }
        order.status = CLOSED;
        for (Map<String, Object> code : data(call).couponCodes) {
            if (code.get("couponCodeRefValue").equals(order.couponCode)) {
                code.put("used", false);
            }
        }
        return true;
    }

    private static Object orderDetail(Call call) throws Fail {
        call.requireStaff();
        Order order = order(call, "orderId");
        List<Object> items = new ArrayList<>();
        for (Line line : order.items) {
            items.add(itemDto(call.store(), order, line));
        }
        Map<String, Object> atom = map("orderId", order.orderId, "orderStatus", order.status, "orderType", Integer.parseInt(order.orderType),
                "createDate", order.createDate, "payTime", order.payTime, "sumAmount", order.count());
        return map("orderId", order.orderId, "orderAtom", atom, "orderItemDtoList", items, "orderStatus", String.valueOf(order.status),
                "orderTime", order.createDate, "orderType", order.orderType, "skuNum", String.valueOf(order.count()),
                "sumPrice", amountText(order.payAmount));
    }

    private static Map<String, Object> itemDto(Store store, Order order, Line line) {
        Store.Sku sku = store.sku(line.skuId);
        Store.Spu spu = store.spuOf(sku);
        return map("orderId", order.orderId, "comdName", spu.spuName, "amount", line.num, "salePrice", money(line.salePrice),
                "dealPrice", money(line.dealPrice), "skuMerchantCode", spu.spuCode, "mainPicUrl", firstPic(spu),
                "salePropValues", propValues(sku), "hasRefund", line.refundedNum > 0);
    }

    /** The units sold beyond this store's stock, sent on from another store. */
    private static Object reservedSkus(Call call) throws Fail {
        call.requireStaff();
        Order order = order(call, "orderId");
        List<Object> items = new ArrayList<>();
        for (Line line : order.items) {
            if (line.reserved > 0) {
                Map<String, Object> item = itemDto(call.store(), order, line);
                item.put("amount", line.reserved);
                items.add(item);
            }
        }
        return items;
    }

    /** Coupons the paid order earned: the store's coupons whose threshold the paid amount reaches. */
    private static Object orderCoupons(Call call) throws Fail {
        call.requireStaff();
        Order order = order(call, "orderId");
        List<Object> coupons = new ArrayList<>();
        if (order.customId == null || order.payTime == null) {
            return coupons;
        }
        for (Store.Coupon c : call.store().coupons) {
            if (c.threshold > 0 && couponFits(c, order.payAmount)) {
                Map<String, Object> atom = map("customCouponId", c.couponId, "couponId", c.couponId, "name", c.couponName,
                        "customId", order.customId, "orderId", order.orderId, "type", c.couponType, "beginDate", c.beginDate + " 00:00:00", "endDate", c.endDate + " 23:59:59",
                        "preferential", amountText(c.couponType == 2 ? c.faceValue * 10 : c.faceValue));
                coupons.add(map("name", c.couponName, "beginDate", atom.get("beginDate"), "endDate", atom.get("endDate"),
                        "conditions", "满" + amountText(c.threshold) + "可用", "mktCouponAtom", atom));
            }
        }
        return coupons;
    }

    // ---------------------------------------------------------------- refunds

    private static Object refundReasons(Call call) throws Fail {
        call.requireStaff();
        int type = call.intParam("refundType", 0);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> r : data(call).refundReasons) {
            if (type == 0 || ((Number) r.get("refundType")).intValue() == type) {
                list.add(map("reasonConfigId", ((Number) r.get("reasonConfigId")).intValue(), "reasonDetail", r.get("reasonDetail"),
                        "refundType", ((Number) r.get("refundType")).intValue(), "brandId", call.param("brandId"), "isDelete", 0));
            }
        }
        return list;
    }

    /** Refund goods: each known SKU and its price, summed; the cents are rounded off (mling). */
    private static double[] refundSum(Call call, JsonArray goods) throws Fail {
        if (goods.size() == 0) {
            throw new Fail("50001", "退款商品不能为空");
        }
        double total = 0;
        for (JsonElement e : goods) {
            JsonObject o = e.getAsJsonObject();
            if (call.store().sku(text(o, "brandSkuId")) == null) {
                throw new Fail("50002", "商品不存在");
            }
            if (number(text(o, "num")) <= 0) {
                throw new Fail("50003", "退款数量有误");
            }
            total += number(text(o, "money"));
        }
        total = round(total);
        double mling = round(total - Math.floor(total));
        return new double[]{total, mling};
    }

    private static Object refundPrices(Call call) throws Fail {
        call.requireStaff();
        double[] sum = refundSum(call, jsonArray(call, "refundGoods"));
        Map<String, Object> dto = map("canRefundMoney", amountText(sum[0] - sum[1]), "canRefundTotalMoney", amountText(sum[0]),
                "mlingPrice", amountText(sum[1]));
        return map("refundMoneyDto", dto);
    }

    /**
     * order/refund/add_no_ref_refund: a store refund without the original order. The goods go back
     * into this store's stock; the refund waits for the cashier's refund consult.
     */
    private static Object addRefund(Call call) throws Fail {
        Store.Staff staff = call.requireStaff();
        String storageId = call.required("storageId");
        Map<String, Object> reason = null;
        for (Map<String, Object> r : data(call).refundReasons) {
            if (String.valueOf(((Number) r.get("reasonConfigId")).intValue()).equals(call.param("refundReason"))) {
                reason = r;
            }
        }
        if (reason == null) {
            throw new Fail("50004", "请选择退款原因");
        }
        JsonArray goods = jsonArray(call, "refundGoodsDtos");
        double[] sum = refundSum(call, goods);
        double money = number(call.required("refundMoney"));
        if (Math.abs(money - (sum[0] - sum[1])) > 0.001) {
            throw new Fail("50005", "退款金额有误");
        }
        Refund refund = new Refund();
        refund.refundId = call.store().newId();
        refund.orderId = refund.refundId;
        refund.source = "1";
        refund.status = "20";
        refund.createTime = Store.now();
        refund.reason = (String) reason.get("reasonDetail");
        refund.remark = call.param("remark");
        refund.storageId = storageId;
        refund.staffId = staff.staffId;
        refund.money = money;
        refund.mling = sum[1];
        for (JsonElement e : goods) {
            JsonObject o = e.getAsJsonObject();
            Store.Sku sku = call.store().sku(text(o, "brandSkuId"));
            Line line = new Line();
            line.skuId = sku.skuId;
            line.num = (int) number(text(o, "num"));
            line.salePrice = sku.salePrice;
            line.dealPrice = round(number(text(o, "money")) / line.num);
            refund.items.add(line);
            sku.stock.put(storageId, stock(sku, storageId) + line.num);
            GoodsHandlers.sold(call.store(), sku, -line.num);
        }
        data(call).refunds.add(refund);
        return map("orderId", refund.refundId, "orderPrice", amountText(money));
    }

    /** cashier/consultNew/refundConsult: pays the refund out in cash and completes it. */
    private static Object refundConsult(Call call) throws Fail {
        call.requireStaff();
        String id = call.required("refundBizUniqueId");
        for (Refund refund : data(call).refunds) {
            if (refund.refundId.equals(id)) {
                if (!"20".equals(refund.status)) {
                    throw new Fail("50006", "该退款单已处理");
                }
                refund.status = "8";
                return map("refundBizUniqueId", id, "amt", money(refund.money), "status", map("name", "SUCCESS", "desc", "退款成功"));
            }
        }
        throw new Fail("50007", "退款单不存在");
    }

    // ---------------------------------------------------------------- order centre

    private static boolean refundOpen(ShopData data, Order order) {
        for (Refund refund : data.refunds) {
            if (refund.orderId.equals(order.orderId) && ("1".equals(refund.status) || "12".equals(refund.status))) {
                return true;
            }
        }
        return false;
    }

    /**
     * My orders: waiting payment counts the orders made in this store, the other states the
     * orders made or carried out here. Call-out orders: made here, carried out by another store.
     */
    private static Object orderCounts(Call call, boolean callOut) throws Fail {
        call.requireStaff();
        String storageId = call.required("storageId");
        ShopData data = data(call);
        int pay = 0, claim = 0, deliver = 0, receive = 0, applied = 0, returned = 0;
        for (Order order : data.orders) {
            boolean mine = callOut ? storageId.equals(order.sourceShopId) && !storageId.equals(order.executeGuideShopId)
                    : storageId.equals(order.executeGuideShopId) || storageId.equals(order.sourceShopId);
            if (order.status == TO_PAY && storageId.equals(order.sourceShopId) && !callOut) {
                pay++;
            }
            if (!mine) {
                continue;
            }
            claim += order.status == TO_CLAIM ? 1 : 0;
            deliver += order.status == TO_DELIVER ? 1 : 0;
            receive += order.status == TO_RECEIVE ? 1 : 0;
        }
        for (Refund refund : data.refunds) {
            if (storageId.equals(refund.storageId)) {
                applied += "1".equals(refund.status) ? 1 : 0;
                returned += "12".equals(refund.status) ? 1 : 0;
            }
        }
        return map("waitPay", pay, "waitClim", claim, "waitDelivery", deliver, "waitReceived", receive, "applied", applied, "returned", returned);
    }

    private static Map<String, Object> page(List<?> all, int pageNum, int pageSize, String listName) {
        int size = pageSize <= 0 ? 10 : pageSize;
        int from = Math.min(Math.max(pageNum - 1, 0) * size, all.size());
        int to = Math.min(from + size, all.size());
        int totalPage = (all.size() + size - 1) / size;
        Map<String, Object> pagination = map("currentPage", pageNum, "showCount", size, "totalPage", totalPage, "totalResult", all.size());
        return map("pagination", pagination, listName, new ArrayList<Object>(all.subList(from, to)));
    }

    private static boolean matchesKeyword(Store store, Order order, String keyWord) {
        if (keyWord == null || keyWord.isEmpty() || order.orderId.contains(keyWord)) {
            return true;
        }
        Store.Member member = order.customId == null ? null : store.member(order.customId);
        if (member != null && (member.name.contains(keyWord) || member.mobilePhone.contains(keyWord))) {
            return true;
        }
        for (Line line : order.items) {
            Store.Spu spu = store.spuOf(store.sku(line.skuId));
            if (spu.spuName.contains(keyWord) || spu.spuCode.equalsIgnoreCase(keyWord)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The guide lists: queryType is the state (10 to claim, 6 to pay, 1 to deliver, 2 to
     * receive, 3 finished, 8 closed; empty for all), orderSource 1 store / 2 mall orders,
     * keyWord an order id, member or goods. The S list holds the orders made in this store, the
     * E list those made or carried out here.
     */
    private static Object orderList(Call call, boolean made) throws Fail {
        call.requireStaff();
        Store store = call.store();
        ShopData data = data(call);
        String storageId = call.required("storageId");
        String queryType = call.param("queryType", "");
        String source = call.param("orderSource", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = data.orders.size() - 1; i >= 0; i--) {
            Order order = data.orders.get(i);
            if (!storageId.equals(order.sourceShopId) && (made || !storageId.equals(order.executeGuideShopId))) {
                continue;
            }
            if (!queryType.isEmpty() && !queryType.equals(String.valueOf(order.status))) {
                continue;
            }
            if (!source.isEmpty() && !source.equals(order.source)) {
                continue;
            }
            if (!matchesKeyword(store, order, call.param("keyWord"))) {
                continue;
            }
            rows.add(orderInfo(store, data, order));
        }
        return page(rows, call.intParam("pageNum", 1), call.intParam("pageSize", 10), "results");
    }

    private static Map<String, Object> orderInfo(Store store, ShopData data, Order order) {
        Store.Member member = order.customId == null ? null : store.member(order.customId);
        Store.Storage execute = store.storage(order.executeGuideShopId);
        Store.Staff guide = order.executeGuideId == null ? null : store.staff(order.executeGuideId);
        Map<String, Object> atom = map("orderType", order.orderType, "source", order.source, "sourceShopId", order.sourceShopId,
                "executeGuideShopId", order.executeGuideShopId, "executeGuideId", order.executeGuideId,
                "executeGuideName", guide == null ? null : guide.name, "serveGuidePhone", guide == null ? null : guide.mobilePhone,
                "executeShopName", execute == null ? null : execute.storageName,
                "executeGuideStatus", order.executeGuideStatus != null ? order.executeGuideStatus : guide == null ? "0" : "1",
                "createDate", order.createDate, "takeOwn", order.takeOwn, "takeOwnStatus", order.status == FINISHED ? 1 : 0,
                "remarkFlag", order.sellerMark == null ? 0 : 1, "sellerMark", order.sellerMark, "sumAmount", String.valueOf(order.count()),
                "payStatus", order.payTime == null ? 1 : 2, "refundStatus", refundOpen(data, order) ? "1" : "0",
                "consignee", order.consignee, "consigneeMobilephone", order.consigneeMobile, "consigneeTelephone", order.consigneeMobile,
                "customId", order.customId, "sourceOrderId", order.orderId);
        List<Object> items = new ArrayList<>();
        for (Line line : order.items) {
            Store.Sku sku = store.sku(line.skuId);
            Store.Spu spu = store.spuOf(sku);
            items.add(map("brandSkuId", sku.skuId, "comdName", spu.spuName, "spuMerchantCode", spu.spuCode, "amount", String.valueOf(line.num),
                    "salePrice", money(line.salePrice), "dealPrice", money(line.dealPrice), "mainPicUrl", firstPic(spu),
                    "salePropValues", propValues(sku), "refundStatus", "0", "refundedNum", String.valueOf(line.refundedNum), "productType", "0"));
        }
        long left = order.status == TO_CLAIM && order.claimDeadline > 0 ? Math.max(order.claimDeadline - System.currentTimeMillis(), 0) : 0;
        return map("orderId", order.orderId, "orderStatus", String.valueOf(order.status), "orderSource", order.source,
                "sumPrice", amountText(order.payAmount), "takeOwn", order.takeOwn, "customName", member == null ? null : member.name,
                "customMobilePhone", member == null ? null : member.mobilePhone, "hasRefundAppliedOrRefused", refundOpen(data, order),
                "acceptLastTime", String.valueOf(left), "storageOwnerName", execute == null ? null : execute.storageName,
                "storageOwnerPhone", execute == null ? null : execute.phone, "storageLinkName", execute == null ? null : execute.storageName,
                "storageLinkPhone", execute == null ? null : execute.phone, "shopAddress", execute == null ? null : execute.address,
                "orderAtom", atom, "orderItemDtoList", items);
    }

    /** Claims a guide order of this store: it goes to delivery under the claiming staff. */
    private static Object claimOrder(Call call) throws Fail {
        Store.Staff staff = call.requireStaff();
        Order order = order(call, "orderId");
        String storageId = call.required("storageId");
        if (order.status != TO_CLAIM) {
            throw new Fail("40007", "该订单已被认领");
        }
        if (!storageId.equals(order.executeGuideShopId)) {
            throw new Fail("40008", "该订单不属于本店");
        }
        if (order.claimDeadline > 0 && order.claimDeadline < System.currentTimeMillis()) {
            throw new Fail("40009", "认领时间已过");
        }
        order.executeGuideId = staff.staffId;
        order.status = TO_DELIVER;
        order.process.add(process(call.store(), 2, storageId, staff.name + " 已认领", Store.now()));
        return true;
    }

    /**
     * Confirmed receipt of a delivery, or the goods handed over in the store (for a directed order
     * its executing store could not send).
     */
    private static Object receive(Call call, boolean selfTake) throws Fail {
        call.requireStaff();
        Order order = order(call, "orderId");
        if (order.status != TO_RECEIVE) {
            throw new Fail("40010", "订单状态已变更，请刷新");
        }
        order.status = FINISHED;
        if (selfTake) {
            order.takeOwn = "1";
        }
        return true;
    }

    /** Whether this store still holds every line of an order awaiting payment. */
    private static Object payCheckStock(Call call) throws Fail {
        call.requireStaff();
        Order order = order(call, "orderId");
        List<Object> list = new ArrayList<>();
        for (Line line : order.items) {
            Store.Sku sku = call.store().sku(line.skuId);
            int stock = stock(sku, order.executeGuideShopId);
            list.add(map("brandSkuId", sku.skuId, "brandSpuId", call.store().spuOf(sku).spuId, "skuNum", line.num,
                    "valid", stock >= line.num, "validDesc", stock >= line.num ? null : "库存不足",
                    "salePrice", money(line.salePrice), "suggestPrice", money(sku.tagPrice),
                    "skuStorageAmount", String.valueOf(stock), "skuAuctionAmount", String.valueOf(allStock(sku))));
        }
        return list;
    }

    private static Object refundList(Call call) throws Fail {
        call.requireStaff();
        Store store = call.store();
        String storageId = call.required("storageId");
        String status = call.param("refundStatus", "");
        String keyWord = call.param("keyWord");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = data(call).refunds.size() - 1; i >= 0; i--) {
            Refund refund = data(call).refunds.get(i);
            if (!storageId.equals(refund.storageId) || (!status.isEmpty() && !status.equals(refund.status))) {
                continue;
            }
            if (keyWord != null && !keyWord.isEmpty() && !refund.refundId.contains(keyWord) && !refund.orderId.contains(keyWord)) {
                continue;
            }
            List<Object> items = new ArrayList<>();
            int num = 0;
            for (Line line : refund.items) {
                Store.Sku sku = store.sku(line.skuId);
                Store.Spu spu = store.spuOf(sku);
                num += line.num;
                items.add(map("brandSkuId", sku.skuId, "comdName", spu.spuName, "spuMerchantCode", spu.spuCode,
                        "amount", String.valueOf(line.num), "salePrice", money(line.salePrice), "dealPrice", money(line.dealPrice),
                        "mainPicUrl", firstPic(spu), "salePropValues", propValues(sku), "productType", "0"));
            }
            Map<String, Object> atom = map("refundId", refund.refundId, "orderId", refund.orderId, "refundSource", refund.source,
                    "refundStatus", refund.status, "createTime", refund.createTime, "remark", refund.reason,
                    "refundNum", String.valueOf(num), "refundMoney", money(refund.money));
            rows.add(map("orderRefundAtom", atom, "orderItemDtos", items, "refundStatus", refund.status, "refundSource", refund.source,
                    "refundTotalMoney", money(refund.money), "refundPayChannel", new ArrayList<>(),
                    "orderRefundMoneyDetailDtos", new ArrayList<>()));
        }
        return page(rows, call.intParam("pageNum", 1), call.intParam("pageSize", 10), "results");
    }

    /**
     * Sends the ticket of an order or refund of this store to the printers devIds names (comma
     * separated), or with none named to the store's printers that are online.
     */
    private static Object print(Call call, String bizParam, String devIds) throws Fail {
        call.requireStaff();
        String storageId = call.required("storageId");
        String bizId = call.required(bizParam);
        boolean found = "orderId".equals(bizParam) && data(call).order(bizId) != null;
        for (Refund refund : data(call).refunds) {
            found |= "refundId".equals(bizParam) && refund.refundId.equals(bizId);
        }
        if (!found) {
            throw new Fail("40001", "单据不存在");
        }
        List<String> devs = new ArrayList<>();
        for (Map<String, Object> dev : call.store().table("printDevs")) {
            boolean named = devIds != null && Arrays.asList(devIds.split(",")).contains(dev.get("devId"));
            if (storageId.equals(dev.get("storageId")) && (named || devIds == null && Boolean.TRUE.equals(dev.get("online")))) {
                devs.add((String) dev.get("devId"));
            }
        }
        if (devs.isEmpty() || devIds != null && devs.size() != devIds.split(",").length) {
            throw new Fail("40011", "未查询到打印设备");
        }
        for (String devId : devs) {
            data(call).prints.add(map("bizId", bizId, "devId", devId, "time", Store.now()));
        }
        return true;
    }

    /** The order's allocation steps, oldest first (the screen shows them newest first). */
    private static Object allocationProcess(Call call) throws Fail {
        call.requireStaff();
        return order(call, "orderId").process;
    }

    // ---------------------------------------------------------------- points mall

    private static Map<String, Object> pointsDto(Store store, PointsOrder order) {
        List<Object> items = new ArrayList<>();
        int sum = 0, integral = 0;
        boolean open = false;
        for (Map<String, Object> item : order.items) {
            int num = ((Number) item.get("num")).intValue();
            int each = ((Number) item.get("integral")).intValue();
            int goodsType = ((Number) item.get("goodsType")).intValue();
            int status = ((Number) item.get("status")).intValue();
            open |= status != 4;
            sum += num;
            integral += num * each;
            String rule;
            String name;
            if (goodsType == 1) {
                Store.Sku sku = store.sku((String) item.get("skuId"));
                Store.Spu spu = store.spuOf(sku);
                name = spu.spuName;
                rule = GSON.toJson(map("brandSkuId", sku.skuId, "colorName", sku.color, "sizeName", sku.size,
                        "mainPicUrl", firstPic(spu), "spuMerchantCode", spu.spuCode));
            } else {
                Store.Coupon coupon = store.coupon((String) item.get("couponId"));
                name = coupon.couponName;
                String content = GSON.toJson(map("denomination", amountText(coupon.faceValue), "type", coupon.threshold > 0 ? "1" : "0",
                        "useFullAmount", amountText(coupon.threshold)));
                rule = GSON.toJson(map("couponId", coupon.couponId, "type", coupon.couponType, "couponRuleContent", content,
                        "beginDate", coupon.beginDate + " 00:00:00", "endDate", coupon.endDate + " 23:59:59"));
            }
            items.add(map("orderItemId", item.get("orderItemId"), "orderId", order.orderId, "goodsName", name, "goodsRuleContent", rule,
                    "goodsType", goodsType, "orderItemNum", num, "orderItemStatus", status, "orderItemIntegral", each * num,
                    "exchangeWay", ((Number) item.get("exchangeWay")).intValue(), "integral", each));
        }
        return map("orderId", order.orderId, "orderStatus", open ? "1" : "2", "expCompNum", order.expCompNum,
                "brandId", store.brand.brandId, "closeTime", order.closeTime, "totalSum", sum, "totalIntegral", integral,
                "orderItemDtos", items);
    }

    private static Object pointsOrders(Call call) throws Fail {
        call.requireStaff();
        member(call, call.required("customId"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (PointsOrder order : data(call).pointsOrders) {
            if (order.customId.equals(call.param("customId"))) {
                rows.add(pointsDto(call.store(), order));
            }
        }
        return page(rows, call.intParam("pageNum", 1), call.intParam("pageSize", 10), "results");
    }

    private static PointsOrder pointsOrder(Call call, String id) throws Fail {
        for (PointsOrder order : data(call).pointsOrders) {
            if (order.orderId.equals(id)) {
                return order;
            }
        }
        throw new Fail("60001", "积分订单不存在");
    }

    private static Object pointsOrder(Call call) throws Fail {
        call.requireStaff();
        return pointsDto(call.store(), pointsOrder(call, call.required("orderId")));
    }

    /** Confirms receipt of the shipped goods; the order closes when nothing is left open. */
    private static Object pointsReceived(Call call) throws Fail {
        call.requireStaff();
        PointsOrder order = pointsOrder(call, call.required("orderId"));
        boolean shipped = false;
        boolean open = false;
        for (Map<String, Object> item : order.items) {
            if (((Number) item.get("status")).intValue() == 3) {
                item.put("status", 4);
                shipped = true;
            }
            open |= ((Number) item.get("status")).intValue() != 4;
        }
        if (!shipped) {
            throw new Fail("60002", "没有已发货的商品，不能确认收货");
        }
        if (!open) {
            order.closeTime = Store.now();
        }
        return true;
    }

    // ---------------------------------------------------------------- activities

    private static boolean running(Map<String, Object> a, String today) {
        return ((String) a.get("beginDate")).substring(0, 10).compareTo(today) <= 0 && ((String) a.get("endDate")).substring(0, 10).compareTo(today) >= 0;
    }

    /** The store's running activities of the asked types (those for all stores or for this one). */
    private static Object activities(Call call) throws Fail {
        call.requireStaff();
        String shopId = call.required("shopId");
        Set<String> types = new HashSet<>();
        for (String t : call.param("types", "").split(",")) {
            if (!t.trim().isEmpty()) {
                types.add(t.trim());
            }
        }
        String today = today();
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> a : data(call).activities) {
            int type = ((Number) a.get("type")).intValue();
            @SuppressWarnings("unchecked")
            List<String> shops = (List<String>) a.get("shopIds");
            if ((!types.isEmpty() && !types.contains(String.valueOf(type))) || (!shops.isEmpty() && !shops.contains(shopId))) {
                continue;
            }
            if (!running(a, today)) {
                continue;
            }
            list.add(map("activityId", a.get("activityId"), "brandId", call.store().brand.brandId, "name", a.get("name"), "type", type,
                    "beginDate", a.get("beginDate"), "endDate", a.get("endDate"), "introduction", a.get("introduction"),
                    "content", a.get("introduction"), "status", 2, "activityScope", shops.isEmpty() ? "all" : "part"));
        }
        return list;
    }
}
