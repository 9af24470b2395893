/*
 * Declares one callback method that is handed a raw ArrayList result.
 */
package callbacks;

import java.util.ArrayList;

public interface ListCallback {
        void onResult(ArrayList result);
    }
