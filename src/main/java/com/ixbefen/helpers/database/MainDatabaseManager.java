/*
 * Resets the app's local SQLite tables one at a time: each public method drops a single table if
 * it exists and recreates it empty with a fixed column list. All methods work through the one
 * SQLiteDatabase handle given to the constructor and share no other state, so they can run in any
 * order and be repeated; ClearHazzards and ClearIdentifiedHazards both rebuild Hazzards. Every
 * column is VARCHAR(200), which SQLite stores with TEXT affinity and no length check, except the
 * DieselTanks key. Each method catches its own failures; three log them and the rest discard them.
 */
package com.ixbefen.helpers.database;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class MainDatabaseManager {
    /**
     * Connection that every method runs its DROP and CREATE statements on; it is set once in the
     * constructor and never opened, closed or replaced here, so the caller controls its lifetime
     * and any transaction around these calls.
     */
    SQLiteDatabase TheDB;
    /**
     * Stores the handle without checking it; a null db only shows up later, as a
     * NullPointerException inside a Clear method, where the surrounding catch discards or logs it
     * like any other failure.
     */
    public MainDatabaseManager(SQLiteDatabase db) {
        TheDB = db;
    }

    /**
     * Rebuilds AdditionalRequirements with ten text columns keyed by AdditionalRequirementId;
     * because the DROP runs first, calling this on an existing table deletes all its rows, and on
     * a fresh database it simply creates the table.
     */
    public void ClearAdditionalRequirements()
    {
        // As in every method here, the DROP and CREATE run as two separate statements with no
        // transaction around them, so if the CREATE throws after the DROP succeeded the table
        // stays absent until a later call succeeds.
        try {
            TheDB.execSQL("DROP TABLE IF EXISTS AdditionalRequirements");
            // The fragments join with no space after some commas, which SQLite accepts; a fragment
            // that lost its trailing comma would run two column definitions together, the CREATE
            // would throw, and the catch below would hide it.
            TheDB.execSQL("CREATE TABLE AdditionalRequirements(" +
                    "AdditionalRequirementId VARCHAR(200) PRIMARY KEY, " +
                    "Name VARCHAR(200)," +
                    "Description VARCHAR(200)," +
                    "InspectionFrequency VARCHAR(200)," +
                    "InspectionDate VARCHAR(200)," +
                    "DateAdded VARCHAR(200)," +
                    "ImageData VARCHAR(200)," +
                    "OnServer VARCHAR(200)," +
                    "upToDate VARCHAR(200)," +
                    "CategoryId VARCHAR(200)" +
                    ")");
        } catch (Exception e)
        {}
    }

    /**
     * Rebuilds ChildCompany, keyed by CompanyId, with five columns; the two compliance columns are
     * text like the rest, so any flag or figure stored there is kept as a string.
     */
    public void ClearChildCompanies()
    {
        try {
            TheDB.execSQL("DROP TABLE IF EXISTS ChildCompany");
            TheDB.execSQL("CREATE TABLE ChildCompany(" +
                    "CompanyId VARCHAR(200) PRIMARY KEY, " +
                    "Name VARCHAR(200)," +
                    "Description VARCHAR(200)," +
                    "EnvironmentalCompliance VARCHAR(200)," +
                    "PresidentialAuditCompliance VARCHAR(200)" +
                    ")");
        } catch (Exception e)
        {}
    }

    /**
     * Rebuilds AvailableProcedures keyed by AvailableProcedureId; unlike most methods here its
     * catch logs the failure, so a reset of this table that fails leaves a trace under the
     * MainDatabaseManager tag.
     */
    public void ClearAvailableProcedures()
    {
        try {
            TheDB.execSQL("DROP TABLE IF EXISTS AvailableProcedures");
            TheDB.execSQL("CREATE TABLE AvailableProcedures (" +
                    "AvailableProcedureId VARCHAR(200) PRIMARY KEY, " +
                    "UserId VARCHAR(200)," +
                    "name VARCHAR(200), " +
                    "IsOnServer VARCHAR(200), " +
                    "description VARCHAR(200), " +
                    "riskRating VARCHAR(200), " +
                    "LinkedProcedureTypeId VARCHAR(200), " +
                    "CompanyId VARCHAR(200), " +
                    "dateAdded VARCHAR(200))");
        } catch (Exception e) {
            // Log.e with a throwable writes the stack trace as well; the method still returns
            // normally, so callers cannot tell from the call itself that the table was not
            // rebuilt.
            Log.e("MainDatabaseManager", "Reset of AvailableProcedures failed", e);
        }
    }

    /**
     * Resets the RequiredProcedureSteps table, keyed by RequiredProcedureId; the
     * AvailableProcedureId and childAvailableProcedureId columns both hold ids as text, and no
     * foreign keys are declared, so nothing stops them pointing at rows that no longer exist.
     */
    public void ClearAvailableProcedureSteps()
    {
        try {
            TheDB.execSQL("DROP TABLE IF EXISTS RequiredProcedureSteps");
            // Step order is kept in the Orderr column as text, so sorting on it compares strings:
            // '10' sorts before '2' unless the query casts it.
            TheDB.execSQL("CREATE TABLE RequiredProcedureSteps (" +
                    "RequiredProcedureId VARCHAR(200) PRIMARY KEY, " +
                    "AvailableProcedureId VARCHAR(200)," +
                    "name VARCHAR(200), " +
                    "Orderr VARCHAR(200), " +
                    "Description VARCHAR(200), " +
                    "childAvailableProcedureId VARCHAR(200), " +
                    "IsOnServer VARCHAR(200), " +
                    "question VARCHAR(200))");
        } catch (Exception e) {}
    }

    /**
     * Rebuilds HouseKeepingSteps keyed by HouseKeepingStepId; the first fragment ends in a space
     * so the key name and its type stay separate tokens once the strings are joined.
     */
    public void ClearHouseKeepingSteps()
    {
        try {
            TheDB.execSQL("DROP TABLE IF EXISTS HouseKeepingSteps");
            TheDB.execSQL("CREATE TABLE HouseKeepingSteps(HouseKeepingStepId " +
                    "VARCHAR(200) PRIMARY KEY, " +
                    "name VARCHAR(200), AvailableProcedureId VARCHAR(200)," +
                    "IsOnServer VARCHAR(200), " +
                    "description VARCHAR(200))");
        } catch (Exception e) {}
    }

    /**
     * Rebuilds PreChecks keyed by PreCheckId; checkOrder is text, so the same string ordering as
     * Orderr applies, for example '10' before '9'.
     */
    public void ClearPreChecks()
    {
        try {
            TheDB.execSQL("DROP TABLE IF EXISTS PreChecks");
            TheDB.execSQL("CREATE TABLE PreChecks(" +
                    "PreCheckId VARCHAR(200) PRIMARY KEY, " +
                    "name VARCHAR(200), " +
                    "description VARCHAR(200), " +
                    "checkOrder VARCHAR(200), " +
                    "QuestionToAnswer VARCHAR(200), " +
                    "IsOnServer VARCHAR(200), " +
                    "preCheckType VARCHAR(200), " +
                    "ParentTypeId VARCHAR(200), " +
                    "AvailableProcedureId VARCHAR(200))");
        } catch (Exception e) {}
    }

    /**
     * Rebuilds the Hazzards table with eight columns; ClearIdentifiedHazards issues the same DROP
     * and an equivalent CREATE, so a change to one column list needs the same change in the other,
     * or the schema will depend on which method ran last.
     */
    public void ClearHazzards()
    {
        try {
            TheDB.execSQL("DROP TABLE IF EXISTS Hazzards");
            TheDB.execSQL("CREATE TABLE Hazzards(HazzardId VARCHAR(200) PRIMARY KEY, " +
                    "name VARCHAR(200), " +
                    "AvailableProcedureId VARCHAR(200)," +
                    "HazzardOrder VARCHAR(200), " +
                    "RiskAssessmentId VARCHAR(200), " +
                    "IsInsert VARCHAR(200)," +
                    "ReviewEdit VARCHAR(200)," +
                    "description VARCHAR(200))");
        } catch (Exception e) {}
    }

    /**
     * Rebuilds PersonalProtectiveEquipement keyed by PersonalEquipementId; PPEDetailId here is a
     * text column with no declared link to the PPEDetails table, whose key is named PPEDetailsId.
     */
    public void ClearPersonalProtectiveEquipement()
    {
        try {
            TheDB.execSQL("DROP TABLE IF EXISTS PersonalProtectiveEquipement");
            TheDB.execSQL("CREATE TABLE PersonalProtectiveEquipement(" +
                    "PersonalEquipementId VARCHAR(200) PRIMARY KEY, " +
                    "name VARCHAR(200), " +
                    "AvailableProcedureId VARCHAR(200)," +
                    "IsOnServer VARCHAR(200), " +
                    "PPEDetailId VARCHAR(200))");
        } catch (Exception e) {}
    }

    /**
     * Rebuilds ProhibitedActivities keyed by ProhibitedActivitieId, with activityOrder stored as
     * text like the other order columns.
     */
    public void ClearProhibitedActivities()
    {
        try {
            TheDB.execSQL("DROP TABLE IF EXISTS ProhibitedActivities");
            TheDB.execSQL("CREATE TABLE ProhibitedActivities(" +
                    "ProhibitedActivitieId VARCHAR(200) PRIMARY KEY, " +
                    "AvailableProcedureId VARCHAR(200)," +
                    "name VARCHAR(200), " +
                    "IsOnServer VARCHAR(200), " +
                    "description VARCHAR(200), "+
                    "activityOrder VARCHAR(200))");
        } catch (Exception e) {}
    }

    /**
     * Rebuilds Risks keyed by RiskId with six text columns, including dateAdded, so date
     * comparisons work only on the stored string form.
     */
    public void ClearRisks()
    {
        try {
            TheDB.execSQL("DROP TABLE IF EXISTS Risks");
            TheDB.execSQL("CREATE TABLE Risks(RiskId VARCHAR(200) PRIMARY KEY, " +
                    "name VARCHAR(200), " +
                    "dateAdded VARCHAR(200), " +
                    "AvailableProcedureId VARCHAR(200)," +
                    "IsOnServer VARCHAR(200), " +
                    "description VARCHAR(200))");
        } catch (Exception e) {}
    }

    /**
     * Rebuilds Training keyed by TrainingId; RequiredTraining and TrainingLog also hold a
     * TrainingId column, but each table is reset on its own, so clearing Training alone leaves
     * their rows in place.
     */
    public void ClearTraining()
    {
        try {
            TheDB.execSQL("DROP TABLE IF EXISTS Training");
            TheDB.execSQL("CREATE TABLE Training(" +
                    "TrainingId VARCHAR(200) PRIMARY KEY, " +
                    "description VARCHAR(200)," +
                    "isOnServer VARCHAR(200)," +
                    "retrainFrequency VARCHAR(200)," +
                    "name VARCHAR(200)" +
                    ")");
        } catch (Exception e)
        {}
    }


    /**
     * Rebuilds IssuedPPE keyed by IssuedPPEId; signatureData is declared VARCHAR(200), but SQLite
     * does not enforce that length, so longer strings are still stored whole.
     */
    public void ClearIssuedPPE()
    {
        try {
            TheDB.execSQL("DROP TABLE IF EXISTS IssuedPPE");
            TheDB.execSQL("CREATE TABLE IssuedPPE(" +
                    "IssuedPPEId VARCHAR(200) PRIMARY KEY, " +
                    "RecipientUserId VARCHAR(200), " +
                    "PPEId VARCHAR(200), " +
                    "IssuerUserId VARCHAR(200), " +
                    "signatureData VARCHAR(200), " +
                    "MustInsert VARCHAR(200), " +
                    "upToDate VARCHAR(200), " +
                    "inspectionDate VARCHAR(200), " +
                    "dateIssued VARCHAR(200)" +
                    ")");
        } catch (Exception e)
        {}
    }

    /**
     * Rebuilds PPEDetails keyed by PPEDetailsId with nine text columns, including imageData and
     * isUsable, whose values are kept as strings.
     */
    public void ClearPPEDetails()
    {
        try {
            TheDB.execSQL("DROP TABLE IF EXISTS PPEDetails");
            TheDB.execSQL("CREATE TABLE PPEDetails(" +
                    "PPEDetailsId VARCHAR(200) PRIMARY KEY, " +
                    "imageData VARCHAR(200)," +
                    "inServiceLifespan VARCHAR(200)," +
                    "issueServiceStartDate VARCHAR(200)," +
                    "isUsable VARCHAR(200)," +
                    "manifacturer VARCHAR(200)," +
                    "name VARCHAR(200)," +
                    "description VARCHAR(200)," +
                    "expiryAction VARCHAR(200)" +
                    ")");
        } catch (Exception e)
        {}
    }

    /**
     * Rebuilds SafetyEquipment with thirteen columns; GeneralEquipment has a near-identical list
     * but is keyed by EquipmentId and has InspectionFrequency where this one has
     * InServiceLifeSpan, so a query written for one table does not fit the other unchanged.
     */
    public void ClearSafetyEquipment()
    {
        try {
            TheDB.execSQL("DROP TABLE IF EXISTS SafetyEquipment");
            TheDB.execSQL("CREATE TABLE SafetyEquipment(" +
                    "SafetyEquipmentId VARCHAR(200) PRIMARY KEY, " +
                    "name VARCHAR(200)," +
                    "description VARCHAR(200)," +
                    "manifacturer VARCHAR(200)," +
                    "ExpiryActionId VARCHAR(200)," +
                    "InServiceLifeSpan VARCHAR(200)," +
                    "Inspectiondate VARCHAR(200)," +
                    "Usable VARCHAR(200)," +
                    "dateAdded VARCHAR(200)," +
                    "imageData VARCHAR(200)," +
                    "OnServer VARCHAR(200)," +
                    "upToDate VARCHAR(200)," +
                    "EquipmentTypeId VARCHAR(200)" +
                    ")");
        } catch (Exception e)
        {}
    }

    /**
     * Resets OtherUsers, eighteen columns keyed by UserId, including Password and adminPassword;
     * dropping it removes every stored row along with those values, and a failure is logged rather
     * than discarded.
     */
    public void ClearAllUsers()
    {

        try {
            TheDB.execSQL("DROP TABLE IF EXISTS OtherUsers");
            // FirstName, SurName and fullName are three separate columns, and the schema does
            // nothing to keep them consistent with each other.
            TheDB.execSQL("CREATE TABLE OtherUsers (UserId VARCHAR(200) PRIMARY KEY, UserName VARCHAR(200),Password VARCHAR(200), " +
                    "CompanyId VARCHAR(200), FirstName VARCHAR(200), Role VARCHAR(200), LoggedIn VARCHAR(200), adminPassword VARCHAR(200), " +
                    "fullName VARCHAR(200), inducted VARCHAR(200), inductionDate VARCHAR(200), PPEInspectionDate VARCHAR(200), " +
                    "AccessType VARCHAR(200), IDNumber VARCHAR(200), EmailAddress VARCHAR(200), MobileNumber VARCHAR(200), Occupation VARCHAR(200), " +
                    "SurName VARCHAR(200))");
        } catch (Exception e)
        {
            // Logged with its stack trace under the same tag as the other reset failures, after
            // which the method returns normally.
            Log.e("MainDatabaseManager", "Reset of OtherUsers failed", e);
        }
    }

    /**
     * Rebuilds RiskAssessment keyed by RiskAssessmentId; Hazzards, IdentifiedRisks and
     * Riskcontrols each carry a RiskAssessmentId column, but none is declared as a foreign key, so
     * clearing this table leaves their rows holding ids that no longer exist.
     */
    public void ClearRiskAssessment()
    {
        try {
            TheDB.execSQL("DROP TABLE IF EXISTS RiskAssessment");
            TheDB.execSQL("CREATE TABLE RiskAssessment(" +
                    "RiskAssessmentId VARCHAR(200) PRIMARY KEY, " +
                    "name VARCHAR(200)," +
                    "reviewDate VARCHAR(200)," +
                    "reviewFrequency VARCHAR(200)," +
                    "reviewedBy VARCHAR(200)," +
                    "isOnServer VARCHAR(200)," +
                    "RiskAssessmentFilterName VARCHAR(200)," +
                    "ExternalRefernece VARCHAR(200)," +
                    "imageData VARCHAR(200)" +
                    ")");
        } catch (Exception e)
        {
        }
    }

    /**
     * Rebuilds RequiredTraining, a four-column table pairing a TrainingId with an
     * AvailableProcedureId under its own RequiredTrainingId key.
     */
    public void ClearRequiredTraining()
    {
        try {
            TheDB.execSQL("DROP TABLE IF EXISTS RequiredTraining");
            TheDB.execSQL("CREATE TABLE RequiredTraining(" +
                    "RequiredTrainingId VARCHAR(200) PRIMARY KEY, " +
                    "TrainingId VARCHAR(200)," +
                    "IsOnServer VARCHAR(200), " +
                    "AvailableProcedureId VARCHAR(200))");
        } catch (Exception e)
        {}
    }

    /**
     * Rebuilds TrainingLog keyed by TrainingLogId; both signature columns and UserisCompetent are
     * text, so a competence flag is stored as whatever string the writer supplies.
     */
    public void ClearTrainingLog()
    {
        try {
            TheDB.execSQL("DROP TABLE IF EXISTS TrainingLog");
            TheDB.execSQL("CREATE TABLE TrainingLog(" +
                    "TrainingLogId VARCHAR(200) PRIMARY KEY, " +
                    "TrainedUserId VARCHAR(200), " +
                    "TrainingId VARCHAR(200), " +
                    "DateDone VARCHAR(200), " +
                    "pupilSignature VARCHAR(200), " +
                    "instructorSignature VARCHAR(200), " +
                    "TrainedByUserId VARCHAR(200), " +
                    "InstructorComments VARCHAR(200), " +
                    "isOnServer VARCHAR(200), " +
                    "UserisCompetent VARCHAR(200)" +
                    ")");
        } catch (Exception e) {}
    }

    /**
     * Rebuilds trainingSchedule; SQLite matches table names without regard to case, so this table
     * cannot coexist with one named TrainingSchedule, though it is distinct from Training.
     */
    public void CleartrainingSchedule()
    {
        try {
            TheDB.execSQL("DROP TABLE IF EXISTS trainingSchedule");
            TheDB.execSQL("CREATE TABLE trainingSchedule(" +
                    "trainingScheduleId VARCHAR(200) PRIMARY KEY, " +
                    "trainingId VARCHAR(200), " +
                    "trainingName VARCHAR(200), " +
                    "userId VARCHAR(200), " +
                    "dateAdded VARCHAR(200), " +
                    "additionalInformation VARCHAR(200), " +
                    "companyId VARCHAR(200)" +
                    ")");
        } catch (Exception e) {}
    }

    /**
     * Rebuilds TaskTypes keyed by TaskTypesId; CreatedTasksCount is text, so ordering by it
     * compares strings and puts '10' before '9' unless the query casts it.
     */
    public void ClearTaskTypes()
    {
        try {
            TheDB.execSQL("DROP TABLE IF EXISTS TaskTypes");
            TheDB.execSQL("CREATE TABLE TaskTypes (TaskTypesId VARCHAR(200) PRIMARY KEY, " +
                    "name VARCHAR(200)," +
                    "description VARCHAR(200), " +
                    "dateAdded VARCHAR(200)," +
                    "addedBy VARCHAR(200)," +
                    "deleted VARCHAR(200)," +
                    "dueDate VARCHAR(200)," +
                    "CreatedTasksCount VARCHAR(200)," +
                    "ExternalLinkId VARCHAR(200)," +
                    "TaskTypeAdditionalInfo VARCHAR(200)," +
                    "AddHoc VARCHAR(200)," +
                    "MinimumRolePermitted VARCHAR(200)" +
                    ")");
        } catch (Exception e) {}
    }

    /**
     * Rebuilds TaskStepTypes, twenty columns whose key is WorkListStepTypesId; tasktypesId and
     * tasksteptypesId are separate columns, and StepOrder, FailedAnswerStepOrder and
     * PassedAnswerStepOrder are text, so '3' and '03' count as different values.
     */
    public void ClearTaskStepTypes()
    {
        try {
            TheDB.execSQL("DROP TABLE IF EXISTS TaskStepTypes");
            TheDB.execSQL("CREATE TABLE TaskStepTypes (WorkListStepTypesId VARCHAR(200) PRIMARY KEY, " +
                    "tasktypesId VARCHAR(200)," +
                    "name VARCHAR(200)," +
                    "description VARCHAR(200), " +
                    "dateAdded VARCHAR(200)," +
                    "addedBy VARCHAR(200)," +
                    "deleted VARCHAR(200)," +
                    "StepOrder VARCHAR(200)," +
                    "StepTypeName VARCHAR(200)," +
                    "tasksteptypesId VARCHAR(200)," +
                    "Question VARCHAR(200)," +
                    "requiredAnswer VARCHAR(200)," +
                    "FailedAnswerStepOrder VARCHAR(200)," +
                    "PassedAnswerStepOrder VARCHAR(200)," +
                    "UnexpectedAnswerStepRuiting VARCHAR(200)," +
                    "AdditionalSystemAction VARCHAR(200)," +
                    "TrunkStep VARCHAR(200)," +
                    "completed VARCHAR(200)," +
                    "SubStepTemplateId VARCHAR(200)," +
                    "Mandatory VARCHAR(200)" +
                    ")");
        } catch (Exception e) {}
    }

    /**
     * Rebuilds PossableAnswers, three columns holding an answer's text against a tasktypeStepId;
     * that column is not declared as a reference to TaskStepTypes, so clearing either table leaves
     * the other untouched.
     */
    public void ClearPossableAnswers()
    {
        try {
            TheDB.execSQL("DROP TABLE IF EXISTS PossableAnswers");
            TheDB.execSQL("CREATE TABLE PossableAnswers (PossableAnswerId VARCHAR(200) PRIMARY KEY, " +
                    "tasktypeStepId VARCHAR(200)," +
                    "text VARCHAR(200))");
        } catch (Exception e) {}
    }

    /**
     * Rebuilds GeneralEquipment keyed by EquipmentId; its columns match SafetyEquipment except for
     * the key and InspectionFrequency.
     */
    public void ClearGeneralEquipment()
    {
        try {
            TheDB.execSQL("DROP TABLE IF EXISTS GeneralEquipment");
            TheDB.execSQL("CREATE TABLE GeneralEquipment(" +
                    "EquipmentId VARCHAR(200) PRIMARY KEY, " +
                    "name VARCHAR(200)," +
                    "description VARCHAR(200)," +
                    "manifacturer VARCHAR(200)," +
                    "ExpiryActionId VARCHAR(200)," +
                    "InspectionFrequency VARCHAR(200)," +
                    "Inspectiondate VARCHAR(200)," +
                    "Usable VARCHAR(200)," +
                    "dateAdded VARCHAR(200)," +
                    "imageData VARCHAR(200)," +
                    "OnServer VARCHAR(200)," +
                    "upToDate VARCHAR(200)," +
                    "EquipmentTypeId VARCHAR(200)" +
                    ")");
        } catch (Exception e) {}
    }

    /**
     * Rebuilds IdentifiedRisks keyed by IdentifiedRiskId; Probability and Fatality are text, so
     * any score computed from them in SQL relies on SQLite converting the strings during
     * arithmetic, for example '3' * '4' gives 12.
     */
    public void ClearIdentifiedRisks()
    {
        try {
            TheDB.execSQL("DROP TABLE IF EXISTS IdentifiedRisks");
            TheDB.execSQL("CREATE TABLE IdentifiedRisks(" +
                    "IdentifiedRiskId VARCHAR(200) PRIMARY KEY, " +
                    "name VARCHAR(200)," +
                    "Probability VARCHAR(200)," +
                    "Fatality VARCHAR(200)," +
                    "isOnServer VARCHAR(200)," +
                    "HazardId VARCHAR(200)," +
                    "IsInsert VARCHAR(200)," +
                    "ReviewEdit VARCHAR(200)," +
                    "RiskAssessmentId VARCHAR(200)" +
                    ")");
        } catch (Exception e) {}
    }

    /**
     * Targets the Hazzards table, not a separate table; the columns match ClearHazzards, and the
     * leading space in the RiskAssessmentId fragment is ignored by SQLite.
     */
    public void ClearIdentifiedHazards()
    {
        try {
            TheDB.execSQL("DROP TABLE IF EXISTS Hazzards");
            TheDB.execSQL("CREATE TABLE Hazzards(" +
                    "HazzardId VARCHAR(200) PRIMARY KEY, name VARCHAR(200), " +
                    "AvailableProcedureId VARCHAR(200)," +
                    "HazzardOrder VARCHAR(200)," +
                    " RiskAssessmentId VARCHAR(200), " +
                    "IsInsert VARCHAR(200)," +
                    "ReviewEdit VARCHAR(200)," +
                    "description VARCHAR(200)" +
                    ")");
        } catch (Exception e) {}
    }

    /**
     * Rebuilds Riskcontrols keyed by RiskcontrolId; each row carries an IdentifiedRiskId and a
     * RiskAssessmentId as plain text, so clearing IdentifiedRisks or RiskAssessment does not touch
     * these rows.
     */
    public void ClearRiskControls()
    {
        try {
            TheDB.execSQL("DROP TABLE IF EXISTS Riskcontrols");
            TheDB.execSQL("CREATE TABLE Riskcontrols(" +
                    "RiskcontrolId VARCHAR(200) PRIMARY KEY, " +
                    "name VARCHAR(200)," +
                    "Probability VARCHAR(200)," +
                    "Fatality VARCHAR(200)," +
                    "IdentifiedRiskId VARCHAR(200)," +
                    "isOnServer VARCHAR(200)," +
                    "IsInsert VARCHAR(200)," +
                    "ReviewEdit VARCHAR(200)," +
                    "RiskAssessmentId VARCHAR(200)" +
                    ")");
        } catch (Exception e) {}
       }

    /**
     * Rebuilds Machines keyed by MachineId; Hours and serviceFrequency are stored as text under
     * this schema, like every other column here.
     */
    public void ClearMachines()
    {
        try {
            TheDB.execSQL("DROP TABLE IF EXISTS Machines");
            TheDB.execSQL("CREATE TABLE Machines (" +
                    "MachineId VARCHAR(200) PRIMARY KEY," +
                    "MachineName VARCHAR(200)," +
                    "MachineModelNumber VARCHAR(200)," +
                    "MachineMake VARCHAR(200), " +
                    "Hours VARCHAR(200)," +
                    "InspectionDate VARCHAR(200),"+
                    "serviceFrequency VARCHAR(200)," +
                    "MachineTypeId VARCHAR(200)," +
                    "ServiceDate VARCHAR(200)" +
                    ") " +
                    "");
        } catch (Exception e)
        {}
    }

    /**
     * Rebuilds Inventory keyed by InventoryId; PartStockCount and minimumStockAcceptable are both
     * text, so comparing them directly, say stock '9' against minimum '10', compares strings and
     * finds '9' greater unless one side is cast.
     */
    public void ClearInventory()
    {
        try {
            TheDB.execSQL("DROP TABLE IF EXISTS Inventory");
            TheDB.execSQL("CREATE TABLE Inventory (InventoryId VARCHAR(200) PRIMARY KEY," +
                    "MachinePartId VARCHAR(200)," +
                    "DateAdded VARCHAR(200)," +
                    "PartModelNumber VARCHAR(200)," +
                    "PartType VARCHAR(200), " +
                    "PartName VARCHAR(200)," +
                    "minimumStockAcceptable VARCHAR(200)," +
                    "supplierId VARCHAR(200)," +
                    "PartStockCount VARCHAR(200)" +
                    ") " +
                    "");
        } catch (Exception e)
        {}
    }

    /**
     * Rebuilds Destinations keyed by DestinationId; latitude and longitude have TEXT affinity, so
     * a value such as -33.9 is kept as the string '-33.9' and numeric range filters need a CAST.
     */
    public void ClearDestinations()
    {
        try {
            TheDB.execSQL("DROP TABLE IF EXISTS Destinations");
            TheDB.execSQL("CREATE TABLE Destinations (DestinationId VARCHAR(200) PRIMARY KEY, " +
                    "latitude VARCHAR(200), " +
                    "longitude VARCHAR(200), " +
                    "towncity VARCHAR(200), " +
                    "description VARCHAR(200), " +
                    "isOnServer VARCHAR(200), " +
                    "name VARCHAR(200)" +
                    ")");
        } catch (Exception e)
        {}
    }

    /**
     * Rebuilds Orders keyed by OrderId; quantity and outstandingQuantity are independent text
     * columns, and nothing in the schema ties either one to rows in SubOrders.
     */
    public void ClearOrders()
    {
        try {
            TheDB.execSQL("DROP TABLE IF EXISTS Orders");
            TheDB.execSQL("CREATE TABLE Orders (OrderId VARCHAR(200) PRIMARY KEY, " +
                    "productId VARCHAR(200), " +
                    "deliveryRequired VARCHAR(200), " +
                    "Destination VARCHAR(200), " +
                    "orderDate VARCHAR(200), " +
                    "delivered VARCHAR(200), " +
                    "quantity VARCHAR(200), " +
                    "outstandingQuantity VARCHAR(200), " +
                    "isOnServer VARCHAR(200), " +
                    "clientId VARCHAR(200)" +
                    ")");
        } catch (Exception e)
        {}
    }

    /**
     * Rebuilds SubOrders keyed by SubOrderId with an OrderId text column; no cascade is declared,
     * so clearing Orders alone leaves these rows in place.
     */
    public void ClearSubOrders()
    {
        try {
            TheDB.execSQL("DROP TABLE IF EXISTS SubOrders");
            TheDB.execSQL("CREATE TABLE SubOrders (SubOrderId VARCHAR(200) PRIMARY KEY, " +
                    "OrderId VARCHAR(200), " +
                    "Quantity VARCHAR(200), " +
                    "dispatchDate VARCHAR(200), " +
                    "dispatchedBy VARCHAR(200), " +
                    "HaulerId VARCHAR(200), " +
                    "Notes VARCHAR(200)" +
                    ")");
        } catch (Exception e)
        {}
    }

    /**
     * Rebuilds Clients, eleven columns keyed by ClientId; ContactNumber and OwnersCellNumber are
     * text, so leading zeros and '+' prefixes in stored numbers are preserved.
     */
    public void ClearClients()
    {
        try {
            TheDB.execSQL("DROP TABLE IF EXISTS Clients");
            TheDB.execSQL("CREATE TABLE Clients (ClientId VARCHAR(200) PRIMARY KEY, " +
                    "Firstname VARCHAR(200) ," +
                    "Surname VARCHAR(200)," +
                    "Address VARCHAR(200)," +
                    "ContactNumber VARCHAR(200)," +
                    "EmailAddress VARCHAR(200)," +
                    "PostalAddress VARCHAR(200), " +
                    "CompanyName VARCHAR(200), " +
                    "OwnersCellNumber VARCHAR(200), " +
                    "isOnServer VARCHAR(200), " +
                    "ownersName VARCHAR(200)" +
                    ")");
        } catch (Exception e)
        {}
    }

    /**
     * Rebuilds Products keyed by ProductId; price and stock are text, so '9.50' keeps its trailing
     * zero, but ordering by price compares strings unless cast.
     */
    public void ClearProducts()
    {
        try {
            TheDB.execSQL("DROP TABLE IF EXISTS Products");
            TheDB.execSQL("CREATE TABLE Products (ProductId VARCHAR(200) PRIMARY KEY, " +
                    "price VARCHAR(200), " +
                    "stock VARCHAR(200), " +
                    "imageData VARCHAR(200), " +
                    "isOnServer VARCHAR(200), " +
                    "name VARCHAR(200)" +
                    ")");
        } catch (Exception e)
        {}
    }

    /**
     * Rebuilds DieselTanks, the only table here whose key is not VARCHAR(200): the declared type
     * uniqueidentifier gives the column NUMERIC affinity in SQLite, and the explicit NOT NULL
     * rejects a null key, which SQLite otherwise accepts in a non-integer PRIMARY KEY.
     */
    public void ClearDieselTanks()
    {
        try{
            TheDB.execSQL("DROP TABLE IF EXISTS DieselTanks");
            TheDB.execSQL("CREATE TABLE DieselTanks (DieselTankId uniqueidentifier PRIMARY KEY not null," +
                    "OnServer VARCHAR(200)," +
                    "Description VARCHAR(200)," +
                    "CurrentBalance VARCHAR(200)," +
                    "LatestReading VARCHAR(200)," +
                    "Name VARCHAR(200)" +
                    ")");
        }catch (Exception ex){
            // The exception is logged and then dropped, so the method returns normally whether or
            // not the table now exists.
            Log.e("MainDatabaseManager", "Reset of DieselTanks failed", ex);
        }
    }
}
