/*
 * Holds two strings, primaryValue and secondaryValue, both starting empty; getInstance returns a
 * lazily created shared instance, and values are read and written through getters, setters or the
 * public fields.
 */
package com.dalmetor.member.manager;

public class SessionHolder {
	public static SessionHolder instance;

	public SessionHolder() {
	}

	public static SessionHolder getInstance() {
		if (instance == null) {
			instance = new SessionHolder();
		}
		return instance;
	}

	public String primaryValue = "";
	public String secondaryValue = "";

	public void notifyChange(String phone) {

	}

	public String getPrimaryValue() {
		return primaryValue;
	}

	public String getSecondaryValue() {
		return secondaryValue;
	}

	public void setPrimaryValue(String primary) {
		primaryValue = primary;
	}

	public void setSecondaryValue(String secondary) {
		secondaryValue = secondary;
	}

}
