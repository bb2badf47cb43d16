/*
 * Holds two strings, lastJinDianDate and lastLiCheng, as a list-type entity with plain accessors;
 * both stay null until set and are kept as text, never parsed.
 */
package com.beldetor.business.entity.auction;

import com.beldetor.business.entity.common.CWListType;

import java.io.Serializable;

/** 
 *	车辆详情维保记录实体
 */
public class CWASDetailFreeWeiBaoValue extends CWListType implements Serializable{

    private String lastJinDianDate;

	public String getLastJinDianDate() {
		return lastJinDianDate;
	}

	public void setLastJinDianDate(String lastJinDianDate) {
		this.lastJinDianDate = lastJinDianDate;
	}

	public String getLastLiCheng() {
		return lastLiCheng;
	}

	public void setLastLiCheng(String lastLiCheng) {
		this.lastLiCheng = lastLiCheng;
	}

	private String lastLiCheng;

}
