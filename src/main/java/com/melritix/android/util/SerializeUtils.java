/*
 * Builds Gson instances that read Date fields with the server date parser from DateUtils. Each
 * call creates its own parser and adapter, so separate Gson instances share no format object.
 */
package com.melritix.android.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SerializeUtils {


  public static Gson newServerParser() {
    return new GsonBuilder()
        .registerTypeAdapter(Date.class,
                new ServerDateDeserializer(DateUtils.newServerDateParser()))
        .create();
  }

  /*
   * Parses server dates with the given format; unparseable dates become null.
   */
  private static class ServerDateDeserializer implements JsonDeserializer<Date> {

    private SimpleDateFormat dateFormat;

    public ServerDateDeserializer(SimpleDateFormat dateFormat) {
      this.dateFormat = dateFormat;
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
        throws JsonParseException {
      Date date;
      try {
        // If the format cannot parse a string, the stack trace is printed and the field becomes
        // null, so one bad date does not stop the whole parse.
        date = dateFormat.parse(json.getAsString());
      } catch (ParseException e) {
        e.printStackTrace();
        date = null;
      }
      return date;
    }
  }
}
