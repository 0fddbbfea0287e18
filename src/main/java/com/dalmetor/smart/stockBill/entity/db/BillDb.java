/*
 * Holds one stock bill row as a mutable bean. It covers identity and type codes, origin and target
 * storage, quantity counts, and who created, operated, approved, completed, cancelled, submitted
 * and reversed the bill. It also holds packing and express data, plus links to reference, source
 * and downstream bills. Every accessor reads or writes its own field directly and accepts any
 * value, null included. Counts and dates are Strings. The coded fields billSource, armyType,
 * billState, packingState and downBillState each have a separate name field the caller must fill,
 * and nothing here derives one from the other.
 */
package com.dalmetor.smart.stockBill.entity.db;

/**
 * 数据库文件(单据数据库)
 */
public class BillDb {

    /**
     * 单据ID
     */
    private String billId;
    /**
     * 品牌ID
     */
    private String brandId;
    /**
     * 单据编号
     */
    private String billCode;
    /**
     * 单据类型
     */
    private Integer billType;
    /**
     * 单据来源
     */
    private Integer billSource;
    /**
     * 兵种
     */
    private Integer armyType;
    /**
     * 原仓库ID
     */
    private String origStorageId;
    /**
     * 原仓库编号
     */
    private String origStorageCode;
    /**
     * 原仓库名称
     */
    private String origStorageName;
    /**
     * 目标仓库ID
     */
    private String targetStorageId;
    /**
     * 目标仓库编号
     */
    private String targetStorageCode;
    /**
     * 目标仓库名称
     */
    private String targetStorageName;
    /**
     * 单据SKU数
     */
    private String skuNum;
    /**
     * 单据SPU数
     */
    private String spuNum;
    /**
     * 单据数量
     */
    private String billNum;
    /**
     * 待收(在途)数量
     */
    private String paperNum;
    /**
     * 差异数量
     */
    private String diffNum;
    /**
     * 单据日期
     */
    private String billDate;
    /**
     * 单据状态
     */
    private Integer billState;
    /**
     * 单据备注
     */
    private String billRemark;
    /**
     * 单据创建人ID
     */
    private String createId;
    /**
     * 单据创建人名称
     */
    private String createName;
    /**
     * 创建时间
     */
    private String createDate;
    /**
     * 最后一次操作人ID
     */
    private String operationId;
    /**
     * 最后一次操作人名称
     */
    private String operationName;
    /**
     * 最后一次操作时间
     */
    private String operationDate;
    /**
     * 审核人ID
     */
    private String approveId;
    /**
     * 审核人名称
     */
    private String approveName;
    /**
     * 审核时间
     */
    private String approveDate;
    /**
     * 审核备注
     */
    private String approveRemark;
    /**
     * 是否打包
     */
    private Boolean isPacking;
    /**
     * 打包状态
     */
    private Integer packingState;
    /**
     * 打包单号
     */
    private String packingBillCode;
    /**
     * 是否手工单
     */
    private Boolean isHandWork;
    /**
     * 关联单类型
     */
    private Integer refBillType;
    /**
     * 关联单ID
     */
    private String refBillId;
    /**
     * 关联单号
     */
    private String refBillCode;
    /**
     * 外部系统单据号
     */
    private String externalBillCode;
    /**
     * 最后更新时间
     */
    private String lastModifyTime;
    /**
     * 单据来源名称
     */
    private String billSourceName;
    /**
     * 兵种名称
     */
    private String armyTypeName;
    /**
     * 单据状态名称
     */
    private String billStateName;
    /**
     * 打包状态名称
     */
    private String packingStateName;
    /**
     * 完成人ID
     */
    private String completorId;
    /**
     * 完成人名称
     */
    private String completorName;
    /**
     * 完成时间
     */
    private String completeDate;
    /**
     * 取消人ID
     */
    private String cancelId;
    /**
     * 取消人名称
     */
    private String cancelName;
    /**
     * 取消时间
     */
    private String cancelDate;
    /**
     * 取消原因
     */
    private String cancelReason;
    /**
     * 来源单ID
     */
    private String srcBillId;
    /**
     * 来源单号
     */
    private String srcBillCode;
    /**
     * 提交人ID
     */
    private String submitterId;
    /**
     * 提交人名称
     */
    private String submitterName;
    /**
     * 提交时间
     */
    private String submitDate;
    /**
     * 反审核人ID
     */
    private String reverserId;
    /**
     * 反审核人名称
     */
    private String reverserName;
    /**
     * 反审核时间
     */
    private String reverseDate;
    /**
     * 反审核原因
     */
    private String reverseReason;
    /**
     * 快递公司ID
     */
    private String expCompId;
    /**
     * 快递公司名称
     */
    private String expCompName;
    /**
     * 快递单号
     */
    private String expOrderNo;
    /**
     * 目标收货地址
     */
    private String targetAddress;
    /**
     * 联系人
     */
    private String linkman;
    /**
     * 联系电话
     */
    private String linkPhone;
    /**
     * 下游单据ID
     */
    private String downBillId;
    /**
     * 下游单号
     */
    private String downBillCode;
    /**
     * 下游单状态
     */
    private Integer downBillState;
    /**
     * 下游单状态名称
     */
    private String downBillStateName;
    /**
     * 下游单类型
     */
    private Integer downBillType;
    /**
     * 差异原因
     */
    private String diffReason;
    /**
     * 目标渠道ID
     */
    private String targetChannelId;
    /**
     * 目标渠道名称
     */
    private String targetChannelName;
    /**
     * 目标渠道类型
     */
    private Integer targetChannelType;

    /**
     * Leaves all 74 fields null, wrappers included, so a bill built here and partly filled through
     * setters returns null from the getter of every property never set.
     */
    public BillDb() {
    }

    /**
     * Assigns its 74 arguments to the fields of the same names, in field declaration order,
     * storing each reference as given. Long runs of same-typed parameters mean two swapped
     * arguments, such as origStorageCode and origStorageName, still compile and land in each
     * other's fields. Check calls against this order; null is accepted for any argument.
     */
    public BillDb(String billId, String brandId, String billCode, Integer billType, Integer billSource, Integer armyType, String origStorageId, String origStorageCode, String origStorageName, String targetStorageId, String targetStorageCode, String targetStorageName, String skuNum, String spuNum, String billNum, String paperNum, String diffNum, String billDate, Integer billState, String billRemark, String createId, String createName, String createDate, String operationId, String operationName, String operationDate, String approveId, String approveName, String approveDate, String approveRemark, Boolean isPacking, Integer packingState, String packingBillCode, Boolean isHandWork, Integer refBillType, String refBillId, String refBillCode, String externalBillCode, String lastModifyTime, String billSourceName, String armyTypeName, String billStateName, String packingStateName, String completorId, String completorName, String completeDate, String cancelId, String cancelName, String cancelDate, String cancelReason, String srcBillId, String srcBillCode, String submitterId, String submitterName, String submitDate, String reverserId, String reverserName, String reverseDate, String reverseReason, String expCompId, String expCompName, String expOrderNo, String targetAddress, String linkman, String linkPhone, String downBillId, String downBillCode, Integer downBillState, String downBillStateName, Integer downBillType, String diffReason, String targetChannelId, String targetChannelName, Integer targetChannelType) {
        this.billId = billId;
        this.brandId = brandId;
        this.billCode = billCode;
        // billType, billSource and armyType keep the Integer codes passed in; a null argument
        // stays null rather than becoming 0.
        this.billType = billType;
        this.billSource = billSource;
        this.armyType = armyType;
        this.origStorageId = origStorageId;
        this.origStorageCode = origStorageCode;
        this.origStorageName = origStorageName;
        this.targetStorageId = targetStorageId;
        this.targetStorageCode = targetStorageCode;
        this.targetStorageName = targetStorageName;
        // The five counts from skuNum to diffNum stay strings with no parsing. A non-numeric value
        // is stored without error and only fails where a caller converts it.
        this.skuNum = skuNum;
        this.spuNum = spuNum;
        this.billNum = billNum;
        this.paperNum = paperNum;
        this.diffNum = diffNum;
        this.billDate = billDate;
        // The state code and the state name passed further down are separate arguments, and the
        // constructor never checks that they agree.
        this.billState = billState;
        this.billRemark = billRemark;
        this.createId = createId;
        this.createName = createName;
        this.createDate = createDate;
        this.operationId = operationId;
        this.operationName = operationName;
        this.operationDate = operationDate;
        this.approveId = approveId;
        this.approveName = approveName;
        this.approveDate = approveDate;
        this.approveRemark = approveRemark;
        // isPacking and isHandWork are Boolean wrappers, so each may be true, false or null. A
        // null one unboxed to boolean by a caller throws NullPointerException.
        this.isPacking = isPacking;
        this.packingState = packingState;
        this.packingBillCode = packingBillCode;
        this.isHandWork = isHandWork;
        this.refBillType = refBillType;
        this.refBillId = refBillId;
        this.refBillCode = refBillCode;
        this.externalBillCode = externalBillCode;
        this.lastModifyTime = lastModifyTime;
        // These four names are copied verbatim, not looked up from billSource, armyType, billState
        // or packingState, so a caller can build a bill whose name contradicts its code.
        this.billSourceName = billSourceName;
        this.armyTypeName = armyTypeName;
        this.billStateName = billStateName;
        this.packingStateName = packingStateName;
        this.completorId = completorId;
        this.completorName = completorName;
        this.completeDate = completeDate;
        this.cancelId = cancelId;
        this.cancelName = cancelName;
        this.cancelDate = cancelDate;
        this.cancelReason = cancelReason;
        this.srcBillId = srcBillId;
        this.srcBillCode = srcBillCode;
        this.submitterId = submitterId;
        this.submitterName = submitterName;
        this.submitDate = submitDate;
        this.reverserId = reverserId;
        this.reverserName = reverserName;
        this.reverseDate = reverseDate;
        this.reverseReason = reverseReason;
        // Express company, order number, address and contact values are plain strings with no
        // format check, so any text is kept as passed.
        this.expCompId = expCompId;
        this.expCompName = expCompName;
        this.expOrderNo = expOrderNo;
        this.targetAddress = targetAddress;
        this.linkman = linkman;
        this.linkPhone = linkPhone;
        this.downBillId = downBillId;
        this.downBillCode = downBillCode;
        // downBillState and downBillType are Integer codes stored beside downBillStateName with no
        // cross-check, just like the header state and its name.
        this.downBillState = downBillState;
        this.downBillStateName = downBillStateName;
        this.downBillType = downBillType;
        this.diffReason = diffReason;
        this.targetChannelId = targetChannelId;
        this.targetChannelName = targetChannelName;
        // targetChannelType is the last parameter. A new field must be added both to the parameter
        // list and to this block, or it stays null for bills built through this constructor.
        this.targetChannelType = targetChannelType;
    }


    /**
     * The accessors below run alphabetically by property, not in field or constructor order, and
     * each getter returns its field unchanged.
     */
    public String getApproveDate() {
        return approveDate;
    }

    public String getApproveId() {
        return approveId;
    }

    public String getApproveName() {
        return approveName;
    }

    public String getApproveRemark() {
        return approveRemark;
    }

    /**
     * Returns the stored Integer, so assigning the result to an int throws NullPointerException
     * when the army type was never set.
     */
    public Integer getArmyType() {
        return armyType;
    }

    public String getArmyTypeName() {
        return armyTypeName;
    }

    public String getBillCode() {
        return billCode;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getBillId() {
        return billId;
    }

    /**
     * The count comes back as text. Integer.parseInt throws NumberFormatException for it when it
     * is null or not numeric.
     */
    public String getBillNum() {
        return billNum;
    }

    public String getBillRemark() {
        return billRemark;
    }

    /**
     * Returns only the source code; the readable form is the separately stored getBillSourceName
     * value.
     */
    public Integer getBillSource() {
        return billSource;
    }

    public String getBillSourceName() {
        return billSourceName;
    }

    /**
     * Returns the state code only. Its readable form comes from getBillStateName, which can
     * describe a different state if the two were set apart.
     */
    public Integer getBillState() {
        return billState;
    }

    public String getBillStateName() {
        return billStateName;
    }

    public Integer getBillType() {
        return billType;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getCancelDate() {
        return cancelDate;
    }

    public String getCancelId() {
        return cancelId;
    }

    public String getCancelName() {
        return cancelName;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public String getCompleteDate() {
        return completeDate;
    }

    public String getCompletorId() {
        return completorId;
    }

    public String getCompletorName() {
        return completorName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateId() {
        return createId;
    }

    public String getCreateName() {
        return createName;
    }

    /**
     * The difference is whatever string was stored; it is not computed from billNum and paperNum
     * here.
     */
    public String getDiffNum() {
        return diffNum;
    }

    public String getDiffReason() {
        return diffReason;
    }

    public String getDownBillCode() {
        return downBillCode;
    }

    public String getDownBillId() {
        return downBillId;
    }

    /**
     * The downstream state may be null even when downBillId and downBillCode are set, since each
     * is assigned on its own.
     */
    public Integer getDownBillState() {
        return downBillState;
    }

    public String getDownBillStateName() {
        return downBillStateName;
    }

    public Integer getDownBillType() {
        return downBillType;
    }

    public String getExpCompId() {
        return expCompId;
    }

    public String getExpCompName() {
        return expCompName;
    }

    public String getExpOrderNo() {
        return expOrderNo;
    }

    public String getExternalBillCode() {
        return externalBillCode;
    }

    /**
     * The name uses get plus Is because the field is a Boolean wrapper, and bean introspection
     * only takes the get prefix for Boolean. Tools therefore see a property called isHandWork,
     * whose value may be null.
     */
    public Boolean getIsHandWork() {
        return isHandWork;
    }

    /**
     * Named the same way as getIsHandWork; null means the packing flag was never set.
     */
    public Boolean getIsPacking() {
        return isPacking;
    }

    /**
     * Returns the time as a caller set it. No other method here updates it, so it only changes
     * through setLastModifyTime or the full constructor.
     */
    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getOperationDate() {
        return operationDate;
    }

    public String getOperationId() {
        return operationId;
    }

    public String getOperationName() {
        return operationName;
    }

    public String getOrigStorageCode() {
        return origStorageCode;
    }

    public String getOrigStorageId() {
        return origStorageId;
    }

    public String getOrigStorageName() {
        return origStorageName;
    }

    public String getPackingBillCode() {
        return packingBillCode;
    }

    /**
     * The packing state is an Integer code paired with getPackingStateName, which returns its own
     * stored text.
     */
    public Integer getPackingState() {
        return packingState;
    }

    public String getPackingStateName() {
        return packingStateName;
    }

    /**
     * The in-transit count is a string separate from billNum and diffNum, and no relation among
     * the three is kept here.
     */
    public String getPaperNum() {
        return paperNum;
    }

    public String getRefBillCode() {
        return refBillCode;
    }

    public String getRefBillId() {
        return refBillId;
    }

    public Integer getRefBillType() {
        return refBillType;
    }

    public String getReverseDate() {
        return reverseDate;
    }

    public String getReverseReason() {
        return reverseReason;
    }

    public String getReverserId() {
        return reverserId;
    }

    public String getReverserName() {
        return reverserName;
    }

    public String getSkuNum() {
        return skuNum;
    }

    public String getSpuNum() {
        return spuNum;
    }

    public String getSrcBillCode() {
        return srcBillCode;
    }

    public String getSrcBillId() {
        return srcBillId;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public String getSubmitterId() {
        return submitterId;
    }

    public String getSubmitterName() {
        return submitterName;
    }

    public String getTargetAddress() {
        return targetAddress;
    }

    public String getTargetChannelId() {
        return targetChannelId;
    }

    public String getTargetChannelName() {
        return targetChannelName;
    }

    /**
     * The target channel type may be null even when the target channel id and name are filled.
     */
    public Integer getTargetChannelType() {
        return targetChannelType;
    }

    public String getTargetStorageCode() {
        return targetStorageCode;
    }

    public String getTargetStorageId() {
        return targetStorageId;
    }

    public String getTargetStorageName() {
        return targetStorageName;
    }

    /**
     * Setters overwrite their field with the given reference and accept null, which clears the
     * property.
     */
    public void setApproveDate(String approveDate) {
        this.approveDate = approveDate;
    }

    public void setApproveId(String approveId) {
        this.approveId = approveId;
    }

    public void setApproveName(String approveName) {
        this.approveName = approveName;
    }

    public void setApproveRemark(String approveRemark) {
        this.approveRemark = approveRemark;
    }

    /**
     * Changes the army type code only; armyTypeName keeps its previous text.
     */
    public void setArmyType(Integer armyType) {
        this.armyType = armyType;
    }

    public void setArmyTypeName(String armyTypeName) {
        this.armyTypeName = armyTypeName;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public void setBillNum(String billNum) {
        this.billNum = billNum;
    }

    public void setBillRemark(String billRemark) {
        this.billRemark = billRemark;
    }

    /**
     * Sets the source code without touching billSourceName, so both need setting for them to
     * match.
     */
    public void setBillSource(Integer billSource) {
        this.billSource = billSource;
    }

    public void setBillSourceName(String billSourceName) {
        this.billSourceName = billSourceName;
    }

    /**
     * Changes only the code: billStateName keeps its previous text until setBillStateName is also
     * called.
     */
    public void setBillState(Integer billState) {
        this.billState = billState;
    }

    public void setBillStateName(String billStateName) {
        this.billStateName = billStateName;
    }

    public void setBillType(Integer billType) {
        this.billType = billType;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setCancelDate(String cancelDate) {
        this.cancelDate = cancelDate;
    }

    public void setCancelId(String cancelId) {
        this.cancelId = cancelId;
    }

    public void setCancelName(String cancelName) {
        this.cancelName = cancelName;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public void setCompleteDate(String completeDate) {
        this.completeDate = completeDate;
    }

    public void setCompletorId(String completorId) {
        this.completorId = completorId;
    }

    public void setCompletorName(String completorName) {
        this.completorName = completorName;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public void setDiffNum(String diffNum) {
        this.diffNum = diffNum;
    }

    public void setDiffReason(String diffReason) {
        this.diffReason = diffReason;
    }

    public void setDownBillCode(String downBillCode) {
        this.downBillCode = downBillCode;
    }

    public void setDownBillId(String downBillId) {
        this.downBillId = downBillId;
    }

    /**
     * Updates the downstream state code without touching downBillStateName, so both should be set
     * together.
     */
    public void setDownBillState(Integer downBillState) {
        this.downBillState = downBillState;
    }

    public void setDownBillStateName(String downBillStateName) {
        this.downBillStateName = downBillStateName;
    }

    public void setDownBillType(Integer downBillType) {
        this.downBillType = downBillType;
    }

    public void setExpCompId(String expCompId) {
        this.expCompId = expCompId;
    }

    public void setExpCompName(String expCompName) {
        this.expCompName = expCompName;
    }

    public void setExpOrderNo(String expOrderNo) {
        this.expOrderNo = expOrderNo;
    }

    public void setExternalBillCode(String externalBillCode) {
        this.externalBillCode = externalBillCode;
    }

    /**
     * Takes a Boolean, so null can be stored, leaving the flag unset rather than false.
     */
    public void setIsHandWork(Boolean isHandWork) {
        this.isHandWork = isHandWork;
    }

    public void setIsPacking(Boolean isPacking) {
        this.isPacking = isPacking;
    }

    /**
     * Stored as given. No other setter calls this, so callers that change fields must set the time
     * themselves if it should move.
     */
    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public void setOperationDate(String operationDate) {
        this.operationDate = operationDate;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public void setOrigStorageCode(String origStorageCode) {
        this.origStorageCode = origStorageCode;
    }

    public void setOrigStorageId(String origStorageId) {
        this.origStorageId = origStorageId;
    }

    public void setOrigStorageName(String origStorageName) {
        this.origStorageName = origStorageName;
    }

    public void setPackingBillCode(String packingBillCode) {
        this.packingBillCode = packingBillCode;
    }

    /**
     * Sets the packing state code only; packingStateName is left as it was.
     */
    public void setPackingState(Integer packingState) {
        this.packingState = packingState;
    }

    public void setPackingStateName(String packingStateName) {
        this.packingStateName = packingStateName;
    }

    /**
     * Any string is accepted, including a non-numeric one, and the problem only shows where a
     * caller parses it.
     */
    public void setPaperNum(String paperNum) {
        this.paperNum = paperNum;
    }

    public void setRefBillCode(String refBillCode) {
        this.refBillCode = refBillCode;
    }

    public void setRefBillId(String refBillId) {
        this.refBillId = refBillId;
    }

    public void setRefBillType(Integer refBillType) {
        this.refBillType = refBillType;
    }

    public void setReverseDate(String reverseDate) {
        this.reverseDate = reverseDate;
    }

    public void setReverseReason(String reverseReason) {
        this.reverseReason = reverseReason;
    }

    public void setReverserId(String reverserId) {
        this.reverserId = reverserId;
    }

    public void setReverserName(String reverserName) {
        this.reverserName = reverserName;
    }

    public void setSkuNum(String skuNum) {
        this.skuNum = skuNum;
    }

    public void setSpuNum(String spuNum) {
        this.spuNum = spuNum;
    }

    public void setSrcBillCode(String srcBillCode) {
        this.srcBillCode = srcBillCode;
    }

    public void setSrcBillId(String srcBillId) {
        this.srcBillId = srcBillId;
    }

    public void setSubmitDate(String submitDate) {
        this.submitDate = submitDate;
    }

    public void setSubmitterId(String submitterId) {
        this.submitterId = submitterId;
    }

    public void setSubmitterName(String submitterName) {
        this.submitterName = submitterName;
    }

    public void setTargetAddress(String targetAddress) {
        this.targetAddress = targetAddress;
    }

    public void setTargetChannelId(String targetChannelId) {
        this.targetChannelId = targetChannelId;
    }

    public void setTargetChannelName(String targetChannelName) {
        this.targetChannelName = targetChannelName;
    }

    /**
     * Takes an Integer, so an int argument is autoboxed and null clears the stored type.
     */
    public void setTargetChannelType(Integer targetChannelType) {
        this.targetChannelType = targetChannelType;
    }

    public void setTargetStorageCode(String targetStorageCode) {
        this.targetStorageCode = targetStorageCode;
    }

    public void setTargetStorageId(String targetStorageId) {
        this.targetStorageId = targetStorageId;
    }

    /**
     * The target storage name is stored without comparing it to targetStorageId or
     * targetStorageCode, so the caller must keep the three consistent.
     */
    public void setTargetStorageName(String targetStorageName) {
        this.targetStorageName = targetStorageName;
    }
}
