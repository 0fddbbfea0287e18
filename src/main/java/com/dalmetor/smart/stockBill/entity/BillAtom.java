/*
 * Holds one stock bill as a flat, mutable record. It covers identifiers, type and state codes with
 * their text labels, channel and storage endpoints, amounts, linked upstream and downstream bills,
 * shipping parties, and completion, approval, cancellation and reversal details. Every field is
 * private and reached only through plain getter and setter methods, with no computation,
 * validation or cross-field update anywhere in the class. A caller builds an instance with the
 * implicit no-argument constructor and fills it field by field, so keeping related fields in
 * agreement, such as a code and its description or a total and its parts, is the caller's job.
 * Fields never set keep Java defaults: null, 0, 0.0 or false.
 */
package com.dalmetor.smart.stockBill.entity;

/**
 * The banner comments split the fields into key, common, in/out, external link, amount, related
 * bill and approve/cancel groups. The accessor sections below do not follow that order exactly;
 * for example, the in-side suggest amount getter comes after the out-channel getters. The class
 * declares no constructor, equals, hashCode or toString, so instances compare by identity and
 * print in the default Object form. Nothing is synchronized, so an instance shared across threads
 * needs the callers to coordinate writes and reads.
 */
public class BillAtom {
    //---------------------------主键区---------------------------
    /**
     * 业务单据id
     */
    private String billId;
    /**
     * 单据编号
     */
    private String billCode;
    /**
     * 业务单据号
     */
    private String billNum;

    //---------------------------公共区---------------------------
    /**
     * 业务单据类型
     */
    private int billType;
    /**
     * 业务单据类型描述
     */
    private String billTypeDesc;
    /**
     * 业务单据来源
     */
    private int billSource;
    /**
     * 业务单据来源描述
     */
    private String billSourceDesc;
    /**
     * 业务单据状态
     */
    private int billState;
    /**
     * 业务单据状态描述
     */
    private String billStateDesc;
    /**
     * 业务类型
     */
    private Object bizType;
    /**
     * 业务类型描述
     */
    private Object bizTypeDesc;
    /**
     * 业务来源编码
     */
    private Object bizSourceCode;
    /**
     * 业务来源名称
     */
    private Object bizSourceName;
    /**
     * 企业id
     */
    private String entId;
    /**
     * 制单日期
     */
    private String billDate;
    /**
     * 总金额
     */
    private double billAmount;
    /**
     * 制单人id
     */
    private String creatorId;
    /**
     * 制单人
     */
    private String creatorName;
    /**
     * 制单时间
     */
    private String createTime;
    /**
     * 信息维护 人id
     */
    private String operatorId;
    /**
     * 信息维护人
     */
    private String operatorName;
    /**
     * 信息维护时间
     */
    private String operateDate;
    /**
     * 操作类型
     */
    private Object operateType;
    /**
     * 操作类型描述
     */
    private String operateTypeDesc;
    /**
     * 提交人id
     */
    private String submitterId;
    /**
     * 提交人
     */
    private String submitterName;
    /**
     * 提交时间
     */
    private String submitTime;
    /**
     * 最后更新时间
     */
    private String lastModifyTime;
    /**
     * 是否统计退货率
     */
    private boolean countReturnRate;
    /**
     * 经营状态
     */
    private int operStockFlag;
    /**
     * 是否有手工单
     */
    private boolean isHandWork;
    /**
     * 军品类型
     */
    private int armyType;
    /**
     * 军品类型描述
     */
    private String armyTypeDesc;
    /**
     * 推送财务标记
     */
    private int pushToFinance;
    /**
     * 推送第三方标记
     */
    private int pushToThird;
    //---------------------------出入库区---------------------------
    /**
     * 拣货/分拣状态
     */
    private int pickingState;
    /**
     * 出货成本总价
     */
    private double outCostAmount;
    /**
     * 入库成本总价
     */
    private double inCostAmount;
    /**
     * 出货金额
     */
    private double outAmount;
    /**
     * 入库金额
     */
    private double inAmount;
    /**
     * 出货数量
     */
    private double outSuggestAmount;
    /**
     * 入库数量
     */
    private double inSuggestAmount;
    /**
     * 建议数量
     */
    private double suggestAmount;
    /**
     * 出货渠道id
     */
    private String outChannelId;
    /**
     * 出货渠道name
     */
    private String outChannelName;
    /**
     * 出货渠道Code
     */
    private Object outChannelCode;
    /**
     * 出货渠道级别
     */
    private int outChannelLevel;
    /**
     * 出货渠道path
     */
    private String outChannelPath;
    /**
     * 入库渠道id
     */
    private String inChannelId;
    /**
     * 入库渠道name
     */
    private String inChannelName;
    /**
     * 入库渠道Code
     */
    private Object inChannelCode;
    /**
     * 入库渠道级别
     */
    private int inChannelLevel;
    /**
     * 入库渠道path
     */
    private String inChannelPath;
    /**
     * 供应商/出货仓id
     */
    private String outStorageId;
    /**
     * 供应商/出货仓编码
     */
    private String outStorageCode;
    /**
     * 供应商/出货仓名称
     */
    private String outStorageName;
    /**
     * 供应商/出货仓类型
     */
    private Object outStorageType;
    /**
     * 供应商/入货仓id
     */
    private String inStorageId;
    /**
     * 供应商/入货仓编码
     */
    private String inStorageCode;
    /**
     * 供应商/入货仓名称
     */
    private String inStorageName;
    /**
     * 供应商/入货仓类型
     */
    private Object inStorageType;
    /**
     * 是否要拣货
     */
    private boolean isPicking;
    /**
     * 是否要复核
     */
    private boolean isPacking;
    /**
     * 拣货单id
     */
    private String pickingBillId;
    /**
     * 拣货单编号
     */
    private String pickingBillCode;
    /**
     * 复核单id
     */
    private Object packingBillId;
    /**
     * 复核单编号
     */
    private Object packingBillCode;
    /**
     * 基础条码追踪id
     */
    private Object unicodeCtrl;
    //---------------------------外部链接区---------------------------
    /**
     * 外部系统编码
     */
    private Object externalSysCode;
    /**
     * 外部订单类型
     */
    private Object externalOrderType;
    /**
     * 外部订单 id(A用户A订单)
     */
    private Object externalBillCode;
    /**
     * 订单来源
     */
    private Object orderSource;
    /**
     * 订单来源描述
     */
    private Object orderSourceDesc;
    /**
     * 订单类型
     */
    private Object orderType;
    /**
     * 订单类型描述
     */
    private Object orderTypeDesc;
    /**
     * 下单时间
     */
    private Object orderTime;
    /**
     * 源店铺ID
     */
    private Object sourceShopId;
    /**
     * 源交易订单编号
     */
    private Object thirdTradeId;
    /**
     * 第三方店铺名称
     */
    private Object thirdShopName;
    /**
     * 原始单据编号
     */
    private Object originalBillCode;
    /**
     * 流程引擎
     */
    private Object flowEngine;
    /**
     * 财务单据编号
     */
    private Object financeBillCode;

    //---------------------------金额区---------------------------
    /**
     * 已核销余额（￥0）
     */
    private double payAmount;
    /**
     * 优惠金额（￥0）
     */
    private double discountAmount;
    /**
     * 合同编号
     */
    private Object contractNo;
    /**
     * 保证金比例
     */
    private double depositRatio;
    /**
     * 服务费
     */
    private double serviceAmount;
    /**
     * 保证金总额（￥0）
     */
    private double depositAmount;
    /**
     * 运费
     */
    private double shippingAmount;
    /**
     * 已锁定金额
     */
    private double lockSettleAmount;
    /**
     * 可用结算金额
     */
    private double availableSettleAmount;
    /**
     * 剩余结算金额
     */
    private double remainingSettleAmount;
    /**
     * 结算金额
     */
    private double totalSettleAmount;
    /**
     * 期末剩余结算金额
     */
    private double endingSettleAmount;
    /**
     * 支付时间
     */
    private Object payTime;
    /**
     * 铺货金额
     */
    private double demandAmount;
    /**
     * 订单总进货成本价
     */
    private double costAmount;
    /**
     * 差异数量
     */
    private double diffAmount;
    /**
     * 损失金额
     */
    private double lossesAmount;
    /**
     * 损益数量
     */
    private double profitAmount;
    /**
     * 税额
     */
    private double taxAmount;
    /**
     * 税率
     */
    private double taxRate;
    /**
     * 损益汇总编号
     */
    private String lossesNum;
    /**
     * 差异编号
     */
    private String diffNum;
    /**
     * 关联铺货单编号
     */
    private String demandNum;
    /**
     * 关联损益编号
     */
    private String profitNum;
    /**
     * 关联单号
     */
    private String lockNum;

    //---------------------------相关单据区---------------------------
    /**
     * 上游单据编号
     */
    private String upBillCode;
    /**
     * 上游单据id
     */
    private String upBillId;
    /**
     * 上游单据类型
     */
    private int upBillType;
    /**
     * 上游单据类型描述
     */
    private String upBillTypeDesc;
    /**
     * 上游单据日期
     */
    private Object upBillDate;
    /**
     * 下游单据id
     */
    private Object downBillId;
    /**
     * 下游单据状态描述
     */
    private Object downBillStateDesc;
    /**
     * 下游单据状态
     */
    private Object downBillState;
    /**
     * 下游单据编号
     */
    private Object downBillCode;
    /**
     * 下游单据类型
     */
    private Object downBillType;
    /**
     * 下游单据类型描述
     */
    private Object downBillTypeDesc;
    /**
     * 单据备注
     */
    private String billRemark;
    /**
     * 运营策略ID
     */
    private Object strategyId;
    /**
     * 运营策略名称
     */
    private Object strategyName;
    /**
     * 策略类型ID
     */
    private Object strategyTypeId;
    /**
     * 策略类型名称
     */
    private Object strategyTypeName;
    /**
     * 跟单员编号
     */
    private Object merchandiserNo;
    /**
     * 跟单员名称
     */
    private Object merchandiserName;
    /**
     * 打包箱数量
     */
    private int packingBoxNum;
    /**
     * 复核状态
     */
    private int packingState;
    /**
     * 复核状态描述
     */
    private String packingStateDesc;
    /**
     * 打印次数
     */
    private int packingPrintNum;
    /**
     * 发货方名称
     */
    private Object senderLinkman;
    /**
     * 发货方的联系方式
     */
    private Object senderLinkPhone;
    /**
     * 发货方的邮编
     */
    private Object senderZipCode;
    /**
     * 发货方省份
     */
    private Object senderProvince;
    /**
     * 发货方城市
     */
    private Object senderCity;
    /**
     * 发货方城镇
     */
    private Object senderTown;
    /**
     * 发货方区域
     */
    private Object senderArea;
    /**
     * 发货方的详细地址
     */
    private Object senderDetailAddress;
    /**
     * 收货人姓名(客户)
     */
    private Object receiverLinkman;
    /**
     * 收货方的联系方式
     */
    private Object receiverLinkPhone;
    /**
     * 收货方的邮编
     */
    private Object receiverZipCode;
    /**
     * 收货方省份
     */
    private Object receiverProvince;
    /**
     * 收货方城市
     */
    private Object receiverCity;
    /**
     * 收货方城镇
     */
    private Object receiverTown;
    /**
     * 收货方区域
     */
    private Object receiverArea;
    /**
     * 收货方的详细地址
     */
    private String receiverDetailAddress;
    /**
     * 物流公司ID
     */
    private Object expCompId;
    /**
     * 物流公司编码
     */
    private Object expCompCode;
    /**
     * 物流公司名称
     */
    private Object expCompName;
    /**
     * 物流发货单号
     */
    private Object expOrderNo;
    /**
     * 物流方式
     */
    private Object shippingMethod;
    /**
     * 物流方式描述
     */
    private Object shippingMethodDesc;
    /**
     * 计划出库日期
     */
    private Object planOutDate;
    /**
     * 实际出货日期
     */
    private Object outClosingDate;
    /**
     * 计划到货日期
     */
    private Object planArrivalDate;
    //---------------------------审核取消区---------------------------
    /**
     * 完结状态
     */
    private Object completeStatus;
    /**
     * 完结状态描述
     */
    private Object completeStatusDesc;
    /**
     * 完结时间
     */
    private String completeTime;
    /**
     * 完结人id
     */
    private String completorId;
    /**
     * 完结人
     */
    private String completorName;

    /**
     * 审核人id
     */
    private Object approverId;
    /**
     * 审核人
     */
    private Object approverName;
    /**
     *审核时间
     */
    private Object approveTime;
    /**
     * 取消人ID
     */
    private Object cancelId;
    /**
     * 取消人
     */
    private Object cancelName;
    /**
     * 取消时间
     */
    private Object cancelTime;
    /**
     * 取消原因
     */
    private Object cancelReason;
    /**
     * 调价类型
     */
    private Object adjustType;
    /**
     * 调价类型描述
     */
    private Object adjustTypeDesc;
    /**
     * 反冲单id
     */
    private Object reverseBillId;
    /**
     * 反冲单编号
     */
    private Object reverseBillCode;
    /**
     * 反冲人id
     */
    private Object reverserId;
    /**
     * 反冲人name
     */
    private Object reverserName;
    /**
     * 反冲时间
     */
    private Object reverseTime;
    /**
     * 反冲原因
     */
    private Object reverseReason;
    /**
     * 差异单id
     */
    private Object diffBillId;
    /**
     * 差异单编号
     */
    private Object diffBillCode;
    /**
     * 差异原因
     */
    private Object diffReason;
    /**
     * 扩展字段
     */
    private Object ext0;
    /**
     * ext1 through ext9 have no javadoc of their own. Like ext0, they are untyped Object slots,
     * and this class gives them no meaning, type or order. Whatever a caller stores is returned as
     * the same reference, so any cast on read must match the type that was stored.
     */
    private Object ext1;
    private Object ext2;
    private Object ext3;
    private Object ext4;
    private Object ext5;
    private Object ext6;
    private Object ext7;
    private Object ext8;
    private Object ext9;
    //---------------------------获取方法---------------------------
    public String getBillId() {
        // Every getter in this section returns its field directly, with no copy, default or
        // conversion. A reference-typed field that was never set comes back as null and a
        // primitive one as its zero value. For an Object field holding a mutable value, the caller
        // gets the very reference that was stored.
        return billId;
    }

    public String getBillCode() {
        return billCode;
    }

    public String getBillNum() {
        return billNum;
    }

    /**
     * billType, billSource and billState are int codes. Because an int cannot be null, a bill
     * whose type was never set reads as 0 and cannot be told apart from one set to 0 on purpose.
     */
    public int getBillType() {
        return billType;
    }

    /**
     * The description is a separate String with its own setter, and nothing here derives it from
     * billType. After setBillType(3) alone, this still returns whatever was last stored here, or
     * null if nothing was.
     */
    public String getBillTypeDesc() {
        return billTypeDesc;
    }

    public int getBillSource() {
        return billSource;
    }

    public String getBillSourceDesc() {
        return billSourceDesc;
    }

    public int getBillState() {
        return billState;
    }

    public String getBillStateDesc() {
        return billStateDesc;
    }

    /**
     * bizType, its description and the biz source code and name are typed Object, unlike the int
     * bill codes above. A caller must know the runtime type it stored and cast to it; a wrong cast
     * throws ClassCastException in the caller, not here.
     */
    public Object getBizType() {
        return bizType;
    }

    public Object getBizTypeDesc() {
        return bizTypeDesc;
    }

    public Object getBizSourceCode() {
        return bizSourceCode;
    }

    public Object getBizSourceName() {
        return bizSourceName;
    }

    public String getEntId() {
        return entId;
    }

    /**
     * Dates and times in this block, such as billDate, createTime, operateDate and submitTime, are
     * plain Strings. No format is parsed or checked, so sorting or comparing them depends entirely
     * on the format the writer used.
     */
    public String getBillDate() {
        return billDate;
    }

    /**
     * billAmount is a double that defaults to 0.0. It is never computed from the in, out, cost or
     * settle amounts held elsewhere in the bill, so it changes only through setBillAmount.
     */
    public double getBillAmount() {
        return billAmount;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getOperateDate() {
        return operateDate;
    }

    /**
     * operateType is an Object while its description operateTypeDesc is a String, and the two are
     * stored independently of each other.
     */
    public Object getOperateType() {
        return operateType;
    }

    public String getOperateTypeDesc() {
        return operateTypeDesc;
    }

    public String getSubmitterId() {
        return submitterId;
    }

    public String getSubmitterName() {
        return submitterName;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    /**
     * Boolean fields default to false, so an unset flag and an explicit false look the same. This
     * accessor uses the JavaBeans is-prefix form and exposes the property countReturnRate.
     */
    public boolean isCountReturnRate() {
        return countReturnRate;
    }

    public int getOperStockFlag() {
        return operStockFlag;
    }

    /**
     * The field is named isHandWork, so the getter has a doubled prefix. Under JavaBeans naming,
     * this getter together with setIsHandWork exposes a property called isHandWork rather than
     * handWork, which matters to any tool that maps beans by property name.
     */
    public boolean isIsHandWork() {
        return isHandWork;
    }

    public int getArmyType() {
        return armyType;
    }

    public String getArmyTypeDesc() {
        return armyTypeDesc;
    }

    /**
     * pushToFinance and pushToThird are int markers that default to 0. Nothing in the class moves
     * them from one value to another; they change only through their setters.
     */
    public int getPushToFinance() {
        return pushToFinance;
    }

    public int getPushToThird() {
        return pushToThird;
    }

    /**
     * pickingState is an int with no matching description field, unlike billState and
     * packingState.
     */
    public int getPickingState() {
        return pickingState;
    }

    /**
     * The out and in cost and value amounts are four independent doubles. Setting outAmount, for
     * instance, leaves outCostAmount, inAmount and billAmount unchanged.
     */
    public double getOutCostAmount() {
        return outCostAmount;
    }

    public double getInCostAmount() {
        return inCostAmount;
    }

    public double getOutAmount() {
        return outAmount;
    }

    public double getInAmount() {
        return inAmount;
    }

    /**
     * The suggest-amount getters are split around the out-channel getters, with inSuggestAmount
     * and suggestAmount placed after them. Only the placement differs; each getter still reads its
     * own field.
     */
    public double getOutSuggestAmount() {
        return outSuggestAmount;
    }

    public String getOutChannelId() {
        return outChannelId;
    }

    public String getOutChannelName() {
        return outChannelName;
    }

    public Object getOutChannelCode() {
        return outChannelCode;
    }

    /**
     * Channel levels are ints that default to 0, and channel paths are Strings stored as given.
     * Nothing relates a level to the number of segments in its path or checks either against the
     * channel id.
     */
    public int getOutChannelLevel() {
        return outChannelLevel;
    }

    public String getOutChannelPath() {
        return outChannelPath;
    }

    public double getInSuggestAmount() {
        return inSuggestAmount;
    }

    public double getSuggestAmount() {
        return suggestAmount;
    }

    public String getInChannelId() {
        return inChannelId;
    }

    public String getInChannelName() {
        return inChannelName;
    }

    /**
     * Channel codes are typed Object while the matching ids, names and paths are Strings, so a
     * caller reading a code has to cast it.
     */
    public Object getInChannelCode() {
        return inChannelCode;
    }

    public int getInChannelLevel() {
        return inChannelLevel;
    }

    public String getInChannelPath() {
        return inChannelPath;
    }

    public String getOutStorageId() {
        return outStorageId;
    }

    public String getOutStorageCode() {
        return outStorageCode;
    }

    public String getOutStorageName() {
        return outStorageName;
    }

    /**
     * Storage ids, codes and names are Strings but the storage type is an Object, on both the out
     * side and the in side below.
     */
    public Object getOutStorageType() {
        return outStorageType;
    }

    public String getInStorageId() {
        return inStorageId;
    }

    public String getInStorageCode() {
        return inStorageCode;
    }

    public String getInStorageName() {
        return inStorageName;
    }

    public Object getInStorageType() {
        return inStorageType;
    }

    /**
     * isPicking() reads the isPicking field and, together with setPicking, forms the bean property
     * picking. Unlike the packing flag, it has only this one getter and setter pair.
     */
    public boolean isPicking() {
        return isPicking;
    }

    /**
     * The isPacking field has two getter and setter pairs: isPacking with setPacking, and
     * isIsPacking with setIsPacking. Both pairs read and write the same field, so a value set
     * through either one is seen through both.
     */
    public boolean isPacking() {
        return isPacking;
    }

    /**
     * Under JavaBeans naming, this second accessor exposes a property named isPacking next to
     * packing. A bean mapper that writes both names leaves the field holding whichever value it
     * wrote last.
     */
    public boolean isIsPacking() {
        return isPacking;
    }

    public String getPickingBillId() {
        return pickingBillId;
    }

    public String getPickingBillCode() {
        return pickingBillCode;
    }

    /**
     * The packing bill id and code are Object, whereas the picking bill id and code above are
     * String. Neither pair is kept in step with the isPicking or isPacking flags.
     */
    public Object getPackingBillId() {
        return packingBillId;
    }

    public Object getPackingBillCode() {
        return packingBillCode;
    }

    public Object getUnicodeCtrl() {
        return unicodeCtrl;
    }

    /**
     * Every external-link field from here through financeBillCode is typed Object, including
     * orderTime. Nothing in the class fixes whether an id, code or time arrives as a String, a
     * number or some other type.
     */
    public Object getExternalSysCode() {
        return externalSysCode;
    }

    public Object getExternalOrderType() {
        return externalOrderType;
    }

    public Object getExternalBillCode() {
        return externalBillCode;
    }

    public Object getOrderSource() {
        return orderSource;
    }

    public Object getOrderSourceDesc() {
        return orderSourceDesc;
    }

    public Object getOrderType() {
        return orderType;
    }

    public Object getOrderTypeDesc() {
        return orderTypeDesc;
    }

    public Object getOrderTime() {
        return orderTime;
    }

    public Object getSourceShopId() {
        return sourceShopId;
    }

    public Object getThirdTradeId() {
        return thirdTradeId;
    }

    public Object getThirdShopName() {
        return thirdShopName;
    }

    public Object getOriginalBillCode() {
        return originalBillCode;
    }

    public Object getFlowEngine() {
        return flowEngine;
    }

    public Object getFinanceBillCode() {
        return financeBillCode;
    }

    /**
     * The amount fields in this block are doubles that default to 0.0, and none is computed from
     * another. payAmount and discountAmount therefore reduce neither billAmount nor any settle
     * amount unless a caller does so.
     */
    public double getPayAmount() {
        return payAmount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public Object getContractNo() {
        return contractNo;
    }

    /**
     * depositRatio and depositAmount are stored independently. With billAmount 1000.0, calling
     * setDepositRatio(0.1) leaves getDepositAmount at its earlier value (0.0 if it was never set)
     * rather than 100.0.
     */
    public double getDepositRatio() {
        return depositRatio;
    }

    public double getServiceAmount() {
        return serviceAmount;
    }

    public double getDepositAmount() {
        return depositAmount;
    }

    public double getShippingAmount() {
        return shippingAmount;
    }

    /**
     * The locked, available, remaining, total and ending settle amounts are five separate doubles,
     * and no relation among them is enforced. Raising lockSettleAmount from 0.0 to 50.0 leaves
     * availableSettleAmount exactly where it was.
     */
    public double getLockSettleAmount() {
        return lockSettleAmount;
    }

    public double getAvailableSettleAmount() {
        return availableSettleAmount;
    }

    public double getRemainingSettleAmount() {
        return remainingSettleAmount;
    }

    public double getTotalSettleAmount() {
        return totalSettleAmount;
    }

    public double getEndingSettleAmount() {
        return endingSettleAmount;
    }

    /**
     * payTime is an Object, unlike the String time fields in the common block, so its form depends
     * on whoever wrote it.
     */
    public Object getPayTime() {
        return payTime;
    }

    public double getDemandAmount() {
        return demandAmount;
    }

    public double getCostAmount() {
        return costAmount;
    }

    /**
     * diffAmount is a double and diffNum a String. Neither is linked to diffBillId, diffBillCode
     * or diffReason in the approve and cancel block; each of these fields is set on its own.
     */
    public double getDiffAmount() {
        return diffAmount;
    }

    public double getLossesAmount() {
        return lossesAmount;
    }

    public double getProfitAmount() {
        return profitAmount;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    /**
     * taxRate is not applied anywhere in the class. With taxRate 0.25 and billAmount 200.0,
     * getTaxAmount still returns whatever was stored, not 50.0.
     */
    public double getTaxRate() {
        return taxRate;
    }

    /**
     * The losses, diff, demand, profit and lock numbers are Strings that are stored as given, with
     * no lookup or format check.
     */
    public String getLossesNum() {
        return lossesNum;
    }

    public String getDiffNum() {
        return diffNum;
    }

    public String getDemandNum() {
        return demandNum;
    }

    public String getProfitNum() {
        return profitNum;
    }

    public String getLockNum() {
        return lockNum;
    }

    /**
     * The upstream bill uses a String code and id, an int type and an Object date. The downstream
     * fields below are all Object, including downBillType and downBillState, so upstream and
     * downstream codes do not share one type.
     */
    public String getUpBillCode() {
        return upBillCode;
    }

    public String getUpBillId() {
        return upBillId;
    }

    public int getUpBillType() {
        return upBillType;
    }

    public String getUpBillTypeDesc() {
        return upBillTypeDesc;
    }

    public Object getUpBillDate() {
        return upBillDate;
    }

    /**
     * Downstream id, code, type and state are Objects, each stored separately. A bill can carry a
     * downstream code with no downstream id, or the reverse.
     */
    public Object getDownBillId() {
        return downBillId;
    }

    public Object getDownBillStateDesc() {
        return downBillStateDesc;
    }

    public Object getDownBillState() {
        return downBillState;
    }

    public Object getDownBillCode() {
        return downBillCode;
    }

    public Object getDownBillType() {
        return downBillType;
    }

    public Object getDownBillTypeDesc() {
        return downBillTypeDesc;
    }

    public String getBillRemark() {
        return billRemark;
    }

    /**
     * Strategy id and name, strategy type id and name, and merchandiser number and name are all
     * Object, stored without any link between an id and its name.
     */
    public Object getStrategyId() {
        return strategyId;
    }

    public Object getStrategyName() {
        return strategyName;
    }

    public Object getStrategyTypeId() {
        return strategyTypeId;
    }

    public Object getStrategyTypeName() {
        return strategyTypeName;
    }

    public Object getMerchandiserNo() {
        return merchandiserNo;
    }

    public Object getMerchandiserName() {
        return merchandiserName;
    }

    /**
     * packingBoxNum and packingPrintNum are ints that default to 0. The class has no increment
     * helper, so a print count moves from 2 to 3 only when a caller reads it, adds one and calls
     * setPackingPrintNum.
     */
    public int getPackingBoxNum() {
        return packingBoxNum;
    }

    /**
     * packingState is an int and packingStateDesc a String, each set separately. Changing the
     * state code leaves the description as it was.
     */
    public int getPackingState() {
        return packingState;
    }

    public String getPackingStateDesc() {
        return packingStateDesc;
    }

    public int getPackingPrintNum() {
        return packingPrintNum;
    }

    /**
     * Every sender field is typed Object, including the linkman, phone and detailed address. The
     * receiver block below matches this, except receiverDetailAddress, which is a String.
     */
    public Object getSenderLinkman() {
        return senderLinkman;
    }

    public Object getSenderLinkPhone() {
        return senderLinkPhone;
    }

    public Object getSenderZipCode() {
        return senderZipCode;
    }

    public Object getSenderProvince() {
        return senderProvince;
    }

    public Object getSenderCity() {
        return senderCity;
    }

    public Object getSenderTown() {
        return senderTown;
    }

    public Object getSenderArea() {
        return senderArea;
    }

    public Object getSenderDetailAddress() {
        return senderDetailAddress;
    }

    public Object getReceiverLinkman() {
        return receiverLinkman;
    }

    public Object getReceiverLinkPhone() {
        return receiverLinkPhone;
    }

    public Object getReceiverZipCode() {
        return receiverZipCode;
    }

    public Object getReceiverProvince() {
        return receiverProvince;
    }

    public Object getReceiverCity() {
        return receiverCity;
    }

    public Object getReceiverTown() {
        return receiverTown;
    }

    public Object getReceiverArea() {
        return receiverArea;
    }

    /**
     * receiverDetailAddress is the only String among the sender and receiver fields, so it is the
     * one address getter that needs no cast. Its counterpart, senderDetailAddress, is an Object.
     */
    public String getReceiverDetailAddress() {
        return receiverDetailAddress;
    }

    /**
     * The logistics company id, code and name, the waybill number, and the shipping method with
     * its description are all Object. They are stored independently of the sender and receiver
     * details.
     */
    public Object getExpCompId() {
        return expCompId;
    }

    public Object getExpCompCode() {
        return expCompCode;
    }

    public Object getExpCompName() {
        return expCompName;
    }

    public Object getExpOrderNo() {
        return expOrderNo;
    }

    public Object getShippingMethod() {
        return shippingMethod;
    }

    public Object getShippingMethodDesc() {
        return shippingMethodDesc;
    }

    /**
     * planOutDate, outClosingDate and planArrivalDate are Objects, and nothing compares them. An
     * arrival date earlier than the planned out date is stored as given.
     */
    public Object getPlanOutDate() {
        return planOutDate;
    }

    public Object getOutClosingDate() {
        return outClosingDate;
    }

    public Object getPlanArrivalDate() {
        return planArrivalDate;
    }

    /**
     * completeStatus and its description are Objects, while completeTime, completorId and
     * completorName are Strings. Setting one of them does not fill in the others.
     */
    public Object getCompleteStatus() {
        return completeStatus;
    }

    public Object getCompleteStatusDesc() {
        return completeStatusDesc;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public String getCompletorId() {
        return completorId;
    }

    public String getCompletorName() {
        return completorName;
    }

    /**
     * approverId, approverName and approveTime are all Objects, unlike the String creator and
     * submitter fields in the common block.
     */
    public Object getApproverId() {
        return approverId;
    }

    public Object getApproverName() {
        return approverName;
    }

    public Object getApproveTime() {
        return approveTime;
    }

    /**
     * The cancel fields are independent of billState. Setting a cancel time or reason changes
     * neither the state code nor its description.
     */
    public Object getCancelId() {
        return cancelId;
    }

    public Object getCancelName() {
        return cancelName;
    }

    public Object getCancelTime() {
        return cancelTime;
    }

    public Object getCancelReason() {
        return cancelReason;
    }

    public Object getAdjustType() {
        return adjustType;
    }

    public Object getAdjustTypeDesc() {
        return adjustTypeDesc;
    }

    /**
     * The reverse bill id and code and the reverser id, name, time and reason are Objects. Each is
     * stored independently of the others and of billState.
     */
    public Object getReverseBillId() {
        return reverseBillId;
    }

    public Object getReverseBillCode() {
        return reverseBillCode;
    }

    public Object getReverserId() {
        return reverserId;
    }

    public Object getReverserName() {
        return reverserName;
    }

    public Object getReverseTime() {
        return reverseTime;
    }

    public Object getReverseReason() {
        return reverseReason;
    }

    /**
     * diffBillId, diffBillCode and diffReason are Objects, separate from the double diffAmount and
     * the String diffNum in the amount block.
     */
    public Object getDiffBillId() {
        return diffBillId;
    }

    public Object getDiffBillCode() {
        return diffBillCode;
    }

    public Object getDiffReason() {
        return diffReason;
    }

    /**
     * The ext0 to ext9 getters return their slots unchanged. A null result means the slot was
     * either never set or was set to null; the two cases look the same.
     */
    public Object getExt0() {
        return ext0;
    }

    public Object getExt1() {
        return ext1;
    }

    public Object getExt2() {
        return ext2;
    }

    public Object getExt3() {
        return ext3;
    }

    public Object getExt4() {
        return ext4;
    }

    public Object getExt5() {
        return ext5;
    }

    public Object getExt6() {
        return ext6;
    }

    public Object getExt7() {
        return ext7;
    }

    public Object getExt8() {
        return ext8;
    }

    public Object getExt9() {
        return ext9;
    }

    //---------------------------设定方法---------------------------
    public void setBillId(String billId) {
        // Every setter in this section assigns its argument directly, with no null check, range
        // check, copy or side effect. A repeat call simply overwrites the earlier value, reference
        // fields accept null, and Object fields accept any type.
        this.billId = billId;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public void setBillNum(String billNum) {
        this.billNum = billNum;
    }

    /**
     * Changing billType leaves billTypeDesc as it was. Unless a caller sets both, the code and its
     * description can disagree.
     */
    public void setBillType(int billType) {
        this.billType = billType;
    }

    public void setBillTypeDesc(String billTypeDesc) {
        this.billTypeDesc = billTypeDesc;
    }

    public void setBillSource(int billSource) {
        this.billSource = billSource;
    }

    public void setBillSourceDesc(String billSourceDesc) {
        this.billSourceDesc = billSourceDesc;
    }

    /**
     * After setBillState(2), getBillStateDesc() still returns the description last written, not
     * one for state 2. The state and its text change together only when a caller sets both.
     */
    public void setBillState(int billState) {
        this.billState = billState;
    }

    public void setBillStateDesc(String billStateDesc) {
        this.billStateDesc = billStateDesc;
    }

    public void setBizType(Object bizType) {
        this.bizType = bizType;
    }

    public void setBizTypeDesc(Object bizTypeDesc) {
        this.bizTypeDesc = bizTypeDesc;
    }

    public void setBizSourceCode(Object bizSourceCode) {
        this.bizSourceCode = bizSourceCode;
    }

    public void setBizSourceName(Object bizSourceName) {
        this.bizSourceName = bizSourceName;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    /**
     * Any double is accepted, including negative values, NaN and infinities. Values are binary
     * floating point, so a caller storing 0.1 + 0.2 stores 0.30000000000000004, not 0.3.
     */
    public void setBillAmount(double billAmount) {
        this.billAmount = billAmount;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setOperateDate(String operateDate) {
        this.operateDate = operateDate;
    }

    public void setOperateType(Object operateType) {
        this.operateType = operateType;
    }

    public void setOperateTypeDesc(String operateTypeDesc) {
        this.operateTypeDesc = operateTypeDesc;
    }

    public void setSubmitterId(String submitterId) {
        this.submitterId = submitterId;
    }

    public void setSubmitterName(String submitterName) {
        this.submitterName = submitterName;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    /**
     * lastModifyTime changes only here. No other setter refreshes it, so it reflects the last time
     * a caller chose to stamp it.
     */
    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setCountReturnRate(boolean countReturnRate) {
        this.countReturnRate = countReturnRate;
    }

    public void setOperStockFlag(int operStockFlag) {
        this.operStockFlag = operStockFlag;
    }

    /**
     * The parameter is named handWork, so the assignment reaches the field without this. If the
     * parameter were renamed to isHandWork without adding this., the statement would assign the
     * parameter to itself and leave the field unchanged.
     */
    public void setIsHandWork(boolean handWork) {
        isHandWork = handWork;
    }

    public void setArmyType(int armyType) {
        this.armyType = armyType;
    }

    public void setArmyTypeDesc(String armyTypeDesc) {
        this.armyTypeDesc = armyTypeDesc;
    }

    public void setPushToFinance(int pushToFinance) {
        this.pushToFinance = pushToFinance;
    }

    public void setPushToThird(int pushToThird) {
        this.pushToThird = pushToThird;
    }

    /**
     * Any int is accepted, and nothing ties pickingState to isPicking. A bill with isPicking false
     * can still carry a non-zero picking state.
     */
    public void setPickingState(int pickingState) {
        this.pickingState = pickingState;
    }

    public void setOutCostAmount(double outCostAmount) {
        this.outCostAmount = outCostAmount;
    }

    public void setInCostAmount(double inCostAmount) {
        this.inCostAmount = inCostAmount;
    }

    public void setOutAmount(double outAmount) {
        this.outAmount = outAmount;
    }

    public void setInAmount(double inAmount) {
        this.inAmount = inAmount;
    }

    public void setOutSuggestAmount(double outSuggestAmount) {
        this.outSuggestAmount = outSuggestAmount;
    }

    public void setOutChannelId(String outChannelId) {
        this.outChannelId = outChannelId;
    }

    public void setOutChannelName(String outChannelName) {
        this.outChannelName = outChannelName;
    }

    public void setOutChannelCode(Object outChannelCode) {
        this.outChannelCode = outChannelCode;
    }

    /**
     * Levels are not range-checked, so zero, negative and large values are all stored as given.
     */
    public void setOutChannelLevel(int outChannelLevel) {
        this.outChannelLevel = outChannelLevel;
    }

    public void setOutChannelPath(String outChannelPath) {
        this.outChannelPath = outChannelPath;
    }

    public void setInSuggestAmount(double inSuggestAmount) {
        this.inSuggestAmount = inSuggestAmount;
    }

    public void setSuggestAmount(double suggestAmount) {
        this.suggestAmount = suggestAmount;
    }

    public void setInChannelId(String inChannelId) {
        this.inChannelId = inChannelId;
    }

    public void setInChannelName(String inChannelName) {
        this.inChannelName = inChannelName;
    }

    public void setInChannelCode(Object inChannelCode) {
        this.inChannelCode = inChannelCode;
    }

    public void setInChannelLevel(int inChannelLevel) {
        this.inChannelLevel = inChannelLevel;
    }

    public void setInChannelPath(String inChannelPath) {
        this.inChannelPath = inChannelPath;
    }

    public void setOutStorageId(String outStorageId) {
        this.outStorageId = outStorageId;
    }

    public void setOutStorageCode(String outStorageCode) {
        this.outStorageCode = outStorageCode;
    }

    public void setOutStorageName(String outStorageName) {
        this.outStorageName = outStorageName;
    }

    public void setOutStorageType(Object outStorageType) {
        this.outStorageType = outStorageType;
    }

    public void setInStorageId(String inStorageId) {
        this.inStorageId = inStorageId;
    }

    public void setInStorageCode(String inStorageCode) {
        this.inStorageCode = inStorageCode;
    }

    public void setInStorageName(String inStorageName) {
        this.inStorageName = inStorageName;
    }

    public void setInStorageType(Object inStorageType) {
        this.inStorageType = inStorageType;
    }

    /**
     * Writes the isPicking field. Unlike the packing flag, there is no setIsPicking twin.
     */
    public void setPicking(boolean picking) {
        isPicking = picking;
    }

    /**
     * setPacking and setIsPacking both write the same isPacking field. Calling setPacking(true)
     * and then setIsPacking(false) leaves the field false, because the last call wins.
     */
    public void setPacking(boolean packing) {
        isPacking = packing;
    }

    /**
     * Has the same effect as setPacking. Paired with isIsPacking, it makes isPacking a writable
     * property under JavaBeans naming.
     */
    public void setIsPacking(boolean packing) {
        isPacking = packing;
    }

    public void setPickingBillId(String pickingBillId) {
        this.pickingBillId = pickingBillId;
    }

    public void setPickingBillCode(String pickingBillCode) {
        this.pickingBillCode = pickingBillCode;
    }

    public void setPackingBillId(Object packingBillId) {
        this.packingBillId = packingBillId;
    }

    public void setPackingBillCode(Object packingBillCode) {
        this.packingBillCode = packingBillCode;
    }

    public void setUnicodeCtrl(Object unicodeCtrl) {
        this.unicodeCtrl = unicodeCtrl;
    }

    public void setExternalSysCode(Object externalSysCode) {
        this.externalSysCode = externalSysCode;
    }

    public void setExternalOrderType(Object externalOrderType) {
        this.externalOrderType = externalOrderType;
    }

    public void setExternalBillCode(Object externalBillCode) {
        this.externalBillCode = externalBillCode;
    }

    public void setOrderSource(Object orderSource) {
        this.orderSource = orderSource;
    }

    public void setOrderSourceDesc(Object orderSourceDesc) {
        this.orderSourceDesc = orderSourceDesc;
    }

    public void setOrderType(Object orderType) {
        this.orderType = orderType;
    }

    public void setOrderTypeDesc(Object orderTypeDesc) {
        this.orderTypeDesc = orderTypeDesc;
    }

    public void setOrderTime(Object orderTime) {
        this.orderTime = orderTime;
    }

    public void setSourceShopId(Object sourceShopId) {
        this.sourceShopId = sourceShopId;
    }

    public void setThirdTradeId(Object thirdTradeId) {
        this.thirdTradeId = thirdTradeId;
    }

    public void setThirdShopName(Object thirdShopName) {
        this.thirdShopName = thirdShopName;
    }

    public void setOriginalBillCode(Object originalBillCode) {
        this.originalBillCode = originalBillCode;
    }

    public void setFlowEngine(Object flowEngine) {
        this.flowEngine = flowEngine;
    }

    public void setFinanceBillCode(Object financeBillCode) {
        this.financeBillCode = financeBillCode;
    }

    /**
     * payAmount is not capped at billAmount. Paying 150.0 against a bill of 100.0 is stored as is,
     * and no balance field is adjusted.
     */
    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setContractNo(Object contractNo) {
        this.contractNo = contractNo;
    }

    /**
     * The ratio is not bounded, so 1.5 and -0.2 are stored just like 0.1. Only callers decide
     * whether a value is meaningful.
     */
    public void setDepositRatio(double depositRatio) {
        this.depositRatio = depositRatio;
    }

    public void setServiceAmount(double serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    public void setDepositAmount(double depositAmount) {
        this.depositAmount = depositAmount;
    }

    public void setShippingAmount(double shippingAmount) {
        this.shippingAmount = shippingAmount;
    }

    /**
     * Storing a locked amount does not recompute the available, remaining or ending settle
     * amounts. A caller that changes one of these fields has to set any others it wants to match.
     */
    public void setLockSettleAmount(double lockSettleAmount) {
        this.lockSettleAmount = lockSettleAmount;
    }

    public void setAvailableSettleAmount(double availableSettleAmount) {
        this.availableSettleAmount = availableSettleAmount;
    }

    public void setRemainingSettleAmount(double remainingSettleAmount) {
        this.remainingSettleAmount = remainingSettleAmount;
    }

    public void setTotalSettleAmount(double totalSettleAmount) {
        this.totalSettleAmount = totalSettleAmount;
    }

    public void setEndingSettleAmount(double endingSettleAmount) {
        this.endingSettleAmount = endingSettleAmount;
    }

    public void setPayTime(Object payTime) {
        this.payTime = payTime;
    }

    public void setDemandAmount(double demandAmount) {
        this.demandAmount = demandAmount;
    }

    public void setCostAmount(double costAmount) {
        this.costAmount = costAmount;
    }

    public void setDiffAmount(double diffAmount) {
        this.diffAmount = diffAmount;
    }

    public void setLossesAmount(double lossesAmount) {
        this.lossesAmount = lossesAmount;
    }

    public void setProfitAmount(double profitAmount) {
        this.profitAmount = profitAmount;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    /**
     * The rate is stored without bounds or rounding, and taxAmount is left untouched.
     */
    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    public void setLossesNum(String lossesNum) {
        this.lossesNum = lossesNum;
    }

    public void setDiffNum(String diffNum) {
        this.diffNum = diffNum;
    }

    public void setDemandNum(String demandNum) {
        this.demandNum = demandNum;
    }

    public void setProfitNum(String profitNum) {
        this.profitNum = profitNum;
    }

    public void setLockNum(String lockNum) {
        this.lockNum = lockNum;
    }

    public void setUpBillCode(String upBillCode) {
        this.upBillCode = upBillCode;
    }

    public void setUpBillId(String upBillId) {
        this.upBillId = upBillId;
    }

    /**
     * upBillType takes an int while downBillType takes an Object. Storing the same code on both
     * sides means passing an int here and, for example, an Integer or a String there.
     */
    public void setUpBillType(int upBillType) {
        this.upBillType = upBillType;
    }

    public void setUpBillTypeDesc(String upBillTypeDesc) {
        this.upBillTypeDesc = upBillTypeDesc;
    }

    public void setUpBillDate(Object upBillDate) {
        this.upBillDate = upBillDate;
    }

    public void setDownBillId(Object downBillId) {
        this.downBillId = downBillId;
    }

    public void setDownBillStateDesc(Object downBillStateDesc) {
        this.downBillStateDesc = downBillStateDesc;
    }

    public void setDownBillState(Object downBillState) {
        this.downBillState = downBillState;
    }

    public void setDownBillCode(Object downBillCode) {
        this.downBillCode = downBillCode;
    }

    public void setDownBillType(Object downBillType) {
        this.downBillType = downBillType;
    }

    public void setDownBillTypeDesc(Object downBillTypeDesc) {
        this.downBillTypeDesc = downBillTypeDesc;
    }

    public void setBillRemark(String billRemark) {
        this.billRemark = billRemark;
    }

    public void setStrategyId(Object strategyId) {
        this.strategyId = strategyId;
    }

    public void setStrategyName(Object strategyName) {
        this.strategyName = strategyName;
    }

    public void setStrategyTypeId(Object strategyTypeId) {
        this.strategyTypeId = strategyTypeId;
    }

    public void setStrategyTypeName(Object strategyTypeName) {
        this.strategyTypeName = strategyTypeName;
    }

    public void setMerchandiserNo(Object merchandiserNo) {
        this.merchandiserNo = merchandiserNo;
    }

    public void setMerchandiserName(Object merchandiserName) {
        this.merchandiserName = merchandiserName;
    }

    /**
     * Box counts are not checked, so negative values are stored too. Nothing links this count to
     * isPacking or packingState.
     */
    public void setPackingBoxNum(int packingBoxNum) {
        this.packingBoxNum = packingBoxNum;
    }

    public void setPackingState(int packingState) {
        this.packingState = packingState;
    }

    public void setPackingStateDesc(String packingStateDesc) {
        this.packingStateDesc = packingStateDesc;
    }

    /**
     * Replaces the print count outright. To add one print, a caller reads getPackingPrintNum, adds
     * one, and passes the result here.
     */
    public void setPackingPrintNum(int packingPrintNum) {
        this.packingPrintNum = packingPrintNum;
    }

    public void setSenderLinkman(Object senderLinkman) {
        this.senderLinkman = senderLinkman;
    }

    public void setSenderLinkPhone(Object senderLinkPhone) {
        this.senderLinkPhone = senderLinkPhone;
    }

    public void setSenderZipCode(Object senderZipCode) {
        this.senderZipCode = senderZipCode;
    }

    public void setSenderProvince(Object senderProvince) {
        this.senderProvince = senderProvince;
    }

    public void setSenderCity(Object senderCity) {
        this.senderCity = senderCity;
    }

    public void setSenderTown(Object senderTown) {
        this.senderTown = senderTown;
    }

    public void setSenderArea(Object senderArea) {
        this.senderArea = senderArea;
    }

    /**
     * Takes an Object, whereas setReceiverDetailAddress takes a String. A non-String value passed
     * here is accepted and comes back unchanged from getSenderDetailAddress.
     */
    public void setSenderDetailAddress(Object senderDetailAddress) {
        this.senderDetailAddress = senderDetailAddress;
    }

    public void setReceiverLinkman(Object receiverLinkman) {
        this.receiverLinkman = receiverLinkman;
    }

    public void setReceiverLinkPhone(Object receiverLinkPhone) {
        this.receiverLinkPhone = receiverLinkPhone;
    }

    public void setReceiverZipCode(Object receiverZipCode) {
        this.receiverZipCode = receiverZipCode;
    }

    public void setReceiverProvince(Object receiverProvince) {
        this.receiverProvince = receiverProvince;
    }

    public void setReceiverCity(Object receiverCity) {
        this.receiverCity = receiverCity;
    }

    public void setReceiverTown(Object receiverTown) {
        this.receiverTown = receiverTown;
    }

    public void setReceiverArea(Object receiverArea) {
        this.receiverArea = receiverArea;
    }

    /**
     * Only a String is accepted here, unlike every other sender and receiver address setter, each
     * of which takes an Object.
     */
    public void setReceiverDetailAddress(String receiverDetailAddress) {
        this.receiverDetailAddress = receiverDetailAddress;
    }

    public void setExpCompId(Object expCompId) {
        this.expCompId = expCompId;
    }

    public void setExpCompCode(Object expCompCode) {
        this.expCompCode = expCompCode;
    }

    public void setExpCompName(Object expCompName) {
        this.expCompName = expCompName;
    }

    public void setExpOrderNo(Object expOrderNo) {
        this.expOrderNo = expOrderNo;
    }

    public void setShippingMethod(Object shippingMethod) {
        this.shippingMethod = shippingMethod;
    }

    public void setShippingMethodDesc(Object shippingMethodDesc) {
        this.shippingMethodDesc = shippingMethodDesc;
    }

    /**
     * The planned out date, the actual closing date and the planned arrival date are separate
     * Objects, with no ordering check between them.
     */
    public void setPlanOutDate(Object planOutDate) {
        this.planOutDate = planOutDate;
    }

    public void setOutClosingDate(Object outClosingDate) {
        this.outClosingDate = outClosingDate;
    }

    public void setPlanArrivalDate(Object planArrivalDate) {
        this.planArrivalDate = planArrivalDate;
    }

    /**
     * Sets only the status. completeStatusDesc, completeTime and the completor fields keep their
     * earlier values until a caller sets them.
     */
    public void setCompleteStatus(Object completeStatus) {
        this.completeStatus = completeStatus;
    }

    public void setCompleteStatusDesc(Object completeStatusDesc) {
        this.completeStatusDesc = completeStatusDesc;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public void setCompletorId(String completorId) {
        this.completorId = completorId;
    }

    public void setCompletorName(String completorName) {
        this.completorName = completorName;
    }

    public void setApproverId(Object approverId) {
        this.approverId = approverId;
    }

    public void setApproverName(Object approverName) {
        this.approverName = approverName;
    }

    public void setApproveTime(Object approveTime) {
        this.approveTime = approveTime;
    }

    /**
     * Recording a canceller leaves billState, billStateDesc and the other cancel fields unchanged.
     */
    public void setCancelId(Object cancelId) {
        this.cancelId = cancelId;
    }

    public void setCancelName(Object cancelName) {
        this.cancelName = cancelName;
    }

    public void setCancelTime(Object cancelTime) {
        this.cancelTime = cancelTime;
    }

    public void setCancelReason(Object cancelReason) {
        this.cancelReason = cancelReason;
    }

    public void setAdjustType(Object adjustType) {
        this.adjustType = adjustType;
    }

    public void setAdjustTypeDesc(Object adjustTypeDesc) {
        this.adjustTypeDesc = adjustTypeDesc;
    }

    /**
     * Stores the reverse bill reference as given. The reverser fields and the reverse reason are
     * set through their own setters.
     */
    public void setReverseBillId(Object reverseBillId) {
        this.reverseBillId = reverseBillId;
    }

    public void setReverseBillCode(Object reverseBillCode) {
        this.reverseBillCode = reverseBillCode;
    }

    public void setReverserId(Object reverserId) {
        this.reverserId = reverserId;
    }

    public void setReverserName(Object reverserName) {
        this.reverserName = reverserName;
    }

    public void setReverseTime(Object reverseTime) {
        this.reverseTime = reverseTime;
    }

    public void setReverseReason(Object reverseReason) {
        this.reverseReason = reverseReason;
    }

    public void setDiffBillId(Object diffBillId) {
        this.diffBillId = diffBillId;
    }

    public void setDiffBillCode(Object diffBillCode) {
        this.diffBillCode = diffBillCode;
    }

    public void setDiffReason(Object diffReason) {
        this.diffReason = diffReason;
    }

    /**
     * The ext setters store any Object, including null, and do no conversion.
     */
    public void setExt0(Object ext0) {
        this.ext0 = ext0;
    }

    public void setExt1(Object ext1) {
        this.ext1 = ext1;
    }

    public void setExt2(Object ext2) {
        this.ext2 = ext2;
    }

    public void setExt3(Object ext3) {
        this.ext3 = ext3;
    }

    public void setExt4(Object ext4) {
        this.ext4 = ext4;
    }

    public void setExt5(Object ext5) {
        this.ext5 = ext5;
    }

    public void setExt6(Object ext6) {
        this.ext6 = ext6;
    }

    public void setExt7(Object ext7) {
        this.ext7 = ext7;
    }

    public void setExt8(Object ext8) {
        this.ext8 = ext8;
    }

    /**
     * ext9 is the last slot. Code that walks ext0 to ext9 must call each accessor by name, because
     * the class offers no indexed access.
     */
    public void setExt9(Object ext9) {
        this.ext9 = ext9;
    }
}
