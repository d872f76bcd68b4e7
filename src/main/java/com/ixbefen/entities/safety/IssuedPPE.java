/*
 * A mutable record of one issued PPE item. It links recipient, issuer, item and company ids with
 * an issue date, signature image data, an inspection date and two text status flags. Every field
 * is a string that stays null until set, and the setters store their argument without checks.
 */
package com.ixbefen.entities.safety;

public class IssuedPPE {
	
	

	private String IssuedPPEId;
	private String RecipientUserId;
	private String PPEId;
	private String IssuerUserId;
	private String CompanyId;
	private String dateIssued;
	/**
	 * The signature image is kept as a string; its encoding is decided by whoever fills it.
	 */
	private String signatureImageData;
	private String insert;
	private String upToDate;
	private String inspectionDate;
	
	public String getinsert() {
		return this.insert;
	}
	
	public String getupToDate() {
		return this.upToDate;
	}
	
	public String getinspectionDate() {
		return this.inspectionDate;
	}
	public String getIssuedPPEId() {
		return this.IssuedPPEId; 
	}
	
	public String getRecipientUserId() {
		return this.RecipientUserId;
	}
	
	public String getPPEId() {
		return this.PPEId;
	}
	
	public String getIssuerUserId() {
		return this.IssuerUserId;
	}
	
	public String getCompanyId() {
		return this.CompanyId;
	}
	
	public String getdateIssued() {
		return this.dateIssued;
	}
	
	public String getsignatureImageData() {
		return this.signatureImageData;
	}
	
	
	public void setinspectionDate(String ins){
		this.inspectionDate = ins;
	}
	public void setIssuedPPEId(String ins){
		this.IssuedPPEId = ins;
	}
	
	/**
	 * The only setter for RecipientUserId, so code that writes the recipient must call it by this
	 * exact name.
	 */
	public void seRecipientUserIdt(String ins){
		this.RecipientUserId = ins;
	}
	
	
	public void setPPEId(String ins){
		this.PPEId = ins;
	}
	
	
	public void setIssuerUserId(String ins){
		this.IssuerUserId = ins;
	}
	
	public void setCompanyId(String ins){
		this.CompanyId = ins;
	}
	
	public void setdateIssued(String ins){
		this.dateIssued = ins;
	}
	
	public void setsignatureImageData(String ins){
		this.signatureImageData = ins;
	}
	
	public void setinsert(String in) {
		this.insert = in;
	}
	
	public void setupToDate(String in) {
		this.upToDate = in;
	}
}
