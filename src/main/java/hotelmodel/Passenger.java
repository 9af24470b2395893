package hotelmodel;

// A guest of a hotel booking as the cancellation details list it: title, name, mobile, email and age.
public final class Passenger {
    public final String value1;
    public final String value2;
    public final String value3;
    public final String value4;
    public final String value5;

    public Passenger(String title, String name, String mobile, String email, String age) {
        this.value1 = title;
        this.value2 = name;
        this.value3 = mobile;
        this.value4 = email;
        this.value5 = age;
    }
}
