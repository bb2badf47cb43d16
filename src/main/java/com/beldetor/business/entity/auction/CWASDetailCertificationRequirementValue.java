/*
 * Carries a certification-requirement text together with a transfer title, transfer content and a
 * flag for showing the transfer part, all as plain fields read and written through accessors with
 * no logic.
 */
package com.beldetor.business.entity.auction;

import com.beldetor.business.entity.common.CWListType;

import java.io.Serializable;

/** 
 *	车辆详情用户认证实体
 */
public class CWASDetailCertificationRequirementValue extends CWListType implements Serializable{

	private String certificationRequirement;
	
	private String transferTitle;


	private String transferContent;

	public boolean isShowTransfer() {
		return showTransfer;
	}

	public void setShowTransfer(boolean showTransfer) {
		this.showTransfer = showTransfer;
	}

	/**
	 * Defaults to false, so the transfer part is marked hidden until setShowTransfer(true) is
	 * called, while the transfer title and content are stored whatever this flag holds.
	 */
	private boolean showTransfer;

	public String getCertificationRequirement() {
		return certificationRequirement;
	}

	public void setCertificationRequirement(String certificationRequirement) {
		this.certificationRequirement = certificationRequirement;
	}

	public String getTransferTitle() {
		return transferTitle;
	}

	public void setTransferTitle(String transferTitle) {
		this.transferTitle = transferTitle;
	}

	public String getTransferContent() {
		return transferContent;
	}

	public void setTransferContent(String transferContent) {
		this.transferContent = transferContent;
	}
}
