/*
 * Stores one inventory item as string fields, with a getter and setter per field and no behaviour
 * beyond assignment. Every field starts null after the no-argument constructor and stays null
 * until its setter runs.
 */
package com.ixbefen.entities.maintenance;

public class Inventory {

    private String InventoryId;
    private String partNumber;
    private String partType;
    private String Name;
    /**
     * Minimum allowed and current stock are both text, so finding low stock needs parsing by the
     * caller; nothing here relates the two.
     */
    private String minStockAllowed;
    private String stockCount;
    private String supplierName;


    public Inventory(){

    }

    public String getInventoryId() {
        return InventoryId;
    }

    public String getpartNumber() {
        return partNumber;
    }

    public String getpartType() {
        return partType;
    }

    public String getName() {
        return Name;
    }

    public String getminStockAllowed() {
        return minStockAllowed;
    }

    public String getstockCount() {
        return stockCount;
    }

    public String getsupplierName() {
        return supplierName;
    }

    public void setInventoryId(String in){InventoryId = in;} ;
    public void setpartNumber(String in){partNumber = in;};
    public void setpartType(String in){partType = in;};
    public void setName(String in){Name = in;};
    public void setminStockAllowed(String in){minStockAllowed = in;};
    public void setstockCount(String in){stockCount = in;};
    public void setsupplierName(String in){supplierName = in;};

}
