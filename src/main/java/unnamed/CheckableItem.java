/*
 * A plain mutable holder for one checkable option: its label, description, order, count and id are
 * public fields, and the OptionItem methods read or write the name and the checked flag.
 */
package unnamed;

public class CheckableItem implements OptionItem {
    public String name;
    public String description;
    public boolean checked;
    public int order;
    public int count;
    public int itemId;

    public CheckableItem(String name, int itemId, boolean checked, int order, int count, String description) {
        this.name = name;
        this.description = description;
        this.checked = checked;
        this.order = order;
        this.count = count;
        this.itemId = itemId;
    }

    @Override
    public String getLabel() {
        return this.name;
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void setChecked(boolean isChecked) {
        this.checked = isChecked;
    }
}
