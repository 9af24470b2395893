package model;

// One row of the live services report (the STMSG rows of the server's answer).
public class ServiceEntry {
    public String transactionNo = "";
    public String transactionDate = "";
    public String customerMobile = "";
    public String serviceName = "";
    public String operatorId = "";
    public String memberCode = "";
    public String status = "";
    public String amount = "";
    public String statusText = "";
    public String discount = "";
    private String debit = "";

    public String getDebit() {
        return debit;
    }

    public void setDebit(String debit) {
        this.debit = debit;
    }
}
