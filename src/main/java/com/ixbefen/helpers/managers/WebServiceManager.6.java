package com.ixbefen.helpers.managers;

import com.ixbefen.entities.admin.AttendanceRegisterEntry;
import com.ixbefen.entities.admin.Message;
import com.ixbefen.entities.admin.User;
import com.ixbefen.entities.safety.AvailableProcedure;
import com.ixbefen.entities.safety.PreCheck;
import com.ixbefen.entities.safety.RequiredProcedureStep;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Each public method wraps one SOAP operation. It sets the operation name, adds every argument as
 * a string-typed property, submits the request, and hands back the reply as text or as a parsed
 * boolean.
 */
public class WebServiceManager {
    
	
	/**
	 * Holds the operation name for the call in progress. Every method must set it before
	 * constructing its SoapObject, because the constructor takes the value at that moment.
	 * Building the request first would send the previous call's operation name.
	 */
	private String MethodName = "";
	
	public String UpdateSyncRecord(String SyncRecordId, String UserId, String GCMKey) {
		setMethodName("UpdateSyncRecord");

		// Every method uses this same namespace; only the operation name changes between calls.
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

		// The request body lists parameters in the order they are added. Each name must match the
		// operation's parameter exactly, including case, e.g. "UserId" here versus "userId" in
		// checkIfShouldSynchDown.
		request.addProperty(SyncRecordIdParam);
		request.addProperty(UserIdParam);
		request.addProperty(GCMKeyParam);
		
		SoapPrimitive resultsRequestSOAP = submitRequest(request);
		// The result of submitRequest is dereferenced directly, so a null result throws
		// NullPointerException here instead of returning.
		return resultsRequestSOAP.toString();
	}
	
	/**
	 * FreeTrialEmail and EmailAddress are sent as two separate parameters. All names, including
	 * "Surnname", go out exactly as written.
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
	 * Parameter names mix cases ("userId", "TableName", "toAddress"); each must match the
	 * service's spelling exactly.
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
	
	public String insertGPSTripLog(String ActionType,String UserId,String MessageId,String CompanyId,String Latitude,String Longitude) {
		// The operation name starts with a capital letter, unlike this Java method; only the
		// string passed here reaches the service.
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
		
		// Latitude and Longitude travel as text in whatever number format the caller produced;
		// nothing here validates or formats them.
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
	 * Asks the service whether this user needs a downward sync; the answer comes back as text and
	 * is parsed below.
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
		// Boolean.parseBoolean gives true only for the text "true" in any letter case. Any other
		// reply reads as false, so an unexpected reply looks the same as a plain "no".
		return Boolean.parseBoolean(resultsRequestSOAP.toString());
	}
	
	public boolean setSynchedDownSuccess(String userId){
		setMethodName("setSynchedDownSuccess");

		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

		PropertyInfo userIdParam = new PropertyInfo();
		userIdParam.name = "userId";
		userIdParam.type = PropertyInfo.STRING_CLASS;
		userIdParam.setValue(userId);

		request.addProperty(userIdParam);
		SoapPrimitive resultsRequestSOAP = submitRequest(request);
		// Same parsing rule as checkIfShouldSynchDown: only a "true" reply counts as success.
		return Boolean.parseBoolean(resultsRequestSOAP.toString());
	}
	
	public boolean setMessageReceived(String messageId){
		// The operation name here and the "recieved" parameter name below go out exactly as
		// spelled. They are independent of this Java method's name, so renaming the method changes
		// neither.
		setMethodName("setMessageRecieved");

		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

		PropertyInfo messageIdParam = new PropertyInfo();
		messageIdParam.name = "messageId";
		messageIdParam.type = PropertyInfo.STRING_CLASS;
		messageIdParam.setValue(messageId);
		
		PropertyInfo recievedParam = new PropertyInfo();
		recievedParam.name = "recieved";
		recievedParam.type = PropertyInfo.STRING_CLASS;
		// Always sends true, so this call can only mark a message as received, never clear the
		// flag.
		recievedParam.setValue(true);

		request.addProperty(messageIdParam);
		request.addProperty(recievedParam);
		SoapPrimitive resultsRequestSOAP = submitRequest(request);
		// Only a "true" reply counts as success; any other text returns false.
		return Boolean.parseBoolean(resultsRequestSOAP.toString());
	}
	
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
		// The sender's id travels as "userId"; the recipient's id goes in "recipientId" above.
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

	/**
	 * The operation name string is sent exactly as written, including its trailing characters.
	 */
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
		// The rating is read from getRiskAssesmentRating and sent as "riskRating".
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
	 * Every value, including the timestamp and signature data, is sent as a string-typed property.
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
		// This is the caller-supplied id, sent as LoggedInUserId. The entry's own user id goes out
		// separately as UserId above, so the two can differ.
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
	 * CompanyId comes from the argument, not from the User object; the other twelve-parameter
	 * fields come from NewUser.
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
	 * Sends the same user fields as InsertNewUser minus CompanyId, so an update never includes a
	 * company.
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
	 * Sends only the id; the reply text is returned as is.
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
	 * Reuses the availableProcedureId, description, name and companyId parameter names from
	 * insertAvailableProcedure, with "order" in place of "riskRating".
	 */
	public String insertPreCheck(PreCheck ap,String CompanyId) {
		setMethodName("insertPreCheck");

		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

		PropertyInfo availableProcedureIdParam = new PropertyInfo();
		availableProcedureIdParam.name = "availableProcedureId";
		availableProcedureIdParam.type = PropertyInfo.STRING_CLASS;
		availableProcedureIdParam.setValue(ap.getavailableProcedureId());

		PropertyInfo descriptionParam = new PropertyInfo();
		descriptionParam.name = "description";
		descriptionParam.type = PropertyInfo.STRING_CLASS;
		descriptionParam.setValue(ap.getdescription());

		PropertyInfo nameParam = new PropertyInfo();
		nameParam.name = "name";
		nameParam.type = PropertyInfo.STRING_CLASS;
		nameParam.setValue(ap.getname());

		PropertyInfo riskRatingParam = new PropertyInfo();
		// Despite the variable name, this carries the pre-check's order from getcheckOrder, sent
		// under "order".
		riskRatingParam.name = "order";
		riskRatingParam.type = PropertyInfo.STRING_CLASS;
		riskRatingParam.setValue(ap.getcheckOrder());
		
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
	 * Returns the reply as raw text; no numeric parsing happens here.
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

	public String insertRequiredProcedureStep(RequiredProcedureStep ap,String CompanyId) {
		setMethodName("insertRequiredProcedureStep");

		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

		PropertyInfo availableProcedureIdParam = new PropertyInfo();
		// The step's procedure id, read from getprocedurid, goes out under "availableProcedureId".
		availableProcedureIdParam.name = "availableProcedureId";
		availableProcedureIdParam.type = PropertyInfo.STRING_CLASS;
		availableProcedureIdParam.setValue(ap.getprocedurid());

		PropertyInfo descriptionParam = new PropertyInfo();
		// Sent as "question" and filled from getQuestion, whatever the variable name suggests.
		descriptionParam.name = "question";
		descriptionParam.type = PropertyInfo.STRING_CLASS;
		descriptionParam.setValue(ap.getQuestion());

		PropertyInfo nameParam = new PropertyInfo();
		nameParam.name = "name";
		nameParam.type = PropertyInfo.STRING_CLASS;
		nameParam.setValue(ap.getname());

		PropertyInfo riskRatingParam = new PropertyInfo();
		// Despite the variable name, this carries the step's order from getOrder, sent under
		// "order".
		riskRatingParam.name = "order";
		riskRatingParam.type = PropertyInfo.STRING_CLASS;
		riskRatingParam.setValue(ap.getOrder());
		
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
}
