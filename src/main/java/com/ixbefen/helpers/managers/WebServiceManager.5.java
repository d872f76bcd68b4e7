package com.ixbefen.helpers.managers;
import com.ixbefen.entities.other.Photo;
import com.ixbefen.entities.worklist.WorkList;
import com.ixbefen.entities.worklist.WorkListStep;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Builds and sends ksoap2 SOAP requests, one public method per remote operation. Each method names
 * the operation, adds its parameters as string properties, and returns the toString() form of
 * whatever submitRequest gives back.
 */
public class WebServiceManager {
    /**
     * Holds the operation name for the request being built. Every method reads it when it
     * constructs its SoapObject, so it is assigned again at the start of each call.
     */
    private String MethodName = "";

    /**
     * Sends one work list step together with a user and company. UserId and CompanyId come from
     * the caller, not from the step.
     */
    public String insertWorkListStep(WorkListStep newProc, String UserId, String CompanyId) {

        // This must come before the SoapObject below, because that constructor takes the operation
        // name from MethodName as it stands at that moment.
        setMethodName("insertWorkListStep");
        SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

        // Every parameter is typed as a string, so ids, flags, coordinates, dates and image data
        // all travel as text. Any parsing happens on the receiving side.
        PropertyInfo MobileWorkListStepId = new PropertyInfo();
        MobileWorkListStepId.name = "MobileWorkListStepId";
        MobileWorkListStepId.type = PropertyInfo.STRING_CLASS;
        MobileWorkListStepId.setValue(newProc.getWorkListStepId());

        PropertyInfo worklistId = new PropertyInfo();
        worklistId.name = "worklistId";
        worklistId.type = PropertyInfo.STRING_CLASS;
        worklistId.setValue(newProc.getWorKListId());

        PropertyInfo name = new PropertyInfo();
        name.name = "name";
        name.type = PropertyInfo.STRING_CLASS;
        name.setValue(newProc.getname());

        PropertyInfo description = new PropertyInfo();
        description.name = "description";
        description.type = PropertyInfo.STRING_CLASS;
        description.setValue(newProc.getdescription());

        PropertyInfo dateAdded = new PropertyInfo();
        dateAdded.name = "dateAdded";
        dateAdded.type = PropertyInfo.STRING_CLASS;
        dateAdded.setValue(newProc.getdateAdded());

        PropertyInfo tasksteptypeId = new PropertyInfo();
        tasksteptypeId.name = "tasksteptypeId";
        tasksteptypeId.type = PropertyInfo.STRING_CLASS;
        tasksteptypeId.setValue(newProc.gettasksteptypesId());

        PropertyInfo question = new PropertyInfo();
        question.name = "question";
        question.type = PropertyInfo.STRING_CLASS;
        question.setValue(newProc.getQuestion());

        PropertyInfo steporder = new PropertyInfo();
        steporder.name = "steporder";
        steporder.type = PropertyInfo.STRING_CLASS;
        steporder.setValue(newProc.getStepOrder());

        PropertyInfo steptypename = new PropertyInfo();
        steptypename.name = "steptypename";
        steptypename.type = PropertyInfo.STRING_CLASS;
        steptypename.setValue(newProc.getStepTypeName());

        PropertyInfo startdate = new PropertyInfo();
        startdate.name = "startdate";
        startdate.type = PropertyInfo.STRING_CLASS;
        startdate.setValue(newProc.getstartDate());

        PropertyInfo completed = new PropertyInfo();
        completed.name = "completed";
        completed.type = PropertyInfo.STRING_CLASS;
        completed.setValue(newProc.getcompleted());

        PropertyInfo lat = new PropertyInfo();
        lat.name = "lat";
        lat.type = PropertyInfo.STRING_CLASS;
        lat.setValue(newProc.getLatitudeData());

        PropertyInfo lon = new PropertyInfo();
        lon.name = "lon";
        lon.type = PropertyInfo.STRING_CLASS;
        lon.setValue(newProc.getLongitudeData());

        PropertyInfo imaged = new PropertyInfo();
        imaged.name = "imaged";
        imaged.type = PropertyInfo.STRING_CLASS;
        // The image goes as one string property inside the SOAP body, so its length adds directly
        // to the request size.
        imaged.setValue(newProc.getImageData());

        PropertyInfo endDate = new PropertyInfo();
        endDate.name = "endDate";
        endDate.type = PropertyInfo.STRING_CLASS;
        endDate.setValue(newProc.getDateCompleted());

        PropertyInfo notes = new PropertyInfo();
        notes.name = "notes";
        notes.type = PropertyInfo.STRING_CLASS;
        // Concatenation turns a null notes value into the four-letter text "null" instead of
        // leaving it out. Any other value is sent as its toString().
        notes.setValue("" + newProc.getUsersNotes());

        PropertyInfo userId = new PropertyInfo();
        userId.name = "userId";
        userId.type = PropertyInfo.STRING_CLASS;
        userId.setValue(UserId);

        PropertyInfo companyId = new PropertyInfo();
        companyId.name = "companyId";
        companyId.type = PropertyInfo.STRING_CLASS;
        companyId.setValue(CompanyId);

        PropertyInfo checkBoxTick = new PropertyInfo();
        checkBoxTick.name = "checkBoxTick";
        checkBoxTick.type = PropertyInfo.STRING_CLASS;
        checkBoxTick.setValue(newProc.getcheckBoxTicked());

        PropertyInfo answer = new PropertyInfo();
        answer.name = "answer";
        answer.type = PropertyInfo.STRING_CLASS;
        answer.setValue(newProc.getanswer());

        // ksoap2 writes properties in the order they are added, so this sequence is the element
        // order in the request body. Element names are case-sensitive and go out exactly as
        // spelled above.
        request.addProperty(MobileWorkListStepId);
        request.addProperty(worklistId);
        request.addProperty(name);
        request.addProperty(description);
        request.addProperty(dateAdded);
        request.addProperty(tasksteptypeId);
        request.addProperty(question);
        request.addProperty(steporder);
        request.addProperty(steptypename);
        request.addProperty(startdate);
        request.addProperty(completed);
        request.addProperty(lat);
        request.addProperty(lon);
        request.addProperty(imaged);
        request.addProperty(endDate);
        request.addProperty(notes);
        request.addProperty(userId);
        request.addProperty(companyId);
        request.addProperty(checkBoxTick);
        request.addProperty(answer);

        // Nothing in this method catches exceptions, so anything thrown by submitRequest reaches
        // the caller, unlike in DelegateTask.
        String result = submitRequest(request).toString();

        return result;
    }

    /******************************* WORKLIST STEP *********************************/
    public String InsertStrandedWorkListStep(WorkListStep newProc, String UserId, String CompanyId) {

        // This sends the same twenty fields, with the same names and in the same order, as
        // insertWorkListStep. Only the remote operation name differs.
        setMethodName("InsertStrandedWorkListStep");
        SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

        PropertyInfo MobileWorkListStepId = new PropertyInfo();
        MobileWorkListStepId.name = "MobileWorkListStepId";
        MobileWorkListStepId.type = PropertyInfo.STRING_CLASS;
        MobileWorkListStepId.setValue(newProc.getWorkListStepId());

        PropertyInfo worklistId = new PropertyInfo();
        worklistId.name = "worklistId";
        worklistId.type = PropertyInfo.STRING_CLASS;
        worklistId.setValue(newProc.getWorKListId());

        PropertyInfo name = new PropertyInfo();
        name.name = "name";
        name.type = PropertyInfo.STRING_CLASS;
        name.setValue(newProc.getname());

        PropertyInfo description = new PropertyInfo();
        description.name = "description";
        description.type = PropertyInfo.STRING_CLASS;
        description.setValue(newProc.getdescription());

        PropertyInfo dateAdded = new PropertyInfo();
        dateAdded.name = "dateAdded";
        dateAdded.type = PropertyInfo.STRING_CLASS;
        dateAdded.setValue(newProc.getdateAdded());

        PropertyInfo tasksteptypeId = new PropertyInfo();
        tasksteptypeId.name = "tasksteptypeId";
        tasksteptypeId.type = PropertyInfo.STRING_CLASS;
        tasksteptypeId.setValue(newProc.gettasksteptypesId());

        PropertyInfo question = new PropertyInfo();
        question.name = "question";
        question.type = PropertyInfo.STRING_CLASS;
        question.setValue(newProc.getQuestion());

        PropertyInfo steporder = new PropertyInfo();
        steporder.name = "steporder";
        steporder.type = PropertyInfo.STRING_CLASS;
        steporder.setValue(newProc.getStepOrder());

        PropertyInfo steptypename = new PropertyInfo();
        steptypename.name = "steptypename";
        steptypename.type = PropertyInfo.STRING_CLASS;
        steptypename.setValue(newProc.getStepTypeName());

        PropertyInfo startdate = new PropertyInfo();
        startdate.name = "startdate";
        startdate.type = PropertyInfo.STRING_CLASS;
        startdate.setValue(newProc.getstartDate());

        PropertyInfo completed = new PropertyInfo();
        completed.name = "completed";
        completed.type = PropertyInfo.STRING_CLASS;
        completed.setValue(newProc.getcompleted());

        PropertyInfo lat = new PropertyInfo();
        lat.name = "lat";
        lat.type = PropertyInfo.STRING_CLASS;
        lat.setValue(newProc.getLatitudeData());

        PropertyInfo lon = new PropertyInfo();
        lon.name = "lon";
        lon.type = PropertyInfo.STRING_CLASS;
        lon.setValue(newProc.getLongitudeData());

        PropertyInfo imaged = new PropertyInfo();
        imaged.name = "imaged";
        imaged.type = PropertyInfo.STRING_CLASS;
        imaged.setValue(newProc.getImageData());

        PropertyInfo endDate = new PropertyInfo();
        endDate.name = "endDate";
        endDate.type = PropertyInfo.STRING_CLASS;
        endDate.setValue(newProc.getDateCompleted());

        PropertyInfo notes = new PropertyInfo();
        notes.name = "notes";
        notes.type = PropertyInfo.STRING_CLASS;
        notes.setValue("" + newProc.getUsersNotes());

        PropertyInfo userId = new PropertyInfo();
        userId.name = "userId";
        userId.type = PropertyInfo.STRING_CLASS;
        userId.setValue(UserId);

        PropertyInfo companyId = new PropertyInfo();
        companyId.name = "companyId";
        companyId.type = PropertyInfo.STRING_CLASS;
        companyId.setValue(CompanyId);

        PropertyInfo checkBoxTick = new PropertyInfo();
        checkBoxTick.name = "checkBoxTick";
        checkBoxTick.type = PropertyInfo.STRING_CLASS;
        checkBoxTick.setValue(newProc.getcheckBoxTicked());

        PropertyInfo answer = new PropertyInfo();
        answer.name = "answer";
        answer.type = PropertyInfo.STRING_CLASS;
        answer.setValue(newProc.getanswer());


        request.addProperty(MobileWorkListStepId);
        request.addProperty(worklistId);
        request.addProperty(name);
        request.addProperty(description);
        request.addProperty(dateAdded);
        request.addProperty(tasksteptypeId);
        request.addProperty(question);
        request.addProperty(steporder);
        request.addProperty(steptypename);
        request.addProperty(startdate);
        request.addProperty(completed);
        request.addProperty(lat);
        request.addProperty(lon);
        request.addProperty(imaged);
        request.addProperty(endDate);
        request.addProperty(notes);
        request.addProperty(userId);
        request.addProperty(companyId);
        request.addProperty(checkBoxTick);
        request.addProperty(answer);

        String result = submitRequest(request).toString();

        return result;
    }
/******************************* WORKLIST STEP *********************************/

    /******************************* WORK LIST ********************************/
    public String insertWorkList(WorkList wl, String CompanyId, String onDeviceAlready) {
        // Sends a whole work list. The user comes from the WorkList itself, while the company
        // comes from the caller. onDeviceAlready is passed through as the given text.
        setMethodName("insertWorkList");
        SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

        PropertyInfo MobileWorkListId = new PropertyInfo();
        MobileWorkListId.name = "MobileWorkListId";
        MobileWorkListId.type = PropertyInfo.STRING_CLASS;
        MobileWorkListId.setValue(wl.getworklistId());

        PropertyInfo addinfo = new PropertyInfo();
        addinfo.name = "addinfo";
        addinfo.type = PropertyInfo.STRING_CLASS;
        addinfo.setValue(wl.getAdditionalInfo());

        PropertyInfo description = new PropertyInfo();
        description.name = "description";
        description.type = PropertyInfo.STRING_CLASS;
        description.setValue(wl.getdescription());

        // The wire names here (taskname, tasktypeid, userid, companyid) are all lowercase. They
        // differ from the getters and from the userId and companyId used by the step methods, and
        // the service sees only these strings.
        PropertyInfo taskName = new PropertyInfo();
        taskName.name = "taskname";
        taskName.type = PropertyInfo.STRING_CLASS;
        taskName.setValue(wl.getTaskname());

        PropertyInfo tasktypesid = new PropertyInfo();
        tasktypesid.name = "tasktypeid";
        tasktypesid.type = PropertyInfo.STRING_CLASS;
        tasktypesid.setValue(wl.gettasktypesId());

        PropertyInfo userID = new PropertyInfo();
        userID.name = "userid";
        userID.type = PropertyInfo.STRING_CLASS;
        userID.setValue(wl.getuserID());

        PropertyInfo companyID = new PropertyInfo();
        companyID.name = "companyid";
        companyID.type = PropertyInfo.STRING_CLASS;
        companyID.setValue(CompanyId);

        PropertyInfo duetime = new PropertyInfo();
        duetime.name = "duetime";
        duetime.type = PropertyInfo.STRING_CLASS;
        duetime.setValue(wl.getdueDate());

        PropertyInfo onDevice = new PropertyInfo();
        onDevice.name = "onDeviceAlready";
        onDevice.type = PropertyInfo.STRING_CLASS;
        onDevice.setValue(onDeviceAlready);

        PropertyInfo ExternalLinkId = new PropertyInfo();
        ExternalLinkId.name = "ExternalLinkId";
        ExternalLinkId.type = PropertyInfo.STRING_CLASS;
        ExternalLinkId.setValue(wl.getexternalLinkId());

        PropertyInfo startDate = new PropertyInfo();
        startDate.name = "startDate";
        startDate.type = PropertyInfo.STRING_CLASS;
        startDate.setValue(wl.getstartDate());

        PropertyInfo endDate = new PropertyInfo();
        endDate.name = "endDate";
        endDate.type = PropertyInfo.STRING_CLASS;
        endDate.setValue(wl.getendDate());

        PropertyInfo imageData = new PropertyInfo();
        imageData.name = "imageData";
        imageData.type = PropertyInfo.STRING_CLASS;
        imageData.setValue(wl.getimageData());

        PropertyInfo audioData = new PropertyInfo();
        audioData.name = "audioData";
        audioData.type = PropertyInfo.STRING_CLASS;
        audioData.setValue(wl.getaudioData());

        PropertyInfo completed = new PropertyInfo();
        completed.name = "completed";
        completed.type = PropertyInfo.STRING_CLASS;
        completed.setValue(wl.getcompleted());

        PropertyInfo StepCount = new PropertyInfo();
        StepCount.name = "StepCount";
        StepCount.type = PropertyInfo.STRING_CLASS;
        StepCount.setValue(wl.getStepCount());


        PropertyInfo TaskDescription = new PropertyInfo();
        TaskDescription.name = "TaskDescription";
        TaskDescription.type = PropertyInfo.STRING_CLASS;
        TaskDescription.setValue(wl.getTaskDescription());


        // These seventeen properties go into the body in this order.
        request.addProperty(MobileWorkListId);
        request.addProperty(addinfo);
        request.addProperty(description);
        request.addProperty(taskName);
        request.addProperty(tasktypesid);
        request.addProperty(userID);
        request.addProperty(companyID);
        request.addProperty(duetime);
        request.addProperty(onDevice);
        request.addProperty(ExternalLinkId);
        request.addProperty(startDate);
        request.addProperty(endDate);
        request.addProperty(imageData);
        request.addProperty(audioData);
        request.addProperty(completed);
        request.addProperty(StepCount);
        request.addProperty(TaskDescription);

        String result = submitRequest(request).toString();

        return result;
    }

    /**
     * Sends a reduced work list of eleven fields. It omits onDeviceAlready, ExternalLinkId, the
     * start and end dates, the completed flag and TaskDescription.
     */
    public String insertWorkListLocally(WorkList wl, String CompanyId) {
        setMethodName("insertWorkListLocally");
        SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

        PropertyInfo MobileWorkListId = new PropertyInfo();
        MobileWorkListId.name = "MobileWorkListId";
        MobileWorkListId.type = PropertyInfo.STRING_CLASS;
        MobileWorkListId.setValue(wl.getworklistId());

        PropertyInfo addinfo = new PropertyInfo();
        addinfo.name = "addinfo";
        addinfo.type = PropertyInfo.STRING_CLASS;
        addinfo.setValue(wl.getAdditionalInfo());

        PropertyInfo description = new PropertyInfo();
        description.name = "description";
        description.type = PropertyInfo.STRING_CLASS;
        description.setValue(wl.getdescription());

        PropertyInfo taskName = new PropertyInfo();
        taskName.name = "taskname";
        taskName.type = PropertyInfo.STRING_CLASS;
        taskName.setValue(wl.getTaskname());

        PropertyInfo tasktypesid = new PropertyInfo();
        tasktypesid.name = "tasktypeid";
        tasktypesid.type = PropertyInfo.STRING_CLASS;
        tasktypesid.setValue(wl.gettasktypesId());

        PropertyInfo userID = new PropertyInfo();
        userID.name = "userid";
        userID.type = PropertyInfo.STRING_CLASS;
        userID.setValue(wl.getuserID());

        PropertyInfo companyID = new PropertyInfo();
        companyID.name = "companyid";
        companyID.type = PropertyInfo.STRING_CLASS;
        companyID.setValue(CompanyId);

        PropertyInfo duetime = new PropertyInfo();
        duetime.name = "duetime";
        duetime.type = PropertyInfo.STRING_CLASS;
        duetime.setValue(wl.getdueDate());

        PropertyInfo imageData = new PropertyInfo();
        imageData.name = "imageData";
        imageData.type = PropertyInfo.STRING_CLASS;
        imageData.setValue(wl.getimageData());

        PropertyInfo audioData = new PropertyInfo();
        audioData.name = "audioData";
        audioData.type = PropertyInfo.STRING_CLASS;
        audioData.setValue(wl.getaudioData());

        PropertyInfo StepCount = new PropertyInfo();
        StepCount.name = "StepCount";
        StepCount.type = PropertyInfo.STRING_CLASS;
        StepCount.setValue(wl.getStepCount());


        request.addProperty(MobileWorkListId);
        request.addProperty(addinfo);
        request.addProperty(description);
        request.addProperty(taskName);
        request.addProperty(tasktypesid);
        request.addProperty(userID);
        request.addProperty(companyID);
        request.addProperty(duetime);
        request.addProperty(imageData);
        request.addProperty(audioData);
        request.addProperty(StepCount);

        String result = submitRequest(request).toString();

        return result;
    }

    /**
     * Reassigns a task to another user. Unlike the other methods, it catches every exception and
     * returns text starting with "Web Fail.." followed by the exception. Callers can therefore
     * only detect failure by inspecting the returned string.
     */
    public String DelegateTask(String taskId, String userId, String addInfo) {
        // The operation name starts in lowercase, unlike the Java method name.
        setMethodName("delegateTask");
        SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

        String result = "";

        try {


            PropertyInfo worklistId = new PropertyInfo();
            worklistId.name = "worklistId";
            worklistId.type = PropertyInfo.STRING_CLASS;
            worklistId.setValue(taskId);

            PropertyInfo usrId = new PropertyInfo();
            usrId.name = "userId";
            usrId.type = PropertyInfo.STRING_CLASS;
            usrId.setValue(userId);

            PropertyInfo addInfoProp = new PropertyInfo();
            // The name "AddInfo" is capitalised here, while insertCapturedImage sends "addInfo".
            // Because element names are case-sensitive, each is its own name on the wire.
            addInfoProp.name = "AddInfo";
            addInfoProp.type = PropertyInfo.STRING_CLASS;
            addInfoProp.setValue(addInfo);

            request.addProperty(worklistId);
            request.addProperty(usrId);
            request.addProperty(addInfoProp);


            result = submitRequest(request).toString();


        } catch (Exception ee) {
            result = "Web Fail.." + ee.toString();
        }

        return result;
    }
/******************************* WORK LIST ********************************/

    /******************************* CAPTURED IMAGES ********************************/

    public String insertCapturedImage(Photo ph, String userId, String CompanyId) {


        // The operation name is the plural "insertCapturedImages", although each call sends a
        // single Photo.
        setMethodName("insertCapturedImages");
        SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

        PropertyInfo userid = new PropertyInfo();
        userid.name = "userid";
        userid.type = PropertyInfo.STRING_CLASS;
        userid.setValue(userId);

        PropertyInfo companyId = new PropertyInfo();
        companyId.name = "companyId";
        companyId.type = PropertyInfo.STRING_CLASS;
        companyId.setValue(CompanyId);

        PropertyInfo imageData = new PropertyInfo();
        imageData.name = "imageData";
        imageData.type = PropertyInfo.STRING_CLASS;
        imageData.setValue(ph.getimageData());

        PropertyInfo dateAdded = new PropertyInfo();
        dateAdded.name = "dateAdded";
        dateAdded.type = PropertyInfo.STRING_CLASS;
        dateAdded.setValue(ph.getDateAdded());

        // addInfo is always sent as an empty string, whatever the Photo holds.
        PropertyInfo addInfo = new PropertyInfo();
        addInfo.name = "addInfo";
        addInfo.type = PropertyInfo.STRING_CLASS;
        addInfo.setValue("");

        request.addProperty(userid);
        request.addProperty(companyId);
        request.addProperty(imageData);
        request.addProperty(dateAdded);
        request.addProperty(addInfo);

        String result = submitRequest(request).toString();

        return result;

    }
/******************************* CAPTURED IMAGES ********************************/


    public String ReturnActionResult(String result, String messageId) {
        // Reports the outcome for one messageId. The result text is passed through unchanged.
        setMethodName("ReturnActionResult");
        SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

        PropertyInfo actionResult = new PropertyInfo();
        actionResult.name = "result";
        actionResult.type = PropertyInfo.STRING_CLASS;
        actionResult.setValue(result);

        PropertyInfo msgId = new PropertyInfo();
        msgId.name = "messageId";
        msgId.type = PropertyInfo.STRING_CLASS;
        msgId.setValue(messageId);

        request.addProperty(actionResult);
        request.addProperty(msgId);

        String resultOut = submitRequest(request).toString();

        return resultOut;
    }

    /**
     * Marks a work list as received. The flag is always the text "true", so this method has no way
     * to send any other value.
     */
    public String setTaskReceived(String workListId) {
        setMethodName("setWorkListRecieved");
        SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

        PropertyInfo worklistid = new PropertyInfo();
        worklistid.name = "worklistId";
        worklistid.type = PropertyInfo.STRING_CLASS;
        worklistid.setValue(workListId);

        PropertyInfo rev = new PropertyInfo();
        // The element name "recieved" and the operation name "setWorkListRecieved" go out exactly
        // as spelled here.
        rev.name = "recieved";
        rev.type = PropertyInfo.STRING_CLASS;
        rev.setValue("true");

        String result = "";

        request.addProperty(worklistid);
        request.addProperty(rev);

        result = submitRequest(request).toString();

        return result;
    }

    /******************************* GPS POINTS ********************************/

    public String insertGPSPoint(String messageId, String Latitude, String Longitude, String companyId, String DateTime) {
        // Sends one GPS point. Coordinates, company and timestamp are used exactly as the caller
        // formatted them, with no range check or conversion here.
        setMethodName("insertGPSPoint");
        SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

        PropertyInfo MessageId = new PropertyInfo();
        MessageId.name = "messageId";
        MessageId.type = PropertyInfo.STRING_CLASS;
        MessageId.setValue(messageId);

        PropertyInfo lat = new PropertyInfo();
        lat.name = "Latitude";
        lat.type = PropertyInfo.STRING_CLASS;
        lat.setValue(Latitude);

        PropertyInfo lon = new PropertyInfo();
        lon.name = "Longitude";
        lon.type = PropertyInfo.STRING_CLASS;
        lon.setValue(Longitude);

        PropertyInfo compId = new PropertyInfo();
        compId.name = "companyId";
        compId.type = PropertyInfo.STRING_CLASS;
        compId.setValue(companyId);

        PropertyInfo DateSynced = new PropertyInfo();
        // The timestamp is sent under the name "dateTime", whatever the local variable is called.
        DateSynced.name = "dateTime";
        DateSynced.type = PropertyInfo.STRING_CLASS;
        DateSynced.setValue(DateTime);

        request.addProperty(MessageId);
        request.addProperty(lat);
        request.addProperty(lon);
        request.addProperty(compId);
        request.addProperty(DateSynced);


        String result = submitRequest(request).toString();

        return result;

    }

    /**
     * Records one sync event: the user, the sync type, when it started, and the connection and
     * battery states, all as text supplied by the caller.
     */
    public String insertSyncRecord(String userId, String SyncType, String startDate, String connection, String battery) {
        // The remote operation is "NewInsertSyncRecord", not the name of this Java method.
        setMethodName("NewInsertSyncRecord");
        SoapObject request = new SoapObject("http://tempuri.org/", MethodName);


        PropertyInfo userId_Prop = new PropertyInfo();
        userId_Prop.name = "userId";
        userId_Prop.type = PropertyInfo.STRING_CLASS;
        userId_Prop.setValue(userId);

        PropertyInfo SyncTypeProp = new PropertyInfo();
        SyncTypeProp.name = "SyncType";
        SyncTypeProp.type = PropertyInfo.STRING_CLASS;
        SyncTypeProp.setValue(SyncType);


        PropertyInfo startAt = new PropertyInfo();
        startAt.name = "startDate";
        startAt.type = PropertyInfo.STRING_CLASS;
        startAt.setValue(startDate);


        PropertyInfo Connection_prop = new PropertyInfo();
        Connection_prop.name = "connection";
        Connection_prop.type = PropertyInfo.STRING_CLASS;
        Connection_prop.setValue(connection);

        PropertyInfo Battery_prop = new PropertyInfo();
        Battery_prop.name = "battery";
        Battery_prop.type = PropertyInfo.STRING_CLASS;
        Battery_prop.setValue(battery);

        request.addProperty(userId_Prop);
        request.addProperty(SyncTypeProp);
        request.addProperty(startAt);
        request.addProperty(Connection_prop);
        request.addProperty(Battery_prop);

        String result = submitRequest(request).toString();

        return result;

    }


}
