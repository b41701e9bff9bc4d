/*
 * Exposes an item's label and lets callers read and set its checked state.
 */
package unnamed;

public interface OptionItem {
    
    public String getLabel();
    public void setChecked(boolean checked);
    public boolean isChecked();
}
