package com.dalmetor.billing.js;

/**
 * @className: ApiPaths
 * @description: 单据交接扫描接口路径
 */
public class ApiPaths {
    //*打包交接单*//
    //设置拣货单数量
    public static String pickingSetNum = "wms/pickingbill/set_num";
    //新增拣货单
    public static String pickingAdd = "wms/pickingbill/add";

    //查询打包交接页面的集合列表
    public static String packingPageList = "wms/packing_bill/get_page_list";

    //创建打包交接单
    public static String packingCreate = "wms/bill/create_packing_bill";

    //根据打包交接单id查询打包交接单实体信息dto
    public static String packingGet = "wms/packing_bill/get";

    //获取打包交接单的箱子集合列表 get_box_list
    public static String packingBoxList = "wms/packing_bill_item/get_box_list";

    //废弃交接单
    public static String packingInvalid = "wms/packing_bill/invalid";

    //完成交接单
    public static String packingComplete = "wms/packing_bill/complete";

    //扫描sku条码
    public static String packingScanByCode = "wms/packing_bill_item/scan_by_code";

    //新增箱子
    public static String packingBoxAdd = "wms/packing_box/add";

    //修改单据明细的实际商品数量
    public static String packingItemModifySkuNum = "wms/packing_bill_item/modify_sku_num";

    //删除打包交接单箱子
    public static String packingBoxDelete = "wms/packing_box/delete";

    //删除打包交接单明细
    public static String packingItemDelete = "wms/packing_bill_item/delete";

    //查询打包交接单明细
    public static String packingItemList = "wms/packing_bill_item/get_list";

    //修改打包交接单
    public static String packingModify = "wms/packing_bill/modify";



    /*获取待处理交接单数量*/
    public static String workbenchPendingBillCount = "wms/workbench/get_pending_bill_count";

    //新增或修改单据明细数量
    public static String billItemUpsertItemNum = "wms/bill_item/upsert_item_num";
    //获取条码库的商品信息
    public static String drpCodeScan = "drp/code/scan";


    //根据条件组合分页查询当前单据 后台
    public static String billPage = "wms/bill/get_bill_page";

    //根据id查询单据
    public static String billById = "wms/bill/get_bill_by_id";

    //根据条件查询已选明细列表
    public static String billItemList = "wms/bill_item/get_bill_item_list";

    //修改订单详情实际数
    public static String billItemModifyNum = "wms/bill_item/modify_item_num";

    //移除单据明细
    public static String billItemRemove = "wms/bill_item/remove_item";

    //查询条形码信息
    public static String skuByCode = "goodsx/ssku/get_sku_by_code";

    //修改单据明细实际数量
    public static String billItemUpsertNum = "wms/bill_item/upsert_item_num";

    //提交交接单
    public static String billSubmit = "wms/bill/submit";

    //同步中台数据
    public static String mbillSyncBillItem = "wms/mbill/sync_bill_item";

    //按条件查询sku列表
    public static String skuListByQuery = "goodsx/ssku/get_list_by_query";
    //下载中台单据
    public static String mbillDownBill = "wms/mbill/down_bill";

    //查询物流公司列表 system/entexpress/get_dto_list
    public static String expressDtoList ="system/entexpress/get_dto_list";

    //新增交接单
    public static String billSave ="wms/bill/save";

    //获取仓库分页列表 corp/components/get_storage_page
    public static String storagePage ="corp/components/get_storage_page";

    //获取交接单地址对象信息
    public static String billAddress ="wms/bill/get_address";

    //获取策略信息
    public static String tacticsTypeList ="goodsx/tacticstype/get_tactics_type_list";

    //获取供应商 分页列表 corp/components/get_supplier_page
    public static String supplierPage ="corp/components/get_supplier_page";

    //扫描商品条形码
    public static String billItemScanByCode = "wms/bill_item/scan_by_code";
    //取消交接单
    public static String billCancel = "wms/bill/cancel";


    // 获取员工
    public static String staffPage ="corp/components/get_staff_page";


    //获取拣货单列表
    public static String pickingPage ="wms/pickingbill/get_page";
    //获取拣货单dto
    public static String pickingDtoById ="wms/pickingbill/get_dto_by_id";
    //获取中台拣货单明细项列表分页
    public static String pickingItemPage ="wms/pickingbill/get_item_page";
    //删除中台拣货单
    public static String pickingRemove ="wms/pickingbill/remove";
    //提交中台拣货单
    public static String pickingSubmit ="wms/pickingbill/submit";
    //中台拣货单扫描sku条码
    public static String pickingScanByCode ="wms/pickingbill/scan_by_code";
}
