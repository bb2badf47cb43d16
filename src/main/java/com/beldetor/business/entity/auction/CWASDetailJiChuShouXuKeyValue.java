/*
 * Holds one row of three string pairs, A, B and C, each with a first and a second item, plus two
 * layout switches and an int type, all behind plain accessors. The defaults matter: a row built
 * without setters shows its top split line and is not marked as the last child.
 */
package com.beldetor.business.entity.auction;

import com.beldetor.business.entity.common.CWListType;

import java.io.Serializable;

/** 
 *	车辆详情基础手续实体
 */
public class CWASDetailJiChuShouXuKeyValue extends CWListType implements Serializable{

	private String itemA1;
	private String itemA2;
	private String itemB1;
	private String itemB2;
	private String itemC1;
	private String itemC2;
	/**
	 * Starts true while isLastChild starts false, so only the final row of a group needs
	 * setLastChild(true), and only rows that should drop the top line need setShowTopSplit(false).
	 */
	private boolean showTopSplit = true;//显示头部分割线
	private boolean isLastChild;//是否为最后一个item
	/**
	 * Stored as given with no range check; an unset row reads as 0.
	 */
	private int type;

	public String getItemA1() {
		return itemA1;
	}
	public void setItemA1(String itemA1) {
		this.itemA1 = itemA1;
	}
	public String getItemA2() {
		return itemA2;
	}
	public void setItemA2(String itemA2) {
		this.itemA2 = itemA2;
	}
	public String getItemB1() {
		return itemB1;
	}
	public void setItemB1(String itemB1) {
		this.itemB1 = itemB1;
	}
	public String getItemB2() {
		return itemB2;
	}
	public void setItemB2(String itemB2) {
		this.itemB2 = itemB2;
	}
	public String getItemC1() {
		return itemC1;
	}
	public void setItemC1(String itemC1) {
		this.itemC1 = itemC1;
	}
	public String getItemC2() {
		return itemC2;
	}
	public void setItemC2(String itemC2) {
		this.itemC2 = itemC2;
	}

	public boolean isShowTopSplit() {
		return showTopSplit;
	}

	public void setShowTopSplit(boolean showTopSplit) {
		this.showTopSplit = showTopSplit;
	}

	public boolean isLastChild() {
		return isLastChild;
	}

	/**
	 * The field is isLastChild but the accessors are isLastChild and setLastChild, so
	 * JavaBeans-style introspection names the property lastChild.
	 */
	public void setLastChild(boolean lastChild) {
		isLastChild = lastChild;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
