package com.ixbefen.helpers.managers;

import com.ixbefen.entities.maintenance.Inventory;
import com.ixbefen.entities.safety.CompletedHousekeeping;
import com.ixbefen.entities.safety.CompletedPreCheck;
import com.ixbefen.entities.safety.PlannedTaskObservation;
import com.ixbefen.entities.safety.Procedure;
import com.ixbefen.entities.safety.ProcedureStep;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Builds one SOAP request per call and sends it. Each method first sets the SOAP method name, then
 * fills a request with string-typed properties under fixed wire names. The property names and
 * method names are sent exactly as spelled here, including their case. They often differ from the
 * Java names, so rename only the Java side.
 */
public class WebServiceManager {

    //region Private Vars    

    private String MethodName = "";// name of the SOAP method for the current request

    //endregion

    //region Methods

    //region Inventory Methods
    public boolean updateInventoryQuantity(String partId, String newQuantity) {
        // This must run before the SoapObject is built, because the request reads MethodName at
        // construction. Setting it afterwards would send the previous call's method name.
        setMethodName("updateInventoryQuantity");
        // Every request uses this same namespace. A request built with a different namespace
        // string would not address the same service.
        SoapObject request = new SoapObject("http://tempuri.org/", MethodName);
        PropertyInfo PartId = new PropertyInfo();
//Set Name
        PartId.name = "partId";
//Set dataType
        PartId.type = PropertyInfo.STRING_CLASS;
//Set Value
        PartId.setValue(partId);


        PropertyInfo Quantity = new PropertyInfo();
//Set Name
        Quantity.name = "newQuantity";
//Set dataType
        Quantity.type = PropertyInfo.STRING_CLASS;
//Set Value
        Quantity.setValue(newQuantity);

        // kSOAP writes properties in the order they are added. Keep partId before newQuantity when
        // adding or moving fields.
        request.addProperty(PartId);
        request.addProperty(Quantity);
        // Boolean.parseBoolean gives true only for the text "true" in any letter case. For
        // example, "True" gives true, while "1", "yes" or an empty reply all give false. A
        // non-true reply therefore looks like a failed update.
        return Boolean.parseBoolean(submitRequest(request).toString());
    }
    //endregion

    //region Manager Vars Methods
    public SoapObject getAdditionalOptomization(String companyId) {
        // The four methods in this region send only a company id. They return the SoapObject from
        // submitListRequest, not text.
        setMethodName("getAdditionalOptomization");
        SoapObject request = new SoapObject("http://tempuri.org/", MethodName);
        PropertyInfo CompanyId = new PropertyInfo();
//Set Name
        CompanyId.name = "companyId";
//Set dataType
        CompanyId.type = PropertyInfo.STRING_CLASS;
//Set Value
        CompanyId.setValue(companyId);
//Add the property to request object

        request.addProperty(CompanyId);

        // The list result is returned as a SoapObject, so callers walk its children themselves.
        return submitListRequest(request);
    }

    public SoapObject getPossableAnswers(String CompanyId) {
        setMethodName("getPossableAnswers");
        SoapObject request = new SoapObject("http://tempuri.org/", MethodName);
        PropertyInfo companyId = new PropertyInfo();
//Set Name
        companyId.name = "companyId";
//Set dataType
        companyId.type = PropertyInfo.STRING_CLASS;
//Set Value
        companyId.setValue(CompanyId);
//Add the property to request object

        request.addProperty(companyId);

        return submitListRequest(request);
    }

    public SoapObject getRequiredPart(String companyId) {
        setMethodName("getRequiredPart");
        SoapObject request = new SoapObject("http://tempuri.org/", MethodName);
        PropertyInfo CompanyId = new PropertyInfo();
//Set Name
        CompanyId.name = "companyId";
//Set dataType
        CompanyId.type = PropertyInfo.STRING_CLASS;
//Set Value
        CompanyId.setValue(companyId);
//Add the property to request object

        request.addProperty(CompanyId);

        return submitListRequest(request);
    }

    public SoapObject getRequiredToolsEquipement(String companyId) {
        setMethodName("getRequiredToolsEquipement");
        SoapObject request = new SoapObject("http://tempuri.org/", MethodName);
        PropertyInfo CompanyId = new PropertyInfo();
//Set Name
        CompanyId.name = "companyId";
//Set dataType
        CompanyId.type = PropertyInfo.STRING_CLASS;
//Set Value
        CompanyId.setValue(companyId);
//Add the property to request object

        request.addProperty(CompanyId);

        return submitListRequest(request);
    }

    //endregion

    //region Hansel Methods
    public SoapObject getStopHanselRequest(String messageId) {
        // The only property sent here is the message id.
        setMethodName("getStopHanselRequest");
        SoapObject request = new SoapObject("http://tempuri.org/", MethodName);
        PropertyInfo messageid = new PropertyInfo();
//Set Name
        messageid.name = "messageId";
//Set dataType
        messageid.type = PropertyInfo.STRING_CLASS;
//Set Value
        messageid.setValue(messageId);
//Add the property to request object

        request.addProperty(messageid);

        return submitListRequest(request);
    }
    //endregion

    //region ASPASA Methods
    public SoapObject getAspasaAuditResults(String CompanyId) {
        // The SOAP method name is upper-case ASPASA, unlike the Java method name. Keep it as
        // spelled.
        setMethodName("getASPASAAuditResults");
        SoapObject request = new SoapObject("http://tempuri.org/", MethodName);
        // The wire name here is "CompanyId" with a capital C. The other company-id lookups send
        // "companyId".
        PropertyInfo companyId = new PropertyInfo();
//Set Name
        companyId.name = "CompanyId";
//Set dataType
        companyId.type = PropertyInfo.STRING_CLASS;
//Set Value
        companyId.setValue(CompanyId);
//Add the property to request object

        request.addProperty(companyId);

        return submitListRequest(request);
    }

    //endregion

    public String insertInventoryPart(Inventory NewInv, String CompanyId) {
        // This returns the reply as text. Any exception from building or sending propagates to the
        // caller.
        setMethodName("insertInventoryPart");
        SoapObject request = new SoapObject("http://tempuri.org/", MethodName);
//Create properties
        PropertyInfo partNumber = new PropertyInfo();
//Set Name
        partNumber.name = "partNumber";
//Set dataType
        partNumber.type = PropertyInfo.STRING_CLASS;
//Set Value
        partNumber.setValue(NewInv.getpartNumber());


        // The wire name is "partype", not "partType". It must stay as written for this method.
        PropertyInfo partType = new PropertyInfo();
//Set Name
        partType.name = "partype";
//Set dataType
        partType.type = PropertyInfo.STRING_CLASS;
//Set Value
        partType.setValue(NewInv.getpartType());


        PropertyInfo Name = new PropertyInfo();
//Set Name
        Name.name = "name";
//Set dataType
        Name.type = PropertyInfo.STRING_CLASS;
//Set Value
        Name.setValue(NewInv.getName());


        // The minimum stock value goes out under the wire name "minaccept".
        PropertyInfo minStockAllowed = new PropertyInfo();
//Set Name
        minStockAllowed.name = "minaccept";
//Set dataType
        minStockAllowed.type = PropertyInfo.STRING_CLASS;
//Set Value
        minStockAllowed.setValue(NewInv.getminStockAllowed());


        // The lower-case wire names "stockcount" and "suppliername" are kept as they are.
        PropertyInfo stockCount = new PropertyInfo();
//Set Name
        stockCount.name = "stockcount";
//Set dataType
        stockCount.type = PropertyInfo.STRING_CLASS;
//Set Value
        stockCount.setValue(NewInv.getstockCount());

        PropertyInfo supplierName = new PropertyInfo();
//Set Name
        supplierName.name = "suppliername";
//Set dataType
        supplierName.type = PropertyInfo.STRING_CLASS;
//Set Value
        supplierName.setValue(NewInv.getsupplierName());

        PropertyInfo companyid = new PropertyInfo();
//Set Name
        companyid.name = "companyId";
//Set dataType
        companyid.type = PropertyInfo.STRING_CLASS;
//Set Value
        companyid.setValue(CompanyId);


        // The seven properties go out in this order: part number, type, name, minimum, count,
        // supplier, company.
        request.addProperty(partNumber);
        request.addProperty(partType);
        request.addProperty(Name);
        request.addProperty(minStockAllowed);
        request.addProperty(stockCount);
        request.addProperty(supplierName);
        request.addProperty(companyid);

        return submitRequest(request).toString();
    }

    /**
     * The SOAP method called is insertWorkLogEntry, not a method named after this Java method.
     */
    public String AddWorkLogRecord(String name, String parentId, String userId, String issues, String companyId) {
        setMethodName("insertWorkLogEntry");
        SoapObject request = new SoapObject("http://tempuri.org/", MethodName);
//Create properties
        PropertyInfo strName = new PropertyInfo();
//Set Name
        strName.name = "name";
//Set dataType
        strName.type = PropertyInfo.STRING_CLASS;
//Set Value
        strName.setValue(name);

        PropertyInfo strParentID = new PropertyInfo();
//Set Name
        strParentID.name = "parentId";
//Set dataType
        strParentID.type = PropertyInfo.STRING_CLASS;
//Set Value
        strParentID.setValue(parentId);

        PropertyInfo strUserID = new PropertyInfo();
//Set Name
        strUserID.name = "userId";
//Set dataType
        strUserID.type = PropertyInfo.STRING_CLASS;
//Set Value
        strUserID.setValue(userId);


        PropertyInfo strIssues = new PropertyInfo();
//Set Name
        strIssues.name = "issues";
//Set dataType
        strIssues.type = PropertyInfo.STRING_CLASS;
//Set Value
        strIssues.setValue(issues);


        // This method sends the company id under the lower-case wire name "companyid". Most other
        // methods send "companyId".
        PropertyInfo strCompanyId = new PropertyInfo();
//Set Name
        strCompanyId.name = "companyid";
//Set dataType
        strCompanyId.type = PropertyInfo.STRING_CLASS;
//Set Value
        strCompanyId.setValue(companyId);

        request.addProperty(strName);
        request.addProperty(strParentID);
        request.addProperty(strUserID);
        request.addProperty(strIssues);
        request.addProperty(strCompanyId);

        return submitRequest(request).toString();
    }

    /**
     * The SOAP method called is checkAllertRead. The reply comes back as text.
     */
    public String CheckAllertAnswer(String allertId) {
        setMethodName("checkAllertRead");
        SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

        // The wire name keeps the double-l spelling "allertId".
        PropertyInfo alertId = new PropertyInfo();
//Set Name
        alertId.name = "allertId";
//Set dataType
        alertId.type = PropertyInfo.STRING_CLASS;
//Set Value
        alertId.setValue(allertId);
//Add the property to request object

        request.addProperty(alertId);

        return submitRequest(request).toString();
    }

    /**
     * Any exception while building or sending is caught. In that case the return value is not
     * Base64 data.
     */
    public String getBase64RiskAssessment(String availableProcedureId) {
        setMethodName("getBase64RiskAssessment");
        SoapObject request = new SoapObject("http://tempuri.org/", MethodName);
        // The empty string is only the starting value. Every path through the try or catch
        // overwrites it.
        String strRA = "";
        try {
            PropertyInfo strProcId = new PropertyInfo();
//Set Name
            strProcId.name = "availableProcedureId";
//Set dataType
            strProcId.type = PropertyInfo.STRING_CLASS;
//Set Value
            strProcId.setValue(availableProcedureId);
//Add the property to request object
            request.addProperty(strProcId);

            strRA = submitRequest(request).toString();
        } catch (Exception ee) {
            // On failure the result is "Web Fail.." followed by the exception text. Callers must
            // check for this prefix before decoding the result as Base64.
            strRA = "Web Fail.." + ee.toString();
        }
        return strRA;
    }

    /**
     * Same error contract as getBase64RiskAssessment. On failure the result starts with "Web
     * Fail..".
     */
    public String getBase64RiskAssessmentFromRAId(String riskAssessmentId) {
        setMethodName("getBase64RiskAssessmentFromRAId");
        SoapObject request = new SoapObject("http://tempuri.org/", MethodName);
        String strRA = "";
        try {
            PropertyInfo strRAId = new PropertyInfo();
//Set Name
            strRAId.name = "riskAssessmentId";
//Set dataType
            strRAId.type = PropertyInfo.STRING_CLASS;
//Set Value
            strRAId.setValue(riskAssessmentId);
//Add the property to request object
            request.addProperty(strRAId);
            strRA = submitRequest(request).toString();
        } catch (Exception ee) {
            strRA = "Web Fail.." + ee.toString();
        }
        return strRA;
    }

    /**
     * All fourteen values come from the Procedure object, including the user id and company id.
     * Exceptions are not caught here.
     */
    public String insertProcedure(Procedure newProc) {
        setMethodName("insertProcedure");
        SoapObject request = new SoapObject("http://tempuri.org/", MethodName);
//Create properties
        PropertyInfo strAvailableProcedureIdProp = new PropertyInfo();
//Set Name
        strAvailableProcedureIdProp.name = "availableProcedureId";
//Set dataType
        strAvailableProcedureIdProp.type = PropertyInfo.STRING_CLASS;
//Set Value
        strAvailableProcedureIdProp.setValue(newProc.getAvailableProcedureId());

        // The user id is sent as "UserId" with a capital U. The same spelling is used in every
        // insert method that follows.
        PropertyInfo nguserId = new PropertyInfo();
//Set Name
        nguserId.name = "UserId";
//Set dataType
        nguserId.type = PropertyInfo.STRING_CLASS;
//Set Value
        nguserId.setValue(newProc.getstrUserId());


        PropertyInfo strname = new PropertyInfo();
//Set Name
        strname.name = "name";
//Set dataType
        strname.type = PropertyInfo.STRING_CLASS;
//Set Value
        strname.setValue(newProc.getname());

        PropertyInfo strStartDate = new PropertyInfo();
//Set Name
        strStartDate.name = "startDate";
//Set dataType
        strStartDate.type = PropertyInfo.STRING_CLASS;
//Set Value
        strStartDate.setValue(newProc.getstrStartDateTime());


        PropertyInfo strEndDate = new PropertyInfo();
//Set Name
        strEndDate.name = "endDate";
//Set dataType
        strEndDate.type = PropertyInfo.STRING_CLASS;
//Set Value
        strEndDate.setValue(newProc.getstrEndDateTime());

        PropertyInfo strLatitude = new PropertyInfo();
//Set Name
        strLatitude.name = "latitude";
//Set dataType
        strLatitude.type = PropertyInfo.STRING_CLASS;
//Set Value
        strLatitude.setValue(newProc.getstrLatitude());

        PropertyInfo strLongitude = new PropertyInfo();
//Set Name
        strLongitude.name = "longitude";
//Set dataType
        strLongitude.type = PropertyInfo.STRING_CLASS;
//Set Value
        strLongitude.setValue(newProc.getstrLongitude());


        // The completed flag is passed as whatever getbnCompleted returns. It is declared as a
        // string property.
        PropertyInfo strcompleted = new PropertyInfo();
//Set Name
        strcompleted.name = "completed";
//Set dataType
        strcompleted.type = PropertyInfo.STRING_CLASS;
//Set Value
        strcompleted.setValue(newProc.getbnCompleted());


        PropertyInfo strdescription = new PropertyInfo();
//Set Name
        strdescription.name = "description";
//Set dataType
        strdescription.type = PropertyInfo.STRING_CLASS;
//Set Value
        strdescription.setValue(newProc.getDescription());


        PropertyInfo strcomplications = new PropertyInfo();
//Set Name
        strcomplications.name = "complications";
//Set dataType
        strcomplications.type = PropertyInfo.STRING_CLASS;
//Set Value
        strcomplications.setValue(newProc.getstrComplications());


        PropertyInfo strphotodata = new PropertyInfo();
//Set Name
        strphotodata.name = "photodata";
//Set dataType
        strphotodata.type = PropertyInfo.STRING_CLASS;
//Set Value
        strphotodata.setValue(newProc.getstrPhotoData());

        PropertyInfo strcompanyId = new PropertyInfo();
//Set Name
        strcompanyId.name = "companyId";
//Set dataType
        strcompanyId.type = PropertyInfo.STRING_CLASS;
//Set Value
        strcompanyId.setValue(newProc.getCompanyId());

        PropertyInfo strBoxesTicked = new PropertyInfo();
//Set Name
        strBoxesTicked.name = "startPageBoxesTicked";
//Set dataType
        strBoxesTicked.type = PropertyInfo.STRING_CLASS;
//Set Value
        strBoxesTicked.setValue(newProc.getStartPageBoxesTicked());

        // The procedure id goes last under "ProcedureId". The available-procedure id goes first
        // under a separate name.
        PropertyInfo strProcedureId = new PropertyInfo();
//Set Name
        strProcedureId.name = "ProcedureId";
//Set dataType
        strProcedureId.type = PropertyInfo.STRING_CLASS;
//Set Value
        strProcedureId.setValue(newProc.getProcedureid());

        // Insertion order sets the element order in the request. New fields should be added
        // without disturbing this sequence.
        request.addProperty(strAvailableProcedureIdProp);
        request.addProperty(nguserId);
        request.addProperty(strname);
        request.addProperty(strStartDate);
        request.addProperty(strEndDate);
        request.addProperty(strLatitude);
        request.addProperty(strLongitude);
        request.addProperty(strcompleted);
        request.addProperty(strdescription);
        request.addProperty(strcomplications);
        request.addProperty(strphotodata);
        request.addProperty(strcompanyId);
        request.addProperty(strBoxesTicked);
        request.addProperty(strProcedureId);

        return submitRequest(request).toString();

    }

    /**
     * The user id and company id come from the parameters, not from the step. Unlike the other
     * insert methods, every failure is caught, including request setup.
     */
    public String insertProcedureStep(ProcedureStep newProc, String CompanyId,String userId) {
        String strReturn = "";
        try {
            setMethodName("insertProcedureStep");
            SoapObject request = new SoapObject("http://tempuri.org/", MethodName);
//Create properties
            PropertyInfo strProcedureIdProp = new PropertyInfo();
//Set Name
            strProcedureIdProp.name = "ProcedureId";
//Set dataType
            strProcedureIdProp.type = PropertyInfo.STRING_CLASS;
//Set Value
            strProcedureIdProp.setValue(newProc.getProcedureId());


            // The userId parameter is sent here, not a value read from the step.
            PropertyInfo nguserId = new PropertyInfo();
//Set Name
            nguserId.name = "UserId";
//Set dataType
            nguserId.type = PropertyInfo.STRING_CLASS;
//Set Value
            nguserId.setValue(userId);


            PropertyInfo strname = new PropertyInfo();
//Set Name
            strname.name = "name";
//Set dataType
            strname.type = PropertyInfo.STRING_CLASS;
//Set Value
            strname.setValue(newProc.getname());


            PropertyInfo strStartDate = new PropertyInfo();
//Set Name
            strStartDate.name = "startDate";
//Set dataType
            strStartDate.type = PropertyInfo.STRING_CLASS;
//Set Value
            strStartDate.setValue(newProc.getStartedDateTime());


            // The step's completion time goes out under "CompletedDate", not "endDate" as in
            // insertProcedure.
            PropertyInfo strEndDate = new PropertyInfo();
//Set Name
            strEndDate.name = "CompletedDate";
//Set dataType
            strEndDate.type = PropertyInfo.STRING_CLASS;
//Set Value
            strEndDate.setValue(newProc.getCompletedDateTime());


            PropertyInfo strLatitude = new PropertyInfo();
//Set Name
            strLatitude.name = "latitude";
//Set dataType
            strLatitude.type = PropertyInfo.STRING_CLASS;
//Set Value
            strLatitude.setValue(newProc.getLatitude());


            PropertyInfo strLongitude = new PropertyInfo();
//Set Name
            strLongitude.name = "longitude";
//Set dataType
            strLongitude.type = PropertyInfo.STRING_CLASS;
//Set Value
            strLongitude.setValue(newProc.getLongitude());


            PropertyInfo strcompleted = new PropertyInfo();
//Set Name
            strcompleted.name = "completed";
//Set dataType
            strcompleted.type = PropertyInfo.STRING_CLASS;
//Set Value
            strcompleted.setValue(newProc.getCompleted());


            PropertyInfo strdescription = new PropertyInfo();
//Set Name
            strdescription.name = "description";
//Set dataType
            strdescription.type = PropertyInfo.STRING_CLASS;
//Set Value
            strdescription.setValue(newProc.getdescription());


            PropertyInfo strcomplications = new PropertyInfo();
//Set Name
            strcomplications.name = "complications";
//Set dataType
            strcomplications.type = PropertyInfo.STRING_CLASS;
//Set Value
            strcomplications.setValue(newProc.getComplications());

            PropertyInfo strcompanyId = new PropertyInfo();
//Set Name
            strcompanyId.name = "companyId";
//Set dataType
            strcompanyId.type = PropertyInfo.STRING_CLASS;
//Set Value
            strcompanyId.setValue(CompanyId);

            // The step order is sent under the wire name "steporder".
            PropertyInfo strorder = new PropertyInfo();
//Set Name
            strorder.name = "steporder";
//Set dataType
            strorder.type = PropertyInfo.STRING_CLASS;
//Set Value
            strorder.setValue(newProc.getOrder());


            PropertyInfo strquestion = new PropertyInfo();
//Set Name
            strquestion.name = "question";
//Set dataType
            strquestion.type = PropertyInfo.STRING_CLASS;
//Set Value
            strquestion.setValue(newProc.getQuestion());


            request.addProperty(strProcedureIdProp);
            request.addProperty(nguserId);
            request.addProperty(strname);
            request.addProperty(strStartDate);
            request.addProperty(strEndDate);
            request.addProperty(strLatitude);
            request.addProperty(strLongitude);
            request.addProperty(strcompleted);
            request.addProperty(strdescription);
            request.addProperty(strcomplications);
            request.addProperty(strcompanyId);
            request.addProperty(strorder);
            request.addProperty(strquestion);

            strReturn = submitRequest(request).toString();
        } catch (Exception ee) {
            // On failure the result is "StuffUp: " followed by the exception text. Callers must
            // check for this prefix rather than treat it as a server reply.
            strReturn = "StuffUp: " + ee.toString();
        }
        return strReturn;
    }

    /**
     * Only the company id comes from a parameter. The user id and the other fields are read from
     * the pre-check.
     */
    public String insertCompletedPreCheck(CompletedPreCheck newProc, String CompanyId) {
        setMethodName("insertCompletedPreCheck");
        SoapObject request = new SoapObject("http://tempuri.org/", MethodName);
//Create properties
        PropertyInfo strProcId = new PropertyInfo();
//Set Name
        strProcId.name = "procedureId";
//Set dataType
        strProcId.type = PropertyInfo.STRING_CLASS;
//Set Value
        strProcId.setValue(newProc.getprocedureId());


        PropertyInfo nguserId = new PropertyInfo();
//Set Name
        nguserId.name = "UserId";
//Set dataType
        nguserId.type = PropertyInfo.STRING_CLASS;
//Set Value
        nguserId.setValue(newProc.getuserId());


        PropertyInfo strname = new PropertyInfo();
//Set Name
        strname.name = "name";
//Set dataType
        strname.type = PropertyInfo.STRING_CLASS;
//Set Value
        strname.setValue(newProc.getname());


        PropertyInfo strdateDone = new PropertyInfo();
//Set Name
        strdateDone.name = "dateDone";
//Set dataType
        strdateDone.type = PropertyInfo.STRING_CLASS;
//Set Value
        strdateDone.setValue(newProc.getdateDone());

        PropertyInfo strPreCheckId = new PropertyInfo();
//Set Name
        strPreCheckId.name = "preCheckId";
//Set dataType
        strPreCheckId.type = PropertyInfo.STRING_CLASS;
//Set Value
        strPreCheckId.setValue(newProc.getpreCheckId());


        PropertyInfo strdescription = new PropertyInfo();
//Set Name
        strdescription.name = "description";
//Set dataType
        strdescription.type = PropertyInfo.STRING_CLASS;
//Set Value
        strdescription.setValue(newProc.getdescription());


        PropertyInfo strcomplications = new PropertyInfo();
//Set Name
        strcomplications.name = "complications";
//Set dataType
        strcomplications.type = PropertyInfo.STRING_CLASS;
//Set Value
        strcomplications.setValue(newProc.getcomplications());

        PropertyInfo strnotes = new PropertyInfo();
//Set Name
        strnotes.name = "notes";
//Set dataType
        strnotes.type = PropertyInfo.STRING_CLASS;
//Set Value
        strnotes.setValue("");// notes are always sent empty

        PropertyInfo strcompanyId = new PropertyInfo();
//Set Name
        strcompanyId.name = "companyId";
//Set dataType
        strcompanyId.type = PropertyInfo.STRING_CLASS;
//Set Value
        strcompanyId.setValue(CompanyId);

        // The order value goes out under the wire name "orderr", spelled with two r's.
        PropertyInfo strorder = new PropertyInfo();
//Set Name
        strorder.name = "orderr";
//Set dataType
        strorder.type = PropertyInfo.STRING_CLASS;
//Set Value
        strorder.setValue(newProc.getOrder());

        PropertyInfo strcheckBeenDone = new PropertyInfo();
//Set Name
        strcheckBeenDone.name = "checkBeenDone";
//Set dataType
        strcheckBeenDone.type = PropertyInfo.STRING_CLASS;
//Set Value
        strcheckBeenDone.setValue(newProc.getcheckBeenDone());

        PropertyInfo strquestion = new PropertyInfo();
//Set Name
        strquestion.name = "question";
//Set dataType
        strquestion.type = PropertyInfo.STRING_CLASS;
//Set Value
        strquestion.setValue(newProc.getQuestionToAnswer());

        PropertyInfo stranswer = new PropertyInfo();
//Set Name
        stranswer.name = "answer";
//Set dataType
        stranswer.type = PropertyInfo.STRING_CLASS;
//Set Value
        stranswer.setValue(newProc.getAnswer());

        // The properties are sent in this sequence, with the always-empty notes placed between
        // complications and companyId.
        request.addProperty(strProcId);
        request.addProperty(nguserId);
        request.addProperty(strname);
        request.addProperty(strdateDone);
        request.addProperty(strPreCheckId);
        request.addProperty(strdescription);
        request.addProperty(strcomplications);
        request.addProperty(strnotes);
        request.addProperty(strcompanyId);
        request.addProperty(strorder);
        request.addProperty(strcheckBeenDone);
        request.addProperty(strquestion);
        request.addProperty(stranswer);

        return submitRequest(request).toString();

    }

    /**
     * The user id and company id come from the parameters. The remaining fields come from the
     * housekeeping record.
     */
    public String insertCompletedHousekeeping(CompletedHousekeeping newProc, String CompanyId, String UserId) {
        setMethodName("insertCompletedHousekeeping");
        SoapObject request = new SoapObject("http://tempuri.org/", MethodName);
//Create properties
        PropertyInfo strprocedureId = new PropertyInfo();
//Set Name
        strprocedureId.name = "ProcedureId";
//Set dataType
        strprocedureId.type = PropertyInfo.STRING_CLASS;
//Set Value
        strprocedureId.setValue(newProc.getprocedureId());


        PropertyInfo nguserId = new PropertyInfo();
//Set Name
        nguserId.name = "UserId";
//Set dataType
        nguserId.type = PropertyInfo.STRING_CLASS;
//Set Value
        nguserId.setValue(UserId);


        PropertyInfo strparentId = new PropertyInfo();
//Set Name
        strparentId.name = "parentId";
//Set dataType
        strparentId.type = PropertyInfo.STRING_CLASS;
//Set Value
        strparentId.setValue(newProc.getparentId());


        PropertyInfo strdateCompleted = new PropertyInfo();
//Set Name
        strdateCompleted.name = "dateCompleted";
//Set dataType
        strdateCompleted.type = PropertyInfo.STRING_CLASS;
//Set Value
        strdateCompleted.setValue(newProc.getdateCompleted());


        PropertyInfo strname = new PropertyInfo();
//Set Name
        strname.name = "name";
//Set dataType
        strname.type = PropertyInfo.STRING_CLASS;
//Set Value
        strname.setValue(newProc.getname());


        PropertyInfo strcompanyId = new PropertyInfo();
//Set Name
        strcompanyId.name = "companyId";
//Set dataType
        strcompanyId.type = PropertyInfo.STRING_CLASS;
//Set Value
        strcompanyId.setValue(CompanyId);

        // "Comments" and "Completed" are sent capitalised, while "concerns" is lower case. Keep
        // each spelling as written.
        PropertyInfo strComments = new PropertyInfo();
//Set Name
        strComments.name = "Comments";
//Set dataType
        strComments.type = PropertyInfo.STRING_CLASS;
//Set Value
        strComments.setValue(newProc.getcomments());

        PropertyInfo strConcerns = new PropertyInfo();
//Set Name
        strConcerns.name = "concerns";
//Set dataType
        strConcerns.type = PropertyInfo.STRING_CLASS;
//Set Value
        strConcerns.setValue(newProc.getConcerns());

        PropertyInfo strCompleted = new PropertyInfo();
//Set Name
        strCompleted.name = "Completed";
//Set dataType
        strCompleted.type = PropertyInfo.STRING_CLASS;
//Set Value
        strCompleted.setValue(newProc.getCompleted());


        request.addProperty(strprocedureId);
        request.addProperty(nguserId);
        request.addProperty(strparentId);
        request.addProperty(strdateCompleted);
        request.addProperty(strname);
        request.addProperty(strcompanyId);
        request.addProperty(strComments);
        request.addProperty(strConcerns);
        request.addProperty(strCompleted);

        return submitRequest(request).toString();

    }

    /**
     * The user id comes from the observation object; only the company id is a parameter.
     * Exceptions are not caught here.
     */
    public String insertPlannedTaskObservation(PlannedTaskObservation newProc, String CompanyId) {

        setMethodName("insertPlannedTaskObservation");
        SoapObject request = new SoapObject("http://tempuri.org/", MethodName);
//Create properties
        PropertyInfo strprocedureId = new PropertyInfo();
//Set Name
        strprocedureId.name = "ProcedureId";
//Set dataType
        strprocedureId.type = PropertyInfo.STRING_CLASS;
//Set Value
        strprocedureId.setValue(newProc.getprocedureId());


        PropertyInfo nguserId = new PropertyInfo();
//Set Name
        nguserId.name = "UserId";
//Set dataType
        nguserId.type = PropertyInfo.STRING_CLASS;
//Set Value
        nguserId.setValue(newProc.getuserid());


        PropertyInfo strnotes = new PropertyInfo();
//Set Name
        strnotes.name = "notes";
//Set dataType
        strnotes.type = PropertyInfo.STRING_CLASS;
//Set Value
        strnotes.setValue(newProc.getnotes());


        PropertyInfo strdateDone = new PropertyInfo();
//Set Name
        strdateDone.name = "dateDone";
//Set dataType
        strdateDone.type = PropertyInfo.STRING_CLASS;
//Set Value
        strdateDone.setValue(newProc.getdateDone());


        PropertyInfo strname = new PropertyInfo();
//Set Name
        strname.name = "name";
//Set dataType
        strname.type = PropertyInfo.STRING_CLASS;
//Set Value
        strname.setValue(newProc.getname());


        PropertyInfo strcompanyId = new PropertyInfo();
//Set Name
        strcompanyId.name = "companyId";
//Set dataType
        strcompanyId.type = PropertyInfo.STRING_CLASS;
//Set Value
        strcompanyId.setValue(CompanyId);

        PropertyInfo strObservedUserId = new PropertyInfo();
//Set Name
        strObservedUserId.name = "observedUserId";
//Set dataType
        strObservedUserId.type = PropertyInfo.STRING_CLASS;
//Set Value
        strObservedUserId.setValue(newProc.getobservedUserId());


        PropertyInfo strCorrectPPEWorn = new PropertyInfo();
//Set Name
        strCorrectPPEWorn.name = "correctPPEWorn";
//Set dataType
        strCorrectPPEWorn.type = PropertyInfo.STRING_CLASS;
//Set Value
        strCorrectPPEWorn.setValue(newProc.getcorrectPPEWorn());


        // The observation's own id is sent as "ptoId".
        PropertyInfo strPTOId = new PropertyInfo();
//Set Name
        strPTOId.name = "ptoId";
//Set dataType
        strPTOId.type = PropertyInfo.STRING_CLASS;
//Set Value
        strPTOId.setValue(newProc.getPlannedTaskObservationId());


        // The signature data is sent as a single string property under "SignatureData".
        PropertyInfo strSignatureData = new PropertyInfo();
//Set Name
        strSignatureData.name = "SignatureData";
//Set dataType
        strSignatureData.type = PropertyInfo.STRING_CLASS;
//Set Value
        strSignatureData.setValue(newProc.getSignatureData());


        // The ten properties go out in this order. Keep it when adding fields.
        request.addProperty(strprocedureId);
        request.addProperty(nguserId);
        request.addProperty(strnotes);
        request.addProperty(strdateDone);
        request.addProperty(strname);
        request.addProperty(strcompanyId);
        request.addProperty(strObservedUserId);
        request.addProperty(strCorrectPPEWorn);
        request.addProperty(strPTOId);
        request.addProperty(strSignatureData);

        return submitRequest(request).toString();
    }

    //endregion

}
