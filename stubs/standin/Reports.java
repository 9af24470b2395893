// Stand-in (t27) for the services' member debit, discount matrix, member and service reports and the shop's product
// images, on the members, wallets and transactions that Services keeps.
package standin;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Reports {
    private final Services services;

    Reports(Services services) {
        this.services = services;
    }

    String call(String method, Services.Member member, Map<String, String> r) {
        switch (method) {
            case "MemberDebit":
                return debit(member, r);
            case "GetEarningReport":
                return earnings(member, r);
            case "GetLoanReport":
                return loans(member, r);
            // The insurer's page (GetINSFBPURL) is the insurer's own and issues no policy here: none to list.
            case "GetInsuranceReport":
                return Services.fail("No records found");
            case "NSDLServicesTransactionReport":
                return nsdl(member, r);
            case "ActiveInActiveRep":
                return activeInactive(member, r);
            case "GetLiveServiceRpt":
                return liveServices(member, r);
            case "ECOM_GetProductImage":
                return productImage(r);
            case "GetDiscountMatrix":
                return discountMatrix(r);
            default:
                return null;
        }
    }

    /** Takes AMOUNT back from the wallet of the member below the caller named by MEMBERCODE, for a REASON. */
    private String debit(Services.Member member, Map<String, String> r) {
        Services.Member from = services.byCode(r.getOrDefault("MEMBERCODE", ""));
        if (from == null || from.parent != member) {
            return Services.fail("Invalid member");
        }
        BigDecimal amount = Services.amount(r.getOrDefault("AMOUNT", ""));
        if (amount == null) {
            return Services.fail("Invalid amount");
        }
        String reason = r.getOrDefault("REASON", "");
        if (reason.isEmpty()) {
            return Services.fail("Enter the reason");
        }
        if (from.balance.compareTo(amount) < 0) {
            return Services.fail(from.name + "'s balance is less than Rs " + Services.money(amount));
        }
        from.balance = from.balance.subtract(amount);
        from.received = from.received.subtract(amount);
        member.balance = member.balance.add(amount);
        member.given = member.given.subtract(amount);
        Services.post(from, "Debit by " + member.name + ": " + reason, BigDecimal.ZERO, amount);
        Services.post(member, "Debit from " + from.name + " (" + from.memberCode + "): " + reason, amount, BigDecimal.ZERO);
        from.notifications.add("Rs " + Services.money(amount) + " debited by " + member.name + ": " + reason);
        return Services.ok("Rs " + Services.money(amount) + " debited from " + from.name + " (" + from.memberCode + ")", null);
    }

    /** The caller's transactions between the dates of the request (FD/TD or FDT/TDT). */
    private List<Services.Transaction> transactions(Services.Member member, String from, String to) {
        Date f = Services.day(from, false);
        Date t = Services.day(to, true);
        List<Services.Transaction> list = new ArrayList<>();
        for (Services.Transaction x : services.transactions) {
            if (x.member == member && (f == null || !x.date.before(f)) && (t == null || !x.date.after(t))) {
                list.add(x);
            }
        }
        return list;
    }

    /** The caller's earnings between FD and TD, a row a service: its count, charge, discount (none paid here) and sum. */
    private String earnings(Services.Member member, Map<String, String> r) {
        Map<Services.Operator, BigDecimal[]> sums = new LinkedHashMap<>();
        BigDecimal total = BigDecimal.ZERO;
        for (Services.Transaction t : transactions(member, r.get("FD"), r.get("TD"))) {
            BigDecimal[] sum = sums.computeIfAbsent(t.operator, o -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
            sum[0] = sum[0].add(BigDecimal.ONE);
            sum[1] = sum[1].add(t.amount);
            total = total.add(t.amount);
        }
        List<Object> rows = new ArrayList<>();
        sums.forEach((o, sum) -> rows.add(Json.object("SID", o.id, "SNAME", o.name, "TTRN", sum[0].toPlainString(),
                "CHG", "0.00", "DISC", "0.00", "TAMT", Services.money(sum[1]))));
        return rows.isEmpty() ? Services.fail("No records found") : Services.ok(rows, new LinkedHashMap<>(Json.object(
                "TAMT", Services.money(total), "TCHG", "0.00", "TDISC", "0.00")));
    }

    /** t39: the customers' loan applications that the caller sent (GetLAONDCURL) between FDT and TDT, as leads. */
    private String loans(Services.Member member, Map<String, String> r) {
        Date f = Services.day(r.get("FDT"), false);
        Date t = Services.day(r.get("TDT"), true);
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
        List<Object> rows = new ArrayList<>();
        services.policyLeads.forEach((id, lead) -> {
            Date d = services.leadDates.get(id);
            if (lead[0].equals(member.memberCode) && (f == null || !d.before(f)) && (t == null || !d.after(t))) {
                rows.add(Json.object("LEADID", id, "TIMESTAMP", format.format(d), "CNAME", lead[1], "CEMAIL", lead[3], "VENDOR", "ONDC"));
            }
        });
        return rows.isEmpty() ? Services.fail("No records found") : Services.ok(rows, null);
    }

    /**
     * t39: a discount that the caller earned (the DTH box activation's, at the rate of the discount matrix): into its
     * discount and the discount ledger.
     */
    void discount(Services.Member member, String particulars, BigDecimal amount) {
        member.discount = member.discount.add(amount);
        member.discountLedger.add(new Object[]{new Date(), particulars, amount, BigDecimal.ZERO, member.discount});
    }

    /** The caller's NSDL (PAN) applications between FDT and TDT, by TRNID where given; ST, where a status, filters. */
    private String nsdl(Services.Member member, Map<String, String> r) {
        Date f = Services.day(r.get("FDT"), false);
        Date t = Services.day(r.get("TDT"), true);
        String id = r.getOrDefault("TRNID", "");
        String status = r.getOrDefault("ST", "");
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
        List<Object> rows = new ArrayList<>();
        for (String[] a : services.panApplications) {
            Date d = services.panDates.get(a[0]);
            if (services.panAgents.get(a[0]) != member || (!id.isEmpty() && !id.equals(a[0]))
                    || (f != null && d.before(f)) || (t != null && d.after(t))
                    || (status.matches("Pending|Success|Failed") && !status.equalsIgnoreCase(a[4]))) {
                continue;
            }
            rows.add(Json.object("TID", a[0], "TD", format.format(d), "MID", member.memberId, "MC", member.memberCode,
                    "FN", member.name, "PN", a[2], "REFNO", a[0], "REQID", a[0], "AMT", "107.00", "STATUS", a[4],
                    "STM", a[4], "TRTYPE", "PAN", "MOBILE", a[3]));
        }
        return rows.isEmpty() ? Services.fail("No records found") : Services.ok(rows, null);
    }

    /**
     * The members below the caller (all tiers), the one named by MID (id, code or mobile) where given, with the
     * STATUS 1 Active (a transaction in the last 30 days) or 2 Dormant (none); 0 lists both.
     */
    private String activeInactive(Services.Member member, Map<String, String> r) {
        String mid = r.getOrDefault("MID", "");
        // the screen sends its status's position: 0 all, 1 active, 2 dormant
        String status = r.getOrDefault("STATUS", "").replace("1", "Active").replace("2", "Dormant");
        Date since = new Date(System.currentTimeMillis() - 30L * 24 * 3600 * 1000);
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        List<Object> rows = new ArrayList<>();
        for (Services.Member m : services.members.values()) {
            Services.Member up = m.parent;
            while (up != null && up != member) {
                up = up.parent;
            }
            if (up == null || (!mid.isEmpty() && !mid.equals(m.memberId) && !mid.equalsIgnoreCase(m.memberCode) && !mid.equals(m.user))) {
                continue;
            }
            boolean active = false;
            for (Services.Transaction t : services.transactions) {
                active |= t.member == m && t.date.after(since);
            }
            String state = active ? "Active" : "Dormant";
            if ((status.equalsIgnoreCase("Active") || status.equalsIgnoreCase("Dormant")) && !status.equalsIgnoreCase(state)) {
                continue;
            }
            rows.add(Json.object("SNO", String.valueOf(rows.size() + 1), "MID", m.memberId, "MCODE", m.memberCode,
                    "MNAME", m.name, "FNAME", m.name, "MNO", m.user, "BALANCE", Services.money(m.balance),
                    "COMMISSION", Services.money(m.discount), "EMAIL", "", "FADD", "", "PC", "", "PCODE", "",
                    "RDATE", format.format(m.registered), "STATUS", state));
        }
        return rows.isEmpty() ? Services.fail("No records found") : Services.ok(rows, null);
    }

    /** The caller's transactions between FDT and TDT, of the service SERSMSCODE and the customer CUNO where given. */
    private String liveServices(Services.Member member, Map<String, String> r) {
        String service = r.getOrDefault("SERSMSCODE", "");
        String customer = r.getOrDefault("CUNO", "");
        String status = r.getOrDefault("STATUS", "");
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
        List<Object> rows = new ArrayList<>();
        for (Services.Transaction t : transactions(member, r.get("FDT"), r.get("TDT"))) {
            if ((!service.isEmpty() && !service.equalsIgnoreCase(t.operator.smsCode) && !service.equals(t.operator.id))
                    || (!customer.isEmpty() && !customer.equals(t.customer))
                    || (status.matches("(?i)failed|pending"))) {
                continue; // every transaction here succeeds
            }
            rows.add(Json.object("TRNNO", t.number, "TRNDATE", format.format(t.date), "MCODE", member.memberCode,
                    "SERNAME", t.operator.name, "AMT", Services.money(t.amount), "OPRID", t.operatorRef,
                    "STATUS", "1", "STATUSTEXT", "Success", "CMN", t.customer, "DP", "0.00", "DR", "0.00"));
        }
        return rows.isEmpty() ? Services.fail("No records found") : Services.ok(rows, null);
    }

    /** The picture of the shop's product PROID: a small PNG of one colour a product, in Base64 (IMG). */
    private String productImage(Map<String, String> r) {
        for (Object[] p : services.products) {
            if (String.valueOf(p[0]).equals(r.getOrDefault("PROID", ""))) {
                java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
                int colour = 0x404040 + 0x302010 * (Integer) p[0];
                for (int y = 0; y < 64; y++) {
                    for (int x = 0; x < 64; x++) {
                        image.setRGB(x, y, colour);
                    }
                }
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                try {
                    javax.imageio.ImageIO.write(image, "png", out);
                } catch (java.io.IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
                return Services.ok(Json.object("PROID", p[0], "IMG", java.util.Base64.getEncoder().encodeToString(out.toByteArray())), null);
            }
        }
        return Services.fail("Invalid product");
    }

    /** The names of the service types that the catalogue's operators have (the app's sertype numbers). */
    private static final Map<String, String> TYPES = new LinkedHashMap<>();

    static {
        TYPES.put("1", "Prepaid");
        TYPES.put("2", "DTH");
        TYPES.put("3", "Postpaid");
        TYPES.put("10", "Water");
    }

    /** GetServiceList's STLIST: a row (STID, STNAME) for each service type that an operator of the catalogue has. */
    Map<String, Object> serviceTypes() {
        List<Object> list = new ArrayList<>();
        TYPES.forEach((id, name) -> {
            for (Services.Operator o : services.operators.values()) {
                if (o.type.equals(id)) {
                    list.add(Json.object("STID", id, "STNAME", name));
                    return;
                }
            }
        });
        return new LinkedHashMap<>(Json.object("STLIST", list));
    }

    /**
     * The discount matrix of the service type SRTYPE: a row an operator of that type with its discount (t39: a DTH
     * operator's box activations give the retailer the rate of its boxes; nothing else gives one here) and its charge (none).
     */
    private String discountMatrix(Map<String, String> r) {
        List<Object> rows = new ArrayList<>();
        for (Services.Operator o : services.operators.values()) {
            // a distributor's pick of a price pattern asks for it with no service type: every service's rows
            if (r.getOrDefault("SRTYPE", "").isEmpty() || o.type.equals(r.get("SRTYPE"))) {
                String rate = services.recharges.activationDiscount(o);
                rows.add(Json.object("SN", o.name, "DT", rate == null ? "Percentage - Commission" : "Percentage - Box activation",
                        "DP", rate == null ? "0.00" : rate, "RTCT", "Fixed", "RTCA", "0.00"));
            }
        }
        return rows.isEmpty() ? Services.fail("No discount found for this service") : Services.ok(rows, null);
    }
}
