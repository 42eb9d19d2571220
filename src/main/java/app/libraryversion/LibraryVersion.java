/*
 * Immutable pair of a library name and a version string. Construction rejects null for either
 * field, and two instances are equal when both fields are equal.
 */
package app.libraryversion;

public final class LibraryVersion extends LibraryComponent {

  public final String libraryName;

  public final String version;

  public LibraryVersion(String libraryName, String version) {
    if (libraryName == null) {
      throw new NullPointerException("Null libraryName");
    }
    this.libraryName = libraryName;
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The class is final, so only another LibraryVersion can be equal.
    if (o instanceof LibraryVersion) {
      LibraryVersion that = (LibraryVersion) o;
      return libraryName.equals(that.libraryName) && version.equals(that.version);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes both fields' hashes with the constant 1000003. Equal objects have equal fields, so
    // they always get equal hashes.
    return (libraryName.hashCode() ^ 1000003) * 1000003 ^ version.hashCode();
  }

  @Override
  public String toString() {
    return "LibraryVersion{libraryName=" + libraryName + ", version=" + version + "}";
  }

}
