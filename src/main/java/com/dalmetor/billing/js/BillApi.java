/*
 * Each public static String is set once, when BillApi is initialised, to the value its ApiPaths
 * field holds at that moment. The fields are not final, so a caller can repoint one endpoint here
 * without touching ApiPaths. A later change to an ApiPaths field does not show up in the value
 * held here.
 */
package com.dalmetor.billing.js;

/**
 * Endpoint names read by BillJsApi, each pointing at its wms path in ApiPaths.
 */
public class BillApi {
    /**
     * A field's name here does not follow its ApiPaths name; updateBillSkusUrl, for example, takes
     * billItemModifyNum. To find the path a caller hits, read the right-hand side rather than
     * inferring it from the left.
     */
    public static String tacticsTypeListUrl = ApiPaths.tacticsTypeList;
    public static String updateBillSkusUrl = ApiPaths.billItemModifyNum;
    public static String packingModifyUrl = ApiPaths.packingModify;
    public static String deleteBillSkusUrl = ApiPaths.billItemRemove;
    public static String confirmBillUrl = ApiPaths.packingInvalid;
    public static String bindBoxesUrl = ApiPaths.packingBoxDelete;
    public static String bindBoxCodeUrl = ApiPaths.packingItemDelete;
    public static String pickingRemoveUrl = ApiPaths.pickingRemove;
    public static String scanBillItemUrl = ApiPaths.billItemScanByCode;
    public static String scanBoxItemUrl = ApiPaths.packingScanByCode;
    public static String scanBillCodeUrl = ApiPaths.pickingScanByCode;
    public static String scanCodeUrl = ApiPaths.drpCodeScan;
    public static String updateBillItemNumUrl = ApiPaths.packingItemModifySkuNum;
    public static String updateSkuNumUrl = ApiPaths.pickingSetNum;
    public static String createDiffBillUrl = ApiPaths.billSubmit;
    public static String closeBillUrl = ApiPaths.packingComplete;
    public static String finishBillUrl = ApiPaths.pickingSubmit;
    public static String saveBillRemarkUrl = ApiPaths.mbillSyncBillItem;
    public static String saveBillContentUrl = ApiPaths.billItemUpsertNum;
    public static String billSaveUrl = ApiPaths.billSave;
    public static String createPackingUrl = ApiPaths.packingBoxAdd;
    public static String pickingAddUrl = ApiPaths.pickingAdd;
    public static String updateBillContentUrl = ApiPaths.billItemUpsertItemNum;
    public static String revokeBillUrl = ApiPaths.billCancel;
    public static String packingCreateUrl = ApiPaths.packingCreate;
    /**
     * The two role-based queries differ: queryRoleBillsUrl takes mbillDownBill, while
     * queryBillPageByRoleUrl takes packingPageList.
     */
    public static String queryRoleBillsUrl = ApiPaths.mbillDownBill;
    public static String queryStorageInfoUrl = ApiPaths.billAddress;
    public static String billByIdUrl = ApiPaths.billById;
    public static String billItemListUrl = ApiPaths.billItemList;
    public static String queryBillPageUrl = ApiPaths.billPage;
    public static String queryExpressConfigUrl = ApiPaths.expressDtoList;
    public static String storagePageUrl = ApiPaths.storagePage;
    public static String packingGetUrl = ApiPaths.packingGet;
    public static String packingBoxListUrl = ApiPaths.packingBoxList;
    public static String queryBillPageByRoleUrl = ApiPaths.packingPageList;
    public static String packingItemListUrl = ApiPaths.packingItemList;
    public static String disableStorageUrl = ApiPaths.workbenchPendingBillCount;
    public static String pickingDtoByIdUrl = ApiPaths.pickingDtoById;
    public static String queryBillsByMapUrl = ApiPaths.pickingItemPage;
    /**
     * queryBillsByStateUrl and queryBillsByMapUrl take the picking page and picking item page
     * entries of ApiPaths.
     */
    public static String queryBillsByStateUrl = ApiPaths.pickingPage;
    public static String queryByCodeUrl = ApiPaths.skuByCode;
    public static String queryModifiedBillsUrl = ApiPaths.skuListByQuery;
    public static String staffPageUrl = ApiPaths.staffPage;
    public static String queryBySupplierUrl = ApiPaths.supplierPage;
}
