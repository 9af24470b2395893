package dordalor.callbacks;

public final class TitledItem {
    public String first;
    public String second;

    public TitledItem() {
    }
}
