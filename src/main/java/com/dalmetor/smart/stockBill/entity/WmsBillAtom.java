/*
 * Holds the header of one stock bill as a mutable bean: ids and codes, state and type codes with
 * their display strings, origin and target storage and channel, links to source, reference and
 * downstream bills, logistics and packing details, who did each step and when, and quantity and
 * money totals. Every field is private with a plain getter and setter. Nothing is derived,
 * validated or defaulted, so each field stays null until it is set. Codes and their display names
 * are separate fields that callers must keep in step. Quantities and dates are strings, and
 * amounts are MoneyInfo objects held by reference. WmsBillDto pairs one of these headers with its
 * WmsBillItemAtom lines.
 */
package com.dalmetor.smart.stockBill.entity;

import com.dalmetor.comm.entity.MoneyInfo;

/**
 * No constructor is declared, and neither are equals, hashCode or toString. Instances come from
 * the implicit no-argument constructor with every field null. Two headers with the same billId are
 * still unequal objects, so both stay in a HashSet.
 */
public class WmsBillAtom {

    /**
     * 单据Id
     * 类型: string
     * 是否必填: false
     */
    private String billId;
    /**
     * 单据编码
     * 类型: string
     * 是否必填: false
     */
    private String billCode;
    /**
     * 源单编码
     * 类型: string
     * 是否必填: false
     */
    private String srcBillCode;
    /**
     * 源单Id
     * 类型: string
     * 是否必填: false
     */
    private String srcBillId;
    /**
     * 单据状态（10=待提交、11=待处理、12=待执行、13=待上传、14=部分出库、20=已完成、30=已作废、31=提交作废）
     * 类型: integer
     * 是否必填: false
     */
    private Integer billState;
    /**
     * 单据状态显示值
     * 类型: string
     * 是否必填: false
     */
    private String billStateName;

    /**
     * Bill date is free text with no format enforced. Sorting or comparing dates means parsing
     * them in the caller. String order only matches date order if every writer uses the same
     * zero-padded layout.
     */
    private String billDate;
    /**
     * 发货仓Id
     * 类型: string
     * 是否必填: false
     */
    private String origStorageId;
    /**
     * 发货仓编码
     * 类型: string
     * 是否必填: false
     */
    private String origStorageCode;
    /**
     * 发货仓名称
     * 类型: string
     * 是否必填: false
     */
    private String origStorageName;
    /**
     * 目标仓Id
     * 类型: string
     * 是否必填: false
     */
    private String targetStorageId;
    /**
     * 目标仓编码
     * 类型: string
     * 是否必填: false
     */
    private String targetStorageCode;
    /**
     * 目标仓名称
     * 类型: string
     * 是否必填: false
     */
    private String targetStorageName;
    /**
     * 目标渠道Id
     * 类型: string
     * 是否必填: false
     */
    private String targetChannelId;
    /**
     * 目标渠道名称
     * 类型: string
     * 是否必填: false
     */
    private String targetChannelName;
    /**
     * 目标渠道类型
     * 类型: integer
     * 是否必填: false
     */
    private Integer targetChannelType;
    /**
     * 目标地址
     * 类型: string
     * 是否必填: false
     */
    private String targetAddress;
    /**
     * 收货人
     * 类型: string
     * 是否必填: false
     */
    private String linkman;
    /**
     * 联系方式
     * 类型: string
     * 是否必填: false
     */
    private String linkPhone;
    /**
     * 部队号（10=归档机关、11=保障部队、12=机动部队、20=院校、21=科研、30=文工团、40=气象水文、41=石油局、42=医院、43=学科障、50=交通、51=通讯、52=测绘、53=统计）
     * 类型: integer
     * 是否必填: false
     */
    private Integer armyType;
    /**
     * 部队号显示值
     * 类型: string
     * 是否必填: false
     */
    private String armyTypeName;
    /**
     * 品牌Id
     * 类型: string
     * 是否必填: false
     */
    private String brandId;
    /**
     * 单据类型（100=直接入库单、110=配货入库单、120=采购入库单、130=委托收货入库单、200=指定上下架单、210=上架申请单、220=配货入库上架单、230=门店配送发货上架单、240=门店退货上架单、300=唯品会订单发货预出库、310=唯品会销售发货预出库、311=唯品会销售发货出库、320=唯品会平调单出库、321=唯品会平调单入库、400=直接出库单、410=过后确认出库单、420=批发销售出库单、430=采购退货出库单、440=委托代销出库单、450=采购退货下架单、460=定向下架单、470=定向上架单、500=门店退货入库单、510=门店配送发货出库单、520=销售出库单、530=门店出库申请单、540=电商出库单、550=唯品会专供发货通知单、560=唯品会专供入库通知单、570=门店退货通知单、600=盘点单、601=码单盘点单、610=移库单、611=移货架单、620=转仓单、630=货位出库单、640=货位入库单、650=货位移库作业单、700=调整入库单、710=调整出库单、720=直接再入库单、730=过后确认入库单、740=申请调整出库单、750=批发销售入库单、760=委托代销入库单、800=唯品会配货单、900=统调入库单、901=统调出库单、1000=过后确认配货入库单、1001=过后确认配货出库单、1010=自建唯品会JITX销售发货出库单！唯品会寄销发货出库单、1020=自建唯品会JITX平调单出库单！唯品会寄销平调单出库单、1100=内部调拨入库单、1110=内部调拨出库单、1120=内部订单入库单、1130=内部订单出库单、1200=分销销售单、1210=内部销售单、1220=分销委托单、1230=内部委托单、1300=包材领用单、1310=包材入库单、1400=渠道差异出库单、1410=渠道差异入库单）
     * 类型: integer
     * 是否必填: false
     */
    private Integer billType;
    /**
     * 商品销售单Id
     * 类型: string
     * 是否必填: false
     */
    private String refBillId;
    /**
     * 商品销售单编码
     * 类型: string
     * 是否必填: false
     */
    private String refBillCode;
    /**
     * 关联单据类型（400=直接出库单、500=门店退货入库单、520=销售出库单、1010=自建唯品会JITX销售发货出库单、1020=自建唯品会JITX平调单出库单、1220=分销委托单、1230=内部委托单）
     * 类型: integer
     * 是否必填: false
     */
    private Integer refBillType;
    /**
     * 下游单据Id
     * 类型: string
     * 是否必填: false
     */
    private String downBillId;
    /**
     * 下游单据编码
     * 类型: string
     * 是否必填: false
     */
    private String downBillCode;
    /**
     * 下游单据类型
     * 类型: integer
     * 是否必填: false
     */
    private Integer downBillType;

    /**
     * Nullable state code of the downstream bill, held apart from billState. Nothing here ties it
     * to downBillType or refreshes downBillStateName when it changes.
     */
    private Integer downBillState;

    /**
     * Display text for downBillState, set only through its own setter, so the two disagree if a
     * caller updates just one.
     */
    private String downBillStateName;
    /**
     * 优品馆外部单据编号
     * 类型: string
     * 是否必填: false
     */
    private String externalBillCode;
    /**
     * 采购按单发货标识（true=校验通过、false=校验失败）
     * 类型: boolean
     * 是否必填: false
     */
    private Boolean isHandWork;
    /**
     * 是否包装（true=已包装、false=未包装）
     * 类型: boolean
     * 是否必填: false
     */
    private Boolean isPacking;
    /**
     * 物流单号
     * 类型: string
     * 是否必填: false
     */
    private String expOrderNo;
    /**
     * 物流公司Id
     * 类型: string
     * 是否必填: false
     */
    private String expCompId;
    /**
     * 物流公司名称
     * 类型: string
     * 是否必填: false
     */
    private String expCompName;
    /**
     * 装箱单号
     * 类型: string
     * 是否必填: false
     */
    private String packingBillCode;
    /**
     * 装箱单状态（10=待提交、11=待处理、12=待执行、13=待上传、14=部分出库、20=已完成、30=已作废、31=提交作废）
     * 类型: integer
     * 是否必填: false
     */
    private Integer packingState;
    /**
     * 装箱单状态显示值
     * 类型: string
     * 是否必填: false
     */
    private String packingStateName;
    /**
     * 单据备注信息
     * 类型: string
     * 是否必填: false
     */
    private String billRemark;

    /**
     * Submitter id and name are two separate strings, as are the approve, operation, completor,
     * cancel and reverser pairs further down. Nothing keeps an id and its name consistent.
     */
    private String submitterId;

    private String submitterName;

    /**
     * Submit date is free text with the same rules as billDate. Nothing here checks that it falls
     * after createDate or before approveDate.
     */
    private String submitDate;
    /**
     * 审核人Id
     * 类型: string
     * 是否必填: false
     */
    private String approveId;
    /**
     * 审核人姓名
     * 类型: string
     * 是否必填: false
     */
    private String approveName;
    /**
     * 审核日期
     * 类型: string
     * 是否必填: false
     */
    private String approveDate;
    /**
     * 审核备注
     * 类型: string
     * 是否必填: false
     */
    private String approveRemark;
    /**
     * 操作人Id
     * 类型: string
     * 是否必填: false
     */
    private String operationId;
    /**
     * 操作人姓名
     * 类型: string
     * 是否必填: false
     */
    private String operationName;
    /**
     * 操作日期
     * 类型: string
     * 是否必填: false
     */
    private String operationDate;
    /**
     * 完结人Id
     * 类型: string
     * 是否必填: false
     */
    private String completorId;
    /**
     * 完结人姓名
     * 类型: string
     * 是否必填: false
     */
    private String completorName;
    /**
     * 完结日期
     * 类型: string
     * 是否必填: false
     */
    private String completeDate;
    /**
     * 作废人Id
     * 类型: string
     * 是否必填: false
     */
    private String cancelId;
    /**
     * 作废人姓名
     * 类型: string
     * 是否必填: false
     */
    private String cancelName;
    /**
     * 作废日期
     * 类型: string
     * 是否必填: false
     */
    private String cancelDate;
    /**
     * 作废原因
     * 类型: string
     * 是否必填: false
     */
    private String cancelReason;
    /**
     * 冲销人Id
     * 类型: string
     * 是否必填: false
     */
    private String reverserId;
    /**
     * 冲销人名称
     * 类型: string
     * 是否必填: false
     */
    private String reverserName;
    /**
     * 冲销日期
     * 类型: string
     * 是否必填: false
     */
    private String reverseDate;
    /**
     * 冲销原因
     * 类型: string
     * 是否必填: false
     */
    private String reverseReason;
    /**
     * 单据数量（主单表，需与明细一致，出入库与理论实际均一致）
     * 类型: string
     * 是否必填: false
     */
    private String billNum;

    /**
     * Paper quantity as a string. No code here relates it to billNum or diffNum, so diffNum equals
     * their difference only if the writer computed it that way.
     */
    private String paperNum;
    /**
     * 单据差异数量（盘点单使用：对应差异数）
     * 类型: string
     * 是否必填: false
     */
    private String diffNum;
    /**
     * 货款总额
     * 类型: MoneyInfo
     * 是否必填: false
     */
    private MoneyInfo billAmount;
    /**
     * 实际单据货款额（盘点单使用：对应理论单据金额）
     * 类型: MoneyInfo
     * 是否必填: false
     */
    private MoneyInfo paperAmount;
    /**
     * 单据差异货款额（盘点单使用：对应差异单据金额）
     * 类型: MoneyInfo
     * 是否必填: false
     */
    private MoneyInfo diffAmount;
    /**
     * 单据源头（1=畅捷通、2=悟空2.0、3=云巴、4=聚水潭、5=逸仓）
     * 类型: integer
     * 是否必填: false
     */
    private Integer billSource;
    /**
     * 单据源头显示值
     * 类型: string
     * 是否必填: false
     */
    private String billSourceName;
    /**
     * 最后更新时间
     * 类型: string
     * 是否必填: false
     */
    private String lastModifyTime;
    /**
     * 盘点差异原因
     * 类型: string
     * 是否必填: false
     */
    private String diffReason;

    /**
     * The up, losses and profit amounts are independent MoneyInfo references. Nothing here derives
     * any of them from billAmount, paperAmount, diffAmount, profitNum or lossesNum.
     */
    private MoneyInfo upAmount;

    private MoneyInfo lossesAmount;

    private MoneyInfo profitAmount;

    /**
     * Profit and losses counts are strings parsed by callers. Null or non-numeric text is only
     * caught when someone parses it.
     */
    private String profitNum;

    private String lossesNum;

    /**
     * SKU and SPU counts are strings. They are not computed from the item list in WmsBillDto, so
     * they stay at whatever the filler set.
     */
    private String skuNum;

    private String spuNum;

    /**
     * Opening, ending, total, lock and available settle amounts are five separate fields. No code
     * here keeps any arithmetic relation among them, so a caller that changes one must update the
     * others itself.
     */
    private MoneyInfo openingSettleAmount;


    private MoneyInfo endingSettleAmount;


    private MoneyInfo totalSettleAmount;


    private MoneyInfo lockSettleAmount;


    private MoneyInfo availableSettleAmount;


    /**
     * Every accessor from here on reads or writes its field directly, with no copying, trimming,
     * parsing or null checks. A getter returns exactly what the last setter stored, or null if no
     * setter ran.
     */
    public String getProfitNum() {
        return profitNum;
    }

    public void setProfitNum(String profitNum) {
        this.profitNum = profitNum;
    }

    public String getLossesNum() {
        return lossesNum;
    }

    public void setLossesNum(String lossesNum) {
        this.lossesNum = lossesNum;
    }


    public String getSkuNum() {
        return skuNum;
    }

    public void setSkuNum(String skuNum) {
        this.skuNum = skuNum;
    }

    public String getSpuNum() {
        return spuNum;
    }

    public void setSpuNum(String spuNum) {
        this.spuNum = spuNum;
    }


    /**
     * Returns the stored MoneyInfo itself, so mutating the returned object changes this header as
     * well.
     */
    public MoneyInfo getOpeningSettleAmount() {
        return openingSettleAmount;
    }

    /**
     * Keeps the caller's reference. Passing one MoneyInfo to two setters makes both fields share
     * it, so a later change to it shows in both.
     */
    public void setOpeningSettleAmount(MoneyInfo openingSettleAmount) {
        this.openingSettleAmount = openingSettleAmount;
    }

    public MoneyInfo getEndingSettleAmount() {
        return endingSettleAmount;
    }

    public void setEndingSettleAmount(MoneyInfo endingSettleAmount) {
        this.endingSettleAmount = endingSettleAmount;
    }

    public MoneyInfo getTotalSettleAmount() {
        return totalSettleAmount;
    }

    public void setTotalSettleAmount(MoneyInfo totalSettleAmount) {
        this.totalSettleAmount = totalSettleAmount;
    }

    public MoneyInfo getLockSettleAmount() {
        return lockSettleAmount;
    }

    public void setLockSettleAmount(MoneyInfo lockSettleAmount) {
        this.lockSettleAmount = lockSettleAmount;
    }

    public MoneyInfo getAvailableSettleAmount() {
        return availableSettleAmount;
    }

    public void setAvailableSettleAmount(MoneyInfo availableSettleAmount) {
        this.availableSettleAmount = availableSettleAmount;
    }

    /**
     * billId is not checked for blank or duplicate values. WmsBillItemAtom lines point back to a
     * header only by carrying the same string.
     */
    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getSrcBillCode() {
        return srcBillCode;
    }

    public void setSrcBillCode(String srcBillCode) {
        this.srcBillCode = srcBillCode;
    }

    public String getSrcBillId() {
        return srcBillId;
    }

    public void setSrcBillId(String srcBillId) {
        this.srcBillId = srcBillId;
    }

    /**
     * Returns a nullable Integer. Comparing it with an int literal unboxes it and throws
     * NullPointerException when no state was set, so test for null or use equals.
     */
    public Integer getBillState() {
        return billState;
    }

    /**
     * Accepts any integer, including codes outside the list on the field, and leaves billStateName
     * untouched. For example, setting 20 after 11 keeps the old display text until
     * setBillStateName is also called.
     */
    public void setBillState(Integer billState) {
        this.billState = billState;
    }

    public String getBillStateName() {
        return billStateName;
    }

    public void setBillStateName(String billStateName) {
        this.billStateName = billStateName;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    /**
     * Origin and target storage each have separate id, code and name fields. A caller switching
     * warehouses must replace all three, or the header mixes two storages.
     */
    public String getOrigStorageId() {
        return origStorageId;
    }

    public void setOrigStorageId(String origStorageId) {
        this.origStorageId = origStorageId;
    }

    public String getOrigStorageCode() {
        return origStorageCode;
    }

    public void setOrigStorageCode(String origStorageCode) {
        this.origStorageCode = origStorageCode;
    }

    public String getOrigStorageName() {
        return origStorageName;
    }

    public void setOrigStorageName(String origStorageName) {
        this.origStorageName = origStorageName;
    }

    public String getTargetStorageId() {
        return targetStorageId;
    }

    public void setTargetStorageId(String targetStorageId) {
        this.targetStorageId = targetStorageId;
    }

    public String getTargetStorageCode() {
        return targetStorageCode;
    }

    public void setTargetStorageCode(String targetStorageCode) {
        this.targetStorageCode = targetStorageCode;
    }

    public String getTargetStorageName() {
        return targetStorageName;
    }

    public void setTargetStorageName(String targetStorageName) {
        this.targetStorageName = targetStorageName;
    }

    /**
     * Target channel id, name and type are likewise independent. A channel may be set while target
     * storage is null, or the reverse, since nothing here requires either.
     */
    public String getTargetChannelId() {
        return targetChannelId;
    }

    public void setTargetChannelId(String targetChannelId) {
        this.targetChannelId = targetChannelId;
    }

    public String getTargetChannelName() {
        return targetChannelName;
    }

    public void setTargetChannelName(String targetChannelName) {
        this.targetChannelName = targetChannelName;
    }

    public Integer getTargetChannelType() {
        return targetChannelType;
    }

    /**
     * Nullable Integer, stored with no range check.
     */
    public void setTargetChannelType(Integer targetChannelType) {
        this.targetChannelType = targetChannelType;
    }

    public String getTargetAddress() {
        return targetAddress;
    }

    public void setTargetAddress(String targetAddress) {
        this.targetAddress = targetAddress;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    /**
     * Nullable, unchecked code. The list on the field is not enforced, and armyTypeName is not
     * refreshed when the code changes.
     */
    public Integer getArmyType() {
        return armyType;
    }

    public void setArmyType(Integer armyType) {
        this.armyType = armyType;
    }

    public String getArmyTypeName() {
        return armyTypeName;
    }

    public void setArmyTypeName(String armyTypeName) {
        this.armyTypeName = armyTypeName;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    /**
     * Nothing here restricts which fields are filled for a given billType; for example, diffNum
     * and diffReason can be set on any type.
     */
    public Integer getBillType() {
        return billType;
    }

    public void setBillType(Integer billType) {
        this.billType = billType;
    }

    public String getRefBillId() {
        return refBillId;
    }

    public void setRefBillId(String refBillId) {
        this.refBillId = refBillId;
    }

    public String getRefBillCode() {
        return refBillCode;
    }

    public void setRefBillCode(String refBillCode) {
        this.refBillCode = refBillCode;
    }

    public Integer getRefBillType() {
        return refBillType;
    }

    /**
     * Stores any integer, so a value outside the subset listed on the field is not rejected. It
     * need not match the bill named by refBillId, since no lookup happens here.
     */
    public void setRefBillType(Integer refBillType) {
        this.refBillType = refBillType;
    }

    /**
     * The downstream bill is described by id, code, type, state and state name, each set on its
     * own. Relinking to another downstream bill means replacing all five.
     */
    public String getDownBillId() {
        return downBillId;
    }

    public void setDownBillId(String downBillId) {
        this.downBillId = downBillId;
    }

    public String getDownBillCode() {
        return downBillCode;
    }

    public void setDownBillCode(String downBillCode) {
        this.downBillCode = downBillCode;
    }

    public Integer getDownBillType() {
        return downBillType;
    }

    public void setDownBillType(Integer downBillType) {
        this.downBillType = downBillType;
    }

    public Integer getDownBillState() {
        return downBillState;
    }

    public void setDownBillState(Integer downBillState) {
        this.downBillState = downBillState;
    }

    public String getDownBillStateName() {
        return downBillStateName;
    }

    public void setDownBillStateName(String downBillStateName) {
        this.downBillStateName = downBillStateName;
    }

    /**
     * External bill code is kept as given and is not tied to billCode or srcBillCode.
     */
    public String getExternalBillCode() {
        return externalBillCode;
    }

    public void setExternalBillCode(String externalBillCode) {
        this.externalBillCode = externalBillCode;
    }

    /**
     * Named getHandWork rather than isHandWork, so JavaBeans introspection reports the property as
     * handWork. It returns the Boolean as stored, which is null when never set, and unboxing that
     * in an if throws NullPointerException.
     */
    public Boolean getHandWork() {
        return isHandWork;
    }

    /**
     * The parameter is named handWork, so it does not shadow the field isHandWork and the
     * assignment needs no this qualifier.
     */
    public void setHandWork(Boolean handWork) {
        isHandWork = handWork;
    }

    /**
     * Same pattern as getHandWork: the bean property is packing, and the value may be null,
     * meaning neither packed nor unpacked.
     */
    public Boolean getPacking() {
        return isPacking;
    }

    public void setPacking(Boolean packing) {
        isPacking = packing;
    }

    /**
     * Logistics order number, company id and company name are independent, so a number can be
     * stored without a company or the reverse.
     */
    public String getExpOrderNo() {
        return expOrderNo;
    }

    public void setExpOrderNo(String expOrderNo) {
        this.expOrderNo = expOrderNo;
    }

    public String getExpCompId() {
        return expCompId;
    }

    public void setExpCompId(String expCompId) {
        this.expCompId = expCompId;
    }

    public String getExpCompName() {
        return expCompName;
    }

    public void setExpCompName(String expCompName) {
        this.expCompName = expCompName;
    }

    public String getPackingBillCode() {
        return packingBillCode;
    }

    public void setPackingBillCode(String packingBillCode) {
        this.packingBillCode = packingBillCode;
    }

    /**
     * Its field comment gives it the same code list as billState, but it is stored separately.
     * Setting billState to 20 leaves packingState unchanged.
     */
    public Integer getPackingState() {
        return packingState;
    }

    public void setPackingState(Integer packingState) {
        this.packingState = packingState;
    }

    public String getPackingStateName() {
        return packingStateName;
    }

    public void setPackingStateName(String packingStateName) {
        this.packingStateName = packingStateName;
    }

    /**
     * Remark is stored as given, with no length limit here.
     */
    public String getBillRemark() {
        return billRemark;
    }

    public void setBillRemark(String billRemark) {
        this.billRemark = billRemark;
    }

    /**
     * Submit, approve, operation, complete, cancel and reverse data are filled independently.
     * Nothing enforces their order or ties them to billState; for example, cancelDate can be set
     * while billState is still 10.
     */
    public String getSubmitterId() {
        return submitterId;
    }

    public void setSubmitterId(String submitterId) {
        this.submitterId = submitterId;
    }

    public String getSubmitterName() {
        return submitterName;
    }

    public void setSubmitterName(String submitterName) {
        this.submitterName = submitterName;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(String submitDate) {
        this.submitDate = submitDate;
    }

    public String getApproveId() {
        return approveId;
    }

    public void setApproveId(String approveId) {
        this.approveId = approveId;
    }

    public String getApproveName() {
        return approveName;
    }

    public void setApproveName(String approveName) {
        this.approveName = approveName;
    }

    public String getApproveDate() {
        return approveDate;
    }

    public void setApproveDate(String approveDate) {
        this.approveDate = approveDate;
    }

    /**
     * Approve remark, like cancelReason and reverseReason, is free text that nothing here
     * requires, even when its step has a date.
     */
    public String getApproveRemark() {
        return approveRemark;
    }

    public void setApproveRemark(String approveRemark) {
        this.approveRemark = approveRemark;
    }

    public String getOperationId() {
        return operationId;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public String getOperationDate() {
        return operationDate;
    }

    public void setOperationDate(String operationDate) {
        this.operationDate = operationDate;
    }

    public String getCompletorId() {
        return completorId;
    }

    public void setCompletorId(String completorId) {
        this.completorId = completorId;
    }

    public String getCompletorName() {
        return completorName;
    }

    public void setCompletorName(String completorName) {
        this.completorName = completorName;
    }

    public String getCompleteDate() {
        return completeDate;
    }

    public void setCompleteDate(String completeDate) {
        this.completeDate = completeDate;
    }

    public String getCancelId() {
        return cancelId;
    }

    public void setCancelId(String cancelId) {
        this.cancelId = cancelId;
    }

    public String getCancelName() {
        return cancelName;
    }

    public void setCancelName(String cancelName) {
        this.cancelName = cancelName;
    }

    public String getCancelDate() {
        return cancelDate;
    }

    public void setCancelDate(String cancelDate) {
        this.cancelDate = cancelDate;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getReverserId() {
        return reverserId;
    }

    public void setReverserId(String reverserId) {
        this.reverserId = reverserId;
    }

    public String getReverserName() {
        return reverserName;
    }

    public void setReverserName(String reverserName) {
        this.reverserName = reverserName;
    }

    public String getReverseDate() {
        return reverseDate;
    }

    public void setReverseDate(String reverseDate) {
        this.reverseDate = reverseDate;
    }

    public String getReverseReason() {
        return reverseReason;
    }

    public void setReverseReason(String reverseReason) {
        this.reverseReason = reverseReason;
    }

    /**
     * The quantity is a String, so callers must parse it. A null or non-numeric value fails at
     * that parse, not here.
     */
    public String getBillNum() {
        return billNum;
    }

    /**
     * The header total is not computed from the item lines. Keeping it equal to the sum of the
     * WmsBillItemAtom billNum values is up to whoever fills both.
     */
    public void setBillNum(String billNum) {
        this.billNum = billNum;
    }

    public String getPaperNum() {
        return paperNum;
    }

    public void setPaperNum(String paperNum) {
        this.paperNum = paperNum;
    }

    public String getDiffNum() {
        return diffNum;
    }

    public void setDiffNum(String diffNum) {
        this.diffNum = diffNum;
    }

    /**
     * Returns the shared MoneyInfo reference, as the settle-amount getters do.
     */
    public MoneyInfo getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(MoneyInfo billAmount) {
        this.billAmount = billAmount;
    }

    public MoneyInfo getPaperAmount() {
        return paperAmount;
    }

    public void setPaperAmount(MoneyInfo paperAmount) {
        this.paperAmount = paperAmount;
    }

    public MoneyInfo getDiffAmount() {
        return diffAmount;
    }

    public void setDiffAmount(MoneyInfo diffAmount) {
        this.diffAmount = diffAmount;
    }

    /**
     * Accepts any integer, and billSourceName is not updated with it.
     */
    public Integer getBillSource() {
        return billSource;
    }

    public void setBillSource(Integer billSource) {
        this.billSource = billSource;
    }

    public String getBillSourceName() {
        return billSourceName;
    }

    public void setBillSourceName(String billSourceName) {
        this.billSourceName = billSourceName;
    }

    /**
     * No other setter in this class touches lastModifyTime, so it changes only when
     * setLastModifyTime is called explicitly.
     */
    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    /**
     * Free-text reason, stored whether or not any diff quantity or amount is set.
     */
    public String getDiffReason() {
        return diffReason;
    }

    public void setDiffReason(String diffReason) {
        this.diffReason = diffReason;
    }

    /**
     * The create fields are declared below these accessors. Field order in the source does not
     * affect how the getters and setters behave.
     */
    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * 创建人Id
     * 类型: string
     * 是否必填: false
     */
    private String createId;

    /**
     * 创建人姓名
     * 类型: string
     * 是否必填: false
     */
    private String createName;

    /**
     * 创建日期
     * 类型: string
     * 是否必填: false
     */
    private String createDate;

    /**
     * upAmount, lossesAmount and profitAmount follow the same reference rule as the other
     * MoneyInfo accessors.
     */
    public MoneyInfo getUpAmount() {
        return upAmount;
    }

    public void setUpAmount(MoneyInfo upAmount) {
        this.upAmount = upAmount;
    }

    public MoneyInfo getLossesAmount() {
        return lossesAmount;
    }

    public void setLossesAmount(MoneyInfo lossesAmount) {
        this.lossesAmount = lossesAmount;
    }

    public MoneyInfo getProfitAmount() {
        return profitAmount;
    }

    /**
     * Stores the reference as given, so passing null clears the profit amount.
     */
    public void setProfitAmount(MoneyInfo profitAmount) {
        this.profitAmount = profitAmount;
    }
}
