// Part of the stand-in for the app's remote services: money transfer (DMRService.asmx, the PS_ methods) on
// the customers who send money, their beneficiaries and their monthly limits, paid from the agent's wallet.
// The one-time passwords that the provider would send by SMS are written to the server's log instead.
package standin;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MoneyTransfer {
    /** What a customer may send in a month, the fee on a transfer (1%, at least Rs 10), the check charge. */
    static final BigDecimal MONTHLY_LIMIT = new BigDecimal("25000");
    static final BigDecimal MIN_FEE = new BigDecimal("10");
    static final String VERIFY_CHARGE = "3.00";
    /** The bank that is down: a transfer to its accounts is turned back (Failed) and waits for the agent's refund claim. */
    static final String OFFLINE_BANK = "Cooperative Bank";

    static final class Customer {
        final String mobile;
        final String name;
        boolean verified;
        String otp;
        BigDecimal limit = MONTHLY_LIMIT;
        final List<Beneficiary> beneficiaries = new ArrayList<>();

        Customer(String mobile, String name) {
            this.mobile = mobile;
            this.name = name;
        }
    }

    static final class Beneficiary {
        final String number;
        final String name;
        final String bank;
        final String ifsc;
        final String account;

        Beneficiary(String number, String name, String bank, String ifsc, String account) {
            this.number = number;
            this.name = name;
            this.bank = bank;
            this.ifsc = ifsc;
            this.account = account;
        }
    }

    static final class Transfer {
        final String id;
        final java.util.Date date;
        final Services.Member agent;
        final Customer customer;
        final Beneficiary to;
        final BigDecimal amount;
        final BigDecimal fee;
        final String mode;
        final String utr;
        /** Success, Failed (the bank turned it back: the agent may claim the refund) or Refunded; the refund's OTP. */
        String status = "Success";
        String refundOtp;

        Transfer(String id, Services.Member agent, Customer customer, Beneficiary to, BigDecimal amount, BigDecimal fee,
                 String mode, String utr) {
            this.id = id;
            this.date = new java.util.Date();
            this.agent = agent;
            this.customer = customer;
            this.to = to;
            this.amount = amount;
            this.fee = fee;
            this.mode = mode;
            this.utr = utr;
        }
    }

    private final Map<String, Customer> customers = new LinkedHashMap<>();
    private final List<Transfer> transfers = new ArrayList<>();
    private final Map<String, String[]> banks = new LinkedHashMap<>();
    /** The holders of the accounts that the bank has checked, by IFSC and account number. */
    private final Map<String, String> accountHolders = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextNumber = 1;

    /** The digits of the OTPs that this provider sends (the second provider's have 4). */
    private final int otpDigits;
    /** t29: the MODE that asks for IMPS (any other is NEFT): 2 for this provider, as its app sends; 1 for the second's. */
    private final String impsMode;

    MoneyTransfer() {
        this(6, "2");
    }

    MoneyTransfer(int otpDigits, String impsMode) {
        this.otpDigits = otpDigits;
        this.impsMode = impsMode;
        banks.put("1", new String[]{"State Bank", "SBIN0000001"});
        banks.put("2", new String[]{"National Bank", "PUNB0000001"});
        banks.put("3", new String[]{"Cooperative Bank", "COOP0000001"});
    }

    /** The answer of one PS_ method for the agent, or null for a method this part doesn't have. */
    String call(String method, Services.Member agent, Map<String, String> r) {
        String mobile = r.getOrDefault("CM", "").trim();
        Customer customer = customers.get(mobile);
        switch (method) {
            case "PS_FetchCustomer":
                if (customer == null) {
                    return Services.answer(2, "Customer not registered", null);
                }
                if (!customer.verified) {
                    return Services.answer(3, "Customer not verified: enter the OTP sent to " + mobile, null);
                }
                return Services.answer(0, details(customer), null);
            case "PS_AddCustomer":
                if (!mobile.matches("\\d{10}")) {
                    return Services.answer(1, "Invalid mobile number", null);
                }
                if (customer != null) {
                    return Services.answer(1, "Customer already registered", null);
                }
                String name = (r.getOrDefault("FNAME", "") + " " + r.getOrDefault("LNAME", "")).trim();
                if (name.isEmpty()) {
                    return Services.answer(1, "Enter the customer's name", null);
                }
                customer = new Customer(mobile, name);
                customers.put(mobile, customer);
                sendOtp(customer);
                return Services.answer(0, "Customer registered: enter the OTP sent to " + mobile, Json.object("OTPREQ", 1));
            case "PS_ResendCOTP":
                if (customer == null) {
                    return Services.answer(1, "Customer not registered", null);
                }
                sendOtp(customer);
                return Services.answer(0, "OTP sent to " + mobile, null);
            case "PS_VerifyCustomer":
                if (customer == null || customer.otp == null || !customer.otp.equals(r.getOrDefault("OTP", "").trim())) {
                    return Services.answer(1, "Invalid OTP", null);
                }
                customer.verified = true;
                customer.otp = null;
                return Services.answer(0, "Customer verified", null);
            case "PS_GetBankList":
                List<Object> list = new ArrayList<>();
                for (Map.Entry<String, String[]> bank : banks.entrySet()) {
                    list.add(Json.object("BANKID", bank.getKey(), "BANKNAME", bank.getValue()[0],
                            "MASTERIFSC", bank.getValue()[1], "ACCVERIFY", "1"));
                }
                return Services.answer(0, list, null);
            case "PS_AddBeneficiary":
                return addBeneficiary(verified(customer), r);
            case "PS_TransactionReport":
                return report(agent, r);
            case "PS_GetTransactionCharge":
            case "PS_TransactionRequest":
                return transfer(method.equals("PS_TransactionRequest"), agent, verified(customer), r);
            default:
                return null;
        }
    }

    private static Customer verified(Customer customer) {
        return customer != null && customer.verified ? customer : null;
    }

    private void sendOtp(Customer customer) {
        customer.otp = String.format("%0" + otpDigits + "d", random.nextInt((int) Math.pow(10, otpDigits)));
        System.out.println("OTP for " + customer.mobile + ": " + customer.otp);
    }

    private Map<String, Object> details(Customer customer) {
        Map<String, Object> d = Json.object("CNM", customer.name, "CMNO", customer.mobile, "LIMIT", Services.money(customer.limit),
                "RVC", VERIFY_CHARGE, "NEFT", 1, "IMPS", 1, "LOCATION", 0);
        if (!customer.beneficiaries.isEmpty()) {
            d.put("RECP", beneficiaries(customer));
        }
        return d;
    }

    private static List<Object> beneficiaries(Customer customer) {
        List<Object> list = new ArrayList<>();
        for (Beneficiary b : customer.beneficiaries) {
            list.add(Json.object("RNO", b.number, "RID", b.number, "RNM", b.name, "RBNM", b.bank, "RIFSC", b.ifsc,
                    "RACNO", b.account, "ASTATUS", 1, "VERIFY", 0, "RMNO", ""));
        }
        return list;
    }

    private String addBeneficiary(Customer customer, Map<String, String> r) {
        if (customer == null) {
            return Services.answer(1, "Customer not verified", null);
        }
        String[] bank = banks.get(r.getOrDefault("BID", ""));
        String account = r.getOrDefault("ACCNO", "").trim();
        String ifsc = r.getOrDefault("IFSC", "").trim().toUpperCase();
        String name = r.getOrDefault("RNM", "").trim();
        if (bank == null) {
            return Services.answer(1, "Select the bank", null);
        }
        if (!account.matches("\\d{6,18}") || !ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}") || name.isEmpty()) {
            return Services.answer(1, "Invalid beneficiary details", null);
        }
        for (Beneficiary b : customer.beneficiaries) {
            if (b.account.equals(account) && b.ifsc.equals(ifsc)) {
                return Services.answer(1, "Beneficiary already added", null);
            }
        }
        customer.beneficiaries.add(new Beneficiary(String.valueOf(nextNumber++), name, bank[0], ifsc, account));
        return Services.answer(0, beneficiaries(customer), null);
    }

    /**
     * The bank's check of an account (PSBID, ACCNO, IFSC) for a verified customer: the agent pays the check charge, and
     * the answer names the holder that the bank knows, or the name given (RNM) for an account it hasn't seen.
     */
    String verifyAccount(Services.Member agent, Map<String, String> r) {
        if (verified(customers.get(r.getOrDefault("CM", "").trim())) == null) {
            return Services.answer(1, "Customer not verified", null);
        }
        String account = r.getOrDefault("ACCNO", "").trim();
        String ifsc = r.getOrDefault("IFSC", "").trim().toUpperCase();
        if (!banks.containsKey(r.getOrDefault("PSBID", "")) || !account.matches("\\d{6,18}") || !ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) {
            return Services.answer(1, "Invalid account details", null);
        }
        String holder = accountHolders.getOrDefault(ifsc + "/" + account, r.getOrDefault("RNM", "").trim());
        if (holder.isEmpty()) {
            return Services.answer(1, "Account holder not found", null);
        }
        BigDecimal charge = new BigDecimal(VERIFY_CHARGE);
        if (agent.balance.compareTo(charge) < 0) {
            return Services.answer(1, "Insufficient balance", null);
        }
        agent.balance = agent.balance.subtract(charge);
        Services.post(agent, "Account check " + account, BigDecimal.ZERO, charge);
        accountHolders.put(ifsc + "/" + account, holder);
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("RNM", holder);
        return Services.answer(0, "Account verified: " + holder, extra);
    }

    /**
     * t29: the accounts saved as the customer's (CM) beneficiaries, or the one with the account number AN: holder (BN),
     * bank (BKN), account (ACN), IFSC (IFS) and whether the bank has checked it (VER Yes or No), for the add form to take.
     */
    String savedAccounts(Map<String, String> r) {
        Customer customer = verified(customers.get(r.getOrDefault("CM", "").trim()));
        if (customer == null) {
            return Services.answer(1, "Customer not verified", null);
        }
        String number = r.getOrDefault("AN", "").trim();
        List<Object> list = new ArrayList<>();
        for (Beneficiary b : customer.beneficiaries) {
            if (number.isEmpty() || number.equals(b.account)) {
                list.add(Json.object("BN", b.name, "BKN", b.bank, "ACN", b.account, "IFS", b.ifsc,
                        "VER", accountHolders.containsKey(b.ifsc + "/" + b.account) ? "Yes" : "No"));
            }
        }
        return list.isEmpty() ? Services.answer(1, "No saved account found", null) : Services.answer(0, list, null);
    }

    /** The refund of a turned-back transfer (TID): the OTP to the customer (PS_TransactionRefund), then the claim with it. */
    String refund(boolean claim, Services.Member agent, Map<String, String> r) {
        Transfer t = null;
        for (Transfer each : transfers) {
            if (each.agent == agent && each.id.equals(r.getOrDefault("TID", "").trim())) {
                t = each;
            }
        }
        if (t == null || !t.status.equals("Failed")) {
            return Services.answer(1, "No refund is due on this transaction", null);
        }
        if (!claim) {
            t.refundOtp = String.format("%0" + otpDigits + "d", random.nextInt((int) Math.pow(10, otpDigits)));
            System.out.println("OTP for " + t.customer.mobile + ": " + t.refundOtp);
            return Services.answer(0, "OTP sent to " + t.customer.mobile, null);
        }
        if (t.refundOtp == null || !t.refundOtp.equals(r.getOrDefault("OTP", "").trim())) {
            return Services.answer(1, "Invalid OTP", null);
        }
        BigDecimal total = t.amount.add(t.fee);
        agent.balance = agent.balance.add(total);
        t.customer.limit = t.customer.limit.add(t.amount);
        t.status = "Refunded";
        t.refundOtp = null;
        Services.post(agent, "Refund of money transfer " + t.id, total, BigDecimal.ZERO);
        return Services.answer(0, "Txn " + t.id + " refunded: Rs " + Services.money(total) + " back in the wallet", null);
    }

    /** The fee of a transfer (asked alone), or the transfer itself: wallet debited, the limit used. */
    private String transfer(boolean send, Services.Member agent, Customer customer, Map<String, String> r) {
        if (customer == null) {
            return Services.answer(1, "Customer not verified", null);
        }
        Beneficiary to = null;
        for (Beneficiary b : customer.beneficiaries) {
            if (b.number.equals(r.getOrDefault("RNO", "").trim())) {
                to = b;
            }
        }
        if (to == null) {
            return Services.answer(1, "Invalid beneficiary", null);
        }
        BigDecimal amount = Services.amount(r.getOrDefault("AMT", ""));
        if (amount == null) {
            return Services.answer(1, "Invalid amount", null);
        }
        if (amount.compareTo(customer.limit) > 0) {
            return Services.answer(1, "The amount is over the customer's limit of Rs " + Services.money(customer.limit), null);
        }
        BigDecimal fee = amount.movePointLeft(2).max(MIN_FEE);
        BigDecimal total = amount.add(fee);
        if (!send) {
            // t29: the charge as the app shows it, in words
            return Services.answer(0, "Rs " + Services.money(fee) + " (total Rs " + Services.money(total) + ")", null);
        }
        if (agent.balance.compareTo(total) < 0) {
            return Services.answer(1, "Insufficient balance", null);
        }
        agent.balance = agent.balance.subtract(total);
        customer.limit = customer.limit.subtract(amount);
        String mode = impsMode.equals(r.get("MODE")) ? "IMPS" : "NEFT";
        String id = "PS" + (200000 + transfers.size() + 1);
        Services.post(agent, "Money transfer " + id + " of Rs " + Services.money(amount) + " with fee", BigDecimal.ZERO, total);
        Transfer sent = new Transfer(id, agent, customer, to, amount, fee, mode,
                String.format("%012d", Math.abs(random.nextLong()) % 1000000000000L));
        transfers.add(sent);
        if (OFFLINE_BANK.equals(to.bank)) {
            sent.status = "Failed";
            return Services.answer(1, "Txn " + id + " of Rs " + Services.money(amount) + " failed at " + to.bank
                    + ": claim the refund from the refund list", null);
        }
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("BALANCE", Services.money(agent.balance));
        extra.put("DISCOUNT", Services.money(agent.discount));
        extra.put("LIMIT", Services.money(customer.limit));
        return Services.answer(0, "Rs " + Services.money(amount) + " sent by " + mode + " to " + to.name + " (A/c "
                + to.account + "), fee Rs " + Services.money(fee) + ". Txn " + id, extra);
    }

    /** tnpp: the OTPs of the second provider's transfers, by their reference (OTPREF): the customer's mobile and the OTP. */
    private final Map<String, String[]> transferOtps = new LinkedHashMap<>();

    /**
     * tnpp: the charge of a transfer (CM, RNO, AMT) as the second provider quotes it, with an OTP to the customer that
     * the transfer must carry (OTPREF, OTP); NPP_GenerateOTP sends the customer (CUSTOMERNO) a new one for the same one.
     */
    String nppCharge(Services.Member agent, Map<String, String> r) {
        String quote = call("PS_GetTransactionCharge", agent, r);
        if (!quote.contains("\"STCODE\":0")) {
            return quote;
        }
        BigDecimal amount = Services.amount(r.getOrDefault("AMT", ""));
        BigDecimal fee = amount.movePointLeft(2).max(MIN_FEE);
        String ref = "NOTP" + (transferOtps.size() + 1);
        transferOtps.put(ref, new String[]{r.getOrDefault("CM", "").trim(), null});
        nppOtp(ref);
        return Services.answer(0, "Rs " + Services.money(fee) + " (total Rs " + Services.money(amount.add(fee)) + ")",
                Json.object("OTPREF", ref));
    }

    String nppResendOtp(Map<String, String> r) {
        String mobile = r.getOrDefault("CUSTOMERNO", "").trim();
        String ref = null;
        for (Map.Entry<String, String[]> each : transferOtps.entrySet()) {
            if (each.getValue()[0].equals(mobile) && each.getValue()[1] != null) {
                ref = each.getKey();
            }
        }
        if (ref == null) {
            return Services.answer(1, "No transfer is waiting for an OTP", null);
        }
        nppOtp(ref);
        return Services.answer(0, "OTP sent to " + mobile, Json.object("OTPREF", ref));
    }

    private void nppOtp(String ref) {
        String[] pending = transferOtps.get(ref);
        pending[1] = String.format("%0" + otpDigits + "d", random.nextInt((int) Math.pow(10, otpDigits)));
        System.out.println("OTP for " + pending[0] + ": " + pending[1]);
    }

    /** tnpp: the transfer with the OTP of its charge (OTPREF, OTP), used once. */
    String nppTransfer(Services.Member agent, Map<String, String> r) {
        String[] pending = transferOtps.get(r.getOrDefault("OTPREF", "").trim());
        if (pending == null || pending[1] == null || !pending[0].equals(r.getOrDefault("CM", "").trim())
                || !pending[1].equals(r.getOrDefault("OTP", "").trim())) {
            return Services.answer(1, "Invalid OTP", null);
        }
        pending[1] = null;
        return call("PS_TransactionRequest", agent, r);
    }

    /**
     * The agent's transfers between the dates (FDT, TDT) with the status (ST), for a customer (SMN), a beneficiary's
     * account (RMN) or one transfer (TRNID).
     */
    private String report(Services.Member agent, Map<String, String> r) {
        java.util.Date from = Services.day(r.get("FDT"), false);
        java.util.Date to = Services.day(r.get("TDT"), true);
        String sender = r.getOrDefault("SMN", "");
        String account = r.getOrDefault("RMN", "");
        String id = r.getOrDefault("TRNID", "");
        // Status -1 is all, 1 accepted, 4 pending, 9 rejected, -2 turned back and waiting for the refund claim.
        String status = r.getOrDefault("ST", "-1");
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm:ss", java.util.Locale.US);
        List<Object> rows = new ArrayList<>();
        for (Transfer t : transfers) {
            if (t.agent != agent || (from != null && t.date.before(from)) || (to != null && t.date.after(to))
                    || (!sender.isEmpty() && !sender.equals(t.customer.mobile))
                    || (!account.isEmpty() && !account.equals(t.to.account)) || (!id.isEmpty() && !id.equals(t.id))
                    || !(status.isEmpty() || status.equals("-1") || (status.equals("1") && t.status.equals("Success"))
                    || (status.equals("9") && !t.status.equals("Success")) || (status.equals("-2") && t.status.equals("Failed")))) {
                continue;
            }
            rows.add(Json.object("TID", t.id, "TD", format.format(t.date), "CM", t.customer.mobile, "CN", t.customer.name,
                    "RNO", Integer.parseInt(t.to.number), "RN", t.to.name, "BN", t.to.bank, "AC", t.to.account,
                    "AMT", Services.money(t.amount), "FEE", Services.money(t.fee), "CH", t.mode, "UTR", t.utr,
                    "STC", t.status, "ST", t.status, "RM", "", "RTDR", Services.money(t.amount.add(t.fee)), "REM", t.status.equals("Success") ? "Sent" : "Turned back by the bank"));
        }
        if (rows.isEmpty()) {
            return Services.answer(1, "No transactions found", null);
        }
        return Services.answer(0, rows, null);
    }
}
