// Stand-in (t27) for the services' member debit, discount matrix, member and service reports and the shop's product
// images, on the members, wallets and transactions that Services keeps.
package standin;

import java.math.BigDecimal;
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
}
