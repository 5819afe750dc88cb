/*
 * Checks that DefaultUserDb holds a single user. After two createUser calls, getUser returns the
 * second user with every parsed field intact, including the nested balance. After deleteUser,
 * getUser returns null.
 */
package com.melritix.android.db.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import com.melritix.android.http.parser.Parser;
import com.melritix.android.model.domain.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefaultUserDbTest {

    @Test
    public void storesOneUserAndForgetsItOnDelete() throws Exception {
        DefaultUserDb db = new DefaultUserDb(new VisorDb(RuntimeEnvironment.getApplication()));
        Parser<User> parser = new Parser<>(User.class);
        // The first user is written only to show that the second write takes its place.
        db.createUser(parser.parse("{\"data\":{\"_id\":\"a\",\"userName\":\"first\"}}"));
        db.createUser(parser.parse("{\"data\":{\"_id\":\"b\",\"userName\":\"second\",\"email\":\"b@x.org\","
                + "\"_acc\":{\"balance\":300}}}"));

        User stored = db.getUser();
        assertEquals("b", stored.getId());
        assertEquals("second", stored.getUserName());
        assertEquals("b@x.org", stored.getEmail());
        assertEquals(300, stored.getAcc().getBalance());

        db.deleteUser();
        assertNull(db.getUser());
    }
}
