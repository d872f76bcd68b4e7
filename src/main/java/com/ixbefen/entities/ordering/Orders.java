/*
 * Holds one order as ten strings reached through plain getters and setters. It refers to company,
 * product and client by id strings and to the destination by a bare string. Quantity, remaining
 * quantity and the delivery flags are text too, and nothing here keeps remaining quantity in step
 * with quantity.
 */
package com.ixbefen.entities.ordering;

public class Orders {

    private String OrderId;
    private String companyId;
    private String productId;
    private String deliveryRequired;
    /**
     * This String field shares its name with the Destination class in the same package but holds
     * only text, not a Destination object.
     */
    private String Destination;
    private String orderDate;
    private String delivered;
    private String quantity;
    private String clientId;
    private String RemainingQuantity;

    public Orders(){

    }

    public String getOrderId(){return OrderId;}
    public String getcompanyId(){return companyId;}
    public String getproductId(){return productId;}
    public String getdeliveryRequired(){return deliveryRequired;}
    public String getDestination(){return Destination;}
    public String getorderDate(){return orderDate;}
    public String getdelivered(){return delivered;}
    public String getquantity(){return quantity;}
    public String getclientId(){return clientId;}
    public String getRemainingQuantity(){return RemainingQuantity;}


    public void setOrderId(String in){ OrderId = in;}
    public void setcompanyId(String in){companyId = in;}
    public void setproductId(String in){productId = in;}
    public void setdeliveryRequired(String in){deliveryRequired = in;}
    public void setDestination(String in){Destination = in;}
    public void setorderDate(String in){orderDate = in;}
    public void setdelivered(String in){delivered = in;}
    public void setquantity(String in){quantity = in;}
    public void setclientId(String in){clientId = in;}
    public void setRemainingQuantity(String in){RemainingQuantity = in;}

}
