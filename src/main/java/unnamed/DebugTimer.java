/*
 * Measures elapsed time for debug logs when DebugFlags.enabled is set: construction records the
 * start, and lap and finish log the milliseconds since then under the tag SELRIZO.
 */
package unnamed;

import android.util.Log;

public class DebugTimer {
  long startTime   = 0;
  String label = null;
  
  public DebugTimer( String label, boolean enabled ) {
    if( DebugFlags.enabled ) {
      this.label = label;
      // The enabled argument only controls whether the start is logged; timing begins either way.
      if( enabled )
        Log.d( "SELRIZO", this.label + " started" );
      startTime = System.currentTimeMillis();
    }
  }
  
  public void finish() {
    if( DebugFlags.enabled ) {
      Log.d( "SELRIZO", label + " finished at: "+ (System.currentTimeMillis() - startTime) + " ms" );
      label = null;
    }
  }
  
  public void lap( String msg ) {
    if( DebugFlags.enabled ) {
      Log.d( "SELRIZO", (msg != null ? msg +"" : "") + " at: "+ (System.currentTimeMillis() - startTime) + " ms" );
    }
  }
}
