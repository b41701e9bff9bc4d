/*
 * Base for a task that carries a public text label; subclasses supply execute.
 */
package unnamed;

public abstract class NamedTask {

	public String label;

	public NamedTask(String label) {
		this.label = label;
	}

	public abstract void execute();
}
