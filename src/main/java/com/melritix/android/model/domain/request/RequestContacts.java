/*
 * Holds phone numbers and email addresses as two lists, both created empty rather than null.
 */
package com.melritix.android.model.domain.request;

import java.util.ArrayList;
import java.util.List;

public class RequestContacts {

    public List<String> phones;
    public List<String> emails;

    public RequestContacts() {
        phones = new ArrayList<>();
        emails = new ArrayList<>();
    }
}
