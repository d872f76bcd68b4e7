/*
 * Pairs an inventory id with an available procedure id and a part quantity, plus a name and
 * description, all as strings behind plain accessors; unset fields read as null.
 */
package com.ixbefen.entities.maintenance;

public class RequiredPart {

    private String RequiredPartId;
    private String Name;
    private String Description;
    private String InventoryId;
    /**
     * Quantity is text; nothing checks that it is numeric or compares it with an inventory stock
     * count, so callers must parse and check it themselves.
     */
    private String PartQty;
    private String AvailableProcedureId;

    public  RequiredPart(){

    }

    public String getRequiredPartId() {
        return RequiredPartId;
    }

    public String getName() {
        return Name;
    }

    public String getDescription() {
        return Description;
    }

    public String getInventoryId() {
        return InventoryId;
    }

    public String getPartQty() {
        return PartQty;
    }

    public String getAvailableProcedureId() {
        return AvailableProcedureId;
    }

    public void setRequiredPartId(String in){RequiredPartId = in;};
    public void setName(String in){Name = in;};
    public void setDescription(String in){Description = in;};
    public void setInventoryId(String in){InventoryId = in;};
    public void setPartQty(String in){PartQty = in;};
    public void setAvailableProcedureId(String in){AvailableProcedureId = in;};

}
