/*
 * Holds one client's contact and company details as eleven strings, each with a plain getter and
 * setter and no checks. Besides first name and surname it keeps separate physical and postal
 * addresses, an email, a contact number, and the owner's name and cell number. The company is
 * recorded both as a name and as a companyId string, stored independently of each other.
 */
package com.ixbefen.entities.ordering;

public class Client {

    private String ClientId;
    private String Firstname;
    private String Surname;
    private String Address;
    private String ContactNumber;
    private String EmailAddress;
    private String PostalAddress;
    private String CompanyName;
    private String OwnersCellNumber;
    /**
     * The companyId and ownersName accessors use the lower-case forms getcompanyId, setcompanyId,
     * getownersName and setownersName, unlike the capitalised accessors above, so callers must
     * match that exact casing.
     */
    private String companyId;
    private String ownersName;

    public Client(){
    }

    public String getClientId() {
        return ClientId;
    }

    public String getFirstname() {
        return Firstname;
    }

    public String getSurname() {
        return Surname;
    }

    public String getAddress() {
        return Address;
    }

    public String getContactNumber() {
        return ContactNumber;
    }

    public String getEmailAddress() {
        return EmailAddress;
    }

    public String getPostalAddress() {
        return PostalAddress;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public String getOwnersCellNumber() {
        return OwnersCellNumber;
    }

    public String getcompanyId(){return companyId;}

    public String getownersName(){return ownersName;}

    public void setClientId(String in){ClientId = in;}

    public void setFirstname(String in){Firstname = in;}

    public void setSurname(String in) {Surname = in;}

    public void setAddress(String in) {this.Address = in;}

    public void setContactNumber(String in) {ContactNumber = in;}

    public void setEmailAddress(String in) {EmailAddress = in;}

    public void setPostalAddress(String in){PostalAddress = in;}

    public void setCompanyName(String in){CompanyName = in;}

    public void setOwnersCellNumber(String in){OwnersCellNumber = in;}

    public void setcompanyId(String in){companyId = in;}

    public void setownersName(String in){ownersName = in;}
}
