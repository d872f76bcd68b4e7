/*
 * Stores one required tool or equipment entry as seven strings reached through plain getters and
 * setters, with no validation and null for any field not set. Three fields are ids held as text
 * rather than objects: SafeUseProcedureId, ResponsableUserId and AvailableProcedureId.
 */
package com.ixbefen.entities.maintenance;

public class RequiredToolEquipement {

    /**
     * This field and its accessors are spelled RequireToolsEquipementId, which differs from the
     * class name, so callers must match this exact name.
     */
    private String RequireToolsEquipementId;
    private String Name;
    private String Description;
    private String Reference;
    private String SafeUseProcedureId;
    private String ResponsableUserId;
    private String AvailableProcedureId;

    public  RequiredToolEquipement(){

    }

    public String getRequireToolsEquipementId() {
        return RequireToolsEquipementId;
    }

    public String getName() {
        return Name;
    }

    public String getDescription() {
        return Description;
    }

    public String getReference() {
        return Reference;
    }

    public String getSafeUseProcedureId() {
        return SafeUseProcedureId;
    }

    public String getResponsableUserId() {
        return ResponsableUserId;
    }

    public String getAvailableProcedureId() {
        return AvailableProcedureId;
    }

    public void setRequireToolsEquipementId(String in){RequireToolsEquipementId = in;};
    public void setName(String in){Name = in;};
    public void setDescription(String in){Description = in;};
    public void setReference(String in){Reference = in;};
    public void setSafeUseProcedureId(String in){SafeUseProcedureId = in;};
    public void setResponsableUserId(String in){ResponsableUserId = in;};
    public void setAvailableProcedureId(String in){AvailableProcedureId = in;};

}
