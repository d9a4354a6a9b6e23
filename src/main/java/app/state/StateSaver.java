package app.state;

import android.os.Bundle;

/** An interface to let you implement a save state callback */
public interface StateSaver {

  /**
   * Saves the current state into a bundle.
   *
   * @return bundle containing the saved state
   */
  Bundle saveState();
}
