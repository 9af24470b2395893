package G4;

/** The substring test under the name the list filters call; it hands on to Kotlin's string function. */
public final class f_2 {
    private f_2() {
    }

    public static boolean a0(String text, String other, boolean ignoreCase) {
        return kotlin.text.StringsKt.contains(text, other, ignoreCase);
    }
}
