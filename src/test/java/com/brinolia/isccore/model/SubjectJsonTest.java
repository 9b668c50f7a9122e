package com.brinolia.isccore.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bluelinelabs.logansquare.LoganSquare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A subject row as the server sends it, read through the kept Subject$$JsonObjectMapper. */
@RunWith(RobolectricTestRunner.class)
public class SubjectJsonTest {

    @Test
    public void serverRowsParseIntoSubjects() throws Exception {
        String json = "[{\"SubjectID\":\"3\",\"SubjectName\":\"Physics\",\"BoardID\":\"1\","
                + "\"isMCQ\":\"1\",\"IsMapped\":\"0\",\"MappedSubjectID\":\"7\",\"Price\":\"99\","
                + "\"SubjectOrder\":\"10\"},{\"SubjectID\":\"4\",\"SubjectName\":\"Chemistry\"}]";

        List<Subject> subjects = LoganSquare.parseList(json, Subject.class);

        assertEquals(2, subjects.size());
        Subject physics = subjects.get(0);
        assertEquals("3", physics.SubjectID);
        assertEquals("Physics", physics.SubjectName);
        assertEquals("1", physics.getIsMCQ());
        assertEquals("7", physics.getMappedSubjectID());
        assertEquals("10", physics.SubjectOrder);
        assertNull("Price is not a JSON field", physics.Price);
        assertEquals("Chemistry", subjects.get(1).SubjectName);
    }
}
