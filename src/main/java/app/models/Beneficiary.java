/*
 * One recipient of the PS money transfer remitter, as PS_AddBeneficiary and the customer fetch
 * return it: number, id, name, bank, IFSC, account, account status and verification.
 */
package app.models;

public final class Beneficiary {
    private String recipientId;

    private String recipientNo;
    private String recipientName;
    private String bankName;
    private String ifsc;
    private String accountNo;
    public int astatus;
    public int verify;

    public String getRecipientId() { return recipientId; }
    public void setRecipientId(String id) { this.recipientId = id; }

    public String getRecipientNo() { return recipientNo; }
    public void setRecipientNo(String recipientNo) { this.recipientNo = recipientNo; }
    public String getRecipientName() { return recipientName; }
    public void setRecipientName(String recipientName) { this.recipientName = recipientName; }
    public String getBankName() { return bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }
    public String getIfsc() { return ifsc; }
    public void setIfsc(String ifsc) { this.ifsc = ifsc; }
    public String getAccountNo() { return accountNo; }
    public void setAccountNo(String accountNo) { this.accountNo = accountNo; }
}
