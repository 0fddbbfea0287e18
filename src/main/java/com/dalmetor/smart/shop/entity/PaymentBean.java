/*
 * Holds one payment request as plain mutable properties: an amount, several string identifiers, a
 * subject, a default scene descriptor, and the offered payment methods. The methods appear both as
 * one flat list and as three named groups in PayMethodMap. Every accessor only reads or writes its
 * field, with no validation, defaults or conversion, so unset references stay null, booleans false
 * and numbers zero. The nested types are non-static inner classes, so each instance is tied to an
 * enclosing object and must be created through one, e.g. payment.new AmtBean(). Nothing in the
 * code keeps payMethodVOs and the PayMethodMap lists in step.
 */
package com.dalmetor.smart.shop.entity;

import java.io.Serializable;
import java.util.List;

public class PaymentBean implements Serializable {

    /**
     * Total amount of the payment; see AmtBean for how its parts are stored.
     */
    private AmtBean amt;
    /**
     * Four identifiers kept as opaque strings; none is checked for presence, uniqueness or format
     * here.
     */
    private String applyId;
    private String bizOrderId;
    private String bizUniqueId;
    private String brandId;
    /**
     * A code/desc/name triple; nothing here ties its code or name to one of the three PayMethodMap
     * groups.
     */
    private TerminalTypeBean defaultScene;
    private PayMethodMap payMethodMap;
    /**
     * Flat list sharing its element type with the PayMethodMap groups but stored and set on its
     * own, so changing one leaves the others as they were.
     */
    private List<PayMethodVOsBean> payMethodVOs;
    private String subject;

    public AmtBean getAmt() {
        return amt;
    }

    public String getApplyId() {
        return applyId;
    }

    public String getBizOrderId() {
        return bizOrderId;
    }

    public String getBizUniqueId() {
        return bizUniqueId;
    }

    public String getBrandId() {
        return brandId;
    }

    public TerminalTypeBean getDefaultScene() {
        return defaultScene;
    }

    public PayMethodMap getPayMethodMap() {
        return payMethodMap;
    }

    /**
     * Returns the stored list reference itself, so a caller that adds or removes entries changes
     * this bean's state; the matching setter likewise keeps the caller's list as given.
     */
    public List<PayMethodVOsBean> getPayMethodVOs() {
        return payMethodVOs;
    }

    public String getSubject() {
        return subject;
    }

    public void setAmt(AmtBean amt) {
        this.amt = amt;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public void setBizOrderId(String bizOrderId) {
        this.bizOrderId = bizOrderId;
    }

    public void setBizUniqueId(String bizUniqueId) {
        this.bizUniqueId = bizUniqueId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setDefaultScene(TerminalTypeBean defaultScene) {
        this.defaultScene = defaultScene;
    }

    public void setPayMethodMap(PayMethodMap payMethodMap) {
        this.payMethodMap = payMethodMap;
    }

    public void setPayMethodVOs(List<PayMethodVOsBean> payMethodVOs) {
        this.payMethodVOs = payMethodVOs;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Money value stored as five independent fields: a double amount, integer cent and centFactor,
     * and two currency strings. No field is derived from another and no setter updates the others,
     * so code that changes one must set the rest itself if readers rely on them agreeing.
     */
    public  class AmtBean {

        /**
         * A double, so decimal fractions such as 0.1 are held only approximately and sums can
         * drift; compare with a tolerance rather than ==.
         */
        private double amount;
        private int cent;
        private int centFactor;
        private String currency;
        private String currencyCode;

        public double getAmount() {
            return amount;
        }

        public int getCent() {
            return cent;
        }

        public int getCentFactor() {
            return centFactor;
        }

        public String getCurrency() {
            return currency;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setCent(int cent) {
            this.cent = cent;
        }

        public void setCentFactor(int centFactor) {
            this.centFactor = centFactor;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }
    }

    /**
     * Descriptor with an int code and two strings; code reads 0 when never set, which readers
     * cannot tell apart from a real code of 0.
     */
    public  class TerminalTypeBean {

        private int code;
        private String desc;
        private String name;

        public int getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }

        public String getName() {
            return name;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Groups payment methods under three fixed keys, one list each; a list never set stays null
     * rather than empty, so readers must null-check each getter.
     */
    public  class PayMethodMap {
        /**
         * The upper-case field names are repeated verbatim in the accessors (getCLOUD_POS and so
         * on); renaming a field without its accessors, or the reverse, changes the names any
         * property-based mapping sees.
         */
        private List<PayMethodVOsBean> CLOUD_POS;
        private List<PayMethodVOsBean> MIS_POS;
        private List<PayMethodVOsBean> SHOPING_GUIDE_APP;

        public List<PayMethodVOsBean> getCLOUD_POS() {
            return CLOUD_POS;
        }

        public List<PayMethodVOsBean> getMIS_POS() {
            return MIS_POS;
        }

        public List<PayMethodVOsBean> getSHOPING_GUIDE_APP() {
            return SHOPING_GUIDE_APP;
        }

        public void setCLOUD_POS(List<PayMethodVOsBean> CLOUD_POS) {
            this.CLOUD_POS = CLOUD_POS;
        }

        public void setMIS_POS(List<PayMethodVOsBean> MIS_POS) {
            this.MIS_POS = MIS_POS;
        }

        public void setSHOPING_GUIDE_APP(List<PayMethodVOsBean> SHOPING_GUIDE_APP) {
            this.SHOPING_GUIDE_APP = SHOPING_GUIDE_APP;
        }


    }
    /**
     * One payment method offer: boolean flags, customer-facing code and name, display text, amount
     * limits and the method descriptor. Every boolean defaults to false, so an instance whose
     * flags were never set returns false from isEnable and the other is-getters.
     */
    public class PayMethodVOsBean {

        private boolean busiScanCust;
        private boolean composable;
        private String custPayMethodCode;
        private String custPayMethodName;
        private boolean custScanBusi;
        private boolean enable;
        private boolean exclusive;
        /**
         * Kept as a raw string; nothing here parses it, so its structure is set only by whoever
         * writes and reads it.
         */
        private String extJSON;
        /**
         * Declared as Object, so it may hold any type or null; callers must check the runtime type
         * before casting.
         */
        private Object fixedAmt;
        private String iconUrl;
        private String id;
        /**
         * Upper and lower bounds use two separate classes with the same field names; nothing here
         * checks that minAmt stays at or below maxAmt.
         */
        private MaxAmtBean maxAmt;
        private MinAmtBean minAmt;
        private PayMethodBean payMethod;
        private String tips;

        public String getCustPayMethodCode() {
            return custPayMethodCode;
        }

        public String getCustPayMethodName() {
            return custPayMethodName;
        }

        public String getExtJSON() {
            return extJSON;
        }

        public Object getFixedAmt() {
            return fixedAmt;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getId() {
            return id;
        }

        public MaxAmtBean getMaxAmt() {
            return maxAmt;
        }

        public MinAmtBean getMinAmt() {
            return minAmt;
        }

        public PayMethodBean getPayMethod() {
            return payMethod;
        }

        public String getTips() {
            return tips;
        }

        /**
         * Boolean properties use the is prefix while the others use get, following JavaBeans
         * naming; renaming one changes the property name derived from it.
         */
        public boolean isBusiScanCust() {
            return busiScanCust;
        }

        public boolean isComposable() {
            return composable;
        }

        public boolean isCustScanBusi() {
            return custScanBusi;
        }

        public boolean isEnable() {
            return enable;
        }

        public boolean isExclusive() {
            return exclusive;
        }

        public void setBusiScanCust(boolean busiScanCust) {
            this.busiScanCust = busiScanCust;
        }

        public void setComposable(boolean composable) {
            this.composable = composable;
        }

        public void setCustPayMethodCode(String custPayMethodCode) {
            this.custPayMethodCode = custPayMethodCode;
        }

        public void setCustPayMethodName(String custPayMethodName) {
            this.custPayMethodName = custPayMethodName;
        }

        public void setCustScanBusi(boolean custScanBusi) {
            this.custScanBusi = custScanBusi;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setExclusive(boolean exclusive) {
            this.exclusive = exclusive;
        }

        public void setExtJSON(String extJSON) {
            this.extJSON = extJSON;
        }

        public void setFixedAmt(Object fixedAmt) {
            this.fixedAmt = fixedAmt;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMaxAmt(MaxAmtBean maxAmt) {
            this.maxAmt = maxAmt;
        }

        public void setMinAmt(MinAmtBean minAmt) {
            this.minAmt = minAmt;
        }

        public void setPayMethod(PayMethodBean payMethod) {
            this.payMethod = payMethod;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        /**
         * Same five fields as the outer AmtBean but a distinct type, so a value cannot be passed
         * between them without copying each field.
         */
        public class MaxAmtBean {

            private double amount;
            private int cent;
            private int centFactor;
            private String currency;
            private String currencyCode;

            public double getAmount() {
                return amount;
            }

            public int getCent() {
                return cent;
            }

            public int getCentFactor() {
                return centFactor;
            }

            public String getCurrency() {
                return currency;
            }

            public String getCurrencyCode() {
                return currencyCode;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public void setCent(int cent) {
                this.cent = cent;
            }

            public void setCentFactor(int centFactor) {
                this.centFactor = centFactor;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            public void setCurrencyCode(String currencyCode) {
                this.currencyCode = currencyCode;
            }
        }

        /**
         * Unlike MaxAmtBean, amount here is an int, so a fractional value such as 0.5 cannot be
         * stored; comparing a payment against both limits means handling an int on one side and a
         * double on the other.
         */
        public class MinAmtBean {

            private int amount;
            private int cent;
            private int centFactor;
            private String currency;
            private String currencyCode;

            public int getAmount() {
                return amount;
            }

            public int getCent() {
                return cent;
            }

            public int getCentFactor() {
                return centFactor;
            }

            public String getCurrency() {
                return currency;
            }

            public String getCurrencyCode() {
                return currencyCode;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public void setCent(int cent) {
                this.cent = cent;
            }

            public void setCentFactor(int centFactor) {
                this.centFactor = centFactor;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            public void setCurrencyCode(String currencyCode) {
                this.currencyCode = currencyCode;
            }
        }

        /**
         * Same code/desc/name shape as TerminalTypeBean but nested in PayMethodVOsBean, so
         * creating one needs a PayMethodVOsBean instance, e.g. vo.new PayMethodBean().
         */
        public class PayMethodBean {

            private int code;
            private String desc;
            private String name;

            public int getCode() {
                return code;
            }

            public String getDesc() {
                return desc;
            }

            public String getName() {
                return name;
            }

            public void setCode(int code) {
                this.code = code;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
