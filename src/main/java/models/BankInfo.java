package models;

// One bank of the AEPS bank lists: its IIN and its name, as the bank list replies give them (IIN, BANKNAME).
public class BankInfo {
    private String iin = "";
    private String bankName = "";

    public String getIin() {
        return iin;
    }

    public void setIin(String iin) {
        this.iin = iin;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
