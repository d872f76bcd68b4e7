/*
 * Builds and sends SOAP 1.1 calls to one web service. Each public method names a service operation
 * through setMethodName, packs its arguments as string-typed PropertyInfo elements into a
 * SoapObject, and passes that object to one of two senders. Reads that return structured data go
 * through submitListRequest, which returns the whole response body. Writes and single-value reads
 * go through submitRequest, which returns one SoapPrimitive that callers turn into text or a
 * boolean. The operation name and its SOAP action sit in instance fields set just before sending,
 * so each call must set them first and calls on one instance must not overlap.
 */
package com.ixbefen.helpers.managers;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import com.ixbefen.entities.maintenance.Inventory;
import com.ixbefen.entities.safety.CompletedHousekeeping;
import com.ixbefen.entities.safety.CompletedPreCheck;
import com.ixbefen.entities.safety.PlannedTaskObservation;
import com.ixbefen.entities.safety.Procedure;
import com.ixbefen.entities.safety.ProcedureStep;
import com.ixbefen.entities.safety.CommitedSafetyViolation;
import com.ixbefen.entities.safety.Hazzard;
import com.ixbefen.entities.safety.IssuedPPE;
import com.ixbefen.entities.safety.PlannedTaskObservationStep;
import com.ixbefen.entities.safety.RandomSafetyInspection;
import com.ixbefen.entities.safety.Risk;
import com.ixbefen.entities.safety.RiskAssessment;
import com.ixbefen.entities.safety.RiskControl;
import com.ixbefen.entities.safety.SafetyConcern;
import com.ixbefen.entities.safety.SafetyViolation;
import org.ksoap2.serialization.SoapPrimitive;
import com.ixbefen.entities.maintenance.MaintenanceViolation;
import com.ixbefen.entities.ordering.Client;
import com.ixbefen.entities.ordering.Destination;
import com.ixbefen.entities.ordering.Orders;
import com.ixbefen.entities.ordering.Product;
import com.ixbefen.entities.safety.SafetyEquipment;
import com.ixbefen.entities.safety.Training;
import com.ixbefen.entities.safety.TrainingLog;
import com.ixbefen.entities.worklist.WorkList;
import com.ixbefen.entities.other.Photo;
import com.ixbefen.entities.worklist.WorkListStep;
import com.ixbefen.entities.admin.AttendanceRegisterEntry;
import com.ixbefen.entities.admin.Message;
import com.ixbefen.entities.admin.User;
import com.ixbefen.entities.safety.AvailableProcedure;
import com.ixbefen.entities.safety.PreCheck;
import com.ixbefen.entities.safety.RequiredProcedureStep;
import com.ixbefen.entities.maintenance.DieselFillRecord;
import com.ixbefen.entities.safety.HouseKeepingStep;
import com.ixbefen.entities.safety.MiniRiskAssessment;
import com.ixbefen.entities.safety.PPE;
import com.ixbefen.entities.safety.RequiredTraining;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Holds no connection between calls, because each sender builds a fresh envelope and transport
 * every time. The only state shared across methods is the current operation name, its SOAP action,
 * and the endpoint address read when the instance is created.
 */
public class WebServiceManager {

    /**
     * Namespace of every request element and the prefix of every SOAP action. From the inventory
     * methods onward the same text is written as a literal instead of this constant, so a change
     * here must also be made in those literals.
     */
    private static final String NAMESPACE = "http://tempuri.org/";
    /**
     * SOAP action passed to the transport by both senders. It is empty until setMethodName runs,
     * so a request submitted before any name is set goes out with an empty action.
     */
    private String ActionName = "";
    /**
     * Operation name that each method copies into its new SoapObject right after calling
     * setMethodName. The order matters: building the SoapObject first would give it the previous
     * call's name.
     */
    private String MethodName = "";


    /**
     * Returns the operation set most recently. After a call completes, this is still the name of
     * the last request built on this instance, so it can label a failure after the fact.
     */
    public String getMethodName() {
        return MethodName;
    }

    // Sets the SOAP method name and the matching SOAP action
    public void setMethodName(String strMethodName) {
        // The action is the namespace text with the name appended and no separator between them.
        // The namespace's trailing slash therefore divides the two parts, and removing that slash
        // would merge them into one word.
        MethodName = strMethodName;
        ActionName = NAMESPACE + strMethodName;
    }

    /**
     * Sends the parent company id as the only element and returns the response body unparsed. When
     * all three attempts inside submitListRequest fail, the result is null, so callers must test
     * for null before reading any child element.
     */
    public SoapObject GetChildCompanies(String ParentCompanyId){
        setMethodName("GetChildCompanies");
        // The SoapObject is built only after setMethodName, so its element name is the operation
        // just set and not the previous one. Every request builder in this class depends on this
        // same order.
        SoapObject request = new SoapObject(NAMESPACE, MethodName);

        PropertyInfo pi = new PropertyInfo();
        pi.setName("ParentCompanyId");
        pi.setType(String.class);
        pi.setValue(ParentCompanyId);

        // The element must be on the request before it is submitted, because the envelope
        // serializes whatever the SoapObject holds at the moment of the call.
        request.addProperty(pi);

        return submitListRequest(request);


    }

    /**
     * Sends five text elements and returns the single reply as text. Nothing here catches
     * exceptions, so if all three send attempts fail, the RuntimeException thrown by submitRequest
     * reaches the caller.
     */
    public String InsertDemoUserTrigger(String TriggerDescription, String FullName, String EmailAddress,String CountryOrigin, String CompanyName ){
        setMethodName("InsertDemoUserTrigger");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);

        PropertyInfo pi1 = new PropertyInfo();
        pi1.setName("TriggerDescription");
        pi1.setType(String.class);
        pi1.setValue(TriggerDescription);

        PropertyInfo pi2 = new PropertyInfo();
        pi2.setName("FullName");
        pi2.setType(String.class);
        pi2.setValue(FullName);

        PropertyInfo pi3 = new PropertyInfo();
        pi3.setName("EmailAddress");
        pi3.setType(String.class);
        pi3.setValue(EmailAddress);

        PropertyInfo pi4 = new PropertyInfo();
        pi4.setName("CountryOrigin");
        pi4.setType(String.class);
        pi4.setValue(CountryOrigin);

        PropertyInfo pi5 = new PropertyInfo();
        pi5.setName("CompanyName");
        pi5.setType(String.class);
        pi5.setValue(CompanyName);

        // The elements appear in the request body in the order they are added, which here matches
        // the order of the method's parameters. Keep the two in step with the service's parameter
        // list whenever a field is added.
        request.addProperty(pi1);
        request.addProperty(pi2);
        request.addProperty(pi3);
        request.addProperty(pi4);
        request.addProperty(pi5);

        // toString on the returned SoapPrimitive gives the text of the reply value, which is what
        // the caller receives.
        return submitRequest(request).toString();
    }

    /**
     * The argument, named UserName here, is sent under the element name UserId. Only the element
     * name reaches the wire, so the service sees the value as UserId. The body comes back
     * unparsed, or as null after three failed attempts.
     */
    public SoapObject getUser(String UserName) {
        setMethodName("getUser");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);

        PropertyInfo pi = new PropertyInfo();
        pi.setName("UserId");
        pi.setType(String.class);
        pi.setValue(UserName);

        request.addProperty(pi);
        return submitListRequest(request);
    }

    /**
     * The Java name is singular, but the operation sent is getExternalUsers. The argument goes out
     * as companyId with a lower-case c.
     */
    public SoapObject getExternalUser(String companyId) {
        setMethodName("getExternalUsers");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("companyId");
        pi.setType(String.class);
        pi.setValue(companyId);

        request.addProperty(pi);
        return submitListRequest(request);
    }

    /**
     * Uses the element name CompanyId with an upper-case C, while most company-scoped reads here
     * use companyId. XML element names are case-sensitive, so each name must be kept exactly as
     * written for its operation.
     */
    public SoapObject getAlerts(String companyId) {
        setMethodName("getAlerts");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("CompanyId");
        pi.setType(String.class);
        pi.setValue(companyId);

        request.addProperty(pi);
        return submitListRequest(request);
    }

    /**
     * One-parameter, company-scoped read. The id goes out as companyId, and the response body
     * comes back as a SoapObject, or null when every attempt fails.
     */
    public SoapObject getAdditionalRequirements(String companyId) {
        setMethodName("getAdditionalRequirements");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("companyId");
        pi.setType(String.class);
        pi.setValue(companyId);

        request.addProperty(pi);
        return submitListRequest(request);
    }

    public SoapObject getCompanySettings(String CompanyId) {
        setMethodName("getUser");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("UserId");
        pi.setType(String.class);
        pi.setValue(CompanyId);

        request.addProperty(pi);
        return submitListRequest(request);
    }

    public SoapObject getRecentActivity(String CompanyId) {
        setMethodName("getRecentActivity");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("comapnyId");
        pi.setType(String.class);
        pi.setValue(CompanyId);
        request.addProperty(pi);
        return submitListRequest(request);
    }

    /**
     * Follows the same company-scoped read pattern: one companyId element goes in, and the whole
     * response body, or null, comes out for the caller to walk.
     */
    public SoapObject getDieselTanks(String CompanyId) {
        setMethodName("getDieselTanks");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("companyId");
        pi.setType(String.class);
        pi.setValue(CompanyId);
        request.addProperty(pi);
        return submitListRequest(request);
    }

    /**
     * Keyed by an application name instead of a company or user id, as is getPricingData further
     * down. The name is sent as ApplicationName.
     */
    public SoapObject getMinMaxPricingData(String ApplicationName) {
        setMethodName("getMinMaxPricingData");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("ApplicationName");
        pi.setType(String.class);
        pi.setValue(ApplicationName);
        request.addProperty(pi);
        return submitListRequest(request);
    }

    /**
     * Adds no properties, so the request element is empty and only the operation name and SOAP
     * action identify the call. The reply still comes back as the full body from
     * submitListRequest.
     */
    public SoapObject getServerInformation() {
        setMethodName("getServerInformation");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);

        return submitListRequest(request);
    }

    /**
     * The company id is sent as CompanyId with an upper-case C here, unlike the neighbouring step
     * and check reads, which use companyId.
     */
    public SoapObject getAvailableProcedures(String CompanyId) {
        setMethodName("getAvailableProcedures");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("CompanyId");
        pi.setType(String.class);
        pi.setValue(CompanyId);
        request.addProperty(pi);
        return submitListRequest(request);
    }

    /**
     * Company-scoped read whose id is sent as companyId. A null return means every attempt in
     * submitListRequest failed, not that the company has no steps.
     */
    public SoapObject getRequiredProcedureSteps(String CompanyId) {
        setMethodName("getRequiredProcedureSteps");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("companyId");
        pi.setType(String.class);
        pi.setValue(CompanyId);
        request.addProperty(pi);
        return submitListRequest(request);
    }

    /**
     * The operation string is getHousekeepingSteps with a lower-case k, which differs from this
     * method's own name. The string passed to setMethodName is the only name the service receives.
     */
    public SoapObject getHouseKeepingSteps(String CompanyId) {
        setMethodName("getHousekeepingSteps");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("companyId");
        pi.setType(String.class);
        pi.setValue(CompanyId);
        request.addProperty(pi);
        return submitListRequest(request);
    }

    /**
     * Sends the operation getPrechecks, spelled with a lower-case c, together with the companyId
     * element.
     */
    public SoapObject getPreChecks(String CompanyId) {
        setMethodName("getPrechecks");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("companyId");
        pi.setType(String.class);
        pi.setValue(CompanyId);
        request.addProperty(pi);
        return submitListRequest(request);
    }

    /**
     * The method name is singular, while the operation sent, getHazzards, is plural. One companyId
     * element selects the company.
     */
    public SoapObject getHazzard(String CompanyId) {
        setMethodName("getHazzards");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("companyId");
        pi.setType(String.class);
        pi.setValue(CompanyId);
        request.addProperty(pi);
        return submitListRequest(request);
    }

    /**
     * User-scoped read: the only element is UserId, so this request carries no company id.
     */
    public SoapObject getUserSyncRequirements(String UserId) {
        setMethodName("getUserSyncRequirements");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("UserId");
        pi.setType(String.class);
        pi.setValue(UserId);
        request.addProperty(pi);
        return submitListRequest(request);
    }

    /**
     * Company-scoped read of issued PPE records. The reply is the whole body, so callers pick out
     * the child objects themselves.
     */
    public SoapObject getIssuedPPE(String CompanyId) {
        setMethodName("getIssuedPPE");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("companyId");
        pi.setType(String.class);
        pi.setValue(CompanyId);
        request.addProperty(pi);
        return submitListRequest(request);
    }

    /**
     * Sends the operation getPersonalProtectiveEquipement, a longer name than this method's, with
     * the usual companyId element.
     */
    public SoapObject getPPE(String CompanyId) {
        setMethodName("getPersonalProtectiveEquipement");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("companyId");
        pi.setType(String.class);
        pi.setValue(CompanyId);
        request.addProperty(pi);
        return submitListRequest(request);
    }

    /**
     * Company-scoped read of risk assessments through submitListRequest. It returns null when all
     * three attempts fail.
     */
    public SoapObject getRiskAssessments(String CompanyId) {
        setMethodName("getRiskAssessments");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("companyId");
        pi.setType(String.class);
        pi.setValue(CompanyId);
        request.addProperty(pi);
        return submitListRequest(request);
    }

    /**
     * Company-scoped read of risk controls, with one companyId element and the raw response body
     * returned.
     */
    public SoapObject getRiskControl(String CompanyId) {
        setMethodName("getRiskControl");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("companyId");
        pi.setType(String.class);
        pi.setValue(CompanyId);
        request.addProperty(pi);
        return submitListRequest(request);
    }

    /**
     * Company-scoped read of identified risks. Its write counterparts are InsertIdentifiedRisk and
     * updateIdentifiedRisk further down.
     */
    public SoapObject getIdentifiedRisks(String CompanyId) {
        setMethodName("getIdentifiedRisks");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("companyId");
        pi.setType(String.class);
        pi.setValue(CompanyId);
        request.addProperty(pi);
        return submitListRequest(request);
    }

    /**
     * Company-scoped read of identified hazards. Its write counterparts are InsertIdentifiedHazard
     * and updateIdentifiedHazard further down.
     */
    public SoapObject getIdentifiedHazards(String CompanyId) {
        setMethodName("getIdentifiedHazards");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("companyId");
        pi.setType(String.class);
        pi.setValue(CompanyId);
        request.addProperty(pi);
        return submitListRequest(request);
    }

    /**
     * The Java name is plural, but the operation sent is getProhibitedActivity, singular. The
     * string in setMethodName decides which operation is called.
     */
    public SoapObject getProhibitedActivites(String CompanyId) {
        setMethodName("getProhibitedActivity");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("companyId");
        pi.setType(String.class);
        pi.setValue(CompanyId);
        request.addProperty(pi);
        return submitListRequest(request);
    }

    /**
     * Company-scoped read with the standard single companyId element and a body-or-null result.
     */
    public SoapObject getRisks(String CompanyId) {
        setMethodName("getRisks");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("companyId");
        pi.setType(String.class);
        pi.setValue(CompanyId);
        request.addProperty(pi);
        return submitListRequest(request);
    }

    /**
     * Returns every user record the service gives for the company as one body. The InsertNewUser,
     * UpdateUser and DeleteUser methods below are the writes for these records.
     */
    public SoapObject getAllUsers(String CompanyId) {
        setMethodName("getAllUsers");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("companyId");
        pi.setType(String.class);
        pi.setValue(CompanyId);
        request.addProperty(pi);
        return submitListRequest(request);
    }

    /**
     * Company-scoped read of PPE details, sent with the same single companyId element.
     */
    public SoapObject getPPEDetails(String CompanyId) {
        setMethodName("getPPEDetails");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("companyId");
        pi.setType(String.class);
        pi.setValue(CompanyId);
        request.addProperty(pi);
        return submitListRequest(request);
    }

    /**
     * Company-scoped read. Its write counterpart is insertRequiredTraining, which sends the
     * companyId element under the same name.
     */
    public SoapObject getRequiredTraining(String CompanyId) {
        setMethodName("getRequiredTraining");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("companyId");
        pi.setType(String.class);
        pi.setValue(CompanyId);
        request.addProperty(pi);
        return submitListRequest(request);
    }

    /**
     * Company-scoped read of training definitions. insertTraining below writes the same kind of
     * record.
     */
    public SoapObject getTraining(String CompanyId) {
        setMethodName("getTraining");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("companyId");
        pi.setType(String.class);
        pi.setValue(CompanyId);
        request.addProperty(pi);
        return submitListRequest(request);
    }

    /**
     * Company-scoped read of training log entries. insertTrainingLog below writes them.
     */
    public SoapObject getTrainingLog(String CompanyId) {
        setMethodName("getTrainingLog");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("companyId");
        pi.setType(String.class);
        pi.setValue(CompanyId);
        request.addProperty(pi);
        return submitListRequest(request);
    }

    /**
     * Company-scoped read of the training schedule, with one companyId element and the body
     * returned unparsed.
     */
    public SoapObject getTrainingSchedule(String CompanyId) {
        setMethodName("getTrainingSchedule");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("companyId");
        pi.setType(String.class);
        pi.setValue(CompanyId);
        request.addProperty(pi);
        return submitListRequest(request);
    }

    /**
     * Company-scoped read. updateSafetyEquipment below writes these records back one at a time.
     */
    public SoapObject getSafetyEquipment(String CompanyId) {
        setMethodName("getSafetyEquipment");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("companyId");
        pi.setType(String.class);
        pi.setValue(CompanyId);
        request.addProperty(pi);
        return submitListRequest(request);
    }

    /**
     * Sends two elements, UserId and then roleLevel. The parameter is spelled rolLevel, but its
     * value goes out under roleLevel.
     */
    public SoapObject getMessages(String UserId, String rolLevel) {
        setMethodName("getMessages");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("UserId");
        pi.setType(String.class);
        pi.setValue(UserId);

        PropertyInfo pi2 = new PropertyInfo();
        pi2.setName("roleLevel");
        pi2.setType(String.class);
        pi2.setValue(rolLevel);

        request.addProperty(pi);
        request.addProperty(pi2);

        return submitListRequest(request);
    }

    /**
     * User-scoped read of the work list. Per-task writes go through insertWorkList, UpdateWorkList
     * and the work-list step inserts below.
     */
    public SoapObject getWorkList(String UserId) {
        setMethodName("getWorkList");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("UserId");
        pi.setType(String.class);
        pi.setValue(UserId);

        request.addProperty(pi);

        return submitListRequest(request);
    }

    /**
     * Sends the operation GetTaskTypeStepsFiltered with UserId and CompanyId. It is one of the two
     * reads here that filter by both user and company.
     */
    public SoapObject getTaskStepTypes(String UserId, String CompanyId) {
        setMethodName("GetTaskTypeStepsFiltered");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("UserId");
        pi.setType(String.class);
        pi.setValue(UserId);

        PropertyInfo pi2 = new PropertyInfo();
        pi2.setName("CompanyId");
        pi2.setType(String.class);
        pi2.setValue(CompanyId);

        request.addProperty(pi);
        request.addProperty(pi2);

        return submitListRequest(request);
    }

    /**
     * Sends GetTaskTypesFiltered with the same two elements as getTaskStepTypes, in the same
     * order: UserId first, then CompanyId.
     */
    public SoapObject getTaskTypes(String UserId, String CompanyId) {
        setMethodName("GetTaskTypesFiltered");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("UserId");
        pi.setType(String.class);
        pi.setValue(UserId);

        PropertyInfo pi2 = new PropertyInfo();
        pi2.setName("CompanyId");
        pi2.setType(String.class);
        pi2.setValue(CompanyId);

        request.addProperty(pi);
        request.addProperty(pi2);

        return submitListRequest(request);
    }

    /**
     * Company-scoped read of action types, sent with the lower-case companyId element.
     */
    public SoapObject getActionTypes(String companyId) {
        setMethodName("getActionTypes");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("companyId");
        pi.setType(String.class);
        pi.setValue(companyId);
        request.addProperty(pi);
        return submitListRequest(request);
    }

    public SoapObject getWorkRecordLog(String companyId) {
        setMethodName("getWorkRecordLog");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("comapnyId");
        pi.setType(String.class);
        pi.setValue(companyId);
        request.addProperty(pi);
        return submitListRequest(request);
    }

    /**
     * Company-scoped read of machines. updateInspectionDate below writes to these records by
     * machine id.
     */
    public SoapObject getMachines(String companyId) {
        setMethodName("getMachines");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("companyId");
        pi.setType(String.class);
        pi.setValue(companyId);
        request.addProperty(pi);
        return submitListRequest(request);
    }

    /**
     * Company-scoped read of inventory. updateInventoryQuantity and insertInventoryPart below
     * write to the same records.
     */
    public SoapObject getInventory(String companyId) {
        setMethodName("getInventory");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("companyId");
        pi.setType(String.class);
        pi.setValue(companyId);
        request.addProperty(pi);
        return submitListRequest(request);
    }

    /**
     * User-scoped read whose element name is userId with a lower-case u, unlike the UserId used by
     * getUser and getWorkList.
     */
    public SoapObject getUserSettings(String userId) {
        setMethodName("getUserSettings");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("userId");
        pi.setType(String.class);
        pi.setValue(userId);
        request.addProperty(pi);
        return submitListRequest(request);
    }

    /**
     * Keyed by application name, like getMinMaxPricingData, and likewise returns the whole body.
     */
    public SoapObject getPricingData(String ApplicationName) {
        setMethodName("getPricingData");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("ApplicationName");
        pi.setType(String.class);
        pi.setValue(ApplicationName);
        request.addProperty(pi);
        return submitListRequest(request);
    }

    /**
     * Company-scoped read of orders. insertOrder below is the matching write.
     */
    public SoapObject getOrders(String companyId) {
        setMethodName("getOrders");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("companyId");
        pi.setType(String.class);
        pi.setValue(companyId);
        request.addProperty(pi);
        return submitListRequest(request);
    }

    /**
     * Company-scoped read of sub-orders, with the same single-element request as getOrders.
     */
    public SoapObject getSubOrders(String companyId) {
        setMethodName("getSubOrders");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("companyId");
        pi.setType(String.class);
        pi.setValue(companyId);
        request.addProperty(pi);
        return submitListRequest(request);
    }

    /**
     * Company-scoped read. insertDestination below writes new destinations.
     */
    public SoapObject getDestinations(String companyId) {
        setMethodName("getDestinations");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("companyId");
        pi.setType(String.class);
        pi.setValue(companyId);
        request.addProperty(pi);
        return submitListRequest(request);
    }

    /**
     * Company-scoped read. insertClient below writes new clients.
     */
    public SoapObject getClients(String companyId) {
        setMethodName("getClients");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("companyId");
        pi.setType(String.class);
        pi.setValue(companyId);
        request.addProperty(pi);
        return submitListRequest(request);
    }

    /**
     * Company-scoped read. insertProduct below writes new products.
     */
    public SoapObject getProducts(String companyId) {
        setMethodName("getProducts");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("companyId");
        pi.setType(String.class);
        pi.setValue(companyId);
        request.addProperty(pi);
        return submitListRequest(request);
    }

    /**
     * Company-scoped read of general equipment, with one companyId element and a body-or-null
     * result.
     */
    public SoapObject getGeneralEquipment(String companyId) {
        setMethodName("getGeneralEquipment");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("companyId");
        pi.setType(String.class);
        pi.setValue(companyId);
        request.addProperty(pi);
        return submitListRequest(request);
    }

    /**
     * Sends machineId and newInspectionDate as text and reads the reply as a boolean. The date is
     * passed through unchanged, so the caller decides its format.
     */
    public boolean updateInspectionDate(String machineId, String inspectiondate) {
        setMethodName("updateInspectionDate");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("machineId");
        pi.setType(String.class);
        pi.setValue(machineId);

        PropertyInfo pi2 = new PropertyInfo();
        pi2.setName("newInspectionDate");
        pi2.setType(String.class);
        pi2.setValue(inspectiondate);
        request.addProperty(pi);
        request.addProperty(pi2);

        // Boolean.parseBoolean is true only for the text true, in any letter case. A reply of True
        // gives true, while a reply of 1, yes or any error text gives false. So false can mean
        // either a refused update or an unexpected reply, whereas total failure throws instead of
        // returning.
        return Boolean.parseBoolean(submitRequest(request).toString());
    }


    //region Private Vars    


    //endregion

    //region Methods

    //region Inventory Methods
    public boolean updateInventoryQuantity(String partId, String newQuantity) {
        // Same shape as updateInspectionDate: two text elements go in, and the reply is parsed as
        // a boolean. The new quantity arrives as a String, so any number formatting happens in the
        // caller.
        setMethodName("updateInventoryQuantity");
        // This literal is the same text as NAMESPACE. From here on the methods spell the namespace
        // out instead of using the constant.
        SoapObject request = new SoapObject("http://tempuri.org/", MethodName);
        // Setting the public name and type fields directly has the same effect as the setName and
        // setType calls in the methods above. PropertyInfo.STRING_CLASS is the library's constant
        // for the String class.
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

        request.addProperty(PartId);
        request.addProperty(Quantity);
        // As in updateInspectionDate, only a reply reading true in some letter case becomes true.
        // A failure on all attempts throws rather than returning false.
        return Boolean.parseBoolean(submitRequest(request).toString());
    }
    //endregion

    //region Manager Vars Methods
    public SoapObject getAdditionalOptomization(String companyId) {
        // Company-scoped read sent through submitListRequest. Despite the region label above, it
        // takes the same single companyId element as the other reads.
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

        return submitListRequest(request);
    }

    public SoapObject getPossableAnswers(String CompanyId) {
        // Company-scoped read. The argument is the upper-case CompanyId parameter, but the element
        // it travels in is lower-case companyId.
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
        // Company-scoped read whose reply is the full body, or null when all three attempts fail.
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
        // Same single companyId request as getRequiredPart. Only the operation name differs.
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
        // Keyed by a message id instead of a company or user id. The reply body comes back for the
        // caller to read.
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
        // Sends the operation getASPASAAuditResults, written in capitals, with the company id
        // under the upper-case element name CompanyId.
        setMethodName("getASPASAAuditResults");
        SoapObject request = new SoapObject("http://tempuri.org/", MethodName);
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
        // Reads six fields from the Inventory object and adds the company id as a seventh element.
        // A null NewInv throws NullPointerException at its first getter, before any request is
        // sent.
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


        // The part type goes out under the element name partype. Only the string assigned to name
        // reaches the wire, not the Java variable name.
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


        // minaccept carries getminStockAllowed and stockcount carries getstockCount, so each
        // element name differs from the getter that feeds it. Keep the name strings when renaming
        // the Java variables.
        PropertyInfo minStockAllowed = new PropertyInfo();
//Set Name
        minStockAllowed.name = "minaccept";
//Set dataType
        minStockAllowed.type = PropertyInfo.STRING_CLASS;
//Set Value
        minStockAllowed.setValue(NewInv.getminStockAllowed());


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


        request.addProperty(partNumber);
        request.addProperty(partType);
        request.addProperty(Name);
        request.addProperty(minStockAllowed);
        request.addProperty(stockCount);
        request.addProperty(supplierName);
        request.addProperty(companyid);

        // No try here: if all three attempts fail, submitRequest's RuntimeException propagates out
        // of this method.
        return submitRequest(request).toString();
    }

    /**
     * Sends the operation insertWorkLogEntry rather than this method's name. It has five elements,
     * and the last one is companyid with a lower-case d.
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
     * Sends the operation checkAllertRead with the single element allertId, and returns the reply
     * text for the caller to interpret.
     */
    public String CheckAllertAnswer(String allertId) {
        setMethodName("checkAllertRead");
        SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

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
     * Despite the get prefix, this read goes through submitRequest, so the result is a single
     * primitive returned as text. Everything, including submitRequest's RuntimeException, is
     * caught and turned into returned text, so this method does not throw from the request.
     */
    public String getBase64RiskAssessment(String availableProcedureId) {
        setMethodName("getBase64RiskAssessment");
        SoapObject request = new SoapObject("http://tempuri.org/", MethodName);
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
            // For example, a timeout on all three attempts returns Web Fail.. followed by the
            // wrapped exception's toString. A caller must test for that prefix before treating the
            // text as data.
            strRA = "Web Fail.." + ee.toString();
        }
        return strRA;
    }

    /**
     * Same flow as getBase64RiskAssessment, with the same Web Fail.. prefix on errors, but keyed
     * by a risk assessment id sent as riskAssessmentId.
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
     * Copies fourteen fields from the Procedure into text elements. The company id comes from the
     * Procedure itself rather than from a parameter. Nothing is caught, so a null newProc or a
     * total send failure throws.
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


        // The photo data travels inline as one text element of this request. A large image makes
        // the whole call large, and each attempt is still bound by submitRequest's 50 second
        // timeout.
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

        // startPageBoxesTicked carries getStartPageBoxesTicked as returned. The procedure's own id
        // follows it as the last element.
        PropertyInfo strBoxesTicked = new PropertyInfo();
//Set Name
        strBoxesTicked.name = "startPageBoxesTicked";
//Set dataType
        strBoxesTicked.type = PropertyInfo.STRING_CLASS;
//Set Value
        strBoxesTicked.setValue(newProc.getStartPageBoxesTicked());

        PropertyInfo strProcedureId = new PropertyInfo();
//Set Name
        strProcedureId.name = "ProcedureId";
//Set dataType
        strProcedureId.type = PropertyInfo.STRING_CLASS;
//Set Value
        strProcedureId.setValue(newProc.getProcedureid());

        // Adding starts with availableProcedureId and ends with ProcedureId, matching the order in
        // which the properties were built above.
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
     * The whole build and send sit inside try. Any exception, such as a NullPointerException from
     * a null newProc or the RuntimeException from submitRequest, comes back as returned text
     * instead of being thrown.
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


            // The user id is taken from the userId parameter, not from the step object, and the
            // company id likewise comes from a parameter.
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


            // The completion time goes out as CompletedDate, whereas insertProcedure names its end
            // time endDate. Each request keeps its own element names.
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

            // The step's position goes out as steporder, the same element name used by the
            // work-list step inserts further down.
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
            // For example, a step whose getter throws returns StuffUp: followed by that
            // exception's toString, so callers must check for that prefix.
            strReturn = "StuffUp: " + ee.toString();
        }
        return strReturn;
    }

    /**
     * Sends thirteen elements, most taken from the CompletedPreCheck object. The company id comes
     * from a parameter, and the notes element is fixed. Here the procedure id element is
     * lower-case procedureId, unlike the ProcedureId of the other procedure inserts.
     */
    public String insertCompletedPreCheck(CompletedPreCheck completedPreCheck, String CompanyId) {
        setMethodName("insertCompletedPreCheck");
        SoapObject request = new SoapObject("http://tempuri.org/", MethodName);
//Create properties
        PropertyInfo strProcId = new PropertyInfo();
//Set Name
        strProcId.name = "procedureId";
//Set dataType
        strProcId.type = PropertyInfo.STRING_CLASS;
//Set Value
        strProcId.setValue(completedPreCheck.getprocedureId());


        PropertyInfo nguserId = new PropertyInfo();
//Set Name
        nguserId.name = "UserId";
//Set dataType
        nguserId.type = PropertyInfo.STRING_CLASS;
//Set Value
        nguserId.setValue(completedPreCheck.getuserId());


        PropertyInfo strname = new PropertyInfo();
//Set Name
        strname.name = "name";
//Set dataType
        strname.type = PropertyInfo.STRING_CLASS;
//Set Value
        strname.setValue(completedPreCheck.getname());


        PropertyInfo strdateDone = new PropertyInfo();
//Set Name
        strdateDone.name = "dateDone";
//Set dataType
        strdateDone.type = PropertyInfo.STRING_CLASS;
//Set Value
        strdateDone.setValue(completedPreCheck.getdateDone());

        PropertyInfo strPreCheckId = new PropertyInfo();
//Set Name
        strPreCheckId.name = "preCheckId";
//Set dataType
        strPreCheckId.type = PropertyInfo.STRING_CLASS;
//Set Value
        strPreCheckId.setValue(completedPreCheck.getpreCheckId());


        PropertyInfo strdescription = new PropertyInfo();
//Set Name
        strdescription.name = "description";
//Set dataType
        strdescription.type = PropertyInfo.STRING_CLASS;
//Set Value
        strdescription.setValue(completedPreCheck.getdescription());


        PropertyInfo strcomplications = new PropertyInfo();
//Set Name
        strcomplications.name = "complications";
//Set dataType
        strcomplications.type = PropertyInfo.STRING_CLASS;
//Set Value
        strcomplications.setValue(completedPreCheck.getcomplications());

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

        // The check's order is sent under the element name orderr, written exactly as here, with
        // the doubled r.
        PropertyInfo strorder = new PropertyInfo();
//Set Name
        strorder.name = "orderr";
//Set dataType
        strorder.type = PropertyInfo.STRING_CLASS;
//Set Value
        strorder.setValue(completedPreCheck.getOrder());

        // checkBeenDone carries the object's value as returned, followed by the question text and
        // the answer.
        PropertyInfo strcheckBeenDone = new PropertyInfo();
//Set Name
        strcheckBeenDone.name = "checkBeenDone";
//Set dataType
        strcheckBeenDone.type = PropertyInfo.STRING_CLASS;
//Set Value
        strcheckBeenDone.setValue(completedPreCheck.getcheckBeenDone());

        PropertyInfo strquestion = new PropertyInfo();
//Set Name
        strquestion.name = "question";
//Set dataType
        strquestion.type = PropertyInfo.STRING_CLASS;
//Set Value
        strquestion.setValue(completedPreCheck.getQuestionToAnswer());

        PropertyInfo stranswer = new PropertyInfo();
//Set Name
        stranswer.name = "answer";
//Set dataType
        stranswer.type = PropertyInfo.STRING_CLASS;
//Set Value
        stranswer.setValue(completedPreCheck.getAnswer());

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

        // This method catches nothing, so a total send failure surfaces as RuntimeException.
        return submitRequest(request).toString();

    }

    /**
     * Sends nine elements. The user and company ids come from parameters, and the remaining seven
     * values come from the CompletedHousekeeping object.
     */
    public String insertCompletedHousekeeping(CompletedHousekeeping completedHousekeeping, String CompanyId, String UserId) {
        setMethodName("insertCompletedHousekeeping");
        SoapObject request = new SoapObject("http://tempuri.org/", MethodName);
//Create properties
        PropertyInfo strprocedureId = new PropertyInfo();
//Set Name
        strprocedureId.name = "ProcedureId";
//Set dataType
        strprocedureId.type = PropertyInfo.STRING_CLASS;
//Set Value
        strprocedureId.setValue(completedHousekeeping.getprocedureId());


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
        strparentId.setValue(completedHousekeeping.getparentId());


        PropertyInfo strdateCompleted = new PropertyInfo();
//Set Name
        strdateCompleted.name = "dateCompleted";
//Set dataType
        strdateCompleted.type = PropertyInfo.STRING_CLASS;
//Set Value
        strdateCompleted.setValue(completedHousekeeping.getdateCompleted());


        PropertyInfo strname = new PropertyInfo();
//Set Name
        strname.name = "name";
//Set dataType
        strname.type = PropertyInfo.STRING_CLASS;
//Set Value
        strname.setValue(completedHousekeeping.getname());


        PropertyInfo strcompanyId = new PropertyInfo();
//Set Name
        strcompanyId.name = "companyId";
//Set dataType
        strcompanyId.type = PropertyInfo.STRING_CLASS;
//Set Value
        strcompanyId.setValue(CompanyId);

        // Comments and Completed start with capitals while concerns does not. Element names are
        // case-sensitive, so each is kept as written.
        PropertyInfo strComments = new PropertyInfo();
//Set Name
        strComments.name = "Comments";
//Set dataType
        strComments.type = PropertyInfo.STRING_CLASS;
//Set Value
        strComments.setValue(completedHousekeeping.getcomments());

        PropertyInfo strConcerns = new PropertyInfo();
//Set Name
        strConcerns.name = "concerns";
//Set dataType
        strConcerns.type = PropertyInfo.STRING_CLASS;
//Set Value
        strConcerns.setValue(completedHousekeeping.getConcerns());

        PropertyInfo strCompleted = new PropertyInfo();
//Set Name
        strCompleted.name = "Completed";
//Set dataType
        strCompleted.type = PropertyInfo.STRING_CLASS;
//Set Value
        strCompleted.setValue(completedHousekeeping.getCompleted());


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
     * Sends ten elements describing one observation. Two user ids travel together: UserId from
     * getuserid and observedUserId from getobservedUserId.
     */
    public String insertPlannedTaskObservation(PlannedTaskObservation observation, String CompanyId) {

        setMethodName("insertPlannedTaskObservation");
        SoapObject request = new SoapObject("http://tempuri.org/", MethodName);
//Create properties
        PropertyInfo strprocedureId = new PropertyInfo();
//Set Name
        strprocedureId.name = "ProcedureId";
//Set dataType
        strprocedureId.type = PropertyInfo.STRING_CLASS;
//Set Value
        strprocedureId.setValue(observation.getprocedureId());


        PropertyInfo nguserId = new PropertyInfo();
//Set Name
        nguserId.name = "UserId";
//Set dataType
        nguserId.type = PropertyInfo.STRING_CLASS;
//Set Value
        nguserId.setValue(observation.getuserid());


        PropertyInfo strnotes = new PropertyInfo();
//Set Name
        strnotes.name = "notes";
//Set dataType
        strnotes.type = PropertyInfo.STRING_CLASS;
//Set Value
        strnotes.setValue(observation.getnotes());


        PropertyInfo strdateDone = new PropertyInfo();
//Set Name
        strdateDone.name = "dateDone";
//Set dataType
        strdateDone.type = PropertyInfo.STRING_CLASS;
//Set Value
        strdateDone.setValue(observation.getdateDone());


        PropertyInfo strname = new PropertyInfo();
//Set Name
        strname.name = "name";
//Set dataType
        strname.type = PropertyInfo.STRING_CLASS;
//Set Value
        strname.setValue(observation.getname());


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
        strObservedUserId.setValue(observation.getobservedUserId());


        PropertyInfo strCorrectPPEWorn = new PropertyInfo();
//Set Name
        strCorrectPPEWorn.name = "correctPPEWorn";
//Set dataType
        strCorrectPPEWorn.type = PropertyInfo.STRING_CLASS;
//Set Value
        strCorrectPPEWorn.setValue(observation.getcorrectPPEWorn());


        // ptoId carries getPlannedTaskObservationId. SignatureData follows it as inline text data.
        PropertyInfo strPTOId = new PropertyInfo();
//Set Name
        strPTOId.name = "ptoId";
//Set dataType
        strPTOId.type = PropertyInfo.STRING_CLASS;
//Set Value
        strPTOId.setValue(observation.getPlannedTaskObservationId());


        PropertyInfo strSignatureData = new PropertyInfo();
//Set Name
        strSignatureData.name = "SignatureData";
//Set dataType
        strSignatureData.type = PropertyInfo.STRING_CLASS;
//Set Value
        strSignatureData.setValue(observation.getSignatureData());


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


// Builds SOAP requests for safety-related records (task observations, risk assessments, risks,
// hazards, controls, violations, inspections, concerns and PPE) and sends them through the
// shared request path.


    // TASK OBSERVATIONS
        public String insertPlannedTaskObservationStep(PlannedTaskObservationStep observationStep, String CompanyId) {
            // The final local holds the operation name only to pass it to setMethodName. The
            // request itself still reads the MethodName field, as in the methods above.
            final String methodName = "insertPlannedTaskObservationStep";
            setMethodName(methodName);
            SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

            PropertyInfo PO = new PropertyInfo();
            PO.name = "parentStepId";
            PO.type = PropertyInfo.STRING_CLASS;
            PO.setValue(observationStep.getparentStepId());

            PropertyInfo P1 = new PropertyInfo();
            P1.name = "UserId";
            P1.type = PropertyInfo.STRING_CLASS;
            P1.setValue(observationStep.getuserid());

            PropertyInfo P = new PropertyInfo();
            P.name = "notes";
            P.type = PropertyInfo.STRING_CLASS;
            P.setValue(observationStep.getnotes());

            PropertyInfo P4 = new PropertyInfo();
            P4.name = "dateDone";
            P4.type = PropertyInfo.STRING_CLASS;
            P4.setValue(observationStep.getdateDone());

            PropertyInfo P5 = new PropertyInfo();
            P5.name = "stepName";
            P5.type = PropertyInfo.STRING_CLASS;
            P5.setValue(observationStep.getstepName());

            PropertyInfo P9 = new PropertyInfo();
            P9.name = "companyId";
            P9.type = PropertyInfo.STRING_CLASS;
            P9.setValue(CompanyId);

            PropertyInfo P10 = new PropertyInfo();
            P10.name = "PlannedTaskObservationId";
            P10.type = PropertyInfo.STRING_CLASS;
            // PlannedTaskObservationId comes from the step object. It carries the same kind of id
            // that insertPlannedTaskObservation sends as ptoId.
            P10.setValue(observationStep.getPlannedTaskObservationId());

            PropertyInfo P11 = new PropertyInfo();
            P11.name = "supervisorAnswer";
            P11.type = PropertyInfo.STRING_CLASS;
            P11.setValue(observationStep.getsupervisorAnswer());

            request.addProperty(PO);
            request.addProperty(P1);
            request.addProperty(P);
            request.addProperty(P4);
            request.addProperty(P5);
            request.addProperty(P9);
            request.addProperty(P10);
            request.addProperty(P11);

            return submitRequest(request).toString();

        }

        /**
         * Sends PTOId and UserId. Any exception is caught and returned as text starting with
         * Exception - , so this method never throws from the request.
         */
        public String InsertPTOObservedUser(String PTOId, String UserId)
        {
            String ret = "";
            try {
                setMethodName("InsertPTOObservedUser");
                SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

                PropertyInfo PO = new PropertyInfo();
                PO.name = "PTOId";
                PO.type = PropertyInfo.STRING_CLASS;
                PO.setValue(PTOId);

                PropertyInfo P1 = new PropertyInfo();
                P1.name = "UserId";
                P1.type = PropertyInfo.STRING_CLASS;
                P1.setValue(UserId);

                request.addProperty(PO);
                request.addProperty(P1);

                ret = submitRequest(request).toString();

            } catch (Exception ee) { ret = "Exception - " + ee.toString(); }
            return ret;
        }

    // RISK ASSESSMENTS

        public String insertRiskAssessment(RiskAssessment RA, String CompanyId) {
            // Sends only three elements: companyId, name and reviewFrequency. The reply text is
            // returned as-is.
            final String methodName = "insertRiskAssessment";
            setMethodName(methodName);
            SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

            // Company ID
            PropertyInfo P9 = new PropertyInfo();
            P9.name = "companyId";
            P9.type = PropertyInfo.STRING_CLASS;
            P9.setValue(CompanyId);

            // name
            PropertyInfo P1 = new PropertyInfo();
            P1.name = "name";
            P1.type = PropertyInfo.STRING_CLASS;
            P1.setValue(RA.getname());

            // Review frequency
            PropertyInfo PO3 = new PropertyInfo();
            PO3.name = "reviewFrequency";
            PO3.type = PropertyInfo.STRING_CLASS;
            PO3.setValue(RA.getreviewFrequency());

            request.addProperty(P9);
            request.addProperty(P1);
            request.addProperty(PO3);

            return submitRequest(request).toString();
        }
        /**
         * Sends six elements. The risk assessment and hazard ids are supplied by the caller as
         * separate strings rather than read from the Risk object.
         */
        public String InsertIdentifiedRisk(Risk risk, String CompanyId, String NewRiskAssessmentId, String newHazardId) {
            final String methodName = "insertIdentifiedRisk";
            setMethodName(methodName);
            SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

            // Company ID
            PropertyInfo P9 = new PropertyInfo();
            P9.name = "companyId";
            P9.type = PropertyInfo.STRING_CLASS;
            P9.setValue(CompanyId);

            // name
            PropertyInfo P1 = new PropertyInfo();
            P1.name = "name";
            P1.type = PropertyInfo.STRING_CLASS;
            P1.setValue(risk.getname());

            // prob
            PropertyInfo P2 = new PropertyInfo();
            // Probability and consequency come from getProbability and getConsequence. The update
            // methods below use different element names, prob and conseq, for the same two values.
            P2.name = "Probability";
            P2.type = PropertyInfo.STRING_CLASS;
            P2.setValue(risk.getProbability());

            // conseq
            PropertyInfo P3 = new PropertyInfo();
            P3.name = "consequency";
            P3.type = PropertyInfo.STRING_CLASS;
            P3.setValue(risk.getConsequence());

            // New Risk Assessment ID
            PropertyInfo P4 = new PropertyInfo();
            P4.name = "riskAssessmentId";
            P4.type = PropertyInfo.STRING_CLASS;
            P4.setValue(NewRiskAssessmentId);

            // New Hazard ID
            PropertyInfo P5 = new PropertyInfo();
            P5.name = "hazardId";
            P5.type = PropertyInfo.STRING_CLASS;
            P5.setValue(newHazardId);


            request.addProperty(P9);
            request.addProperty(P1);
            request.addProperty(P2);
            request.addProperty(P3);
            request.addProperty(P4);
            request.addProperty(P5);

            return submitRequest(request).toString();
        }
        /**
         * The name element carries the control's description, not a name getter. The other five
         * elements follow the same layout as InsertIdentifiedRisk, with IdentifiedRiskId in place
         * of hazardId.
         */
        public String insertRiskControl(RiskControl control, String CompanyId, String NewRiskAssessmentId, String newIdentifiedRiskId)  {
            final String methodName = "insertRiskControl";
            setMethodName(methodName);
            SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

            // Company ID
            PropertyInfo P9 = new PropertyInfo();
            P9.name = "companyId";
            P9.type = PropertyInfo.STRING_CLASS;
            P9.setValue(CompanyId);

            // name
            PropertyInfo P1 = new PropertyInfo();
            P1.name = "name";
            P1.type = PropertyInfo.STRING_CLASS;
            P1.setValue(control.getdescription());

            // prob
            PropertyInfo P2 = new PropertyInfo();
            P2.name = "Probability";
            P2.type = PropertyInfo.STRING_CLASS;
            P2.setValue(control.getProbability());

            // conseq
            PropertyInfo P3 = new PropertyInfo();
            P3.name = "consequency";
            P3.type = PropertyInfo.STRING_CLASS;
            P3.setValue(control.getConsequence());

            // New Risk Assessment ID
            PropertyInfo P4 = new PropertyInfo();
            P4.name = "riskAssessmentId";
            P4.type = PropertyInfo.STRING_CLASS;
            P4.setValue(NewRiskAssessmentId);

            // New Identified Risk ID
            PropertyInfo P5 = new PropertyInfo();
            P5.name = "IdentifiedRiskId";
            P5.type = PropertyInfo.STRING_CLASS;
            P5.setValue(newIdentifiedRiskId);


            request.addProperty(P9);
            request.addProperty(P1);
            request.addProperty(P2);
            request.addProperty(P3);
            request.addProperty(P4);
            request.addProperty(P5);

            return submitRequest(request).toString();
        }
        /**
         * Sends companyId, name and riskAssessmentId, in that order, and returns the reply text.
         */
        public String InsertIdentifiedHazard(Hazzard hazard, String CompanyId, String NewRiskAssessmentId) {
            final String methodName = "insertIdentifiedHazard";
            setMethodName(methodName);
            SoapObject request = new SoapObject("http://tempuri.org/", MethodName);
            // Company ID
            PropertyInfo P9 = new PropertyInfo();
            P9.name = "companyId";
            P9.type = PropertyInfo.STRING_CLASS;
            P9.setValue(CompanyId);

            // name
            PropertyInfo P1 = new PropertyInfo();
            P1.name = "name";
            P1.type = PropertyInfo.STRING_CLASS;
            P1.setValue(hazard.getname());

            // New Risk Assessment ID
            PropertyInfo P4 = new PropertyInfo();
            P4.name = "riskAssessmentId";
            P4.type = PropertyInfo.STRING_CLASS;
            P4.setValue(NewRiskAssessmentId);

            request.addProperty(P9);
            request.addProperty(P1);
            request.addProperty(P4);

            return submitRequest(request).toString();
        }
        /**
         * The operation name starts with an upper-case U, UpdateIdentifiedHazard, unlike this Java
         * method. The three elements mirror InsertIdentifiedHazard, with hazardId in place of
         * companyId.
         */
        public String updateIdentifiedHazard(String hazardId, String newName, String riskAssessmentId) {
            final String methodName = "UpdateIdentifiedHazard";
            setMethodName(methodName);
            SoapObject request = new SoapObject("http://tempuri.org/", MethodName);
            // Hazard ID
            PropertyInfo P9 = new PropertyInfo();
            P9.name = "hazardId";
            P9.type = PropertyInfo.STRING_CLASS;
            P9.setValue(hazardId);

            // name
            PropertyInfo P1 = new PropertyInfo();
            P1.name = "name";
            P1.type = PropertyInfo.STRING_CLASS;
            P1.setValue(newName);

            // Risk Assessment ID
            PropertyInfo P4 = new PropertyInfo();
            P4.name = "riskAssessmentId";
            P4.type = PropertyInfo.STRING_CLASS;
            P4.setValue(riskAssessmentId);

            request.addProperty(P9);
            request.addProperty(P1);
            request.addProperty(P4);

            return submitRequest(request).toString();
        }

        /**
         * Sends prob, name, conseq and riskId in that order. These element names differ from the
         * Probability and consequency used when the risk is inserted.
         */
        public String updateIdentifiedRisk(String riskId, String newName, String newProb, String newConseq) {
            final String methodName = "UpdateIdentifiedRisk";
            setMethodName(methodName);
            SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

            // prob
            PropertyInfo P2 = new PropertyInfo();
            P2.name = "prob";
            P2.type = PropertyInfo.STRING_CLASS;
            P2.setValue(newProb);

            // name
            PropertyInfo P1 = new PropertyInfo();
            P1.name = "name";
            P1.type = PropertyInfo.STRING_CLASS;
            P1.setValue(newName);

            // conseq
            PropertyInfo P3 = new PropertyInfo();
            P3.name = "conseq";
            P3.type = PropertyInfo.STRING_CLASS;
            P3.setValue(newConseq);

            // Risk ID
            PropertyInfo P4 = new PropertyInfo();
            P4.name = "riskId";
            P4.type = PropertyInfo.STRING_CLASS;
            P4.setValue(riskId);


            request.addProperty(P2);
            request.addProperty(P1);
            request.addProperty(P3);
            request.addProperty(P4);

            return submitRequest(request).toString();

        }

        /**
         * Same four-element layout as updateIdentifiedRisk, with riskControlId as the last
         * element, sent under the operation UpdateRiskControls.
         */
        public String updateRiskControls(String riskControlId, String newName, String newProb, String newConseq) {
            final String methodName = "UpdateRiskControls";
            setMethodName(methodName);
            SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

            // prob
            PropertyInfo P2 = new PropertyInfo();
            P2.name = "prob";
            P2.type = PropertyInfo.STRING_CLASS;
            P2.setValue(newProb);

            // name
            PropertyInfo P1 = new PropertyInfo();
            P1.name = "name";
            P1.type = PropertyInfo.STRING_CLASS;
            P1.setValue(newName);

            // conseq
            PropertyInfo P3 = new PropertyInfo();
            P3.name = "conseq";
            P3.type = PropertyInfo.STRING_CLASS;
            P3.setValue(newConseq);

            // Risk control ID
            PropertyInfo P4 = new PropertyInfo();
            P4.name = "riskControlId";
            P4.type = PropertyInfo.STRING_CLASS;
            P4.setValue(riskControlId);


            request.addProperty(P2);
            request.addProperty(P1);
            request.addProperty(P3);
            request.addProperty(P4);

            return submitRequest(request).toString();
        }

    // SAFETY VIOLATIONS
        public String insertCommitedSafetyViolation(CommitedSafetyViolation committedViolation) {
            // Builds and sends inside try. Any failure, including the RuntimeException from
            // submitRequest, returns text beginning with Web service issue: rather than throwing.
            String retVal = "";
            try {
                final String methodName = "insertCommitedSafetyViolation";
                setMethodName(methodName);
                SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

                PropertyInfo P9 = new PropertyInfo();
                P9.name = "guiltyUserId";
                P9.type = PropertyInfo.STRING_CLASS;
                P9.setValue(committedViolation.getguiltyUserId());

                PropertyInfo P1 = new PropertyInfo();
                P1.name = "UserId";
                P1.type = PropertyInfo.STRING_CLASS;
                P1.setValue(committedViolation.getuserid());

                PropertyInfo P2 = new PropertyInfo();
                P2.name = "violationName";
                P2.type = PropertyInfo.STRING_CLASS;
                P2.setValue(committedViolation.getviolationname());

                PropertyInfo P4 = new PropertyInfo();
                P4.name = "dateDone";
                P4.type = PropertyInfo.STRING_CLASS;
                P4.setValue(committedViolation.getdateDone());

                PropertyInfo P5 = new PropertyInfo();
                P5.name = "safetyViolationId";
                P5.type = PropertyInfo.STRING_CLASS;
                P5.setValue(committedViolation.getSafetyViolationId());

                PropertyInfo P10 = new PropertyInfo();
                P10.name = "companyId";
                P10.type = PropertyInfo.STRING_CLASS;
                P10.setValue(committedViolation.getcompanyId());

                PropertyInfo P11 = new PropertyInfo();
                P11.name = "imageId";
                P11.type = PropertyInfo.STRING_CLASS;
                P11.setValue(committedViolation.getimageId());

                PropertyInfo P12 = new PropertyInfo();
                P12.name = "beenAllerted";
                P12.type = PropertyInfo.STRING_CLASS;
                // beenAllerted is always sent as the text false, whatever the violation object
                // holds.
                P12.setValue("false");

                PropertyInfo P13 = new PropertyInfo();
                P13.name = "Severity";
                P13.type = PropertyInfo.STRING_CLASS;
                P13.setValue(committedViolation.getSeverity());

                request.addProperty(P9);
                request.addProperty(P1);
                request.addProperty(P2);
                request.addProperty(P4);
                request.addProperty(P5);
                request.addProperty(P10);
                request.addProperty(P11);
                request.addProperty(P12);
                request.addProperty(P13);

                // The primitive is kept before conversion. Its toString gives the returned text,
                // and an exception at this point also lands in the catch below.
                SoapPrimitive resultString = submitRequest(request);
                retVal = resultString.toString();

            } catch (Exception ee) {
                retVal = "Web service issue: " + ee.toString();
            }
            return retVal;
        }

        /**
         * Sends seven elements. The company id element comes from the violation object, and
         * nothing here catches exceptions.
         */
        public String insertSafetyViolation(SafetyViolation violation, String CompanyId) {
            final String methodName = "insertSafetyViolation";
            setMethodName(methodName);
            SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

            PropertyInfo P1 = new PropertyInfo();
            P1.name = "UserId";
            P1.type = PropertyInfo.STRING_CLASS;
            P1.setValue(violation.getaddedUserId());

            PropertyInfo P2 = new PropertyInfo();
            P2.name = "violationName";
            P2.type = PropertyInfo.STRING_CLASS;
            P2.setValue(violation.getviolationname());

            PropertyInfo P4 = new PropertyInfo();
            P4.name = "dateAdded";
            P4.type = PropertyInfo.STRING_CLASS;
            P4.setValue(violation.getdateAdded());

            PropertyInfo P5 = new PropertyInfo();
            P5.name = "safetyViolationId";
            P5.type = PropertyInfo.STRING_CLASS;
            P5.setValue(violation.getSafetyViolationId());

            PropertyInfo P9 = new PropertyInfo();
            P9.name = "companyId";
            P9.type = PropertyInfo.STRING_CLASS;
            P9.setValue(violation.getcompanyId());

            PropertyInfo P10 = new PropertyInfo();
            P10.name = "imageId";
            P10.type = PropertyInfo.STRING_CLASS;
            // The imageId element is always given a null value by this method.
            P10.setValue(null);

            PropertyInfo P11 = new PropertyInfo();
            P11.name = "Description";
            P11.type = PropertyInfo.STRING_CLASS;
            P11.setValue(violation.getDescription());

            request.addProperty(P1);
            request.addProperty(P2);
            request.addProperty(P4);
            request.addProperty(P5);
            request.addProperty(P9);
            request.addProperty(P10);
            request.addProperty(P11);


            return submitRequest(request).toString();

        }

    // SAFETY INSPECTIONS
        public String insertRandomSafetyInspection(RandomSafetyInspection inspection, String CompanyId) {
            // Sends six elements, all taken from the inspection object, including the company id.
            final String methodName = "insertRandomSafetyInspection";
            setMethodName(methodName);
            SoapObject request = new SoapObject("http://tempuri.org/", MethodName);


            PropertyInfo P1 = new PropertyInfo();
            P1.name = "UserId";
            P1.type = PropertyInfo.STRING_CLASS;
            P1.setValue(inspection.getuserId());

            PropertyInfo P2 = new PropertyInfo();
            P2.name = "imageId";
            P2.type = PropertyInfo.STRING_CLASS;
            P2.setValue(inspection.getimageId());

            PropertyInfo P4 = new PropertyInfo();
            P4.name = "dateAdded";
            P4.type = PropertyInfo.STRING_CLASS;
            P4.setValue(inspection.getdateAdded());

            PropertyInfo P9 = new PropertyInfo();
            P9.name = "companyId";
            P9.type = PropertyInfo.STRING_CLASS;
            P9.setValue(inspection.getcompanyId());

            PropertyInfo P10 = new PropertyInfo();
            P10.name = "Description";
            P10.type = PropertyInfo.STRING_CLASS;
            P10.setValue(inspection.getdescription());

            PropertyInfo P11 = new PropertyInfo();
            P11.name = "name";
            P11.type = PropertyInfo.STRING_CLASS;
            P11.setValue(inspection.getname());

            request.addProperty(P1);
            request.addProperty(P2);
            request.addProperty(P4);
            request.addProperty(P9);
            request.addProperty(P10);
            request.addProperty(P11);


            return submitRequest(request).toString();

        }

    // SAFETY CONCERNS
        public String insertSafetyConcern(SafetyConcern concern, String UserId, String CompanyId) {
            // Sends eight elements. The user and company ids come from parameters, and the rest
            // come from the concern.
            final String methodName = "insertSafetyConcern";
            setMethodName(methodName);
            SoapObject request = new SoapObject("http://tempuri.org/", MethodName);


            PropertyInfo P1 = new PropertyInfo();
            P1.name = "UserId";
            P1.type = PropertyInfo.STRING_CLASS;
            P1.setValue(UserId);

            PropertyInfo P2 = new PropertyInfo();
            P2.name = "imageId";
            P2.type = PropertyInfo.STRING_CLASS;
            P2.setValue(concern.getphotoId());

            // getdateLogged feeds both this dateAdded element and the dateLogged element further
            // down, so the two always carry the same value.
            PropertyInfo P4 = new PropertyInfo();
            P4.name = "dateAdded";
            P4.type = PropertyInfo.STRING_CLASS;
            P4.setValue(concern.getdateLogged());

            PropertyInfo P9 = new PropertyInfo();
            P9.name = "linkTable";
            P9.type = PropertyInfo.STRING_CLASS;
            P9.setValue(concern.getlinkTable());

            PropertyInfo P10 = new PropertyInfo();
            P10.name = "companyId";
            P10.type = PropertyInfo.STRING_CLASS;
            P10.setValue(CompanyId);

            PropertyInfo P11 = new PropertyInfo();
            P11.name = "Description";
            P11.type = PropertyInfo.STRING_CLASS;
            P11.setValue(concern.getdescription());

            PropertyInfo P12 = new PropertyInfo();
            P12.name = "name";
            P12.type = PropertyInfo.STRING_CLASS;
            P12.setValue(concern.getname());

            PropertyInfo P13 = new PropertyInfo();
            P13.name = "dateLogged";
            P13.type = PropertyInfo.STRING_CLASS;
            P13.setValue(concern.getdateLogged());

            request.addProperty(P1);
            request.addProperty(P2);
            request.addProperty(P4);
            request.addProperty(P9);
            request.addProperty(P10);
            request.addProperty(P11);
            request.addProperty(P12);
            request.addProperty(P13);


            return submitRequest(request).toString();
        }

    // ISSUE PPE
        public String insertIssuedPPE(IssuedPPE issPPE, String CompanyId) {
            // Sends seven elements. The signature image data travels inline as text alongside the
            // PPE, recipient and issuer ids.
            final String methodName = "insertIssuedPPE";
            setMethodName(methodName);
            SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

            PropertyInfo P1 = new PropertyInfo();
            P1.name = "RecipientUserId";
            P1.type = PropertyInfo.STRING_CLASS;
            P1.setValue(issPPE.getRecipientUserId());

            PropertyInfo P2 = new PropertyInfo();
            P2.name = "ppeId";
            P2.type = PropertyInfo.STRING_CLASS;
            P2.setValue(issPPE.getPPEId());

            PropertyInfo P3 = new PropertyInfo();
            P3.name = "IssuerUserId";
            P3.type = PropertyInfo.STRING_CLASS;
            P3.setValue(issPPE.getIssuerUserId());

            PropertyInfo P4 = new PropertyInfo();
            P4.name = "companyId";
            P4.type = PropertyInfo.STRING_CLASS;
            P4.setValue(CompanyId);

            PropertyInfo P5 = new PropertyInfo();
            P5.name = "dateIssued";
            P5.type = PropertyInfo.STRING_CLASS;
            P5.setValue(issPPE.getdateIssued());

            PropertyInfo P6 = new PropertyInfo();
            P6.name = "imageData";
            P6.type = PropertyInfo.STRING_CLASS;
            P6.setValue(issPPE.getsignatureImageData());

            PropertyInfo P7 = new PropertyInfo();
            P7.name = "inspectiondate";
            P7.type = PropertyInfo.STRING_CLASS;
            P7.setValue(issPPE.getinspectionDate());

            request.addProperty(P1);
            request.addProperty(P2);
            request.addProperty(P3);
            request.addProperty(P4);
            request.addProperty(P5);
            request.addProperty(P6);
            request.addProperty(P7);


            return submitRequest(request).toString();
        }


/*
 * Builds SOAP requests for updates and inserts and sends them through submitRequest.
 */


	public String UpdateIssuedPPE(IssuedPPE issPPE, String CompanyId) {

		// Builds the same seven elements as insertIssuedPPE, then adds issuedPPEId as an eighth,
		// and sends them under the operation UpdateIssuedPPE.
		setMethodName("UpdateIssuedPPE");

		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

		PropertyInfo UserId = new PropertyInfo();
		UserId.name = "RecipientUserId";
		UserId.type = PropertyInfo.STRING_CLASS;
		UserId.setValue(issPPE.getRecipientUserId());

		PropertyInfo PPEId = new PropertyInfo();
		PPEId.name = "ppeId";
		PPEId.type = PropertyInfo.STRING_CLASS;
		PPEId.setValue(issPPE.getPPEId());

		PropertyInfo IssuerId = new PropertyInfo();
		IssuerId.name = "IssuerUserId";
		IssuerId.type = PropertyInfo.STRING_CLASS;
		IssuerId.setValue(issPPE.getIssuerUserId());

		PropertyInfo Company = new PropertyInfo();
		Company.name = "companyId";
		Company.type = PropertyInfo.STRING_CLASS;
		Company.setValue(CompanyId);

		PropertyInfo dateIssued = new PropertyInfo();
		dateIssued.name = "dateIssued";
		dateIssued.type = PropertyInfo.STRING_CLASS;
		dateIssued.setValue(issPPE.getdateIssued());

		PropertyInfo sigData = new PropertyInfo();
		sigData.name = "imageData";
		sigData.type = PropertyInfo.STRING_CLASS;
		sigData.setValue(issPPE.getsignatureImageData());

		PropertyInfo inspectiondate = new PropertyInfo();
		inspectiondate.name = "inspectiondate";
		inspectiondate.type = PropertyInfo.STRING_CLASS;
		inspectiondate.setValue(issPPE.getinspectionDate());

		// issuedPPEId is the only element this request has that insertIssuedPPE does not.
		PropertyInfo issuedPPEId = new PropertyInfo();
		issuedPPEId.name = "issuedPPEId";
		issuedPPEId.type = PropertyInfo.STRING_CLASS;
		issuedPPEId.setValue(issPPE.getIssuedPPEId());

		request.addProperty(UserId);
		request.addProperty(PPEId);
		request.addProperty(IssuerId);
		request.addProperty(Company);
		request.addProperty(dateIssued);
		request.addProperty(sigData);
		request.addProperty(inspectiondate);
		request.addProperty(issuedPPEId);
		SoapPrimitive MyResult = submitRequest(request);

		return MyResult.toString();
	}

	/**
	 * Sends four elements. The company id goes out under the element name company, unlike the
	 * companyId used by most methods here.
	 */
	public String insertMaintenanceViolation(MaintenanceViolation violation,
			String userId, String companyId) {

		setMethodName("insertMaintenanceViolation");

		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

		PropertyInfo Company = new PropertyInfo();
		Company.name = "company";
		Company.type = PropertyInfo.STRING_CLASS;
		Company.setValue(companyId);

		PropertyInfo User = new PropertyInfo();
		User.name = "userId";
		User.type = PropertyInfo.STRING_CLASS;
		User.setValue(userId);

		PropertyInfo imgData = new PropertyInfo();
		imgData.name = "imageData";
		imgData.type = PropertyInfo.STRING_CLASS;
		imgData.setValue(violation.getimageData());

		PropertyInfo name = new PropertyInfo();
		name.name = "name";
		name.type = PropertyInfo.STRING_CLASS;
		name.setValue(violation.getname());

		request.addProperty(Company);
		request.addProperty(User);
		request.addProperty(imgData);
		request.addProperty(name);
		SoapPrimitive MyResult = submitRequest(request);

		return MyResult.toString();
	}

	/**
	 * The parameter type is written in full because a bare Error would resolve to java.lang.Error,
	 * which every Java file imports implicitly.
	 */
	public String insertError(com.ixbefen.entities.admin.Error err, String userId) {

		setMethodName("insertError");

		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

		// The user id element is userid, all lower-case. The four other values come from the error
		// object.
		PropertyInfo userid = new PropertyInfo();
		userid.name = "userid";
		userid.type = PropertyInfo.STRING_CLASS;
		userid.setValue(userId);

		PropertyInfo activity = new PropertyInfo();
		activity.name = "ActivityOccuredOn";
		activity.type = PropertyInfo.STRING_CLASS;
		activity.setValue(err.getActivityOccuredOn());

		PropertyInfo errortitle = new PropertyInfo();
		errortitle.name = "ErrorTitle";
		errortitle.type = PropertyInfo.STRING_CLASS;
		errortitle.setValue(err.getErrorTitle());

		PropertyInfo errormessage = new PropertyInfo();
		errormessage.name = "ErrorMessage";
		errormessage.type = PropertyInfo.STRING_CLASS;
		errormessage.setValue(err.getErrorMessage());

		PropertyInfo dateOccured = new PropertyInfo();
		dateOccured.name = "dateOccured";
		dateOccured.type = PropertyInfo.STRING_CLASS;
		dateOccured.setValue(err.getdateOccured());

		request.addProperty(userid);
		request.addProperty(activity);
		request.addProperty(errortitle);
		request.addProperty(errormessage);
		request.addProperty(dateOccured);
		SoapPrimitive MyResult = submitRequest(request);

		return MyResult.toString();
	}

	/**
	 * Sends seven elements describing one piece of safety equipment. The company id is sent as
	 * companyid with a lower-case d.
	 */
	public String updateSafetyEquipment(SafetyEquipment sEquip, String CompanyId) {

		setMethodName("updateSafetyEquipment");

		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

		PropertyInfo equipId = new PropertyInfo();
		equipId.name = "equipmentId";
		equipId.type = PropertyInfo.STRING_CLASS;
		equipId.setValue(sEquip.getsafetyEquipmentId());

		PropertyInfo name = new PropertyInfo();
		name.name = "name";
		name.type = PropertyInfo.STRING_CLASS;
		name.setValue(sEquip.getname());

		PropertyInfo description = new PropertyInfo();
		description.name = "description";
		description.type = PropertyInfo.STRING_CLASS;
		description.setValue(sEquip.getdescription());

		PropertyInfo manifacturer = new PropertyInfo();
		manifacturer.name = "manifacturer";
		manifacturer.type = PropertyInfo.STRING_CLASS;
		manifacturer.setValue(sEquip.getmanifacturer());

		// lifespan carries getInServiceLifeSpan, and inspectiondate follows it as the last
		// element.
		PropertyInfo lifespan = new PropertyInfo();
		lifespan.name = "lifespan";
		lifespan.type = PropertyInfo.STRING_CLASS;
		lifespan.setValue(sEquip.getInServiceLifeSpan());

		PropertyInfo company = new PropertyInfo();
		company.name = "companyid";
		company.type = PropertyInfo.STRING_CLASS;
		company.setValue(CompanyId);

		PropertyInfo inspectiondate = new PropertyInfo();
		inspectiondate.name = "inspectiondate";
		inspectiondate.type = PropertyInfo.STRING_CLASS;
		inspectiondate.setValue(sEquip.getInspectiondate());

		request.addProperty(equipId);
		request.addProperty(name);
		request.addProperty(description);
		request.addProperty(manifacturer);
		request.addProperty(lifespan);
		request.addProperty(company);
		request.addProperty(inspectiondate);
		SoapPrimitive MyResult = submitRequest(request);

		return MyResult.toString();
	}

	/**
	 * Sends four elements: companyId, name, description and trainingId. The training id comes from
	 * the object, not from the reply of an earlier call.
	 */
	public String insertTraining(Training t, String CompanyId) {

		setMethodName("insertTraining");

		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

		PropertyInfo company = new PropertyInfo();
		company.name = "companyId";
		company.type = PropertyInfo.STRING_CLASS;
		company.setValue(CompanyId);

		PropertyInfo name = new PropertyInfo();
		name.name = "name";
		name.type = PropertyInfo.STRING_CLASS;
		name.setValue(t.getname());

		PropertyInfo description = new PropertyInfo();
		description.name = "description";
		description.type = PropertyInfo.STRING_CLASS;
		description.setValue(t.getdescription());

		PropertyInfo trainingId = new PropertyInfo();
		trainingId.name = "trainingId";
		trainingId.type = PropertyInfo.STRING_CLASS;
		trainingId.setValue(t.getTrainingId());

		request.addProperty(company);
		request.addProperty(name);
		request.addProperty(description);
		request.addProperty(trainingId);
		SoapPrimitive MyResult = submitRequest(request);

		return MyResult.toString();
	}

	/**
	 * Sends nine elements. Two signatures travel inline as text, pupilSignature and
	 * instructorSignature, along with the trained user and the trainer.
	 */
	public String insertTrainingLog(TrainingLog tl, String CompanyId) {

		setMethodName("insertTrainingLog");

		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

		PropertyInfo trainedUserId = new PropertyInfo();
		trainedUserId.name = "trainedUserId";
		trainedUserId.type = PropertyInfo.STRING_CLASS;
		trainedUserId.setValue(tl.getTrainedUserId());

		PropertyInfo trainingId = new PropertyInfo();
		trainingId.name = "trainingId";
		trainingId.type = PropertyInfo.STRING_CLASS;
		trainingId.setValue(tl.getTrainingId());

		PropertyInfo dateDone = new PropertyInfo();
		dateDone.name = "dateDone";
		dateDone.type = PropertyInfo.STRING_CLASS;
		dateDone.setValue(tl.getDateDone());

		PropertyInfo trainedByUserId = new PropertyInfo();
		trainedByUserId.name = "trainedByUserId";
		trainedByUserId.type = PropertyInfo.STRING_CLASS;
		trainedByUserId.setValue(tl.getTrainedByUserId());

		PropertyInfo comments = new PropertyInfo();
		comments.name = "Comments";
		comments.type = PropertyInfo.STRING_CLASS;
		comments.setValue(tl.getInstructorComments());

		// The competence flag is sent under userCompitent, spelled as written, and carries
		// getUserisCompetent.
		PropertyInfo userCom = new PropertyInfo();
		userCom.name = "userCompitent";
		userCom.type = PropertyInfo.STRING_CLASS;
		userCom.setValue(tl.getUserisCompetent());

		PropertyInfo company = new PropertyInfo();
		company.name = "companyId";
		company.type = PropertyInfo.STRING_CLASS;
		company.setValue(CompanyId);

		PropertyInfo pSignature = new PropertyInfo();
		pSignature.name = "pupilSignature";
		pSignature.type = PropertyInfo.STRING_CLASS;
		pSignature.setValue(tl.getpupilSignature());

		PropertyInfo iSignature = new PropertyInfo();
		iSignature.name = "instructorSignature";
		iSignature.type = PropertyInfo.STRING_CLASS;
		iSignature.setValue(tl.getinstructorSignature());

		request.addProperty(trainedUserId);
		request.addProperty(trainingId);
		request.addProperty(dateDone);
		request.addProperty(trainedByUserId);
		request.addProperty(comments);
		request.addProperty(userCom);
		request.addProperty(company);
		request.addProperty(pSignature);
		request.addProperty(iSignature);

		SoapPrimitive MyResult = submitRequest(request);

		return MyResult.toString();
	}

	/**
	 * Sends ten elements from the Client object plus the company id, which is sent last as
	 * companyid.
	 */
	public String insertClient(Client client, String CompanyId) {

		setMethodName("insertClient");

		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

		PropertyInfo firstname = new PropertyInfo();
		firstname.name = "firstname";
		firstname.type = PropertyInfo.STRING_CLASS;
		firstname.setValue(client.getFirstname());

		PropertyInfo surname = new PropertyInfo();
		surname.name = "surname";
		surname.type = PropertyInfo.STRING_CLASS;
		surname.setValue(client.getSurname());

		PropertyInfo address = new PropertyInfo();
		address.name = "address";
		address.type = PropertyInfo.STRING_CLASS;
		address.setValue(client.getAddress());

		PropertyInfo contactnumber = new PropertyInfo();
		contactnumber.name = "contactnumber";
		contactnumber.type = PropertyInfo.STRING_CLASS;
		contactnumber.setValue(client.getContactNumber());

		PropertyInfo email = new PropertyInfo();
		email.name = "email";
		email.type = PropertyInfo.STRING_CLASS;
		email.setValue(client.getEmailAddress());

		// The postal address goes out under the short element name postal.
		PropertyInfo postaladdress = new PropertyInfo();
		postaladdress.name = "postal";
		postaladdress.type = PropertyInfo.STRING_CLASS;
		postaladdress.setValue(client.getPostalAddress());

		PropertyInfo ownername = new PropertyInfo();
		ownername.name = "ownername";
		ownername.type = PropertyInfo.STRING_CLASS;
		ownername.setValue(client.getownersName());

		PropertyInfo companyname = new PropertyInfo();
		companyname.name = "companyname";
		companyname.type = PropertyInfo.STRING_CLASS;
		companyname.setValue(client.getCompanyName());

		PropertyInfo ownersnumber = new PropertyInfo();
		ownersnumber.name = "ownersnumber";
		ownersnumber.type = PropertyInfo.STRING_CLASS;
		ownersnumber.setValue(client.getOwnersCellNumber());

		PropertyInfo company = new PropertyInfo();
		company.name = "companyid";
		company.type = PropertyInfo.STRING_CLASS;
		company.setValue(CompanyId);

		request.addProperty(firstname);
		request.addProperty(surname);
		request.addProperty(address);
		request.addProperty(contactnumber);
		request.addProperty(email);
		request.addProperty(postaladdress);
		request.addProperty(ownername);
		request.addProperty(companyname);
		request.addProperty(ownersnumber);
		request.addProperty(company);

		SoapPrimitive MyResult = submitRequest(request);

		return MyResult.toString();
	}

	/**
	 * Sends five elements. The product image data is inline text, and price and stock are passed
	 * as their getters return them.
	 */
	public String insertProduct(Product product, String CompanyId) {

		setMethodName("insertProduct");

		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

		PropertyInfo name = new PropertyInfo();
		name.name = "name";
		name.type = PropertyInfo.STRING_CLASS;
		name.setValue(product.getname());

		PropertyInfo price = new PropertyInfo();
		price.name = "price";
		price.type = PropertyInfo.STRING_CLASS;
		price.setValue(product.getprice());

		PropertyInfo stock = new PropertyInfo();
		stock.name = "stock";
		stock.type = PropertyInfo.STRING_CLASS;
		stock.setValue(product.getstock());

		PropertyInfo company = new PropertyInfo();
		company.name = "companyid";
		company.type = PropertyInfo.STRING_CLASS;
		company.setValue(CompanyId);

		PropertyInfo imageData = new PropertyInfo();
		imageData.name = "imageData";
		imageData.type = PropertyInfo.STRING_CLASS;
		imageData.setValue(product.getimageData());

		request.addProperty(name);
		request.addProperty(price);
		request.addProperty(stock);
		request.addProperty(company);
		request.addProperty(imageData);

		SoapPrimitive MyResult = submitRequest(request);

		return MyResult.toString();
	}

	/**
	 * Sends seven elements. The company and user ids come first, then the coordinates and text
	 * fields from the destination.
	 */
	public String insertDestination(Destination destination, String CompanyId,
			String userId) {

		setMethodName("insertDestination");

		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

		PropertyInfo company = new PropertyInfo();
		company.name = "companyid";
		company.type = PropertyInfo.STRING_CLASS;
		company.setValue(CompanyId);

		PropertyInfo UserId = new PropertyInfo();
		UserId.name = "userId";
		UserId.type = PropertyInfo.STRING_CLASS;
		UserId.setValue(userId);

		PropertyInfo Latitude = new PropertyInfo();
		Latitude.name = "latitude";
		Latitude.type = PropertyInfo.STRING_CLASS;
		Latitude.setValue(destination.getLatitude());

		PropertyInfo Longitude = new PropertyInfo();
		Longitude.name = "longitude";
		Longitude.type = PropertyInfo.STRING_CLASS;
		Longitude.setValue(destination.getLongitude());

		PropertyInfo name = new PropertyInfo();
		name.name = "name";
		name.type = PropertyInfo.STRING_CLASS;
		name.setValue(destination.getname());

		PropertyInfo TownCity = new PropertyInfo();
		TownCity.name = "towncity";
		TownCity.type = PropertyInfo.STRING_CLASS;
		TownCity.setValue(destination.getTownCity());

		PropertyInfo Description = new PropertyInfo();
		Description.name = "description";
		Description.type = PropertyInfo.STRING_CLASS;
		Description.setValue(destination.getDescription());

		request.addProperty(company);
		request.addProperty(UserId);
		request.addProperty(Latitude);
		request.addProperty(Longitude);
		request.addProperty(name);
		request.addProperty(TownCity);
		request.addProperty(Description);

		SoapPrimitive MyResult = submitRequest(request);

		return MyResult.toString();
	}

	/**
	 * Sends eight elements. The destinationId element carries getDestination, and deliveryrequired
	 * is added last.
	 */
	public String insertOrder(Orders order, String CompanyId) {

		setMethodName("insertOrder");

		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

		PropertyInfo clientId = new PropertyInfo();
		clientId.name = "clientId";
		clientId.type = PropertyInfo.STRING_CLASS;
		clientId.setValue(order.getclientId());

		PropertyInfo productId = new PropertyInfo();
		productId.name = "productId";
		productId.type = PropertyInfo.STRING_CLASS;
		productId.setValue(order.getproductId());

		PropertyInfo destinationId = new PropertyInfo();
		destinationId.name = "destinationId";
		destinationId.type = PropertyInfo.STRING_CLASS;
		destinationId.setValue(order.getDestination());

		PropertyInfo orderdate = new PropertyInfo();
		orderdate.name = "orderdate";
		orderdate.type = PropertyInfo.STRING_CLASS;
		orderdate.setValue(order.getorderDate());

		PropertyInfo delivered = new PropertyInfo();
		delivered.name = "delivered";
		delivered.type = PropertyInfo.STRING_CLASS;
		delivered.setValue(order.getdelivered());

		PropertyInfo companyid = new PropertyInfo();
		companyid.name = "companyid";
		companyid.type = PropertyInfo.STRING_CLASS;
		companyid.setValue(CompanyId);

		PropertyInfo quantity = new PropertyInfo();
		quantity.name = "quantity";
		quantity.type = PropertyInfo.STRING_CLASS;
		quantity.setValue(order.getquantity());

		PropertyInfo deliveryrequired = new PropertyInfo();
		deliveryrequired.name = "deliveryrequired";
		deliveryrequired.type = PropertyInfo.STRING_CLASS;
		deliveryrequired.setValue(order.getdeliveryRequired());

		request.addProperty(clientId);
		request.addProperty(productId);
		request.addProperty(destinationId);
		request.addProperty(orderdate);
		request.addProperty(delivered);
		request.addProperty(companyid);
		request.addProperty(quantity);
		request.addProperty(deliveryrequired);

		SoapPrimitive MyResult = submitRequest(request);

		return MyResult.toString();
	}

	/**
	 * Sends six text elements taken straight from the parameters, in the same order as the
	 * parameter list.
	 */
	public String submitFreeTrail(String firstName, String surName,
			String company, String email, String mobile, String Category) {

		setMethodName("submitFreeTrail");

		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

		PropertyInfo firstname = new PropertyInfo();
		firstname.name = "firstname";
		firstname.type = PropertyInfo.STRING_CLASS;
		firstname.setValue(firstName);

		PropertyInfo surname = new PropertyInfo();
		surname.name = "surname";
		surname.type = PropertyInfo.STRING_CLASS;
		surname.setValue(surName);

		PropertyInfo companyname = new PropertyInfo();
		companyname.name = "companyname";
		companyname.type = PropertyInfo.STRING_CLASS;
		companyname.setValue(company);

		PropertyInfo emailadress = new PropertyInfo();
		emailadress.name = "emailaddress";
		emailadress.type = PropertyInfo.STRING_CLASS;
		emailadress.setValue(email);

		PropertyInfo mobilenumber = new PropertyInfo();
		mobilenumber.name = "mobilenumber";
		mobilenumber.type = PropertyInfo.STRING_CLASS;
		mobilenumber.setValue(mobile);

		PropertyInfo category = new PropertyInfo();
		category.name = "category";
		category.type = PropertyInfo.STRING_CLASS;
		category.setValue(Category);

		request.addProperty(firstname);
		request.addProperty(surname);
		request.addProperty(companyname);
		request.addProperty(emailadress);
		request.addProperty(mobilenumber);
		request.addProperty(category);

		SoapPrimitive MyResult = submitRequest(request);

		return MyResult.toString();
	}

	/**
	 * Everything after building the request sits inside try. Any failure returns Web Fail.. plus
	 * the exception text, and the null starting value is always replaced before return.
	 */
	public String UpdateWorkList(WorkList workList, String UserId) {

		setMethodName("UpdateWorkList");

		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

		String toReturn = null;

		try {

			// Sends seven elements about one work list: its id, start and end times, the
			// completion flag, the step count and the coordinates.
			PropertyInfo workListId = new PropertyInfo();
			workListId.name = "worklistId";
			workListId.type = PropertyInfo.STRING_CLASS;
			workListId.setValue(workList.getworklistId());

			PropertyInfo endTime = new PropertyInfo();
			endTime.name = "endTime";
			endTime.type = PropertyInfo.STRING_CLASS;
			endTime.setValue(workList.getendDate());

			PropertyInfo complete = new PropertyInfo();
			complete.name = "completed";
			complete.type = PropertyInfo.STRING_CLASS;
			complete.setValue(workList.getcompleted());

			PropertyInfo dateStarted = new PropertyInfo();
			dateStarted.name = "startDate";
			dateStarted.type = PropertyInfo.STRING_CLASS;
			dateStarted.setValue(workList.getstartDate());

			PropertyInfo StepCount = new PropertyInfo();
			StepCount.name = "StepCount";
			StepCount.type = PropertyInfo.STRING_CLASS;
			StepCount.setValue(workList.getStepCount());

			PropertyInfo StartLatitude = new PropertyInfo();
			StartLatitude.name = "Latitude";
			StartLatitude.type = PropertyInfo.STRING_CLASS;
			StartLatitude.setValue(workList.getLatitude());

			PropertyInfo StartLongitude = new PropertyInfo();
			StartLongitude.name = "Longitude";
			StartLongitude.type = PropertyInfo.STRING_CLASS;
			StartLongitude.setValue(workList.getLongitude());

			request.addProperty(workListId);
			request.addProperty(endTime);
			request.addProperty(complete);
			request.addProperty(dateStarted);
			request.addProperty(StepCount);
			request.addProperty(StartLatitude);
			request.addProperty(StartLongitude);

			SoapPrimitive MyResult = submitRequest(request);
			toReturn = MyResult.toString();

		} catch (Exception ee) {
			toReturn = "Web Fail.." + ee.toString();
		}

		return toReturn;
	}


    /**
     * Sends twenty elements for one work-list step. The user and company ids come from parameters,
     * and everything else comes from the step object.
     */
    public String insertWorkListStep(WorkListStep workListStep, String UserId, String CompanyId) {

        setMethodName("insertWorkListStep");
        SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

        PropertyInfo MobileWorkListStepId = new PropertyInfo();
        MobileWorkListStepId.name = "MobileWorkListStepId";
        MobileWorkListStepId.type = PropertyInfo.STRING_CLASS;
        MobileWorkListStepId.setValue(workListStep.getWorkListStepId());

        PropertyInfo worklistId = new PropertyInfo();
        worklistId.name = "worklistId";
        worklistId.type = PropertyInfo.STRING_CLASS;
        worklistId.setValue(workListStep.getWorKListId());

        PropertyInfo name = new PropertyInfo();
        name.name = "name";
        name.type = PropertyInfo.STRING_CLASS;
        name.setValue(workListStep.getname());

        PropertyInfo description = new PropertyInfo();
        description.name = "description";
        description.type = PropertyInfo.STRING_CLASS;
        description.setValue(workListStep.getdescription());

        PropertyInfo dateAdded = new PropertyInfo();
        dateAdded.name = "dateAdded";
        dateAdded.type = PropertyInfo.STRING_CLASS;
        dateAdded.setValue(workListStep.getdateAdded());

        PropertyInfo tasksteptypeId = new PropertyInfo();
        tasksteptypeId.name = "tasksteptypeId";
        tasksteptypeId.type = PropertyInfo.STRING_CLASS;
        tasksteptypeId.setValue(workListStep.gettasksteptypesId());

        PropertyInfo question = new PropertyInfo();
        question.name = "question";
        question.type = PropertyInfo.STRING_CLASS;
        question.setValue(workListStep.getQuestion());

        PropertyInfo steporder = new PropertyInfo();
        steporder.name = "steporder";
        steporder.type = PropertyInfo.STRING_CLASS;
        steporder.setValue(workListStep.getStepOrder());

        PropertyInfo steptypename = new PropertyInfo();
        steptypename.name = "steptypename";
        steptypename.type = PropertyInfo.STRING_CLASS;
        steptypename.setValue(workListStep.getStepTypeName());

        PropertyInfo startdate = new PropertyInfo();
        startdate.name = "startdate";
        startdate.type = PropertyInfo.STRING_CLASS;
        startdate.setValue(workListStep.getstartDate());

        PropertyInfo completed = new PropertyInfo();
        completed.name = "completed";
        completed.type = PropertyInfo.STRING_CLASS;
        completed.setValue(workListStep.getcompleted());

        PropertyInfo lat = new PropertyInfo();
        lat.name = "lat";
        lat.type = PropertyInfo.STRING_CLASS;
        lat.setValue(workListStep.getLatitudeData());

        PropertyInfo lon = new PropertyInfo();
        lon.name = "lon";
        lon.type = PropertyInfo.STRING_CLASS;
        lon.setValue(workListStep.getLongitudeData());

        PropertyInfo imaged = new PropertyInfo();
        imaged.name = "imaged";
        imaged.type = PropertyInfo.STRING_CLASS;
        imaged.setValue(workListStep.getImageData());

        PropertyInfo endDate = new PropertyInfo();
        endDate.name = "endDate";
        endDate.type = PropertyInfo.STRING_CLASS;
        endDate.setValue(workListStep.getDateCompleted());

        PropertyInfo notes = new PropertyInfo();
        notes.name = "notes";
        notes.type = PropertyInfo.STRING_CLASS;
        // String concatenation turns a null notes value into the four-character text null, and
        // turns any non-string value into its text form.
        notes.setValue("" + workListStep.getUsersNotes());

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
        checkBoxTick.setValue(workListStep.getcheckBoxTicked());

        PropertyInfo answer = new PropertyInfo();
        answer.name = "answer";
        answer.type = PropertyInfo.STRING_CLASS;
        answer.setValue(workListStep.getanswer());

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

        // Nothing is caught here, so a total send failure throws RuntimeException out of this
        // method.
        String result = submitRequest(request).toString();

        return result;
    }

    /******************************* WORKLIST STEP *********************************/
    public String InsertStrandedWorkListStep(WorkListStep workListStep, String UserId, String CompanyId) {

        // Builds exactly the same twenty elements as insertWorkListStep and differs only in the
        // operation name. A field added to one of the two methods needs adding to the other.
        setMethodName("InsertStrandedWorkListStep");
        SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

        PropertyInfo MobileWorkListStepId = new PropertyInfo();
        MobileWorkListStepId.name = "MobileWorkListStepId";
        MobileWorkListStepId.type = PropertyInfo.STRING_CLASS;
        MobileWorkListStepId.setValue(workListStep.getWorkListStepId());

        PropertyInfo worklistId = new PropertyInfo();
        worklistId.name = "worklistId";
        worklistId.type = PropertyInfo.STRING_CLASS;
        worklistId.setValue(workListStep.getWorKListId());

        PropertyInfo name = new PropertyInfo();
        name.name = "name";
        name.type = PropertyInfo.STRING_CLASS;
        name.setValue(workListStep.getname());

        PropertyInfo description = new PropertyInfo();
        description.name = "description";
        description.type = PropertyInfo.STRING_CLASS;
        description.setValue(workListStep.getdescription());

        PropertyInfo dateAdded = new PropertyInfo();
        dateAdded.name = "dateAdded";
        dateAdded.type = PropertyInfo.STRING_CLASS;
        dateAdded.setValue(workListStep.getdateAdded());

        PropertyInfo tasksteptypeId = new PropertyInfo();
        tasksteptypeId.name = "tasksteptypeId";
        tasksteptypeId.type = PropertyInfo.STRING_CLASS;
        tasksteptypeId.setValue(workListStep.gettasksteptypesId());

        PropertyInfo question = new PropertyInfo();
        question.name = "question";
        question.type = PropertyInfo.STRING_CLASS;
        question.setValue(workListStep.getQuestion());

        PropertyInfo steporder = new PropertyInfo();
        steporder.name = "steporder";
        steporder.type = PropertyInfo.STRING_CLASS;
        steporder.setValue(workListStep.getStepOrder());

        PropertyInfo steptypename = new PropertyInfo();
        steptypename.name = "steptypename";
        steptypename.type = PropertyInfo.STRING_CLASS;
        steptypename.setValue(workListStep.getStepTypeName());

        PropertyInfo startdate = new PropertyInfo();
        startdate.name = "startdate";
        startdate.type = PropertyInfo.STRING_CLASS;
        startdate.setValue(workListStep.getstartDate());

        PropertyInfo completed = new PropertyInfo();
        completed.name = "completed";
        completed.type = PropertyInfo.STRING_CLASS;
        completed.setValue(workListStep.getcompleted());

        PropertyInfo lat = new PropertyInfo();
        lat.name = "lat";
        lat.type = PropertyInfo.STRING_CLASS;
        lat.setValue(workListStep.getLatitudeData());

        PropertyInfo lon = new PropertyInfo();
        lon.name = "lon";
        lon.type = PropertyInfo.STRING_CLASS;
        lon.setValue(workListStep.getLongitudeData());

        PropertyInfo imaged = new PropertyInfo();
        imaged.name = "imaged";
        imaged.type = PropertyInfo.STRING_CLASS;
        imaged.setValue(workListStep.getImageData());

        PropertyInfo endDate = new PropertyInfo();
        endDate.name = "endDate";
        endDate.type = PropertyInfo.STRING_CLASS;
        endDate.setValue(workListStep.getDateCompleted());

        PropertyInfo notes = new PropertyInfo();
        notes.name = "notes";
        notes.type = PropertyInfo.STRING_CLASS;
        // Same concatenation as in insertWorkListStep: a null notes value is sent as the text
        // null.
        notes.setValue("" + workListStep.getUsersNotes());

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
        checkBoxTick.setValue(workListStep.getcheckBoxTicked());

        PropertyInfo answer = new PropertyInfo();
        answer.name = "answer";
        answer.type = PropertyInfo.STRING_CLASS;
        answer.setValue(workListStep.getanswer());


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
        // Sends seventeen elements. onDeviceAlready is a caller-supplied text flag passed through
        // unchanged.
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

        // onDeviceAlready, ExternalLinkId, startDate, endDate, completed and TaskDescription are
        // the six elements this request has that insertWorkListLocally does not.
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

    public String insertWorkListLocally(WorkList wl, String CompanyId) {
        // Sends eleven elements, the first eleven kinds from insertWorkList in the same order,
        // without the six that method adds.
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

    public String DelegateTask(String taskId, String userId, String addInfo) {
        // The operation sent is delegateTask with a lower-case d. It has three elements,
        // worklistId, userId and AddInfo, and any failure is returned as Web Fail.. text.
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


        // The operation sent is insertCapturedImages, plural. The image data travels inline, and
        // addInfo is always sent as an empty string.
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
        // Sends result and then messageId, and returns the reply text. Nothing is caught here.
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

    public String setTaskReceived(String workListId) {
        // The operation sent is setWorkListRecieved, and the recieved element is always the text
        // true.
        setMethodName("setWorkListRecieved");
        SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

        PropertyInfo worklistid = new PropertyInfo();
        worklistid.name = "worklistId";
        worklistid.type = PropertyInfo.STRING_CLASS;
        worklistid.setValue(workListId);

        PropertyInfo rev = new PropertyInfo();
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
        // Sends five elements. The DateTime argument goes out under dateTime with a lower-case d.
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

    public String insertSyncRecord(String userId, String SyncType, String startDate, String connection, String battery) {
        // The operation sent is NewInsertSyncRecord rather than this method's name. Connection and
        // battery details go out as text.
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



    
	
	
	/**
	 * Sends three elements, SyncRecordId, UserId and GCMKey, and returns the reply text.
	 */
	public String UpdateSyncRecord(String SyncRecordId, String UserId, String GCMKey) {
		setMethodName("UpdateSyncRecord");

		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

		PropertyInfo SyncRecordIdParam = new PropertyInfo();
		SyncRecordIdParam.name = "SyncRecordId";
		SyncRecordIdParam.type = PropertyInfo.STRING_CLASS;
		SyncRecordIdParam.setValue(SyncRecordId);

		PropertyInfo UserIdParam = new PropertyInfo();
		UserIdParam.name = "UserId";
		UserIdParam.type = PropertyInfo.STRING_CLASS;
		UserIdParam.setValue(UserId);
		
		PropertyInfo GCMKeyParam = new PropertyInfo();
		GCMKeyParam.name = "GCMKey";
		GCMKeyParam.type = PropertyInfo.STRING_CLASS;
		GCMKeyParam.setValue(GCMKey);

		request.addProperty(SyncRecordIdParam);
		request.addProperty(UserIdParam);
		request.addProperty(GCMKeyParam);
		
		SoapPrimitive resultsRequestSOAP = submitRequest(request);
		return resultsRequestSOAP.toString();
	}
	
	/**
	 * Sends seven elements. Both FreeTrialEmail and EmailAddress are carried, as two separate
	 * values.
	 */
	public String InsertFreeTrialLogin(String FreeTrialEmail,String CountryName,String Firstname,String Surnname,String EmailAddress,String MobileNumber,String CompanyName) {
		setMethodName("InsertFreeTrialLogin");

		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

		PropertyInfo _FreeTrialEmail = new PropertyInfo();
		_FreeTrialEmail.name = "FreeTrialEmail";
		_FreeTrialEmail.type = PropertyInfo.STRING_CLASS;
		_FreeTrialEmail.setValue(FreeTrialEmail);

		PropertyInfo _CountryName = new PropertyInfo();
		_CountryName.name = "CountryName";
		_CountryName.type = PropertyInfo.STRING_CLASS;
		_CountryName.setValue(CountryName);
		
		PropertyInfo _Firstname = new PropertyInfo();
		_Firstname.name = "Firstname";
		_Firstname.type = PropertyInfo.STRING_CLASS;
		_Firstname.setValue(Firstname);
		
		
		
		// The surname element is named Surnname, spelled as written, matching its parameter name.
		PropertyInfo _Surnname = new PropertyInfo();
		_Surnname.name = "Surnname";
		_Surnname.type = PropertyInfo.STRING_CLASS;
		_Surnname.setValue(Surnname);
		
		PropertyInfo _EmailAddress = new PropertyInfo();
		_EmailAddress.name = "EmailAddress";
		_EmailAddress.type = PropertyInfo.STRING_CLASS;
		_EmailAddress.setValue(EmailAddress);
		
		PropertyInfo _MobileNumber = new PropertyInfo();
		_MobileNumber.name = "MobileNumber";
		_MobileNumber.type = PropertyInfo.STRING_CLASS;
		_MobileNumber.setValue(MobileNumber);
		
		PropertyInfo _CompanyName = new PropertyInfo();
		_CompanyName.name = "CompanyName";
		_CompanyName.type = PropertyInfo.STRING_CLASS;
		_CompanyName.setValue(CompanyName);

		request.addProperty(_FreeTrialEmail);
		request.addProperty(_CountryName);
		request.addProperty(_Firstname);
		request.addProperty(_Surnname);
		request.addProperty(_EmailAddress);
		request.addProperty(_MobileNumber);
		request.addProperty(_CompanyName);
		
		SoapPrimitive resultsRequestSOAP = submitRequest(request);
		return resultsRequestSOAP.toString();
	}
	
	/**
	 * Sends five elements that identify a stored record by table name and key values, together
	 * with the destination address text.
	 */
	public String insertReportEmailEntry(String userId,String TableName,String PrimaryKey,String toAddress,String primaryKeyNames) {
		setMethodName("insertReportEmailEntry");
		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);
		PropertyInfo userIdParam = new PropertyInfo();
		userIdParam.name = "userId";
		userIdParam.type = PropertyInfo.STRING_CLASS;
		userIdParam.setValue(userId);
		
		PropertyInfo TableNameParam = new PropertyInfo();
		TableNameParam.name = "TableName";
		TableNameParam.type = PropertyInfo.STRING_CLASS;
		TableNameParam.setValue(TableName);
		
		PropertyInfo PrimaryKeyParam = new PropertyInfo();
		PrimaryKeyParam.name = "PrimaryKey";
		PrimaryKeyParam.type = PropertyInfo.STRING_CLASS;
		PrimaryKeyParam.setValue(PrimaryKey);
		
		PropertyInfo toAddressParam = new PropertyInfo();
		toAddressParam.name = "toAddress";
		toAddressParam.type = PropertyInfo.STRING_CLASS;
		toAddressParam.setValue(toAddress);
		
		PropertyInfo primaryKeyNamesParam = new PropertyInfo();
		primaryKeyNamesParam.name = "primaryKeyNames";
		primaryKeyNamesParam.type = PropertyInfo.STRING_CLASS;
		primaryKeyNamesParam.setValue(primaryKeyNames);
		
		request.addProperty(userIdParam);
		request.addProperty(TableNameParam);
		request.addProperty(PrimaryKeyParam);
		request.addProperty(toAddressParam);
		request.addProperty(primaryKeyNamesParam);
		SoapPrimitive resultsRequestSOAP = submitRequest(request);
		return resultsRequestSOAP.toString();
	}
	
	/**
	 * The operation sent is InsertGPSTripLog with an upper-case I. ActionType is the first of its
	 * six elements.
	 */
	public String insertGPSTripLog(String ActionType,String UserId,String MessageId,String CompanyId,String Latitude,String Longitude) {
		setMethodName("InsertGPSTripLog");
		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);
		
		PropertyInfo ActionTypeParam = new PropertyInfo();
		ActionTypeParam.name = "ActionType";
		ActionTypeParam.type = PropertyInfo.STRING_CLASS;
		ActionTypeParam.setValue(ActionType);
		
		PropertyInfo UserIdParam = new PropertyInfo();
		UserIdParam.name = "UserId";
		UserIdParam.type = PropertyInfo.STRING_CLASS;
		UserIdParam.setValue(UserId);
		
		PropertyInfo MessageIdParam = new PropertyInfo();
		MessageIdParam.name = "MessageId";
		MessageIdParam.type = PropertyInfo.STRING_CLASS;
		MessageIdParam.setValue(MessageId);
		
		PropertyInfo CompanyIdParam = new PropertyInfo();
		CompanyIdParam.name = "CompanyId";
		CompanyIdParam.type = PropertyInfo.STRING_CLASS;
		CompanyIdParam.setValue(CompanyId);
		
		PropertyInfo LatitudeParam = new PropertyInfo();
		LatitudeParam.name = "Latitude";
		LatitudeParam.type = PropertyInfo.STRING_CLASS;
		LatitudeParam.setValue(Latitude);
		
		PropertyInfo LongitudeParam = new PropertyInfo();
		LongitudeParam.name = "Longitude";
		LongitudeParam.type = PropertyInfo.STRING_CLASS;
		LongitudeParam.setValue(Longitude);
		
		request.addProperty(ActionTypeParam);
		request.addProperty(UserIdParam);
		request.addProperty(MessageIdParam);
		request.addProperty(CompanyIdParam);
		request.addProperty(LatitudeParam);
		request.addProperty(LongitudeParam);
		
		SoapPrimitive resultsRequestSOAP = submitRequest(request);
		return resultsRequestSOAP.toString();
	}
	
	/**
	 * Sends userId and parses the reply with Boolean.parseBoolean. Only the text true, in any
	 * case, gives true, and a total failure throws.
	 */
	public boolean checkIfShouldSynchDown(String userId){
		setMethodName("checkIfShouldSynchDown");

		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

		PropertyInfo userIdParam = new PropertyInfo();
		userIdParam.name = "userId";
		userIdParam.type = PropertyInfo.STRING_CLASS;
		userIdParam.setValue(userId);

		request.addProperty(userIdParam);
		SoapPrimitive resultsRequestSOAP = submitRequest(request);
		return Boolean.parseBoolean(resultsRequestSOAP.toString());
	}
	
	/**
	 * Same one-element, boolean-reply shape as checkIfShouldSynchDown, sent under
	 * setSynchedDownSuccess.
	 */
	public boolean setSynchedDownSuccess(String userId){
		setMethodName("setSynchedDownSuccess");

		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

		PropertyInfo userIdParam = new PropertyInfo();
		userIdParam.name = "userId";
		userIdParam.type = PropertyInfo.STRING_CLASS;
		userIdParam.setValue(userId);

		request.addProperty(userIdParam);
		SoapPrimitive resultsRequestSOAP = submitRequest(request);
		return Boolean.parseBoolean(resultsRequestSOAP.toString());
	}
	
	/**
	 * The operation sent is setMessageRecieved. The recieved element is given a Boolean object,
	 * unlike setTaskReceived, which passes the text true.
	 */
	public boolean setMessageReceived(String messageId){
		setMethodName("setMessageRecieved");

		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

		PropertyInfo messageIdParam = new PropertyInfo();
		messageIdParam.name = "messageId";
		messageIdParam.type = PropertyInfo.STRING_CLASS;
		messageIdParam.setValue(messageId);
		
		PropertyInfo recievedParam = new PropertyInfo();
		recievedParam.name = "recieved";
		recievedParam.type = PropertyInfo.STRING_CLASS;
		recievedParam.setValue(true);

		request.addProperty(messageIdParam);
		request.addProperty(recievedParam);
		SoapPrimitive resultsRequestSOAP = submitRequest(request);
		return Boolean.parseBoolean(resultsRequestSOAP.toString());
	}
	
	/**
	 * Sends InsertNewMessage with five elements. The recipient and sender ids come from the
	 * message, while the company id and action type come from parameters.
	 */
	public String sendMessage(Message nm,String ComapnyId,String actionType){
		
		setMethodName("InsertNewMessage");

		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

		PropertyInfo SentToParam = new PropertyInfo();
		SentToParam.name = "recipientId";
		SentToParam.type = PropertyInfo.STRING_CLASS;
		SentToParam.setValue(nm.getRecipientId());
		
		PropertyInfo CompanyId = new PropertyInfo();
		CompanyId.name = "companyId";
		CompanyId.type = PropertyInfo.STRING_CLASS;
		CompanyId.setValue(ComapnyId);
		
		PropertyInfo userIdParam = new PropertyInfo();
		userIdParam.name = "userId";
		userIdParam.type = PropertyInfo.STRING_CLASS;
		userIdParam.setValue(nm.getSentFrom());

		PropertyInfo bodyParam = new PropertyInfo();
		bodyParam.name = "body";
		bodyParam.type = PropertyInfo.STRING_CLASS;
		bodyParam.setValue(nm.getBody());
		
		PropertyInfo ActionTypeParam = new PropertyInfo();
		ActionTypeParam.name = "ActionType";
		ActionTypeParam.type = PropertyInfo.STRING_CLASS;
		ActionTypeParam.setValue(actionType);

		
		request.addProperty(SentToParam);
		request.addProperty(CompanyId);
		request.addProperty(userIdParam);
		request.addProperty(bodyParam);
		request.addProperty(ActionTypeParam);
		
		SoapPrimitive resultsRequestSOAP = submitRequest(request);
		return resultsRequestSOAP.toString();
	}

	public String setLoggedIn(String UserId) {
		setMethodName("setLoggenIn ");

		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

		PropertyInfo UserIdParam = new PropertyInfo();
		UserIdParam.name = "UserId";
		UserIdParam.type = PropertyInfo.STRING_CLASS;
		UserIdParam.setValue(UserId);

		request.addProperty(UserIdParam);
		SoapPrimitive resultsRequestSOAP = submitRequest(request);
		return resultsRequestSOAP.toString();
	}

	/**
	 * Sends five elements. The riskRating element carries getRiskAssesmentRating from the
	 * available procedure.
	 */
	public String insertAvailableProcedure(AvailableProcedure ap,String CompanyId) {
		setMethodName("insertAvailableProcedure");

		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

		PropertyInfo availableProcedureIdParam = new PropertyInfo();
		availableProcedureIdParam.name = "availableProcedureId";
		availableProcedureIdParam.type = PropertyInfo.STRING_CLASS;
		availableProcedureIdParam.setValue(ap.getAvailableProcedureId());

		PropertyInfo descriptionParam = new PropertyInfo();
		descriptionParam.name = "description";
		descriptionParam.type = PropertyInfo.STRING_CLASS;
		descriptionParam.setValue(ap.getdescription());

		PropertyInfo nameParam = new PropertyInfo();
		nameParam.name = "name";
		nameParam.type = PropertyInfo.STRING_CLASS;
		nameParam.setValue(ap.getname());

		PropertyInfo riskRatingParam = new PropertyInfo();
		riskRatingParam.name = "riskRating";
		riskRatingParam.type = PropertyInfo.STRING_CLASS;
		riskRatingParam.setValue(ap.getRiskAssesmentRating());
		
		PropertyInfo CompanyIdParam = new PropertyInfo();
		CompanyIdParam.name ="companyId";
		CompanyIdParam.type = PropertyInfo.STRING_CLASS;
		CompanyIdParam.setValue(CompanyId);

		request.addProperty(availableProcedureIdParam);
		request.addProperty(descriptionParam);
		request.addProperty(nameParam);
		request.addProperty(riskRatingParam);
		request.addProperty(CompanyIdParam);

		SoapPrimitive resultsRequestSOAP = submitRequest(request);
		return resultsRequestSOAP.toString();
	}

	/**
	 * Sends seven elements. UserId comes from the entry, while LoggedInUserId comes from the
	 * parameter, so two different users can be recorded.
	 */
	public String InsertAttendanceRegisterEntry(AttendanceRegisterEntry Entry,String UserId) {
		setMethodName("InsertAttendanceRegisterEntry");

		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

		PropertyInfo AttendanceRegisterEntryIdParam = new PropertyInfo();
		AttendanceRegisterEntryIdParam.name = "AttendanceRegisterEntryId";
		AttendanceRegisterEntryIdParam.type = PropertyInfo.STRING_CLASS;
		AttendanceRegisterEntryIdParam.setValue(Entry
				.getAttendanceRegisterEntryId());

		PropertyInfo DateTimeStampParam = new PropertyInfo();
		DateTimeStampParam.name = "DateTimeStamp";
		DateTimeStampParam.type = PropertyInfo.STRING_CLASS;
		DateTimeStampParam.setValue(Entry.getDateTimeStamp());

		PropertyInfo SignatureDataParam = new PropertyInfo();
		SignatureDataParam.name = "SignatureData";
		SignatureDataParam.type = PropertyInfo.STRING_CLASS;
		SignatureDataParam.setValue(Entry.getSignatureData());

		PropertyInfo UserIdParam = new PropertyInfo();
		UserIdParam.name = "UserId";
		UserIdParam.type = PropertyInfo.STRING_CLASS;
		UserIdParam.setValue(Entry.getUserId());
		
		PropertyInfo WorkListIdParam = new PropertyInfo();
		WorkListIdParam.name = "WorkListId";
		WorkListIdParam.type = PropertyInfo.STRING_CLASS;
		WorkListIdParam.setValue(Entry.getWorkListId());

		PropertyInfo WorkListStepIdParam = new PropertyInfo();
		WorkListStepIdParam.name = "WorkListStepId";
		WorkListStepIdParam.type = PropertyInfo.STRING_CLASS;
		WorkListStepIdParam.setValue(Entry.getWorkListStepId());
		
		PropertyInfo LoggedInUserIdParam = new PropertyInfo();
		LoggedInUserIdParam.name = "LoggedInUserId";
		LoggedInUserIdParam.type = PropertyInfo.STRING_CLASS;
		LoggedInUserIdParam.setValue(UserId);

		request.addProperty(AttendanceRegisterEntryIdParam);
		request.addProperty(DateTimeStampParam);
		request.addProperty(SignatureDataParam);
		request.addProperty(UserIdParam);
		request.addProperty(WorkListIdParam);
		request.addProperty(WorkListStepIdParam);
		request.addProperty(LoggedInUserIdParam);

		SoapPrimitive resultsRequestSOAP = submitRequest(request);
		return resultsRequestSOAP.toString();
	}

	/**
	 * Sends twelve elements from the User object, with the company id added fourth. The password
	 * travels as a plain text element like every other field.
	 */
	public String InsertNewUser(User NewUser,String CompanyId) {
		setMethodName("InsertNewUser");

		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

		PropertyInfo UserIdParam = new PropertyInfo();
		UserIdParam.name = "UserId";
		UserIdParam.type = PropertyInfo.STRING_CLASS;
		UserIdParam.setValue(NewUser.getuserid());

		PropertyInfo UserNameParam = new PropertyInfo();
		UserNameParam.name = "UserName";
		UserNameParam.type = PropertyInfo.STRING_CLASS;
		UserNameParam.setValue(NewUser.getstrUserName());

		PropertyInfo PasswordParam = new PropertyInfo();
		PasswordParam.name = "Password";
		PasswordParam.type = PropertyInfo.STRING_CLASS;
		PasswordParam.setValue(NewUser.getPassword());
		
		PropertyInfo CompanyIdParam = new PropertyInfo();
		CompanyIdParam.name = "CompanyId";
		CompanyIdParam.type = PropertyInfo.STRING_CLASS;
		CompanyIdParam.setValue(CompanyId);

		PropertyInfo FirstNameParam = new PropertyInfo();
		FirstNameParam.name = "FirstName";
		FirstNameParam.type = PropertyInfo.STRING_CLASS;
		FirstNameParam.setValue(NewUser.getFirstName());

		PropertyInfo SurnameParam = new PropertyInfo();
		SurnameParam.name = "Surname";
		SurnameParam.type = PropertyInfo.STRING_CLASS;
		SurnameParam.setValue(NewUser.getSurName());

		PropertyInfo RoleParam = new PropertyInfo();
		RoleParam.name = "Role";
		RoleParam.type = PropertyInfo.STRING_CLASS;
		RoleParam.setValue(NewUser.getRole());

		PropertyInfo AccessTypeParam = new PropertyInfo();
		AccessTypeParam.name = "AccessType";
		AccessTypeParam.type = PropertyInfo.STRING_CLASS;
		AccessTypeParam.setValue(NewUser.getAccessType());

		PropertyInfo MobileNumberParam = new PropertyInfo();
		MobileNumberParam.name = "MobileNumber";
		MobileNumberParam.type = PropertyInfo.STRING_CLASS;
		MobileNumberParam.setValue(NewUser.getMobileNumber());

		PropertyInfo EmailAddressParam = new PropertyInfo();
		EmailAddressParam.name = "EmailAddress";
		EmailAddressParam.type = PropertyInfo.STRING_CLASS;
		EmailAddressParam.setValue(NewUser.getEmailAddress());

		PropertyInfo IDNumberParam = new PropertyInfo();
		IDNumberParam.name = "IDNumber";
		IDNumberParam.type = PropertyInfo.STRING_CLASS;
		IDNumberParam.setValue(NewUser.getIDNumber());

		PropertyInfo OccupationParam = new PropertyInfo();
		OccupationParam.name = "Occupation";
		OccupationParam.type = PropertyInfo.STRING_CLASS;
		OccupationParam.setValue(NewUser.getOccupation());

		request.addProperty(UserIdParam);
		request.addProperty(UserNameParam);
		request.addProperty(PasswordParam);
		request.addProperty(CompanyIdParam);
		request.addProperty(FirstNameParam);
		request.addProperty(SurnameParam);
		request.addProperty(RoleParam);
		request.addProperty(AccessTypeParam);
		request.addProperty(MobileNumberParam);
		request.addProperty(EmailAddressParam);
		request.addProperty(IDNumberParam);
		request.addProperty(OccupationParam);

		SoapPrimitive resultsRequestSOAP = submitRequest(request);
		return resultsRequestSOAP.toString();
	}

	/**
	 * Sends eleven elements: the same ones as InsertNewUser minus CompanyId, in the same order.
	 */
	public String UpdateUser(User NewUser) {
		setMethodName("UpdateUser");

		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

		PropertyInfo UserIdParam = new PropertyInfo();
		UserIdParam.name = "UserId";
		UserIdParam.type = PropertyInfo.STRING_CLASS;
		UserIdParam.setValue(NewUser.getuserid());

		PropertyInfo UserNameParam = new PropertyInfo();
		UserNameParam.name = "UserName";
		UserNameParam.type = PropertyInfo.STRING_CLASS;
		UserNameParam.setValue(NewUser.getstrUserName());

		PropertyInfo PasswordParam = new PropertyInfo();
		PasswordParam.name = "Password";
		PasswordParam.type = PropertyInfo.STRING_CLASS;
		PasswordParam.setValue(NewUser.getPassword());

		PropertyInfo FirstNameParam = new PropertyInfo();
		FirstNameParam.name = "FirstName";
		FirstNameParam.type = PropertyInfo.STRING_CLASS;
		FirstNameParam.setValue(NewUser.getFirstName());

		PropertyInfo SurnameParam = new PropertyInfo();
		SurnameParam.name = "Surname";
		SurnameParam.type = PropertyInfo.STRING_CLASS;
		SurnameParam.setValue(NewUser.getSurName());
		


		PropertyInfo RoleParam = new PropertyInfo();
		RoleParam.name = "Role";
		RoleParam.type = PropertyInfo.STRING_CLASS;
		RoleParam.setValue(NewUser.getRole());

		PropertyInfo AccessTypeParam = new PropertyInfo();
		AccessTypeParam.name = "AccessType";
		AccessTypeParam.type = PropertyInfo.STRING_CLASS;
		AccessTypeParam.setValue(NewUser.getAccessType());

		PropertyInfo MobileNumberParam = new PropertyInfo();
		MobileNumberParam.name = "MobileNumber";
		MobileNumberParam.type = PropertyInfo.STRING_CLASS;
		MobileNumberParam.setValue(NewUser.getMobileNumber());

		PropertyInfo EmailAddressParam = new PropertyInfo();
		EmailAddressParam.name = "EmailAddress";
		EmailAddressParam.type = PropertyInfo.STRING_CLASS;
		EmailAddressParam.setValue(NewUser.getEmailAddress());

		PropertyInfo IDNumberParam = new PropertyInfo();
		IDNumberParam.name = "IDNumber";
		IDNumberParam.type = PropertyInfo.STRING_CLASS;
		IDNumberParam.setValue(NewUser.getIDNumber());

		PropertyInfo OccupationParam = new PropertyInfo();
		OccupationParam.name = "Occupation";
		OccupationParam.type = PropertyInfo.STRING_CLASS;
		OccupationParam.setValue(NewUser.getOccupation());

		request.addProperty(UserIdParam);
		request.addProperty(UserNameParam);
		request.addProperty(PasswordParam);
		request.addProperty(FirstNameParam);
		request.addProperty(SurnameParam);
		request.addProperty(RoleParam);
		request.addProperty(AccessTypeParam);
		request.addProperty(MobileNumberParam);
		request.addProperty(EmailAddressParam);
		request.addProperty(IDNumberParam);
		request.addProperty(OccupationParam);

		SoapPrimitive resultsRequestSOAP = submitRequest(request);
		return resultsRequestSOAP.toString();
	}
	
	
	/**
	 * Sends only UserId and returns the reply text. Nothing is caught, so a total failure throws.
	 */
	public String DeleteUser(String UserId) {
		setMethodName("DeleteUser");

		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

		PropertyInfo UserIdParam = new PropertyInfo();
		UserIdParam.name = "UserId";
		UserIdParam.type = PropertyInfo.STRING_CLASS;
		UserIdParam.setValue(UserId);
		
		request.addProperty(UserIdParam);

		SoapPrimitive resultsRequestSOAP = submitRequest(request);
		return resultsRequestSOAP.toString();
	}
	
	/**
	 * The check order from getcheckOrder goes out under the element name order, even though the
	 * local variable is named riskRatingParam.
	 */
	public String insertPreCheck(PreCheck preCheck,String CompanyId) {
		setMethodName("insertPreCheck");

		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

		PropertyInfo availableProcedureIdParam = new PropertyInfo();
		availableProcedureIdParam.name = "availableProcedureId";
		availableProcedureIdParam.type = PropertyInfo.STRING_CLASS;
		availableProcedureIdParam.setValue(preCheck.getavailableProcedureId());

		PropertyInfo descriptionParam = new PropertyInfo();
		descriptionParam.name = "description";
		descriptionParam.type = PropertyInfo.STRING_CLASS;
		descriptionParam.setValue(preCheck.getdescription());

		PropertyInfo nameParam = new PropertyInfo();
		nameParam.name = "name";
		nameParam.type = PropertyInfo.STRING_CLASS;
		nameParam.setValue(preCheck.getname());

		PropertyInfo riskRatingParam = new PropertyInfo();
		riskRatingParam.name = "order";
		riskRatingParam.type = PropertyInfo.STRING_CLASS;
		riskRatingParam.setValue(preCheck.getcheckOrder());
		
		PropertyInfo companyIdParam = new PropertyInfo();
		companyIdParam.name = "companyId";
		companyIdParam.type = PropertyInfo.STRING_CLASS;
		companyIdParam.setValue(CompanyId);

		request.addProperty(availableProcedureIdParam);
		request.addProperty(descriptionParam);
		request.addProperty(nameParam);
		request.addProperty(riskRatingParam);
		request.addProperty(companyIdParam);

		SoapPrimitive resultsRequestSOAP = submitRequest(request);
		return resultsRequestSOAP.toString();
	}
	
	
	/**
	 * Returns the reply as text, unparsed. Turning it into a number is up to the caller.
	 */
	public String getCompliancePercentage(String CompanyId) {
		setMethodName("getCompliancePercentage");

		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

		PropertyInfo CompanyIdparameter = new PropertyInfo();
		CompanyIdparameter.name = "CompanyId";
		CompanyIdparameter.type = PropertyInfo.STRING_CLASS;
		CompanyIdparameter.setValue(CompanyId);
		
		
		request.addProperty(CompanyIdparameter);

		SoapPrimitive resultsRequestSOAP = submitRequest(request);
		return resultsRequestSOAP.toString();
	}

	/**
	 * availableProcedureId carries getprocedurid, and the element built in descriptionParam is
	 * named question and carries getQuestion.
	 */
	public String insertRequiredProcedureStep(RequiredProcedureStep requiredStep,String CompanyId) {
		setMethodName("insertRequiredProcedureStep");

		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

		PropertyInfo availableProcedureIdParam = new PropertyInfo();
		availableProcedureIdParam.name = "availableProcedureId";
		availableProcedureIdParam.type = PropertyInfo.STRING_CLASS;
		availableProcedureIdParam.setValue(requiredStep.getprocedurid());

		PropertyInfo descriptionParam = new PropertyInfo();
		descriptionParam.name = "question";
		descriptionParam.type = PropertyInfo.STRING_CLASS;
		descriptionParam.setValue(requiredStep.getQuestion());

		PropertyInfo nameParam = new PropertyInfo();
		nameParam.name = "name";
		nameParam.type = PropertyInfo.STRING_CLASS;
		nameParam.setValue(requiredStep.getname());

		PropertyInfo riskRatingParam = new PropertyInfo();
		riskRatingParam.name = "order";
		riskRatingParam.type = PropertyInfo.STRING_CLASS;
		riskRatingParam.setValue(requiredStep.getOrder());
		
		PropertyInfo companyIdParam = new PropertyInfo();
		companyIdParam.name = "companyId";
		companyIdParam.type = PropertyInfo.STRING_CLASS;
		companyIdParam.setValue(CompanyId);

		request.addProperty(availableProcedureIdParam);
		request.addProperty(descriptionParam);
		request.addProperty(nameParam);
		request.addProperty(riskRatingParam);
		request.addProperty(companyIdParam);

		SoapPrimitive resultsRequestSOAP = submitRequest(request);
		return resultsRequestSOAP.toString();
	}



	//GetLiveProductionURL
	private String ProductionURL = System.getProperty("webservice.url", "https://203.0.113.10/HSE_Compliance/ProductionService.asmx?wsdl");



	//insertRequiredPPE
	public String insertRequiredPPE(PPE ppe, String CompanyId){	
		// Sends four elements. The PPE detail id is sent as PPEDetailsId, and the procedure id as
		// availableProcedureId.
		setMethodName("insertRequiredPPE");
		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);
		PropertyInfo AvailablePPE_Chosen = new PropertyInfo();
		AvailablePPE_Chosen.name = "availableProcedureId";
		AvailablePPE_Chosen.type = PropertyInfo.STRING_CLASS;
		AvailablePPE_Chosen.setValue(ppe.getavailableProcedureId());


		PropertyInfo PPEDetailsId_Chosen = new PropertyInfo();
		PPEDetailsId_Chosen.name = "PPEDetailsId";
		PPEDetailsId_Chosen.type = PropertyInfo.STRING_CLASS;
		PPEDetailsId_Chosen.setValue(ppe.getPPEDetailId());

		PropertyInfo PPEDetailsName_Chosen = new PropertyInfo();
		PPEDetailsName_Chosen.name = "name";
		PPEDetailsName_Chosen.type = PropertyInfo.STRING_CLASS;
		PPEDetailsName_Chosen.setValue(ppe.getname());

		PropertyInfo CompanyId_Chosen = new PropertyInfo();
		CompanyId_Chosen.name = "companyId";
		CompanyId_Chosen.type = PropertyInfo.STRING_CLASS;
		CompanyId_Chosen.setValue(CompanyId);

		request.addProperty(AvailablePPE_Chosen);
		request.addProperty(PPEDetailsId_Chosen);
		request.addProperty(PPEDetailsName_Chosen);
		request.addProperty(CompanyId_Chosen);

		return submitRequest(request).toString();	
	}


	//insertHouseKeepingStep
	public String insertHouseKeepingStep(HouseKeepingStep housekeepingStep, String CompanyId){	
		// Sends four elements: availableProcedureId, description, name and companyId, in that
		// order.
		setMethodName("insertHouseKeepingStep");
		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

		PropertyInfo AvailableActivity_Chosen = new PropertyInfo();
		AvailableActivity_Chosen.name = "availableProcedureId";
		AvailableActivity_Chosen.type = PropertyInfo.STRING_CLASS;
		AvailableActivity_Chosen.setValue(housekeepingStep.getavailableProcedureId());


		PropertyInfo ActivityDescription_Chosen = new PropertyInfo();
		ActivityDescription_Chosen.name = "description";
		ActivityDescription_Chosen.type = PropertyInfo.STRING_CLASS;
		ActivityDescription_Chosen.setValue(housekeepingStep.getdescription());

		PropertyInfo ActivityName_Chosen = new PropertyInfo();
		ActivityName_Chosen.name = "name";
		ActivityName_Chosen.type = PropertyInfo.STRING_CLASS;
		ActivityName_Chosen.setValue(housekeepingStep.getname());

		PropertyInfo CompanyId_Chosen = new PropertyInfo();
		CompanyId_Chosen.name = "companyId";
		CompanyId_Chosen.type = PropertyInfo.STRING_CLASS;
		CompanyId_Chosen.setValue(CompanyId);

		request.addProperty(AvailableActivity_Chosen);
		request.addProperty(ActivityDescription_Chosen);
		request.addProperty(ActivityName_Chosen);
		request.addProperty(CompanyId_Chosen);

		return submitRequest(request).toString();	
	}


	//Required Training
	public String insertRequiredTraining(RequiredTraining requiredTraining, String CompanyId){	
		// Sends three elements linking a training id to an available procedure for the company.
		setMethodName("insertRequiredTraining");
		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);
		PropertyInfo AvailableTraining_Chosen = new PropertyInfo();
		AvailableTraining_Chosen.name = "availableProcedureId";
		AvailableTraining_Chosen.type = PropertyInfo.STRING_CLASS;
		AvailableTraining_Chosen.setValue(requiredTraining.getAvailableProcedureId());


		PropertyInfo TrainingDetailsId_Chosen = new PropertyInfo();
		TrainingDetailsId_Chosen.name = "trainingId";
		TrainingDetailsId_Chosen.type = PropertyInfo.STRING_CLASS;
		TrainingDetailsId_Chosen.setValue(requiredTraining.getTrainingId());


		PropertyInfo CompanyId_Chosen = new PropertyInfo();
		CompanyId_Chosen.name = "companyId";
		CompanyId_Chosen.type = PropertyInfo.STRING_CLASS;
		CompanyId_Chosen.setValue(CompanyId);

		request.addProperty(AvailableTraining_Chosen);
		request.addProperty(TrainingDetailsId_Chosen);
		request.addProperty(CompanyId_Chosen);


		return submitRequest(request).toString();	
	}


	//InsertSupportRequest
	public String InsertSupportRequest(String message, String userId, String companyId){	
		// Sends Message, CompanyId and userId. The first two names are capitalized, while userId
		// starts lower-case.
		setMethodName("InsertSupportRequest");
		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);
		PropertyInfo Message = new PropertyInfo();
		Message.name = "Message";
		Message.type = PropertyInfo.STRING_CLASS;
		Message.setValue(message);

		PropertyInfo CompanyIdPI = new PropertyInfo();
		CompanyIdPI.name = "CompanyId";
		CompanyIdPI.type = PropertyInfo.STRING_CLASS;
		CompanyIdPI.setValue(companyId);

		PropertyInfo UserIdPI = new PropertyInfo();
		UserIdPI.name = "userId";
		UserIdPI.type = PropertyInfo.STRING_CLASS;
		UserIdPI.setValue(userId);

		request.addProperty(Message);
		request.addProperty(CompanyIdPI);
		request.addProperty(UserIdPI);

		return submitRequest(request).toString();	
	}

	//InsertMiniRiskAssessment
	public String InsertMiniRiskAssessment(MiniRiskAssessment MiniRA, String userId){
		// Sends eight elements. The mobile-side id goes out as MobileMiniRiskAssessmentId, and the
		// hazards as RisksHazards.
		setMethodName("InsertMiniRiskAssessment");
		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

		PropertyInfo MobileMiniRiskAssessmentIdPI = new PropertyInfo();
		MobileMiniRiskAssessmentIdPI.name = "MobileMiniRiskAssessmentId";
		MobileMiniRiskAssessmentIdPI.type = PropertyInfo.STRING_CLASS;
		MobileMiniRiskAssessmentIdPI.setValue(MiniRA.getMiniRiskAssessmentId());

		PropertyInfo TaskDescriptionPI = new PropertyInfo();
		TaskDescriptionPI.name = "TaskDescription";
		TaskDescriptionPI.type = PropertyInfo.STRING_CLASS;
		TaskDescriptionPI.setValue(MiniRA.getTaskDescription());

		PropertyInfo RisksHazardsPI = new PropertyInfo();
		RisksHazardsPI.name = "RisksHazards";
		RisksHazardsPI.type = PropertyInfo.STRING_CLASS;
		RisksHazardsPI.setValue(MiniRA.getHazards());

		PropertyInfo ControlsPI = new PropertyInfo();
		ControlsPI.name = "Controls";
		ControlsPI.type = PropertyInfo.STRING_CLASS;
		ControlsPI.setValue(MiniRA.getControls());

		PropertyInfo WorkListIdPI = new PropertyInfo();
		WorkListIdPI.name = "WorkListId";
		WorkListIdPI.type = PropertyInfo.STRING_CLASS;
		WorkListIdPI.setValue(MiniRA.getWorkListId());

		PropertyInfo DateTimeStampPI = new PropertyInfo();
		DateTimeStampPI.name = "DateTimeStamp";
		DateTimeStampPI.type = PropertyInfo.STRING_CLASS;
		DateTimeStampPI.setValue(MiniRA.getDateTimeStamp());

		PropertyInfo WorkListStepIdPI = new PropertyInfo();
		WorkListStepIdPI.name = "WorkListStepId";
		WorkListStepIdPI.type = PropertyInfo.STRING_CLASS;
		WorkListStepIdPI.setValue(MiniRA.getWorkListStepId());

		PropertyInfo UserIdPI = new PropertyInfo();
		UserIdPI.name = "UserId";
		UserIdPI.type = PropertyInfo.STRING_CLASS;
		UserIdPI.setValue(userId);

		request.addProperty(MobileMiniRiskAssessmentIdPI);
		request.addProperty(TaskDescriptionPI);
		request.addProperty(RisksHazardsPI);
		request.addProperty(ControlsPI);
		request.addProperty(WorkListIdPI);
		request.addProperty(DateTimeStampPI);
		request.addProperty(WorkListStepIdPI);
		request.addProperty(UserIdPI);

		return submitRequest(request).toString();	
	}

	//CheckUserNameExists
	public String CheckUserNameExists(String UserName){	
		// Returns the reply as text. Interpreting it as yes or no is left to the caller.
		setMethodName("CheckUserNameExists");
		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);
		PropertyInfo UserNamePI = new PropertyInfo();
		UserNamePI.name = "UserName";
		UserNamePI.type = PropertyInfo.STRING_CLASS;
		UserNamePI.setValue(UserName);

		request.addProperty(UserNamePI);

		return submitRequest(request).toString();	
	}

	//CheckCompanyNameUnique
	public String CheckCompanyNameUnique(String CompanyName){	
		// Sends one CompanyName element and returns the reply text unparsed.
		setMethodName("CheckCompanyNameUnique");
		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);
		PropertyInfo CompanyNamePI = new PropertyInfo();
		CompanyNamePI.name = "CompanyName";
		CompanyNamePI.type = PropertyInfo.STRING_CLASS;
		CompanyNamePI.setValue(CompanyName);

		request.addProperty(CompanyNamePI);
		return submitRequest(request).toString();

	}

	//InsertPackageOrder
	public String InsertPackageOrder(String category,String country, String Thepackage, String firstname,
			String surname,String companyname,String adminusername,String adminpassword,
			String email,String mobileNumber,String adminuser2username,String adminuser2password,
			String mobile1username,String mobile1password,String mobile2username,String mobile2password,
			String mobile3username,String mobile3password,String mobile4username,String mobile4password){	
		// The result starts as failed. If anything in the try throws, including submitRequest's
		// RuntimeException, the method returns that text.
		String ReturnResult = "failed";

		try{
			setMethodName("InsertPackageOrder");
			SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

			//category
			PropertyInfo ParamPI1 = new PropertyInfo();
			ParamPI1.name = "category";
			ParamPI1.type = PropertyInfo.STRING_CLASS;
			ParamPI1.setValue(category);

			//country
			PropertyInfo ParamPI2 = new PropertyInfo();
			ParamPI2.name = "country";
			ParamPI2.type = PropertyInfo.STRING_CLASS;
			ParamPI2.setValue(country);

			//package
			PropertyInfo ParamPI3 = new PropertyInfo();
			ParamPI3.name = "package";
			ParamPI3.type = PropertyInfo.STRING_CLASS;
			ParamPI3.setValue(Thepackage);

			//firstname
			PropertyInfo ParamPI4 = new PropertyInfo();
			ParamPI4.name = "firstname";
			ParamPI4.type = PropertyInfo.STRING_CLASS;
			ParamPI4.setValue(firstname);

			//surname
			PropertyInfo ParamPI5 = new PropertyInfo();
			ParamPI5.name = "surname";
			ParamPI5.type = PropertyInfo.STRING_CLASS;
			ParamPI5.setValue(surname);

			//companyname
			PropertyInfo ParamPI6 = new PropertyInfo();
			ParamPI6.name = "companyname";
			ParamPI6.type = PropertyInfo.STRING_CLASS;
			ParamPI6.setValue(companyname);

			//adminusername
			PropertyInfo ParamPI7 = new PropertyInfo();
			ParamPI7.name = "adminusername";
			ParamPI7.type = PropertyInfo.STRING_CLASS;
			ParamPI7.setValue(adminusername);

			//adminpassword
			PropertyInfo ParamPI8 = new PropertyInfo();
			ParamPI8.name = "adminpassword";
			ParamPI8.type = PropertyInfo.STRING_CLASS;
			ParamPI8.setValue(adminpassword);

			//email
			PropertyInfo ParamPI9 = new PropertyInfo();
			ParamPI9.name = "email";
			ParamPI9.type = PropertyInfo.STRING_CLASS;
			ParamPI9.setValue(email);

			//mobileNumber
			PropertyInfo ParamPI10 = new PropertyInfo();
			ParamPI10.name = "mobileNumber";
			ParamPI10.type = PropertyInfo.STRING_CLASS;
			ParamPI10.setValue(mobileNumber);

			//adminuser2username
			PropertyInfo ParamPI11 = new PropertyInfo();
			ParamPI11.name = "adminuser2username";
			ParamPI11.type = PropertyInfo.STRING_CLASS;
			ParamPI11.setValue(adminuser2username);

			//adminuser2password
			PropertyInfo ParamPI12 = new PropertyInfo();
			ParamPI12.name = "adminuser2password";
			ParamPI12.type = PropertyInfo.STRING_CLASS;
			ParamPI12.setValue(adminuser2password);

			//mobile1username
			PropertyInfo ParamPI13 = new PropertyInfo();
			ParamPI13.name = "mobile1username";
			ParamPI13.type = PropertyInfo.STRING_CLASS;
			ParamPI13.setValue(mobile1username);

			//mobile1password
			PropertyInfo ParamPI14 = new PropertyInfo();
			ParamPI14.name = "mobile1password";
			ParamPI14.type = PropertyInfo.STRING_CLASS;
			ParamPI14.setValue(mobile1password);

			//mobile2username
			PropertyInfo ParamPI15 = new PropertyInfo();
			ParamPI15.name = "mobile2username";
			ParamPI15.type = PropertyInfo.STRING_CLASS;
			ParamPI15.setValue(mobile2username);

			//mobile2password
			PropertyInfo ParamPI16 = new PropertyInfo();
			ParamPI16.name = "mobile2password";
			ParamPI16.type = PropertyInfo.STRING_CLASS;
			ParamPI16.setValue(mobile2password);

			//mobile3password
			PropertyInfo ParamPI17 = new PropertyInfo();
			// For the third mobile user, the password element is built and added before the
			// username, unlike the other username and password pairs.
			ParamPI17.name = "mobile3password";
			ParamPI17.type = PropertyInfo.STRING_CLASS;
			ParamPI17.setValue(mobile3password);

			//mobile3username
			PropertyInfo ParamPI18 = new PropertyInfo();
			ParamPI18.name = "mobile3username";
			ParamPI18.type = PropertyInfo.STRING_CLASS;
			ParamPI18.setValue(mobile3username);

			//mobile4username
			PropertyInfo ParamPI19 = new PropertyInfo();
			ParamPI19.name = "mobile4username";
			ParamPI19.type = PropertyInfo.STRING_CLASS;
			ParamPI19.setValue(mobile4username);

			//mobile4password
			PropertyInfo ParamPI20 = new PropertyInfo();
			ParamPI20.name = "mobile4password";
			ParamPI20.type = PropertyInfo.STRING_CLASS;
			ParamPI20.setValue(mobile4password);

			// The elements are added in build order, so the body lists mobile3password before
			// mobile3username.
			request.addProperty(ParamPI1);
			request.addProperty(ParamPI2);
			request.addProperty(ParamPI3);
			request.addProperty(ParamPI4);
			request.addProperty(ParamPI5);
			request.addProperty(ParamPI6);
			request.addProperty(ParamPI7);
			request.addProperty(ParamPI8);
			request.addProperty(ParamPI9);
			request.addProperty(ParamPI10);
			request.addProperty(ParamPI11);
			request.addProperty(ParamPI12);
			request.addProperty(ParamPI13);
			request.addProperty(ParamPI14);
			request.addProperty(ParamPI15);
			request.addProperty(ParamPI16);
			request.addProperty(ParamPI17);
			request.addProperty(ParamPI18);
			request.addProperty(ParamPI19);
			request.addProperty(ParamPI20);

			ReturnResult = submitRequest(request).toString();	
		}catch(Exception ex){
		}
		return ReturnResult;
	}


	//UpdateSignUpOrderAdditionalUserCredential
	public String UpdateSignUpOrderAdditionalUserCredential(String companyId,String admin2Username,String admin2Password,
			String mobile1Username,String mobile1password,String mobile2username,
			String mobile2password,String mobile3username,String mobile3password,
			String mobile4username,String mobile4password){	
		// Sends eleven elements: the company id, then username and password pairs for the second
		// admin and four mobile users.
		setMethodName("UpdateSignUpOrderAdditionalUserCredential");
		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);
		PropertyInfo ParamPI1 = new PropertyInfo();
		ParamPI1.name = "companyId";
		ParamPI1.type = PropertyInfo.STRING_CLASS;
		ParamPI1.setValue(companyId);

		PropertyInfo ParamPI2 = new PropertyInfo();
		ParamPI2.name = "admin2Username";
		ParamPI2.type = PropertyInfo.STRING_CLASS;
		ParamPI2.setValue(admin2Username);

		PropertyInfo ParamPI3 = new PropertyInfo();
		ParamPI3.name = "admin2Password";
		ParamPI3.type = PropertyInfo.STRING_CLASS;
		ParamPI3.setValue(admin2Password);

		PropertyInfo ParamPI4 = new PropertyInfo();
		ParamPI4.name = "mobile1Username";
		ParamPI4.type = PropertyInfo.STRING_CLASS;
		ParamPI4.setValue(mobile1Username);

		PropertyInfo ParamPI5 = new PropertyInfo();
		ParamPI5.name = "mobile1password";
		ParamPI5.type = PropertyInfo.STRING_CLASS;
		ParamPI5.setValue(mobile1password);

		PropertyInfo ParamPI6 = new PropertyInfo();
		ParamPI6.name = "mobile2username";
		ParamPI6.type = PropertyInfo.STRING_CLASS;
		ParamPI6.setValue(mobile2username);

		PropertyInfo ParamPI7 = new PropertyInfo();
		ParamPI7.name = "mobile2password";
		ParamPI7.type = PropertyInfo.STRING_CLASS;
		ParamPI7.setValue(mobile2password);

		PropertyInfo ParamPI8 = new PropertyInfo();
		ParamPI8.name = "mobile3username";
		ParamPI8.type = PropertyInfo.STRING_CLASS;
		ParamPI8.setValue(mobile3username);

		PropertyInfo ParamPI9 = new PropertyInfo();
		ParamPI9.name = "mobile3password";
		ParamPI9.type = PropertyInfo.STRING_CLASS;
		ParamPI9.setValue(mobile3password);

		PropertyInfo ParamPI10 = new PropertyInfo();
		ParamPI10.name = "mobile4username";
		ParamPI10.type = PropertyInfo.STRING_CLASS;
		ParamPI10.setValue(mobile4username);

		PropertyInfo ParamPI11 = new PropertyInfo();
		ParamPI11.name = "mobile4password";
		ParamPI11.type = PropertyInfo.STRING_CLASS;
		ParamPI11.setValue(mobile4password);


		request.addProperty(ParamPI1);
		request.addProperty(ParamPI2);
		request.addProperty(ParamPI3);
		request.addProperty(ParamPI4);
		request.addProperty(ParamPI5);
		request.addProperty(ParamPI6);
		request.addProperty(ParamPI7);
		request.addProperty(ParamPI8);
		request.addProperty(ParamPI9);
		request.addProperty(ParamPI10);
		request.addProperty(ParamPI11);


		return submitRequest(request).toString();	
	}


	//UpdateSignUpOrderToPackage
	public String UpdateSignUpOrderToPackage(String companyId,String Thepackage){
		// Sends two elements, companyId and package. The parameter is named Thepackage because
		// package is a reserved word in Java.
		setMethodName("UpdateSignUpOrderToPackage");
		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);
		PropertyInfo ParamPI1 = new PropertyInfo();
		ParamPI1.name = "companyId";
		ParamPI1.type = PropertyInfo.STRING_CLASS;
		ParamPI1.setValue(companyId);

		//package
		PropertyInfo ParamPI2 = new PropertyInfo();
		ParamPI2.name = "package";
		ParamPI2.type = PropertyInfo.STRING_CLASS;
		ParamPI2.setValue(Thepackage);

		request.addProperty(ParamPI1);
		request.addProperty(ParamPI2);


		return submitRequest(request).toString();
	}



	//insertDieselFillRecord - Insert Record
	public String insertDieselFillRecord(DieselFillRecord Records, String UserId){
		// Sends eight elements for one fuel fill. The opening and closing readings and the hours
		// go out as text, unchanged.
		setMethodName("insertDieselFillRecord");
		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);


		PropertyInfo AttendantSignatureLimId_Chosen = new PropertyInfo();
		AttendantSignatureLimId_Chosen.name = "AttendantSignature";
		AttendantSignatureLimId_Chosen.type = PropertyInfo.STRING_CLASS;
		AttendantSignatureLimId_Chosen.setValue(Records.getAttendantSignature());

		PropertyInfo CloseReading_Chosen = new PropertyInfo();
		CloseReading_Chosen.name = "CloseReading";
		CloseReading_Chosen.type = PropertyInfo.STRING_CLASS;
		CloseReading_Chosen.setValue(Records.getCloseReading());

		PropertyInfo OpenReading_Chosen = new PropertyInfo();
		OpenReading_Chosen.name = "OpenReading";
		OpenReading_Chosen.type = PropertyInfo.STRING_CLASS;
		OpenReading_Chosen.setValue(Records.getOpenReading());

		PropertyInfo FillDate_Chosen = new PropertyInfo();
		FillDate_Chosen.name = "FillDate";
		FillDate_Chosen.type = PropertyInfo.STRING_CLASS;
		FillDate_Chosen.setValue(Records.getFillDate());
		
		PropertyInfo MachineId_Chosen = new PropertyInfo();
		MachineId_Chosen.name = "MachineId";
		MachineId_Chosen.type = PropertyInfo.STRING_CLASS;
		MachineId_Chosen.setValue(Records.getMachineId());
		
		PropertyInfo SourceTank_Chosen = new PropertyInfo();
		SourceTank_Chosen.name = "SourceTank";
		SourceTank_Chosen.type = PropertyInfo.STRING_CLASS;
		SourceTank_Chosen.setValue(Records.getSourceTank());
		
		PropertyInfo UserId_Chosen = new PropertyInfo();
		UserId_Chosen.name = "UserId";
		UserId_Chosen.type = PropertyInfo.STRING_CLASS;
		UserId_Chosen.setValue(UserId);
		
		PropertyInfo Hours_Chosen = new PropertyInfo();
		Hours_Chosen.name = "Hours";
		Hours_Chosen.type = PropertyInfo.STRING_CLASS;
		Hours_Chosen.setValue(Records.getHours());


		request.addProperty(AttendantSignatureLimId_Chosen);
		request.addProperty(CloseReading_Chosen);
		request.addProperty(OpenReading_Chosen);
		request.addProperty(FillDate_Chosen);
		request.addProperty(MachineId_Chosen);
		request.addProperty(SourceTank_Chosen);
		request.addProperty(UserId_Chosen);
		request.addProperty(Hours_Chosen);

		return submitRequest(request).toString();	
	}
	
	//CreateCompanyAndDataFromPackageOrder
	public String CreateCompanyAndDataFromPackageOrder(String SignUpOrderId){	
		// Sends one element, signupOrderId with a lower-case s, and returns the reply text.
		setMethodName("CreateCompanyAndDataFromPackageOrder");
		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

		// SignUpOrderId
		PropertyInfo SignUpOrderIdPI = new PropertyInfo();
		SignUpOrderIdPI.name = "signupOrderId";
		SignUpOrderIdPI.type = PropertyInfo.STRING_CLASS;
		SignUpOrderIdPI.setValue(SignUpOrderId);
		request.addProperty(SignUpOrderIdPI);
		
		return submitRequest(request).toString();	
	}
	
	
	//SetAlertAsManaged
	public String SetAlertAsManaged(String AlertId, String BeenManaged, String Reason){	
		// BeenManaged is passed as text, so the caller decides its form. Reason follows it as the
		// last element.
		setMethodName("SetAlertAsManaged");
		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);
		
		PropertyInfo ParamPI1 = new PropertyInfo();
		ParamPI1.name = "AlertId";
		ParamPI1.type = PropertyInfo.STRING_CLASS;
		ParamPI1.setValue(AlertId);

		//BeenManaged
		PropertyInfo ParamPI2 = new PropertyInfo();
		ParamPI2.name = "BeenManaged";
		ParamPI2.type = PropertyInfo.STRING_CLASS;
		ParamPI2.setValue(BeenManaged);

		//Reason
		PropertyInfo ParamPI3 = new PropertyInfo();
		ParamPI3.name = "Reason";
		ParamPI3.type = PropertyInfo.STRING_CLASS;
		ParamPI3.setValue(Reason);

		request.addProperty(ParamPI1);
		request.addProperty(ParamPI2);
		request.addProperty(ParamPI3);
		
		return submitRequest(request).toString();
	}



	// Sends the request and returns the whole response body; retries the call on failure.
	public SoapObject submitListRequest(SoapObject soapRequest) {
		// Each call gets its own SOAP 1.1 envelope and transport, so the only input shared with
		// other calls is ActionName and the endpoint.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// dotNet makes the library use .NET-style encoding for the body.
		envelope.dotNet = true;
		SoapObject resultsRequestSOAP = null;
		envelope.setOutputSoapObject(soapRequest);
		// No timeout argument is given, so the library's default applies, unlike the 50 second
		// limit set in submitRequest.
		HttpTransportSE androidHttpTransport = new HttpTransportSE(ProductionURL);

		try {
			// Up to three attempts reuse the same envelope and transport. A reply body that is not
			// a SoapObject makes the cast throw, which also counts as a failed attempt.
			androidHttpTransport.call(this.ActionName, envelope);
			resultsRequestSOAP = (SoapObject) envelope.bodyIn;
		} catch (Exception e) {
			try {
				androidHttpTransport.call(this.ActionName, envelope);
				resultsRequestSOAP = (SoapObject) envelope.bodyIn;
			} catch (Exception e1) {
				try {
					androidHttpTransport.call(this.ActionName, envelope);
					resultsRequestSOAP = (SoapObject) envelope.bodyIn;
				} catch (Exception e2) {
					// Only the third failure is printed. Null is then returned, so callers of the
					// read methods receive null rather than an exception.
					e2.printStackTrace();
				}
			}
		}
		return resultsRequestSOAP;
	}

	// Sends the request and returns the primitive response; retries the call on failure.
	public SoapPrimitive submitRequest( SoapObject soapRequest){
		// Up to three attempts are made. The first failure is printed, and the second is silently
		// retried.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		SoapPrimitive resultsRequestSOAP=null;
		envelope.setOutputSoapObject(soapRequest);
		// The second constructor argument is the timeout in milliseconds, so each attempt may wait
		// up to 50 seconds.
		HttpTransportSE androidHttpTransport = new HttpTransportSE(ProductionURL,50000);

		androidHttpTransport.reset();
		try {
			androidHttpTransport.call(ActionName, envelope);
			// getResponse yields the first value of the reply body. The cast requires a primitive,
			// so a structured reply makes it throw and counts as a failed attempt.
			resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				androidHttpTransport.call(ActionName, envelope);
				resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();
			} catch (Exception e1) {
				try {
					androidHttpTransport.call(ActionName, envelope);
					resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();
				} catch (Exception e2) {
					// The third failure is wrapped in an unchecked exception, so methods without
					// their own try pass it straight to their callers.
					throw new RuntimeException(e2);
				}
			}
		}

		return resultsRequestSOAP;
	}

}
