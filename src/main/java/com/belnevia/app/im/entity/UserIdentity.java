/*
 * Maps user identity codes to Chinese titles, with a lookup by code that returns null when no
 * constant matches.
 */
package com.belnevia.app.im.entity;

public enum UserIdentity {
	/**
	 * The trailing comma before the semicolon is allowed and adds no constant.
	 */
	OWNER("OWNER", "业主"), TENANT("TENANT", "租户"), FAMILY("FAMILY", "家属"), OTHER(
			"OTHER", "其他"), ;

	private String code;
	private String title;

	UserIdentity(String code, String title) {
		this.code = code;
		this.title = title;
	}

	public String getCode() {
		return code;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Linear scan by code; a null or unknown code returns null.
	 */
	public static UserIdentity getByCode(String code) {
		for (UserIdentity ui : UserIdentity.values()) {
			if (ui.getCode().equals(code)) {
				return ui;
			}
		}
		return null;
	}
}
