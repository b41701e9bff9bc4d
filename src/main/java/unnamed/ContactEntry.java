/*
 * Holds one contact's numeric id and display name; ordering, equality and hashing all use only the
 * id, while toString shows the name.
 */
package unnamed;

public class ContactEntry
      implements Comparable 
{
  private int id;
  private String displayName;
  
  public ContactEntry(int id, String displayName)
  {
    super();
    this.id = id;
    this.displayName = displayName;  
  }
  
  
  public void setDisplayName(String name)
  {
    this.displayName=name;
  }
  
  public String getDisplayName()
  {
    return displayName;
  }
  public int getId()
  {
    return id;
  }

  @Override
  public int compareTo(Object another)
  {
    // Compares by id alone, so ids 3 and 7 give -1. Any argument that is not a ContactEntry throws
    // ClassCastException.
    long otherId = ((ContactEntry) another).id;
    return (this.id > otherId ? 1 : (this.id == otherId ? 0 : -1));
  }
  
  @Override
  public boolean equals(Object o)
  {
    if (o instanceof ContactEntry) {
      return (this.id == ((ContactEntry) o).id);
    }
    else
      return false;
  }

  @Override
  public int hashCode()
  {
    return id;
  }
  
  @Override
  public String toString()
  {
    return getDisplayName();
  }
}
