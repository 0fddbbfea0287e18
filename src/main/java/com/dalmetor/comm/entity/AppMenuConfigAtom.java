/*
 * Plain holder for menu configuration values: forty-eight strings arranged in _1/_2 pairs under
 * twenty-four prefixes, plus two standalone boolean visibility flags. Each of the fifty fields has
 * exactly one getter and one setter that read or write it directly, with no validation, conversion
 * or derived value. Strings start as null and the flags as false until a setter runs. The class
 * relies on the implicit no-argument constructor and on Object's identity-based equals and
 * hashCode, so two instances with equal values are still unequal.
 */
package com.dalmetor.comm.entity;

public class AppMenuConfigAtom {
    /**
     * Under JavaBeans naming, getCode_small_1 and setCode_small_1 describe a property
     * code_small_1, which differs in case from this field; every other field matches the property
     * name its accessors imply.
     */
    private String Code_small_1;
    private String Code_small_2;
    private String achievement_1;
    private String achievement_2;
    private String activity_1;
    private String activity_2;
    /**
     * Starts with a lower-case c followed by an upper-case S, so its accessors keep the c
     * lower-case, as in getcStock_small_1 and setcStock_small_1.
     */
    private String cStock_small_1;
    private String cStock_small_2;
    private String checkStock_1;
    private String checkStock_2;
    private String comment_1;
    private String comment_2;
    /**
     * The daogou_Screen pair keeps an upper-case S inside the name, and its accessors
     * getDaogou_Screen_1 and getDaogou_Screen_2 keep it too.
     */
    private String daogou_Screen_1;
    private String daogou_Screen_2;
    private String goods_1;
    private String goods_2;
    private String home_1;
    private String home_2;
    private String home_check_1;
    private String home_check_2;
    private String home_header_1;
    private String home_header_2;
    private String home_nav_1;
    private String home_nav_2;
    /**
     * One of the two boolean fields; it has no _1/_2 partner, defaults to false and is read
     * through isKnowledgeModuleicoVisible.
     */
    private boolean knowledgeModuleicoVisible;
    private String me_1;
    private String me_2;
    private String me_check_1;
    private String me_check_2;
    /**
     * The memeber and memeber_check pairs use this spelling in field and accessor names alike, so
     * renaming one side alone would separate them.
     */
    private String memeber_1;
    private String memeber_2;
    private String memeber_check_1;
    private String memeber_check_2;
    private String messages_1;
    private String messages_2;
    private String messages_check_1;
    private String messages_check_2;
    /**
     * Second standalone boolean, also false until set, read through isOrderModuleicoVisible.
     */
    private boolean orderModuleicoVisible;
    private String order_1;
    private String order_2;
    /**
     * reOrder_small and receiveOrder are separate pairs; their getters list ReOrder before Receive
     * because upper-case O (79) precedes lower-case c (99).
     */
    private String reOrder_small_1;
    private String reOrder_small_2;
    private String receiveOrder_1;
    private String receiveOrder_2;
    private String shangxueyuan_1;
    private String shangxueyuan_2;
    private String share_1;
    private String share_2;
    private String shoppersCode_1;
    private String shoppersCode_2;

    /**
     * Methods are listed in character-code order of their names rather than field order: all get
     * methods, then the two is methods, then all set methods. Each getter returns its field as
     * stored, and an unset field yields null.
     */
    public String getAchievement_1() {
        return this.achievement_1;
    }

    public String getAchievement_2() {
        return this.achievement_2;
    }

    public String getActivity_1() {
        return this.activity_1;
    }

    public String getActivity_2() {
        return this.activity_2;
    }

    public String getCheckStock_1() {
        return this.checkStock_1;
    }

    public String getCheckStock_2() {
        return this.checkStock_2;
    }

    public String getCode_small_1() {
        return this.Code_small_1;
    }

    public String getCode_small_2() {
        return this.Code_small_2;
    }

    public String getComment_1() {
        return this.comment_1;
    }

    public String getComment_2() {
        return this.comment_2;
    }

    public String getDaogou_Screen_1() {
        return this.daogou_Screen_1;
    }

    public String getDaogou_Screen_2() {
        return this.daogou_Screen_2;
    }

    public String getGoods_1() {
        return this.goods_1;
    }

    public String getGoods_2() {
        return this.goods_2;
    }

    public String getHome_1() {
        return this.home_1;
    }

    public String getHome_2() {
        return this.home_2;
    }

    public String getHome_check_1() {
        return this.home_check_1;
    }

    public String getHome_check_2() {
        return this.home_check_2;
    }

    public String getHome_header_1() {
        return this.home_header_1;
    }

    public String getHome_header_2() {
        return this.home_header_2;
    }

    public String getHome_nav_1() {
        return this.home_nav_1;
    }

    public String getHome_nav_2() {
        return this.home_nav_2;
    }

    public String getMe_1() {
        return this.me_1;
    }

    public String getMe_2() {
        return this.me_2;
    }

    public String getMe_check_1() {
        return this.me_check_1;
    }

    public String getMe_check_2() {
        return this.me_check_2;
    }

    public String getMemeber_1() {
        return this.memeber_1;
    }

    public String getMemeber_2() {
        return this.memeber_2;
    }

    public String getMemeber_check_1() {
        return this.memeber_check_1;
    }

    public String getMemeber_check_2() {
        return this.memeber_check_2;
    }

    public String getMessages_1() {
        return this.messages_1;
    }

    public String getMessages_2() {
        return this.messages_2;
    }

    public String getMessages_check_1() {
        return this.messages_check_1;
    }

    public String getMessages_check_2() {
        return this.messages_check_2;
    }

    public String getOrder_1() {
        return this.order_1;
    }

    public String getOrder_2() {
        return this.order_2;
    }

    public String getReOrder_small_1() {
        return this.reOrder_small_1;
    }

    public String getReOrder_small_2() {
        return this.reOrder_small_2;
    }

    public String getReceiveOrder_1() {
        return this.receiveOrder_1;
    }

    public String getReceiveOrder_2() {
        return this.receiveOrder_2;
    }

    public String getShangxueyuan_1() {
        return this.shangxueyuan_1;
    }

    public String getShangxueyuan_2() {
        return this.shangxueyuan_2;
    }

    public String getShare_1() {
        return this.share_1;
    }

    public String getShare_2() {
        return this.share_2;
    }

    public String getShoppersCode_1() {
        return this.shoppersCode_1;
    }

    public String getShoppersCode_2() {
        return this.shoppersCode_2;
    }

    /**
     * Lands after getShoppersCode_2 because lower-case c (code 99) sorts after upper-case S (code
     * 83), and every other getter name continues with an upper-case letter.
     */
    public String getcStock_small_1() {
        return this.cStock_small_1;
    }

    public String getcStock_small_2() {
        return this.cStock_small_2;
    }

    /**
     * Boolean accessors use the is prefix, so they sort after every get method and before the
     * setters.
     */
    public boolean isKnowledgeModuleicoVisible() {
        return this.knowledgeModuleicoVisible;
    }

    public boolean isOrderModuleicoVisible() {
        return this.orderModuleicoVisible;
    }

    /**
     * Each setter overwrites one field with its argument, null included, and touches no other
     * field, so the _1 and _2 values of a pair change independently.
     */
    public void setAchievement_1(String achievement_1) {
        this.achievement_1 = achievement_1;
    }

    public void setAchievement_2(String achievement_2) {
        this.achievement_2 = achievement_2;
    }

    public void setActivity_1(String activity_1) {
        this.activity_1 = activity_1;
    }

    public void setActivity_2(String activity_2) {
        this.activity_2 = activity_2;
    }

    public void setCheckStock_1(String checkStock_1) {
        this.checkStock_1 = checkStock_1;
    }

    public void setCheckStock_2(String checkStock_2) {
        this.checkStock_2 = checkStock_2;
    }

    /**
     * The parameter is spelled code_small_1 and the field Code_small_1, so the names are distinct;
     * the assignment targets the upper-case field.
     */
    public void setCode_small_1(String code_small_1) {
        this.Code_small_1 = code_small_1;
    }

    public void setCode_small_2(String code_small_2) {
        this.Code_small_2 = code_small_2;
    }

    public void setComment_1(String comment_1) {
        this.comment_1 = comment_1;
    }

    public void setComment_2(String comment_2) {
        this.comment_2 = comment_2;
    }

    public void setDaogou_Screen_1(String daogou_Screen_1) {
        this.daogou_Screen_1 = daogou_Screen_1;
    }

    public void setDaogou_Screen_2(String daogou_Screen_2) {
        this.daogou_Screen_2 = daogou_Screen_2;
    }

    public void setGoods_1(String goods_1) {
        this.goods_1 = goods_1;
    }

    public void setGoods_2(String goods_2) {
        this.goods_2 = goods_2;
    }

    public void setHome_1(String home_1) {
        this.home_1 = home_1;
    }

    public void setHome_2(String home_2) {
        this.home_2 = home_2;
    }

    public void setHome_check_1(String home_check_1) {
        this.home_check_1 = home_check_1;
    }

    public void setHome_check_2(String home_check_2) {
        this.home_check_2 = home_check_2;
    }

    public void setHome_header_1(String home_header_1) {
        this.home_header_1 = home_header_1;
    }

    public void setHome_header_2(String home_header_2) {
        this.home_header_2 = home_header_2;
    }

    public void setHome_nav_1(String home_nav_1) {
        this.home_nav_1 = home_nav_1;
    }

    public void setHome_nav_2(String home_nav_2) {
        this.home_nav_2 = home_nav_2;
    }

    /**
     * Placed among the home and me setters because K falls between H and M.
     */
    public void setKnowledgeModuleicoVisible(boolean knowledgeModuleicoVisible) {
        this.knowledgeModuleicoVisible = knowledgeModuleicoVisible;
    }

    public void setMe_1(String me_1) {
        this.me_1 = me_1;
    }

    public void setMe_2(String me_2) {
        this.me_2 = me_2;
    }

    public void setMe_check_1(String me_check_1) {
        this.me_check_1 = me_check_1;
    }

    public void setMe_check_2(String me_check_2) {
        this.me_check_2 = me_check_2;
    }

    public void setMemeber_1(String memeber_1) {
        this.memeber_1 = memeber_1;
    }

    public void setMemeber_2(String memeber_2) {
        this.memeber_2 = memeber_2;
    }

    public void setMemeber_check_1(String memeber_check_1) {
        this.memeber_check_1 = memeber_check_1;
    }

    public void setMemeber_check_2(String memeber_check_2) {
        this.memeber_check_2 = memeber_check_2;
    }

    public void setMessages_1(String messages_1) {
        this.messages_1 = messages_1;
    }

    public void setMessages_2(String messages_2) {
        this.messages_2 = messages_2;
    }

    public void setMessages_check_1(String messages_check_1) {
        this.messages_check_1 = messages_check_1;
    }

    public void setMessages_check_2(String messages_check_2) {
        this.messages_check_2 = messages_check_2;
    }

    /**
     * Sorts before setOrder_1 because upper-case M (77) precedes the underscore (95) at the first
     * character where the two names differ.
     */
    public void setOrderModuleicoVisible(boolean orderModuleicoVisible) {
        this.orderModuleicoVisible = orderModuleicoVisible;
    }

    public void setOrder_1(String order_1) {
        this.order_1 = order_1;
    }

    public void setOrder_2(String order_2) {
        this.order_2 = order_2;
    }

    public void setReOrder_small_1(String reOrder_small_1) {
        this.reOrder_small_1 = reOrder_small_1;
    }

    public void setReOrder_small_2(String reOrder_small_2) {
        this.reOrder_small_2 = reOrder_small_2;
    }

    public void setReceiveOrder_1(String receiveOrder_1) {
        this.receiveOrder_1 = receiveOrder_1;
    }

    public void setReceiveOrder_2(String receiveOrder_2) {
        this.receiveOrder_2 = receiveOrder_2;
    }

    public void setShangxueyuan_1(String shangxueyuan_1) {
        this.shangxueyuan_1 = shangxueyuan_1;
    }

    public void setShangxueyuan_2(String shangxueyuan_2) {
        this.shangxueyuan_2 = shangxueyuan_2;
    }

    public void setShare_1(String share_1) {
        this.share_1 = share_1;
    }

    public void setShare_2(String share_2) {
        this.share_2 = share_2;
    }

    public void setShoppersCode_1(String shoppersCode_1) {
        this.shoppersCode_1 = shoppersCode_1;
    }

    public void setShoppersCode_2(String shoppersCode_2) {
        this.shoppersCode_2 = shoppersCode_2;
    }

    /**
     * Last in the listing for the same reason as getcStock_small_1: lower-case c follows every
     * upper-case letter.
     */
    public void setcStock_small_1(String cStock_small_1) {
        this.cStock_small_1 = cStock_small_1;
    }

    public void setcStock_small_2(String cStock_small_2) {
        this.cStock_small_2 = cStock_small_2;
    }
}
