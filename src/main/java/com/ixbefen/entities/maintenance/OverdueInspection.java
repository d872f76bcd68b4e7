/*
 * Carries one overdue inspection entry as six strings, set and read through plain accessors with
 * no validation. Alongside name, description and inspection date it stores a primary key and a
 * table name as separate text fields, so pairing a key with its table is left to the caller.
 */
package com.ixbefen.entities.maintenance;

public class OverdueInspection {

    private String Name;
    private String Description;
    private String PrimaryKey;
    private String InspectionDate;
    private String ExternalLinkId;
    private String TableName;

    public OverdueInspection(){

    }
    public String getName(){return Name;}
    public String getDescription(){return Description;}
    public String getPrimaryKey(){return PrimaryKey;}
    public String getInspectionDate(){return InspectionDate;}
    public String getExternalLinkId(){return ExternalLinkId;}
    public String getTableName(){return TableName;}

    public void setName(String in){Name = in;};
    public void setDescription(String in){Description = in;};
    public void setPrimaryKey(String in){PrimaryKey = in;};
    public void setInspectionDate(String in){InspectionDate = in;};
    public void setExternalLinkId(String in){ExternalLinkId = in;};
    public void setTableName(String in){TableName = in;};

}
