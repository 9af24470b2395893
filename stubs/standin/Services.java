// Stand-in for the app's remote services: the methods the app calls, on members, passwords and sessions,
// wallet balances, the operator catalogue and transactions that it keeps in memory. Each answer is the
// JSON object {"MRRESP":{"STCODE":0 on success,"STMSG":...}} that the app reads out of the reply.
package standin;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Services {
    static final class Member {
        final String user;
        String password;
        final String name;
        final String memberId;
        final String memberCode;
        BigDecimal balance;
        BigDecimal discount = BigDecimal.ZERO;

        Member(String user, String password, BigDecimal balance, String name, int number) {
            this.user = user;
            this.password = password;
            this.balance = balance;
            this.name = name;
            this.memberId = String.valueOf(number);
            this.memberCode = "M" + (1000 + number);
        }
    }

    static final class Operator {
        final String id;
        final String name;
        final String type;
        final String smsCode;

        Operator(String id, String name, String type, String smsCode) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.smsCode = smsCode;
        }
    }

    static final class Transaction {
        final String number;
        final Date date;
        final Member member;
        final Operator operator;
        final String customer;
        final BigDecimal amount;
        final String operatorRef;
        final BigDecimal balanceAfter;

        Transaction(String number, Date date, Member member, Operator operator, String customer, BigDecimal amount,
                    String operatorRef, BigDecimal balanceAfter) {
            this.number = number;
            this.date = date;
            this.member = member;
            this.operator = operator;
            this.customer = customer;
            this.amount = amount;
            this.operatorRef = operatorRef;
            this.balanceAfter = balanceAfter;
        }
    }

    private static final String DATE = "dd/MM/yyyy HH:mm:ss";

    private final Map<String, Member> members = new LinkedHashMap<>();
    private final Map<String, Member> sessions = new LinkedHashMap<>();
    private final Map<String, Operator> operators = new LinkedHashMap<>();
    private final List<Transaction> transactions = new ArrayList<>();
    private final List<String> news = new ArrayList<>();
    private int nextTransaction = 1;

    public Services() {
        // The operator catalogue; the type numbers are the app's (sertype_prepaid 1, _dth 2, _postpaid 3).
        addOperator(new Operator("1", "Airtel", "1", "AT"));
        addOperator(new Operator("2", "Jio", "1", "JO"));
        addOperator(new Operator("3", "Vi", "1", "VI"));
        addOperator(new Operator("4", "BSNL", "1", "BS"));
        addOperator(new Operator("5", "Tata Play", "2", "TS"));
        addOperator(new Operator("6", "Dish TV", "2", "DT"));
        addOperator(new Operator("7", "Airtel Postpaid", "3", "AP"));
        news.add("Recharges and bill payments are open round the clock.");
    }

    private void addOperator(Operator operator) {
        operators.put(operator.id, operator);
    }

    public synchronized void addMember(String user, String password, BigDecimal balance, String name) {
        members.put(user, new Member(user, password, balance, name, members.size() + 1));
    }

    /** Answers one call: the method's JSON, or null for a method that the services don't have. */
    public synchronized String call(String method, String request, String headerUser) {
        Map<String, String> r = fields(request);
        switch (method) {
            case "DoLogin":
                return login(r);
            case "DoLogout":
            case "GetBalance":
            case "GetServiceList":
            case "GetNewsList":
            case "MobileRecharge":
            case "DTHRecharge":
            case "GetTransactionReport":
            case "ChangePassword":
                break;
            default:
                return null;
        }
        Member member = session(r);
        if (member == null) {
            return fail("Your session has expired. Please log in again.");
        }
        switch (method) {
            case "DoLogout":
                sessions.remove(r.get("LOGINLOGID"));
                return ok("Logged out", null);
            case "GetBalance":
                return ok(Json.object("BALANCE", money(member.balance), "OS", "0.00"), null);
            case "GetServiceList":
                return ok(serviceList(), null);
            case "GetNewsList":
                return ok(newsList(), null);
            case "MobileRecharge":
                return recharge(member, r, r.get("CMOBNO"), "1");
            case "DTHRecharge":
                return recharge(member, r, r.get("CID"), "2");
            case "GetTransactionReport":
                return report(member, r);
            default:
                return changePassword(member, r);
        }
    }

    private String login(Map<String, String> r) {
        Member member = members.get(r.getOrDefault("USERID", ""));
        if (member == null || !member.password.equals(r.get("PWD"))) {
            return fail("Invalid user id or password");
        }
        String logId = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        sessions.put(logId, member);
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("LOGINLOGID", logId);
        extra.put("MID", member.memberId);
        extra.put("MCODE", member.memberCode);
        extra.put("NAME", member.name);
        extra.put("FIRM", member.name);
        extra.put("EMAIL", "");
        extra.put("BALANCE", money(member.balance));
        extra.put("DISCOUNT", money(member.discount));
        return ok("Login successful", extra);
    }

    /** The member whose session the request names, with the user id and password it sends. */
    private Member session(Map<String, String> r) {
        Member member = sessions.get(r.getOrDefault("LOGINLOGID", ""));
        if (member == null || !member.user.equals(r.get("MOBILENO")) || !member.password.equals(r.get("SMSPWD"))) {
            return null;
        }
        return member;
    }

    private String recharge(Member member, Map<String, String> r, String customer, String type) {
        Operator operator = operator(r.get("OPCODE"));
        if (operator == null || !operator.type.equals(type)) {
            return fail("Invalid operator");
        }
        customer = customer == null ? "" : customer.trim();
        if (customer.isEmpty() || !customer.chars().allMatch(Character::isDigit)) {
            return fail("Invalid number");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.getOrDefault("AMT", "").trim());
        } catch (NumberFormatException e) {
            return fail("Invalid amount");
        }
        if (amount.signum() <= 0) {
            return fail("Invalid amount");
        }
        if (member.balance.compareTo(amount) < 0) {
            return fail("Insufficient balance");
        }
        member.balance = member.balance.subtract(amount);
        String number = String.valueOf(100000 + nextTransaction++);
        String ref = operator.smsCode + number;
        transactions.add(new Transaction(number, new Date(), member, operator, customer, amount, ref, member.balance));
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("TRNNO", number);
        extra.put("OPRID", ref);
        extra.put("BALANCE", money(member.balance));
        extra.put("DISCOUNT", money(member.discount));
        return ok(operator.name + " recharge of Rs " + money(amount) + " for " + customer + " is successful. Txn No "
                + number + ", operator ref " + ref, extra);
    }

    private String report(Member member, Map<String, String> r) {
        Date from = day(r.get("FDT"), false);
        Date to = day(r.get("TDT"), true);
        String service = r.getOrDefault("SERCODE", "");
        String status = r.getOrDefault("STATUS", "-1");
        List<Object> rows = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat(DATE, Locale.US);
        for (Transaction t : transactions) {
            if (t.member != member || (from != null && t.date.before(from)) || (to != null && t.date.after(to))
                    || (!service.isEmpty() && !service.equals(t.operator.type))
                    || !("-1".equals(status) || status.isEmpty() || "1".equals(status))) {
                continue;
            }
            rows.add(Json.object("TRNNO", t.number, "TRNDATE", format.format(t.date), "CUSTOMERMOBILE", t.customer,
                    "AMOUNT", money(t.amount), "STATUSTEXT", "Success", "OPRID", t.operatorRef,
                    "SERVICETYPE", t.operator.type, "SERVICEID", t.operator.id, "RTDP", "0.00",
                    "RTDR", money(t.balanceAfter), "OPRI", t.operator.smsCode, "SERVICENAME", t.operator.name));
        }
        if (rows.isEmpty()) {
            return fail("No transactions found");
        }
        return ok(rows, null);
    }

    private String changePassword(Member member, Map<String, String> r) {
        if (!member.password.equals(r.get("OLDPWD"))) {
            return fail("Old password is wrong");
        }
        String next = r.getOrDefault("NEWPWD", "");
        if (next.isEmpty()) {
            return fail("Enter the new password");
        }
        member.password = next;
        sessions.values().removeIf(m -> m == member);
        return ok("Password changed. Please log in again.", null);
    }

    private Operator operator(String code) {
        if (code == null) {
            return null;
        }
        for (Operator o : operators.values()) {
            if (o.id.equals(code.trim()) || o.smsCode.equalsIgnoreCase(code.trim())) {
                return o;
            }
        }
        return null;
    }

    private List<Object> serviceList() {
        List<Object> list = new ArrayList<>();
        for (Operator o : operators.values()) {
            list.add(Json.object("SERVICEID", o.id, "OPERATORID", o.id, "SERVICEMODE", "1", "SERVICENAME", o.name,
                    "SERVICETYPE", o.type, "SMSCODE", o.smsCode, "LINK", "", "REMARKS", "", "UB", 0));
        }
        return list;
    }

    private List<Object> newsList() {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < news.size(); i++) {
            list.add(Json.object("NEWSID", String.valueOf(i + 1), "NEWS", news.get(i)));
        }
        return list;
    }

    private static Date day(String text, boolean end) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        for (String pattern : new String[]{"dd/MM/yyyy", "yyyy-MM-dd", "dd-MM-yyyy", "dd MMM yyyy"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setLenient(false);
                Date d = format.parse(text.trim());
                return end ? new Date(d.getTime() + 24L * 3600 * 1000 - 1) : d;
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return null;
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    private static String ok(Object message, Map<String, Object> extra) {
        return answer(0, message, extra);
    }

    private static String fail(String message) {
        return answer(1, message, null);
    }

    private static String answer(int code, Object message, Map<String, Object> extra) {
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("STCODE", code);
        resp.put("STMSG", message);
        if (extra != null) {
            resp.putAll(extra);
        }
        return Json.write(Json.object("MRRESP", resp));
    }

    private static final Pattern FIELD = Pattern.compile("<([A-Z_0-9]+)>([^<]*)</\\1>");

    /** The request's simple elements (<MRREQ><REQTYPE>..</REQTYPE>...) by name, their text unescaped. */
    static Map<String, String> fields(String request) {
        Map<String, String> map = new LinkedHashMap<>();
        Matcher m = FIELD.matcher(request);
        while (m.find()) {
            map.putIfAbsent(m.group(1), m.group(2).replace("&lt;", "<").replace("&gt;", ">")
                    .replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&").trim());
        }
        return map;
    }
}
