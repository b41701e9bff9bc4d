/*
 * Plain mutable record of public fields with no behavior of its own.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public final class RecordHolder {
    public Object value;
    public Object key;
    public HashMap properties;
    public ArrayList entries;
    public RecordOwner owner;
}
