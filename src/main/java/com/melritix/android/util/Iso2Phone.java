/*
 * Keeps one process-wide table that maps two-letter country codes to Country records. Each record
 * holds a display name and a dialing prefix, and the static initializer fills the table once when
 * the class loads. Lookups by code upper-case the argument before reading the map, so "de" and
 * "DE" find the same entry. Lookups by prefix scan every entry. getCountry and getCountryByPrefix
 * fall back to DEFAULT_COUNTRY instead of returning null, while getPhone and getName return null
 * for unknown codes. Country is Parcelable, so an entry can travel through a Parcel and be rebuilt
 * as a new object holding the same three strings.
 */
package com.melritix.android.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * The class has only static members and no instance fields, so every caller in the process shares
 * the one table below.
 */
public class Iso2Phone {

    /**
     * Keyed by upper-case two-letter code. The static block writes it, and getAll hands out this
     * same object, so any change a caller makes through that map, or through a looked-up Country's
     * setters, is seen by every later lookup. This initializer must sit above the static block
     * because Java runs static initializers in source order; placed after it, the first put would
     * hit a null map.
     */
    private static Map<String, Iso2Phone.Country> countryCode2Country = new HashMap<>();
    /**
     * A separate object from the "US" entry in the table, though its three strings match. Country
     * does not override equals, so getCountry("US") == DEFAULT_COUNTRY is false, while
     * getCountry("zz") returns this exact instance.
     */
    public static final Country DEFAULT_COUNTRY = new Country("United States", "1", "US");
    public static final String SELECTED_COUNTRY = "selected_country";
    public static final String COUNTRY_NAME = "country_name";
    public static final String COUNTRY_PREFIX = "country_prefix";
    public static final String COUNTRY_CODE = "country_code";
    public static final int GET_COUNTRY_CODE = 12345;

    /**
     * Mutable record of a display name, a dialing prefix written as bare digits with no plus sign,
     * and a two-letter code. Entries in the table are shared objects, so a setter called on a
     * looked-up Country edits the table entry itself.
     */
    public static class Country implements Comparable<Iso2Phone.Country>, Parcelable {

        private String prefix;
        private String country;
        private String countryCode;

        /**
         * Arguments come in the order name, prefix, code, which differs from the field order
         * above. Every call in the static block follows it, e.g. ("Germany", "49", "DE").
         */
        public Country(String country, String phone, String countryCode) {
            this.country = country;
            this.prefix = phone;
            this.countryCode = countryCode;
        }

		/**
		 * Reads the three strings in the same order writeToParcel writes them: name, prefix, code.
		 * Changing either side alone would shift the fields on the receiving end; for Germany, the
		 * name would come back as "49".
		 */
		public Country(Parcel in) {
			this.country = in.readString();
			this.prefix = in.readString();
			this.countryCode = in.readString();
		}

		public String getPrefix() {
            return prefix;
        }

        /**
         * Changing the prefix of a table entry changes what getPhone and getCountryByPrefix report
         * for it from then on.
         */
        public void setPrefix(String phone) {
            this.prefix = phone;
        }

        public String getCountry() {
            return country;
        }

        /**
         * A null name set here makes compareTo throw NullPointerException when this entry is
         * sorted or compared.
         */
        public void setCountry(String country) {
            this.country = country;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        @Override
        public int compareTo(Iso2Phone.Country another) {
            // Orders by display name only, using case-sensitive String.compareTo, so code and
            // prefix play no part. "Albania" sorts before "Algeria", and "Bahamas, The" sorts
            // under B.
            return this.country.compareTo(another.country);
        }

        @Override
        public String toString() {
            // Joins name, code and prefix with single spaces; DEFAULT_COUNTRY prints as "United
            // States US 1".
            return country + " " + countryCode + " " + prefix;
        }

		/**
		 * Android's Parcel machinery finds this public static CREATOR field by name to rebuild
		 * Country objects. createFromParcel builds a new instance, so a Country that went through
		 * a Parcel is never identical to the object held in the table.
		 */
		public static final Parcelable.Creator<Country> CREATOR = new Parcelable.Creator<Country>() {

			@Override
			public Country createFromParcel(Parcel source) {
				return new Country(source);
			}

			@Override
			public Country[] newArray(int size) {
				return new Country[size];
			}
		};

		@Override
		public int describeContents() {
			// Nothing written contains file descriptors, so no content flags are set.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// This write order must stay in step with the Parcel constructor above.
			dest.writeString(country);
			dest.writeString(prefix);
			dest.writeString(countryCode);
		}
    }

    static {

        // Entries go into a HashMap, so a later put with the same key replaces the earlier value
        // and insertion order is not kept. In every put the key repeats the entry's own code, so
        // getCountryCode() agrees with the key used to find the entry.
        countryCode2Country.put("AF", new Country("Afghanistan", "93", "AF"));
        countryCode2Country.put("AL", new Country("Albania", "355", "AL"));
        countryCode2Country.put("DZ", new Country("Algeria", "213", "DZ"));
        countryCode2Country.put("AD", new Country("Andorra", "376", "AD"));
        countryCode2Country.put("AO", new Country("Angola", "244", "AO"));
        // Prefix "1" is shared by many entries, including Antigua and Barbuda, Canada and the
        // United States, so a prefix does not identify a single country; see getCountryByPrefix.
        countryCode2Country.put("AG", new Country("Antigua and Barbuda", "1", "AG"));
        countryCode2Country.put("AR", new Country("Argentina", "54", "AR"));
        countryCode2Country.put("AM", new Country("Armenia", "374", "AM"));
        countryCode2Country.put("AU", new Country("Australia", "61", "AU"));
        countryCode2Country.put("AT", new Country("Austria", "43", "AT"));
        countryCode2Country.put("AZ", new Country("Azerbaijan", "994", "AZ"));
        countryCode2Country.put("BS", new Country("Bahamas, The", "1", "BS"));
        countryCode2Country.put("BH", new Country("Bahrain", "973", "BH"));
        countryCode2Country.put("BD", new Country("Bangladesh", "880", "BD"));
        countryCode2Country.put("BB", new Country("Barbados", "1", "BB"));
        countryCode2Country.put("BY", new Country("Belarus", "375", "BY"));
        countryCode2Country.put("BE", new Country("Belgium", "32", "BE"));
        countryCode2Country.put("BZ", new Country("Belize", "501", "BZ"));
        countryCode2Country.put("BJ", new Country("Benin", "229", "BJ"));
        countryCode2Country.put("BT", new Country("Bhutan", "975", "BT"));
        countryCode2Country.put("BO", new Country("Bolivia", "591", "BO"));
        countryCode2Country.put("BA", new Country("Bosnia and Herzegovina", "387", "BA"));
        countryCode2Country.put("BW", new Country("Botswana", "267", "BW"));
        countryCode2Country.put("BR", new Country("Brazil", "55", "BR"));
        countryCode2Country.put("BN", new Country("Brunei", "673", "BN"));
        countryCode2Country.put("BG", new Country("Bulgaria", "359", "BG"));
        countryCode2Country.put("BF", new Country("Burkina Faso", "226", "BF"));
        countryCode2Country.put("BI", new Country("Burundi", "257", "BI"));
        countryCode2Country.put("KH", new Country("Cambodia", "855", "KH"));
        countryCode2Country.put("CM", new Country("Cameroon", "237", "CM"));
        countryCode2Country.put("CA", new Country("Canada", "1", "CA"));
        countryCode2Country.put("CV", new Country("Cape Verde", "238", "CV"));
        countryCode2Country.put("CF", new Country("Central African Republic", "236", "CF"));
        countryCode2Country.put("TD", new Country("Chad", "235", "TD"));
        countryCode2Country.put("CL", new Country("Chile", "56", "CL"));
        countryCode2Country.put("CN", new Country("China, People's Republic of", "86", "CN"));
        countryCode2Country.put("CO", new Country("Colombia", "57", "CO"));
        countryCode2Country.put("KM", new Country("Comoros", "269", "KM"));
        countryCode2Country.put("CD", new Country("Congo, Democratic Republic of the (Congo \u00d0 Kinshasa)", "243", "CD"));
        countryCode2Country.put("CG", new Country("Congo, Republic of the (Congo \u00d0 Brazzaville)", "242", "CG"));
        countryCode2Country.put("CR", new Country("Costa Rica", "506", "CR"));
        countryCode2Country.put("CI", new Country("Cote d'Ivoire (Ivory Coast)", "225", "CI"));
        countryCode2Country.put("HR", new Country("Croatia", "385", "HR"));
        countryCode2Country.put("CU", new Country("Cuba", "53", "CU"));
        countryCode2Country.put("CY", new Country("Cyprus", "357", "CY"));
        countryCode2Country.put("CZ", new Country("Czech Republic", "420", "CZ"));
        countryCode2Country.put("DK", new Country("Denmark", "45", "DK"));
        countryCode2Country.put("DJ", new Country("Djibouti", "253", "DJ"));
        countryCode2Country.put("DM", new Country("Dominica", "1", "DM"));
        countryCode2Country.put("DO", new Country("Dominican Republic", "1", "DO"));
        countryCode2Country.put("EC", new Country("Ecuador", "593", "EC"));
        countryCode2Country.put("EG", new Country("Egypt", "20", "EG"));
        countryCode2Country.put("SV", new Country("El Salvador", "503", "SV"));
        countryCode2Country.put("GQ", new Country("Equatorial Guinea", "240", "GQ"));
        countryCode2Country.put("ER", new Country("Eritrea", "291", "ER"));
        countryCode2Country.put("EE", new Country("Estonia", "372", "EE"));
        countryCode2Country.put("ET", new Country("Ethiopia", "251", "ET"));
        countryCode2Country.put("FJ", new Country("Fiji", "679", "FJ"));
        countryCode2Country.put("FI", new Country("Finland", "358", "FI"));
        countryCode2Country.put("FR", new Country("France", "33", "FR"));
        countryCode2Country.put("GA", new Country("Gabon", "241", "GA"));
        countryCode2Country.put("GM", new Country("Gambia, The", "220", "GM"));
        countryCode2Country.put("GE", new Country("Georgia", "995", "GE"));
        countryCode2Country.put("DE", new Country("Germany", "49", "DE"));
        countryCode2Country.put("GH", new Country("Ghana", "233", "GH"));
        countryCode2Country.put("GR", new Country("Greece", "30", "GR"));
        countryCode2Country.put("GD", new Country("Grenada", "1", "GD"));
        countryCode2Country.put("GT", new Country("Guatemala", "502", "GT"));
        countryCode2Country.put("GN", new Country("Guinea", "224", "GN"));
        countryCode2Country.put("GW", new Country("Guinea-Bissau", "245", "GW"));
        countryCode2Country.put("GY", new Country("Guyana", "592", "GY"));
        countryCode2Country.put("HT", new Country("Haiti", "509", "HT"));
        countryCode2Country.put("HN", new Country("Honduras", "504", "HN"));
        countryCode2Country.put("HU", new Country("Hungary", "36", "HU"));
        countryCode2Country.put("IS", new Country("Iceland", "354", "IS"));
        countryCode2Country.put("IN", new Country("India", "91", "IN"));
        countryCode2Country.put("ID", new Country("Indonesia", "62", "ID"));
        countryCode2Country.put("IR", new Country("Iran", "98", "IR"));
        countryCode2Country.put("IQ", new Country("Iraq", "964", "IQ"));
        countryCode2Country.put("IE", new Country("Ireland", "353", "IE"));
        countryCode2Country.put("IL", new Country("Israel", "972", "IL"));
        countryCode2Country.put("IT", new Country("Italy", "39", "IT"));
        countryCode2Country.put("JM", new Country("Jamaica", "1", "JM"));
        countryCode2Country.put("JP", new Country("Japan", "81", "JP"));
        countryCode2Country.put("JO", new Country("Jordan", "962", "JO"));
        // Kazakhstan and Russia both use prefix "7", another prefix that is not unique.
        countryCode2Country.put("KZ", new Country("Kazakhstan", "7", "KZ"));
        countryCode2Country.put("KE", new Country("Kenya", "254", "KE"));
        countryCode2Country.put("KI", new Country("Kiribati", "686", "KI"));
        countryCode2Country.put("KP", new Country("Korea, Democratic People's Republic of (North Korea)", "850", "KP"));
        countryCode2Country.put("KR", new Country("Korea, Republic of  (South Korea)", "82", "KR"));
        countryCode2Country.put("KW", new Country("Kuwait", "965", "KW"));
        countryCode2Country.put("KG", new Country("Kyrgyzstan", "996", "KG"));
        countryCode2Country.put("LA", new Country("Laos", "856", "LA"));
        countryCode2Country.put("LV", new Country("Latvia", "371", "LV"));
        countryCode2Country.put("LB", new Country("Lebanon", "961", "LB"));
        countryCode2Country.put("LS", new Country("Lesotho", "266", "LS"));
        countryCode2Country.put("LR", new Country("Liberia", "231", "LR"));
        countryCode2Country.put("LY", new Country("Libya", "218", "LY"));
        countryCode2Country.put("LI", new Country("Liechtenstein", "423", "LI"));
        countryCode2Country.put("LT", new Country("Lithuania", "370", "LT"));
        countryCode2Country.put("LU", new Country("Luxembourg", "352", "LU"));
        countryCode2Country.put("MK", new Country("Macedonia", "389", "MK"));
        countryCode2Country.put("MG", new Country("Madagascar", "261", "MG"));
        countryCode2Country.put("MW", new Country("Malawi", "265", "MW"));
        countryCode2Country.put("MY", new Country("Malaysia", "60", "MY"));
        countryCode2Country.put("MV", new Country("Maldives", "960", "MV"));
        countryCode2Country.put("ML", new Country("Mali", "223", "ML"));
        countryCode2Country.put("MT", new Country("Malta", "356", "MT"));
        countryCode2Country.put("MH", new Country("Marshall Islands", "692", "MH"));
        countryCode2Country.put("MR", new Country("Mauritania", "222", "MR"));
        countryCode2Country.put("MU", new Country("Mauritius", "230", "MU"));
        countryCode2Country.put("MX", new Country("Mexico", "52", "MX"));
        countryCode2Country.put("FM", new Country("Micronesia", "691", "FM"));
        countryCode2Country.put("MD", new Country("Moldova", "373", "MD"));
        countryCode2Country.put("MC", new Country("Monaco", "377", "MC"));
        countryCode2Country.put("MN", new Country("Mongolia", "976", "MN"));
        countryCode2Country.put("ME", new Country("Montenegro", "382", "ME"));
        countryCode2Country.put("MA", new Country("Morocco", "212", "MA"));
        countryCode2Country.put("MZ", new Country("Mozambique", "258", "MZ"));
        countryCode2Country.put("MM", new Country("Myanmar (Burma)", "95", "MM"));
        countryCode2Country.put("NA", new Country("Namibia", "264", "NA"));
        countryCode2Country.put("NR", new Country("Nauru", "674", "NR"));
        countryCode2Country.put("NP", new Country("Nepal", "977", "NP"));
        countryCode2Country.put("NL", new Country("Netherlands", "31", "NL"));
        countryCode2Country.put("NZ", new Country("New Zealand", "64", "NZ"));
        countryCode2Country.put("NI", new Country("Nicaragua", "505", "NI"));
        countryCode2Country.put("NE", new Country("Niger", "227", "NE"));
        countryCode2Country.put("NG", new Country("Nigeria", "234", "NG"));
        countryCode2Country.put("NO", new Country("Norway", "47", "NO"));
        countryCode2Country.put("OM", new Country("Oman", "968", "OM"));
        countryCode2Country.put("PK", new Country("Pakistan", "92", "PK"));
        countryCode2Country.put("PW", new Country("Palau", "680", "PW"));
        countryCode2Country.put("PA", new Country("Panama", "507", "PA"));
        countryCode2Country.put("PG", new Country("Papua New Guinea", "675", "PG"));
        countryCode2Country.put("PY", new Country("Paraguay", "595", "PY"));
        countryCode2Country.put("PE", new Country("Peru", "51", "PE"));
        countryCode2Country.put("PH", new Country("Philippines", "63", "PH"));
        countryCode2Country.put("PL", new Country("Poland", "48", "PL"));
        countryCode2Country.put("PT", new Country("Portugal", "351", "PT"));
        countryCode2Country.put("QA", new Country("Qatar", "974", "QA"));
        countryCode2Country.put("RO", new Country("Romania", "40", "RO"));
        countryCode2Country.put("RU", new Country("Russia", "7", "RU"));
        countryCode2Country.put("RW", new Country("Rwanda", "250", "RW"));
        countryCode2Country.put("KN", new Country("Saint Kitts and Nevis", "1", "KN"));
        countryCode2Country.put("LC", new Country("Saint Lucia", "1", "LC"));
        countryCode2Country.put("VC", new Country("Saint Vincent and the Grenadines", "1", "VC"));
        countryCode2Country.put("WS", new Country("Samoa", "685", "WS"));
        countryCode2Country.put("SM", new Country("San Marino", "378", "SM"));
        countryCode2Country.put("ST", new Country("Sao Tome and Principe", "239", "ST"));
        countryCode2Country.put("SA", new Country("Saudi Arabia", "966", "SA"));
        countryCode2Country.put("SN", new Country("Senegal", "221", "SN"));
        countryCode2Country.put("RS", new Country("Serbia", "381", "RS"));
        countryCode2Country.put("SC", new Country("Seychelles", "248", "SC"));
        countryCode2Country.put("SL", new Country("Sierra Leone", "232", "SL"));
        countryCode2Country.put("SG", new Country("Singapore", "65", "SG"));
        countryCode2Country.put("SK", new Country("Slovakia", "421", "SK"));
        countryCode2Country.put("SI", new Country("Slovenia", "386", "SI"));
        countryCode2Country.put("SB", new Country("Solomon Islands", "677", "SB"));
        countryCode2Country.put("SO", new Country("Somalia", "252", "SO"));
        countryCode2Country.put("ZA", new Country("South Africa", "27", "ZA"));
        countryCode2Country.put("ES", new Country("Spain", "34", "ES"));
        countryCode2Country.put("LK", new Country("Sri Lanka", "94", "LK"));
        countryCode2Country.put("SD", new Country("Sudan", "249", "SD"));
        countryCode2Country.put("SR", new Country("Suriname", "597", "SR"));
        countryCode2Country.put("SZ", new Country("Swaziland", "268", "SZ"));
        countryCode2Country.put("SE", new Country("Sweden", "46", "SE"));
        countryCode2Country.put("CH", new Country("Switzerland", "41", "CH"));
        countryCode2Country.put("SY", new Country("Syria", "963", "SY"));
        countryCode2Country.put("TJ", new Country("Tajikistan", "992", "TJ"));
        countryCode2Country.put("TZ", new Country("Tanzania", "255", "TZ"));
        countryCode2Country.put("TH", new Country("Thailand", "66", "TH"));
        countryCode2Country.put("TL", new Country("Timor-Leste (East Timor)", "670", "TL"));
        countryCode2Country.put("TG", new Country("Togo", "228", "TG"));
        countryCode2Country.put("TO", new Country("Tonga", "676", "TO"));
        countryCode2Country.put("TT", new Country("Trinidad and Tobago", "1", "TT"));
        countryCode2Country.put("TN", new Country("Tunisia", "216", "TN"));
        countryCode2Country.put("TR", new Country("Turkey", "90", "TR"));
        countryCode2Country.put("TM", new Country("Turkmenistan", "993", "TM"));
        countryCode2Country.put("TV", new Country("Tuvalu", "688", "TV"));
        countryCode2Country.put("UG", new Country("Uganda", "256", "UG"));
        countryCode2Country.put("UA", new Country("Ukraine", "380", "UA"));
        countryCode2Country.put("AE", new Country("United Arab Emirates", "971", "AE"));
        countryCode2Country.put("GB", new Country("United Kingdom", "44", "GB"));
        countryCode2Country.put("US", new Country("United States", "1", "US"));
        countryCode2Country.put("UY", new Country("Uruguay", "598", "UY"));
        countryCode2Country.put("UZ", new Country("Uzbekistan", "998", "UZ"));
        countryCode2Country.put("VU", new Country("Vanuatu", "678", "VU"));
        countryCode2Country.put("VA", new Country("Vatican City", "379", "VA"));
        countryCode2Country.put("VE", new Country("Venezuela", "58", "VE"));
        countryCode2Country.put("VN", new Country("Vietnam", "84", "VN"));
        countryCode2Country.put("YE", new Country("Yemen", "967", "YE"));
        countryCode2Country.put("ZM", new Country("Zambia", "260", "ZM"));
        countryCode2Country.put("ZW", new Country("Zimbabwe", "263", "ZW"));

        //kinda countries
         if (!countryCode2Country.containsKey("GE")) countryCode2Country.put("GE", new Country("Abkhazia", "995", "GE"));
         // "TW" has no earlier entry, so Taiwan is added without a guard.
         countryCode2Country.put("TW", new Country("China, Republic of (Taiwan)", "886", "TW"));
         // "AZ" and "SO" already hold Azerbaijan and Somalia from the list above, so these two
         // guarded puts do nothing, just like the "GE" guards. The containsKey check stops a later
         // entry from replacing a country listed earlier under the same code.
         if (!countryCode2Country.containsKey("AZ")) countryCode2Country.put("AZ", new Country("Nagorno-Karabakh", "277", "AZ"));
         if (!countryCode2Country.containsKey("SO")) countryCode2Country.put("SO", new Country("Somaliland", "252", "SO"));
         // "GE" is already present, so this put is skipped and getCountry("GE"), getName("GE")
         // and getPhone("GE") return the Georgia entry.
         if (!countryCode2Country.containsKey("GE")) countryCode2Country.put("GE", new Country("South Ossetia", "995", "GE"));

        //territories
        countryCode2Country.put("CX", new Country("Christmas Island", "61", "CX"));
        countryCode2Country.put("CC", new Country("Cocos (Keeling) Islands", "61", "CC"));
        countryCode2Country.put("NF", new Country("Norfolk Island", "672", "NF"));
        countryCode2Country.put("NC", new Country("New Caledonia", "687", "NC"));
        countryCode2Country.put("PF", new Country("French Polynesia", "689", "PF"));
        countryCode2Country.put("YT", new Country("Mayotte", "262", "YT"));
        // "GP" is written three times: Saint Barthelemy here, Saint Martin next, and Guadeloupe
        // further down. These puts are unguarded and overwrite one another, so lookups for "GP"
        // return Guadeloupe.
        countryCode2Country.put("GP", new Country("Saint Barthelemy", "590", "GP"));
        countryCode2Country.put("GP", new Country("Saint Martin", "590", "GP"));
        countryCode2Country.put("PM", new Country("Saint Pierre and Miquelon", "508", "PM"));
        countryCode2Country.put("WF", new Country("Wallis and Futuna", "681", "WF"));
        countryCode2Country.put("CK", new Country("Cook Islands", "682", "CK"));
        countryCode2Country.put("NU", new Country("Niue", "683", "NU"));
        countryCode2Country.put("TK", new Country("Tokelau", "690", "TK"));
        
        // Guernsey, Isle of Man and Jersey share "44" with the United Kingdom, so
        // getCountryByPrefix("44") may return any of these four entries.
        countryCode2Country.put("GG", new Country("Guernsey", "44", "GG"));
        countryCode2Country.put("IM", new Country("Isle of Man", "44", "IM"));
        countryCode2Country.put("JE", new Country("Jersey", "44", "JE"));
        countryCode2Country.put("AI", new Country("Anguilla", "1", "AI"));
        countryCode2Country.put("BM", new Country("Bermuda", "1", "BM"));
        countryCode2Country.put("IO", new Country("British Indian Ocean Territory", "246", "IO"));
        countryCode2Country.put("VG", new Country("British Virgin Islands", "1", "VG"));
        countryCode2Country.put("KY", new Country("Cayman Islands", "1", "KY"));
        countryCode2Country.put("FK", new Country("Falkland Islands (Islas Malvinas)", "500", "FK"));
        countryCode2Country.put("GI", new Country("Gibraltar", "350", "GI"));
        countryCode2Country.put("MS", new Country("Montserrat", "1", "MS"));
        countryCode2Country.put("SH", new Country("Saint Helena", "290", "SH"));
        countryCode2Country.put("TC", new Country("Turks and Caicos Islands", "1", "TC"));
        
        countryCode2Country.put("MP", new Country("Northern Mariana Islands", "1", "MP"));
        countryCode2Country.put("PR", new Country("Puerto Rico", "1", "PR"));
        countryCode2Country.put("AS", new Country("American Samoa", "1", "AS"));
        countryCode2Country.put("GU", new Country("Guam", "1", "GU"));
        countryCode2Country.put("VI", new Country("U.S. Virgin Islands", "1", "VI"));

        countryCode2Country.put("HK", new Country("Hong Kong", "852", "HK"));
        countryCode2Country.put("MO", new Country("Macau", "853", "MO"));

        countryCode2Country.put("FO", new Country("Faroe Islands", "298", "FO"));
        countryCode2Country.put("GL", new Country("Greenland", "299", "GL"));
        countryCode2Country.put("GF", new Country("French Guiana", "594", "GF"));
        countryCode2Country.put("GP", new Country("Guadeloupe", "590", "GP"));
        countryCode2Country.put("MQ", new Country("Martinique", "596", "MQ"));
        countryCode2Country.put("RE", new Country("Reunion", "262", "RE"));
        countryCode2Country.put("AX", new Country("Aland", "340", "AX"));
        countryCode2Country.put("AW", new Country("Aruba", "297", "AW"));
        countryCode2Country.put("AN", new Country("Netherlands Antilles", "599", "AN"));
        countryCode2Country.put("SJ", new Country("Svalbard", "47", "SJ"));
        countryCode2Country.put("AC", new Country("Ascension", "247", "AC"));
        countryCode2Country.put("TA", new Country("Tristan da Cunha", "290", "TA"));
        // Kosovo is stored under "CS", so it is found only by that code; getCountry("XK") finds no
        // entry and returns DEFAULT_COUNTRY.
        countryCode2Country.put("CS", new Country("Kosovo", "381", "CS"));
        countryCode2Country.put("PS", new Country("Palestinian Territories (Gaza Strip and West Bank)", "970", "PS"));
        countryCode2Country.put("EH", new Country("Western Sahara", "212", "EH"));
    }

	/**
	 * Upper-cases the code so "gb" finds the "GB" entry and returns "44". An unknown code such as
	 * "zz" returns null rather than a default. A null code throws NullPointerException at
	 * toUpperCase, because unlike getCountry this method has no null check.
	 */
	public static @Nullable String getPhone(@NonNull final String code) {
		Country country = countryCode2Country.get(code.toUpperCase());
		return country != null ? country.getPrefix() : null;
	}

	/**
	 * Same lookup as getPhone but returns the display name: "de" gives "Germany", and unknown
	 * codes give null.
	 */
	public static @Nullable String getName(@NonNull final String code) {
		Country country = countryCode2Country.get(code.toUpperCase());
		return country != null ? country.getCountry() : null;
	}

    /**
     * Null or unknown codes yield DEFAULT_COUNTRY, so this never returns null. "fr" returns the
     * France entry and "zz" returns the United States default. For a known code the result is the
     * shared table object, not a copy.
     */
    public static @NonNull Country getCountry(@NonNull final String code) {
        return (code != null && countryCode2Country.containsKey(code.toUpperCase())) ? countryCode2Country.get(code.toUpperCase()) : DEFAULT_COUNTRY;
    }

    /**
     * Compares prefixes by exact string equality, so "+49" or "0049" match nothing and return
     * DEFAULT_COUNTRY, while "49" returns Germany. For a shared prefix such as "1" or "44", it
     * returns whichever matching entry HashMap iteration reaches first. That order follows
     * hashing, not the listing order above, so the result need not be the United States or the
     * United Kingdom. Each call walks the whole table in the worst case.
     */
    public static @NonNull Country getCountryByPrefix(@NonNull final String prefix) {
        for (Country c : countryCode2Country.values())
            if (c.getPrefix().equals(prefix))
                return c;
        // Reached when no entry matches, including a null prefix, since equals(null) is false.
        return DEFAULT_COUNTRY;
    }

    /**
     * Returns the live table, not a copy, so iteration follows HashMap order. Callers that want an
     * alphabetical list must sort the values, which Country's compareTo orders by name. A put or
     * remove through this map changes every later lookup.
     */
    public static @NonNull Map<String, Country> getAll() {
		return countryCode2Country;
	}
}
