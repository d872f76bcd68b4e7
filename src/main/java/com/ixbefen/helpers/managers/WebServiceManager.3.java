package com.ixbefen.helpers.managers;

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

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

// Builds SOAP requests for safety-related records (task observations, risk assessments, risks,
// hazards, controls, violations, inspections, concerns and PPE) and sends them through the
// shared request path.
public class WebServiceManager {
    /**
     * Holds the operation name for the request being built. Each method writes it and then reads
     * it back when creating the SoapObject, so one instance must not build two requests at once,
     * or a call can pick up another call's name.
     */
    private String MethodName = "";


    // TASK OBSERVATIONS
        public String insertPlannedTaskObservationStep(PlannedTaskObservationStep newProc, String CompanyId) {
            // Sends the observation step as eight string properties. Any exception from the
            // request path reaches the caller, because nothing here turns it into text.
            final String methodName = "insertPlannedTaskObservationStep";
            // This must run before the SoapObject is created, because the request name is taken
            // from the MethodName field rather than from the local constant.
            setMethodName(methodName);
            SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

            PropertyInfo PO = new PropertyInfo();
            PO.name = "parentStepId";
            PO.type = PropertyInfo.STRING_CLASS;
            PO.setValue(newProc.getparentStepId());

            PropertyInfo P1 = new PropertyInfo();
            P1.name = "UserId";
            P1.type = PropertyInfo.STRING_CLASS;
            P1.setValue(newProc.getuserid());

            PropertyInfo P = new PropertyInfo();
            P.name = "notes";
            P.type = PropertyInfo.STRING_CLASS;
            P.setValue(newProc.getnotes());

            PropertyInfo P4 = new PropertyInfo();
            P4.name = "dateDone";
            P4.type = PropertyInfo.STRING_CLASS;
            P4.setValue(newProc.getdateDone());

            PropertyInfo P5 = new PropertyInfo();
            P5.name = "stepName";
            P5.type = PropertyInfo.STRING_CLASS;
            P5.setValue(newProc.getstepName());

            PropertyInfo P9 = new PropertyInfo();
            P9.name = "companyId";
            P9.type = PropertyInfo.STRING_CLASS;
            P9.setValue(CompanyId);

            PropertyInfo P10 = new PropertyInfo();
            P10.name = "PlannedTaskObservationId";
            P10.type = PropertyInfo.STRING_CLASS;
            P10.setValue(newProc.getPlannedTaskObservationId());

            PropertyInfo P11 = new PropertyInfo();
            P11.name = "supervisorAnswer";
            P11.type = PropertyInfo.STRING_CLASS;
            P11.setValue(newProc.getsupervisorAnswer());

            // ksoap2 writes properties in the order they are added. Keep this order when adding a
            // field so the body stays the same as what the service already receives.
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
         * Unlike most methods here, this one catches failures and returns them as text starting
         * with "Exception - ". Callers must check for that prefix before treating the result as a
         * service reply.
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
            // Sends only the company, the name and the review frequency, each as a string.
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
        public String InsertIdentifiedRisk(Risk RA, String CompanyId, String NewRiskAssessmentId, String newHazardId) {
            // The Java method name starts with a capital letter, but the service matches this
            // string. Rename the method freely, but leave this value as it is.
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
            P1.setValue(RA.getname());

            // prob
            PropertyInfo P2 = new PropertyInfo();
            // The insert sends "Probability" and "consequency", while updateIdentifiedRisk sends
            // "prob" and "conseq". Each operation keeps its own property names, so they cannot be
            // unified on the client side.
            P2.name = "Probability";
            P2.type = PropertyInfo.STRING_CLASS;
            P2.setValue(RA.getProbability());

            // conseq
            PropertyInfo P3 = new PropertyInfo();
            P3.name = "consequency";
            P3.type = PropertyInfo.STRING_CLASS;
            P3.setValue(RA.getConsequence());

            // New Risk Assessment ID
            PropertyInfo P4 = new PropertyInfo();
            P4.name = "riskAssessmentId";
            P4.type = PropertyInfo.STRING_CLASS;
            // Both ids are passed through as given. This method does not check that they refer to
            // existing records.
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
         * Same shape as InsertIdentifiedRisk, except the last id is the identified risk rather
         * than a hazard.
         */
        public String insertRiskControl(RiskControl RA, String CompanyId, String NewRiskAssessmentId, String newIdentifiedRiskId)  {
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
            // The control's description goes out under the property name "name", because this
            // request has no separate description field.
            P1.setValue(RA.getdescription());

            // prob
            PropertyInfo P2 = new PropertyInfo();
            P2.name = "Probability";
            P2.type = PropertyInfo.STRING_CLASS;
            P2.setValue(RA.getProbability());

            // conseq
            PropertyInfo P3 = new PropertyInfo();
            P3.name = "consequency";
            P3.type = PropertyInfo.STRING_CLASS;
            P3.setValue(RA.getConsequence());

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
        public String InsertIdentifiedHazard(Hazzard RA, String CompanyId, String NewRiskAssessmentId) {
            // The operation is sent in lower camel case even though the Java method starts with a
            // capital letter.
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
            P1.setValue(RA.getname());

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
        public String updateIdentifiedHazard(String hazardId, String newName, String riskAssessmentId) {
            // The update operations begin with a capital "U", unlike the inserts. Copying this
            // pattern for a new call needs the exact case the service uses.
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
         * The properties are added as prob, name, conseq, riskId, which is not the order of the
         * parameters. Keep the added order when editing, not the signature order.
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
         * Same layout as updateIdentifiedRisk, but keyed by riskControlId. Probability and
         * consequence again go out as "prob" and "conseq".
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
        public String insertCommitedSafetyViolation(CommitedSafetyViolation newProc) {
            // Failures come back as text prefixed "Web service issue: ". This prefix differs from
            // the "Exception - " used by InsertPTOObservedUser, so callers that inspect results
            // must test for each one separately.
            String retVal = "";
            try {
                final String methodName = "insertCommitedSafetyViolation";
                setMethodName(methodName);
                SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

                PropertyInfo P9 = new PropertyInfo();
                P9.name = "guiltyUserId";
                P9.type = PropertyInfo.STRING_CLASS;
                // The guilty user and the reporting user go out as two separate properties.
                // Swapping guiltyUserId and UserId would assign the violation to the wrong person
                // without any error.
                P9.setValue(newProc.getguiltyUserId());

                PropertyInfo P1 = new PropertyInfo();
                P1.name = "UserId";
                P1.type = PropertyInfo.STRING_CLASS;
                P1.setValue(newProc.getuserid());

                PropertyInfo P2 = new PropertyInfo();
                P2.name = "violationName";
                P2.type = PropertyInfo.STRING_CLASS;
                P2.setValue(newProc.getviolationname());

                PropertyInfo P4 = new PropertyInfo();
                P4.name = "dateDone";
                P4.type = PropertyInfo.STRING_CLASS;
                P4.setValue(newProc.getdateDone());

                PropertyInfo P5 = new PropertyInfo();
                P5.name = "safetyViolationId";
                P5.type = PropertyInfo.STRING_CLASS;
                P5.setValue(newProc.getSafetyViolationId());

                PropertyInfo P10 = new PropertyInfo();
                P10.name = "companyId";
                P10.type = PropertyInfo.STRING_CLASS;
                // The company id is read from the violation object, because this method takes no
                // CompanyId parameter.
                P10.setValue(newProc.getcompanyId());

                PropertyInfo P11 = new PropertyInfo();
                P11.name = "imageId";
                P11.type = PropertyInfo.STRING_CLASS;
                P11.setValue(newProc.getimageId());

                PropertyInfo P12 = new PropertyInfo();
                P12.name = "beenAllerted";
                P12.type = PropertyInfo.STRING_CLASS;
                // A new committed violation is always sent with beenAllerted set to the string
                // "false". Nothing on the violation object affects this value.
                P12.setValue("false");

                PropertyInfo P13 = new PropertyInfo();
                P13.name = "Severity";
                P13.type = PropertyInfo.STRING_CLASS;
                P13.setValue(newProc.getSeverity());

                request.addProperty(P9);
                request.addProperty(P1);
                request.addProperty(P2);
                request.addProperty(P4);
                request.addProperty(P5);
                request.addProperty(P10);
                request.addProperty(P11);
                request.addProperty(P12);
                request.addProperty(P13);

                // The result is held as a SoapPrimitive before conversion. A failure in either the
                // call or toString ends up in the catch below.
                SoapPrimitive resultString = submitRequest(request);
                retVal = resultString.toString();

            } catch (Exception ee) {
                retVal = "Web service issue: " + ee.toString();
            }
            return retVal;
        }

        public String insertSafetyViolation(SafetyViolation newProc, String CompanyId) {
            final String methodName = "insertSafetyViolation";
            setMethodName(methodName);
            SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

            PropertyInfo P1 = new PropertyInfo();
            P1.name = "UserId";
            P1.type = PropertyInfo.STRING_CLASS;
            // The user id comes from getaddedUserId(), the user who added the violation type.
            P1.setValue(newProc.getaddedUserId());

            PropertyInfo P2 = new PropertyInfo();
            P2.name = "violationName";
            P2.type = PropertyInfo.STRING_CLASS;
            P2.setValue(newProc.getviolationname());

            PropertyInfo P4 = new PropertyInfo();
            P4.name = "dateAdded";
            P4.type = PropertyInfo.STRING_CLASS;
            P4.setValue(newProc.getdateAdded());

            PropertyInfo P5 = new PropertyInfo();
            P5.name = "safetyViolationId";
            P5.type = PropertyInfo.STRING_CLASS;
            P5.setValue(newProc.getSafetyViolationId());

            PropertyInfo P9 = new PropertyInfo();
            P9.name = "companyId";
            P9.type = PropertyInfo.STRING_CLASS;
            P9.setValue(newProc.getcompanyId());

            PropertyInfo P10 = new PropertyInfo();
            P10.name = "imageId";
            P10.type = PropertyInfo.STRING_CLASS;
            // imageId is always sent as null here, so this operation never carries an image id.
            P10.setValue(null);

            PropertyInfo P11 = new PropertyInfo();
            P11.name = "Description";
            P11.type = PropertyInfo.STRING_CLASS;
            P11.setValue(newProc.getDescription());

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
        public String insertRandomSafetyInspection(RandomSafetyInspection newProc, String CompanyId) {
            // Unlike insertSafetyViolation, this sends the inspection's own imageId. Its company
            // id is read from the inspection object.
            final String methodName = "insertRandomSafetyInspection";
            setMethodName(methodName);
            SoapObject request = new SoapObject("http://tempuri.org/", MethodName);


            PropertyInfo P1 = new PropertyInfo();
            P1.name = "UserId";
            P1.type = PropertyInfo.STRING_CLASS;
            P1.setValue(newProc.getuserId());

            PropertyInfo P2 = new PropertyInfo();
            P2.name = "imageId";
            P2.type = PropertyInfo.STRING_CLASS;
            P2.setValue(newProc.getimageId());

            PropertyInfo P4 = new PropertyInfo();
            P4.name = "dateAdded";
            P4.type = PropertyInfo.STRING_CLASS;
            P4.setValue(newProc.getdateAdded());

            PropertyInfo P9 = new PropertyInfo();
            P9.name = "companyId";
            P9.type = PropertyInfo.STRING_CLASS;
            P9.setValue(newProc.getcompanyId());

            PropertyInfo P10 = new PropertyInfo();
            P10.name = "Description";
            P10.type = PropertyInfo.STRING_CLASS;
            P10.setValue(newProc.getdescription());

            PropertyInfo P11 = new PropertyInfo();
            P11.name = "name";
            P11.type = PropertyInfo.STRING_CLASS;
            P11.setValue(newProc.getname());

            request.addProperty(P1);
            request.addProperty(P2);
            request.addProperty(P4);
            request.addProperty(P9);
            request.addProperty(P10);
            request.addProperty(P11);


            return submitRequest(request).toString();

        }

    // SAFETY CONCERNS
        public String insertSafetyConcern(SafetyConcern newProc, String UserId, String CompanyId) {
            // The user and company come in as arguments. Everything else is read from the concern.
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
            // The concern's photoId goes out under the property name "imageId".
            P2.setValue(newProc.getphotoId());

            PropertyInfo P4 = new PropertyInfo();
            P4.name = "dateAdded";
            P4.type = PropertyInfo.STRING_CLASS;
            // dateAdded is filled from getdateLogged(), which is the same value sent again as
            // dateLogged below, so the two properties always match.
            P4.setValue(newProc.getdateLogged());

            PropertyInfo P9 = new PropertyInfo();
            P9.name = "linkTable";
            P9.type = PropertyInfo.STRING_CLASS;
            // linkTable is passed through unchanged from the concern.
            P9.setValue(newProc.getlinkTable());

            PropertyInfo P10 = new PropertyInfo();
            P10.name = "companyId";
            P10.type = PropertyInfo.STRING_CLASS;
            P10.setValue(CompanyId);

            PropertyInfo P11 = new PropertyInfo();
            P11.name = "Description";
            P11.type = PropertyInfo.STRING_CLASS;
            P11.setValue(newProc.getdescription());

            PropertyInfo P12 = new PropertyInfo();
            P12.name = "name";
            P12.type = PropertyInfo.STRING_CLASS;
            P12.setValue(newProc.getname());

            PropertyInfo P13 = new PropertyInfo();
            P13.name = "dateLogged";
            P13.type = PropertyInfo.STRING_CLASS;
            P13.setValue(newProc.getdateLogged());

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
            // Records that one user issued a PPE item to another. The request includes a signature
            // image and an inspection date.
            final String methodName = "insertIssuedPPE";
            setMethodName(methodName);
            SoapObject request = new SoapObject("http://tempuri.org/", MethodName);

            PropertyInfo P1 = new PropertyInfo();
            P1.name = "RecipientUserId";
            P1.type = PropertyInfo.STRING_CLASS;
            // Recipient and issuer are both user ids of the same type. Their order in the argument
            // object decides who is recorded as receiving the item.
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
            // The signature image data is sent inline as a string property. This request therefore
            // grows with the image, whereas the other methods send only an imageId.
            P6.setValue(issPPE.getsignatureImageData());

            PropertyInfo P7 = new PropertyInfo();
            // "inspectiondate" is written all in lower case, unlike "dateIssued". Property names
            // are matched as spelled, so keep the case exactly when editing.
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

}
