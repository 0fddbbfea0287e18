/*
 * Describes one order record together with the faces captured for the customer who placed it:
 * customer identity and grade, order id and time, item count and price, all as strings, plus a
 * list of nested CustomFaces entries. Nothing is validated or converted; setters store arguments
 * as given, so the customFaces list is the caller's own list. Lists of these records travel in
 * MsgFaceDtom and FaceMembersAiAtom, and MsgFaceAtom holds a single one as bind.
 */
package com.dalmetor.member.entity.message;

import java.util.List;

public class MsgFaceBindAtom {
	private List<CustomFaces>  customFaces;	// 顾客人脸信息	
	private String customGrade;			// 顾客级别 枚举类
	private String customId;					// 会员ID	
	private String customName;			// 顾客名称
	private String customPhone;			// 顾客手机号
	/**
	 * FaceMembersAiAtom also has a nextBeginTime; this class does not copy the value between the
	 * two.
	 */
	private String nextBeginTime;		// 顾客下单时间,上一页数据最后一条数据的下单时间
	private String orderId;					// 订单ID
	private String orderTime;			// 顾客下单时间
	/**
	 * Count and price are Strings, so callers must parse them before doing any arithmetic.
	 */
	private String totalSaleCount;		// 订单中的总商品数量
	private String totalSaleMoney; 		// 订单售价
	
	public List<CustomFaces> getCustomFaces() {
		return customFaces;
	}
	public String getCustomGrade() {
		return customGrade;
	}
	public String getCustomId() {
		return customId;
	}
	public String getCustomName() {
		return customName;
	}
	public String getCustomPhone() {
		return customPhone;
	}
	public String getNextBeginTime() {
		return nextBeginTime;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getOrderTime() {
		return orderTime;
	}
	public String getTotalSaleCount() {
		return totalSaleCount;
	}
	public String getTotalSaleMoney() {
		return totalSaleMoney;
	}
	public void setCustomFaces(List<CustomFaces> customFaces) {
		this.customFaces = customFaces;
	}
	public void setCustomGrade(String customGrade) {
		this.customGrade = customGrade;
	}
	public void setCustomId(String customId) {
		this.customId = customId;
	}
	public void setCustomName(String customName) {
		this.customName = customName;
	}
	public void setCustomPhone(String customPhone) {
		this.customPhone = customPhone;
	}
	public void setNextBeginTime(String nextBeginTime) {
		this.nextBeginTime = nextBeginTime;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}
	public void setTotalSaleCount(String totalSaleCount) {
		this.totalSaleCount = totalSaleCount;
	}
	public void setTotalSaleMoney(String totalSaleMoney) {
		this.totalSaleMoney = totalSaleMoney;
	}
	
	/**
	 * Non-static inner class, so each instance holds a reference to an enclosing MsgFaceBindAtom;
	 * from outside this class it is created as outer.new CustomFaces().
	 */
	public class CustomFaces{
		private String faceId;
		private String snapTime;//抓拍时间
		private String url;
		/**
		 * Primitive flag that stays false until setChoose(true) is called; bean tools expose it as
		 * property choose through isChoose and setChoose.
		 */
		private boolean isChoose;
		
		public String getFaceId() {
			return faceId;
		}
		public String getSnapTime() {
			return snapTime;
		}
		public String getUrl() {
			return url;
		}
		
		public boolean isChoose() {
			return isChoose;
		}
		public void setChoose(boolean isChoose) {
			this.isChoose = isChoose;
		}
		public void setFaceId(String faceId) {
			this.faceId = faceId;
		}
		public void setSnapTime(String snapTime) {
			this.snapTime = snapTime;
		}

		public void setUrl(String url) {
			this.url = url;
		}
				
	}
	


}
