/*
 * Holds the header data of one stock bill as a flat, mutable record, where each private field is
 * read and written only through a plain getter and setter with no validation, conversion or link
 * to any other field. Nothing is computed here, so related figures such as the settle amounts, tax
 * values or codes and their descriptions stay consistent only if the code filling the object sets
 * them together. Fields that were never set keep Java defaults: null for String and Object, 0 or
 * 0.0 for numbers and false for booleans, so a zero amount and an amount never set look the same.
 * Instances can pass through Java serialization, which needs every value stored in an Object field
 * to be serializable as well. No serialVersionUID is declared, so the JVM derives one from the
 * class shape, and adding or removing a field makes bytes written earlier fail to read with
 * InvalidClassException.
 */
package com.dalmetor.smart.stockBill.entity;

import java.io.Serializable;

/**
 * 单据信息
 */
public class BillDetail implements Serializable {


    /**
     * No constructor is declared, so Java supplies a public no-argument one, which bean and
     * mapping tools can call before using the setters. equals and hashCode come from Object, so
     * two bills with identical field values are still unequal and hash apart. This field, like
     * many here, is typed Object, so any value fits; code reading it must check the runtime type
     * before casting, or a ClassCastException follows when a String is assumed but a Long was
     * stored.
     */
    private Object reverseBillCode;//退货单编号
    /**
     * A count held as text. Arithmetic needs parsing first, and null, empty or non-numeric text
     * makes Integer.parseInt throw NumberFormatException, so check the value before parsing it.
     */
    private String billNum;
    /**
     * Code and display name are two independent fields. setShippingMethod leaves
     * shippingMethodDesc unchanged, so a caller that changes the method must set both or the two
     * drift apart.
     */
    private String shippingMethod;//	配送方式
    private String shippingMethodDesc;//	配送方式名称
    /**
     * billId and billCode are separate strings with no cross-check, so an object can carry the id
     * of one bill and the code of another if a caller sets them that way.
     */
    private String billId;//	单据ID
    private String billCode;//	单据编号
    /**
     * The upstream link is spread over five fields of mixed types: code and id are String, the
     * date is Object, the type is int and its name is String. Copying the link to another bill
     * means copying all five.
     */
    private String upBillCode;//	上游单据编号
    private Object upBillDate;//	上游业务日期
    private String upBillId;//	上游单据id
    /**
     * A primitive int, so it reads 0 before any set; a caller cannot tell an unset upstream type
     * from a type whose code is 0.
     */
    private int upBillType;//	上游单据类型
    private String upBillTypeDesc;//	上游单据类型名称
    /**
     * A plain String; nothing here scopes the other fields to it or checks that it is present.
     */
    private String entId;//	企业ID
    /**
     * The difference bill code and id are Object, while diffNum is String and diffAmount is
     * double, so each member of this group needs its own handling when read.
     */
    private Object diffBillCode;//	差异退货业务单据编号
    private Object diffBillId;//	差异退货业务单据ID
    private Object originalBillCode;//	原单单据编号
    private Object flowEngine;//	流程引擎
    /**
     * A primitive double starting at 0.0. No rule ties it to the other settle amounts, and each of
     * them changes only through its own setter.
     */
    private double availableSettleAmount;//	可结算总额
    private Object reverseBillId;//	退货单ID
    private double costAmount;//	成本金额
    private double diffAmount;//	差异金额
    /**
     * The numeric state and its description are stored apart. setBillState does not refresh
     * billStateDesc, so a caller that changes the state must also set the description.
     */
    private int billState;//	单据状态
    private String billStateDesc;//	单据状态描述
    /**
     * Amounts here are binary doubles stored exactly as passed, with no rounding or fixed scale.
     * Sums follow double rules, so 0.1 + 0.2 gives 0.30000000000000004; compare amounts within a
     * tolerance, or convert to BigDecimal where exact cents matter.
     */
    private double billAmount;//	单据金额
    private String diffReason;//	差异原因
    /**
     * Typed Object like the other loosely typed fields; the setter stores whatever it receives
     * unchanged.
     */
    private Object unicodeCtrl;//	Unicode码控制码
    private double profitAmount;//	盈溢金额
    private double inAmount;//	入仓金额
    /**
     * Like billNum this quantity is text. Parse it before comparing, because string order puts
     * "10" before "9".
     */
    private String diffNum;//	差异数量
    private double depositAmount;//	定金金额
    /**
     * Stored, not derived. Raising totalSettleAmount from 30.0 to 50.0 through its setter leaves
     * this value where it was, so callers keep the settle figures in step themselves.
     */
    private double remainingSettleAmount;//	剩余结算金额
    private double totalSettleAmount;//	累计结算
    /**
     * Times are not typed alike: payTime and the approval, cancel, submit and completion times are
     * Object, while createTime, lastModifyTime and operateDate are String. Code comparing times
     * must first convert each kind to one type.
     */
    private Object payTime;//	付款日期
    /**
     * Held as a String, so compareTo orders two values by characters, which matches time order
     * only when both share one zero-padded format; an hour written as 9 sorts after one written as
     * 10.
     */
    private String lastModifyTime;//最后更新时间
    private String outClosingDate;//出库截单日期
    private double suggestAmount;//	建议金额
    /**
     * The approval, submit, cancel and completion groups each keep an Object id and an Object name
     * side by side; no setter fills one from the other.
     */
    private Object approverName;//	审批人名称
    private Object approveTime;//	审批时间
    private Object cancelName;//	作废人
    private Object cancelReason;//	作废原因
    private Object cancelTime;//	作废时间
    /**
     * Tax amount and tax rate are independent. Setting taxRate or billAmount leaves taxAmount at
     * its previous value, which is 0.0 on a new object.
     */
    private double taxAmount;//	税额
    private double taxRate;//	税率
    /**
     * Losses, profit, lock and demand quantities are all text, unlike their matching amounts,
     * which are doubles; parse them before any arithmetic.
     */
    private String lossesNum;//	损耗数量
    private String expOrderNo;//	快递单号
    private String operateDate;//操作日期
    private Object reverseReason;//	退货原因
    private Object externalSysCode;//	异源系统代码
    /**
     * An int used as a push marker. An object never set reads 0, the same as an explicit 0, and
     * the setter accepts any int without a range check.
     */
    private int pushToFinance;//	推送财务
    private Object bizTypeDesc;//	业务类型名称
    private Object externalOrderType;//	异源单据类型
    private Object bizSourceCode;//	业务来源代码
    /**
     * inChannelCode is String but outChannelCode is Object, so code that handles the in and out
     * channels alike cannot use one type for both codes.
     */
    private String inChannelCode;//	入仓渠道代码
    private String outStorageCode;//	出仓仓库代码
    private Object bizSourceName;//	业务来源名称
    private Object bizType;//	业务类型
    private Object externalBillCode;//	异源单据编号
    private String operatorId;//	操作人ID
    private Object financeBillCode;//	财务单据编号
    private String outChannelPath;//	出仓渠道路径
    private Object reverserId;//	退货单申请人ID
    private String inChannelId;//	入仓渠道ID
    private String billSourceDesc;//	单据来源
    /**
     * Channel levels are ints that default to 0. The setters apply no range check, so negative
     * values are stored unchanged.
     */
    private int inChannelLevel;//	入仓渠道层级
    private String creatorName;//	创建人名称
    private String createTime;//	创建日期
    /**
     * Channel paths are plain text. Nothing here splits them or checks them against inChannelId or
     * inChannelLevel.
     */
    private String inChannelPath;//	入仓渠道路径
    private String inStorageId;//	入仓仓库ID
    private Object orderType;//	平台订单类型
    private String lockNum;//	锁定数量
    private int outChannelLevel;//	出仓渠道层级
    private String outChannelId;//	出仓渠道ID
    private double lockSettleAmount;//	锁定结算金额
    private String billDate;//	业务日期
    /**
     * An int flag like pushToFinance: it reads 0 both before any set and after an explicit set to
     * 0.
     */
    private int operStockFlag;//	操作库存机制
    private String creatorId;//	创建人ID
    private Object cancelId;//	作废人ID
    private String operatorName;//	操作人名称
    /**
     * In-side and out-side cost sit beside costAmount with no sum or check binding the three; each
     * holds only what its own setter last received.
     */
    private double inCostAmount;//	入仓成本金额
    private String outStorageId;//	出仓仓库ID
    /**
     * Storage types on both sides are Object, while the matching storage id, code and name are
     * String.
     */
    private Object outStorageType;//	出仓仓库类型
    private Object expCompCode;//	快递公司代号
    private Object adjustType;//	货值调仓类型
    private String demandNum;//	要货数量
    private double shippingAmount;//	运费金额
    private Object packingBillId;//	拣货单ID
    private double lossesAmount;//	损耗金额
    private Object approverId;//	审批人ID
    /**
     * The numeric type and armyTypeDesc are stored apart, and setting one never updates the other.
     */
    private int armyType;//	部队类型
    private double demandAmount;//	要货金额
    private Object packingBillCode;//	拣货单编号
    private String strategyTypeName;//	策略类型名称
    private String outStorageName;//	出仓仓库名称
    /**
     * A primitive boolean, false until set. Its getter is isCountReturnRate, the JavaBeans form
     * for boolean properties.
     */
    private boolean countReturnRate;//是否参与退货率计算
    private String packingStateDesc;//	拣货状态描述
    private Object submitterId;//	提交人ID
    private Object submitterName;//	提交人名称
    private int billSource;//	单据来源
    private Object orderTypeDesc;//	订单类型名称
    /**
     * The int state and packingStateDesc are independent; a state change through the setter leaves
     * the description untouched.
     */
    private int packingState;//	拣货状态
    private Object operateTypeDesc;//	操作类型名称
    private String strategyTypeId;//	策略类型Id
    private Object orderTime;//	订单时间
    private double serviceAmount;//	服务费
    private Object thirdTradeId;//	第三方交易号
    /**
     * ext0 to ext9 are ten Object slots declared out of numeric order. Their accessors store and
     * return whatever is passed, so the meaning of each slot comes only from the code that fills
     * it.
     */
    private Object ext6;//	预留字段6
    private String receiverLinkPhone;//	收货人电话
    private int billType;//	单据类型
    private String billTypeDesc;//	单据类型名称
    private double outAmount;//	出仓金额
    private Object ext5;//	预留字段5
    private Object orderSource;//	订单来源
    private Object receiverZipCode;//	收件人邮编
    private Object outChannelCode;//	出仓渠道代码
    private Object orderSourceDesc;//	订单来源名称
    private Object operateType;//	操作类型
    private Object completorId;//	完结人Id
    /**
     * Same int marker pattern as pushToFinance: default 0, any int accepted.
     */
    private int pushToThird;//	推送第三方
    private Object sourceShopId;//	来源门店标识
    private Object completeStatus;//	单据完结状态
    private Object completeStatusDesc;//	单据完结状态描述
    /**
     * The receiver detail address, linkman and phone are String, while province, city, area, town
     * and zip code are Object, and every sender address field is Object. Formatting a full address
     * needs a null check and a type check on each part.
     */
    private String receiverDetailAddress;//	收件人详细地址
    private Object reverseTime;//	退货单申请时间
    /**
     * Box count is an int defaulting to 0, stored without any check against the packing state.
     */
    private int packingBoxNum;//	拣货箱数
    private Object strategyName;//	策略名称
    private Object ext8;//	预留字段8
    private Object ext1;//	预留字段1
    private Object strategyId;//	策略Id
    private Object ext0;//	预留字段0
    private double discountAmount;//	折扣额
    private Object ext9;//	预留字段9
    private Object submitTime;//	提交时间
    private Object ext2;//	预留字段2
    private double inSuggestAmount;//	入仓建议金额
    /**
     * An int print count. Incrementing means getPackingPrintNum followed by setPackingPrintNum,
     * and two threads doing this at once can lose a step: both read 2 and both write 3.
     */
    private int packingPrintNum;//	拣货单打印次数
    private String armyTypeDesc;//	部队类型名称
    private String profitNum;//	盈溢数量
    private Object completorName;//	完结人名称
    /**
     * The field name already begins with is, so its getter is isIsPacking. JavaBeans introspection
     * strips one is prefix and reports the property as isPacking, which matches the setter
     * setIsPacking.
     */
    private boolean isPacking;//	是否需要拣货
    private String merchandiserNo;//	理货员编号
    /**
     * Same naming pattern as isPacking: the accessors isIsHandWork and setIsHandWork map to the
     * bean property isHandWork.
     */
    private boolean isHandWork;//	是否手工录入
    private double outSuggestAmount;//	出仓建议金额
    private String expCompId;//	快递公司Id
    private Object adjustTypeDesc;//	货值调仓类型名称
    private Object completeTime;//	完结日期
    private Object thirdShopName;//	第三方门店名称
    private Object ext4;//	预留字段4
    private String expCompName;//	快递公司名称
    private Object reverserName;//	退货单申请人名称
    /**
     * Payment amount is a double independent of billAmount, discountAmount and shippingAmount; no
     * total is formed from them here.
     */
    private double payAmount;//	支付金额
    private String inStorageCode;//	入仓仓库代码
    private Object ext7;//	预留字段7
    private Object ext3;//	预留字段3
    private Object planArrivalDate;//	预计到货日期
    private Object planOutDate;//	预计出库日期
    private String merchandiserName;//	理货员名称
    private String contractNo;//	合同编号
    private Object receiverArea;//	收货人区
    private Object senderProvince;//	发件人省
    private Object receiverCity;//	收货人市
    private Object receiverProvince;//	收货人省
    private Object receiverTown;//	收货人镇
    private Object senderLinkPhone;//	发件人电话
    private Object senderLinkman;//	发件人姓名
    private Object senderZipCode;//	发件人邮编
    private String receiverLinkman;//	收件人姓名
    private String outChannelName;//	出仓渠道名称
    /**
     * Ending settle amount is stored as given, like the other settle figures, and never recomputed
     * when those change.
     */
    private double endingSettleAmount;//	期末结算金额
    private Object senderCity;//	发件人市
    private Object senderArea;//	发件人区
    private Object senderDetailAddress;//	发件人详细地址
    /**
     * The deposit ratio and depositAmount are independent. Setting a ratio does not recompute the
     * amount from billAmount.
     */
    private double depositRatio;//	定金比例
    private Object senderTown;//	发件人镇
    private String billRemark;//	备注
    /**
     * The downstream link mirrors the upstream one with different types: only the code is String,
     * while id, state, type and their descriptions are Object, whereas upBillType is int.
     */
    private String downBillCode;//	下游单据编号
    private Object downBillState;//	下游单据状态
    private Object downBillStateDesc;//	下游单据状态描述
    private Object downBillId;//	下游单据ID
    private Object downBillType;//	下游单据类型
    private Object downBillTypeDesc;//	下游单据类型名称
    private String inStorageName;//	入仓仓库名称
    private double outCostAmount;//	出仓成本金额
    private String inChannelName;//	入仓渠道名称
    /**
     * Last field. Fields appear in no particular order, so finding one is easier by name than by
     * position.
     */
    private Object inStorageType;//	入仓仓库类型

    /**
     * Returns the stored reference itself, not a copy, so a mutable object obtained here and
     * changed afterwards also changes this bill.
     */
    public Object getAdjustType() {
        return adjustType;
    }

    /**
     * Stores the argument as is. null is accepted and clears the value, and since the parameter is
     * Object no type check applies.
     */
    public void setAdjustType(Object adjustType) {
        this.adjustType = adjustType;
    }

    public Object getAdjustTypeDesc() {
        return adjustTypeDesc;
    }

    public void setAdjustTypeDesc(Object adjustTypeDesc) {
        this.adjustTypeDesc = adjustTypeDesc;
    }

    public Object getApproveTime() {
        return approveTime;
    }

    public void setApproveTime(Object approveTime) {
        this.approveTime = approveTime;
    }

    public Object getApproverId() {
        return approverId;
    }

    public void setApproverId(Object approverId) {
        this.approverId = approverId;
    }

    public Object getApproverName() {
        return approverName;
    }

    public void setApproverName(Object approverName) {
        this.approverName = approverName;
    }

    /**
     * Returns 0 on an object where the type was never set.
     */
    public int getArmyType() {
        return armyType;
    }

    public void setArmyType(int armyType) {
        this.armyType = armyType;
    }

    public String getArmyTypeDesc() {
        return armyTypeDesc;
    }

    public void setArmyTypeDesc(String armyTypeDesc) {
        this.armyTypeDesc = armyTypeDesc;
    }

    /**
     * Returns 0.0 until a value is set, indistinguishable from a real zero balance.
     */
    public double getAvailableSettleAmount() {
        return availableSettleAmount;
    }

    /**
     * Accepts any double, including negatives, infinities and NaN. NaN is unequal even to itself,
     * so a later equality check on this amount fails.
     */
    public void setAvailableSettleAmount(double availableSettleAmount) {
        this.availableSettleAmount = availableSettleAmount;
    }

    public double getBillAmount() {
        return billAmount;
    }

    /**
     * Changes only billAmount; tax, discount, settle and cost figures keep their earlier values.
     */
    public void setBillAmount(double billAmount) {
        this.billAmount = billAmount;
    }

    public String getBillCode() {
        return billCode;
    }

    /**
     * Overwrites the code with no check against billId; null is accepted.
     */
    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    /**
     * Returns the count as text; the caller parses it if a number is needed.
     */
    public String getBillNum() {
        return billNum;
    }

    public void setBillNum(String billNum) {
        this.billNum = billNum;
    }

    public String getBillRemark() {
        return billRemark;
    }

    public void setBillRemark(String billRemark) {
        this.billRemark = billRemark;
    }

    public int getBillSource() {
        return billSource;
    }

    public void setBillSource(int billSource) {
        this.billSource = billSource;
    }

    public String getBillSourceDesc() {
        return billSourceDesc;
    }

    public void setBillSourceDesc(String billSourceDesc) {
        this.billSourceDesc = billSourceDesc;
    }

    public int getBillState() {
        return billState;
    }

    /**
     * Updates only the numeric state; getBillStateDesc still returns the earlier description.
     */
    public void setBillState(int billState) {
        this.billState = billState;
    }

    public String getBillStateDesc() {
        return billStateDesc;
    }

    public void setBillStateDesc(String billStateDesc) {
        this.billStateDesc = billStateDesc;
    }

    /**
     * Returns 0 when the type was never set, the same as an explicit 0.
     */
    public int getBillType() {
        return billType;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public String getBillTypeDesc() {
        return billTypeDesc;
    }

    public void setBillTypeDesc(String billTypeDesc) {
        this.billTypeDesc = billTypeDesc;
    }

    public Object getBizSourceCode() {
        return bizSourceCode;
    }

    public void setBizSourceCode(Object bizSourceCode) {
        this.bizSourceCode = bizSourceCode;
    }

    public Object getBizSourceName() {
        return bizSourceName;
    }

    public void setBizSourceName(Object bizSourceName) {
        this.bizSourceName = bizSourceName;
    }

    public Object getBizType() {
        return bizType;
    }

    public void setBizType(Object bizType) {
        this.bizType = bizType;
    }

    public Object getBizTypeDesc() {
        return bizTypeDesc;
    }

    public void setBizTypeDesc(Object bizTypeDesc) {
        this.bizTypeDesc = bizTypeDesc;
    }

    public Object getCancelId() {
        return cancelId;
    }

    public void setCancelId(Object cancelId) {
        this.cancelId = cancelId;
    }

    public Object getCancelName() {
        return cancelName;
    }

    public void setCancelName(Object cancelName) {
        this.cancelName = cancelName;
    }

    public Object getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(Object cancelReason) {
        this.cancelReason = cancelReason;
    }

    public Object getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(Object cancelTime) {
        this.cancelTime = cancelTime;
    }

    public Object getCompleteStatus() {
        return completeStatus;
    }

    public void setCompleteStatus(Object completeStatus) {
        this.completeStatus = completeStatus;
    }

    public Object getCompleteStatusDesc() {
        return completeStatusDesc;
    }

    public void setCompleteStatusDesc(Object completeStatusDesc) {
        this.completeStatusDesc = completeStatusDesc;
    }

    public Object getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(Object completeTime) {
        this.completeTime = completeTime;
    }

    public Object getCompletorId() {
        return completorId;
    }

    public void setCompletorId(Object completorId) {
        this.completorId = completorId;
    }

    public Object getCompletorName() {
        return completorName;
    }

    public void setCompletorName(Object completorName) {
        this.completorName = completorName;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public double getCostAmount() {
        return costAmount;
    }

    public void setCostAmount(double costAmount) {
        this.costAmount = costAmount;
    }

    /**
     * Returns the creation time as the String that was set, with no parsing or format check.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public double getDemandAmount() {
        return demandAmount;
    }

    public void setDemandAmount(double demandAmount) {
        this.demandAmount = demandAmount;
    }

    public String getDemandNum() {
        return demandNum;
    }

    public void setDemandNum(String demandNum) {
        this.demandNum = demandNum;
    }

    public double getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(double depositAmount) {
        this.depositAmount = depositAmount;
    }

    public double getDepositRatio() {
        return depositRatio;
    }

    public void setDepositRatio(double depositRatio) {
        this.depositRatio = depositRatio;
    }

    public double getDiffAmount() {
        return diffAmount;
    }

    public void setDiffAmount(double diffAmount) {
        this.diffAmount = diffAmount;
    }

    public Object getDiffBillCode() {
        return diffBillCode;
    }

    public void setDiffBillCode(Object diffBillCode) {
        this.diffBillCode = diffBillCode;
    }

    public Object getDiffBillId() {
        return diffBillId;
    }

    public void setDiffBillId(Object diffBillId) {
        this.diffBillId = diffBillId;
    }

    /**
     * Returns text, or null when never set, so parsing needs a null check first.
     */
    public String getDiffNum() {
        return diffNum;
    }

    public void setDiffNum(String diffNum) {
        this.diffNum = diffNum;
    }

    public String getDiffReason() {
        return diffReason;
    }

    public void setDiffReason(String diffReason) {
        this.diffReason = diffReason;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    /**
     * Returns the downstream code as String, while getDownBillId returns Object.
     */
    public String getDownBillCode() {
        return downBillCode;
    }

    public void setDownBillCode(String downBillCode) {
        this.downBillCode = downBillCode;
    }

    public Object getDownBillId() {
        return downBillId;
    }

    public void setDownBillId(Object downBillId) {
        this.downBillId = downBillId;
    }

    public Object getDownBillState() {
        return downBillState;
    }

    public void setDownBillState(Object downBillState) {
        this.downBillState = downBillState;
    }

    public Object getDownBillStateDesc() {
        return downBillStateDesc;
    }

    public void setDownBillStateDesc(Object downBillStateDesc) {
        this.downBillStateDesc = downBillStateDesc;
    }

    public Object getDownBillType() {
        return downBillType;
    }

    public void setDownBillType(Object downBillType) {
        this.downBillType = downBillType;
    }

    public Object getDownBillTypeDesc() {
        return downBillTypeDesc;
    }

    public void setDownBillTypeDesc(Object downBillTypeDesc) {
        this.downBillTypeDesc = downBillTypeDesc;
    }

    public double getEndingSettleAmount() {
        return endingSettleAmount;
    }

    public void setEndingSettleAmount(double endingSettleAmount) {
        this.endingSettleAmount = endingSettleAmount;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public Object getExpCompCode() {
        return expCompCode;
    }

    public void setExpCompCode(Object expCompCode) {
        this.expCompCode = expCompCode;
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

    public String getExpOrderNo() {
        return expOrderNo;
    }

    public void setExpOrderNo(String expOrderNo) {
        this.expOrderNo = expOrderNo;
    }

    /**
     * Returns whatever setExt0 last stored, or null; callers cast it to the type they wrote.
     */
    public Object getExt0() {
        return ext0;
    }

    /**
     * Accepts any Object. A non-serializable value here makes Java serialization of the whole bill
     * fail with NotSerializableException.
     */
    public void setExt0(Object ext0) {
        this.ext0 = ext0;
    }

    public Object getExt1() {
        return ext1;
    }

    public void setExt1(Object ext1) {
        this.ext1 = ext1;
    }

    public Object getExt2() {
        return ext2;
    }

    public void setExt2(Object ext2) {
        this.ext2 = ext2;
    }

    public Object getExt3() {
        return ext3;
    }

    public void setExt3(Object ext3) {
        this.ext3 = ext3;
    }

    public Object getExt4() {
        return ext4;
    }

    public void setExt4(Object ext4) {
        this.ext4 = ext4;
    }

    public Object getExt5() {
        return ext5;
    }

    public void setExt5(Object ext5) {
        this.ext5 = ext5;
    }

    public Object getExt6() {
        return ext6;
    }

    public void setExt6(Object ext6) {
        this.ext6 = ext6;
    }

    public Object getExt7() {
        return ext7;
    }

    public void setExt7(Object ext7) {
        this.ext7 = ext7;
    }

    public Object getExt8() {
        return ext8;
    }

    public void setExt8(Object ext8) {
        this.ext8 = ext8;
    }

    public Object getExt9() {
        return ext9;
    }

    public void setExt9(Object ext9) {
        this.ext9 = ext9;
    }

    public Object getExternalBillCode() {
        return externalBillCode;
    }

    public void setExternalBillCode(Object externalBillCode) {
        this.externalBillCode = externalBillCode;
    }

    public Object getExternalOrderType() {
        return externalOrderType;
    }

    public void setExternalOrderType(Object externalOrderType) {
        this.externalOrderType = externalOrderType;
    }

    public Object getExternalSysCode() {
        return externalSysCode;
    }

    public void setExternalSysCode(Object externalSysCode) {
        this.externalSysCode = externalSysCode;
    }

    public Object getFinanceBillCode() {
        return financeBillCode;
    }

    public void setFinanceBillCode(Object financeBillCode) {
        this.financeBillCode = financeBillCode;
    }

    public Object getFlowEngine() {
        return flowEngine;
    }

    public void setFlowEngine(Object flowEngine) {
        this.flowEngine = flowEngine;
    }

    public double getInAmount() {
        return inAmount;
    }

    public void setInAmount(double inAmount) {
        this.inAmount = inAmount;
    }

    public String getInChannelCode() {
        return inChannelCode;
    }

    public void setInChannelCode(String inChannelCode) {
        this.inChannelCode = inChannelCode;
    }

    public String getInChannelId() {
        return inChannelId;
    }

    public void setInChannelId(String inChannelId) {
        this.inChannelId = inChannelId;
    }

    /**
     * Returns 0 before any set, the same as a level explicitly set to 0.
     */
    public int getInChannelLevel() {
        return inChannelLevel;
    }

    public void setInChannelLevel(int inChannelLevel) {
        this.inChannelLevel = inChannelLevel;
    }

    public String getInChannelName() {
        return inChannelName;
    }

    public void setInChannelName(String inChannelName) {
        this.inChannelName = inChannelName;
    }

    public String getInChannelPath() {
        return inChannelPath;
    }

    public void setInChannelPath(String inChannelPath) {
        this.inChannelPath = inChannelPath;
    }

    public double getInCostAmount() {
        return inCostAmount;
    }

    public void setInCostAmount(double inCostAmount) {
        this.inCostAmount = inCostAmount;
    }

    public String getInStorageCode() {
        return inStorageCode;
    }

    public void setInStorageCode(String inStorageCode) {
        this.inStorageCode = inStorageCode;
    }

    public String getInStorageId() {
        return inStorageId;
    }

    public void setInStorageId(String inStorageId) {
        this.inStorageId = inStorageId;
    }

    public String getInStorageName() {
        return inStorageName;
    }

    public void setInStorageName(String inStorageName) {
        this.inStorageName = inStorageName;
    }

    public Object getInStorageType() {
        return inStorageType;
    }

    public void setInStorageType(Object inStorageType) {
        this.inStorageType = inStorageType;
    }

    public double getInSuggestAmount() {
        return inSuggestAmount;
    }

    public void setInSuggestAmount(double inSuggestAmount) {
        this.inSuggestAmount = inSuggestAmount;
    }

    /**
     * Returns the modify time exactly as stored, with no normalisation.
     */
    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    /**
     * Returns the locked quantity as text, separate from getLockSettleAmount.
     */
    public String getLockNum() {
        return lockNum;
    }

    public void setLockNum(String lockNum) {
        this.lockNum = lockNum;
    }

    public double getLockSettleAmount() {
        return lockSettleAmount;
    }

    public void setLockSettleAmount(double lockSettleAmount) {
        this.lockSettleAmount = lockSettleAmount;
    }

    public double getLossesAmount() {
        return lossesAmount;
    }

    public void setLossesAmount(double lossesAmount) {
        this.lossesAmount = lossesAmount;
    }

    public String getLossesNum() {
        return lossesNum;
    }

    public void setLossesNum(String lossesNum) {
        this.lossesNum = lossesNum;
    }

    public String getMerchandiserName() {
        return merchandiserName;
    }

    public void setMerchandiserName(String merchandiserName) {
        this.merchandiserName = merchandiserName;
    }

    public String getMerchandiserNo() {
        return merchandiserNo;
    }

    public void setMerchandiserNo(String merchandiserNo) {
        this.merchandiserNo = merchandiserNo;
    }

    public int getOperStockFlag() {
        return operStockFlag;
    }

    public void setOperStockFlag(int operStockFlag) {
        this.operStockFlag = operStockFlag;
    }

    public String getOperateDate() {
        return operateDate;
    }

    public void setOperateDate(String operateDate) {
        this.operateDate = operateDate;
    }

    public Object getOperateType() {
        return operateType;
    }

    public void setOperateType(Object operateType) {
        this.operateType = operateType;
    }

    public Object getOperateTypeDesc() {
        return operateTypeDesc;
    }

    public void setOperateTypeDesc(Object operateTypeDesc) {
        this.operateTypeDesc = operateTypeDesc;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public Object getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(Object orderSource) {
        this.orderSource = orderSource;
    }

    public Object getOrderSourceDesc() {
        return orderSourceDesc;
    }

    public void setOrderSourceDesc(Object orderSourceDesc) {
        this.orderSourceDesc = orderSourceDesc;
    }

    public Object getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(Object orderTime) {
        this.orderTime = orderTime;
    }

    public Object getOrderType() {
        return orderType;
    }

    public void setOrderType(Object orderType) {
        this.orderType = orderType;
    }

    public Object getOrderTypeDesc() {
        return orderTypeDesc;
    }

    public void setOrderTypeDesc(Object orderTypeDesc) {
        this.orderTypeDesc = orderTypeDesc;
    }

    public Object getOriginalBillCode() {
        return originalBillCode;
    }

    public void setOriginalBillCode(Object originalBillCode) {
        this.originalBillCode = originalBillCode;
    }

    public double getOutAmount() {
        return outAmount;
    }

    public void setOutAmount(double outAmount) {
        this.outAmount = outAmount;
    }

    /**
     * Returns Object, unlike getInChannelCode, which returns String.
     */
    public Object getOutChannelCode() {
        return outChannelCode;
    }

    public void setOutChannelCode(Object outChannelCode) {
        this.outChannelCode = outChannelCode;
    }

    public String getOutChannelId() {
        return outChannelId;
    }

    public void setOutChannelId(String outChannelId) {
        this.outChannelId = outChannelId;
    }

    public int getOutChannelLevel() {
        return outChannelLevel;
    }

    public void setOutChannelLevel(int outChannelLevel) {
        this.outChannelLevel = outChannelLevel;
    }

    public String getOutChannelName() {
        return outChannelName;
    }

    public void setOutChannelName(String outChannelName) {
        this.outChannelName = outChannelName;
    }

    public String getOutChannelPath() {
        return outChannelPath;
    }

    public void setOutChannelPath(String outChannelPath) {
        this.outChannelPath = outChannelPath;
    }

    public String getOutClosingDate() {
        return outClosingDate;
    }

    public void setOutClosingDate(String outClosingDate) {
        this.outClosingDate = outClosingDate;
    }

    public double getOutCostAmount() {
        return outCostAmount;
    }

    public void setOutCostAmount(double outCostAmount) {
        this.outCostAmount = outCostAmount;
    }

    public String getOutStorageCode() {
        return outStorageCode;
    }

    public void setOutStorageCode(String outStorageCode) {
        this.outStorageCode = outStorageCode;
    }

    public String getOutStorageId() {
        return outStorageId;
    }

    public void setOutStorageId(String outStorageId) {
        this.outStorageId = outStorageId;
    }

    public String getOutStorageName() {
        return outStorageName;
    }

    public void setOutStorageName(String outStorageName) {
        this.outStorageName = outStorageName;
    }

    public Object getOutStorageType() {
        return outStorageType;
    }

    public void setOutStorageType(Object outStorageType) {
        this.outStorageType = outStorageType;
    }

    public double getOutSuggestAmount() {
        return outSuggestAmount;
    }

    public void setOutSuggestAmount(double outSuggestAmount) {
        this.outSuggestAmount = outSuggestAmount;
    }

    public Object getPackingBillCode() {
        return packingBillCode;
    }

    public void setPackingBillCode(Object packingBillCode) {
        this.packingBillCode = packingBillCode;
    }

    public Object getPackingBillId() {
        return packingBillId;
    }

    public void setPackingBillId(Object packingBillId) {
        this.packingBillId = packingBillId;
    }

    /**
     * Returns the stored box count; 0 before any set.
     */
    public int getPackingBoxNum() {
        return packingBoxNum;
    }

    public void setPackingBoxNum(int packingBoxNum) {
        this.packingBoxNum = packingBoxNum;
    }

    /**
     * Returns the current print count; a read-then-write increment built on it is not atomic.
     */
    public int getPackingPrintNum() {
        return packingPrintNum;
    }

    /**
     * No bound check. Incrementing past Integer.MAX_VALUE, 2147483647, through get plus one wraps
     * to -2147483648.
     */
    public void setPackingPrintNum(int packingPrintNum) {
        this.packingPrintNum = packingPrintNum;
    }

    public int getPackingState() {
        return packingState;
    }

    public void setPackingState(int packingState) {
        this.packingState = packingState;
    }

    public String getPackingStateDesc() {
        return packingStateDesc;
    }

    public void setPackingStateDesc(String packingStateDesc) {
        this.packingStateDesc = packingStateDesc;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    /**
     * Returns Object, so a caller must check whether it holds a String, a Date or another type
     * before formatting.
     */
    public Object getPayTime() {
        return payTime;
    }

    public void setPayTime(Object payTime) {
        this.payTime = payTime;
    }

    public Object getPlanArrivalDate() {
        return planArrivalDate;
    }

    public void setPlanArrivalDate(Object planArrivalDate) {
        this.planArrivalDate = planArrivalDate;
    }

    public Object getPlanOutDate() {
        return planOutDate;
    }

    public void setPlanOutDate(Object planOutDate) {
        this.planOutDate = planOutDate;
    }

    public double getProfitAmount() {
        return profitAmount;
    }

    public void setProfitAmount(double profitAmount) {
        this.profitAmount = profitAmount;
    }

    public String getProfitNum() {
        return profitNum;
    }

    public void setProfitNum(String profitNum) {
        this.profitNum = profitNum;
    }

    /**
     * Returns the int marker, 0 if never set.
     */
    public int getPushToFinance() {
        return pushToFinance;
    }

    public void setPushToFinance(int pushToFinance) {
        this.pushToFinance = pushToFinance;
    }

    public int getPushToThird() {
        return pushToThird;
    }

    public void setPushToThird(int pushToThird) {
        this.pushToThird = pushToThird;
    }

    public Object getReceiverArea() {
        return receiverArea;
    }

    public void setReceiverArea(Object receiverArea) {
        this.receiverArea = receiverArea;
    }

    public Object getReceiverCity() {
        return receiverCity;
    }

    public void setReceiverCity(Object receiverCity) {
        this.receiverCity = receiverCity;
    }

    /**
     * Returns the detail address as String while the other receiver parts come back as Object.
     */
    public String getReceiverDetailAddress() {
        return receiverDetailAddress;
    }

    public void setReceiverDetailAddress(String receiverDetailAddress) {
        this.receiverDetailAddress = receiverDetailAddress;
    }

    public String getReceiverLinkPhone() {
        return receiverLinkPhone;
    }

    public void setReceiverLinkPhone(String receiverLinkPhone) {
        this.receiverLinkPhone = receiverLinkPhone;
    }

    public String getReceiverLinkman() {
        return receiverLinkman;
    }

    public void setReceiverLinkman(String receiverLinkman) {
        this.receiverLinkman = receiverLinkman;
    }

    public Object getReceiverProvince() {
        return receiverProvince;
    }

    public void setReceiverProvince(Object receiverProvince) {
        this.receiverProvince = receiverProvince;
    }

    public Object getReceiverTown() {
        return receiverTown;
    }

    public void setReceiverTown(Object receiverTown) {
        this.receiverTown = receiverTown;
    }

    public Object getReceiverZipCode() {
        return receiverZipCode;
    }

    public void setReceiverZipCode(Object receiverZipCode) {
        this.receiverZipCode = receiverZipCode;
    }

    /**
     * Returns the last stored value, not a figure recomputed from the other settle amounts.
     */
    public double getRemainingSettleAmount() {
        return remainingSettleAmount;
    }

    public void setRemainingSettleAmount(double remainingSettleAmount) {
        this.remainingSettleAmount = remainingSettleAmount;
    }

    public Object getReverseBillCode() {
        return reverseBillCode;
    }

    public void setReverseBillCode(Object reverseBillCode) {
        this.reverseBillCode = reverseBillCode;
    }

    public Object getReverseBillId() {
        return reverseBillId;
    }

    public void setReverseBillId(Object reverseBillId) {
        this.reverseBillId = reverseBillId;
    }

    public Object getReverseReason() {
        return reverseReason;
    }

    public void setReverseReason(Object reverseReason) {
        this.reverseReason = reverseReason;
    }

    public Object getReverseTime() {
        return reverseTime;
    }

    public void setReverseTime(Object reverseTime) {
        this.reverseTime = reverseTime;
    }

    public Object getReverserId() {
        return reverserId;
    }

    public void setReverserId(Object reverserId) {
        this.reverserId = reverserId;
    }

    public Object getReverserName() {
        return reverserName;
    }

    public void setReverserName(Object reverserName) {
        this.reverserName = reverserName;
    }

    public Object getSenderArea() {
        return senderArea;
    }

    public void setSenderArea(Object senderArea) {
        this.senderArea = senderArea;
    }

    public Object getSenderCity() {
        return senderCity;
    }

    public void setSenderCity(Object senderCity) {
        this.senderCity = senderCity;
    }

    public Object getSenderDetailAddress() {
        return senderDetailAddress;
    }

    public void setSenderDetailAddress(Object senderDetailAddress) {
        this.senderDetailAddress = senderDetailAddress;
    }

    /**
     * Returns Object like every sender field; a caller expecting a String must check the type.
     */
    public Object getSenderLinkPhone() {
        return senderLinkPhone;
    }

    public void setSenderLinkPhone(Object senderLinkPhone) {
        this.senderLinkPhone = senderLinkPhone;
    }

    public Object getSenderLinkman() {
        return senderLinkman;
    }

    public void setSenderLinkman(Object senderLinkman) {
        this.senderLinkman = senderLinkman;
    }

    public Object getSenderProvince() {
        return senderProvince;
    }

    public void setSenderProvince(Object senderProvince) {
        this.senderProvince = senderProvince;
    }

    public Object getSenderTown() {
        return senderTown;
    }

    public void setSenderTown(Object senderTown) {
        this.senderTown = senderTown;
    }

    public Object getSenderZipCode() {
        return senderZipCode;
    }

    public void setSenderZipCode(Object senderZipCode) {
        this.senderZipCode = senderZipCode;
    }

    public double getServiceAmount() {
        return serviceAmount;
    }

    public void setServiceAmount(double serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    public double getShippingAmount() {
        return shippingAmount;
    }

    public void setShippingAmount(double shippingAmount) {
        this.shippingAmount = shippingAmount;
    }

    public String getShippingMethod() {
        return shippingMethod;
    }

    public void setShippingMethod(String shippingMethod) {
        this.shippingMethod = shippingMethod;
    }

    public String getShippingMethodDesc() {
        return shippingMethodDesc;
    }

    public void setShippingMethodDesc(String shippingMethodDesc) {
        this.shippingMethodDesc = shippingMethodDesc;
    }

    public Object getSourceShopId() {
        return sourceShopId;
    }

    public void setSourceShopId(Object sourceShopId) {
        this.sourceShopId = sourceShopId;
    }

    public Object getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(Object strategyId) {
        this.strategyId = strategyId;
    }

    public Object getStrategyName() {
        return strategyName;
    }

    public void setStrategyName(Object strategyName) {
        this.strategyName = strategyName;
    }

    public String getStrategyTypeId() {
        return strategyTypeId;
    }

    public void setStrategyTypeId(String strategyTypeId) {
        this.strategyTypeId = strategyTypeId;
    }

    public String getStrategyTypeName() {
        return strategyTypeName;
    }

    public void setStrategyTypeName(String strategyTypeName) {
        this.strategyTypeName = strategyTypeName;
    }

    public Object getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(Object submitTime) {
        this.submitTime = submitTime;
    }

    public Object getSubmitterId() {
        return submitterId;
    }

    public void setSubmitterId(Object submitterId) {
        this.submitterId = submitterId;
    }

    public Object getSubmitterName() {
        return submitterName;
    }

    public void setSubmitterName(Object submitterName) {
        this.submitterName = submitterName;
    }

    public double getSuggestAmount() {
        return suggestAmount;
    }

    public void setSuggestAmount(double suggestAmount) {
        this.suggestAmount = suggestAmount;
    }

    /**
     * Returns the stored tax amount, never recomputed from the rate.
     */
    public double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    /**
     * Returns the rate in whatever scale the caller stored; nothing here converts between fraction
     * and percent.
     */
    public double getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    public Object getThirdShopName() {
        return thirdShopName;
    }

    public void setThirdShopName(Object thirdShopName) {
        this.thirdShopName = thirdShopName;
    }

    public Object getThirdTradeId() {
        return thirdTradeId;
    }

    public void setThirdTradeId(Object thirdTradeId) {
        this.thirdTradeId = thirdTradeId;
    }

    /**
     * Returns the stored total; it changes only through setTotalSettleAmount.
     */
    public double getTotalSettleAmount() {
        return totalSettleAmount;
    }

    public void setTotalSettleAmount(double totalSettleAmount) {
        this.totalSettleAmount = totalSettleAmount;
    }

    public Object getUnicodeCtrl() {
        return unicodeCtrl;
    }

    public void setUnicodeCtrl(Object unicodeCtrl) {
        this.unicodeCtrl = unicodeCtrl;
    }

    public String getUpBillCode() {
        return upBillCode;
    }

    public void setUpBillCode(String upBillCode) {
        this.upBillCode = upBillCode;
    }

    public Object getUpBillDate() {
        return upBillDate;
    }

    public void setUpBillDate(Object upBillDate) {
        this.upBillDate = upBillDate;
    }

    public String getUpBillId() {
        return upBillId;
    }

    public void setUpBillId(String upBillId) {
        this.upBillId = upBillId;
    }

    /**
     * Returns 0 when no upstream type was set.
     */
    public int getUpBillType() {
        return upBillType;
    }

    public void setUpBillType(int upBillType) {
        this.upBillType = upBillType;
    }

    public String getUpBillTypeDesc() {
        return upBillTypeDesc;
    }

    public void setUpBillTypeDesc(String upBillTypeDesc) {
        this.upBillTypeDesc = upBillTypeDesc;
    }

    /**
     * Returns false until set, which matches an explicit false.
     */
    public boolean isCountReturnRate() {
        return countReturnRate;
    }

    public void setCountReturnRate(boolean countReturnRate) {
        this.countReturnRate = countReturnRate;
    }

    /**
     * The doubled is prefix arises because the field name begins with is; bean tools map this
     * getter and setIsHandWork to the property isHandWork.
     */
    public boolean isIsHandWork() {
        return isHandWork;
    }

    public void setIsHandWork(boolean isHandWork) {
        this.isHandWork = isHandWork;
    }

    /**
     * Returns false both when packing was set to false and when it was never set.
     */
    public boolean isIsPacking() {
        return isPacking;
    }

    /**
     * Stores the flag only; packingState, packingBoxNum and the other packing fields are not
     * touched.
     */
    public void setIsPacking(boolean isPacking) {
        this.isPacking = isPacking;
    }
}
