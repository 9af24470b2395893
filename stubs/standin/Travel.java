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
            {"BLR", "Bengaluru", "India", "IN"}, {"MAA", "Chennai", "India", "IN"},
            {"DXB", "Dubai", "United Arab Emirates", "AE"}};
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
        String trace = "TR" + (nextTrace++);
        int[] pax = {number(r.get("TOTADLT")), number(r.get("TOTCHLD")), number(r.get("TOTINFNT"))};
        traces.put(trace, pax);
        List<Object> outward = results("OB", from, to, cabin, pax, date, trace);
        List<Object> groups = new ArrayList<>();
        groups.add(outward);
        if ("2".equals(r.get("JRNTYPE"))) {
            String back = iso(r.get("RJDATE"));
            if (back == null) {
                return Services.answer(1, "Invalid return date", null);
            }
            groups.add(results("IB", to, from, cabin, pax, back, trace));
        }
        if (outward.isEmpty()) {
            return Services.answer(1, "No flights found", null);
        }
        Map<String, Object> response = Json.object("TraceId", trace, "Origin", from,
                "Destination", to, "Results", groups);
        return Services.answer(0, Json.write(Json.object("Response", response)), null);
    }

    private List<Object> results(String prefix, String from, String to, String cabin, int[] pax, String date, String trace) {
        int travellers = pax[0] + pax[1], paying = Math.max(pax[0] + pax[1] + pax[2], 1);
        List<Object> list = new ArrayList<>();
        for (Object[] f : flights) {
            if (!f[3].equals(from) || !f[4].equals(to) || !(cabin.isEmpty() || f[7].equals(cabin))
                    || (int) f[10] < travellers) {
                continue;
            }
            int fare = (int) f[8] * paying, tax = (int) f[9] * paying;
            Map<String, Object> segment = Json.object("Baggage", "15 Kg", "CabinBaggage", "7 Kg",
                    "TripIndicator", "OB".equals(prefix) ? "1" : "2", "SegmentIndicator", "1",
                    "Airline", Json.object("AirlineCode", f[0], "AirlineName", f[1], "FlightNumber", f[2], "FareClass", "Y"),
                    "NoOfSeatAvailable", String.valueOf(f[10]),
                    "Origin", Json.object("Airport", airport(from), "DepTime", date + "T" + f[5] + ":00"),
                    "Destination", Json.object("Airport", airport(to), "ArrTime", date + "T" + f[6] + ":00"),
                    "Duration", "130", "IsETicketEligible", true, "FlightStatus", "Confirmed");
            List<Object> segments = new ArrayList<>();
            segments.add(List.of(segment));
            list.add(Json.object("ResultIndex", prefix + (list.size() + 1) + "-" + f[0] + f[2] + "-" + trace, "Source", "6",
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

    /** The passengers (adults, children, infants) of each flight search, by its trace id. */
    private final Map<String, int[]> traces = new LinkedHashMap<>();
    /** The flight cancellations (t30): member, the cancellation's values as the report carries them. */
    private final List<Object[]> flightCancels = new ArrayList<>();

    /** The flight of a result index ("OB1-AI101-TR5": leg and row, airline code and number, the search's trace), or null. */
    private Object[] flightOf(String index) {
        String[] parts = (index == null ? "" : index).split("-");
        for (Object[] f : flights) {
            if (parts.length > 1 && parts[1].equals("" + f[0] + f[2])) {
                return f;
            }
        }
        return null;
    }

    /** The passengers of the search that gave the result index, or null when the search is unknown. */
    private int[] paxOf(String index) {
        String[] parts = (index == null ? "" : index).split("-");
        return parts.length > 2 ? traces.get(parts[2]) : null;
    }

    /**
     * The passengers of PAXDATA (by $$, fields by ^^: title, first name, last name, gender 1 male or 2 female, birth
     * date, mobile...) as the booking records them, or the refusal's message when one is missing or has no gender.
     */
    private static Object passengers(String bookingId, String paxData, int count) {
        List<Object> passengers = new ArrayList<>();
        for (String pax : (paxData == null ? "" : paxData).split("\\$\\$")) {
            String[] f = pax.split("\\^\\^", -1);
            if (f.length > 5 && !f[1].trim().isEmpty()) {
                if (!"1".equals(f[3]) && !"2".equals(f[3])) {
                    return "Please select the gender of each passenger";
                }
                passengers.add(Json.object("PAXID", bookingId + "-" + (passengers.size() + 1), "BOOKID", bookingId, "STATUS", "Confirm",
                        "PSGNAME", (f[0] + " " + f[1] + " " + f[2]).trim(), "GENDER", "2".equals(f[3]) ? "Female" : "Male", "CONTACTNO", f[5]));
            }
        }
        return passengers.size() < count ? "Please enter the details of every passenger" : passengers;
    }

    /** The price of a flight for the passengers: each one, infants too, pays the fare and its taxes (as the fare quote shows). */
    private static java.math.BigDecimal price(Object[] flight, int[] pax) {
        return java.math.BigDecimal.valueOf(((int) flight[8] + (int) flight[9]) * (long) (pax[0] + pax[1] + pax[2]));
    }

    /** Takes the seats of the adults and children and records the booking, paid from the wallet (checked before). */
    private Map<String, Object> takeBooking(Services.Member member, String bookingId, Object[] flight, String date, int[] pax, List<Object> passengers) {
        int seats = pax[0] + pax[1];
        java.math.BigDecimal price = price(flight, pax);
        flight[10] = (int) flight[10] - seats;
        member.balance = member.balance.subtract(price);
        Services.post(member, "Flight booking " + bookingId + " " + flight[0] + flight[2], java.math.BigDecimal.ZERO, price);
        String n = bookingId.substring(2);
        Map<String, Object> values = Json.object("BOOKID", bookingId, "BOOKINGID", "TBO" + n, "PNRNO", "PNR" + n + flight[0],
                "JRNDATE", date, "TRNDATE", now(), "ORIGIN", flight[3], "DESTINATION", flight[4], "AIRLINE", flight[0],
                "TOTALORGFARE", price.intValue(), "STATUS", "Confirm", "PSGDTL", passengers);
        flightBookings.put(bookingId, new Object[]{member, values, flight, seats, pax});
        return values;
    }

    /**
     * Books the flight of a search result (RESULTINDX "OB1-AI101": its airline code and number) on JRNDATE for the
     * passengers of PAXDATA: the seats are taken and the fare of every passenger is paid from the member's wallet.
     */
    @SuppressWarnings("unchecked")
    String flightBook(Services.Member member, Map<String, String> r) {
        Object[] flight = flightOf(r.get("RESULTINDX"));
        String date = iso(r.get("JRNDATE"));
        int[] pax = {number(r.get("TOTADLT")), number(r.get("TOTCHLD")), number(r.get("TOTINFNT"))};
        int seats = pax[0] + pax[1];
        if (flight == null || date == null || seats == 0) {
            return Services.answer(1, "Invalid flight or journey date", null);
        }
        String bookingId = "FB" + (nextTrace++);
        Object passengers = passengers(bookingId, r.get("PAXDATA"), seats + pax[2]);
        if (passengers instanceof String) {
            return Services.answer(1, passengers, null);
        }
        if ((int) flight[10] < seats) {
            return Services.answer(1, "Not enough seats on the flight", null);
        }
        java.math.BigDecimal price = price(flight, pax);
        if (member.balance.compareTo(price) < 0) {
            return Services.answer(1, "Insufficient balance", null);
        }
        Map<String, Object> values = takeBooking(member, bookingId, flight, date, pax, (List<Object>) passengers);
        return Services.answer(0, Json.object("BOOKID", bookingId, "PNRNO", values.get("PNRNO"), "MSG",
                "Booking confirmed: " + flight[1] + " " + flight[0] + "-" + flight[2] + ", booking id " + bookingId + ", Rs " + Services.money(price)), null);
    }

    /**
     * Books a round trip (t30): the outward result ORESULTINDX on OJRNDATE and the return RRESULTINDX on RJRNDATE for
     * the passengers of PAXDATA, one booking a leg, both paid from the wallet or neither. A refusal's message is in MSG.
     */
    @SuppressWarnings("unchecked")
    String returnFlightBook(Services.Member member, Map<String, String> r) {
        Object[] out = flightOf(r.get("ORESULTINDX")), back = flightOf(r.get("RRESULTINDX"));
        String outDate = iso(r.get("OJRNDATE")), backDate = iso(r.get("RJRNDATE"));
        int[] pax = {number(r.get("TOTADLT")), number(r.get("TOTCHLD")), number(r.get("TOTINFNT"))};
        int seats = pax[0] + pax[1];
        String refusal = null;
        if (out == null || back == null || outDate == null || backDate == null || seats == 0
                || !r.getOrDefault("ORESULTINDX", "").startsWith("OB") || !r.getOrDefault("RRESULTINDX", "").startsWith("IB")) {
            refusal = "Invalid flights or journey dates";
        } else if (backDate.compareTo(outDate) < 0) {
            refusal = "The return date is before the journey date";
        }
        String outId = "FB" + (nextTrace++), backId = "FB" + (nextTrace++);
        Object outPax = passengers(outId, r.get("PAXDATA"), seats + pax[2]), backPax = passengers(backId, r.get("PAXDATA"), seats + pax[2]);
        if (refusal == null && outPax instanceof String) {
            refusal = (String) outPax;
        }
        if (refusal == null && ((int) out[10] < seats || (int) back[10] < seats)) {
            refusal = "Not enough seats on the flights";
        }
        java.math.BigDecimal total = refusal == null ? price(out, pax).add(price(back, pax)) : java.math.BigDecimal.ZERO;
        if (refusal == null && member.balance.compareTo(total) < 0) {
            refusal = "Insufficient balance";
        }
        if (refusal != null) {
            return Services.answer(1, Json.object("MSG", refusal), null);
        }
        takeBooking(member, outId, out, outDate, pax, (List<Object>) outPax);
        takeBooking(member, backId, back, backDate, pax, (List<Object>) backPax);
        return Services.answer(0, Json.object("BOOKID", outId, "OBOOKID", outId, "RBOOKID", backId, "MSG",
                "Booking confirmed: booking ids " + outId + " and " + backId + ", Rs " + Services.money(total)), null);
    }

    /** The fare quote and fare rule of a flight for the passengers of its search, as the airline's answers (base64 JSON). */
    private static String[] quote(String index, Object[] f, int[] pax) {
        int paying = Math.max(pax[0] + pax[1] + pax[2], 1);
        // The fare is one passenger's, the taxes those of all the passengers, as the passenger screen adds them up.
        Map<String, Object> fare = Json.object("Currency", "INR", "BaseFare", f[8], "Tax", (int) f[9] * paying, "OfferedFare", f[8],
                "PublishedFare", (int) f[8] * paying + (int) f[9] * paying, "OtherCharges", 0,
                "TaxBreakup", List.of(Json.object("key", "K3", "value", (int) f[9] * paying)));
        Map<String, Object> quote = Json.object("Response", Json.object("Results", Json.object("ResultIndex", index, "IsLCC", "6E".equals(f[0]), "Fare", fare)));
        Map<String, Object> rule = Json.object("Response", Json.object("FareRules", List.of(Json.object("Airline", f[0],
                "Origin", f[3], "Destination", f[4], "FareRuleDetail", "Cancellation: Rs 3000 a passenger before departure"))));
        java.util.Base64.Encoder base64 = java.util.Base64.getEncoder();
        return new String[]{base64.encodeToString(Json.write(quote).getBytes(java.nio.charset.StandardCharsets.UTF_8)),
                base64.encodeToString(Json.write(rule).getBytes(java.nio.charset.StandardCharsets.UTF_8))};
    }

    /** The fare quote and fare rule of a search result (RESULTINDX) for the passengers of its search. */
    String flightPaxInfo(Map<String, String> r) {
        String index = r.getOrDefault("RESULTINDX", "");
        Object[] f = flightOf(index);
        if (f == null || paxOf(index) == null) {
            return Services.answer(1, "Invalid result index", null);
        }
        String[] q = quote(index, f, paxOf(index));
        return Services.answer(0, Json.object("FAREQOTE", q[0], "FARERULE", q[1]), null);
    }

    /** The fare quotes and rules of a round trip's outward (ORESULTINDX) and return (RRESULTINDX) results (t30). */
    String returnPaxInfo(Map<String, String> r) {
        String out = r.getOrDefault("ORESULTINDX", ""), back = r.getOrDefault("RRESULTINDX", "");
        Object[] fo = flightOf(out), fb = flightOf(back);
        if (fo == null || fb == null || paxOf(out) == null || paxOf(back) == null || !out.startsWith("OB") || !back.startsWith("IB")) {
            return Services.answer(1, "Please choose the outward and the return flight", null);
        }
        String[] qo = quote(out, fo, paxOf(out)), qb = quote(back, fb, paxOf(back));
        return Services.answer(0, Json.object("ONWARDFAREQOTE", qo[0], "ONWARDFARERULE", qo[1],
                "RETURNFAREQOTE", qb[0], "RETURNFARERULE", qb[1]), null);
    }

    /** The ticket of the member's flight booking BID (t30): the flight, its airports and times, the fare paid. */
    @SuppressWarnings("unchecked")
    String flightTicket(Services.Member member, Map<String, String> r) {
        Object[] booking = flightBookings.get(r.getOrDefault("BID", "").trim());
        if (booking == null || booking[0] != member) {
            return Services.answer(1, "Invalid booking id", null);
        }
        Map<String, Object> values = (Map<String, Object>) booking[1];
        Object[] f = (Object[]) booking[2];
        int[] pax = (int[]) booking[4];
        Map<String, Object> from = airport((String) f[3]), to = airport((String) f[4]);
        int paying = pax[0] + pax[1] + pax[2];
        return Services.answer(0, Json.object("BOOKID", values.get("BOOKID"), "PNRNO", values.get("PNRNO"), "TRNDATE", values.get("TRNDATE"),
                "AIRNM", f[1], "AIRCODE", f[0], "FLIGHTNO", f[2], "FAREC", f[7], "CRAFT", "A320",
                "DESTCODE", f[4], "DESTCTY", to.get("CityName"), "DESTCOUNTRY", to.get("CountryName"), "DESTAIRPONM", to.get("AirportName"),
                "DEPARTT", values.get("JRNDATE") + "T" + f[5] + ":00", "ARRTIME", values.get("JRNDATE") + "T" + f[6] + ":00",
                "ORGCODE", f[3], "ORGCTY", from.get("CityName"), "ORGCOUNTRY", from.get("CountryName"), "ORGAIRPONM", from.get("AirportName"),
                "FLIGHTST", values.get("STATUS"), "BAGGAGE", "15 Kg", "BFARE", String.valueOf((int) f[8] * paying),
                "TAX", String.valueOf((int) f[9] * paying), "TOF", String.valueOf(values.get("TOTALORGFARE"))), null);
    }

    /**
     * The member's flight cancellations made between FDT and TDT with the status asked for (STATUS) (t30). The app
     * sends no cancellation of a flight (the provider cancels on the agent's request), so only those it records show.
     */
    String flightCancelReport(Services.Member member, Map<String, String> r) {
        java.util.Date from = Services.day(r.get("FDT"), false), to = Services.day(r.get("TDT"), true);
        List<Object> rows = new ArrayList<>();
        for (Object[] cancel : flightCancels) {
            Map<?, ?> values = (Map<?, ?>) cancel[1];
            java.util.Date made = Services.day(((String) values.get("CANCELLEDDATETIME")).substring(0, 10), false);
            if (cancel[0] == member && statusMatches(r.get("STATUS"), (String) values.get("STATUS"))
                    && (from == null || !made.before(from)) && (to == null || !made.after(to))) {
                rows.add(values);
            }
        }
        return rows.isEmpty() ? Services.answer(1, "No cancellations found", null) : Services.answer(0, rows, null);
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
