/*
 * Holds one tank's identity, description and readings as strings through plain setters and
 * getters. It declares no constructor, so the default no-argument one applies and every field
 * starts null.
 */
package com.ixbefen.entities.maintenance;

public class SourceTank {
    private String DieselTankId;
    private String OnServer;
    private String Description;
    private String Name;
    /**
     * Latest reading and current balance are stored independently; nothing here updates one from
     * the other.
     */
    private String LatestReading;
    private String CurrentBalance;

    public void setDieselTankId(String in){DieselTankId = in;}
    public void setOnServer(String in){OnServer = in;}
    public void setDescription(String in){Description = in;}
    public void setName(String in){Name = in;}
    public void setLatestReading(String in){LatestReading = in;}
    public void setCurrentBalance(String in){CurrentBalance = in;}


    public String getDieselTankId(){return DieselTankId;}
    public String getOnServer(){return OnServer;}
    public String getDescription(){return Description;}
    public String getName(){return Name;}
    public String getLatestReading(){return LatestReading;}
    public String getCurrentBalance(){return CurrentBalance;}
}
