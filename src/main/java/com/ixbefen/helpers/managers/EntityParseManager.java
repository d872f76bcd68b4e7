/*
 * Converts ksoap2 response trees into lists of entity objects through static methods that keep no
 * state, so they can be called in any order. Each method walks the same three levels. The
 * properties of the passed object are cast to SoapObject containers, the children of each
 * container are cast again and treated as one row apiece, and the named properties of a row become
 * setter calls. Names are compared case-insensitively with equalsIgnoreCase against fixed keys,
 * and names that match no key are ignored. Values pass on as their toString text, apart from one
 * settings flag that is parsed to a boolean, and several methods also stamp fixed values that the
 * reply never carries.
 */
package com.ixbefen.helpers.managers;

import com.ixbefen.entities.admin.ChildCompany;
import com.ixbefen.entities.admin.ExternalUser;
import com.ixbefen.entities.admin.Message;
import com.ixbefen.entities.admin.MinMaxQuoteData;
import com.ixbefen.entities.admin.QuoteData;
import com.ixbefen.entities.admin.ServerInformation;
import com.ixbefen.entities.admin.User;
import com.ixbefen.entities.admin.UserSetting;
import com.ixbefen.entities.admin.UserSyncRequirement;
import com.ixbefen.entities.maintenance.Inventory;
import com.ixbefen.entities.maintenance.Machine;
import com.ixbefen.entities.maintenance.RequiredPart;
import com.ixbefen.entities.maintenance.RequiredToolEquipement;
import com.ixbefen.entities.maintenance.SourceTank;
import com.ixbefen.entities.ordering.Client;
import com.ixbefen.entities.ordering.Destination;
import com.ixbefen.entities.ordering.Orders;
import com.ixbefen.entities.ordering.Product;
import com.ixbefen.entities.ordering.SubOrder;
import com.ixbefen.entities.other.AdditionalOptomization;
import com.ixbefen.entities.other.Allert;
import com.ixbefen.entities.other.DeviceActions;
import com.ixbefen.entities.other.GeneralEquipment;
import com.ixbefen.entities.safety.ASPASAAudit;
import com.ixbefen.entities.safety.AdditionalRequirement;
import com.ixbefen.entities.safety.AvailableProcedure;
import com.ixbefen.entities.safety.Hazzard;
import com.ixbefen.entities.safety.HouseKeepingStep;
import com.ixbefen.entities.safety.IssuedPPE;
import com.ixbefen.entities.safety.PPE;
import com.ixbefen.entities.safety.PPEDetail;
import com.ixbefen.entities.safety.PreCheck;
import com.ixbefen.entities.safety.ProhibitedActivity;
import com.ixbefen.entities.safety.RequiredProcedureStep;
import com.ixbefen.entities.safety.RequiredTraining;
import com.ixbefen.entities.safety.Risk;
import com.ixbefen.entities.safety.RiskAssessment;
import com.ixbefen.entities.safety.RiskControl;
import com.ixbefen.entities.safety.SafetyEquipment;
import com.ixbefen.entities.safety.Training;
import com.ixbefen.entities.safety.TrainingLog;
import com.ixbefen.entities.safety.trainingSchedule;
import com.ixbefen.entities.worklist.PosableAnswer;
import com.ixbefen.entities.worklist.RecentActivity;
import com.ixbefen.entities.worklist.WorkList;
import com.ixbefen.entities.worklist.WorkListType;
import com.ixbefen.entities.worklist.WorkListTypeStep;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

// Turns SOAP responses into entity lists: each top-level property holds a table
// whose child objects are rows, and each row's named properties map to entity fields.
public class EntityParseManager {

    /**
     * Builds AvailableProcedure entities. Two of the keys, AvailableProcedureId and UserId, are
     * matched without the "The" prefix that the other keys carry, so a column named
     * TheAvailableProcedureId would not match here. For example, a reply holding one container
     * with three rows yields a list of three procedures, even though propertyCount is 1.
     */
    public static List<AvailableProcedure> parseAvailableProcedures(SoapObject so){

        // propertyCount counts containers, not rows, so it only sets the starting capacity of the
        // ArrayList. With one container of forty rows, the list starts at capacity 1 and grows as
        // rows are appended; the count never limits how many rows are read.
        int propertyCount = so.getPropertyCount();
        List<AvailableProcedure> listItems = new ArrayList<>(propertyCount);
        for (int i=0; i < propertyCount; i++) {
            // Each top-level property has to be a complex object. If a primitive value sits at
            // this level, the cast throws ClassCastException and the method returns nothing, not
            // even the rows already read.
            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                AvailableProcedure mTaskTemplateStep = new AvailableProcedure();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                // The row also has to be a complex object, because its own properties are the
                // columns. If a container holds a bare value, the cast fails in the same way and
                // ends the parse.
                SoapObject tableProcedureTypes = (SoapObject) listItem;

                // The key tests below are separate ifs rather than an else-if chain, so every
                // column is checked against every key. If a row carries the same column twice, the
                // later value overwrites the earlier one.
                for (int e=0; e < tableProcedureTypes.getPropertyCount(); e++) {

                    Object availableProcedure = tableProcedureTypes.getProperty(e);
                    PropertyInfo availableInfo = new PropertyInfo();

                    // getPropertyInfo copies the column's name into availableInfo. The key tests
                    // below compare that name, so the column's value and its name always come from
                    // the same index e.
                    tableProcedureTypes.getPropertyInfo(e, availableInfo);

                    // Because equalsIgnoreCase ignores case, "availableprocedureid" and
                    // "AVAILABLEPROCEDUREID" both reach the id setter. A column whose name matches
                    // no key is skipped silently, and the entity keeps whatever its constructor
                    // set for that field.
                    if (availableInfo.name.equalsIgnoreCase("AvailableProcedureId"))
                        mTaskTemplateStep.setAvailableProcedureId(availableProcedure.toString());

                    if (availableInfo.name.equalsIgnoreCase("UserId"))
                        mTaskTemplateStep.setUserId(availableProcedure.toString());

                    if (availableInfo.name.equalsIgnoreCase("Thename"))
                        mTaskTemplateStep.setname(availableProcedure.toString());

                    if (availableInfo.name.equalsIgnoreCase("Thedescription"))
                        mTaskTemplateStep.setdescription(availableProcedure.toString());

                    if (availableInfo.name.equalsIgnoreCase("ThecompanyId"))
                        mTaskTemplateStep.setcompanyId(availableProcedure.toString());

                    if (availableInfo.name.equalsIgnoreCase("ThedateAdded"))
                        mTaskTemplateStep.setdateAdded(availableProcedure.toString());

                    // These two defaults sit inside the column loop, so they are written once per
                    // column: with six columns they are set six times to the same value. A row
                    // with no columns never enters the loop, so it keeps the constructor's values
                    // instead.
                    mTaskTemplateStep.setLinkedProcedureTypeId("");
                    mTaskTemplateStep.setRiskAssesmentRating("N/A");
                }

                // The entity is appended only after all its columns are read. The list therefore
                // follows container order first and then row order within a container, and a row
                // with no columns still adds an entity.
                listItems.add(mTaskTemplateStep);
            }
        }
        // The list is never null. A reply with no top-level properties gives an empty list, and a
        // container with no children adds nothing for that container.
        return listItems;
    }

    /**
     * Builds RiskAssessment entities from assessment rows. It copies the id, the name, the three
     * review columns (date, frequency, reviewer) and the filter name as plain text. ThereviewDate
     * is not parsed or checked, so a date in any format passes through unchanged.
     */
    public static List<RiskAssessment> parseRiskAssessments(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<RiskAssessment> listItems = new ArrayList<>(propertyCount);
        for (int i=0; i < propertyCount; i++) {
            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                RiskAssessment mTaskTemplateStep = new RiskAssessment();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject tableRiskAssessments = (SoapObject) listItem;

                // The loop bound calls getPropertyCount on every pass. A row with no columns skips
                // the body entirely, including the image reset below.
                for (int e=0; e < tableRiskAssessments.getPropertyCount(); e++) {

                    Object riskAssessment = tableRiskAssessments.getProperty(e);
                    PropertyInfo riskAssessmentInfo = new PropertyInfo();

                    tableRiskAssessments.getPropertyInfo(e, riskAssessmentInfo);

                    if (riskAssessmentInfo.name.equalsIgnoreCase("TheRiskAssessmentId"))
                        mTaskTemplateStep.setRiskAssessmentId(riskAssessment.toString());

                    if (riskAssessmentInfo.name.equalsIgnoreCase("Thename"))
                        mTaskTemplateStep.setname(riskAssessment.toString());

                    if (riskAssessmentInfo.name.equalsIgnoreCase("ThereviewDate"))
                        mTaskTemplateStep.setreviewDate(riskAssessment.toString());

                    if (riskAssessmentInfo.name.equalsIgnoreCase("ThereviewFrequency"))
                        mTaskTemplateStep.setreviewFrequency(riskAssessment.toString());

                    if (riskAssessmentInfo.name.equalsIgnoreCase("ThereviewBy"))
                        mTaskTemplateStep.setreviewBy(riskAssessment.toString());

                    if (riskAssessmentInfo.name.equalsIgnoreCase("TheimageData"))
                        mTaskTemplateStep.setExternalRefernece(riskAssessment.toString());

                    if (riskAssessmentInfo.name.equalsIgnoreCase("TheRiskAssessmentFilterName"))
                        mTaskTemplateStep.setRiskAssessmentFilterName(riskAssessment.toString());

                    // This runs after every column, and no branch above writes imageData, so
                    // imageData ends empty for any row that has at least one column, whatever
                    // order the columns arrive in.
                    mTaskTemplateStep.setimageData("");
                }

                listItems.add(mTaskTemplateStep);
            }
        }
        // The returned list holds one assessment per row across all containers. Two containers
        // with two rows each give four entries, in the order they appear in the reply.
        return listItems;
    }

    /**
     * Builds Risk entities from identified-risk rows. TheIdentifiedRiskId feeds setRiskId and
     * TheConsequency feeds setConsequence. TheRiskAssessmentId and TheHazardId are stored as
     * separate id fields on the same entity, and TheProbability is kept as text.
     */
    public static List<Risk> parseIdentifiedRisk(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<Risk> listItems = new ArrayList<>(propertyCount);
        for (int i=0; i < propertyCount; i++) {
            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                Risk mTaskTemplateStep = new Risk();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject TheIdentifiedRisk = (SoapObject) listItem;

                for (int e=0; e < TheIdentifiedRisk.getPropertyCount(); e++) {

                    Object risk = TheIdentifiedRisk.getProperty(e);
                    PropertyInfo riskInfo = new PropertyInfo();

                    TheIdentifiedRisk.getPropertyInfo(e, riskInfo);

                    // All six keys carry the "The" prefix. A column sent without it, such as
                    // RiskAssessmentId, is treated as unknown and leaves that field at its
                    // constructor value.
                    if (riskInfo.name.equalsIgnoreCase("TheRiskAssessmentId"))
                        mTaskTemplateStep.setRiskAssessmentId(risk.toString());

                    if (riskInfo.name.equalsIgnoreCase("Thename"))
                        mTaskTemplateStep.setname(risk.toString());

                    if (riskInfo.name.equalsIgnoreCase("TheConsequency"))
                        mTaskTemplateStep.setConsequence(risk.toString());

                    if (riskInfo.name.equalsIgnoreCase("TheIdentifiedRiskId"))
                        mTaskTemplateStep.setRiskId(risk.toString());

                    if (riskInfo.name.equalsIgnoreCase("TheProbability"))
                        mTaskTemplateStep.setProbability(risk.toString());

                    if (riskInfo.name.equalsIgnoreCase("TheHazardId"))
                        mTaskTemplateStep.setHazardId(risk.toString());

                    // Insert is set to "false" once per column. For a row with five columns the
                    // final state is the same "false", while a row with no columns keeps its
                    // constructor value.
                    mTaskTemplateStep.setInsert("false");
                }

                // The Risk is added even if no key matched, so a row whose columns are all unknown
                // still appears in the list with only Insert set.
                listItems.add(mTaskTemplateStep);
            }
        }
        return listItems;
    }

    /**
     * Builds RiskControl entities. The row's Thename column is stored through setdescription, not
     * a name setter. TheIdentifiedRiskId goes to setIdentifiedRiskId, and the control's own id
     * comes from TheRiskControlId.
     */
    public static List<RiskControl> parseRiskControls(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<RiskControl> listItems = new ArrayList<>(propertyCount);
        for (int i=0; i < propertyCount; i++) {
            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                RiskControl mTaskTemplateStep = new RiskControl();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject TheRiskControls = (SoapObject) listItem;

                for (int e=0; e < TheRiskControls.getPropertyCount(); e++) {

                    Object risk = TheRiskControls.getProperty(e);
                    PropertyInfo riskInfo = new PropertyInfo();

                    TheRiskControls.getPropertyInfo(e, riskInfo);

                    if (riskInfo.name.equalsIgnoreCase("TheRiskAssessmentId"))
                        mTaskTemplateStep.setRiskAssessmentId(risk.toString());

                    // Thename is the only column that fills the description here. No key targets a
                    // separate name field, so a row's name text and its description end up in the
                    // same place.
                    if (riskInfo.name.equalsIgnoreCase("Thename"))
                        mTaskTemplateStep.setdescription(risk.toString());

                    if (riskInfo.name.equalsIgnoreCase("TheConsequency"))
                        mTaskTemplateStep.setConsequence(risk.toString());

                    if (riskInfo.name.equalsIgnoreCase("TheIdentifiedRiskId"))
                        mTaskTemplateStep.setIdentifiedRiskId(risk.toString());

                    if (riskInfo.name.equalsIgnoreCase("TheProbability"))
                        mTaskTemplateStep.setProbability(risk.toString());

                    if (riskInfo.name.equalsIgnoreCase("TheRiskControlId"))
                        mTaskTemplateStep.setRiskControlId(risk.toString());

                    // As in the other risk parsers, Insert ends as "false" for any row that has
                    // columns, and is left alone for a row that has none.
                    mTaskTemplateStep.setInsert("false");
                }

                listItems.add(mTaskTemplateStep);
            }
        }
        return listItems;
    }

    /**
     * Builds Hazzard entities from identified-hazard rows, using the key TheIdentifiedHazardId to
     * feed setHazzardId. parseHazzard further down fills the same type from a different set of
     * columns, keyed by TheHazzardId, so the two methods read different column sets into one type.
     */
    public static List<Hazzard> parseIdentifiedHazzards(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<Hazzard> listItems = new ArrayList<>(propertyCount);
        for (int i=0; i < propertyCount; i++) {
            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                Hazzard mTaskTemplateStep = new Hazzard();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject TheIdentifiedHazzards = (SoapObject) listItem;

                for (int e=0; e < TheIdentifiedHazzards.getPropertyCount(); e++) {

                    Object risk = TheIdentifiedHazzards.getProperty(e);
                    PropertyInfo riskInfo = new PropertyInfo();

                    TheIdentifiedHazzards.getPropertyInfo(e, riskInfo);

                    if (riskInfo.name.equalsIgnoreCase("TheRiskAssessmentId"))
                        mTaskTemplateStep.setRiskAssessmentId(risk.toString());

                    if (riskInfo.name.equalsIgnoreCase("Thename"))
                        mTaskTemplateStep.setname(risk.toString());

                    // The key is matched as spelt, apart from case, so a column named
                    // TheIdentifiedHazzardId with a double z would not match and the hazard id
                    // would stay unset.
                    if (riskInfo.name.equalsIgnoreCase("TheIdentifiedHazardId"))
                        mTaskTemplateStep.setHazzardId(risk.toString());

                    // Insert is stamped "false" once per column, which parseHazzard does not do.
                    // Entities from the two methods can therefore differ in this field even when
                    // the other values agree.
                    mTaskTemplateStep.setInsert("false");
                }

                listItems.add(mTaskTemplateStep);
            }
        }
        return listItems;
    }


    /**
     * Builds GeneralEquipment entities from seven columns. TheInspectionDate goes to
     * setInspectiondate, TheInspectionFrequency to setInspectionFrequency and TheequipmentTypeId
     * to setEquipmentTypeId, all as text.
     */
    public static List<GeneralEquipment> parseGeneralEquipment(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<GeneralEquipment> listItems = new ArrayList<>(propertyCount);
        for (int i=0; i < propertyCount; i++) {
            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                GeneralEquipment mTaskTemplateStep = new GeneralEquipment();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject TheGeneralEquipment = (SoapObject) listItem;

                // This inner loop decides everything the entity receives. Its column count can
                // differ from row to row, because each row is read independently.
                for (int e=0; e < TheGeneralEquipment.getPropertyCount(); e++) {

                    Object GeneralEquipment = TheGeneralEquipment.getProperty(e);
                    PropertyInfo GeneralEquipmentInfo = new PropertyInfo();

                    TheGeneralEquipment.getPropertyInfo(e, GeneralEquipmentInfo);

                    if (GeneralEquipmentInfo.name.equalsIgnoreCase("TheInspectionDate"))
                        mTaskTemplateStep.setInspectiondate(GeneralEquipment.toString());

                    if (GeneralEquipmentInfo.name.equalsIgnoreCase("Thename"))
                        mTaskTemplateStep.setname(GeneralEquipment.toString());

                    if (GeneralEquipmentInfo.name.equalsIgnoreCase("Thedescription"))
                        mTaskTemplateStep.setdescription(GeneralEquipment.toString());

                    if (GeneralEquipmentInfo.name.equalsIgnoreCase("TheInspectionFrequency"))
                        mTaskTemplateStep.setInspectionFrequency(GeneralEquipment.toString());

                    if (GeneralEquipmentInfo.name.equalsIgnoreCase("TheEquipmentId"))
                        mTaskTemplateStep.setEquipmentId(GeneralEquipment.toString());

                    if (GeneralEquipmentInfo.name.equalsIgnoreCase("ThedateAdded"))
                        mTaskTemplateStep.setdateAdded(GeneralEquipment.toString());

                    if (GeneralEquipmentInfo.name.equalsIgnoreCase("TheequipmentTypeId"))
                        mTaskTemplateStep.setEquipmentTypeId(GeneralEquipment.toString());

                    // None of the columns above supply image data, expiry action, manufacturer or
                    // usable, so these four end as "" for any row with at least one column. A row
                    // with none keeps its constructor values. parseSafetyEquipment, by contrast,
                    // reads the same kinds of values from its reply.
                    mTaskTemplateStep.setimageData("");
                    mTaskTemplateStep.setExpiryActionId("");
                    mTaskTemplateStep.setmanifacturer("");
                    mTaskTemplateStep.setUsable("");
                }

                listItems.add(mTaskTemplateStep);
            }
        }
        return listItems;
    }



    /**
     * Builds User entities from user rows. Theusername feeds setstrUserName and Therolelevel feeds
     * setRole. TheFullname is copied as sent rather than built from the first name and surname, so
     * it can differ from them if the server sends it that way.
     */
    public static List<User> parseUser(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<User> listItems = new ArrayList<>(propertyCount);
        for (int i=0; i < propertyCount; i++) {
            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                User tempUser = new User();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject tableUser = (SoapObject) listItem;

                for (int e=0; e < tableUser.getPropertyCount(); e++) {

                    Object user = tableUser.getProperty(e);
                    PropertyInfo userInfo = new PropertyInfo();

                    tableUser.getPropertyInfo(e, userInfo);

                    // The id key is TheUserId. Its casing does not matter, so "theuserid" in a
                    // reply fills the same field.
                    if (userInfo.name.equalsIgnoreCase("TheUserId"))
                        tempUser.setuserid(user.toString());

                    if (userInfo.name.equalsIgnoreCase("Theusername"))
                        tempUser.setstrUserName(user.toString());

                    if (userInfo.name.equalsIgnoreCase("Thepassword"))
                        tempUser.setPassword(user.toString());

                    if (userInfo.name.equalsIgnoreCase("ThecompanyId"))
                        tempUser.setCompanyId(user.toString());

                    if (userInfo.name.equalsIgnoreCase("Thefirstname"))
                        tempUser.setFirstName(user.toString());

                    if (userInfo.name.equalsIgnoreCase("Thesurname"))
                        tempUser.setSurName(user.toString());

                    // The role level stays text and is not converted to a number here, so two
                    // levels compared as strings put "10" before "9".
                    if (userInfo.name.equalsIgnoreCase("Therolelevel"))
                        tempUser.setRole(user.toString());

                    if (userInfo.name.equalsIgnoreCase("TheFullname"))
                        tempUser.setfullName(user.toString());

                    if (userInfo.name.equalsIgnoreCase("TheAccessType"))
                        tempUser.setAccessType(user.toString());

                    if (userInfo.name.equalsIgnoreCase("TheadminPassword"))
                        tempUser.setadminPassword(user.toString());

                    if (userInfo.name.equalsIgnoreCase("TheInductiondate"))
                        tempUser.setInductionDate(user.toString());

                    // The enabled flag is stored exactly as received, whether "true", "1" or any
                    // other text. Nothing here maps it to a fixed set of values.
                    if (userInfo.name.equalsIgnoreCase("Theenabled"))
                        tempUser.setenabled(user.toString());

                    if (userInfo.name.equalsIgnoreCase("ThePPEInspectionDate"))
                        tempUser.setPPEInspectionDate(user.toString());

                    if (userInfo.name.equalsIgnoreCase("TheIDNumber"))
                        tempUser.setIDNumber(user.toString());

                    if (userInfo.name.equalsIgnoreCase("TheEmailAddress"))
                        tempUser.setEmailAddress(user.toString());

                    if (userInfo.name.equalsIgnoreCase("TheOccupation"))
                        tempUser.setOccupation(user.toString());

                    if (userInfo.name.equalsIgnoreCase("TheMobileNumber"))
                        tempUser.setMobileNumber(user.toString());

                    // The sync flag keeps the server's text. Unlike the selected flag in
                    // parseUserSetting, it is not parsed to a boolean.
                    if (userInfo.name.equalsIgnoreCase("TheSyncAllTaskTypes"))
                        tempUser.setSyncAllTaskTypes(user.toString());
                }

                // One User is added per row. A row with none of the eighteen known keys gives a
                // User with only constructor values.
                listItems.add(tempUser);
            }
        }
        return listItems;
    }

    /**
     * Builds ExternalUser entities from six columns. TheInductionDate goes to setInductiondate and
     * TheInducted to setInducted, both as raw text, so variants such as "true" and "1" are kept as
     * sent.
     */
    public static List<ExternalUser> parseExternalUsers(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<ExternalUser> listItems = new ArrayList<>(propertyCount);
        for (int i=0; i < propertyCount; i++) {
            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                ExternalUser tempUser = new ExternalUser();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject tableUser = (SoapObject) listItem;

                for (int e=0; e < tableUser.getPropertyCount(); e++) {

                    Object user = tableUser.getProperty(e);
                    PropertyInfo userInfo = new PropertyInfo();

                    tableUser.getPropertyInfo(e, userInfo);

                    if (userInfo.name.equalsIgnoreCase("TheExternalUserId"))
                        tempUser.setExternalUserId(user.toString());

                    if (userInfo.name.equalsIgnoreCase("TheCompanyName"))
                        tempUser.setCompanyName(user.toString());

                    if (userInfo.name.equalsIgnoreCase("TheDescription"))
                        tempUser.setDescription(user.toString());

                    if (userInfo.name.equalsIgnoreCase("TheInducted"))
                        tempUser.setInducted(user.toString());

                    if (userInfo.name.equalsIgnoreCase("TheInductionDate"))
                        tempUser.setInductiondate(user.toString());

                    // TheName matches "Thename" as well, because the comparison ignores case. A
                    // reply that uses either casing fills the same field.
                    if (userInfo.name.equalsIgnoreCase("TheName"))
                        tempUser.setName(user.toString());
                }

                listItems.add(tempUser);
            }
        }
        return listItems;
    }

    /**
     * Builds RequiredProcedureStep entities. TheRequiredStepId feeds setproceduresteprequiredid
     * and TheAvailableProcedureId feeds setprocedurid. ThechildAvailableProcedureId is also
     * copied, so a step can hold the id of a second procedure.
     */
    public static List<RequiredProcedureStep> parseProcedureStepsRequired(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<RequiredProcedureStep> listItems = new ArrayList<>(propertyCount);
        for (int i=0; i < propertyCount; i++) {
            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                RequiredProcedureStep tempProceStep = new RequiredProcedureStep();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject tableRequiredStep = (SoapObject) listItem;

                for (int e=0; e < tableRequiredStep.getPropertyCount(); e++) {

                    Object requiredStep = tableRequiredStep.getProperty(e);
                    PropertyInfo requiredStepInfo = new PropertyInfo();

                    tableRequiredStep.getPropertyInfo(e, requiredStepInfo);

                    if (requiredStepInfo.name.equalsIgnoreCase("TheRequiredStepId"))
                        tempProceStep.setproceduresteprequiredid(requiredStep.toString());

                    if (requiredStepInfo.name.equalsIgnoreCase("TheAvailableProcedureId"))
                        tempProceStep.setprocedurid(requiredStep.toString());

                    if (requiredStepInfo.name.equalsIgnoreCase("Thename"))
                        tempProceStep.setname(requiredStep.toString());

                    // The step order is stored as text. Sorting by it as a string puts "10" before
                    // "9", so it has to be converted before any numeric ordering.
                    if (requiredStepInfo.name.equalsIgnoreCase("ThestepOrder"))
                        tempProceStep.setOrder(requiredStep.toString());

                    if (requiredStepInfo.name.equalsIgnoreCase("Thequestion"))
                        tempProceStep.setQuestion(requiredStep.toString());

                    if (requiredStepInfo.name.equalsIgnoreCase("ThechildAvailableProcedureId"))
                        tempProceStep.setchildAvailableProcedureId(requiredStep.toString());
                }

                // Steps are appended in reply order, not in step order. Any reordering by
                // ThestepOrder has to happen on the returned list.
                listItems.add(tempProceStep);
            }
        }
        return listItems;
    }



    /**
     * Builds HouseKeepingStep entities from four columns: the step id, the owning procedure id
     * through setavailableProcedureId, the name and the description. A row that lacks one of them
     * keeps the constructor value for that field.
     */
    public static List<HouseKeepingStep> parseHouseKeepingSteps(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<HouseKeepingStep> listItems = new ArrayList<>(propertyCount);
        for (int i=0; i < propertyCount; i++) {
            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                HouseKeepingStep tempHaz = new HouseKeepingStep();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject tableHousekeeping = (SoapObject) listItem;

                for (int e=0; e < tableHousekeeping.getPropertyCount(); e++) {

                    Object hazzard = tableHousekeeping.getProperty(e);
                    PropertyInfo hazzardInfo = new PropertyInfo();

                    tableHousekeeping.getPropertyInfo(e, hazzardInfo);

                    // The variable names here say hazzard, but the key and the setter are for the
                    // housekeeping step. Only the key string decides where a value lands.
                    if (hazzardInfo.name.equalsIgnoreCase("TheHouseKeepingStepId"))
                        tempHaz.setHouseKeepingStepId(hazzard.toString());

                    if (hazzardInfo.name.equalsIgnoreCase("TheAvailableProcedureId"))
                        tempHaz.setavailableProcedureId(hazzard.toString());

                    if (hazzardInfo.name.equalsIgnoreCase("Thename"))
                        tempHaz.setname(hazzard.toString());

                    if (hazzardInfo.name.equalsIgnoreCase("Thedescription"))
                        tempHaz.setdescription(hazzard.toString());
                }

                listItems.add(tempHaz);
            }
        }
        return listItems;
    }




    /**
     * Builds PreCheck entities from eight columns. ThePreCheckTypeId goes to setpreCheckType,
     * which receives the id text, ThequestionToAnswer goes to setQuestionToAnswer, and
     * TheParentTypeId goes to setParentTypeId.
     */
    public static List<PreCheck> parsePreChecks(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<PreCheck> listItems = new ArrayList<>(propertyCount);
        for (int i=0; i < propertyCount; i++) {
            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                PreCheck tempHaz = new PreCheck();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject tablePreCheck = (SoapObject) listItem;

                for (int e=0; e < tablePreCheck.getPropertyCount(); e++) {

                    Object hazzard = tablePreCheck.getProperty(e);
                    PropertyInfo hazzardInfo = new PropertyInfo();

                    tablePreCheck.getPropertyInfo(e, hazzardInfo);

                    if (hazzardInfo.name.equalsIgnoreCase("ThePreCheckId"))
                        tempHaz.setPreCheckId(hazzard.toString());

                    if (hazzardInfo.name.equalsIgnoreCase("TheAvailableProcedureId"))
                        tempHaz.setavailableProcedureId(hazzard.toString());

                    if (hazzardInfo.name.equalsIgnoreCase("Thename"))
                        tempHaz.setname(hazzard.toString());

                    if (hazzardInfo.name.equalsIgnoreCase("Thedescription"))
                        tempHaz.setdescription(hazzard.toString());

                    // The check order is kept as the server's text. As with step orders, sorting
                    // numerically needs a conversion first, or "12" will sort before "3".
                    if (hazzardInfo.name.equalsIgnoreCase("ThecheckOrder"))
                        tempHaz.setcheckOrder(hazzard.toString());

                    if (hazzardInfo.name.equalsIgnoreCase("ThequestionToAnswer"))
                        tempHaz.setQuestionToAnswer(hazzard.toString());

                    if (hazzardInfo.name.equalsIgnoreCase("ThePreCheckTypeId"))
                        tempHaz.setpreCheckType(hazzard.toString());

                    if (hazzardInfo.name.equalsIgnoreCase("TheParentTypeId"))
                        tempHaz.setParentTypeId(hazzard.toString());
                }

                // A PreCheck is added for every row, including rows with no columns, so the list
                // length equals the number of rows in the reply.
                listItems.add(tempHaz);
            }
        }
        return listItems;
    }


    /**
     * Builds Hazzard entities from procedure hazard rows keyed by TheHazzardId, with
     * ThehazzardOrder copied into setHazzardOrder. Unlike parseIdentifiedHazzards, it sets no
     * Insert flag, so that field keeps its constructor value.
     */
    public static List<Hazzard> parseHazzard(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<Hazzard> listItems = new ArrayList<>(propertyCount);
        for (int i=0; i < propertyCount; i++) {
            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                Hazzard tempHaz = new Hazzard();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject TheHazzard = (SoapObject) listItem;

                for (int e=0; e < TheHazzard.getPropertyCount(); e++) {

                    Object hazzard = TheHazzard.getProperty(e);
                    PropertyInfo hazzardInfo = new PropertyInfo();

                    TheHazzard.getPropertyInfo(e, hazzardInfo);

                    // TheHazzardId is a different key from parseIdentifiedHazzards'
                    // TheIdentifiedHazardId. Both fill setHazzardId, so the id source depends on
                    // which parser the caller picks.
                    if (hazzardInfo.name.equalsIgnoreCase("TheHazzardId"))
                        tempHaz.setHazzardId(hazzard.toString());

                    if (hazzardInfo.name.equalsIgnoreCase("TheAvailableProcedureId"))
                        tempHaz.setavailableProcedureId(hazzard.toString());

                    if (hazzardInfo.name.equalsIgnoreCase("Thename"))
                        tempHaz.setname(hazzard.toString());

                    if (hazzardInfo.name.equalsIgnoreCase("Thedescription"))
                        tempHaz.setdescription(hazzard.toString());

                    if (hazzardInfo.name.equalsIgnoreCase("ThehazzardOrder"))
                        tempHaz.setHazzardOrder(hazzard.toString());
                }

                listItems.add(tempHaz);
            }
        }
        return listItems;
    }

    /**
     * Builds IssuedPPE entities from six columns. Thedate_issued, with an underscore, feeds
     * setdateIssued. TheRecipientUserId and TheIssuerUserId hold the two user ids separately, and
     * TheInspectionDate goes to setinspectionDate.
     */
    public static List<IssuedPPE> parseIssuedPPE(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<IssuedPPE> listItems = new ArrayList<>(propertyCount);
        for (int i=0; i < propertyCount; i++) {
            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                IssuedPPE tempHaz = new IssuedPPE();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject TheIssuedPPE = (SoapObject) listItem;

                for (int e=0; e < TheIssuedPPE.getPropertyCount(); e++) {

                    Object hazzard = TheIssuedPPE.getProperty(e);
                    PropertyInfo hazzardInfo = new PropertyInfo();

                    TheIssuedPPE.getPropertyInfo(e, hazzardInfo);

                    if (hazzardInfo.name.equalsIgnoreCase("TheIssuedPPEId"))
                        tempHaz.setIssuedPPEId(hazzard.toString());

                    if (hazzardInfo.name.equalsIgnoreCase("TheRecipientUserId"))
                        tempHaz.seRecipientUserIdt(hazzard.toString());

                    if (hazzardInfo.name.equalsIgnoreCase("ThePPEId"))
                        tempHaz.setPPEId(hazzard.toString());

                    // The underscore is part of the key, so Thedate_issued matches, but a column
                    // named ThedateIssued would not.
                    if (hazzardInfo.name.equalsIgnoreCase("Thedate_issued"))
                        tempHaz.setdateIssued(hazzard.toString());

                    if (hazzardInfo.name.equalsIgnoreCase("TheIssuerUserId"))
                        tempHaz.setIssuerUserId(hazzard.toString());

                    if (hazzardInfo.name.equalsIgnoreCase("TheInspectionDate"))
                        tempHaz.setinspectionDate(hazzard.toString());
                }

                listItems.add(tempHaz);
            }
        }
        return listItems;
    }

    /**
     * Builds PPE entities from four columns. ThePPEDetailId is stored as text. parsePPEDetails
     * reads a similarly named column, TheppeDetailsId, into PPEDetail entities.
     */
    public static List<PPE> parsePPE(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<PPE> listItems = new ArrayList<>(propertyCount);
        for (int i=0; i < propertyCount; i++) {
            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                PPE tempHaz = new PPE();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject table = (SoapObject) listItem;

                for (int e=0; e < table.getPropertyCount(); e++) {

                    Object fieldList = table.getProperty(e);
                    PropertyInfo fieldInfo = new PropertyInfo();

                    table.getPropertyInfo(e, fieldInfo);

                    // The key reads Equipement, as spelt here. A column named
                    // ThePersonalEquipmentId would not match, and the id would stay unset.
                    if (fieldInfo.name.equalsIgnoreCase("ThePersonalEquipementId"))
                        tempHaz.setPersonalEquipementId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("Thename"))
                        tempHaz.setname(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheAvailableProcedureId"))
                        tempHaz.setavailableProcedureId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("ThePPEDetailId"))
                        tempHaz.setPPEDetailId(fieldList.toString());
                }

                listItems.add(tempHaz);
            }
        }
        return listItems;
    }

    /**
     * Builds ProhibitedActivity entities from five columns. TheProhibitedActivityId feeds
     * setProhibitedActivitieId and TheactivityOrder feeds setactivityOrder as text. The owning
     * procedure id comes from TheAvailableProcedureId.
     */
    public static List<ProhibitedActivity> parseProhibitedActs(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<ProhibitedActivity> listItems = new ArrayList<>(propertyCount);
        for (int i=0; i < propertyCount; i++) {
            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                ProhibitedActivity tempHaz = new ProhibitedActivity();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject TheProhibitedActivity = (SoapObject) listItem;

                for (int e=0; e < TheProhibitedActivity.getPropertyCount(); e++) {

                    Object Prohibited = TheProhibitedActivity.getProperty(e);
                    PropertyInfo ProhibitedInfo = new PropertyInfo();

                    TheProhibitedActivity.getPropertyInfo(e, ProhibitedInfo);

                    if (ProhibitedInfo.name.equalsIgnoreCase("TheProhibitedActivityId"))
                        tempHaz.setProhibitedActivitieId(Prohibited.toString());

                    if (ProhibitedInfo.name.equalsIgnoreCase("TheAvailableProcedureId"))
                        tempHaz.setavailableProcedureId(Prohibited.toString());

                    if (ProhibitedInfo.name.equalsIgnoreCase("Thename"))
                        tempHaz.setname(Prohibited.toString());

                    if (ProhibitedInfo.name.equalsIgnoreCase("Thedescription"))
                        tempHaz.setdescription(Prohibited.toString());

                    if (ProhibitedInfo.name.equalsIgnoreCase("TheactivityOrder"))
                        tempHaz.setactivityOrder(Prohibited.toString());
                }

                // The list keeps reply order. Sorting by activity order needs the text converted
                // first, because "2" comes after "10" in a string comparison.
                listItems.add(tempHaz);
            }
        }
        return listItems;
    }


    /**
     * Builds PPEDetail entities from nine columns. The key TheExipryAction is matched as spelt,
     * apart from case, so a column named TheExpiryAction would be ignored. TheisUsable and
     * TheinServiceLifespan stay as text.
     */
    public static List<PPEDetail> parsePPEDetails(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<PPEDetail> listItems = new ArrayList<>(propertyCount);
        for (int i=0; i < propertyCount; i++) {
            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                PPEDetail tempHaz = new PPEDetail();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject TheProhibitedActivity = (SoapObject) listItem;

                for (int e=0; e < TheProhibitedActivity.getPropertyCount(); e++) {

                    Object Prohibited = TheProhibitedActivity.getProperty(e);
                    PropertyInfo ProhibitedInfo = new PropertyInfo();

                    TheProhibitedActivity.getPropertyInfo(e, ProhibitedInfo);

                    if (ProhibitedInfo.name.equalsIgnoreCase("Thedescription"))
                        tempHaz.setdescription(Prohibited.toString());

                    if (ProhibitedInfo.name.equalsIgnoreCase("TheExipryAction"))
                        tempHaz.setexpiryAction(Prohibited.toString());

                    // The image column is copied whole through toString. No decoding happens here,
                    // so the entity holds whatever encoded form the server sends.
                    if (ProhibitedInfo.name.equalsIgnoreCase("TheimageData"))
                        tempHaz.setimageData(Prohibited.toString());

                    if (ProhibitedInfo.name.equalsIgnoreCase("TheinServiceLifespan"))
                        tempHaz.setinServiceLifespan(Prohibited.toString());

                    if (ProhibitedInfo.name.equalsIgnoreCase("TheissueServiceStartDate"))
                        tempHaz.setissueServiceStartDate(Prohibited.toString());

                    if (ProhibitedInfo.name.equalsIgnoreCase("TheisUsable"))
                        tempHaz.setisUsable(Prohibited.toString());

                    if (ProhibitedInfo.name.equalsIgnoreCase("Themanifacturer"))
                        tempHaz.setmanifacturer(Prohibited.toString());

                    if (ProhibitedInfo.name.equalsIgnoreCase("Thename"))
                        tempHaz.setname(Prohibited.toString());

                    // TheppeDetailsId matches any casing, for example "ThePPEDetailsId", and fills
                    // setPPEDetailsId.
                    if (ProhibitedInfo.name.equalsIgnoreCase("TheppeDetailsId"))
                        tempHaz.setPPEDetailsId(Prohibited.toString());
                }

                listItems.add(tempHaz);
            }
        }
        return listItems;
    }

    /**
     * Builds Risk entities from procedure risk rows, using a different column set from
     * parseIdentifiedRisk: TheRiskId, TheAvailableProcedureId, Thename, Thedescription and
     * Thedate_added. No Insert flag is set, so it keeps its constructor value.
     */
    public static List<Risk> parseRisks(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<Risk> listItems = new ArrayList<>(propertyCount);
        for (int i=0; i < propertyCount; i++) {
            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                Risk tempHaz = new Risk();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject table = (SoapObject) listItem;

                for (int e=0; e < table.getPropertyCount(); e++) {

                    Object fieldList = table.getProperty(e);
                    PropertyInfo fieldInfo = new PropertyInfo();

                    table.getPropertyInfo(e, fieldInfo);

                    // Here the risk id comes from TheRiskId. In parseIdentifiedRisk it comes from
                    // TheIdentifiedRiskId, so one Risk type is filled from two different id
                    // columns depending on the method.
                    if (fieldInfo.name.equalsIgnoreCase("TheRiskId"))
                        tempHaz.setRiskId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheAvailableProcedureId"))
                        tempHaz.setavailableProcedureId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("Thename"))
                        tempHaz.setname(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("Thedescription"))
                        tempHaz.setdescription(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("Thedate_added"))
                        tempHaz.setdateAdded(fieldList.toString());
                }

                listItems.add(tempHaz);
            }
        }
        return listItems;
    }

    /**
     * Builds Training entities from four columns. ThereTrainingFrequency feeds setRetrainFrequency
     * as text, with no unit or number conversion.
     */
    public static List<Training> parseTraining(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<Training> listItems = new ArrayList<>(propertyCount);
        for (int i=0; i < propertyCount; i++) {
            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                Training tempHaz = new Training();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject table = (SoapObject) listItem;

                for (int e=0; e < table.getPropertyCount(); e++) {

                    Object fieldList = table.getProperty(e);
                    PropertyInfo fieldInfo = new PropertyInfo();

                    table.getPropertyInfo(e, fieldInfo);

                    if (fieldInfo.name.equalsIgnoreCase("TheTrainingId"))
                        tempHaz.setTrainingId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("Thedescription"))
                        tempHaz.setdescription(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("Thename"))
                        tempHaz.setname(fieldList.toString());

                    // The key is ThereTrainingFrequency. A column named TheRetrainFrequency would
                    // not match, and the retrain frequency would stay unset.
                    if (fieldInfo.name.equalsIgnoreCase("ThereTrainingFrequency"))
                        tempHaz.setRetrainFrequency(fieldList.toString());
                }

                listItems.add(tempHaz);
            }
        }
        return listItems;
    }


    /**
     * Builds TrainingLog entities. Thedate_done feeds setDateDone and TheTrainedByuserId feeds
     * setTrainedByUserId. ThetrainedUserId and ThetrainingId record who was trained and on which
     * course.
     */
    public static List<TrainingLog> parseTrainingLog(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<TrainingLog> listItems = new ArrayList<>(propertyCount);
        for (int i=0; i < propertyCount; i++) {
            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                TrainingLog tempHaz = new TrainingLog();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject table = (SoapObject) listItem;

                for (int e=0; e < table.getPropertyCount(); e++) {

                    Object fieldList = table.getProperty(e);
                    PropertyInfo fieldInfo = new PropertyInfo();

                    table.getPropertyInfo(e, fieldInfo);

                    if (fieldInfo.name.equalsIgnoreCase("TheTrainingLogId"))
                        tempHaz.setTrainingLogId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("ThetrainedUserId"))
                        tempHaz.setTrainedUserId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("ThetrainingId"))
                        tempHaz.setTrainingId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("Thedate_done"))
                        tempHaz.setDateDone(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheTrainedByuserId"))
                        tempHaz.setTrainedByUserId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheinstructorsComments"))
                        tempHaz.setInstructorComments(fieldList.toString());

                    // The competence key userIsCompetent has no "The" prefix, unlike every other
                    // key in this method, so a column named TheuserIsCompetent would not match.
                    if (fieldInfo.name.equalsIgnoreCase("userIsCompetent"))
                        tempHaz.setUserisCompetent(fieldList.toString());
                }

                listItems.add(tempHaz);
            }
        }
        return listItems;


    }

    /**
     * Builds trainingSchedule entities from five columns. TheName goes into settrainingName and
     * TheAdditionalInformation into setadditionalInformation.
     */
    public static List<trainingSchedule> parseTrainingSchedule(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<trainingSchedule> listItems = new ArrayList<>(propertyCount);
        for (int i=0; i < propertyCount; i++) {
            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                trainingSchedule tempHaz = new trainingSchedule();
                // The reply has no date or company: both are stored empty, as the inserts bind no null.
                tempHaz.setdateAdded("");
                tempHaz.setcompanyId("");
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject table = (SoapObject) listItem;

                for (int e=0; e < table.getPropertyCount(); e++) {

                    Object fieldList = table.getProperty(e);
                    PropertyInfo fieldInfo = new PropertyInfo();

                    table.getPropertyInfo(e, fieldInfo);

                    if (fieldInfo.name.equalsIgnoreCase("TheTrainingScheduleId"))
                        tempHaz.settrainingScheduleId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheUserId"))
                        tempHaz.setuserId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheTrainingId"))
                        tempHaz.settrainingId(fieldList.toString());

                    // TheName matches only the course-name setter in this method. No key reads a
                    // user name, so the user is known only through TheUserId.
                    if (fieldInfo.name.equalsIgnoreCase("TheName"))
                        tempHaz.settrainingName(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheAdditionalInformation"))
                        tempHaz.setadditionalInformation(fieldList.toString());
                }

                listItems.add(tempHaz);
            }
        }
        return listItems;


    }

    /**
     * Builds SafetyEquipment entities from eleven columns. TheExipryActionId, TheisUsable and
     * TheinServiceLifespan feed setExpiryActionId, setUsable and setInServiceLifeSpan. Unlike
     * parseGeneralEquipment, which blanks these fields, this method takes them from the reply.
     */
    public static List<SafetyEquipment> parseSafetyEquipment(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<SafetyEquipment> listItems = new ArrayList<>(propertyCount);
        for (int i=0; i < propertyCount; i++) {
            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                SafetyEquipment tempHaz = new SafetyEquipment();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject tableSafetyEquip = (SoapObject) listItem;

                for (int e=0; e < tableSafetyEquip.getPropertyCount(); e++) {

                    Object safetyEquip = tableSafetyEquip.getProperty(e);
                    PropertyInfo SafetyInfo = new PropertyInfo();

                    tableSafetyEquip.getPropertyInfo(e, SafetyInfo);

                    if (SafetyInfo.name.equalsIgnoreCase("ThedateAdded"))
                        tempHaz.setdateAdded(safetyEquip.toString());

                    if (SafetyInfo.name.equalsIgnoreCase("Thedescription"))
                        tempHaz.setdescription(safetyEquip.toString());

                    if (SafetyInfo.name.equalsIgnoreCase("TheequipmentTypeId"))
                        tempHaz.setEquipmentTypeId(safetyEquip.toString());

                    // TheExipryActionId is matched as spelt, apart from case. A reply that spells
                    // it differently leaves the expiry action unset rather than blank.
                    if (SafetyInfo.name.equalsIgnoreCase("TheExipryActionId"))
                        tempHaz.setExpiryActionId(safetyEquip.toString());

                    if (SafetyInfo.name.equalsIgnoreCase("TheimageData"))
                        tempHaz.setimageData(safetyEquip.toString());

                    if (SafetyInfo.name.equalsIgnoreCase("TheinServiceLifespan"))
                        tempHaz.setInServiceLifeSpan(safetyEquip.toString());

                    if (SafetyInfo.name.equalsIgnoreCase("TheInspectionDate"))
                        tempHaz.setInspectiondate(safetyEquip.toString());

                    if (SafetyInfo.name.equalsIgnoreCase("TheisUsable"))
                        tempHaz.setUsable(safetyEquip.toString());

                    if (SafetyInfo.name.equalsIgnoreCase("Themanifacturer"))
                        tempHaz.setmanifacturer(safetyEquip.toString());

                    if (SafetyInfo.name.equalsIgnoreCase("Thename"))
                        tempHaz.setname(safetyEquip.toString());

                    if (SafetyInfo.name.equalsIgnoreCase("TheSafetyEquipmentId"))
                        tempHaz.setsafetyEquipmentId(safetyEquip.toString());
                }

                listItems.add(tempHaz);
            }
        }
        return listItems;


    }

    /**
     * Builds Message entities from seven columns. TheisAllert feeds setisAllert, ThedateDelivered
     * goes to setdate_delivered and TheactionType to setActionTypeId. All stay text, so an alert
     * flag of "True" or "1" is kept as sent.
     */
    public static List<Message> parseMessage(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<Message> listItems = new ArrayList<>(propertyCount);
        for (int i=0; i < propertyCount; i++) {
            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                Message tempHaz = new Message();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject tablePreCheck = (SoapObject) listItem;

                for (int e=0; e < tablePreCheck.getPropertyCount(); e++) {

                    Object propertyValue = tablePreCheck.getProperty(e);
                    PropertyInfo propertyInfo = new PropertyInfo();

                    tablePreCheck.getPropertyInfo(e, propertyInfo);

                    // The alert flag is not parsed, so callers compare against the exact text.
                    // "true" and "True" are different strings once stored.
                    if (propertyInfo.name.equalsIgnoreCase("TheisAllert"))
                        tempHaz.setisAllert(propertyValue.toString());

                    if (propertyInfo.name.equalsIgnoreCase("Thesentfrom"))
                        tempHaz.setSentFrom(propertyValue.toString());

                    if (propertyInfo.name.equalsIgnoreCase("Thebody"))
                        tempHaz.setBody(propertyValue.toString());

                    if (propertyInfo.name.equalsIgnoreCase("ThedateDelivered"))
                        tempHaz.setdate_delivered(propertyValue.toString());

                    if (propertyInfo.name.equalsIgnoreCase("TheMessageId"))
                        tempHaz.setMessageId(propertyValue.toString());

                    if (propertyInfo.name.equalsIgnoreCase("TheactionType"))
                        tempHaz.setActionTypeId(propertyValue.toString());

                    if (propertyInfo.name.equalsIgnoreCase("ThedateSent"))
                        tempHaz.setdateSent(propertyValue.toString());


                }

                listItems.add(tempHaz);
            }
        }
        return listItems;


    }


    /**
     * Builds RequiredTraining entities from three columns, each holding an id: the requirement's
     * own id, the training id and the procedure id.
     */
    public static List<RequiredTraining> parseRequiredTraining(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<RequiredTraining> listItems = new ArrayList<>(propertyCount);
        for (int i=0; i < propertyCount; i++) {
            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                RequiredTraining tempHaz = new RequiredTraining();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject table = (SoapObject) listItem;

                for (int e=0; e < table.getPropertyCount(); e++) {

                    Object fieldList = table.getProperty(e);
                    PropertyInfo fieldInfo = new PropertyInfo();

                    table.getPropertyInfo(e, fieldInfo);

                    if (fieldInfo.name.equalsIgnoreCase("TheRequiredTrainingId"))
                        tempHaz.setRequiredTrainingId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheTrainingId"))
                        tempHaz.setTrainingId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheAvailableProcedureId"))
                        tempHaz.setAvailableProcedureId(fieldList.toString());

                }

                listItems.add(tempHaz);
            }
        }

        // An empty reply gives an empty list. Rows with none of the three keys still yield
        // entities, with constructor values in every field.
        return listItems;

    }


    /**
     * Builds WorkList entities from task rows. ThetaskTypeId feeds settasktypesId and
     * ThetaskTypeCategory is stored through settaskTypeDescription. TheLonditude is the key that
     * fills setLongitude.
     */
    public static List<WorkList> parseWorkList(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<WorkList> listItems = new ArrayList<>(propertyCount);
        for (int i=0; i < propertyCount; i++) {
            SoapObject diffgram = (SoapObject) so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++) {
                Object listItem = diffgram.getProperty(z);
                WorkList tempHaz = new WorkList();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject table = (SoapObject) listItem;

                for (int e = 0; e < table.getPropertyCount(); e++) {

                    Object fieldList = table.getProperty(e);
                    PropertyInfo fieldInfo = new PropertyInfo();

                    table.getPropertyInfo(e, fieldInfo);

                    if (fieldInfo.name.equalsIgnoreCase("TheWorklistId"))
                        tempHaz.setworklistId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("ThetaskName"))
                        tempHaz.setTaskname(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("Thedescription"))
                        tempHaz.setdescription(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("ThetaskTypeId"))
                        tempHaz.settasktypesId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheAdditionalInfo"))
                        tempHaz.setAdditionalInfo(fieldList.toString());

                    // Image and audio columns are copied as whole strings. A large payload stays
                    // in memory in full, because nothing is truncated or streamed.
                    if (fieldInfo.name.equalsIgnoreCase("TheImageData"))
                        tempHaz.setimageData(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheAudioData"))
                        tempHaz.setaudioData(fieldList.toString());

                    // The completed flag stays text. The server's form, such as "true" or "1", is
                    // stored without conversion.
                    if (fieldInfo.name.equalsIgnoreCase("TheCompleted"))
                        tempHaz.setcompleted(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheExternalLinkId"))
                        tempHaz.setexternalLinkId(fieldList.toString());

                    // Latitude and longitude are kept as text. A value such as "-26.2041" stays
                    // unparsed, so map code must convert it before use.
                    if (fieldInfo.name.equalsIgnoreCase("TheLatitude"))
                        tempHaz.setLatitude(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheLonditude"))
                        tempHaz.setLongitude(fieldList.toString());
                    if (fieldInfo.name.equalsIgnoreCase("ThetaskTypeCategory"))
                        tempHaz.settaskTypeDescription(fieldList.toString());

                    if(fieldInfo.name.equalsIgnoreCase("TheDueDate"))
                        tempHaz.setdueDate(fieldList.toString());

                    // TheTaskDescription is separate from Thedescription. The two fill different
                    // setters, so a row can carry both a task description and a general
                    // description.
                    if(fieldInfo.name.equalsIgnoreCase("TheTaskDescription"))
                        tempHaz.setTaskDescription(fieldList.toString());
                }

                listItems.add(tempHaz);
            }
        }

        return listItems;
    }

    /**
     * Builds WorkListType entities from nine columns. TheMinimumRole feeds setMinimumRolePermitted
     * and TheAddHoc feeds setAddHoc, both as text. The id key ThetaskTypesId is the same key that
     * parseTaskStepTypes reads into its steps.
     */
    public static List<WorkListType> parseTaskTypes(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<WorkListType> listItems = new ArrayList<>(propertyCount);
        for (int i = 0; i < propertyCount; i++) {
            SoapObject diffgram = (SoapObject) so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                WorkListType tempHaz = new WorkListType();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject table = (SoapObject) listItem;

                for (int e=0; e < table.getPropertyCount(); e++) {

                    Object fieldList = table.getProperty(e);
                    PropertyInfo fieldInfo = new PropertyInfo();

                    table.getPropertyInfo(e, fieldInfo);

                    if (fieldInfo.name.equalsIgnoreCase("ThetaskTypesId"))
                        tempHaz.setTaskTypesId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("Thename"))
                        tempHaz.setname(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("Thedescription"))
                        tempHaz.setdescription(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("ThedateAdded"))
                        tempHaz.setdateAdded(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheMinimumRole"))
                        tempHaz.setMinimumRolePermitted(fieldList.toString());

                    // ThedueDate matches TheDueDate in parseWorkList apart from case, and both are
                    // stored as text, so a due date keeps the server's format.
                    if (fieldInfo.name.equalsIgnoreCase("ThedueDate"))
                        tempHaz.setdueDate(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheExternalLinkId"))
                        tempHaz.setExternalLinkId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheTaskTypeAdditionalInfo"))
                        tempHaz.setTaskTypeAdditionalInfo(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheAddHoc"))
                        tempHaz.setAddHoc(fieldList.toString());
                }

                listItems.add(tempHaz);
            }
        }

        return listItems;
    }

    /**
     * Builds WorkListTypeStep entities. Besides order and answer, three routing columns are
     * copied, each matched with the spelling shown: TheFailedAnswerStepOrder,
     * ThePassedAnserStepOrder and TheUnexpectedAnswerStepRuiting. TheSubStepWorkListTypeId goes to
     * setSubStepTemplateId.
     */
    public static List<WorkListTypeStep> parseTaskStepTypes(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<WorkListTypeStep> listItems = new ArrayList<>(propertyCount);
        for (int i=0; i < propertyCount; i++) {
            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                WorkListTypeStep tempHaz = new WorkListTypeStep();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject table = (SoapObject) listItem;

                for (int e=0; e < table.getPropertyCount(); e++) {

                    Object fieldList = table.getProperty(e);
                    PropertyInfo fieldInfo = new PropertyInfo();

                    table.getPropertyInfo(e, fieldInfo);

                    if (fieldInfo.name.equalsIgnoreCase("ThetaskTypesId"))
                        tempHaz.settasktypesId(fieldList.toString());

                    // ThetaskTypeStepId fills setWorkListStepTypesId. parsePossableAnswers reads
                    // the same key, in different casing, into its answers.
                    if (fieldInfo.name.equalsIgnoreCase("ThetaskTypeStepId"))
                        tempHaz.setWorkListStepTypesId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("Thedescription"))
                        tempHaz.setdescription(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("Thename"))
                        tempHaz.setname(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("Thequestion"))
                        tempHaz.setQuestion(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("ThedateAdded"))
                        tempHaz.setdateAdded(fieldList.toString());

                    // The step order and the two answer-order columns are kept as text, and
                    // nothing here checks that they refer to a step that exists in the reply.
                    if (fieldInfo.name.equalsIgnoreCase("TheStepOrder"))
                        tempHaz.setStepOrder(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("ThestepTypeName"))
                        tempHaz.setStepTypeName(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TherequiredAnswer"))
                        tempHaz.setrequiredAnswer(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheMandatory"))
                        tempHaz.setMandatory(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheSubStepWorkListTypeId"))
                        tempHaz.setSubStepTemplateId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheFailedAnswerStepOrder"))
                        tempHaz.setFailedAnswerStepOrder(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("ThePassedAnserStepOrder"))
                        tempHaz.setPassedAnserStepOrder(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheUnexpectedAnswerStepRuiting"))
                        tempHaz.setUnexpectedAnswerStepRuiting(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheAdditionalSystemAction"))
                        tempHaz.setAdditionalSystemAction(fieldList.toString());

                }

                // Steps from every container go into one list in reply order. Grouping by task
                // type or sorting by step order is left to the returned list.
                listItems.add(tempHaz);
            }
        }

        return listItems;

    }

    /**
     * Builds DeviceActions entities from three columns. TheActionId, Thename and Thedescription
     * land in setTypeId, setTypeName and setTypeDescription.
     */
    public static List<DeviceActions> parseDeviceActions(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<DeviceActions> listItems = new ArrayList<>(propertyCount);
        for (int i=0; i < propertyCount; i++) {
            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                DeviceActions tempHaz = new DeviceActions();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject table = (SoapObject) listItem;

                for (int e=0; e < table.getPropertyCount(); e++) {

                    Object fieldList = table.getProperty(e);
                    PropertyInfo fieldInfo = new PropertyInfo();

                    table.getPropertyInfo(e, fieldInfo);

                    if (fieldInfo.name.equalsIgnoreCase("TheActionId"))
                        tempHaz.setTypeId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("Thename"))
                        tempHaz.setTypeName(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("Thedescription"))
                        tempHaz.setTypeDescription(fieldList.toString());

                }

                listItems.add(tempHaz);
            }
        }

        // Each row yields one DeviceActions, even when it has no matching column.
        return listItems;

    }

    /**
     * Builds Machine entities from nine columns. Thehours is copied as text, TheserviceFrequecy is
     * the spelling that fills setServiceFrequency, and Thename goes to setMachineName.
     */
    public static List<Machine> parseMachines(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<Machine> listItems = new ArrayList<>(propertyCount);
        for (int i=0; i < propertyCount; i++) {
            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                Machine tempHaz = new Machine();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject table = (SoapObject) listItem;

                for (int e=0; e < table.getPropertyCount(); e++) {

                    Object fieldList = table.getProperty(e);
                    PropertyInfo fieldInfo = new PropertyInfo();

                    table.getPropertyInfo(e, fieldInfo);

                    if (fieldInfo.name.equalsIgnoreCase("TheMachineId"))
                        tempHaz.setMachineId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("Thename"))
                        tempHaz.setMachineName(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("ThemodelNumber"))
                        tempHaz.setMachineModelNumber(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("Themake"))
                        tempHaz.setMachineMake(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("Thehours"))
                        tempHaz.setHours(fieldList.toString());

                    // The service and inspection dates are stored unparsed. A blank column gives
                    // an empty string, while a missing column leaves the constructor value.
                    if (fieldInfo.name.equalsIgnoreCase("TheserviceDate"))
                        tempHaz.setServiceDate(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheinspectionDate"))
                        tempHaz.setInspectionDate(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheserviceFrequecy"))
                        tempHaz.setServiceFrequency(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheMachineTypeId"))
                        tempHaz.setMachineTypeId(fieldList.toString());
                }

                listItems.add(tempHaz);
            }
        }

        return listItems;

    }

    /**
     * Builds Inventory entities from seven columns. TheminStockAllowed and ThestockCount are text,
     * so comparing stock against its minimum needs a conversion. A value such as "12.0" or "" is
     * stored untouched.
     */
    public static List<Inventory> parseInventory(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<Inventory> listItems = new ArrayList<>(propertyCount);
        for (int i=0; i < propertyCount; i++) {
            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                Inventory tempHaz = new Inventory();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject table = (SoapObject) listItem;

                for (int e=0; e < table.getPropertyCount(); e++) {

                    Object fieldList = table.getProperty(e);
                    PropertyInfo fieldInfo = new PropertyInfo();

                    table.getPropertyInfo(e, fieldInfo);

                    if (fieldInfo.name.equalsIgnoreCase("TheInventoryId"))
                        tempHaz.setInventoryId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("ThepartNumber"))
                        tempHaz.setpartNumber(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("ThepartType"))
                        tempHaz.setpartType(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheName"))
                        tempHaz.setName(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheminStockAllowed"))
                        tempHaz.setminStockAllowed(fieldList.toString());

                    // For example, a count of "3" against a minimum of "10" compares as larger
                    // when both are strings, because '3' sorts after '1'.
                    if (fieldInfo.name.equalsIgnoreCase("ThestockCount"))
                        tempHaz.setstockCount(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("ThesupplierName"))
                        tempHaz.setsupplierName(fieldList.toString());

                }

                listItems.add(tempHaz);
            }
        }

        return listItems;

    }

    /**
     * Builds RequiredToolEquipement entities. TheRequiredToolsEquipementId feeds
     * setRequireToolsEquipementId, Thereference feeds setReference and TheResponsableUserId feeds
     * setResponsableUserId, all as text.
     */
    public static List<RequiredToolEquipement> parseRequiredToolsEquipement(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<RequiredToolEquipement> listItems = new ArrayList<>(propertyCount);
        for (int i=0; i < propertyCount; i++) {
            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                RequiredToolEquipement tempHaz = new RequiredToolEquipement();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject table = (SoapObject) listItem;

                for (int e=0; e < table.getPropertyCount(); e++) {

                    Object fieldList = table.getProperty(e);
                    PropertyInfo fieldInfo = new PropertyInfo();

                    table.getPropertyInfo(e, fieldInfo);

                    // Equipement is spelt this way in the key. A column named
                    // TheRequiredToolsEquipmentId would not match, and the id would stay unset.
                    if (fieldInfo.name.equalsIgnoreCase("TheRequiredToolsEquipementId"))
                        tempHaz.setRequireToolsEquipementId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("Thename"))
                        tempHaz.setName(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("Thedescription"))
                        tempHaz.setDescription(fieldList.toString());
                    if (fieldInfo.name.equalsIgnoreCase("Thereference"))
                        tempHaz.setReference(fieldList.toString());
                    if (fieldInfo.name.equalsIgnoreCase("ThesafeUserProcedure"))
                        tempHaz.setSafeUseProcedureId(fieldList.toString());
                    if (fieldInfo.name.equalsIgnoreCase("TheResponsableUserId"))
                        tempHaz.setResponsableUserId(fieldList.toString());
                    if (fieldInfo.name.equalsIgnoreCase("TheavailableUserId"))
                        tempHaz.setAvailableProcedureId(fieldList.toString());

                }

                listItems.add(tempHaz);
            }
        }

        return listItems;

    }
    /**
     * Builds RequiredPart entities from six columns. TherequiredPartsId feeds setRequiredPartId
     * and ThepartQuantity feeds setPartQty. TheinventoryId is stored as text, under the same key
     * as parseInventory's id apart from case.
     */
    public static List<RequiredPart> parseRequiredParts(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<RequiredPart> listItems = new ArrayList<>(propertyCount);
        for (int i=0; i < propertyCount; i++) {
            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                RequiredPart tempHaz = new RequiredPart();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject table = (SoapObject) listItem;

                for (int e=0; e < table.getPropertyCount(); e++) {

                    Object fieldList = table.getProperty(e);
                    PropertyInfo fieldInfo = new PropertyInfo();

                    table.getPropertyInfo(e, fieldInfo);

                    if (fieldInfo.name.equalsIgnoreCase("TherequiredPartsId"))
                        tempHaz.setRequiredPartId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("Thename"))
                        tempHaz.setName(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("Thedescription"))
                        tempHaz.setDescription(fieldList.toString());
                    if (fieldInfo.name.equalsIgnoreCase("TheinventoryId"))
                        tempHaz.setInventoryId(fieldList.toString());
                    // The quantity is stored as text. "2" stays "2", "2.5" is accepted too, and
                    // nothing rejects text that is not a number.
                    if (fieldInfo.name.equalsIgnoreCase("ThepartQuantity"))
                        tempHaz.setPartQty(fieldList.toString());
                    if (fieldInfo.name.equalsIgnoreCase("TheavailableProcedureId"))
                        tempHaz.setAvailableProcedureId(fieldList.toString());

                }

                listItems.add(tempHaz);
            }
        }

        return listItems;

    }

    /**
     * Builds AdditionalOptomization entities from five columns: id, name, description, TheaddInfo
     * and the owning procedure id.
     */
    public static List<AdditionalOptomization> parseAdditionalOptomization(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<AdditionalOptomization> listItems = new ArrayList<>(propertyCount);
        for (int i=0; i < propertyCount; i++) {
            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                AdditionalOptomization tempHaz = new AdditionalOptomization();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject table = (SoapObject) listItem;

                for (int e=0; e < table.getPropertyCount(); e++) {

                    Object fieldList = table.getProperty(e);
                    PropertyInfo fieldInfo = new PropertyInfo();

                    table.getPropertyInfo(e, fieldInfo);

                    // Optomization is spelt this way in the key, and only that spelling fills the
                    // id.
                    if (fieldInfo.name.equalsIgnoreCase("TheAdditionalOptomizationId"))
                        tempHaz.setAdditionalOptomizationId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("Thename"))
                        tempHaz.setName(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("Thedescription"))
                        tempHaz.setDescription(fieldList.toString());
                    if (fieldInfo.name.equalsIgnoreCase("TheaddInfo"))
                        tempHaz.setAddInfo(fieldList.toString());
                    if (fieldInfo.name.equalsIgnoreCase("TheavailableProcedureId"))
                        tempHaz.setAvailableProcedureId(fieldList.toString());

                }

                listItems.add(tempHaz);
            }
        }

        return listItems;

    }


    /**
     * Builds Client entities from ten columns. TheAddress and ThePostalAddress are kept
     * separately, alongside the owner's name and cell number, and TheOwnersName feeds
     * setownersName.
     */
    public static List<Client> parseClients(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<Client> listItems = new ArrayList<>(propertyCount);
        for (int i=0; i < propertyCount; i++) {
            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                Client tempHaz = new Client();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject table = (SoapObject) listItem;

                for (int e=0; e < table.getPropertyCount(); e++) {

                    Object fieldList = table.getProperty(e);
                    PropertyInfo fieldInfo = new PropertyInfo();

                    table.getPropertyInfo(e, fieldInfo);

                    // The client id is text. Orders later read a client id under TheclientId,
                    // which differs only in case.
                    if (fieldInfo.name.equalsIgnoreCase("TheClientId"))
                        tempHaz.setClientId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheFirstName"))
                        tempHaz.setFirstname(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheSurName"))
                        tempHaz.setSurname(fieldList.toString());
                    if (fieldInfo.name.equalsIgnoreCase("TheAddress"))
                        tempHaz.setAddress(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheContactNumber"))
                        tempHaz.setContactNumber(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheEmailAddress"))
                        tempHaz.setEmailAddress(fieldList.toString());
                    if (fieldInfo.name.equalsIgnoreCase("ThePostalAddress"))
                        tempHaz.setPostalAddress(fieldList.toString());
                    if (fieldInfo.name.equalsIgnoreCase("TheOwnersName"))
                        tempHaz.setownersName(fieldList.toString());
                    if (fieldInfo.name.equalsIgnoreCase("TheCompanyName"))
                        tempHaz.setCompanyName(fieldList.toString());
                    if (fieldInfo.name.equalsIgnoreCase("TheOwnersCellNumber"))
                        tempHaz.setOwnersCellNumber(fieldList.toString());

                }

                listItems.add(tempHaz);
            }
        }

        return listItems;

    }

    /**
     * Builds Destination entities from six columns. Latitude and longitude stay text, so a value
     * such as "-26.2" is stored unparsed.
     */
    public static List<Destination> parseDestinations(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<Destination> listItems = new ArrayList<Destination>(propertyCount);

        // The bound calls so.getPropertyCount() on every pass instead of using propertyCount. Both
        // give the same number as long as the object is not changed during the loop.
        for (int i=0; i < so.getPropertyCount(); i++) {

            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                Destination tempHaz = new Destination();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject table = (SoapObject) listItem;

                for (int e=0; e < table.getPropertyCount(); e++) {

                    Object fieldList = table.getProperty(e);
                    PropertyInfo fieldInfo = new PropertyInfo();

                    table.getPropertyInfo(e, fieldInfo);

                    if (fieldInfo.name.equalsIgnoreCase("TheDestinationId"))
                        tempHaz.setDestinationId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("Thelatitude"))
                        tempHaz.setLatitude(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("Thelongitude"))
                        tempHaz.setLongitude(fieldList.toString());
                    if (fieldInfo.name.equalsIgnoreCase("Thename"))
                        tempHaz.setname(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheTownCity"))
                        tempHaz.setTownCity(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheDescription"))
                        tempHaz.setDescription(fieldList.toString());

                }

                listItems.add(tempHaz);
            }
        }
        // The list holds one Destination per row. With no containers it is empty, never null.
        return listItems;
    }

    /**
     * Builds Product entities from five columns. ThePrice and TheStock stay text, so "12.50" keeps
     * its decimal form and "" stays blank.
     */
    public static List<Product> parseProducts(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<Product> listItems = new ArrayList<Product>(propertyCount);

        for (int i=0; i < so.getPropertyCount(); i++) {

            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                Product tempHaz = new Product();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject table = (SoapObject) listItem;

                for (int e=0; e < table.getPropertyCount(); e++) {

                    Object fieldList = table.getProperty(e);
                    PropertyInfo fieldInfo = new PropertyInfo();

                    table.getPropertyInfo(e, fieldInfo);

                    if (fieldInfo.name.equalsIgnoreCase("TheProductId"))
                        tempHaz.setProductId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheName"))
                        tempHaz.setname(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("ThePrice"))
                        tempHaz.setprice(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheStock"))
                        tempHaz.setstock(fieldList.toString());

                    // Image data is copied whole, exactly as in parseWorkList and
                    // parseSafetyEquipment.
                    if (fieldInfo.name.equalsIgnoreCase("TheimageData"))
                        tempHaz.setimageData(fieldList.toString());

                }

                listItems.add(tempHaz);
            }
        }

        return listItems;
    }

    /**
     * Builds Orders entities from nine columns. Thecompleted is stored through setdelivered,
     * ThedestinationId through setDestination and TheremainingQuantity through
     * setRemainingQuantity.
     */
    public static List<Orders> parseOrders(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<Orders> listItems = new ArrayList<Orders>(propertyCount);

        for (int i=0; i < so.getPropertyCount(); i++) {

            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                Orders tempHaz = new Orders();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject table = (SoapObject) listItem;

                for (int e=0; e < table.getPropertyCount(); e++) {

                    Object fieldList = table.getProperty(e);
                    PropertyInfo fieldInfo = new PropertyInfo();

                    table.getPropertyInfo(e, fieldInfo);

                    if (fieldInfo.name.equalsIgnoreCase("TheOrderId"))
                        tempHaz.setOrderId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheclientId"))
                        tempHaz.setclientId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheProductId"))
                        tempHaz.setproductId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheDeliveryRequired"))
                        tempHaz.setdeliveryRequired(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheorderDate"))
                        tempHaz.setorderDate(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("Thequantity"))
                        tempHaz.setquantity(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("Thecompleted"))
                        tempHaz.setdelivered(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("ThedestinationId"))
                        tempHaz.setDestination(fieldList.toString());

                    // The remaining and total quantities are separate text columns. For an order
                    // of "10" with "4" remaining, both are stored without any check that the
                    // remainder fits.
                    if (fieldInfo.name.equalsIgnoreCase("TheremainingQuantity"))
                        tempHaz.setRemainingQuantity(fieldList.toString());

                }

                listItems.add(tempHaz);
            }
        }

        return listItems;
    }


    /**
     * Builds SubOrder entities from seven columns. TheOrderId uses the same key text as
     * parseOrders, and dispatch date, dispatcher, hauler id and notes are copied as text.
     */
    public static List<SubOrder> parseSubOrders(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<SubOrder> listItems = new ArrayList<SubOrder>(propertyCount);

        for (int i=0; i < so.getPropertyCount(); i++) {

            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                SubOrder tempHaz = new SubOrder();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject table = (SoapObject) listItem;

                for (int e=0; e < table.getPropertyCount(); e++) {

                    Object fieldList = table.getProperty(e);
                    PropertyInfo fieldInfo = new PropertyInfo();

                    table.getPropertyInfo(e, fieldInfo);

                    if (fieldInfo.name.equalsIgnoreCase("TheSubOrderId"))
                        tempHaz.setsubOrderId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheOrderId"))
                        tempHaz.setOrderId(fieldList.toString());

                    // TheQuantity matches "Thequantity" from parseOrders apart from case. Here it
                    // holds the sub-order's own quantity, set through setQuantity.
                    if (fieldInfo.name.equalsIgnoreCase("TheQuantity"))
                        tempHaz.setQuantity(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("ThedispatchDate"))
                        tempHaz.setdispatchDate(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("ThedispatchedBy"))
                        tempHaz.setdispatchedBy(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheHaulerId"))
                        tempHaz.setHaulerId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheNotes"))
                        tempHaz.setNotes(fieldList.toString());
                }

                listItems.add(tempHaz);
            }
        }

        return listItems;
    }


    /**
     * Builds RecentActivity entries from work-record rows, using seven columns. TheuserId, with a
     * lower-case u, feeds setUserId, and the other keys match parseWorkList's spellings.
     */
    public static List<RecentActivity> parseWorkRecordLog(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<RecentActivity> listItems = new ArrayList<RecentActivity>(propertyCount);

        for (int i=0; i < so.getPropertyCount(); i++) {

            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                RecentActivity tempHaz = new RecentActivity();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject table = (SoapObject) listItem;

                for (int e=0; e < table.getPropertyCount(); e++) {

                    Object fieldList = table.getProperty(e);
                    PropertyInfo fieldInfo = new PropertyInfo();

                    table.getPropertyInfo(e, fieldInfo);

                    // The due-date column is the one stored as the activity's added date, so
                    // sorting activity by added date sorts by the server's due date.
                    if (fieldInfo.name.equalsIgnoreCase("TheDueDate"))
                        tempHaz.setDateAdded(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheAdditionalInfo"))
                        tempHaz.setAdditionalInfo(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("ThetaskName"))
                        tempHaz.setTaskName(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheWorklistId"))
                        tempHaz.setWorkListId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheuserId"))
                        tempHaz.setUserId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheCompleted"))
                        tempHaz.setCompleted(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheExternalLinkId"))
                        tempHaz.setExternalLinkId(fieldList.toString());
                }

                listItems.add(tempHaz);
            }
        }

        return listItems;
    }

    /**
     * Builds PosableAnswer entities from three columns. Because the match ignores case,
     * ThetasktypeStepId equals parseTaskStepTypes' ThetaskTypeStepId, so both methods read the
     * same column name.
     */
    public static List<PosableAnswer> parsePossableAnswers(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<PosableAnswer> listItems = new ArrayList<PosableAnswer>(propertyCount);

        for (int i=0; i < so.getPropertyCount(); i++) {

            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                PosableAnswer tempHaz = new PosableAnswer();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject table = (SoapObject) listItem;

                for (int e=0; e < table.getPropertyCount(); e++) {

                    Object fieldList = table.getProperty(e);
                    PropertyInfo fieldInfo = new PropertyInfo();

                    table.getPropertyInfo(e, fieldInfo);

                    if (fieldInfo.name.equalsIgnoreCase("ThePossableAnswerId"))
                        tempHaz.setposableAnswerId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("ThetasktypeStepId"))
                        tempHaz.settasktypeStepId(fieldList.toString());

                    // The answer text is kept whole. An empty answer gives "", which is different
                    // from a missing column, where the constructor value stays.
                    if (fieldInfo.name.equalsIgnoreCase("Thetext"))
                        tempHaz.settext(fieldList.toString());
                }

                listItems.add(tempHaz);
            }
        }

        return listItems;

    }

    /**
     * Builds ServerInformation entities from four columns. Version strings are stored as sent, and
     * compared as text "1.10" sorts before "1.9", so versions need parsing before they are
     * compared.
     */
    public static List<ServerInformation> parseServerInformation(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<ServerInformation> listItems = new ArrayList<>(propertyCount);

        for (int i=0; i < so.getPropertyCount(); i++) {

            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                ServerInformation tempHaz = new ServerInformation();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject table = (SoapObject) listItem;

                for (int e=0; e < table.getPropertyCount(); e++) {

                    Object fieldList = table.getProperty(e);
                    PropertyInfo fieldInfo = new PropertyInfo();

                    table.getPropertyInfo(e, fieldInfo);

                    if (fieldInfo.name.equalsIgnoreCase("TheDateReleased"))
                        tempHaz.setDateReleased(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheLatestMobileVersion"))
                        tempHaz.setLatestMobileVersion(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheLatestPCVersion"))
                        tempHaz.setLatestPCVersion(fieldList.toString());
                    if (fieldInfo.name.equalsIgnoreCase("TheServerInformationId"))
                        tempHaz.setServerInformationId(fieldList.toString());
                }

                // A reply normally yields one row here, but every row is kept. If two rows arrive,
                // the list holds both in reply order.
                listItems.add(tempHaz);

            }
        }

        return listItems;

    }

    /**
     * Builds UserSetting entities from four columns. TheSettingName feeds setSetingName, and the
     * selected flag is the only value in this class that is converted from text.
     */
    public static List<UserSetting> parseUserSetting(SoapObject so){
        int propertyCount = so.getPropertyCount();
        List<UserSetting> listItems = new ArrayList<UserSetting>(propertyCount);

        for (int i=0; i < so.getPropertyCount(); i++) {

            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                UserSetting TempUserSetting = new UserSetting();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject table = (SoapObject) listItem;

                for (int e=0; e < table.getPropertyCount(); e++) {

                    Object fieldList = table.getProperty(e);
                    PropertyInfo fieldInfo = new PropertyInfo();

                    table.getPropertyInfo(e, fieldInfo);

                    // Boolean.parseBoolean returns true only for "true" in any casing. "True"
                    // gives true, while "1", "yes" or an empty string give false.
                    if (fieldInfo.name.equalsIgnoreCase("TheSelected"))
                        TempUserSetting.setSelected(Boolean.parseBoolean(fieldList.toString()));

                    if (fieldInfo.name.equalsIgnoreCase("TheSettingName"))
                        TempUserSetting.setSetingName(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheUserId"))
                        TempUserSetting.setuserId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheUserSettingId"))
                        TempUserSetting.setuserSettingId(fieldList.toString());
                }

                listItems.add(TempUserSetting);

            }
        }

        return listItems;

    }

    /**
     * Builds SourceTank entities from diesel-tank rows, using five columns. TheDieselTankId feeds
     * the id, TheCurrentLitres feeds setCurrentBalance and TheLatestReading is copied as text.
     */
    public static List<SourceTank> parseDieselTanks(SoapObject so){
        int propertyCount = so.getPropertyCount();
        List<SourceTank> listItems = new ArrayList<SourceTank>(propertyCount);

        for (int i=0; i < so.getPropertyCount(); i++) {

            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                SourceTank TempUserSetting = new SourceTank();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject table = (SoapObject) listItem;

                for (int e=0; e < table.getPropertyCount(); e++) {

                    Object fieldList = table.getProperty(e);
                    PropertyInfo fieldInfo = new PropertyInfo();

                    table.getPropertyInfo(e, fieldInfo);

                    if (fieldInfo.name.equalsIgnoreCase("TheDescription"))
                        TempUserSetting.setDescription(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheDieselTankId"))
                        TempUserSetting.setDieselTankId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheName"))
                        TempUserSetting.setName(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheCurrentLitres"))
                        TempUserSetting.setCurrentBalance(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheLatestReading"))
                        TempUserSetting.setLatestReading(fieldList.toString());

                    // The tank is marked as on the server once per column. A row with any column
                    // ends as "true", while a row with none keeps the constructor value.
                    TempUserSetting.setOnServer("true");
                }

                listItems.add(TempUserSetting);

            }
        }

        return listItems;

    }

    /**
     * Builds Allert entities from five columns. TheDescription becomes the alert name through
     * setallertName, TheAlertId feeds setAllertId, and TheAddedBy is stored as the user id.
     */
    public static List<Allert> parseAllerts(SoapObject so){
        int propertyCount = so.getPropertyCount();
        List<Allert> listItems = new ArrayList<Allert>(propertyCount);

        for (int i=0; i < so.getPropertyCount(); i++) {

            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                Allert TempUserSetting = new Allert();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject table = (SoapObject) listItem;

                for (int e=0; e < table.getPropertyCount(); e++) {

                    Object fieldList = table.getProperty(e);
                    PropertyInfo fieldInfo = new PropertyInfo();

                    table.getPropertyInfo(e, fieldInfo);

                    if (fieldInfo.name.equalsIgnoreCase("TheDescription"))
                        TempUserSetting.setallertName(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheAlertId"))
                        TempUserSetting.setAllertId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheDateAdded"))
                        TempUserSetting.setDateAdded(fieldList.toString());

                    // The severity stays text. A value such as "2" or "High" is kept as sent and
                    // not ranked here.
                    if (fieldInfo.name.equalsIgnoreCase("TheSeverity"))
                        TempUserSetting.setSeverity(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheAddedBy"))
                        TempUserSetting.setUserId(fieldList.toString());


                }

                listItems.add(TempUserSetting);
            }
        }

        return listItems;

    }

    /**
     * Builds UserSyncRequirement entities in which one row carries a column for each data area,
     * from additional requirements through to audit results. All are kept as text, so a flag sent
     * as "1" or "true" stays in that form.
     */
    public static List<UserSyncRequirement> parseUserSyncRequirements(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<UserSyncRequirement> listItems = new ArrayList<UserSyncRequirement>(propertyCount);

        for (int i=0; i < so.getPropertyCount(); i++) {

            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                UserSyncRequirement TempUserSetting = new UserSyncRequirement();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject table = (SoapObject) listItem;

                for (int e=0; e < table.getPropertyCount(); e++) {

                    Object fieldList = table.getProperty(e);
                    PropertyInfo fieldInfo = new PropertyInfo();

                    table.getPropertyInfo(e, fieldInfo);

                    if (fieldInfo.name.equalsIgnoreCase("TheAdditionalRequirements"))
                        TempUserSetting.setAdditionalRequirements(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheAllUsers"))
                        TempUserSetting.setAllUsers(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheAvailablePPE"))
                        TempUserSetting.setAvailablePPE(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheClients"))
                        TempUserSetting.setClients(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheDestinations"))
                        TempUserSetting.setDestinations(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheDieselTanks"))
                        TempUserSetting.setDieselTanks(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheDoneTraining"))
                        TempUserSetting.setDoneTraining(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheGeneralEquipment"))
                        TempUserSetting.setGeneralEquipment(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheInductionRegister"))
                        TempUserSetting.setInductionRegister(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheInventory"))
                        TempUserSetting.setInventory(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheIssuedPPE"))
                        TempUserSetting.setIssuedPPE(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheMachinesVehicles"))
                        TempUserSetting.setMachinesVehicles(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheOrders"))
                        TempUserSetting.setOrders(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheProducts"))
                        TempUserSetting.setProducts(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheRiskAssessments"))
                        TempUserSetting.setRiskAssessments(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheSafetyEquipment"))
                        TempUserSetting.setSafetyEquipment(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheSafeWorkProcedures"))
                        TempUserSetting.setSafeWorkProcedures(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheTaskTypes"))
                        TempUserSetting.setTaskTypes(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheTrainingCourses"))
                        TempUserSetting.setTrainingCourses(fieldList.toString());

                    // The requirement's id is tested after the area columns. Order has no effect,
                    // because every key is tested for every column.
                    if (fieldInfo.name.equalsIgnoreCase("TheUserSyncRequirementId"))
                        TempUserSetting.setUserSyncRequirementId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheAuditResults"))
                        TempUserSetting.setAuditResults(fieldList.toString());
                }

                listItems.add(TempUserSetting);

            }
        }

        return listItems;

    }

    /**
     * Builds AdditionalRequirement entities from eight columns: id, name, description, inspection
     * frequency, inspection date, date added, image data and category id.
     */
    public static List<AdditionalRequirement> parseAdditionalRequirements(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<AdditionalRequirement> listItems = new ArrayList<AdditionalRequirement>(propertyCount);

        for (int i=0; i < so.getPropertyCount(); i++) {

            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                AdditionalRequirement TempUserSetting = new AdditionalRequirement();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject table = (SoapObject) listItem;

                for (int e=0; e < table.getPropertyCount(); e++) {

                    Object fieldList = table.getProperty(e);
                    PropertyInfo fieldInfo = new PropertyInfo();

                    table.getPropertyInfo(e, fieldInfo);

                    if (fieldInfo.name.equalsIgnoreCase("TheAdditionalRequirementId"))
                        TempUserSetting.setAdditionalRequirementId(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheName"))
                        TempUserSetting.setName(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheDescription"))
                        TempUserSetting.setDescription(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheInspectionFrequency"))
                        TempUserSetting.setInspectionFrequency(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheInspectionDate"))
                        TempUserSetting.setInspectionDate(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheDateAdded"))
                        TempUserSetting.setDateAdded(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheImageData"))
                        TempUserSetting.setImageData(fieldList.toString());

                    if (fieldInfo.name.equalsIgnoreCase("TheCategoryId"))
                        TempUserSetting.setCategoryId(fieldList.toString());

                    // Both flags are set once per column. A row with any column ends with OnServer
                    // and upToDate both "true", while a row with none keeps the constructor
                    // values.
                    TempUserSetting.setOnServer("true");
                    TempUserSetting.setupToDate("true");
                }

                listItems.add(TempUserSetting);

            }
        }

        return listItems;

    }

    /**
     * Builds ASPASAAudit entities from twelve columns. TheASPASAAuditId feeds
     * setASPASAAuditResultId. TheNonComplianceDEscription is matched case-insensitively, so its
     * capital E makes no difference.
     */
    public static List<ASPASAAudit> parseASPASAAudit(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<ASPASAAudit> listItems = new ArrayList<ASPASAAudit>(propertyCount);

        for (int i=0; i < so.getPropertyCount(); i++) {

            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                ASPASAAudit TempUserSetting = new ASPASAAudit();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject table = (SoapObject) listItem;

                for (int e=0; e < table.getPropertyCount(); e++) {

                    Object fieldList = table.getProperty(e);
                    PropertyInfo fieldInfo = new PropertyInfo();

                    table.getPropertyInfo(e, fieldInfo);

                    // The achieved score and the compliance value stay text. A score of "7"
                    // against a value of "10" has to be converted before any arithmetic.
                    if(fieldInfo.name.equalsIgnoreCase("TheAchievedScore"))
                        TempUserSetting.setAchievedScore(fieldList.toString());

                    if(fieldInfo.name.equalsIgnoreCase("TheASPASAAuditId"))
                        TempUserSetting.setASPASAAuditResultId(fieldList.toString());

                    if(fieldInfo.name.equalsIgnoreCase("TheComplianceValue"))
                        TempUserSetting.setComplianceValue(fieldList.toString());

                    if(fieldInfo.name.equalsIgnoreCase("TheCorrectiveActionRequirement"))
                        TempUserSetting.setCorrectiveActionRequirement(fieldList.toString());

                    if(fieldInfo.name.equalsIgnoreCase("TheDescription"))
                        TempUserSetting.setDescription(fieldList.toString());

                    if(fieldInfo.name.equalsIgnoreCase("TheDisplayItemType"))
                        TempUserSetting.setDisplayItemType(fieldList.toString());

                    if(fieldInfo.name.equalsIgnoreCase("TheName"))
                        TempUserSetting.setName(fieldList.toString());

                    if(fieldInfo.name.equalsIgnoreCase("TheNonComplianceDEscription"))
                        TempUserSetting.setNonComplianceDEscription(fieldList.toString());

                    if(fieldInfo.name.equalsIgnoreCase("TheReference"))
                        TempUserSetting.setReference(fieldList.toString());

                    if(fieldInfo.name.equalsIgnoreCase("TheRequiredAction"))
                        TempUserSetting.setRequiredAction(fieldList.toString());

                    if(fieldInfo.name.equalsIgnoreCase("TheRequiredActionFrequency"))
                        TempUserSetting.setRequiredActionFrequency(fieldList.toString());

                    // TheTableName is copied as text only. Nothing here uses it to choose a parser
                    // or a table.
                    if(fieldInfo.name.equalsIgnoreCase("TheTableName"))
                        TempUserSetting.setTableName(fieldList.toString());
                }

                listItems.add(TempUserSetting);

            }
        }

        return listItems;

    }

    /**
     * Builds QuoteData entities from three columns whose keys have no "The" prefix. A column named
     * TheCostPerSite would not match.
     */
    public static List<QuoteData> ParseQuoteData(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<QuoteData> listItems = new ArrayList<>(propertyCount);
        for (int i=0; i < propertyCount; i++) {
            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                QuoteData mTaskTemplateStep = new QuoteData();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject TheAuditResults = (SoapObject) listItem;

                for (int e=0; e < TheAuditResults.getPropertyCount(); e++) {

                    Object currentItem = TheAuditResults.getProperty(e);
                    PropertyInfo auditResultInfo = new PropertyInfo();

                    TheAuditResults.getPropertyInfo(e, auditResultInfo);

                    // The discount percentage stays text. "5" and "5%" are both stored as sent,
                    // and no calculation happens here.
                    if (auditResultInfo.name.equalsIgnoreCase("ContractTermDisocuntPercentagePerYear"))
                        mTaskTemplateStep.setContractTermDisocuntPercentagePerYear(currentItem.toString());

                    if (auditResultInfo.name.equalsIgnoreCase("CostPerSite"))
                        mTaskTemplateStep.setCostPerSite(currentItem.toString());

                    if (auditResultInfo.name.equalsIgnoreCase("CostPerTenUsers"))
                        mTaskTemplateStep.setCostPerTenUsers(currentItem.toString());
                }

                listItems.add(mTaskTemplateStep);
            }
        }
        return listItems;
    }

    /**
     * Builds MinMaxQuoteData entities from four columns. MaxVaule is matched as spelt. Because
     * equalsIgnoreCase compares whole names, MinValue never also fills Value, and Value never
     * fills MinValue.
     */
    public static List<MinMaxQuoteData> ParseMinMaxQuoteData(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<MinMaxQuoteData> listItems = new ArrayList<>(propertyCount);
        for (int i=0; i < propertyCount; i++) {
            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                MinMaxQuoteData mTaskTemplateStep = new MinMaxQuoteData();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject TheAuditResults = (SoapObject) listItem;

                for (int e=0; e < TheAuditResults.getPropertyCount(); e++) {

                    Object currentItem = TheAuditResults.getProperty(e);
                    PropertyInfo auditResultInfo = new PropertyInfo();

                    TheAuditResults.getPropertyInfo(e, auditResultInfo);

                    if (auditResultInfo.name.equalsIgnoreCase("MaxVaule"))
                        mTaskTemplateStep.setMaxVaule(currentItem.toString());

                    if (auditResultInfo.name.equalsIgnoreCase("MinValue"))
                        mTaskTemplateStep.setMinValue(currentItem.toString());

                    if (auditResultInfo.name.equalsIgnoreCase("TableType"))
                        mTaskTemplateStep.setTableType(currentItem.toString());

                    // A row with Value "3", MinValue "1" and MaxVaule "5" sets all three fields
                    // independently, and nothing checks that the value lies between the bounds.
                    if (auditResultInfo.name.equalsIgnoreCase("Value"))
                        mTaskTemplateStep.setValue(currentItem.toString());
                }

                listItems.add(mTaskTemplateStep);
            }
        }
        return listItems;
    }

    /**
     * Builds ChildCompany entities from five columns with unprefixed keys, such as companyId and
     * Name. ASPASAEnvironmentalCompliance feeds setEnvironmentalCompliance and
     * PresidentialAuditCompliance feeds setPresidentialAuditCompliance.
     */
    public static List<ChildCompany> ParseChildCompanies(SoapObject so){

        int propertyCount = so.getPropertyCount();
        List<ChildCompany> listItems = new ArrayList<>(propertyCount);
        for (int i=0; i < propertyCount; i++) {
            SoapObject diffgram = (SoapObject)so.getProperty(i);
            for (int z=0; z < diffgram.getPropertyCount(); z++){
                Object listItem = diffgram.getProperty(z);
                ChildCompany mTaskTemplateStep = new ChildCompany();
                PropertyInfo info = new PropertyInfo();
                diffgram.getPropertyInfo(z, info);

                SoapObject TheAuditResults = (SoapObject) listItem;

                for (int e=0; e < TheAuditResults.getPropertyCount(); e++) {

                    Object currentItem = TheAuditResults.getProperty(e);
                    PropertyInfo auditResultInfo = new PropertyInfo();

                    TheAuditResults.getPropertyInfo(e, auditResultInfo);

                    if (auditResultInfo.name.equalsIgnoreCase("companyId"))
                        mTaskTemplateStep.setCompanyId(currentItem.toString());

                    // Name and Description are short keys, but they still need a whole-name match,
                    // so a column named CompanyName does not fill Name.
                    if (auditResultInfo.name.equalsIgnoreCase("Name"))
                        mTaskTemplateStep.setName(currentItem.toString());

                    if (auditResultInfo.name.equalsIgnoreCase("Description"))
                        mTaskTemplateStep.setDescription(currentItem.toString());

                    if (auditResultInfo.name.equalsIgnoreCase("ASPASAEnvironmentalCompliance"))
                        mTaskTemplateStep.setEnvironmentalCompliance(currentItem.toString());

                    if (auditResultInfo.name.equalsIgnoreCase("PresidentialAuditCompliance"))
                        mTaskTemplateStep.setPresidentialAuditCompliance(currentItem.toString());
                }

                listItems.add(mTaskTemplateStep);
            }
        }
        return listItems;
    }
}
