/*
 * Holds one destination's id, name, town or city, description and coordinates as strings through
 * plain setters and getters. Latitude and longitude are text, so no range check or number
 * conversion happens here; a caller using them for distances must parse both first.
 */
package com.ixbefen.entities.ordering;

public class Destination {

    private String DestinationId;
    private String Latitude;
    private String Longitude;
    private String name ;
    private String TownCity;
    private String Description;

    public Destination(){

    }
    public void setDestinationId(String in){DestinationId = in;}
    public void setLatitude(String in){Latitude = in;}
    public void setLongitude(String in){Longitude = in;}
    public void setname(String in){name = in;}
    public void setTownCity(String in){TownCity = in;}
    public void setDescription(String in){Description = in;}

    public String getDestinationId(){return DestinationId;}
    public String getLatitude(){return Latitude;}
    public String getLongitude(){return Longitude;}
    public String getname(){return name;}
    public String getTownCity(){return TownCity;}
    public String getDescription(){return Description;}

}
