/*
 * Defines the local user table: its column names, the CREATE statement built from them, and the
 * operations to store, delete and read the user. VisorDb runs CREATE both when the database is
 * first made and after every version upgrade. A new column must therefore appear both as a
 * constant and inside CREATE, and the database version must be raised so existing installs rebuild
 * the table.
 */
package com.melritix.android.db;

import android.support.annotation.Nullable;

import com.melritix.android.model.domain.User;

public interface UserDb {

	String TABLE = "user";
	String ID = "id";
	String EMAIL = "email";
	String FIRST_NAME = "first_name";
	String LAST_NAME = "last_name";
	String NAME = "name";
	String ACC_BALANCE = "_acc_balance";
	String PHONE = "phone";
	String PHONE_COUNTRY_CODE = "phoneCtryCode";
	String USERNAME = "username";
	String BIO = "bio";
	String WEBSITE = "website";
	String CITY = "city";
	String INVITATION_COMPLETE = "invitation_complete";
	String PHONE_VALIDATED = "phone_validated";
	String AUTO_RECHARGE = "auto_recharge";
	String NEARBY_PUSH_NOT = "nearby_push_not";
	String NEARBY_SMS_NOT = "nearby_sms_not";
	String PUSH_DIST = "push_distance";
	String SMS_DIST = "sms_distance";
	String PHOTO_URL = "photo_url";
	String PHONE_CODE = "phone_code";

	/**
	 * Flags such as invitation_complete and phone_validated, and the distances, are stored as
	 * integer columns; id is the primary key.
	 */
	String CREATE = "create table if not exists " + TABLE +
			"(" +
			ID + " text primary key, " +
			EMAIL + " text, " +
			FIRST_NAME + " text," +
			LAST_NAME + " text," +
			NAME + " text, " +
			ACC_BALANCE + " integer," +
			PHONE + " text, " +
			PHONE_COUNTRY_CODE + " text, " +
			USERNAME + " text," +
			BIO + " text, " +
			WEBSITE + " text, " +
			CITY + " text," +
			INVITATION_COMPLETE + " integer," +
			PHONE_VALIDATED + " integer," +
			AUTO_RECHARGE + " integer," +
			NEARBY_PUSH_NOT + " integer," +
			NEARBY_SMS_NOT + " integer," +
			PUSH_DIST + " integer," +
			SMS_DIST + " integer," +
			PHOTO_URL + " text," +
			PHONE_CODE + " text);";

	void createUser(User user);

	void deleteUser();

	/**
	 * May return null, so callers must check the result before use.
	 */
	@Nullable
	User getUser();
}
