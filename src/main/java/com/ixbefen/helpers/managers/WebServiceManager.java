package com.ixbefen.helpers.managers;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class WebServiceManager {

    private static final String NAMESPACE = "http://tempuri.org/";
    private String ActionName = "";
    private String MethodName = "";

    private String ProductionURL = "http://203.0.113.10/HSE_Compliance/GARNOTROProductionService.asmx?wsdl";

    public String getMethodName() {
        return MethodName;
    }

    // Sets the SOAP method name and the matching SOAP action
    public void setMethodName(String strMethodName) {
        MethodName = strMethodName;
        ActionName = NAMESPACE + strMethodName;
    }

    public SoapObject GetChildCompanies(String ParentCompanyId){
        setMethodName("GetChildCompanies");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);

        PropertyInfo pi = new PropertyInfo();
        pi.setName("ParentCompanyId");
        pi.setType(String.class);
        pi.setValue(ParentCompanyId);

        request.addProperty(pi);

        return submitListRequest(request);


    }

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

        request.addProperty(pi1);
        request.addProperty(pi2);
        request.addProperty(pi3);
        request.addProperty(pi4);
        request.addProperty(pi5);

        return submitRequest(request).toString();
    }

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

    public SoapObject getServerInformation() {
        setMethodName("getServerInformation");
        SoapObject request = new SoapObject(NAMESPACE, MethodName);

        return submitListRequest(request);
    }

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

        return Boolean.parseBoolean(submitRequest(request).toString());
    }
}
