/*
 * Deserializes the "data" array extracted by BaseParser into an ArrayList of NearbyUser using the
 * SerializeUtils Gson.
 */
package com.melritix.android.http.parser;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.melritix.android.model.domain.NearbyUser;
import com.melritix.android.util.SerializeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class NearbyUserParser extends BaseParser<ArrayList<NearbyUser>> {


	@Override
	public ArrayList<NearbyUser> parseData(JsonElement data) {
		Gson gson = SerializeUtils.newServerParser();
		Type listType = new TypeToken<ArrayList<NearbyUser>>() {}.getType();
        // Null comes back when "data" is missing or JSON null; an empty array gives an empty list.
        ArrayList<NearbyUser> nearbyUsers = gson.fromJson(data,
                listType);
		return nearbyUsers;
	}

}
