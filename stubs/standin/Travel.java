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
