/*
 * Holds a sub-order linked to its parent order by an OrderId string, with a quantity, dispatch
 * date, dispatcher, hauler id and notes, all as text behind plain accessors.
 */
package com.ixbefen.entities.ordering;

public class SubOrder {

    private String subOrderId;
    private String OrderId;
    /**
     * Quantity is text, and nothing here checks it against the parent order's quantity or
     * remaining quantity; callers must do that.
     */
    private String Quantity;
    private String dispatchDate;
    private String dispatchedBy;
    private String HaulerId;
    private String Notes;

    public SubOrder(){
    }

    public String getsubOrderId (){return subOrderId;}
    public String getOrderId (){return OrderId;}
    public String getQuantity (){return Quantity;}
    public String getdispatchDate (){return dispatchDate;}
    public String getdispatchedBy (){return dispatchedBy;}
    public String getHaulerId (){return HaulerId;}
    public String getNotes (){return Notes;}


    public void setsubOrderId (String in){subOrderId = in;}
    public void setOrderId (String in){OrderId = in;}
    public void setQuantity (String in){Quantity = in;}
    public void setdispatchDate (String in){dispatchDate = in;}
    public void setdispatchedBy (String in){dispatchedBy = in;}
    public void setHaulerId (String in){HaulerId = in;}
    public void setNotes (String in){Notes = in;}
}
