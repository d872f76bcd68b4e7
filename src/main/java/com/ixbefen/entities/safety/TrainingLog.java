/*
 * Records one training session as ten String fields, each with a getter and a setter and no
 * further behaviour. It holds ids for the trained user, the training and the trainer side by side,
 * but never checks them against each other or against a Training object. Fields start null, and
 * setters store whatever reference they receive.
 */
package com.ixbefen.entities.safety;

public class TrainingLog {
	private String TrainingLogId;
    private String TrainedUserId;
    private String TrainingId;
    private String DateDone;
    private String TrainedByUserId;
    private String InstructorComments;
    /**
     * UserisCompetent is text, not a boolean, and no set of values is enforced. Any competence
     * check must match whatever strings the writers store.
     */
    private String UserisCompetent;
    private String companyId;
    /**
     * The signature fields are plain strings, and this class puts no limit on their size.
     */
    private String pupilSignature;
    private String instructorSignature;
    
    public String getTrainingLogId() {
		return TrainingLogId;
	}

	public String getpupilSignature() {
		return pupilSignature;
	}

	public String getinstructorSignature() {
		return instructorSignature;
	}
	
	public String getTrainedUserId() {
		return TrainedUserId;
	}
	public String getTrainingId() {
		return TrainingId;
	}
	public String getDateDone() {
		return DateDone;
	}
	
	public String getTrainedByUserId() {
		return TrainedByUserId;
	}
	
	public String getInstructorComments() {
		return InstructorComments;
	}
	public String getUserisCompetent() {
		return UserisCompetent;
	}
	public String getcompanyId() {
		return companyId;
	}
	

	public void setTrainingLogId(String ins) {
		this.TrainingLogId=ins;
	}
	public void setTrainedUserId(String ins) {
		this.TrainedUserId=ins;
	}
	public void setTrainingId(String ins) {
		this.TrainingId=ins;
	}
	public void setDateDone(String ins) {
		this.DateDone=ins;
	}
	public void setTrainedByUserId(String ins) {
		this.TrainedByUserId=ins;
	}
	
	public void setInstructorComments(String ins) {
		this.InstructorComments=ins;
	}
	public void setUserisCompetent(String ins) {
		this.UserisCompetent=ins;
	}
	public void setcompanyId(String ins) {
		this.companyId=ins;
	}
	public void setpupilSignature(String ins) {
		this.pupilSignature=ins;
	}
	public void setinstructorSignature(String ins) {
		this.instructorSignature=ins;
	}

	
}
