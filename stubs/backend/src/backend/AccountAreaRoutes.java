/*
 * Registers the account-area routes on a Backend. Each handler matches a method and a path
 * pattern, reads or changes the in-memory JSON lists, and so leaves changes that later requests
 * see; most handlers first find the caller with b.user and answer 401 when the token matches no
 * user. At registration each user record gets family, servants and general_details arrays built
 * from the top-level lists, and the family, servant and detail routes then change only these
 * per-user arrays. A residence posted to user_flats also adds a Pending member to user_societies,
 * the list that the manage-users, group and share routes read.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The account area: personal info and profile, society details (societies, towers, flats, the
 * user's residences), family, servants and general details, staff for the user's flat, staff
 * search and details, user groups and their shares, the quick-call directory, switching society
 * and the admin's manage users.
 */
class AccountAreaRoutes {

    static void register(Backend b) {
        // The account answer (AccountRoutes) carries each user's family, servants and general
        // details: they are kept inside the user records, seeded from the top-level lists.
        for (JsonElement e : b.list("users")) {
            JsonObject user = e.getAsJsonObject();
            user.add("family", ofUser(b, "user_families", user));
            user.add("servants", ofUser(b, "user_servants", user));
            user.add("general_details", ofUser(b, "user_general_details", user));
        }

        b.route("GET", ".*/api/users/personal_info", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            JsonObject out = new JsonObject();
            for (String key : new String[]{"id", "firstname", "lastname", "email", "mobile", "url"}) {
                if (user.has(key)) out.add(key, user.get(key));
            }
            return out;
        });
        b.route("PUT", ".*/api/users", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            JsonObject change = req.body.getAsJsonObject("user");
            if (change.has("avatar")) {
                // a new address for each photo, so that no cached copy of the last one is shown
                user.addProperty("url", b.keep("avatars/" + user.get("id").getAsString() + "-" + b.nextId() + ".jpg",
                        java.util.Base64.getDecoder().decode(change.get("avatar").getAsString())));
            }
            if (change.has("email")) {
                JsonObject other = b.find("users", "email", change.get("email").getAsString());
                if (other != null && other != user) {
                    JsonObject out = new JsonObject();
                    out.addProperty("code", 422);
                    out.addProperty("error", "Email has already been taken");
                    return out;
                }
            }
            for (String key : new String[]{"email", "mobile", "firstname", "lastname", "country_code", "country_code_name"}) {
                if (change.has(key)) user.add(key, change.get(key));
            }
            JsonObject out = user.deepCopy();
            out.remove("password");
            out.remove("roles");
            return out;
        });

        // Society details
        b.route("GET", ".*/api/societies/search", req -> {
            JsonObject out = new JsonObject();
            out.add("societies", b.list("societies"));
            return out;
        });
        b.route("GET", ".*/get_society_blocks\\.json", req -> {
            JsonObject out = new JsonObject();
            out.add("society_blocks", where(b, "society_blocks", "society_id", req.param("society_id")));
            return out;
        });
        b.route("GET", ".*/get_society_flats\\.json", req -> {
            JsonArray flats = new JsonArray();
            for (JsonElement e : where(b, "society_flats", "society_id", req.param("society_id"))) {
                if (e.getAsJsonObject().get("society_block_id").getAsString().equals(req.param("society_block_id"))) flats.add(e);
            }
            JsonObject out = new JsonObject();
            out.addProperty("code", 200);
            out.add("society_flats", flats);
            return out;
        });
        b.route("POST", ".*/user_flats\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            JsonObject in = req.body;
            JsonObject residence = new JsonObject();
            long id = b.nextId();
            residence.addProperty("id", id);
            residence.add("society_id", in.get("society_id"));
            residence.add("residence_type", in.get("residence_type"));
            residence.add("block", in.get("block"));
            residence.add("flat", in.get("flat"));
            residence.add("ownership", in.get("ownership"));
            residence.add("lives_here", in.get("lives_here"));
            residence.add("intercom", in.get("intercom"));
            residence.add("landline", in.get("landline"));
            residence.add("society_flat_id", in.get("society_flat_id"));
            JsonObject address = new JsonObject();
            for (String key : new String[]{"address1", "address2", "city", "zipcode"}) address.add(key, in.get(key));
            residence.add("address_child", address);
            JsonObject society = new JsonObject();
            society.add("id", in.get("society_id"));
            society.add("building_name", in.get("name"));
            society.add("state_id", in.get("state_id"));
            residence.add("society", society);
            JsonObject userSociety = new JsonObject();
            userSociety.addProperty("id", id);
            userSociety.add("is_primary", in.get("is_primary"));
            userSociety.addProperty("approve", false);
            residence.add("user_society", userSociety);
            user.getAsJsonArray("residences").add(residence);
            // The request waits for the admin's approval among the society's members.
            JsonObject member = new JsonObject();
            member.addProperty("id", id);
            member.addProperty("id_society", in.get("society_id").getAsString());
            member.addProperty("status", "Pending");
            member.add("user", user.deepCopy());
            member.getAsJsonObject("user").remove("password");
            member.getAsJsonObject("user").remove("roles");
            JsonObject memberFlat = new JsonObject();
            memberFlat.add("block", in.get("block"));
            memberFlat.add("flat", in.get("flat"));
            memberFlat.add("residence_type", in.get("residence_type"));
            member.add("user_flat", memberFlat);
            b.list("user_societies").add(member);
            return residence;
        });

        // Family, servants and general details: each answer holds the user's whole list
        listRoutes(b, "user_families", "family", "user_family", "user_family", "user_family");
        listRoutes(b, "user_servants", "servants", "user_servants", "user_servant", "user_servants");
        b.route("POST", ".*/user_general_details\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            JsonObject detail = generalDetail(req.body);
            detail.addProperty("id", b.nextId());
            detail.add("id_user", user.get("id"));
            user.getAsJsonArray("general_details").add(detail);
            return detail;
        });
        b.route("PUT", ".*/user_general_details/(\\d+)\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            JsonObject detail = byId(user.getAsJsonArray("general_details"), req.match.group(1));
            if (detail == null) return Backend.error(404, "Not found");
            JsonObject change = generalDetail(req.body);
            for (String key : change.keySet()) detail.add(key, change.get(key));
            return detail;
        });

        // Staff
        b.route("GET", ".*/staffworkingsonflat\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            String flatId = user.getAsJsonObject("user_flat").get("society_flat_id").getAsString();
            JsonArray workings = new JsonArray();
            for (JsonElement e : where(b, "staff_workings", "flat_id", flatId)) {
                JsonObject working = e.getAsJsonObject().deepCopy();
                JsonObject staff = b.find("society_staffs", "id", working.get("staff_id").getAsString());
                if (staff != null) working.add("society_staff", staff);
                workings.add(working);
            }
            JsonObject out = new JsonObject();
            out.add("staff_workings", workings);
            return out;
        });
        b.route("GET", ".*/society_staffs/(\\d+)\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject staff = b.find("society_staffs", "id", req.match.group(1));
            if (staff == null) return Backend.error(404, "Staff not found");
            return withWorkings(b, staff);
        });
        b.route("GET", ".*/search_society_staff\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonArray staffs = new JsonArray();
            for (JsonElement e : where(b, "society_staffs", "society_id", req.param("society_id"))) {
                staffs.add(withWorkings(b, e.getAsJsonObject()));
            }
            JsonObject out = new JsonObject();
            out.add("society_staffs", staffs);
            return out;
        });
        b.route("POST", ".*/staff_workings\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject in = req.body.getAsJsonObject("staff_working");
            JsonObject working = new JsonObject();
            working.addProperty("id", b.nextId());
            working.addProperty("flat_id", Integer.parseInt(in.get("flat_id").getAsString()));
            working.addProperty("staff_id", Integer.parseInt(in.get("staff_id").getAsString()));
            working.addProperty("active", in.get("active").getAsString());
            b.list("staff_workings").add(working);
            return working;
        });
        b.route("GET", ".*/staff_workings_destroy\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonArray workings = b.list("staff_workings");
            for (int i = 0; i < workings.size(); i++) {
                if (workings.get(i).getAsJsonObject().get("id").getAsString().equals(req.param("id"))) {
                    workings.remove(i);
                    JsonObject out = new JsonObject();
                    out.addProperty("message", "Staff deassociated");
                    return out;
                }
            }
            return Backend.error(404, "Staff working not found");
        });
        b.route("POST", ".*/blockstaff/(\\d+)\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject staff = b.find("society_staffs", "id", req.match.group(1));
            if (staff == null) return Backend.error(404, "Staff not found");
            staff.addProperty("is_blocked", "true");
            staff.add("block_reason", req.body.get("block_reason"));
            return staff;
        });

        b.route("GET", ".*/staffworktypelist\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject out = new JsonObject();
            out.add("staff_types", b.list("staff_types"));
            return out;
        });
        b.route("GET", ".*/society_staff_types\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonArray types = new JsonArray();
            for (JsonElement e : where(b, "society_staff_types", "society_id", req.param("society_id"))) {
                if (e.getAsJsonObject().get("related_to").getAsString().equals(req.param("q[related_to_eq]"))) types.add(e);
            }
            JsonObject out = new JsonObject();
            out.add("staff_type", types);
            return out;
        });
        b.route("POST", ".*/society_staffs\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            // A multipart form: its text fields become the staff record, its files are counted.
            JsonObject staff = new JsonObject();
            java.util.regex.Matcher field = java.util.regex.Pattern
                    .compile("name=\"([^\"]+)\"(; filename=\"[^\"]*\")?\r\n(?:Content-Type: [^\r]*\r\n)?\r\n(.*?)\r\n--", java.util.regex.Pattern.DOTALL)
                    .matcher(req.text);
            int files = 0;
            while (field.find()) {
                if (field.group(2) != null) files++;
                else staff.addProperty(field.group(1), field.group(3));
            }
            if (!staff.has("first_name") || staff.get("first_name").getAsString().isEmpty()) return Backend.error(422, "First name is required");
            staff.addProperty("id", b.nextId());
            staff.addProperty("attachments", files);
            staff.addProperty("active", "null");
            staff.addProperty("is_blocked", "false");
            b.list("society_staffs").add(staff);
            return staff;
        });

        // Groups and their shares
        b.route("GET", ".*/usergroups\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            JsonArray groups = new JsonArray();
            for (JsonElement e : b.list("usergroups")) {
                JsonObject group = e.getAsJsonObject();
                boolean owner = group.get("user_id").getAsString().equals(user.get("id").getAsString());
                boolean shared = false;
                for (JsonElement s : group.getAsJsonArray("shared_with")) {
                    shared |= sharedWithUser(b, s.getAsJsonObject(), user);
                }
                if (!owner && !shared) continue;
                JsonObject out = group.deepCopy();
                out.addProperty("is_owner", owner ? 1 : 0);
                out.addProperty("is_shared", shared ? 1 : 0);
                out.addProperty("is_admin", 0);
                for (JsonElement s : group.getAsJsonArray("shared_with")) {
                    if (sharedWithUser(b, s.getAsJsonObject(), user)) out.add("is_admin", s.getAsJsonObject().get("is_admin"));
                }
                groups.add(out);
            }
            JsonObject out = new JsonObject();
            out.add("usergroups", groups);
            return out;
        });
        b.route("POST", ".*/usergroups\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            JsonObject group = new JsonObject();
            group.addProperty("id", b.nextId());
            group.add("user_id", user.get("id"));
            group.addProperty("active", "1");
            group.add("shared_with", new JsonArray());
            return saveGroup(b, group, req.body.getAsJsonObject("usergroup"), true);
        });
        b.route("PUT", ".*/usergroups/(\\d+)\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            JsonObject group = b.find("usergroups", "id", req.match.group(1));
            if (group == null) return Backend.error(404, "Group not found");
            if (!group.get("user_id").getAsString().equals(user.get("id").getAsString())) return Backend.error(403, "Only the owner can edit a group");
            return saveGroup(b, group, req.body.getAsJsonObject("usergroup"), false);
        });
        b.route("DELETE", ".*/usergroups/(\\d+)\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            JsonArray groups = b.list("usergroups");
            for (int i = 0; i < groups.size(); i++) {
                JsonObject group = groups.get(i).getAsJsonObject();
                if (group.get("id").getAsString().equals(req.match.group(1))) {
                    if (!group.get("user_id").getAsString().equals(user.get("id").getAsString())) return Backend.error(403, "Only the owner can delete a group");
                    groups.remove(i);
                    JsonObject out = new JsonObject();
                    out.addProperty("message", "Group deleted successfully");
                    return out;
                }
            }
            return Backend.error(404, "Group not found");
        });
        b.route("GET", ".*/approved_user_societies\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonArray members = new JsonArray();
            for (JsonElement e : where(b, "user_societies", "id_society", req.param("society_id"))) {
                if ("Approved".equals(e.getAsJsonObject().get("status").getAsString())) members.add(e);
            }
            JsonObject out = new JsonObject();
            out.add("user_societies", members);
            return out;
        });
        b.route("POST", ".*/shared_groups\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject in = req.body.getAsJsonObject("shared_group");
            JsonObject group = b.find("usergroups", "id", in.get("usergroup_id").getAsString());
            if (group == null) return Backend.error(404, "Group not found");
            JsonArray added = new JsonArray();
            for (JsonElement id : in.getAsJsonArray("user_society_ids")) {
                JsonObject member = b.find("user_societies", "id", id.getAsString());
                JsonObject share = new JsonObject();
                share.addProperty("id", b.nextId());
                share.addProperty("is_admin", 0);
                share.addProperty("user_society_id", id.getAsInt());
                JsonArray societyShare = new JsonArray();
                if (member != null) {
                    JsonObject s = new JsonObject();
                    JsonArray flatShare = new JsonArray();
                    flatShare.add(member.get("user_flat"));
                    JsonArray userShare = new JsonArray();
                    userShare.add(member.get("user"));
                    s.add("user_flat", flatShare);
                    s.add("user", userShare);
                    societyShare.add(s);
                }
                share.add("user_society", societyShare);
                group.getAsJsonArray("shared_with").add(share);
                added.add(share);
            }
            JsonObject out = new JsonObject();
            out.add("shared_groups", added);
            return out;
        });
        b.route("PUT", ".*/shared_groups/(\\d+)\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            for (JsonElement g : b.list("usergroups")) {
                JsonObject share = byId(g.getAsJsonObject().getAsJsonArray("shared_with"), req.match.group(1));
                if (share != null) {
                    share.add("is_admin", req.body.getAsJsonObject("shared_group").get("is_admin"));
                    return share;
                }
            }
            return Backend.error(404, "Share not found");
        });

        // Quick-call directory
        b.route("GET", ".*/public_directories\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject out = new JsonObject();
            out.addProperty("code", 200);
            out.add("public_directories", where(b, "public_directories", "society_id", req.param("society_id")));
            return out;
        });

        // Switching society
        b.route("GET", ".*/change_user_society\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            for (JsonElement e : user.getAsJsonArray("residences")) {
                JsonObject residence = e.getAsJsonObject();
                if (residence.getAsJsonObject("user_society").get("id").getAsString().equals(req.param("user_society_id"))) {
                    user.addProperty("selected_user_society", residence.getAsJsonObject("user_society").get("id").getAsInt());
                    JsonObject out = new JsonObject();
                    out.add("id", residence.getAsJsonObject("user_society").get("id"));
                    JsonObject flat = new JsonObject();
                    flat.add("id", residence.has("society_flat_id") ? residence.get("society_flat_id")
                            : user.getAsJsonObject("user_flat").get("society_flat_id"));
                    out.add("user_flat", flat);
                    return out;
                }
            }
            return Backend.error(404, "Society not found for this user");
        });

        // Manage users (admin)
        b.route("GET", ".*/user_societies\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonArray members = where(b, "user_societies", "id_society", req.param("id_society"));
            JsonObject out = new JsonObject();
            out.addProperty("count", members.size());
            out.addProperty("current_page", 1);
            out.addProperty("pages", 1);
            out.add("user_societies", members);
            return out;
        });
        b.route("PUT", ".*/user_societies/(\\d+)\\.json", req -> {
            JsonObject admin = b.user(req);
            if (admin == null) return Backend.error(401, "Invalid token");
            JsonObject member = b.find("user_societies", "id", req.match.group(1));
            if (member == null) return Backend.error(404, "Member not found");
            boolean approve = "1".equals(req.body.getAsJsonObject("user_society").get("approve").getAsString());
            member.addProperty("approve", approve);
            member.addProperty("status", approve ? "Approved" : "Rejected");
            member.addProperty("approver_name", admin.get("firstname").getAsString() + " " + admin.get("lastname").getAsString());
            // the user's own residence for this membership follows, as user_approved_societies reads it
            JsonObject user = b.find("users", "id", member.getAsJsonObject("user").get("id").getAsString());
            for (JsonElement e : user == null ? new JsonArray() : user.getAsJsonArray("residences")) {
                JsonObject userSociety = e.getAsJsonObject().getAsJsonObject("user_society");
                if (userSociety.get("id").getAsString().equals(req.match.group(1))) userSociety.addProperty("approve", approve);
            }
            return member;
        });
    }

    /** POST adds the members of the request's list, PUT edits one, DELETE removes one. */
    private static void listRoutes(Backend b, String path, String userList, String addKey, String editKey, String replyKey) {
        b.route("POST", ".*/" + path + "\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            for (JsonElement e : req.body.getAsJsonArray(addKey)) {
                JsonObject member = e.getAsJsonObject().deepCopy();
                member.addProperty("id", b.nextId());
                member.add("id_user", user.get("id"));
                user.getAsJsonArray(userList).add(member);
            }
            JsonObject out = new JsonObject();
            out.add(replyKey, user.getAsJsonArray(userList));
            return out;
        });
        b.route("PUT", ".*/" + path + "/(\\d+)\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            JsonObject member = byId(user.getAsJsonArray(userList), req.match.group(1));
            if (member == null) return Backend.error(404, "Not found");
            JsonObject change = req.body.getAsJsonObject(editKey);
            for (String key : change.keySet()) member.add(key, change.get(key));
            return member;
        });
        b.route("DELETE", ".*/" + path + "/(\\d+)\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            JsonArray list = user.getAsJsonArray(userList);
            JsonObject member = byId(list, req.match.group(1));
            if (member == null) return Backend.error(404, "Not found");
            list.remove(member);
            JsonObject out = new JsonObject();
            out.add(replyKey, list);
            return out;
        });
    }

    /** Gives the group the name and the members (user_society_ids) sent; a new group is stored. */
    private static Object saveGroup(Backend b, JsonObject group, JsonObject in, boolean isNew) {
        String name = FacilityRoutes.str(in, "name");
        if (name == null || name.trim().isEmpty()) return Backend.error(422, "Name can't be blank");
        JsonArray members = new JsonArray();
        for (JsonElement id : in.getAsJsonArray("user_society_ids")) {
            JsonObject society = b.find("user_societies", "id", id.getAsString());
            if (society == null) continue;
            JsonObject member = new JsonObject();
            member.addProperty("id", b.nextId());
            member.add("user_id", society.getAsJsonObject("user").get("id"));
            member.add("usergroup_id", group.get("id"));
            member.addProperty("active", "1");
            member.add("user_society_id", society.get("id"));
            member.add("user_flat", society.getAsJsonObject("user_flat").get("flat"));
            member.add("user_block", society.getAsJsonObject("user_flat").get("block"));
            member.add("user", society.get("user"));
            members.add(member);
        }
        group.addProperty("name", name.trim());
        group.add("groupmembers", members);
        if (isNew) b.list("usergroups").add(group);
        return group;
    }

    private static JsonObject generalDetail(JsonObject in) {
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"doc_name", "doc_phone", "emergency_contact_person", "ecp_phone", "veh_reg_number"}) {
            detail.add(key, in.get(key));
        }
        detail.addProperty("pets", Integer.parseInt(in.get("pets").getAsString()));
        detail.addProperty("vehicle", Integer.parseInt(in.get("vehicle").getAsString()));
        return detail;
    }

    /** A staff record with its workings, each with the flat it is for. */
    private static JsonObject withWorkings(Backend b, JsonObject staff) {
        JsonObject out = staff.deepCopy();
        JsonArray workings = new JsonArray();
        for (JsonElement e : where(b, "staff_workings", "staff_id", staff.get("id").getAsString())) {
            JsonObject working = e.getAsJsonObject().deepCopy();
            JsonObject flat = b.find("society_flats", "id", working.get("flat_id").getAsString());
            if (flat != null) working.add("society_flat", flat);
            workings.add(working);
        }
        out.add("staff_workings", workings);
        return out;
    }

    private static boolean sharedWithUser(Backend b, JsonObject share, JsonObject user) {
        JsonObject member = b.find("user_societies", "id", share.get("user_society_id").getAsString());
        return member != null && member.getAsJsonObject("user").get("id").getAsString().equals(user.get("id").getAsString());
    }

    private static JsonArray ofUser(Backend b, String list, JsonObject user) {
        return where(b, list, "id_user", user.get("id").getAsString());
    }

    private static JsonArray where(Backend b, String list, String field, String value) {
        JsonArray out = new JsonArray();
        if (value == null) return out;
        for (JsonElement e : b.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) out.add(o);
        }
        return out;
    }

    private static JsonObject byId(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }
}
