// Part of the backend stand-in (the app's server, run in-process for the tests and the start command): stock counting (wms/mbstockcount/*), seeded from the "countingSeed" section of stubs/backend/seed.json.
package com.dalmetor.backend;

import com.dalmetor.stockcount.api.StockCountApi;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.dalmetor.backend.GoodsHandlers.map;
import static com.dalmetor.backend.GoodsHandlers.str;

/**
 * Tables: countingOrders (billId, billCode, billDate, storageId, billStatus, isBlind, creatorId,
 * createDate, and "paper": the store's book stock by skuId when the order was made),
 * countingItems (units counted: billId, takingCode = the sub-order, skuId, billNum, staffId),
 * unicodes (unique item codes: unicode, skuId), countedUnicodes (billId, takingCode, unicode),
 * blindStorages (storageId), and the counting menu's rows in menuFunctions (menuId, functionId,
 * functionName, roleIds; OthersBHandlers serves ent/mobile/get_functions from them). A difference is the units counted less
 * the book stock, valued at the tag price. A store has at most one order in counting (status 1);
 * completing it (status 2) closes it to further counting.
 */
final class CountingHandlers {

    static final int COUNTING = 1;
    static final int COMPLETED = 2;

    private static final Gson GSON = new Gson();

    private CountingHandlers() {
    }

    static void register(Backend b) {
        seed(b.store());
        b.on(StockCountApi.blindUrl, call -> {
            brand(call);
            return isBlind(call.store(), call.required("storageId"));
        });
        b.on(StockCountApi.listUrl, CountingHandlers::list);
        b.on(StockCountApi.addUrl, CountingHandlers::add);
        b.on(StockCountApi.headerUrl, call -> header(call.store(), order(call)));
        b.on(StockCountApi.sumCountListUrl, CountingHandlers::subOrders);
        b.on(StockCountApi.itemToSpuUrl, CountingHandlers::countedGoods);
        b.on(StockCountApi.itemDiffToSpuUrl, CountingHandlers::differences);
        b.on(StockCountApi.itemBySkuUrl, call -> itemRows(call.store(), order(call), null, call.required("skuId")));
        b.on(StockCountApi.itemListUrl, call -> itemRows(call.store(), order(call), call.required("takingCode"), null));
        b.on(StockCountApi.checkTakingCodeExistUrl, call -> {
            Map<String, Object> order = order(call);
            return !items(call.store(), str(order.get("billId")), call.required("takingCode"), null).isEmpty();
        });
        b.on(StockCountApi.removeUrl, CountingHandlers::remove);
        b.on(StockCountApi.completeUrl, CountingHandlers::complete);
        b.on(StockCountApi.scanCodeUrl, CountingHandlers::scanCode);
        b.on(StockCountApi.spuByIdUrl, CountingHandlers::spuById);
        b.on(StockCountApi.addItemListUrl, CountingHandlers::addItems);
        b.on(StockCountApi.updateBillNumUrl, CountingHandlers::updateBillNum);
        b.on(StockCountApi.checkUnicodeUrl, call -> {
            brand(call);
            return unicodeSku(call.store(), call.required("code")) != null;
        });
        b.on(StockCountApi.scanUnicodeUrl, CountingHandlers::scanUnicode);
    }

    /**
     * Reads the "countingSeed" section of seed.json: a seeded order keeps the book stock it lists
     * (else the store's stock now) and gets its dates from daysAgo.
     */
    private static void seed(Store store) {
        JsonObject json = store.seed("countingSeed", JsonObject.class);
        for (String storageId : GSON.<List<String>>fromJson(json.get("blindStorages"), new TypeToken<List<String>>() {
        }.getType())) {
            store.table("blindStorages").add(map("storageId", storageId));
        }
        store.table("unicodes").addAll(Store.rows(json.get("unicodes")));
        store.table("menuFunctions").addAll(Store.rows(json.get("menuFunctions")));
        for (Map<String, Object> seeded : Store.rows(json.get("countingOrders"))) {
            LocalDate date = LocalDate.now().minusDays(((Number) seeded.get("daysAgo")).longValue());
            Map<String, Object> order = newOrder(store, str(seeded.get("storageId")), date.toString(), str(seeded.get("creatorId")));
            order.put("billStatus", ((Number) seeded.get("billStatus")).intValue());
            order.put("createDate", date + " 09:00:00");
            if (seeded.get("paper") != null) {
                Map<String, Integer> paper = new LinkedHashMap<>();
                ((Map<?, ?>) seeded.get("paper")).forEach((skuId, n) -> paper.put(str(skuId), ((Number) n).intValue()));
                order.put("paper", paper);
            }
            for (Object value : (List<?>) seeded.get("items")) {
                Map<?, ?> item = (Map<?, ?>) value;
                count(store, order, str(item.get("takingCode")), store.sku(str(item.get("skuId"))), ((Number) item.get("billNum")).intValue(),
                        str(item.get("staffId")), false);
            }
        }
    }

    // ---------------------------------------------------------------- orders

    private static Object list(Call call) throws Fail {
        brand(call);
        String storageId = call.required("storageId");
        List<Map<String, Object>> orders = new ArrayList<>();
        for (Map<String, Object> order : call.store().table("countingOrders")) {
            if (storageId.equals(order.get("storageId"))) {
                orders.add(order);
            }
        }
        // The order in counting first, then the history, newest first.
        orders.sort(Comparator.<Map<String, Object>>comparingInt(o -> (Integer) o.get("billStatus") == COUNTING ? 0 : 1)
                .thenComparing(o -> str(o.get("billDate")), Comparator.reverseOrder())
                .thenComparing(o -> str(o.get("createDate")), Comparator.reverseOrder()));
        List<Object> headers = new ArrayList<>();
        for (Map<String, Object> order : orders) {
            headers.add(header(call.store(), order));
        }
        return page(headers, call.intParam("currentPage", 1), call.intParam("showCount", 20));
    }

    private static Object add(Call call) throws Fail {
        Store.Staff staff = call.requireStaff();
        brand(call);
        String storageId = call.required("storageId");
        if (call.store().storage(storageId) == null) {
            throw new Fail("10005", "门店不存在");
        }
        String billDate = call.required("billDate");
        LocalDate date;
        try {
            date = LocalDate.parse(billDate.length() > 10 ? billDate.substring(0, 10) : billDate);
        } catch (DateTimeParseException e) {
            throw new Fail("00002", "盘点日期格式错误");
        }
        if (date.isAfter(LocalDate.now())) {
            throw new Fail("00002", "盘点日期不能晚于今天");
        }
        for (Map<String, Object> order : call.store().table("countingOrders")) {
            if (storageId.equals(order.get("storageId")) && (Integer) order.get("billStatus") == COUNTING) {
                throw new Fail("00002", "该门店已有盘点中的盘点单" + order.get("billCode") + "，请先完成盘点");
            }
        }
        return header(call.store(), newOrder(call.store(), storageId, date.toString(), staff.staffId));
    }

    /**
     * A new order in counting, its book stock taken from the store's stock now.
     */
    private static Map<String, Object> newOrder(Store store, String storageId, String billDate, String creatorId) {
        Map<String, Integer> paper = new LinkedHashMap<>();
        for (Store.Spu spu : store.goods) {
            for (Store.Sku sku : spu.skus) {
                Integer stock = sku.stock.get(storageId);
                if (stock != null && stock != 0) {
                    paper.put(sku.skuId, stock);
                }
            }
        }
        List<Map<String, Object>> orders = store.table("countingOrders");
        Map<String, Object> order = map("billId", store.newId(),
                "billCode", String.format("PD%s%03d", LocalDate.now().toString().replace("-", ""), orders.size() + 1),
                "billDate", billDate, "storageId", storageId, "billStatus", COUNTING, "isBlind", isBlind(store, storageId),
                "creatorId", creatorId, "createDate", Store.now(), "paper", paper);
        orders.add(order);
        return order;
    }

    private static Object complete(Call call) throws Fail {
        Map<String, Object> order = countingOrder(call);
        int units = 0;
        for (Map<String, Object> item : items(call.store(), str(order.get("billId")), null, null)) {
            units += (Integer) item.get("billNum");
        }
        if (units == 0) {
            throw new Fail("00002", "盘点单还没有盘点商品，不能完成盘点");
        }
        order.put("billStatus", COMPLETED);
        order.put("completeDate", Store.now());
        return header(call.store(), order);
    }

    /**
     * Removes a sub-order, or one sku of it when skuId is sent.
     */
    private static Object remove(Call call) throws Fail {
        Map<String, Object> order = countingOrder(call);
        String billId = str(order.get("billId"));
        String takingCode = call.required("takingCode");
        String skuId = call.param("skuId", null);
        List<Map<String, Object>> items = items(call.store(), billId, takingCode, skuId);
        if (items.isEmpty()) {
            throw new Fail("00002", skuId == null ? "子单" + takingCode + "不存在" : "子单中没有该商品");
        }
        call.store().table("countingItems").removeAll(items);
        call.store().table("countedUnicodes").removeIf(u -> billId.equals(u.get("billId")) && takingCode.equals(u.get("takingCode"))
                && (skuId == null || skuId.equals(u.get("skuId"))));
        return header(call.store(), order);
    }

    // ---------------------------------------------------------------- counting

    private static Object addItems(Call call) throws Fail {
        Store.Staff staff = call.requireStaff();
        Map<String, Object> order = countingOrder(call);
        String takingCode = takingCode(call);
        List<Map<String, Object>> list;
        try {
            list = GSON.fromJson(call.required("itemList"), new TypeToken<List<Map<String, Object>>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            throw new Fail("00002", "盘点明细格式错误");
        }
        if (list == null || list.isEmpty()) {
            throw new Fail("00002", "请输入盘点数量");
        }
        List<Object[]> counts = new ArrayList<>();
        for (Map<String, Object> entry : list) {
            Store.Sku sku = call.store().sku(str(entry.get("skuId")));
            if (sku == null) {
                throw new Fail("00002", "商品不存在");
            }
            int billNum = number(str(entry.get("billNum")));
            if (billNum <= 0) {
                throw new Fail("00002", "盘点数量必须大于0");
            }
            counts.add(new Object[]{sku, billNum});
        }
        for (Object[] c : counts) {
            count(call.store(), order, takingCode, (Store.Sku) c[0], (Integer) c[1], staff.staffId, true);
        }
        return header(call.store(), order);
    }

    private static Object updateBillNum(Call call) throws Fail {
        Store.Staff staff = call.requireStaff();
        Map<String, Object> order = countingOrder(call);
        String takingCode = takingCode(call);
        Store.Sku sku = call.store().sku(call.required("skuId"));
        if (sku == null) {
            throw new Fail("00002", "商品不存在");
        }
        int billNum = number(call.required("billNum"));
        if (billNum < 0) {
            throw new Fail("00002", "盘点数量不能小于0");
        }
        List<Map<String, Object>> items = items(call.store(), str(order.get("billId")), takingCode, sku.skuId);
        if (items.isEmpty()) {
            count(call.store(), order, takingCode, sku, billNum, staff.staffId, false);
        } else {
            items.get(0).put("billNum", billNum);
            items.get(0).put("lastModifyTime", Store.now());
        }
        return header(call.store(), order);
    }

    /**
     * A unique item code counts its one unit (positive) or takes it back; a code counts once in an
     * order.
     */
    private static Object scanUnicode(Call call) throws Fail {
        Store.Staff staff = call.requireStaff();
        Map<String, Object> order = countingOrder(call);
        String billId = str(order.get("billId"));
        String takingCode = takingCode(call);
        String unicode = call.required("unicode");
        Store.Sku sku = unicodeSku(call.store(), unicode);
        if (sku == null) {
            throw new Fail("00002", "唯一码" + unicode + "不存在");
        }
        List<Map<String, Object>> counted = call.store().table("countedUnicodes");
        Map<String, Object> scanned = null;
        for (Map<String, Object> row : counted) {
            if (billId.equals(row.get("billId")) && unicode.equals(row.get("unicode"))) {
                scanned = row;
            }
        }
        if (!"false".equals(call.param("positive"))) {
            if (scanned != null) {
                throw new Fail("00002", "唯一码" + unicode + "已在子单" + scanned.get("takingCode") + "盘点，请勿重复扫描");
            }
            count(call.store(), order, takingCode, sku, 1, staff.staffId, true);
            counted.add(map("billId", billId, "takingCode", takingCode, "unicode", unicode, "skuId", sku.skuId));
        } else {
            if (scanned == null) {
                throw new Fail("00002", "唯一码" + unicode + "尚未盘点");
            }
            for (Map<String, Object> item : items(call.store(), billId, str(scanned.get("takingCode")), sku.skuId)) {
                item.put("billNum", (Integer) item.get("billNum") - 1);
            }
            counted.remove(scanned);
        }
        Map<String, Object> dto = skuBase(call.store(), sku);
        dto.put("erpUniqueId", unicode);
        return dto;
    }

    /**
     * Adds units of a sku to a sub-order (accumulate) or sets them.
     */
    private static void count(Store store, Map<String, Object> order, String takingCode, Store.Sku sku, int billNum, String staffId,
                              boolean accumulate) {
        List<Map<String, Object>> items = items(store, str(order.get("billId")), takingCode, sku.skuId);
        if (!items.isEmpty()) {
            Map<String, Object> item = items.get(0);
            item.put("billNum", (accumulate ? (Integer) item.get("billNum") : 0) + billNum);
            item.put("lastModifyTime", Store.now());
            return;
        }
        store.table("countingItems").add(map("billItemId", store.newId(), "billId", order.get("billId"), "takingCode", takingCode,
                "skuId", sku.skuId, "billNum", billNum, "staffId", staffId, "lastModifyTime", Store.now()));
    }

    // ---------------------------------------------------------------- goods

    /**
     * What a typed or scanned code is: a sku's barcode or unique item code (one unit of that sku),
     * or a style code (its sizes are counted in a panel); null when unknown.
     */
    private static Object scanCode(Call call) throws Fail {
        brand(call);
        String code = call.required("code").trim();
        Store store = call.store();
        Store.Sku sku = unicodeSku(store, code);
        for (Store.Spu spu : store.goods) {
            for (Store.Sku s : spu.skus) {
                if (code.equals(s.barcode)) {
                    sku = s;
                }
            }
        }
        if (sku != null) {
            Store.Spu spu = store.spuOf(sku);
            List<Object> skus = new ArrayList<>();
            skus.add(skuBase(store, sku));
            return map("brandId", store.brand.brandId, "isScanSku", true, "codeType", "sku", "newCode", code,
                    "goodsSpu", map("brandId", store.brand.brandId, "brandSpuId", spu.spuId), "goodsSkuList", skus);
        }
        for (Store.Spu spu : store.goods) {
            if (code.equalsIgnoreCase(spu.spuCode)) {
                return map("brandId", store.brand.brandId, "isScanSku", false, "codeType", "spu", "newCode", code,
                        "goodsSpu", map("brandId", store.brand.brandId, "brandSpuId", spu.spuId));
            }
        }
        return null;
    }

    private static Object spuById(Call call) throws Fail {
        brand(call);
        Store.Spu spu = call.store().spu(call.required("spuId"));
        List<Object> list = new ArrayList<>();
        if (spu != null) {
            List<Object> skus = new ArrayList<>();
            for (Store.Sku sku : spu.skus) {
                skus.add(skuDto(spu, sku, 0, 0));
            }
            list.add(spuDto(spu, 0, 0, 0, skus));
        }
        return list;
    }

    // ---------------------------------------------------------------- detail lists

    private static Object subOrders(Call call) throws Fail {
        Map<String, Object> order = order(call);
        Map<String, Map<String, Object>> subs = new LinkedHashMap<>();
        for (Map<String, Object> item : items(call.store(), str(order.get("billId")), null, null)) {
            String takingCode = str(item.get("takingCode"));
            Map<String, Object> sub = subs.get(takingCode);
            if (sub == null) {
                Store.Staff operator = call.store().staff(str(item.get("staffId")));
                sub = map("billId", order.get("billId"), "brandId", call.store().brand.brandId, "takingCode", takingCode,
                        "operator", operator == null ? null : operator.name, "units", 0, "value", 0.0);
                subs.put(takingCode, sub);
            }
            int billNum = (Integer) item.get("billNum");
            sub.put("units", (Integer) sub.get("units") + billNum);
            sub.put("value", (Double) sub.get("value") + billNum * call.store().sku(str(item.get("skuId"))).tagPrice);
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> sub : subs.values()) {
            sub.put("billNum", String.valueOf(sub.remove("units")));
            sub.put("billAmount", amount((Double) sub.remove("value")));
            list.add(sub);
        }
        return list;
    }

    /**
     * The styles counted in the order with the units counted of each sku, a page of styles.
     */
    private static Object countedGoods(Call call) throws Fail {
        Store store = call.store();
        Map<String, Object> order = order(call);
        Map<String, Integer> counted = counted(store, order);
        Map<String, Integer> paper = paper(order);
        List<Object> spus = new ArrayList<>();
        for (Store.Spu spu : store.goods) {
            List<Object> skus = new ArrayList<>();
            int units = 0;
            int book = 0;
            for (Store.Sku sku : spu.skus) {
                if (counted.containsKey(sku.skuId)) {
                    int n = counted.get(sku.skuId);
                    int p = paper.getOrDefault(sku.skuId, 0);
                    skus.add(skuDto(spu, sku, p, n));
                    units += n;
                    book += p;
                }
            }
            if (!skus.isEmpty()) {
                spus.add(spuDto(spu, book, units, diffValue(store, spu, paper, counted), skus));
            }
        }
        return page(spus, call.intParam("currentPage", 1), call.intParam("showCount", 20));
    }

    /**
     * The skus whose units counted differ from the book stock, by style; with ignoreSpuDiff the
     * styles whose differences cancel out (a colour or size counted for another) are left out.
     */
    private static Object differences(Call call) throws Fail {
        Store store = call.store();
        Map<String, Object> order = order(call);
        boolean ignoreSpuDiff = Boolean.parseBoolean(call.param("ignoreSpuDiff", "false"));
        Map<String, Integer> counted = counted(store, order);
        Map<String, Integer> paper = paper(order);
        List<Object> spus = new ArrayList<>();
        for (Store.Spu spu : store.goods) {
            List<Object> skus = new ArrayList<>();
            int units = 0;
            int book = 0;
            for (Store.Sku sku : spu.skus) {
                int n = counted.getOrDefault(sku.skuId, 0);
                int p = paper.getOrDefault(sku.skuId, 0);
                units += n;
                book += p;
                if (n != p) {
                    skus.add(skuDto(spu, sku, p, n));
                }
            }
            if (!skus.isEmpty() && !(ignoreSpuDiff && units == book)) {
                spus.add(spuDto(spu, book, units, diffValue(store, spu, paper, counted), skus));
            }
        }
        return page(spus, call.intParam("currentPage", 1), call.intParam("showCount", 20));
    }

    /**
     * Counted rows (SubDetailListDto) of one sub-order or of one sku.
     */
    private static Object itemRows(Store store, Map<String, Object> order, String takingCode, String skuId) {
        Map<String, Integer> paper = paper(order);
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> item : items(store, str(order.get("billId")), takingCode, skuId)) {
            Store.Sku sku = store.sku(str(item.get("skuId")));
            Store.Spu spu = store.spuOf(sku);
            Store.Staff operator = store.staff(str(item.get("staffId")));
            int billNum = (Integer) item.get("billNum");
            rows.add(map("billId", item.get("billId"), "billItemId", item.get("billItemId"), "brandId", store.brand.brandId,
                    "takingCode", item.get("takingCode"), "operator", operator == null ? null : operator.name,
                    "skuId", sku.skuId, "skuCode", sku.barcode, "barCode", sku.barcode, "spuId", spu.spuId, "spuCode", spu.spuCode,
                    "spuName", spu.spuName, "picUrl", spu.pics.isEmpty() ? "" : spu.pics.get(0),
                    "colorId", colorId(spu, sku), "colorName", sku.color, "sizeId", sku.size, "sizeName", sku.size,
                    "billNum", String.valueOf(billNum), "paperNum", String.valueOf(paper.getOrDefault(sku.skuId, 0)),
                    "suggestPrice", amount(sku.tagPrice), "billAmount", amount(billNum * sku.tagPrice),
                    "lastModifyTime", item.get("lastModifyTime")));
        }
        return rows;
    }

    /**
     * The order's summary (CountingOrderBean): book stock, units counted and their differences.
     */
    static Map<String, Object> header(Store store, Map<String, Object> order) {
        Map<String, Integer> paper = paper(order);
        Map<String, Integer> counted = counted(store, order);
        int book = 0;
        int units = 0;
        int profit = 0;
        int losses = 0;
        double bookValue = 0;
        double unitsValue = 0;
        double profitValue = 0;
        double lossesValue = 0;
        Set<String> spus = new LinkedHashSet<>();
        Set<String> skcs = new LinkedHashSet<>();
        int skus = 0;
        for (Store.Spu spu : store.goods) {
            for (Store.Sku sku : spu.skus) {
                int p = paper.getOrDefault(sku.skuId, 0);
                int n = counted.getOrDefault(sku.skuId, 0);
                book += p;
                units += n;
                bookValue += p * sku.tagPrice;
                unitsValue += n * sku.tagPrice;
                if (n > p) {
                    profit += n - p;
                    profitValue += (n - p) * sku.tagPrice;
                } else {
                    losses += p - n;
                    lossesValue += (p - n) * sku.tagPrice;
                }
                if (n > 0) {
                    skus++;
                    spus.add(spu.spuId);
                    skcs.add(colorId(spu, sku));
                }
            }
        }
        int status = (Integer) order.get("billStatus");
        boolean blind = Boolean.TRUE.equals(order.get("isBlind"));
        Store.Storage storage = store.storage(str(order.get("storageId")));
        Store.Staff creator = store.staff(str(order.get("creatorId")));
        return map("billId", order.get("billId"), "billCode", order.get("billCode"), "billDate", order.get("billDate"),
                "billStatus", status, "billStatusDesc", statusDesc(status), "brandId", store.brand.brandId,
                "storageId", storage.storageId, "storageCode", storage.storageId, "storageName", storage.storageName,
                "creatorId", order.get("creatorId"), "creatorName", creator == null ? null : creator.name,
                "createDate", order.get("createDate"), "isBlind", blind, "isBlindDesc", blind ? "是" : "否",
                "takingScope", 1, "takingScopeDesc", "全盘",
                "paperNum", String.valueOf(book), "paperAmount", amount(bookValue),
                "billNum", String.valueOf(units), "billAmount", amount(unitsValue),
                "diffNum", String.valueOf(units - book), "diffAmount", amount(unitsValue - bookValue),
                "profitNum", String.valueOf(profit), "profitAmount", amount(profitValue),
                "lossesNum", String.valueOf(losses), "lossesAmount", amount(lossesValue),
                "spuCount", String.valueOf(spus.size()), "skcCount", String.valueOf(skcs.size()), "skuCount", String.valueOf(skus));
    }

    private static String statusDesc(int status) {
        switch (status) {
            case COUNTING:
                return "盘点中";
            case COMPLETED:
                return "已完成";
            case 5:
                return "已审核";
            case 6:
                return "已取消";
            default:
                return "已作废";
        }
    }

    // ---------------------------------------------------------------- helpers

    private static Store.Brand brand(Call call) throws Fail {
        call.requireStaff();
        return StartHandlers.brand(call, "entId");
    }

    private static Map<String, Object> order(Call call) throws Fail {
        brand(call);
        String billId = call.required("billId");
        for (Map<String, Object> order : call.store().table("countingOrders")) {
            if (billId.equals(order.get("billId"))) {
                return order;
            }
        }
        throw new Fail("00002", "盘点单不存在");
    }

    /**
     * The order, refused unless it is still in counting.
     */
    private static Map<String, Object> countingOrder(Call call) throws Fail {
        Map<String, Object> order = order(call);
        if ((Integer) order.get("billStatus") != COUNTING) {
            throw new Fail("00002", "盘点单" + statusDesc((Integer) order.get("billStatus")) + "，不能再修改");
        }
        return order;
    }

    private static String takingCode(Call call) throws Fail {
        String takingCode = call.param("takingCode", "").trim();
        if (takingCode.isEmpty()) {
            throw new Fail("00002", "子单号不能为空");
        }
        return takingCode;
    }

    private static int number(String value) throws Fail {
        try {
            return Integer.parseInt(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            throw new Fail("00002", "盘点数量格式错误");
        }
    }

    private static boolean isBlind(Store store, String storageId) {
        for (Map<String, Object> row : store.table("blindStorages")) {
            if (storageId.equals(row.get("storageId"))) {
                return true;
            }
        }
        return false;
    }

    private static Store.Sku unicodeSku(Store store, String code) {
        for (Map<String, Object> row : store.table("unicodes")) {
            if (code.trim().equals(row.get("unicode"))) {
                return store.sku(str(row.get("skuId")));
            }
        }
        return null;
    }

    /**
     * Counted rows of the order, of one sub-order and/or one sku when given.
     */
    private static List<Map<String, Object>> items(Store store, String billId, String takingCode, String skuId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> item : store.table("countingItems")) {
            if (billId.equals(item.get("billId")) && (takingCode == null || takingCode.equals(item.get("takingCode")))
                    && (skuId == null || skuId.equals(item.get("skuId")))) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Units counted by skuId over all sub-orders.
     */
    private static Map<String, Integer> counted(Store store, Map<String, Object> order) {
        Map<String, Integer> counted = new LinkedHashMap<>();
        for (Map<String, Object> item : items(store, str(order.get("billId")), null, null)) {
            counted.merge(str(item.get("skuId")), (Integer) item.get("billNum"), Integer::sum);
        }
        return counted;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Integer> paper(Map<String, Object> order) {
        return (Map<String, Integer>) order.get("paper");
    }

    private static double diffValue(Store store, Store.Spu spu, Map<String, Integer> paper, Map<String, Integer> counted) {
        double value = 0;
        for (Store.Sku sku : spu.skus) {
            value += (counted.getOrDefault(sku.skuId, 0) - paper.getOrDefault(sku.skuId, 0)) * sku.tagPrice;
        }
        return value;
    }

    private static String colorId(Store.Spu spu, Store.Sku sku) {
        return spu.spuId + "-" + sku.color;
    }

    /**
     * SpuDto of the counting lists.
     */
    private static Map<String, Object> spuDto(Store.Spu spu, int book, int units, double diffValue, List<Object> skus) {
        return map("spuId", spu.spuId, "spuCode", spu.spuCode, "spuName", spu.spuName, "picUrl", spu.pics.isEmpty() ? "" : spu.pics.get(0),
                "paperNum", String.valueOf(book), "billNum", String.valueOf(units), "diffNum", String.valueOf(units - book),
                "diffAmount", amount(diffValue), "wmsStockCountSkuDtoList", skus);
    }

    /**
     * SkuDto of the counting lists.
     */
    private static Map<String, Object> skuDto(Store.Spu spu, Store.Sku sku, int book, int units) {
        return map("skuId", sku.skuId, "skuCode", sku.barcode, "colorId", colorId(spu, sku),
                "colorName", sku.color, "sizeId", sku.size, "sizeName", sku.size,
                "paperNum", String.valueOf(book), "billNum", String.valueOf(units), "diffNum", String.valueOf(units - book),
                "diffAmount", amount((units - book) * sku.tagPrice), "suggestPrice", amount(sku.tagPrice));
    }

    /**
     * GoodsSkuBaseDto / GoodsUnicodeSkuBaseDto of a sku.
     */
    private static Map<String, Object> skuBase(Store store, Store.Sku sku) {
        Store.Spu spu = store.spuOf(sku);
        return map("brandId", store.brand.brandId, "brandSkuId", sku.skuId, "brandSpuId", spu.spuId, "title", spu.spuName,
                "merchantCode", sku.barcode, "spuMerchantCode", spu.spuCode, "colorId", colorId(spu, sku), "colorName", sku.color,
                "sizeId", sku.size, "sizeName", sku.size, "catName", spu.categoryName, "status", 1);
    }

    private static Map<String, Object> amount(double value) {
        BigDecimal amount = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP);
        return map("amount", amount, "cent", amount.movePointRight(2).toBigInteger().toString(), "centFactor", 100,
                "currency", "CNY", "currencyCode", "CNY");
    }

    private static Map<String, Object> page(List<Object> all, int currentPage, int showCount) {
        int size = showCount <= 0 ? 20 : showCount;
        int pageNum = Math.max(1, currentPage);
        int from = Math.min(all.size(), (pageNum - 1) * size);
        int to = Math.min(all.size(), from + size);
        Map<String, Object> pagination = map("currentPage", pageNum, "showCount", size, "totalResult", all.size(),
                "totalPage", (all.size() + size - 1) / size, "offset", from);
        return map("pagination", pagination, "results", new ArrayList<>(all.subList(from, to)));
    }
}
