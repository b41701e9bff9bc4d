package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps a {@link View} inside a {@link FrameLayout} that saves and restores
 * only its own instance state, not that of its children.
 */
class ViewWrapper extends FrameLayout
    {

   static ViewGroup wrap(View v)
         {
      final ViewWrapper vw = new ViewWrapper(v.getContext());

      final ViewGroup.LayoutParams params = v.getLayoutParams();
      if (params != null)
            {
            vw.setLayoutParams(params);
            }//End of If
      v.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
      vw.addView(v);

      return vw;
      }//End of Method


   public ViewWrapper(Context context)
         {
      super(context);
      }//End of Method


   @SuppressWarnings("rawtypes")
   @Override protected void dispatchSaveInstanceState(SparseArray container)
         {
      this.dispatchFreezeSelfOnly(container);
      }//End of Method


   @SuppressWarnings("rawtypes")
   @Override protected void dispatchRestoreInstanceState(SparseArray container)
         {
      this.dispatchThawSelfOnly(container);
      }//End of Method

   }//End of Class
