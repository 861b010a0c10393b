// Stand-in for the app's backend API server: written from this app's calls (network/ApiService and
// its callers), not the backend's code. Users, departments and meetings live in memory from a seed.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rules taken from the callers:
 * - Top-level departments (parentId 0) are "all_departments"; sub-departments are "departments", the
 *   units a meeting invites (task_assignment[i]) and hosts. A user sits in one of each.
 * - A meeting is "initiated" by its host sub-department (the creator's own, or host_department on the
 *   moderator form); it "invites" its assignees. A moderator (role 2) sees every meeting as initiated.
 * - Stored status: pending (created), approved (moderator approved), rejected (moderator cancel),
 *   cancelled (initiator cancel). An approved meeting whose end has passed reads as completed; the
 *   dashboards' "approved"/"upcoming" are the approved ones not yet ended.
 * - Edit, reschedule and cancel are for the host or a moderator; reschedule keeps the status.
 */
public final class ApiServer {

    public static final class Department {
        public int id, parentId, dcId;
        public String name;
    }

    public static final class User {
        public int id, roleId, departmentId, subDepartmentId;
        public String name, email, password, userName, mobile, phone;
    }

    public static class Meeting {
        public int id, hostDepartmentId, createdBy, cancelledBy;
        public String name, description, originDate, dueDate, dueTime, endDate, endTime, status;
        public String meetingType = "", zoomLink = "", meetingId = "", meetingPassword = "";
        public String cancelReason = "", cancelledAt = "";
        public List<Integer> assignees = new ArrayList<>();
        /** Stored upload names; served at {@code <base>uploads/<name>}. */
        public List<String> attachments = new ArrayList<>();
    }

    static final class SeedMeeting extends Meeting {
        int day;
    }

    static final class Category {
        int id;
        String name;
    }

    static final class Seed {
        List<Category> categories = new ArrayList<>();
        List<Department> departments = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<SeedMeeting> meetings = new ArrayList<>();
    }

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class Upload {
        final String field, fileName;
        final byte[] bytes;

        Upload(String field, String fileName, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    private static final Pattern LINK = Pattern.compile("^https?://[^\\s/]+\\S*$", Pattern.CASE_INSENSITIVE);

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final String baseUrl, basePath, appKey;
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Set<Integer> resetAllowed = new HashSet<>();
    private final List<Meeting> meetings = new ArrayList<>();
    private Seed seed;
    private int nextDepartmentId, nextUserId, nextMeetingId;
    private File uploadDir;
    private HttpServer http;
    private ExecutorService executor;

    private ApiServer(String baseUrl, String appKey) {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        String path = URI.create(this.baseUrl).getPath();
        this.basePath = path == null || path.isEmpty() ? "/" : path;
        this.appKey = appKey;
    }

    public static ApiServer start(String baseUrl, String appKey, File seedFile) {
        ApiServer s = new ApiServer(baseUrl, appKey);
        try {
            s.load(seedFile);
            s.uploadDir = Files.createTempDirectory("standin-uploads").toFile();
            int port = URI.create(s.baseUrl).getPort();
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port < 0 ? 80 : port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.http.createContext("/", s::handle);
        s.executor = Executors.newCachedThreadPool();
        s.http.setExecutor(s.executor);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        File[] files = uploadDir.listFiles();
        if (files != null) for (File f : files) f.delete();
        uploadDir.delete();
    }

    /** Starts from the settings the app reads (stubs/settings.properties, or -D overrides). */
    public static void main(String[] args) throws IOException {
        Properties settings = new Properties();
        try (Reader in = new FileReader("stubs/settings.properties")) {
            settings.load(in);
        }
        String url = System.getProperty("econnect.server", settings.getProperty("econnect.server"));
        String key = System.getProperty("econnect.apikey", settings.getProperty("econnect.apikey"));
        start(url, key, new File("stubs/server/seed.json"));
        System.out.println("Stand-in server listening on " + url);
    }

    // ---- read-only views for tests (copies of the in-memory state) ----

    public String baseUrl() {
        return baseUrl;
    }

    public synchronized Meeting findMeeting(int id) {
        for (Meeting m : meetings) if (m.id == id) return copy(m);
        return null;
    }

    /** The newest meeting with this name. */
    public synchronized Meeting findMeeting(String name) {
        for (int i = meetings.size() - 1; i >= 0; i--)
            if (meetings.get(i).name.equals(name)) return copy(meetings.get(i));
        return null;
    }

    public synchronized List<Meeting> meetings() {
        List<Meeting> list = new ArrayList<>();
        for (Meeting m : meetings) list.add(copy(m));
        return list;
    }

    public synchronized User findUser(String email) {
        User u = userByEmail(email);
        return u == null ? null : gson.fromJson(gson.toJson(u), User.class);
    }

    public synchronized Department findDepartment(String name) {
        for (Department d : seed.departments) if (d.name.equalsIgnoreCase(name)) return gson.fromJson(gson.toJson(d), Department.class);
        return null;
    }

    public synchronized String lastOtp(String email) {
        return email == null ? null : otps.get(email.trim().toLowerCase());
    }

    public synchronized boolean isTokenActive(String token) {
        return tokens.containsKey(token);
    }

    public File uploadedFile(String name) {
        return new File(uploadDir, name);
    }

    private Meeting copy(Meeting m) {
        Meeting c = gson.fromJson(gson.toJson(m), Meeting.class);
        c.status = statusOf(m);
        return c;
    }

    // ---- seed ----

    private void load(File seedFile) throws IOException {
        try (Reader r = Files.newBufferedReader(seedFile.toPath(), StandardCharsets.UTF_8)) {
            seed = gson.fromJson(r, Seed.class);
        }
        LocalDate today = LocalDate.now();
        for (SeedMeeting m : seed.meetings) {
            // seed dates are days from today, so dashboards always have current data
            m.dueDate = m.endDate = today.plusDays(m.day).toString();
            m.originDate = today.plusDays(Math.min(m.day, 0) - 2).toString();
            if (!m.cancelReason.isEmpty()) m.cancelledAt = m.originDate + " 09:00:00";
            meetings.add(m);
        }
        for (Department d : seed.departments) nextDepartmentId = Math.max(nextDepartmentId, d.id + 1);
        for (User u : seed.users) nextUserId = Math.max(nextUserId, u.id + 1);
        for (Meeting m : meetings) nextMeetingId = Math.max(nextMeetingId, m.id + 1);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String rel = path.startsWith(basePath) ? path.substring(basePath.length()) : "";
            if (rel.startsWith("uploads/") && "GET".equals(ex.getRequestMethod())) {
                String name = rel.substring("uploads/".length());
                File f = new File(uploadDir, name);
                if (name.isEmpty() || name.contains("/") || name.contains("..") || !f.isFile()) {
                    send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    String type = URLConnection.guessContentTypeFromName(name);
                    send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
                }
                return;
            }
            JsonObject reply;
            if (rel.startsWith("task/") && "POST".equals(ex.getRequestMethod())) {
                byte[] body = ex.getRequestBody().readAllBytes();
                reply = call(rel.substring("task/".length()), ex.getRequestHeaders(), body);
            } else {
                reply = reply(false, 404, "Not found", null);
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject call(String endpoint, Headers headers, byte[] body) {
        try {
            Map<String, String> f = new HashMap<>();
            List<Upload> files = new ArrayList<>();
            String type = headers.getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) parseMultipart(body, type, f, files);
            else parseForm(new String(body, StandardCharsets.UTF_8), f);
            synchronized (this) {
                return dispatch(endpoint, headers, f, files);
            }
        } catch (Fail e) {
            return reply(false, e.code, e.getMessage(), null);
        }
    }

    private JsonObject dispatch(String endpoint, Headers headers, Map<String, String> f, List<Upload> files) {
        checkAppKey(headers, f);
        switch (endpoint) {
            case "login": return login(f);
            case "send_otp": return sendOtp(f);
            case "verifiy_otp": return verifyOtp(f);
            case "change_password": return changePassword(f);
            case "logout": case "mytasks": case "meeting_list": case "taskdetail": case "approve_meeting":
            case "cancel_meeting": case "reschedule_meeting": case "edit_meeting": case "createtask":
            case "create_user": case "create_deparment":
                break;
            default: throw new Fail(404, "Not found");
        }
        User u = session(f);
        switch (endpoint) {
            case "logout":
                tokens.remove(f.get("access_token"));
                return ok("Logged out successfully", null);
            case "mytasks": case "meeting_list": return meetingList(u, f);
            case "taskdetail": return taskDetail(u, f);
            case "approve_meeting": return approve(u, f);
            case "cancel_meeting": return cancel(u, f);
            case "reschedule_meeting": return reschedule(u, f);
            case "edit_meeting": return edit(u, f);
            case "createtask": return createTask(u, f, files);
            case "create_user": return createUser(f);
            default: return createDepartment(u, f);
        }
    }

    /** The key may come as header app_key, field app_key or field app_sec; every one given must match. */
    private void checkAppKey(Headers headers, Map<String, String> f) {
        List<String> given = new ArrayList<>();
        for (String v : new String[]{headers.getFirst("app_key"), f.get("app_key"), f.get("app_sec")})
            if (v != null) given.add(v);
        if (given.isEmpty()) throw new Fail(401, "App key is missing");
        for (String v : given) if (!v.equals(appKey)) throw new Fail(401, "Invalid app key");
    }

    private User session(Map<String, String> f) {
        Integer id = tokens.get(nullToEmpty(f.get("access_token")));
        if (id == null || !id.toString().equals(nullToEmpty(f.get("u_id")).trim())) throw new Fail(401, "Session expired, please sign in again");
        return userById(id);
    }

    // ---- accounts ----

    private JsonObject login(Map<String, String> f) {
        String email = nullToEmpty(f.get("email")).trim(), password = nullToEmpty(f.get("password"));
        if (email.isEmpty() || password.isEmpty()) throw new Fail(422, "Please enter email and password");
        User u = userByEmail(email);
        if (u == null || !u.password.equals(password)) throw new Fail(401, "Invalid email or password");
        return ok("Login successful", signIn(u));
    }

    private JsonObject sendOtp(Map<String, String> f) {
        String email = nullToEmpty(f.get("email")).trim();
        if (email.isEmpty()) throw new Fail(422, "Please enter email address");
        User u = userByEmail(email);
        if (u == null) throw new Fail(404, "No account found with this email");
        String otp = String.format("%06d", random.nextInt(1_000_000));
        otps.put(u.email.toLowerCase(), otp);
        // Here the code goes only to standard output, and lastOtp returns it for tests; no mail is
        // sent.
        System.out.println("OTP for " + u.email + ": " + otp);
        return ok("Verification code has been sent to " + u.email, null);
    }

    private JsonObject verifyOtp(Map<String, String> f) {
        User u = userByEmail(nullToEmpty(f.get("email")).trim());
        if (u == null) throw new Fail(404, "No account found with this email");
        String otp = otps.get(u.email.toLowerCase());
        if (otp == null || !otp.equals(nullToEmpty(f.get("otp")).trim())) throw new Fail(422, "Invalid verification code");
        otps.remove(u.email.toLowerCase());
        // a verified code allows one password change for this user
        resetAllowed.add(u.id);
        return ok("Code verified", obj("user_info", userInfo(u, null)));
    }

    private JsonObject changePassword(Map<String, String> f) {
        User u = userById(toInt(f.get("u_id"), "User not found", 404));
        if (u == null) throw new Fail(404, "User not found");
        if (!resetAllowed.contains(u.id)) throw new Fail(401, "Please verify your email first");
        String password = nullToEmpty(f.get("password"));
        if (password.length() < 8) throw new Fail(422, "Password must be at least 8 characters long");
        u.password = password;
        resetAllowed.remove(u.id);
        return ok("Password changed successfully", signIn(u));
    }

    private JsonObject signIn(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) token.append(String.format("%02x", x));
        tokens.put(token.toString(), u.id);
        JsonArray categories = new JsonArray();
        for (Category c : seed.categories) categories.add(obj("dc_id", c.id, "dc_name", c.name));
        return obj("user_info", userInfo(u, token.toString()), "all_departments", departments(true),
                "departments", departments(false), "departments_category", categories);
    }

    private JsonObject createUser(Map<String, String> f) {
        Department parent = department(toInt(f.get("user_department_id"), "Please select department", 422));
        if (parent == null || parent.parentId != 0) throw new Fail(422, "Please select department");
        String name = required(f, "full_name", "Please enter name");
        String email = required(f, "profile_email", "Please enter email address");
        if (!email.contains("@")) throw new Fail(422, "Please enter a valid email address");
        if (userByEmail(email) != null) throw new Fail(422, "A user with this email already exists");
        String mobile = required(f, "mobile", "Please enter mobile number");
        String phone = required(f, "phone", "Please enter phone number");
        String userName = required(f, "user_name", "Please enter username");
        String password = nullToEmpty(f.get("password"));
        if (password.length() < 8) throw new Fail(422, "Please enter password of min 8 length");
        // a new user is a new invitable unit: a sub-department under the chosen department
        Department sub = addDepartment(name, parent.id, parent.dcId);
        User u = new User();
        u.id = nextUserId++;
        u.roleId = 3;
        u.departmentId = parent.id;
        u.subDepartmentId = sub.id;
        u.name = name;
        u.email = email;
        u.password = password;
        u.userName = userName;
        u.mobile = mobile;
        u.phone = phone;
        seed.users.add(u);
        return ok("User added successfully", obj("departments", departments(false)));
    }

    private JsonObject createDepartment(User u, Map<String, String> f) {
        String name = required(f, "department_name", "Please enter name");
        for (Department d : seed.departments)
            if (d.name.equalsIgnoreCase(name)) throw new Fail(422, "Department already exists");
        Department own = department(u.departmentId);
        addDepartment(name, 0, own == null ? 0 : own.dcId);
        return ok("Department added successfully", obj("all_departments", departments(true)));
    }

    private Department addDepartment(String name, int parentId, int dcId) {
        Department d = new Department();
        d.id = nextDepartmentId++;
        d.name = name;
        d.parentId = parentId;
        d.dcId = dcId;
        seed.departments.add(d);
        return d;
    }

    // ---- meetings ----

    private JsonObject meetingList(User u, Map<String, String> f) {
        String listType = nullToEmpty(f.get("list_type")), status = nullToEmpty(f.get("status")).toLowerCase();
        if (!Arrays.asList("", "initiated", "invites").contains(listType)) throw new Fail(422, "Invalid list type");
        if (!Arrays.asList("", "pending", "approved", "completed", "cancelled", "rejected").contains(status))
            throw new Fail(422, "Invalid status");
        int[] c = new int[6];
        JsonArray list = new JsonArray();
        List<Meeting> sorted = new ArrayList<>(meetings);
        sorted.sort(Comparator.comparing(m -> m.dueDate + " " + m.dueTime));
        for (Meeting m : sorted) {
            boolean initiated = u.roleId == 2 || m.hostDepartmentId == u.subDepartmentId;
            boolean invited = isInvited(u, m);
            String st = statusOf(m);
            if (initiated) {
                c[0]++;
                if (st.equals("approved")) c[1]++;
                if (st.equals("pending")) c[2]++;
            }
            if (invited) {
                c[3]++;
                if (st.equals("approved")) c[4]++;
                if (st.equals("completed")) c[5]++;
            }
            boolean listed = listType.equals("initiated") ? initiated : listType.equals("invites") ? invited : initiated || invited;
            if (listed && (status.isEmpty() || status.equals(st))) list.add(meetingJson(m, invited));
        }
        return ok(list.size() == 0 ? "No meetings found" : "Meetings found", obj("initial_total", c[0], "initial_approved", c[1],
                "initial_pending", c[2], "invites_total", c[3], "invites_upcoming", c[4], "invites_completed", c[5], "mytasks", list));
    }

    private JsonObject taskDetail(User u, Map<String, String> f) {
        Meeting m = meeting(f);
        if (u.roleId != 2 && m.hostDepartmentId != u.subDepartmentId && !isInvited(u, m)) throw new Fail(404, "Meeting not found");
        JsonObject detail = meetingJson(m, isInvited(u, m));
        // the cancel or reject reason is the meeting's one comment
        JsonArray comments = new JsonArray();
        if (!m.cancelReason.isEmpty())
            comments.add(obj("tc_id", m.id, "tc_taks_idFk", m.id, "tc_comments", m.cancelReason, "tc_created_at", m.cancelledAt,
                    "tc_update_status", m.status, "department_name", departmentName(m.cancelledBy), "attachments", new JsonArray()));
        return ok("Meeting detail", obj("task_detail", detail, "task_assignees", detail.get("task_assignees"),
                "task_attachments", detail.get("task_attachments"), "task_comments", comments));
    }

    private JsonObject approve(User u, Map<String, String> f) {
        if (u.roleId != 2) throw new Fail(422, "Only a moderator can approve meetings");
        Meeting m = meeting(f);
        if (!m.status.equals("pending")) throw new Fail(422, "Only pending meetings can be approved");
        String type = nullToEmpty(f.get("task_meeting_type"));
        if (type.equalsIgnoreCase("Zoom")) {
            String link = nullToEmpty(f.get("zoom_link")).trim();
            if (!LINK.matcher(link).matches()) throw new Fail(422, "Please enter valid link");
            m.meetingType = "Zoom";
            m.zoomLink = link;
            m.meetingId = nullToEmpty(f.get("meeting_id")).trim();
            m.meetingPassword = nullToEmpty(f.get("meeting_password")).trim();
        } else if (type.equalsIgnoreCase("MCU")) {
            // an MCU meeting has no link, id or password
            m.meetingType = "MCU";
            m.zoomLink = m.meetingId = m.meetingPassword = "";
        } else {
            throw new Fail(422, "Please select meeting type");
        }
        m.status = "approved";
        return ok("Meeting approved successfully", meetingJson(m, false));
    }

    private JsonObject cancel(User u, Map<String, String> f) {
        Meeting m = changeable(u, f);
        String reason = required(f, "task_cancel_reason", "Please enter reason");
        boolean reject = u.roleId == 2;
        m.status = reject ? "rejected" : "cancelled";
        m.cancelReason = reason;
        m.cancelledBy = u.subDepartmentId;
        m.cancelledAt = LocalDateTime.now().withNano(0).toString().replace('T', ' ');
        return ok(reject ? "Meeting rejected successfully" : "Meeting cancelled successfully", meetingJson(m, false));
    }

    private JsonObject reschedule(User u, Map<String, String> f) {
        Meeting m = changeable(u, f);
        LocalDateTime start = dateTime(f, "task_due_date", "task_due_time", "Please select start date & time");
        LocalDateTime end = dateTime(f, "task_end_date", "task_end_time", "Please select end date & time");
        if (end.isBefore(start)) throw new Fail(422, "You cannot select end date & time before start date & time");
        setTimes(m, start, end);
        return ok("Meeting rescheduled successfully", meetingJson(m, false));
    }

    private JsonObject edit(User u, Map<String, String> f) {
        Meeting m = changeable(u, f);
        String name = required(f, "task_name", "Please enter meeting title");
        String description = required(f, "task_description", "Please enter meeting agenda");
        List<Integer> assignees = assignments(f);
        m.name = name;
        m.description = description;
        // participants are replaced only when the form sends some
        if (!assignees.isEmpty()) m.assignees = assignees;
        return ok("Meeting updated successfully", meetingJson(m, false));
    }

    private JsonObject createTask(User u, Map<String, String> f, List<Upload> files) {
        List<Upload> attachments = new ArrayList<>();
        for (Upload up : files) if (up.field.startsWith("task_attachments")) attachments.add(up);
        if (attachments.size() > 5) throw new Fail(422, "You can attach up to 5 files");
        String name = required(f, "task_name", "Please enter meeting title");
        LocalDateTime start = dateTime(f, "task_due_date", "task_due_time", "Please select start date & time");
        LocalDateTime end = dateTime(f, "task_end_date", "task_end_time", "Please select end date & time");
        if (end.isBefore(start)) throw new Fail(422, "You cannot select end date & time before start date & time");
        String description = required(f, "task_description", "Please enter meeting agenda");
        int host = u.subDepartmentId;
        if (u.roleId == 2) {
            Department d = department(toInt(f.get("host_department"), "Please select host department", 422));
            if (d == null) throw new Fail(422, "Please select host department");
            host = d.id;
        }
        List<Integer> assignees = assignments(f);
        if (assignees.isEmpty()) throw new Fail(422, "Please select participants");
        Meeting m = new Meeting();
        m.id = nextMeetingId++;
        m.name = name;
        m.description = description;
        m.hostDepartmentId = host;
        m.createdBy = u.id;
        m.assignees = assignees;
        m.status = "pending";
        String origin = nullToEmpty(f.get("task_origin_date")).trim();
        m.originDate = origin.matches("\\d{4}-\\d{2}-\\d{2}") ? origin : LocalDate.now().toString();
        setTimes(m, start, end);
        for (int i = 0; i < attachments.size(); i++) {
            Upload up = attachments.get(i);
            String stored = m.id + "_" + i + "_" + up.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            try {
                Files.write(new File(uploadDir, stored).toPath(), up.bytes);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            m.attachments.add(stored);
        }
        meetings.add(m);
        return ok("Meeting created successfully", meetingJson(m, false));
    }

    private Meeting changeable(User u, Map<String, String> f) {
        Meeting m = meeting(f);
        if (u.roleId != 2 && m.hostDepartmentId != u.subDepartmentId)
            throw new Fail(422, "Only the meeting's initiator or a moderator can change it");
        String st = statusOf(m);
        if (st.equals("cancelled") || st.equals("rejected")) throw new Fail(422, "This meeting has been " + st);
        if (st.equals("completed")) throw new Fail(422, "This meeting has already taken place");
        return m;
    }

    private Meeting meeting(Map<String, String> f) {
        int id = toInt(f.get("task_id"), "Meeting not found", 404);
        for (Meeting m : meetings) if (m.id == id) return m;
        throw new Fail(404, "Meeting not found");
    }

    private List<Integer> assignments(Map<String, String> f) {
        TreeMap<Integer, String> byIndex = new TreeMap<>();
        Pattern p = Pattern.compile("task_assignment\\[(\\d+)]");
        for (Map.Entry<String, String> e : f.entrySet()) {
            Matcher mt = p.matcher(e.getKey());
            if (mt.matches()) byIndex.put(Integer.parseInt(mt.group(1)), e.getValue());
        }
        LinkedHashSet<Integer> ids = new LinkedHashSet<>();
        for (String v : byIndex.values()) {
            Department d = department(toInt(v, "Please select valid participants", 422));
            if (d == null) throw new Fail(422, "Please select valid participants");
            ids.add(d.id);
        }
        return new ArrayList<>(ids);
    }

    private String statusOf(Meeting m) {
        if (m.status.equals("approved")) {
            LocalDateTime end = LocalDateTime.of(LocalDate.parse(m.endDate), LocalTime.parse(m.endTime));
            if (end.isBefore(LocalDateTime.now())) return "completed";
        }
        return m.status;
    }

    private static boolean isInvited(User u, Meeting m) {
        return m.hostDepartmentId != u.subDepartmentId && m.assignees.contains(u.subDepartmentId);
    }

    private static void setTimes(Meeting m, LocalDateTime start, LocalDateTime end) {
        m.dueDate = start.toLocalDate().toString();
        m.dueTime = start.toLocalTime().format(TIME);
        m.endDate = end.toLocalDate().toString();
        m.endTime = end.toLocalTime().format(TIME);
    }

    private JsonObject meetingJson(Meeting m, boolean invited) {
        String st = statusOf(m);
        JsonArray assignees = new JsonArray(), files = new JsonArray();
        for (int i = 0; i < m.assignees.size(); i++)
            assignees.add(obj("tas_id", m.id * 100 + i + 1, "task_id", m.id, "tas_deparment_idFK", m.assignees.get(i),
                    "department_name", departmentName(m.assignees.get(i)), "task_origin_date", m.originDate,
                    "task_due_date", m.dueDate, "tas_status", st));
        for (String name : m.attachments) files.add(obj("file_name", baseUrl + "uploads/" + name));
        return obj("task_id", m.id, "task_name", m.name, "task_description", m.description, "task_origin_date", m.originDate,
                "task_due_date", m.dueDate, "task_due_time", m.dueTime, "task_end_date", m.endDate, "task_end_time", m.endTime,
                "tas_status", st, "task_meeting_type", m.meetingType, "zoom_link", m.zoomLink, "meeting_id", m.meetingId,
                "meeting_password", m.meetingPassword, "created_by", departmentName(m.hostDepartmentId), "invited", invited,
                "total_assignee", m.assignees.size(), "task_assignees", assignees, "task_attachments", files);
    }

    // ---- lookups and helpers ----

    private JsonArray departments(boolean topLevel) {
        JsonArray list = new JsonArray();
        for (Department d : seed.departments) {
            if ((d.parentId == 0) == topLevel)
                list.add(obj("department_id", d.id, "department_name", d.name, "department_parent_id", d.parentId, "department_dc_id", d.dcId));
        }
        return list;
    }

    private static JsonObject userInfo(User u, String token) {
        return obj("u_id", u.id, "name", u.name, "email", u.email, "access_token", token, "u_department_id", u.departmentId,
                "sub_department_id", u.subDepartmentId, "role_id", u.roleId);
    }

    private User userByEmail(String email) {
        for (User u : seed.users) if (u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    private User userById(int id) {
        for (User u : seed.users) if (u.id == id) return u;
        return null;
    }

    private Department department(int id) {
        for (Department d : seed.departments) if (d.id == id) return d;
        return null;
    }

    private String departmentName(int id) {
        Department d = department(id);
        return d == null ? "" : d.name;
    }

    private static LocalDateTime dateTime(Map<String, String> f, String dateKey, String timeKey, String message) {
        try {
            return LocalDateTime.of(LocalDate.parse(nullToEmpty(f.get(dateKey)).trim()), LocalTime.parse(nullToEmpty(f.get(timeKey)).trim()));
        } catch (RuntimeException e) {
            throw new Fail(422, message);
        }
    }

    private static String required(Map<String, String> f, String key, String message) {
        String v = nullToEmpty(f.get(key)).trim();
        if (v.isEmpty()) throw new Fail(422, message);
        return v;
    }

    private static int toInt(String s, String message, int code) {
        try {
            return Integer.parseInt(nullToEmpty(s).trim());
        } catch (NumberFormatException e) {
            throw new Fail(code, message);
        }
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    private static JsonObject ok(String message, JsonElement data) {
        return reply(true, 200, message, data == null ? new JsonObject() : data);
    }

    private static JsonObject reply(boolean status, int code, String message, JsonElement data) {
        return obj("status", status, "status_code", code, "message", message, "data", data);
    }

    /** Key/value pairs to a JSON object; null values are left out. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else if (v != null) o.addProperty(k, v.toString());
        }
        return o;
    }

    // ---- request bodies ----

    private static void parseForm(String body, Map<String, String> f) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            f.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String contentType, Map<String, String> f, List<Upload> files) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!bm.find()) throw new Fail(400, "Malformed request");
        byte[] delimiter = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        if (pos < 0) throw new Fail(400, "Malformed request");
        pos += delimiter.length;
        while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            int headerStart = pos + 2, headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            if (headerEnd < 0) throw new Fail(400, "Malformed request");
            int end = indexOf(body, next, headerEnd + 4);
            if (end < 0) throw new Fail(400, "Malformed request");
            String partHeaders = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            String name = param(partHeaders, "name"), fileName = param(partHeaders, "filename");
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, end);
            if (name == null) throw new Fail(400, "Malformed request");
            if (fileName != null) files.add(new Upload(name, fileName, content));
            else f.put(name, new String(content, StandardCharsets.UTF_8));
            pos = end + next.length;
        }
    }

    private static String param(String headers, String key) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
