/*
 * Pins LibraryVersion's value semantics: equality and hash code come from both fields, toString
 * has a fixed layout, and construction rejects a null field with a message naming that field.
 */
package app.libraryversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class LibraryVersionTest {

    @Test
    public void equalFieldsMakeEqualValues() {
        LibraryVersion version = new LibraryVersion("fire-core", "20.0.0");
        assertEquals(new LibraryVersion("fire-core", "20.0.0"), version);
        assertEquals(new LibraryVersion("fire-core", "20.0.0").hashCode(), version.hashCode());
        // toString puts the class name first, then the fields as name=value pairs inside braces.
        assertEquals("LibraryVersion{libraryName=fire-core, version=20.0.0}", version.toString());
    }

    @Test
    public void otherNameVersionOrComponentDiffers() {
        LibraryVersion version = new LibraryVersion("fire-core", "20.0.0");
        assertNotEquals(new LibraryVersion("fire-db", "20.0.0"), version);
        assertNotEquals(new LibraryVersion("fire-core", "20.0.1"), version);
        assertNotEquals(new LibraryComponent() {}, version);
    }

    @Test
    public void nullFieldsAreRejected() {
        // assertThrows returns the exception, so its message can be checked: the word Null is
        // followed by the field's name.
        assertEquals("Null libraryName",
                assertThrows(NullPointerException.class, () -> new LibraryVersion(null, "1")).getMessage());
        assertEquals("Null version",
                assertThrows(NullPointerException.class, () -> new LibraryVersion("fire-core", null)).getMessage());
    }
}
