/*
 * Holds one voucher's status, range, condition, price and validity as strings, plus a record id,
 * description and ticket type. VoucherType lists the accepted type values, and ticketType starts
 * as the CASH value.
 */
package com.belnevia.app.im.entity;

import java.io.Serializable;

/**
 * <strong>优惠券类</strong>
 */
public class Voucher implements Serializable{

	/**
	 * Status strings equal to their names; setStatus accepts any string, not only these.
	 */
	public static final String NOT_USED = "NOT_USED";
	public static final String EXPIRED = "EXPIRED";

	private String status;

	private String availableRange;
	
	private String availableCondition;
	
	private String price;
	
	private String vaildateTime;
	
	/**
	 * Public yet also wrapped by a getter and setter, so it can be changed either way.
	 */
	public String voucherRecordId;
	
	public String voucherRecordDesc;
	
	/**
	 * Stores the string form, not the enum; use getByValue to turn it back into a constant.
	 */
	public String ticketType = VoucherType.CASH.getValue();

	/**
	 * Has only CASH, so getByValue finds a match only for "CASH".
	 */
	public enum VoucherType {
		CASH("CASH")
		;
		
		private String mValue;
		
		VoucherType(String value) {
			mValue = value;
		}

		public String getValue() {
			return mValue;
		}
		
		/**
		 * Returns null for any other value, including null, since equals(null) is false.
		 */
		public static VoucherType getByValue(String value){
			for (VoucherType t : values()) {
				if (t.getValue().equals(value)) {
					return t;
				}
			}
			return null;
		}
	}
	
	public String getVoucherRecordId() {
		return voucherRecordId;
	}

	public void setVoucherRecordId(String voucherRecordId) {
		this.voucherRecordId = voucherRecordId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAvailableRange() {
		return availableRange;
	}

	public void setAvailableRange(String availableRange) {
		this.availableRange = availableRange;
	}

	public String getAvailableCondition() {
		return availableCondition;
	}

	public void setAvailableCondition(String availableCondition) {
		this.availableCondition = availableCondition;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getVaildateTime() {
		return vaildateTime;
	}

	public void setVaildateTime(String vaildateTime) {
		this.vaildateTime = vaildateTime;
	}
	
}
