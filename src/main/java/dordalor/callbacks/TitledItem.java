package dordalor.callbacks;

public final class TitledItem {
    public String first;
    public String second;

    public TitledItem() {
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    /** The value a form sends for this choice. */
    public String getValue() {
        return second;
    }

    /** The text a list shows for this choice. */
    public String getTitle() {
        return first;
    }
}
