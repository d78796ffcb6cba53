/*
 * Round-trips objects through ResourceSerializer: roundTrip writes an instance into a
 * BufferedResourceWriter and reads the bytes back through a StreamResourceReader with the same
 * serializer. The tests cover polymorphic Tag trees, subclass fields, the mapping of type numbers
 * to subclasses, an override class registered globally, and the refusal of a missing required
 * field and of an unknown type. The override registry is static, so the override test restores
 * Holder's mapping in a finally block, letting later tests read a plain Holder again.
 */
package com.pelmeria.android.ifxcore.serialization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.action.Action;
import com.pelmeria.android.resources.action.EMailAction;
import com.pelmeria.android.resources.action.URLAction;
import com.pelmeria.android.resources.html.Body;
import com.pelmeria.android.resources.html.Br;
import com.pelmeria.android.resources.html.H1;
import com.pelmeria.android.resources.html.Li;
import com.pelmeria.android.resources.html.PCData;
import com.pelmeria.android.resources.html.Tag;
import com.pelmeria.android.resources.html.Ul;
import com.pelmeria.android.resources.person.NaturalPerson;
import com.pelmeria.android.resources.person.Person;
import com.pelmeria.android.resources.time.DateTime;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The stored form of resources: what is written is read back as the same subclass with the same
 * fields, and what cannot be written or read is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceSerializerTest {

    /**
     * A minimal resource with one required field at position 0; left null, it cannot be
     * round-tripped, as the last test shows.
     */
    public static class Holder {
        @SerializableField(position = 0, type = 13)
        String _text;
    }

    /**
     * Its own field also sits at position 0, counted apart from Holder's, and is optional, so it
     * may stay null.
     */
    public static class SpecialHolder extends Holder {
        @SerializableField(position = 0, type = 6, optional = true)
        Integer _extra;
    }

    /**
     * One serializer both writes and reads, so both sides agree on the declared class and the
     * subclasses it knows.
     */
    private static Object roundTrip(Class<?> clazz, Object instance) throws Exception {
        ResourceSerializer serializer = new ResourceSerializer(clazz, null);
        BufferedResourceWriter writer = new BufferedResourceWriter();
        serializer.serializeInstance(instance, writer);
        // Reading starts from the written subclass type, as the unknown type case shows, and then
        // fills that subclass's fields.
        return serializer.createInstance(new StreamResourceReader(new ByteArrayInputStream(writer.toByteArray())));
    }

    @Test
    public void polymorphicTreesAndSubclassFieldsComeBackAsWritten() throws Exception {
        Body body = new Body(new Tag[] { new H1(new Tag[] { new PCData("Kabel") }),
                new Ul(new Tag[] { new Li(new Tag[] { new PCData("3x1.5"), new Br() }) }) });
        // Declared as Tag, so the root must come back as Body and each child as its own subclass;
        // toString renders the whole tree, so one comparison checks the structure and all the
        // texts.
        Object read = roundTrip(Tag.class, body);
        assertTrue(read instanceof Body);
        assertEquals("<body><h1>Kabel</h1><ul><li>3x1.5<br/></li></ul></body>", read.toString());

        // Base class fields come first, the subclass's own positions count from 0 again; optional
        // fields stay null, nested objects keep their values.
        NaturalPerson person = new NaturalPerson();
        person.setName("Meier");
        person.setFirstName("Anna");
        person.setDateOfBirth(new DateTime(86400000L, (short) 60));
        NaturalPerson copy = (NaturalPerson) roundTrip(Person.class, person);
        assertEquals("Meier", copy.getName());
        assertEquals("Anna", copy.getFirstName());
        // Phone and prefix were never set; optional fields that were null come back null.
        assertNull(copy.getPhone());
        assertNull(copy.getPrefix());
        // The nested DateTime is compared by equals, so both of its constructor values must
        // survive.
        assertEquals(person.getDateOfBirth(), copy.getDateOfBirth());
    }

    @Test
    public void subclassesAreFoundByTheirTypeNotTheirIndex() throws Exception {
        // Type 3 is unused, so the fourth listed action reports type 4.
        ResourceSerializer serializer = new ResourceSerializer(Action.class, null);
        // Lookup goes by the type constants; asking for 3 gives null rather than the fourth listed
        // class.
        assertSame(EMailAction.class, serializer.getSubClass(Action.EMAIL_ACTION));
        assertSame(URLAction.class, serializer.getSubClass(Action.URL_ACTION));
        assertNull(serializer.getSubClass(3));
    }

    @Test
    public void overrideClassIsReadInPlaceOfTheWrittenOne() throws Exception {
        // Registered before roundTrip, so the reading side creates a SpecialHolder where Holder is
        // declared, and the written extra field is read into it.
        ResourceSerializer.getOverrideClassRegistry().setOverrideClass(Holder.class, SpecialHolder.class);
        try {
            SpecialHolder holder = new SpecialHolder();
            holder._text = "a";
            holder._extra = 7;
            Object read = roundTrip(Holder.class, holder);
            assertEquals(SpecialHolder.class, read.getClass());
            assertEquals(Integer.valueOf(7), ((SpecialHolder) read)._extra);
        } finally {
            // Mapping Holder back to itself undoes the override, since the registry outlives this
            // test.
            ResourceSerializer.getOverrideClassRegistry().setOverrideClass(Holder.class, Holder.class);
        }
    }

    @Test
    public void missingRequiredFieldAndUnknownTypeAreRefused() throws Exception {
        try {
            // A new Holder's _text is null, and roundTrip must end in SerializationException
            // rather than return an object.
            roundTrip(Holder.class, new Holder());
            fail("a required null field was written");
        } catch (SerializationException expected) {
        }
        BufferedResourceWriter writer = new BufferedResourceWriter();
        // A lone varlong 99 stands where the type would be; Tag has no subclass of that type, so
        // createInstance must throw.
        writer.writeVarLong(99);
        try {
            new ResourceSerializer(Tag.class, null).createInstance(
                    new StreamResourceReader(new ByteArrayInputStream(writer.toByteArray())));
            fail("an unknown type was read");
        } catch (SerializationException expected) {
        }
    }
}
