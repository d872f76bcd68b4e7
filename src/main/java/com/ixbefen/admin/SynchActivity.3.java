package com.ixbefen.admin;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.ixbefen.entities.admin.Error;
import com.ixbefen.entities.admin.UserSyncRequirement;
import com.ixbefen.entities.maintenance.Inventory;
import com.ixbefen.entities.maintenance.Machine;
import com.ixbefen.entities.ordering.Client;
import com.ixbefen.entities.ordering.Destination;
import com.ixbefen.entities.ordering.Orders;
import com.ixbefen.entities.ordering.Product;
import com.ixbefen.entities.ordering.SubOrder;
import com.ixbefen.entities.worklist.WorkList;
import com.ixbefen.entities.worklist.WorkListStep;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.MainDatabaseManager;
import com.ixbefen.helpers.database.MaintenanceDatabaseManager;
import com.ixbefen.helpers.database.OrderingDatabaseManager;
import com.ixbefen.helpers.database.WorkListDataBaseManager;
import com.ixbefen.helpers.managers.EntityParseManager;
import com.ixbefen.helpers.managers.WebServiceManager;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Downloads reference data into the mobile db and uploads completed tasks with their steps. The
 * methods change views only by posting through ViewActions, so they can run on a thread other than
 * the UI thread.
 */
public class SynchActivity extends Activity implements Runnable
{
    private ProgressBar SubProgress;
    private TextView SubProgressText;
    //Database Manager (Local Mobile Device db)
    private DataBaseManager dbm = new DataBaseManager();
    //WebService Manager (Handling Communications with external Webservice)
    private WebServiceManager wsm = new WebServiceManager();
    //Error Handler:
    private Error er = new Error();
    private UserSyncRequirement SyncRequirements = new UserSyncRequirement();

    //Activity Handler
    private Handler ViewActions = new Handler();
    //Setup Global Syncerror List
    private List<Error> syncErrors = new ArrayList<Error>();
    //CurrentUSer
    private String UserId = "";
    private String CompanyId   = "";
    private String companyId;
    private MainDatabaseManager Maindbm;
    private OrderingDatabaseManager odbm;
    private WorkListDataBaseManager wdbm;
    private MaintenanceDatabaseManager mdbm;
    /**
     * Total and Current are shared by all the fetch methods and drive the sub-progress bar. Each
     * fetch sets Total to the size of its own list.
     */
    private int Total = 0;
    private int Current = 0;

    public String getMachines()
    {
        try
        {
            updateDisplay("Fetching - Machines",93,"");
            // The fetch runs only if the flag reads "true" in any case. Otherwise nothing is
            // cleared or fetched, and the method still reports success. A null flag throws inside
            // the try and is reported as a failure.
            if(SyncRequirements.getMachinesVehicles().equalsIgnoreCase("true"))
            {
                List<Machine> machines = EntityParseManager.parseMachines(wsm.getMachines(CompanyId));
                Total = machines.size();
                // The table is cleared only after the download has been parsed, so a failed
                // request or parse leaves the old rows in place. An empty list still clears the
                // table. If an insert throws partway, the table keeps only the rows inserted so
                // far.
                Maindbm.ClearMachines();
                for(int i =0; i < machines.size(); i++)
                {
                    // Views are changed only through ViewActions. Its Handler is created with the
                    // activity, so these updates run on that thread's looper rather than on the
                    // thread doing the download.
                    ViewActions.post(new Runnable()
                    {
                        public void run()
                        {
                            // Any exception while updating the views is discarded so it cannot
                            // escape the runnable on the handler's thread.
                            try
                            {
                                SubProgress.setVisibility(View.VISIBLE);
                                SubProgressText.setVisibility(TextView.VISIBLE);
                                SubProgressText.setText(Current + " out of " + Total);
                                SubProgress.setMax(Total);
                                SubProgress.setProgress(Current);
                            }
                            catch(Exception e){}
                        }
                    });
                    // The posted runnable reads Current and Total when it runs on the handler's
                    // thread, not when it is posted, so the text shows whatever count this loop
                    // has reached by then. Nothing in this method sets Current back to zero, so
                    // the count continues from any earlier fetch.
                    Current ++;
                    mdbm.InsertSingleMachine(machines.get(i));
                }
            }
            updateDisplay("",94,"Fetching Machines - Successfull");
            return "true";
        }
        catch(Exception ee)
        {
            updateDisplay(ee.toString(),94,"Machines - Failed");
            // Callers get "true" on success or when the fetch was skipped, and "Exception - " plus
            // the exception text otherwise.
            return "Exception - " + ee.toString();
        }
    }

    public String getInventory()
    {
        try
          {
            updateDisplay("Fetching - Inventory",93,"");
            if(SyncRequirements.getInventory().equalsIgnoreCase("true"))
                {
                List<Inventory> inv = EntityParseManager.parseInventory(wsm.getInventory(CompanyId));
                    Total = inv.size();
                    Maindbm.ClearInventory();
                    for(int i =0; i < inv.size(); i++)
                    {
                        ViewActions.post(new Runnable()
                        {
                            public void run()
                            {
                                try
                                   {
                                        SubProgress.setVisibility(View.VISIBLE);
                                        SubProgressText.setVisibility(TextView.VISIBLE);
                                        SubProgressText.setText(Current + " out of " + Total);
                                        SubProgress.setMax(Total);
                                        SubProgress.setProgress(Current);
                                    }
                                catch(Exception e){}
                            }
                        });
                        Current ++;
                        mdbm.InsertSingleInventory(inv.get(i));
                    }
                }
            updateDisplay("",96,"Fetching Inventory - Successfull");
            return "true";
          }
        catch(Exception ee)
          {
            updateDisplay(ee.toString(),96,"Inventory - Failed");
            return "Exception - " + ee.toString();
          }
      }

    public String getDestinations()
    {
      try
        {
            updateDisplay("Fetching - Destinations",93,"");
            if(SyncRequirements.getDestinations().equalsIgnoreCase("true"))
            {
              List<Destination> dest = EntityParseManager.parseDestinations(wsm.getDestinations(CompanyId));
              Total = dest.size();
              Maindbm.ClearDestinations();
              for(int i =0; i < dest.size(); i++)
              {
                ViewActions.post(new Runnable()
                {
                  public void run()
                  {
                    try
                    {
                      SubProgress.setVisibility(View.VISIBLE);
                      SubProgressText.setVisibility(TextView.VISIBLE);
                      SubProgressText.setText(Current + " out of " + Total);
                      SubProgress.setMax(Total);
                      SubProgress.setProgress(Current);
                    }
                    catch(Exception e){}
                  }
                });
                Current ++;
              odbm.InsertSingleDestination(dest.get(i));
              }
            }
            updateDisplay("",98,"Fetching Destinations - Successfull");
            return "true";
        }
      catch(Exception ee)
        {
          updateDisplay(ee.toString(),98,"Destinations - Failed");
          return "Exception - " + ee.toString();
        }
    }

    public String getOrders()
    {
        try
          {
            updateDisplay("Fetching - Orders",99,"");
            if(SyncRequirements.getOrders().equalsIgnoreCase("true"))
            {
              List<Orders> ord = EntityParseManager.parseOrders(wsm.getOrders(CompanyId));
              Total = ord.size();
              Maindbm.ClearOrders();
              for(int i =0; i < ord.size(); i++)
              {
                ViewActions.post(new Runnable()
                {
                  public void run()
                  {
                    try
                    {
                      SubProgress.setVisibility(View.VISIBLE);
                      SubProgressText.setVisibility(TextView.VISIBLE);
                      SubProgressText.setText(Current + " out of " + Total);
                      SubProgress.setMax(Total);
                      SubProgress.setProgress(Current);
                    }
                    catch(Exception e){}
                  }
                });
                Current ++;
                odbm.InsertSingleOrder(ord.get(i));
              }
            }
            updateDisplay("",100,"Fetching Orders - Successfull");
            return "true";
          }
        catch(Exception ee)
          {
            updateDisplay(ee.toString(),100,"Orders - Failed");
            return "Exception - " + ee.toString();
          }
    }

    public String getSubOrders()
    {
        try
          {
            updateDisplay("Fetching - SubOrders",101,"");
            // Unlike the other fetches, sub-orders are downloaded and their table cleared with no
            // sync-requirement check.
            List<SubOrder> Deliveries =  EntityParseManager.parseSubOrders(wsm.getSubOrders(CompanyId));
            Total = Deliveries.size();
            Maindbm.ClearSubOrders();
            for(int i =0; i < Deliveries.size(); i++)
            {
              ViewActions.post(new Runnable()
              {
                public void run()
                {
                  try
                  {
                    SubProgress.setVisibility(View.VISIBLE);
                    SubProgressText.setVisibility(TextView.VISIBLE);
                    SubProgressText.setText(Current + " out of " + Total);
                    SubProgress.setMax(Total);
                    SubProgress.setProgress(Current);
                  }
                  catch(Exception e){}
                }
              });
              Current ++;
              odbm.InsertSingleSubOrder(Deliveries.get(i));
            }
          updateDisplay("",102,"Fetching SubOrders - Successfull");
          return "true";
        }
        catch(Exception ee)
        {
          updateDisplay(ee.toString(),102,"SubOrders - Failed");
          return "Exception - " + ee.toString();
        }
      }

      public String getClients()
      {
        try
          {
            updateDisplay("Fetching - Clients",103,"");
            if(SyncRequirements.getClients().equalsIgnoreCase("true"))
            {
              List<Client> cli =  EntityParseManager.parseClients(wsm.getClients(CompanyId));
              Total = cli.size();
              Maindbm.ClearClients();
              for(int i =0; i < cli.size(); i++)
              {
                ViewActions.post(new Runnable()
                {
                  public void run()
                  {
                    try
                    {
                      SubProgress.setVisibility(View.VISIBLE);
                      SubProgressText.setVisibility(TextView.VISIBLE);
                      SubProgressText.setText(Current + " out of " + Total);
                      SubProgress.setMax(Total);
                      SubProgress.setProgress(Current);
                    }
                    catch(Exception e){}
                  }
                });
                Current ++;
                odbm.InsertSingleClient(cli.get(i),"true");
              }
            }
            updateDisplay("",104,"Fetching Clients - Successfull");
            return "true";
          }
        catch(Exception ee)
          {
            updateDisplay(ee.toString(),104,"Clients - Failed");
            return "Exception - " + ee.toString();
          }
      }

      /**
       * Works like the other fetches but reports the outcome as a boolean, so the exception text
       * appears only on the display.
       */
      public boolean getProducts()
      {
        try
          {
            updateDisplay("Fetching - Products",105,"");
            if(SyncRequirements.getProducts().equalsIgnoreCase("true"))
            {
                List<Product> prod =  EntityParseManager.parseProducts(wsm.getProducts(CompanyId));
                Total = prod.size();
                Maindbm.ClearProducts();

                for(int i =0; i < prod.size(); i++)
                {
                    ViewActions.post(new Runnable()
                    {
                        public void run()
                        {
                            try
                               {
                                  SubProgress.setVisibility(View.VISIBLE);
                                  SubProgressText.setVisibility(TextView.VISIBLE);
                                  SubProgressText.setText(Current + " out of " + Total);
                                  SubProgress.setMax(Total);
                                  SubProgress.setProgress(Current);
                               }
                            catch(Exception e){}
                        }
                    });
                Current ++;
                odbm.InsertSingleProduct(prod.get(i));
                }
            }
            updateDisplay("",106,"Fetching Products - Successfull");
            return true;
        }
        catch(Exception ee)
        {
          updateDisplay(ee.toString(),106,"Products - Failed");
          return false;
        }
      }

      //****************************************************************** TASK SEND ******************************************************************

        public void SendTaskDataHome()
        {
          try
          {
                // Progress numbers passed to updateDisplay stay fixed per stage. Per-item progress
                // goes only into the status text.
                updateDisplay("Uploading - Complete Tasks",19,"");
                List<WorkList> lstWorkList = wdbm.getWorkListForSynch();
                String Res = "";
                int TotalWorkList = lstWorkList.size();
                for(int i =0; i < lstWorkList.size(); i++)
                {
                    updateDisplay("Uploading - Complete Tasks [" + (i + 1) + "/" + TotalWorkList + "]",20,"");
                    WorkList Temp = lstWorkList.get(i);
                    // Boolean.parseBoolean gives true only for "true" in any case. Null or any
                    // other value sends the task down the update path.
                    boolean IsInsert = Boolean.parseBoolean(Temp.getsynchAction());
                    //If Task Is to Be Updated**********************************************************
                    if(IsInsert == false)
                    {
                        Res = wsm.UpdateWorkList(Temp, dbm.getUserId());
                        if(Res.equalsIgnoreCase("true"))
                        {
                            // After a successful update the task row is deleted locally. A failure
                            // to delete is only logged, and the complete steps are still uploaded
                            // below.
                            String RemoveResult =  wdbm.RemoveTask(Temp.getworklistId());
                            if(!RemoveResult.equalsIgnoreCase("true"))
                            {
                                Error r = new Error();
                                r.setActivityOccuredOn("Sync Service");
                                r.setdateOccured(getTheCurrentDateTime());
                                r.setErrorLogId(UUID.randomUUID().toString());
                                r.setErrorMessage(RemoveResult);
                                r.setErrorTitle("Local Task Update Failed");
                                dbm.AddError(r);
                            }
                        }
                        else
                        {
                            updateDisplay(Res,19,Res);
                            Error r = new Error();
                            r.setActivityOccuredOn("Sync Service");
                            r.setdateOccured(getTheCurrentDateTime());
                            r.setErrorLogId(UUID.randomUUID().toString());
                            r.setErrorMessage(Res);
                            r.setErrorTitle("SQL Update Failed");
                            dbm.AddError(r);
                        }
                      //Upload the task's complete steps**********************************************************
                      List<WorkListStep> AssociatedTaskSteps = wdbm.getAllCompleteWorklistSteps(Temp.getworklistId());
                      // The complete steps are uploaded whether or not the task update succeeded.
                      // When the update failed, the task stays in the local db.
                      int TotalWorkListSteps = AssociatedTaskSteps.size();
                      for(int z =0; z < AssociatedTaskSteps.size(); z++)
                      {
                        updateDisplay("Uploading - Complete Task Step [" + (z + 1) + "/" + TotalWorkListSteps + "]",21,"");
                        String insertResult = wsm.insertWorkListStep(AssociatedTaskSteps.get(z),UserId,CompanyId);
                        // A step is removed locally only after the server returns a GUID and
                        // SendMiniRisksAndAttendanceHome returns without throwing. Any exception
                        // in this block logs the server reply as an insert failure and keeps the
                        // step for the next sync.
                        try
                          {
                            //Throws if the result is not a GUID
                            UUID.fromString(insertResult);
                            //Sync All Mini Risk Assessments.
                            SendMiniRisksAndAttendanceHome(AssociatedTaskSteps.get(z).getWorkListStepId(),insertResult);
                            String RemoveStepResult = wdbm.RemoveWorkListStep(AssociatedTaskSteps.get(z).getWorkListStepId());
                            if(!RemoveStepResult.equalsIgnoreCase("true")){
                              Error r = new Error();
                                r.setActivityOccuredOn("Sync Activity");
                                r.setdateOccured(getTheCurrentDateTime());
                                r.setErrorLogId(UUID.randomUUID().toString());
                                r.setErrorMessage(RemoveStepResult);
                                r.setErrorTitle("Deleting Step Off Mobile DB");
                                dbm.AddError(r);
                            }
                          }
                        catch(Exception e)
                          {
                            Error r = new Error();
                            r.setActivityOccuredOn("Sync Activity");
                            r.setdateOccured(getTheCurrentDateTime());
                            r.setErrorLogId(UUID.randomUUID().toString());
                            r.setErrorMessage(insertResult);
                            r.setErrorTitle("SQL Task Step Insert Failed");
                            dbm.AddError(r);
                          }
                          }
                    }
                    else
                    {
                        // The local id is kept because the local steps are still looked up by it
                        // after the task itself has been removed from the mobile db.
                        String OldTaskId = Temp.getworklistId();
                        String result = wsm.insertWorkList(Temp,companyId,"true");
                        try
                        {
                            //Throws if the result is not a GUID
                            UUID.fromString(result);
                            //Remove Task from mobile DB
                            String RemoveResult =  wdbm.RemoveTask(Temp.getworklistId());
                            if(!RemoveResult.equalsIgnoreCase("true"))
                            {
                                Error r = new Error();
                                r.setActivityOccuredOn("Sync Activity");
                                r.setdateOccured(getTheCurrentDateTime());
                                r.setErrorLogId(UUID.randomUUID().toString());
                                r.setErrorMessage(RemoveResult);
                                r.setErrorTitle("Delete Task From Local Mobile DB");
                                dbm.AddError(r);
                            }
                            //List of AssociatedSteps
                            List<WorkListStep> CurrentTaskSteps = wdbm.getallWorklistSteps(OldTaskId);
                            int TotalWorkListSteps = CurrentTaskSteps.size();
                            for(int k =0; k < CurrentTaskSteps.size(); k++)
                            {
                                updateDisplay("Uploading - Complete Task Step [" + (k + 1) + "/" + TotalWorkListSteps + "]",21,"");
                                // Each step is pointed at the id the server returned for the new
                                // task before it is uploaded. On this path all steps of the task
                                // are sent, not only the complete ones.
                                CurrentTaskSteps.get(k).setWorKListId(result);
                                String InsertStepResult = wsm.insertWorkListStep(CurrentTaskSteps.get(k),UserId,CompanyId);
                                try
                                {
                                    UUID.fromString(InsertStepResult);
                                    //SyncMiniRisks
                                    SendMiniRisksAndAttendanceHome(CurrentTaskSteps.get(k).getWorkListStepId(),InsertStepResult);
                                    String RemoveStepResult = wdbm.RemoveWorkListStep(CurrentTaskSteps.get(k).getWorkListStepId());
                                    if(!RemoveStepResult.equalsIgnoreCase("true"))
                                    {
                                        Error r = new Error();
                                        r.setActivityOccuredOn("Sync Activity");
                                        r.setdateOccured(getTheCurrentDateTime());
                                        r.setErrorLogId(UUID.randomUUID().toString());
                                        r.setErrorMessage(RemoveStepResult);
                                        r.setErrorTitle("Deleting Step Off Mobile DB");
                                        dbm.AddError(r);
                                    }
                                }
                                catch(Exception eeeeeeeee)
                                {
                                    Error r = new Error();
                                    r.setActivityOccuredOn("Sync Activity");
                                    r.setdateOccured(getTheCurrentDateTime());
                                    r.setErrorLogId(UUID.randomUUID().toString());
                                    r.setErrorMessage(InsertStepResult);
                                    r.setErrorTitle("SQL Task Step Insert Failed");
                                    dbm.AddError(r);
                                }
                            }
                        }
                        catch(Exception ee)
                        {
                            // When the server reply is not a GUID, the task and its steps stay in
                            // the local db and none of its steps are uploaded. The old id goes
                            // into the title so the failing task can be identified.
                            Error r = new Error();
                            r.setActivityOccuredOn("Sync Service");
                            r.setdateOccured(getTheCurrentDateTime());
                            r.setErrorLogId(UUID.randomUUID().toString());
                            r.setErrorMessage(result);
                            r.setErrorTitle("SQL Task Insert Failed - " + OldTaskId);
                            dbm.AddError(r);
                        }
                    }
                }
                //sync any tasks steps that have been stranded, if their task is complete
                List<WorkListStep> StrandedTaskSteps = wdbm.getWorkListStepForSynch();
                // Runs after the task loop, so it picks up steps left in the local db whether they
                // were stranded before this sync or just now.
                updateDisplay("Uploading - Stranded Task Steps [" + StrandedTaskSteps.size() + "]",21,"");
                for(int i =0; i < StrandedTaskSteps.size(); i++)
                {
                    // Steps whose task is not complete are left in the local db for a later sync.
                    if(wdbm.getWorkListComplete(StrandedTaskSteps.get(i).getWorKListId()))
                    {
                      String InsertStepResult = wsm.InsertStrandedWorkListStep(StrandedTaskSteps.get(i),UserId,CompanyId);
                      try
                      {
                        UUID.fromString(InsertStepResult);
                        //SyncMiniRisks
                        SendMiniRisksAndAttendanceHome(StrandedTaskSteps.get(i).getWorkListStepId(),InsertStepResult);
                        String RemoveStepResult = wdbm.RemoveWorkListStep(StrandedTaskSteps.get(i).getWorkListStepId());
                        if(!RemoveStepResult.equalsIgnoreCase("true"))
                          {
                            Error r = new Error();
                            r.setActivityOccuredOn("Sync Activity");
                            r.setdateOccured(getTheCurrentDateTime());
                            r.setErrorLogId(UUID.randomUUID().toString());
                            r.setErrorMessage(RemoveStepResult);
                            r.setErrorTitle("Deleting Step Off Mobile DB");
                            dbm.AddError(r);
                          }
                      }
                      catch(Exception eeeeeeeee)
                      {
                        Error r = new Error();
                        r.setActivityOccuredOn("Sync Activity");
                        r.setdateOccured(getTheCurrentDateTime());
                        r.setErrorLogId(UUID.randomUUID().toString());
                        r.setErrorMessage(InsertStepResult);
                        r.setErrorTitle("SQL Task Step Insert Failed");
                        dbm.AddError(r);
                      }
                    }
                }
                updateDisplay("Uploading - Complete Tasks Complete",21,"");
              }
              catch(Exception eeeeeeee)
              {
                // Per-item failures are written with dbm.AddError and do not stop the loops. An
                // exception that reaches here ends the whole upload, including the stranded step
                // pass, and is recorded only in the in-memory syncErrors list through the shared
                // er instance.
                updateDisplay("Completed Tasks - Failed",21,"");
                er.setErrorMessage("Upload Complete Tasks - Overall Catch Statement");
                er.setErrorTitle(eeeeeeee.toString());
                syncErrors.add(er);
              }
        }
}
