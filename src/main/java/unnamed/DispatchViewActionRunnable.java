package unnamed;

import android.view.View;

import com.selrizo.actions.ActionProcessor;

/**
 * Runnable that dispatches the action associated with a clicked view.
 */
class DispatchViewActionRunnable implements Runnable
{
  final PlayerControlView owner;

  final View view;

  /**
   * Constructs a new DispatchViewActionRunnable that will handle actions associated with the given view.
   * @param owner Owning control view
   * @param view View to reference buttons from
   */
  DispatchViewActionRunnable(PlayerControlView owner, View view)
  {
    this.owner = owner;
    this.view = view;
  }

  @Override
  public void run()
  {
    // Runs on the thread started by onClick; the owner is kept but dispatch depends only on the
    // clicked view.
    ActionProcessor.dispatchViewAction(view, "");
  }
}
