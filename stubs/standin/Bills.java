// Stand-in for the recharge, bill and wallet lookups of the app's services (t26): the prepaid circles and plans,
// a number's offers, the postpaid bill and the DTH customer's details fetched by number, a utility field's choices,
// the DTH activation offers, the member's top-up requests withdrawn and their slips, the last top-up of the members below, the
// company's accounts for adding money and the online top-up, whose payment gateway is a payment service that
// can't be had here: each order it makes stays unpaid.
package standin;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class Bills {
    private static final String DATE = "dd/MM/yyyy HH:mm:ss";
    private final Services services;

    /** The telecom circles whose plans the operators publish. */
    private final List<String> circles = List.of("Delhi NCR", "Mumbai", "Maharashtra", "Karnataka", "Tamil Nadu",
            "Uttar Pradesh East", "West Bengal");
    /** The prepaid plans (amount, validity, what it gives), the same for each circle. */
    private final Object[][] plans = {
            {"19", "1 day", "1 GB data"},
            {"149", "20 days", "1 GB/day, unlimited calls"},
            {"299", "28 days", "1.5 GB/day, unlimited calls, 100 SMS/day"},
            {"719", "84 days", "1.5 GB/day, unlimited calls, 100 SMS/day"}};
    /** Postpaid bills and DTH accounts by operator and number, made when first asked for. */
    private final Map<String, Object[]> postpaidBills = new LinkedHashMap<>();
    private final Map<String, Object[]> dthAccounts = new LinkedHashMap<>();
    /** The choices of the utility billers' choice fields (field id -> value, text). */
    private final Map<String, Map<String, String>> masters = new LinkedHashMap<>();
    /** The DTH activation boxes by operator SMS code: offer id, name, amount, retailer discount. */
    private final Map<String, List<Object[]>> activationOffers = new LinkedHashMap<>();
    /** The online top-up's orders: order id -> member, amount, mode, customer mobile, status (never paid here). */
    final Map<String, Object[]> gatewayOrders = new LinkedHashMap<>();

    Bills(Services services) {
        this.services = services;
        Map<String, String> cycles = new LinkedHashMap<>();
        cycles.put("M", "Monthly");
        cycles.put("B", "Bi-monthly");
        masters.put("2", cycles);
        Map<String, String> connections = new LinkedHashMap<>();
        connections.put("D", "Domestic");
        connections.put("C", "Commercial");
        masters.put("4", connections);
        activationOffers.put("TS", List.<Object[]>of(new Object[]{"TS1", "Tata Play HD box with 1 month Hindi pack", "1799.00", "3.00"},
                new Object[]{"TS2", "Tata Play SD box with 1 month basic pack", "1499.00", "3.00"}));
        activationOffers.put("DT", List.<Object[]>of(new Object[]{"DT1", "Dish TV HD box with 1 month pack", "1690.00", "2.50"}));
    }

    /** The circles (CIRNM). */
    String circleList() {
        List<Object> rows = new ArrayList<>();
        for (String circle : circles) {
            rows.add(Json.object("CIRNM", circle));
        }
        return Services.answer(0, rows, null);
    }

    /** The plans of a prepaid operator (SERID) in a circle (CIRCLE): an HTML table, in Base64. */
    String simplePlan(Map<String, String> r) {
        Services.Operator operator = services.operator(r.get("SERID"));
        String circle = r.getOrDefault("CIRCLE", "");
        if (operator == null || !"1".equals(operator.type)) {
            return fail("Invalid operator");
        }
        if (!circles.contains(circle)) {
            return fail("Invalid circle");
        }
        StringBuilder html = new StringBuilder("<html><body><h3>" + operator.name + " plans, " + circle
                + "</h3><table border=\"1\"><tr><th>Amount</th><th>Validity</th><th>Benefits</th></tr>");
        for (Object[] plan : plans) {
            html.append("<tr><td>Rs ").append(plan[0]).append("</td><td>").append(plan[1]).append("</td><td>")
                    .append(plan[2]).append("</td></tr>");
        }
        html.append("</table></body></html>");
        return Services.answer(0, Base64.getEncoder().encodeToString(html.toString().getBytes(StandardCharsets.UTF_8)), null);
    }

    /** The offers for a prepaid number (SERID, MOBILE): the plans, and Rs 10 off the largest for numbers ending in an even digit. */
    String rOffer(Map<String, String> r) {
        Services.Operator operator = services.operator(r.get("SERID"));
        String mobile = r.getOrDefault("MOBILE", "");
        if (operator == null || !"1".equals(operator.type)) {
            return fail("Invalid operator");
        }
        if (!mobile.matches("[6-9][0-9]{9}")) {
            return fail("Invalid mobile number");
        }
        List<Object> rows = new ArrayList<>();
        for (Object[] plan : plans) {
            rows.add(Json.object("RS", plan[0], "DESC", plan[2] + ", " + plan[1]));
        }
        if ((mobile.charAt(9) - '0') % 2 == 0) {
            rows.add(Json.object("RS", "709", "DESC", "Special offer for " + mobile + ": 1.5 GB/day, unlimited calls, 84 days"));
        }
        return Services.answer(0, rows, null);
    }

    /** The postpaid bill of a number (SERID, MOBILE), as lines F1 to F6; made when first fetched. */
    String postpaidBill(Map<String, String> r) {
        Services.Operator operator = services.operator(r.get("SERID"));
        String mobile = r.getOrDefault("MOBILE", "");
        if (operator == null || !"3".equals(operator.type)) {
            return fail("Invalid operator");
        }
        if (!mobile.matches("[6-9][0-9]{9}")) {
            return fail("Invalid mobile number");
        }
        Object[] bill = postpaidBills.computeIfAbsent(operator.id + ":" + mobile, k -> new Object[]{
                new BigDecimal(200 + Long.parseLong(mobile) % 800), new Date()});
        SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Date date = (Date) bill[1];
        return Services.answer(0, Json.object("F1", "Customer : Subscriber " + mobile, "F2", "Operator : " + operator.name,
                "F3", "Bill No : " + operator.smsCode + mobile.substring(4), "F4", "Bill Date : " + day.format(date),
                "F5", "Due Date : " + day.format(new Date(date.getTime() + 15L * 24 * 3600 * 1000)),
                "F6", "Amount Due : Rs " + Services.money((BigDecimal) bill[0])), null);
    }

    /** The DTH customer's details (SERID, MOBILE: the customer id), as lines F1 to F6; made when first asked for. */
    String dthInfo(Map<String, String> r) {
        Services.Operator operator = services.operator(r.get("SERID"));
        String customer = r.getOrDefault("MOBILE", "");
        if (operator == null || !"2".equals(operator.type)) {
            return fail("Invalid operator");
        }
        if (!customer.matches("[0-9]{8,12}")) {
            return fail("Invalid customer id");
        }
        Object[] account = dthAccounts.computeIfAbsent(operator.id + ":" + customer, k -> new Object[]{
                new BigDecimal(150 + Long.parseLong(customer) % 350), new Date()});
        SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        BigDecimal monthly = (BigDecimal) account[0];
        return Services.answer(0, Json.object("F1", "Customer : Viewer " + customer, "F2", "Operator : " + operator.name,
                "F3", "Monthly Recharge : Rs " + Services.money(monthly), "F4", "Balance : Rs 0.00",
                "F5", "Next Recharge Date : " + day.format((Date) account[1]), "F6", "Status : Deactive"), null);
    }

    /** The billers whose bills are asked for by a choice too: the power company's bill cycle (field 2), the gas company's
     *  connection type (field 4) and bill cycle. */
    List<Object> choiceFields(Services.Operator operator) {
        if ("MG".equals(operator.smsCode)) {
            return List.of(Json.object("FLDID", "4", "FLDNAME", "Connection Type", "FLDTYPE", "Master", "MAXLEN", 1, "ISPF", 0,
                    "ISAF", 0, "ISMND", 1), Json.object("FLDID", "2", "FLDNAME", "Bill Cycle", "FLDTYPE", "Master",
                    "MAXLEN", 1, "ISPF", 0, "ISAF", 0, "ISMND", 1));
        }
        return "CP".equals(operator.smsCode) ? List.of(Json.object("FLDID", "2", "FLDNAME", "Bill Cycle", "FLDTYPE", "Master",
                "MAXLEN", 1, "ISPF", 0, "ISAF", 0, "ISMND", 1)) : List.of();
    }

    /** Whether the fields' data (FLDID|value$...) holds one of the choices of each of the biller's choice fields. */
    boolean choicesGiven(Services.Operator operator, String data) {
        for (Object field : choiceFields(operator)) {
            String id = (String) ((Map<?, ?>) field).get("FLDID");
            boolean given = false;
            for (String part : data.split("\\$")) {
                given |= part.startsWith(id + "|") && masters.get(id).containsKey(part.substring(id.length() + 1));
            }
            if (!given) {
                return false;
            }
        }
        return true;
    }

    /** The choices of a utility biller's choice field (FID): DF the text, VF the value. */
    String masterList(Map<String, String> r) {
        Map<String, String> choices = masters.get(r.getOrDefault("FID", ""));
        if (choices == null) {
            return fail("No choices for this field");
        }
        List<Object> rows = new ArrayList<>();
        choices.forEach((value, text) -> rows.add(Json.object("DF", text, "VF", value)));
        return Services.answer(0, rows, null);
    }

    /** The boxes that a DTH operator (SID) activates: OID, ONM, AMT, RTD. */
    String activationOffers(Map<String, String> r) {
        Services.Operator operator = services.operator(r.get("SID"));
        List<Object[]> offers = operator == null || !"2".equals(operator.type) ? null : activationOffers.get(operator.smsCode);
        if (offers == null) {
            return fail("No activation offers for this operator");
        }
        List<Object> rows = new ArrayList<>();
        for (Object[] o : offers) {
            rows.add(Json.object("OID", o[0], "ONM", o[1], "AMT", o[2], "RTD", o[3]));
        }
        return Services.answer(0, rows, null);
    }

    /**
     * The activation of a DTH box (SID, OID) for a customer (CARDNO, NAME, CUMOBILE, PINCODE, STATE), paid from the
     * wallet at the box's price (AMT must be it), less the retailer's discount; listed in the transaction report.
     */
    String activate(Services.Member member, Map<String, String> r) {
        Services.Operator operator = services.operator(r.get("SID"));
        List<Object[]> offers = operator == null || !"2".equals(operator.type) ? null : activationOffers.get(operator.smsCode);
        Object[] offer = null;
        for (Object[] o : offers == null ? List.<Object[]>of() : offers) {
            if (o[0].equals(r.get("OID"))) {
                offer = o;
            }
        }
        if (offer == null) {
            return fail("Select the box to activate");
        }
        String card = r.getOrDefault("CARDNO", "").trim();
        if (!card.matches("[0-9]{8,12}") || r.getOrDefault("NAME", "").trim().isEmpty()
                || !r.getOrDefault("CUMOBILE", "").matches("[6-9][0-9]{9}")) {
            return fail("Enter the customer's card number, name and mobile number");
        }
        BigDecimal price = new BigDecimal((String) offer[2]);
        BigDecimal amount = Services.amount(r.getOrDefault("AMT", ""));
        if (amount == null || amount.compareTo(price) != 0) {
            return fail("The amount of " + offer[1] + " is Rs " + offer[2]);
        }
        BigDecimal debit = price.subtract(price.multiply(new BigDecimal((String) offer[3])).divide(new BigDecimal(100)));
        if (member.balance.compareTo(debit) < 0) {
            return fail("Insufficient balance");
        }
        member.balance = member.balance.subtract(debit);
        String number = "DA" + (900000 + services.transactions.size() + 1);
        Services.post(member, operator.name + " activation " + card + " (Txn No " + number + ")", BigDecimal.ZERO, debit);
        services.reports.discount(member, operator.name + " activation " + card + " (Txn No " + number + ")", price.subtract(debit)); // t39
        services.transactions.add(new Services.Transaction(number, new Date(), member, operator, card, price, operator.smsCode + number));
        return Services.answer(0, offer[1] + " for " + r.get("NAME").trim() + " (" + card + ") is booked. Txn No " + number
                + ", Rs " + Services.money(debit) + " debited", null);
    }

    /** t39: the retailer's discount (percent) on the operator's box activations (its boxes share one), or null. */
    String activationDiscount(Services.Operator operator) {
        List<Object[]> offers = activationOffers.get(operator.smsCode);
        return offers == null ? null : (String) offers.get(0)[3];
    }

    /**
     * ACTION 1: the member withdraws its pending top-up request of the amount (AMOUNT) for the wallet (WT), with
     * its remarks (REM); the request leaves the list.
     */
    String topupRequestAction(Services.Member member, List<Map<String, Object>> requests, Map<String, String> r) {
        BigDecimal amount = Services.amount(r.getOrDefault("AMOUNT", ""));
        if (!"1".equals(r.get("ACTION")) || amount == null) {
            return fail("Invalid request");
        }
        if (r.getOrDefault("REM", "").trim().isEmpty()) {
            return fail("Enter the remarks");
        }
        for (Map<String, Object> order : requests) {
            if (order.get("MEMBERCODE").equals(member.memberCode) && "0.00".equals(order.get("TOPUPAMT"))
                    && Services.money(amount).equals(order.get("ORDERAMT")) && r.getOrDefault("WT", "").equals(order.get("WT"))) {
                requests.remove(order);
                return Services.answer(0, "Top-up request " + order.get("ORDERID") + " of Rs " + order.get("ORDERAMT")
                        + " is withdrawn", null);
            }
        }
        return fail("No pending top-up request of Rs " + Services.money(amount));
    }

    // t38: the slips (the payment's receipts) that the top-up requests carried: order id -> name, type (.jpg...), picture
    private final Map<String, Object[]> slips = new LinkedHashMap<>();

    /** Keeps the slip of a top-up request (FN its name, FT its type, FI the picture in Base64) where it has one; false for a slip that isn't Base64. */
    boolean keepSlip(String order, Map<String, String> r) {
        String picture = r.getOrDefault("FI", "").trim();
        try {
            if (!picture.isEmpty()) {
                String type = r.getOrDefault("FT", "").trim().toLowerCase(Locale.US);
                slips.put(order, new Object[]{r.getOrDefault("FN", ""), type.startsWith(".") ? type : "." + type,
                        Base64.getMimeDecoder().decode(picture)});
            }
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** The slip of the member's top-up request ORDID (GetTopupRequestReceipt): its name FN, type FT and address on the site FI. */
    String topupSlip(Services.Member member, List<Map<String, Object>> requests, Map<String, String> r) {
        String order = r.getOrDefault("ORDID", "").trim();
        boolean mine = false;
        for (Map<String, Object> request : requests) {
            mine |= order.equals(request.get("ORDERID")) && member.memberCode.equals(request.get("MEMBERCODE"));
        }
        Object[] slip = slips.get(order);
        if (!mine) {
            return fail("Invalid order id");
        }
        return slip == null ? fail("No slip was uploaded with this request")
                : Services.ok(Json.object("FN", slip[0], "FT", slip[1], "FI", "Web/TopupSlips/" + order + slip[1]), null);
    }

    /** The picture of a slip at its address on the site (/Web/TopupSlips/ORDER.TYPE), or null. */
    Accounts.Page slipPage(String path) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("/Web/TopupSlips/([0-9]+)(\\.[a-z]+)").matcher(path);
        Object[] slip = m.matches() ? slips.get(m.group(1)) : null;
        return slip == null || !slip[1].equals(m.group(2)) ? null
                : Accounts.Page.of(".png".equals(slip[1]) ? "image/png" : "image/jpeg", (byte[]) slip[2]);
    }

    /** The members below the caller with the last top-up each had from it (topups: order, from, to, amount, date, reversed). */
    String lastTopups(Services.Member member, Iterable<Services.Member> members, List<Object[]> topups) {
        SimpleDateFormat format = new SimpleDateFormat(DATE, Locale.US);
        List<Object> rows = new ArrayList<>();
        for (Services.Member m : members) {
            if (m.parent != member) {
                continue;
            }
            Object[] last = null;
            for (Object[] t : topups) {
                if (t[2] == m && t[5] == null) {
                    last = t;
                }
            }
            Date since = last == null ? m.registered : (Date) last[4];
            long days = (System.currentTimeMillis() - since.getTime()) / (24L * 3600 * 1000);
            rows.add(Json.object("INATIVESINCE", String.valueOf(days), "FIRMNAME", m.name, "MEMBERCODE", m.memberCode,
                    "FIRSTNM", m.name, "TOPUPDATE", last == null ? "-" : format.format((Date) last[4]), "MOBILENO", m.user,
                    "TOPUPAMT", last == null ? "0.00" : Services.money((BigDecimal) last[3]),
                    "TOPUPBY", last == null ? "-" : ((Services.Member) last[1]).name, "MODE", last == null ? "-" : "Wallet",
                    "BALANCE", Services.money(m.balance), "DMRBAL", "0.00"));
        }
        return rows.isEmpty() ? fail("No members found") : Services.answer(0, rows, null);
    }

    /** The company's account that the member's payments (by bank transfer) add to its wallet: ACTP 1 the account. */
    String addMoneyAccounts(Services.Member member) {
        return Services.answer(0, List.of(Json.object("BKNM", "State Bank", "ACNO", "2222" + member.user, "IFSC", "SBIN0000001",
                "ACTP", "1")), null);
    }

    /** The company's account for the online top-up: BKNM, ACNO, IFSC, ACHNM. */
    String onlineTopupAccount(Services.Member member) {
        return Services.answer(0, Json.object("BKNM", "State Bank", "ACNO", "3333" + member.user, "IFSC", "SBIN0000001",
                "ACHNM", "Seltafen Payments"), null);
    }

    /**
     * The online top-up: CHG 1 opens the gateway's order for the amount (ORDID, NOTURL, APPID, EMAIL, TOKEN), which
     * the gateway stand-in leaves unpaid, so no wallet is credited; otherwise the charges of the mode (CHGDET).
     */
    String gatewayTransaction(Services.Member member, Map<String, String> r) {
        BigDecimal amount = Services.amount(r.getOrDefault("AMT", ""));
        String mode = r.getOrDefault("MODE", "");
        if (mode.isEmpty()) {
            return fail("Select the payment mode");
        }
        if (!"1".equals(r.get("CHG"))) {
            return Services.answer(0, Json.object("CHGDET", List.of(
                    Json.object("TYPE", mode, "SUBT", "Up to Rs 2000", "MINAMT", "100", "MAXAMT", "2000", "CHGTYPE", "Flat", "CHGAMT", "10.00"),
                    Json.object("TYPE", mode, "SUBT", "Above Rs 2000", "MINAMT", "2001", "MAXAMT", "50000", "CHGTYPE", "Percent", "CHGAMT", "0.50"))), null);
        }
        if (amount == null || amount.compareTo(new BigDecimal("100")) < 0) {
            return fail("Enter an amount of at least Rs 100");
        }
        String order = "CF" + (800000 + gatewayOrders.size() + 1);
        gatewayOrders.put(order, new Object[]{member, amount, mode, r.getOrDefault("CUMOBILE", ""), "UNPAID"});
        return Services.answer(0, Json.object("ORDID", order, "NOTURL", services.base + "/cfpg/notify", "APPID", "standin-app",
                "EMAIL", member.user + "@members.example", "TOKEN", UUID.randomUUID().toString().replace("-", "")), null);
    }

    private static String fail(String message) {
        return Services.answer(1, message, null);
    }
}
