/*
 * Holds one machine's details as string fields plus one Boolean flag, each reached through a plain
 * getter and setter. Dates, hours and the service frequency are stored as text with no format or
 * range enforced. The type link is kept as an id string, not an object.
 */
package com.ixbefen.entities.maintenance;

public class Machine {

    private String MachineId;
    private String MachineName;
    private String MachineModelNumber;
    private String MachineMake;
    private String Hours;
    private String InspectionDate;
    private String ServiceDate;
    private String ServiceFrequency;
    private String MachineTypeId;
    /**
     * Boxed Boolean, so it is null until setIsCkecked runs.
     */
    private Boolean IsCkecked;

    public Machine(){

    }

    public String getMachineId(){return MachineId;}
    /**
     * Unboxes the field to a primitive, so calling this before setIsCkecked throws
     * NullPointerException.
     */
    public boolean getIsCkecked(){return IsCkecked;}
    public String getMachineName(){return MachineName;}
    public String getMachineModelNumber(){return MachineModelNumber;}
    public String getMachineMake(){return MachineMake;}
    public String getHours(){return Hours;}
    public String getInspectionDate(){return InspectionDate;}
    public String getServiceDate(){return ServiceDate;}
    public String getServiceFrequency(){return ServiceFrequency;}
    public String getMachineTypeId(){return MachineTypeId;}

    public void setMachineId(String thestring){MachineId = thestring;}
    public void setMachineName(String thestring){MachineName = thestring;}
    public void setMachineModelNumber(String thestring){MachineModelNumber = thestring;}
    public void setMachineMake(String thestring){MachineMake = thestring;}
    public void setHours(String thestring){Hours = thestring;}
    public void setInspectionDate(String thestring){InspectionDate = thestring;}
    public void setServiceDate(String thestring){ServiceDate = thestring;}
    public void setServiceFrequency(String in){ServiceFrequency = in;}
    public void setMachineTypeId(String in){MachineTypeId = in;}
    /**
     * Takes a primitive, so the field can be set to true or false but never back to null.
     */
    public void setIsCkecked(boolean in){IsCkecked = in;}
}
