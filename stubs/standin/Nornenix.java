// Stand-in for the com.nornenix screens' services (t31b): the NPWA_* SOAP methods of AppService.asmx and the AEPS1Service.ashx methods beyond the bank list, on the access session of NWLA_GetAccessKey.
package standin;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Services.Member;
import standin.Services.Operator;

/**
 * The screens of the second group (NPHomePage and the screens on com.nornenix.MainActivity): their menu by the
 * member's rights, the news, the access session's close, the agent's AEPS 2FA and Aadhaar banking on the customers'
 * accounts that the AEPS services keep, and the utility bills of the billers that the bill payments keep.
 */
final class Nornenix {
    /** The menu codes of NPHomePage (NPHomePage.menuCodes) and of its reports (NPReportList.menuKeys): every member has them all. */
    static final String RIGHTS = "101,111,121,131,141,151,161,181,171,901,501,502,503,911,917,912,920,913,918,919,921";
    /** The names of the billers' service types (the app's sertype numbers). */
    private static final Map<String, String> TYPE_NAMES = Map.of("4", "Electricity", "5", "Gas", "6", "Insurance",
            "7", "Landline", "8", "Broadband", "9", "Loan repayment", "10", "Water", "11", "FASTag", "12", "Education fees", "14", "Cable TV");

    private final Services services;

    Nornenix(Services services) {
        this.services = services;
    }

    /** One NPWA_* method for the member of the access session, or null for a method that isn't here. */
    String call(String method, Member member, Map<String, String> r) {
        switch (method) {
            case "NPWA_GetAppMenu":
                return Services.answer(0, "Menu", Json.object("MRIGHTS", RIGHTS));
            case "NPWA_GetNewsList":
                List<Object> news = new ArrayList<>();
                for (int i = 0; i < services.news.size(); i++) {
                    news.add(Json.object("NEWSID", String.valueOf(i + 1), "NEWS", services.news.get(i)));
                }
                return news.isEmpty() ? Services.fail("No news") : Services.ok(news, null);
            case "NPWA_GetServiceLogo":
                // the stand-in keeps no logos: the list shows the app's own placeholder
                return Services.fail("No logo for this service");
            case "NPWA_SessionClose":
                services.aepsSessions.remove(r.getOrDefault("NTASESSION", ""));
                services.aepsKeys.remove(r.getOrDefault("NTASESSION", ""));
                return Services.ok("Session closed", null);
            case "NPWA_AEPSAgent2FAStatus":
                return Services.answer(0, "Agent 2FA status", Json.object("TFAS", Integer.parseInt(services.twoFactorState(member)),
                        "AANO", Services.agentAadhaar(member), "AMNO", member.user));
            case "NPWA_GetServiceTypeList":
                return serviceTypes();
            case "NPWA_GetServiceList":
                return serviceList();
            case "NPWA_UBGetFieldList":
                return services.billFields(r, true);
            case "NPWA_UBBillVerify":
                return services.billFetch(member, r);
            case "NPWA_UBBillPayment":
                return services.billPay(member, r);
            // t36: the amount options ticked in the bill dialog (AMTLST) for the bill fetched as REQID, before its payment
            case "NPWA_UBSaveOptionAmount":
                return saveOptionAmount(r);
            case "NPWA_PayTMUPIACT":
                return upiCollect(member, r);
            case "NPWA_PayTMUPITransactionRep":
                return upiReport(member, r);
            case "NPWA_UBTransactionRep":
                return billReport(member, r);
            case "NPWA_EPPWSendOTP":
                return walletOtp(member, r);
            case "NPWA_EPPWTransaction":
                return walletTransfer(member, r);
            case "NPWA_EPPWTransactionRep":
                return walletReport(member, r);
            // t32b: the AEPS report
            case "NPWA_AEPSTransactionRep":
                return aepsReport(member, r);
            case "NPWA_GetAgentBankList":
                return agentBanks(member);
            // t32c: an AEPS transaction's receipt, by its number (TID)
            case "NPWA_AEPSTrnRecData":
                for (Object[] t : services.aepsTransactions) {
                    if (t[2] == member && t[0].equals(r.getOrDefault("TID", "").trim())) {
                        Map<String, Object> receipt = aepsRow(member, t);
                        receipt.put("ARNO", "AR" + t[0]);
                        return Services.ok(receipt, null);
                    }
                }
                return Services.fail("Transaction not found");
            case "NPWA_AEPSFundSettlementRep":
                return settlementReport(member, r);
            // t32c: the credit card bill, quoted and paid, and its report
            case "NPWA_IPCCBillRequest":
            case "NPWA_IPCCBillPayment":
                return cardBill(member, r, method.endsWith("Payment"));
            case "NPWA_IPCCBPTransactionRep":
                return cardBillReport(member, r);
            // t32c: the agent's details, kept with the member's own profile
            case "NPWA_GetAgentInfo":
                return agentInfo(member);
            case "NPWA_UpdateAgentInfo":
                return updateAgentInfo(member, r);
            // t32c: a bill payment's receipt and the complaints about one
            case "NPWA_UBTrnRecData":
                Services.Transaction paid = billPaid(member, r.getOrDefault("TNO", ""));
                return paid == null ? Services.fail("Transaction not found") : billReceipt(member, paid);
            case "NPWA_UBGetComplaintDespBA":
                List<Object> reasons = new ArrayList<>();
                for (int i = 0; i < COMPLAINT_REASONS.size(); i++) {
                    reasons.add(Json.object("ID", String.valueOf(i + 1), "NM", COMPLAINT_REASONS.get(i)));
                }
                return Services.ok(reasons, null);
            case "NPWA_UBRegComplaintBA":
                return registerComplaint(member, r);
            case "NPWA_UBComplaintStatusBA":
                Object[] complaint = complaints.get(r.getOrDefault("CMPID", "").trim());
                return complaint == null || ((Services.Transaction) complaint[0]).member != member ? Services.fail("Complaint not found")
                        : Services.ok(complaintAnswer(r.get("CMPID").trim(), complaint, "is open with the biller"), null);
            default:
                return null;
        }
    }

    /** The amount options AMTLST (comma separated) of the bill fetched as REQID: each one of its options (its amount due). */
    private String saveOptionAmount(Map<String, String> r) {
        String bill = services.billRequests.get(r.getOrDefault("REQID", "").trim());
        BigDecimal due = bill == null ? null : services.bills.get(bill);
        if (due == null) {
            return Services.fail("No bill fetched for this request");
        }
        for (String option : r.getOrDefault("AMTLST", "").split(",")) {
            BigDecimal amount = Services.amount(option);
            if (amount == null || amount.compareTo(due) != 0) {
                return Services.fail("Invalid amount option");
            }
        }
        return Services.ok("Rs " + Services.money(due) + " is chosen for the bill", null);
    }

    /** The customers' wallets by mobile number, the transfers waiting for their OTP (by reference), and the transfers made. */
    private final Map<String, BigDecimal> wallets = new LinkedHashMap<>();
    private final Map<String, Object[]> pendingTransfers = new LinkedHashMap<>();
    private final List<Object[]> walletTransfers = new ArrayList<>();

    /** A transfer of AMT from the member's wallet to the wallet of the customer's mobile CMOBNO: an OTP to the customer. */
    private String walletOtp(Member member, Map<String, String> r) {
        String mobile = r.getOrDefault("CMOBNO", "").trim();
        BigDecimal amount = Services.amount(r.getOrDefault("AMT", ""));
        if (!mobile.matches("[6-9][0-9]{9}")) {
            return Services.fail("Invalid mobile number");
        }
        if (amount == null) {
            return Services.fail("Invalid amount");
        }
        if (member.balance.compareTo(amount) < 0) {
            return Services.fail("Insufficient balance");
        }
        String reference = "EW" + (100000 + services.nextTransaction++);
        String otp = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
        pendingTransfers.put(reference, new Object[]{member, mobile, amount, otp});
        System.out.println("OTP for " + mobile + ": " + otp);
        return Services.answer(0, "OTP sent to " + mobile, Json.object("REFNO", reference));
    }

    private String walletTransfer(Member member, Map<String, String> r) {
        Object[] pending = pendingTransfers.get(r.getOrDefault("REFNO", ""));
        if (pending == null || pending[0] != member || !pending[1].equals(r.get("CMOBNO"))
                || ((BigDecimal) pending[2]).compareTo(Services.amount(r.getOrDefault("AMT", "0"))) != 0) {
            return Services.fail("Invalid reference number");
        }
        if (!pending[3].equals(r.getOrDefault("OTP", "").trim())) {
            return Services.fail("Invalid OTP");
        }
        BigDecimal amount = (BigDecimal) pending[2];
        if (member.balance.compareTo(amount) < 0) {
            return Services.fail("Insufficient balance");
        }
        pendingTransfers.remove(r.get("REFNO"));
        String mobile = (String) pending[1];
        String number = String.valueOf(100000 + services.nextTransaction++);
        member.balance = member.balance.subtract(amount);
        Services.post(member, "Wallet transfer to " + mobile + " (Txn No " + number + ")", BigDecimal.ZERO, amount);
        wallets.merge(mobile, amount, BigDecimal::add);
        walletTransfers.add(new Object[]{number, new Date(), member, mobile, amount});
        return Services.ok("Rs " + Services.money(amount) + " is added to the wallet of " + mobile + ". Txn No " + number, null);
    }

    /** The member's wallet transfers between FDT and TDT to the mobile CMOBNO (all where empty), all successful: listed for the status ST all (0) or success (1). */
    private String walletReport(Member member, Map<String, String> r) {
        Date from = Services.day(r.get("FDT"), false);
        Date to = Services.day(r.get("TDT"), true);
        String mobile = r.getOrDefault("CMOBNO", "");
        String status = r.getOrDefault("ST", "");
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
        List<Object> rows = new ArrayList<>();
        for (Object[] t : walletTransfers) {
            Date d = (Date) t[1];
            if (t[2] != member || (from != null && d.before(from)) || (to != null && d.after(to))
                    || (!mobile.isEmpty() && !mobile.equals(t[3])) || !(status.isEmpty() || "0".equals(status) || "1".equals(status))) {
                continue;
            }
            rows.add(Json.object("TRNID", t[0], "TRNDATE", format.format(d), "CMOBNO", t[3], "AMT", Services.money((BigDecimal) t[4]),
                    "BRNO", "EW" + t[0], "STATUS", "Success", "STATUSMSG", "Added to the wallet"));
        }
        return rows.isEmpty() ? Services.fail("No transactions found") : Services.ok(rows, null);
    }

    /**
     * The member's bill payments (the billers' transactions) between FDT and TDT, of the biller SERCODE (all where
     * empty); all are successful, so a status ST of pending (2) or failed (3) lists none.
     */
    private String billReport(Member member, Map<String, String> r) {
        Date from = Services.day(r.get("FDT"), false);
        Date to = Services.day(r.get("TDT"), true);
        String biller = r.getOrDefault("SERCODE", "");
        String status = r.getOrDefault("ST", "");
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
        List<Object> rows = new ArrayList<>();
        for (Services.Transaction t : services.transactions) {
            if (t.member != member || Services.RECHARGE_TYPES.contains(t.operator.type) || (from != null && t.date.before(from))
                    || (to != null && t.date.after(to)) || (!biller.isEmpty() && !biller.equals(t.operator.id))
                    || "2".equals(status) || "3".equals(status)) {
                continue;
            }
            rows.add(Json.object("TRNNO", t.number, "TRNDATE", format.format(t.date), "SERID", t.operator.id,
                    "PROID", t.operator.id, "SERNAME", t.operator.name, "SERTYPE", t.operator.type, "CUSTNO", t.customer,
                    "AMT", Services.money(t.amount), "OPRID", t.operatorRef, "STTDSC", "Success", "STTMSG", "Bill paid"));
        }
        return rows.isEmpty() ? Services.fail("No transactions found") : Services.ok(rows, null);
    }

    /**
     * The member's AEPS transactions (t32b) between FDT and TDT, of the customer's Aadhaar UIDVID and mobile CMOBNO (all
     * where empty), of the type TT (0 all, t36: CW cash withdrawals, BE balance enquiries, MS mini statements, AadharPay
     * the Aadhaar payments); all are successful, so a status ST of pending (2) or failed (3) lists none.
     */
    private String aepsReport(Member member, Map<String, String> r) {
        Date from = Services.day(r.get("FDT"), false);
        Date to = Services.day(r.get("TDT"), true);
        String uid = r.getOrDefault("UIDVID", "").trim();
        String mobile = r.getOrDefault("CMOBNO", "").trim();
        String type = r.getOrDefault("TT", "0");
        String status = r.getOrDefault("ST", "0");
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
        List<Object> rows = new ArrayList<>();
        for (Object[] t : services.aepsTransactions) {
            Date d = (Date) t[1];
            String kind = aepsKind(t);
            if (t[2] != member || (from != null && d.before(from)) || (to != null && d.after(to))
                    || (!uid.isEmpty() && !uid.equals(t[6])) || (!mobile.isEmpty() && !mobile.equals(t[3]))
                    || (AEPS_TYPES.containsKey(type) && !AEPS_TYPES.get(type).equals(kind))
                    || ("AadharPay".equals(type) != "AadharPay".equals(kind)) || "2".equals(status) || "3".equals(status)) {
                continue;
            }
            rows.add(aepsRow(member, t));
        }
        return rows.isEmpty() ? Services.fail("No transactions found") : Services.ok(rows, null);
    }

    /** The AEPS report's types (the app's np_statusttID) by the kind of transaction each lists. */
    private static final Map<String, String> AEPS_TYPES = Map.of("CW", "Cash Withdrawal", "BE", "Balance Enquiry", "MS", "Mini Statement");

    private static String aepsKind(Object[] t) {
        String message = String.valueOf(t[8]);
        return message.startsWith("Aadhaar pay") ? "AadharPay" : message.startsWith("Mini statement") ? "Mini Statement"
                : ((BigDecimal) t[7]).signum() > 0 ? "Cash Withdrawal" : "Balance Enquiry";
    }

    /** An AEPS transaction as the report and (t32c) the receipt show it, with the customer's account balance now. */
    private Map<String, Object> aepsRow(Member member, Object[] t) {
        BigDecimal balance = null;
        for (Map.Entry<Long, String> bank : services.banks.entrySet()) {
            if (bank.getValue().equals(t[5])) {
                balance = services.aepsAccounts.get(bank.getKey() + ":" + t[6]);
            }
        }
        return Json.object("TRNID", t[0], "TRNDATE", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format((Date) t[1]),
                "TRNTYP", aepsKind(t), "UIDVID", "XXXXXXXX" + ((String) t[6]).substring(8), "CMOBNO", t[3], "BKNM", t[5],
                "AMT", Services.money((BigDecimal) t[7]), "BRNO", t[4], "STATUS", "Success", "FRNM", member.name, "CCF", "0.00",
                "ABL", balance == null ? "" : Services.money(balance));
    }

    /** The card bills paid (t32c): number, date, member, card number, holder, mobile, amount. */
    private final List<Object[]> cardBills = new ArrayList<>();

    /** The bill of AMT for the card CCN (holder CCNM, mobile CMOBNO): the request quotes it, the payment takes it from the wallet. */
    private String cardBill(Member member, Map<String, String> r, boolean pay) {
        String card = r.getOrDefault("CCN", "").trim();
        String name = r.getOrDefault("CCNM", "").trim();
        String mobile = r.getOrDefault("CMOBNO", "").trim();
        BigDecimal amount = Services.amount(r.getOrDefault("AMT", ""));
        String refusal = !card.matches("[0-9]{16,19}") ? "Invalid card number" : name.length() < 3 ? "Invalid card holder's name"
                : !mobile.matches("[6-9][0-9]{9}") ? "Invalid mobile number" : amount == null ? "Invalid amount"
                : member.balance.compareTo(amount) < 0 ? "Insufficient balance" : null;
        if (refusal != null) {
            return Services.fail(refusal);
        }
        String ending = card.substring(card.length() - 4);
        if (!pay) {
            return Services.ok("Bill payment of Rs " + Services.money(amount) + " to the card ending " + ending, null);
        }
        String number = String.valueOf(100000 + services.nextTransaction++);
        member.balance = member.balance.subtract(amount);
        Services.post(member, "Credit card bill, card ending " + ending + " (Txn No " + number + ")", BigDecimal.ZERO, amount);
        cardBills.add(new Object[]{number, new Date(), member, card, name, mobile, amount});
        return Services.ok("The bill of Rs " + Services.money(amount) + " for the card ending " + ending + " is paid. Txn No " + number, null);
    }

    /** The member's card bills between FDT and TDT for the mobile CMOBNO (all where empty), all successful. */
    private String cardBillReport(Member member, Map<String, String> r) {
        Date from = Services.day(r.get("FDT"), false);
        Date to = Services.day(r.get("TDT"), true);
        String mobile = r.getOrDefault("CMOBNO", "").trim();
        String status = r.getOrDefault("ST", "0");
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
        List<Object> rows = new ArrayList<>();
        for (Object[] b : cardBills) {
            Date d = (Date) b[1];
            if (b[2] != member || (from != null && d.before(from)) || (to != null && d.after(to))
                    || (!mobile.isEmpty() && !mobile.equals(b[5])) || "2".equals(status) || "3".equals(status)) {
                continue;
            }
            // the report shows the values in this order (the amount fifth, the status ninth)
            rows.add(Json.object("TRNID", b[0], "TRNDATE", format.format(d), "CCN", "XXXX" + ((String) b[3]).substring(((String) b[3]).length() - 4),
                    "CCNM", b[4], "AMT", Services.money((BigDecimal) b[6]), "CMOBNO", b[5], "BRNO", "CC" + b[0], "CCF", "0.00",
                    "STATUS", "Success", "STATUSMSG", "Bill paid"));
        }
        return rows.isEmpty() ? Services.fail("No transactions found") : Services.ok(rows, null);
    }

    /** The member's bill payment (not a recharge) with the transaction number or the biller's reference, or null. */
    private Services.Transaction billPaid(Member member, String number) {
        for (Services.Transaction t : services.transactions) {
            if (t.member == member && !Services.RECHARGE_TYPES.contains(t.operator.type) && (t.number.equals(number.trim()) || t.operatorRef.equals(number.trim()))) {
                return t;
            }
        }
        return null;
    }

    /** NPWA_UBTrnRecData (t32c): the receipt of the bill paid, as the bill fetched that day showed it. */
    private String billReceipt(Member member, Services.Transaction t) {
        SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        return Services.ok(Json.object("FRNM", member.name, "TRNDATE", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(t.date),
                "Biller-ID", t.operator.id, "TRNID", t.number, "Payment-Mode", "Wallet", "Customer-Name", "Consumer " + t.customer,
                "Bill-Period", "Monthly", "Bill-Number", t.operator.smsCode + t.customer, "Bill-Date", day.format(t.date),
                "DueDate", day.format(new Date(t.date.getTime() + 15L * 24 * 3600 * 1000)), "Biller-Name", t.operator.name,
                "Initiating-Channel", "AGT", "OPRID", t.operatorRef, "STATUS", "Success", "CMOBNO", ""), null);
    }

    /** The reasons of a complaint about a bill payment (t32c), and the complaints by id: transaction, reason, description. */
    private static final List<String> COMPLAINT_REASONS = List.of("Bill not updated by the biller", "Paid twice", "Wrong amount paid");
    private final Map<String, Object[]> complaints = new LinkedHashMap<>();

    /** NPWA_UBRegComplaintBA: a complaint (reason SREAS, description DESC) about the member's payment REFNO, one a payment. */
    private String registerComplaint(Member member, Map<String, String> r) {
        Services.Transaction t = billPaid(member, r.getOrDefault("REFNO", ""));
        String id = r.getOrDefault("SREAS", "");
        String reason = id.matches("[1-9]") && Integer.parseInt(id) <= COMPLAINT_REASONS.size() ? COMPLAINT_REASONS.get(Integer.parseInt(id) - 1) : null;
        if (t == null || reason == null || r.getOrDefault("DESC", "").isBlank()) {
            return Services.fail(t == null ? "Transaction not found" : "Enter the reason and the description");
        }
        for (Map.Entry<String, Object[]> c : complaints.entrySet()) {
            if (c.getValue()[0] == t) {
                return Services.fail("A complaint about this payment is registered already (Complaint Id " + c.getKey() + ")");
            }
        }
        id = "CMP" + (500000 + complaints.size() + 1);
        complaints.put(id, new Object[]{t, reason, r.get("DESC").trim()});
        return Services.ok(complaintAnswer(id, complaints.get(id), "is registered"), null);
    }

    private static Map<String, Object> complaintAnswer(String id, Object[] c, String state) {
        Services.Transaction t = (Services.Transaction) c[0];
        return Json.object("MSG", "The complaint about Txn No " + t.number + " (" + c[1] + ") " + state, "CMPID", id, "CASS", t.operator.name);
    }

    /** The agent's details (t32c): their tags and the keys of the member's profile (Services.profiles) that keep them. */
    private static final String[][] AGENT_KEYS = {{"AGTNM", "FNAME"}, {"ADD", "ADD"}, {"CITY", "CITY"}, {"STTID", "STTID"},
            {"PINCD", "PC"}, {"PANNO", "PANNO"}, {"ADRNO", "AADHARNO"}, {"EMLID", "EMAIL"}, {"PANNM", "PANNM"}, {"PANDOB", "DOB"}};

    /** NPWA_GetAgentInfo: the agent's details; a new agent's are its name and the Aadhaar number of its 2FA. */
    private String agentInfo(Member member) {
        Map<String, String> profile = services.profiles.getOrDefault(member, Map.of());
        Map<String, Object> info = new LinkedHashMap<>();
        for (String[] k : AGENT_KEYS) {
            info.put(k[0], profile.getOrDefault(k[1], ""));
        }
        info.put("AGTNM", profile.getOrDefault("FNAME", member.name));
        info.put("ADRNO", profile.getOrDefault("AADHARNO", Services.agentAadhaar(member)));
        // t36: the agent's firm, the member's own (its profile's FIRM), which the update doesn't send
        info.put("FRMNM", services.profiles.getOrDefault(member, Map.of()).getOrDefault("FIRM", member.name));
        return Services.ok(info, null);
    }

    /** NPWA_UpdateAgentInfo: the agent's details, each checked, replace those kept. */
    private String updateAgentInfo(Member member, Map<String, String> r) {
        String refusal = r.getOrDefault("AGTNM", "").isBlank() ? "Enter the agent's name"
                : !r.getOrDefault("STTID", "").matches("[1-9][0-9]?") ? "Select the state"
                : !r.getOrDefault("PINCD", "").matches("[1-9][0-9]{5}") ? "Invalid pin code"
                : !r.getOrDefault("PANNO", "").matches("[A-Z]{5}[0-9]{4}[A-Z]") ? "Invalid PAN number"
                : !r.getOrDefault("ADRNO", "").matches("[0-9]{12}") ? "Invalid Aadhaar number"
                : !r.getOrDefault("EMLID", "").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? "Invalid email ID" : null;
        if (refusal != null) {
            return Services.fail(refusal);
        }
        Map<String, String> profile = services.profiles.computeIfAbsent(member, k -> new LinkedHashMap<>());
        for (String[] k : AGENT_KEYS) {
            profile.put(k[1], r.getOrDefault(k[0], "").trim());
        }
        return Services.ok("The agent's details are updated", null);
    }

    /** The UPI collections: number, date, member, customer name, mobile; none is paid here (the payment stand-in). */
    private final List<Object[]> upiCollections = new ArrayList<>();

    /** A collection from the customer CSNM (mobile CSMN): a payment link that the agent shares, which stays unpaid. */
    private String upiCollect(Member member, Map<String, String> r) {
        String name = r.getOrDefault("CSNM", "").trim();
        String mobile = r.getOrDefault("CSMN", "").trim();
        if (name.isEmpty() || !mobile.matches("[6-9][0-9]{9}")) {
            return Services.fail("Enter the customer's name and a valid mobile number");
        }
        String number = String.valueOf(100000 + services.nextTransaction++);
        upiCollections.add(new Object[]{number, new Date(), member, name, mobile});
        return Services.answer(0, "A payment link is made for " + name + " (Txn No " + number + ")",
                Json.object("LNK", services.base + "/upi/" + number));
    }

    /** The member's collections between FDT and TDT for the customer's mobile CMOBNO (all where empty), all pending. */
    private String upiReport(Member member, Map<String, String> r) {
        Date from = Services.day(r.get("FDT"), false);
        Date to = Services.day(r.get("TDT"), true);
        String mobile = r.getOrDefault("CMOBNO", "");
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
        List<Object> rows = new ArrayList<>();
        for (Object[] c : upiCollections) {
            Date d = (Date) c[1];
            if (c[2] != member || (from != null && d.before(from)) || (to != null && d.after(to))
                    || (!mobile.isEmpty() && !mobile.equals(c[4]))) {
                continue;
            }
            rows.add(Json.object("TRNID", c[0], "TRNDATE", format.format(d), "CNM", c[3], "CMOBNO", c[4], "CEML", "",
                    "DISC", "0.00", "STATUS", "Pending"));
        }
        return rows.isEmpty() ? Services.fail("No transactions found") : Services.ok(rows, null);
    }

    /** The service types of the billers (not the recharges'). */
    private String serviceTypes() {
        Map<String, Object> types = new LinkedHashMap<>();
        for (Operator operator : services.operators.values()) {
            if (!Services.RECHARGE_TYPES.contains(operator.type)) {
                types.putIfAbsent(operator.type, Json.object("SERTYPEID", operator.type,
                        "SERTYPENAME", TYPE_NAMES.getOrDefault(operator.type, "Bill payment")));
            }
        }
        return types.isEmpty() ? Services.fail("No service types") : Services.ok(new ArrayList<>(types.values()), null);
    }

    /** The billers, each a bill payment service (UB 1). */
    private String serviceList() {
        List<Object> rows = new ArrayList<>();
        for (Operator operator : services.operators.values()) {
            if (!Services.RECHARGE_TYPES.contains(operator.type)) {
                rows.add(Json.object("SERID", operator.id, "OPRID", operator.id, "SERMODE", "1", "SERNAME", operator.name,
                        "SERTYPE", operator.type, "SERCODE", operator.smsCode, "REM", "", "UB", 1));
            }
        }
        return rows.isEmpty() ? Services.fail("No services") : Services.ok(rows, null);
    }

    private static final Pattern FIELD = Pattern.compile("\"([A-Za-z]+)\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[-0-9.]+|null|true|false)");

    /** The flat fields of the JSON request (CData). */
    static Map<String, String> fields(String json) {
        Map<String, String> r = new LinkedHashMap<>();
        Matcher m = FIELD.matcher(json);
        while (m.find()) {
            r.put(m.group(1), m.group(3) != null ? m.group(3).replace("\\/", "/").replace("\\\"", "\"").replace("\\n", "\n")
                    .replace("\\\\", "\\") : m.group(2));
        }
        return r;
    }

    /**
     * An AEPS1Service.ashx method (the request's JSON in data, with the access session SSNID and its key ASKEY):
     * 2 cash withdrawal, 3 balance enquiry, 4 mini statement, 5 Aadhaar pay, 10 the agent's 2FA registration,
     * 11 its authentication for the day. Answers {"Success": message} or {"Error": message}; null for a method
     * that isn't here.
     */
    String aeps(String method, String data) {
        if ("101".equals(method)) {
            // t32b: the banks that the agent's own (settlement) account may be in, for its search; the screen sends no session
            List<Object> banks = new ArrayList<>();
            for (Map.Entry<Long, String> bank : services.banks.entrySet()) {
                banks.add(Json.object("BankID", bank.getKey(), "BankName", bank.getValue()));
            }
            return Json.write(banks);
        }
        if (!List.of("2", "3", "4", "5", "7", "8", "9", "10", "11", "17").contains(method)) {
            return null;
        }
        Map<String, String> r = fields(data);
        String session = r.getOrDefault("SSNID", "");
        Member member = services.aepsSessions.get(session);
        if (member == null || !services.aepsKeys.get(session).equals(r.get("ASKEY"))) {
            return error("Your session has expired. Please log in again.");
        }
        if ("7".equals(method)) {
            return addSelfBank(member, r);
        }
        if ("8".equals(method) || "9".equals(method)) {
            return settle(member, r, "9".equals(method));
        }
        // the PID record as the device gave it (the 2FA screen sends it HTML-encoded)
        String pid = r.getOrDefault("RDCI", "").replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<")
                .replace("&gt;", ">").replace("&amp;", "&");
        if (!pid.contains("errCode=\"0\"")) {
            return error("Biometric authentication failed");
        }
        if ("17".equals(method)) {
            // t32c: the agent's e-KYC by its own biometrics (the profile), once
            return ekyc.add(member) ? Json.write(Json.object("Success", "The agent's e-KYC is complete"))
                    : error("The agent's e-KYC is already complete");
        }
        String uid = r.getOrDefault("UID", "");
        if ("10".equals(method) || "11".equals(method)) {
            if (!Services.agentAadhaar(member).equals(uid)) {
                return error("Aadhaar number does not match the agent's");
            }
            String today = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
            if ("10".equals(method)) {
                services.agentRegistered.put(member, today);
                return Json.write(Json.object("Success", "Agent 2FA registration is successful"));
            }
            if (!services.agentRegistered.containsKey(member)) {
                return error("Agent 2FA registration is pending");
            }
            services.agentAuthenticated.put(member, today);
            return Json.write(Json.object("Success", "Agent 2FA authentication is successful"));
        }
        if (!"0".equals(services.twoFactorState(member))) {
            return error("Agent 2FA authentication is pending for today");
        }
        String bin = r.getOrDefault("BIN", "").trim();
        String bank;
        try {
            bank = services.banks.get(Long.parseLong(bin));
        } catch (NumberFormatException e) {
            bank = null;
        }
        if (bank == null) {
            return error("Invalid bank");
        }
        if (!uid.matches("[0-9]{12}")) {
            return error("Invalid Aadhaar number");
        }
        String key = bin + ":" + uid;
        BigDecimal balance = services.aepsAccounts.computeIfAbsent(key, k -> new BigDecimal("10000.00"));
        List<Object[]> entries = services.aepsEntries.computeIfAbsent(key, k -> new ArrayList<>());
        String number = String.valueOf(100000 + services.nextTransaction++);
        Date now = new Date();
        BigDecimal amount = BigDecimal.ZERO;
        String message;
        if ("2".equals(method) || "5".equals(method)) {
            amount = Services.amount(r.getOrDefault("AMT", ""));
            if (amount == null) {
                return error("Invalid amount");
            }
            if (balance.compareTo(amount) < 0) {
                return error("Insufficient balance in the customer's account");
            }
            balance = balance.subtract(amount);
            services.aepsAccounts.put(key, balance);
            String what = "5".equals(method) ? "Aadhaar pay" : "AEPS cash withdrawal";
            entries.add(new Object[]{now, "DR", amount, what + " " + number});
            member.balance = member.balance.add(amount);
            Services.post(member, what + " " + bank + " " + uid.substring(8) + " (Txn No " + number + ")", amount, BigDecimal.ZERO);
            message = what + " of Rs " + Services.money(amount) + " is successful. Account balance Rs " + Services.money(balance);
        } else if ("3".equals(method)) {
            message = "Balance enquiry is successful. Account balance Rs " + Services.money(balance);
        } else {
            message = miniStatement(entries, balance);
        }
        services.aepsTransactions.add(new Object[]{number, now, member, r.getOrDefault("CNO", ""),
                String.valueOf(400000000000L + services.nextTransaction), bank, uid, amount,
                "4".equals(method) ? "Mini statement is successful" : message});
        return Json.write(Json.object("Success", message, "TrnID", number));
    }

    /** The agents whose e-KYC is complete (t32c). */
    private final java.util.Set<Member> ekyc = new java.util.HashSet<>();

    /** The agents' own (settlement) accounts (t32b): bank IIN, bank name, account number, IFSC. */
    private final Map<Member, List<String[]>> selfBanks = new LinkedHashMap<>();

    /** Method 7 (t32b): the agent adds its own account in the bank BKID (IIN), ACNO, IFSC; answers {"Success"} or {"Success": null, "Error"}. */
    private String addSelfBank(Member member, Map<String, String> r) {
        String bank;
        try {
            bank = services.banks.get(Long.parseLong(r.getOrDefault("BKID", "").trim()));
        } catch (NumberFormatException e) {
            bank = null;
        }
        String account = r.getOrDefault("ACNO", "").trim();
        String ifsc = r.getOrDefault("IFSC", "").trim().toUpperCase(Locale.US);
        String refusal = bank == null ? "Invalid bank" : !account.matches("[0-9]{9,18}") ? "Invalid account number"
                : !ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}") ? "Invalid IFSC code" : null;
        if (refusal != null) {
            return "{\"Success\":null,\"Error\":\"" + refusal + "\"}";
        }
        selfBanks.computeIfAbsent(member, m -> new ArrayList<>()).add(new String[]{r.get("BKID").trim(), bank, account, ifsc});
        return Json.write(Json.object("Success", "The bank account " + account + " is added"));
    }

    /** The agents' settlements (t32c): id, date, member, account (as selfBanks keeps it), amount, charge, mode. */
    private final List<Object[]> settlements = new ArrayList<>();

    /**
     * Method 8 (t32c) the charge of sending SAMT from the wallet to the agent's own account in the bank BKID by TRMD
     * (IMPS, NEFT); Method 9 sends it, taking the amount and the charge from the wallet.
     */
    private String settle(Member member, Map<String, String> r, boolean send) {
        String[] account = null;
        for (String[] b : selfBanks.getOrDefault(member, List.of())) {
            account = account == null && b[0].equals(r.getOrDefault("BKID", "").trim()) ? b : account;
        }
        BigDecimal amount = Services.amount(r.getOrDefault("SAMT", ""));
        String mode = r.getOrDefault("TRMD", "");
        BigDecimal charge = "IMPS".equals(mode) ? new BigDecimal("5.00") : "NEFT".equals(mode) ? new BigDecimal("3.00") : null;
        String refusal = account == null ? "Select a bank account added in My Bank" : amount == null ? "Invalid amount"
                : charge == null ? "Select the payment mode" : member.balance.compareTo(amount.add(charge)) < 0 ? "Insufficient balance" : null;
        if (refusal != null) {
            return "{\"Success\":null,\"Error\":\"" + refusal + "\"}";
        }
        if (!send) {
            return Json.write(Json.object("Success", "Rs " + Services.money(charge)));
        }
        String id = String.valueOf(100000 + services.nextTransaction++);
        member.balance = member.balance.subtract(amount.add(charge));
        Services.post(member, "Settlement " + id + " to " + account[1] + " " + account[2] + " by " + mode, BigDecimal.ZERO, amount.add(charge));
        settlements.add(new Object[]{id, new Date(), member, account, amount, charge, mode});
        return Json.write(Json.object("Success", "Rs " + Services.money(amount) + " is sent to " + account[1] + " " + account[2] + ". Settlement Id " + id));
    }

    /** NPWA_AEPSFundSettlementRep (t32c): the member's settlements between FDT and TDT, all successful (ST 2, 3 list none). */
    private String settlementReport(Member member, Map<String, String> r) {
        Date from = Services.day(r.get("FDT"), false);
        Date to = Services.day(r.get("TDT"), true);
        String status = r.getOrDefault("ST", "0");
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
        List<Object> rows = new ArrayList<>();
        for (Object[] t : settlements) {
            Date d = (Date) t[1];
            String[] account = (String[]) t[3];
            if (t[2] == member && (from == null || !d.before(from)) && (to == null || !d.after(to)) && !"2".equals(status) && !"3".equals(status)) {
                rows.add(Json.object("STLID", t[0], "TRNDATE", format.format(d), "ACNO", account[2], "AMT", Services.money((BigDecimal) t[4]),
                        "BKNM", account[1], "STATUS", "Success", "STATUSMSG", "Sent to the account", "TRNMODE", t[6],
                        "CHG", Services.money((BigDecimal) t[5]), "IFSC", account[3], "BRNO", "ST" + t[0]));
            }
        }
        return rows.isEmpty() ? Services.fail("No settlements found") : Services.ok(rows, null);
    }

    /** NPWA_GetAgentBankList (t32b): the agent's own accounts. */
    private String agentBanks(Member member) {
        List<Object> rows = new ArrayList<>();
        for (String[] b : selfBanks.getOrDefault(member, List.of())) {
            rows.add(Json.object("BKID", Integer.parseInt(b[0]), "BKNM", b[1], "ACNO", b[2], "IFSC", b[3]));
        }
        return rows.isEmpty() ? Services.fail("No bank account added") : Services.ok(rows, null);
    }

    private static String error(String message) {
        return Json.write(Json.object("Error", message));
    }

    /** The account's last ten entries and its balance, as the AEPS screens show a mini statement (HTML). */
    static String miniStatement(List<Object[]> entries, BigDecimal balance) {
        SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        StringBuilder html = new StringBuilder("<table><tr><th>Date</th><th>Type</th><th>Amount</th><th>Narration</th></tr>");
        for (int i = Math.max(0, entries.size() - 10); i < entries.size(); i++) {
            Object[] e = entries.get(i);
            html.append("<tr><td>").append(day.format((Date) e[0])).append("</td><td>").append(e[1]).append("</td><td>")
                    .append(Services.money((BigDecimal) e[2])).append("</td><td>").append(e[3]).append("</td></tr>");
        }
        return html.append("</table><p>Account balance Rs ").append(Services.money(balance)).append("</p>").toString();
    }
}
