/*
 * A class that ModuleRegistry builds at start: it names the Components that must be built before
 * it, and creates the object that the registry keeps for it.
 */
package app.di;

import android.content.Context;

import java.util.List;

public interface Component {
    Object create(Context context);

    List<Class<? extends Component>> dependencies();
}
