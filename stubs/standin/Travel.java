// Part of the stand-in for the app's remote services: flight and hotel booking (the TBO_ methods). A small
// inventory of daily flights and of hotels with their rooms, kept in memory; searches filter it.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Travel {
    /** Airports: code, city, country name, country code. */
    private final String[][] cities = {
            {"DEL", "Delhi", "India", "IN"}, {"BOM", "Mumbai", "India", "IN"},
            {"BLR", "Bengaluru", "India", "IN"}, {"MAA", "Chennai", "India", "IN"}};
    /** Daily flights: airline code, airline, number, from, to, departs, arrives, cabin class, fare, tax, seats. */
    private final Object[][] flights = {
            {"AI", "Air India", "101", "DEL", "BOM", "06:00", "08:10", "Economy", 4200, 620, 9},
            {"6E", "IndiGo", "2175", "DEL", "BOM", "13:30", "15:35", "Economy", 3650, 540, 4},
            {"UK", "Vistara", "955", "DEL", "BOM", "19:00", "21:05", "Business", 14800, 1900, 6},
            {"AI", "Air India", "102", "BOM", "DEL", "09:00", "11:10", "Economy", 4300, 630, 9},
            {"6E", "IndiGo", "512", "DEL", "BLR", "07:15", "10:00", "Economy", 5100, 700, 9}};
    /** Hotels: code, name, city, stars, address, price a room a night, rooms free. */
    private final Object[][] hotels = {
            {"H101", "Lakeview Residency", "Delhi", "4", "12 Ring Road, Delhi", 3200, 5},
            {"H102", "Connaught Inn", "Delhi", "3", "4 Inner Circle, Delhi", 2100, 1},
            {"H103", "Sea Breeze", "Mumbai", "5", "Marine Drive, Mumbai", 7400, 8}};
    private int nextTrace = 1;
    /** The room offers of each hotel room reply (HILOGID): hotel, room codes with their prices and inclusions, check-in, rooms. */
    private final Map<String, Object[]> offers = new LinkedHashMap<>();
    /** Blocked rooms awaiting their booking (PBLOGID): HILOGID, room code, price. */
    private final Map<String, Object[]> blocks = new LinkedHashMap<>();

    /** The hotel's rooms for the stay (HC, CIDT, CODT, RGD): a standard room at its price and a suite at half as much again. */
    String hotelRooms(Map<String, String> r) {
        Object[] hotel = null;
        for (Object[] h : hotels) {
            if (h[0].equals(r.getOrDefault("HC", "").trim())) {
                hotel = h;
            }
        }
        java.util.Date in = Services.day(r.get("CIDT"), false), out = Services.day(r.get("CODT"), false);
        if (hotel == null || in == null || out == null || !out.after(in)) {
            return Services.answer(1, "Invalid hotel or dates", null);
        }
        int nights = (int) ((out.getTime() - in.getTime()) / (24L * 3600 * 1000));
        int rooms = 0, adults = 0, children = 0;
        for (String room : r.getOrDefault("RGD", "").split(",")) {
            String[] pax = room.split("\\^");
            if (number(pax[0]) > 0) {
                rooms++;
                adults += number(pax[0]);
                children += pax.length > 1 ? number(pax[1]) : 0;
            }
        }
        if (rooms == 0 || (int) hotel[6] < rooms) {
            return Services.answer(1, "No rooms available", null);
        }
        String fromDay = new java.text.SimpleDateFormat("dd/MM/yyyy", java.util.Locale.US).format(new java.util.Date(in.getTime() - 2 * 24L * 3600 * 1000));
        List<Object> list = new ArrayList<>();
        String[][] types = {{"STD", "Standard Room", "Breakfast", "2"}, {"STE", "Suite", "Breakfast and dinner", "3"}};
        for (String[] t : types) {
            long price = (long) (int) hotel[5] * Integer.parseInt(t[3]) / 2 * nights * rooms;
            list.add(Json.object("RCODE", hotel[0] + "-" + t[0], "RNAME", t[1], "RINC", t[2],
                    "RPRICE", Services.money(java.math.BigDecimal.valueOf(price)),
                    "RCP", List.of(Json.object("CPFD", fromDay, "CPTD", r.get("CIDT"), "CPCHG", "100"))));
        }
        Map<String, Object> extra = Json.object("TA", String.valueOf(adults), "TC", String.valueOf(children), "NOR", String.valueOf(rooms));
        String logId = "HI" + (nextTrace++);
        offers.put(logId, new Object[]{hotel, list, r.get("CIDT"), rooms});
        return Services.answer(0, Json.object("HILOGID", logId, "RRES", Json.object("RD", list)), extra);
    }

    /** Holds a room of a room reply (HILOGID, BCODE) for its booking, if the hotel still has the rooms free. */
    @SuppressWarnings("unchecked")
    String blockRoom(Map<String, String> r) {
        Object[] offer = offers.get(r.getOrDefault("HILOGID", ""));
        if (offer == null) {
            return Services.answer(1, "Your room search has expired. Please search again.", null);
        }
        for (Object o : (List<Object>) offer[1]) {
            Map<String, Object> room = (Map<String, Object>) o;
            if (room.get("RCODE").equals(r.get("BCODE"))) {
                Object[] hotel = (Object[]) offer[0];
                if ((int) hotel[6] < (int) offer[3]) {
                    return Services.answer(1, "The room is no longer available", null);
                }
                String blockId = "PB" + (nextTrace++);
                blocks.put(blockId, new Object[]{r.get("HILOGID"), room.get("RCODE"), room.get("RPRICE")});
                return Services.answer(0, Json.object("HILOGID", r.get("HILOGID"), "PBLOGID", blockId, "PANM", "0",
                        "PASSM", "0", "CORPB", "0", "BCODE", room.get("RCODE"),
                        "HROOM", Json.object("ROOMD", Json.object("RINC", room.get("RINC"), "LCD", offer[2], "RMEAL", room.get("RINC")))), null);
            }
        }
        return Services.answer(1, "Invalid room", null);
    }

    /** Books a blocked room (PBLOGID of the room code BCODE) for the member, paid from its wallet. */
    String bookRoom(Services.Member member, Map<String, String> r) {
        Object[] block = blocks.get(r.getOrDefault("PBLOGID", ""));
        if (block == null || !block[1].equals(r.get("BCODE")) || !block[0].equals(r.get("HILOGID"))) {
            return Services.answer(1, "The room is not held for you. Please choose it again.", null);
        }
        Object[] offer = offers.get((String) block[0]);
        Object[] hotel = (Object[]) offer[0];
        java.math.BigDecimal price = new java.math.BigDecimal((String) block[2]);
        if (member.balance.compareTo(price) < 0) {
            return Services.answer(1, "Insufficient balance", null);
        }
        if ((int) hotel[6] < (int) offer[3]) {
            return Services.answer(1, "The room is no longer available", null);
        }
        hotel[6] = (int) hotel[6] - (int) offer[3];
        blocks.remove(r.get("PBLOGID"));
        String bookingId = "HB" + (nextTrace++);
        member.balance = member.balance.subtract(price);
        Services.post(member, "Hotel booking " + bookingId + " " + hotel[1], java.math.BigDecimal.ZERO, price);
        hotelBookings.put(bookingId, new Object[]{member, hotelRecord(bookingId, hotel, offer, block, r, price), hotel, offer[3]});
        return Services.answer(0, "Booking confirmed: " + hotel[1] + ", booking id " + bookingId + ", Rs " + Services.money(price), null);
    }

    /** The hotels of the city (by name or code) with the rooms asked for free (RGD: adults^children^ages, a room each). */
    String hotelSearch(Map<String, String> r) {
        String city = r.getOrDefault("CID", "").trim();
        java.util.Date in = Services.day(r.get("CIDT"), false), out = Services.day(r.get("CODT"), false);
        if (in == null || out == null || !out.after(in)) {
            return Services.answer(1, "Invalid check-in or check-out date", null);
        }
        int nights = (int) ((out.getTime() - in.getTime()) / (24L * 3600 * 1000));
        int rooms = 0;
        for (String room : r.getOrDefault("RGD", "").split(",")) {
            if (number(room.split("\\^")[0]) > 0) {
                rooms++;
            }
        }
        if (rooms == 0) {
            return Services.answer(1, "Please select the guests", null);
        }
        String trace = "HT" + (nextTrace++);
        List<Object> list = new ArrayList<>();
        for (Object[] h : hotels) {
            if (!(city.equalsIgnoreCase((String) h[2]) || city.equalsIgnoreCase((String) h[0])) || (int) h[6] < rooms) {
                continue;
            }
            list.add(Json.object("HNM", h[1], "TFARE", Services.money(java.math.BigDecimal.valueOf((long) (int) h[5] * nights * rooms)),
                    "RESI", String.valueOf(list.size() + 1), "HCODE", h[0], "HC", h[2], "SR", h[3],
                    "HD", h[1] + " in " + h[2], "HP", "", "HADD", h[4], "HLG", "77.2", "HLT", "28.6",
                    "TOKEN", trace, "TRACEID", trace));
        }
        return list.isEmpty() ? Services.answer(1, "No hotels found", null) : Services.answer(0, list, null);
    }

    String cityList() {
        List<Object> list = new ArrayList<>();
        for (String[] c : cities) {
            list.add(Json.object("CTNM", c[1], "AICODE", c[0], "CNTRYNM", c[2], "CNTRYCODE", c[3]));
        }
        return Services.answer(0, list, null);
    }

    /** The flights of the route and class with seats for the passengers, outward (OB) and, for a return, back (IB). */
    String flightSearch(Map<String, String> r) {
        String from = r.getOrDefault("OCCODE", ""), to = r.getOrDefault("DCCode", "");
        String cabin = r.getOrDefault("CLSNAME", "");
        int travellers = number(r.get("TOTADLT")) + number(r.get("TOTCHLD"));
        String date = iso(r.get("JRNDATE"));
        if (date == null) {
            return Services.answer(1, "Invalid journey date", null);
        }
        List<Object> outward = results("OB", from, to, cabin, travellers, date);
        List<Object> groups = new ArrayList<>();
        groups.add(outward);
        if ("2".equals(r.get("JRNTYPE"))) {
            String back = iso(r.get("RJDATE"));
            if (back == null) {
                return Services.answer(1, "Invalid return date", null);
            }
            groups.add(results("IB", to, from, cabin, travellers, back));
        }
        if (outward.isEmpty()) {
            return Services.answer(1, "No flights found", null);
        }
        Map<String, Object> response = Json.object("TraceId", "TR" + (nextTrace++), "Origin", from,
                "Destination", to, "Results", groups);
        return Services.answer(0, Json.write(Json.object("Response", response)), null);
    }

    private List<Object> results(String prefix, String from, String to, String cabin, int travellers, String date) {
        List<Object> list = new ArrayList<>();
        for (Object[] f : flights) {
            if (!f[3].equals(from) || !f[4].equals(to) || !(cabin.isEmpty() || f[7].equals(cabin))
                    || (int) f[10] < travellers) {
                continue;
            }
            int fare = (int) f[8] * Math.max(travellers, 1), tax = (int) f[9] * Math.max(travellers, 1);
            Map<String, Object> segment = Json.object("Baggage", "15 Kg", "CabinBaggage", "7 Kg",
                    "TripIndicator", "OB".equals(prefix) ? "1" : "2", "SegmentIndicator", "1",
                    "Airline", Json.object("AirlineCode", f[0], "AirlineName", f[1], "FlightNumber", f[2], "FareClass", "Y"),
                    "NoOfSeatAvailable", String.valueOf(f[10]),
                    "Origin", Json.object("Airport", airport(from), "DepTime", date + "T" + f[5] + ":00"),
                    "Destination", Json.object("Airport", airport(to), "ArrTime", date + "T" + f[6] + ":00"),
                    "Duration", "130", "IsETicketEligible", true, "FlightStatus", "Confirmed");
            List<Object> segments = new ArrayList<>();
            segments.add(List.of(segment));
            list.add(Json.object("ResultIndex", prefix + (list.size() + 1) + "-" + f[0] + f[2], "Source", "6",
                    "IsRefundable", true, "IsLCC", "6E".equals(f[0]), "AirlineRemark", "",
                    "Fare", Json.object("Currency", "INR", "BaseFare", String.valueOf(fare), "OfferedFare", String.valueOf(fare + tax),
                            "PublishedFare", String.valueOf(fare + tax), "Tax", String.valueOf(tax), "Discount", "0"),
                    "FareBreakdown", List.of(Json.object("AdditionalTxnFeeOfrd", "0", "AdditionalTxnFeePub", "0")),
                    "Segments", segments, "LastTicketDate", date + "T00:00:00",
                    "FareRules", List.of(Json.object("Origin", from, "Destination", to, "Airline", f[0], "FareBasisCode", "Y" + f[2]))));
        }
        return list;
    }

    private Map<String, Object> airport(String code) {
        for (String[] c : cities) {
            if (c[0].equals(code)) {
                return Json.object("AirportCode", c[0], "AirportName", c[1] + " Airport", "Terminal", "1",
                        "CityCode", c[0], "CityName", c[1], "CountryCode", c[3], "CountryName", c[2]);
            }
        }
        return new LinkedHashMap<>();
    }

    // Flight and hotel bookings, their status, cancellation and reports (ttravel2).
    /** The hotel bookings by booking id: member, the booking's values as the answers carry them, hotel, rooms. */
    private final Map<String, Object[]> hotelBookings = new LinkedHashMap<>();
    /** The hotel cancellations: member, the cancellation's values. */
    private final List<Object[]> hotelCancels = new ArrayList<>();
    /** The flight bookings by booking id: member, the booking's values as the answers carry them, flight, seats. */
    private final Map<String, Object[]> flightBookings = new LinkedHashMap<>();

    private static String now() {
        return new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
    }

    /** The booking's values: the hotel, the stay, the price and the guests of PSGDATA (rooms by ^^, guests by $, fields by commas). */
    @SuppressWarnings("unchecked")
    private Map<String, Object> hotelRecord(String bookingId, Object[] hotel, Object[] offer, Object[] block, Map<String, String> r, java.math.BigDecimal price) {
        java.util.Date in = Services.day(r.get("CIDT"), false), out = Services.day(r.get("CODT"), false);
        long nights = in == null || out == null ? 1 : Math.max(1, (out.getTime() - in.getTime()) / (24L * 3600 * 1000));
        String roomName = "";
        for (Object o : (List<Object>) offer[1]) {
            if (((Map<String, Object>) o).get("RCODE").equals(block[1])) {
                roomName = (String) ((Map<String, Object>) o).get("RNAME");
            }
        }
        List<Object> guests = new ArrayList<>();
        String[] rooms = r.getOrDefault("PSGDATA", "").split("\\^\\^");
        for (int room = 0; room < rooms.length; room++) {
            for (String guest : rooms[room].split("\\$")) {
                String[] f = guest.split(",", -1);
                if (f.length < 5 || f[1].trim().isEmpty()) {
                    continue;
                }
                boolean child = f.length < 6 || !f[5].contains("@");
                guests.add(Json.object("Title", f[0], "NAME", (f[1] + " " + f[3]).trim(), "CMOB", child ? "" : f[4],
                        "EMAIL", child ? "" : f[5], "AGE", child ? f[4] : "", "RONO", String.valueOf(room + 1), "RTYPE", roomName));
            }
        }
        String n = bookingId.substring(2);
        String date = now();
        return Json.object("BOOKID", bookingId, "BOOKINGID", "TBO" + n, "CONNO", "CN" + n, "BREFNO", "RF" + n, "BOOKREFNO", "RF" + n,
                "CHDATE", r.get("CIDT"), "CHOUTDATE", r.get("CODT"), "NON", String.valueOf(nights), "NOR", String.valueOf(offer[3]),
                "HNM", hotel[1], "HADD", hotel[4], "HCITY", hotel[2], "TAMT", Services.money(price), "TFARE", Services.money(price),
                "TDATE", date, "TRNDATE", date, "CPOL", "Rs 100 is charged for a cancellation from two days before the check-in",
                "PCHANGE", "No", "ST", "Confirmed", "REMARKS", "Confirmed", "PSGDTL", guests);
    }

    /** The member's hotel booking of BOOKID, or null. */
    private Object[] hotelBooking(Services.Member member, Map<String, String> r) {
        Object[] booking = hotelBookings.get(r.getOrDefault("BOOKID", "").trim());
        return booking == null || booking[0] != member ? null : booking;
    }

    /** The member's hotel booking (BOOKID) with its status and guests. */
    String hotelBookingStatus(Services.Member member, Map<String, String> r) {
        Object[] booking = hotelBooking(member, r);
        return booking == null ? Services.answer(1, "Invalid booking id", null) : Services.answer(0, booking[1], null);
    }

    /** The member's confirmed hotel booking (BOOKID) that it may cancel. */
    @SuppressWarnings("unchecked")
    String hotelCancelDetails(Services.Member member, Map<String, String> r) {
        Object[] booking = hotelBooking(member, r);
        if (booking == null) {
            return Services.answer(1, "Invalid booking id", null);
        }
        if (!"Confirmed".equals(((Map<String, Object>) booking[1]).get("ST"))) {
            return Services.answer(1, "The booking is already cancelled", null);
        }
        return Services.answer(0, booking[1], null);
    }

    /**
     * Cancels the member's confirmed hotel booking (BOOKID): the rooms go back to the hotel and the price comes back
     * to the wallet, less Rs 100 from two days before the check-in.
     */
    @SuppressWarnings("unchecked")
    String hotelCancel(Services.Member member, Map<String, String> r) {
        Object[] booking = hotelBooking(member, r);
        if (booking == null) {
            return Services.answer(1, "Invalid booking id", null);
        }
        Map<String, Object> values = (Map<String, Object>) booking[1];
        if (!"Confirmed".equals(values.get("ST"))) {
            return Services.answer(1, "The booking is already cancelled", null);
        }
        java.math.BigDecimal paid = new java.math.BigDecimal((String) values.get("TAMT"));
        java.util.Date in = Services.day((String) values.get("CHDATE"), false);
        boolean late = in != null && System.currentTimeMillis() > in.getTime() - 2 * 24L * 3600 * 1000;
        java.math.BigDecimal refund = paid.subtract(late ? java.math.BigDecimal.valueOf(100) : java.math.BigDecimal.ZERO).max(java.math.BigDecimal.ZERO);
        Object[] hotel = (Object[]) booking[2];
        hotel[6] = (int) hotel[6] + (int) booking[3];
        values.put("ST", "Cancelled");
        values.put("REMARKS", "Cancelled");
        member.balance = member.balance.add(refund);
        Services.post(member, "Hotel cancellation " + values.get("BOOKID") + " " + hotel[1], refund, java.math.BigDecimal.ZERO);
        hotelCancels.add(new Object[]{member, Json.object("CANCELID", "HC" + (nextTrace++), "BOOKID", values.get("BOOKID"),
                "BOOKINGID", values.get("BOOKINGID"), "TRNDATE", now(), "CHDATE", values.get("CHDATE"), "HNM", hotel[1],
                "TFARE", values.get("TFARE"), "PAMT", Services.money(paid), "RAMT", Services.money(refund), "ST", "Cancelled")});
        return Services.answer(0, "Booking " + values.get("BOOKID") + " cancelled, Rs " + Services.money(refund) + " refunded", null);
    }

    /** Whether a status asked for (All, -1, or a status name or number: 1 confirmed, 0 pending, 2 cancelled) takes the status. */
    private static boolean statusMatches(String asked, String status) {
        asked = asked == null ? "" : asked.trim();
        String byNumber = "1".equals(asked) ? "Confirmed" : "0".equals(asked) ? "Pending" : "2".equals(asked) ? "Cancelled" : asked;
        return asked.isEmpty() || "All".equalsIgnoreCase(asked) || "-1".equals(asked) || byNumber.equalsIgnoreCase(status);
    }

    /** The member's hotel bookings made between FDT and TDT with the status asked for (STATUS). */
    @SuppressWarnings("unchecked")
    String hotelBookingReport(Services.Member member, Map<String, String> r) {
        java.util.Date from = Services.day(r.get("FDT"), false), to = Services.day(r.get("TDT"), true);
        List<Object> rows = new ArrayList<>();
        for (Object[] booking : hotelBookings.values()) {
            Map<String, Object> values = (Map<String, Object>) booking[1];
            java.util.Date made = Services.day(((String) values.get("TRNDATE")).substring(0, 10), false);
            if (booking[0] == member && statusMatches(r.get("STATUS"), (String) values.get("ST"))
                    && (from == null || !made.before(from)) && (to == null || !made.after(to))) {
                rows.add(values);
            }
        }
        return rows.isEmpty() ? Services.answer(1, "No bookings found", null) : Services.answer(0, rows, null);
    }

    /** The member's hotel cancellations with the status asked for (STATUS). */
    String hotelCancelReport(Services.Member member, Map<String, String> r) {
        List<Object> rows = new ArrayList<>();
        for (Object[] cancel : hotelCancels) {
            if (cancel[0] == member && statusMatches(r.get("STATUS"), (String) ((Map<?, ?>) cancel[1]).get("ST"))) {
                rows.add(cancel[1]);
            }
        }
        return rows.isEmpty() ? Services.answer(1, "No cancellations found", null) : Services.answer(0, rows, null);
    }

    /** The hotel's details (HC): its address and contacts, check-in and check-out times, facilities and rooms. */
    String hotelInfo(Map<String, String> r) {
        for (Object[] h : hotels) {
            if (h[0].equals(r.getOrDefault("HC", "").trim())) {
                String code = ((String) h[0]).substring(1);
                List<Object> facilities = new ArrayList<>();
                String[] names = {"Free Wi-Fi", "Restaurant", "Airport transfer", "Swimming pool", "Spa"};
                for (int i = 0; i < Integer.parseInt((String) h[3]); i++) {
                    facilities.add(Json.object("FACI" + (i + 1), names[i]));
                }
                List<Object> rooms = List.of(
                        Json.object("RNAME", "Standard Room", "RDES", "A double bed, breakfast included", "RSIZE", "24 sq m", "IMG", new ArrayList<>()),
                        Json.object("RNAME", "Suite", "RDES", "A bedroom and a sitting room, breakfast and dinner", "RSIZE", "48 sq m", "IMG", new ArrayList<>()));
                return Services.answer(0, Json.object("HILOGID", "", "HNM", h[1], "HADD", h[4], "HCNO", "+91 22 4000 " + code,
                        "HEMAIL", "stay" + code + "@hotels.example", "HFAX", "", "HWEB", "", "CIT", "14:00", "COT", "12:00",
                        "IMG", new ArrayList<>(), "FAC", facilities, "ROOM", rooms), null);
            }
        }
        return Services.answer(1, "Invalid hotel", null);
    }

    /**
     * Books the flight of a search result (RESULTINDX "OB1-AI101": its airline code and number) on JRNDATE for the
     * passengers of PAXDATA (by $$, fields by ^^: title, first name, last name, gender, birth date, mobile, e-mail):
     * the seats are taken and the fare of the adults and children is paid from the member's wallet.
     */
    String flightBook(Services.Member member, Map<String, String> r) {
        String index = r.getOrDefault("RESULTINDX", "");
        Object[] flight = null;
        for (Object[] f : flights) {
            if (index.endsWith("-" + f[0] + f[2])) {
                flight = f;
            }
        }
        String date = iso(r.get("JRNDATE"));
        int seats = number(r.get("TOTADLT")) + number(r.get("TOTCHLD"));
        if (flight == null || date == null || seats == 0) {
            return Services.answer(1, "Invalid flight or journey date", null);
        }
        List<Object> passengers = new ArrayList<>();
        String bookingId = "FB" + (nextTrace++);
        for (String pax : r.getOrDefault("PAXDATA", "").split("\\$\\$")) {
            String[] f = pax.split("\\^\\^", -1);
            if (f.length > 5 && !f[1].trim().isEmpty()) {
                passengers.add(Json.object("PAXID", bookingId + "-" + (passengers.size() + 1), "BOOKID", bookingId, "STATUS", "Confirm",
                        "PSGNAME", (f[0] + " " + f[1] + " " + f[2]).trim(), "GENDER", "2".equals(f[3]) ? "Female" : "Male", "CONTACTNO", f[5]));
            }
        }
        if (passengers.size() < seats) {
            return Services.answer(1, "Please enter the details of every passenger", null);
        }
        if ((int) flight[10] < seats) {
            return Services.answer(1, "Not enough seats on the flight", null);
        }
        java.math.BigDecimal price = java.math.BigDecimal.valueOf(((int) flight[8] + (int) flight[9]) * (long) seats);
        if (member.balance.compareTo(price) < 0) {
            return Services.answer(1, "Insufficient balance", null);
        }
        flight[10] = (int) flight[10] - seats;
        member.balance = member.balance.subtract(price);
        Services.post(member, "Flight booking " + bookingId + " " + flight[0] + flight[2], java.math.BigDecimal.ZERO, price);
        String n = bookingId.substring(2);
        Map<String, Object> values = Json.object("BOOKID", bookingId, "BOOKINGID", "TBO" + n, "PNRNO", "PNR" + n + flight[0],
                "JRNDATE", date, "TRNDATE", now(), "ORIGIN", flight[3], "DESTINATION", flight[4], "AIRLINE", flight[0],
                "TOTALORGFARE", price.intValue(), "STATUS", "Confirm", "PSGDTL", passengers);
        flightBookings.put(bookingId, new Object[]{member, values, flight, seats});
        return Services.answer(0, Json.object("BOOKID", bookingId, "PNRNO", values.get("PNRNO"), "MSG",
                "Booking confirmed: " + flight[1] + " " + flight[0] + "-" + flight[2] + ", booking id " + bookingId + ", Rs " + Services.money(price)), null);
    }

    /**
     * The fare quote and fare rule of a search result (RESULTINDX) for the passengers of its trace, as the airline's
     * answers (base64 JSON): fare and taxes of one passenger.
     */
    String flightPaxInfo(Map<String, String> r) {
        String index = r.getOrDefault("RESULTINDX", "");
        for (Object[] f : flights) {
            if (index.endsWith("-" + f[0] + f[2])) {
                Map<String, Object> fare = Json.object("Currency", "INR", "BaseFare", f[8], "Tax", f[9], "OfferedFare", f[8],
                        "OtherCharges", 0, "TaxBreakup", List.of(Json.object("key", "K3", "value", f[9])));
                Map<String, Object> quote = Json.object("Response", Json.object("TraceId", r.get("TRACEID"),
                        "Results", Json.object("ResultIndex", index, "IsLCC", "6E".equals(f[0]), "Fare", fare)));
                Map<String, Object> rule = Json.object("Response", Json.object("FareRules", List.of(Json.object("Airline", f[0],
                        "Origin", f[3], "Destination", f[4], "FareRuleDetail", "Cancellation: Rs 3000 a passenger before departure"))));
                java.util.Base64.Encoder base64 = java.util.Base64.getEncoder();
                return Services.answer(0, Json.object("FAREQOTE", base64.encodeToString(Json.write(quote).getBytes(java.nio.charset.StandardCharsets.UTF_8)),
                        "FARERULE", base64.encodeToString(Json.write(rule).getBytes(java.nio.charset.StandardCharsets.UTF_8))), null);
            }
        }
        return Services.answer(1, "Invalid result index", null);
    }

    /** The member's flight bookings made between FDT and TDT of the airline asked for (STATUS: its code, or -1 for all). */
    @SuppressWarnings("unchecked")
    String flightBookReport(Services.Member member, Map<String, String> r) {
        java.util.Date from = Services.day(r.get("FDT"), false), to = Services.day(r.get("TDT"), true);
        String airline = r.getOrDefault("STATUS", "-1").trim();
        List<Object> rows = new ArrayList<>();
        for (Object[] booking : flightBookings.values()) {
            Map<String, Object> values = (Map<String, Object>) booking[1];
            java.util.Date made = Services.day(((String) values.get("TRNDATE")).substring(0, 10), false);
            if (booking[0] == member && ("-1".equals(airline) || airline.isEmpty() || airline.equals(values.get("AIRLINE")))
                    && (from == null || !made.before(from)) && (to == null || !made.after(to))) {
                rows.add(values);
            }
        }
        return rows.isEmpty() ? Services.answer(1, "No bookings found", null) : Services.answer(0, rows, null);
    }

    /** The member's flight booking of BOOKID with its passengers, for its cancellation. */
    String flightBookingDetails(Services.Member member, Map<String, String> r) {
        Object[] booking = flightBookings.get(r.getOrDefault("BOOKID", "").trim());
        return booking == null || booking[0] != member ? Services.answer(1, "Invalid booking id", null) : Services.answer(0, booking[1], null);
    }

    private static String iso(String text) {
        java.util.Date d = Services.day(text, false);
        return d == null ? null : new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(d);
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
