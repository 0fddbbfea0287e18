/*
 * Turns the spec values attached to goods SKUs, and brand property values, into display strings
 * and JSON. getSpecValNames and parseSpecValInfos read a JSON list of SpecValInfo.
 * joinSpecValNames and toSpecValJson walk each SKU's sale property values, skip entries whose
 * valueId is "-1", and drop duplicates with insertion-ordered sets, so output keeps first-seen
 * order. joinBrandValues joins brand value names and cuts the result to 25 characters plus "...".
 */
package com.dalmetor.util;

import com.dalmetor.comm.entity.BrandPropValDto;
import com.dalmetor.comm.entity.GoodsPropValueDto;
import com.dalmetor.comm.entity.GoodsSkuDto;
import com.dalmetor.comm.entity.SpecValInfo;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 规格属性值有关的工具类
 */
public class SpecValUtils {

    /**
     * 把specval对应的json转成","隔开的名字字符串
     * @param specValInfoJson specVal对应的json串
     * @return 拼接好的名字
     */
    public static String getSpecValNames(String specValInfoJson) {
        String nameStr = "";
        try {
            // A parse failure or a null list is caught below, and the result is then the empty
            // string.
            List<SpecValInfo> specValInfoList = parseSpecValInfos(specValInfoJson);
            for (SpecValInfo specValInfo : specValInfoList) {
                // A name that is itself empty leaves nameStr empty, so the next name starts the
                // list without a leading comma.
                if (StringUtils.isEmpty(nameStr)) {
                    nameStr = specValInfo.getSpecValName();
                } else {
                    nameStr = nameStr + "," + specValInfo.getSpecValName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nameStr;
    }

    /**
     * 把各个sku的属性对应的specval拼成一个字符串集合去重显示
     * @param skuSalePropValues 待转换的sku销售属性
     * @return 显示用的字符串
     */
    public static String joinSpecValNames(List<GoodsPropValueDto> skuSalePropValues) {
        LinkedHashSet<String> specValIds = new LinkedHashSet<>();
        if (!ListUtils.isEmpty(skuSalePropValues)) {
            for (GoodsPropValueDto gpv : skuSalePropValues) {
                // Entries with spec values must have a non-null valueId, since equals is called on
                // it.
                if (gpv != null && !ListUtils.isEmpty(gpv.getSpecValList()) && !gpv.getValueId().equals("-1")) {
                    for (SpecValInfo specValInfo : gpv.getSpecValList()) {
                        if (specValInfo.getSpecValId() != null && !specValInfo.getSpecValId().equals("-") &&
                                specValInfo.getSpecValName() != null && !specValInfo.getSpecValName().equals("-")) {

                            // Keying by id and name together shows a value reached through several
                            // SKUs only once, while two values that share a name but not an id are
                            // both kept.
                            specValIds.add(specValInfo.getSpecValId() + "_" + specValInfo.getSpecValName());
                        }
                    }
                }
            }
        }
        String specValsStr = "";
        for (String specVal : specValIds) {
           //.id_name
            if (StringUtils.isEmpty(specValsStr)) {
                // split with limit 2 cuts only at the first underscore, so "12_Red_A" yields
                // "Red_A" and underscores inside a name survive.
                specValsStr = specVal.split("_", 2)[1];
            } else {
                specValsStr = specValsStr + "," + specVal.split("_", 2)[1];
            }
        }
        return specValsStr;
    }

    /**
     * 根据SpecVal对应的json串，解析出SpecValInfo的集合
     * @param specValJson SpecVal的json串
     * @return SpecValInfo的集合
     */
    public static List<SpecValInfo> parseSpecValInfos(String specValJson) {
        return JsonUtil.getInstance().parseList(specValJson, SpecValInfo.class);
    }

    /**
     * 把商品的SKU转换成各个规格属性对应的规格属性值的JSON串
     * @param skuDtoList 待转换的sku
     * @return 转换好的json
     */
    public static String toSpecValJson(List<GoodsSkuDto> skuDtoList) {
        //规格属性id对应的规格属性值集合
        LinkedHashMap<String, LinkedHashSet<SpecValInfo>> skuPropValues = new LinkedHashMap<>();
        //去重后的规格属性id、名称
        LinkedHashSet<List<String>> specIds = new LinkedHashSet<>();
        //去重后的规格属性id、名称、规格属性值id、名称
        LinkedHashSet<List<String>> specValIds_names = new LinkedHashSet<>();
        // skuDtoList and each SKU's sale property list must be non-null, as neither is checked.
        for (GoodsSkuDto skuDto : skuDtoList) {
            //该sku的销售属性
            List<GoodsPropValueDto> skuSalePropDtoList = skuDto.getSalePropValues();
            for (GoodsPropValueDto skuPropVal : skuSalePropDtoList) {
                if (!ListUtils.isEmpty(skuPropVal.getSpecValList()) && !skuPropVal.getValueId().equals("-1")) {
                    for (SpecValInfo specVal : skuPropVal.getSpecValList()) {
                        String specId = specVal.getSpecId();
                        String specName = specVal.getSpecName();
                        String specValId = specVal.getSpecValId();
                        String specValName = specVal.getSpecValName();
                        // Arrays.asList lists compare by content, so the sets drop repeats of the
                        // same id/name or id/name/value tuple across SKUs.
                        specIds.add(Arrays.asList(specId, specName));
                        specValIds_names.add(Arrays.asList(specId, specName, specValId, specValName));
                    }
                }
            }
        }

        // Groups values by spec id, in the order specs were first seen. With SKUs (red, S), (blue,
        // M), (red, M) and colour listed first, the output is red, blue, S, M.
        for (List<String> idName : specIds) {
            String specId = idName.get(0);
            String specName = idName.get(1);
            LinkedHashSet<SpecValInfo> specVals = new LinkedHashSet<>();
            for (List<String> specValPair : specValIds_names) {
                String pid = specValPair.get(0);
                String pName = specValPair.get(1);
                String specValId = specValPair.get(2);
                String specValName = specValPair.get(3);
                // Objects.equals also matches two null spec ids, so values with no spec id are
                // grouped together.
                if (Objects.equals(specId, pid)) {
                    SpecValInfo spv = new SpecValInfo(pid, pName, specValId, specValName, false, true);
                    specVals.add(spv);
                }
            }
            // The map is keyed by id alone, so if one id appears with two names, the later put
            // replaces the earlier set.
            skuPropValues.put(specId, specVals);
        }

        List<SpecValInfo> specValInfos = new ArrayList<>();
        for(Map.Entry<String, LinkedHashSet<SpecValInfo>> skuPropValueMap : skuPropValues.entrySet()){
            specValInfos.addAll(skuPropValueMap.getValue());
        }
        // The groups are flattened in spec order into one list and serialized; an empty SKU list
        // serializes an empty list.
        return JsonUtil.getInstance().toJson(specValInfos);
    }

    //拼接品牌属性值列表
    public static String joinBrandValues(List<BrandPropValDto> brandPropVal) {
        // Null or empty input returns the empty string at once.
        if (ListUtils.isEmpty(brandPropVal)) {
            return "";
        }
        String brandValueName = "";
        for (int i = 0; i < brandPropVal.size(); i++) {
            // Entries with no brand value object, or with no value text, are skipped.
            if (brandPropVal.get(i).getBrandPropVal() == null || brandPropVal.get(i).getBrandPropVal().getValue() == null) {
                continue;
            }
            // Entries with valId "-1" or the name "-" are treated as unselected and left out.
            String brandPropValName = brandPropVal.get(i).getBrandPropVal().getValue();
            // if选择品牌属性值
            if (!brandPropVal.get(i).getValId().equals("-1") && !brandPropValName.equals("-")) {
                if (StringUtils.isEmpty(brandValueName)) {
                    brandValueName = brandPropValName;
                } else {
                    brandValueName = brandValueName + "," + brandPropValName;
                }
            }
        }
        // The cut counts UTF-16 chars, so a 30-character string becomes its first 25 characters
        // plus "...", 28 in all.
        if (brandValueName.length() > 25) {
            brandValueName = brandValueName.substring(0, 25) + "...";
        }
        return brandValueName;
    }
}
