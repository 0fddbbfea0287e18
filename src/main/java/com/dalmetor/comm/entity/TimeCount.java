/*
 * Keeps one shared int counter behind a lazily created static instance.
 */
package com.dalmetor.comm.entity;

public class TimeCount {

	private int count;
	private static TimeCount timeCount ;
	/**
	 * After destory clears the instance, the next getInstance call builds a new one whose count
	 * starts at 0.
	 */
	public static void destory() {
	if (null != timeCount) {
			 timeCount = null;
		}
	}

	public static TimeCount getInstance() {

		if (null == timeCount) {
			synchronized (TimeCount.class) {
				if (null == timeCount) {
					timeCount = new TimeCount();
				}
			}

		}
		return timeCount;
	}
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}



}
