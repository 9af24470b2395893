package models;

// One bank of a bank list reply: its id (the AEPS lists give the IIN, the top-up list BANKID), its name and, for the
// company's top-up accounts, the account number.
public class BankItem {
    private String bankId = "";
    private String bankName = "";
    private String accountNo = "";

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }
}
