/*
 * Holds one diesel fill entry as plain string fields, written through setters and read back
 * through getters with no logic between them. A caller creates an empty instance and then sets
 * each field; any field not set stays null. No value is parsed or checked, so readings, hours and
 * dates keep whatever text the setter received.
 */
package com.ixbefen.entities.maintenance;

public class DieselFillRecord {
    private String DieselFillRecordId;
    private String OnServer;
    private String MachineId;
    /**
     * Open and close readings are kept as separate text values; any difference between them must
     * be computed by the caller after parsing both.
     */
    private String OpenReading;
    private String CloseReading;
    private String FillDate;
    private String SourceTank;
    private String AttendantSignature;
    private String Hours;


    public DieselFillRecord(){

    }

    public void setDieselFillRecordId(String in){DieselFillRecordId = in;}
    public void setOnServer(String in){OnServer = in;}
    public void setMachineId(String in){MachineId = in;}
    public void setOpenReading(String in){OpenReading = in;}
    public void setCloseReading(String in){CloseReading = in;}
    public void setFillDate(String in){FillDate = in;}
    public void setSourceTank(String in){SourceTank = in;}
    public void setAttendantSignature(String in){AttendantSignature = in;}
    public void setHours(String in){Hours = in;}

    public String getDieselFillRecordId(){return DieselFillRecordId;}
    public String getOnServer(){return OnServer;}
    public String getMachineId(){return MachineId;}
    public String getOpenReading(){return OpenReading;}
    public String getCloseReading(){return CloseReading;}
    public String getFillDate(){return FillDate;}
    public String getSourceTank(){return SourceTank;}
    public String getAttendantSignature(){return AttendantSignature;}
    public String getHours(){return Hours;}
}
