/*
 * Reads and writes the app's local greenDAO database of members, member tags, scan history and
 * cart items, through static methods that fetch the DAO they need from
 * Session.getInstance(context) on each call, so the class itself keeps no state. Server member
 * DTOs are flattened by convertToMemberDbs into MemberDB rows keyed by custom id plus staff id,
 * and queryMembersByFilters later reads them back through a hand-built SQL string whose clauses
 * come from the build*Filter helpers. Scan history rows get increasing sids, and they can be
 * copied into the cart. Most cart methods first find the row by id plus fromType when the given
 * item has an id, otherwise by brandSkuId plus fromType, and then change and update that stored
 * row.
 */
package com.dalmetor.net;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.dalmetor.util.CartItemHelper;
import com.dalmetor.util.ListUtils;
import com.dalmetor.app.util.SqlUtils;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.entity.BalanceInfo;
import com.dalmetor.comm.entity.GoodsSkuDto;
import com.dalmetor.comm.entity.MemberAtom;
import com.dalmetor.comm.entity.MemberDto;
import com.dalmetor.comm.entity.MemberTagAtom;
import com.dalmetor.comm.entity.db.CartCheckItem;
import com.dalmetor.comm.entity.db.CartItem;
import com.dalmetor.comm.entity.db.ScanHistory;
import com.dalmetor.comm.entity.greendao.CartItemDao;
import com.dalmetor.comm.entity.greendao.DaoSession;
import com.dalmetor.comm.entity.greendao.MemberDBDao;
import com.dalmetor.comm.entity.greendao.MemberTagDdDao;
import com.dalmetor.comm.entity.greendao.ScanHistoryDao;
import com.dalmetor.comm.entity.greendao.Session;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.LogUtils;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.member.entity.LabelInfo;
import com.dalmetor.member.entity.Labels;
import com.dalmetor.member.entity.MemberDB;
import com.dalmetor.member.entity.MemberTagDd;
import com.dalmetor.member.entity.PublicLabel;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 本地数据库访问操作
 */
public class LocalDbHelper {

    /**
     * 保存会员信息(有则覆盖)
     */
    public static void saveMembers(Context context, List<MemberDto> memberDtoList, String staffId) {
        MemberDBDao memberDBDao = Session.getInstance(context).getMemberDBDao();
        // Returns null only for a null input list, and every converted row carries the staffId
        // passed here.
        List<MemberDB> memberDBList = convertToMemberDbs(memberDtoList, staffId);
        LocalStorage localStorage = new LocalStorage(context);
        // The lookup for an existing row uses the staff id kept in LocalStorage under "staffId",
        // not the staffId parameter, and a row is skipped when either its customId or that stored
        // id is null.
        String storedStaffId = localStorage.getItem("staffId");
        if (memberDBList != null) {
            for (MemberDB memberDB : memberDBList) {
                if (memberDB.getCustomId() != null && storedStaffId != null) {
                    MemberDB storedMember = findMemberDb(context, memberDB.getCustomId(), storedStaffId);
                    if (storedMember != null) {
                        // Copying the stored primary key onto the fresh object is what lets update
                        // overwrite the matching row in place, so one member per custom id and
                        // staff id is kept.
                        memberDB.setId(storedMember.getId());
                        memberDBDao.update(memberDB);
                    } else {
                        // No stored row matched this custom id and stored staff id, so the
                        // converted row is added as new.
                        memberDBDao.insert(memberDB);
                    }
                }
            }
        }
    }

    /**
     * 添加扫码历史记录
     */
    public static void addScanHistory(CartItem item, String source, Context context) {
        if (item != null) {
            ScanHistoryDao scanHistoryDao = Session.getInstance(context).getScanHistoryDao();
            // Reads the single row with the highest sid (descending order, limit 1) to work out
            // the next sid.
            QueryBuilder queryBuilder = scanHistoryDao.queryBuilder();
            queryBuilder.orderDesc(ScanHistoryDao.Properties.Sid);
            queryBuilder.limit(1);
            Query query = queryBuilder.build();
            List lstLastOne = query.list();
            // An empty table leaves the first sid at 0; with sids 0 to 4 already stored the next
            // one is 4 + 1 = 5, so sids rise in insertion order.
            long lastSid = 0l;
            if (lstLastOne != null && lstLastOne.size() > 0) {
                lastSid = ((ScanHistory) lstLastOne.get(0)).getSid() + 1;
            }
            // Copies the cart item's display and price fields into the history row and stores the
            // caller's source with it.
            ScanHistory scanHistory = new ScanHistory(lastSid, item.getBrandSkuId(), item.getBrandSpuId(),
                    item.getComdName(), item.getPicUrl(), "1", item.getDiscount(), item.getDiscountPrice(),
                    item.getMerchantCode(), item.getSalePrice(), item.getSuggestPrice(), item.getProperties(),
                    item.getValid(), source);
            scanHistoryDao.insert(scanHistory);
        }
    }


    /**
     * 将多个会员信息实体转换为MemberDB对象
     */
    public static List<MemberDB> convertToMemberDbs(List<MemberDto> memberDtoList, String staffId) {
        // Returns null for a null list and an empty list for an empty one, with one MemberDB per
        // DTO in input order.
        List<MemberDB> list = null;
        if (memberDtoList != null) {
            list = new ArrayList<MemberDB>();
            MemberDB memberDB;
            List<MemberTagAtom> customTags;
            for (MemberDto memberDto : memberDtoList) {
                memberDB = new MemberDB();

                MemberAtom customAtom = memberDto.getCustomAtom();
                // Profile fields are copied only when the DTO has a custom atom; without one the
                // row holds just the DTO-level fields and the staff id.
                if (customAtom != null) {
                    memberDB.setCustomId(customAtom.getCustomId());
                    memberDB.setJoinDate(customAtom.getJoinDate());
                    memberDB.setStoreId(customAtom.getStoreId());
                    memberDB.setRealName(customAtom.getRealName());
                    memberDB.setNickName(customAtom.getNickName());
                    memberDB.setSex(customAtom.getSex());
                    memberDB.setBirthDate(customAtom.getBirthDate());
                    memberDB.setMobilePhone(customAtom.getMobilePhone());
                    memberDB.setStatus(customAtom.getStatus());
                    memberDB.setGradeId(customAtom.getGradeId());
                    memberDB.setHasGuideStatus(customAtom.isHasGuideStatus());
                    memberDB.setAttention(customAtom.getAttention());
                    memberDB.setClaimDate(customAtom.getClaimDate());
                    memberDB.setIntroduceDate(customAtom.getIntroduceDate());
                    memberDB.setSourceType(customAtom.getSourceType());
                    memberDB.setCredit(customAtom.getCredit());
                    memberDB.setVipNumber(customAtom.getVipNumber());
                    memberDB.setMgVipNumber(customAtom.getMgVipNumber());
                    memberDB.setConsumeCount(customAtom.getConsumeCount());
                    memberDB.setLastConsumeTime(customAtom.getLastConsumeTime());
                    memberDB.setActiveTime(customAtom.getActiveTime());
                    // lastBuyMoney and cumulativeMoney are read through getAmount() with no null
                    // check, so a custom atom must carry both.
                    memberDB.setLastBuyMoney(customAtom.getLastBuyMoney().getAmount());
                    // The current grade column gets the same gradeId as the grade id column.
                    memberDB.setCurrentGrade(customAtom.getGradeId());
                    memberDB.setAccumulativeMoney(customAtom.getCumulativeMoney().getAmount());
                    memberDB.setLastModifyTime(customAtom.getLastModifyTime());
                    memberDB.setAliyunBindType(customAtom.getAliyunBindType());
                    memberDB.setJdBindType(customAtom.getJdBindType());
                    memberDB.setIsPayCustomValid(customAtom.getIsPayCustomValid());
                }
                memberDB.setHeadPortraitImg(memberDto.getHeadPortraitImg());
                memberDB.setBelongType(memberDto.getBelongType());
                memberDB.setMemberDisplayName(memberDto.getMemberDisplayName());
                memberDB.setIsClaim(memberDto.isClaim());
                memberDB.setSourceDesc(memberDto.getSourceDesc());
                memberDB.setPayCustomCardName(memberDto.getPayCustomCardName());
                memberDB.setStaffId(staffId);
                // Tags are stored as ids each followed by a comma, so ids 3 and 15 become "3,15,";
                // the tag filter in queryMembersByFilters puts a comma in front to give ",3,15,"
                // and match whole ids.
                customTags = memberDto.getCustomTags();
                // A null or empty tag list leaves tagIdGroup unset rather than an empty string.
                if (null != customTags && 0 != customTags.size()) {
                    StringBuffer sb = new StringBuffer();
                    for (MemberTagAtom memberTagAtom : customTags) {
                        sb.append(memberTagAtom.getTagId() + ",");
                    }
                    Log.d("-->>549", sb.toString());
                    memberDB.setTagIdGroup(sb.toString());
                }
                list.add(memberDB);
            }
        }
        return list;
    }

    /**
     * 将标签信息实体转换为数据库实体MemberTagDd
     */
    private static List<MemberTagDd> buildMemberTagDds(List<LabelInfo> cus, List<PublicLabel> pub, String staffId) {
        // Returns null when both lists are null or empty; otherwise private tags come first, then
        // the tags inside each public group, flattened in order.
        List<MemberTagDd> memberTagDds = null;
        if (cus != null && cus.size() != 0) {
            memberTagDds = new ArrayList<>();
            MemberTagDd memberTagDd;
            for (LabelInfo labels : cus) {
                memberTagDd = new MemberTagDd();
                memberTagDd.setStaffId(staffId);
                // Tag ids arrive as strings and are parsed to long here and below, so a
                // non-numeric id throws NumberFormatException and no list is built.
                memberTagDd.setTagId(Long.valueOf(labels.getTagId()));
                memberTagDd.setTagName(labels.getDescs());
                memberTagDd.setTagType(labels.getBelongFlag());
                memberTagDds.add(memberTagDd);
            }
        }
        if (pub != null && pub.size() != 0) {
            if (memberTagDds == null) {
                memberTagDds = new ArrayList<>();
            }
            // Public groups with a null or empty tag list add nothing.
            MemberTagDd memberTagDd;
            for (PublicLabel labels : pub) {
                List<LabelInfo> tags = labels.getTags();
                if (tags != null && tags.size() != 0) {
                    for (LabelInfo tag : tags) {
                        memberTagDd = new MemberTagDd();
                        memberTagDd.setStaffId(staffId);
                        memberTagDd.setTagId(Long.parseLong(tag.getTagId()));
                        memberTagDd.setTagName(tag.getDescs());
                        memberTagDd.setTagType(tag.getBelongFlag());
                        memberTagDds.add(memberTagDd);
                    }
                }
            }
        }
        return memberTagDds;
    }

    /**
     * 保存标签信息，包括私有和公有
     */
    public static void saveMemberTags(Context context, String staffId, Labels labels) {
        MemberTagDdDao memberTagDdDao = Session.getInstance(context).getMemberTagDdDao();

        //将应用层会员标签实体转换为数据库层实体
        List<MemberTagDd> memberTagDds = buildMemberTagDds(labels.getPrivateTagList(), labels.getPublicTagList(), staffId);
        // A null result means there were no private or public tags, and nothing is written.
        if (memberTagDds != null) {

            for (MemberTagDd each : memberTagDds) {
                // The existence check matches staff id, tag name and tag id together; the staff id
                // is a bound argument while the name is escaped with SqlUtils and written into the
                // SQL as a quoted literal.
                String hasTagSql = "select * from amg_custom_tag where " +
                        MemberTagDdDao.Properties.StaffId.columnName + "=? and " +
                        MemberTagDdDao.Properties.TagName.columnName + "='" + SqlUtils.escape(each.getTagName()) + "' and " +
                        MemberTagDdDao.Properties.TagId.columnName + "=" + each.getTagId();
                Cursor hasTagCursor = Session.getInstance(context).getDatabase().rawQuery(hasTagSql, new String[]{String.valueOf(staffId)});
                // Only the row count is needed, and the cursor is closed before deciding so it is
                // not left open on either branch.
                long hasTagRes = hasTagCursor.getCount();
                hasTagCursor.close();
                // A tag already stored with the same staff, name and id is skipped, so saving the
                // same labels again adds no duplicates.
                if (hasTagRes > 0)
                    continue;
                // insertOrReplace replaces a row only on a key clash; tags that differ in name or
                // id from stored ones go through this path.
                memberTagDdDao.insertOrReplace(each);
            }
        }
    }


    /**
     * 根据客户id和员工id查询指定会员
     */
    public static MemberDB findMemberDb(Context context, String customId, String staffId) {
        // Returns the first row matching both ids, or null when either argument is null or no row
        // matches.
        MemberDBDao memberDBDao = Session.getInstance(context).getMemberDBDao();
        if (customId != null && staffId != null) {
            QueryBuilder queryBuilder = memberDBDao.queryBuilder();
            queryBuilder.where(MemberDBDao.Properties.CustomId.eq(customId), MemberDBDao.Properties.StaffId.eq(staffId));
            List lst = queryBuilder.list();
            if (lst != null && lst.size() > 0) {
                return (MemberDB) lst.get(0);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 删除当前员工下指定客户id的会员
     */
    public static void deleteMember(Context context, String customId) {
        // The staff id comes from LocalStorage; when it is missing, findMemberDb returns null and
        // nothing is deleted.
        String staffId = new LocalStorage(context).getItem("staffId");
        MemberDBDao memberDBDao = Session.getInstance(context).getMemberDBDao();
        MemberDB memberDB = findMemberDb(context, customId, staffId);
        if (memberDB != null) {
            memberDBDao.delete(memberDB);
        }
    }

    /**
     * Returns null when the query throws SQLiteException; otherwise it returns the list for that
     * staff id, which can be empty.
     */
    public static List<MemberDB> queryMembersByStaff(Context context, String staffId) {
        List<MemberDB> memberDBList = null;
        try {
            QueryBuilder<MemberDB> queryBuilder = Session.getInstance(context).getMemberDBDao().queryBuilder();
            queryBuilder.where(MemberDBDao.Properties.StaffId.eq(staffId));
            memberDBList = queryBuilder.list();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return memberDBList;
    }

    /**
     * 按真实姓名、昵称或显示名模糊查询员工的会员
     */
    public static List<MemberDB> searchMembersByName(Context context, String staffId, String keyword) {
        // The keyword is wrapped in % for a substring match on any of the three name columns,
        // limited to one staff id; an empty keyword gives "%%" and matches every non-null value,
        // and % or _ inside the keyword act as wildcards.
        QueryBuilder<MemberDB> queryBuilder = Session.getInstance(context).getMemberDBDao().queryBuilder();
        queryBuilder.where(MemberDBDao.Properties.StaffId.eq(staffId),
                queryBuilder.or(MemberDBDao.Properties.RealName.like("%" + keyword + "%"),
                        MemberDBDao.Properties.NickName.like("%" + keyword + "%"),
                        MemberDBDao.Properties.MemberDisplayName.like("%" + keyword + "%")));
        return queryBuilder.list();
    }

    /**
     * 按真实姓名、昵称、显示名或手机号模糊查询员工的会员
     */
    public static List<MemberDB> searchMembersByNameOrPhone(Context context, String staffId, String keyword) {
        // Same as searchMembersByName with the mobile phone column added to the OR group, so a
        // partial number also finds a member.
        QueryBuilder<MemberDB> queryBuilder = Session.getInstance(context).getMemberDBDao().queryBuilder();
        queryBuilder.where(MemberDBDao.Properties.StaffId.eq(staffId),
                queryBuilder.or(MemberDBDao.Properties.RealName.like("%" + keyword + "%"),
                        MemberDBDao.Properties.NickName.like("%" + keyword + "%"),
                        MemberDBDao.Properties.MemberDisplayName.like("%" + keyword + "%"),
                        MemberDBDao.Properties.MobilePhone.like("%" + keyword + "%")));
        return queryBuilder.list();
    }

    /**
     * 获取会员标签信息
     *
     * @param staffId 员工id
     * @param type    标签类型
     */
    public static List<MemberTagDd> queryMemberTags(Context context, String staffId, int type) {
        // Matches tags by staff id and the integer tag type stored by buildMemberTagDds from each
        // label's belong flag.
        QueryBuilder<MemberTagDd> queryBuilder = Session.getInstance(context).getMemberTagDdDao().queryBuilder();
        queryBuilder.where(MemberTagDdDao.Properties.StaffId.eq(staffId), MemberTagDdDao.Properties.TagType.eq(type));
        return queryBuilder.list();
    }

    /**
     * Placeholders and their values are added in matching order; selectionArgs must grow at the
     * same point each "?" is appended, or later values bind to the wrong placeholders. args[0] is
     * a bucket code and args[1] and args[2] are the lower and upper bounds of a custom range.
     */
    public static List<MemberDB> queryMembersByFilters(Context context, String[] tagIdGroups, String majorCondition, String filterCondition, String orderCondition, int sortFlag, String staffid, String... args) {
        List<MemberDB> memberDBs = new ArrayList<>();

        DaoSession daoSession = Session.getInstance(context);
        List<String> selectionArgs = new ArrayList<>();
        // Month and day of BIRTH_DATE are exposed as the aliases a and b so the birthday filters
        // in buildDateFilter can compare them as two-digit text.
        String sql = "select * " +
                ", strftime('%m', BIRTH_DATE)  as a " +
                ",strftime('%d',  BIRTH_DATE) as b " +
                " from " + daoSession.getMemberDBDao().getTablename() + " where STAFF_ID=?";
        // The staff id is always the first bound value, matching the first placeholder.
        selectionArgs.add(String.valueOf(staffid));
        if (tagIdGroups != null && tagIdGroups.length > 0) {
            String inner = "";
            // Builds "((',' || TAG_ID_GROUP) like ? or (',' || TAG_ID_GROUP) like ?)", whose opening
            // parenthesis is added after the loop. Tags {"3","15"} bind "%,3,%" and "%,15,%",
            // matching any member whose comma-joined tag ids include either id exactly.
            for (int i = 0; i < tagIdGroups.length; i++) {
                // The single-tag and last-tag cases close the parenthesis that is opened when the
                // inner text is appended below.
                if (tagIdGroups.length == 1) {
                    inner += "(',' || TAG_ID_GROUP) like ? )";
                } else if (tagIdGroups.length - 1 == i) {
                    inner += "(',' || TAG_ID_GROUP) like ?)";
                } else {
                    inner += "(',' || TAG_ID_GROUP) like ? or ";
                }
                selectionArgs.add("%," + tagIdGroups[i] + ",%");
            }
            sql += " and (" + inner;
        }

        // majorCondition picks the column ("0" birthday, "1" active, "2" consumption, "3" grade,
        // "4" status, "5" card name, "6" paid validity), and filterCondition picks the bucket; an
        // empty majorCondition adds no clause.
        if (!StringUtils.isEmpty(majorCondition)) {
            if ("0".equals(majorCondition)) {
                //生日
                sql += buildDateFilter(majorCondition, "BIRTH_DATE", filterCondition);
            } else if ("1".equals(majorCondition)) {
                //活跃
                sql += buildDateFilter(majorCondition, "ACTIVE_TIME", filterCondition);
            } else if ("2".equals(majorCondition)) {
                //消费
                sql += buildDateFilter(majorCondition, "LAST_CONSUME_TIME", filterCondition);
            } else if ("3".equals(majorCondition)) {
                //等级
                if (!StringUtils.isEmpty(filterCondition)) {
                    // Grade is matched exactly against CURRENT_GRADE, which convertToMemberDbs
                    // fills from gradeId.
                    sql += " and CURRENT_GRADE=?";
                    selectionArgs.add(filterCondition);
                }
            } else if ("4".equals(majorCondition)) {
                //状态
                sql += buildDateFilter(majorCondition, "STATUS", filterCondition);
            } else if ("5".equals(majorCondition)) {
                //会员卡
                if (!StringUtils.isEmpty(filterCondition)) {
                    sql += " and PAY_CUSTOM_CARD_NAME=?";
                    selectionArgs.add(filterCondition);
                }
            } else if ("6".equals(majorCondition)) {
                //付费会员有效性
                if (!StringUtils.isEmpty(filterCondition)) {
                    // Paid validity reaches buildDateFilter only when filterCondition is
                    // non-empty; the other date-style branches pass filterCondition straight
                    // through.
                    sql += buildDateFilter(majorCondition, "IS_PAY_CUSTOM_VALID", filterCondition);
                }
            }
        }
        // Each order code adds a range clause; only the custom-range bucket ("5" for accumulative
        // money and consume count, "4" for last buy money and last consume time) has placeholders,
        // so only then are bounds added. For example orderCondition "0" with args {"5","100",""}
        // adds " and ACCUMULATIVE_MONEY>=?" and binds "100".
        if (!StringUtils.isEmpty(orderCondition)) {
            if ("0".equals(orderCondition)) {
                //累积消费
                sql += buildAccumulativeMoneyFilter(orderCondition, args);
                if ("5".equals(args[0])) {
                    addRangeArgs(selectionArgs, args, true);
                }
            } else if ("1".equals(orderCondition)) {
                //最近消费
                sql += buildLastBuyMoneyFilter(orderCondition, args);
                if ("4".equals(args[0])) {
                    addRangeArgs(selectionArgs, args, true);
                }
            } else if ("2".equals(orderCondition)) {
                //消费次数
                sql += buildConsumeCountFilter(orderCondition, args);
                if ("5".equals(args[0])) {
                    addRangeArgs(selectionArgs, args, true);
                }
            } else if ("3".equals(orderCondition)) {
                //最后消费时间
                sql += buildLastConsumeTimeFilter(orderCondition, args);
                if ("4".equals(args[0])) {
                    // Last consume time passes false because buildLastConsumeTimeFilter emits no
                    // clause when both bounds are empty, so no value must be bound then; the money
                    // and count builders still emit "<=?" in that case.
                    addRangeArgs(selectionArgs, args, false);
                }
            }
        }

        // sortFlag 0 to 4 picks a descending sort column; any other value adds no ORDER BY, so row
        // order is left to SQLite.
        if (sortFlag == 0) {
            sql += " order by ACCUMULATIVE_MONEY desc";
        } else if (sortFlag == 1) {
            sql += " order by LAST_BUY_MONEY desc";
        } else if (sortFlag == 2) {
            sql += " order by CONSUME_COUNT desc";
        } else if (sortFlag == 3) {
            sql += " order by LAST_CONSUME_TIME desc";
        } else if (sortFlag == 4) {
            sql += " order by LAST_MODIFY_TIME desc";
        }
        LogUtils.log("sql", sql);
        Cursor rawQuery = daoSession.getDatabase().rawQuery(sql, selectionArgs.toArray(new String[0]));
        // Only the listed columns are copied into each MemberDB; the primary key, staff id and the
        // other columns keep their defaults on the returned objects.
        while (rawQuery.moveToNext()) {
            String customId = rawQuery.getString(rawQuery.getColumnIndex("CUSTOM_ID"));
            int consumeCount = rawQuery.getInt(rawQuery.getColumnIndex("CONSUME_COUNT"));
            double accumulativeMoney = rawQuery.getDouble(rawQuery.getColumnIndex("ACCUMULATIVE_MONEY"));
            String lastConsumeTime = rawQuery.getString(rawQuery.getColumnIndex("LAST_CONSUME_TIME"));
            String realName = rawQuery.getString(rawQuery.getColumnIndex("REAL_NAME"));
            String nickName = rawQuery.getString(rawQuery.getColumnIndex("NICK_NAME"));
            String currentGrade = rawQuery.getString(rawQuery.getColumnIndex("CURRENT_GRADE"));
            String headPortraitImg = rawQuery.getString(rawQuery.getColumnIndex("HEAD_PORTRAIT_IMG"));
            String mobilePhone = rawQuery.getString(rawQuery.getColumnIndex("MOBILE_PHONE"));
            String memberDisplayName = rawQuery.getString(rawQuery.getColumnIndex("MEMBER_DISPLAY_NAME"));
            Integer status = rawQuery.getInt(rawQuery.getColumnIndex("STATUS"));
            String jdBindType = rawQuery.getString(rawQuery.getColumnIndex("JD_BIND_TYPE"));
            String aliyunBindType = rawQuery.getString(rawQuery.getColumnIndex("ALIYUN_BIND_TYPE"));
            MemberDB memberDB = new MemberDB();
            memberDB.setCustomId(customId);
            memberDB.setCurrentGrade(currentGrade);
            memberDB.setAccumulativeMoney(accumulativeMoney);
            memberDB.setLastConsumeTime(lastConsumeTime);
            memberDB.setConsumeCount(consumeCount);
            memberDB.setRealName(realName);
            memberDB.setNickName(nickName);
            memberDB.setHeadPortraitImg(headPortraitImg);
            memberDB.setMobilePhone(mobilePhone);
            memberDB.setMemberDisplayName(memberDisplayName);
            memberDB.setStatus(status);
            memberDB.setJdBindType(jdBindType);
            memberDB.setAliyunBindType(aliyunBindType);
            memberDBs.add(memberDB);
        }
        // The cursor is closed only after every row has been copied, since the values are read
        // from it while it is open.
        rawQuery.close();
        return memberDBs;
    }

    /**
     * Binds the lower bound when present, then the upper bound when present or when upperRequired
     * is set and the lower is empty. With {"5","","50"} it binds "50"; with {"5","",""} and
     * upperRequired it binds "" so the "<=?" emitted by the range builders still has a value.
     */
    private static void addRangeArgs(List<String> selectionArgs, String[] args, boolean upperRequired) {
        if (!StringUtils.isEmpty(args[1])) {
            selectionArgs.add(args[1]);
        }
        if (!StringUtils.isEmpty(args[2]) || (upperRequired && StringUtils.isEmpty(args[1]))) {
            selectionArgs.add(args[2]);
        }
    }

    /**
     * Consume count buckets: "1" more than 5, "2" 2 to 5 inclusive, "3" exactly 1, "4" zero, "5" a
     * custom range; "0" and any other code add nothing.
     */
    private static String buildConsumeCountFilter(String orderCondition, String[] args) {
        String fs = "";
        // In the custom range, only a lower bound gives ">=?", both give a closed range, and every
        // other case, including both bounds empty, gives "<=?" for the upper bound.
        if ("5".equals(args[0])) {
            if (!StringUtils.isEmpty(args[1]) && !StringUtils.isEmpty(args[2])) {
                fs = " and CONSUME_COUNT>=? and CONSUME_COUNT<=?";
            } else if (!StringUtils.isEmpty(args[1]) && StringUtils.isEmpty(args[2])) {
                fs = " and CONSUME_COUNT>=?";
            } else {
                fs = " and CONSUME_COUNT<=?";
            }

        } else if ("1".equals(args[0])) {
            fs = " and CONSUME_COUNT>5";
        } else if ("2".equals(args[0])) {
            fs = " and CONSUME_COUNT>=2 and CONSUME_COUNT<=5";
        } else if ("3".equals(args[0])) {
            fs = " and CONSUME_COUNT=1";
        } else if ("4".equals(args[0])) {
            fs = " and CONSUME_COUNT=0";
        } else if ("0".equals(args[0])) {
            //不限
        } else {
            //全部
        }
        return fs;
    }

    /**
     * Last buy money buckets: "1" over 2000, "2" 500 to 2000 inclusive, "3" under 500, "4" a
     * custom range built as in buildConsumeCountFilter; "0" and other codes add nothing.
     */
    private static String buildLastBuyMoneyFilter(String orderCondition, String[] args) {
        String fs = "";
        if ("4".equals(args[0])) {
            if (!StringUtils.isEmpty(args[1]) && !StringUtils.isEmpty(args[2])) {
                fs = " and LAST_BUY_MONEY>=? and LAST_BUY_MONEY<=?";
            } else if (!StringUtils.isEmpty(args[1]) && StringUtils.isEmpty(args[2])) {
                fs = " and LAST_BUY_MONEY>=?";
            } else {
                fs = " and LAST_BUY_MONEY<=?";
            }

        } else if ("1".equals(args[0])) {
            fs = " and LAST_BUY_MONEY>2000";
        } else if ("2".equals(args[0])) {
            fs = " and LAST_BUY_MONEY>=500 and LAST_BUY_MONEY<=2000";
        } else if ("3".equals(args[0])) {
            fs = " and LAST_BUY_MONEY<500";
        } else if ("0".equals(args[0])) {
            //不限
        } else {
            //全部
        }
        return fs;
    }

    /**
     * Accumulative money buckets: "4" exactly 0, "3" strictly between 0 and 1000, "2" 1000 to 4000
     * inclusive, "1" over 4000, so non-negative amounts fall into exactly one bucket; "5" is the
     * custom range.
     */
    private static String buildAccumulativeMoneyFilter(String orderCondition, String[] args) {
        String fs = "";
        if ("5".equals(args[0])) {
            if (!StringUtils.isEmpty(args[1]) && !StringUtils.isEmpty(args[2])) {
                fs = " and ACCUMULATIVE_MONEY>=? and ACCUMULATIVE_MONEY<=?";
            } else if (!StringUtils.isEmpty(args[1]) && StringUtils.isEmpty(args[2])) {
                fs = " and ACCUMULATIVE_MONEY>=?";
            } else {
                fs = " and ACCUMULATIVE_MONEY<=?";
            }

        } else if ("1".equals(args[0])) {
            fs = " and ACCUMULATIVE_MONEY>4000";
        } else if ("2".equals(args[0])) {
            fs = " and ACCUMULATIVE_MONEY<=4000 and  ACCUMULATIVE_MONEY>=1000";
        } else if ("3".equals(args[0])) {
            fs = " and ACCUMULATIVE_MONEY<1000 and ACCUMULATIVE_MONEY>0";
        } else if ("4".equals(args[0])) {
            fs = " and ACCUMULATIVE_MONEY=0";
        } else if ("0".equals(args[0])) {
            //不限
        } else {
            //全部
        }
        return fs;
    }

    /**
     * Unlike the other range builders, the custom range ("4") adds no clause when both bounds are
     * empty, which is why its addRangeArgs call passes false. date() with "+0" modifiers only cuts
     * the stored time down to its YYYY-MM-DD date for comparison with the bounds.
     */
    private static String buildLastConsumeTimeFilter(String orderCondition, String[] args) {
        String fs = "";
        if ("4".equals(args[0])) {
            if (!StringUtils.isEmpty(args[1]) && !StringUtils.isEmpty(args[2])) {
                fs = " and " + "date(LAST_CONSUME_TIME, '+0 day', '+0 year')" + ">=? and " + "date(LAST_CONSUME_TIME, '+0 day', '+0 year')" + "<=?";
            } else if (!StringUtils.isEmpty(args[1]) && StringUtils.isEmpty(args[2])) {
                fs = " and " + "date(LAST_CONSUME_TIME, '+0 day', '+0 year')" + ">=?";
            } else if (StringUtils.isEmpty(args[1]) && !StringUtils.isEmpty(args[2])) {
                fs = " and " + "date(LAST_CONSUME_TIME, '+0 day', '+0 year')" + "<=?";
            }
        } else if ("1".equals(args[0])) {
            // This calendar month: from the first of the current month up to, but not including,
            // the first of the next. The bounds are "YYYY-MM-DD HH:MM:SS" strings, so this relies
            // on LAST_CONSUME_TIME being stored as ISO-style text.
            fs = " and LAST_CONSUME_TIME>=datetime('now','start of month','+0 month','-0 day') AND LAST_CONSUME_TIME < datetime('now','start of month','+1 month','0 day')";
        } else if ("2".equals(args[0])) {
            // "weekday 1" moves forward to the next Monday on or after the date. On a Wednesday
            // the range runs from this Monday to next Monday; on a Monday it runs from the
            // previous Monday to today, so that day covers the week before.
            fs = " and LAST_CONSUME_TIME>=datetime('now','start of day','-7 day','weekday 1') AND LAST_CONSUME_TIME <datetime('now','start of day','+0 day','weekday 1')";
        } else if ("3".equals(args[0])) {
            // Today only, from midnight up to next midnight.
            fs = " and LAST_CONSUME_TIME>=datetime('now','start of day','+0 day') and LAST_CONSUME_TIME < datetime('now','start of day','+1 day')";
        } else if ("0".equals(args[0])) {
            //不限
        } else {
            //全部
        }
        return fs;
    }

    /**
     * filterCondition picks the bucket and majorCondition picks how it applies to field; "0" and
     * any unlisted code return an empty string. Below, M means the current month, and bounds are
     * the first day of a month.
     */
    private static String buildDateFilter(String majorCondition, String field, String filterCondition) {
        String filter = "";
        switch (filterCondition) {
            case "1":
                if ("2".equals(majorCondition)) {
                    // Consumption bucket "1": last consumption from the first of M-6 up to, but
                    // not including, the first of M-3.
                    filter = " and " + field + ">=date('now','start of month','-6 month','-0 day') AND " + field + " < date('now','start of month','-3 month','0 day')";
                } else if ("0".equals(majorCondition)) {
                    // Birthday bucket "1": the birth month alias a equals the current month.
                    filter = " and a = strftime('%m', 'now')";
                } else if ("1".equals(majorCondition)) {
                    // Activity bucket "1": active during the current calendar month.
                    filter = " and " + field + ">=date('now','start of month','+0 month','-0 day') AND " + field + " < date('now','start of month','+1 month','0 day')";
                } else if ("4".equals(majorCondition)) {
                    filter = " and STATUS = 1";
                } else if ("6".equals(majorCondition)) {
                    filter = " and IS_PAY_CUSTOM_VALID = 1";
                }
                break;
            case "2":
                if ("2".equals(majorCondition)) {
                    // Consumption bucket "2": from the first of M-12 through the first of M-6,
                    // inclusive at both ends.
                    filter = " and " + field + ">=date('now','start of month','-12 month','-0 day') AND " + field + " <= date('now','start of month','-6 month','0 day')";
                } else if ("1".equals(majorCondition)) {
                    // Activity bucket "2": the Monday-based week worked out in
                    // buildLastConsumeTimeFilter, using date() rather than datetime().
                    filter = " and " + field + ">=date('now','start of day','-7 day','weekday 1') AND " + field + "<date('now','start of day','+0 day','weekday 1')";
                } else if ("4".equals(majorCondition)) {
                    filter = " and STATUS = 0";
                } else if ("6".equals(majorCondition)) {
                    filter = " and IS_PAY_CUSTOM_VALID = 0";
                } else {
                    // 生日落在起止日期之间（按月、日比较）
                    String startMonth = StringUtils.getMonth(StringUtils.getStartDate());
                    String endMonth = StringUtils.getMonth(StringUtils.getEndDate());
                    String startDay = StringUtils.getDay(StringUtils.getStartDate());
                    String endDay = StringUtils.getDay(StringUtils.getEndDate());
                    if (startMonth.equals(endMonth)) {
                        filter = " and (a='" + startMonth + "'and b>='" + startDay + "' and b<='" + endDay + "')";
                    } else {
                        filter = " and ((a='" + startMonth + "'and b>='" + startDay + "') or(a='" + endMonth + "' and b<='" + endDay + "'))";
                    }
                }
                break;
            case "3":
                if ("2".equals(majorCondition)) {
                    // Consumption bucket "3": last consumption before the first of M-12.
                    filter = " AND " + field + " < " + "date('now','start of month','-12 month','0 day')";
                } else if ("1".equals(majorCondition)) {
                    // Activity bucket "3": active today.
                    filter = " and " + field + ">=date('now','start of day','+0 day') and " + field + " < date('now','start of day','+1 day')";
                } else if ("6".equals(majorCondition)) {
                    // Paid validity bucket "3": no recorded validity, either NULL or -1.
                    filter = "and (IS_PAY_CUSTOM_VALID IS NULL or IS_PAY_CUSTOM_VALID = -1)";
                } else {
                    // Every other major code for bucket "3", birthday included, matches members
                    // whose birth month and day are today's.
                    filter = " and b = strftime('%d', 'now') AND a = strftime('%m', 'now')";
                }
                break;
            case "0":
            default:
                break;
        }
        return filter;
    }


    /**
     * 查询扫码记录
     */
    public static List<ScanHistory> queryRecentScanHistory(Context context) {
        // Sids rise with each addScanHistory call, so ordering by sid descending with limit 20
        // gives the 20 newest entries.
        QueryBuilder<ScanHistory> queryBuilder = Session.getInstance(context).getScanHistoryDao().queryBuilder();
        queryBuilder.orderDesc(ScanHistoryDao.Properties.Sid);
        queryBuilder.limit(20);
        return queryBuilder.build().list();
    }

    /**
     * 清除扫码记录
     */
    public static boolean clearScanHistory(Context context) {
        // Returns false only when deleteAll throws.
        boolean flag = true;
        try {
            Session.getInstance(context).getScanHistoryDao().deleteAll();
        } catch (Exception ex) {
            flag = false;
            ex.printStackTrace();
        }
        return flag;
    }

    public static boolean deleteScanHistory(Context context, ScanHistory item) {
        boolean flag = true;
        // A null item deletes nothing and still reports true.
        if (item != null) {
            ScanHistoryDao scanHistoryDao = Session.getInstance(context).getScanHistoryDao();
            try {
                // Deletes by the sid primary key, so only the sid of the passed object matters.
                scanHistoryDao.deleteByKey(item.getSid());
            } catch (Exception ex) {
                ex.printStackTrace();
                flag = false;
            }
        }
        return flag;
    }

    /**
     * 删除历史记录
     */
    public static boolean deleteScanHistories(Context context, List<ScanHistory> lstItem) {
        // A null or empty list returns true; an exception stops the loop, so rows deleted before
        // it stay deleted and the rest are skipped.
        boolean flag = true;
        if (lstItem != null && lstItem.size() > 0) {
            ScanHistoryDao scanHistoryDao = Session.getInstance(context).getScanHistoryDao();
            try {
                for (ScanHistory scanHistory : lstItem) {
                    scanHistoryDao.delete(scanHistory);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                flag = false;
            }
        }
        return flag;
    }

    /**
     * 从历史记录添加到购物车
     */
    public static boolean restoreScanHistoryToCart(ArrayList<ScanHistory> list, Context context) {
        // Returns false when any item fails, but the loop goes on to the remaining items, since
        // each one has its own try block.
        boolean flag = true;
        if (list != null) {
            CartItemDao cartItemDao = Session.getInstance(context).getCartItemDao();
            for (ScanHistory item : list) {
                try {
                    QueryBuilder queryBuilder = cartItemDao.queryBuilder();
                    // The cart row is matched by brandSkuId alone, without fromType; unique()
                    // throws when more than one row matches, which marks that item as failed.
                    queryBuilder.where(CartItemDao.Properties.BrandSkuId.eq(item.getBrandSkuId()));
                    CartItem cartItem = (CartItem) queryBuilder.unique();
                    if (cartItem != null) {
                        // For a sku already in the cart, the history quantity is added to the cart
                        // quantity, and the sum is stored back as a string.
                        cartItem.setBuyNum(StringUtils.add(item.getBuyNum(), cartItem.getBuyNum()) + "");
                        cartItemDao.update(cartItem);
                    } else {
                        CartItem cartItemNew = new CartItem();
                        cartItemNew.setBrandSkuId(item.getBrandSkuId());
                        cartItemNew.setBrandSpuId(item.getBrandSpuId());
                        cartItemNew.setComdName(item.getComdName());
                        cartItemNew.setPicUrl(item.getPicUrl());
                        cartItemNew.setValid(item.getValid());
                        cartItemNew.setSkuAuctioinAmount(item.getSkuAuctioinAmount());
                        cartItemNew.setSkuAmount(item.getSkuAmount());
                        cartItemNew.setBuyNum(item.getBuyNum());
                        cartItemNew.setProperties(item.getProperties());
                        cartItemNew.setSuggestPrice(item.getSuggestPrice());
                        cartItemNew.setSalePrice(item.getSalePrice());
                        cartItemNew.setDiscount(item.getDiscount());
                        cartItemNew.setDiscountPrice(item.getDiscountPrice());
                        cartItemNew.setMerchantCode(item.getMerchantCode());
                        cartItemNew.setDiscountLowest(item.getDiscountLowest());
                        cartItemNew.setActivityId("");
                        // insert returns the new row id; a negative value is counted as a failure.
                        long res = cartItemDao.insert(cartItemNew);
                        if (res < 0) {
                            flag = false;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    flag = false;
                }
            }
        }
        return flag;
    }

    /**
     * 用同步到的商品信息更新本地购物车商品
     *
     * @param list 同步到的购物车商品
     */
    public static void refreshCartItems(Context context, List<CartItem> list) {
        // A null list does nothing; only items already in the local cart are updated, and synced
        // items with no local row are ignored.
        if (list != null) {
            // 获取发生价格变更的商品sku
            String set = (String) PreferenceUtils.get(context, "changePriceSkuIds", "");
            // The sku ids with a changed price are stored as a JSON string in preferences; an
            // empty value means an empty set.
            Set<String> changePriceSet = StringUtils.isEmpty(set) ? new HashSet<String>()
                    : (Set<String>) JsonUtil.getGson().fromJson(set, new TypeToken<Set<String>>() {
                    }.getType());

            CartItemDao cartItemDao = Session.getInstance(context).getCartItemDao();
            for (CartItem item : list) {
                //保存同步信息
                CartItem localItem;
                // Items with an id are matched by id plus fromType, others by brandSkuId plus
                // fromType.
                if (item.getId() != null) {
                    QueryBuilder<CartItem> qb = cartItemDao.queryBuilder();
                    qb.where(CartItemDao.Properties.Id.eq(item.getId()), CartItemDao.Properties.FromType.eq(item.getFromType()));
                    localItem = qb.unique();
                } else {
                    QueryBuilder<CartItem> qb = cartItemDao.queryBuilder();
                    qb.where(CartItemDao.Properties.BrandSkuId.eq(item.getBrandSkuId()), CartItemDao.Properties.FromType.eq(item.getFromType()));
                    localItem = qb.unique();
                }
                if (localItem != null) {

                    // 售价变化且该sku未记录为改价商品时，折后价跟随新售价
                    String localPrice = localItem.getSalePrice();
                    // This must run before the sale price is overwritten, because it compares the
                    // old local price with the incoming one. Local 100, incoming 90, sku not in
                    // the set: the discount price becomes 90; if the sku is in the set, the
                    // discount price is kept.
                    if (!StringUtils.isEmpty(localPrice) && !localPrice.equals(item.getSalePrice()) && !changePriceSet.contains(item.getBrandSkuId())) {
                        localItem.setDiscountPrice(item.getSalePrice());
                    }
                    localItem.setBrandSpuId(item.getBrandSpuId());
                    localItem.setSkuAmount(item.getSkuAmount());
                    localItem.setSkuAuctioinAmount(item.getSkuAuctioinAmount());
                    localItem.setValid(item.getValid());
                    localItem.setSuggestPrice(item.getSuggestPrice());
                    localItem.setSalePrice(item.getSalePrice());
                    localItem.setDiscountLowest(item.getDiscountLowest());
                    localItem.setActivityId(item.getActivityId());

                    // A discount stored as the text "NaN" is reset to "0" before the row is
                    // written.
                    if (localItem.getDiscount() != null && localItem.getDiscount().equals("NaN"))
                        localItem.setDiscount("0");
                    cartItemDao.update(localItem);
                }
            }
        }
    }

    /**
     * 清除购物车
     */
    public static boolean clearCartItems(Context context) {
        // Returns false only when deleteAll throws.
        boolean flag = true;
        try {
            CartItemDao cartItemDao = Session.getInstance(context).getCartItemDao();
            cartItemDao.deleteAll();
        } catch (Exception ex) {
            flag = false;
            ex.printStackTrace();
        }
        return flag;
    }


    /**
     * 删除fromtype商品
     */
    public static boolean deleteCartItemsByFromType(Context context, int fromType) {
        // Returns true even when no row has that fromType; false only when an exception is caught.
        // Rows are deleted one at a time through the DAO.
        boolean flag = false;
        try {
            CartItemDao cartItemDao = Session.getInstance(context).getCartItemDao();
            QueryBuilder queryBuilder = cartItemDao.queryBuilder();
            queryBuilder.where(CartItemDao.Properties.FromType.eq(fromType));
            Query query = queryBuilder.build();
            List<CartItem> lstItem = query.list();
            if (!ListUtils.isEmpty((List<? extends Object>) lstItem)) {
                for (CartItem cartItem : lstItem) {
                    cartItemDao.delete(cartItem);
                }
            }
            flag = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return flag;
    }

    /**
     * @description 删除无效商品
     */
    public static boolean deleteInvalidCartItems(Context context) {
        // Valid is stored as the text "true" or "false", so only rows whose value is exactly
        // "false" are deleted.
        boolean flag = false;
        try {
            CartItemDao cartItemDao = Session.getInstance(context).getCartItemDao();
            QueryBuilder queryBuilder = cartItemDao.queryBuilder();
            queryBuilder.where(CartItemDao.Properties.Valid.eq("false"));
            Query query = queryBuilder.build();
            List<CartItem> lstItem = query.list();
            if (lstItem != null && lstItem.size() > 0) {
                for (CartItem cartItem : lstItem) {
                    cartItemDao.delete(cartItem);
                }
            }
            flag = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return flag;
    }


    /**
     * 删除购物车中商品
     */
    public static boolean deleteCartItem(Context context, CartItem item) {
        CartItemDao cartItemDao = Session.getInstance(context).getCartItemDao();
        // A null item throws inside the try and the method returns false.
        boolean flag = false;
        try {
            if (item.getId() != null) {
                QueryBuilder qb = cartItemDao.queryBuilder();
                qb.where(CartItemDao.Properties.Id.eq(item.getId()), CartItemDao.Properties.FromType.eq(item.getFromType()));
                // Deletes with one SQL statement; greenDAO's executeDeleteWithoutDetachingEntities
                // leaves any cached entity objects in its identity scope in place.
                qb.buildDelete().executeDeleteWithoutDetachingEntities();
            } else {
                QueryBuilder qb = cartItemDao.queryBuilder();
                qb.where(CartItemDao.Properties.BrandSkuId.eq(item.getBrandSkuId()), CartItemDao.Properties.FromType.eq(item.getFromType()));
                qb.buildDelete().executeDeleteWithoutDetachingEntities();
            }
            flag = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return flag;
    }

    /**
     * 删除余额抵扣的购物车中商品
     */
    public static void deleteCartItemsByBalance(Context context, BalanceInfo balanceInfo) {
        // Any exception outside the per-field parsing ends the whole loop, so entries after a
        // failing one are not deleted.
        CartItemDao cartItemDao = Session.getInstance(context).getCartItemDao();
        try {
            List<Map<String, Object>> skuArr = balanceInfo.getSkuArr();
            for (Map<String, Object> map : skuArr) {
                long id = 0;
                try {
                    // Map values may arrive as Double (Gson's default for numbers in a Map),
                    // String or Integer; for example {"id":12.0,"fromType":1.0} gives id 12 and
                    // fromType 1, and any other type leaves id at 0.
                    if (map.get("id") instanceof Double) {
                        id = (long) (double) map.get("id");
                    } else if (map.get("id") instanceof String) {
                        id = StringUtils.toLong((String) map.get("id"));
                    } else if (map.get("id") instanceof Integer) {
                        id = (long) (int) map.get("id");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // If conversion throws, a direct cast to long is tried as a fallback.
                    id = (long) map.get("id");
                }
                int fromType = 0;
                try {
                    if (map.get("fromType") instanceof Double) {
                        fromType = (int) (double) map.get("fromType");
                    } else if (map.get("fromType") instanceof String) {
                        fromType = StringUtils.toInt((String) map.get("fromType"));
                    } else if (map.get("fromType") instanceof Integer) {
                        fromType = (int) map.get("fromType");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    fromType = (int) map.get("fromType");
                }
                String brandSkuId = (String) map.get("brandSkuId");
                CartItem item;
                // A zero id means no id was found, so the row is matched by brandSkuId alone,
                // across all fromTypes.
                if (id != 0) {
                    QueryBuilder qb = cartItemDao.queryBuilder();
                    qb.where(CartItemDao.Properties.Id.eq(id), CartItemDao.Properties.FromType.eq(fromType));
                    item = (CartItem) qb.unique();
                } else {
                    QueryBuilder qb = cartItemDao.queryBuilder();
                    qb.where(CartItemDao.Properties.BrandSkuId.eq(brandSkuId));
                    item = (CartItem) qb.unique();
                }

                if (item != null) {
                    cartItemDao.delete(item);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 查询购物车中商品
     *
     * @param fromType 商品来源类型
     */
    public static List<CartItem> queryCartItems(Context context, int fromType) {
        // Valid rows of the given fromType come first, then invalid rows of every fromType, so
        // invalid items appear whichever fromType is asked for.
        List<CartItem> list = new LinkedList<>();
        CartItemDao cartItemDao = Session.getInstance(context).getCartItemDao();

        QueryBuilder<CartItem> qb = cartItemDao.queryBuilder();
        qb.where(CartItemDao.Properties.Valid.eq("true"), CartItemDao.Properties.FromType.eq(fromType));
        List<CartItem> itemList = qb.build().list();
        list.addAll(itemList);

        QueryBuilder<CartItem> invalidQb = cartItemDao.queryBuilder();
        invalidQb.where(CartItemDao.Properties.Valid.eq("false"));
        List<CartItem> invalidItems = invalidQb.build().list();
        if (invalidItems != null) {
            list.addAll(invalidItems);
        }
        return list;
    }

    /**
     * 按sku查询购物车中的商品，有效商品优先
     */
    public static CartItem findCartItemBySku(Context context, int fromType, String brandSkuId) {
        // Same ordering as queryCartItems but limited to one sku: a valid row of the given
        // fromType wins, otherwise an invalid row of any fromType, or null when none exists.
        List<CartItem> list = new LinkedList<>();
        CartItemDao cartItemDao = Session.getInstance(context).getCartItemDao();

        QueryBuilder<CartItem> qb = cartItemDao.queryBuilder();
        qb.where(CartItemDao.Properties.BrandSkuId.eq(brandSkuId), CartItemDao.Properties.Valid.eq("true"), CartItemDao.Properties.FromType.eq(fromType));
        List<CartItem> itemList = qb.build().list();
        list.addAll(itemList);

        QueryBuilder<CartItem> invalidQb = cartItemDao.queryBuilder();
        invalidQb.where(CartItemDao.Properties.BrandSkuId.eq(brandSkuId), CartItemDao.Properties.Valid.eq("false"));
        List<CartItem> invalidItems = invalidQb.build().list();
        if (invalidItems != null) {
            list.addAll(invalidItems);
        }

        if (list.size() < 1) {
            return null;
        }

        return list.get(0);
    }


    /**
     * 更新购物车商品
     */
    public static boolean updateCartItem(Context context, CartItem item) {
        // A null item is not written and still reports true.
        boolean flag = true;
        if (item != null) {
            CartItemDao cartItemDao = Session.getInstance(context).getCartItemDao();
            try {
                cartItemDao.update(item);
            } catch (Exception ex) {
                ex.printStackTrace();
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Each item is updated on its own, so one failure does not stop the rest; the result is false
     * if any update threw.
     */
    public static boolean updateCartItems(Context context, List<CartItem> list) {
        boolean flag = true;
        if (list != null) {
            CartItemDao cartItemDao = Session.getInstance(context).getCartItemDao();
            for (CartItem item : list) {
                try {
                    cartItemDao.update(item);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    flag = false;
                }
            }
        }
        return flag;
    }

    /**
     * 用sku信息更新购物车中的商品
     */
    public static int updateCartItemFromSku(Context context, GoodsSkuDto dto, CartItem oneSelected, String memberId, String originActivityId, int discountNum, String source, int assignType) {
        // Returns -1 when dto is null, 1 when the previously selected row was deleted and merged
        // into an existing row for the new sku, and 0 otherwise.
        int success = 0;
        if (dto == null) {
            success = -1; //更新失败
        } else {
            CartItemDao cartItemDao = Session.getInstance(context).getCartItemDao();
            QueryBuilder qb;
            CartItem setItem;
            CartItem item;
            // The target row is found by the selected row's id when it has one, otherwise by the
            // new sku from dto with the selected row's fromType.
            if (oneSelected.getId() != null) {
                qb = cartItemDao.queryBuilder();
                qb.where(CartItemDao.Properties.Id.eq(oneSelected.getId()), CartItemDao.Properties.FromType.eq(oneSelected.getFromType()));
                item = (CartItem) qb.unique();
            } else {
                qb = cartItemDao.queryBuilder();
                qb.where(CartItemDao.Properties.BrandSkuId.eq(dto.getBrandSkuId()), CartItemDao.Properties.FromType.eq(oneSelected.getFromType()));
                item = (CartItem) qb.unique();
            }
            if (item != null) {

                if (oneSelected.getId() != null && item.getId() != null) {
                    if (!oneSelected.getId().equals(item.getId())) {
                        //删除原先商品id
                        qb = cartItemDao.queryBuilder();
                        qb.where(CartItemDao.Properties.Id.eq(oneSelected.getId()), CartItemDao.Properties.FromType.eq(oneSelected.getFromType()));
                        qb.buildDelete().executeDeleteWithoutDetachingEntities();
                        success = 1;
                    }
                } else if (!oneSelected.getBrandSkuId().equals(dto.getBrandSkuId() + "")) {
                    //删除原先商品skuid
                    qb = cartItemDao.queryBuilder();
                    qb.where(CartItemDao.Properties.BrandSkuId.eq(oneSelected.getBrandSkuId()), CartItemDao.Properties.FromType.eq(oneSelected.getFromType()));
                    qb.buildDelete().executeDeleteWithoutDetachingEntities();
                    success = 1;
                }
                setItem = item;
                // fillCartItem writes the dto, member, activity, source, discount and assign type
                // data onto the stored row before it is updated.
                CartItemHelper.fillCartItem(setItem, dto, memberId, originActivityId, source, discountNum, assignType);

                cartItemDao.update(setItem);
            } else {

                // No row exists for the new sku, so the selected row itself is looked up again and
                // refilled with the new sku's data, changing it in place and leaving success at 0.
                if (oneSelected.getId() != null) {
                    qb = cartItemDao.queryBuilder();
                    qb.where(CartItemDao.Properties.Id.eq(oneSelected.getId()), CartItemDao.Properties.FromType.eq(oneSelected.getFromType()));
                    item = (CartItem) qb.unique();
                } else {
                    qb = cartItemDao.queryBuilder();
                    qb.where(CartItemDao.Properties.BrandSkuId.eq(oneSelected.getBrandSkuId()), CartItemDao.Properties.FromType.eq(oneSelected.getFromType()));
                    item = (CartItem) qb.unique();
                }

                setItem = item;
                CartItemHelper.fillCartItem(setItem, dto, memberId, originActivityId, source, discountNum, assignType);

                cartItemDao.update(setItem);
            }
        }
        return success;
    }

    /**
     * 设置购物车中相关商品是否修改过分配状态
     */
    public static void setHasChangeAssignType(Context context, int fromType, String brandId, boolean hasChangeAssignType) {
        // Updates whichever row findCartItemBySku picks, which can be an invalid row of another
        // fromType when no valid one exists.
        CartItem oneSelected = LocalDbHelper.findCartItemBySku(context, fromType, brandId);
        oneSelected.setHasChangeAssignType(hasChangeAssignType);

        CartItemDao cartItemDao = Session.getInstance(context).getCartItemDao();
        cartItemDao.update(oneSelected);
    }

    /**
     * 按库存与已占用数量之差重置购物车中商品数量，找不到商品时返回false
     */
    public static boolean updateCartItemBuyNumByStock(Context context, CartItem item) {
        // Sets buyNum to the stored skuAmount minus the passed item's skuAuctioinAmount, floored
        // at 0: 10 and 3 give 7, 2 and 5 give 0. Returns true after an update, false when no row
        // is found or an exception is caught, and true for a null item.
        boolean flag = true;
        if (item != null) {
            CartItemDao cartItemDao = Session.getInstance(context).getCartItemDao();
            try {
                QueryBuilder qb;
                CartItem setItem;
                if (item.getId() != null) {
                    qb = cartItemDao.queryBuilder();
                    qb.where(CartItemDao.Properties.Id.eq(item.getId()), CartItemDao.Properties.FromType.eq(item.getFromType()));
                    setItem = (CartItem) qb.unique();
                } else {
                    qb = cartItemDao.queryBuilder();
                    qb.where(CartItemDao.Properties.BrandSkuId.eq(item.getBrandSkuId()), CartItemDao.Properties.FromType.eq(item.getFromType()));
                    setItem = (CartItem) qb.unique();
                }
                if (setItem != null) {
                    int remain = StringUtils.subtract(setItem.getSkuAmount(), item.getSkuAuctioinAmount());
                    setItem.setBuyNum((remain < 0 ? 0 : remain) + "");
                    cartItemDao.update(setItem);
                    return flag;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Reached when the row was missing or an exception was caught, since a successful
            // update returns early.
            flag = false;
        }
        return flag;
    }


    /**
     * 修改购物车中商品数量
     */
    public static void setCartItemBuyNum(Context context, CartItem item, int buyNum) {
        // A missing row or a caught exception leaves the cart unchanged, with no signal to the
        // caller.
        if (item != null) {
            CartItemDao cartItemDao = Session.getInstance(context).getCartItemDao();
            try {
                QueryBuilder qb;
                CartItem setItem;
                if (item.getId() != null) {
                    qb = cartItemDao.queryBuilder();
                    qb.where(CartItemDao.Properties.Id.eq(item.getId()), CartItemDao.Properties.FromType.eq(item.getFromType()));
                    setItem = (CartItem) qb.unique();
                } else {
                    qb = cartItemDao.queryBuilder();
                    qb.where(CartItemDao.Properties.BrandSkuId.eq(item.getBrandSkuId()), CartItemDao.Properties.FromType.eq(item.getFromType()));
                    setItem = (CartItem) qb.unique();
                }
                if (setItem != null) {
                    setItem.setBuyNum(buyNum + "");
                    cartItemDao.update(setItem);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 在数据库中保存商品，已存在时累加数量并按可售数量封顶
     */
    public static void saveCartItem(Context context, CartItem item) {
        // A new row is inserted exactly as passed, with no cap on its quantity; an existing row
        // takes the passed assign type and adds the passed quantity.
        if (item != null) {
            CartItemDao cartItemDao = Session.getInstance(context).getCartItemDao();
            try {
                CartItem setItem;
                if (item.getId() != null) {
                    QueryBuilder qb = cartItemDao.queryBuilder();
                    qb.where(CartItemDao.Properties.Id.eq(item.getId()), CartItemDao.Properties.FromType.eq(item.getFromType()));
                    setItem = (CartItem) qb.unique();
                } else {
                    QueryBuilder qb = cartItemDao.queryBuilder();
                    qb.where(CartItemDao.Properties.BrandSkuId.eq(item.getBrandSkuId()), CartItemDao.Properties.FromType.eq(item.getFromType()));
                    setItem = (CartItem) qb.unique();
                }
                if (setItem != null) {
                    setItem.setAssignType(item.getAssignType());
                    // The cap is the passed item's skuAuctioinAmount as an int, replaced by 9999
                    // when the stored row's assign type or fromType is 1.
                    int count = StringUtils.toInt(item.getSkuAuctioinAmount());
                    if (1 == setItem.getAssignType() || 1 == setItem.getFromType()) {
                        // 分配类型为1或fromType为1的商品不限购
                        count = 9999;
                    }
                    // With 3 stored, 4 added and a cap of 5, the quantity becomes 5; with the 9999
                    // cap it becomes 7.
                    if (StringUtils.add(setItem.getBuyNum(), item.getBuyNum()) <= count) {
                        setItem.setBuyNum(StringUtils.add(setItem.getBuyNum(), item.getBuyNum()) + "");
                    } else {
                        setItem.setBuyNum(count + "");
                    }

                    cartItemDao.update(setItem);
                } else {
                    cartItemDao.insert(item);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 设置购物车中商品的数量和分配状态
     */
    public static void setCartItemBuyNumAndType(Context context, CartItem item, int buyNum, int assignType) {
        // Overwrites the quantity and assign type together on the stored row; a missing row is
        // ignored.
        if (item != null) {
            CartItemDao cartItemDao = Session.getInstance(context).getCartItemDao();
            try {
                QueryBuilder qb;
                CartItem setItem;
                if (item.getId() != null) {
                    qb = cartItemDao.queryBuilder();
                    qb.where(CartItemDao.Properties.Id.eq(item.getId()), CartItemDao.Properties.FromType.eq(item.getFromType()));
                    setItem = (CartItem) qb.unique();
                } else {
                    qb = cartItemDao.queryBuilder();
                    qb.where(CartItemDao.Properties.BrandSkuId.eq(item.getBrandSkuId()), CartItemDao.Properties.FromType.eq(item.getFromType()));
                    setItem = (CartItem) qb.unique();
                }
                if (setItem != null) {
                    setItem.setBuyNum(buyNum + "");
                    setItem.setAssignType(assignType);
                    cartItemDao.update(setItem);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 设置购物车中商品序列号
     */
    public static void setCartItemUniqueCodes(Context context, CartItem item, int buyNum, String uniqueCodes) {
        // Stores the quantity and the serial-number string together so both change in the same
        // update; a missing row is ignored.
        if (item != null) {
            CartItemDao cartItemDao = Session.getInstance(context).getCartItemDao();
            try {
                QueryBuilder qb;
                CartItem setItem;
                if (item.getId() != null) {
                    qb = cartItemDao.queryBuilder();
                    qb.where(CartItemDao.Properties.Id.eq(item.getId()), CartItemDao.Properties.FromType.eq(item.getFromType()));
                    setItem = (CartItem) qb.unique();
                } else {
                    qb = cartItemDao.queryBuilder();
                    qb.where(CartItemDao.Properties.BrandSkuId.eq(item.getBrandSkuId()), CartItemDao.Properties.FromType.eq(item.getFromType()));
                    setItem = (CartItem) qb.unique();
                }
                if (setItem != null) {
                    setItem.setBuyNum(buyNum + "");
                    setItem.setUniqueCodes(uniqueCodes);
                    cartItemDao.update(setItem);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * 从购物车获取cart_items检索json
     *
     * @param fromType 商品来源类型
     */
    public static String getCartCheckItemsJson(Context context, int fromType) {
        String json = null;
        // queryCartItems returns a list even when the cart is empty, so the result is at least
        // "[]" and includes invalid items of every fromType.
        List<CartItem> itemList = queryCartItems(context, fromType);
        List<CartCheckItem> list = null;
        if (itemList != null) {
            list = new ArrayList<>();
            CartCheckItem cartCheckItem;
            for (CartItem item : itemList) {
                // Only spu id, sku id, quantity and assign type go into each check item, in the
                // order queryCartItems returns.
                cartCheckItem = new CartCheckItem();
                cartCheckItem.setBrandSpuId(item.getBrandSpuId());
                cartCheckItem.setBrandSkuId(item.getBrandSkuId());
                cartCheckItem.setSkuNum(item.getBuyNum());
                cartCheckItem.setAssignType(item.getAssignType());
                list.add(cartCheckItem);
            }
        }
        if (list != null) {
            json = JsonUtil.getGson().toJson(list);
        }
        return json;
    }

    /**
     * Delegates to updateCartItemBuyNumByStock, so it has the same stock-based quantity reset and
     * return values.
     */
    public static boolean refreshCartItemBuyNum(Context context, CartItem item) {
        return updateCartItemBuyNumByStock(context, item);
    }

    /**
     * Clears the cart rows of one type once their order or refund is done.
     */
    public static boolean update(Context context, int fromType) {
        // Delegates to deleteCartItemsByFromType, so it returns true even when no row had that
        // fromType.
        return deleteCartItemsByFromType(context, fromType);
    }
}
