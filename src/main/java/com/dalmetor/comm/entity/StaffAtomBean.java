/*
 * Holds one staff record as private fields, each read and written only through its own getter and
 * setter. There is no logic, validation or conversion between the fields. The Object-typed fields
 * accept any value and hand back the same reference, so callers must check or cast it themselves.
 * TIMAccount holds one of these beans in its staffAtom field. Each setter changes exactly one
 * field, so the order of calls does not matter.
 */
package com.dalmetor.comm.entity;

/**
 * Before any setter runs, the String and Object fields read as null, staffType and status read as
 * 0, and isDele reads as false. These are Java field defaults, so a fresh bean cannot be told
 * apart from one explicitly set to those values.
 */
public class StaffAtomBean {
    /**
     * 账号id
     */
    private String accountId;
    /**
     * 出生日期
     */
    private Object birthDate;
    /**
     * 品牌id
     */
    private String brandId;
    /**
     * 品牌密码
     */
    private String brandPassword;
    /**
     * 渠道id
     */
    private Object channelId;
    /**
     * 城市名称
     */
    private Object city;
    /**
     * 星座Id
     */
    private Object constellation;
    /**
     * 账号创建时间
     */
    private String createTimeLong;
    /**
     * 经销商id
     */
    private String depId;
    /**
     * 离职日期
     */
    private Object dimissionDate;
    /**
     * ERPid
     */
    private Object erpUniqueId;
    /**
     * 家乡
     */
    private Object home;
    /**
     * IM密码
     */
    private Object imPassword;
    /**
     * 是否删除
     */
    private boolean isDele;
    /**
     * 工号
     */
    private String jobNumber;
    /**
     * 入司日期
     */
    private String joinDate;
    /**
     * 手机号码
     */
    private String mobilePhone;
    /**
     * 民族
     */
    private Object nation;
    /**
     * 别名
     */
    private Object nickName;
    /**
     * 个人-微信头像地址
     */
    private Object portraitPicId;
    /**
     * 省份
     */
    private Object province;
    /**
     * 公众号-微信头像地址
     */
    private Object publicPicId;
    /**
     * qq
     */
    private Object qq;
    /**
     * Stored as a String with no format check, unlike Object-typed identifiers such as channelId
     * and erpUniqueId.
     */
    private String qrcodeId;
    /**
     * 真实名称
     */
    private String realName;
    /**
     * Kept as a String like joinDate and createTimeLong, so no date parsing happens here and any
     * text set is returned as is.
     */
    private String registerDate;
    /**
     * 角色iD
     */
    private String roleId;
    /**
     * Both sex and source are typed Object, so they accept any value, such as a number or a
     * string, and their getters return it without conversion.
     */
    private Object sex;
    private Object source;
    /**
     * 员工id
     */
    private String staffId;
    /**
     * 员工类型
     */
    private int staffType;
    /**
     * 员工状态
     */
    private int status;
    /**
     * 库存编号
     */
    private Object storageCode;
    /**
     * 库存id
     */
    private String storageId;
    /**
     * Typed Object like the other loosely typed fields; getSummary returns exactly the reference
     * passed to setSummary, or null if it was never set.
     */
    private Object summary;
    /**
     * 用户id
     */
    private String user1Id;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 微信id
     */
    private Object wechatId;

    /**
     * Each getter below returns the stored field directly, so for a mutable Object value the
     * caller receives the same instance the bean holds.
     */
    public String getAccountId() {
        return accountId;
    }

    public Object getBirthDate() {
        return birthDate;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getBrandPassword() {
        return brandPassword;
    }

    public Object getChannelId() {
        return channelId;
    }

    public Object getCity() {
        return city;
    }

    public Object getConstellation() {
        return constellation;
    }

    public String getCreateTimeLong() {
        return createTimeLong;
    }

    public String getDepId() {
        return depId;
    }

    public Object getDimissionDate() {
        return dimissionDate;
    }

    public Object getErpUniqueId() {
        return erpUniqueId;
    }

    public Object getHome() {
        return home;
    }

    /**
     * Returns Object rather than String, unlike getBrandPassword, so a caller expecting text must
     * check the runtime type before casting.
     */
    public Object getImPassword() {
        return imPassword;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public Object getNation() {
        return nation;
    }

    public Object getNickName() {
        return nickName;
    }

    public Object getPortraitPicId() {
        return portraitPicId;
    }

    public Object getProvince() {
        return province;
    }

    public Object getPublicPicId() {
        return publicPicId;
    }

    public Object getQq() {
        return qq;
    }

    public String getQrcodeId() {
        return qrcodeId;
    }

    public String getRealName() {
        return realName;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public String getRoleId() {
        return roleId;
    }

    public Object getSex() {
        return sex;
    }

    public Object getSource() {
        return source;
    }

    public String getStaffId() {
        return staffId;
    }

    /**
     * Returns 0 when setStaffType was never called, because the field is a primitive int with no
     * null state.
     */
    public int getStaffType() {
        return staffType;
    }

    /**
     * As with staffType, an unset status reads as 0, which cannot be told apart from an explicit
     * 0.
     */
    public int getStatus() {
        return status;
    }

    public Object getStorageCode() {
        return storageCode;
    }

    public String getStorageId() {
        return storageId;
    }

    public Object getSummary() {
        return summary;
    }

    /**
     * user1Id and userId are independent fields; setting one never updates the other, so callers
     * that need them equal must set both.
     */
    public String getUser1Id() {
        return user1Id;
    }

    public String getUserId() {
        return userId;
    }

    public Object getWechatId() {
        return wechatId;
    }

    /**
     * Under JavaBeans naming, this getter paired with setIsDele exposes a boolean property named
     * isDele; renaming either method changes the property name any accessor-based mapper sees.
     */
    public boolean isIsDele() {
        return isDele;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * Accepts any Object, so a date may arrive as a String, a number or another type; nothing here
     * normalises it.
     */
    public void setBirthDate(Object birthDate) {
        this.birthDate = birthDate;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setBrandPassword(String brandPassword) {
        this.brandPassword = brandPassword;
    }

    public void setChannelId(Object channelId) {
        this.channelId = channelId;
    }

    public void setCity(Object city) {
        this.city = city;
    }

    public void setConstellation(Object constellation) {
        this.constellation = constellation;
    }

    public void setCreateTimeLong(String createTimeLong) {
        this.createTimeLong = createTimeLong;
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }

    /**
     * Like setBirthDate, stores any Object without converting it to a date.
     */
    public void setDimissionDate(Object dimissionDate) {
        this.dimissionDate = dimissionDate;
    }

    public void setErpUniqueId(Object erpUniqueId) {
        this.erpUniqueId = erpUniqueId;
    }

    public void setHome(Object home) {
        this.home = home;
    }

    public void setImPassword(Object imPassword) {
        this.imPassword = imPassword;
    }

    public void setIsDele(boolean isDele) {
        this.isDele = isDele;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setNation(Object nation) {
        this.nation = nation;
    }

    public void setNickName(Object nickName) {
        this.nickName = nickName;
    }

    public void setPortraitPicId(Object portraitPicId) {
        this.portraitPicId = portraitPicId;
    }

    public void setProvince(Object province) {
        this.province = province;
    }

    public void setPublicPicId(Object publicPicId) {
        this.publicPicId = publicPicId;
    }

    public void setQq(Object qq) {
        this.qq = qq;
    }

    public void setQrcodeId(String qrcodeId) {
        this.qrcodeId = qrcodeId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setSex(Object sex) {
        this.sex = sex;
    }

    public void setSource(Object source) {
        this.source = source;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    /**
     * Any int is accepted; no range of staff types is enforced here.
     */
    public void setStaffType(int staffType) {
        this.staffType = staffType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStorageCode(Object storageCode) {
        this.storageCode = storageCode;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public void setSummary(Object summary) {
        this.summary = summary;
    }

    public void setUser1Id(String user1Id) {
        this.user1Id = user1Id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWechatId(Object wechatId) {
        this.wechatId = wechatId;
    }
}
