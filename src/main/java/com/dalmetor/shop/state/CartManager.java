/*
 * Keeps one process-wide shopping cart for a stall or activity. It holds SKU entries with their
 * counts keyed by brand SKU id, a count total per SPU keyed by brand SPU id, and a per-SPU add
 * price loaded from the stall. Each count mutator updates the SKU entry and the SPU total
 * together, so an SPU's total should equal the sum of its SKUs' counts. getTotalCount sums the SPU
 * totals, and getTotalAmount multiplies each SKU's count by its SPU price. A stall must be loaded
 * before prices or hasSpu work; reset nulls the maps, and later additions or setStall recreate
 * them.
 */
package com.dalmetor.shop.state;

import com.dalmetor.comm.entity.GoodsSkuDto;
import com.dalmetor.comm.entity.MoneyInfo;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.smart.shop.entity.GiftSpuDto;
import com.dalmetor.smart.shop.entity.GoodsEXSkuDto;
import com.dalmetor.smart.shop.entity.LockGiftInfo;
import com.dalmetor.smart.shop.entity.MktOrderActivityDto;
import com.dalmetor.smart.shop.entity.StallDto;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CartManager {
    public static CartManager getInstance() {
        if (instance == null) {
            instance = new CartManager();
        }
        return instance;
    }

    //1 店铺或单品
    private StallDto stall;
    private Map<String, GoodsEXSkuDto> skuItems;
    private Map<String, Integer> spuCounts = new HashMap<>();
    private Map<String, MoneyInfo> moneyInfos;
    private List<LockGiftInfo> lockGifts;
    private CartManager() {

    }
    public static CartManager instance;
    public StallDto getStall() {
        return stall;
    }

    public Map<String, GoodsEXSkuDto> getSkuItems() {
        return skuItems;
    }

    /**
     * 获得总金额
     * @return
     */
    public double getTotalAmount() {
        // Only SKUs whose SPU has a loaded price add to the total. For example, 2 of a SKU in SPU
        // "5" priced 3.5, plus 1 of an unpriced SPU, gives 7.0. The sum is kept in BigDecimal and
        // converted to double once at the end.
        if(skuItems == null) return 0d;
        BigDecimal totalAmount = new BigDecimal(0d);
        for (String skuId : skuItems.keySet()) {
            GoodsEXSkuDto exSku = skuItems.get(skuId);
            if (moneyInfos.containsKey(exSku.getGoodsSkuDto().getBrandSpuId() + "")) {
                totalAmount = totalAmount.add(new BigDecimal(exSku.getNum()).multiply(new BigDecimal(moneyInfos.get(exSku.getGoodsSkuDto().getBrandSpuId() + "").getAmount())));
            }
        }
        return totalAmount.doubleValue();
    }

    public Map<String, MoneyInfo> getMoneyInfos() {
        return moneyInfos;
    }

    public Map<String, Integer> getSpuCounts() {
        return spuCounts;
    }

    /**
     * 获得所有spu的商品总数量
     * @return
     */
    public int getTotalCount() {
        // spuCounts is null after reset, and the total is then reported as 0.
        if(spuCounts == null) return 0;
        int total = 0;
        for(String spuId: spuCounts.keySet()) {
            total += spuCounts.get(spuId);
        }
        return total;
    }

    /**
     * 是否有赠品
     * @return
     */
    public boolean hasSpu() {
        // Needs a stall to be loaded; returns true when that stall's SPU number is non-zero.
        return stall.getSpuNum()!=0;
    }

    /**
     * 删除sku
     * @param skuId
     */
    public void removeSku(String skuId) {
        // The SKU id must be in the cart. The SKU's whole count comes off its SPU total, and the
        // SPU entry is dropped when the total falls below 1. For example, an SPU total of 5 minus
        // a SKU count of 2 leaves 3.
        GoodsEXSkuDto exSku = skuItems.get(skuId);
        int num = exSku.getNum();
        skuItems.remove(skuId);
        String spuId = exSku.getGoodsSkuDto().getBrandSpuId()+"";
        int count = spuCounts.get(spuId);
        count = count - num;
        if(count<1){
            spuCounts.remove(spuId);
        } else {
            spuCounts.put(spuId,count);
        }

    }

    public void incrementSku(String skuId){
        addSkuCount(skuId,1);
    }
    /**
     * 减少sku
     * @param skuId
     */
    public void decrementSku(String skuId){
        // Takes one off both the SKU count and its SPU total. Each entry is removed once it would
        // fall below 1, so a SKU with count 1 leaves the cart.
        GoodsEXSkuDto exSku = skuItems.get(skuId);
        int num = exSku.getNum();
        num--;
        if(num<1){
            skuItems.remove(skuId);
        }else{
            exSku.setNum(num);
            skuItems.put(skuId,exSku);
        }
        String spuId = exSku.getGoodsSkuDto().getBrandSpuId()+"";
        int count = spuCounts.get(spuId);
        count--;
        if(count<1){
            spuCounts.remove(spuId);
        } else {
            spuCounts.put(spuId,count);
        }
    }
    /**
     * 设置sku数量
     * @param skuId
     */
    public void setSkuNum(String skuId, int num){
        GoodsEXSkuDto exSku = skuItems.get(skuId);
        // The SPU total moves by the difference between the new and old counts. For example, an
        // old count of 3 set to 5 adds 2, and set to 1 adds -2.
        int add = num - exSku.getNum();
        exSku.setNum(num);
        skuItems.put(skuId,exSku);
        addSpuCount(exSku.getGoodsSkuDto().getBrandSpuId()+"",add);
    }

    /**
     * 增加sku数量
     * @param skuId
     * @param count
     */
    public void addSkuCount(String skuId, int count){
        // The SKU must already be in the cart and its SPU total must be present, because both
        // lookups are used directly.
        GoodsEXSkuDto exSku = skuItems.get(skuId);
        int num = exSku.getNum();
        num += count;
        exSku.setNum(num);
        skuItems.put(skuId,exSku);
        String spuId = exSku.getGoodsSkuDto().getBrandSpuId()+"";
        int add = spuCounts.get(spuId);
        add += count;
        spuCounts.put(spuId,add);
    }
    /**
     * 增加spu数量
     * @param spuId
     * @param count
     */
    public void addSpuCount(String spuId, int count){
        // spuCounts can be null after reset, so it is recreated here. An SPU not seen before
        // starts at the given count.
        if(this.spuCounts == null){
            this.spuCounts = new HashMap<>();
        }
        if(this.spuCounts.containsKey(spuId)) {
            int spuCount = spuCounts.get(spuId);
            spuCount += count;
            this.spuCounts.put(spuId,spuCount);
        } else {
            this.spuCounts.put(spuId,count);
        }
    }

    /**
     * 加入购物车
     * @param sku
     * @param count
     */
    public void addSku(GoodsSkuDto sku, int count){
        String skuId = sku.getBrandSkuId()+"";
        if(this.skuItems == null) {
            this.skuItems = new HashMap<>();
        }
        // An existing SKU only gains count. A new SKU is wrapped together with its count, and that
        // count is added to its SPU total.
        if(skuItems.containsKey(skuId)){
            addSkuCount(skuId,count);
        } else {
            GoodsEXSkuDto exSkuDto = new GoodsEXSkuDto(count,sku);
            this.skuItems.put(skuId,exSkuDto);
            String spuId = sku.getBrandSpuId()+"";
            addSpuCount(spuId,count);
        }
    }


    /**
     * 重置购物车
     */
    public void reset() {
        // Drops the stall, counts, SKU entries and prices; lock gifts are kept.
        stall = null;
        spuCounts = null;
        skuItems = null;
        moneyInfos = null;
    }

    public void clearCounts(){
        // Empties the counts and SKU entries but keeps the stall and its prices.
        if(spuCounts!=null) spuCounts.clear();
        if(skuItems!=null) skuItems.clear();
    }


    /**
     * 装载店铺或单品信息
     */
    public void setStall(StallDto stall) {
        this.stall = stall;
        // Prices are rebuilt from the stall's SPU list on each call, so earlier prices do not
        // linger. Each SPU id maps to its add price.
        if(moneyInfos == null) {
            moneyInfos = new HashMap<>();
        }
        moneyInfos.clear();
        for(GiftSpuDto spuDto : stall.getMktSpuDtos()) {
            moneyInfos.put(spuDto.getSpuId(),spuDto.getAddPrice());
        }
    }

    public void setLockGifts(List<LockGiftInfo> lockGifts) {
        this.lockGifts = lockGifts;
    }

    /**
     * 装载活动信息
     *
     * @param activity
     */
    public void loadActivity(MktOrderActivityDto activity) {
        // Clears the cart first so items from an earlier activity do not mix with the new one.
        // With a null activity or no gift SPU entries, the cart stays empty and no stall is set.
        stall = null;
        if(spuCounts != null) {
            spuCounts.clear();
        }
        if(this.skuItems != null) {
            this.skuItems.clear();
        }
        if(this.moneyInfos != null) {
            this.moneyInfos.clear();
        }
        if (activity == null) {
            return;
        }
        if (activity.getMktGiftSpuDtos() != null) {
            if (activity.getMktGiftSpuDtos().size() > 0) {
                // Only the first gift SPU entry becomes the stall.
                setStall(activity.getMktGiftSpuDtos().get(0));
            }
        }
    }

    public boolean containsLockGift(String spuId) {
        // Compares the SPU id with each lock gift's value. An empty id or an empty lock-gift list
        // gives false.
        if(StringUtils.isEmpty(spuId)) return false;
        if(lockGifts == null || lockGifts.size() < 1) return false;
        for(LockGiftInfo info: lockGifts) {
            if(spuId.equals(info.getValue())){
                return true;
            }
        }
        return false;
    }

    public void removeLockGift(String spuId) {
        if(StringUtils.isEmpty(spuId)) return;
        if(lockGifts == null || lockGifts.size() < 1) return;
        // Removes only the first lock gift whose value matches, using the iterator so the list can
        // be changed during the walk.
        Iterator<LockGiftInfo> iterator = lockGifts.iterator();
        while(iterator.hasNext()) {
            LockGiftInfo lockGift = iterator.next();
            if(spuId.equals(lockGift.getValue())) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * 更换sku
     * @param oldSkuId
     * @param sku
     * @param newNumStr
     */
    public void replaceSku(String oldSkuId, GoodsSkuDto sku, String newNumStr) {
        // The old SKU is removed first so its count leaves the SPU total before the new count is
        // added. If both ids are the same, the count is simply replaced. newNumStr is parsed with
        // Integer.valueOf, which throws NumberFormatException on non-numeric text.
        removeSku(oldSkuId);
        addSku(sku,Integer.valueOf(newNumStr));
    }
}
