// One record of the company's account list for adding money (RZP_GetAccountList): its record type
// ("1" an account with its title, number and amount, "2" the UPI address, "3" the QR code's address) and its texts.
package bank;

public class BankInfo {
    public String recordType = "";
    public String title = "";
    public String value = "";
    public String amount = "";
}
