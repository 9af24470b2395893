// Part of the stand-in for the app's remote services: the account screens (t25). Membership enquiries from the
// login screen, the members' KYC documents, the agreement and certificates of a member and the company's
// documents and pages on its site, the sales contact of a member, the tutorials (Gyan Kosh) and the UMANG
// portal's sign-on. What it keeps (enquiries, KYC uploads, UMANG tokens) lives in memory.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Accounts {
    private final Services services;
    /** Membership enquiries by mobile number: user type, firm, name, city, e-mail, referrer, number. */
    private final Map<String, Map<String, String>> enquiries = new LinkedHashMap<>();
    /** The KYC documents uploaded for each member (its numbers, and the size of each picture), awaiting approval. */
    private final Map<Services.Member, Map<String, String>> kyc = new LinkedHashMap<>();
    /** UMANG sign-on tokens, each for the member it was given to. */
    private final Map<String, Services.Member> umangTokens = new LinkedHashMap<>();
    /** The tutorials of Gyan Kosh: name, the page's topic. */
    private final String[][] tutorials = {
            {"Mobile and DTH recharge", "recharge"}, {"Aadhaar banking (AEPS)", "aeps"},
            {"Money transfer", "transfer"}, {"Wallet top-up", "topup"}};

    Accounts(Services services) {
        this.services = services;
    }

    /** The member that the request's user id and password (MOBILENO, SMSPWD) name, or null. */
    private Services.Member signedIn(Map<String, String> r) {
        Services.Member member = services.members.get(r.getOrDefault("MOBILENO", "").trim());
        return member == null || !member.password.equals(r.get("SMSPWD")) ? null : member;
    }

    private static String fail(String message) {
        return Services.answer(1, message, null);
    }

    private static String ok(Object message) {
        return Services.answer(0, message, null);
    }

    /** The methods that carry the user id and password but no login session; null for others. */
    String call(String method, Map<String, String> r) {
        if (method.equals("MembershipEnquiry")) {
            return enquiry(r);
        }
        Services.Member member = signedIn(r);
        if (member == null) {
            return fail("Invalid user id or password");
        }
        switch (method) {
            case "MemberKYCUpload":
                return kycUpload(member, r);
            case "GetSalesMemberDetails":
                return salesMember(member);
            case "GetTutorialLink":
                List<Object> rows = new ArrayList<>();
                for (int i = 0; i < tutorials.length; i++) {
                    rows.add(Json.object("TNAME", tutorials[i][0], "TLINK", services.base + "/Web/Tutorial.aspx?T=" + i));
                }
                return ok(rows);
            case "UMGParameter":
                String token = UUID.randomUUID().toString().replace("-", "");
                umangTokens.put(token, member);
                // The app reads $$ as the address's &.
                return ok(services.base + "/umang/?mobile=" + member.user + "$$token=" + token);
            default:
                return null;
        }
    }

    /** A membership enquiry from someone who isn't a member (MTYPE, FIRM, FNAME, LNAME, CITY, MOBILE, EMAIL, REFMOBILE). */
    private String enquiry(Map<String, String> r) {
        String mobile = r.getOrDefault("MOBILE", "").trim();
        String referrer = r.getOrDefault("REFMOBILE", "").trim();
        if (!mobile.matches("[6-9][0-9]{9}")) {
            return fail("Invalid mobile number");
        }
        if (r.getOrDefault("MTYPE", "").isBlank() || r.getOrDefault("FIRM", "").isBlank() || r.getOrDefault("FNAME", "").isBlank()) {
            return fail("Enter the user type, firm and name");
        }
        if (services.members.containsKey(mobile)) {
            return fail("This mobile number is already a member");
        }
        if (enquiries.containsKey(mobile)) {
            return fail("An enquiry for this mobile number is already open: " + enquiries.get(mobile).get("NO"));
        }
        if (!referrer.isEmpty() && !services.members.containsKey(referrer)) {
            return fail("The referrer's mobile number is not a member");
        }
        Map<String, String> enquiry = new LinkedHashMap<>();
        for (String key : new String[]{"MTYPE", "FIRM", "FNAME", "LNAME", "CITY", "EMAIL", "REFMOBILE"}) {
            enquiry.put(key, r.getOrDefault(key, "").trim());
        }
        enquiry.put("NO", "ENQ" + (1000 + enquiries.size() + 1));
        enquiries.put(mobile, enquiry);
        return ok("Thank you. Your enquiry " + enquiry.get("NO") + " is registered; we will call you on " + mobile);
    }

    /** The enquiry made for a mobile number (its fields), or null; for tests. */
    synchronized Map<String, String> enquiry(String mobile) {
        return enquiries.get(mobile);
    }

    /**
     * KYC documents for the member of MCODE (the caller or a member below it): the PAN with its picture, one of
     * Aadhaar, driving licence, voter ID or GST number, the member's photo and its shop's; they await approval.
     */
    private String kycUpload(Services.Member caller, Map<String, String> r) {
        Services.Member member = null;
        for (Services.Member m : services.members.values()) {
            if (m.memberCode.equals(r.getOrDefault("MCODE", "").trim())) {
                member = m;
            }
        }
        boolean below = false;
        for (Services.Member m = member; m != null && !below; m = m.parent) {
            below = m == caller;
        }
        if (!below) {
            return fail("Invalid member");
        }
        if (kyc.containsKey(member)) {
            return fail("The KYC of " + member.name + " is already uploaded and awaits approval");
        }
        if (!r.getOrDefault("PAN", "").trim().toUpperCase().matches("[A-Z]{5}[0-9]{4}[A-Z]")) {
            return fail("Invalid PAN number");
        }
        String aadhaar = r.getOrDefault("ACN", "").trim();
        if (!aadhaar.isEmpty() && !aadhaar.matches("[2-9][0-9]{11}")) {
            return fail("Invalid Aadhaar number");
        }
        Map<String, String> documents = new LinkedHashMap<>();
        String[][] pictures = {{"PANI", "PAN card"}, {"MI", "member's photo"}, {"SHI", "shop's photo"},
                {"ACI", null}, {"ACBI", null}, {"DLI", null}, {"ECI", null}, {"GSTI", null}};
        for (String[] picture : pictures) {
            int size;
            try {
                size = Base64.getMimeDecoder().decode(r.getOrDefault(picture[0], "").trim()).length;
            } catch (IllegalArgumentException e) {
                size = 0;
            }
            if (size == 0 && picture[1] != null) {
                return fail("Upload the " + picture[1]);
            }
            documents.put(picture[0], String.valueOf(size));
        }
        for (String key : new String[]{"PAN", "ACN", "DLN", "ECN", "GST"}) {
            documents.put(key, r.getOrDefault(key, "").trim().toUpperCase());
        }
        kyc.put(member, documents);
        return ok("KYC documents of " + member.name + " uploaded; they await approval");
    }

    /** The KYC documents uploaded for a member (numbers, and picture sizes in bytes), or null; for tests. */
    synchronized Map<String, String> kyc(String user) {
        return kyc.get(services.members.get(user));
    }

    /** The member's sales contact: the member above it, who brought it in. */
    private String salesMember(Services.Member member) {
        Services.Member sales = member.parent;
        if (sales == null) {
            return fail("No sales member is assigned to you");
        }
        return ok(Json.object("MNAME", sales.name, "EMAIL", services.profiles.getOrDefault(sales, Map.of()).getOrDefault("EMAIL", ""),
                "MNO", sales.user));
    }

    /** The agreement of a signed-in member (GetAgreement): a PDF in Base64. */
    String agreement(Services.Member member) {
        return ok(Base64.getEncoder().encodeToString(pdf("Retailer agreement",
                "This agreement is made with " + member.name + ", member " + member.memberCode + ",",
                "mobile " + member.user + ", registered on " + new java.text.SimpleDateFormat("dd/MM/yyyy").format(member.registered) + ".")));
    }

    /**
     * The site's pages and documents (GET): the member's certificates (their address, then the PDF), the company's
     * posters, the privacy policy and terms, the tutorials and the UMANG page. Null for an address it hasn't.
     */
    synchronized Page page(String path, Map<String, String> query) {
        String lower = path.toLowerCase();
        if (lower.equals("/web/usl_merchant_certi.aspx") || lower.equals("/web/certificatedown.aspx")) {
            Services.Member member = byMemberId(query.getOrDefault("AMID", ""));
            if (member == null) {
                return Page.text("ERROR##Member not found");
            }
            String kind = lower.contains("certi.aspx") ? "Certificate" : "TDS";
            return Page.text(services.base + "/web/certificates/" + member.memberId + "/" + kind + ".pdf");
        }
        if (lower.startsWith("/web/certificates/")) {
            String[] parts = path.split("/");
            Services.Member member = parts.length == 5 ? byId(parts[3]) : null;
            if (member == null) {
                return null;
            }
            return parts[4].equals("Certificate.pdf")
                    ? Page.pdf(pdf("Certificate of authorisation", member.name + " (" + member.memberCode + ", mobile " + member.user + ")",
                    "is an authorised retail agent for recharges, bill payments, money transfer and Aadhaar banking."))
                    : parts[4].equals("TDS.pdf") ? Page.pdf(pdf("TDS certificate", member.name + " (" + member.memberCode + ")",
                    "Tax deducted at source on commissions this year: Rs " + Services.money(member.discount) + "."))
                    : null;
        }
        switch (lower) {
            case "/web/uslpaylogin/poster.pdf":
                return Page.pdf(pdf("Services poster", "Recharge, bill payment, money transfer,", "Aadhaar banking and travel bookings here."));
            case "/web/uslpaylogin/goiministryha.pdf":
                return Page.pdf(pdf("Ministry affiliation", "Registered with the Ministry of Home Affairs", "for assisted digital services."));
            case "/web/privacypolicy.aspx":
                return Page.html("Privacy policy", "We keep your name, mobile number, KYC documents and transactions to provide the services, and share them only as the law requires.");
            case "/web/termsconditions.aspx":
                return Page.html("Terms and conditions", "Members keep their password and SMS PIN secret; transactions from the wallet are final once confirmed by the operator.");
            case "/web/tutorial.aspx":
                int t = query.getOrDefault("T", "").matches("[0-9]+") ? Integer.parseInt(query.get("T")) : -1;
                return t >= 0 && t < tutorials.length ? Page.html(tutorials[t][0], "How to use " + tutorials[t][1] + " from the home screen.") : null;
            case "/umang/":
            case "/umang":
                Services.Member member = umangTokens.get(query.getOrDefault("token", ""));
                return member == null || !member.user.equals(query.get("mobile")) ? Page.html("UMANG", "Your session has expired.")
                        : Page.html("UMANG", "Government services for " + member.name + ".");
            default:
                return null;
        }
    }

    private Services.Member byMemberId(String encoded) {
        String id;
        try {
            id = new String(Base64.getMimeDecoder().decode(encoded.trim()), StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            return null;
        }
        return byId(id);
    }

    private Services.Member byId(String id) {
        for (Services.Member m : services.members.values()) {
            if (m.memberId.equals(id)) {
                return m;
            }
        }
        return null;
    }

    /** A page's type and content. */
    static final class Page {
        final String type;
        final byte[] body;

        private Page(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        static Page text(String text) {
            return new Page("text/plain; charset=utf-8", (text + "\n").getBytes(StandardCharsets.UTF_8));
        }

        static Page html(String title, String text) {
            return new Page("text/html; charset=utf-8", ("<html><head><title>" + title + "</title></head><body><h1>" + title
                    + "</h1><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        }

        static Page pdf(byte[] pdf) {
            return new Page("application/pdf", pdf);
        }

        static Page of(String type, byte[] body) { // t38: a top-up request's slip
            return new Page(type, body);
        }
    }

    /** A one-page PDF (A4) with a title and lines of text. */
    static byte[] pdf(String title, String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 20 Tf 72 760 Td (").append(escape(title)).append(") Tj /F1 12 Tf");
        for (String line : lines) {
            text.append(" 0 -28 Td (").append(escape(line)).append(") Tj");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String escape(String text) {
        return text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }
}
