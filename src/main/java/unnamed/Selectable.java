/*
 * Exposes a selection flag that adapters and listeners read and flip.
 */
package unnamed;

public interface Selectable {

    public boolean isSelected();

    public void setSelected(boolean selected);
}
