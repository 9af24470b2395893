// Part of the stand-in for the app's remote services (t28d): the IP provider's AEPS. The agent's onboarding with the
// provider by an OTP (InstantPayAeps_OnboardingRequest, InstantPayAeps_OnboardingVerify), its state
// (InstantPayAeps_CheckLoginStatus), its daily authentication and the transactions on the AEPS customers' accounts that
// Services keeps (IPAEPS.ashx Method 26 to 30, 49), and the report of its transactions (InstantPayAeps_TrnReport).
package standin;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import standin.Services.Member;

final class InstantPay {
    private final Services services;
    private final Random random = new Random();
    private final Set<Member> onboarded = new HashSet<>();
    /** The day on which each agent last authenticated itself (dd/MM/yyyy). */
    private final Map<Member, String> authenticated = new HashMap<>();
    /** Onboarding OTPs sent, by their request id: the member, the OTP and the hash. */
    private final Map<String, Object[]> onboardingOtps = new HashMap<>();
    /** Withdrawal OTPs sent, by their reference: the Aadhaar number, the amount and the OTP. */
    private final Map<String, String[]> withdrawalOtps = new HashMap<>();
    /** The transactions: number, date, member, customer mobile, RRN, bank, Aadhaar number, amount, message. */
    private final List<Object[]> transactions = new ArrayList<>();

    InstantPay(Services services) {
        this.services = services;
    }

    private static String today() {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
    }

    /** The SOAP methods, on the member's login session. */
    String call(String method, Member member, Map<String, String> r) {
        switch (method) {
            case "InstantPayAeps_CheckLoginStatus": {
                // TFAS: 3 onboarding pending, 1 the day's authentication pending, 2 authenticated today
                String tfas = !onboarded.contains(member) ? "3" : today().equals(authenticated.get(member)) ? "2" : "1";
                Map<String, Object> extra = Json.object("TFAS", tfas, "AANO", Services.agentAadhaar(member));
                return Services.ok("3".equals(tfas) ? "Onboarding with the provider is pending"
                        : "1".equals(tfas) ? "Daily authentication is pending" : "Daily authentication is done", extra);
            }
            case "InstantPayAeps_OnboardingRequest": {
                if (onboarded.contains(member)) {
                    return Services.fail("Onboarding is already complete");
                }
                String id = "IPO" + (100000 + random.nextInt(900000));
                String otp = String.valueOf(100000 + random.nextInt(900000));
                String hash = Long.toHexString(random.nextLong());
                onboardingOtps.put(id, new Object[]{member, otp, hash});
                System.out.println("OTP for " + member.user + ": " + otp);
                return Services.ok(Json.object("MSG", "OTP sent to your mobile " + member.user, "OTPRID", id, "HASH", hash), null);
            }
            case "InstantPayAeps_OnboardingVerify": {
                Object[] sent = onboardingOtps.get(r.getOrDefault("OTPRID", ""));
                if (sent == null || sent[0] != member || !sent[2].equals(r.get("HASH"))) {
                    return Services.fail("Invalid onboarding request");
                }
                if (!sent[1].equals(r.get("OTP"))) {
                    return Services.fail("Invalid OTP");
                }
                onboardingOtps.remove(r.get("OTPRID"));
                onboarded.add(member);
                return Services.ok("Onboarding is complete", null);
            }
            default:
                return report(member, r);
        }
    }

    /** InstantPayAeps_TrnReport: the transaction TID, or the agent's between FDT and TDT by STATUS (-1 all, 1 accepted). */
    private String report(Member member, Map<String, String> r) {
        String tid = r.getOrDefault("TID", "");
        Date from = Services.day(r.get("FDT"), false);
        Date to = Services.day(r.get("TDT"), true);
        String status = r.getOrDefault("STATUS", "-1");
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
        List<Object> rows = new ArrayList<>();
        for (Object[] t : transactions) {
            Date d = (Date) t[1];
            if (t[2] != member || (!tid.isEmpty() ? !tid.equals(t[0]) : (from != null && d.before(from))
                    || (to != null && d.after(to)) || !("-1".equals(status) || "1".equals(status)))) {
                continue;
            }
            rows.add(Json.object("TRNNO", t[0], "TRNDATE", format.format(d), "CMN", t[3], "RRN", t[4], "BKNM", t[5],
                    "UDF2", "XXXXXXXX" + ((String) t[6]).substring(8), "AMT", Services.money((BigDecimal) t[7]), "UDF4", t[8],
                    "DP", "0.00", "DR", "0.00", "STATUSTEXT", "Accepted"));
        }
        return rows.isEmpty() ? Services.fail("Transaction Not Found") : Services.ok(tid.isEmpty() ? rows : rows.get(0), null);
    }

    /**
     * IPAEPS.ashx (the request's JSON with the member's MID and MCODE): 30 the banks, 49 a withdrawal OTP to the customer,
     * 26 the agent's authentication for the day (at its place, LAT and LOT), 27 cash withdrawal, 28 mini statement, 29 balance enquiry. Answers
     * {"Success": message, ...} or {"Error": message}; null for a method that isn't here.
     */
    String ashx(String method, Map<String, String> r) {
        if ("30".equals(method)) {
            return services.aeps("1", "");
        }
        if (!List.of("26", "27", "28", "29", "49").contains(method)) {
            return null;
        }
        Member member = null;
        for (Member m : services.members.values()) {
            if (m.memberId.equals(r.get("MID")) && m.memberCode.equals(r.get("MCODE"))) {
                member = m;
            }
        }
        if (member == null || !onboarded.contains(member)) {
            return error(member == null ? "Invalid member" : "Onboarding with the provider is pending");
        }
        String uid = r.getOrDefault("UID", "");
        if ("49".equals(method)) {
            if (!uid.matches("[0-9]{12}") || !r.getOrDefault("MOBNO", "").matches("[0-9]{10}") || Services.amount(r.getOrDefault("AMT", "")) == null) {
                return error("Invalid Aadhaar number, mobile number or amount");
            }
            String ref = "IPOTP" + (100000 + random.nextInt(900000));
            String otp = String.valueOf(100000 + random.nextInt(900000));
            withdrawalOtps.put(ref, new String[]{uid, r.get("AMT"), otp});
            System.out.println("OTP for " + r.get("MOBNO") + ": " + otp);
            return Json.write(Json.object("Success", "OTP sent to the customer's mobile " + r.get("MOBNO"), "OTPRefID", ref));
        }
        // the PID record as the device gave it, HTML-encoded by the screen
        String pid = r.getOrDefault("RDCI", "").replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<")
                .replace("&gt;", ">").replace("&amp;", "&");
        if (!pid.contains("errCode=\"0\"")) {
            return error("Biometric authentication failed");
        }
        if ("26".equals(method)) {
            if (r.getOrDefault("LAT", "").isEmpty() || r.getOrDefault("LOT", "").isEmpty()) {
                return error("The agent's location is required");
            }
            if (!Services.agentAadhaar(member).equals(uid)) {
                return error("Aadhaar number does not match the agent's");
            }
            authenticated.put(member, today());
            return Json.write(Json.object("Success", "Daily authentication is successful"));
        }
        if (!today().equals(authenticated.get(member))) {
            return error("Daily authentication is pending");
        }
        String bin = r.getOrDefault("BIN", "").trim();
        String bank = bin.matches("[0-9]{1,18}") ? services.banks.get(Long.parseLong(bin)) : null;
        if (bank == null || !uid.matches("[0-9]{12}")) {
            return error(bank == null ? "Invalid bank" : "Invalid Aadhaar number");
        }
        String key = bin + ":" + uid;
        BigDecimal balance = services.aepsAccounts.computeIfAbsent(key, k -> new BigDecimal("10000.00"));
        List<Object[]> entries = services.aepsEntries.computeIfAbsent(key, k -> new ArrayList<>());
        BigDecimal amount = BigDecimal.ZERO;
        String number = String.valueOf(100000 + services.nextTransaction++);
        Date now = new Date();
        String message;
        String what = "27".equals(method) ? "Cash withdrawal " : "29".equals(method) ? "Balance enquiry " : "Mini statement ";
        Map<String, Object> answer = Json.object();
        if ("27".equals(method)) {
            amount = Services.amount(r.getOrDefault("AMT", ""));
            if (amount == null) {
                return error("Invalid amount");
            }
            // above Rs 5000 the customer's OTP (Method 49) goes in the PID record
            String[] sent = withdrawalOtps.get(r.getOrDefault("OTPRefID", ""));
            if (amount.compareTo(new BigDecimal(5000)) > 0 && (sent == null || !sent[0].equals(uid)
                    || amount.compareTo(new BigDecimal(sent[1])) != 0 || !otpOf(pid).equals(sent[2]))) {
                return error("Invalid OTP");
            }
            if (balance.compareTo(amount) < 0) {
                return error("Insufficient balance in the customer's account");
            }
            withdrawalOtps.remove(r.getOrDefault("OTPRefID", ""));
            balance = balance.subtract(amount);
            services.aepsAccounts.put(key, balance);
            entries.add(new Object[]{now, "DR", amount, "AEPS cash withdrawal " + number});
            member.balance = member.balance.add(amount);
            Services.post(member, "AEPS cash withdrawal " + bank + " " + uid.substring(8) + " (Txn No " + number + ")", amount, BigDecimal.ZERO);
            message = "of Rs " + Services.money(amount) + " is successful. Account balance Rs " + Services.money(balance);
        } else if ("29".equals(method)) {
            message = "is successful. Account balance Rs " + Services.money(balance);
        } else {
            answer.put("MiniStatement", Nornenix.miniStatement(entries, balance));
            answer.put("CCNO", "1800 000 0000");
            message = "is successful. Account balance Rs " + Services.money(balance);
        }
        transactions.add(new Object[]{number, now, member, r.getOrDefault("MOBNO", ""),
                String.valueOf(400000000000L + services.nextTransaction), bank, uid, amount, what + message});
        answer.put("Success", message);
        answer.put("TrnID", Long.parseLong(number));
        return Json.write(answer);
    }

    /** The OTP that the PID record's options carried (its Data is the time and the PidOptions, in Base64). */
    private static String otpOf(String pid) {
        int at = pid.indexOf("<Data type=\"X\">");
        String options = at < 0 ? "" : new String(Base64.getMimeDecoder().decode(pid.substring(at + 15, pid.indexOf("</Data>", at))));
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("otp=\"([0-9]+)\"").matcher(options);
        return m.find() ? m.group(1) : "";
    }

    private static String error(String message) {
        return Json.write(Json.object("Error", message));
    }
}
