package com.dalmetor.smart.stockBill.entity.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;

@Entity
public class BillScanDb {
    @Id(autoincrement = true)
    private Long id;
    private String billId;//单据ID
    private String scanCode;//标记码
    private String brandSkuId;//品牌SKU ID
    private String brandSpuId;//品牌SPU ID

    @Keep
    public BillScanDb(Long id, String billId, String scanCode, String brandSkuId, String brandSpuId) {
        this.id = id;
        this.billId = billId;
        this.scanCode = scanCode;
        this.brandSkuId = brandSkuId;
        this.brandSpuId = brandSpuId;
    }

    @Generated(hash = 609766577)
    public BillScanDb() {
    }

    public String getBillId() {
        return this.billId;
    }

    public String getBrandSkuId() {
        return this.brandSkuId;
    }

    public String getBrandSpuId() {
        return this.brandSpuId;
    }

    public Long getId() {
        return this.id;
    }

    public String getScanCode() {
        return this.scanCode;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public void setBrandSkuId(String brandSkuId) {
        this.brandSkuId = brandSkuId;
    }

    public void setBrandSpuId(String brandSpuId) {
        this.brandSpuId = brandSpuId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setScanCode(String scanCode) {
        this.scanCode = scanCode;
    }
}
