package com.ixbefen.safety;

import static com.ixbefen.Fixture.row;

import android.app.Activity;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.ixbefen.helpers.database.DataBaseManager;

/** What the safety tests seed (procedures, task types, colleagues) and count, beyond the shared steps of Fixture. */
public final class SafetySteps {
	private SafetySteps() {
	}

	public static int count(Activity activity, int listId) {
		ListView list = activity.findViewById(listId);
		return list.getAdapter() == null ? 0 : list.getCount();
	}

	public static void colleague(DataBaseManager dbm, String id, String first, String sur, String accessType, String inducted) {
		row(dbm, "OtherUsers", "UserId", id, "UserName", first.toLowerCase(), "Password", "", "CompanyId", "company-1",
				"FirstName", first, "SurName", sur, "Role", "2", "fullName", first + " " + sur, "adminPassword", "",
				"inductionDate", inducted, "AccessType", accessType, "PPEInspectionDate", "");
	}

	/** An inspection task type, linked to the equipment type externalLink. */
	public static void taskType(DataBaseManager dbm, String id, String name, String externalLink) {
		row(dbm, "TaskTypes", "TaskTypesId", id, "name", name, "description", name + " checks", "dateAdded", "",
				"MinimumRolePermitted", "1", "ExternalLinkId", externalLink, "TaskTypeAdditionalInfo", "Inspections", "AddHoc", "false");
	}

	/** A safety task type, as the safety screens look it up by name. */
	static void taskType(DataBaseManager dbm, String id, String name) {
		row(dbm, "TaskTypes", "TaskTypesId", id, "name", name, "description", name, "TaskTypeAdditionalInfo", "Safety",
				"dateAdded", "2024-01-01", "MinimumRolePermitted", "1", "dueDate", "", "ExternalLinkId", "", "AddHoc", "false");
	}

	/** A safe work procedure of company-1 as the sync stores it. */
	static void procedure(DataBaseManager dbm, String id, String name, String onServer) {
		row(dbm, "AvailableProcedures", "AvailableProcedureId", id, "UserId", "user-1", "name", name, "description", "",
				"riskRating", "4", "LinkedProcedureTypeId", "", "IsOnServer", onServer, "CompanyId", "company-1", "dateAdded", "2024-01-01");
	}

	public static String today() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
	}
}
