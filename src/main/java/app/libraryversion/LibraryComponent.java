package app.libraryversion;

/**
 * Base of the library's value types; it has no members of its own.
 */
public abstract class LibraryComponent {
}
