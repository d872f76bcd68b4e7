package com.ixbefen.helpers.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.ixbefen.entities.safety.CompletedHousekeeping;
import com.ixbefen.entities.safety.Hazzard;
import com.ixbefen.entities.safety.HouseKeepingStep;
import com.ixbefen.entities.safety.IssuedPPE;
import com.ixbefen.entities.safety.PPE;
import com.ixbefen.entities.safety.RandomSafetyInspection;
import com.ixbefen.entities.safety.SafetyConcern;
import com.ixbefen.entities.safety.SafetyEquipment;
import com.ixbefen.entities.safety.Training;
import com.ixbefen.entities.safety.TrainingLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only queries over the local safety tables. Each method turns rows into entity objects. The
 * db field is package-private and is never assigned here, so it must be set to an open database
 * before any method is called; otherwise every query fails with a NullPointerException.
 */
public class SafetyDatabaseManager {

    SQLiteDatabase db;
    /**
     * Returns rows still flagged isOnServer = "false". The flag is compared as text, so a row
     * holding 0, "False" or NULL is not returned. Exceptions propagate to the caller. The
     * isOnServer value itself is not copied into the result.
     */
    public List<CompletedHousekeeping> getcompletedHousekeepingToSynch() {

        Cursor thecursor = db.query("CompletedHousekeeping", null, "isOnServer = ?", new String[]{"false"}, null, null, null);

        // getCount sizes the list up front. For an empty result, moveToFirst leaves isAfterLast
        // true, so the loop is skipped and an empty list is returned.
        List<CompletedHousekeeping> listItems = new ArrayList<>(thecursor.getCount());

        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            CompletedHousekeeping ProcReq = new CompletedHousekeeping();

            // Every column is read with getString, so numeric or date columns reach the entity as
            // text. Each name passed to getColumnIndex must exist in the table, because
            // getColumnIndex returns -1 for an unknown column.
            ProcReq.setdateCompleted(thecursor.getString(thecursor.getColumnIndex("dateCompleted")));
            ProcReq.setCompletedBy(thecursor.getString(thecursor.getColumnIndex("CompletedBy")));
            ProcReq.setCompleted(thecursor.getString(thecursor.getColumnIndex("Completed")));
            ProcReq.setparentId(thecursor.getString(thecursor.getColumnIndex("parentId")));
            ProcReq.setprocedureId(thecursor.getString(thecursor.getColumnIndex("procedureId")));
            ProcReq.setcompanyId(thecursor.getString(thecursor.getColumnIndex("companyId")));
            ProcReq.setcomments(thecursor.getString(thecursor.getColumnIndex("comments")));
            ProcReq.setConcerns(thecursor.getString(thecursor.getColumnIndex("Concerns")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));

            listItems.add(ProcReq);

            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;

    }

    /**
     * Unlike most methods here, any failure returns null rather than throwing. Callers must tell
     * null (failure) apart from an empty list (nothing to send).
     */
    public List<SafetyConcern> getSafetyConcernsToSynch() {

        Cursor thecursor;
        try {
            // If the query itself throws, null is returned before any cursor exists, so there is
            // nothing to close.
            thecursor = db.query("SafetyConcerns", null, "isOnServer = ?", new String[]{"false"}, null, null, null);
        } catch (Exception e) {
            return null;
        }
        try {
            List<SafetyConcern> listItems = new ArrayList<>(thecursor.getCount());

            thecursor.moveToFirst();
            while (!thecursor.isAfterLast()) {
                SafetyConcern ProcReq = new SafetyConcern();

                ProcReq.setSafetyConcernId(thecursor.getString(thecursor.getColumnIndex("SafetyConcernId")));
                ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
                ProcReq.setlinkTable(thecursor.getString(thecursor.getColumnIndex("linkTable")));
                ProcReq.setphotoId(thecursor.getString(thecursor.getColumnIndex("photoId")));
                ProcReq.setdateLogged(thecursor.getString(thecursor.getColumnIndex("dateLogged")));
                // The flag is carried into the entity as the text read from the row.
                ProcReq.setisOnServer(thecursor.getString(thecursor.getColumnIndex("isOnServer")));
                ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));

                listItems.add(ProcReq);

                thecursor.moveToNext();
            }
            thecursor.close();
            return listItems;
        }catch (Exception e){
            return null;
        }

    }

    /**
     * Same contract as getSafetyConcernsToSynch: null on any exception, an empty list when every
     * row is already on the server.
     */
    public List<RandomSafetyInspection> getRandomSafetyInspectionForSynch() {

        Cursor thecursor;
        try {
            // The table name starts with a lowercase r, unlike most tables in this class.
            thecursor = db.query("randomSafetyInspections", null, "isOnServer = ?", new String[]{"false"}, null, null, null);
        } catch (Exception e) {
            return null;
        }
        try {
            List<RandomSafetyInspection> listItems = new ArrayList<>(thecursor.getCount());

            thecursor.moveToFirst();
            while (!thecursor.isAfterLast()) {
                RandomSafetyInspection ProcReq = new RandomSafetyInspection();

                ProcReq.setrandomSafetyInspectionId(thecursor.getString(thecursor.getColumnIndex("randomSafetyInspectionId")));
                ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
                ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
                ProcReq.setuserId(thecursor.getString(thecursor.getColumnIndex("userId")));
                ProcReq.setdateAdded(thecursor.getString(thecursor.getColumnIndex("dateAdded")));
                ProcReq.setisOnServer(thecursor.getString(thecursor.getColumnIndex("isOnServer")));

                ProcReq.setimageId(thecursor.getString(thecursor.getColumnIndex("imageId")));
                ProcReq.setcompanyId(thecursor.getString(thecursor.getColumnIndex("companyId")));

                listItems.add(ProcReq);

                thecursor.moveToNext();
            }
            thecursor.close();
            return listItems;
        }catch (Exception e){
            return null;
        }

    }

    /**
     * Pending rows here are picked by upToDate = "false" instead of isOnServer. Query errors
     * propagate.
     */
    public List<IssuedPPE> getIssuedPPEForSynch() {

        Cursor thecursor = db.query("IssuedPPE", null, "upToDate = ?", new String[]{"false"}, null, null, null);

        List<IssuedPPE> listItems = new ArrayList<>(thecursor.getCount());

        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            IssuedPPE ProcReq = new IssuedPPE();

            ProcReq.setIssuedPPEId(thecursor.getString(thecursor.getColumnIndex("IssuedPPEId")));
            // The setter name is used exactly as the entity declares it. It receives
            // RecipientUserId.
            ProcReq.seRecipientUserIdt(thecursor.getString(thecursor.getColumnIndex("RecipientUserId")));
            ProcReq.setPPEId(thecursor.getString(thecursor.getColumnIndex("PPEId")));
            ProcReq.setIssuerUserId(thecursor.getString(thecursor.getColumnIndex("IssuerUserId")));
            ProcReq.setdateIssued(thecursor.getString(thecursor.getColumnIndex("dateIssued")));
            // The column is named signatureData, but it fills the signature image field.
            ProcReq.setsignatureImageData(thecursor.getString(thecursor.getColumnIndex("signatureData")));
            ProcReq.setinspectionDate(thecursor.getString(thecursor.getColumnIndex("inspectionDate")));
            // MustInsert fills the entity's insert field. It is passed as text, exactly as stored.
            ProcReq.setinsert(thecursor.getString(thecursor.getColumnIndex("MustInsert")));
            ProcReq.setupToDate(thecursor.getString(thecursor.getColumnIndex("upToDate")));

            listItems.add(ProcReq);

            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;

    }

    /**
     * Only id, name, description and retrainFrequency are mapped. Any other Training columns are
     * not copied.
     */
    public List<Training> getTrainingForSynch() {

        Cursor thecursor = db.query("Training", null, "isOnServer = ?", new String[]{"false"}, null, null, null);

        List<Training> listItems = new ArrayList<>(thecursor.getCount());

        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            Training ProcReq = new Training();

            ProcReq.setTrainingId(thecursor.getString(thecursor.getColumnIndex("TrainingId")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
            // The column name starts with a lowercase r, while the setter starts with a capital R.
            ProcReq.setRetrainFrequency(thecursor.getString(thecursor.getColumnIndex("retrainFrequency")));

            listItems.add(ProcReq);

            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;

    }

    /**
     * Returns training log entries flagged isOnServer = "false", including both signature columns
     * as stored text.
     */
    public List<TrainingLog> getTrainingLogforSynch() {

        Cursor thecursor = db.query("TrainingLog", null, "isOnServer = ?", new String[]{"false"}, null, null, null);

        List<TrainingLog> listItems = new ArrayList<>(thecursor.getCount());

        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            TrainingLog ProcReq = new TrainingLog();

            ProcReq.setTrainingLogId(thecursor.getString(thecursor.getColumnIndex("TrainingLogId")));
            ProcReq.setTrainedUserId(thecursor.getString(thecursor.getColumnIndex("TrainedUserId")));
            ProcReq.setTrainingId(thecursor.getString(thecursor.getColumnIndex("TrainingId")));
            ProcReq.setDateDone(thecursor.getString(thecursor.getColumnIndex("DateDone")));
            ProcReq.setTrainedByUserId(thecursor.getString(thecursor.getColumnIndex("TrainedByUserId")));
            ProcReq.setInstructorComments(thecursor.getString(thecursor.getColumnIndex("InstructorComments")));
            ProcReq.setUserisCompetent(thecursor.getString(thecursor.getColumnIndex("UserisCompetent")));
            ProcReq.setpupilSignature(thecursor.getString(thecursor.getColumnIndex("pupilSignature")));
            ProcReq.setinstructorSignature(thecursor.getString(thecursor.getColumnIndex("instructorSignature")));

            listItems.add(ProcReq);

            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;

    }

    /**
     * Like IssuedPPE, pending equipment is chosen by upToDate = "false".
     */
    public List<SafetyEquipment> getSafetyEquipmentForSynch() {

        Cursor thecursor = db.query("SafetyEquipment", null, "upToDate = ?", new String[]{"false"}, null, null, null);

        List<SafetyEquipment> listItems = new ArrayList<>(thecursor.getCount());

        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            SafetyEquipment ProcReq = new SafetyEquipment();

            ProcReq.setsafetyEquipmentId(thecursor.getString(thecursor.getColumnIndex("SafetyEquipmentId")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
            ProcReq.setmanifacturer(thecursor.getString(thecursor.getColumnIndex("manifacturer")));
            ProcReq.setExpiryActionId(thecursor.getString(thecursor.getColumnIndex("ExpiryActionId")));
            ProcReq.setInServiceLifeSpan(thecursor.getString(thecursor.getColumnIndex("InServiceLifeSpan")));
            ProcReq.setInspectiondate(thecursor.getString(thecursor.getColumnIndex("Inspectiondate")));
            ProcReq.setUsable(thecursor.getString(thecursor.getColumnIndex("Usable")));
            ProcReq.setdateAdded(thecursor.getString(thecursor.getColumnIndex("dateAdded")));
            ProcReq.setimageData(thecursor.getString(thecursor.getColumnIndex("imageData")));
            ProcReq.setEquipmentTypeId(thecursor.getString(thecursor.getColumnIndex("EquipmentTypeId")));

            listItems.add(ProcReq);

            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;

    }

    /**
     * "all", compared ignoring case, returns every PPE row. Any other value is matched exactly
     * against AvailableProcedureId. A null argument throws a NullPointerException before any query
     * runs.
     */
    public List<PPE> getPPE(String AvailableProcedureId) {
        Cursor thecursor;
        if (AvailableProcedureId.equalsIgnoreCase("all"))
           thecursor = db.query("PersonalProtectiveEquipement", null, null, null, null, null, null);
        else
            thecursor = db.query("PersonalProtectiveEquipement", null, "AvailableProcedureId = ?",new String[]{AvailableProcedureId},null, null, null);


        List<PPE> listItems = new ArrayList<>(thecursor.getCount());

        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            PPE ProcReq = new PPE();

            ProcReq.setPersonalEquipementId(thecursor.getString(thecursor.getColumnIndex("PersonalEquipementId")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            ProcReq.setavailableProcedureId(thecursor.getString(thecursor.getColumnIndex("AvailableProcedureId")));
            ProcReq.setPPEDetailId(thecursor.getString(thecursor.getColumnIndex("PPEDetailId")));

            listItems.add(ProcReq);

            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;

    }

    /**
     * The filter column is written IsOnServer. SQLite matches column names without regard to case,
     * so it selects the same column as isOnServer elsewhere.
     */
    public List<PPE> getPPEForSync() {


        Cursor thecursor = db.query("PersonalProtectiveEquipement", null, "IsOnServer = ?",new String[]{"false"},null, null, null);



        List<PPE> listItems = new ArrayList<>(thecursor.getCount());

        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            PPE ProcReq = new PPE();

            ProcReq.setPersonalEquipementId(thecursor.getString(thecursor.getColumnIndex("PersonalEquipementId")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            ProcReq.setavailableProcedureId(thecursor.getString(thecursor.getColumnIndex("AvailableProcedureId")));
            ProcReq.setPPEDetailId(thecursor.getString(thecursor.getColumnIndex("PPEDetailId")));

            listItems.add(ProcReq);

            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;

    }

    /**
     * Same "all" rule as getPPE, except that any other value is matched against
     * PersonalEquipementId. The result is a list even for a single id: empty if no row matches.
     */
    public List<PPE> getSpecificPPE(String PPEId) {
        Cursor thecursor;
        if (PPEId.equalsIgnoreCase("all"))
            thecursor = db.query("PersonalProtectiveEquipement", null, null, null, null, null, null);
        else
            thecursor = db.query("PersonalProtectiveEquipement", null, "PersonalEquipementId = ?",new String[]{PPEId},null, null, null);


        List<PPE> listItems = new ArrayList<>(thecursor.getCount());

        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            PPE ProcReq = new PPE();

            ProcReq.setPersonalEquipementId(thecursor.getString(thecursor.getColumnIndex("PersonalEquipementId")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            ProcReq.setavailableProcedureId(thecursor.getString(thecursor.getColumnIndex("AvailableProcedureId")));
            ProcReq.setPPEDetailId(thecursor.getString(thecursor.getColumnIndex("PPEDetailId")));

            listItems.add(ProcReq);

            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;

    }

    /**
     * "all", compared ignoring case, returns every hazard. Otherwise hazards are filtered by
     * AvailableProcedureId. Null input throws. RiskAssessmentId is not mapped here.
     */
    public List<Hazzard> getHazzards(String availableProcedureId) {
        Cursor thecursor;
        if (availableProcedureId.equalsIgnoreCase("all"))
            thecursor = db.query("Hazzards", null, null, null, null, null, null);
        else
            thecursor = db.query("Hazzards", null, "AvailableProcedureId = ?", new String[]{availableProcedureId}, null, null, null);

        List<Hazzard> listItems = new ArrayList<>(thecursor.getCount());

        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            Hazzard ProcReq = new Hazzard();

            ProcReq.setHazzardId(thecursor.getString(thecursor.getColumnIndex("HazzardId")));
            ProcReq.setavailableProcedureId(thecursor.getString(thecursor.getColumnIndex("AvailableProcedureId")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            ProcReq.setHazzardOrder(thecursor.getString(thecursor.getColumnIndex("HazzardOrder")));
            ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));

            listItems.add(ProcReq);

            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;

    }

    /**
     * Returns every hazard of one risk assessment, with no upload flag applied. A null id is
     * passed straight to the query as a bind argument.
     */
    public List<Hazzard> getHazzardForSynch(String RiskAssessmentId) {

            Cursor thecursor = db.query("Hazzards", null, "RiskAssessmentId = ?", new String[]{RiskAssessmentId}, null, null, null);

        List<Hazzard> listItems = new ArrayList<>(thecursor.getCount());

        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            Hazzard ProcReq = new Hazzard();

            ProcReq.setHazzardId(thecursor.getString(thecursor.getColumnIndex("HazzardId")));
            ProcReq.setavailableProcedureId(thecursor.getString(thecursor.getColumnIndex("AvailableProcedureId")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            ProcReq.setHazzardOrder(thecursor.getString(thecursor.getColumnIndex("HazzardOrder")));
            ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
            ProcReq.setRiskAssessmentId(thecursor.getString(thecursor.getColumnIndex("RiskAssessmentId")));

            listItems.add(ProcReq);

            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;

    }

    /**
     * Pending hazards are chosen by ReviewEdit = "false", not by an isOnServer flag. IsInsert is
     * mapped so the caller can tell new rows from edited ones.
     */
    public List<Hazzard> getEditedAddedHazzardForSynch() {

        Cursor thecursor = db.query("Hazzards", null, "ReviewEdit = ?", new String[]{"false"}, null, null, null);

        List<Hazzard> listItems = new ArrayList<>(thecursor.getCount());

        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            Hazzard ProcReq = new Hazzard();

            ProcReq.setHazzardId(thecursor.getString(thecursor.getColumnIndex("HazzardId")));
            ProcReq.setavailableProcedureId(thecursor.getString(thecursor.getColumnIndex("AvailableProcedureId")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            ProcReq.setHazzardOrder(thecursor.getString(thecursor.getColumnIndex("HazzardOrder")));
            ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
            ProcReq.setRiskAssessmentId(thecursor.getString(thecursor.getColumnIndex("RiskAssessmentId")));
            ProcReq.setInsert(thecursor.getString(thecursor.getColumnIndex("IsInsert")));

            listItems.add(ProcReq);

            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;

    }

    /**
     * Uses the same filter as getHazzardForSynch but maps different fields. It reads IsInsert and
     * skips AvailableProcedureId and HazzardOrder, so those fields stay unset.
     */
    public List<Hazzard> getIdentifiedHazzards(String riskAssessmentId) {

        Cursor thecursor = db.query("Hazzards", null, "RiskAssessmentId = ?",new String[]{riskAssessmentId},null, null, null);

        List<Hazzard> listItems = new ArrayList<>(thecursor.getCount());

        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            Hazzard ProcReq = new Hazzard();

            ProcReq.setHazzardId(thecursor.getString(thecursor.getColumnIndex("HazzardId")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            ProcReq.setRiskAssessmentId(thecursor.getString(thecursor.getColumnIndex("RiskAssessmentId")));
            ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
            ProcReq.setInsert(thecursor.getString(thecursor.getColumnIndex("IsInsert")));

            listItems.add(ProcReq);

            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;

    }

    /**
     * The argument is matched against AvailableProcedureId whatever it is called. "all", compared
     * ignoring case, returns every step, and a null argument throws.
     */
    public List<HouseKeepingStep> getHouseKeepingSteps(String requiredPPEId) {

        Cursor thecursor;
        if (requiredPPEId.equalsIgnoreCase("all"))
            thecursor = db.query("HouseKeepingSteps", null, null ,null, null, null, null);
        else
         thecursor = db.query("HouseKeepingSteps", null, "AvailableProcedureId = ?", new String[]{requiredPPEId}, null, null, null);

        List<HouseKeepingStep> listItems = new ArrayList<>(thecursor.getCount());

        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            HouseKeepingStep ProcReq = new HouseKeepingStep();

            ProcReq.setHouseKeepingStepId(thecursor.getString(thecursor.getColumnIndex("HouseKeepingStepId")));
            ProcReq.setavailableProcedureId(thecursor.getString(thecursor.getColumnIndex("AvailableProcedureId")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            // A NULL description becomes "", so callers of this method never get a null
            // description.
            if (thecursor.getString(thecursor.getColumnIndex("description")) == null)
                ProcReq.setdescription("");
            else
                ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));

            listItems.add(ProcReq);

            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;

    }

    /**
     * Selects steps with IsOnServer = "false". The same NULL-to-empty rule applies to description.
     */
    public List<HouseKeepingStep> getHouseKeepingStepsForSync() {


        Cursor thecursor = db.query("HouseKeepingSteps", null, "IsOnServer = ?", new String[]{"false"}, null, null, null);

        List<HouseKeepingStep> listItems = new ArrayList<>(thecursor.getCount());

        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            HouseKeepingStep ProcReq = new HouseKeepingStep();

            ProcReq.setHouseKeepingStepId(thecursor.getString(thecursor.getColumnIndex("HouseKeepingStepId")));
            ProcReq.setavailableProcedureId(thecursor.getString(thecursor.getColumnIndex("AvailableProcedureId")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            if (thecursor.getString(thecursor.getColumnIndex("description")) == null)
                ProcReq.setdescription("");
            else
                ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));

            listItems.add(ProcReq);

            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;

    }

}
