/*
 * One money-transfer recipient of the remitter (RECP of the NPP customer login): its number,
 * id, name, mobile, bank, IFSC, account and the account and verification statuses.
 */
package app.model;

public final class Beneficiary {
    private String recipientId;

    private String recipientNo;
    private String name;
    private String mobile;
    private String bankName;
    private String ifsc;
    private String accountNo;
    public int accountStatus;
    public int verifyStatus;

    public String getRecipientId() { return recipientId; }
    public void setRecipientId(String id) { this.recipientId = id; }

    public String getRecipientNo() { return recipientNo; }
    public void setRecipientNo(String recipientNo) { this.recipientNo = recipientNo; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getBankName() { return bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }
    public String getIfsc() { return ifsc; }
    public void setIfsc(String ifsc) { this.ifsc = ifsc; }
    public String getAccountNo() { return accountNo; }
    public void setAccountNo(String accountNo) { this.accountNo = accountNo; }
}
