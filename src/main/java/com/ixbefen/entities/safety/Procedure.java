/*
 * Records one run of a procedure: start and end times, position, user, a completion marker,
 * complications, photo, ticked boxes and links to an available procedure and a company. Every
 * value, including coordinates, times and the completion marker, is a String, so conversions and
 * range checks belong to callers. Getter and setter names do not always mirror each other, as with
 * getname paired with setstrname.
 */
package com.ixbefen.entities.safety;

public class Procedure 
{
	private String strProcedureId;
	/**
	 * Start and end are independent text fields, and nothing here checks that the end falls after
	 * the start.
	 */
	private String strStartDateTime;
	private String strEndDateTime;
	/**
	 * Latitude and longitude arrive as text, so a value such as "51.5" must be parsed before any
	 * arithmetic.
	 */
	private String strLatitude;
	private String strLongitude;
	private String strUserId;
	private String bnCompleted;
	private String strComplications;
	private String strPhotoData;
	private String LocalProcedureId;
	private String Description;
	private String StartPageBoxesTicked;
	private String AvailableProcedureId;
	private String CompanyId;
	private String isonServer;
	private String strname;
	
	public Procedure()
	{
		
	}
	//id,start,end,lat,long,userid,completed,compli,photo
	public String getProcedureid()
	{
		// Returns strProcedureId, the same field that setProcedureid writes.
		return strProcedureId;
	}
	/**
	 * Reads strname, whose only writer is setstrname.
	 */
	public String getname()
	{
		return strname;
	}
	public String getstrStartDateTime()
	{
		return strStartDateTime;
	}
	public String getstrEndDateTime()
	{
		return strEndDateTime;
	}
	public String getstrLatitude()
	{
		return strLatitude;
	}
	public String getstrLongitude()
	{
		return strLongitude;
	}
	public String getstrUserId()
	{
		return strUserId;
	}
	public String getbnCompleted()
	{
		return bnCompleted;
	}
	public String getstrComplications()
	{
		return strComplications;
	}
	public String getstrPhotoData()
	{
		return strPhotoData;
	}
	public String getLocalProcedureId()
	{
		return LocalProcedureId;
	}
	public String getStartPageBoxesTicked()
	{
		return StartPageBoxesTicked;
	}
	public String getDescription()
	{
		return Description;
	}
	public String getAvailableProcedureId()
	{
		return AvailableProcedureId;
	}
	public String getCompanyId()
	{
		return CompanyId;
	}
	/**
	 * Returns the isonServer text as stored, with no boolean conversion.
	 */
	public String getisonServer()
	{
		return isonServer;
	}
	public void setProcedureid(String procedureId)
	{
		this.strProcedureId = procedureId;
	}
	public void setstrStartDateTime(String startdt)
	{
		this.strStartDateTime = startdt;
	}
	public void setstrEndDateTime(String endtd)
	{
		this.strEndDateTime = endtd;
	}
	public void setstrLatitude(String lat)
	{
		this.strLatitude = lat;
	}
	public void setstrLongitude(String lon)
	{
		this.strLongitude = lon;
	}
	public void setstrUserId(String userid)
	{
		this.strUserId = userid;
	}
	public void setbnCompleted(String comp)
	{
		this.bnCompleted = comp;
	}
	public void setstrComplications(String comps)
	{
		this.strComplications = comps;
	}
	public void setstrPhotoData(String photod)
	{
		this.strPhotoData = photod;
	}
	public void setstrname(String name)
	{
		this.strname = name;
	}
	public void setisonServer(String isonServer)
	{
		this.isonServer = isonServer;
	}
	/**
	 * Stored as a single String, however many boxes it describes.
	 */
	public void setStartPageBoxesTicked(String boxesTicked)
	{
		this.StartPageBoxesTicked = boxesTicked;
	}
	public void setDescription(String des)
	{
		this.Description = des;
	}
	public void setAvailableProcedureId(String availableProcedureId)
	{
		this.AvailableProcedureId = availableProcedureId;
	}
	public void setCompanyId(String companyId)
	{
		this.CompanyId = companyId;
	}
}
