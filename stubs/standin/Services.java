// Stand-in for the app's remote services: the methods the app calls, on members, passwords and sessions,
// wallet balances and ledgers, the operator catalogue, transactions, vouchers, own bank accounts and the shop's
// catalogue that it keeps in memory. Each answer is the JSON object {"MRRESP":{"STCODE":0 on success,"STMSG":...}}
// that the app reads out of the reply.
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
        /** The member above this one, who tops its wallet up; what it has had from there, and given on. */
        Member parent;
        BigDecimal received = BigDecimal.ZERO;
        BigDecimal given = BigDecimal.ZERO;
        /** What the member has paid back to the member above it, by the vouchers that one entered. */
        BigDecimal paid = BigDecimal.ZERO;
        final Date registered = new Date();
        /** The wallet's entries and the discount's (date, particulars, credit, debit, balance after). */
        final List<Object[]> ledger = new ArrayList<>();
        final List<Object[]> discountLedger = new ArrayList<>();
        /** The member's own bank accounts (AddMemberSelfBank), as GetMemberSelfBank lists them. */
        final List<Map<String, Object>> selfBanks = new ArrayList<>();
        /** Messages to the member about what others did to its account (GetNotificationsList). */
        final List<String> notifications = new ArrayList<>();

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

        Transaction(String number, Date date, Member member, Operator operator, String customer, BigDecimal amount,
                    String operatorRef) {
            this.number = number;
            this.date = date;
            this.member = member;
            this.operator = operator;
            this.customer = customer;
            this.amount = amount;
            this.operatorRef = operatorRef;
        }
    }

    private static final String DATE = "dd/MM/yyyy HH:mm:ss";

    final Map<String, Member> members = new LinkedHashMap<>();
    private final Map<String, Member> sessions = new LinkedHashMap<>();
    final Map<String, Operator> operators = new LinkedHashMap<>();
    final List<Transaction> transactions = new ArrayList<>();
    private final MoneyTransfer moneyTransfer = new MoneyTransfer();
    private final MoneyTransfer npp = new MoneyTransfer(4, "1");
    private final Aeps aeps = new Aeps();
    private final Travel travel = new Travel();
    final Bills recharges = new Bills(this);
    // t27: the member debit, the discount matrix, the member and service reports and the shop's images.
    final Reports reports = new Reports(this);
    /** The company's bank accounts that members pay into for a top-up (id, bank, account number). */
    private final Map<String, String[]> companyBanks = new LinkedHashMap<>();
    final List<Map<String, Object>> topupRequests = new ArrayList<>();
    private final List<Complaint> complaints = new ArrayList<>();
    /** Payments from members below, as their upline entered them (MemberVoucherEntry). */
    private final List<Voucher> vouchers = new ArrayList<>();
    /** The shop: categories (id, name) and products (id, category, name, dealer price, MRP, discount, shipping, text). */
    private final Map<Integer, String> categories = new LinkedHashMap<>();
    final List<Object[]> products = new ArrayList<>();
    /** The top-ups that members gave to those below them (TopupTransfer): order id, from, to, amount, date, reversed. */
    final List<Object[]> topups = new ArrayList<>();
    /** The ways of paying the company for a top-up request (PAYMENTMODEID, PAYMENTMODE). */
    private final String[] paymentModes = {"Cash", "IMPS", "NEFT", "RTGS", "UPI"};
    /** The offers that members can claim (id, title, banner colour), and the members that claimed each. */
    private final Map<String, Object[]> offers = new LinkedHashMap<>();
    private final Map<String, List<Member>> claims = new LinkedHashMap<>();
    /** The shop's orders: order id, member, product, quantity, amount paid, customer, date. */
    private final List<Object[]> orders = new ArrayList<>();
    /** The server's own address (https://127.0.0.1:PORT), under which it serves the offers' banners. */
    String base = "";

    static final class Voucher {
        final String number;
        final Date entered = new Date();
        final Member by;
        final Member member;
        final String refNo;
        final BigDecimal amount;
        final String date;
        final String remarks;

        Voucher(String number, Member by, Member member, String refNo, BigDecimal amount, String date, String remarks) {
            this.number = number;
            this.by = by;
            this.member = member;
            this.refNo = refNo;
            this.amount = amount;
            this.date = date;
            this.remarks = remarks;
        }
    }

    static final class Complaint {
        final String id;
        final Date date = new Date();
        final Member member;
        final String type;
        final String text;

        Complaint(String id, Member member, String type, String text) {
            this.id = id;
            this.member = member;
            this.type = type;
            this.text = text;
        }
    }
    final List<String> news = new ArrayList<>();
    private final Map<String, String> states = new LinkedHashMap<>();
    final Map<Long, String> banks = new LinkedHashMap<>();
    /** AEPS access sessions: the session id and key that NWLA_GetAccessKey gave, with their member. */
    final Map<String, Member> aepsSessions = new LinkedHashMap<>();
    final Map<String, String> aepsKeys = new LinkedHashMap<>();
    int nextTransaction = 1;
    // t31b: the com.nornenix screens' services
    final Nornenix nornenix = new Nornenix(this);
    // t28d: the IP provider's AEPS
    private final InstantPay instantPay = new InstantPay(this);
    private final java.security.SecureRandom random = new java.security.SecureRandom();

    public Services() {
        // The operator catalogue; the type numbers are the app's (sertype_prepaid 1, _dth 2, _postpaid 3).
        addOperator(new Operator("1", "Airtel", "1", "AT"));
        addOperator(new Operator("2", "Jio", "1", "JO"));
        addOperator(new Operator("3", "Vi", "1", "VI"));
        addOperator(new Operator("4", "BSNL", "1", "BS"));
        addOperator(new Operator("5", "Tata Play", "2", "TS"));
        addOperator(new Operator("6", "Dish TV", "2", "DT"));
        addOperator(new Operator("7", "Airtel Postpaid", "3", "AP"));
        // Reports (trep): a water board (sertype_water 10), one of the services the transaction report lists.
        addOperator(new Operator("75", "Jal Board Water", "10", "JB"));
        // t26: a power company (the home's Electricity lists sertype_electricity_bill 4) whose bills are by cycle too
        addOperator(new Operator("76", "City Power", "4", "CP"));
        // t38: the billers of the home's other utility tiles (sertype_gas 5, _insurance 6, _landline 7, _broadband 8,
        // _emi 9, _fastag 11, _cable 14), whose bills are served as the others' (UB_*)
        addOperator(new Operator("77", "Metro Gas", "5", "MG"));
        addOperator(new Operator("78", "Suraksha Life Insurance", "6", "SL"));
        addOperator(new Operator("79", "City Telecom Landline", "7", "CT"));
        addOperator(new Operator("80", "FiberNet Broadband", "8", "FN"));
        addOperator(new Operator("81", "Easy Finance Loan EMI", "9", "EF"));
        addOperator(new Operator("82", "Highway Bank FASTag", "11", "HF"));
        addOperator(new Operator("83", "Star Cable TV", "14", "SC"));
        news.add("Recharges and bill payments are open round the clock.");
        companyBanks.put("1", new String[]{"State Bank", "30000000001"});
        companyBanks.put("2", new String[]{"National Bank", "40000000002"});
        banks.put(100001L, "State Bank");
        banks.put(100002L, "National Bank");
        banks.put(100003L, "Cooperative Bank");
        banks.put(100004L, "Gramin Bank");
        String[] names = {"Andhra Pradesh", "Bihar", "Delhi", "Gujarat", "Karnataka", "Kerala", "Maharashtra",
                "Rajasthan", "Tamil Nadu", "Uttar Pradesh", "West Bengal"};
        for (int i = 0; i < names.length; i++) {
            states.put(String.valueOf(i + 1), names[i]);
        }
        offers.put("OFF1", new Object[]{"Recharge week", 0x2E7D32});
        offers.put("OFF2", new Object[]{"Bill payment days", 0x1565C0});
        categories.put(1, "Mobile accessories");
        categories.put(2, "Stationery");
        products.add(new Object[]{1, 1, "Phone charger", "240.00", "299.00", "10.00", "40.00", "A 2 A wall charger with a USB cable"});
        products.add(new Object[]{2, 1, "Earphones", "320.00", "399.00", "5.00", "40.00", "Wired earphones with a microphone"});
        products.add(new Object[]{3, 2, "Receipt book", "45.00", "60.00", "0.00", "30.00", "100 numbered receipts in duplicate"});
    }

    private void addOperator(Operator operator) {
        operators.put(operator.id, operator);
    }

    // t25: the account screens' state (enquiries, KYC uploads) and the site's pages and documents
    private final Accounts accountScreens = new Accounts(this);
    // t28e: the NB and USL providers' AEPS, on the PS provider's customer accounts
    private final AepsProviders aepsProviders = new AepsProviders(this, states, this::aepsCheckout);

    /** The site's page or document at the path (GET), or null. */
    public synchronized Accounts.Page page(String path, Map<String, String> query) {
        Accounts.Page slip = recharges.slipPage(path); // t38: a top-up request's slip
        return slip != null ? slip : accountScreens.page(path, query);
    }

    /** The membership enquiry made for a mobile number, or null. */
    public synchronized Map<String, String> enquiry(String mobile) {
        return accountScreens.enquiry(mobile);
    }

    /** The KYC documents uploaded for a member (their numbers, and each picture's size in bytes), or null. */
    public synchronized Map<String, String> kyc(String user) {
        return accountScreens.kyc(user);
    }

    /** Adds a member; parent is the user id of the member above it, or null. */
    public synchronized void addMember(String user, String password, BigDecimal balance, String name, String parent) {
        Member member = new Member(user, password, balance, name, members.size() + 1);
        member.parent = parent == null ? null : members.get(parent);
        members.put(user, member);
        post(member, "Opening balance", balance, BigDecimal.ZERO);
    }

    /** Answers one call: the method's JSON, or null for a method that the services don't have. */
    public synchronized String call(String method, String request, String headerUser) {
        Map<String, String> r = fields(request);
        switch (method) {
            case "DoLogin":
                return login(r);
            case "GetStateList":
                return ok(stateList(), null);
            // t28e: the NB and USL providers' AEPS (standin.AepsProviders), signed with the member's user id and PIN;
            // the AEPS 3 onboarding's access key is the access key of NWLA_GetAccessKey
            case "NBLAEPS_GetStateList":
                return ok(stateList(), null);
            case "NBLAEPS_MDetails":
            case "NBLAEPS_MemberAuthentication":
            case "NBLAEPS_GetBankList":
            case "USLAEPS_GetBankList":
            case "USLAEPS_Checkout":
            case "USLAEPS_AgentOnboarding":
                return aepsProviders.call(method, request, r);
            case "WLACMN_GetAccessKey":
                return call("NWLA_GetAccessKey", request, headerUser);
            case "ForgotPassword":
                return forgotPassword(r);
            case "DoLogout":
            case "GetBalance":
            case "GetServiceList":
            case "GetNewsList":
            case "GetServiceLogo":
            case "NWLA_GetAccessKey":
            case "MobileRecharge":
            case "DTHRecharge":
            case "PostPaidBillPay":
            case "GetTransactionReport":
            case "GetBankList":
            case "TopupRequest":
            case "GetTopupRequestList":
            case "ComplaintRegister":
            case "GetComplaintStatus":
            case "GetMemberList":
            case "GetMemberOutstanding":
            case "TopupTransfer":
            case "ChangePassword":
            case "GetMemberLedger":
            case "GetMemberDiscLedger":
            case "MemberVoucherEntry":
            case "MemberVoucherReport":
            case "GetTopupReceiveList":
            case "GetMemberSelfBank":
            case "AddMemberSelfBank":
            case "ECOM_GetCategoryList":
            case "ECOM_GetProductList":
            case "GetNotificationsList":
            case "GetPaymentMode":
            case "GetTopupList":
            case "TopupReverse":
            case "GetOfferBanner":
            case "OfferBannerClaim":
            case "ECOM_ProductBuy":
            case "ECOM_OrderStatus":
            case "GetTransactionStatus":
            // AEPS (taeps): the PS provider's Aadhaar banking
            case "PSAadharpay_GetBankList":
            case "PSAadharpay_Checkout":
            // Account jobs (tacct): the SMS PIN, the member's own profile, the registration of members below it
            case "ChangeSMSPin":
            case "EditMyProfile":
            case "GetPatternList":
            case "GetGroupList":
            case "GetCityTalukaDistMaster":
            case "MemberRegistration":
            case "GetMembershipSchemeList": // t39
            // PS AEPS beyond withdrawal (taeps2)
            case "CommonTrnReport":
            case "NPWA_NSDLPanApply":
            case "NPWA_NSDLPanCorrection":
            case "NPWA_NSDLPANRsponseUpdate":
            case "NPWA_NSDLPanTransactionRep":
            case "NPWA_NSDLPanIncomplete":
            // Bill payments and account services (tbills): the utility bill screen's fields, fetch and payment
            case "UB_GetFieldList":
            case "UB_BillVerify":
            case "UB_BillPayment":
            // and the insurers' pages that the home's insurance services open (tbills)
            case "GetINSFBPURL":
            case "GetLAONDCURL":
            // AEPS settlement to the agent's own bank accounts (tsettle); the settlement's request and confirmation
            // carry the member's user id and password, not a session.
            case "EKO_FSGetAccountList":
            case "AEPSSettlementReport":
            // Receipts and the remaining reports (trcpt)
            case "GetTurnoverReport":
                break;
            case "AEPSSettlementRequest":
            case "AEPSSettlementConfirmRequest":
                Member settler = members.get(r.getOrDefault("MOBILENO", ""));
                if (settler == null || !settler.password.equals(r.get("SMSPWD"))) {
                    return fail("Invalid user id or password");
                }
                return settlement(settler, r, method.equals("AEPSSettlementConfirmRequest"));
            // Money transfer (tnpp): the second provider's charge quote, which sends the customer the transfer's OTP, and
            // the OTP sent again carry the agent's user id and password but no login session; they move no money.
            case "NPP_GetTransactionCharge":
            case "NPP_GenerateOTP":
                Member quoting = members.get(r.getOrDefault("MOBILENO", ""));
                if (quoting == null || !quoting.password.equals(r.get("SMSPWD"))) {
                    return fail("Invalid user id or password");
                }
                return "NPP_GenerateOTP".equals(method) ? npp.nppResendOtp(r) : npp.nppCharge(quoting, r);
            // Flight and hotel booking: the requests carry the member's user id and password, not a session.
            case "TBO_FlightGetCity":
            case "TBO_FlightAirSearch":
            case "TBO_HotelSearch":
            case "TBO_GetHotelRoom":
            case "TBO_HotelBlockRoom":
            case "TBO_HotelBookRoom":
            // Flight and hotel bookings' status, cancellation and reports (ttravel2)
            case "TBO_GetHotelInfo":
            case "TBO_HotelGetBookingStatus":
            case "TBO_HotelGetCancelBookingDetails":
            case "TBO_HotelConfirmCancellation":
            case "TBO_HotelGetBookingReport":
            case "TBO_HotelGetCancelReport":
            case "TBO_FlightGetOnardPaxInfo":
            case "TBO_FlightBook":
            case "TBO_FlightBookReport":
            case "TBO_FlightCancelGetBookingDetails":
                Member traveller = members.get(r.getOrDefault("MOBILENO", ""));
                if (traveller == null || !traveller.password.equals(r.get("SMSPWD"))) {
                    return fail("Invalid user id or password");
                }
                return "TBO_FlightGetCity".equals(method) ? travel.cityList()
                        : "TBO_HotelSearch".equals(method) ? travel.hotelSearch(r)
                        : "TBO_GetHotelRoom".equals(method) ? travel.hotelRooms(r)
                        : "TBO_HotelBlockRoom".equals(method) ? travel.blockRoom(r)
                        : "TBO_HotelBookRoom".equals(method) ? travel.bookRoom(traveller, r)
                        // ttravel2
                        : "TBO_GetHotelInfo".equals(method) ? travel.hotelInfo(r)
                        : "TBO_HotelGetBookingStatus".equals(method) ? travel.hotelBookingStatus(traveller, r)
                        : "TBO_HotelGetCancelBookingDetails".equals(method) ? travel.hotelCancelDetails(traveller, r)
                        : "TBO_HotelConfirmCancellation".equals(method) ? travel.hotelCancel(traveller, r)
                        : "TBO_HotelGetBookingReport".equals(method) ? travel.hotelBookingReport(traveller, r)
                        : "TBO_HotelGetCancelReport".equals(method) ? travel.hotelCancelReport(traveller, r)
                        : "TBO_FlightGetOnardPaxInfo".equals(method) ? travel.flightPaxInfo(r)
                        : "TBO_FlightBook".equals(method) ? travel.flightBook(traveller, r)
                        : "TBO_FlightBookReport".equals(method) ? travel.flightBookReport(traveller, r)
                        : "TBO_FlightCancelGetBookingDetails".equals(method) ? travel.flightBookingDetails(traveller, r)
                        : travel.flightSearch(r);
            // t30: a round trip's fare quotes and booking, a booking's ticket and the flight cancellations
            case "TBO_FlightGetReturnPaxInfo":
            case "TBO_FlightReturnFlightBook":
            case "TBO_FlightBookTicketDetails":
            case "TBO_FlightCancelReport":
                Member flyer = members.get(r.getOrDefault("MOBILENO", ""));
                if (flyer == null || !flyer.password.equals(r.get("SMSPWD"))) {
                    return fail("Invalid user id or password");
                }
                return "TBO_FlightGetReturnPaxInfo".equals(method) ? travel.returnPaxInfo(r)
                        : "TBO_FlightReturnFlightBook".equals(method) ? travel.returnFlightBook(flyer, r)
                        : "TBO_FlightBookTicketDetails".equals(method) ? travel.flightTicket(flyer, r)
                        : travel.flightCancelReport(flyer, r);
            // t25: the account screens that send the user id and password without a login session
            case "MembershipEnquiry":
            case "MemberKYCUpload":
            case "GetSalesMemberDetails":
            case "GetTutorialLink":
            case "UMGParameter":
                return accountScreens.call(method, r);
            // t25: the member's agreement, on its login session
            case "GetAgreement":
                break;
            // t26: recharges, bills and wallet (Bills): the plans, offers and bill/customer lookups, a utility field's
            // choices, DTH activation offers, top-up request withdrawal, last top-ups, the online top-up
            case "GetMplanCircleList":
            case "GetSimplePlan":
            case "GetPrepaidROffer_Dynamic":
            case "GetPostpaidBillInfo":
            case "GetDTHInfo_Dynamic":
            case "UB_GetMasterList":
            case "NPWA_UBGetMasterList": // t32c
            case "DA_GetOfferList":
            case "TopupRequestAction":
            case "GetTopupRequestReceipt": // t38
            case "GetLastTopupList":
            case "ICEC_GetAccountList":
            case "CFPG_Transaction":
            case "DA_TransactionRequest":
                break;
            // add money's accounts carry the member's user id and password, not a session
            case "RZP_GetAccountList":
                Member payer = members.get(r.getOrDefault("MOBILENO", ""));
                if (payer == null || !payer.password.equals(r.get("SMSPWD"))) {
                    return fail("Invalid user id or password");
                }
                return recharges.addMoneyAccounts(payer);
            // t29: the money transfer's search of a customer's saved accounts (on the login session)
            case "DMR_SearchBeneficiary":
            // t28b: the PS provider's member onboarding (Aeps)
            case "PSAadharpay_MemberOnboard":
            case "PSAadharpay_MemberOnboardUpdate":
            // t27: the member debit, the discount matrix, the member and service reports and the shop's images
            case "MemberDebit":
            case "GetEarningReport":
            case "GetLoanReport":
            case "GetInsuranceReport":
            case "NSDLServicesTransactionReport":
            case "ActiveInActiveRep":
            case "GetLiveServiceRpt":
            case "ECOM_GetProductImage":
            case "GetDiscountMatrix":
                break;
            default:
                // t31b, t28d: the com.nornenix screens' services, on the access session of their header, and the IP provider's AEPS too
                if (!method.startsWith("PS_") && !method.startsWith("NPP_") && !method.startsWith("NPWA_") && !method.startsWith("InstantPayAeps_")) {
                    return null;
                }
        }
        Member member = session(r, headerUser);
        if (member == null) {
            return fail("Your session has expired. Please log in again.");
        }
        switch (method) {
            case "DoLogout":
                sessions.remove(r.get("LOGINLOGID"));
                return ok("Logged out", null);
            case "GetBalance":
                return ok(Json.object("BALANCE", money(member.balance), "DISCOUNT", money(member.discount), // t38: read with the balance
                        "OS", money(member.received.subtract(member.given).subtract(member.paid))), null);
            case "GetServiceList":
                return ok(serviceList(), reports.serviceTypes()); // t27: STLIST, the service types of the discount matrix
            case "GetNewsList":
                return ok(newsList(), null);
            case "NWLA_GetAccessKey":
                return accessKey(member, r);
            case "GetServiceLogo":
                // The services keep no logo images: "MA==" is the answer for a service without one.
                return operator(r.get("SID")) == null ? fail("Invalid service")
                        : ok(Json.object("SID", r.get("SID"), "LOGO", "MA=="), null);
            case "MobileRecharge":
                return recharge(member, r, r.get("CMOBNO"), "1");
            case "DTHRecharge":
                return recharge(member, r, r.get("CID"), "2");
            case "PostPaidBillPay":
                return recharge(member, r, r.get("CMOBNO"), "3");
            case "GetMemberList":
                return memberList(member);
            case "GetBankList":
                List<Object> accounts = new ArrayList<>();
                if ("12".equals(r.get("TYPE"))) {
                    // TYPE 12 is the list of banks that a member's own account (AddMemberSelfBank) can be in.
                    banks.forEach((id, name) -> accounts.add(Json.object("BANKID", id, "BANKNAME", name)));
                    return ok(accounts, null);
                }
                accounts.add(Json.object("BANKID", "0", "BANKNAME", "-- Select bank --", "ACNO", "")); // t26: the prompt
                for (Map.Entry<String, String[]> bank : companyBanks.entrySet()) {
                    accounts.add(Json.object("BANKID", bank.getKey(), "BANKNAME", bank.getValue()[0], "ACNO", bank.getValue()[1]));
                }
                return ok(accounts, null);
            case "TopupRequest":
                return topupRequest(member, r);
            case "GetTopupRequestList":
                List<Object> mine = new ArrayList<>();
                for (Map<String, Object> order : topupRequests) {
                    if (order.get("MEMBERCODE").equals(member.memberCode)) {
                        mine.add(order);
                    }
                }
                return mine.isEmpty() ? fail("No top-up requests found") : ok(mine, null);
            case "ComplaintRegister":
                return complaint(member, r);
            case "GetComplaintStatus":
                return complaintStatus(member, r);
            case "GetMemberOutstanding":
                return outstanding(member, r);
            case "TopupTransfer":
                return topup(member, r);
            case "GetTransactionReport":
                return report(member, r);
            case "ChangePassword":
                return changePassword(member, r);
            case "GetMemberLedger":
                return ledger(member, r, false);
            case "GetMemberDiscLedger":
                return ledger(member, r, true);
            case "MemberVoucherEntry":
                return voucherEntry(member, r);
            case "MemberVoucherReport":
                return voucherReport(member, r);
            case "GetTopupReceiveList":
                return topupReceiveList(member, r);
            case "GetMemberSelfBank":
                return member.selfBanks.isEmpty() ? fail("No bank accounts added") : ok(new ArrayList<Object>(member.selfBanks), null);
            case "AddMemberSelfBank":
                return addSelfBank(member, r);
            case "ECOM_GetCategoryList":
                List<Object> list = new ArrayList<>();
                categories.forEach((id, name) -> list.add(Json.object("CATID", id, "CATNM", name)));
                return ok(list, null);
            case "ECOM_GetProductList":
                return productList(r);
            case "ECOM_ProductBuy":
                return productBuy(member, r);
            case "ECOM_OrderStatus":
                return orderStatus(member, r);
            case "GetTransactionStatus":
                return transactionStatus(member, r);
            case "GetNotificationsList":
                List<Object> notes = new ArrayList<>();
                for (int i = 0; i < member.notifications.size(); i++) {
                    notes.add(Json.object("SMSID", String.valueOf(i + 1), "TEXT", member.notifications.get(i)));
                }
                return notes.isEmpty() ? fail("No notifications") : ok(notes, null);
            case "GetPaymentMode":
                List<Object> modes = new ArrayList<>();
                // t26: the list opens with its prompt, which the request screen refuses (position 0), as the bank list's does
                modes.add(Json.object("PAYMENTMODEID", 0, "PAYMENTMODE", "-- Select mode --"));
                for (int i = 0; i < paymentModes.length; i++) {
                    modes.add(Json.object("PAYMENTMODEID", i + 1, "PAYMENTMODE", paymentModes[i]));
                }
                return ok(modes, null);
            case "GetTopupList":
                return topupList(member, r);
            case "TopupReverse":
                return topupReverse(member, r);
            case "GetOfferBanner":
                List<Object> banners = new ArrayList<>();
                offers.forEach((id, o) -> banners.add(Json.object("OFFID", id, "TITLE", o[0], "URL", base + "/banners/" + id + ".png")));
                return banners.isEmpty() ? fail("No offers") : ok(banners, null);
            case "OfferBannerClaim":
                String offer = r.getOrDefault("OFFID", "").trim().toUpperCase(Locale.US);
                if (!offers.containsKey(offer)) {
                    return fail("Invalid offer id");
                }
                List<Member> claimed = claims.computeIfAbsent(offer, k -> new ArrayList<>());
                if (claimed.contains(member)) {
                    return fail("You have claimed this offer already");
                }
                claimed.add(member);
                return ok("Offer " + offer + " (" + offers.get(offer)[0] + ") claimed", null);
            // AEPS (taeps): the PS provider's Aadhaar banking
            case "PSAadharpay_GetBankList":
                List<Object> aepsBanks = new ArrayList<>();
                banks.forEach((iin, name) -> aepsBanks.add(Json.object("IIN", iin, "BANKNAME", name)));
                return ok(aepsBanks, null);
            case "PSAadharpay_Checkout":
                return aepsCheckout(member, r);
            // Account jobs (tacct): the SMS PIN (the SMSPWD that the member logs in and signs requests with)
            // and the member's own profile
            case "ChangeSMSPin":
                return changeSmsPin(member, r);
            case "EditMyProfile":
                return editProfile(member, r);
            // the registration of a member below the caller: its price pattern, group and place
            case "GetPatternList":
                List<Object> patternRows = new ArrayList<>();
                patterns.forEach((id, name) -> patternRows.add(Json.object("PATTERNID", id, "PATTERNNAME", name)));
                return ok(patternRows, null);
            case "GetGroupList":
                List<Object> groupRows = new ArrayList<>();
                groups.forEach((id, name) -> groupRows.add(Json.object("GROUPID", id, "GROUPNAME", name)));
                return ok(groupRows, null);
            case "GetCityTalukaDistMaster":
                return places(r);
            case "GetMembershipSchemeList": // t39: a distributor's (SCMFOR 3) schemes for the members it registers
                List<Object> schemeRows = new ArrayList<>();
                schemes.forEach((id, name) -> schemeRows.add(Json.object("SCMID", id, "SCMNAME", name)));
                return "3".equals(r.get("SCMFOR")) ? ok(schemeRows, null) : fail("No schemes found");
            case "MemberRegistration":
                return register(member, r);
            // Money transfer (tdmt2): the check of a PS beneficiary's account, charged to the agent; the refund of a
            // transfer that the bank turned back (the OTP to the customer, then the claim with it)
            case "PS_BenenameVerify":
                return moneyTransfer.verifyAccount(member, r);
            case "PS_TransactionRefund":
            case "PS_ClaimTransactionRefund":
                return moneyTransfer.refund(method.equals("PS_ClaimTransactionRefund"), member, r);
            // Money transfer (tdmt2): the second provider (NPP_, com.sybevo) keeps customers of its own, in a money
            // transfer of its own; the enrolment names the customer's mobile CUSTOMERNO.
            case "NPP_CustomerLogin":
                return npp.call("PS_FetchCustomer", member, r);
            case "NPP_CustomerEnroll":
                r.put("CM", r.getOrDefault("CUSTOMERNO", ""));
                return npp.call("PS_AddCustomer", member, r);
            case "NPP_VerifyCustomer":
                return npp.call("PS_VerifyCustomer", member, r);
            case "NPP_ResendCOTP":
                return npp.call("PS_ResendCOTP", member, r);
            // Money transfer (tnpp): the second provider's beneficiary (bank BKID, account ACNO) and its transfer
            case "NPP_AddBeneficiary":
                r.put("BID", r.getOrDefault("BKID", ""));
                r.put("ACCNO", r.getOrDefault("ACNO", ""));
                // t29: the answer lists the customer's beneficiaries, which the app keeps for its send-money list
                return npp.call("PS_AddBeneficiary", member, r);
            case "NPP_GetBankList":
                return npp.call("PS_GetBankList", member, r);
            case "NPP_TransactionRequest":
                return npp.nppTransfer(member, r);
            case "NPP_TransactionReport":
                return npp.call("PS_TransactionReport", member, r);
            case "NPP_ResendRefundOTP":
            case "NPP_TransactionRefundSubmit":
                return npp.refund(method.equals("NPP_TransactionRefundSubmit"), member, r);
            // PS AEPS beyond withdrawal (taeps2): the agent's registration and daily authentication (2FA)
            case "PS_Get2FAStatus":
                return ok("Agent 2FA status", twoFactor(member));
            case "CommonTrnReport":
                return aepsReport(member, r);
            case "NPWA_NSDLPanApply":
            case "NPWA_NSDLPanCorrection":
                return panApply(member, r);
            case "NPWA_NSDLPanTransactionRep":
                return panReport(member, r);
            case "NPWA_NSDLPanIncomplete":
                return panIncomplete(member, r);
            case "NPWA_NSDLPANRsponseUpdate":
                return panUpdate(member, r);
            // Bill payments and account services (tbills): a utility bill (water, electricity...) by its
            // biller's fields, fetched from the biller, then paid from the wallet
            case "UB_GetFieldList":
                return billFields(r);
            case "UB_BillVerify":
                return billFetch(member, r);
            case "UB_BillPayment":
                return billPay(member, r);
            // the insurer's page for the member (signed on by a one-time token), and the policy application of a
            // customer, recorded as the insurer's lead, whose page the agent opens
            case "GetINSFBPURL":
                String token = UUID.randomUUID().toString().replace("-", "");
                insuranceTokens.put(token, member);
                return ok(base + "/insurance/" + token, null);
            case "GetLAONDCURL":
                return policyLead(member, r);
            // AEPS settlement (tsettle): the accounts that it can go to are the member's own (AddMemberSelfBank)
            case "EKO_FSGetAccountList":
                return member.selfBanks.isEmpty() ? fail("No bank accounts added") : ok(new ArrayList<Object>(member.selfBanks), null);
            case "AEPSSettlementReport":
                return settlementReport(member, r);
            // Receipts and the remaining reports (trcpt)
            case "GetTurnoverReport":
                return turnover(member, r);
            // t25: the member's agreement
            case "GetAgreement":
                return accountScreens.agreement(member);
            // t26: recharges, bills and wallet (Bills)
            case "GetMplanCircleList":
                return recharges.circleList();
            case "GetSimplePlan":
                return recharges.simplePlan(r);
            case "GetPrepaidROffer_Dynamic":
                return recharges.rOffer(r);
            case "GetPostpaidBillInfo":
                return recharges.postpaidBill(r);
            case "GetDTHInfo_Dynamic":
                return recharges.dthInfo(r);
            case "UB_GetMasterList":
            case "NPWA_UBGetMasterList": // t32c: the same billers' choices
                return recharges.masterList(r);
            case "DA_GetOfferList":
                return recharges.activationOffers(r);
            case "TopupRequestAction":
                return recharges.topupRequestAction(member, topupRequests, r);
            case "GetTopupRequestReceipt": // t38: the slip of a top-up request
                return recharges.topupSlip(member, topupRequests, r);
            case "GetLastTopupList":
                return recharges.lastTopups(member, members.values(), topups);
            case "ICEC_GetAccountList":
                return recharges.onlineTopupAccount(member);
            case "CFPG_Transaction":
                return recharges.gatewayTransaction(member, r);
            case "DA_TransactionRequest":
                return recharges.activate(member, r);
            // t29: the saved accounts of a customer in the table (CTN) of the provider that the screen serves
            case "DMR_SearchBeneficiary":
                return ("NPP_Beneficiary".equals(r.get("CTN")) ? npp : moneyTransfer).savedAccounts(r);
            // t28b: the PS provider's member onboarding and the withdrawal OTP (Aeps)
            case "PSAadharpay_MemberOnboard":
                return aeps.memberOnboard(member);
            case "PSAadharpay_MemberOnboardUpdate":
                return aeps.memberOnboardUpdate(member, r);
            case "PS_CWSendTrnOtp":
                return aeps.withdrawalOtp(banks, r);
            // t27: the member debit, the discount matrix, the member and service reports and the shop's images
            case "MemberDebit":
            case "GetEarningReport":
            case "GetLoanReport":
            case "GetInsuranceReport":
            case "NSDLServicesTransactionReport":
            case "ActiveInActiveRep":
            case "GetLiveServiceRpt":
            case "ECOM_GetProductImage":
            case "GetDiscountMatrix":
                return reports.call(method, member, r);
            default:
                // t31b, t28d: the com.nornenix screens' services (standin.Nornenix), the IP provider's AEPS (standin.InstantPay)
                return method.startsWith("NPWA_") ? nornenix.call(method, member, r)
                        : method.startsWith("InstantPayAeps_") ? instantPay.call(method, member, r) : moneyTransfer.call(method, member, r);
        }
    }

    /** The services that a member may use, by the codes that the app's home lists them under: here, all. */
    static final String RIGHTS = "401,402,403,404,409,410,412,413,414,415,416,418,419,424,427,431,436,440,441,442,443,"
            + "444,446,448,453,455,458,459,464,466,467,469,483,489,490,491,606,640,641";

    // t24: the services of a distributor's tier and of the tier above it.
    static final String DISTRIBUTOR_RIGHTS = "301,302,304,305,310,311,312,319,320";
    static final String MASTER_RIGHTS = "201,202,204,205,210,211,212,219,220";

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
        // t39: the member's profile as EditMyProfile (or its registration) keeps it, which the profile screen shows
        Map<String, String> p = profiles.getOrDefault(member, Map.of());
        extra.put("NAME", p.getOrDefault("FIRM", member.name));
        extra.put("FIRM", p.getOrDefault("FIRM", member.name));
        extra.put("EMAIL", p.getOrDefault("EMAIL", ""));
        extra.put("ADD", p.getOrDefault("ADD", p.getOrDefault("ADDRESS", "")));
        for (String key : new String[]{"CITY", "PC", "PANNO", "AADHARNO", "GENDER", "DOB", "STID"}) {
            extra.put(key, p.getOrDefault(key, ""));
        }
        extra.put("BALANCE", money(member.balance));
        extra.put("DISCOUNT", money(member.discount));
        // t40: the company's contact details (Contact us): those of the stand-in, the company's server here
        extra.put("CADDRESS", "Stand-in server, 127.0.0.1");
        extra.put("CPHONE", "1800-000-0000");
        extra.put("CEMAIL", "support@localhost");
        extra.put("CWEBSITE", base + "/");
        // t24: a retailer has the services that the home lists for retailers (4xx); a member with members below has
        // its tier's services, the member operations that the home lists for its level (3xx for a distributor, 2xx above).
        int tiers = tiersBelow(member);
        extra.put("RIGHTS", tiers == 0 ? RIGHTS : tiers == 1 ? DISTRIBUTOR_RIGHTS : MASTER_RIGHTS);
        // t24: the member's place, as the app reads it (AppConfig): a retailer (no members below) has the base type
        // "0" and the bottom level 4; a member with members below, type "2" and a level one up for each tier below it.
        extra.put("USERTYPE", tiers == 0 ? "0" : "2");
        extra.put("LEVEL", String.valueOf(Math.max(2, 4 - tiers)));
        return ok("Login successful", extra);
    }

    /** t24: how many tiers of members lie below the member (0 for a retailer). */
    private int tiersBelow(Member member) {
        int tiers = 0;
        for (Member m : members.values()) {
            if (m.parent == member) {
                tiers = Math.max(tiers, 1 + tiersBelow(m));
            }
        }
        return tiers;
    }

    /**
     * A new password for the member with the mobile number (MOBILENO): it ends the member's sessions and goes
     * to the server's log, standing for the SMS that would carry it.
     */
    private String forgotPassword(Map<String, String> r) {
        Member member = members.get(r.getOrDefault("MOBILENO", "").trim());
        if (member == null) {
            return fail("Mobile number not registered");
        }
        member.password = String.format("%04d", random.nextInt(10000));
        sessions.values().removeIf(m -> m == member);
        System.out.println("New password for " + member.user + ": " + member.password);
        return ok("A new password has been sent to your mobile number", null);
    }

    /**
     * The member whose session the request names, with the user id and password it sends, and the user id of
     * the envelope's header (as it is or in Base64) when it has one.
     */
    private Member session(Map<String, String> r, String headerUser) {
        // taeps2: a request that names no login session but the AEPS access session of its header (the PAN screens)
        String access = r.getOrDefault("NTASESSION", "");
        if (!r.containsKey("LOGINLOGID") && aepsSessions.containsKey(access) && aepsKeys.get(access).equals(r.get("NTAKEY"))) {
            return aepsSessions.get(access);
        }
        // t28e: a request that the screen builds itself, with the member's user id and PIN but no login session (the NB onboarding's)
        if (!r.containsKey("LOGINLOGID") && members.containsKey(r.getOrDefault("MOBILENO", ""))
                && members.get(r.get("MOBILENO")).password.equals(r.get("SMSPWD"))) {
            return members.get(r.get("MOBILENO"));
        }
        Member member = sessions.get(r.getOrDefault("LOGINLOGID", ""));
        if (member == null || !member.user.equals(r.get("MOBILENO")) || !member.password.equals(r.get("SMSPWD"))
                || !(headerUser.isEmpty() || headerUser.equals(member.user) || BackendServer.decode(headerUser).equals(member.user))) {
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
        BigDecimal amount = amount(r.getOrDefault("AMT", ""));
        if (amount == null) {
            return fail("Invalid amount");
        }
        if (member.balance.compareTo(amount) < 0) {
            return fail("Insufficient balance");
        }
        member.balance = member.balance.subtract(amount);
        String number = String.valueOf(100000 + nextTransaction++);
        String ref = operator.smsCode + number;
        post(member, operator.name + " recharge " + customer + " (Txn No " + number + ")", BigDecimal.ZERO, amount);
        transactions.add(new Transaction(number, new Date(), member, operator, customer, amount, ref));
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("TRNNO", number);
        extra.put("OPRID", ref);
        extra.put("BALANCE", money(member.balance));
        extra.put("DISCOUNT", money(member.discount));
        return ok(operator.name + " recharge of Rs " + money(amount) + " for " + customer + " is successful. Txn No "
                + number + ", operator ref " + ref, extra);
    }

    // Bill payments (tbills): the bills that the billers hold, by service id and the fields' data (the
    // consumer number), with their amount due; a bill is made when first fetched and is gone once paid.
    final Map<String, BigDecimal> bills = new LinkedHashMap<>();
    /** t36: the bill of each fetch's request id (REQID): its biller and consumer number, as bills keeps it. */
    final Map<String, String> billRequests = new LinkedHashMap<>();
    /** The utility services' types (sertype_electricity 7, gas 5, water 10, broadband 8...), not the recharges'. */
    /** The utility services' types (sertype_electricity_bill 4, gas 5, water 10, broadband 8...), not the recharges'. */
    static final java.util.Set<String> RECHARGE_TYPES = java.util.Set.of("1", "2", "3");

    /** The biller's one field: its consumer number, numeric, up to 10 digits; ISVBE 1: its bills are fetched first. */
    String billFields(Map<String, String> r) {
        return billFields(r, false);
    }

    /** With amount (t36, the com.nornenix billers): their amount field too (ISAF 1, field 3), which the bill's payment fills. */
    String billFields(Map<String, String> r, boolean amount) {
        Operator operator = operator(r.get("SID"));
        if (operator == null || RECHARGE_TYPES.contains(operator.type)) {
            return fail("Invalid biller");
        }
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("ISVBE", 1);
        List<Object> fields = new ArrayList<>(List.of(Json.object("FLDID", "1", "FLDNAME", "Consumer Number", "FLDTYPE", "Numeric",
                "MAXLEN", 10, "ISPF", 0, "ISAF", 0, "ISMND", 1)));
        fields.addAll(recharges.choiceFields(operator)); // t26: a biller's choice fields (UB_GetMasterList)
        if (amount) {
            fields.add(Json.object("FLDID", "3", "FLDNAME", "Amount", "FLDTYPE", "Numeric", "MAXLEN", 8, "ISPF", 0, "ISAF", 1, "ISMND", 0));
        }
        return ok(fields, extra);
    }

    /** The consumer number of the fields' data (FLDID|value), or null where it isn't one. */
    private static String consumer(Map<String, String> r) {
        String data = r.getOrDefault("DATA", "").split("\\$")[0]; // t26: the first of the fields' data (FLDID|value$...)
        String number = data.startsWith("1|") ? data.substring(2).trim() : "";
        return number.matches("[0-9]{4,10}") ? number : null;
    }

    String billFetch(Member member, Map<String, String> r) {
        Operator operator = operator(r.get("SID"));
        String number = consumer(r);
        if (operator == null || RECHARGE_TYPES.contains(operator.type)) {
            return fail("Invalid biller");
        }
        if (number == null) {
            return fail("Invalid consumer number");
        }
        if (!recharges.choicesGiven(operator, r.getOrDefault("DATA", ""))) {
            return fail("Select the bill cycle"); // t26
        }
        // A new bill of Rs 100 to 999, by the consumer number
        BigDecimal due = bills.computeIfAbsent(operator.id + ":" + number,
                k -> new BigDecimal(100 + Long.parseLong(number) % 900));
        SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Date now = new Date();
        String amount = due.toPlainString();
        Map<String, Object> bill = Json.object("Biller-Name", operator.name, "Customer-Name", "Consumer " + number,
                "Bill-Date", day.format(now), "Bill-Period", "Monthly", "Bill-Number", operator.smsCode + number,
                "DueDate", day.format(new Date(now.getTime() + 15L * 24 * 3600 * 1000)), "BAMT", amount);
        String request = "UB" + (100000 + nextTransaction);
        billRequests.put(request, operator.id + ":" + number);
        return ok(Json.object("BILLRESP", bill, "AMTOPT", List.of(Json.object("AMTNM", "Bill amount", "AMTVAL", amount)),
                "REQID", request), null);
    }

    String billPay(Member member, Map<String, String> r) {
        Operator operator = operator(r.get("SID"));
        String number = consumer(r);
        BigDecimal due = operator == null || number == null ? null : bills.get(operator.id + ":" + number);
        if (due == null) {
            return fail("No bill fetched for this consumer number");
        }
        // t36: an amount given (field 3) is the bill's
        for (String part : r.getOrDefault("DATA", "").split("\\$")) {
            if (part.startsWith("3|") && !part.substring(2).trim().isEmpty()
                    && (amount(part.substring(2)) == null || amount(part.substring(2)).compareTo(due) != 0)) {
                return fail("The amount differs from the bill's Rs " + money(due));
            }
        }
        if (member.balance.compareTo(due) < 0) {
            return fail("Insufficient balance");
        }
        bills.remove(operator.id + ":" + number);
        member.balance = member.balance.subtract(due);
        String txn = String.valueOf(100000 + nextTransaction++);
        String ref = operator.smsCode + txn;
        post(member, operator.name + " bill " + number + " (Txn No " + txn + ")", BigDecimal.ZERO, due);
        transactions.add(new Transaction(txn, new Date(), member, operator, number, due, ref));
        return ok(operator.name + " bill of Rs " + money(due) + " for " + number + " is paid. Txn No " + txn, null);
    }

    // Insurance (tbills): the insurer's sign-on tokens, and the customers' policy applications (lead id: agent's
    // member code, customer name, mobile, email)
    private final Map<String, Member> insuranceTokens = new LinkedHashMap<>();
    final Map<String, String[]> policyLeads = new LinkedHashMap<>();
    final Map<String, Date> leadDates = new LinkedHashMap<>(); // t39: when each lead came, for the loan report

    private String policyLead(Member member, Map<String, String> r) {
        String name = r.getOrDefault("NAME", "");
        String mobile = r.getOrDefault("CUMOB", "");
        String email = r.getOrDefault("EMAIL", "");
        if (name.isEmpty() || !mobile.matches("[6-9][0-9]{9}") || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail("Enter the customer's name, a valid mobile number and email ID");
        }
        String id = "LD" + (700000 + policyLeads.size() + 1);
        policyLeads.put(id, new String[]{member.memberCode, name, mobile, email});
        leadDates.put(id, new Date());
        return ok(base + "/insurance/policy?lead=" + id, null);
    }

    /** The policy application with the lead id: agent's member code, customer name, mobile, email; or null. */
    public synchronized String[] policyLead(String id) {
        return policyLeads.get(id);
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
            rows.add(row(t, format));
        }
        if (rows.isEmpty()) {
            return fail("No transactions found");
        }
        return ok(rows, null);
    }

    // trcpt: the remaining reports

    /** The members below the caller, each with its top-ups and outstanding, and their total outstanding (TOTALOS). */
    private String outstandingBelow(Member member) {
        List<Object> rows = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (Member m : members.values()) {
            if (m.parent != member) {
                continue;
            }
            BigDecimal outstanding = m.received.subtract(m.given).subtract(m.paid);
            total = total.add(outstanding);
            rows.add(Json.object("MEMBERID", m.memberId, "MEMBERCODE", m.memberCode, "FIRMNAME", m.name,
                    "REFILL", money(m.received), "RECEIVED", money(m.received), "DEBIT", money(m.given),
                    "OUTSTANDING", money(outstanding), "BALANCE", money(m.balance)));
        }
        return rows.isEmpty() ? fail("No members found") : ok(rows, new LinkedHashMap<>(Json.object("TOTALOS", money(total))));
    }

    /** The turnover between FDT and TDT of the member named by MEMBERCODE, one below the caller, or of the caller: one row a service, its count and sum. */
    private String turnover(Member member, Map<String, String> r) {
        String code = r.getOrDefault("MEMBERCODE", "");
        if (!code.isEmpty()) {
            Member picked = byCode(code);
            if (picked == null || (picked != member && picked.parent != member)) {
                return fail("Invalid member");
            }
            member = picked;
        }
        Date from = day(r.get("FDT"), false);
        Date to = day(r.get("TDT"), true);
        Map<Operator, Object[]> sums = new LinkedHashMap<>();
        for (Transaction t : transactions) {
            if (t.member != member || (from != null && t.date.before(from)) || (to != null && t.date.after(to))) {
                continue;
            }
            Object[] sum = sums.computeIfAbsent(t.operator, o -> new Object[]{0, BigDecimal.ZERO});
            sum[0] = (Integer) sum[0] + 1;
            sum[1] = ((BigDecimal) sum[1]).add(t.amount);
        }
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<Operator, Object[]> e : sums.entrySet()) {
            rows.add(Json.object("SERVICE", e.getKey().name, "COUNT", String.valueOf(e.getValue()[0]),
                    "AMOUNT", money((BigDecimal) e.getValue()[1])));
        }
        return rows.isEmpty() ? fail("No transactions found") : ok(rows, null);
    }

    private static Map<String, Object> row(Transaction t, SimpleDateFormat format) {
        // The services pay no retailer discount: its rate (RTDP) and amount (RTDR) are nil.
        return Json.object("TRNNO", t.number, "TRNDATE", format.format(t.date), "CUSTOMERMOBILE", t.customer,
                "AMOUNT", money(t.amount), "STATUSTEXT", "Success", "OPRID", t.operatorRef,
                "SERVICETYPE", t.operator.type, "SERVICEID", t.operator.id, "RTDP", "0.00",
                "RTDR", "0.00", "OPRI", t.operator.smsCode, "SERVICENAME", t.operator.name);
    }

    /** The member's transactions with the number TRNNO, or those for the customer number CNO. */
    private String transactionStatus(Member member, Map<String, String> r) {
        String number = r.getOrDefault("TRNNO", "");
        String customer = r.getOrDefault("CNO", "");
        SimpleDateFormat format = new SimpleDateFormat(DATE, Locale.US);
        List<Object> rows = new ArrayList<>();
        for (Transaction t : transactions) {
            if (t.member == member && (number.isEmpty() ? t.customer.equals(customer) : t.number.equals(number))) {
                rows.add(row(t, format));
            }
        }
        return rows.isEmpty() ? fail("No transactions found") : ok(rows, null);
    }

    /** Opens an AEPS access session for the member on the device (DID) that asks. */
    private String accessKey(Member member, Map<String, String> r) {
        if (r.getOrDefault("DID", "").isEmpty()) {
            return fail("Device not registered");
        }
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        String key = UUID.randomUUID().toString().replace("-", "");
        aepsSessions.put(id, member);
        aepsKeys.put(id, key);
        // t31b: the app reads the session, its key and the member it is for at the answer's top (HomeActivity.handleAccessKeyResponse).
        return ok(Json.object("SSNID", id, "ASKEY", key), Json.object("SESSIONID", id, "ACCESSKEY", key, "ACCESSTO", member.user));
    }

    /**
     * AEPS1Service.ashx: the JSON answer of one method, or null for a method it doesn't have. Method 1 lists
     * the banks (IIN, BankName) that serve Aadhaar banking.
     */
    public synchronized String aeps(String method, String data) {
        if ("1".equals(method)) {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<Long, String> bank : banks.entrySet()) {
                list.add(Json.object("IIN", bank.getKey(), "BankName", bank.getValue()));
            }
            return Json.write(list);
        }
        // t31b: the com.nornenix screens' AEPS methods
        return nornenix.aeps(method, data);
    }

    /** IPAEPS.ashx (t28d): the IP provider's AEPS methods (InstantPay), the request as JSON; null for a method it doesn't have. */
    public synchronized String ipAeps(String method, String data) {
        return instantPay.ashx(method, Nornenix.fields(data));
    }

    // AEPS (taeps): the customers' bank accounts, by bank IIN and Aadhaar number, each opened with Rs 10000
    // when first used; their entries (date, type CR/DR, amount, narration).
    final Map<String, BigDecimal> aepsAccounts = new LinkedHashMap<>();
    final Map<String, List<Object[]>> aepsEntries = new LinkedHashMap<>();

    /**
     * An Aadhaar banking transaction of the type MT (9 cash withdrawal, 10 balance enquiry, 11 mini statement,
     * 4 Aadhaar pay) on the account of the customer UID at the bank BIIN, authenticated by the PID record RDCI:
     * a withdrawal or payment takes AMT from the account into the member's wallet.
     */
    private String aepsCheckout(Member member, Map<String, String> r) {
        String type = r.getOrDefault("MT", "");
        if ("46".equals(type) || "47".equals(type)) {
            return agentAuthentication(member, type, r);
        }
        String uid = r.getOrDefault("UID", "");
        String bank;
        try {
            bank = banks.get(Long.parseLong(r.getOrDefault("BIIN", "").trim()));
        } catch (NumberFormatException e) {
            bank = null;
        }
        if (bank == null) {
            return fail("Invalid bank");
        }
        if (!uid.matches("[0-9]{12}")) {
            return fail("Invalid Aadhaar number");
        }
        if (!r.getOrDefault("RDCI", "").contains("errCode=\"0\"")) {
            return fail("Biometric authentication failed");
        }
        String key = r.get("BIIN").trim() + ":" + uid;
        BigDecimal balance = aepsAccounts.computeIfAbsent(key, k -> new BigDecimal("10000.00"));
        List<Object[]> entries = aepsEntries.computeIfAbsent(key, k -> new ArrayList<>());
        String number = String.valueOf(100000 + nextTransaction++);
        String rrn = String.valueOf(400000000000L + nextTransaction);
        Date now = new Date();
        Map<String, Object> answer = Json.object("TRID", number, "TRDATE", new SimpleDateFormat(DATE, Locale.US).format(now), "RRN", rrn);
        Map<String, Object> extra = null;
        switch (type) {
            case "9":
            case "4":
                BigDecimal amount = amount(r.getOrDefault("AMT", ""));
                if (amount == null) {
                    return fail("Invalid amount");
                }
                if (balance.compareTo(amount) < 0) {
                    return fail("Insufficient balance in the customer's account");
                }
                balance = balance.subtract(amount);
                aepsAccounts.put(key, balance);
                String what = "4".equals(type) ? "Aadhaar pay" : "AEPS cash withdrawal";
                entries.add(new Object[]{now, "DR", amount, what + " " + number});
                member.balance = member.balance.add(amount);
                post(member, what + " " + bank + " " + uid.substring(8) + " (Txn No " + number + ")", amount, BigDecimal.ZERO);
                answer.put("MSG", what + " of Rs " + money(amount) + " is successful");
                break;
            case "10":
                answer.put("MSG", "Balance enquiry is successful");
                break;
            case "11":
                List<Object> mini = new ArrayList<>();
                StringBuilder html = new StringBuilder("<table>");
                SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                for (int i = Math.max(0, entries.size() - 10); i < entries.size(); i++) {
                    Object[] e = entries.get(i);
                    mini.add(Json.object("DATE", day.format((Date) e[0]), "TXNTYP", e[1], "AMT", money((BigDecimal) e[2]), "NAR", e[3]));
                    html.append("<tr><td>").append(day.format((Date) e[0])).append("</td><td>").append(e[1]).append("</td><td>")
                            .append(money((BigDecimal) e[2])).append("</td><td>").append(e[3]).append("</td></tr>");
                }
                answer.put("MINI", mini);
                answer.put("MSG", "Mini statement is successful");
                extra = new LinkedHashMap<>();
                extra.put("MINIHMTL", java.util.Base64.getEncoder().encodeToString(html.append("</table>").toString()
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8)));
                break;
            default:
                return fail("Invalid transaction type");
        }
        answer.put("AAB", money(balance));
        // taeps2: the transaction as the AEPS report (CommonTrnReport) lists it
        aepsTransactions.add(new Object[]{number, now, member, r.getOrDefault("CUMOBILENO", ""), rrn, bank, uid,
                "9".equals(type) || "4".equals(type) ? amount(r.get("AMT")) : BigDecimal.ZERO, answer.get("MSG")});
        return ok(answer, extra);
    }

    // PS AEPS beyond withdrawal (taeps2): the agents registered for 2FA with the PS provider, and the day each last
    // authenticated itself (the provider asks for one authentication a day).
    final Map<Member, String> agentRegistered = new LinkedHashMap<>();
    final Map<Member, String> agentAuthenticated = new LinkedHashMap<>();
    /** The agents (user ids) whom the provider asks for an e-KYC capture (ERDCI) with their next authentication. */
    public final java.util.Set<String> agentEkycDue = new java.util.HashSet<>();

    /** The AEPS transactions: number, date, member, customer mobile, RRN, bank, Aadhaar number, amount, message. */
    final List<Object[]> aepsTransactions = new ArrayList<>();

    /** The member's AEPS transactions (service type SERTYP 25) between FDT and TDT, all successful (STATUS -1 or 1). */
    private String aepsReport(Member member, Map<String, String> r) {
        Date from = day(r.get("FDT"), false);
        Date to = day(r.get("TDT"), true);
        String status = r.getOrDefault("STATUS", "-1");
        SimpleDateFormat format = new SimpleDateFormat(DATE, Locale.US);
        List<Object> rows = new ArrayList<>();
        for (Object[] t : aepsTransactions) {
            Date d = (Date) t[1];
            if (t[2] != member || !"25".equals(r.getOrDefault("SERTYP", "")) || (from != null && d.before(from))
                    || (to != null && d.after(to)) || !("-1".equals(status) || "1".equals(status))) {
                continue;
            }
            rows.add(Json.object("TRNNO", t[0], "TRNDATE", format.format(d), "CMN", t[3], "RRN", t[4], "BKNM", t[5],
                    "UDF2", "XXXXXXXX" + ((String) t[6]).substring(8), "AMT", money((BigDecimal) t[7]), "UDF4", t[8],
                    "DP", "0.00", "DR", "0.00", "STATUSTEXT", "Success"));
        }
        return rows.isEmpty() ? fail("No transactions found") : ok(rows, null);
    }

    /** PAN applications (taeps2): TRNID, member code, applicant's name, mobile, status of the e-KYC (NSDL) step. */
    final List<String[]> panApplications = new ArrayList<>();
    final Map<String, Member> panAgents = new LinkedHashMap<>();
    /** Each application's date and type (New PAN, or Correction of the PAN number PANNO). */
    final Map<String, Date> panDates = new LinkedHashMap<>();
    private final Map<String, String> panTypes = new LinkedHashMap<>();

    /**
     * The agent's PAN applications made between FDT and TDT with the status ST (0 all, 1 success, 2 pending, 3 failed;
     * an e-KYC result other than Success counts as failed).
     */
    private String panReport(Member member, Map<String, String> r) {
        Date from = day(r.get("FDT"), false);
        Date to = day(r.get("TDT"), true);
        String wanted = new String[]{"", "Success", "Pending", "Failed"}[Math.max(0, Math.min(3, Integer.parseInt("0" + r.getOrDefault("ST", "0").replaceAll("[^0-9]", ""))))];
        SimpleDateFormat format = new SimpleDateFormat(DATE, Locale.US);
        List<Object> rows = new ArrayList<>();
        for (String[] a : panApplications) {
            Date d = panDates.get(a[0]);
            String status = a[4].equals("Success") || a[4].equals("Pending") ? a[4] : "Failed";
            if (panAgents.get(a[0]) != member || (from != null && d.before(from)) || (to != null && d.after(to))
                    || !(wanted.isEmpty() || wanted.equals(status))) {
                continue;
            }
            rows.add(Json.object("TRNID", a[0], "TRNDATE", format.format(d), "PANTYPE", panTypes.get(a[0]), "MOBNO", a[3],
                    "APPNAME", a[2], "REFNO", a[0], "TRNREFNO", a[0], "STATUS", status, "STATUSMSG", a[4]));
        }
        return rows.isEmpty() ? fail("No PAN applications found") : ok(rows, null);
    }

    /**
     * NPWA_NSDLPanIncomplete: TYPE 1 lists the agent's applications whose e-KYC step is not done (pending); another
     * TYPE gives the request of the application TRNID that the NSDL e-KYC app goes on with.
     */
    private String panIncomplete(Member member, Map<String, String> r) {
        SimpleDateFormat format = new SimpleDateFormat(DATE, Locale.US);
        List<Object> rows = new ArrayList<>();
        for (String[] a : panApplications) {
            // t29: incomplete is any application whose e-KYC hasn't ended in Success (waiting, or left undone)
            if (panAgents.get(a[0]) != member || "Success".equals(a[4])) {
                continue;
            }
            if (!"1".equals(r.getOrDefault("TYPE", "1"))) {
                if (a[0].equals(r.getOrDefault("TRNID", ""))) {
                    return ok(Json.write(Json.object("reqId", a[0], "name", a[2], "mobile", a[3])), null);
                }
                continue;
            }
            rows.add(Json.object("TRNID", a[0], "TRNDATE", format.format(panDates.get(a[0])), "PANTYPE", panTypes.get(a[0]),
                    "MOBNO", a[3], "APPNAME", a[2], "REFNO", a[0], "TRNREFNO", a[0], "STATUS", "Pending", "STATUSMSG", a[4]));
        }
        return rows.isEmpty() ? fail("No incomplete PAN applications found") : ok(rows, null);
    }

    /**
     * A new PAN application (LNAME, FNAME, DOBIRTH, NPANCARD, MOBILENO, EMAIL...): the answer is the request that the
     * NSDL e-KYC app goes on with, and the application's TRNID; it waits for that app's result.
     */
    private String panApply(Member member, Map<String, String> r) {
        String mobile = r.getOrDefault("MOBILENO", "");
        if (r.getOrDefault("LNAME", "").isEmpty() || r.getOrDefault("DOBIRTH", "").isEmpty()) {
            return fail("Enter the applicant's surname and date of birth");
        }
        if (!mobile.matches("[0-9]{10}")) {
            return fail("Invalid mobile number");
        }
        String pan = r.getOrDefault("PANNO", "").toUpperCase(Locale.US);
        if (!pan.isEmpty() && !pan.matches("[A-Z]{5}[0-9]{4}[A-Z]")) {
            return fail("Invalid PAN number");
        }
        String id = String.valueOf(800000 + panApplications.size() + 1);
        panApplications.add(new String[]{id, member.memberCode, r.getOrDefault("NPANCARD", ""), mobile, "Pending"});
        panAgents.put(id, member);
        panDates.put(id, new Date());
        panTypes.put(id, pan.isEmpty() ? "New PAN" : "Correction " + pan);
        if (!pan.isEmpty()) {
            return ok("PAN correction request " + id + " for " + pan + " is registered", null);
        }
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("TRNID", id);
        return ok(Json.write(Json.object("reqId", id, "name", r.getOrDefault("NPANCARD", ""), "mobile", mobile,
                "dob", r.get("DOBIRTH"), "email", r.getOrDefault("EMAIL", ""))), extra);
    }

    /** The e-KYC app's result (RES) for the application TRNID of the agent: it becomes the application's status. */
    private String panUpdate(Member member, Map<String, String> r) {
        for (String[] a : panApplications) {
            if (a[0].equals(r.getOrDefault("TRNID", "")) && panAgents.get(a[0]) == member) {
                a[4] = r.getOrDefault("RES", "");
                return ok("PAN application " + a[0] + " updated: " + a[4], null);
            }
        }
        return fail("Invalid transaction");
    }

    /** The status of a PAN application, or null for none. */
    public synchronized String panStatus(String id) {
        for (String[] a : panApplications) {
            if (a[0].equals(id)) {
                return a[4];
            }
        }
        return null;
    }

    /** The agent's Aadhaar number as the provider keeps it (made up from the member id). */
    static String agentAadhaar(Member member) {
        return String.format("9%011d", Long.parseLong(member.memberId));
    }

    /** TFAS: 1 registration pending, 4 authentication with e-KYC pending, 2 today's authentication pending, 0 authenticated today. */
    String twoFactorState(Member member) {
        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
        return !agentRegistered.containsKey(member) ? "1" : agentEkycDue.contains(member.user) ? "4" : today.equals(agentAuthenticated.get(member)) ? "0" : "2";
    }

    private Map<String, Object> twoFactor(Member member) {
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("TFAS", twoFactorState(member));
        extra.put("AANO", agentAadhaar(member));
        return extra;
    }

    /**
     * The agent's registration (MT 46) or its authentication for the day (MT 47) with its own Aadhaar number UID and
     * fingerprint RDCI, of the KYC type KYCTYP.
     */
    private String agentAuthentication(Member member, String type, Map<String, String> r) {
        if (!agentAadhaar(member).equals(r.getOrDefault("UID", ""))) {
            return fail("Aadhaar number does not match the agent's");
        }
        if (!r.getOrDefault("RDCI", "").contains("errCode=\"0\"")) {
            return fail("Biometric authentication failed");
        }
        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
        if ("46".equals(type)) {
            agentRegistered.put(member, today);
            return ok("Agent 2FA registration is successful", twoFactor(member));
        }
        if (!agentRegistered.containsKey(member)) {
            return fail("Agent 2FA registration is pending");
        }
        if (agentEkycDue.contains(member.user) && !r.getOrDefault("ERDCI", "").contains("errCode=\"0\"")) {
            return fail("Agent e-KYC is pending");
        }
        agentEkycDue.remove(member.user);
        agentAuthenticated.put(member, today);
        return ok("Agent 2FA authentication is successful", twoFactor(member));
    }

    private String memberList(Member member) {
        List<Object> rows = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        for (Member m : members.values()) {
            if (m.parent == member) {
                // t39: MEMBERNAME the person's name of its registration (FNAME LNAME), where it has one
                Map<String, String> p = profiles.getOrDefault(m, Map.of());
                String person = (p.getOrDefault("FNAME", "") + " " + p.getOrDefault("LNAME", "")).trim();
                rows.add(Json.object("MEMBERID", m.memberId, "FIRMNAME", m.name, "MEMBERNAME", person.isEmpty() ? m.name : person,
                        "MOBILENO", m.user, "MEMBERCODE", m.memberCode, "DMRBAL", "0.00", "BALANCE", money(m.balance),
                        "COMMISSION", money(m.discount), "KYCM", "", "FADD", "", "PC", "", "EMAIL", "",
                        "RDATE", format.format(m.registered)));
            }
        }
        if (rows.isEmpty()) {
            return fail("No members found");
        }
        return ok(rows, null);
    }

    /** The wallet account of the member named by MCODE (one below the caller), or of the caller. */
    private String outstanding(Member member, Map<String, String> r) {
        if (!r.containsKey("MCODE")) {
            return outstandingBelow(member); // trcpt: the report grid's Outstanding names no member
        }
        Member m = member;
        String code = r.getOrDefault("MCODE", "");
        if (!code.isEmpty()) {
            m = byCode(code);
            if (m == null || (m != member && m.parent != member)) {
                return fail("Invalid member");
            }
        }
        BigDecimal outstanding = m.received.subtract(m.given).subtract(m.paid);
        return ok(Json.object("MEMBERID", m.memberId, "MEMBERCODE", m.memberCode, "FIRMNAME", m.name,
                "REFILL", money(m.received), "RECEIVED", money(m.received), "DEBIT", money(m.given),
                "OUTSTANDING", money(outstanding), "BALANCE", money(m.balance)),
                // tretail area: the top-up screen (HttpResponse kind 5) reads the member's wallet beside STMSG.
                new LinkedHashMap<>(Json.object("BALANCE", money(m.balance), "DISCOUNT", money(m.discount), "OS", money(outstanding))));
    }

    /**
     * A request to top the member's wallet up (AMOUNT) for a payment into a company account (BID) by a payment
     * mode (PAYMODE), with its reference (REFNO) and receipt (FI): it waits for the company's approval.
     */
    private String topupRequest(Member member, Map<String, String> r) {
        String[] bank = companyBanks.get(r.getOrDefault("BID", ""));
        if (bank == null) {
            return fail("Select the bank you paid into");
        }
        BigDecimal amount = amount(r.getOrDefault("AMOUNT", ""));
        if (amount == null) {
            return fail("Invalid amount");
        }
        String id = String.valueOf(500000 + topupRequests.size() + 1);
        if (!recharges.keepSlip(id, r)) {
            return fail("The slip is not a picture"); // t38
        }
        String wallet = r.getOrDefault("WT", "");
        topupRequests.add(Json.object("ORDERID", id, "ORDERAMT", money(amount), "MEMBERCODE", member.memberCode,
                "TOPUPAMT", "0.00", "BANKNAME", bank[0], "PAYMENTMODE", r.getOrDefault("PAYMODE", ""), "DISCPER", "0.00",
                "DISCRS", "0.00", "ORDERDATE", new SimpleDateFormat(DATE, Locale.US).format(new Date()), "WTN", "Main wallet",
                "WT", wallet, "FILE", r.getOrDefault("FI", "").isEmpty() ? 0 : 1, "REFNO", r.getOrDefault("REFNO", ""),
                "FIRMNAME", member.name));
        return ok("Top-up request " + id + " of Rs " + money(amount) + " is sent for approval", null);
    }

    /** Registers the member's complaint of a type (CTYPE) with its details (CDTL) and the transaction (TRNNO). */
    private String complaint(Member member, Map<String, String> r) {
        String text = r.getOrDefault("CDTL", "").trim();
        String trn = r.getOrDefault("TRNNO", "").trim();
        if (!trn.isEmpty()) {
            text = text.isEmpty() ? "Trn Id : " + trn : text + " (Trn Id : " + trn + ")";
        }
        if (text.isEmpty()) {
            return fail("Enter the complaint's details");
        }
        String id = String.valueOf(700000 + complaints.size() + 1);
        complaints.add(new Complaint(id, member, r.getOrDefault("CTYPE", ""), text));
        return ok("Complaint registered. Complaint Id " + id, null);
    }

    /** The member's complaints, one (CID) or those of a day (CDATE) or all, with their state. */
    private String complaintStatus(Member member, Map<String, String> r) {
        String id = r.getOrDefault("CID", "");
        Date from = day(r.get("CDATE"), false);
        Date to = day(r.get("CDATE"), true);
        SimpleDateFormat format = new SimpleDateFormat(DATE, Locale.US);
        List<Object> rows = new ArrayList<>();
        for (Complaint c : complaints) {
            if (c.member != member || (!id.isEmpty() && !id.equals(c.id))
                    || (from != null && (c.date.before(from) || c.date.after(to)))) {
                continue;
            }
            // Nobody answers complaints here: each stays open, with no reply.
            rows.add(Json.object("COMPLAINTID", c.id, "COMPLAINTDATE", format.format(c.date), "COMPLAINTTYPE", c.type,
                    "DESCRIPTION", c.text, "REPLY", "", "STATUS", "Open"));
        }
        return rows.isEmpty() ? fail("No complaints found") : ok(rows, null);
    }

    /** Moves AMOUNT from the caller's wallet to that of the member below it named by MEMBERCODE. */
    private String topup(Member member, Map<String, String> r) {
        Member to = byCode(r.getOrDefault("MEMBERCODE", ""));
        if (to == null || to.parent != member) {
            return fail("Invalid member");
        }
        BigDecimal amount = amount(r.getOrDefault("AMOUNT", ""));
        if (amount == null) {
            return fail("Invalid amount");
        }
        if (member.balance.compareTo(amount) < 0) {
            return fail("Insufficient balance");
        }
        member.balance = member.balance.subtract(amount);
        member.given = member.given.add(amount);
        to.balance = to.balance.add(amount);
        to.received = to.received.add(amount);
        post(member, "Top-up to " + to.name + " (" + to.memberCode + ")", BigDecimal.ZERO, amount);
        post(to, "Top-up from " + member.name + " (" + member.memberCode + ")", amount, BigDecimal.ZERO);
        String order = String.valueOf(600000 + topups.size() + 1);
        topups.add(new Object[]{order, member, to, amount, new Date(), null});
        to.notifications.add("Rs " + money(amount) + " received from " + member.name + " (" + member.memberCode + "), top-up " + order);
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("BALANCE", money(member.balance));
        extra.put("DISCOUNT", money(member.discount)); // t38: read with the balance
        return ok("Rs " + money(amount) + " transferred to " + to.name + " (" + to.memberCode + ")", extra);
    }

    // AEPS settlement (tsettle): the settlements of the AEPS wallet (the wallet that the withdrawals are paid into)
    // to a member's own bank account: date, member, bank, account number, amount, charge, amount transferred.
    private final List<Object[]> settlements = new ArrayList<>();
    /** The charge of a settlement to a bank. */
    static final BigDecimal SETTLEMENT_CHARGE = new BigDecimal("5.00");

    /**
     * A settlement of SAMOUNT to the member's bank account BID (STYPE 2): the request quotes its charge and the
     * amount transferred; the confirmation takes the amount from the wallet, records it and answers the balance (BAL).
     */
    private String settlement(Member member, Map<String, String> r, boolean confirm) {
        BigDecimal amount = amount(r.getOrDefault("SAMOUNT", ""));
        if (amount == null) {
            return fail("Invalid settlement amount");
        }
        if (!"2".equals(r.get("STYPE"))) {
            return fail("Settlement to the wallet is not available");
        }
        if (!java.util.Arrays.asList("4", "5", "6").contains(r.get("PAYMODE"))) {
            return fail("Select the payment mode (NEFT 4, IMPS 5, ICICI FT 6)");
        }
        Map<String, Object> bank = null;
        for (Map<String, Object> b : member.selfBanks) {
            if (b.get("AUTONO").equals(r.getOrDefault("BID", "")) && b.get("ACNO").equals(r.getOrDefault("ACNO", ""))) {
                bank = b;
            }
        }
        if (bank == null) {
            return fail("Invalid bank account");
        }
        if (amount.compareTo(SETTLEMENT_CHARGE) <= 0) {
            return fail("The amount must be more than the charge of Rs " + money(SETTLEMENT_CHARGE));
        }
        if (member.balance.compareTo(amount) < 0) {
            return fail("Insufficient available amount for settlement");
        }
        BigDecimal transfer = amount.subtract(SETTLEMENT_CHARGE);
        if (!confirm) {
            return ok(Json.object("STYPE", "Bank", "DPER", "0.00", "DRS", "0.00", "CHG", money(SETTLEMENT_CHARGE),
                    "TAMT", money(transfer)), null);
        }
        member.balance = member.balance.subtract(amount);
        post(member, "AEPS settlement to " + bank.get("BNM") + " " + bank.get("ACNO"), BigDecimal.ZERO, amount);
        settlements.add(new Object[]{new Date(), member, bank.get("BNM"), bank.get("ACNO"), amount, SETTLEMENT_CHARGE, transfer});
        return ok("Settlement of Rs " + money(amount) + " to " + bank.get("BNM") + " account " + bank.get("ACNO")
                + " is successful", Json.object("BAL", money(member.balance)));
    }

    /** The member's settlements between FDT and TDT; all are successful (ST -1 or 0, all, or 1, success, lists them). */
    private String settlementReport(Member member, Map<String, String> r) {
        Date from = day(r.get("FDT"), false);
        Date to = day(r.get("TDT"), true);
        String status = r.getOrDefault("ST", "-1");
        SimpleDateFormat format = new SimpleDateFormat(DATE, Locale.US);
        List<Object> rows = new ArrayList<>();
        for (Object[] s : settlements) {
            Date date = (Date) s[0];
            if (s[1] != member || (from != null && date.before(from)) || (to != null && date.after(to))
                    || !(status.isEmpty() || "-1".equals(status) || "0".equals(status) || "1".equals(status))) {
                continue;
            }
            rows.add(Json.object("TD", format.format(date), "TT", "Bank", "ACNO", s[3], "BN", s[2],
                    "REM", "Charge Rs " + money((BigDecimal) s[5]), "AMT", money((BigDecimal) s[4]),
                    "TAMT", money((BigDecimal) s[6]), "DPER", "0.00", "DRS", "0.00", "STT", "Success"));
        }
        return rows.isEmpty() ? fail("Transaction Not Found") : ok(rows, null);
    }

    /** The positive amount that the text holds, or null. */
    static BigDecimal amount(String text) {
        try {
            BigDecimal amount = new BigDecimal(text.trim());
            return amount.signum() > 0 ? amount : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Records a wallet entry of the member after its balance has changed. */
    static void post(Member member, String particulars, BigDecimal credit, BigDecimal debit) {
        member.ledger.add(new Object[]{new Date(), particulars, credit, debit, member.balance});
    }

    /**
     * The wallet (or discount) entries between FDT and TDT of the member named by MEMBERCODE, one below the
     * caller, or of the caller.
     */
    private String ledger(Member member, Map<String, String> r, boolean discount) {
        Member m = member;
        String code = r.getOrDefault("MEMBERCODE", "");
        if (!code.isEmpty()) {
            m = byCode(code);
            if (m == null || (m != member && m.parent != member)) {
                return fail("Invalid member");
            }
        }
        Date from = day(r.get("FDT"), false);
        Date to = day(r.get("TDT"), true);
        SimpleDateFormat format = new SimpleDateFormat(DATE, Locale.US);
        List<Object> rows = new ArrayList<>();
        for (Object[] e : discount ? m.discountLedger : m.ledger) {
            Date d = (Date) e[0];
            if ((from == null || !d.before(from)) && (to == null || !d.after(to))) {
                rows.add(Json.object("TRNDATE", format.format(d), "PARTICULARS", e[1], "CRAMT", money((BigDecimal) e[2]),
                        "DRAMT", money((BigDecimal) e[3]), "BALANCE", money((BigDecimal) e[4])));
            }
        }
        return rows.isEmpty() ? fail("No entries found") : ok(rows, null);
    }

    /**
     * A payment (AMOUNT, REFNO, VDATE, REMARKS) that the member below the caller named by MEMBERCODE made to
     * it: it lowers that member's outstanding.
     */
    private String voucherEntry(Member member, Map<String, String> r) {
        Member m = byCode(r.getOrDefault("MEMBERCODE", ""));
        if (m == null || m.parent != member) {
            return fail("Invalid member");
        }
        BigDecimal amount = amount(r.getOrDefault("AMOUNT", ""));
        if (amount == null) {
            return fail("Invalid amount");
        }
        String number = String.valueOf(800000 + vouchers.size() + 1);
        vouchers.add(new Voucher(number, member, m, r.getOrDefault("REFNO", ""), amount, r.getOrDefault("VDATE", ""),
                r.getOrDefault("REMARKS", "")));
        m.paid = m.paid.add(amount);
        m.notifications.add(member.name + " entered your payment of Rs " + money(amount) + " (voucher " + number + ")");
        return ok("Voucher " + number + " of Rs " + money(amount) + " entered for " + m.name, null);
    }

    /** The vouchers that the caller entered between FDT and TDT, for the member MEMBERCODE or all. */
    private String voucherReport(Member member, Map<String, String> r) {
        String code = r.getOrDefault("MEMBERCODE", "");
        Date from = day(r.get("FDT"), false);
        Date to = day(r.get("TDT"), true);
        List<Object> rows = new ArrayList<>();
        for (Voucher v : vouchers) {
            Date d = day(v.date, false);
            d = d == null ? v.entered : d;
            if (v.by != member || (!code.isEmpty() && !v.member.memberCode.equalsIgnoreCase(code))
                    || (from != null && d.before(from)) || (to != null && d.after(to))) {
                continue;
            }
            rows.add(Json.object("VOUCHERNO", v.number, "REFNO", v.refNo, "MEMBERCODE", v.member.memberCode,
                    "FIRMNAME", v.member.name, "VOUCHERDATE", v.date.isEmpty() ? new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(v.entered) : v.date,
                    "AMOUNT", money(v.amount), "REMARKS", v.remarks));
        }
        return rows.isEmpty() ? fail("No vouchers found") : ok(rows, null);
    }

    /**
     * The top-up requests of the members below the caller made between FDT and TDT: none is approved here
     * (ST -1 or 0, pending, lists them).
     */
    private String topupReceiveList(Member member, Map<String, String> r) {
        Date from = day(r.get("FDT"), false);
        Date to = day(r.get("TDT"), true);
        String status = r.getOrDefault("ST", "-1");
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> order : topupRequests) {
            Member m = byCode((String) order.get("MEMBERCODE"));
            Date d;
            try {
                d = new SimpleDateFormat(DATE, Locale.US).parse((String) order.get("ORDERDATE"));
            } catch (ParseException e) {
                continue;
            }
            if (m == null || m.parent != member || (from != null && d.before(from)) || (to != null && d.after(to))
                    || !("-1".equals(status) || "0".equals(status) || status.isEmpty())) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>(order);
            row.put("UPDATEDATE", order.get("ORDERDATE"));
            row.put("STATUS", "Pending");
            row.put("REMARK", "");
            rows.add(row);
        }
        return rows.isEmpty() ? fail("No top-up requests found") : ok(rows, null);
    }

    /**
     * Adds the member's own bank account (bank BKID of GetBankList TYPE 12, BRNM, ACNO, IFSC, ACTP, ACNM, and
     * UPIID with UA, 1 for an account used by UPI), or changes the one numbered AUTONO.
     */
    private String addSelfBank(Member member, Map<String, String> r) {
        String bank;
        try {
            bank = banks.get(Long.parseLong(r.getOrDefault("BKID", "").trim()));
        } catch (NumberFormatException e) {
            bank = null;
        }
        if (bank == null) {
            return fail("Select the bank");
        }
        String account = r.getOrDefault("ACNO", "");
        String ifsc = r.getOrDefault("IFSC", "").toUpperCase(Locale.US);
        if (!account.matches("[0-9]{6,20}")) {
            return fail("Invalid account number");
        }
        if (!ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) {
            return fail("Invalid IFSC code");
        }
        String auto = r.getOrDefault("AUTONO", "");
        Map<String, Object> old = null;
        for (Map<String, Object> b : member.selfBanks) {
            if (b.get("AUTONO").equals(auto)) {
                old = b;
            } else if (b.get("ACNO").equals(account) && b.get("IFSC").equals(ifsc)) {
                return fail("This account is added already");
            }
        }
        Map<String, Object> row = Json.object("BNM", bank, "BRNM", r.getOrDefault("BRNM", ""), "ACNO", account,
                "IFSC", ifsc, "ACNM", r.getOrDefault("ACNM", ""), "ACTY", r.getOrDefault("ACTP", ""),
                "UA", r.getOrDefault("UA", "0"), "UPIID", r.getOrDefault("UPIID", ""),
                "AUTONO", old != null ? auto : String.valueOf(900000 + member.selfBanks.size() + 1));
        if (old != null) {
            old.putAll(row);
            return ok("Bank account changed", null);
        }
        member.selfBanks.add(row);
        return ok("Bank account " + account + " added", null);
    }

    /** The top-ups that the caller gave between FDT and TDT, to the member MEMBERCODE or to all. */
    private String topupList(Member member, Map<String, String> r) {
        String code = r.getOrDefault("MEMBERCODE", "");
        Date from = day(r.get("FDT"), false);
        Date to = day(r.get("TDT"), true);
        SimpleDateFormat format = new SimpleDateFormat(DATE, Locale.US);
        List<Object> rows = new ArrayList<>();
        for (Object[] t : topups) {
            Member m = (Member) t[2];
            Date d = (Date) t[4];
            if (t[1] != member || (!code.isEmpty() && !m.memberCode.equalsIgnoreCase(code))
                    || (from != null && d.before(from)) || (to != null && d.after(to))) {
                continue;
            }
            Object[] reversed = (Object[]) t[5];
            rows.add(Json.object("ORDERID", t[0], "FIRMNAME", m.name, "MEMBERCODE", m.memberCode,
                    "ORDERAMT", money((BigDecimal) t[3]), "TOPUPAMT", money((BigDecimal) t[3]), "ORDERDATE", format.format(d),
                    "UPDATEDATE", format.format(reversed == null ? d : (Date) reversed[0]),
                    "STATUS", reversed == null ? "Success" : "Reversed", "REFNO", t[0],
                    "REMARK", reversed == null ? "" : reversed[1], "PAYMENTMODE", "Wallet"));
        }
        return rows.isEmpty() ? fail("No top-ups found") : ok(rows, null);
    }

    /** Takes back a top-up (OI) that the caller gave, with remarks (REM), while the member's wallet holds it. */
    private String topupReverse(Member member, Map<String, String> r) {
        for (Object[] t : topups) {
            if (!t[0].equals(r.getOrDefault("OI", "")) || t[1] != member) {
                continue;
            }
            Member m = (Member) t[2];
            BigDecimal amount = (BigDecimal) t[3];
            if (t[5] != null) {
                return fail("This top-up is reversed already");
            }
            if (m.balance.compareTo(amount) < 0) {
                return fail(m.name + "'s balance is less than the top-up");
            }
            m.balance = m.balance.subtract(amount);
            m.received = m.received.subtract(amount);
            member.balance = member.balance.add(amount);
            member.given = member.given.subtract(amount);
            t[5] = new Object[]{new Date(), r.getOrDefault("REM", "")};
            post(m, "Top-up " + t[0] + " reversed by " + member.name, BigDecimal.ZERO, amount);
            post(member, "Top-up " + t[0] + " to " + m.name + " reversed", amount, BigDecimal.ZERO);
            m.notifications.add("Top-up " + t[0] + " of Rs " + money(amount) + " was reversed by " + member.name);
            Map<String, Object> extra = new LinkedHashMap<>();
            extra.put("BALANCE", money(member.balance));
            extra.put("DISCOUNT", money(member.discount));
            extra.put("OS", money(m.received.subtract(m.given).subtract(m.paid))); // t39: the member's, as the transfers leave it
            return ok("Top-up " + t[0] + " of Rs " + money(amount) + " reversed from " + m.name, extra);
        }
        return fail("Invalid top-up");
    }

    /** The banner of an offer: a PNG in the offer's colour, or null for no such offer. */
    public synchronized byte[] banner(String id) {
        Object[] offer = offers.get(id);
        if (offer == null) {
            return null;
        }
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(640, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, (Integer) offer[1]);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /**
     * Buys QTY of the product PROID for the customer (CNAME, CMOB, CADD, CSADD): the dealer price of each with
     * the shipping charge comes from the member's wallet.
     */
    private String productBuy(Member member, Map<String, String> r) {
        Object[] product = null;
        for (Object[] p : products) {
            if (String.valueOf(p[0]).equals(r.getOrDefault("PROID", ""))) {
                product = p;
            }
        }
        if (product == null) {
            return fail("Invalid product");
        }
        int quantity;
        try {
            quantity = Integer.parseInt(r.getOrDefault("QTY", "").trim());
        } catch (NumberFormatException e) {
            quantity = 0;
        }
        if (quantity <= 0) {
            return fail("Invalid quantity");
        }
        BigDecimal total = new BigDecimal((String) product[3]).multiply(BigDecimal.valueOf(quantity)).add(new BigDecimal((String) product[6]));
        if (member.balance.compareTo(total) < 0) {
            return fail("Insufficient balance");
        }
        member.balance = member.balance.subtract(total);
        String id = String.valueOf(300000 + orders.size() + 1);
        orders.add(new Object[]{id, member, product, quantity, total, r.getOrDefault("CNAME", ""), new Date()});
        post(member, "Shop order " + id + ": " + quantity + " x " + product[2], BigDecimal.ZERO, total);
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("BALANCE", money(member.balance));
        return ok("Order " + id + " placed: " + quantity + " x " + product[2] + ", Rs " + money(total), extra);
    }

    /** The member's shop orders, the one ORDID or those of the day ORDDATE, as one message. */
    private String orderStatus(Member member, Map<String, String> r) {
        String id = r.getOrDefault("ORDID", "");
        Date from = day(r.get("ORDDATE"), false);
        Date to = day(r.get("ORDDATE"), true);
        SimpleDateFormat format = new SimpleDateFormat(DATE, Locale.US);
        StringBuilder text = new StringBuilder();
        for (Object[] o : orders) {
            Date d = (Date) o[6];
            if (o[1] != member || (!id.isEmpty() && !id.equals(o[0])) || (from != null && (d.before(from) || d.after(to)))) {
                continue;
            }
            // Nobody ships orders here: each stays placed.
            text.append(text.length() == 0 ? "" : "\n").append("Order ").append(o[0]).append(", ").append(format.format(d))
                    .append(": ").append(o[3]).append(" x ").append(((Object[]) o[2])[2]).append(" for ").append(o[5])
                    .append(", Rs ").append(money((BigDecimal) o[4])).append(", Placed");
        }
        return text.length() == 0 ? fail("No orders found") : ok(text.toString(), null);
    }

    /** The shop's products in the category CATID. */
    private String productList(Map<String, String> r) {
        List<Object> rows = new ArrayList<>();
        for (Object[] p : products) {
            if (String.valueOf(p[1]).equals(r.getOrDefault("CATID", ""))) {
                rows.add(Json.object("CATID", p[1], "CATNM", categories.get((Integer) p[1]), "PROID", p[0], "PRONM", p[2],
                        "DLRPRC", p[3], "MRP", p[4], "DISC", p[5], "SHPCHG", p[6], "TFN", "product" + p[0] + "_t.jpg",
                        "IFN", "product" + p[0] + ".jpg", "DSC", p[7]));
            }
        }
        return rows.isEmpty() ? fail("No products found") : ok(rows, null);
    }

    Member byCode(String code) {
        for (Member m : members.values()) {
            if (m.memberCode.equalsIgnoreCase(code.trim())) {
                return m;
            }
        }
        return null;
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

    // Account jobs (tacct)
    /** The members' profiles as MemberRegistration or, after it, EditMyProfile last set them (the requests' fields). */
    final Map<Member, Map<String, String>> profiles = new LinkedHashMap<>();

    /** A new SMS PIN (NEWPWD) for the member: it ends the member's sessions, as a new password does. */
    private String changeSmsPin(Member member, Map<String, String> r) {
        String next = r.getOrDefault("NEWPWD", "");
        if (next.isEmpty()) {
            return fail("Enter the new SMS PIN");
        }
        if (next.equals(member.password)) {
            return fail("The new SMS PIN is the old one");
        }
        member.password = next;
        sessions.values().removeIf(m -> m == member);
        return ok("SMS PIN changed. Please log in again.", null);
    }

    /** The member's own profile: FIRM, FNAME, LNAME, ADD, CITY, PANNO, AADHARNO, the state (STID) and PC. */
    private String editProfile(Member member, Map<String, String> r) {
        if (r.getOrDefault("FIRM", "").isEmpty()) {
            return fail("Enter the firm name");
        }
        if (!r.getOrDefault("STID", "").isEmpty() && !states.containsKey(r.get("STID"))) {
            return fail("Invalid state");
        }
        Map<String, String> profile = profiles.computeIfAbsent(member, k -> new LinkedHashMap<>());
        for (String key : new String[]{"FIRM", "EMAIL", "ADD", "CITY", "PANNO", "AADHARNO", "STID", "PC", "GENDER"}) {
            profile.put(key, r.getOrDefault(key, ""));
        }
        return ok("Profile updated", null);
    }

    /** The price patterns and groups that a new member is put in (id, name). */
    private final Map<String, String> patterns = new LinkedHashMap<>(Map.of("1", "Retailer standard"));
    private final Map<String, String> groups = new LinkedHashMap<>(Map.of("11", "Retailers"));
    /** t39: the membership schemes that a distributor puts the members it registers in (SCMID, SCMNAME). */
    private final Map<String, String> schemes = new LinkedHashMap<>(Map.of("21", "Retailer basic"));

    /**
     * The places under a state (STID): its districts (TYPE 0), a district's (DISID) talukas (TYPE 1) and a taluka's
     * (TAID) cities (TYPE 2), two of each, numbered from the place above them.
     */
    private String places(Map<String, String> r) {
        String type = r.getOrDefault("TYPE", "");
        String state = states.get(r.getOrDefault("STID", ""));
        if (state == null) {
            return fail("Invalid state");
        }
        String[][] kinds = {{"STID", "DISID", "DISNM", "District"}, {"DISID", "TAID", "TANM", "Taluka"}, {"TAID", "CITYID", "CITYNM", "City"}};
        int level = "0".equals(type) ? 0 : "1".equals(type) ? 1 : "2".equals(type) ? 2 : -1;
        if (level < 0 || !place(r.get("STID"), r.getOrDefault("DISID", ""), r.getOrDefault("TAID", ""), level)) {
            return fail("No places found");
        }
        List<Object> rows = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            String id = r.get(kinds[level][0]) + i;
            rows.add(Json.object(kinds[level][1], id, kinds[level][2], state + " " + kinds[level][3] + " " + id));
        }
        return ok(rows, null);
    }

    /** Whether the district and taluka (as many as the level needs) lie in the state, as places() numbers them. */
    private static boolean place(String state, String district, String taluka, int level) {
        return (level < 1 || district.matches(state + "[12]")) && (level < 2 || taluka.matches(district + "[12]"));
    }

    /**
     * A new member below the caller (REGBY, the caller's member id): the firm (FIRM), its 10-digit MOBILE as user
     * id, a pattern and group of the lists, and a city (CTID) of the state (STID). Its password goes to the server's
     * log, standing for the SMS that would carry it.
     */
    private String register(Member member, Map<String, String> r) {
        String mobile = r.getOrDefault("MOBILE", "");
        String city = r.getOrDefault("CTID", "");
        if (!member.memberId.equals(r.get("REGBY"))) {
            return fail("Invalid registering member");
        }
        if (r.getOrDefault("FIRM", "").isEmpty() || !mobile.matches("[0-9]{10}")) {
            return fail("Enter the firm name and a 10 digit mobile number");
        }
        if (members.containsKey(mobile)) {
            return fail("Mobile number " + mobile + " is registered already");
        }
        if (!patterns.containsKey(r.getOrDefault("PATTERNID", "")) || !groups.containsKey(r.getOrDefault("GROUPID", ""))) {
            return fail("Select the pattern and the group");
        }
        if (!r.getOrDefault("SCMID", "").isEmpty() && !schemes.containsKey(r.get("SCMID"))) {
            return fail("Select the scheme"); // t39
        }
        String stateId = r.getOrDefault("STID", "");
        if (!states.containsKey(stateId) || !city.matches(stateId + "[12]{3}")) {
            return fail("Select the state, district, taluka and city");
        }
        String password = String.format("%04d", random.nextInt(10000));
        addMember(mobile, password, BigDecimal.ZERO, r.get("FIRM"), member.user);
        Map<String, String> profile = profiles.computeIfAbsent(members.get(mobile), k -> new LinkedHashMap<>());
        for (String key : new String[]{"FIRM", "FNAME", "LNAME", "EMAIL", "ADDRESS", "PANNO", "AADHARNO", "STID", "CTID", "PC", "DOB", "SCMID"}) {
            profile.put(key, r.getOrDefault(key, ""));
        }
        System.out.println("Password for " + mobile + ": " + password);
        return ok("Member " + r.get("FIRM") + " registered; the password has been sent to " + mobile, null);
    }

    /** The member's profile as the last of MemberRegistration and EditMyProfile set it (empty for none), by user id. */
    public synchronized Map<String, String> profile(String user) {
        return new LinkedHashMap<>(profiles.getOrDefault(members.get(user), new LinkedHashMap<>()));
    }

    Operator operator(String code) {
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

    private List<Object> stateList() {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, String> state : states.entrySet()) {
            list.add(Json.object("STATECODE", state.getKey(), "STATENAME", state.getValue(),
                    "STID", Integer.parseInt(state.getKey()), "STNM", state.getValue())); // core: the keys HomeActivity reads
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

    static Date day(String text, boolean end) {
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

    static String money(BigDecimal amount) {
        return amount.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    static String ok(Object message, Map<String, Object> extra) {
        return answer(0, message, extra);
    }

    static String fail(String message) {
        return answer(1, message, null);
    }

    static String answer(int code, Object message, Map<String, Object> extra) {
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("STCODE", code);
        resp.put("STMSG", message);
        if (extra != null) {
            resp.putAll(extra);
        }
        return Json.write(Json.object("MRRESP", resp));
    }

    private static final Pattern FIELD = Pattern.compile("<([A-Za-z_0-9]+)>([^<]*)</\\1>");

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
