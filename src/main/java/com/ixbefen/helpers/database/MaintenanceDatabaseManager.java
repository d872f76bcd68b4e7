/*
 * Stores and loads maintenance data in an Android SQLite database that is passed in at
 * construction. Each writer compiles an INSERT OR REPLACE, binds every field as text with
 * bindString, runs it and closes it. Each reader queries one table, walks the cursor into entity
 * objects and closes the cursor. Every method uses the one shared database field, and opening,
 * closing and transactions are left to the caller. Failures come back as exception text, false or
 * null, except in the readers that have no try, which throw. Diesel fill records carry an OnServer
 * text flag: getDieselFillRecordsForSync lists those still set to "false", and
 * updateDieselFillRecord sets the flag to "true".
 */
package com.ixbefen.helpers.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ixbefen.entities.maintenance.DieselFillRecord;
import com.ixbefen.entities.maintenance.Inventory;
import com.ixbefen.entities.maintenance.Machine;
import com.ixbefen.entities.maintenance.MachinePart;
import com.ixbefen.entities.maintenance.MaintenanceViolation;
import com.ixbefen.entities.maintenance.RequiredPart;
import com.ixbefen.entities.maintenance.RequiredToolEquipement;
import com.ixbefen.entities.maintenance.SourceTank;
import com.ixbefen.entities.other.AdditionalOptomization;
import com.ixbefen.entities.other.GeneralEquipment;

import java.util.ArrayList;
import java.util.List;

public class MaintenanceDatabaseManager 
{
	/**
	 * Every method here uses this handle. The class never opens it, closes it or starts
	 * transactions on it, so the caller owns its lifetime and must keep it open while any method
	 * runs.
	 */
	SQLiteDatabase TheDataBase ;
	/**
	 * The handle is stored without a check. A null db first fails inside whichever method uses it:
	 * the write methods catch the NullPointerException and report it, while readers with no try
	 * throw it.
	 */
	public MaintenanceDatabaseManager(SQLiteDatabase db)
	{
		this.TheDataBase = db;
	}
	
	/**
	 * Writes each machine in list order. It returns the text "true" only if every row went in, and
	 * otherwise returns the exception's toString, so callers must compare the result with the
	 * string "true". No transaction is opened here, so a failure partway keeps earlier rows. For
	 * example, with three machines where the second has a null name, the first row is stored,
	 * bindString throws on the second, and the third is never tried.
	 */
	public String AddMachine(List<Machine> machines)
	{
		try
		{
			for(int i = 0 ; i < machines.size();i++)
			{
			// INSERT OR REPLACE makes a row that clashes with an existing one on a unique or
			// primary key of the Machines schema replace that row instead of failing, so sending
			// the same ids again overwrites them.
			String INSERT = "INSERT OR REPLACE INTO Machines(MachineId, MachineName, MachineModelNumber,MachineMake,Hours,InspectionDate,ServiceDate,serviceFrequency,MachineTypeId) VALUES(?,?,?,?,?,?,?,?,?)";
			// A fresh statement is compiled for each item from the same SQL. It is closed after
			// its single insert.
			SQLiteStatement insertStmt  = this.TheDataBase.compileStatement(INSERT);
			insertStmt.bindString(1, machines.get(i).getMachineId());
			insertStmt.bindString(2, machines.get(i).getMachineName());
			insertStmt.bindString(3, machines.get(i).getMachineModelNumber());
			insertStmt.bindString(4, machines.get(i).getMachineMake());
			insertStmt.bindString(5, machines.get(i).getHours());
			insertStmt.bindString(6, machines.get(i).getInspectionDate());
			insertStmt.bindString(7, machines.get(i).getServiceDate());
			// bindString rejects null, so a missing service frequency is stored as an empty
			// string. A null in any other field makes bindString throw, which ends the call
			// through the catch.
			if(machines.get(i).getServiceFrequency()==null)
			insertStmt.bindString(8, "");
			else
				insertStmt.bindString(8, machines.get(i).getServiceFrequency());
			
			insertStmt.bindString(9, machines.get(i).getMachineTypeId());
			// The row id returned by executeInsert is not used. Success is judged only by the
			// absence of an exception.
			insertStmt.executeInsert();
			insertStmt.close();
			}
			return "true";
		}
		catch (Exception ee)
		{
			return ee.toString();
		}
	}
	
	/**
	 * Writes one machine with the same column list and null handling as AddMachine, so the two
	 * statements must be changed together if the Machines columns change. Returns "true" or the
	 * exception text.
	 */
	public String InsertSingleMachine(Machine machines) 
	{
		try
		{
			String INSERT = "INSERT OR REPLACE INTO Machines(MachineId, MachineName, MachineModelNumber,MachineMake,Hours,InspectionDate,ServiceDate,serviceFrequency,MachineTypeId) VALUES(?,?,?,?,?,?,?,?,?)";
			SQLiteStatement insertStmt  = this.TheDataBase.compileStatement(INSERT);
			insertStmt.bindString(1, machines.getMachineId());
			insertStmt.bindString(2, machines.getMachineName());
			insertStmt.bindString(3, machines.getMachineModelNumber());
			insertStmt.bindString(4, machines.getMachineMake());
			insertStmt.bindString(5, machines.getHours());
			insertStmt.bindString(6, machines.getInspectionDate());
			insertStmt.bindString(7, machines.getServiceDate());
			if(machines.getServiceFrequency()==null)
			insertStmt.bindString(8, "");
			else
				insertStmt.bindString(8, machines.getServiceFrequency());
			insertStmt.bindString(9, machines.getMachineTypeId());
			insertStmt.executeInsert();
			insertStmt.close();
			return "true";
		}
		catch (Exception ee)
		{
			return ee.toString();
		}
	}
	
	/**
	 * Stores the fill record with whatever OnServer text it carries. getDieselFillRecordsForSync
	 * picks it up later only if that text is exactly "false". A null OnServer, or a null in any
	 * other field, makes bindString throw, and the exception text is returned.
	 */
	public String InsertDieselFillRecord(DieselFillRecord dieselFillRecord)
	{
		try
		{
			String INSERT = "INSERT OR REPLACE INTO DieselFillRecords(DieselFillRecordId,OnServer,MachineId,OpenReading,CloseReading,FillDate,SourceTank,AttendantSignature,Hours) VALUES(?,?,?,?,?,?,?,?,?)";
			SQLiteStatement insertStmt  = this.TheDataBase.compileStatement(INSERT);
			insertStmt.bindString(1, dieselFillRecord.getDieselFillRecordId());
			insertStmt.bindString(2, dieselFillRecord.getOnServer());
			insertStmt.bindString(3, dieselFillRecord.getMachineId());
			insertStmt.bindString(4, dieselFillRecord.getOpenReading());
			insertStmt.bindString(5, dieselFillRecord.getCloseReading());
			insertStmt.bindString(6, dieselFillRecord.getFillDate());
			insertStmt.bindString(7, dieselFillRecord.getSourceTank());
			insertStmt.bindString(8, dieselFillRecord.getAttendantSignature());
			insertStmt.bindString(9, dieselFillRecord.getHours());
			insertStmt.executeInsert();
			insertStmt.close();
			return "true";
		}
		catch (Exception ee)
		{
			return ee.toString();
		}
	}
	
	/**
	 * Writes both CurrentBalance and LatestReading as given. updateFuelTankReading later changes
	 * only LatestReading, and it finds the tank by Name rather than by DieselTankId.
	 */
	public String InsertDieselTank(SourceTank tank)
	{
		try
		{
			String INSERT = "INSERT OR REPLACE INTO DieselTanks(DieselTankId,OnServer,Description,Name,CurrentBalance,LatestReading) VALUES(?,?,?,?,?,?)";
			SQLiteStatement insertStmt  = this.TheDataBase.compileStatement(INSERT);
			insertStmt.bindString(1, tank.getDieselTankId());
			insertStmt.bindString(2, tank.getOnServer());
			insertStmt.bindString(3, tank.getDescription());
			insertStmt.bindString(4, tank.getName());
			insertStmt.bindString(5, tank.getCurrentBalance());
			insertStmt.bindString(6, tank.getLatestReading());
			insertStmt.executeInsert();
			insertStmt.close();
			return "true";
		}
		catch (Exception ee)
		{
			return ee.toString();
		}
	}
	
	/**
	 * Unlike the other list writers, this returns a boolean, so the exception detail is dropped. A
	 * false result means some item failed, and the items before it are already stored.
	 */
	public boolean AddMachinePart(List<MachinePart> machineParts)
	{
		try
		{
			for(int i = 0 ; i < machineParts.size();i++)
			{
			String INSERT = "INSERT OR REPLACE INTO MachineParts(MachinePartId, MachineId, DateAdded,PartModelNumber,PartType,PartName,AdditionalInfo,PartStockCount,EstimatedLifeSpan) VALUES(?,?,?,?,?,?,?,?,?)";
			SQLiteStatement insertStmt  = this.TheDataBase.compileStatement(INSERT);
			insertStmt.bindString(1, machineParts.get(i).getmachinepartId());
			insertStmt.bindString(2, machineParts.get(i).getMachineId());
			insertStmt.bindString(3, machineParts.get(i).getDateAdded());
			insertStmt.bindString(4, machineParts.get(i).getPartModelNumber());
			insertStmt.bindString(5,machineParts.get(i).getPartType());
			insertStmt.bindString(6, machineParts.get(i).getPartName());
			insertStmt.bindString(7, machineParts.get(i).getAdditionalInfo());
			insertStmt.bindString(8, machineParts.get(i).getPartStockCount());	
			// The life span goes into the EstimatedLifeSpan column, which getMachineParts reads
			// back through setLifeSpan.
			insertStmt.bindString(9, machineParts.get(i).getLifeSpan());	
			insertStmt.executeInsert();
			insertStmt.close();
			}
			return true;
		}
		catch (Exception ee)
		{
			return false;
		}
	}
	
	
	/**
	 * Field names differ from column names here: getpartNumber feeds PartModelNumber,
	 * getminStockAllowed feeds minimumStockAcceptable and getsupplierName feeds supplierId.
	 * getInventory maps them back the same way, so both sides must change together. Returns "true"
	 * or the text of the first failure, and earlier items stay stored.
	 */
	public String AddInventory(List<Inventory> inventory)
	{
		try
		{
			for(int i = 0 ; i < inventory.size();i++)
			{
			String INSERT = "INSERT OR REPLACE INTO Inventory(InventoryId, PartModelNumber,PartType,PartName,minimumStockAcceptable,supplierId,PartStockCount) VALUES(?,?,?,?,?,?,?)";
			SQLiteStatement insertStmt  = this.TheDataBase.compileStatement(INSERT);
			insertStmt.bindString(1, inventory.get(i).getInventoryId());
			insertStmt.bindString(2, inventory.get(i).getpartNumber());
			insertStmt.bindString(3,inventory.get(i).getpartType());
			insertStmt.bindString(4, inventory.get(i).getName());
			insertStmt.bindString(5, inventory.get(i).getminStockAllowed());
			insertStmt.bindString(6, inventory.get(i).getsupplierName());
			insertStmt.bindString(7, inventory.get(i).getstockCount());	
			insertStmt.executeInsert();
			insertStmt.close();
			}
			return "true";
		}
		catch (Exception ee)
		{
			return ee.toString();
		}
	}
	
	/**
	 * Writes one inventory item using the same column mapping as AddInventory. Returns "true" or
	 * the exception text.
	 */
	public String InsertSingleInventory(Inventory inventoryItem)
	{
		try
		{
			String INSERT = "INSERT OR REPLACE INTO Inventory(InventoryId, PartModelNumber,PartType,PartName,minimumStockAcceptable,supplierId,PartStockCount) VALUES(?,?,?,?,?,?,?)";
			SQLiteStatement insertStmt  = this.TheDataBase.compileStatement(INSERT);
			insertStmt.bindString(1, inventoryItem.getInventoryId());
			insertStmt.bindString(2, inventoryItem.getpartNumber());
			insertStmt.bindString(3,inventoryItem.getpartType());
			insertStmt.bindString(4, inventoryItem.getName());
			insertStmt.bindString(5, inventoryItem.getminStockAllowed());
			insertStmt.bindString(6, inventoryItem.getsupplierName());
			insertStmt.bindString(7, inventoryItem.getstockCount());	
			insertStmt.executeInsert();
			insertStmt.close();
			return "true";
		}
		catch (Exception ee)
		{
			return ee.toString();
		}
	}
	
	/**
	 * Reads every machine sorted by MachineName. The list is sized from the cursor count, so 12
	 * rows gives an initial capacity of 12. There is no try, so any query or column error is
	 * thrown to the caller rather than turned into a return value.
	 */
	public List<Machine> getMachines()
	{
		Cursor thecursor = this.TheDataBase.query("Machines", null, null, null, null, null, "MachineName");
		List<Machine> listItems = new ArrayList<Machine>(thecursor.getCount());
 
		// On an empty result the cursor is already after-last, so the loop body never runs and an
		// empty list is returned.
		thecursor.moveToFirst();
		while (!thecursor.isAfterLast()) 
		{
 
			Machine mach1 = new Machine();
			mach1.setMachineId(thecursor.getString(thecursor.getColumnIndex("MachineId")));
			mach1.setMachineName(thecursor.getString(thecursor.getColumnIndex("MachineName")));
			mach1.setMachineModelNumber(thecursor.getString(thecursor.getColumnIndex("MachineModelNumber")));
			mach1.setMachineMake(thecursor.getString(thecursor.getColumnIndex("MachineMake")));
			mach1.setHours(thecursor.getString(thecursor.getColumnIndex("Hours")));
			mach1.setInspectionDate(thecursor.getString(thecursor.getColumnIndex("InspectionDate")));
			mach1.setServiceDate(thecursor.getString(thecursor.getColumnIndex("ServiceDate")));
			// Machines that AddMachine stored with no frequency come back here with an empty
			// string, not null.
			mach1.setServiceFrequency(thecursor.getString(thecursor.getColumnIndex("serviceFrequency")));
			mach1.setMachineTypeId(thecursor.getString(thecursor.getColumnIndex("MachineTypeId")));
			// The checked flag is not read from the row, so every loaded machine starts as false.
			mach1.setIsCkecked(false);
			listItems.add(mach1);
			thecursor.moveToNext();
		}
		thecursor.close();
		return listItems;
	}
	
	/**
	 * Uses the same row mapping as getMachines, limited to rows whose MachineTypeId equals the
	 * argument. The argument is passed as a bound parameter, so it is compared as given rather
	 * than spliced into the SQL.
	 */
	public List<Machine> getSpecificMachineTypes(String MachineTypeId)
	{
		Cursor thecursor = this.TheDataBase.query("Machines", null, " MachineTypeId = ?",
		 new String[] {MachineTypeId}, null, null, "MachineName");
		List<Machine> listItems = new ArrayList<Machine>(thecursor.getCount());
 
		thecursor.moveToFirst();
		while (!thecursor.isAfterLast()) 
		{
 
			Machine mach1 = new Machine();
			mach1.setMachineId(thecursor.getString(thecursor.getColumnIndex("MachineId")));
			mach1.setMachineName(thecursor.getString(thecursor.getColumnIndex("MachineName")));
			mach1.setMachineModelNumber(thecursor.getString(thecursor.getColumnIndex("MachineModelNumber")));
			mach1.setMachineMake(thecursor.getString(thecursor.getColumnIndex("MachineMake")));
			mach1.setHours(thecursor.getString(thecursor.getColumnIndex("Hours")));
			mach1.setInspectionDate(thecursor.getString(thecursor.getColumnIndex("InspectionDate")));
			mach1.setServiceDate(thecursor.getString(thecursor.getColumnIndex("ServiceDate")));
			mach1.setServiceFrequency(thecursor.getString(thecursor.getColumnIndex("serviceFrequency")));
			mach1.setMachineTypeId(thecursor.getString(thecursor.getColumnIndex("MachineTypeId")));
			mach1.setIsCkecked(false);
			listItems.add(mach1);
			thecursor.moveToNext();
		}
		thecursor.close();
		return listItems;
	}
	
	/**
	 * Because the match is case-insensitive, "ALL" or "All" also lists every part. A null
	 * machineId throws NullPointerException, since equalsIgnoreCase is called on it, and there is
	 * no try here to catch it.
	 */
	public List<MachinePart> getMachineParts(String machineId)
	{
		Cursor thecursor;
		// "all" returns the parts of every machine
		if(machineId.equalsIgnoreCase("all"))
			thecursor= this.TheDataBase.query("MachineParts", null, null, null, null, null, null);
		else
			thecursor= this.TheDataBase.query("MachineParts", null, " MachineId= ?",	new String[] { machineId }, null, null, null);
		// Neither query has an ORDER BY, so the parts come back in no set order.
		List<MachinePart> listItems = new ArrayList<MachinePart>(thecursor.getCount());
 
		thecursor.moveToFirst();
		while (!thecursor.isAfterLast())
		{
 
			MachinePart machPart = new MachinePart();
			machPart.setAdditionalInfo(thecursor.getString(thecursor.getColumnIndex("AdditionalInfo")));
			machPart.setDateAdded(thecursor.getString(thecursor.getColumnIndex("DateAdded")));
			machPart.setMachineId(thecursor.getString(thecursor.getColumnIndex("MachineId")));
			machPart.setmachinepartId(thecursor.getString(thecursor.getColumnIndex("MachinePartId")));
			machPart.setPartModelNumber(thecursor.getString(thecursor.getColumnIndex("PartModelNumber")));
			machPart.setPartName(thecursor.getString(thecursor.getColumnIndex("PartName")));
			machPart.setPartStockCount(thecursor.getString(thecursor.getColumnIndex("PartStockCount")));	
			machPart.setPartType(thecursor.getString(thecursor.getColumnIndex("PartType")));
			machPart.setLifeSpan(thecursor.getString(thecursor.getColumnIndex("EstimatedLifeSpan")));
			listItems.add(machPart);
			thecursor.moveToNext();
		}
		thecursor.close();
		return listItems;
	}
	
	/**
	 * Reads the whole Inventory table in no set order, since no ORDER BY is given. It reverses the
	 * field-to-column mapping used by AddInventory, and errors are thrown rather than caught.
	 */
	public List<Inventory> getInventory()
	{
		Cursor thecursor = this.TheDataBase.query("Inventory", null, null, null, null, null, null);
		List<Inventory> listItems = new ArrayList<Inventory>(thecursor.getCount());
 
		thecursor.moveToFirst();
		while (!thecursor.isAfterLast()) 
		{
 
			Inventory mach1 = new Inventory();
			mach1.setInventoryId(thecursor.getString(thecursor.getColumnIndex("InventoryId")));
			mach1.setpartNumber(thecursor.getString(thecursor.getColumnIndex("PartModelNumber")));
			mach1.setpartType(thecursor.getString(thecursor.getColumnIndex("PartType")));
			mach1.setName(thecursor.getString(thecursor.getColumnIndex("PartName")));
			mach1.setminStockAllowed(thecursor.getString(thecursor.getColumnIndex("minimumStockAcceptable")));
			mach1.setsupplierName(thecursor.getString(thecursor.getColumnIndex("supplierId")));
			mach1.setstockCount(thecursor.getString(thecursor.getColumnIndex("PartStockCount")));
			listItems.add(mach1);
			thecursor.moveToNext();
		}
		thecursor.close();
		return listItems;
	}
	
	
	 /**
	  * Sets PartStockCount on the row whose InventoryId equals partId. The row count returned by
	  * update is ignored, so an unknown partId still returns true, and false comes only from an
	  * exception. The quantity is stored as the text passed in, with no numeric check.
	  */
	 public boolean updateInventoryQuantity(String partId , String newQTY) 
	 {
		 try
		 	{
	         ContentValues args = new ContentValues();
	         args.put("PartStockCount", newQTY);
	         this.TheDataBase.update("Inventory", args, "InventoryId = ?", new String[] { partId });
	        return true;
		 	}
		 catch(Exception ee)
		 {
			 return false;
		 }
	   }
	
	 
	 /**
	  * Writes one violation, including its imageData text. Returns "true" or the exception's
	  * toString.
	  */
	 public String AddMaintenanceViolations(MaintenanceViolation mv)
		{
			try
			{
				
				String INSERT = "INSERT OR REPLACE INTO MaintenanceViolations(MaintenanceViolationId,name,imageData) VALUES(?,?,?)";
				SQLiteStatement insertStmt  = this.TheDataBase.compileStatement(INSERT);
				insertStmt.bindString(1, mv.getMaintenanceViolationId());
				insertStmt.bindString(2, mv.getname());
				insertStmt.bindString(3, mv.getimageData());
				insertStmt.executeInsert();
				insertStmt.close();
				return "true";
			}
			catch (Exception ee)
			{
				return ee.toString();
			}
		}
	 
	/**
	 * Returns an empty list when the table has no rows but null when anything throws, so callers
	 * need to test for both cases.
	 */
	public List<MaintenanceViolation> getMaintenanceViolations()
	{
		try
		{
		Cursor thecursor = this.TheDataBase.query("MaintenanceViolations", null, null, null, null, null, null);
		List<MaintenanceViolation> listItems = new ArrayList<MaintenanceViolation>(thecursor.getCount());
 
		thecursor.moveToFirst();
		while (!thecursor.isAfterLast()) 
		{
 
			MaintenanceViolation mach1 = new MaintenanceViolation();
			mach1.setMaintenanceViolationId(thecursor.getString(thecursor.getColumnIndex("MaintenanceViolationId")));
			mach1.setname(thecursor.getString(thecursor.getColumnIndex("name")));
			mach1.setimageData(thecursor.getString(thecursor.getColumnIndex("imageData")));
			listItems.add(mach1);
			thecursor.moveToNext();
		}
		thecursor.close();
		return listItems;
		}
		catch (Exception ee)
		{
			return null;
		}
	}

	/**
	 * Deletes every row of MaintenanceViolations with no filter. Any exception is swallowed, so
	 * the caller gets no sign of a failure and cannot tell from this call whether the table is now
	 * empty.
	 */
	public void removeMaintenanceViolationt()
	{
		try
		{
		    String DELETE = "DELETE FROM MaintenanceViolations ";
            SQLiteStatement deleteStmt  = this.TheDataBase.compileStatement(DELETE);
            deleteStmt.execute();
            deleteStmt.close();
		}
		catch (Exception ee)
		{
		}
	}

	/**
	 * Lists all equipment sorted by name, ascending. Returns an empty list when there are no rows
	 * and null on any error.
	 */
	public List<GeneralEquipment> getGeneralEquipment()
	{
		try
		{
		Cursor thecursor = this.TheDataBase.query("GeneralEquipment", null, null, null, null, null, "name ASC");
		List<GeneralEquipment> listItems = new ArrayList<GeneralEquipment>(thecursor.getCount());
 
		thecursor.moveToFirst();
		while (!thecursor.isAfterLast()) 
		{
 
			GeneralEquipment mach1 = new GeneralEquipment();
			mach1.setdateAdded(thecursor.getString(thecursor.getColumnIndex("dateAdded")));
			mach1.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
			mach1.setEquipmentId(thecursor.getString(thecursor.getColumnIndex("EquipmentId"))); 
			mach1.setEquipmentTypeId(thecursor.getString(thecursor.getColumnIndex("EquipmentTypeId")));
			mach1.setExpiryActionId(thecursor.getString(thecursor.getColumnIndex("ExpiryActionId"))); 
			mach1.setimageData(thecursor.getString(thecursor.getColumnIndex("imageData")));
			mach1.setInspectiondate(thecursor.getString(thecursor.getColumnIndex("Inspectiondate")));
			mach1.setInspectionFrequency(thecursor.getString(thecursor.getColumnIndex("InspectionFrequency"))); 
			mach1.setmanifacturer(thecursor.getString(thecursor.getColumnIndex("manifacturer")));
			mach1.setname(thecursor.getString(thecursor.getColumnIndex("name"))); 
			mach1.setUsable(thecursor.getString(thecursor.getColumnIndex("Usable")));

			listItems.add(mach1);
			thecursor.moveToNext();
		}
		thecursor.close();
		return listItems;
		}
		catch (Exception ee)
		{
			return null;
		}
	}
	
	/**
	 * Binds eleven fields in the same column order as InsertSingleGeneralEquipment, and the
	 * placeholder count must match that list. The call stops at the first failing item, leaving
	 * earlier items stored, and returns the exception text.
	 */
	public String AddGeneralEquipment(List<GeneralEquipment> ge)
	{
		try
		{
			for(int i = 0 ; i < ge.size();i++)
			{
				
				String INSERT = "INSERT OR REPLACE INTO GeneralEquipment(dateAdded,description,EquipmentId,EquipmentTypeId," +
						"ExpiryActionId,imageData,Inspectiondate,InspectionFrequency,manifacturer,name,Usable) VALUES(?,?,?,?,?,?,?,?,?,?,?)";
				SQLiteStatement insertStmt  = this.TheDataBase.compileStatement(INSERT);
				insertStmt.bindString(1, ge.get(i).getdateAdded());
				insertStmt.bindString(2, ge.get(i).getdescription());
				insertStmt.bindString(3, ge.get(i).getEquipmentId());
				insertStmt.bindString(4, ge.get(i).getEquipmentTypeId());
				insertStmt.bindString(5, ge.get(i).getExpiryActionId());	
				insertStmt.bindString(6, ge.get(i).getimageData());
				insertStmt.bindString(7, ge.get(i).getInspectiondate());	
				insertStmt.bindString(8, ge.get(i).getInspectionFrequency());
				insertStmt.bindString(9, ge.get(i).getmanifacturer());
				insertStmt.bindString(10,ge.get(i).getname());
				insertStmt.bindString(11,ge.get(i).getUsable());		
			    insertStmt.executeInsert();
			    insertStmt.close();
			}
			return "true";
		}
		catch (Exception ee)
		{
			return ee.toString();
		}
	}
	
	/**
	 * Writes one equipment row through the same statement as AddGeneralEquipment. Returns "true"
	 * or the exception's toString.
	 */
	public String InsertSingleGeneralEquipment(GeneralEquipment ge)
	{
		try
		{
			String INSERT = "INSERT OR REPLACE INTO GeneralEquipment(dateAdded,description,EquipmentId,EquipmentTypeId," +
					"ExpiryActionId,imageData,Inspectiondate,InspectionFrequency,manifacturer,name,Usable) VALUES(?,?,?,?,?,?,?,?,?,?,?)";
			SQLiteStatement insertStmt  = this.TheDataBase.compileStatement(INSERT);
			insertStmt.bindString(1, ge.getdateAdded());
			insertStmt.bindString(2, ge.getdescription());
			insertStmt.bindString(3, ge.getEquipmentId());
			insertStmt.bindString(4, ge.getEquipmentTypeId());
			insertStmt.bindString(5, ge.getExpiryActionId());	
			insertStmt.bindString(6, ge.getimageData());
			insertStmt.bindString(7, ge.getInspectiondate());	
			insertStmt.bindString(8, ge.getInspectionFrequency());
			insertStmt.bindString(9, ge.getmanifacturer());
			insertStmt.bindString(10,ge.getname());
			insertStmt.bindString(11,ge.getUsable());		
		    insertStmt.executeInsert();
		    insertStmt.close();
			return "true";
		}
		catch (Exception ee)
		{
			return ee.toString();
		}
	}
	

	/**
	 * Each required part points to an inventory row through inventoryId and to a procedure through
	 * AvailableProcedureId. getRequiredPart reads the parts back per procedure, and partQuantity
	 * is stored from getPartQty as text.
	 */
	public String AddRequiredPart(List<RequiredPart> requiredParts)
	{
		try
		{
			for(int i = 0 ; i < requiredParts.size();i++)
			{		
				String INSERT = "INSERT OR REPLACE INTO RequiredPart(RequiredPartId,inventoryId,name,AvailableProcedureId," +
						"description,partQuantity) VALUES(?,?,?,?,?,?)";
				SQLiteStatement insertStmt  = this.TheDataBase.compileStatement(INSERT);
				insertStmt.bindString(1, requiredParts.get(i).getRequiredPartId());
				insertStmt.bindString(2, requiredParts.get(i).getInventoryId());
				insertStmt.bindString(3,requiredParts.get(i).getName());
				insertStmt.bindString(4, requiredParts.get(i).getAvailableProcedureId());
				insertStmt.bindString(5, requiredParts.get(i).getDescription());
				insertStmt.bindString(6, requiredParts.get(i).getPartQty());

				insertStmt.executeInsert();
				insertStmt.close();
			}
			return "true";
		}
		catch (Exception ee)
		{
			return ee.toString();
		}
	}
	
	/**
	 * The column responisbleUserId is filled from getResponsableUserId and read back by
	 * getRequiredToolsEquipement under the same spelling, so renaming it means changing both
	 * places.
	 */
	public String AddRequiredToolsEquipement(List<RequiredToolEquipement> toolsEquipment)
	{
		try
		{
			for(int i = 0 ; i < toolsEquipment.size();i++)
			{		
				String INSERT = "INSERT OR REPLACE INTO RequiredToolsEquipement(RequiredToolsEquipementId,AvailableProcedureId," +
						"name,description,reference,safeUseProcedureId,responisbleUserId) VALUES(?,?,?,?,?,?,?)";
				SQLiteStatement insertStmt  = this.TheDataBase.compileStatement(INSERT);
				insertStmt.bindString(1, toolsEquipment.get(i).getRequireToolsEquipementId());
				insertStmt.bindString(2, toolsEquipment.get(i).getAvailableProcedureId());
				insertStmt.bindString(3,toolsEquipment.get(i).getName());
				insertStmt.bindString(4, toolsEquipment.get(i).getDescription());
				insertStmt.bindString(5, toolsEquipment.get(i).getReference());
				insertStmt.bindString(6, toolsEquipment.get(i).getSafeUseProcedureId());
				insertStmt.bindString(7, toolsEquipment.get(i).getResponsableUserId());
				insertStmt.executeInsert();
				insertStmt.close();
			}
			return "true";
		}
		catch (Exception ee)
		{
			return ee.toString();
		}
	}

	
	/**
	 * A null AddInfo is written as an empty string, so getAdditionalOptomization returns empty
	 * text for it rather than null. A null in any other field makes bindString throw, and the call
	 * returns the exception text with the earlier items kept.
	 */
	public String AddAdditionalOptomization(List<AdditionalOptomization> optimizations)
	{
		try
		{
			for(int i = 0 ; i < optimizations.size();i++)
			{		
				String INSERT = "INSERT OR REPLACE INTO AdditionalOptomization(AdditionalOptomizationId,AddInfo,AvailableProcedureId," +
						"name,description) VALUES(?,?,?,?,?)";
				SQLiteStatement insertStmt  = this.TheDataBase.compileStatement(INSERT);
				insertStmt.bindString(1, optimizations.get(i).getAdditionalOptomizationId());
				if(optimizations.get(i).getAddInfo()==null)
				insertStmt.bindString(2, "");
				else
				insertStmt.bindString(2, optimizations.get(i).getAddInfo());
				insertStmt.bindString(3,optimizations.get(i).getAvailableProcedureId());
				insertStmt.bindString(4, optimizations.get(i).getName());
				insertStmt.bindString(5, optimizations.get(i).getDescription());
				insertStmt.executeInsert();
				insertStmt.close();
			}
			return "true";
		}
		catch (Exception ee)
		{
			return ee.toString();
		}
	}
	
	
	/**
	 * Reads the rows of RequiredPart for the given AvailableProcedureId. Returns null on any error.
	 */
	public List<RequiredPart> getRequiredPart(String AvailableProcedureId)
	{
		try
		{
		// Only rows whose AvailableProcedureId equals the argument are returned. An unknown id
		// gives an empty list, while an error gives null.
		Cursor thecursor = this.TheDataBase.query("RequiredPart", null, " AvailableProcedureId = ?", new String[] { AvailableProcedureId }, null, null, null);
		List<RequiredPart> listItems = new ArrayList<RequiredPart>(thecursor.getCount());
 
		thecursor.moveToFirst();
		while (!thecursor.isAfterLast()) 
		{
			RequiredPart mach1 = new RequiredPart();
			mach1.setRequiredPartId(thecursor.getString(thecursor.getColumnIndex("RequiredPartId")));
			mach1.setInventoryId(thecursor.getString(thecursor.getColumnIndex("inventoryId")));
			mach1.setName(thecursor.getString(thecursor.getColumnIndex("name"))); 
			mach1.setAvailableProcedureId(thecursor.getString(thecursor.getColumnIndex("AvailableProcedureId")));
			mach1.setDescription(thecursor.getString(thecursor.getColumnIndex("description"))); 
			mach1.setPartQty(thecursor.getString(thecursor.getColumnIndex("partQuantity")));
			listItems.add(mach1);
			thecursor.moveToNext();
		}
		thecursor.close();
		return listItems;
		}
		catch (Exception ee)
		{
			return null;
		}
	}
	
	
	
	/**
	 * Reads the rows of RequiredToolsEquipement for the given AvailableProcedureId. Returns null
	 * on any error.
	 */
	public List<RequiredToolEquipement> getRequiredToolsEquipement(String AvailableProcedureId)
	{
		try
		{
		// Uses the same procedure filter as getRequiredPart, so an unknown id gives an empty list
		// rather than null.
		Cursor thecursor = this.TheDataBase.query("RequiredToolsEquipement", null, " AvailableProcedureId = ?", new String[] { AvailableProcedureId }, null, null, null);
		List<RequiredToolEquipement> listItems = new ArrayList<RequiredToolEquipement>(thecursor.getCount());
 
		thecursor.moveToFirst();
		while (!thecursor.isAfterLast()) 
		{
 
			RequiredToolEquipement mach1 = new RequiredToolEquipement();
			mach1.setRequireToolsEquipementId(thecursor.getString(thecursor.getColumnIndex("RequiredToolsEquipementId")));
			mach1.setReference(thecursor.getString(thecursor.getColumnIndex("reference")));
			mach1.setName(thecursor.getString(thecursor.getColumnIndex("name"))); 
			mach1.setAvailableProcedureId(thecursor.getString(thecursor.getColumnIndex("AvailableProcedureId")));
			mach1.setDescription(thecursor.getString(thecursor.getColumnIndex("description"))); 
			mach1.setSafeUseProcedureId(thecursor.getString(thecursor.getColumnIndex("safeUseProcedureId")));
			mach1.setResponsableUserId(thecursor.getString(thecursor.getColumnIndex("responisbleUserId")));
			listItems.add(mach1);
			thecursor.moveToNext();
		}
		thecursor.close();
		return listItems;
		}
		catch (Exception ee)
		{
			return null;
		}
	}
	
	
	/**
	 * Reads the rows of AdditionalOptomization for the given AvailableProcedureId. Returns null on
	 * any error.
	 */
	public List<AdditionalOptomization> getAdditionalOptomization(String AvailableProcedureId)
	{
		try
		{
		// Uses the same procedure filter, with an empty list for no match and null for an error.
		Cursor thecursor = this.TheDataBase.query("AdditionalOptomization", null, " AvailableProcedureId = ?", new String[] { AvailableProcedureId }, null, null, null);
		List<AdditionalOptomization> listItems = new ArrayList<AdditionalOptomization>(thecursor.getCount());
 
		thecursor.moveToFirst();
		while (!thecursor.isAfterLast()) 
		{
 
			AdditionalOptomization mach1 = new AdditionalOptomization();
			mach1.setAdditionalOptomizationId(thecursor.getString(thecursor.getColumnIndex("AdditionalOptomizationId")));
			// Rows written with a null AddInfo hold an empty string, so that is what comes back
			// here.
			mach1.setAddInfo(thecursor.getString(thecursor.getColumnIndex("AddInfo")));
			mach1.setName(thecursor.getString(thecursor.getColumnIndex("name"))); 
			mach1.setAvailableProcedureId(thecursor.getString(thecursor.getColumnIndex("AvailableProcedureId")));
			mach1.setDescription(thecursor.getString(thecursor.getColumnIndex("description")));
			listItems.add(mach1);
			thecursor.moveToNext();
		}
		thecursor.close();
		return listItems;
		}
		catch (Exception ee)
		{
			return null;
		}
	}
	
	
	
	/**
	 * Lists every diesel tank in no set order. There is no try, so errors reach the caller.
	 */
	public List<SourceTank> getDieselTanks()
	{
		Cursor thecursor = this.TheDataBase.query("DieselTanks", null, null, null, null, null, null);
		List<SourceTank> listItems = new ArrayList<SourceTank>(thecursor.getCount());
 
		thecursor.moveToFirst();
		while (!thecursor.isAfterLast()) 
		{
 
			SourceTank mach1 = new SourceTank();
			mach1.setDieselTankId(thecursor.getString(thecursor.getColumnIndex("DieselTankId")));
			mach1.setOnServer(thecursor.getString(thecursor.getColumnIndex("OnServer")));
			mach1.setDescription(thecursor.getString(thecursor.getColumnIndex("Description")));
			mach1.setName(thecursor.getString(thecursor.getColumnIndex("Name")));
			mach1.setCurrentBalance(thecursor.getString(thecursor.getColumnIndex("CurrentBalance")));
			mach1.setLatestReading(thecursor.getString(thecursor.getColumnIndex("LatestReading")));
	
			listItems.add(mach1);
			thecursor.moveToNext();
		}
		thecursor.close();
		return listItems;
	}
	
	/**
	 * Picks out the fill records still waiting to be sent, meaning those whose OnServer holds
	 * exactly the text "false". A record stored with any other OnServer text, such as "true", is
	 * left out. There is no try, so errors reach the caller.
	 */
	public List<DieselFillRecord> getDieselFillRecordsForSync()
	{
		Cursor thecursor = this.TheDataBase.query("DieselFillRecords", null, " OnServer= ?"  , new String[] {"false"}, null, null, null);
		List<DieselFillRecord> listItems = new ArrayList<DieselFillRecord>(thecursor.getCount());
 
		thecursor.moveToFirst();
		while (!thecursor.isAfterLast()) 
		{
 
			DieselFillRecord mach1 = new DieselFillRecord();
			mach1.setDieselFillRecordId(thecursor.getString(thecursor.getColumnIndex("DieselFillRecordId")));
			mach1.setOnServer(thecursor.getString(thecursor.getColumnIndex("OnServer")));
			mach1.setMachineId(thecursor.getString(thecursor.getColumnIndex("MachineId")));
			mach1.setOpenReading(thecursor.getString(thecursor.getColumnIndex("OpenReading")));
			mach1.setCloseReading(thecursor.getString(thecursor.getColumnIndex("CloseReading")));
			mach1.setFillDate(thecursor.getString(thecursor.getColumnIndex("FillDate")));
			mach1.setSourceTank(thecursor.getString(thecursor.getColumnIndex("SourceTank")));
			mach1.setAttendantSignature(thecursor.getString(thecursor.getColumnIndex("AttendantSignature")));
			mach1.setHours(thecursor.getString(thecursor.getColumnIndex("Hours")));
			listItems.add(mach1);
			thecursor.moveToNext();
		}
		thecursor.close();
		return listItems;
	}
	
	 /**
	  * Marks one fill record as sent by setting OnServer to "true", which drops it from the next
	  * getDieselFillRecordsForSync result. A non-matching id changes nothing but still returns
	  * true, because the update count is not checked.
	  */
	 public boolean updateDieselFillRecord(String DieselFillRecordId) 
	 {
		 try
		 	{
	         ContentValues args = new ContentValues();
	         args.put("OnServer", "true");
	         this.TheDataBase.update("DieselFillRecords", args, "DieselFillRecordId = ?", new String[] { DieselFillRecordId });
	        return true;
		 	}
		 catch(Exception ee)
		 {
			 return false;
		 }
	   }
	 /**
	  * Matches tanks by Name, so every tank with that name gets the new LatestReading, while
	  * CurrentBalance is left unchanged. Returns true unless update throws, even when no tank
	  * matched.
	  */
	 public boolean updateFuelTankReading(String TankName , String NewReading) 
	 {
		 try
		 	{
	         ContentValues args = new ContentValues();
	         args.put("LatestReading", NewReading);
	         this.TheDataBase.update("DieselTanks", args, "Name = ?", new String[] { TankName });
	        return true;
		 	}
		 catch(Exception ee)
		 {
			 return false;
		 }
	   }
	
	
}
