// Part of the stand-in for the app's remote services (t28b): the PS provider's member onboarding with its
// onboarding SDK (PSAadharpay_MemberOnboard, PSAadharpay_MemberOnboardUpdate) and the OTP that it sends the
// customer before a cash withdrawal (PS_CWSendTrnOtp). The OTPs go to the server's log instead of an SMS.
package standin;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class Aeps {
    private final Random random = new Random();
    /** Onboarding requests handed to the SDK, by their reference, awaiting the SDK's result. */
    private final Map<String, Services.Member> onboardings = new HashMap<>();
    private final Set<Services.Member> onboarded = new HashSet<>();
    /** Withdrawal OTPs sent, by their reference: the OTP, the customer's Aadhaar number and the amount. */
    final Map<String, String[]> withdrawalOtps = new HashMap<>();

    /** A new onboarding request: its reference and the partner id and key that the onboarding SDK opens with. */
    String memberOnboard(Services.Member member) {
        if (onboarded.contains(member)) {
            return Services.answer(1, "Member onboarding is already complete", null);
        }
        String ref = "PSO" + (100000 + random.nextInt(900000));
        onboardings.put(ref, member);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("REFNO", ref);
        data.put("PID", "PS" + member.memberCode);
        data.put("JWTKEY", Long.toHexString(random.nextLong()));
        return Services.answer(0, data, null);
    }

    /** The SDK's result for a reference (STATUS, RC, MSG): a success completes the member's onboarding. */
    String memberOnboardUpdate(Services.Member member, Map<String, String> r) {
        String ref = r.getOrDefault("REFNO", "");
        if (onboardings.get(ref) != member) {
            return Services.answer(1, "Onboarding reference not found", null);
        }
        onboardings.remove(ref);
        if (!"true".equals(r.get("STATUS"))) {
            return Services.answer(1, "Onboarding not completed: " + r.getOrDefault("MSG", ""), null);
        }
        onboarded.add(member);
        return Services.answer(0, "Member onboarding is complete", null);
    }

    /** The OTP to the customer's mobile for a withdrawal from a known bank (BNKIIN) by Aadhaar number and amount. */
    String withdrawalOtp(Map<Long, String> banks, Map<String, String> r) {
        String uid = r.getOrDefault("UID", "");
        String mobile = r.getOrDefault("MOBNO", "");
        long iin;
        try {
            iin = Long.parseLong(r.getOrDefault("BNKIIN", ""));
        } catch (NumberFormatException e) {
            iin = 0;
        }
        if (!banks.containsKey(iin)) {
            return Services.answer(1, "Invalid bank", null);
        }
        if (!uid.matches("\\d{12}") || !mobile.matches("\\d{10}") || !r.getOrDefault("AMT", "").matches("\\d+")) {
            return Services.answer(1, "Invalid Aadhaar number, mobile number or amount", null);
        }
        String otp = String.valueOf(100000 + random.nextInt(900000));
        String otpRef = "OTP" + (100000 + random.nextInt(900000));
        String refNo = "CW" + (100000 + random.nextInt(900000));
        withdrawalOtps.put(otpRef, new String[] {otp, uid, r.get("AMT"), refNo});
        System.out.println("OTP for " + mobile + ": " + otp);
        return Services.answer(0, "OTP sent to the customer's mobile " + mobile + "##" + otpRef + "##" + refNo, null);
    }
}
