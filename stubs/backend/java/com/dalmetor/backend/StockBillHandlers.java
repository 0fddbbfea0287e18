// Part of the backend stand-in (the app's server, run in-process for the tests and the start command): stock bills (in, out, purchase, distribution), picking, packing and the offline download and sync, seeded from the "stockbillSeed" section of stubs/backend/seed.json.
package com.dalmetor.backend;

import com.dalmetor.billing.js.ApiPaths;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.dalmetor.backend.GoodsHandlers.stock;

/**
 * Bills live in this part's state (table "stockBills"); each bill also keeps a row in the table
 * "wmsBills" (storageId, billType, status) from which the start part counts the pending bills.
 * A stock bill's line holds the quantity the bill asks for (demandNum) and the quantity scanned or
 * entered (billNum). Submitting an out bill takes its quantities off the sending store's stock
 * (and opens the matching in bill at a receiving store), submitting an in bill adds them to the
 * receiving store's stock. Bills made on the phone are hand-work bills: any known goods may be
 * scanned into them; other bills take only their own lines, up to the quantity asked for.
 */
public final class StockBillHandlers {

    public static final int OUT = 20;
    public static final int IN = 30;
    public static final int PICKING = 23;
    public static final int PACKING = 25;
    public static final int UNSUBMITTED = 1;
    public static final int SUBMITTED = 5;
    public static final int VOID = 6;

    private static final Gson GSON = new Gson();
    private static final List<String> SIZES = Arrays.asList("XS", "S", "M", "L", "XL", "XXL");
    /** Header fields of the bill form, kept as they were sent. */
    private static final List<String> FORM_KEYS = Arrays.asList("outStorageName", "outStorageCode", "inStorageName", "inStorageCode",
            "shippingMethod", "expCompId", "expCompName", "expOrderNo", "receiverLinkman", "receiverLinkPhone", "receiverDetailAddress",
            "billRemark", "contractNo", "merchandiserNo", "merchandiserName", "strategyTypeId", "strategyTypeName", "outClosingDate");

    private StockBillHandlers() {
    }

    public static final class Line {
        public String billItemId;
        public String skuId;
        public int demandNum;
        public int billNum;
    }

    public static final class Box {
        public String boxId;
        public String boxCode;
        /** Packed goods: billNum is the quantity in the box. */
        public List<Line> items = new ArrayList<>();
    }

    public static final class Bill {
        public String billId;
        public String billCode;
        public int billType;
        public int billSource;
        public int billState;
        public String outStorageId;
        public String inStorageId;
        public String createTime;
        public String creatorName;
        public String billDate;
        public String submitTime;
        public String submitterName;
        public String diffReason;
        public String downBillCode;
        public String upBillCode;
        public boolean isHandWork;
        public boolean isPacking;
        public String pickingBillId;
        public String packingBillId;
        public List<String> outBillIds = new ArrayList<>();
        public List<Line> lines = new ArrayList<>();
        public List<Box> boxes = new ArrayList<>();
        public Map<String, String> form = new LinkedHashMap<>();
        transient Map<String, Object> row;

        Line line(String skuId) {
            for (Line line : lines) {
                if (line.skuId.equals(skuId)) {
                    return line;
                }
            }
            return null;
        }

        /** The store whose pending bills this bill counts among. */
        String storageId() {
            return billType == IN ? inStorageId : outStorageId;
        }
    }

    public static final class Seed {
        public Map<String, String> linkmen = new LinkedHashMap<>();
        public List<Map<String, Object>> suppliers = new ArrayList<>();
        public List<Map<String, Object>> expresses = new ArrayList<>();
        public List<Map<String, Object>> tacticsTypes = new ArrayList<>();
        public List<Bill> bills = new ArrayList<>();
    }

    public static final class State {
        public Seed seed;
        public List<Bill> bills = new ArrayList<>();
        /** When a sku's stock last changed, for the offline goods sync. */
        public Map<String, String> skuModified = new LinkedHashMap<>();
        public int sequence = 100;
    }

    static void register(Backend b) {
        load(b.store());
        // stock bills
        b.on(ApiPaths.billPage, StockBillHandlers::billPage);
        b.on(ApiPaths.billById, call -> billDetail(call.store(), stockBill(call)));
        b.on(ApiPaths.billItemList, call -> billItems(call, stockBill(call)));
        b.on(ApiPaths.billSave, StockBillHandlers::save);
        b.on(ApiPaths.billAddress, StockBillHandlers::address);
        b.on(ApiPaths.billItemScanByCode, StockBillHandlers::scanIntoBill);
        b.on(ApiPaths.billItemModifyNum, StockBillHandlers::modifyItemNum);
        b.on(ApiPaths.billItemRemove, StockBillHandlers::removeItems);
        b.on(ApiPaths.billItemUpsertNum, call -> setItemNums(call, "num", Boolean.parseBoolean(call.param("accumulate", "true"))));
        b.on(ApiPaths.billSubmit, StockBillHandlers::submit);
        b.on(ApiPaths.billCancel, call -> {
            Bill bill = openBill(call, stockBill(call));
            if (bill.pickingBillId != null || bill.isPacking) {
                throw new Fail("00001", "单据已生成拣货单或装箱单，不能作废");
            }
            setState(bill, VOID);
            return true;
        });
        b.on(ApiPaths.packingCreate, StockBillHandlers::createPacking);
        // pickers and lookups
        b.on(ApiPaths.storagePage, StockBillHandlers::storagePage);
        b.on(ApiPaths.supplierPage, StockBillHandlers::supplierPage);
        b.on(ApiPaths.staffPage, StockBillHandlers::staffPage);
        b.on(ApiPaths.expressDtoList, StockBillHandlers::expresses);
        b.on(ApiPaths.tacticsTypeList, StockBillHandlers::tacticsTypes);
        b.on(ApiPaths.drpCodeScan, StockBillHandlers::codeScan);
        b.on(ApiPaths.skuByCode, StockBillHandlers::skusByCode);
        // offline mode
        b.on(ApiPaths.skuListByQuery, StockBillHandlers::skuList);
        b.on(ApiPaths.mbillDownBill, StockBillHandlers::downBills);
        b.on(ApiPaths.mbillSyncBillItem, call -> setItemNums(call, "paperNum", false));
        // picking
        b.on(ApiPaths.pickingAdd, StockBillHandlers::addPicking);
        b.on(ApiPaths.pickingPage, call -> {
            List<Object> atoms = new ArrayList<>();
            for (Bill bill : listed(call, PICKING)) {
                atoms.add(pickingAtom(bill));
            }
            return page(call, atoms);
        });
        b.on(ApiPaths.pickingDtoById, call -> pickingDto(call.store(), bill(call, PICKING)));
        b.on(ApiPaths.pickingItemPage, call -> page(call, billItems(call, bill(call, PICKING))));
        b.on(ApiPaths.pickingScanByCode, StockBillHandlers::scanIntoBill);
        b.on(ApiPaths.pickingSetNum, StockBillHandlers::setPickedNum);
        b.on(ApiPaths.pickingSubmit, StockBillHandlers::submitPicking);
        b.on(ApiPaths.pickingRemove, call -> {
            Bill picking = openBill(call, bill(call, PICKING));
            for (String outBillId : picking.outBillIds) {
                state(call.store()).bills.stream().filter(o -> o.billId.equals(outBillId)).forEach(o -> o.pickingBillId = null);
            }
            setState(picking, VOID);
            return true;
        });
        // packing
        b.on(ApiPaths.packingPageList, call -> {
            List<Object> dtos = new ArrayList<>();
            for (Bill bill : listed(call, PACKING)) {
                dtos.add(packingDto(call.store(), bill));
            }
            return page(call, dtos);
        });
        b.on(ApiPaths.packingGet, call -> packingDto(call.store(), bill(call, PACKING)));
        b.on(ApiPaths.packingModify, call -> {
            Bill packing = openBill(call, bill(call, PACKING));
            for (String key : Arrays.asList("shippingMethod", "expCompId", "expCompName", "expOrderNo", "billRemark")) {
                if (call.param(key) != null) {
                    packing.form.put(key, call.param(key, ""));
                }
            }
            return packingDto(call.store(), packing);
        });
        b.on(ApiPaths.packingBoxAdd, StockBillHandlers::addBoxes);
        b.on(ApiPaths.packingBoxDelete, call -> {
            Bill packing = openBill(call, bill(call, PACKING));
            List<String> ids = Arrays.asList(call.required("boxIdArr").split(","));
            packing.boxes.removeIf(box -> ids.contains(box.boxId));
            return true;
        });
        b.on(ApiPaths.packingBoxList, StockBillHandlers::boxes);
        b.on(ApiPaths.packingScanByCode, StockBillHandlers::scanIntoBox);
        b.on(ApiPaths.packingItemModifySkuNum, StockBillHandlers::modifyPackedNum);
        b.on(ApiPaths.packingItemDelete, call -> {
            Bill packing = openBill(call, bill(call, PACKING));
            List<String> ids = Arrays.asList(call.required("billItemIdArr").split(","));
            for (Box box : packing.boxes) {
                box.items.removeIf(item -> ids.contains(item.billItemId));
            }
            return true;
        });
        b.on(ApiPaths.packingItemList, StockBillHandlers::packingSummary);
        b.on(ApiPaths.packingComplete, call -> {
            Bill packing = openBill(call, bill(call, PACKING));
            if (packedTotal(packing) == 0) {
                throw new Fail("00001", "请先装箱再提交");
            }
            setState(packing, SUBMITTED);
            packing.submitTime = Store.now();
            return true;
        });
        b.on(ApiPaths.packingInvalid, call -> {
            Bill packing = openBill(call, bill(call, PACKING));
            for (Bill out : state(call.store()).bills) {
                if (packing.billId.equals(out.packingBillId)) {
                    out.packingBillId = null;
                    out.isPacking = false;
                }
            }
            setState(packing, VOID);
            return true;
        });
    }

    // ---------------------------------------------------------------- state and seed

    public static State state(Store store) {
        return (State) store.table("stockBills").get(0).get("state");
    }

    /**
     * Reads the "stockbillSeed" section of seed.json; picking and packing bills take their lines
     * from the out bills they were made from.
     */
    private static void load(Store store) {
        Seed seed = store.seed("stockbillSeed", Seed.class);
        State state = new State();
        state.seed = seed;
        Map<String, Object> holder = new LinkedHashMap<>();
        holder.put("state", state);
        store.table("stockBills").add(holder);
        for (Bill bill : seed.bills) {
            for (Line line : bill.lines) {
                line.billItemId = store.newId();
            }
            if (bill.billType == PICKING || bill.billType == PACKING) {
                for (String outBillId : bill.outBillIds) {
                    Bill out = state.bills.stream().filter(o -> o.billId.equals(outBillId)).findFirst().orElse(null);
                    if (bill.billType == PICKING) {
                        out.pickingBillId = bill.billId;
                    } else {
                        out.isPacking = true;
                        out.packingBillId = bill.billId;
                    }
                    addLines(store, bill, out, bill.billType == PACKING ? 1 : 0);
                }
            }
            bill.billDate = bill.createTime;
            add(store, bill);
        }
    }

    private static void add(Store store, Bill bill) {
        bill.row = new LinkedHashMap<>();
        bill.row.put("billId", bill.billId);
        bill.row.put("storageId", bill.storageId());
        bill.row.put("billType", bill.billType);
        store.table("wmsBills").add(bill.row);
        setState(bill, bill.billState);
        state(store).bills.add(bill);
    }

    private static void setState(Bill bill, int billState) {
        bill.billState = billState;
        bill.row.put("status", billState == UNSUBMITTED ? "open" : billState == SUBMITTED ? "finished" : "closed");
    }

    /**
     * Adds from's quantities to what bill asks for: what from asked for (scanned 0), what was
     * scanned if anything else what was asked for (1), or what was scanned (2).
     */
    private static void addLines(Store store, Bill bill, Bill from, int scanned) {
        for (Line source : from.lines) {
            int num = scanned == 2 || (scanned == 1 && source.billNum > 0) ? source.billNum : source.demandNum;
            if (num == 0) {
                continue;
            }
            Line line = bill.line(source.skuId);
            if (line == null) {
                line = new Line();
                line.billItemId = store.newId();
                line.skuId = source.skuId;
                bill.lines.add(line);
            }
            line.demandNum += num;
        }
    }

    private static Bill newBill(Store store, int billType, String prefix, Store.Staff staff) {
        State state = state(store);
        Bill bill = new Bill();
        bill.billId = store.newId();
        bill.billCode = prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", ++state.sequence);
        bill.billType = billType;
        bill.billState = UNSUBMITTED;
        bill.createTime = Store.now();
        bill.billDate = bill.createTime;
        bill.creatorName = staff == null ? null : staff.name;
        return bill;
    }

    // ---------------------------------------------------------------- finding bills

    /** The bill named by billId (or packingBillId), of type billType, at the caller's store. */
    private static Bill bill(Call call, int billType) throws Fail {
        Store.Staff staff = call.requireStaff();
        String billId = call.param("billId", call.param("packingBillId"));
        if (billId == null) {
            throw new Fail("00001", "缺少参数 billId");
        }
        for (Bill bill : state(call.store()).bills) {
            if (bill.billId.equals(billId) && (bill.billType == billType || billType == 0)
                    && (staff.storageId.equals(bill.outStorageId) || staff.storageId.equals(bill.inStorageId))) {
                return bill;
            }
        }
        throw new Fail("00001", "单据不存在");
    }

    private static Bill stockBill(Call call) throws Fail {
        Bill bill = bill(call, 0);
        if (bill.billType != IN && bill.billType != OUT) {
            throw new Fail("00001", "单据不存在");
        }
        return bill;
    }

    private static Bill openBill(Call call, Bill bill) throws Fail {
        if (bill.billState != UNSUBMITTED) {
            throw new Fail("00001", "单据" + stateName(bill.billState) + "，不能修改");
        }
        return bill;
    }

    /** The caller's store's bills of one type, in the billStates asked for (all when none), newest first. */
    private static List<Bill> listed(Call call, int billType) throws Fail {
        Store.Staff staff = call.requireStaff();
        int billStates = call.intParam("billStates", 0);
        String codeLike = call.param("billCodeLike", "");
        List<Bill> bills = new ArrayList<>();
        for (Bill bill : state(call.store()).bills) {
            if (bill.billType == billType && staff.storageId.equals(bill.storageId())
                    && (billStates == 0 || bill.billState == billStates) && bill.billCode.contains(codeLike)) {
                bills.add(bill);
            }
        }
        bills.sort((a, b) -> b.createTime.compareTo(a.createTime));
        return bills;
    }

    // ---------------------------------------------------------------- stock bills

    private static Object billPage(Call call) throws Fail {
        Store store = call.store();
        int billType = call.intParam("billType", OUT);
        int billSource = call.intParam("billSource", 0);
        String spuCode = call.param("spuCodeStr", "");
        String outName = call.param("outStorageNameLike", "");
        String inName = call.param("inStorageNameLike", "");
        List<Object> atoms = new ArrayList<>();
        for (Bill bill : listed(call, billType)) {
            Map<String, Object> header = header(store, bill);
            if ((billSource != 0 && bill.billSource != billSource)
                    || !within(bill.createTime, call.param("startCreateTime"), call.param("endCreateTime"))
                    || !within(bill.billDate, call.param("startBillDate"), call.param("endBillDate"))
                    || !String.valueOf(header.get("outStorageName")).contains(outName)
                    || !String.valueOf(header.get("inStorageName")).contains(inName)
                    || (!spuCode.isEmpty() && bill.lines.stream().noneMatch(l -> spuOf(store, l.skuId).spuCode.contains(spuCode)))) {
                continue;
            }
            atoms.add(header);
        }
        return page(call, atoms);
    }

    private static boolean within(String time, String start, String end) {
        return start == null || start.isEmpty() || (time.compareTo(start) >= 0 && (end == null || end.isEmpty() || time.compareTo(end) <= 0));
    }

    private static Object billDetail(Store store, Bill bill) {
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("bill", header(store, bill));
        dto.put("diffInBillEnabled", false);
        dto.put("uniCodeCtrl", 0);
        dto.put("scanBoxEnabled", false);
        dto.put("outPrintAfterSubmitted", false);
        dto.put("locationOpen", false);
        return dto;
    }

    /** The bill's lines in the item filters sent (the app's BillItem). */
    private static List<Object> billItems(Call call, Bill bill) {
        Store store = call.store();
        String spuCode = call.param("spuCodeLike", "");
        String barCode = call.param("barCodeLike", "");
        String color = call.param("colorNameLike", "");
        String size = call.param("sizeNameLike", "");
        boolean onlyDiff = Boolean.parseBoolean(call.param("onlyShowDiff", "false"));
        boolean noLocation = !call.param("locationNameLike", "").isEmpty();
        List<Object> items = new ArrayList<>();
        for (Line line : bill.lines) {
            Store.Sku sku = store.sku(line.skuId);
            Store.Spu spu = store.spuOf(sku);
            if (noLocation || !spu.spuCode.contains(spuCode) || !sku.barcode.contains(barCode) || !sku.color.contains(color)
                    || !sku.size.contains(size) || (onlyDiff && line.billNum == line.demandNum)) {
                continue;
            }
            Map<String, Object> item = goods(spu, sku);
            item.put("billItemId", line.billItemId);
            item.put("billId", bill.billId);
            item.put("demandNum", line.demandNum);
            item.put("billNum", line.billNum);
            item.put("diffNum", line.billNum - line.demandNum);
            item.put("outStockNum", stock(sku, bill.outStorageId));
            item.put("inStockNum", stock(sku, bill.inStorageId));
            item.put("suggestPrice", sku.salePrice);
            item.put("suggestAmount", sku.salePrice * line.billNum);
            items.add(item);
        }
        return items;
    }

    /** wms/bill/save: a new hand-work bill from the add screens, or the edited header of an open bill. */
    private static Object save(Call call) throws Fail {
        Store store = call.store();
        Store.Staff staff = call.requireStaff();
        Bill bill;
        if (call.param("billId", null) != null) {
            bill = openBill(call, stockBill(call));
            if (bill.isHandWork && call.param("outStorageId", null) != null && bill.billType == IN) {
                bill.outStorageId = supplier(store, call.param("outStorageId")).get("supplierId").toString();
            }
            if (bill.isHandWork && bill.billType == OUT && store.storage(call.param("inStorageId", "")) != null) {
                bill.inStorageId = call.param("inStorageId");
            }
        } else {
            int billType = call.intParam("billType", 0);
            if (billType != IN && billType != OUT) {
                throw new Fail("00001", "单据类型错误");
            }
            bill = newBill(store, billType, billType == IN ? "RK" : "CK", staff);
            bill.billSource = call.intParam("billSource", billType == IN ? 3020 : 2000);
            bill.isHandWork = true;
            if (billType == IN) {
                bill.inStorageId = call.param("inStorageId", staff.storageId);
                bill.outStorageId = supplier(store, call.param("outStorageId", null)).get("supplierId").toString();
            } else {
                bill.outStorageId = call.param("outStorageId", staff.storageId);
                bill.inStorageId = call.param("inStorageId", null);
                if (bill.inStorageId == null || store.storage(bill.inStorageId) == null) {
                    throw new Fail("00001", "请选择收货店仓");
                }
                if (bill.inStorageId.equals(bill.outStorageId)) {
                    throw new Fail("00001", "收货店仓不能与发货店仓相同");
                }
            }
            if (!staff.storageId.equals(bill.storageId())) {
                throw new Fail("00001", "只能为本店开单");
            }
        }
        Map<String, String> form = new LinkedHashMap<>(bill.form);
        for (String key : FORM_KEYS) {
            if (call.param(key) != null) {
                form.put(key, call.param(key, ""));
            }
        }
        if (!"0".equals(form.getOrDefault("shippingMethod", "0"))
                && (form.getOrDefault("expCompName", "").isEmpty() || form.getOrDefault("expOrderNo", "").isEmpty())) {
            throw new Fail("00001", "请输入快递公司和快递单号");
        }
        bill.form = form;
        if (bill.row == null) {
            add(store, bill);
        }
        return header(store, bill);
    }

    private static Map<String, Object> supplier(Store store, String supplierId) throws Fail {
        for (Map<String, Object> supplier : state(store).seed.suppliers) {
            if (supplier.get("supplierId").equals(supplierId)) {
                if (((Number) supplier.get("supplierStatus")).intValue() != 1) {
                    throw new Fail("00001", "供应商已停用");
                }
                return supplier;
            }
        }
        throw new Fail("00001", "请选择供应商");
    }

    private static Object address(Call call) throws Fail {
        call.requireStaff();
        Store.Storage storage = call.store().storage(call.param("storageId", ""));
        if (storage == null) {
            throw new Fail("00001", "店仓不存在");
        }
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("linkman", state(call.store()).seed.linkmen.get(storage.storageId));
        address.put("linkPhone", storage.phone);
        address.put("targetAddress", storage.address);
        return address;
    }

    /**
     * Scans num of a code into a stock bill (wms/bill_item) or a picking bill (wms/pickingbill).
     * Refusals carry the codes the app plays sounds for: 00034 unknown code, 00032 goods not on
     * the bill, 00007 more than the bill asks for (or than the store holds).
     */
    private static Object scanIntoBill(Call call) throws Fail {
        boolean picking = call.action.equals(ApiPaths.pickingScanByCode);
        Bill bill = openBill(call, picking ? bill(call, PICKING) : stockBill(call));
        int num = call.intParam("num", 1);
        if (num < 1) {
            throw new Fail("00001", "扫描数量必须大于0");
        }
        String code = call.required("code");
        Store.Sku sku = skuByCode(call.store(), code);
        if (sku == null) {
            throw new Fail("00034", "无法识别的条码：" + code);
        }
        Line line = bill.line(sku.skuId);
        if (line == null) {
            if (!bill.isHandWork) {
                throw new Fail("00032", "扫描商品超出单据范围");
            }
            line = new Line();
            line.billItemId = call.store().newId();
            line.skuId = sku.skuId;
        }
        setNum(call.store(), bill, line, sku, line.billNum + num);
        if (!bill.lines.contains(line)) {
            bill.lines.add(line);
        }
        return line.billNum;
    }

    /** Sets a line's scanned quantity, within what the bill asks for and the sending store holds. */
    private static void setNum(Store store, Bill bill, Line line, Store.Sku sku, int num) throws Fail {
        if (num < 0) {
            throw new Fail("00001", "数量不能小于0");
        }
        if (!bill.isHandWork && num > line.demandNum) {
            throw new Fail("00007", "扫描数量超出单据范围");
        }
        if (bill.billType == OUT && num > stock(sku, bill.outStorageId)) {
            throw new Fail("00007", "库存不足，可用库存" + stock(sku, bill.outStorageId));
        }
        line.billNum = num;
    }

    private static Object modifyItemNum(Call call) throws Fail {
        Bill bill = openBill(call, stockBill(call));
        int num = call.intParam("num", -1);
        for (String skuId : jsonList(call.required("skuIds"), String.class)) {
            Line line = bill.line(skuId);
            if (line == null) {
                throw new Fail("00032", "单据中没有该商品");
            }
            setNum(call.store(), bill, line, call.store().sku(skuId), num);
        }
        return true;
    }

    private static Object removeItems(Call call) throws Fail {
        Bill bill = openBill(call, stockBill(call));
        List<String> skuIds = jsonList(call.required("skuIds"), String.class);
        bill.lines.removeIf(line -> skuIds.contains(line.skuId));
        return true;
    }

    /**
     * wms/bill_item/upsert_item_num: content [{skuId, num}], added to (accumulate) or replacing the lines' quantities;
     * wms/mbill/sync_bill_item: content [{skuId, paperNum}] counted offline replaces them.
     */
    private static Object setItemNums(Call call, String numKey, boolean accumulate) throws Fail {
        Bill bill = openBill(call, stockBill(call));
        for (Map<String, Object> entry : contentOf(call)) {
            String skuId = String.valueOf(entry.get("skuId"));
            Store.Sku sku = call.store().sku(skuId);
            if (sku == null) {
                throw new Fail("00034", "商品不存在");
            }
            Line line = bill.line(skuId);
            if (line == null) {
                if (!bill.isHandWork) {
                    throw new Fail("00032", "扫描商品超出单据范围");
                }
                line = new Line();
                line.billItemId = call.store().newId();
                line.skuId = skuId;
                bill.lines.add(line);
            }
            int num = number(entry.get(numKey));
            setNum(call.store(), bill, line, sku, accumulate ? line.billNum + num : num);
        }
        return true;
    }

    /** Submits a stock bill and moves the stock; an out bill to one of the brand's stores opens that store's in bill. */
    private static Object submit(Call call) throws Fail {
        Store store = call.store();
        Store.Staff staff = call.requireStaff();
        Bill bill = openBill(call, stockBill(call));
        int total = 0;
        boolean diff = false;
        for (Line line : bill.lines) {
            total += line.billNum;
            diff |= line.billNum != line.demandNum;
        }
        if (total == 0) {
            throw new Fail("00001", "单据没有" + (bill.billType == IN ? "入库" : "出库") + "商品，不能提交");
        }
        String reason = call.param("diffReason", "");
        if (!bill.isHandWork && diff && reason.isEmpty()) {
            throw new Fail("00001", "单据存在差异，请输入差异原因");
        }
        String storageId = bill.billType == IN ? bill.inStorageId : bill.outStorageId;
        for (Line line : bill.lines) {
            if (bill.billType == OUT && line.billNum > stock(store.sku(line.skuId), storageId)) {
                throw new Fail("00007", spuOf(store, line.skuId).spuCode + " 库存不足");
            }
        }
        for (Line line : bill.lines) {
            Store.Sku sku = store.sku(line.skuId);
            sku.stock.put(storageId, stock(sku, storageId) + (bill.billType == IN ? line.billNum : -line.billNum));
            state(store).skuModified.put(sku.skuId, Store.now());
        }
        bill.diffReason = reason;
        bill.billDate = call.param("billDate", Store.now());
        bill.submitTime = Store.now();
        bill.submitterName = staff.name;
        setState(bill, SUBMITTED);
        if (bill.billType == OUT && (bill.billSource == 2000 || bill.billSource == 2010) && store.storage(bill.inStorageId) != null) {
            Bill in = newBill(store, IN, "RK", staff);
            in.billSource = bill.billSource + 1000;
            in.outStorageId = bill.outStorageId;
            in.inStorageId = bill.inStorageId;
            in.upBillCode = bill.billCode;
            addLines(store, in, bill, 2);
            bill.downBillCode = in.billCode;
            add(store, in);
        }
        return true;
    }

    /** wms/bill/create_packing_bill: a packing bill for an open out bill's goods. */
    private static Object createPacking(Call call) throws Fail {
        Store store = call.store();
        Bill out = openBill(call, stockBill(call));
        if (out.billType != OUT) {
            throw new Fail("00001", "只有出库单可以装箱");
        }
        if (out.isPacking) {
            throw new Fail("00001", "单据已生成装箱单");
        }
        Bill packing = newBill(store, PACKING, "ZX", call.requireStaff());
        packing.outStorageId = out.outStorageId;
        packing.inStorageId = out.inStorageId;
        packing.outBillIds.add(out.billId);
        addLines(store, packing, out, 1);
        if (packing.lines.isEmpty()) {
            throw new Fail("00001", "单据没有可装箱的商品");
        }
        packing.form.putAll(out.form);
        out.isPacking = true;
        out.packingBillId = packing.billId;
        add(store, packing);
        return packingDto(store, packing);
    }

    /** The stock bill's header, read as BillAtom in lists and as BillDetail on the detail screen. */
    private static Map<String, Object> header(Store store, Bill bill) {
        int demand = 0;
        int scanned = 0;
        for (Line line : bill.lines) {
            demand += line.demandNum;
            scanned += line.billNum;
        }
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("billId", bill.billId);
        h.put("billCode", bill.billCode);
        h.put("entId", store.brand.brandId);
        h.put("billType", bill.billType);
        h.put("billTypeDesc", bill.billType == IN ? "入库单" : "出库单");
        h.put("billSource", bill.billSource);
        h.put("billSourceDesc", sourceName(bill.billSource));
        h.put("billState", bill.billState);
        h.put("billStateDesc", stateName(bill.billState));
        h.put("demandNum", String.valueOf(demand));
        h.put("billNum", String.valueOf(scanned));
        h.put("diffNum", String.valueOf(scanned - demand));
        putSide(store, bill, h, "out", bill.outStorageId);
        putSide(store, bill, h, "in", bill.inStorageId);
        h.put("isHandWork", bill.isHandWork);
        h.put("isPacking", bill.isPacking);
        h.put("isPicking", bill.pickingBillId != null);
        h.put("pickingBillId", bill.pickingBillId);
        h.put("packingBillId", bill.packingBillId);
        h.put("creatorName", bill.creatorName);
        h.put("createTime", bill.createTime);
        h.put("billDate", bill.billDate);
        h.put("submitTime", bill.submitTime);
        h.put("submitterName", bill.submitterName);
        h.put("diffReason", bill.diffReason);
        h.put("downBillCode", bill.downBillCode);
        h.put("upBillCode", bill.upBillCode);
        h.putAll(bill.form);
        h.put("shippingMethodDesc", shippingName(bill.form.get("shippingMethod")));
        return h;
    }

    /** outStorageName/Code and the channel of one side: one of the brand's stores, or else the supplier named on the form. */
    private static void putSide(Store store, Bill bill, Map<String, Object> h, String side, String storageId) {
        Store.Storage storage = storageId == null ? null : store.storage(storageId);
        h.put(side + "StorageId", storageId);
        if (storage != null) {
            h.put(side + "StorageName", storage.storageName);
            h.put(side + "StorageCode", "MD" + storage.storageId);
            h.put(side + "ChannelId", storage.channelId);
            h.put(side + "ChannelName", storage.channelName);
            h.put(side + "ChannelPath", storage.channelPath);
        } else {
            for (Map<String, Object> supplier : state(store).seed.suppliers) {
                if (supplier.get("supplierId").equals(storageId)) {
                    h.put(side + "StorageName", supplier.get("supplierName"));
                    h.put(side + "StorageCode", supplier.get("supplierCode"));
                }
            }
            h.putIfAbsent(side + "StorageName", bill.form.get(side + "StorageName"));
        }
    }

    // ---------------------------------------------------------------- pickers and lookups

    private static Object storagePage(Call call) throws Fail {
        call.requireStaff();
        String nameLike = call.param("nameLike", "");
        String channelPath = call.param("opChannelPath", "");
        List<Object> dtos = new ArrayList<>();
        for (Store.Storage storage : call.store().storages) {
            if (!storage.storageName.contains(nameLike) || !storage.channelPath.startsWith(channelPath)) {
                continue;
            }
            Map<String, Object> atom = new LinkedHashMap<>();
            atom.put("storageId", storage.storageId);
            atom.put("name", storage.storageName);
            atom.put("storageCode", "MD" + storage.storageId);
            atom.put("channelId", storage.channelId);
            atom.put("opChannelPath", storage.channelPath);
            atom.put("opChannelLevel", 3);
            atom.put("type", storage.storageType);
            atom.put("status", 1);
            atom.put("detailAddress", storage.address);
            atom.put("linkPhone", storage.phone);
            atom.put("linkMan", state(call.store()).seed.linkmen.get(storage.storageId));
            Map<String, Object> dto = new LinkedHashMap<>();
            dto.put("atom", atom);
            dto.put("channelName", storage.channelName);
            dto.put("channelCode", storage.channelId);
            dto.put("statusDesc", "营业");
            dtos.add(dto);
        }
        return page(call, dtos);
    }

    private static Object supplierPage(Call call) throws Fail {
        call.requireStaff();
        int status = call.intParam("supplierStatuses", -1);
        List<Object> dtos = new ArrayList<>();
        for (Map<String, Object> supplier : state(call.store()).seed.suppliers) {
            int supplierStatus = ((Number) supplier.get("supplierStatus")).intValue();
            if (status != -1 && supplierStatus != status) {
                continue;
            }
            Map<String, Object> dto = new LinkedHashMap<>();
            dto.put("supplier", supplier);
            dto.put("supplierStatusDesc", supplierStatus == 1 ? "启用" : "停用");
            dtos.add(dto);
        }
        return page(call, dtos);
    }

    private static Object staffPage(Call call) throws Fail {
        call.requireStaff();
        String keyword = call.param("keyword", "");
        List<Object> dtos = new ArrayList<>();
        for (Store.Staff staff : call.store().staff) {
            if (!staff.name.contains(keyword) && !staff.jobNumber.contains(keyword)) {
                continue;
            }
            Map<String, Object> atom = new LinkedHashMap<>();
            atom.put("staffId", staff.staffId);
            atom.put("accountId", staff.userId);
            atom.put("realName", staff.name);
            atom.put("jobNumber", staff.jobNumber);
            atom.put("mobilePhone", staff.mobilePhone);
            atom.put("entId", call.store().brand.brandId);
            atom.put("status", 1);
            Map<String, Object> dto = new LinkedHashMap<>();
            dto.put("atom", atom);
            dtos.add(dto);
        }
        return page(call, dtos);
    }

    private static Object expresses(Call call) throws Fail {
        call.requireStaff();
        int status = call.intParam("status", -1);
        List<Object> dtos = new ArrayList<>();
        for (Map<String, Object> express : state(call.store()).seed.expresses) {
            if (status == -1 || ((Number) express.get("status")).intValue() == status) {
                dtos.add(Collections.singletonMap("atom", express));
            }
        }
        return dtos;
    }

    /** The tactics types of a bill type; none until the receiving side is chosen. */
    private static Object tacticsTypes(Call call) throws Fail {
        call.requireStaff();
        int billType = call.intParam("billType", 0);
        List<Object> types = new ArrayList<>();
        if (call.param("inStorageId", null) == null) {
            return types;
        }
        for (Map<String, Object> type : state(call.store()).seed.tacticsTypes) {
            if (((Number) type.get("billType")).intValue() == billType) {
                types.add(type);
            }
        }
        return types;
    }

    /** drp/code/scan: a goods code (item number or barcode) to its spu id; null when unknown. */
    private static Object codeScan(Call call) throws Fail {
        call.requireStaff();
        String code = call.required("code");
        for (Store.Spu spu : call.store().goods) {
            boolean spuCode = spu.spuCode.equalsIgnoreCase(code);
            if (spuCode || spu.skus.stream().anyMatch(s -> s.barcode.equals(code))) {
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("codeId", spu.spuId);
                result.put("codeType", spuCode ? "spu" : "sku");
                return result;
            }
        }
        return null;
    }

    /** goodsx/ssku/get_sku_by_code: the skus with this barcode, or all skus of this item number. */
    private static Object skusByCode(Call call) throws Fail {
        Store.Staff staff = call.requireStaff();
        String code = call.required("code");
        List<Object> skus = new ArrayList<>();
        for (Store.Spu spu : call.store().goods) {
            for (Store.Sku sku : spu.skus) {
                if (sku.barcode.equals(code) || spu.spuCode.equalsIgnoreCase(code)) {
                    skus.add(skuDto(call.store(), spu, sku, staff.storageId));
                }
            }
        }
        return skus;
    }

    private static Store.Sku skuByCode(Store store, String code) {
        for (Store.Spu spu : store.goods) {
            for (Store.Sku sku : spu.skus) {
                if (sku.barcode.equals(code)) {
                    return sku;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- offline mode

    /** goodsx/ssku/get_list_by_query: every sku, or those whose stock changed since startModifyDate. */
    private static Object skuList(Call call) throws Fail {
        Store.Staff staff = call.requireStaff();
        String since = call.param("startModifyDate", null);
        List<Object> skus = new ArrayList<>();
        for (Store.Spu spu : call.store().goods) {
            for (Store.Sku sku : spu.skus) {
                String modified = state(call.store()).skuModified.get(sku.skuId);
                if (since == null || (modified != null && modified.compareTo(since) >= 0)) {
                    skus.add(skuDto(call.store(), spu, sku, staff.storageId));
                }
            }
        }
        return page(call, skus);
    }

    /** wms/mbill/down_bill: the caller's store's open bills of one type and source, with their lines. */
    private static Object downBills(Call call) throws Fail {
        Store store = call.store();
        Store.Staff staff = call.requireStaff();
        int billType = call.intParam("billType", 0);
        int billSource = call.intParam("billSource", 0);
        List<Object> dtos = new ArrayList<>();
        for (Bill bill : state(store).bills) {
            if (bill.billType != billType || bill.billSource != billSource || bill.billState != UNSUBMITTED
                    || !staff.storageId.equals(bill.storageId())) {
                continue;
            }
            Map<String, Object> h = header(store, bill);
            Map<String, Object> atom = new LinkedHashMap<>();
            atom.put("billId", bill.billId);
            atom.put("brandId", store.brand.brandId);
            atom.put("billCode", bill.billCode);
            atom.put("billType", bill.billType);
            atom.put("billSource", bill.billSource);
            atom.put("billSourceName", h.get("billSourceDesc"));
            atom.put("origStorageId", bill.outStorageId);
            atom.put("origStorageName", h.get("outStorageName"));
            atom.put("targetStorageId", bill.inStorageId);
            atom.put("targetStorageName", h.get("inStorageName"));
            atom.put("skuNum", String.valueOf(bill.lines.size()));
            atom.put("billNum", h.get("demandNum"));
            atom.put("paperNum", h.get("billNum"));
            atom.put("diffNum", h.get("diffNum"));
            atom.put("billDate", bill.billDate);
            atom.put("billState", bill.billState);
            atom.put("billStateName", h.get("billStateDesc"));
            atom.put("billRemark", bill.form.get("billRemark"));
            atom.put("createName", bill.creatorName);
            atom.put("createDate", bill.createTime);
            atom.put("isPacking", bill.isPacking);
            atom.put("isHandWork", bill.isHandWork);
            atom.put("refBillCode", bill.upBillCode);
            atom.put("downBillCode", bill.downBillCode);
            atom.put("expCompName", bill.form.get("expCompName"));
            atom.put("expOrderNo", bill.form.get("expOrderNo"));
            atom.put("targetAddress", bill.form.get("receiverDetailAddress"));
            atom.put("linkman", bill.form.get("receiverLinkman"));
            atom.put("linkPhone", bill.form.get("receiverLinkPhone"));
            List<Object> items = new ArrayList<>();
            for (Line line : bill.lines) {
                Store.Sku sku = store.sku(line.skuId);
                Store.Spu spu = store.spuOf(sku);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("billItemId", Long.parseLong(line.billItemId));
                item.put("billId", bill.billId);
                item.put("skuId", sku.skuId);
                item.put("spuId", spu.spuId);
                item.put("spuName", spu.spuName);
                item.put("spuCode", spu.spuCode);
                item.put("skuCode", skuCode(spu, sku));
                item.put("picUrl", spu.pics.isEmpty() ? "" : spu.pics.get(0));
                item.put("colorName", sku.color);
                item.put("sizeName", sku.size);
                item.put("billNum", String.valueOf(line.demandNum));
                item.put("paperNum", String.valueOf(line.billNum));
                item.put("diffNum", String.valueOf(line.billNum - line.demandNum));
                item.put("colorSortOrder", colorOrder(spu, sku));
                item.put("sizeSortOrder", SIZES.indexOf(sku.size));
                items.add(item);
            }
            Map<String, Object> dto = new LinkedHashMap<>();
            dto.put("wmsBillAtom", atom);
            dto.put("wmsBillItemAtoms", items);
            dtos.add(dto);
        }
        return page(call, dtos);
    }

    // ---------------------------------------------------------------- picking

    /** wms/pickingbill/add: one picking bill for the chosen open out bills. */
    private static Object addPicking(Call call) throws Fail {
        Store store = call.store();
        Store.Staff staff = call.requireStaff();
        List<String> ids = jsonList(call.required("outBillIds"), String.class);
        if (ids.isEmpty()) {
            throw new Fail("00001", "请选择单据");
        }
        Bill picking = newBill(store, PICKING, "JH", staff);
        picking.outStorageId = staff.storageId;
        for (String id : ids) {
            Bill out = state(store).bills.stream().filter(o -> o.billId.equals(id)).findFirst().orElse(null);
            if (out == null || out.billType != OUT || !staff.storageId.equals(out.outStorageId)) {
                throw new Fail("00001", "单据不存在");
            }
            if (out.billState != UNSUBMITTED || out.pickingBillId != null) {
                throw new Fail("00001", "单据" + out.billCode + "已提交或已生成拣货单");
            }
        }
        for (String id : ids) {
            Bill out = state(store).bills.stream().filter(o -> o.billId.equals(id)).findFirst().get();
            out.pickingBillId = picking.billId;
            picking.outBillIds.add(out.billId);
            addLines(store, picking, out, 0);
        }
        add(store, picking);
        return pickingAtom(picking);
    }

    private static Object setPickedNum(Call call) throws Fail {
        Bill picking = openBill(call, bill(call, PICKING));
        Line line = picking.line(call.required("skuId"));
        if (line == null) {
            throw new Fail("00032", "拣货单中没有该商品");
        }
        setNum(call.store(), picking, line, call.store().sku(line.skuId), call.intParam("num", -1));
        return true;
    }

    /** Submits the picking bill: its picked quantities become the out bills' quantities, bill by bill. */
    private static Object submitPicking(Call call) throws Fail {
        Store store = call.store();
        Bill picking = openBill(call, bill(call, PICKING));
        if (picking.lines.stream().mapToInt(l -> l.billNum).sum() == 0) {
            throw new Fail("00001", "尚未拣货，不能提交");
        }
        for (Line picked : picking.lines) {
            int left = picked.billNum;
            for (String outBillId : picking.outBillIds) {
                Bill out = state(store).bills.stream().filter(o -> o.billId.equals(outBillId)).findFirst().get();
                Line line = out.line(picked.skuId);
                if (line != null && out.billState == UNSUBMITTED) {
                    line.billNum = Math.min(left, line.demandNum);
                    left -= line.billNum;
                }
            }
        }
        picking.submitTime = Store.now();
        setState(picking, SUBMITTED);
        return true;
    }

    private static Map<String, Object> pickingAtom(Bill bill) {
        int demand = bill.lines.stream().mapToInt(l -> l.demandNum).sum();
        int picked = bill.lines.stream().mapToInt(l -> l.billNum).sum();
        Map<String, Object> atom = new LinkedHashMap<>();
        atom.put("billId", bill.billId);
        atom.put("billCode", bill.billCode);
        atom.put("billDate", bill.billDate);
        atom.put("billState", bill.billState);
        atom.put("billStateDesc", stateName(bill.billState));
        atom.put("demandNum", String.valueOf(demand));
        atom.put("billNum", String.valueOf(picked));
        atom.put("diffNum", String.valueOf(picked - demand));
        atom.put("storageId", bill.outStorageId);
        atom.put("createTime", bill.createTime);
        atom.put("creatorName", bill.creatorName);
        atom.put("submitTime", bill.submitTime);
        return atom;
    }

    private static Object pickingDto(Store store, Bill picking) {
        List<String> codes = new ArrayList<>();
        for (String outBillId : picking.outBillIds) {
            state(store).bills.stream().filter(o -> o.billId.equals(outBillId)).forEach(o -> codes.add(o.billCode));
        }
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("atom", pickingAtom(picking));
        dto.put("outBillCodes", codes);
        dto.put("outBillIds", picking.outBillIds);
        return dto;
    }

    // ---------------------------------------------------------------- packing

    private static int packedTotal(Bill packing) {
        return packing.boxes.stream().flatMap(b -> b.items.stream()).mapToInt(i -> i.billNum).sum();
    }

    private static int packed(Bill packing, String skuId) {
        return packing.boxes.stream().flatMap(b -> b.items.stream()).filter(i -> i.skuId.equals(skuId)).mapToInt(i -> i.billNum).sum();
    }

    private static Object addBoxes(Call call) throws Fail {
        Bill packing = openBill(call, bill(call, PACKING));
        int needNum = call.intParam("needNum", 0);
        if (needNum < 1) {
            throw new Fail("00001", "箱数必须大于0");
        }
        int next = packing.boxes.stream().mapToInt(b -> Integer.parseInt(b.boxCode.substring(b.boxCode.lastIndexOf('-') + 1))).max().orElse(0);
        for (int i = 1; i <= needNum; i++) {
            Box box = new Box();
            box.boxId = call.store().newId();
            box.boxCode = packing.billCode + "-" + String.format("%02d", next + i);
            packing.boxes.add(box);
        }
        return true;
    }

    private static Object scanIntoBox(Call call) throws Fail {
        Bill packing = openBill(call, bill(call, PACKING));
        String boxCode = call.required("boxCode");
        Box box = packing.boxes.stream().filter(x -> x.boxCode.equals(boxCode)).findFirst().orElse(null);
        if (box == null) {
            throw new Fail("00001", "箱号不存在：" + boxCode);
        }
        int num = call.intParam("num", 1);
        String code = call.required("code");
        Store.Sku sku = skuByCode(call.store(), code);
        if (sku == null) {
            throw new Fail("00034", "无法识别的条码：" + code);
        }
        Line line = packing.line(sku.skuId);
        if (line == null) {
            throw new Fail("00032", "扫描商品超出单据范围");
        }
        if (num < 1 || packed(packing, sku.skuId) + num > line.demandNum) {
            throw new Fail("00007", "扫描数量超出单据范围");
        }
        Line item = box.items.stream().filter(i -> i.skuId.equals(sku.skuId)).findFirst().orElse(null);
        if (item == null) {
            item = new Line();
            item.billItemId = call.store().newId();
            item.skuId = sku.skuId;
            box.items.add(item);
        }
        item.billNum += num;
        return item.billNum;
    }

    private static Object modifyPackedNum(Call call) throws Fail {
        Bill packing = openBill(call, bill(call, PACKING));
        String itemId = call.required("billItemId");
        int num = call.intParam("skuNum", -1);
        for (Box box : packing.boxes) {
            for (Line item : box.items) {
                if (item.billItemId.equals(itemId)) {
                    if (num < 0 || packed(packing, item.skuId) - item.billNum + num > packing.line(item.skuId).demandNum) {
                        throw new Fail("00007", "装箱数量超出单据范围");
                    }
                    item.billNum = num;
                    return true;
                }
            }
        }
        throw new Fail("00001", "装箱明细不存在");
    }

    private static Object boxes(Call call) throws Fail {
        Store store = call.store();
        Bill packing = bill(call, PACKING);
        String spuCode = call.param("spuCodeLike", "");
        String barCode = call.param("barCodeLike", "");
        String color = call.param("colorNameLike", "");
        String size = call.param("sizeNameLike", "");
        List<Object> boxes = new ArrayList<>();
        for (Box box : packing.boxes) {
            List<Object> atoms = new ArrayList<>();
            for (Line item : box.items) {
                Store.Sku sku = store.sku(item.skuId);
                Store.Spu spu = store.spuOf(sku);
                if (spu.spuCode.contains(spuCode) && sku.barcode.contains(barCode) && sku.color.contains(color) && sku.size.contains(size)) {
                    Map<String, Object> atom = goods(spu, sku);
                    atom.put("billItemId", item.billItemId);
                    atom.put("billId", packing.billId);
                    atom.put("boxId", box.boxId);
                    atom.put("boxCode", box.boxCode);
                    atom.put("packingNum", item.billNum);
                    atoms.add(atom);
                }
            }
            Map<String, Object> dto = new LinkedHashMap<>();
            dto.put("boxId", box.boxId);
            dto.put("boxCode", box.boxCode);
            dto.put("billId", packing.billId);
            dto.put("packingNum", box.items.stream().mapToInt(i -> i.billNum).sum());
            dto.put("emptyFlag", box.items.isEmpty() ? 1 : 0);
            dto.put("itemAtoms", atoms);
            boxes.add(dto);
        }
        return boxes;
    }

    /** wms/packing_bill_item/get_list: per sku, the quantity to pack, packed and the difference. */
    private static Object packingSummary(Call call) throws Fail {
        Store store = call.store();
        Bill packing = bill(call, PACKING);
        List<Object> items = new ArrayList<>();
        for (Line line : packing.lines) {
            Store.Sku sku = store.sku(line.skuId);
            Map<String, Object> item = goods(store.spuOf(sku), sku);
            int packedNum = packed(packing, line.skuId);
            item.put("billItemId", line.billItemId);
            item.put("billId", packing.billId);
            item.put("billNum", line.demandNum);
            item.put("packingNum", packedNum);
            item.put("diffNum", packedNum - line.demandNum);
            items.add(item);
        }
        return items;
    }

    private static Map<String, Object> packingDto(Store store, Bill packing) {
        Map<String, Object> h = header(store, packing);
        int demand = packing.lines.stream().mapToInt(l -> l.demandNum).sum();
        int packedNum = packedTotal(packing);
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("billId", packing.billId);
        dto.put("billCode", packing.billCode);
        dto.put("billType", PACKING);
        dto.put("brandId", store.brand.brandId);
        dto.put("origStorageId", packing.outStorageId);
        dto.put("origStorageName", h.get("outStorageName"));
        dto.put("targetStorageId", packing.inStorageId);
        dto.put("targetStorageName", h.get("inStorageName"));
        dto.put("skuNum", String.valueOf(packing.lines.size()));
        dto.put("billNum", String.valueOf(demand));
        dto.put("packingNum", String.valueOf(packedNum));
        dto.put("diffNum", String.valueOf(packedNum - demand));
        dto.put("boxNum", packing.boxes.size());
        dto.put("billState", packing.billState);
        dto.put("billStateName", stateName(packing.billState));
        dto.put("billDate", packing.billDate);
        dto.put("createDate", packing.createTime);
        dto.put("createName", packing.creatorName);
        dto.put("shippingMethod", packing.form.getOrDefault("shippingMethod", "0"));
        dto.put("shippingMethodDesc", h.get("shippingMethodDesc"));
        dto.put("expCompId", packing.form.get("expCompId"));
        dto.put("expCompName", packing.form.get("expCompName"));
        dto.put("expOrderNo", packing.form.get("expOrderNo"));
        dto.put("billRemark", packing.form.get("billRemark"));
        dto.put("billSource", 2500);
        dto.put("refBillType", OUT);
        if (!packing.outBillIds.isEmpty()) {
            dto.put("refBillId", packing.outBillIds.get(0));
            state(store).bills.stream().filter(o -> o.billId.equals(packing.outBillIds.get(0))).forEach(o -> dto.put("refBillCode", o.billCode));
        }
        return dto;
    }

    // ---------------------------------------------------------------- shapes

    /** The goods fields of a bill line (BillItem, WmsPackingBillItemAtom). */
    private static Map<String, Object> goods(Store.Spu spu, Store.Sku sku) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("skuId", sku.skuId);
        item.put("spuId", spu.spuId);
        item.put("spuCode", spu.spuCode);
        item.put("spuName", spu.spuName);
        item.put("skuCode", skuCode(spu, sku));
        item.put("barCode", sku.barcode);
        item.put("colorId", sku.color);
        item.put("colorName", sku.color);
        item.put("colorOrder", colorOrder(spu, sku));
        item.put("colorSortOrder", colorOrder(spu, sku));
        item.put("sizeId", sku.size);
        item.put("sizeName", sku.size);
        item.put("sizeOrder", SIZES.indexOf(sku.size));
        item.put("sizeSortOrder", SIZES.indexOf(sku.size));
        item.put("picUrl", spu.pics.isEmpty() ? "" : spu.pics.get(0));
        item.put("catName", spu.categoryName);
        return item;
    }

    /** The app's GoodsSkuBaseDto. */
    private static Map<String, Object> skuDto(Store store, Store.Spu spu, Store.Sku sku, String storageId) {
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("brandSkuId", sku.skuId);
        dto.put("brandSpuId", spu.spuId);
        dto.put("brandSkcId", spu.spuId + "-" + colorOrder(spu, sku));
        dto.put("brandId", store.brand.brandId);
        dto.put("title", spu.spuName);
        dto.put("spuMerchantCode", spu.spuCode);
        dto.put("merchantCode", skuCode(spu, sku));
        dto.put("standardCode", sku.barcode);
        dto.put("gbCode", sku.barcode);
        dto.put("status", 1);
        dto.put("catName", spu.categoryName);
        dto.put("mainPicUrl", spu.pics.isEmpty() ? "" : spu.pics.get(0));
        dto.put("colorId", sku.color);
        dto.put("colorName", sku.color);
        dto.put("colorSortOrder", colorOrder(spu, sku));
        dto.put("sizeId", sku.size);
        dto.put("sizeName", sku.size);
        dto.put("sizeSortOrder", SIZES.indexOf(sku.size));
        dto.put("salePrice", Collections.singletonMap("amount", sku.salePrice));
        dto.put("suggestPrice", Collections.singletonMap("amount", sku.tagPrice));
        dto.put("storageStock", String.valueOf(stock(sku, storageId)));
        return dto;
    }

    private static String skuCode(Store.Spu spu, Store.Sku sku) {
        return spu.spuCode + "-" + sku.skuId;
    }

    private static int colorOrder(Store.Spu spu, Store.Sku sku) {
        List<String> colors = new ArrayList<>();
        for (Store.Sku each : spu.skus) {
            if (!colors.contains(each.color)) {
                colors.add(each.color);
            }
        }
        return colors.indexOf(sku.color);
    }

    private static Store.Spu spuOf(Store store, String skuId) {
        return store.spuOf(store.sku(skuId));
    }

    private static String stateName(int billState) {
        switch (billState) {
            case UNSUBMITTED:
                return "未提交";
            case SUBMITTED:
                return "已提交";
            case VOID:
                return "已作废";
            default:
                return "未知";
        }
    }

    private static String sourceName(int billSource) {
        switch (billSource) {
            case 2000: return "配货出库单";
            case 2010: return "调拨出库单";
            case 2020: return "采购出库单";
            case 2030: return "退货出库单";
            case 2040: return "零售发货";
            case 3000: return "配货入库单";
            case 3010: return "调拨入库单";
            case 3020: return "采购入库单";
            case 3030: return "退货入库单";
            case 3040: return "零售退货";
            default: return "";
        }
    }

    private static String shippingName(String shippingMethod) {
        switch (shippingMethod == null ? "" : shippingMethod) {
            case "0": return "无需物流";
            case "1": return "快递";
            case "2": return "快运";
            case "3": return "物流";
            default: return "";
        }
    }

    private static Map<String, Object> page(Call call, List<Object> all) {
        int showCount = Math.max(1, call.intParam("showCount", 20));
        int currentPage = Math.max(1, call.intParam("currentPage", 1));
        Map<String, Object> pagination = new LinkedHashMap<>();
        pagination.put("currentPage", currentPage);
        pagination.put("showCount", showCount);
        pagination.put("totalResult", all.size());
        pagination.put("totalPage", (all.size() + showCount - 1) / showCount);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pagination", pagination);
        page.put("results", new ArrayList<>(all.subList(Math.min(all.size(), (currentPage - 1) * showCount),
                Math.min(all.size(), currentPage * showCount))));
        return page;
    }

    private static <T> List<T> jsonList(String json, Class<T> type) throws Fail {
        try {
            List<T> list = GSON.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
            return list == null ? new ArrayList<>() : list;
        } catch (JsonParseException e) {
            throw new Fail("00001", "参数格式错误");
        }
    }

    private static List<Map<String, Object>> contentOf(Call call) throws Fail {
        try {
            List<Map<String, Object>> content = GSON.fromJson(call.required("content"), new TypeToken<List<Map<String, Object>>>() {
            }.getType());
            return content == null ? new ArrayList<>() : content;
        } catch (JsonParseException e) {
            throw new Fail("00001", "参数格式错误");
        }
    }

    private static int number(Object value) throws Fail {
        try {
            return (int) Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            throw new Fail("00001", "数量格式错误");
        }
    }
}
