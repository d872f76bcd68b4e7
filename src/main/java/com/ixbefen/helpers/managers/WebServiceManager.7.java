package com.ixbefen.helpers.managers;
import com.ixbefen.entities.maintenance.DieselFillRecord;
import com.ixbefen.entities.safety.HouseKeepingStep;
import com.ixbefen.entities.safety.MiniRiskAssessment;
import com.ixbefen.entities.safety.PPE;
import com.ixbefen.entities.safety.RequiredTraining;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebServiceManager {

	private String MethodName="";

	//GetLiveProductionURL
	private String ProductionURL = "http://203.0.113.10/HSE_Compliance/ProductionService.asmx?wsdl";



	//insertRequiredPPE
	public String insertRequiredPPE(PPE ap, String CompanyId){	
		setMethodName("insertRequiredPPE");
		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);
		PropertyInfo AvailablePPE_Chosen = new PropertyInfo();
		AvailablePPE_Chosen.name = "availableProcedureId";
		AvailablePPE_Chosen.type = PropertyInfo.STRING_CLASS;
		AvailablePPE_Chosen.setValue(ap.getavailableProcedureId());


		PropertyInfo PPEDetailsId_Chosen = new PropertyInfo();
		PPEDetailsId_Chosen.name = "PPEDetailsId";
		PPEDetailsId_Chosen.type = PropertyInfo.STRING_CLASS;
		PPEDetailsId_Chosen.setValue(ap.getPPEDetailId());

		PropertyInfo PPEDetailsName_Chosen = new PropertyInfo();
		PPEDetailsName_Chosen.name = "name";
		PPEDetailsName_Chosen.type = PropertyInfo.STRING_CLASS;
		PPEDetailsName_Chosen.setValue(ap.getname());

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
	public String insertHouseKeepingStep(HouseKeepingStep ap, String CompanyId){	
		setMethodName("insertHouseKeepingStep");
		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

		PropertyInfo AvailableActivity_Chosen = new PropertyInfo();
		AvailableActivity_Chosen.name = "availableProcedureId";
		AvailableActivity_Chosen.type = PropertyInfo.STRING_CLASS;
		AvailableActivity_Chosen.setValue(ap.getavailableProcedureId());


		PropertyInfo ActivityDescription_Chosen = new PropertyInfo();
		ActivityDescription_Chosen.name = "description";
		ActivityDescription_Chosen.type = PropertyInfo.STRING_CLASS;
		ActivityDescription_Chosen.setValue(ap.getdescription());

		PropertyInfo ActivityName_Chosen = new PropertyInfo();
		ActivityName_Chosen.name = "name";
		ActivityName_Chosen.type = PropertyInfo.STRING_CLASS;
		ActivityName_Chosen.setValue(ap.getname());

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
	public String insertRequiredTraining(RequiredTraining ap, String CompanyId){	
		setMethodName("insertRequiredTraining");
		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);
		PropertyInfo AvailableTraining_Chosen = new PropertyInfo();
		AvailableTraining_Chosen.name = "availableProcedureId";
		AvailableTraining_Chosen.type = PropertyInfo.STRING_CLASS;
		AvailableTraining_Chosen.setValue(ap.getAvailableProcedureId());


		PropertyInfo TrainingDetailsId_Chosen = new PropertyInfo();
		TrainingDetailsId_Chosen.name = "trainingId";
		TrainingDetailsId_Chosen.type = PropertyInfo.STRING_CLASS;
		TrainingDetailsId_Chosen.setValue(ap.getTrainingId());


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


	private String ActionName = "";

	// Sends the request and returns the whole response body; retries the call on failure.
	public SoapObject submitListRequest(SoapObject soapRequest) {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		SoapObject resultsRequestSOAP = null;
		envelope.setOutputSoapObject(soapRequest);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(ProductionURL);

		try {
			androidHttpTransport.call(this.ActionName, envelope);
			resultsRequestSOAP = (SoapObject) envelope.bodyIn;
		} catch (Exception e) {
			try {
				androidHttpTransport.call(this.ActionName, envelope);
				resultsRequestSOAP = (SoapObject) envelope.bodyIn;
			} catch (Exception e1) {
				try {
					androidHttpTransport.call(this.ActionName, envelope);
				} catch (Exception e2) {
					e.printStackTrace();
				}
			}
		}
		return resultsRequestSOAP;
	}

	// Sends the request and returns the primitive response; retries the call on failure.
	public SoapPrimitive submitRequest( SoapObject soapRequest){
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		SoapPrimitive resultsRequestSOAP=null;
		envelope.setOutputSoapObject(soapRequest);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(ProductionURL,50000);

		androidHttpTransport.reset();
		try {
			androidHttpTransport.call(ActionName, envelope);
			resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				androidHttpTransport.call(ActionName, envelope);
				resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();
			} catch (Exception e1) {
				try {
					androidHttpTransport.call(ActionName, envelope);
				} catch (Exception e2) {
					e.printStackTrace();
				}
				e.printStackTrace();
			}
		}

		return resultsRequestSOAP;
	}

}
