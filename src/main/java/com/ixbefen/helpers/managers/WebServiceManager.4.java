package com.ixbefen.helpers.managers;

import com.ixbefen.entities.maintenance.MaintenanceViolation;
import com.ixbefen.entities.ordering.Client;
import com.ixbefen.entities.ordering.Destination;
import com.ixbefen.entities.ordering.Orders;
import com.ixbefen.entities.ordering.Product;
import com.ixbefen.entities.safety.IssuedPPE;
import com.ixbefen.entities.safety.SafetyEquipment;
import com.ixbefen.entities.safety.Training;
import com.ixbefen.entities.safety.TrainingLog;
import com.ixbefen.entities.worklist.WorkList;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/*
 * Builds SOAP requests for updates and inserts and sends them through submitRequest.
 */
public class WebServiceManager {

	/**
	 * Shared by every method. Each call overwrites it before building its request, so the name a
	 * request carries is whatever was last set on this instance.
	 */
	private String MethodName = "";

	/**
	 * Sends the issued-PPE record together with the given company id and returns the service's
	 * reply as text.
	 */
	public String UpdateIssuedPPE(IssuedPPE issPPE, String CompanyId) {

		setMethodName("UpdateIssuedPPE");

		// The request takes MethodName as it is at this point, so setMethodName has to run first.
		// Every method below repeats this order.
		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

		PropertyInfo UserId = new PropertyInfo();
		UserId.name = "RecipientUserId";
		// Every parameter in this class is declared as a string, whatever its getter returns.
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
		// The company parameter is named companyId here, company in insertMaintenanceViolation and
		// companyid in several others. Each name has to stay as the service expects it for that
		// operation.
		Company.name = "companyId";
		Company.type = PropertyInfo.STRING_CLASS;
		Company.setValue(CompanyId);

		PropertyInfo dateIssued = new PropertyInfo();
		dateIssued.name = "dateIssued";
		dateIssued.type = PropertyInfo.STRING_CLASS;
		dateIssued.setValue(issPPE.getdateIssued());

		PropertyInfo sigData = new PropertyInfo();
		// The signature image goes under the element name imageData, not a signature-specific
		// name.
		sigData.name = "imageData";
		sigData.type = PropertyInfo.STRING_CLASS;
		sigData.setValue(issPPE.getsignatureImageData());

		PropertyInfo inspectiondate = new PropertyInfo();
		inspectiondate.name = "inspectiondate";
		inspectiondate.type = PropertyInfo.STRING_CLASS;
		inspectiondate.setValue(issPPE.getinspectionDate());

		PropertyInfo issuedPPEId = new PropertyInfo();
		issuedPPEId.name = "issuedPPEId";
		issuedPPEId.type = PropertyInfo.STRING_CLASS;
		issuedPPEId.setValue(issPPE.getIssuedPPEId());

		// ksoap2 writes properties in the order they are added, so this order is the order of the
		// elements in the request body. Reordering these calls changes the message.
		request.addProperty(UserId);
		request.addProperty(PPEId);
		request.addProperty(IssuerId);
		request.addProperty(Company);
		request.addProperty(dateIssued);
		request.addProperty(sigData);
		request.addProperty(inspectiondate);
		request.addProperty(issuedPPEId);
		// Any exception from submitRequest passes straight to the caller. The same holds in every
		// method except UpdateWorkList.
		SoapPrimitive MyResult = submitRequest(request);

		return MyResult.toString();
	}

	/**
	 * Sends the violation's image and name along with the given user and company ids, and returns
	 * the reply as text.
	 */
	public String insertMaintenanceViolation(MaintenanceViolation err,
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
		imgData.setValue(err.getimageData());

		PropertyInfo name = new PropertyInfo();
		name.name = "name";
		name.type = PropertyInfo.STRING_CLASS;
		name.setValue(err.getname());

		request.addProperty(Company);
		request.addProperty(User);
		request.addProperty(imgData);
		request.addProperty(name);
		SoapPrimitive MyResult = submitRequest(request);

		return MyResult.toString();
	}

	/**
	 * Error is named with its full package so it doesn't clash with java.lang.Error, which every
	 * Java file imports implicitly.
	 */
	public String insertError(com.ixbefen.entities.admin.Error err, String userId) {

		setMethodName("insertError");

		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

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
	 * Sends the equipment fields together with the given company id, and returns the reply as
	 * text.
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

		PropertyInfo lifespan = new PropertyInfo();
		lifespan.name = "lifespan";
		lifespan.type = PropertyInfo.STRING_CLASS;
		// The element is called lifespan, but its value comes from getInServiceLifeSpan.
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
	 * Sends only the name, description and id of the training plus the company id.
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
	 * Sends one training record with both the pupil's and the instructor's signature. The company
	 * id comes from the argument, not from the log.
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
		// The instructor's comments are sent under the element name Comments.
		comments.name = "Comments";
		comments.type = PropertyInfo.STRING_CLASS;
		comments.setValue(tl.getInstructorComments());

		PropertyInfo userCom = new PropertyInfo();
		// The competence flag is sent under the element name userCompitent, spelled exactly as
		// written here.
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
	 * Sends the client's contact and owner details together with the given company id.
	 */
	public String insertClient(Client tl, String CompanyId) {

		setMethodName("insertClient");

		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

		PropertyInfo firstname = new PropertyInfo();
		firstname.name = "firstname";
		firstname.type = PropertyInfo.STRING_CLASS;
		firstname.setValue(tl.getFirstname());

		PropertyInfo surname = new PropertyInfo();
		surname.name = "surname";
		surname.type = PropertyInfo.STRING_CLASS;
		surname.setValue(tl.getSurname());

		PropertyInfo address = new PropertyInfo();
		address.name = "address";
		address.type = PropertyInfo.STRING_CLASS;
		address.setValue(tl.getAddress());

		PropertyInfo contactnumber = new PropertyInfo();
		contactnumber.name = "contactnumber";
		contactnumber.type = PropertyInfo.STRING_CLASS;
		contactnumber.setValue(tl.getContactNumber());

		PropertyInfo email = new PropertyInfo();
		email.name = "email";
		email.type = PropertyInfo.STRING_CLASS;
		email.setValue(tl.getEmailAddress());

		PropertyInfo postaladdress = new PropertyInfo();
		postaladdress.name = "postal";
		// The postal address goes under the element name postal.
		postaladdress.type = PropertyInfo.STRING_CLASS;
		postaladdress.setValue(tl.getPostalAddress());

		PropertyInfo ownername = new PropertyInfo();
		ownername.name = "ownername";
		ownername.type = PropertyInfo.STRING_CLASS;
		ownername.setValue(tl.getownersName());

		PropertyInfo companyname = new PropertyInfo();
		companyname.name = "companyname";
		companyname.type = PropertyInfo.STRING_CLASS;
		companyname.setValue(tl.getCompanyName());

		PropertyInfo ownersnumber = new PropertyInfo();
		ownersnumber.name = "ownersnumber";
		ownersnumber.type = PropertyInfo.STRING_CLASS;
		ownersnumber.setValue(tl.getOwnersCellNumber());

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
	 * Sends the product's name, price, stock and image with the given company id.
	 */
	public String insertProduct(Product tl, String CompanyId) {

		setMethodName("insertProduct");

		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

		PropertyInfo name = new PropertyInfo();
		name.name = "name";
		name.type = PropertyInfo.STRING_CLASS;
		name.setValue(tl.getname());

		PropertyInfo price = new PropertyInfo();
		price.name = "price";
		price.type = PropertyInfo.STRING_CLASS;
		price.setValue(tl.getprice());

		PropertyInfo stock = new PropertyInfo();
		stock.name = "stock";
		stock.type = PropertyInfo.STRING_CLASS;
		stock.setValue(tl.getstock());

		PropertyInfo company = new PropertyInfo();
		company.name = "companyid";
		company.type = PropertyInfo.STRING_CLASS;
		company.setValue(CompanyId);

		PropertyInfo imageData = new PropertyInfo();
		imageData.name = "imageData";
		imageData.type = PropertyInfo.STRING_CLASS;
		imageData.setValue(tl.getimageData());

		request.addProperty(name);
		request.addProperty(price);
		request.addProperty(stock);
		request.addProperty(company);
		request.addProperty(imageData);

		SoapPrimitive MyResult = submitRequest(request);

		return MyResult.toString();
	}

	/**
	 * Takes the user id as a separate argument, so the destination is recorded against that user
	 * and company.
	 */
	public String insertDestination(Destination tl, String CompanyId,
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
		Latitude.setValue(tl.getLatitude());

		PropertyInfo Longitude = new PropertyInfo();
		Longitude.name = "longitude";
		Longitude.type = PropertyInfo.STRING_CLASS;
		Longitude.setValue(tl.getLongitude());

		PropertyInfo name = new PropertyInfo();
		name.name = "name";
		name.type = PropertyInfo.STRING_CLASS;
		name.setValue(tl.getname());

		PropertyInfo TownCity = new PropertyInfo();
		TownCity.name = "towncity";
		TownCity.type = PropertyInfo.STRING_CLASS;
		TownCity.setValue(tl.getTownCity());

		PropertyInfo Description = new PropertyInfo();
		Description.name = "description";
		Description.type = PropertyInfo.STRING_CLASS;
		Description.setValue(tl.getDescription());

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
	 * Sends one order line: client, product, destination, quantity and the delivery flags.
	 */
	public String insertOrder(Orders tl, String CompanyId) {

		setMethodName("insertOrder");

		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

		PropertyInfo clientId = new PropertyInfo();
		clientId.name = "clientId";
		clientId.type = PropertyInfo.STRING_CLASS;
		clientId.setValue(tl.getclientId());

		PropertyInfo productId = new PropertyInfo();
		productId.name = "productId";
		productId.type = PropertyInfo.STRING_CLASS;
		productId.setValue(tl.getproductId());

		PropertyInfo destinationId = new PropertyInfo();
		destinationId.name = "destinationId";
		destinationId.type = PropertyInfo.STRING_CLASS;
		// getDestination supplies the value sent as destinationId.
		destinationId.setValue(tl.getDestination());

		PropertyInfo orderdate = new PropertyInfo();
		orderdate.name = "orderdate";
		orderdate.type = PropertyInfo.STRING_CLASS;
		orderdate.setValue(tl.getorderDate());

		PropertyInfo delivered = new PropertyInfo();
		delivered.name = "delivered";
		delivered.type = PropertyInfo.STRING_CLASS;
		delivered.setValue(tl.getdelivered());

		PropertyInfo companyid = new PropertyInfo();
		companyid.name = "companyid";
		companyid.type = PropertyInfo.STRING_CLASS;
		companyid.setValue(CompanyId);

		PropertyInfo quantity = new PropertyInfo();
		quantity.name = "quantity";
		quantity.type = PropertyInfo.STRING_CLASS;
		quantity.setValue(tl.getquantity());

		PropertyInfo deliveryrequired = new PropertyInfo();
		deliveryrequired.name = "deliveryrequired";
		deliveryrequired.type = PropertyInfo.STRING_CLASS;
		deliveryrequired.setValue(tl.getdeliveryRequired());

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
	 * Takes plain strings instead of an entity and sends no company or user id.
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
	 * Unlike the other methods, this one catches failures while building or sending and reports
	 * them in the returned string instead of throwing.
	 */
	public String UpdateWorkList(WorkList newProc, String UserId) {

		setMethodName("UpdateWorkList");

		// The request is created before the try, so an exception from the SoapObject constructor
		// still reaches the caller.
		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

		String toReturn = null;

		try {

			PropertyInfo workListId = new PropertyInfo();
			workListId.name = "worklistId";
			workListId.type = PropertyInfo.STRING_CLASS;
			workListId.setValue(newProc.getworklistId());

			PropertyInfo endTime = new PropertyInfo();
			endTime.name = "endTime";
			endTime.type = PropertyInfo.STRING_CLASS;
			// The end value comes from getendDate but is sent under the element name endTime.
			endTime.setValue(newProc.getendDate());

			PropertyInfo complete = new PropertyInfo();
			complete.name = "completed";
			complete.type = PropertyInfo.STRING_CLASS;
			complete.setValue(newProc.getcompleted());

			PropertyInfo dateStarted = new PropertyInfo();
			dateStarted.name = "startDate";
			dateStarted.type = PropertyInfo.STRING_CLASS;
			dateStarted.setValue(newProc.getstartDate());

			PropertyInfo StepCount = new PropertyInfo();
			StepCount.name = "StepCount";
			StepCount.type = PropertyInfo.STRING_CLASS;
			StepCount.setValue(newProc.getStepCount());

			PropertyInfo StartLatitude = new PropertyInfo();
			// The position is sent as Latitude and Longitude. The local names refer to a start
			// position, but the element names do not.
			StartLatitude.name = "Latitude";
			StartLatitude.type = PropertyInfo.STRING_CLASS;
			StartLatitude.setValue(newProc.getLatitude());

			PropertyInfo StartLongitude = new PropertyInfo();
			StartLongitude.name = "Longitude";
			StartLongitude.type = PropertyInfo.STRING_CLASS;
			StartLongitude.setValue(newProc.getLongitude());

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
			// On failure the result is "Web Fail.." followed by the exception text. Callers have
			// to inspect the string, because nothing is thrown.
			toReturn = "Web Fail.." + ee.toString();
		}

		return toReturn;
	}
}
