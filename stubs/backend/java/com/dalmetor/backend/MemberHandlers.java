// Part of the backend stand-in (the app's server, run in-process for the tests and the start command): the members' endpoints (member centre, claiming, marketing groups, search, member detail, cards, points, try-ons, store visits, follow-ups, tags, album, face binding, arrivals).
package com.dalmetor.backend;

import com.dalmetor.customer.request.ApiPaths;
import com.dalmetor.util.ApiUrls;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.WriterException;
import com.tencent.imsdk.TIMFriendshipManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

import static com.dalmetor.backend.GoodsHandlers.map;
import static com.dalmetor.backend.GoodsHandlers.str;

/**
 * Serves the member part from the store's seeded members, grades, tags and coupons, the shared
 * tables the start part seeds ("sales", "faceCaptures", "arrivals"; "faceBinds" holds the faces
 * bound to members; "customCoupons" the coupons members hold), and the member records of the "memberSeed" section of stubs/backend/seed.json (stored-value
 * records, paid cards, points, growth, follow-ups, visit tasks, albums, try-ons,
 * more arrivals). Seeded times are given as days ago and a time of day, so "today" stays true.
 * Totals (consumption, points, balances, visits) are computed from these records.
 */
final class MemberHandlers {

    private static final Gson GSON = new Gson();
    private static final Map<Store, Data> DATA = Collections.synchronizedMap(new WeakHashMap<Store, Data>());

    private MemberHandlers() {
    }

    static void register(Backend b) {
        DATA.put(b.store(), Data.load(b.store()));
        // the IM accounts of the members (chat id brandId_0_customId, as the member pages open a
        // chat) are named as the store holds the members
        Store store = b.store();
        TIMFriendshipManager.getInstance().setNickNames(id -> {
            synchronized (store) {
                for (Store.Member m : store.members) {
                    if (id.equals(store.brand.brandId + "_0_" + m.customId)) {
                        return m.name;
                    }
                }
                return null;
            }
        });
        // member centre, claiming, local cache sync
        b.on(ApiUrls.gradeListPath, MemberHandlers::grades);
        b.on(ApiUrls.staffCustomPagePath, MemberHandlers::staffMembers);
        b.on(ApiUrls.tagsPath, MemberHandlers::labels);
        b.on(ApiUrls.claimMembersPath, MemberHandlers::claimableMembers);
        b.on(ApiUrls.claimCustomPath, MemberHandlers::claim);
        b.on(ApiPaths.storeCustomIds, call -> {
            List<String> ids = new ArrayList<>();
            for (Store.Member m : call.store().members) {
                if (call.required("staffId").equals(m.staffId)) {
                    ids.add(m.customId);
                }
            }
            return ids;
        });
        b.on(ApiUrls.CUSTOM_INFO, call -> customDto(call, member(call), call.param("staffId")));
        b.on(ApiPaths.customDetailWithExpand, call -> customDto(call, member(call), call.param("staffId")));
        b.on(ApiPaths.accountCustomInfo, call -> customDto(call, member(call), null));
        b.on(ApiUrls.DYNAMIC_CODE_CUSTOM_INFO, call -> memberByCode(call, "dynamic"));
        b.on(ApiUrls.BRAND_CODE_BY_TYPE, call -> memberByCode(call, "wechat"));
        // marketing groups ("sales" tab; their counts come from the start part's STAFF_BY_STORAGE)
        b.on(ApiPaths.saleTotalNum, call -> nonBuyArrivals(call).size());
        b.on(ApiPaths.staffCustomMktTypeCustoms, MemberHandlers::marketingPage);
        b.on(ApiPaths.marketingCustoms, MemberHandlers::marketingCustoms);
        b.on(ApiPaths.enterNonBuy, call -> page(call, arriveDtos(call, nonBuyArrivals(call)), "pageNum", "pageSize", 20));
        b.on(ApiPaths.pageCustomIdName, call -> page(call, nonBuyCustoms(call), "pageNum", "pageSize", 20));
        b.on(ApiPaths.saleMktTypeCustoms, call -> {
            List<Map<String, Object>> customs = nonBuyCustoms(call);
            int attentive = 0;
            for (Map<String, Object> c : customs) {
                Store.Member m = call.store().member(str(((Map<?, ?>) c.get("customAtom")).get("customId")));
                if (m != null && data(call).profile(m.customId).attention == 1) {
                    attentive++;
                }
            }
            return map("totalNum", customs.size(), "canReceiveMsgNum", attentive);
        });
        // search
        b.on(ApiPaths.mergeQueryByKey, MemberHandlers::search);
        b.on(ApiPaths.searchMembers, MemberHandlers::searchMembers);
        // cards, coupons, paid card, grade
        b.on(ApiPaths.storeCardList, MemberHandlers::storeCardRecords);
        b.on(ApiPaths.mobileCouponQueryList, MemberHandlers::ownedCoupons);
        b.on(ApiPaths.cardByCustom, MemberHandlers::payCard);
        b.on(ApiPaths.paybaseInfoList, call -> {
            List<Object> cards = new ArrayList<>();
            for (PayCard card : data(call).payCards) {
                cards.add(card.atom());
            }
            return cards;
        });
        b.on(ApiUrls.privilegeListPath, MemberHandlers::privileges);
        b.on(ApiUrls.growthListPath, MemberHandlers::growth);
        // points
        b.on(ApiUrls.creditListPath, MemberHandlers::creditRecords);
        b.on(ApiUrls.exchangeCreditPath, MemberHandlers::exchangeCredit);
        // try-ons
        b.on(ApiPaths.customTryOnList, MemberHandlers::tryOns);
        b.on(ApiPaths.modifyCustomTryOnRecord, MemberHandlers::editTryOn);
        b.on(ApiPaths.removeCustomTryOnRecord, MemberHandlers::removeTryOn);
        b.on(ApiUrls.addTryOnRecordPath, MemberHandlers::addTryOns);
        // store visits
        b.on(ApiPaths.arriveSumByCustom, MemberHandlers::arriveSummary);
        b.on(ApiPaths.customStorageData, MemberHandlers::arriveVisits);
        // follow-ups
        b.on(ApiUrls.revisitRecordListPath, MemberHandlers::revisits);
        b.on(ApiUrls.REVISIT_RECORD, MemberHandlers::addRevisit);
        b.on(ApiUrls.editRevisitRecordPath, MemberHandlers::editRevisit);
        b.on(ApiPaths.staffData, MemberHandlers::visitTaskSummary);
        b.on(ApiPaths.visitTaskList, MemberHandlers::visitTaskMembers);
        // tags
        b.on(ApiPaths.saveCustomTagRelation, MemberHandlers::saveMemberTags);
        b.on(ApiPaths.tagList, MemberHandlers::tagList);
        b.on(ApiPaths.batchSavePrivateTag, MemberHandlers::savePrivateTag);
        b.on(ApiPaths.deletePrivateTagId, MemberHandlers::deletePrivateTag);
        b.on(ApiPaths.customsForTagsDo, call -> page(call, membersOfTags(call, call.param("tagIdStr", "")), "pageNum", "pageSize", 10));
        b.on(ApiPaths.customsForSmartTags, call -> page(call, membersOfTags(call, call.param("tagIdStr", "")), "pageNum", "pageSize", 10));
        // album
        b.on(ApiPaths.customAlbumList, MemberHandlers::albums);
        b.on(ApiPaths.addAlbum, call -> saveAlbum(call, null));
        b.on(ApiPaths.modifyAlbum, call -> saveAlbum(call, call.required("albumId")));
        b.on(ApiPaths.removeAlbum, MemberHandlers::removeAlbum);
        // face binding and arrivals
        b.on(ApiPaths.realtimeBindQuery, MemberHandlers::bindCandidates);
        b.on(ApiPaths.bindQuery, MemberHandlers::bindCandidates);
        b.on(ApiUrls.MODIFY_CUSTOM_FACE_ID, MemberHandlers::bindFace);
        b.on(ApiPaths.realtimeArriveQuery, MemberHandlers::arrivals);
        b.on(ApiPaths.arriveQuery, MemberHandlers::arrivals);
        // the guide's WeChat QR code: the picture of its scene, kept where the picture storage serves it
        b.on(ApiUrls.parameterQrcodePath, call -> {
            brand(call, "brandId");
            Store.Staff staff = call.store().staff(call.required("sceneValue"));
            if (staff == null) {
                throw new Fail("10002", "员工不存在");
            }
            String scene = "scene_" + call.param("sceneType", "1") + "_" + staff.staffId;
            String key = "qrcode/" + call.store().brand.brandId + "/" + scene + ".png";
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(OthersAHandlers.qrCode(scene), "png", png);
            } catch (WriterException | IOException e) {
                throw new Fail("60002", "二维码生成失败");
            }
            call.store().table("objects").removeIf(row -> key.equals(row.get("key")));
            call.store().table("objects").add(map("key", key, "contentType", "image/png", "bytes", png.toByteArray()));
            return b.baseUrl() + key;
        });
    }

    // ------------------------------------------------------------------ member centre

    private static Object grades(Call call) throws Fail {
        brand(call, "brandId");
        List<Object> grades = new ArrayList<>();
        for (Store.Grade g : call.store().grades) {
            grades.add(gradeAtom(call, g));
        }
        return grades;
    }

    private static Map<String, Object> gradeAtom(Call call, Store.Grade g) {
        Integer growth = data(call).gradeGrowth.get(g.gradeId);
        return map("id", g.gradeId, "brandId", call.store().brand.brandId, "name", g.gradeName, "status", 1,
                "discountNumber", String.valueOf(g.discount * 10), "growthValue", String.valueOf(growth == null ? 0 : growth),
                "cumulativeType", 1);
    }

    /**
     * The staff's members as MemberDto pages; increment (a time) limits them to those changed since.
     */
    private static Object staffMembers(Call call) throws Fail {
        brand(call, "brandId");
        String staffId = call.required("staffId");
        String increment = call.param("increment", null);
        List<Object> list = new ArrayList<>();
        for (Store.Member m : call.store().members) {
            if (staffId.equals(m.staffId) && (increment == null || data(call).profile(m.customId).lastModifyTime.compareTo(increment) > 0)) {
                list.add(memberDto(call, m));
            }
        }
        return page(call, list, "pageNum", "pageSize", 100);
    }

    /**
     * Unclaimed members of the store, ten a page.
     */
    private static Object claimableMembers(Call call) throws Fail {
        brand(call, "brandId");
        String storeId = call.required("storeId");
        List<Object> list = new ArrayList<>();
        for (Store.Member m : call.store().members) {
            if (m.staffId == null && storeId.equals(m.storageId)) {
                list.add(memberDto(call, m));
            }
        }
        return page(call, list, "pageNum", "pageSize", 10);
    }

    private static Object claim(Call call) throws Fail {
        brand(call, "brandId");
        Store.Staff staff = call.store().staff(call.required("staffId"));
        Store.Member m = member(call);
        if (staff == null) {
            throw new Fail("10002", "员工不存在");
        }
        if (m.staffId != null) {
            throw new Fail("20002", staff.staffId.equals(m.staffId) ? "您已认领该会员" : "该会员已被其他导购认领");
        }
        m.staffId = staff.staffId;
        Profile p = data(call).profile(m.customId);
        p.claimDate = Store.now();
        touch(p);
        return true;
    }

    /**
     * Labels: the member's own tags (customTagList, when customId is given), the staff's private
     * tags and the brand's public tags by group; keyword keeps the tags whose name holds it.
     */
    private static Object labels(Call call) throws Fail {
        brand(call, "brandId");
        String staffId = call.param("staffId", "");
        String keyword = call.param("keyword", null);
        // the filter panel sends the staff's user id here: a customId of no member has no tags
        Store.Member m = call.store().member(call.param("customId", ""));
        List<Object> own = new ArrayList<>();
        List<Object> privates = new ArrayList<>();
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (Store.Tag t : call.store().tags) {
            if (keyword != null && !t.tagName.contains(keyword)) {
                continue;
            }
            boolean isPrivate = "private".equals(t.type);
            if (isPrivate && !staffId.equals(t.staffId)) {
                continue;
            }
            Map<String, Object> info = labelInfo(call, t, m);
            if (m != null && m.tagIds.contains(t.tagId)) {
                own.add(info);
            }
            if (isPrivate) {
                privates.add(info);
            } else {
                groups.computeIfAbsent(t.groupName, k -> new ArrayList<>()).add(info);
            }
        }
        List<Object> publics = new ArrayList<>();
        int n = 0;
        for (Map.Entry<String, List<Object>> g : groups.entrySet()) {
            publics.add(map("groupId", "G" + (++n), "groupName", g.getKey(), "groupType", 0, "groupTypeName", "普通",
                    "linkNum", String.valueOf(g.getValue().size()), "tags", g.getValue()));
        }
        return map("customTagList", own, "privateTagList", privates, "publicTagList", publics);
    }

    private static Map<String, Object> labelInfo(Call call, Store.Tag t, Store.Member m) {
        int linked = 0;
        for (Store.Member x : call.store().members) {
            if (x.tagIds.contains(t.tagId)) {
                linked++;
            }
        }
        return map("tagId", t.tagId, "refId", m == null ? null : m.customId + "_" + t.tagId, "descs", t.tagName,
                "belongFlag", "private".equals(t.type) ? 2 : 1, "linkNum", String.valueOf(linked),
                "groupName", t.groupName, "staffId", t.staffId, "status", 1);
    }

    // ------------------------------------------------------------------ member records

    private static Map<String, Object> memberDto(Call call, Store.Member m) {
        Data d = data(call);
        Profile p = d.profile(m.customId);
        Consumption c = consumption(call, m.customId);
        Map<String, Object> atom = map("customId", m.customId, "storeId", m.storageId, "realName", m.name,
                "nickName", p.nickName, "sex", m.sex, "birthDate", birthDate(m), "mobilePhone", m.mobilePhone,
                "status", p.status, "gradeId", m.gradeId, "hasGuideStatus", m.staffId != null, "attention", p.attention,
                "joinDate", m.registerDate, "claimDate", p.claimDate, "credit", String.valueOf(m.credit),
                "vipNumber", p.vipNumber, "consumeCount", c.count, "lastConsumeTime", c.lastTime,
                "activeTime", m.registerDate, "lastBuyMoney", money(c.lastAmount), "cumulativeMoney", money(c.total),
                "lastModifyTime", p.lastModifyTime, "isPayCustomValid", d.validPayMember(m.customId) != null ? 1
                        : d.payMembers.stream().anyMatch(x -> x.customId.equals(m.customId)) ? 0 : -1);
        Map<String, Object> dto = map("customAtom", atom, "customTags", memberTags(call, m),
                "headPortraitImg", p.faceUrl, "memberDisplayName", m.name, "isClaim", m.staffId != null,
                "levelName", gradeName(call, m.gradeId), "storageName", storageName(call, m.storageId));
        PayMember pm = d.validPayMember(m.customId);
        if (pm != null) {
            dto.put("payCustomCardName", d.payCard(pm.baseInfoId).cardName);
            dto.put("payCustomExpireDay", pm.endTime.substring(0, 10));
        }
        return dto;
    }

    private static List<Object> memberTags(Call call, Store.Member m) {
        List<Object> tags = new ArrayList<>();
        for (String tagId : m.tagIds) {
            Store.Tag t = call.store().tag(tagId);
            if (t != null) {
                tags.add(map("tagId", t.tagId, "descs", t.tagName, "belongFlag", "private".equals(t.type) ? 2 : 1,
                        "brandId", call.store().brand.brandId, "staffId", t.staffId));
            }
        }
        return tags;
    }

    /**
     * CustomDto (member detail, balances, coupons, grade) as the member card shows it.
     */
    private static Object customDto(Call call, Store.Member m, String staffId) {
        Data d = data(call);
        Profile p = d.profile(m.customId);
        Consumption c = consumption(call, m.customId);
        int unused = 0;
        for (OwnedCoupon oc : customCoupons(call.store())) {
            if (oc.customId.equals(m.customId) && oc.useStatus == 0) {
                unused++;
            }
        }
        Map<String, Object> atom = map("customId", m.customId, "brandId", call.store().brand.brandId,
                "storeId", m.storageId, "realName", m.name, "nickName", p.nickName, "sex", m.sex,
                "birthDate", birthDate(m), "mobilePhone", m.mobilePhone, "status", p.status, "gradeId", m.gradeId,
                "hasGuideStatus", m.staffId != null, "exclusiveGuideId", m.staffId, "staffId", m.staffId,
                "attention", p.attention, "joinDate", m.registerDate, "claimDate", p.claimDate,
                "credit", String.valueOf(m.credit), "mgVipNumber", p.vipNumber, "consumeCount", c.count,
                "lastConsumeTime", c.lastTime, "cumulativeMoney", money(c.total),
                "unitPrice", money(c.count == 0 ? 0 : Math.round(c.total * 100.0 / c.count) / 100.0),
                "storeBalance", money(m.balance), "storeGiftBal", money(p.giftBalance),
                "freezeBalance", money(p.freezeBalance), "headImgUrl", p.faceUrl,
                "growth_value", String.valueOf(d.growthOf(m.customId)), "lastModifyTime", p.lastModifyTime,
                "activeTime", m.registerDate);
        Map<String, Object> dto = map("customAtom", atom, "customTags", memberTags(call, m),
                "headPortraitImg", p.faceUrl, "memberDisplayName", m.name, "isClaim", m.staffId != null,
                "levelName", gradeName(call, m.gradeId), "hasCouponNum", unused,
                "storageName", storageName(call, m.storageId), "revisitTime", lastRevisit(call, m.customId),
                "customGradeDto", gradeDto(call, m), "customInteractAtom", interactions(call, m.customId));
        PayMember pm = d.validPayMember(m.customId);
        if (pm != null) {
            dto.put("payCustomCardName", d.payCard(pm.baseInfoId).cardName);
            dto.put("payCustomExpireDay", pm.endTime.substring(0, 10));
        }
        return dto;
    }

    private static Map<String, Object> gradeDto(Call call, Store.Member m) {
        Store.Grade current = call.store().grade(m.gradeId);
        Store.Grade next = null;
        for (Store.Grade g : call.store().grades) {
            if (current != null && g.level > current.level && (next == null || g.level < next.level)) {
                next = g;
            }
        }
        return map("currentGrade", current == null ? null : gradeAtom(call, current), "nextGrade", next == null ? null : gradeAtom(call, next));
    }

    /**
     * The contacts with the member as the marketing rows count them: follow-ups by call (type 1),
     * SMS (2) or message (3), and the mass messages sent to her (table "batchMsgs").
     */
    private static Map<String, Object> interactions(Call call, String customId) {
        int[] byType = new int[4];
        for (Revisit r : data(call).revisits) {
            if (r.customId.equals(customId) && r.revisitTypeId > 0 && r.revisitTypeId < 4) {
                byType[r.revisitTypeId]++;
            }
        }
        int batch = 0;
        for (Map<String, Object> msg : call.store().table("batchMsgs")) {
            batch += Arrays.asList(str(msg.get("customIds")).split(",")).contains(customId) ? 1 : 0;
        }
        return map("customId", customId, "phone", byType[1], "text", byType[2], "im", byType[3], "batch", batch);
    }

    private static String lastRevisit(Call call, String customId) {
        String last = null;
        for (Revisit r : data(call).revisits) {
            if (r.customId.equals(customId) && (last == null || r.time.compareTo(last) > 0)) {
                last = r.time;
            }
        }
        return last;
    }

    // ------------------------------------------------------------------ marketing groups

    /**
     * The staff's members in one marketing group (the keys of MemberFilterMapper), by the rules
     * the start part counts them with: birthday within 7 days, last purchase 90 to 180 days ago,
     * a purchase within 7 days, joined within 180 days and bought, the top fifth of the brand's
     * spending; and not following the official account, holding an unused coupon. The list's tab
     * (tabType) picks the days of the birthday, no-purchase and recent-purchase groups.
     */
    static List<Store.Member> group(Call call, String staffId, String type) {
        List<Double> totals = new ArrayList<>();
        for (Store.Member m : call.store().members) {
            Consumption c = consumption(call, m.customId);
            if (c.count > 0) {
                totals.add(c.total);
            }
        }
        Collections.sort(totals, Collections.reverseOrder());
        int top = (int) Math.ceil(call.store().members.size() * 0.2);
        double highLine = totals.isEmpty() ? Double.MAX_VALUE : totals.get(Math.min(top, totals.size()) - 1);
        Calendar today = startOfDay(0);
        int tab = call.intParam("tabType", 0);
        List<Store.Member> all = new ArrayList<>();
        for (Store.Member m : call.store().members) {
            if (!staffId.equals(m.staffId)) {
                continue;
            }
            Consumption c = consumption(call, m.customId);
            Profile p = data(call).profile(m.customId);
            boolean in;
            switch (type) {
                case "RECENT_BIRTH":
                    // 全部, 今天, 近7天, 8-15天
                    in = inTab(tab, 3, daysToBirthday(m.birthday, today), 0, 14, 0, 0, 0, 6, 7, 14);
                    break;
                case "NO_CONSUME":
                    // 全部, 3-6个月, 7-12个月, 12个月以上
                    in = c.lastTime != null && inTab(tab, 2, daysAgo(c.lastTime), 90, Long.MAX_VALUE - 1, 90, 180, 181, 365, 366, Long.MAX_VALUE - 1);
                    break;
                case "RECENT_CONSUME":
                    // 全部, 今天消费, 昨天消费, 近7天消费: a purchase on one of the tab's days
                    in = false;
                    for (Sale sale : sales(call)) {
                        in |= m.customId.equals(sale.customId) && inTab(tab, 1, daysAgo(sale.date), 0, 6, 0, 0, 1, 1, 0, 6);
                    }
                    break;
                case "NEW_CUSTOMS":
                    in = c.count > 0 && daysAgo(m.registerDate) <= 180;
                    break;
                case "HIGH_PURCHASE":
                    in = c.count > 0 && c.total >= highLine;
                    break;
                case "UNATTENTION_CUSTOMS":
                    in = p.attention != 1;
                    break;
                case "HAS_COUPON":
                    in = false;
                    for (OwnedCoupon oc : customCoupons(call.store())) {
                        in |= oc.customId.equals(m.customId) && oc.useStatus == 0;
                    }
                    break;
                default:
                    in = true;
            }
            if (in) {
                all.add(m);
            }
        }
        return all;
    }

    /**
     * True when days lies in the range of the marketing list's tab (tabType 1 to 4, a from-to
     * pair each in ranges); a request without a tab takes the tab that the screen preselects.
     */
    private static boolean inTab(int tab, int preselected, long days, long... ranges) {
        int i = (tab >= 1 && tab <= ranges.length / 2 ? tab : preselected) - 1;
        return days >= ranges[2 * i] && days <= ranges[2 * i + 1];
    }

    private static Object marketingPage(Call call) throws Fail {
        brand(call, "brandId");
        List<Object> dtos = new ArrayList<>();
        int attentive = 0;
        for (Store.Member m : group(call, call.required("staffId"), call.param("AppMktType", "DEFOULT"))) {
            dtos.add(customDto(call, m, null));
            if (data(call).profile(m.customId).attention == 1) {
                attentive++;
            }
        }
        return map("canReceiveMsgNum", attentive, "result", page(call, dtos, "pageNum", "pageSize", 20));
    }

    private static Object marketingCustoms(Call call) throws Fail {
        brand(call, "brandId");
        List<Object> dtos = new ArrayList<>();
        if (call.param("tagIdStr", null) != null) {
            return page(call, membersOfTags(call, call.param("tagIdStr")), "pageNum", "pageSize", 1000);
        }
        for (Store.Member m : group(call, call.required("staffId"), call.param("AppMktType", "DEFOULT"))) {
            dtos.add(customDto(call, m, null));
        }
        return page(call, dtos, "pageNum", "pageSize", 1000);
    }

    /**
     * Visits of the staff's members in [startDay, endDay] with no purchase of theirs that day.
     */
    private static List<Visit> nonBuyArrivals(Call call) throws Fail {
        String staffId = call.required("staffId");
        String start = call.param("startDay", today(0));
        String end = call.param("endDay", today(0));
        List<Visit> found = new ArrayList<>();
        for (Visit v : visits(call)) {
            Store.Member m = v.customId == null ? null : call.store().member(v.customId);
            if (m != null && staffId.equals(m.staffId) && v.date.compareTo(start) >= 0 && v.date.compareTo(end) <= 0
                    && saleOn(call, m.customId, v.date) == null) {
                found.add(v);
            }
        }
        return found;
    }

    private static List<Map<String, Object>> nonBuyCustoms(Call call) throws Fail {
        List<Map<String, Object>> customs = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (Visit v : nonBuyArrivals(call)) {
            if (seen.add(v.customId)) {
                @SuppressWarnings("unchecked")
                Map<String, Object> dto = (Map<String, Object>) customDto(call, call.store().member(v.customId), null);
                customs.add(dto);
            }
        }
        return customs;
    }

    private static List<Object> arriveDtos(Call call, List<Visit> visits) {
        List<Object> list = new ArrayList<>();
        for (Visit v : visits) {
            Store.Member m = call.store().member(v.customId);
            Consumption c = consumption(call, m.customId);
            list.add(map("customId", m.customId, "customName", m.name, "customPhone", m.mobilePhone,
                    "customGrade", gradeName(call, m.gradeId), "gradeId", m.gradeId, "customFace", faceUrl(call, v.faceId),
                    "faceId", v.faceId, "arriveTime", v.time(), "leaveTime", v.leaveTime(), "storageId", v.storageId,
                    "storageName", storageName(call, v.storageId), "consumeTimes", c.count, "consumeMoney", String.valueOf(c.total),
                    "lastConsumeTime", c.lastTime, "memberStatus", 1, "hasConsume", false));
        }
        return list;
    }

    // ------------------------------------------------------------------ search

    private static boolean hit(String keyword, String... values) {
        for (String v : values) {
            if (v != null && v.toLowerCase().contains(keyword.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Global search: goods (flag 1), orders (2), members (3), knowledge (4), activities (5), all
     * when no flag is sent.
     */
    private static Object search(Call call) throws Fail {
        brand(call, "brandId");
        String keyword = call.param("keyWord", "").trim();
        if (keyword.isEmpty()) {
            throw new Fail("00001", "请输入搜索内容");
        }
        int flag = call.intParam("flag", 0);
        Store store = call.store();
        Map<String, Object> bean = new LinkedHashMap<>();
        if (flag == 0 || flag == 1) {
            List<Object> goods = new ArrayList<>();
            for (Store.Spu s : store.goods) {
                if (hit(keyword, s.spuName, s.spuCode)) {
                    goods.add(map("type", 1, "brandSpuId", s.spuId, "title", s.spuName, "merchantCode", s.spuCode,
                            "mainPicUrl", s.pics.isEmpty() ? null : s.pics.get(0), "salePrice", money(s.salePrice),
                            "suggestPrice", money(s.tagPrice), "brandId", store.brand.brandId));
                }
            }
            bean.put("goodsSpuBaseDtos", page(call, goods, "pageNum", "pageSize", 20));
        }
        if (flag == 0 || flag == 2) {
            List<Object> orders = new ArrayList<>();
            String orderId = call.param("orderId", null);
            for (Sale o : sales(call)) {
                Store.Member m = o.customId == null ? null : store.member(o.customId);
                if ((orderId == null || o.saleId.equals(orderId)) && hit(keyword, o.saleId, m == null ? null : m.name, m == null ? null : m.mobilePhone)) {
                    Set<String> names = new LinkedHashSet<>();
                    for (Object g : goodsOf(call, o)) {
                        names.add(str(((Map<?, ?>) g).get("comdName")));
                    }
                    orders.add(map("type", 2, "orderId", o.saleId, "customId", o.customId, "realName", m == null ? null : m.name,
                            "mobilePhone", m == null ? null : m.mobilePhone, "orderStatus", 4, "orderType", 2, "source", 1,
                            "salePrice", money(o.money), "brandId", store.brand.brandId, "comdNames", String.join(",", names)));
                }
            }
            bean.put("orderAtomFacadeDtos", page(call, orders, "pageNum", "pageSize", 20));
        }
        if (flag == 0 || flag == 3) {
            List<Object> members = new ArrayList<>();
            for (Store.Member m : store.members) {
                Profile p = data(call).profile(m.customId);
                if (hit(keyword, m.name, m.mobilePhone, p.nickName)) {
                    members.add(map("type", 3, "customId", m.customId, "realName", m.name, "nickName", p.nickName,
                            "mobilePhone", m.mobilePhone, "headImgUrl", p.faceUrl, "levelName", gradeName(call, m.gradeId),
                            "merchantCode", p.vipNumber, "brandId", store.brand.brandId));
                }
            }
            bean.put("crmSimpleDtos", page(call, members, "pageNum", "pageSize", 20));
        }
        if (flag == 0 || flag == 4) {
            List<Object> knowledge = new ArrayList<>();
            for (Map<String, Object> k : store.table("knowledge")) {
                if (hit(keyword, str(k.get("klTitle")), str(k.get("title")), str(k.get("klContentOutline")))) {
                    Map<String, Object> dto = new LinkedHashMap<>(k);
                    dto.put("type", 4);
                    // the detail's source: the default articles (ent "1") or the brand's
                    dto.put("klStatus", "1".equals(k.get("entId")) ? 0 : 1);
                    knowledge.add(dto);
                }
            }
            Object kPage = page(call, knowledge, "pageNum", "pageSize", 20);
            bean.put("corpKnowledgeAtoms", kPage);
            bean.put("brandKnowledgeAtoms", kPage);
        }
        if (flag == 0 || flag == 5) {
            List<Object> activities = new ArrayList<>();
            // the store's marketing activities, as the shop part holds them (type 5, 3, ...)
            for (Map<String, Object> a : ShopHandlers.data(store).activities) {
                if (hit(keyword, str(a.get("name")), str(a.get("introduction")))) {
                    Map<String, Object> dto = new LinkedHashMap<>(a);
                    dto.put("brandId", store.brand.brandId);
                    activities.add(dto);
                }
            }
            bean.put("mktActivitySimpleDtos", page(call, activities, "pageNum", "pageSize", 20));
        }
        return bean;
    }

    /**
     * The brand's members in the store matching keyword (name or phone), tagId or claim state
     * (type 1 claimed, 0 unclaimed).
     */
    private static Object searchMembers(Call call) throws Fail {
        brand(call, "brandId");
        String keyword = call.param("keyword", "");
        try {
            keyword = java.net.URLDecoder.decode(keyword, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        String tagId = call.param("tagId", null);
        String type = call.param("type", null);
        List<Object> list = new ArrayList<>();
        for (Store.Member m : call.store().members) {
            if ((keyword.isEmpty() || hit(keyword, m.name, m.mobilePhone)) && (tagId == null || m.tagIds.contains(tagId))
                    && (type == null || ("1".equals(type) == (m.staffId != null)))) {
                list.add(customDto(call, m, call.param("staffId")));
            }
        }
        return page(call, list, "pageNum", "pageSize", 20);
    }

    // ------------------------------------------------------------------ cards, coupons, grade

    private static Object storeCardRecords(Call call) throws Fail {
        Store.Member m = member(call);
        List<Object> list = new ArrayList<>();
        List<CardRecord> records = new ArrayList<>();
        for (CardRecord r : data(call).storeCardRecords) {
            if (r.customId.equals(m.customId)) {
                records.add(r);
            }
        }
        Collections.sort(records, (x, y) -> y.time.compareTo(x.time));
        for (CardRecord r : records) {
            boolean recharge = r.type == 8;
            Map<String, Object> atom = map("id", r.recordId, "recordId", r.recordId, "customId", r.customId,
                    "brandId", call.store().brand.brandId, "type", r.type, "storageId", r.storageId, "staffId", r.staffId,
                    "inMoneyChange", recharge ? money(r.money) : null, "inFreeMoneyChange", recharge ? money(r.gift) : null,
                    "consumeMoneyChange", recharge ? null : money(r.money), "consumeFreeMoney", recharge ? null : money(r.gift));
            list.add(map("customStoreCardRecordAtom", atom, "typeDesc", recharge ? "充值" : "消费", "realRecordId", r.recordId,
                    "operateTime", r.time, "consumeMoneyChange", recharge ? null : String.valueOf(r.money),
                    "inFreeMoneyChange", recharge ? String.valueOf(r.gift) : null));
        }
        return page(call, list, "pageNum", "pageSize", 20);
    }

    /**
     * The member's coupons of one use status, as CardTicketBean.
     */
    private static Object ownedCoupons(Call call) throws Fail {
        Store.Member m = member(call);
        int useStatus = call.intParam("useStatus", 0);
        List<Object> list = new ArrayList<>();
        for (OwnedCoupon oc : customCoupons(call.store())) {
            Store.Coupon c = call.store().coupon(oc.couponId);
            if (!oc.customId.equals(m.customId) || oc.useStatus != useStatus || c == null) {
                continue;
            }
            Map<String, Object> rule = map("type", c.couponType, "denomination", c.couponType == 2 ? c.faceValue * 10 : c.faceValue,
                    "useFullAmount", c.threshold);
            Map<String, Object> atom = map("type", c.couponType, "couponRuleContent", GSON.toJson(rule),
                    "introduction", c.threshold > 0 ? "满" + c.threshold + "元可用" : "无门槛使用",
                    "preferential", c.couponType == 2 ? c.faceValue * 10 : c.faceValue);
            list.add(map("customCouponId", oc.customCouponId, "couponId", c.couponId, "name", c.couponName,
                    "beginDate", c.beginDate + " 00:00:00", "endDate", c.endDate + " 23:59:59", "sourceName", oc.sourceName,
                    "type", String.valueOf(c.couponType), "couponType", String.valueOf(c.couponType), "mktCouponAtom", atom));
        }
        return page(call, list, "currentPage", "showCount", 20);
    }

    /**
     * PayCustomInfo: the member's valid paid membership card, refused when there is none.
     */
    private static Object payCard(Call call) throws Fail {
        Store.Member m = member(call);
        Data d = data(call);
        PayMember pm = d.validPayMember(m.customId);
        if (pm == null) {
            throw new Fail("20010", "该会员不是付费会员");
        }
        PayCard card = d.payCard(pm.baseInfoId);
        List<Object> coupons = new ArrayList<>();
        for (String couponId : card.couponIds) {
            Store.Coupon c = call.store().coupon(couponId);
            Map<String, Object> rule = map("type", String.valueOf(c.couponType), "denomination",
                    String.valueOf(c.couponType == 2 ? c.faceValue * 10 : c.faceValue));
            Map<String, Object> detail = map("couponId", c.couponId, "name", c.couponName, "type", c.couponType,
                    "brandId", call.store().brand.brandId, "couponRuleContent", GSON.toJson(rule),
                    "beginDate", c.beginDate + " 00:00:00", "endDate", c.endDate + " 23:59:59",
                    "shortTextTemp", c.couponName, "introduction", c.threshold > 0 ? "满" + c.threshold + "元可用" : "无门槛使用");
            coupons.add(map("couponId", c.couponId, "pushNum", 1, "couponDetailJson", GSON.toJson(detail)));
        }
        Map<String, Object> benefits = map("discount", card.discount, "credit", card.credit, "giftCash", card.giftCash,
                "isFreeShipping", card.isFreeShipping, "coupon", coupons);
        Map<String, Object> base = map("atom", card.atom(), "benefitsDto", benefits);
        return map("baseInfoDto", base, "expireDay", pm.endTime.substring(0, 10),
                "payMemberAtom", map("payMemberId", pm.payMemberId, "customId", pm.customId, "beginTime", pm.beginTime,
                        "endTime", pm.endTime, "freeShipping", "1".equals(card.isFreeShipping) ? 1 : 0));
    }

    private static Object privileges(Call call) throws Fail {
        brand(call, "brandId");
        String gradeId = call.required("gradeId");
        Store.Grade grade = call.store().grade(gradeId);
        if (grade == null) {
            throw new Fail("20003", "会员等级不存在");
        }
        List<Object> list = new ArrayList<>();
        for (Privilege p : data(call).privileges) {
            if (p.gradeId.equals(gradeId)) {
                list.add(map("privilegeId", p.privilegeId, "gradeId", gradeId, "gradeName", grade.gradeName,
                        "brandId", call.store().brand.brandId, "privilegeName", p.privilegeName, "privilegeDesc", p.privilegeDesc));
            }
        }
        return page(call, list, "pageNum", "pageSize", 100);
    }

    /**
     * Growth records, newest first; the pagination carries the member's growth total and the
     * growth the next grade needs (0 at the top grade).
     */
    @SuppressWarnings("unchecked")
    private static Object growth(Call call) throws Fail {
        Store.Member m = member(call);
        Data d = data(call);
        List<Object> list = new ArrayList<>();
        List<GrowthRecord> records = new ArrayList<>();
        for (GrowthRecord g : d.growthRecords) {
            if (g.customId.equals(m.customId)) {
                records.add(g);
            }
        }
        Collections.sort(records, (x, y) -> y.time.compareTo(x.time));
        for (GrowthRecord g : records) {
            list.add(map("growRecordAtom", map("recordId", g.recordId, "customId", g.customId, "growthValue", String.valueOf(g.growthValue),
                    "growthReason", g.growthReason, "recordTime", g.time, "refOrdId", g.refOrdId, "gradeId", m.gradeId),
                    "growthContent", (g.growthValue >= 0 ? "+" : "") + g.growthValue, "opr", g.growthValue >= 0 ? "1" : "0"));
        }
        Map<String, Object> result = (Map<String, Object>) page(call, list, "pageNum", "pageSize", 20);
        Map<String, Object> pagination = (Map<String, Object>) result.get("pagination");
        pagination.put("growthValueTotal", d.growthOf(m.customId));
        Map<String, Object> next = (Map<String, Object>) gradeDto(call, m).get("nextGrade");
        pagination.put("growthValueTarget", next == null ? 0 : Integer.parseInt((String) next.get("growthValue")));
        return result;
    }

    // ------------------------------------------------------------------ points

    /**
     * Point records, newest first, in the shape both points screens read.
     */
    private static Object creditRecords(Call call) throws Fail {
        Store.Member m = member(call);
        List<CreditRecord> records = new ArrayList<>();
        for (CreditRecord r : data(call).creditRecords) {
            if (r.customId.equals(m.customId)) {
                records.add(r);
            }
        }
        Collections.sort(records, (x, y) -> y.time.compareTo(x.time));
        List<Object> list = new ArrayList<>();
        for (CreditRecord r : records) {
            Map<String, Object> atom = map("recordId", r.recordId, "customId", r.customId, "brandId", call.store().brand.brandId,
                    "creditValue", String.valueOf(Math.abs(r.creditValue)), "creditReason", r.creditReason, "recordTime", r.time,
                    "refOrdId", r.refOrdId, "staffId", r.staffId, "storageId", r.storageId);
            Store.Staff staff = r.staffId == null ? null : call.store().staff(r.staffId);
            list.add(map("atom", atom, "creditRecordAtom", atom, "creditContent", (r.creditValue >= 0 ? "+" : "") + r.creditValue,
                    "creditReason", r.creditReason, "opr", r.creditValue >= 0 ? "1" : "0", "recordTime", r.time, "ruleDesc", r.creditReason,
                    "customName", m.name, "staffName", staff == null ? null : staff.name,
                    "storageName", storageName(call, r.storageId)));
        }
        return page(call, list, "pageNum", "pageSize", 20);
    }

    /**
     * Exchanges points for goods: refused when not a positive whole number or above the balance,
     * else the balance drops and a record is kept.
     */
    private static Object exchangeCredit(Call call) throws Fail {
        Store.Member m = member(call);
        String staffId = call.requireStaff().staffId;
        int credit;
        try {
            credit = Integer.parseInt(call.required("credit").trim());
        } catch (NumberFormatException e) {
            throw new Fail("20004", "兑换积分必须为整数");
        }
        if (credit <= 0) {
            throw new Fail("20004", "兑换积分必须大于0");
        }
        if (credit > m.credit) {
            throw new Fail("20005", "超出会员当前可用积分");
        }
        addCredit(call.store(), m, -credit, call.param("reason", "积分兑换"), null, staffId, call.store().staff(staffId).storageId);
        touch(data(call).profile(m.customId));
        return true;
    }

    /** Changes the member's points by value and keeps the record of it, as the points records list it. */
    static void addCredit(Store store, Store.Member m, int value, String reason, String refOrdId, String staffId, String storageId) {
        m.credit += value;
        CreditRecord r = new CreditRecord();
        r.recordId = store.newId();
        r.customId = m.customId;
        r.creditValue = value;
        r.creditReason = reason;
        r.refOrdId = refOrdId;
        r.staffId = staffId;
        r.storageId = storageId;
        r.time = Store.now();
        data(store).creditRecords.add(r);
    }

    // ------------------------------------------------------------------ try-ons

    private static Object tryOns(Call call) throws Fail {
        Store.Member m = member(call);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : call.store().table("tryOns")) {
            if (m.customId.equals(t.get("customId"))) {
                rows.add(t);
            }
        }
        Collections.sort(rows, (x, y) -> str(y.get("tryOnDate")).compareTo(str(x.get("tryOnDate"))));
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> t : rows) {
            Store.Sku sku = call.store().sku(str(t.get("skuId")));
            Store.Spu spu = sku == null ? null : call.store().spuOf(sku);
            Store.Staff staff = call.store().staff(str(t.get("staffId")));
            Map<String, Object> atom = map("tryOndId", t.get("tryOnId"), "customId", m.customId, "staffId", t.get("staffId"),
                    "staffName", staff == null ? null : staff.name, "tryOnDate", t.get("tryOnDate"), "tryOnDesc", t.get("tryOnDesc"),
                    "brandSkuId", t.get("skuId"), "brandSpuId", spu == null ? null : spu.spuId,
                    "tryonColor", sku == null ? null : sku.color, "tryonSize", sku == null ? null : sku.size);
            Map<String, Object> skuDto = sku == null ? null : map("brandSkuId", sku.skuId, "brandSpuId", spu.spuId, "title", spu.spuName,
                    "spuMerchantCode", spu.spuCode, "skuMerchantCode", sku.barcode, "picUrl", spu.pics.isEmpty() ? null : spu.pics.get(0),
                    "salePrice", money(sku.salePrice), "saleProperties", sku.color + " " + sku.size);
            list.add(map("customTryOnRecordsAtom", atom, "brandSkuSimpleDto", skuDto, "storageName", storageName(call, str(t.get("storageId")))));
        }
        return page(call, list, "pageNum", "pageSize", 20);
    }

    private static Map<String, Object> tryOn(Call call, String tryOnId) throws Fail {
        for (Map<String, Object> t : call.store().table("tryOns")) {
            if (t.get("tryOnId").equals(tryOnId)) {
                return t;
            }
        }
        throw new Fail("20006", "试穿记录不存在");
    }

    private static Object editTryOn(Call call) throws Fail {
        JsonObject json = new JsonParser().parse(call.required("tryonJson")).getAsJsonObject();
        Map<String, Object> t = tryOn(call, json.has("tryOndId") ? json.get("tryOndId").getAsString() : null);
        String desc = json.has("tryOnDesc") ? json.get("tryOnDesc").getAsString().trim() : "";
        if (desc.isEmpty()) {
            throw new Fail("00001", "请输入建议");
        }
        t.put("tryOnDesc", desc);
        return true;
    }

    private static Object removeTryOn(Call call) throws Fail {
        Map<String, Object> t = tryOn(call, call.required("tryOnId"));
        if (!call.requireStaff().staffId.equals(t.get("staffId"))) {
            throw new Fail("20007", "无法删除其他导购的记录");
        }
        call.store().table("tryOns").remove(t);
        return true;
    }

    /** The scanned goods become try-ons of the member, by the staff that scanned them, in the staff's store. */
    private static Object addTryOns(Call call) throws Fail {
        Store.Staff staff = call.requireStaff();
        JsonObject json = new JsonParser().parse(call.required("tryonJson")).getAsJsonObject();
        List<Map<String, Object>> added = new ArrayList<>();
        for (com.google.gson.JsonElement e : json.getAsJsonArray("atoms")) {
            JsonObject atom = e.getAsJsonObject();
            Store.Member m = call.store().member(atom.get("customId").getAsString());
            Store.Sku sku = call.store().sku(atom.get("brandSkuId").getAsString());
            if (m == null || sku == null) {
                throw m == null ? new Fail("20001", "会员不存在") : new Fail("30003", "SKU不存在");
            }
            long date = atom.get("tryOnDate").getAsLong();
            added.add(map("tryOnId", call.store().newId(), "customId", m.customId, "staffId", staff.staffId, "skuId", sku.skuId,
                    "storageId", staff.storageId, "tryOnDesc", "", "tryOnDate", new SimpleDateFormat(TIME).format(new Date(date))));
        }
        call.store().table("tryOns").addAll(added);
        return !added.isEmpty();
    }

    // ------------------------------------------------------------------ store visits

    /**
     * A member's (or an unknown face's) visits to the stores and what was bought on those days.
     */
    private static Object arriveSummary(Call call) throws Fail {
        if (call.param("customId", null) == null && call.param("faceId", null) == null) {
            throw new Fail("00001", "缺少参数 customId");
        }
        List<Visit> visits = visitsOf(call);
        long totalMs = 0;
        String last = null;
        String face = null;
        Set<String> bought = new LinkedHashSet<>();
        double money = 0;
        int pieces = 0;
        for (Visit v : visits) {
            totalMs += v.minutes() * 60000L;
            last = last == null || v.time().compareTo(last) > 0 ? v.time() : last;
            face = face == null ? faceUrl(call, v.faceId) : face;
            Sale o = v.customId == null ? null : saleOn(call, v.customId, v.date);
            if (o != null && bought.add(o.saleId)) {
                money += o.money;
                pieces += o.num;
            }
        }
        long avg = visits.isEmpty() ? 0 : totalMs / visits.size();
        return map("faceUrl", face == null ? "" : face, "arriveTimes", visits.size(), "lastArriveTime", last,
                "durationAvgMS", String.valueOf(avg), "durationAvg", (avg / 60000) + "分钟", "consumeTimes", String.valueOf(bought.size()),
                "consumeMoney", String.valueOf(money), "buyTotalPieces", String.valueOf(pieces));
    }

    /** A member's (or face's) visits, newest first, each with its place among them (sortStr 第N次, the oldest 第1次). */
    private static Object arriveVisits(Call call) throws Fail {
        List<Visit> visits = visitsOf(call);
        Collections.sort(visits, (x, y) -> y.time().compareTo(x.time()));
        List<Object> list = new ArrayList<>();
        for (Visit v : visits) {
            Sale o = v.customId == null ? null : saleOn(call, v.customId, v.date);
            list.add(map("sortStr", "第" + (visits.size() - list.size()) + "次", "enterDate", v.date, "enterTime", v.time(), "leaveTime", v.leaveTime(),
                    "durationAvg", v.minutes() + "分钟", "durationAvgMS", String.valueOf(v.minutes() * 60000L),
                    "storageId", v.storageId, "storageName", storageName(call, v.storageId),
                    "orderId", o == null ? null : o.saleId, "totalSaleMoney", o == null ? null : String.valueOf(o.money),
                    "totalSaleCount", o == null ? null : String.valueOf(o.num), "goodsInfos", goodsOf(call, o)));
        }
        return page(call, list, "pageNum", "pageSize", 20);
    }

    /** The goods of a sale (its lines in the table "saleLines"), as the visit's deal details show them. */
    private static List<Object> goodsOf(Call call, Sale o) {
        List<Object> goods = new ArrayList<>();
        for (Map<String, Object> line : call.store().table("saleLines")) {
            if (o != null && o.saleId.equals(line.get("saleId"))) {
                Store.Spu spu = call.store().spuOf(call.store().sku(str(line.get("skuId"))));
                goods.add(map("comdName", spu.spuName, "picUrl", spu.pics.isEmpty() ? null : spu.pics.get(0), "spuMerchantCode", spu.spuCode));
            }
        }
        return goods;
    }

    private static List<Visit> visitsOf(Call call) {
        String customId = call.param("customId", null);
        String faceId = call.param("faceId", null);
        List<Visit> found = new ArrayList<>();
        for (Visit v : visits(call)) {
            if (customId != null ? customId.equals(v.customId) : faceId.equals(v.faceId)) {
                found.add(v);
            }
        }
        return found;
    }

    // ------------------------------------------------------------------ follow-ups

    private static Object revisits(Call call) throws Fail {
        Store.Member m = member(call);
        List<Revisit> list = new ArrayList<>();
        for (Revisit r : data(call).revisits) {
            if (r.customId.equals(m.customId)) {
                list.add(r);
            }
        }
        Collections.sort(list, (x, y) -> y.time.compareTo(x.time));
        List<Object> infos = new ArrayList<>();
        for (Revisit r : list) {
            Store.Staff staff = call.store().staff(r.staffId);
            infos.add(map("customRevisitRecordAtom", revisitAtom(call, r), "staffName", staff == null ? null : staff.name,
                    "picUrl", staff == null ? null : staff.portraitUrl));
        }
        return page(call, infos, "pageNum", "pageSize", 15);
    }

    private static Map<String, Object> revisitAtom(Call call, Revisit r) {
        return map("revisitId", r.revisitId, "customId", r.customId, "staffId", r.staffId, "brandId", call.store().brand.brandId,
                "gmtCreated", r.time, "revisitContent", r.revisitContent,
                "revisitType", String.valueOf(r.revisitTypeId));
    }

    /**
     * Keeps a follow-up: a written one (createType 1) needs content, a contact made by call, SMS
     * or message (createType 2) is logged as it is.
     */
    private static Object addRevisit(Call call) throws Fail {
        brand(call, "brandId");
        Store.Member m = member(call);
        String staffId = call.required("staffId");
        String content = call.param("revisitContent", "").trim();
        if (call.intParam("createType", 2) == 1 && content.isEmpty()) {
            throw new Fail("00001", "请填写回访内容");
        }
        if (content.length() > 500) {
            throw new Fail("00001", "回访内容不能超过500字");
        }
        Revisit r = new Revisit();
        r.revisitId = call.store().newId();
        r.customId = m.customId;
        r.staffId = staffId;
        r.revisitTypeId = call.intParam("revisitTypeId", 4);
        r.createType = call.intParam("createType", 2);
        r.revisitContent = content;
        r.time = call.param("gmtCreated", Store.now());
        data(call).revisits.add(r);
        return revisitAtom(call, r);
    }

    private static Object editRevisit(Call call) throws Fail {
        String revisitId = call.required("revisitId");
        String content = call.param("revisitContent", "").trim();
        for (Revisit r : data(call).revisits) {
            if (r.revisitId.equals(revisitId)) {
                if (!call.requireStaff().staffId.equals(r.staffId)) {
                    throw new Fail("20008", "只能编辑自己的回访记录");
                }
                if (content.isEmpty()) {
                    throw new Fail("00001", "请填写回访内容");
                }
                r.revisitContent = content;
                return revisitAtom(call, r);
            }
        }
        throw new Fail("20009", "回访记录不存在");
    }

    private static VisitTask currentTask(Call call) throws Fail {
        String staffId = call.required("staffId");
        for (VisitTask t : data(call).visitTasks) {
            if (t.staffId.equals(staffId)) {
                return t;
            }
        }
        return null;
    }

    /**
     * True when the staff followed the member up since the task began.
     */
    private static boolean visited(Call call, VisitTask t, String customId) {
        for (Revisit r : data(call).revisits) {
            if (r.customId.equals(customId) && r.staffId.equals(t.staffId) && r.time.compareTo(t.start) >= 0) {
                return true;
            }
        }
        return false;
    }

    private static Object visitTaskSummary(Call call) throws Fail {
        VisitTask t = currentTask(call);
        if (t == null) {
            return null;
        }
        int visitedCount = 0;
        for (String customId : t.customIds) {
            if (visited(call, t, customId)) {
                visitedCount++;
            }
        }
        Map<String, Object> atom = map("taskRecordId", t.taskRecordId, "entId", call.store().brand.brandId,
                "recommendCount", t.customIds.size(), "visitCount", visitedCount, "createDate", t.start);
        return map("atom", atom, "recommendDateStart", t.start.substring(0, 10), "recommendDateEnd", t.end.substring(0, 10),
                "readyVisitCount", t.customIds.size() - visitedCount, "visitRemark", t.visitRemark,
                "completeRate", t.customIds.isEmpty() ? "0" : String.valueOf(visitedCount * 100 / t.customIds.size()));
    }

    /**
     * The task's members still to follow up (visitStatus 0) or already followed up (1).
     */
    private static Object visitTaskMembers(Call call) throws Fail {
        VisitTask t = currentTask(call);
        int status = call.intParam("visitStatus", 0);
        List<Object> list = new ArrayList<>();
        if (t != null && (call.param("taskRecordId", null) == null || t.taskRecordId.equals(call.param("taskRecordId")))) {
            for (String customId : t.customIds) {
                boolean done = visited(call, t, customId);
                if (done != (status == 1)) {
                    continue;
                }
                Store.Member m = call.store().member(customId);
                Consumption c = consumption(call, customId);
                list.add(map("customName", m.name, "gradeName", gradeName(call, m.gradeId), "headImgUrl", data(call).profile(customId).faceUrl,
                        "consumeCount", c.count, "cumulativeMoney", money(c.total), "lastConsumeTime", c.lastTime,
                        "atom", map("customId", customId, "taskRecordId", t.taskRecordId, "visitStatus", done ? 1 : 0,
                                "recommendCount", t.customIds.size(), "visitTime", done ? lastRevisit(call, customId) : null)));
            }
        }
        return page(call, list, "currentPage", "showCount", 15);
    }

    // ------------------------------------------------------------------ tags

    private static List<String> jsonList(String json) {
        if (json == null || json.trim().isEmpty()) {
            return new ArrayList<>();
        }
        return GSON.fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }

    /**
     * Tags a member: refIds are relations to drop, tagsForCustom tags to attach, and
     * addTagsForCustom names of new private tags of the staff to create and attach.
     */
    private static Object saveMemberTags(Call call) throws Fail {
        brand(call, "brandId");
        Store.Member m = member(call);
        String staffId = call.required("staffId");
        for (String refId : jsonList(call.param("refIds"))) {
            m.tagIds.remove(refId.substring(refId.indexOf('_') + 1));
        }
        for (String tagId : jsonList(call.param("tagsForCustom"))) {
            if (call.store().tag(tagId) == null) {
                throw new Fail("20011", "标签不存在");
            }
            if (!m.tagIds.contains(tagId)) {
                m.tagIds.add(tagId);
            }
        }
        for (String name : jsonList(call.param("addTagsForCustom"))) {
            Store.Tag t = privateTag(call, staffId, name.trim());
            if (!m.tagIds.contains(t.tagId)) {
                m.tagIds.add(t.tagId);
            }
        }
        touch(data(call).profile(m.customId));
        return true;
    }

    /**
     * The staff's private tag of that name, created when missing.
     */
    private static Store.Tag privateTag(Call call, String staffId, String name) throws Fail {
        if (name.isEmpty()) {
            throw new Fail("00001", "请填写标签");
        }
        for (Store.Tag t : call.store().tags) {
            if ("private".equals(t.type) && staffId.equals(t.staffId) && t.tagName.equals(name)) {
                return t;
            }
        }
        Store.Tag t = new Store.Tag();
        t.tagId = call.store().newId();
        t.tagName = name;
        t.groupName = "我的标签";
        t.type = "private";
        t.staffId = staffId;
        call.store().tags.add(t);
        return t;
    }

    /**
     * Tags by type: 1 the brand's public tags, 2 the staff's private tags, 3 the smart tags (their
     * members follow from a marketing group), each with the count of the staff's members it lists.
     */
    private static Object tagList(Call call) throws Fail {
        brand(call, "brandId");
        String staffId = call.required("staffId");
        int tagType = call.intParam("tagType", 1);
        List<Object> list = new ArrayList<>();
        if (tagType == 3) {
            for (SmartTag s : data(call).smartTags) {
                list.add(map("tagId", s.tagId, "descs", s.descs, "belongFlag", 3, "groupName", "智能标签",
                        "linkNum", String.valueOf(group(call, staffId, s.rule).size()), "status", 1));
            }
            return list;
        }
        for (Store.Tag t : call.store().tags) {
            boolean isPrivate = "private".equals(t.type);
            if ((tagType == 2 && isPrivate && staffId.equals(t.staffId)) || (tagType == 1 && !isPrivate)) {
                Map<String, Object> info = labelInfo(call, t, null);
                info.put("brandId", call.store().brand.brandId);
                info.put("linkNum", String.valueOf(membersOfTags(call, t.tagId).size()));
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Creates a private tag (or renames tagId) holding exactly the members of customIdStr.
     */
    private static Object savePrivateTag(Call call) throws Fail {
        brand(call, "brandId");
        String staffId = call.required("staffId");
        String name = call.param("tagName", "").trim();
        if (name.isEmpty()) {
            throw new Fail("00001", "请填写标签");
        }
        List<String> ids = new ArrayList<>();
        for (String id : call.param("customIdStr", "").split(",")) {
            if (!id.trim().isEmpty()) {
                if (call.store().member(id.trim()) == null) {
                    throw new Fail("20001", "会员不存在");
                }
                ids.add(id.trim());
            }
        }
        if (ids.isEmpty()) {
            throw new Fail("00001", "请添加会员");
        }
        Store.Tag t;
        String tagId = call.param("tagId", null);
        if (tagId != null) {
            t = call.store().tag(tagId);
            if (t == null || !staffId.equals(t.staffId)) {
                throw new Fail("20011", "标签不存在");
            }
            t.tagName = name;
        } else {
            for (Store.Tag x : call.store().tags) {
                if ("private".equals(x.type) && staffId.equals(x.staffId) && x.tagName.equals(name)) {
                    throw new Fail("20012", "标签已存在");
                }
            }
            t = privateTag(call, staffId, name);
        }
        for (Store.Member m : call.store().members) {
            boolean in = ids.contains(m.customId);
            if (in && !m.tagIds.contains(t.tagId)) {
                m.tagIds.add(t.tagId);
                touch(data(call).profile(m.customId));
            } else if (!in && m.tagIds.remove(t.tagId)) {
                touch(data(call).profile(m.customId));
            }
        }
        return map("tagId", t.tagId, "descs", t.tagName);
    }

    private static Object deletePrivateTag(Call call) throws Fail {
        brand(call, "brandId");
        Store.Tag t = call.store().tag(call.required("tagId"));
        if (t == null || !"private".equals(t.type)) {
            throw new Fail("20011", "标签不存在");
        }
        if (!call.required("staffId").equals(t.staffId)) {
            throw new Fail("20013", "只能删除自己的标签");
        }
        call.store().tags.remove(t);
        for (Store.Member m : call.store().members) {
            if (m.tagIds.remove(t.tagId)) {
                touch(data(call).profile(m.customId));
            }
        }
        return true;
    }

    /**
     * The staff's members holding any of the tags of tagIdStr (smart tags by their rule).
     */
    private static List<Object> membersOfTags(Call call, String tagIdStr) throws Fail {
        String staffId = call.required("staffId");
        Set<String> ids = new LinkedHashSet<>(Arrays.asList(tagIdStr.split(",")));
        List<Object> list = new ArrayList<>();
        for (SmartTag s : data(call).smartTags) {
            if (ids.remove(s.tagId)) {
                for (Store.Member m : group(call, staffId, s.rule)) {
                    list.add(customDto(call, m, staffId));
                }
            }
        }
        for (Store.Member m : call.store().members) {
            if (!staffId.equals(m.staffId)) {
                continue;
            }
            for (String tagId : ids) {
                if (m.tagIds.contains(tagId)) {
                    list.add(customDto(call, m, staffId));
                    break;
                }
            }
        }
        return list;
    }

    // ------------------------------------------------------------------ album

    private static Object albums(Call call) throws Fail {
        Store.Member m = member(call);
        List<Album> list = new ArrayList<>();
        for (Album a : data(call).albums) {
            if (a.customId.equals(m.customId)) {
                list.add(a);
            }
        }
        Collections.sort(list, (x, y) -> y.time.compareTo(x.time));
        List<Object> dtos = new ArrayList<>();
        for (Album a : list) {
            Store.Staff staff = call.store().staff(a.staffId);
            dtos.add(map("albumId", a.albumId, "brandId", call.store().brand.brandId, "customId", a.customId,
                    "imgUrlJson", GSON.toJson(a.imgs), "opStaffId", a.staffId, "opStaffName", staff == null ? null : staff.name,
                    "remarks", a.remarks, "createTime", a.time, "lastModifyTime", a.modified == null ? a.time : a.modified));
        }
        return page(call, dtos, "pageNum", "pageSize", 20);
    }

    /**
     * Adds an album entry (albumId null) or replaces one of the staff's own: at least one picture.
     */
    private static Object saveAlbum(Call call, String albumId) throws Fail {
        brand(call, "brandId");
        Store.Member m = member(call);
        String staffId = call.required("opStaffId");
        List<String> imgs = jsonList(call.param("imgsURLJson"));
        if (imgs.isEmpty()) {
            throw new Fail("00001", "请选择一张图片");
        }
        Album a;
        if (albumId == null) {
            a = new Album();
            a.albumId = call.store().newId();
            a.customId = m.customId;
            a.staffId = staffId;
            a.time = Store.now();
            data(call).albums.add(a);
        } else {
            a = album(call, albumId, staffId);
            a.modified = Store.now();
        }
        a.imgs = imgs;
        a.remarks = call.param("remarks", albumId == null ? null : a.remarks);
        return map("albumId", a.albumId);
    }

    private static Album album(Call call, String albumId, String staffId) throws Fail {
        for (Album a : data(call).albums) {
            if (a.albumId.equals(albumId)) {
                if (!a.staffId.equals(staffId)) {
                    throw new Fail("20014", "无法修改其他导购的记录");
                }
                return a;
            }
        }
        throw new Fail("20015", "相册记录不存在");
    }

    private static Object removeAlbum(Call call) throws Fail {
        data(call).albums.remove(album(call, call.required("albumId"), call.required("opStaffId")));
        return true;
    }

    // ------------------------------------------------------------------ face binding, arrivals

    /**
     * Purchases in [startDay, endDay] in the staff's store (of the keyword's member, when given)
     * whose member has no face bound yet, each with that day's captures of the store not bound
     * to anyone as candidates.
     */
    private static Object bindCandidates(Call call) throws Fail {
        String start = call.param("startDay", today(0));
        String end = call.param("endDay", today(0));
        String keyword = call.param("keyword", call.param("customKeyword", ""));
        Store.Staff staff = call.requireStaff();
        List<Sale> sales = sales(call);
        Collections.sort(sales, (x, y) -> y.when().compareTo(x.when()));
        List<Object> list = new ArrayList<>();
        for (Sale o : sales) {
            Store.Member m = o.customId == null ? null : call.store().member(o.customId);
            if (m == null || o.date.compareTo(start) < 0 || o.date.compareTo(end) > 0 || !o.storageId.equals(staff.storageId)
                    || boundFace(call, m.customId) != null || (!keyword.isEmpty() && !hit(keyword, m.name, m.mobilePhone, o.saleId))) {
                continue;
            }
            List<Object> faces = new ArrayList<>();
            for (Map<String, Object> f : call.store().table("faceCaptures")) {
                if (bindingOfFace(call, str(f.get("faceId"))) == null && o.storageId.equals(f.get("storageId")) && o.date.equals(f.get("date"))) {
                    faces.add(map("faceId", f.get("faceId"), "url", f.get("url"), "snapTime", f.get("date") + " " + f.get("time")));
                }
            }
            list.add(map("orderId", o.saleId, "orderTime", o.when(), "customId", m.customId, "customName", m.name,
                    "customPhone", m.mobilePhone, "customGrade", gradeName(call, m.gradeId),
                    "totalSaleCount", String.valueOf(o.num), "totalSaleMoney", String.valueOf(o.money), "customFaces", faces));
        }
        return page(call, list, "pageNum", "pageSize", 20);
    }

    /**
     * Binds a captured face to a member (table "faceBinds"): refused for an unknown face or one
     * already bound to another member.
     */
    private static Object bindFace(Call call) throws Fail {
        Store.Member m = member(call);
        String faceId = call.required("faceId");
        String url = null;
        for (Map<String, Object> f : call.store().table("faceCaptures")) {
            if (faceId.equals(f.get("faceId"))) {
                url = str(f.get("url"));
            }
        }
        if (url == null) {
            throw new Fail("20016", "人脸不存在");
        }
        Map<String, Object> bound = bindingOfFace(call, faceId);
        if (bound != null && !m.customId.equals(bound.get("customId"))) {
            throw new Fail("20017", "该人脸已绑定其他会员");
        }
        Map<String, Object> old = boundFace(call, m.customId);
        if (old != null) {
            call.store().table("faceBinds").remove(old);
        }
        call.store().table("faceBinds").add(map("customId", m.customId, "faceId", faceId, "url", url,
                "staffId", call.param("staffId", null), "bindTime", Store.now()));
        Profile p = data(call).profile(m.customId);
        p.faceUrl = call.param("facePicUrl", url);
        touch(p);
        return true;
    }

    /**
     * Faces that came to the store in [startDay, endDay], one row per face with its latest visit and
     * its visits of all time; memberStatus "1" keeps members, "0" the faces of no member.
     */
    private static Object arrivals(Call call) throws Fail {
        String start = call.param("startDay", today(0));
        String end = call.param("endDay", today(0));
        String storageId = call.param("storageId", call.requireStaff().storageId);
        String status = call.param("memberStatus", null);
        Map<String, List<Visit>> byFace = new LinkedHashMap<>();
        List<Visit> sorted = visits(call);
        Collections.sort(sorted, (x, y) -> y.time().compareTo(x.time()));
        for (Visit v : sorted) {
            boolean member = v.customId != null;
            if (v.date.compareTo(start) >= 0 && v.date.compareTo(end) <= 0 && v.storageId.equals(storageId)
                    && (status == null || status.equals(member ? "1" : "0"))) {
                byFace.computeIfAbsent(v.faceId, k -> new ArrayList<>()).add(v);
            }
        }
        List<Object> list = new ArrayList<>();
        for (List<Visit> visits : byFace.values()) {
            Visit v = visits.get(0);
            Store.Member m = v.customId == null ? null : call.store().member(v.customId);
            Consumption c = m == null ? new Consumption() : consumption(call, m.customId);
            long ms = 0;
            for (Visit x : visits) {
                ms += x.minutes() * 60000L;
            }
            int times = 0;
            for (Visit x : sorted) {
                times += x.faceId.equals(v.faceId) ? 1 : 0;
            }
            list.add(map("faceId", v.faceId, "customFace", faceUrl(call, v.faceId), "customId", m == null ? null : m.customId,
                    "customName", m == null ? null : m.name, "customPhone", m == null ? null : m.mobilePhone,
                    "customGrade", m == null ? null : gradeName(call, m.gradeId), "sex", m == null ? null : String.valueOf(m.sex),
                    "arriveTime", v.time(), "leaveTime", v.leaveTime(), "arriveTimes", String.valueOf(times),
                    "lastArriveTime", v.time(), "durationAvgMS", String.valueOf(ms / visits.size()),
                    "durationAvg", String.valueOf(ms / visits.size() / 60000), "inStore", v.leave == null ? "1" : "0",
                    "hasConsume", m != null && saleOn(call, m.customId, v.date) != null,
                    "consumeTimes", String.valueOf(c.count), "consumeMoney", String.valueOf(c.total), "lastConsumeTime", c.lastTime,
                    "memberStatus", m == null ? "0" : "1", "storageId", v.storageId, "storageName", storageName(call, v.storageId)));
        }
        return page(call, list, "pageNum", "pageSize", 20);
    }

    // ------------------------------------------------------------------ computed figures

    private static final class Consumption {
        int count;
        double total;
        double lastAmount;
        String lastTime;
    }

    /**
     * A row of the shared "sales" table: one purchase, customId null for a walk-in.
     */
    private static final class Sale {
        String saleId;
        String date;
        String time;
        String staffId;
        String storageId;
        String customId;
        double money;
        int num;

        String when() {
            return date + " " + time;
        }
    }

    private static List<Sale> sales(Call call) {
        List<Sale> list = new ArrayList<>();
        for (Map<String, Object> row : call.store().table("sales")) {
            Sale s = new Sale();
            s.saleId = str(row.get("saleId"));
            s.date = str(row.get("date"));
            s.time = str(row.get("time"));
            s.staffId = str(row.get("staffId"));
            s.storageId = str(row.get("storageId"));
            s.customId = str(row.get("customId"));
            s.money = ((Number) row.get("money")).doubleValue();
            s.num = ((Number) row.get("num")).intValue();
            list.add(s);
        }
        return list;
    }

    /**
     * A row of the shared "arrivals" table: a face entering a store on date at arriveTime and
     * leaving at leaveTime (null while still there); customId is the member, or the member the
     * face was bound to since.
     */
    private static final class Visit {
        String faceId;
        String customId;
        String storageId;
        String date;
        String arrive;
        String leave;

        String time() {
            return date + " " + arrive;
        }

        String leaveTime() {
            return leave == null ? null : date + " " + leave;
        }

        long minutes() {
            String end = leave != null ? leave : new SimpleDateFormat("HH:mm:ss").format(new Date());
            return Math.max(0, (seconds(end) - seconds(arrive)) / 60);
        }

        private static long seconds(String hms) {
            String[] p = hms.split(":");
            return Integer.parseInt(p[0]) * 3600L + Integer.parseInt(p[1]) * 60L + (p.length > 2 ? Integer.parseInt(p[2]) : 0);
        }
    }

    private static List<Visit> visits(Call call) {
        List<Visit> list = new ArrayList<>();
        for (Map<String, Object> row : call.store().table("arrivals")) {
            Visit v = new Visit();
            v.faceId = str(row.get("faceId"));
            v.customId = str(row.get("customId"));
            if (v.customId == null) {
                Map<String, Object> bound = bindingOfFace(call, v.faceId);
                v.customId = bound == null ? null : str(bound.get("customId"));
            }
            v.storageId = str(row.get("storageId"));
            v.date = str(row.get("date"));
            v.arrive = str(row.get("arriveTime"));
            v.leave = str(row.get("leaveTime"));
            list.add(v);
        }
        return list;
    }

    private static Map<String, Object> boundFace(Call call, String customId) {
        for (Map<String, Object> b : call.store().table("faceBinds")) {
            if (customId.equals(b.get("customId"))) {
                return b;
            }
        }
        return null;
    }

    static Map<String, Object> bindingOfFace(Call call, String faceId) {
        for (Map<String, Object> b : call.store().table("faceBinds")) {
            if (faceId != null && faceId.equals(b.get("faceId"))) {
                return b;
            }
        }
        return null;
    }

    /** The picture of the face: the one its arrivals were captured with, else the capture's. */
    private static String faceUrl(Call call, String faceId) {
        for (String table : new String[]{"arrivals", "faceCaptures"}) {
            for (Map<String, Object> f : call.store().table(table)) {
                if (faceId != null && faceId.equals(f.get("faceId")) && f.get("url") != null) {
                    return str(f.get("url"));
                }
            }
        }
        return null;
    }

    private static Consumption consumption(Call call, String customId) {
        Consumption c = new Consumption();
        for (Sale o : sales(call)) {
            if (customId.equals(o.customId)) {
                c.count++;
                c.total += o.money;
                if (c.lastTime == null || o.when().compareTo(c.lastTime) > 0) {
                    c.lastTime = o.when();
                    c.lastAmount = o.money;
                }
            }
        }
        return c;
    }

    private static Sale saleOn(Call call, String customId, String day) {
        for (Sale o : sales(call)) {
            if (customId.equals(o.customId) && day.equals(o.date)) {
                return o;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ helpers

    private static Data data(Call call) {
        return DATA.get(call.store());
    }

    /** The member records of this store, for the shop part's checkout (coupons held, stored value). */
    static Data data(Store store) {
        return DATA.get(store);
    }

    /** The coupons members hold: the store's table "customCoupons", where coupons are also sent and verified. */
    static List<OwnedCoupon> customCoupons(Store store) {
        return GSON.fromJson(GSON.toJsonTree(store.table("customCoupons")), new TypeToken<List<OwnedCoupon>>() {
        }.getType());
    }

    static Store.Brand brand(Call call, String param) throws Fail {
        Store.Brand brand = call.store().brand(call.param(param));
        if (brand == null) {
            throw new Fail("10001", "品牌不存在");
        }
        return brand;
    }

    private static Store.Member member(Call call) throws Fail {
        Store.Member m = call.store().member(call.required("customId"));
        if (m == null) {
            throw new Fail("20001", "会员不存在");
        }
        return m;
    }

    /**
     * The member whose code of this type was scanned (the "memberCodes" of the "memberSeed"
     * section: a dynamic code, or the 12-character WeChat card code), as CustomDto; a code that
     * is not (or no longer) a member's is refused with "00010", which the app shows as expired.
     */
    private static Object memberByCode(Call call, String type) throws Fail {
        brand(call, "brandId");
        String code = call.required("code").trim();
        for (Map<String, Object> row : Store.rows(call.store().<JsonObject>seed("memberSeed", JsonObject.class).get("memberCodes"))) {
            Store.Member m = call.store().member(str(row.get("customId")));
            if (code.equals(row.get("code")) && type.equals(row.get("type")) && m != null) {
                return customDto(call, m, null);
            }
        }
        throw new Fail("00010", "会员码已失效");
    }

    private static void touch(Profile p) {
        p.lastModifyTime = Store.now();
    }

    private static String gradeName(Call call, String gradeId) {
        Store.Grade g = gradeId == null ? null : call.store().grade(gradeId);
        return g == null ? null : g.gradeName;
    }

    private static String storageName(Call call, String storageId) {
        Store.Storage s = storageId == null ? null : call.store().storage(storageId);
        return s == null ? null : s.storageName;
    }

    static Map<String, Object> money(double amount) {
        return map("amount", amount, "cent", Math.round(amount * 100), "centFactor", 100, "currencyCode", "CNY");
    }

    /**
     * One page of list as PaginationResult, with the page number and size taken from the named
     * parameters (pages start at 1).
     */
    static Object page(Call call, List<?> list, String pageParam, String sizeParam, int defaultSize) {
        int size = Math.max(1, call.intParam(sizeParam, defaultSize));
        int pageNum = Math.max(1, call.intParam(pageParam, 1));
        int from = Math.min(list.size(), (pageNum - 1) * size);
        int to = Math.min(list.size(), from + size);
        int totalPage = (list.size() + size - 1) / size;
        Map<String, Object> pagination = map("currentPage", pageNum, "showCount", size, "totalPage", totalPage,
                "totalResult", list.size(), "offset", from);
        return map("pagination", pagination, "results", new ArrayList<>(list.subList(from, to)));
    }

    private static final String DAY = "yyyy-MM-dd";
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private static Calendar startOfDay(int daysFromToday) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return c;
    }

    private static String today(int daysFromToday) {
        return new SimpleDateFormat(DAY).format(startOfDay(daysFromToday).getTime());
    }

    /**
     * daysAgo days before today at the time of day hh:mm.
     */
    static String at(int daysAgo, String hhmm) {
        Calendar c = startOfDay(-daysAgo);
        if (hhmm != null) {
            String[] parts = hhmm.split(":");
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
            c.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
        }
        return new SimpleDateFormat(TIME).format(c.getTime());
    }

    private static long daysAgo(String time) {
        try {
            Date d = new SimpleDateFormat(DAY).parse(time.substring(0, 10));
            return Math.round((startOfDay(0).getTimeInMillis() - d.getTime()) / 86400000.0);
        } catch (ParseException e) {
            return Long.MAX_VALUE;
        }
    }

    /** The stored birthday (yyyy-MM-dd) as the answers carry it, with its time. */
    static String birthDate(Store.Member m) {
        return m.birthday == null ? null : m.birthday + " 00:00:00";
    }

    private static int daysToBirthday(String birthday, Calendar today) {
        if (birthday == null || birthday.length() < 10) {
            return Integer.MAX_VALUE;
        }
        Calendar next = (Calendar) today.clone();
        next.set(Calendar.MONTH, Integer.parseInt(birthday.substring(5, 7)) - 1);
        next.set(Calendar.DAY_OF_MONTH, Integer.parseInt(birthday.substring(8, 10)));
        if (next.before(today)) {
            next.add(Calendar.YEAR, 1);
        }
        return (int) Math.round((next.getTimeInMillis() - today.getTimeInMillis()) / 86400000.0);
    }

    // ------------------------------------------------------------------ the member records

    /** A record dated by days ago and a time of day in the seed. */
    static class Dated {
        int daysAgo;
        String at;
        String time;
    }

    static final class Profile {
        String nickName;
        int attention;
        int status;
        String vipNumber;
        double giftBalance;
        double freezeBalance;
        String faceId;
        String faceUrl;
        String claimDate;
        String lastModifyTime;
    }

    static final class CardRecord extends Dated {
        String recordId;
        String customId;
        int type;
        double money;
        double gift;
        String storageId;
        String staffId;
    }

    static final class OwnedCoupon {
        String customCouponId;
        String customId;
        String couponId;
        int useStatus;
        String sourceName;
    }

    static final class PayCard {
        String baseInfoId;
        String cardName;
        String discount;
        String credit;
        String giftCash;
        String isFreeShipping;
        String benefitsExplain;
        String mainColor;
        String assistColor;
        String grandType;
        String grandDay;
        List<String> couponIds = new ArrayList<>();
        int status;

        Map<String, Object> atom() {
            return map("baseInfoId", baseInfoId, "cardName", cardName, "status", status, "benefitsExplain", benefitsExplain,
                    "cardCss", GSON.toJson(map("mainColor", mainColor, "assistColor", assistColor, "css", 0)),
                    "benefitsGrandType", GSON.toJson(map("type", grandType, "day", grandDay)));
        }
    }

    static final class PayMember extends Dated {
        String payMemberId;
        String customId;
        String baseInfoId;
        int days;
        String beginTime;
        String endTime;
    }

    static final class Privilege {
        String privilegeId;
        String gradeId;
        String privilegeName;
        String privilegeDesc;
    }

    static final class CreditRecord extends Dated {
        String recordId;
        String customId;
        int creditValue;
        String creditReason;
        String refOrdId;
        String staffId;
        String storageId;
    }

    static final class GrowthRecord extends Dated {
        String recordId;
        String customId;
        int growthValue;
        String growthReason;
        String refOrdId;
    }

    static final class Revisit extends Dated {
        String revisitId;
        String customId;
        String staffId;
        int revisitTypeId;
        int createType;
        String revisitContent;
    }

    static final class VisitTask extends Dated {
        String taskRecordId;
        String staffId;
        String visitRemark;
        int days;
        List<String> customIds = new ArrayList<>();
        String start;
        String end;
    }

    static final class Album extends Dated {
        String albumId;
        String customId;
        String staffId;
        List<String> imgs = new ArrayList<>();
        String remarks;
        String modified;
    }

    static final class SmartTag {
        String tagId;
        String descs;
        String rule;
    }

    /** The member records of one store, read from the "memberSeed" section of seed.json. */
    static final class Data {
        Map<String, Integer> gradeGrowth = new LinkedHashMap<>();
        Map<String, Profile> profiles = new LinkedHashMap<>();
        List<Map<String, Object>> arrivals = new ArrayList<>();
        List<CardRecord> storeCardRecords = new ArrayList<>();
        List<PayCard> payCards = new ArrayList<>();
        List<PayMember> payMembers = new ArrayList<>();
        List<Privilege> privileges = new ArrayList<>();
        List<CreditRecord> creditRecords = new ArrayList<>();
        List<GrowthRecord> growthRecords = new ArrayList<>();
        List<Revisit> revisits = new ArrayList<>();
        List<VisitTask> visitTasks = new ArrayList<>();
        List<Album> albums = new ArrayList<>();
        List<Map<String, Object>> tryOns = new ArrayList<>();
        List<SmartTag> smartTags = new ArrayList<>();

        /**
         * Reads the "memberSeed" section of seed.json, dates its records from today, puts
         * the try-ons in the store's "tryOns" table and adds its arrivals to the shared ones.
         */
        static Data load(Store store) {
            Data d = store.seed("memberSeed", Data.class);
            List<Dated> dated = new ArrayList<>();
            dated.addAll(d.storeCardRecords);
            dated.addAll(d.payMembers);
            dated.addAll(d.creditRecords);
            dated.addAll(d.growthRecords);
            dated.addAll(d.revisits);
            dated.addAll(d.visitTasks);
            dated.addAll(d.albums);
            for (Dated x : dated) {
                x.time = at(x.daysAgo, x.at);
            }
            for (Map<String, Object> a : d.arrivals) {
                Map<String, Object> row = new LinkedHashMap<>(a);
                row.put("date", today(-((Number) row.remove("daysAgo")).intValue()));
                store.table("arrivals").add(row);
            }
            for (PayMember p : d.payMembers) {
                p.beginTime = p.time;
                p.endTime = at(p.daysAgo - p.days, "23:59");
            }
            for (VisitTask t : d.visitTasks) {
                t.start = t.time;
                t.end = at(t.daysAgo - t.days, "23:59");
            }
            for (List<? extends Dated> records : Arrays.<List<? extends Dated>>asList(d.creditRecords, d.growthRecords, d.revisits, d.albums)) {
                for (Dated x : records) {
                    String id = store.newId();
                    if (x instanceof CreditRecord) {
                        ((CreditRecord) x).recordId = id;
                    } else if (x instanceof GrowthRecord) {
                        ((GrowthRecord) x).recordId = id;
                    } else if (x instanceof Revisit) {
                        ((Revisit) x).revisitId = id;
                    } else {
                        ((Album) x).albumId = id;
                    }
                }
            }
            for (Map<String, Object> t : d.tryOns) {
                Map<String, Object> row = new LinkedHashMap<>(t);
                row.put("tryOnDate", at(((Number) row.remove("daysAgo")).intValue(), (String) row.remove("at")));
                store.table("tryOns").add(row);
            }
            for (Store.Member m : store.members) {
                d.profiles.computeIfAbsent(m.customId, k -> {
                    Profile p = new Profile();
                    p.lastModifyTime = Store.now();
                    return p;
                });
            }
            return d;
        }

        Profile profile(String customId) {
            return profiles.computeIfAbsent(customId, k -> {
                Profile p = new Profile();
                p.lastModifyTime = Store.now();
                return p;
            });
        }

        PayMember validPayMember(String customId) {
            String now = Store.now();
            for (PayMember p : payMembers) {
                if (p.customId.equals(customId) && p.beginTime.compareTo(now) <= 0 && p.endTime.compareTo(now) >= 0) {
                    return p;
                }
            }
            return null;
        }

        PayCard payCard(String baseInfoId) {
            for (PayCard c : payCards) {
                if (c.baseInfoId.equals(baseInfoId)) {
                    return c;
                }
            }
            throw new IllegalStateException("no pay card " + baseInfoId);
        }

        int growthOf(String customId) {
            int sum = 0;
            for (GrowthRecord g : growthRecords) {
                if (g.customId.equals(customId)) {
                    sum += g.growthValue;
                }
            }
            return sum;
        }
    }
}
