package app.aeps.ui;

import java.util.ArrayList;

/**
 * Exposes one shared, static, raw-typed list that any code can read or change.
 */
public abstract class MemberStore {

    public static final ArrayList items = new ArrayList();
}
