/*
 * Holds a violation's id, name and image data as three strings, set and read through plain
 * accessors with no checks; unset fields are null.
 */
package com.ixbefen.entities.maintenance;

public class MaintenanceViolation {

    private String MaintenanceViolationId;
    private String name;
    private String imageData;

    public MaintenanceViolation(){

    }

    public String getMaintenanceViolationId(){return MaintenanceViolationId;}
    public String getname(){return name;}
    public String getimageData(){return imageData;}

    public void setMaintenanceViolationId(String in){MaintenanceViolationId = in;}
    public void setname(String in){name = in;}
    public void setimageData(String in){imageData = in;}
}
