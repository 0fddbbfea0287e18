// Part of the backend stand-in (the app's server, run in-process for the tests and the start command): the goods part's endpoints, with its own seed in the "goodsSeed" section of stubs/backend/seed.json.
package com.dalmetor.backend;

import com.dalmetor.bridge.request.ApiUrls;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The goods list (filters, sorting, paging), goods detail with stock by store, member prices and
 * alliance stock, mall shelves, the brand's filter values (child brands, years, seasons, waves,
 * series, categories), stock lookup by code, poster data (activity prices, share config), goods
 * creation and editing (spec groups and values, suppliers, pictures), the star and designer
 * collections and a price activity's SKU prices. Goods are the store's goods; what the store
 * does not model (mall status, category, child brand, supplier, prices, pictures, spec values of
 * each SKU) is kept per goods in this part's data.
 */
final class GoodsHandlers {

    private static final Gson GSON = new Gson();
    private static final Map<Store, GoodsData> DATA = Collections.synchronizedMap(new WeakHashMap<Store, GoodsData>());
    /** Mall status of goods on the WeChat mall; others are 1 (not on sale) or 4 (taken off). */
    static final int ON_SHELF = 3, OFF_SHELF = 4;

    private GoodsHandlers() {
    }

    static void register(Backend b) {
        DATA.put(b.store(), load(b.store()));
        b.on(com.dalmetor.util.ApiUrls.spuListPath, GoodsHandlers::goodsList);
        b.on(com.dalmetor.util.ApiUrls.GOODS_SEARCH, GoodsHandlers::search);
        b.shared(ApiUrls.spuDetailUrl, GoodsHandlers::goodsDetail);
        b.shared(ApiUrls.brandWechatConfigUrl, call -> {
            call.requireStaff();
            return data(call).wechatConfig;
        });
        b.shared(com.dalmetor.util.ApiUrls.QYWX_SELF_INFO_LIST, call -> {
            call.requireStaff();
            return page(new ArrayList<>(), 1, 10);
        });
        // filter values
        b.shared(com.dalmetor.util.ApiUrls.CHILD_REF_LIST, call -> childBrands(call));
        b.shared(com.dalmetor.util.ApiUrls.CHILD_BRANDS, call -> childBrands(call));
        b.shared(com.dalmetor.util.ApiUrls.YEAR_PROP_VALUES, call -> propValues(call, data(call).years));
        b.shared(com.dalmetor.util.ApiUrls.SEASON_PROP_VALUES, call -> propValues(call, data(call).seasons));
        b.shared(com.dalmetor.util.ApiUrls.rangesPropValuesPath, call -> propValues(call, data(call).ranges));
        b.shared(com.dalmetor.util.ApiUrls.SERIES_PROP_VALUES, call -> propValues(call, data(call).series));
        b.shared(com.dalmetor.util.ApiUrls.CUSTOM_CAT_TREE, GoodsHandlers::categoryTree);
        b.shared(ApiUrls.buffCatTreeUrl, GoodsHandlers::categoryTree);
        // detail tabs
        b.on(ApiUrls.putOnShelvesUrl, call -> shelve(call, ON_SHELF));
        b.on(ApiUrls.putOffShelvesUrl, call -> shelve(call, OFF_SHELF));
        b.shared(com.dalmetor.util.ApiUrls.PIC_LIST, GoodsHandlers::detailPictures);
        b.on(ApiUrls.checkCustomPriceOpenUrl, call -> {
            call.requireStaff();
            return data(call).customPriceOpen ? "1" : "0";
        });
        b.on(ApiUrls.allCustomPayGradeUrl, GoodsHandlers::memberRanks);
        b.on(ApiUrls.allSkuCustomerPriceUrl, GoodsHandlers::memberPrices);
        b.on(ApiUrls.allianceStockListUrl, GoodsHandlers::allianceStock);
        b.shared(com.dalmetor.util.ApiUrls.CUSTOM_CODE, GoodsHandlers::skuByCode);
        // the try-on scanner's goods lookup
        b.on(com.dalmetor.util.ApiUrls.STORAGE_CODE, GoodsHandlers::skuByCode);
        b.on(ApiUrls.spuActivityUrl, GoodsHandlers::spuActivities);
        b.on(ApiUrls.activityPriceUrl, GoodsHandlers::activityPrices);
        // create and edit goods
        b.shared(com.dalmetor.util.ApiUrls.QUERY_CONTENT_SEARCH, GoodsHandlers::suppliers);
        b.on(ApiUrls.specGroupDtoListUrl, GoodsHandlers::specGroups);
        b.on(ApiUrls.addSpecGroupUrl, GoodsHandlers::addSpecGroup);
        b.on(ApiUrls.addSpecValueUrl, GoodsHandlers::addSpecValue);
        b.on(ApiUrls.quickCreateBaseDataUrl, call -> saveGoods(call, false));
        b.on(ApiUrls.editBaseDataUrl, call -> saveGoods(call, true));
        b.on(ApiUrls.getBaseDataUrl, GoodsHandlers::baseData);
        b.on(ApiUrls.quickAppendPicsUrl, GoodsHandlers::savePictures);
        // stars and designers
        b.on(ApiUrls.brandStarListUrl, call -> people(call, true));
        b.on(ApiUrls.brandDesignerListUrl, call -> people(call, false));
        b.on(ApiUrls.brandStarDetailUrl, call -> person(call, true, "starId"));
        b.on(ApiUrls.brandDesignerDetailUrl, call -> person(call, false, "staffId"));
        b.on(ApiUrls.starSpuListUrl, call -> worksOf(call, true, "starId"));
        b.on(ApiUrls.designerSpuListUrl, call -> worksOf(call, false, "designerId"));
    }

    // ---------------------------------------------------------------- data

    /** What this part keeps beside the store's goods. */
    static final class GoodsData {
        Map<String, Info> info = new LinkedHashMap<>();
        List<Map<String, Object>> childBrands;
        Map<String, Object> codeRule;
        List<Map<String, Object>> years, seasons, ranges, series, suppliers, functions, activities, stars, designers;
        Map<String, Map<String, Object>> storageAreas;
        List<Spec> specs = new ArrayList<>();
        List<Category> categories = new ArrayList<>();
        Map<String, Object> wechatConfig;
        boolean customPriceOpen;
        int codeSeq;
    }

    /** The goods' facts that the store's Spu does not hold. */
    static final class Info {
        int spuStatus = 1;
        String catCode, childBrandId, supplierId, ranges, series, marketTime, extMerchantCode;
        int saledCount;
        Double costPrice, retailPrice;
        List<String> detailPics = new ArrayList<>();
        /** Main picture ids by url. */
        Map<String, String> picIds = new LinkedHashMap<>();
        /** skuId -> merchant code given when the goods were saved through the app. */
        Map<String, String> skuCodes = new LinkedHashMap<>();
    }

    static final class Spec {
        String specId, specName;
        int rowsColumnType;
        List<Group> groups = new ArrayList<>();
    }

    static final class Group {
        String groupId, name;
        /** [specValId, name, code] */
        List<List<String>> values = new ArrayList<>();
    }

    static final class Category {
        String catId, name;
        List<Category> children = new ArrayList<>();
    }

    static GoodsData data(Call call) {
        return DATA.get(call.store());
    }

    private static GoodsData load(Store store) {
        JsonObject json = store.seed("goodsSeed", JsonObject.class);
        for (JsonElement e : json.getAsJsonArray("goods")) {
            store.goods.add(GSON.fromJson(e, Store.Spu.class));
        }
        GoodsData data = new GoodsData();
        data.info = GSON.fromJson(json.get("info"), new TypeToken<LinkedHashMap<String, Info>>() {
        }.getType());
        data.childBrands = Store.rows(json.get("childBrands"));
        data.codeRule = GSON.fromJson(json.get("codeRule"), new TypeToken<LinkedHashMap<String, Object>>() {
        }.getType());
        data.years = Store.rows(json.get("years"));
        data.seasons = Store.rows(json.get("seasons"));
        data.ranges = Store.rows(json.get("ranges"));
        data.series = Store.rows(json.get("series"));
        data.suppliers = Store.rows(json.get("suppliers"));
        data.functions = Store.rows(json.get("functions"));
        data.activities = Store.rows(json.get("activities"));
        data.stars = Store.rows(json.get("stars"));
        data.designers = Store.rows(json.get("designers"));
        data.storageAreas = GSON.fromJson(json.get("storageAreas"), new TypeToken<LinkedHashMap<String, Map<String, Object>>>() {
        }.getType());
        data.specs = GSON.fromJson(json.get("specs"), new TypeToken<List<Spec>>() {
        }.getType());
        data.categories = GSON.fromJson(json.get("categories"), new TypeToken<List<Category>>() {
        }.getType());
        data.wechatConfig = GSON.fromJson(json.get("wechatConfig"), new TypeToken<LinkedHashMap<String, Object>>() {
        }.getType());
        data.customPriceOpen = json.getAsJsonObject("customPrice").get("open").getAsBoolean();
        store.table("menuFunctions").addAll(data.functions);
        return data;
    }

    static Info info(GoodsData data, Store.Spu spu) {
        return data.info.computeIfAbsent(spu.spuId, k -> new Info());
    }

    /** Adds pieces sold (a refund's as negative) to the goods' sold count. */
    static void sold(Store store, Store.Sku sku, int num) {
        info(DATA.get(store), store.spuOf(sku)).saledCount += num;
    }

    // ---------------------------------------------------------------- shapes

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static double round(double value) {
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** The app's MoneyInfo shape. */
    static Map<String, Object> money(double amount) {
        double rounded = round(amount);
        return map("amount", rounded, "cent", Math.round(rounded * 100), "centFactor", 100, "currencyCode", "CNY");
    }

    /** A PaginationResult of one page of all (pages count from 1). */
    static Map<String, Object> page(List<?> all, int pageNum, int pageSize) {
        int size = Math.max(1, pageSize);
        int from = (int) Math.min(all.size(), (long) (Math.max(1, pageNum) - 1) * size);
        int to = (int) Math.min(all.size(), (long) from + size);
        Map<String, Object> pagination = map("currentPage", Math.max(1, pageNum), "showCount", size,
                "totalResult", all.size(), "totalPage", (int) ((all.size() + (long) size - 1) / size));
        return map("pagination", pagination, "results", new ArrayList<>(all.subList(from, to)));
    }

    private static List<String> jsonList(String text) throws Fail {
        if (text == null || text.trim().isEmpty()) {
            return new ArrayList<>();
        }
        try {
            return GSON.fromJson(text, new TypeToken<List<String>>() {
            }.getType());
        } catch (RuntimeException e) {
            throw new Fail("00002", "参数格式错误");
        }
    }

    static String str(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    private static String storageId(Call call, Store.Staff staff) {
        return call.param("storageId", staff.storageId);
    }

    static int stock(Store.Sku sku, String storageId) {
        Integer n = sku.stock.get(storageId);
        return n == null ? 0 : n;
    }

    static int allStock(Store.Sku sku) {
        int total = 0;
        for (Integer n : sku.stock.values()) {
            total += n;
        }
        return total;
    }

    /** Units on the way to the store: what its open in bills ask for. */
    private static int transit(Store store, Store.Sku sku, String storageId) {
        int n = 0;
        for (StockBillHandlers.Bill bill : StockBillHandlers.state(store).bills) {
            StockBillHandlers.Line line = bill.line(sku.skuId);
            if (bill.billType == StockBillHandlers.IN && bill.billState == StockBillHandlers.UNSUBMITTED
                    && bill.inStorageId.equals(storageId) && line != null) {
                n += line.demandNum;
            }
        }
        return n;
    }

    private static Store.Spu spu(Call call, String param) throws Fail {
        Store.Spu spu = call.store().spu(call.required(param));
        if (spu == null) {
            throw new Fail("30001", "商品不存在");
        }
        return spu;
    }

    /** The lowest member price: the sale price at the best grade's discount. */
    private static double minMemberPrice(Store store, double price) {
        double best = 1;
        for (Store.Grade g : store.grades) {
            best = Math.min(best, g.discount);
        }
        return price * best;
    }

    private static double minSalePrice(Store.Spu spu) {
        double min = spu.salePrice;
        for (Store.Sku k : spu.skus) {
            min = Math.min(min, k.salePrice);
        }
        return min;
    }

    static String skuCode(Info info, Store.Spu spu, Store.Sku sku) {
        String code = info == null ? null : info.skuCodes.get(sku.skuId);
        return code != null ? code : spu.spuCode + "-" + sku.color + "-" + sku.size;
    }

    /** GoodsSpuLiteDto: one row of the goods lists. */
    static Map<String, Object> liteDto(Call call, Store.Spu spu, String storageId) {
        Info info = info(data(call), spu);
        int storage = 0, tran = 0, all = 0;
        for (Store.Sku k : spu.skus) {
            storage += stock(k, storageId);
            tran += transit(call.store(), k, storageId);
            all += allStock(k);
        }
        return map("brandSpuId", spu.spuId, "title", spu.spuName, "merchantCode", spu.spuCode,
                "mainPicUrl", spu.pics.isEmpty() ? null : spu.pics.get(0), "spuStatus", info.spuStatus,
                "salePrice", money(spu.salePrice), "suggestPrice", money(spu.tagPrice), "minPrice", money(minSalePrice(spu)),
                "minMemberPrice", money(minMemberPrice(call.store(), minSalePrice(spu))),
                "storageStock", String.valueOf(storage), "storageTranStock", String.valueOf(tran), "allianceStock", String.valueOf(all),
                "stockNum", String.valueOf(storage), "saledCount", info.saledCount, "arriveTime", info.marketTime);
    }

    private static String[] specValue(GoodsData data, String specId, String name) {
        for (Spec spec : data.specs) {
            if (spec.specId.equals(specId)) {
                for (Group g : spec.groups) {
                    for (List<String> v : g.values) {
                        if (v.get(1).equals(name)) {
                            return new String[]{v.get(0), v.get(1), v.get(2), g.groupId};
                        }
                    }
                }
            }
        }
        return new String[]{name, name, name, null};
    }

    private static Spec spec(GoodsData data, String specId) {
        for (Spec spec : data.specs) {
            if (spec.specId.equals(specId)) {
                return spec;
            }
        }
        return null;
    }

    private static Map<String, Object> propValue(GoodsData data, String specId, String name) {
        Spec spec = spec(data, specId);
        String[] v = specValue(data, specId, name);
        Map<String, Object> specVal = map("specId", specId, "specName", spec.specName, "specValId", v[0], "specValName", v[1], "specValCode", v[2]);
        return map("propName", spec.specName, "valueId", v[0], "valueName", v[1], "specValList", Collections.singletonList(specVal));
    }

    /** GoodsSkuDto: one SKU with its stock here, on the way here and in all stores. */
    static Map<String, Object> skuDto(Call call, Store.Spu spu, Store.Sku sku, String storageId) {
        GoodsData data = data(call);
        Info info = info(data, spu);
        List<Object> props = new ArrayList<>();
        props.add(propValue(data, "SP1", sku.color));
        props.add(propValue(data, "SP2", sku.size));
        return map("brandSkuId", sku.skuId, "brandSpuId", spu.spuId, "title", spu.spuName,
                "colorId", specValue(data, "SP1", sku.color)[0], "colorName", sku.color,
                "sizeId", specValue(data, "SP2", sku.size)[0], "sizeName", sku.size, "rowsName", "颜色", "columName", "尺码",
                "merchantCode", skuCode(info, spu, sku), "spuMerchantCode", spu.spuCode, "standardCode", sku.barcode,
                "mainPicUrl", spu.pics.isEmpty() ? null : spu.pics.get(0),
                "salePrice", money(sku.salePrice), "suggestPrice", money(sku.tagPrice),
                "storageStock", String.valueOf(stock(sku, storageId)), "storageTranStock", String.valueOf(transit(call.store(), sku, storageId)),
                "allianceStock", String.valueOf(allStock(sku)), "salePropValues", props);
    }

    private static Category category(List<Category> list, String catId) {
        for (Category c : list) {
            if (c.catId.equals(catId)) {
                return c;
            }
            Category found = category(c.children, catId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Top-level category first: the path from the root to catId. */
    private static List<Category> categoryPath(List<Category> list, String catId) {
        for (Category c : list) {
            if (c.catId.equals(catId)) {
                List<Category> path = new ArrayList<>();
                path.add(c);
                return path;
            }
            List<Category> below = categoryPath(c.children, catId);
            if (!below.isEmpty()) {
                below.add(0, c);
                return below;
            }
        }
        return new ArrayList<>();
    }

    // ---------------------------------------------------------------- goods list and detail

    /**
     * The brand's goods matching the list's filters, sorted by market time, price, store stock
     * or sales (sortType -1 high to low, 0 low to high), one page at a time.
     */
    private static Object goodsList(Call call) throws Fail {
        Store.Staff staff = call.requireStaff();
        GoodsData data = data(call);
        String storageId = storageId(call, staff);
        String keyword = call.param("keyword", "").trim().toLowerCase();
        List<String> brands = jsonList(call.param("childBrandIds"));
        List<String> years = jsonList(call.param("years"));
        List<String> seasons = jsonList(call.param("seasons"));
        List<String> ranges = jsonList(call.param("ranges"));
        List<String> series = jsonList(call.param("seriess"));
        List<String> cats = jsonList(call.param("customCatCodes"));
        String from = call.param("startMarketTime", null);
        String to = call.param("endMarketTime", null);
        int scope = call.intParam("showScope", 0);
        int minStock = call.intParam("minStoreStock", 0);
        List<Store.Spu> found = new ArrayList<>();
        for (Store.Spu spu : call.store().goods) {
            Info info = info(data, spu);
            int storage = 0;
            for (Store.Sku k : spu.skus) {
                storage += stock(k, storageId);
            }
            if (!named(spu, keyword)) {
                continue;
            }
            if (!brands.isEmpty() && !brands.contains(info.childBrandId)
                    || !years.isEmpty() && !years.contains(spu.year)
                    || !seasons.isEmpty() && !seasons.contains(spu.season)
                    || !ranges.isEmpty() && !ranges.contains(info.ranges)
                    || !series.isEmpty() && !series.contains(info.series)
                    || !cats.isEmpty() && !inCategories(data, info.catCode, cats)
                    || from != null && (info.marketTime == null || info.marketTime.compareTo(from) < 0)
                    || to != null && (info.marketTime == null || info.marketTime.compareTo(to) > 0)
                    || scope == 1 && info.spuStatus != ON_SHELF
                    || storage < minStock) {
                continue;
            }
            found.add(spu);
        }
        int sortName = call.intParam("sortName", 0);
        Comparator<Store.Spu> order;
        if (sortName == 1) {
            order = Comparator.comparingDouble(s -> s.salePrice);
        } else if (sortName == 2) {
            order = Comparator.comparingInt(s -> {
                int n = 0;
                for (Store.Sku k : s.skus) {
                    n += stock(k, storageId);
                }
                return n;
            });
        } else if (sortName == 3) {
            order = Comparator.comparingInt(s -> info(data, s).saledCount);
        } else {
            order = Comparator.comparing(s -> String.valueOf(info(data, s).marketTime));
        }
        found.sort(call.intParam("sortType", -1) == 0 ? order : order.reversed());
        List<Object> rows = new ArrayList<>();
        for (Store.Spu spu : found) {
            rows.add(liteDto(call, spu, storageId));
        }
        Map<String, Object> page = page(rows, call.intParam("currentPage", 1), call.intParam("showCount", 10));
        // nothing found: no results at all, which the list shows as its empty view
        if (rows.isEmpty()) {
            page.remove("results");
        }
        return page;
    }

    private static boolean named(Store.Spu spu, String keyword) {
        return keyword.isEmpty() || spu.spuName.toLowerCase().contains(keyword) || spu.spuCode.toLowerCase().contains(keyword);
    }

    /** goodsx/gspu/search: the goods whose name or code holds the keyword, of spuIds alone for spuScope 2 (a gift's choice). */
    private static Object search(Call call) throws Fail {
        Store.Staff staff = call.requireStaff();
        String storageId = storageId(call, staff);
        String keyword = call.param("keyword", "").trim().toLowerCase();
        List<String> spuIds = jsonList(call.param("spuIds"));
        List<Object> rows = new ArrayList<>();
        for (Store.Spu spu : call.store().goods) {
            if (named(spu, keyword) && (call.intParam("spuScope", 0) != 2 || spuIds.contains(spu.spuId))) {
                rows.add(liteDto(call, spu, storageId));
            }
        }
        return page(rows, call.intParam("pageNum", 1), call.intParam("pageSize", 20));
    }

    private static boolean inCategories(GoodsData data, String catCode, List<String> cats) {
        for (Category c : categoryPath(data.categories, String.valueOf(catCode))) {
            if (cats.contains(c.catId) || cats.contains(c.name)) {
                return true;
            }
        }
        return false;
    }

    /** GoodsSpuViewDto: the goods with its SKUs, stock here and elsewhere, prices and pictures. */
    private static Object goodsDetail(Call call) throws Fail {
        Store.Staff staff = call.requireStaff();
        Store.Spu spu = spu(call, "brandSpuId");
        GoodsData data = data(call);
        Info info = info(data, spu);
        String storageId = storageId(call, staff);
        Map<String, Object> goods = liteDto(call, spu, storageId);
        List<Category> path = categoryPath(data.categories, String.valueOf(info.catCode));
        Map<String, Object> brand = childBrand(data, info.childBrandId);
        goods.put("brandId", call.store().brand.brandId);
        goods.put("bigCat", path.size() > 0 ? path.get(0).name : null);
        goods.put("middleCat", path.size() > 1 ? path.get(1).name : null);
        goods.put("smallCat", path.size() > 2 ? path.get(2).name : null);
        goods.put("catName", spu.categoryName);
        goods.put("childBrandId", info.childBrandId);
        goods.put("childBrandName", brand == null ? spu.brandName : brand.get("childBrandCname"));
        goods.put("productType", 1);
        goods.put("productTypeDesc", "普通商品");
        goods.put("marketTime", info.marketTime);
        goods.put("year", spu.year);
        goods.put("season", spu.season);
        goods.put("ranges", name(data.ranges, info.ranges));
        goods.put("series", name(data.series, info.series));
        goods.put("skuCount", spu.skus.size());
        goods.put("status", 1);
        List<Object> skus = new ArrayList<>();
        for (Store.Sku k : spu.skus) {
            skus.add(skuDto(call, spu, k, storageId));
        }
        List<Object> pics = new ArrayList<>();
        for (String url : spu.pics) {
            pics.add(map("imgId", info.picIds.containsKey(url) ? info.picIds.get(url) : url, "imgUrl", url));
        }
        return map("goodsSpu", goods, "goodsSkuList", skus, "mainPicList", pics.isEmpty() ? null : pics);
    }

    private static String name(List<Map<String, Object>> values, String code) {
        for (Map<String, Object> v : values) {
            if (v.get("code").equals(code)) {
                return str(v.get("name"));
            }
        }
        return null;
    }

    private static Object shelve(Call call, int status) throws Fail {
        call.requireStaff();
        JsonObject content;
        try {
            content = new JsonParser().parse(call.required("queryContent")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail("00002", "参数格式错误");
        }
        JsonArray ids = content.getAsJsonArray("brandSpuIds");
        if (ids == null || ids.size() == 0) {
            throw new Fail("30002", "请选择商品");
        }
        List<Store.Spu> goods = new ArrayList<>();
        for (JsonElement id : ids) {
            Store.Spu spu = id.isJsonNull() ? null : call.store().spu(id.getAsString());
            if (spu == null) {
                throw new Fail("30001", "商品不存在");
            }
            goods.add(spu);
        }
        for (Store.Spu spu : goods) {
            info(data(call), spu).spuStatus = status;
        }
        return true;
    }

    private static Object detailPictures(Call call) throws Fail {
        call.requireStaff();
        Info info = info(data(call), spu(call, "brandSpuId"));
        List<Object> pics = new ArrayList<>();
        for (int i = 0; i < info.detailPics.size(); i++) {
            pics.add(map("imgId", String.valueOf(i + 1), "imgUrl", info.detailPics.get(i)));
        }
        return map("detailPicList", pics);
    }

    /** MemberRankDto: the brand's member grades that have a price of their own. */
    private static Object memberRanks(Call call) throws Fail {
        call.requireStaff();
        List<Object> ranks = new ArrayList<>();
        for (Store.Grade g : call.store().grades) {
            if (g.discount < 1) {
                ranks.add(map("id", g.gradeId, "name", g.gradeName, "type", 1));
            }
        }
        return ranks;
    }

    /** SkuMemberPriceDto: each SKU's price for each discounted grade. */
    private static Object memberPrices(Call call) throws Fail {
        call.requireStaff();
        List<Object> rows = new ArrayList<>();
        for (String spuId : jsonList(call.required("spuIds"))) {
            Store.Spu spu = call.store().spu(spuId);
            if (spu == null) {
                throw new Fail("30001", "商品不存在");
            }
            for (Store.Sku k : spu.skus) {
                List<Object> prices = new ArrayList<>();
                for (Store.Grade g : call.store().grades) {
                    if (g.discount < 1) {
                        prices.add(map("id", g.gradeId, "type", "1", "discount", String.valueOf(g.discount),
                                "price", new BigDecimal(k.salePrice * g.discount).setScale(2, RoundingMode.HALF_UP).toPlainString()));
                    }
                }
                rows.add(map("brandSkuId", k.skuId, "colorName", k.color, "sizeName", k.size, "customPriceJson", GSON.toJson(prices)));
            }
        }
        return rows;
    }

    /** GoodsStockDto: the other stores holding the SKU, most units first. */
    private static Object allianceStock(Call call) throws Fail {
        Store.Staff staff = call.requireStaff();
        Store.Sku sku = call.store().sku(call.required("brandSkuId"));
        if (sku == null) {
            throw new Fail("30003", "SKU不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Storage s : call.store().storages) {
            int n = stock(sku, s.storageId);
            if (s.storageId.equals(staff.storageId) || n <= 0) {
                continue;
            }
            Map<String, Object> area = data(call).storageAreas.get(s.storageId);
            rows.add(map("storageName", s.storageName, "availableStock", String.valueOf(n),
                    "provinceName", area == null ? "" : area.get("provinceName"), "cityName", area == null ? "" : area.get("cityName"),
                    "linkMan", area == null ? null : area.get("linkMan"), "linkPhone", s.phone));
        }
        rows.sort((a, c) -> Integer.parseInt(str(c.get("availableStock"))) - Integer.parseInt(str(a.get("availableStock"))));
        return page(rows, call.intParam("pageNum", 1), call.intParam("pageSize", 20));
    }

    /**
     * The SKU a code names: its barcode or its merchant code, or the goods code (its first SKU).
     * An unknown code answers nothing.
     */
    private static Object skuByCode(Call call) throws Fail {
        Store.Staff staff = call.requireStaff();
        String code = call.required("code").trim();
        for (Store.Spu spu : call.store().goods) {
            Info info = info(data(call), spu);
            for (Store.Sku k : spu.skus) {
                if (code.equals(k.barcode) || code.equalsIgnoreCase(skuCode(info, spu, k))) {
                    return skuDto(call, spu, k, staff.storageId);
                }
            }
            if (code.equalsIgnoreCase(spu.spuCode) && !spu.skus.isEmpty()) {
                return skuDto(call, spu, spu.skus.get(0), staff.storageId);
            }
        }
        return null;
    }

    /** The price activities running now that hold the goods. */
    private static List<Map<String, Object>> runningActivities(Call call, String spuId) {
        String now = Store.now();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> a : data(call).activities) {
            if (((List<?>) a.get("spuIds")).contains(spuId) && str(a.get("beginDate")).compareTo(now) <= 0
                    && str(a.get("endDate")).compareTo(now) >= 0) {
                found.add(a);
            }
        }
        return found;
    }

    /** GoodsActivityPriceInfo: each goods with its running activity, if any. */
    private static Object spuActivities(Call call) throws Fail {
        call.requireStaff();
        List<Object> rows = new ArrayList<>();
        for (String spuId : jsonList(call.required("brandSpuIds"))) {
            Store.Spu spu = call.store().spu(spuId);
            if (spu == null) {
                throw new Fail("30001", "商品不存在");
            }
            Map<String, Object> row = map("brandSpuId", spu.spuId, "title", spu.spuName, "mainPicUrl", spu.pics.isEmpty() ? null : spu.pics.get(0),
                    "salePrice", String.valueOf(spu.salePrice), "suggestPrice", String.valueOf(spu.tagPrice));
            List<Map<String, Object>> running = runningActivities(call, spuId);
            if (!running.isEmpty()) {
                Map<String, Object> a = running.get(0);
                @SuppressWarnings("unchecked")
                Map<String, Object> prices = (Map<String, Object>) a.get("skuPrices");
                double min = Double.MAX_VALUE, max = 0;
                for (Object p : prices.values()) {
                    min = Math.min(min, ((Number) p).doubleValue());
                    max = Math.max(max, ((Number) p).doubleValue());
                }
                row.put("activity", map("activityId", a.get("activityId"), "type", ((Number) a.get("type")).intValue(),
                        "activityStatus", 2, "beginDate", a.get("beginDate"), "endDate", a.get("endDate"),
                        "activityRuleContent", min, "activityMinSalePrice", money(min), "activityMaxSalePrice", money(max),
                        "skuIdList", new ArrayList<>(prices.keySet())));
            }
            rows.add(row);
        }
        return rows;
    }

    /** MarkDetailBean: the goods' running activities with each SKU's activity price (salePrice) beside its own. */
    private static Object activityPrices(Call call) throws Fail {
        Store.Staff staff = call.requireStaff();
        Store.Spu spu = spu(call, "spuId");
        Info info = info(data(call), spu);
        List<Object> ins = new ArrayList<>();
        for (Map<String, Object> a : runningActivities(call, spu.spuId)) {
            @SuppressWarnings("unchecked")
            Map<String, Object> prices = (Map<String, Object>) a.get("skuPrices");
            List<Object> skus = new ArrayList<>();
            for (Store.Sku k : spu.skus) {
                Object price = prices.get(k.skuId);
                if (price != null) {
                    skus.add(map("brandSkuId", k.skuId, "merchantCode", skuCode(info, spu, k), "colorName", k.color,
                            "sizeName", k.size, "salePrice", money(((Number) price).doubleValue()), "suggestPrice", money(k.tagPrice),
                            "sellPrice", money(k.salePrice)));
                }
            }
            ins.add(map("activityId", a.get("activityId"), "activityName", a.get("name"), "type", ((Number) a.get("type")).intValue(),
                    "availableEnabled", true, "skuBackDtoList", skus));
        }
        return map("brandSpuId", spu.spuId, "activityInDtos", ins);
    }

    /**
     * The goods part's reports on the data endpoint (flowApiDataPath), as a BizResultDto: the
     * marketing activities holding a goods (bizType M00000092) and the goods sold along with it
     * (spuRelated01: the other goods of its series, best sellers first). Null for other reports.
     */
    static Object report(Call call) throws Fail {
        JsonObject query = new JsonParser().parse(call.required("query")).getAsJsonObject();
        String bizType = query.has("bizType") ? query.get("bizType").getAsString() : "";
        if (!"M00000092".equals(bizType) && !"spuRelated01".equals(bizType)) {
            return null;
        }
        Store.Spu spu = null;
        for (JsonElement f : query.getAsJsonArray("filters")) {
            JsonObject filter = f.getAsJsonObject();
            if ("spu_id".equals(filter.get("fieldCode").getAsString()) && filter.getAsJsonArray("values").size() > 0) {
                spu = call.store().spu(filter.getAsJsonArray("values").get(0).getAsString());
            }
        }
        if (spu == null) {
            throw new Fail("30001", "商品不存在");
        }
        GoodsData data = data(call);
        List<Object> rows = new ArrayList<>();
        if ("M00000092".equals(bizType)) {
            String now = Store.now();
            for (Map<String, Object> a : data.activities) {
                if (((List<?>) a.get("spuIds")).contains(spu.spuId)) {
                    boolean ended = str(a.get("endDate")).compareTo(now) < 0;
                    boolean started = str(a.get("beginDate")).compareTo(now) <= 0;
                    String status = ended ? "3" : started ? "2" : "1";
                    rows.add(map("activityId", a.get("activityId"), "name", a.get("name"), "type", str(((Number) a.get("type")).intValue()),
                            "status", status, "dictName", "特价", "dictName1", ended ? "已结束" : started ? "进行中" : "未开始",
                            "beginDate", a.get("beginDate"), "endDate", a.get("endDate")));
                }
            }
        } else {
            Info own = info(data, spu);
            List<Store.Spu> related = new ArrayList<>();
            for (Store.Spu other : call.store().goods) {
                if (other != spu && own.series != null && own.series.equals(info(data, other).series)) {
                    related.add(other);
                }
            }
            related.sort((a, b) -> info(data, b).saledCount - info(data, a).saledCount);
            for (Store.Spu other : related) {
                Info info = info(data, other);
                rows.add(map("brandSpuId", other.spuId, "brandSpuId1", other.spuId, "title", other.spuName, "merchantCode", other.spuCode,
                        "mainPicUrl", other.pics.isEmpty() ? null : other.pics.get(0), "spuStatus", info.spuStatus,
                        "suggestPrice", String.valueOf(other.tagPrice), "sumSaleNum", String.valueOf(info.saledCount)));
            }
        }
        Map<String, Object> paged = page(rows, query.has("pageNum") ? query.get("pageNum").getAsInt() : 1,
                query.has("pageSize") ? query.get("pageSize").getAsInt() : 20);
        return map("page", paged.get("pagination"), "contentDatas", paged.get("results"));
    }

    // ---------------------------------------------------------------- brand values

    private static Map<String, Object> childBrand(GoodsData data, String childBrandId) {
        for (Map<String, Object> b : data.childBrands) {
            if (b.get("childBrandId").equals(childBrandId)) {
                return b;
            }
        }
        return null;
    }

    private static Object childBrands(Call call) throws Fail {
        call.requireStaff();
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> b : data(call).childBrands) {
            Map<String, Object> atom = new LinkedHashMap<>(b);
            atom.put("brandId", call.store().brand.brandId);
            list.add(atom);
        }
        return list;
    }

    /** BasePropValueDto of one of the brand's base props. */
    private static Object propValues(Call call, List<Map<String, Object>> values) throws Fail {
        call.requireStaff();
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> v : values) {
            list.add(map("basePropValueId", v.get("code"), "basePropValueCode", v.get("code"), "basePropValueName", v.get("name"),
                    "brandId", call.store().brand.brandId));
        }
        return list;
    }

    /** The category tree: a root whose children are the top categories, each with its spec templates. */
    private static Object categoryTree(Call call) throws Fail {
        call.requireStaff();
        GoodsData data = data(call);
        return map("id", "0", "name", "全部", "children", categoryNodes(data, data.categories, null, 1));
    }

    private static List<Object> categoryNodes(GoodsData data, List<Category> list, String parentId, int level) {
        List<Object> nodes = new ArrayList<>();
        for (Category c : list) {
            List<Object> specs = new ArrayList<>();
            for (Spec s : data.specs) {
                specs.add(map("specId", s.specId, "specAliasName", s.specName, "rowsColumnType", s.rowsColumnType, "sort", specs.size()));
            }
            Map<String, Object> source = map("catId", c.catId, "catCode", c.catId, "catName", c.name, "catLevel", level,
                    "parentCatId", parentId, "specList", specs);
            nodes.add(map("id", c.catId, "parentId", parentId, "name", c.name, "sourceObj", source,
                    "children", c.children.isEmpty() ? null : categoryNodes(data, c.children, c.catId, level + 1)));
        }
        return nodes;
    }

    // ---------------------------------------------------------------- create and edit goods

    /** SupplierAtom: the brand's suppliers in the status asked for. */
    private static Object suppliers(Call call) throws Fail {
        call.requireStaff();
        JsonObject query;
        try {
            query = new JsonParser().parse(call.required("queryContent")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail("00002", "参数格式错误");
        }
        int status = query.has("supplierStatus") ? query.get("supplierStatus").getAsInt() : 0;
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> s : data(call).suppliers) {
            if (status == 0 || ((Number) s.get("supplierStatus")).intValue() == status) {
                Map<String, Object> atom = new LinkedHashMap<>(s);
                atom.put("supplierStatus", ((Number) s.get("supplierStatus")).intValue());
                atom.put("entId", call.store().brand.brandId);
                list.add(atom);
            }
        }
        return list;
    }

    private static Spec requireSpec(Call call) throws Fail {
        Spec spec = spec(data(call), call.required("specId"));
        if (spec == null) {
            throw new Fail("30010", "规格不存在");
        }
        return spec;
    }

    private static Map<String, Object> specValAtom(Spec spec, Group g, List<String> v) {
        return map("specValId", v.get(0), "specValName", v.get(1), "specValCode", v.get(2), "specId", spec.specId,
                "groupId", g.groupId, "logicGroupId", g.groupId, "physicalGroupId", g.groupId, "status", 1);
    }

    /** GoodsSpecGroupDto: the spec's groups with their values. */
    private static Object specGroups(Call call) throws Fail {
        call.requireStaff();
        Spec spec = requireSpec(call);
        List<Object> list = new ArrayList<>();
        for (Group g : spec.groups) {
            List<Object> values = new ArrayList<>();
            for (List<String> v : g.values) {
                values.add(specValAtom(spec, g, v));
            }
            list.add(map("atom", map("groupId", g.groupId, "name", g.name, "specId", spec.specId), "specValList", values,
                    "specValNum", values.size()));
        }
        return list;
    }

    private static Object addSpecGroup(Call call) throws Fail {
        call.requireStaff();
        Spec spec = requireSpec(call);
        String name = call.required("name").trim();
        for (Group g : spec.groups) {
            if (g.name.equals(name)) {
                throw new Fail("30011", "分组名称已存在");
            }
        }
        Group group = new Group();
        group.groupId = call.store().newId();
        group.name = name;
        spec.groups.add(group);
        return map("groupId", group.groupId, "name", name, "specId", spec.specId);
    }

    private static Object addSpecValue(Call call) throws Fail {
        call.requireStaff();
        Spec spec = requireSpec(call);
        String name = call.required("specValName").trim();
        String code = call.required("specValCode").trim();
        String groupId = call.param("logicGroupId", call.param("physicalGroupId", null));
        Group target = null;
        for (Group g : spec.groups) {
            if (g.groupId.equals(groupId)) {
                target = g;
            }
            for (List<String> v : g.values) {
                if (v.get(1).equals(name) || v.get(2).equalsIgnoreCase(code)) {
                    throw new Fail("30012", "规格值名称或编码已存在");
                }
            }
        }
        if (target == null) {
            throw new Fail("30013", "分组不存在");
        }
        List<String> value = new ArrayList<>();
        value.add(call.store().newId());
        value.add(name);
        value.add(code);
        target.values.add(value);
        return specValAtom(spec, target, value);
    }

    private static String specValName(GoodsData data, String specId, String specValId) {
        Spec spec = spec(data, specId);
        for (Group g : spec.groups) {
            for (List<String> v : g.values) {
                if (v.get(0).equals(specValId)) {
                    return v.get(1);
                }
            }
        }
        return null;
    }

    /**
     * Creates (quick_create_base_data) or edits (edit_base_data) goods from the form's brandSpu
     * and brandSkuList: refuses a missing or taken goods code, a missing tag price, an unknown
     * category or brand and SKUs without a colour and a size; new SKUs start with no stock.
     */
    private static Object saveGoods(Call call, boolean edit) throws Fail {
        call.requireStaff();
        Store store = call.store();
        GoodsData data = data(call);
        JsonObject base;
        List<JsonObject> skuItems = new ArrayList<>();
        try {
            base = new JsonParser().parse(call.required("brandSpu")).getAsJsonObject();
            for (JsonElement e : new JsonParser().parse(call.required("brandSkuList")).getAsJsonArray()) {
                skuItems.add(e.getAsJsonObject());
            }
        } catch (RuntimeException e) {
            throw new Fail("00002", "参数格式错误");
        }
        Store.Spu spu = null;
        if (edit) {
            spu = store.spu(text(base, "brandSpuId"));
            if (spu == null) {
                throw new Fail("30001", "商品不存在");
            }
        }
        String code = text(base, "merchantCode");
        boolean autoCode = base.has("spuCodeRuleEnable") && base.get("spuCodeRuleEnable").getAsBoolean();
        Map<String, Object> brand = childBrand(data, text(base, "childBrandId"));
        if (brand == null) {
            throw new Fail("30020", "请选择品牌");
        }
        if (autoCode && !edit) {
            if (brand.get("spuCodeRuleId") == null) {
                throw new Fail("30021", "该品牌未设置货号规则");
            }
            do {
                code = str(data.codeRule.get("prefix")) + String.format("%0" + ((Number) data.codeRule.get("digits")).intValue() + "d", ++data.codeSeq);
            } while (spuByCode(store, code) != null);
        }
        if (code == null || code.trim().isEmpty()) {
            throw new Fail("30022", "请输入货号");
        }
        Store.Spu holder = spuByCode(store, code);
        if (holder != null && holder != spu) {
            throw new Fail("30023", "货号" + code + "已存在");
        }
        Double tagPrice = amount(base, "suggestPrice");
        if (tagPrice == null || tagPrice <= 0) {
            throw new Fail("30024", "请输入吊牌价");
        }
        String lastCatId = text(base, "lastCatId");
        Category cat = lastCatId == null ? null : category(data.categories, lastCatId);
        if (cat == null) {
            throw new Fail("30025", "请选择类目");
        }
        if (skuItems.isEmpty()) {
            throw new Fail("30026", "请选择规格");
        }
        List<String[]> colorSizes = new ArrayList<>();
        for (JsonObject item : skuItems) {
            String color = null, size = null;
            for (JsonElement id : item.getAsJsonArray("specValIds")) {
                String c = specValName(data, "SP1", id.getAsString());
                String s = specValName(data, "SP2", id.getAsString());
                color = c != null ? c : color;
                size = s != null ? s : size;
            }
            if (color == null || size == null) {
                throw new Fail("30027", "SKU须选择颜色和尺码");
            }
            colorSizes.add(new String[]{color, size, text(item, "merchantCode"), text(item, "standardCode")});
        }
        Double retail = amount(base, "salePrice");
        double salePrice = retail != null ? retail : tagPrice;
        if (spu == null) {
            spu = new Store.Spu();
            spu.spuId = store.newId();
            store.goods.add(spu);
        }
        Info info = info(data, spu);
        spu.spuCode = code.trim();
        spu.spuName = text(base, "title") == null ? code.trim() : text(base, "title");
        spu.categoryName = cat.name;
        spu.brandName = str(brand.get("childBrandCname"));
        spu.year = text(base, "year");
        spu.season = text(base, "season");
        spu.salePrice = salePrice;
        spu.tagPrice = tagPrice;
        info.catCode = cat.catId;
        info.childBrandId = str(brand.get("childBrandId"));
        info.supplierId = text(base, "supplierId");
        info.marketTime = text(base, "marketTime");
        info.extMerchantCode = text(base, "extMerchantCode");
        info.costPrice = amount(base, "costPrice");
        info.retailPrice = retail;
        for (String[] cs : colorSizes) {
            Store.Sku sku = null;
            for (Store.Sku k : spu.skus) {
                if (k.color.equals(cs[0]) && k.size.equals(cs[1])) {
                    sku = k;
                }
            }
            if (sku == null) {
                sku = new Store.Sku();
                sku.skuId = store.newId();
                sku.color = cs[0];
                sku.size = cs[1];
                spu.skus.add(sku);
            }
            sku.salePrice = salePrice;
            sku.tagPrice = tagPrice;
            String skuCode = cs[2] != null ? cs[2] : spu.spuCode + specValue(data, "SP1", cs[0])[2] + specValue(data, "SP2", cs[1])[2];
            info.skuCodes.put(sku.skuId, skuCode);
            sku.barcode = cs[3] != null ? cs[3] : skuCode;
        }
        return map("brandSpuId", spu.spuId, "merchantCode", spu.spuCode, "title", spu.spuName, "brandId", store.brand.brandId);
    }

    private static Store.Spu spuByCode(Store store, String code) {
        for (Store.Spu s : store.goods) {
            if (s.spuCode.equalsIgnoreCase(code == null ? "" : code.trim())) {
                return s;
            }
        }
        return null;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().trim().isEmpty() ? null : e.getAsString();
    }

    private static Double amount(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.getAsJsonObject().has("amount") ? null : e.getAsJsonObject().get("amount").getAsDouble();
    }

    /** GoodsSpuBaseDto: the goods as the create/edit form fills itself from it. */
    private static Object baseData(Call call) throws Fail {
        call.requireStaff();
        Store.Spu spu = spu(call, "brandSpuId");
        GoodsData data = data(call);
        Info info = info(data, spu);
        List<Category> path = categoryPath(data.categories, String.valueOf(info.catCode));
        Map<String, Object> brand = childBrand(data, info.childBrandId);
        List<Object> priceList = new ArrayList<>();
        priceList.add(map("type", 101, "classify", 1, "priceAlia", "标准吊牌价", "price", money(spu.tagPrice)));
        if (info.costPrice != null) {
            priceList.add(map("type", 102, "classify", 2, "priceAlia", "标准成本价", "price", money(info.costPrice)));
        }
        priceList.add(map("type", 103, "classify", 3, "priceAlia", "标准零售价", "price", money(spu.salePrice)));
        Map<String, Object> brandSpu = map("brandSpuId", spu.spuId, "merchantCode", spu.spuCode, "extMerchantCode", info.extMerchantCode,
                "title", spu.spuName, "suggestPrice", money(spu.tagPrice), "costPrice", info.costPrice == null ? null : money(info.costPrice),
                "priceList", priceList, "catId", path.size() > 0 ? path.get(0).catId : null,
                "bigCat", path.size() > 1 ? path.get(1).catId : null, "middleCat", path.size() > 2 ? path.get(2).catId : null,
                "childBrandId", info.childBrandId, "childBrandName", brand == null ? spu.brandName : brand.get("childBrandCname"),
                "year", spu.year, "season", spu.season, "supplierId", info.supplierId, "marketTime", info.marketTime,
                "productType", 1, "standardRule", 1);
        Map<String, List<Object>> selected = new LinkedHashMap<>();
        List<String> chosenIds = new ArrayList<>();
        List<Object> skus = new ArrayList<>();
        for (Store.Sku k : spu.skus) {
            List<String> ids = new ArrayList<>();
            for (String[] sv : new String[][]{{"SP1", k.color}, {"SP2", k.size}}) {
                String[] v = specValue(data, sv[0], sv[1]);
                ids.add(v[0]);
                Spec spec = spec(data, sv[0]);
                for (Group g : spec.groups) {
                    for (List<String> value : g.values) {
                        if (value.get(0).equals(v[0]) && !chosenIds.contains(v[0])) {
                            chosenIds.add(v[0]);
                            selected.computeIfAbsent(sv[0], key -> new ArrayList<>()).add(specValAtom(spec, g, value));
                        }
                    }
                }
            }
            skus.add(map("brandSkuId", k.skuId, "specValIds", ids, "merchantCode", skuCode(info, spu, k), "standardCode", k.barcode,
                    "suggestPrice", money(k.tagPrice), "status", 1));
        }
        List<Object> specList = new ArrayList<>();
        for (Spec s : data.specs) {
            specList.add(map("specId", s.specId, "specAliasName", s.specName, "rowsColumnType", s.rowsColumnType));
        }
        return map("brandSpu", brandSpu, "brandSkuList", skus, "selectedSpecValMap", selected, "specList", specList);
    }

    /** Replaces the goods' main pictures with the list sent (GoodsPicInfo). */
    private static Object savePictures(Call call) throws Fail {
        call.requireStaff();
        List<JsonObject> pics = new ArrayList<>();
        try {
            for (JsonElement e : new JsonParser().parse(call.required("picIntos")).getAsJsonArray()) {
                pics.add(e.getAsJsonObject());
            }
        } catch (RuntimeException e) {
            throw new Fail("00002", "参数格式错误");
        }
        Map<Store.Spu, List<String>> bySpu = new LinkedHashMap<>();
        for (JsonObject pic : pics) {
            Store.Spu spu = call.store().spu(String.valueOf(text(pic, "spuId")));
            String url = text(pic, "imgUrl");
            if (spu == null) {
                throw new Fail("30001", "商品不存在");
            }
            if (url == null) {
                throw new Fail("30030", "图片地址为空");
            }
            bySpu.computeIfAbsent(spu, k -> new ArrayList<>()).add(url);
            Info info = info(data(call), spu);
            if (!info.picIds.containsKey(url)) {
                info.picIds.put(url, text(pic, "picId") != null ? text(pic, "picId") : call.store().newId());
            }
        }
        for (Map.Entry<Store.Spu, List<String>> e : bySpu.entrySet()) {
            e.getKey().pics = e.getValue();
        }
        return true;
    }

    // ---------------------------------------------------------------- stars and designers

    private static Map<String, Object> find(List<Map<String, Object>> people, String key, String id) throws Fail {
        for (Map<String, Object> p : people) {
            if (p.get(key).equals(id)) {
                return p;
            }
        }
        throw new Fail("30040", "记录不存在");
    }

    private static Map<String, Object> personDto(Map<String, Object> p, boolean star, String brandId) {
        Map<String, Object> atom = map("realName", p.get("realName"), "summary", p.get("summary"), "brandId", brandId);
        if (star) {
            atom.put("starId", p.get("starId"));
            atom.put("occupation", p.get("occupation"));
        } else {
            atom.put("staffId", p.get("staffId"));
        }
        List<?> spuIds = (List<?>) p.get("spuIds");
        return map("headImg", p.get("headImg"), star ? "starAtom" : "staffAtom", atom, "spuNum", spuIds.size());
    }

    private static Object people(Call call, boolean star) throws Fail {
        call.requireStaff();
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> p : star ? data(call).stars : data(call).designers) {
            list.add(personDto(p, star, call.store().brand.brandId));
        }
        return list;
    }

    private static Object person(Call call, boolean star, String idParam) throws Fail {
        call.requireStaff();
        Map<String, Object> p = find(star ? data(call).stars : data(call).designers, star ? "starId" : "staffId", call.required(idParam));
        Map<String, Object> dto = personDto(p, star, call.store().brand.brandId);
        if (star) {
            List<Object> works = new ArrayList<>();
            for (Object w : (List<?>) p.get("works")) {
                Map<?, ?> work = (Map<?, ?>) w;
                works.add(map("workName", work.get("workName"), "workImg", map("url", work.get("url"))));
            }
            dto.put("starWorkDtos", works);
        }
        return dto;
    }

    /** The goods worn by the star or designed by the designer, as list rows. */
    private static Object worksOf(Call call, boolean star, String idParam) throws Fail {
        Store.Staff staff = call.requireStaff();
        Map<String, Object> p = find(star ? data(call).stars : data(call).designers, star ? "starId" : "staffId", call.required(idParam));
        List<Object> rows = new ArrayList<>();
        for (Object spuId : (List<?>) p.get("spuIds")) {
            Store.Spu spu = call.store().spu(str(spuId));
            if (spu != null) {
                rows.add(liteDto(call, spu, storageId(call, staff)));
            }
        }
        return page(rows, call.intParam("pageNum", 1), call.intParam("pageSize", 20));
    }
}
