// Part of the stand-in for the app's remote services (t28e): the NB and USL providers' Aadhaar banking, signed with
// the member's user id and PIN (MOBILENO, SMSPWD). NB: the agent's details (NBLAEPS_MDetails, TFAS 0 until it sends
// its onboarding form), its banks (NBLAEPS_GetBankList), and NBLAEPS_MemberAuthentication by MT: 1 the onboarding
// form, 4 its e-KYC (a capture that carries the agent's WADH), 3 the agent's state (e-KYC or the day's
// authentication pending, or its details), 5 the day's authentication, 13 a withdrawal OTP to the customer, and the
// transactions 7 mini statement, 2 cash withdrawal, 8 balance enquiry. USL: its banks (USLAEPS_GetBankList), the
// agent's onboarding (USLAEPS_AgentOnboarding) and USLAEPS_Checkout MT 27 the day's authentication, 29 withdrawal,
// 30 balance, 31 mini statement. The transactions run on the PS provider's customer accounts (Services.aepsCheckout).
package standin;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class AepsProviders {
    /** An NB agent: its onboarding form (null before it sends one), its e-KYC, its WADH, the day it last authenticated. */
    private static final class Agent {
        Map<String, String> form;
        boolean ekyc;
        String wadh;
        String day = "";
    }

    private static final Pattern REQ = Pattern.compile("<REQ>([^<]*)</REQ>");
    private final Services services;
    private final Map<String, String> states;
    private final BiFunction<Services.Member, Map<String, String>, String> checkout;
    private final Map<Services.Member, Agent> agents = new HashMap<>();
    /** NB withdrawal OTPs by their reference: the OTP, the customer's Aadhaar number, the amount. */
    private final Map<String, String[]> otps = new HashMap<>();
    /** USL: the agents' onboarding requests and the day each last authenticated. */
    private final Map<Services.Member, Map<String, String>> uslAgents = new HashMap<>();
    private final Map<Services.Member, String> uslDays = new HashMap<>();
    private final Random random = new Random();

    AepsProviders(Services services, Map<String, String> states, BiFunction<Services.Member, Map<String, String>, String> checkout) {
        this.services = services;
        this.states = states;
        this.checkout = checkout;
    }

    String call(String method, String request, Map<String, String> r) {
        Services.Member member = services.members.get(r.getOrDefault("MOBILENO", "").trim());
        if (member == null || !member.password.equals(r.get("SMSPWD"))) {
            return Services.fail("Invalid user id or password");
        }
        Agent agent = agents.computeIfAbsent(member, m -> new Agent());
        if (agent.wadh == null) {
            byte[] bytes = new byte[24];
            random.nextBytes(bytes);
            agent.wadh = Base64.getEncoder().encodeToString(bytes);
        }
        switch (method) {
            case "NBLAEPS_MDetails":
                String[] name = member.name.split(" ", 2);
                return Services.ok(Json.object("TFAS", agent.form == null ? "0" : "1", "MFNAME", name[0],
                        "MLNAME", name.length > 1 ? name[1] : "", "MFIRMNAME", member.name, "MPHNO", member.user, "EWADH", agent.wadh), null);
            case "NBLAEPS_GetBankList":
            case "USLAEPS_GetBankList":
                List<Object> banks = new ArrayList<>();
                services.banks.forEach((iin, bank) -> banks.add(Json.object(method.startsWith("NB") ? "BANKID" : "IIN", iin, "BANKNAME", bank)));
                return Services.ok(banks, null);
            case "NBLAEPS_MemberAuthentication":
                Matcher m = REQ.matcher(request);
                String req = m.find() ? m.group(1).trim() : "";
                if (!req.startsWith("{")) {
                    req = new String(Base64.getMimeDecoder().decode(req), StandardCharsets.UTF_8);
                }
                return nb(member, agent, r.getOrDefault("MT", ""), Nornenix.fields(req));
            case "USLAEPS_AgentOnboarding":
                if (uslAgents.containsKey(member)) {
                    return Services.fail("Agent onboarding is submitted already");
                }
                if (!r.getOrDefault("CUMOBNO", "").matches("\\d{10}") || !r.getOrDefault("AADHARNO", "").matches("\\d{12}")
                        || !r.getOrDefault("PAN", "").toUpperCase(Locale.US).matches("[A-Z]{5}\\d{4}[A-Z]")) {
                    return Services.fail("Invalid mobile number, Aadhaar number or PAN");
                }
                if (!states.containsKey(r.getOrDefault("STC", "")) || !states.containsKey(r.getOrDefault("FIRMSTC", ""))) {
                    return Services.fail("Select the state");
                }
                uslAgents.put(member, r);
                return Services.ok("Agent onboarding request is submitted", null);
            default: // USLAEPS_Checkout
                String mt = r.getOrDefault("MT", "");
                if ("27".equals(mt)) {
                    if (!r.getOrDefault("UID", "").matches("\\d{12}") || !r.getOrDefault("RDCI", "").contains("errCode=\"0\"")) {
                        return Services.fail("Daily authentication failed");
                    }
                    uslDays.put(member, today());
                    return Services.ok("Daily authentication is successful", null);
                }
                if (!today().equals(uslDays.get(member))) {
                    return Services.fail("Daily authentication is pending for today");
                }
                Map<String, String> c = new HashMap<>(r);
                c.put("MT", Map.of("29", "9", "30", "10", "31", "11").getOrDefault(mt, ""));
                return checkout.apply(member, c);
        }
    }

    private String nb(Services.Member member, Agent agent, String mt, Map<String, String> q) {
        String pid = q.getOrDefault("RDCI", "").replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<")
                .replace("&gt;", ">").replace("&amp;", "&");
        String uid = q.getOrDefault("UID", "");
        switch (mt) {
            case "1":
                if (agent.form != null) {
                    return Services.fail("The onboarding form is submitted already");
                }
                boolean ownAccount = member.selfBanks.stream().anyMatch(b -> b.get("ACNO").equals(q.get("BNKACNO"))
                        && b.get("IFSC").equals(q.get("BNKIFSC")));
                if (!q.getOrDefault("MOBNO", "").matches("\\d{10}") || !q.getOrDefault("UADHARNO", "").matches("\\d{12}")
                        || !q.getOrDefault("UPAN", "").toUpperCase(Locale.US).matches("[A-Z]{5}\\d{4}[A-Z]")) {
                    return Services.fail("Invalid mobile number, Aadhaar number or PAN");
                }
                if (!q.getOrDefault("PIN", "").matches("\\d{6}") || !q.getOrDefault("SHOPPIN", "").matches("\\d{6}")
                        || !states.containsKey(q.getOrDefault("STATEID", "")) || !states.containsKey(q.getOrDefault("SHOPSTATEID", ""))) {
                    return Services.fail("Invalid pin code or state");
                }
                if (!ownAccount) {
                    return Services.fail("The bank account is not one of the agent's own accounts");
                }
                agent.form = q;
                return success("Onboarding details are saved, complete the agent's e-KYC");
            case "4":
                if (agent.form == null) {
                    return Services.fail("Submit the onboarding form first");
                }
                if (!pid.contains("errCode=\"0\"") || !options(pid).contains("wadh=\"" + agent.wadh + "\"")) {
                    return Services.fail("e-KYC failed: the capture is not for this agent's e-KYC");
                }
                agent.ekyc = true;
                return success("Agent e-KYC is complete");
            case "3":
                if (agent.form == null) {
                    return Services.fail("Agent onboarding is pending");
                }
                if (!agent.ekyc) {
                    return success("Agent e-KYC is pending##" + agent.wadh + "##1");
                }
                return !today().equals(agent.day) ? success("Daily authentication is pending##" + agent.wadh + "##2")
                        : success(Json.write(agent.form));
            case "5":
                if (!agent.ekyc) {
                    return Services.fail("Agent e-KYC is pending");
                }
                if (!agent.form.get("UADHARNO").equals(uid) || !pid.contains("errCode=\"0\"")) {
                    return Services.fail("Authentication failed: the Aadhaar number or the capture is not the agent's");
                }
                agent.day = today();
                return success("Daily authentication is successful");
            default:
                break;
        }
        if (!agent.ekyc || !today().equals(agent.day)) {
            return Services.fail("Daily authentication is pending for today");
        }
        if ("13".equals(mt)) {
            if (!uid.matches("\\d{12}") || !q.getOrDefault("MOBNO", "").matches("\\d{10}") || Services.amount(q.getOrDefault("AMT", "")) == null) {
                return Services.fail("Invalid Aadhaar number, mobile number or amount");
            }
            String otp = String.valueOf(100000 + random.nextInt(900000));
            String ref = "NBO" + (100000 + random.nextInt(900000));
            otps.put(ref, new String[]{otp, uid, q.get("AMT")});
            System.out.println("OTP for " + q.get("MOBNO") + ": " + otp);
            return success("OTP sent to the customer's mobile " + q.get("MOBNO") + "##YES##" + ref);
        }
        if ("1".equals(q.get("OTPR"))) {
            String[] otp = otps.remove(q.getOrDefault("OTPREF", ""));
            if (otp == null || !otp[1].equals(uid) || !options(pid).contains("otp=\"" + otp[0] + "\"")) {
                return Services.fail("Invalid OTP");
            }
        }
        Map<String, String> c = new HashMap<>();
        c.put("MT", Map.of("7", "11", "2", "9", "8", "10").getOrDefault(mt, ""));
        c.put("BIIN", q.getOrDefault("BIN", ""));
        c.put("UID", uid);
        c.put("AMT", q.getOrDefault("AMT", ""));
        c.put("RDCI", pid);
        c.put("CUMOBILENO", q.getOrDefault("MOBNO", ""));
        String answer = checkout.apply(member, c);
        if (!answer.contains("\"STCODE\":0")) {
            return answer;
        }
        Map<String, Object> s = Json.object("Success", field(answer, "MSG") + "<br/>Account balance Rs " + field(answer, "AAB"),
                "TrnID", Long.parseLong(field(answer, "TRID")));
        if ("7".equals(mt)) {
            s.put("MiniStatement", new String(Base64.getDecoder().decode(field(answer, "MINIHMTL")), StandardCharsets.UTF_8));
            s.put("CCNO", "1800 200 3000");
        }
        return Services.ok(Json.write(s), null);
    }

    private static String success(String message) {
        return Services.ok(Json.write(Json.object("Success", message)), null);
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    /** The PidOptions that a PID record was captured with (the device stand-in keeps them in its Data). */
    private static String options(String pid) {
        Matcher m = Pattern.compile("<Data[^>]*>([^<]*)</Data>").matcher(pid);
        try {
            return m.find() ? new String(Base64.getDecoder().decode(m.group(1)), StandardCharsets.UTF_8) : "";
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static String today() {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
    }
}
