/*
 * Holds one product's id, name, price, stock, company id and image data as strings behind plain
 * accessors. Price and stock are not parsed or checked, so any arithmetic on them needs conversion
 * by the caller, and unset fields read as null.
 */
package com.ixbefen.entities.ordering;

public class Product {

    private String ProductId;
    private String price;
    private String stock;
    private String companyId;
    private String name;
    private String imageData;


    public Product(){

    }

    public String getProductId(){return ProductId;}
    public String getprice(){return price;}
    public String getstock(){return stock;}
    public String getcompanyId(){return companyId;}
    public String getname(){return name;}
    public String getimageData(){return imageData;}

    public void setProductId(String in){ProductId = in;}
    public void setprice(String in){price = in;}
    public void setstock(String in){stock = in;}
    public void setcompanyId(String in){companyId = in;}
    public void setname(String in){name = in;}
    public void setimageData(String in){imageData = in;}
}
