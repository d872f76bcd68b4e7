/*
 * Describes one part tied to a machine through a machine id string, with every attribute stored as
 * text behind a plain getter and setter. Nothing is validated or derived: stock count, life span
 * and date added keep whatever string was set, and unset fields read as null.
 */
package com.ixbefen.entities.maintenance;

public class MachinePart {

    private String machinepartId;
    /**
     * Links the part to a machine by id only; no Machine object is referenced, so keeping the two
     * consistent is up to the caller.
     */
    private String MachineId;
    private String DateAdded;
    private String PartModelNumber;
    private String PartType;
    private String PartName;
    private String PartStockCount;
    private String AdditionalInfo;
    private String LifeSpan;

    public MachinePart(){

    }

    public String getmachinepartId(){return machinepartId;}
    public String getMachineId(){return MachineId;}
    public String getDateAdded(){return DateAdded;}
    public String getPartModelNumber(){return PartModelNumber;}
    public String getPartType(){return PartType;}
    public String getPartName(){return PartName;}
    public String getPartStockCount(){return PartStockCount;}
    public String getAdditionalInfo(){return AdditionalInfo;}
    public String getLifeSpan(){return LifeSpan;}


    public void setmachinepartId(String stringin){machinepartId = stringin;}
    public void setMachineId(String stringin){MachineId = stringin;}
    public void setDateAdded(String stringin){DateAdded = stringin;}
    public void setPartModelNumber(String stringin){PartModelNumber = stringin;}
    public void setPartType(String stringin){PartType = stringin;}
    public void setPartName(String stringin){PartName = stringin;}
    public void setPartStockCount(String stringin){PartStockCount = stringin;}
    public void setAdditionalInfo(String stringin){AdditionalInfo = stringin;}
    public void setLifeSpan(String lifeSpan) {
        this.LifeSpan = lifeSpan;
    };

}
