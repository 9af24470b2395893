// The data binding mapper that inflating a bound layout goes through.
package androidx.databinding;

public final class b_2 {
    public static final DataBinderMapperImpl a = new DataBinderMapperImpl();
}
