/*
 * A serializable DTO that pairs a ScrmSendcouponTaskRecordAtom, which holds the task-run ids and
 * counts, with the coupon's display details: name, money, discount, texts, type, random flag and
 * task rule. Numeric details use Integer, so unlike the atom's int counts they can be null.
 * Accessors read and assign fields directly.
 */
package com.dalmetor.smart.sendCoupon.entity;

import com.dalmetor.comm.entity.MoneyInfo;

import java.io.Serializable;

/**
 * Being Serializable, every field must also serialize when the whole DTO is written;
 * ScrmSendcouponTaskRecordAtom does.
 */
public class ScrmSendcouponTaskRecordDto implements Serializable {
	/**
     * 优惠券核心信息
     */
    private ScrmSendcouponTaskRecordAtom atom;
    
    /**
     * 可分配数量
     */
    private Integer canUseCouponCount;
    
    /**
     * 优惠券折扣（折扣券）
     */
    private String couponDiscount;
    
    /**
     * 券使用说明
     */
    private String couponInstruction;
    
    /**
     * 优惠券金额
     */
    private MoneyInfo couponMoney;
    
	/**
     * 优惠券名称
     */
    private String couponName;
    
    /**
     * 优惠券是否随机生成
     */
    private Integer couponRandom;
    
    /**
     * 优惠券规则内容
     */
    private String couponRuleContent;
    
    /**
     * 优惠券短说明
     */
    private String couponShortText;
    
    /**
     * 优惠券规则内容
     */
    private String couponTerm;
    
    /**
     * 优惠券类别
     */
    private Integer couponType;
    
    /**
     * 任务规则
     */
    private Integer taskRule;

	public ScrmSendcouponTaskRecordAtom getAtom() {
		return atom;
	}

	public Integer getCanUseCouponCount() {
		return canUseCouponCount;
	}

	public String getCouponDiscount() {
		return couponDiscount;
	}

	public String getCouponInstruction() {
		return couponInstruction;
	}

	public MoneyInfo getCouponMoney() {
		return couponMoney;
	}

	public String getCouponName() {
		return couponName;
	}

	public Integer getCouponRandom() {
		return couponRandom;
	}

	public String getCouponRuleContent() {
		return couponRuleContent;
	}

	public String getCouponShortText() {
		return couponShortText;
	}

	public String getCouponTerm() {
		return couponTerm;
	}

	public Integer getCouponType() {
		return couponType;
	}

	public Integer getTaskRule() {
		return taskRule;
	}

	public void setAtom(ScrmSendcouponTaskRecordAtom atom) {
		this.atom = atom;
	}

	public void setCanUseCouponCount(Integer canUseCouponCount) {
		this.canUseCouponCount = canUseCouponCount;
	}

	public void setCouponDiscount(String couponDiscount) {
		this.couponDiscount = couponDiscount;
	}

	public void setCouponInstruction(String couponInstruction) {
		this.couponInstruction = couponInstruction;
	}

	public void setCouponMoney(MoneyInfo couponMoney) {
		this.couponMoney = couponMoney;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public void setCouponRandom(Integer couponRandom) {
		this.couponRandom = couponRandom;
	}

	public void setCouponRuleContent(String couponRuleContent) {
		this.couponRuleContent = couponRuleContent;
	}

	public void setCouponShortText(String couponShortText) {
		this.couponShortText = couponShortText;
	}

	public void setCouponTerm(String couponTerm) {
		this.couponTerm = couponTerm;
	}

	public void setCouponType(Integer couponType) {
		this.couponType = couponType;
	}

	public void setTaskRule(Integer taskRule) {
		this.taskRule = taskRule;
	}
    
}
