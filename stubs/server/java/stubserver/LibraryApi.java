/*
 * Stand-in server (stubs/server), not part of the app: the study library (system folders per subject and
 * chapter with picture, video and PDF files; the class's personal folders), events with artists and
 * sessions and their free registrations, and the dashboard's zooki items and banner. Dates come as offsets
 * from the server's start; paid events are never subscribed, as nothing is sold here.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Registers the library, event and dashboard endpoints, each of which reads request fields through
 * Req, filters rows of Store tables and copies the wanted columns into new objects with file
 * addresses built by req.fileUrl, before handing them to list with a key and a message for the
 * empty case. Folder file counts are found by recursing through child system folders. Event and
 * zooki dates are computed as day offsets from store.started and compared against the current
 * date, so events that have already ended and zooki items outside their window are left out. The
 * shared store.registrations list is appended to by eventRegister and read by events to set
 * isRegister. The banner endpoint chooses today's entry as the day of the year modulo the banner
 * count.
 */
final class LibraryApi extends Api {

    private static final DateTimeFormatter EVENT_DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter EVENT_TIME = DateTimeFormatter.ofPattern("dd-MM-yyyy hh:mm a", Locale.ENGLISH);
    private static final DateTimeFormatter DISPLAY = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);

    LibraryApi(Store store) {
        super(store);
    }

    @Override
    void register(Map<String, StubServer.Endpoint> e) {
        e.put("get_library_parent_list", this::topFolders);
        e.put("get_library_chapter_list", this::chapterFolders);
        e.put("get_system_library_files", this::systemFiles);
        e.put("get_personal_library_sub_folder_files_list", this::personalFolder);
        e.put("GetEvents", this::events);
        e.put("EventRegister", this::eventRegister);
        e.put("get_zooki", this::zooki);
        e.put("get_banner", this::banner);
    }

    private String folderId(Req req) {
        return req.get("FolderID");
    }

    private JsonObject folderRow(Req req, JsonObject f) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"ChapterID", "FolderID", "ParentID", "FolderName", "FolderType", "SubjectID"}) {
            r.addProperty(k, str(f, k));
        }
        r.addProperty("FolderIcon", req.fileUrl("library/icons/" + str(f, "FolderIcon")));
        r.addProperty("FileCount", String.valueOf(fileCount(f)));
        return r;
    }

    /** Files in a system folder and its chapter folders; items in a personal root folder. */
    private int fileCount(JsonObject folder) {
        String id = str(folder, "FolderID");
        if (str(folder, "FolderType").equals("personal")) {
            return store.where("personal_files", p -> str(p, "ParentID").equals(id)).size();
        }
        int n = store.where("library_files", f -> str(f, "FolderID").equals(id)).size();
        for (JsonObject child : store.where("library_folders", c -> str(c, "ParentID").equals(id))) n += fileCount(child);
        return n;
    }

    private JsonElement topFolders(Req req) {
        String std = standardOf(req);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : store.where("library_folders", f -> str(f, "ParentID").equals("0"))) {
            if (std.isEmpty() || str(f, "StandardID").equals(std)) rows.add(folderRow(req, f));
        }
        return list("library", rows, "The library is empty");
    }

    private JsonElement chapterFolders(Req req) {
        String parent = folderId(req);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : store.where("library_folders", f -> str(f, "ParentID").equals(parent))) rows.add(folderRow(req, f));
        return list("library", rows, "No chapter in this folder yet");
    }

    /** Files of one type in a chapter folder; pictures are grouped by date (Date, FileData[]). */
    private JsonElement systemFiles(Req req) {
        String folder = folderId(req);
        String type = req.get("FileType");
        String wanted = type.toLowerCase(Locale.ROOT);
        List<JsonObject> files = store.where("library_files", f -> str(f, "FolderID").equals(folder) && str(f, "FileType").equals(wanted));
        files.sort((a, b) -> str(b, "PublishOn").compareTo(str(a, "PublishOn")));
        if (files.isEmpty()) return list("data", files, "No " + (wanted.equals("pdf") ? "notes" : wanted + "s") + " in this chapter yet");
        List<JsonObject> rows = new ArrayList<>();
        Map<String, JsonArray> byDate = new LinkedHashMap<>();
        for (JsonObject f : files) {
            JsonObject r = new JsonObject();
            for (String k : new String[]{"LFID", "FileType", "FileName", "FileTitle", "VideoType", "PublishOn", "FileSize"}) {
                r.addProperty(k, str(f, k));
            }
            r.addProperty("FolderType", "system");
            r.addProperty("DisplayDate", LocalDate.parse(str(f, "PublishOn")).format(DISPLAY));
            if (wanted.equals("image")) byDate.computeIfAbsent(str(f, "PublishOn"), d -> new JsonArray()).add(r);
            else rows.add(r);
        }
        for (Map.Entry<String, JsonArray> e : byDate.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("Date", e.getKey());
            group.add("FileData", e.getValue());
            rows.add(group);
        }
        return list("data", rows, "");
    }

    /** Items of a personal folder; file addresses are personal_file_path + folder ids on the way + FileName. */
    private JsonElement personalFolder(Req req) {
        String folder = folderId(req);
        JsonObject root = store.find("library_folders", "FolderID", folder);
        boolean known = (root != null && str(root, "FolderType").equals("personal")) || store.find("personal_files", "FolderID", folder) != null;
        if (!known) return fail("Folder not found");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : store.where("personal_files", p -> str(p, "ParentID").equals(folder))) {
            JsonObject r = new JsonObject();
            boolean isFolder = str(p, "FileType").equals("folder");
            r.addProperty("FolderID", isFolder ? str(p, "FolderID") : folder);
            for (String k : new String[]{"FileID", "StandardID", "ClassID", "ParentID", "FolderName", "FileType", "FileName", "FileTitle",
                    "FileSize", "PublishOn", "VideoType"}) {
                r.addProperty(k, str(p, k));
            }
            r.addProperty("FolderType", "personal");
            r.addProperty("FileCount", isFolder ? String.valueOf(store.where("personal_files", c -> str(c, "ParentID").equals(str(p, "FolderID"))).size()) : "0");
            r.addProperty("DisplayDate", LocalDate.parse(str(p, "PublishOn")).format(DISPLAY));
            rows.add(r);
        }
        JsonObject o = list("library", rows, "This folder is empty");
        JsonObject personalRoot = store.where("library_folders", f -> str(f, "FolderType").equals("personal")).get(0);
        o.addProperty("personal_folder_icon", req.fileUrl("library/icons/" + str(personalRoot, "FolderIcon")));
        o.addProperty("personal_file_path", req.fileUrl("personal/"));
        return o;
    }

    // ---------------------------------------------------------------- events

    private boolean registered(JsonObject event, Req req) {
        JsonObject u = user(req);
        String mobile = u == null ? "" : str(u, "RegMobNo");
        for (JsonObject r : store.registrations) {
            if (str(r, "EventID").equals(str(event, "EventID"))
                    && ((!req.student().isEmpty() && str(r, "StudentID").equals(req.student())) || (!mobile.isEmpty() && str(r, "RegMobNo").equals(mobile)))) {
                return true;
            }
        }
        return false;
    }

    private JsonElement events(Req req) {
        LocalDate today = store.started.toLocalDate();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject ev : store.table("events")) {
            LocalDate first = today.plusDays(Store.num(ev, "StartDayOffset"));
            LocalDate last = first.plusDays(Math.max(1, Store.num(ev, "Days")) - 1);
            if (last.isBefore(LocalDate.now())) continue;
            JsonObject r = new JsonObject();
            r.addProperty("EventID", str(ev, "EventID"));
            r.addProperty("Title", str(ev, "Title"));
            r.addProperty("BannerImage", req.fileUrl("event/" + str(ev, "BannerImage")));
            r.addProperty("StartDate", first.format(EVENT_DAY));
            r.addProperty("EndDate", last.format(EVENT_DAY));
            for (String k : new String[]{"ActualPrice", "Price", "isDemo", "isEventDemo", "DemoTitle", "WatchOn", "Duration", "Language", "Age",
                    "Text", "About", "Terms", "Instruction", "Type"}) {
                r.addProperty(k, str(ev, k));
            }
            r.addProperty("isRegister", registered(ev, req) ? "1" : "0");
            r.addProperty("isSubscribe", "0");
            boolean demo = ev.has("DemoStartOffsetMinutes");
            LocalDateTime demoStart = store.fromStart(Store.num(ev, "DemoStartOffsetMinutes"));
            r.addProperty("DemoStartDateTime", demo ? demoStart.format(EVENT_TIME) : "");
            r.addProperty("DemoEndDateTime", demo ? demoStart.plusMinutes(Store.num(ev, "DemoMinutes")).format(EVENT_TIME) : "");
            r.addProperty("DemoImage", str(ev, "DemoImage").isEmpty() ? "" : req.fileUrl("event/" + str(ev, "DemoImage")));
            r.addProperty("DemoLink", demo ? req.fileUrl("event/event_" + str(ev, "EventID") + "_demo.html") : "");
            JsonArray artists = new JsonArray();
            List<String> names = new ArrayList<>();
            for (JsonElement id : ev.getAsJsonArray("Artists")) {
                JsonObject a = store.find("artists", "ArtistID", id.getAsString());
                JsonObject ar = new JsonObject();
                ar.addProperty("ArtistID", str(a, "ArtistID"));
                ar.addProperty("ArtistName", str(a, "ArtistName"));
                ar.addProperty("Image", req.fileUrl("event/" + str(a, "Image")));
                artists.add(ar);
                names.add(str(a, "ArtistName"));
            }
            r.addProperty("ArtistName", String.join(", ", names));
            r.add("Artists", artists);
            JsonArray series = new JsonArray();
            for (JsonElement el : ev.getAsJsonArray("Series")) {
                JsonObject s = el.getAsJsonObject();
                LocalDateTime start = today.plusDays(Store.num(s, "DayOffset")).atStartOfDay().plusMinutes(Store.num(s, "StartMinuteOfDay"));
                JsonObject sr = new JsonObject();
                sr.addProperty("EventSeriesID", str(s, "EventSeriesID"));
                sr.addProperty("EventID", str(ev, "EventID"));
                sr.addProperty("Title", str(s, "Title"));
                sr.addProperty("StartDateTime", start.format(EVENT_TIME));
                sr.addProperty("EndDateTime", start.plusMinutes(Store.num(s, "Minutes")).format(EVENT_TIME));
                sr.addProperty("Duration", str(s, "Minutes"));
                sr.addProperty("Link", req.fileUrl("event/session_" + str(s, "EventSeriesID") + (str(ev, "Type").equals("url") ? ".html" : ".mp4")));
                sr.addProperty("Price", str(s, "Price"));
                sr.addProperty("ClassHolderShare", str(s, "ClassHolderShare"));
                series.add(sr);
            }
            r.add("Series", series);
            rows.add(r);
        }
        return list("data", rows, "No event right now");
    }

    /** Free registration for a demo event; a paid event needs a purchase, which this server never makes. */
    private JsonElement eventRegister(Req req) {
        String mobile = req.get("MobileNo");
        String email = req.get("EmailID");
        JsonObject ev = store.find("events", "EventID", req.get("EventID"));
        if (ev == null) return fail("Event not found");
        if (!mobile.matches("[0-9]{10}")) return fail("Enter appropriate mobile number.");
        if (!email.matches("^(.+)@(.+)$")) return fail("Enter appropriate Email ID");
        if (!str(ev, "isEventDemo").equals("1")) return fail("This event needs a subscription");
        for (JsonObject r : store.registrations) {
            if (str(r, "EventID").equals(str(ev, "EventID")) && str(r, "RegMobNo").equals(mobile)) {
                return ok("You are already registered for " + str(ev, "Title"));
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("EventID", str(ev, "EventID"));
        r.addProperty("RegMobNo", mobile);
        r.addProperty("EmailID", email);
        r.addProperty("StudentID", req.student());
        r.addProperty("CreatedOn", LocalDateTime.now().format(Store.STAMP));
        store.registrations.add(r);
        return ok("You are registered for " + str(ev, "Title"));
    }

    // ---------------------------------------------------------------- dashboard

    private JsonElement zooki(Req req) {
        LocalDate today = store.started.toLocalDate();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject z : store.table("zooki")) {
            LocalDate start = today.plusDays(Store.num(z, "StartDayOffset")), end = today.plusDays(Store.num(z, "EndDayOffset"));
            if (LocalDate.now().isBefore(start) || LocalDate.now().isAfter(end)) continue;
            JsonObject r = new JsonObject();
            r.addProperty("AdvertisementID", str(z, "AdvertisementID"));
            r.addProperty("StartDate", start.format(Store.DAY));
            r.addProperty("EndDate", end.format(Store.DAY));
            r.addProperty("Image", req.fileUrl("zooki/" + str(z, "Image")));
            r.addProperty("Link", str(z, "Link"));
            r.addProperty("Order", str(z, "Order"));
            r.addProperty("EventID", str(z, "EventID"));
            r.addProperty("CreatedOn", start.atStartOfDay().format(Store.STAMP));
            r.addProperty("CreatedBy", "1");
            rows.add(r);
        }
        rows.sort((a, b) -> Integer.compare(Store.num(a, "Order"), Store.num(b, "Order")));
        return list("data", rows, "Nothing new");
    }

    /** The banners of the standard; BannerImage / Category name today's one (they take turns by day). */
    private JsonElement banner(Req req) {
        String std = standardOf(req);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : store.table("banners")) {
            if (!std.isEmpty() && !str(b, "StandardID").equals(std)) continue;
            JsonObject r = new JsonObject();
            r.addProperty("BannerImage", req.fileUrl("banner/" + str(b, "Image")));
            r.addProperty("Category", str(b, "Category"));
            rows.add(r);
        }
        JsonObject o = list("data", rows, "No banner");
        if (!rows.isEmpty()) {
            JsonObject today = rows.get(LocalDate.now().getDayOfYear() % rows.size());
            o.addProperty("BannerImage", str(today, "BannerImage"));
            o.addProperty("Category", str(today, "Category"));
        }
        return o;
    }
}
