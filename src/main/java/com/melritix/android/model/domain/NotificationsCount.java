/*
 * Holds three notification counters, created, claimed and activity. They are parsed by Gson from
 * JSON keys of the same names or set once through the constructor, and read only through getters.
 */
package com.melritix.android.model.domain;

import com.google.gson.annotations.SerializedName;

public class NotificationsCount {
	
	@SerializedName("created")
	private int created;
	
	@SerializedName("claimed")
	private int claimed;
	
	@SerializedName("activity")
	private int activity;
	
	public NotificationsCount(int created, int claimed, int activity) {
		this.created = created;
		this.claimed = claimed;
		this.activity = activity;
	}

	public int getClaimed(){
        return claimed;
    }

    public int getCreated(){
        return created;
    }

    public int getActivity(){
        return activity;
    }

}
