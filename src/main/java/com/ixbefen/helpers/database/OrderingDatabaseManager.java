/*
 * Maps five SQLite tables (Clients, Orders, SubOrders, Products and Destinations) to and from
 * entity objects through one database handle supplied at construction. Each read method runs a
 * query and walks the cursor row by row, copying every named column as a string into a new entity.
 * It then closes the cursor and returns the list, which is empty when nothing matches. Write
 * methods bind entity getters into INSERT OR REPLACE statements and report the outcome as the
 * string "true", or as "false" followed by the exception text. The isOnServer column holds the
 * text "true" or "false": the ForSynch readers select the "false" rows, and the set...OnServer
 * methods later flip single rows to "true".
 */
package com.ixbefen.helpers.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ixbefen.entities.ordering.Client;
import com.ixbefen.entities.ordering.Destination;
import com.ixbefen.entities.ordering.Orders;
import com.ixbefen.entities.ordering.Product;
import com.ixbefen.entities.ordering.SubOrder;

import java.util.ArrayList;
import java.util.List;

public class OrderingDatabaseManager {
    /**
     * The only handle every method reads and writes through. This class never opens or closes it,
     * so its lifetime belongs to whoever built the manager, and it must stay open for as long as
     * methods are called.
     */
    SQLiteDatabase TheDataBase;

    /**
     * Only stores the handle; nothing is queried or checked here. A null db shows up on the first
     * call instead: readers throw a NullPointerException, insert methods catch it and return
     * "false..." text, and the set methods return false.
     */
    public OrderingDatabaseManager(SQLiteDatabase db) {
        TheDataBase = db;
    }

    /**
     * Returns every Clients row. The query has no ORDER BY, so the list follows whatever order
     * SQLite yields.
     */
    public List<Client> getClients(){
        Cursor cursor = TheDataBase.query("Clients", null, null, null, null, null, null);
        // The size hint comes from getCount, which makes the cursor count the rows before the
        // loop; the list still grows if needed.
        List<Client> listItems = new ArrayList<Client>(cursor.getCount());
        // On an empty result moveToFirst returns false and isAfterLast is already true, so the
        // loop body never runs and an empty list is returned.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Client item = new Client();
            item.setClientId(cursor.getString(cursor.getColumnIndex("ClientId")));
            item.setFirstname(cursor.getString(cursor.getColumnIndex("Firstname")));
            item.setSurname(cursor.getString(cursor.getColumnIndex("Surname")));
            item.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
            item.setContactNumber(cursor.getString(cursor.getColumnIndex("ContactNumber")));
            item.setEmailAddress(cursor.getString(cursor.getColumnIndex("EmailAddress")));
            item.setPostalAddress(cursor.getString(cursor.getColumnIndex("PostalAddress")));
            item.setCompanyName(cursor.getString(cursor.getColumnIndex("CompanyName")));
            item.setOwnersCellNumber(cursor.getString(cursor.getColumnIndex("OwnersCellNumber")));
            item.setownersName(cursor.getString(cursor.getColumnIndex("ownersName")));
            listItems.add(item);
            cursor.moveToNext();
        }
        // Each entity holds its own String values, so the cursor can be released before the list
        // is handed back.
        cursor.close();

        return listItems;
    }

    /**
     * Same column mapping as getClients, limited to rows whose ClientId equals the argument, which
     * is bound through the placeholder rather than spliced into the SQL. Returns a list: empty
     * when no row matches, and holding every match if the id occurs more than once.
     */
    public List<Client> getSpecificClient(String ClientId){
        Cursor cursor = TheDataBase.query("Clients", null, "ClientId = ?", new String[]{ClientId}, null, null, null);
        List<Client> listItems = new ArrayList<Client>(cursor.getCount());
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Client item = new Client();
            item.setClientId(cursor.getString(cursor.getColumnIndex("ClientId")));
            item.setFirstname(cursor.getString(cursor.getColumnIndex("Firstname")));
            item.setSurname(cursor.getString(cursor.getColumnIndex("Surname")));
            item.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
            item.setContactNumber(cursor.getString(cursor.getColumnIndex("ContactNumber")));
            item.setEmailAddress(cursor.getString(cursor.getColumnIndex("EmailAddress")));
            item.setPostalAddress(cursor.getString(cursor.getColumnIndex("PostalAddress")));
            item.setCompanyName(cursor.getString(cursor.getColumnIndex("CompanyName")));
            item.setOwnersCellNumber(cursor.getString(cursor.getColumnIndex("OwnersCellNumber")));
            item.setownersName(cursor.getString(cursor.getColumnIndex("ownersName")));
            listItems.add(item);
            cursor.moveToNext();
        }
        cursor.close();

        return listItems;
    }

    /**
     * Reads only clients whose isOnServer text is exactly "false". These are rows stored with that
     * flag by InsertIntoClients or InsertSingleClient and not yet flipped by setClientOnServer. A
     * row whose flag is NULL is never returned, because NULL compared with "false" is not true in
     * SQL.
     */
    public List<Client> getClientsForSynch(){
        Cursor cursor = TheDataBase.query("Clients", null, "isOnServer = ?", new String[]{"false"}, null, null, null);
        List<Client> listItems = new ArrayList<Client>(cursor.getCount());
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Client item = new Client();
            item.setClientId(cursor.getString(cursor.getColumnIndex("ClientId")));
            item.setFirstname(cursor.getString(cursor.getColumnIndex("Firstname")));
            item.setSurname(cursor.getString(cursor.getColumnIndex("Surname")));
            item.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
            item.setContactNumber(cursor.getString(cursor.getColumnIndex("ContactNumber")));
            item.setEmailAddress(cursor.getString(cursor.getColumnIndex("EmailAddress")));
            item.setPostalAddress(cursor.getString(cursor.getColumnIndex("PostalAddress")));
            item.setCompanyName(cursor.getString(cursor.getColumnIndex("CompanyName")));
            item.setOwnersCellNumber(cursor.getString(cursor.getColumnIndex("OwnersCellNumber")));
            item.setownersName(cursor.getString(cursor.getColumnIndex("ownersName")));
            listItems.add(item);
            cursor.moveToNext();
        }
        cursor.close();

        return listItems;
    }

    /**
     * Returns all Orders rows, unordered, with every column copied as text.
     */
    public List<Orders> getOrderss(){
        Cursor cursor = TheDataBase.query("Orders", null, null, null, null, null, null);
        List<Orders> listItems = new ArrayList<Orders>(cursor.getCount());
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Orders item = new Orders();
            item.setOrderId(cursor.getString(cursor.getColumnIndex("OrderId")));
            item.setproductId(cursor.getString(cursor.getColumnIndex("productId")));
            item.setdeliveryRequired(cursor.getString(cursor.getColumnIndex("deliveryRequired")));
            item.setDestination(cursor.getString(cursor.getColumnIndex("Destination")));
            item.setorderDate(cursor.getString(cursor.getColumnIndex("orderDate")));
            item.setdelivered(cursor.getString(cursor.getColumnIndex("delivered")));
            item.setquantity(cursor.getString(cursor.getColumnIndex("quantity")));
            item.setclientId(cursor.getString(cursor.getColumnIndex("clientId")));
            // The table column outstandingQuantity is carried on the entity as RemainingQuantity.
            // InsertIntoOrders and InsertSingleOrder write it back from getRemainingQuantity, so
            // both names refer to one value.
            item.setRemainingQuantity(cursor.getString(cursor.getColumnIndex("outstandingQuantity")));
            listItems.add(item);
            cursor.moveToNext();
        }
        cursor.close();

        return listItems;
    }

    /**
     * Orders placed by one client, matched on the clientId column; an empty list means the client
     * has none. With no ORDER BY, the history is not sorted by orderDate.
     */
    public List<Orders> getOrderHistory(String ClientId){
        Cursor cursor = TheDataBase.query("Orders", null, "clientId = ?", new String[]{ClientId}, null, null, null);
        List<Orders> listItems = new ArrayList<Orders>(cursor.getCount());
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Orders item = new Orders();
            item.setOrderId(cursor.getString(cursor.getColumnIndex("OrderId")));
            item.setproductId(cursor.getString(cursor.getColumnIndex("productId")));
            item.setdeliveryRequired(cursor.getString(cursor.getColumnIndex("deliveryRequired")));
            item.setDestination(cursor.getString(cursor.getColumnIndex("Destination")));
            item.setorderDate(cursor.getString(cursor.getColumnIndex("orderDate")));
            item.setdelivered(cursor.getString(cursor.getColumnIndex("delivered")));
            item.setquantity(cursor.getString(cursor.getColumnIndex("quantity")));
            item.setclientId(cursor.getString(cursor.getColumnIndex("clientId")));
            item.setRemainingQuantity(cursor.getString(cursor.getColumnIndex("outstandingQuantity")));
            listItems.add(item);
            cursor.moveToNext();
        }
        cursor.close();

        return listItems;
    }

    /**
     * Orders still flagged "false" in isOnServer. InsertSingleOrder always writes "true", so only
     * orders stored through InsertIntoOrders with "false" show up here until setOrderIsOnServer
     * flips them.
     */
    public List<Orders> getOrdersForSynch(){
        Cursor cursor = TheDataBase.query("Orders", null,"isOnServer = ?", new String[]{"false"}, null, null, null);
        List<Orders> listItems = new ArrayList<Orders>(cursor.getCount());
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Orders item = new Orders();
            item.setOrderId(cursor.getString(cursor.getColumnIndex("OrderId")));
            item.setproductId(cursor.getString(cursor.getColumnIndex("productId")));
            item.setdeliveryRequired(cursor.getString(cursor.getColumnIndex("deliveryRequired")));
            item.setDestination(cursor.getString(cursor.getColumnIndex("Destination")));
            item.setorderDate(cursor.getString(cursor.getColumnIndex("orderDate")));
            item.setdelivered(cursor.getString(cursor.getColumnIndex("delivered")));
            item.setquantity(cursor.getString(cursor.getColumnIndex("quantity")));
            item.setclientId(cursor.getString(cursor.getColumnIndex("clientId")));
            item.setRemainingQuantity(cursor.getString(cursor.getColumnIndex("outstandingQuantity")));
            listItems.add(item);
            cursor.moveToNext();
        }
        cursor.close();

        return listItems;
    }

    /**
     * Sub-orders that share one OrderId, which links SubOrders back to a row in Orders. The
     * sub-order inserts here write no isOnServer value, and no ForSynch reader exists for this
     * table.
     */
    public List<SubOrder> getSubOrdersOrders(String OrderId){
        Cursor cursor = TheDataBase.query("SubOrders", null, "OrderId = ?", new String[]{OrderId}, null, null, null);
        List<SubOrder> listItems = new ArrayList<SubOrder>(cursor.getCount());
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            SubOrder item = new SubOrder();
            // The column SubOrderId feeds setsubOrderId, the same pair InsertIntoSubOrders reads
            // back through getsubOrderId.
            item.setsubOrderId(cursor.getString(cursor.getColumnIndex("SubOrderId")));
            item.setOrderId(cursor.getString(cursor.getColumnIndex("OrderId")));
            item.setQuantity(cursor.getString(cursor.getColumnIndex("Quantity")));
            item.setdispatchDate(cursor.getString(cursor.getColumnIndex("dispatchDate")));
            item.setdispatchedBy(cursor.getString(cursor.getColumnIndex("dispatchedBy")));
            item.setHaulerId(cursor.getString(cursor.getColumnIndex("HaulerId")));
            item.setNotes(cursor.getString(cursor.getColumnIndex("Notes")));
            listItems.add(item);
            cursor.moveToNext();
        }
        cursor.close();

        return listItems;
    }

    /**
     * Returns all Products rows. Price and stock stay strings exactly as stored, so any arithmetic
     * on them needs parsing by the caller.
     */
    public List<Product> getProducts(){
        Cursor cursor = TheDataBase.query("Products", null, null, null, null, null, null);
        List<Product> listItems = new ArrayList<Product>(cursor.getCount());
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Product item = new Product();
            item.setProductId(cursor.getString(cursor.getColumnIndex("ProductId")));
            item.setprice(cursor.getString(cursor.getColumnIndex("price")));
            item.setstock(cursor.getString(cursor.getColumnIndex("stock")));
            item.setname(cursor.getString(cursor.getColumnIndex("name")));
            // imageData comes back as text, the same form both product inserts bind with
            // bindString.
            item.setimageData(cursor.getString(cursor.getColumnIndex("imageData")));
            listItems.add(item);
            cursor.moveToNext();
        }
        cursor.close();

        return listItems;
    }

    /**
     * Products whose ProductId equals the argument; the list is empty when none match.
     */
    public List<Product> getSpecificProduct(String productId){
        Cursor cursor = TheDataBase.query("Products", null, "ProductId = ?",new String[]{productId}, null, null, null);
        List<Product> listItems = new ArrayList<Product>(cursor.getCount());
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Product item = new Product();
            item.setProductId(cursor.getString(cursor.getColumnIndex("ProductId")));
            item.setprice(cursor.getString(cursor.getColumnIndex("price")));
            item.setstock(cursor.getString(cursor.getColumnIndex("stock")));
            item.setname(cursor.getString(cursor.getColumnIndex("name")));
            item.setimageData(cursor.getString(cursor.getColumnIndex("imageData")));
            listItems.add(item);
            cursor.moveToNext();
        }
        cursor.close();

        return listItems;
    }

    /**
     * Products flagged "false", which can only come from InsertIntoProducts, because
     * InsertSingleProduct always writes "true".
     */
    public List<Product> getProductsForSynch(){
        Cursor cursor = TheDataBase.query("Products", null, "isOnServer = ?", new String[]{"false"}, null, null, null);
        List<Product> listItems = new ArrayList<Product>(cursor.getCount());
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Product item = new Product();
            item.setProductId(cursor.getString(cursor.getColumnIndex("ProductId")));
            item.setprice(cursor.getString(cursor.getColumnIndex("price")));
            item.setstock(cursor.getString(cursor.getColumnIndex("stock")));
            item.setname(cursor.getString(cursor.getColumnIndex("name")));
            item.setimageData(cursor.getString(cursor.getColumnIndex("imageData")));
            listItems.add(item);
            cursor.moveToNext();
        }
        cursor.close();

        return listItems;
    }

    /**
     * Returns all Destinations rows. Latitude and longitude are kept as text, and the lower-case
     * columns towncity and name feed setTownCity and setname.
     */
    public List<Destination> getDestinations(){
        Cursor cursor = TheDataBase.query("Destinations", null, null, null, null, null, null);
        List<Destination> listItems = new ArrayList<Destination>(cursor.getCount());
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Destination item = new Destination();
            item.setDestinationId(cursor.getString(cursor.getColumnIndex("DestinationId")));
            item.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
            item.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
            item.setTownCity(cursor.getString(cursor.getColumnIndex("towncity")));
            item.setDescription(cursor.getString(cursor.getColumnIndex("description")));
            item.setname(cursor.getString(cursor.getColumnIndex("name")));
            listItems.add(item);
            cursor.moveToNext();
        }
        cursor.close();

        return listItems;
    }

    /**
     * Destinations flagged "false". InsertSingleDestination always writes "true", so only rows
     * from InsertIntoDestinations called with "false" appear here until setDestinationIsOnServer
     * flips them.
     */
    public List<Destination> getDestinationsForSynch(){
        Cursor cursor = TheDataBase.query("Destinations", null, "isOnServer = ?", new String[]{"false"}, null, null, null);
        List<Destination> listItems = new ArrayList<Destination>(cursor.getCount());
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Destination item = new Destination();
            item.setDestinationId(cursor.getString(cursor.getColumnIndex("DestinationId")));
            item.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
            item.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
            item.setTownCity(cursor.getString(cursor.getColumnIndex("towncity")));
            item.setDescription(cursor.getString(cursor.getColumnIndex("description")));
            item.setname(cursor.getString(cursor.getColumnIndex("name")));
            listItems.add(item);
            cursor.moveToNext();
        }
        cursor.close();

        return listItems;
    }

    /**
     * Destinations whose DestinationId equals the argument, returned as a list that may be empty.
     */
    public List<Destination> getSpecificDestination(String DestinationId){
        Cursor cursor = TheDataBase.query("Destinations", null, "DestinationId = ?",new String[]{DestinationId}, null, null, null);
        List<Destination> listItems = new ArrayList<Destination>(cursor.getCount());
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Destination item = new Destination();
            item.setDestinationId(cursor.getString(cursor.getColumnIndex("DestinationId")));
            item.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
            item.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
            item.setTownCity(cursor.getString(cursor.getColumnIndex("towncity")));
            item.setDescription(cursor.getString(cursor.getColumnIndex("description")));
            item.setname(cursor.getString(cursor.getColumnIndex("name")));
            listItems.add(item);
            cursor.moveToNext();
        }
        cursor.close();

        return listItems;
    }

    /**
     * Writes each client with one INSERT OR REPLACE and tags every row with the same isOnServer
     * text. A row that clashes with an existing one on the table's primary key or a unique column
     * replaces it, so saving a known client again overwrites its old values. Returns "true" once
     * all rows are written. Otherwise it returns "false" followed by the exception's toString(): a
     * null getter value makes bindString throw IllegalArgumentException, so the result begins
     * "falsejava.lang.IllegalArgumentException".
     */
    public String InsertIntoClients(List<Client> listToAdd, String isOnServer)
    {
        String s;
        try
        {
            // No transaction wraps the loop. If row k fails, the rows before it stay written and
            // the rows after it are never tried. An empty list writes nothing and still returns
            // "true".
            for(int i = 0; i < listToAdd.size(); i++)
            {
                // The column list fixes the bind order: index n fills the nth named column. Adding
                // a column means extending the names, the placeholders and the binds together.
                String INSERT = "INSERT OR REPLACE INTO Clients(ClientId, Firstname, Surname,Address,ContactNumber,EmailAddress,PostalAddress,CompanyName,OwnersCellNumber,ownersName,isOnServer) VALUES(?,?,?,?,?,?,?,?,?,?,?)";
                SQLiteStatement insertStmt = TheDataBase.compileStatement(INSERT);
                try {
                insertStmt.bindString(1, listToAdd.get(i).getClientId());
                insertStmt.bindString(2, listToAdd.get(i).getFirstname());
                insertStmt.bindString(3, listToAdd.get(i).getSurname());
                insertStmt.bindString(4, listToAdd.get(i).getAddress());
                insertStmt.bindString(5, listToAdd.get(i).getContactNumber());
                insertStmt.bindString(6, listToAdd.get(i).getEmailAddress());
                insertStmt.bindString(7, listToAdd.get(i).getPostalAddress());
                insertStmt.bindString(8, listToAdd.get(i).getCompanyName());
                insertStmt.bindString(9, listToAdd.get(i).getOwnersCellNumber());
                insertStmt.bindString(10, listToAdd.get(i).getownersName());
                // The eleventh value comes from the argument, not the entity. Passing "false"
                // makes these rows visible to getClientsForSynch, and passing "true" keeps them
                // out.
                insertStmt.bindString(11, isOnServer);
                insertStmt.executeInsert();
                // The statement is compiled and closed once per row, also when binding or
                // executeInsert throws.
                } finally {
                    insertStmt.close();
                }
            }

            s = "true";
        }
        catch(Exception ee)
        {
            // "false" is joined directly to the exception text with no separator, so only an exact
            // "true" means every row was written.
            s = "false" + ee.toString();
        }
        return s;
    }

    /**
     * Writes one client with the same statement and column order as InsertIntoClients. Unlike the
     * other single inserts, it takes the isOnServer flag from the caller.
     */
    public String InsertSingleClient(Client client, String IsOnServer)
    {
        String s;
        try
        {

            String INSERT = "INSERT OR REPLACE INTO Clients(ClientId, Firstname, Surname,Address,ContactNumber,EmailAddress,PostalAddress,CompanyName,OwnersCellNumber,ownersName,isOnServer) VALUES(?,?,?,?,?,?,?,?,?,?,?)";
            SQLiteStatement insertStmt = TheDataBase.compileStatement(INSERT);
            try {
            insertStmt.bindString(1, client.getClientId());
            insertStmt.bindString(2, client.getFirstname());
            insertStmt.bindString(3, client.getSurname());
            insertStmt.bindString(4, client.getAddress());
            insertStmt.bindString(5, client.getContactNumber());
            insertStmt.bindString(6, client.getEmailAddress());
            insertStmt.bindString(7, client.getPostalAddress());
            insertStmt.bindString(8, client.getCompanyName());
            insertStmt.bindString(9, client.getOwnersCellNumber());
            insertStmt.bindString(10, client.getownersName());
            insertStmt.bindString(11, IsOnServer);
            insertStmt.executeInsert();
            } finally {
                insertStmt.close();
            }
            s = "true";
        }
        catch(Exception ee)
        {
            s = "false" + ee.toString();
        }
        return s;
    }

    /**
     * Writes each order with INSERT OR REPLACE, under the same rules as InsertIntoClients: a
     * partial write on failure, "true" for an empty list, and "false" plus exception text on
     * error. Bind 9 is the isOnServer argument and bind 10 is outstandingQuantity, following the
     * column list rather than the entity's field order.
     */
    public String InsertIntoOrders(List<Orders> listToAdd, String isOnServer)
    {
        String s;
        try
        {
            for(int i = 0; i < listToAdd.size(); i++)
            {
                String INSERT = "INSERT OR REPLACE INTO Orders(OrderId, productId,deliveryRequired,Destination,orderDate,delivered,quantity,clientId,isOnServer,outstandingQuantity) VALUES(?,?,?,?,?,?,?,?,?,?)";
                SQLiteStatement insertStmt = TheDataBase.compileStatement(INSERT);
                try {
                insertStmt.bindString(1, listToAdd.get(i).getOrderId());
                insertStmt.bindString(2, listToAdd.get(i).getproductId());
                insertStmt.bindString(3, listToAdd.get(i).getdeliveryRequired());
                insertStmt.bindString(4, listToAdd.get(i).getDestination());
                insertStmt.bindString(5, listToAdd.get(i).getorderDate());
                insertStmt.bindString(6, listToAdd.get(i).getdelivered());
                insertStmt.bindString(7, listToAdd.get(i).getquantity());
                insertStmt.bindString(8, listToAdd.get(i).getclientId());
                insertStmt.bindString(9, isOnServer);
                insertStmt.bindString(10, listToAdd.get(i).getRemainingQuantity());
                insertStmt.executeInsert();
                } finally {
                    insertStmt.close();
                }
            }

            s = "true";
        }
        catch(Exception ee)
        {
            s = "false" + ee.toString();
        }
        return s;
    }

    /**
     * Writes one order and always tags it "true", so getOrdersForSynch never returns it unless
     * InsertIntoOrders later rewrites it with "false".
     */
    public String InsertSingleOrder(Orders order)
    {
        String s;
        try
        {

            String INSERT = "INSERT OR REPLACE INTO Orders(OrderId, productId,deliveryRequired,Destination,orderDate,delivered,quantity,clientId,isOnServer,outstandingQuantity) VALUES(?,?,?,?,?,?,?,?,?,?)";
            SQLiteStatement insertStmt = TheDataBase.compileStatement(INSERT);
            try {
            insertStmt.bindString(1, order.getOrderId());
            insertStmt.bindString(2, order.getproductId());
            insertStmt.bindString(3, order.getdeliveryRequired());
            insertStmt.bindString(4, order.getDestination());
            insertStmt.bindString(5, order.getorderDate());
            insertStmt.bindString(6, order.getdelivered());
            insertStmt.bindString(7, order.getquantity());
            insertStmt.bindString(8, order.getclientId());
            // A fixed flag, unlike InsertIntoOrders, which takes it as an argument.
            insertStmt.bindString(9, "true");
            insertStmt.bindString(10, order.getRemainingQuantity());
            insertStmt.executeInsert();
            } finally {
                insertStmt.close();
            }
            s = "true";
        }
        catch(Exception ee)
        {
            s = "false" + ee.toString();
        }
        return s;
    }

    /**
     * Writes each sub-order with INSERT OR REPLACE; it takes no flag and binds no isOnServer
     * column. Failure handling matches the other list inserts: earlier rows stay written and the
     * result is "false" plus the exception text.
     */
    public String InsertIntoSubOrders(List<SubOrder> listToAdd)
    {
        String s;
        try
        {
            for(int i = 0; i < listToAdd.size(); i++)
            {
                // Seven columns and seven placeholders, bound in the order SubOrderId, OrderId,
                // Quantity, dispatchDate, dispatchedBy, HaulerId, Notes.
                String INSERT = "INSERT OR REPLACE INTO SubOrders(SubOrderId,OrderId,Quantity,dispatchDate,dispatchedBy,HaulerId,Notes) VALUES(?,?,?,?,?,?,?)";
                SQLiteStatement insertStmt = TheDataBase.compileStatement(INSERT);
                try {
                insertStmt.bindString(1, listToAdd.get(i).getsubOrderId());
                insertStmt.bindString(2, listToAdd.get(i).getOrderId());
                insertStmt.bindString(3, listToAdd.get(i).getQuantity());
                insertStmt.bindString(4, listToAdd.get(i).getdispatchDate());
                insertStmt.bindString(5, listToAdd.get(i).getdispatchedBy());
                insertStmt.bindString(6, listToAdd.get(i).getHaulerId());
                insertStmt.bindString(7, listToAdd.get(i).getNotes());
                insertStmt.executeInsert();
                } finally {
                    insertStmt.close();
                }
            }

            s = "true";
        }
        catch(Exception ee)
        {
            s = "false" + ee.toString();
        }
        return s;
    }

    /**
     * Writes one sub-order with the same statement as InsertIntoSubOrders. A null getter value,
     * such as empty Notes held as null, makes bindString throw and the method return "false..."
     * text.
     */
    public String InsertSingleSubOrder(SubOrder subOrder)
    {
        String s;
        try
        {

            String INSERT = "INSERT OR REPLACE INTO SubOrders(SubOrderId,OrderId,Quantity,dispatchDate,dispatchedBy,HaulerId,Notes) VALUES(?,?,?,?,?,?,?)";
            SQLiteStatement insertStmt = TheDataBase.compileStatement(INSERT);
            try {
            insertStmt.bindString(1,subOrder.getsubOrderId());
            insertStmt.bindString(2,subOrder.getOrderId());
            insertStmt.bindString(3,subOrder.getQuantity());
            insertStmt.bindString(4, subOrder.getdispatchDate());
            insertStmt.bindString(5,subOrder.getdispatchedBy());
            insertStmt.bindString(6, subOrder.getHaulerId());
            insertStmt.bindString(7,subOrder.getNotes());
            insertStmt.executeInsert();
            } finally {
                insertStmt.close();
            }
            s = "true";
        }
        catch(Exception ee)
        {
            s = "false" + ee.toString();
        }
        return s;
    }

    /**
     * Writes each product, tagging every row with the isonserver argument; imageData is bound as
     * text like the other fields. Clashing keys replace old rows, and a failure leaves earlier
     * rows in place.
     */
    public String InsertIntoProducts(List<Product> listToAdd, String isonserver)
    {
        String s;
        try
        {
            for(int i = 0; i < listToAdd.size(); i++)
            {
                String INSERT = "INSERT OR REPLACE INTO Products(ProductId, price, stock,name,imageData,isOnServer) VALUES(?,?,?,?,?,?)";
                SQLiteStatement insertStmt = TheDataBase.compileStatement(INSERT);
                try {
                insertStmt.bindString(1, listToAdd.get(i).getProductId());
                insertStmt.bindString(2, listToAdd.get(i).getprice());
                insertStmt.bindString(3, listToAdd.get(i).getstock());
                insertStmt.bindString(4, listToAdd.get(i).getname());
                insertStmt.bindString(5, listToAdd.get(i).getimageData());
                insertStmt.bindString(6, isonserver);
                insertStmt.executeInsert();
                } finally {
                    insertStmt.close();
                }
            }

            s = "true";
        }
        catch(Exception ee)
        {
            s = "false" + ee.toString();
        }
        return s;
    }

    /**
     * Writes one product and always flags it "true", so it stays out of getProductsForSynch.
     */
    public String InsertSingleProduct(Product product)
    {
        String s;
        try
        {

            String INSERT = "INSERT OR REPLACE INTO Products(ProductId, price, stock,name,imageData,isOnServer) VALUES(?,?,?,?,?,?)";
            SQLiteStatement insertStmt = TheDataBase.compileStatement(INSERT);
            try {
            insertStmt.bindString(1,product.getProductId());
            insertStmt.bindString(2,product.getprice());
            insertStmt.bindString(3, product.getstock());
            insertStmt.bindString(4,product.getname());
            insertStmt.bindString(5, product.getimageData());
            insertStmt.bindString(6,"true");
            insertStmt.executeInsert();
            } finally {
                insertStmt.close();
            }
            s = "true";
        }
        catch(Exception ee)
        {
            s = "false" + ee.toString();
        }
        return s;
    }

    /**
     * Writes each destination with the caller's isOnServer text; latitude and longitude are bound
     * as strings, matching how the readers return them.
     */
    public String InsertIntoDestinations(List<Destination> listToAdd, String isOnServer)
    {
        String s;
        try
        {
            for(int i = 0; i < listToAdd.size(); i++)
            {
                String INSERT = "INSERT OR REPLACE INTO Destinations(DestinationId,latitude,longitude,towncity,description,name,isOnServer) VALUES(?,?,?,?,?,?,?)";
                SQLiteStatement insertStmt = TheDataBase.compileStatement(INSERT);
                try {
                insertStmt.bindString(1, listToAdd.get(i).getDestinationId());
                insertStmt.bindString(2, listToAdd.get(i).getLatitude());
                insertStmt.bindString(3, listToAdd.get(i).getLongitude());
                insertStmt.bindString(4, listToAdd.get(i).getTownCity());
                insertStmt.bindString(5, listToAdd.get(i).getDescription());
                insertStmt.bindString(6, listToAdd.get(i).getname());
                insertStmt.bindString(7, isOnServer);
                insertStmt.executeInsert();
                } finally {
                    insertStmt.close();
                }
            }

            s = "true";
        }
        catch(Exception ee)
        {
            s = "false" + ee.toString();
        }
        return s;
    }

    /**
     * Writes one destination and always flags it "true".
     */
    public String InsertSingleDestination(Destination destination)
    {
        String s;
        try
        {

            String INSERT = "INSERT OR REPLACE INTO Destinations(DestinationId,latitude,longitude,towncity,description,name,isOnServer) VALUES(?,?,?,?,?,?,?)";
            SQLiteStatement insertStmt = TheDataBase.compileStatement(INSERT);
            try {
            insertStmt.bindString(1,destination.getDestinationId());
            insertStmt.bindString(2,destination.getLatitude());
            insertStmt.bindString(3, destination.getLongitude());
            insertStmt.bindString(4,destination.getTownCity());
            insertStmt.bindString(5,destination.getDescription());
            insertStmt.bindString(6, destination.getname());
            insertStmt.bindString(7, "true");
            insertStmt.executeInsert();
            } finally {
                insertStmt.close();
            }
            s = "true";
        }
        catch(Exception ee)
        {
            s = "false" + ee.toString();
        }
        return s;
    }

    /**
     * Sets isOnServer to "true" for the matching client, which removes it from getClientsForSynch.
     * The count of changed rows that update returns is ignored, so an id with no matching row
     * still yields true; false comes only from an exception.
     */
    public boolean setClientOnServer(String clientId){
        boolean success = false;
        try
        {
            ContentValues args = new ContentValues();
            args.put("isOnServer", "true");
            // String.valueOf returns a String argument unchanged, while a null id becomes the text
            // "null" and then matches only a row whose ClientId is literally "null".
            TheDataBase.update("Clients", args, "ClientId = ?", new String[]{String.valueOf(clientId)});
            success = true;
        }
        catch(Exception ee)
        {

        }

        return success;
    }

    /**
     * Marks one product as synchronised so getProductsForSynch skips it. It returns true whether
     * or not a row matched and false only when update throws.
     */
    public boolean setProductIsOnServer(String productId){
        boolean success = false;
        try
        {
            ContentValues args = new ContentValues();
            args.put("isOnServer", "true");
            TheDataBase.update("Products", args, "ProductId = ?", new String[]{String.valueOf(productId)});
            success = true;
        }
        catch(Exception ee)
        {

        }

        return success;
    }

    /**
     * Marks one destination as synchronised so getDestinationsForSynch skips it, under the same
     * return rule as setClientOnServer.
     */
    public boolean setDestinationIsOnServer(String destinationId){
        boolean success = false;
        try
        {
            ContentValues args = new ContentValues();
            args.put("isOnServer", "true");
            TheDataBase.update("Destinations", args, "DestinationId = ?", new String[]{String.valueOf(destinationId)});
            success = true;
        }
        catch(Exception ee)
        {

        }

        return success;
    }

    /**
     * Marks one order as synchronised so getOrdersForSynch skips it, under the same return rule as
     * setClientOnServer.
     */
    public boolean setOrderIsOnServer(String orderId){
        boolean success = false;
        try
        {
            ContentValues args = new ContentValues();
            args.put("isOnServer", "true");
            TheDataBase.update("Orders", args, "OrderId = ?", new String[]{String.valueOf(orderId)});
            success = true;
        }
        catch(Exception ee)
        {

        }

        return success;
    }

    /**
     * Writes "true" to the delivered column of the matching order and leaves isOnServer, quantity
     * and outstandingQuantity as they were. This call therefore does not put the order back into
     * getOrdersForSynch. Like the set methods, it returns true even when no row matched.
     */
    public boolean updateOrder(String orderId){
        boolean success = false;
        try
        {
            ContentValues args = new ContentValues();
            args.put("delivered", "true");
            TheDataBase.update("Orders", args, "OrderId = ?", new String[]{String.valueOf(orderId)});
            success = true;
        }
        catch(Exception ee)
        {

        }

        return success;
    }

}
