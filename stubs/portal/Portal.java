package portal;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAccessor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The state and the rules of the portal stand-in (see PortalServer). It holds the seed data
 * (offices, routes, employees, travel types and reasons, documents) and what the calls store
 * (exit logs, journeys, profile photos). Each endpoint is one method that takes the posted fields
 * and answers a map that Gson writes as the JSON reply; a null value is left out of the JSON.
 * Not thread-safe: the server calls it under one lock.
 */
final class Portal {

    /** Where the profile photos are served; the app reaches this host through its hosts file. */
    static final String PHOTO_URL = "http://portal.example/Api/photos/";

    private static final List<String> CLAIMS = Arrays.asList("Requested", "Noclaim", "Approved", "Rejected");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm a", Locale.US);
    /** The date (and time) forms the app sends: MM/dd/yyyy HH:mm:ss, MM/dd/yyyy, yyyy-MM-dd. */
    private static final DateTimeFormatter[] DATE_FORMS = {
            DateTimeFormatter.ofPattern("M/d/yyyy[ H:mm[:ss]]", Locale.US),
            DateTimeFormatter.ofPattern("yyyy-M-d[ H:mm[:ss]]", Locale.US),
            DateTimeFormatter.ofPattern("yyyy-M-d'T'H:mm[:ss]", Locale.US)
    };
    private static final DateTimeFormatter[] TIME_FORMS = {
            DateTimeFormatter.ofPattern("H:mm[:ss]", Locale.US),
            DateTimeFormatter.ofPattern("h:mm[:ss] a", Locale.US)
    };

    static final class Office {
        String id;
        String office;
    }

    static final class Route {
        String fromOfficeId;
        String toOfficeId;
        String travellingTime;
        String kilometer;
    }

    static final class Employee {
        String id;
        String role;
        String username;
        String password;
        String name;
        String code;
        String mobile;
        String email;
        String address;
        String aadhaar;
        String officeId;
        String reportingPersonId;
        String designation;
        String dob;
        String doj;
        String photo;
    }

    static final class TravelType {
        String id;
        String type;
    }

    static final class TravelReason {
        String id;
        String reason;
    }

    static final class Document {
        String empId;
        String name;
        String date;
    }

    /** The seed file's shape; its keys are these names in lower case with underscores. */
    static final class Seed {
        List<Office> offices = new ArrayList<>();
        List<Route> routes = new ArrayList<>();
        List<Employee> employees = new ArrayList<>();
        List<TravelType> travelTypes = new ArrayList<>();
        List<TravelReason> travelReasons = new ArrayList<>();
        List<Document> documents = new ArrayList<>();
    }

    /** One exit: a pending request while passNo is "", an issued exit once it has a pass. */
    static final class Log {
        String id;
        String passNo;
        String raisedBy;
        String travellerId;
        String travellerName;
        String fromOffice;
        String toOffice;
        String otherOffice;
        LocalDateTime exit;
        Integer travellingMinutes;
        String kilometer;
        String travelType;
        String purpose;
        String claim;
        String exitType;
        LocalDateTime entry;
        String delayedTime;
        String delayedReason;
        String remark;
        String claimBy;
        boolean closed;
    }

    static final class Journey {
        String id;
        String empId;
        String travelType;
        String startLocation;
        String startLatitude;
        String startLongitude;
        LocalDateTime start;
        String endLocation;
        String endLatitude;
        String endLongitude;
        LocalDateTime end;
        String purpose;
        String distance;
    }

    /** A file part of a multipart post. */
    static final class Upload {
        final String filename;
        final String contentType;
        final byte[] bytes;

        Upload(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final Seed seed;
    private final List<Log> logs = new ArrayList<>();
    private final List<Journey> journeys = new ArrayList<>();
    private final Map<String, Upload> photos = new HashMap<>();
    private int lastLogId;
    private int lastJourneyId;
    private int lastPhotoId;

    private Portal(Seed seed) {
        this.seed = seed;
    }

    static Portal load(Path seedFile) throws IOException {
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        try (Reader reader = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            return new Portal(gson.fromJson(reader, Seed.class));
        }
    }

    /** Answers the endpoint, or null when there is no such endpoint. */
    Map<String, Object> call(String endpoint, Map<String, String> f, Map<String, Upload> files) {
        switch (endpoint) {
            case "login.aspx": return login(f);
            case "office.aspx": return office();
            case "travel_type.aspx": return travelType();
            case "travel_reason.aspx": return travelReason();
            case "employee.aspx": return employee(f);
            case "employee_staff.aspx": return employeeStaff(f);
            case "employee_manager.aspx": return employeeManager(f);
            case "employee_details.aspx": return employeeDetails(f);
            case "edit_profile.aspx": return editProfile(f, files);
            case "logs_exit.aspx": return logsExit(f);
            case "passcode_verification.aspx": return passcodeVerification(f);
            case "view_pendingrequest.aspx": return viewPendingRequest(f);
            case "update_passcode.aspx": return updatePasscode(f);
            case "logs_entry.aspx": return logsEntry(f);
            case "logs_closed.aspx": return logsClosed(f);
            case "report.aspx": return report(f);
            case "report_repotingperson.aspx": return reportReportingPerson(f);
            case "log_report.aspx": return logReport(f);
            case "logs.aspx": return logs(f);
            case "logs_open.aspx": return logsOpen(f);
            case "update_claim.aspx": return updateClaim(f);
            case "app_rej_logs.aspx": return approveRejectLog(f);
            case "log_delete.aspx": return logDelete(f);
            case "journey_verification.aspx": return journeyVerification(f);
            case "start_journey.aspx": return startJourney(f);
            case "end_journey.aspx": return endJourney(f);
            case "journey_report.aspx": return journeyReport(f);
            case "viewdoc.aspx": return viewdoc(f);
            default: return null;
        }
    }

    /** A profile photo stored by edit_profile, or null. */
    Upload photo(String file) {
        return photos.get(file);
    }

    // ---- endpoints ----

    private Map<String, Object> login(Map<String, String> f) {
        Employee e = first(seed.employees, x -> x.username.equals(f.get("username")));
        if (e == null || !e.password.equals(f.get("password"))) {
            return reply(false, "Invalid username or password");
        }
        Map<String, Object> m = reply(true, "Welcome " + e.name);
        m.put("id", e.id);
        m.put("name", e.name);
        m.put("email", e.email);
        m.put("role", e.role);
        m.put("office_id", e.officeId);
        m.put("code", e.code);
        m.put("mobile", e.mobile);
        m.put("reporting_person_id", e.reportingPersonId);
        return m;
    }

    private Map<String, Object> office() {
        List<Object> list = new ArrayList<>();
        for (Office o : seed.offices) {
            list.add(obj("id", o.id, "office", o.office));
        }
        return listReply("Office", list);
    }

    private Map<String, Object> travelType() {
        List<Object> list = new ArrayList<>();
        for (TravelType t : seed.travelTypes) {
            list.add(obj("id", t.id, "type", t.type));
        }
        return listReply("Travel", list);
    }

    private Map<String, Object> travelReason() {
        List<Object> list = new ArrayList<>();
        for (TravelReason r : seed.travelReasons) {
            list.add(obj("id", r.id, "reason", r.reason));
        }
        return listReply("Travel Reason", list);
    }

    private Map<String, Object> employee(Map<String, String> f) {
        return employees(x -> x.officeId.equals(f.get("office_id")));
    }

    private Map<String, Object> employeeStaff(Map<String, String> f) {
        return employees(x -> f.get("person_id") != null && f.get("person_id").equals(x.reportingPersonId));
    }

    /** flag "office": the employees of office id; flag "reporting_person": those reporting to id. */
    private Map<String, Object> employeeManager(Map<String, String> f) {
        String id = f.get("id");
        if ("office".equals(f.get("flag"))) {
            return employees(x -> x.officeId.equals(id));
        }
        if ("reporting_person".equals(f.get("flag"))) {
            return employees(x -> id != null && id.equals(x.reportingPersonId));
        }
        return employees(x -> false);
    }

    private Map<String, Object> employeeDetails(Map<String, String> f) {
        return employees(x -> x.id.equals(f.get("emp_id")));
    }

    /** Multipart: emp_id, name, email, mobile, address, password and the photo as file[]. */
    private Map<String, Object> editProfile(Map<String, String> f, Map<String, Upload> files) {
        Employee e = employeeById(f.get("emp_id"));
        if (e == null) {
            return reply(false, "Employee not found");
        }
        if (!blank(f.get("name"))) {
            e.name = f.get("name").trim();
        }
        if (f.containsKey("email")) {
            e.email = orNull(f.get("email"));
        }
        if (f.containsKey("mobile")) {
            e.mobile = orNull(f.get("mobile"));
        }
        if (f.containsKey("address")) {
            e.address = orNull(f.get("address"));
        }
        if (!blank(f.get("password"))) {
            e.password = f.get("password");
        }
        for (Upload upload : files.values()) {
            String name = upload.filename == null ? "" : upload.filename;
            String extension = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
            String file = "emp" + e.id + "-" + (++lastPhotoId) + extension.toLowerCase(Locale.US);
            photos.put(file, upload);
            e.photo = PHOTO_URL + file;
        }
        return reply(true, "Profile updated");
    }

    /**
     * Records an exit. With a Pass_no it is an exit the desk issues; with an empty one it is the
     * traveller's pending request, raised by the staff member under their reporting person's id.
     */
    private Map<String, Object> logsExit(Map<String, String> f) {
        Employee traveller = employeeById(f.get("travelling_emp"));
        if (traveller == null) {
            return reply(false, "Select the employee who leaves");
        }
        Log open = first(logs, l -> !l.closed && l.travellerId.equals(traveller.id));
        if (open != null) {
            return reply(false, open.passNo.isEmpty() ? "Request already existing for " + traveller.name
                    : traveller.name + " is already out on pass " + open.passNo);
        }
        String pass = f.get("Pass_no") == null ? "" : f.get("Pass_no").trim();
        if (!pass.isEmpty() && openByPass(pass) != null) {
            return reply(false, "Pass " + pass + " is already in use");
        }
        Log l = new Log();
        l.id = String.valueOf(++lastLogId);
        l.passNo = pass;
        l.raisedBy = f.get("emp_id");
        l.travellerId = traveller.id;
        l.travellerName = traveller.name;
        l.fromOffice = blank(f.get("from_office")) ? traveller.officeId : f.get("from_office");
        l.toOffice = orNull(f.get("to_office"));
        l.otherOffice = orNull(f.get("other_office"));
        l.exit = combine(f.get("exit_date"), f.get("exit_time"));
        Route route = route(l.fromOffice, l.toOffice);
        l.travellingMinutes = minutes(f.get("travelling_time"));
        if (l.travellingMinutes == null && route != null) {
            l.travellingMinutes = minutes(route.travellingTime);
        }
        l.kilometer = orNull(f.get("kilometer"));
        if (l.kilometer == null && route != null) {
            l.kilometer = route.kilometer;
        }
        l.travelType = orNull(f.get("travel_type"));
        l.purpose = orNull(f.get("purpose"));
        l.claim = blank(f.get("claim")) ? "Noclaim" : claim(f.get("claim"));
        l.exitType = orNull(f.get("exit_type"));
        logs.add(l);
        return reply(true, pass.isEmpty() ? "Exit request submitted for " + traveller.name
                : "Exit pass " + pass + " issued for " + traveller.name);
    }

    /** true (the desk refuses the pass) when the pass is on an open log, false when it is free. */
    private Map<String, Object> passcodeVerification(Map<String, String> f) {
        String pass = f.get("pass_no");
        Log l = openByPass(pass);
        if (l != null) {
            return reply(true, "Pass " + pass + " is in use by " + l.travellerName);
        }
        return reply(false, "Pass " + pass + " is free");
    }

    private Map<String, Object> viewPendingRequest(Map<String, String> f) {
        Employee e = first(seed.employees, x -> x.mobile != null && x.mobile.equals(f.get("mobile")));
        if (e == null) {
            return reply(false, "No employee with mobile " + f.get("mobile"));
        }
        Log l = first(logs, x -> !x.closed && x.passNo.isEmpty() && x.travellerId.equals(e.id));
        if (l == null) {
            return reply(false, "No pending request for " + e.name);
        }
        Map<String, Object> m = reply(true, "Pending request of " + e.name);
        m.put("Office", List.of(routeRow(l)));
        return m;
    }

    /** Puts the pass on a pending request; the exit counts from now. */
    private Map<String, Object> updatePasscode(Map<String, String> f) {
        Log l = logById(f.get("log_id"));
        if (l == null || l.closed || !l.passNo.isEmpty()) {
            return reply(false, "No pending request " + f.get("log_id"));
        }
        String pass = f.get("pass_no") == null ? "" : f.get("pass_no").trim();
        if (openByPass(pass) != null) {
            return reply(false, "Pass " + pass + " is already in use");
        }
        l.passNo = pass;
        l.exit = now();
        if (!blank(f.get("from_officeid"))) {
            l.fromOffice = f.get("from_officeid");
        }
        return reply(true, "Exit pass " + pass + " issued for " + l.travellerName);
    }

    /** Records the entry on the open exit of this pass, or of the employee with this code. */
    private Map<String, Object> logsEntry(Map<String, String> f) {
        String key = f.get("pass_no");
        Log l = openByPass(key);
        if (l == null) {
            Employee e = first(seed.employees, x -> x.code != null && x.code.equals(key));
            if (e != null) {
                l = first(logs, x -> !x.closed && !x.passNo.isEmpty() && x.travellerId.equals(e.id));
            }
        }
        if (l == null) {
            return reply(false, "No open exit for " + key);
        }
        l.entry = combine(f.get("entry_date"), f.get("entry_time"));
        l.delayedTime = delay(l);
        Map<String, Object> m = reply(true, "Entry recorded for " + l.travellerName);
        m.put("Office", List.of(routeRow(l)));
        return m;
    }

    private Map<String, Object> logsClosed(Map<String, String> f) {
        Log l = logById(f.get("log_id"));
        if (l == null || l.closed) {
            return reply(false, "No open log " + f.get("log_id"));
        }
        if (l.entry == null) {
            return reply(false, "No entry recorded for " + l.travellerName);
        }
        l.delayedReason = orNull(f.get("delayed_reason"));
        l.closed = true;
        return reply(true, "Entry updated for " + l.travellerName);
    }

    /** The exits from an office (the desk's report). */
    private Map<String, Object> report(Map<String, String> f) {
        String office = f.get("office_id");
        List<Object> rows = new ArrayList<>();
        for (Log l : logs) {
            if (inRange(l, f) && same(l.exitType, f.get("exit_type"))
                    && (blank(office) || office.equals(l.fromOffice))) {
                rows.add(reportRow(l));
            }
        }
        return listReply("Report", rows);
    }

    /** usertype "staff": the exits of userid; "reportingperson": those of the staff under userid. */
    private Map<String, Object> reportReportingPerson(Map<String, String> f) {
        String user = f.get("userid");
        String type = f.get("usertype");
        List<Object> rows = new ArrayList<>();
        for (Log l : logs) {
            Employee traveller = employeeById(l.travellerId);
            boolean mine = "staff".equalsIgnoreCase(type) ? l.travellerId.equals(user)
                    : "reportingperson".equalsIgnoreCase(type) && user != null && traveller != null
                    && user.equals(traveller.reportingPersonId);
            if (mine && inRange(l, f) && same(l.exitType, f.get("exit_type"))) {
                rows.add(reportRow(l));
            }
        }
        return listReply("Report", rows);
    }

    /** The exits of staff_id by claim, status (Open/Closed) and exit type. */
    private Map<String, Object> logReport(Map<String, String> f) {
        List<Object> rows = new ArrayList<>();
        for (Log l : logs) {
            if (l.travellerId.equals(f.get("staff_id")) && inRange(l, f) && same(l.claim, f.get("claim"))
                    && same(status(l), f.get("status")) && same(l.exitType, f.get("exit_type"))) {
                rows.add(logRow(l));
            }
        }
        return listReply("Report", rows);
    }

    /** The own exits of person_id with the claim named by flag. */
    private Map<String, Object> logs(Map<String, String> f) {
        List<Object> rows = new ArrayList<>();
        for (Log l : logs) {
            if (l.travellerId.equals(f.get("person_id")) && inRange(l, f) && same(l.claim, f.get("flag"))
                    && same(l.exitType, f.get("exit_type"))) {
                rows.add(logRow(l));
            }
        }
        return listReply("Report", rows);
    }

    /**
     * Issued exits not yet closed. flag "reporting_person": of the staff under id; "HR" and "Head":
     * leaving from office id. status is the exit type (Personal or Official).
     */
    private Map<String, Object> logsOpen(Map<String, String> f) {
        String flag = f.get("flag");
        String id = f.get("id");
        List<Object> rows = new ArrayList<>();
        for (Log l : logs) {
            if (l.closed || l.passNo.isEmpty() || !same(l.exitType, f.get("status"))) {
                continue;
            }
            Employee traveller = employeeById(l.travellerId);
            boolean scope = "reporting_person".equals(flag) ? traveller != null && id != null
                    && id.equals(traveller.reportingPersonId)
                    : ("HR".equals(flag) || "Head".equals(flag)) && id != null && id.equals(l.fromOffice);
            if (scope) {
                rows.add(logRow(l));
            }
        }
        return listReply("Report", rows);
    }

    /** The traveller moves their claim between Requested and Noclaim until it is decided. */
    private Map<String, Object> updateClaim(Map<String, String> f) {
        Log l = logById(f.get("log_id"));
        String claim = claim(f.get("status"));
        if (l == null) {
            return reply(false, "No log " + f.get("log_id"));
        }
        if (!"Requested".equals(claim) && !"Noclaim".equals(claim)) {
            return reply(false, "Unknown claim " + f.get("status"));
        }
        if ("Approved".equals(l.claim) || "Rejected".equals(l.claim)) {
            return reply(false, "Claim already " + l.claim.toLowerCase(Locale.US));
        }
        l.claim = claim;
        return reply(true, "Requested".equals(claim) ? "Claim requested" : "Claim withdrawn");
    }

    /** Approves or rejects a requested claim, keeping the remark. */
    private Map<String, Object> approveRejectLog(Map<String, String> f) {
        Log l = logById(f.get("log_id"));
        String claim = claim(f.get("status"));
        if (l == null) {
            return reply(false, "No log " + f.get("log_id"));
        }
        if (!"Approved".equals(claim) && !"Rejected".equals(claim)) {
            return reply(false, "Unknown status " + f.get("status"));
        }
        if (!"Requested".equals(l.claim)) {
            return reply(false, "No claim requested on this log");
        }
        l.claim = claim;
        l.remark = orNull(f.get("remark"));
        l.claimBy = f.get("emp_id");
        return reply(true, "Claim " + claim.toLowerCase(Locale.US));
    }

    private Map<String, Object> logDelete(Map<String, String> f) {
        Log l = logById(f.get("log_id"));
        if (l == null || l.closed || !l.passNo.isEmpty()) {
            return reply(false, "Only a pending request can be deleted");
        }
        logs.remove(l);
        return reply(true, "Request deleted");
    }

    private Map<String, Object> journeyVerification(Map<String, String> f) {
        Journey j = openJourney(f.get("emp_id"));
        if (j == null) {
            return obj("status", false);
        }
        return obj("status", true, "journey_id", j.id, "start_location", j.startLocation,
                "start_date", j.start.format(STAMP), "start_latitude", j.startLatitude,
                "start_longitude", j.startLongitude);
    }

    /** Stores the fields as sent: the app's latitude field goes back as start_latitude. */
    private Map<String, Object> startJourney(Map<String, String> f) {
        Employee e = employeeById(f.get("emp_id"));
        if (e == null || openJourney(e.id) != null) {
            return obj("status", false);
        }
        Journey j = new Journey();
        j.id = String.valueOf(++lastJourneyId);
        j.empId = e.id;
        j.travelType = orNull(f.get("travel_type"));
        j.startLocation = orNull(f.get("location"));
        j.startLatitude = orNull(f.get("latitude"));
        j.startLongitude = orNull(f.get("longitude"));
        j.start = now();
        journeys.add(j);
        return obj("status", true, "Journey", obj("id", j.id, "start_location", j.startLocation,
                "start_date", j.start.format(STAMP), "start_latitude", j.startLatitude,
                "start_longitude", j.startLongitude));
    }

    /** Closes the open journey; the distance is the one the app measured. */
    private Map<String, Object> endJourney(Map<String, String> f) {
        Journey j = first(journeys, x -> x.end == null && x.id.equals(f.get("journey_id")));
        if (j == null) {
            return obj("status", false);
        }
        j.endLocation = orNull(f.get("location"));
        j.endLatitude = orNull(f.get("latitude"));
        j.endLongitude = orNull(f.get("longitude"));
        j.purpose = orNull(f.get("purpose"));
        j.distance = orNull(f.get("distance"));
        j.end = now();
        return obj("status", true, "Office", obj("end_location", j.endLocation, "end_date", j.end.format(STAMP)));
    }

    /** The employee's ended journeys that started in the date range. */
    private Map<String, Object> journeyReport(Map<String, String> f) {
        LocalDate from = day(f.get("from_date"));
        LocalDate to = day(f.get("to_date"));
        List<Object> rows = new ArrayList<>();
        for (Journey j : journeys) {
            if (j.end != null && j.empId.equals(f.get("emp_id")) && within(j.start.toLocalDate(), from, to)) {
                rows.add(obj("start_location", j.startLocation, "start_date", j.start.format(STAMP),
                        "end_location", j.endLocation, "end_date", j.end.format(STAMP),
                        "distance", j.distance, "purpose", j.purpose));
            }
        }
        return listReply("Report", rows);
    }

    private Map<String, Object> viewdoc(Map<String, String> f) {
        List<Object> list = new ArrayList<>();
        for (Document d : seed.documents) {
            if (d.empId.equals(f.get("id"))) {
                list.add(obj("name", d.name, "date", d.date));
            }
        }
        Map<String, Object> m = listReply("Document", list);
        m.put("Message", list.isEmpty() ? "No documents" : list.size() + " documents");
        return m;
    }

    // ---- rows ----

    /** The Office entry of logs_entry and view_pendingrequest. */
    private Map<String, Object> routeRow(Log l) {
        return obj("log_id", l.id, "from_office", officeName(l.fromOffice), "to_office", toOffice(l),
                "exit_date", l.exit.format(DAY), "exit_time", l.exit.format(TIME), "employee_name", l.travellerName,
                "purpose", l.purpose, "delayed_time", l.delayedTime);
    }

    /** A Report row of report and report_repotingperson. */
    private Map<String, Object> reportRow(Log l) {
        return obj("id", l.id, "pass_no", l.passNo, "employee_name", l.travellerName,
                "from_office", officeName(l.fromOffice), "to_office", toOffice(l),
                "exit_date", l.exit.format(DAY), "exit_time", l.exit.format(TIME),
                "entry_date", l.entry == null ? null : l.entry.format(DAY),
                "entry_time", l.entry == null ? null : l.entry.format(TIME),
                "purpose", l.purpose, "traveltype", travelTypeName(l.travelType), "status", status(l),
                "exit_type", l.exitType, "delayed_time", l.delayedTime, "delayed_reason", l.delayedReason);
    }

    /** A Report row of log_report, logs and logs_open. */
    private Map<String, Object> logRow(Log l) {
        return obj("log_id", l.id, "Passnumber", l.passNo, "employee Name", l.travellerName,
                "exit_date", l.exit.format(DAY), "exit_time", l.exit.format(TIME), "purpose", l.purpose,
                "from_office", officeName(l.fromOffice), "to_office", toOffice(l),
                "travelling_time", l.travellingMinutes == null ? null
                        : l.travellingMinutes / 60 + ":" + String.format("%02d", l.travellingMinutes % 60),
                "entry_date", l.entry == null ? null : l.entry.format(DAY),
                "entry_time", l.entry == null ? null : l.entry.format(TIME),
                "delayed_reason", l.delayedReason, "status", status(l), "kilometer", l.kilometer,
                "traveltype", travelTypeName(l.travelType), "claim", l.claim, "exit_type", l.exitType,
                "delayed_time", l.delayedTime);
    }

    // ---- look-ups ----

    private Map<String, Object> employees(Predicate<Employee> which) {
        List<Object> list = new ArrayList<>();
        for (Employee e : seed.employees) {
            if (which.test(e)) {
                list.add(obj("id", e.id, "name", e.name, "code", e.code, "email", e.email, "mobile", e.mobile,
                        "address", e.address, "designation", e.designation, "aadhaar", e.aadhaar,
                        "dob", e.dob, "doj", e.doj, "photo", e.photo));
            }
        }
        return listReply("Employee", list);
    }

    private Employee employeeById(String id) {
        return first(seed.employees, x -> x.id.equals(id));
    }

    private Log logById(String id) {
        return first(logs, x -> x.id.equals(id));
    }

    /** The issued, not yet closed exit that carries this pass. */
    private Log openByPass(String pass) {
        return first(logs, x -> !x.closed && !x.passNo.isEmpty() && x.passNo.equals(pass));
    }

    private Journey openJourney(String empId) {
        return first(journeys, x -> x.end == null && x.empId.equals(empId));
    }

    /** The route between two offices, either way round. */
    private Route route(String a, String b) {
        return first(seed.routes, r -> (r.fromOfficeId.equals(a) && r.toOfficeId.equals(b))
                || (r.fromOfficeId.equals(b) && r.toOfficeId.equals(a)));
    }

    private String officeName(String id) {
        Office o = first(seed.offices, x -> x.id.equals(id));
        return o == null ? null : o.office;
    }

    private String toOffice(Log l) {
        return l.toOffice != null ? officeName(l.toOffice) : l.otherOffice;
    }

    private String travelTypeName(String id) {
        TravelType t = first(seed.travelTypes, x -> x.id.equals(id));
        return t == null ? null : t.type;
    }

    private static String status(Log l) {
        return l.closed ? "Closed" : "Open";
    }

    /** The claim word in its stored spelling (Requested, Noclaim, Approved, Rejected). */
    private static String claim(String value) {
        for (String c : CLAIMS) {
            if (c.equalsIgnoreCase(value)) {
                return c;
            }
        }
        return value;
    }

    /** The time past the log's travelling time, HH:MM:SS; "00:00:00" when back in time. */
    private static String delay(Log l) {
        LocalDateTime due = l.exit.plusMinutes(l.travellingMinutes == null ? 0 : l.travellingMinutes);
        long seconds = Math.max(0, Duration.between(due, l.entry).getSeconds());
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    // ---- small helpers ----

    private static <T> T first(List<T> list, Predicate<T> which) {
        for (T t : list) {
            if (which.test(t)) {
                return t;
            }
        }
        return null;
    }

    /** A JSON object from key, value pairs, in order. */
    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> reply(boolean status, String message) {
        return obj("status", status, "Message", message);
    }

    /** status true with the list under key, or status false without it when the list is empty. */
    private static Map<String, Object> listReply(String key, List<Object> list) {
        return list.isEmpty() ? obj("status", false) : obj("status", true, key, list);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String orNull(String s) {
        return blank(s) ? null : s.trim();
    }

    /** An empty filter matches everything; otherwise the words match ignoring case. */
    private static boolean same(String value, String filter) {
        return blank(filter) || filter.trim().equalsIgnoreCase(value);
    }

    private boolean inRange(Log l, Map<String, String> f) {
        return within(l.exit.toLocalDate(), day(f.get("from_date")), day(f.get("to_date")));
    }

    private static boolean within(LocalDate d, LocalDate from, LocalDate to) {
        return (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to));
    }

    private static LocalDateTime now() {
        return LocalDateTime.now().withNano(0);
    }

    /** Minutes from "H:MM", "H:MM:SS" or a plain number of minutes; null when absent. */
    private static Integer minutes(String s) {
        if (blank(s)) {
            return null;
        }
        String[] parts = s.trim().split(":");
        try {
            return parts.length == 1 ? Integer.parseInt(parts[0])
                    : Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static LocalDate day(String s) {
        LocalDateTime t = dateTime(s);
        return t == null ? null : t.toLocalDate();
    }

    /** A date, with or without a time, in one of DATE_FORMS; null when it is none of them. */
    private static LocalDateTime dateTime(String s) {
        if (blank(s)) {
            return null;
        }
        for (DateTimeFormatter form : DATE_FORMS) {
            try {
                TemporalAccessor t = form.parse(s.trim());
                LocalDate d = LocalDate.from(t);
                return t.isSupported(ChronoField.HOUR_OF_DAY) ? d.atTime(LocalTime.from(t)) : d.atStartOfDay();
            } catch (DateTimeParseException e) {
                // try the next form
            }
        }
        return null;
    }

    private static LocalTime time(String s) {
        LocalDateTime t = dateTime(s);
        if (t != null || blank(s)) {
            return t == null ? null : t.toLocalTime();
        }
        for (DateTimeFormatter form : TIME_FORMS) {
            try {
                return LocalTime.parse(s.trim(), form);
            } catch (DateTimeParseException e) {
                // try the next form
            }
        }
        return null;
    }

    /** The day of date at the time of time (either may carry both); now when neither parses. */
    private static LocalDateTime combine(String date, String time) {
        LocalDateTime d = dateTime(date);
        LocalTime t = time(time);
        if (d == null) {
            d = dateTime(time);
        }
        if (d == null) {
            return now();
        }
        return t == null ? d : d.toLocalDate().atTime(t);
    }
}
