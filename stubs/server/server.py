#!/usr/bin/env python3
# Stand-in server written for this project: it is NOT the real photo-event service.
# One small HTTP server on 127.0.0.1 replaces the app's three hosts for local runs and tests:
#   /v1/...        the REST API that com/obvarex/api/APIClient.kt calls
#   /sync/_changes a minimal pull-only changes feed for the project's Couchbase Lite stand-in
#   /images/...    image bytes by the `key` query parameter ("<eventId>/<s3FileName>")
#   /register, /privacy  the two web pages the app opens
# State lives in memory, seeded from data.json (or --data). Standard library only.

import argparse
import base64
import html
import ipaddress
import json
import random
import re
import string
import sys
import threading
import uuid
from datetime import datetime, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import parse_qs, urlsplit

PROVIDER_TYPES = ["FACEBOOK"]  # AuthProviderType ordinals, as GAPS.md section 1 lists them
PURCHASE_KEYS = ("id", "title", "unusedQuantity", "photos", "validity", "userId", "createdAt", "isOpen")
WATERMARK_KEYS = ("title", "subTitle", "position", "size", "base64Image")
# APIClient decodes only 2xx bodies, with Ktor's strict default Json, and maps every other status to
# APIResponse.Error (APIClient.kt:118-129). Its typed results are sealed classes tagged by "type"
# (entity/client/APIResponse.kt), so "not found" / "already exists" / "not set" are 200 answers too.
UNLIMITED = 9999  # PurchaseEntity.unusedQuantity meaning "unlimited" (SelectEventPackActivity)


class HttpError(Exception):
    def __init__(self, status, message):
        super().__init__(message)
        self.status, self.message = status, message


def now_iso(dt=None):
    """UTC ISO string as the app's DateSerializer reads it, e.g. 2026-01-05T10:00:00.000Z."""
    dt = dt or datetime.now(timezone.utc)
    return dt.strftime("%Y-%m-%dT%H:%M:%S.") + f"{dt.microsecond // 1000:03d}Z"


def add_months(dt, months):
    y, m = divmod(dt.month - 1 + int(months), 12)
    day = min(dt.day, [31, 29 if (dt.year + y) % 4 == 0 else 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31][m])
    return dt.replace(year=dt.year + y, month=m + 1, day=day)


def parse_iso(s):
    try:
        return datetime.fromisoformat(s.replace("Z", "+00:00"))
    except (AttributeError, ValueError):
        return None


def image_type(data):
    if data.startswith(b"\x89PNG"):
        return "image/png", "png"
    if data.startswith(b"GIF8"):
        return "image/gif", "gif"
    return "image/jpeg", "jpg"


class Store:
    """The document store plus the server-only records (users, sessions, images, favorites ...)."""

    def __init__(self, data, base_url):
        self.lock = threading.RLock()
        self.seq = 0
        self.docs = {}  # id -> {"seq", "deleted", "doc", "channels"}
        self.whitelabel_id = data.get("whitelabelId", "galsavia")
        self.users = {}  # userId -> {"providerType", "providerUserId", "name", "email"}
        self.sessions = {}  # sessionId -> userId
        self.purchases = [dict(p) for p in data.get("purchases", [])]
        self.images = {k: base64.b64decode(v) for k, v in data.get("images", {}).items()}
        self.favorites, self.watermarks, self.devices, self.journeys = {}, {}, {}, {}
        self.shares, self.pushes, self.registrations, self.face_ids = [], [], [], set()
        docs, now = data.get("docs", {}), datetime.now(timezone.utc)
        for doc_id in sorted(docs, key=lambda i: docs[i].get("type") != "Event"):  # events first
            doc = dict(docs[doc_id])
            if doc.get("type") == "Event" and "expiresAt" not in doc:
                # Seeded events start with the server and last their pack's validity, as createEvent sets them.
                months = docs.get(doc.get("package"), {}).get("validityInMonths", 1)
                doc.update(createdAt=now_iso(now), expiresAt=now_iso(add_months(now, months)))
            if str(doc.get("thumbnailURL", "")).startswith("/"):  # a path on this server
                doc["thumbnailURL"] = base_url + doc["thumbnailURL"]
            self.save(doc_id, doc)
        for u in data.get("users", []):
            self.users[u["userId"]] = {"providerType": provider_type(u.get("providerType")),
                                       "providerUserId": str(u["providerUserId"]),
                                       "name": u.get("name"), "email": u.get("email")}
            self.save("u:" + u["userId"], {"type": "User", "userId": u["userId"], "name": u.get("name") or ""})

    # --- documents and channels ---
    def channels_for(self, doc_id, doc):
        """The channels the app pulls (features/global/Sync.kt:87-116, EventHome.kt:55, Global.kt:134):
        Event -> its code and "<creator/owner>-events"; Album/Photo/VideoLink -> "<event code>-data";
        Permission -> that too plus the requester's and the asked user's "-data"; User "u:<id>" ->
        "<id>-data"; Post -> "<whitelabel>-posts"; Whitelabel/Profile -> their own ids; rest -> "channelOpen"."""
        t = doc.get("type")
        if t == "Event":
            return {doc["channel"], *(f"{u}-events" for u in [doc.get("userId"), *doc.get("owners", [])] if u)}
        if t in ("Album", "Photo", "VideoLink", "Permission"):
            ev = self.get(doc.get("event", "")) or {}
            chans = {f"{ev.get('channel', doc.get('event'))}-data"}
            if t == "Permission":
                chans |= {f"{doc['userId']}-data", f"{doc['askToUser']}-data"}
            return chans
        if t == "User":
            return {f"{doc['userId']}-data"}
        if t == "Post":
            return {f"{doc.get('whitelabelId', self.whitelabel_id)}-posts"}
        if t in ("Whitelabel", "Profile"):
            return {doc_id}  # the app asks for channels named by these ids (features/global/Sync.kt:87-92)
        return {"channelOpen"}  # Package and anything else public

    def save(self, doc_id, doc):
        with self.lock:
            self.seq += 1
            self.docs[doc_id] = {"seq": self.seq, "deleted": False, "doc": dict(doc),
                                 "channels": self.channels_for(doc_id, doc)}
            return doc_id

    def delete(self, doc_id):
        with self.lock:
            entry = self.docs.get(doc_id)
            if entry and not entry["deleted"]:
                self.seq += 1
                entry.update(seq=self.seq, deleted=True, doc=None)  # tombstone keeps its channels

    def get(self, doc_id, doc_type=None):
        entry = self.docs.get(doc_id)
        if not entry or entry["deleted"] or (doc_type and entry["doc"].get("type") != doc_type):
            return None
        return dict(entry["doc"])

    def find(self, doc_type, **match):
        return [(i, dict(e["doc"])) for i, e in self.docs.items()
                if not e["deleted"] and e["doc"].get("type") == doc_type
                and all(e["doc"].get(k) == v for k, v in match.items())]

    def changes(self, since, channels, doc_ids):
        with self.lock:
            out = []
            for doc_id, e in sorted(self.docs.items(), key=lambda kv: kv[1]["seq"]):
                if e["seq"] <= since:
                    continue
                if (channels or doc_ids) and not (doc_id in doc_ids or e["channels"] & channels):
                    continue
                row = {"seq": e["seq"], "id": doc_id, "deleted": e["deleted"]}
                if not e["deleted"]:
                    row["doc"] = e["doc"]
                out.append(row)
            return {"results": out, "last_seq": self.seq}

    # --- helpers shared by the API ---
    def new_code(self):
        taken = {d.get("channel") for _, d in self.find("Event")} | {d.get("hashId") for _, d in self.find("Event")}
        while True:
            code = "".join(random.choices(string.ascii_lowercase + string.digits, k=8))
            if code not in taken and not code.isdigit():
                return code

    def event_photos(self, event_id):
        return self.find("Photo", event=event_id)


def provider_type(value):
    if isinstance(value, int) and 0 <= value < len(PROVIDER_TYPES):
        return PROVIDER_TYPES[value]
    return str(value or "FACEBOOK").upper()


def is_owner(event, uid):
    return uid == event.get("userId") or uid in event.get("owners", [])


def can_edit(event, uid):  # entity/utils/Event.kt isEditable
    return is_owner(event, uid) or event.get("isOpen") is True


def can_upload(event, uid):  # entity/utils/Event.kt canIUpload
    expires = parse_iso(event.get("expiresAt"))
    expired = expires is not None and expires < datetime.now(timezone.utc)
    return can_edit(event, uid) and not expired and event.get("isPhotographerDeleted") is not True


# ---------------------------------------------------------------- REST API (/v1)

class Api:
    def __init__(self, store):
        self.s = store

    def _need(self, value, what):
        if value in (None, "", []):
            raise HttpError(400, f"missing {what}")
        return value

    def _doc(self, doc_id, doc_type):
        doc = self.s.get(doc_id or "", doc_type)
        if doc is None:
            raise HttpError(404, f"{doc_type} not found")
        return doc

    def _owned_event(self, event_id, uid):
        ev = self._doc(event_id, "Event")
        if not is_owner(ev, uid):
            raise HttpError(403, "not an owner of this event")
        return ev

    def _photo_key(self, photo):
        return f"{photo['event']}/{photo['s3FileName']}"

    def _remove_photos(self, photos):
        """Deletes photo docs and bytes; fixes the events' photoCount and covers that pointed at them."""
        touched = {}
        for pid, p in photos:
            key = self._photo_key(p)
            self.s.delete(pid)
            self.s.images.pop(key, None)
            ev = touched.setdefault(p["event"], self.s.get(p["event"], "Event"))
            if ev is not None and ev.get("coverPhotoS3Key") == key:
                ev.pop("coverPhotoS3Key")
            album = self.s.get(p.get("album") or "", "Album")
            if album and album.get("coverPhotoS3Key") == key:
                album.pop("coverPhotoS3Key")
                self.s.save(p["album"], album)
        for eid, ev in touched.items():
            if ev is not None:
                ev["photoCount"] = len(self.s.event_photos(eid))
                self.s.save(eid, ev)

    # --- auth ---
    def loginOrRegister(self, r):
        b = r.json()
        ptype, puid = provider_type(b.get("providerType")), str(self._need(b.get("userId"), "userId"))
        self._need(b.get("token"), "token")
        uid = next((u for u, rec in self.s.users.items()
                    if rec["providerType"] == ptype and rec["providerUserId"] == puid), None)
        uid = uid or uuid.uuid4().hex[:20]
        rec = self.s.users.setdefault(uid, {"providerType": ptype, "providerUserId": puid, "name": None, "email": None})
        rec["name"] = b.get("userName") or rec["name"]
        rec["email"] = b.get("email") or rec["email"]
        session_id = uuid.uuid4().hex
        self.s.sessions[session_id] = uid
        self.s.save("u:" + uid, {"type": "User", "userId": uid, "name": rec["name"] or ""})
        return {"userId": uid, "sessionId": session_id}

    # --- events ---
    def eventCodeToDocId(self, r):
        code = self._need(r.q("eventCode"), "eventCode").strip().lower()
        for eid, ev in self.s.find("Event"):
            if code in (ev.get("channel"), ev.get("hashId")):
                return {"type": "Success", "docId": eid}
        return {"type": "NotFound"}

    def assignEventHashId(self, r):
        b = r.json()
        ev_id = b.get("eventDocId")
        ev = self._doc(ev_id, "Event")
        if ev.get("userId") != r.uid:
            raise HttpError(403, "only the event's creator can assign its id")
        hash_id = self._need(b.get("hashId"), "hashId").strip().lower()
        if not re.fullmatch(r"[a-z0-9_-]{3,40}", hash_id):
            raise HttpError(400, "hash id must be 3-40 letters, digits, - or _")
        for eid, other in self.s.find("Event"):
            if eid != ev_id and hash_id in (other.get("channel"), other.get("hashId")):
                return {"type": "AlreadyExists"}
        ev["hashId"] = hash_id
        self.s.save(ev_id, ev)
        return {"type": "Success"}

    def createEvent(self, r):
        b = r.json()
        name = self._need((b.get("name") or "").strip(), "name")
        now = datetime.now(timezone.utc)
        if b.get("packageId"):
            pack = self._doc(b["packageId"], "Package")
            photos, months, is_open = pack["photos"], pack["validityInMonths"], pack["isOpen"]
        elif b.get("purchaseId"):
            purchase = next((p for p in self.s.purchases if p["id"] == b["purchaseId"] and p["userId"] == r.uid), None)
            if purchase is None:
                raise HttpError(404, "purchase not found")
            if purchase["unusedQuantity"] <= 0:
                raise HttpError(403, "purchase used up")
            if purchase["unusedQuantity"] != UNLIMITED:
                purchase["unusedQuantity"] -= 1
            photos, months, is_open = purchase["photos"], purchase["validity"], purchase["isOpen"]
        else:
            raise HttpError(400, "packageId or purchaseId required")
        event_id = uuid.uuid4().hex
        doc = {"type": "Event", "name": name, "userId": r.uid, "createdBy": r.uid,
               "createdAt": now_iso(now), "expiresAt": now_iso(add_months(now, months)),
               "channel": self.s.new_code(), "maxPhotos": photos, "photoCount": 0,
               "isOpen": bool(is_open), "isPhotographerDeleted": False, "isArchived": False,
               "owners": [r.uid], "whitelabelId": self.s.whitelabel_id, "albumsOrder": [],
               "isRegistrationRequired": False}
        for field, key in (("package", "packageId"), ("purchase", "purchaseId")):
            if b.get(key):
                doc[field] = b[key]
        self.s.save(event_id, doc)
        return event_id

    def editEventName(self, r):
        b = r.json()
        ev = self._owned_event(b.get("eventDocId"), r.uid)
        ev["name"] = self._need((b.get("newName") or "").strip(), "newName")
        self.s.save(b["eventDocId"], ev)
        return "OK"

    def openCloseEvent(self, r):
        # The app offers Close/Reopen by isPhotographerDeleted (features/Profile.kt:50-53) and refuses
        # uploads to such an event (EventHomeActivity.kt:398): "close" sets it, "open" clears it.
        b = r.json()
        ev = self._owned_event(b.get("eventDocId"), r.uid)
        if b.get("action") not in ("open", "close"):
            raise HttpError(400, "action must be open or close")
        ev["isPhotographerDeleted"] = b["action"] == "close"
        self.s.save(b["eventDocId"], ev)
        return "OK"

    def archiveEvent(self, r):
        b = r.json()
        ev = self._owned_event(b.get("eventDocId"), r.uid)
        ev["isArchived"] = True
        self.s.save(b["eventDocId"], ev)
        return "OK"

    def setEventCover(self, r):
        photo = self._doc(r.json().get("photoDocId"), "Photo")
        ev = self._owned_event(photo["event"], r.uid)
        ev["coverPhotoS3Key"] = self._photo_key(photo)
        self.s.save(photo["event"], ev)
        return "OK"

    # --- admin permission ---
    def requestAdminPermission(self, r):
        ev_id = r.json().get("eventDocId")
        ev = self._doc(ev_id, "Event")
        if is_owner(ev, r.uid):
            raise HttpError(409, "already an owner of this event")
        existing = self.s.find("Permission", event=ev_id, userId=r.uid)
        perm_id, perm = existing[0] if existing else (uuid.uuid4().hex, {})
        if perm.get("state") == "accepted":
            return perm_id
        perm.update({"type": "Permission", "userId": r.uid, "userName": self.s.users[r.uid]["name"] or "",
                     "state": "requested", "permissionType": "admin", "askToUser": ev["userId"],
                     "event": ev_id, "createdDate": now_iso()})
        self.s.save(perm_id, perm)
        return perm_id

    def updateAdminPermission(self, r):
        b = r.json()
        perm = self._doc(b.get("permissionDocId"), "Permission")
        if perm["event"] != b.get("eventDocId"):
            raise HttpError(400, "permission belongs to another event")
        ev = self._doc(perm["event"], "Event")
        if r.uid != perm["askToUser"] and not is_owner(ev, r.uid):
            raise HttpError(403, "not allowed to answer this request")
        owners = [o for o in ev.get("owners", []) if o != perm["userId"]]
        if b.get("action") == "approve":
            perm["state"], owners = "accepted", owners + [perm["userId"]]
        elif b.get("action") == "revoke":
            perm["state"] = "revoked"
            if perm["userId"] == ev["userId"]:
                owners.append(perm["userId"])  # the creator stays an owner
        else:
            raise HttpError(400, "action must be approve or revoke")
        ev["owners"] = owners
        self.s.save(b["permissionDocId"], perm)
        self.s.save(perm["event"], ev)
        return "OK"

    # --- albums ---
    def createAlbum(self, r):
        b = r.json()
        ev_id = b.get("eventDocId")
        ev = self._doc(ev_id, "Event")
        if not can_edit(ev, r.uid):
            raise HttpError(403, "event is not editable by this user")
        album_id = uuid.uuid4().hex
        self.s.save(album_id, {"type": "Album", "name": self._need((b.get("albumName") or "").strip(), "albumName"),
                               "userId": r.uid, "createdAt": now_iso(), "channel": ev["channel"], "event": ev_id})
        ev["albumsOrder"] = ev.get("albumsOrder", []) + [album_id]
        self.s.save(ev_id, ev)
        return album_id

    def editAlbumName(self, r):
        b = r.json()
        album = self._doc(b.get("albumDocId"), "Album")
        self._owned_event(album["event"], r.uid)
        album["name"] = self._need((b.get("newName") or "").strip(), "newName")
        self.s.save(b["albumDocId"], album)
        return "OK"

    def setAlbumCover(self, r):
        photo = self._doc(r.json().get("photoDocId"), "Photo")
        album = self._doc(photo.get("album"), "Album")
        self._owned_event(photo["event"], r.uid)
        album["coverPhotoS3Key"] = self._photo_key(photo)
        self.s.save(photo["album"], album)
        return "OK"

    def deleteAlbum(self, r):
        b = r.json()
        album = self._doc(b.get("albumDocId"), "Album")
        if album["event"] != b.get("eventDocId"):
            raise HttpError(400, "album belongs to another event")
        ev = self._owned_event(album["event"], r.uid)
        ev["albumsOrder"] = [a for a in ev.get("albumsOrder", []) if a != b["albumDocId"]]
        self.s.save(album["event"], ev)
        self._remove_photos(self.s.find("Photo", album=b["albumDocId"]))
        self.s.delete(b["albumDocId"])
        return "OK"

    # --- photos ---
    def _deletable(self, photo_ids, uid):
        photos = [(pid, self._doc(pid, "Photo")) for pid in photo_ids]
        for _, p in photos:
            ev = self._doc(p["event"], "Event")
            if not (is_owner(ev, uid) or p.get("userId") == uid):
                raise HttpError(403, "not allowed to delete this photo")
        return photos

    def deletePhoto(self, r):
        self._remove_photos(self._deletable([r.json().get("photoDocId")], r.uid))
        return "OK"

    def deletePhotos(self, r):
        self._remove_photos(self._deletable(self._need(r.json().get("photoDocIds"), "photoDocIds"), r.uid))
        return "OK"

    def movePhotos(self, r):
        b = r.json()
        album = self._doc(b.get("toAlbumDocId"), "Album")
        self._owned_event(album["event"], r.uid)
        photos = [(pid, self._doc(pid, "Photo")) for pid in b.get("photoDocIds") or []]
        if any(p["event"] != album["event"] for _, p in photos):
            raise HttpError(400, "photos and album belong to different events")
        for pid, p in photos:
            p.update(album=b["toAlbumDocId"], updatedAt=now_iso())
            self.s.save(pid, p)
        return "OK"

    def filterDuplicates(self, r):
        b = r.json()
        self._doc(b.get("eventDocId"), "Event")
        uploaded = {p.get("uniqueId") for _, p in self.s.event_photos(b["eventDocId"])}
        return list(dict.fromkeys(u for u in b.get("photoDocIds") or [] if u not in uploaded))

    def uploadPhotos(self, r):
        ev_id, album_id = r.q("eventDocId"), r.q("albumDocId")
        ev, album = self._doc(ev_id, "Event"), self._doc(album_id, "Album")
        if album["event"] != ev_id:
            raise HttpError(400, "album belongs to another event")
        if not can_upload(ev, r.uid):
            raise HttpError(403, "uploads to this event are not allowed for this user")
        form = r.multipart()
        data = self._need(form.get("image") or form.get("file"), "image part")
        unique_id = form.get("uniqueId", b"").decode() or uuid.uuid4().hex
        existing = self.s.event_photos(ev_id)
        if any(p.get("uniqueId") == unique_id for _, p in existing):
            return "OK"  # already uploaded: nothing to do
        if ev.get("maxPhotos") is not None and len(existing) >= ev["maxPhotos"]:
            raise HttpError(403, "photo limit of this event reached")
        now = datetime.now(timezone.utc)
        # Time-ordered names: the app takes max(s3FileName) per album as its default cover.
        s3_name = f"{now:%Y%m%d%H%M%S%f}-{uuid.uuid4().hex[:8]}.{image_type(data)[1]}"
        photo = {"type": "Photo", "userId": r.uid, "event": ev_id, "album": album_id,
                 "createdAt": now_iso(now), "updatedAt": now_iso(now), "s3FileName": s3_name,
                 "s3UploadCompleted": True, "channel": ev["channel"], "uniqueId": unique_id}
        for field in ("name", "clickedAt"):
            if form.get(field):
                photo[field] = form[field].decode()
        for field in ("height", "width"):
            if form.get(field, b"").strip().isdigit():
                photo[field] = int(form[field])
        self.s.images[f"{ev_id}/{s3_name}"] = data
        self.s.save(uuid.uuid4().hex, photo)
        ev["photoCount"] = len(existing) + 1
        self.s.save(ev_id, ev)
        return "OK"

    def createPushNewPhotos(self, r):
        b = r.json()
        self._doc(b.get("eventDocId"), "Event")
        self.s.pushes.append({"userId": r.uid, "eventDocId": b["eventDocId"], "albumDocId": b.get("albumDocId"), "at": now_iso()})
        return "OK"

    # --- favorites (kept per email, not as documents) ---
    def updateFavorites(self, r):
        b = r.json()
        favs = self.s.favorites.setdefault(self._need(b.get("email"), "email").lower(), set())
        ids = set(b.get("photoDocIds") or [])
        if b.get("isFavorite"):
            favs |= ids
        else:
            favs -= ids
        return "OK"

    def migrateFavorites(self, r):
        b = r.json()
        self.s.favorites.setdefault(self._need(b.get("email"), "email").lower(), set()).update(b.get("photoDocIds") or [])
        return "OK"

    def getFavorites(self, r):
        email, ev_id = self._need(r.q("email"), "email").lower(), self._need(r.q("eventDocId"), "eventDocId")
        out = {}
        for pid in sorted(self.s.favorites.get(email, ())):
            p = self.s.get(pid, "Photo")
            if p and p["event"] == ev_id:  # only PhotoEntity's keys: the client decodes strictly
                out.setdefault(p.get("album") or "", []).append(
                    {"id": pid, "sequence": str(self.s.docs[pid]["seq"]), "userId": p.get("userId"),
                     "event": p["event"], "album": p.get("album"), "createdAt": p.get("createdAt"),
                     "name": p.get("name"), "s3FileName": p["s3FileName"]})
        return out

    def shareFavorites(self, r):
        b = r.json()
        email = self._need(b.get("email"), "email").lower()
        self._doc(b.get("eventDocId"), "Event")
        photos = [pid for pid in self.s.favorites.get(email, ()) if (self.s.get(pid, "Photo") or {}).get("event") == b["eventDocId"]]
        self.s.shares.append({"email": email, "eventDocId": b["eventDocId"], "profileDocId": b.get("profileDocId"),
                              "photographerEmail": b.get("photographerEmail"), "photoDocIds": photos, "at": now_iso()})
        return "OK"

    # --- purchases, watermark ---
    def getPurchaseList(self, r):
        wl = r.q("whitelabelId")
        # isOpen goes out as "true"/"false": its BoolSerializer reads a string (entity/JsonSerializer.kt).
        return [{k: (str(bool(p[k])).lower() if k == "isOpen" else p[k]) for k in PURCHASE_KEYS}
                for p in self.s.purchases if p["userId"] == r.uid and (wl is None or p.get("whitelabelId", wl) == wl)]

    def getWatermark(self, r):
        if r.uid not in self.s.watermarks:
            return {"type": "NotSet"}
        return {"type": "Set", "watermarkEntity": self.s.watermarks[r.uid]}

    def setWatermark(self, r):
        b = r.json()
        if "position" not in b or "size" not in b:
            raise HttpError(400, "watermark needs position and size")
        self.s.watermarks[r.uid] = {k: b[k] for k in WATERMARK_KEYS if k in b}
        return "OK"

    # --- devices, journeys ---
    def upsertDevice(self, r):
        b = r.json()
        self.s.devices[self._need(b.get("docId"), "docId")] = b
        return "OK"

    def upsertJourneys(self, r):
        for j in r.json(list):
            if not isinstance(j, dict):
                raise HttpError(400, "journeys must be objects")
            self.s.journeys[self._need(j.get("docId"), "docId")] = j
        return "OK"

    # --- faces: no face matching here. The plain rule: a selfie is found in every photo of the
    # event (none when it has no photos), and so is a face id this server handed out; another
    # face id finds none.
    def _found(self, event_id):
        return [{"id": pid, "event": p["event"], "s3FileName": p["s3FileName"]}
                for pid, p in sorted(self.s.event_photos(event_id))]

    def searchFacesByFaceImage(self, r):
        form = r.multipart()
        ev_id = form.get("eventDocId", b"").decode()
        self._doc(ev_id, "Event")
        self._need(form.get("image") or form.get("file"), "image part")
        face_id = uuid.uuid4().hex
        self.s.face_ids.add(face_id)
        return {"faceId": face_id, "photos": self._found(ev_id)}

    def searchFacesByFaceId(self, r):
        self._doc(r.q("eventDocId"), "Event")
        face_id = self._need(r.q("faceId"), "faceId")
        return {"faceId": face_id, "photos": self._found(r.q("eventDocId")) if face_id in self.s.face_ids else []}


# method, needs a session
ROUTES = {
    "loginOrRegister": ("POST", False), "searchFacesByFaceImage": ("POST", False),
    "searchFacesByFaceId": ("GET", False), "eventCodeToDocId": ("GET", False),
    "assignEventHashId": ("POST", True), "createEvent": ("POST", True), "editEventName": ("POST", True),
    "openCloseEvent": ("POST", True), "setEventCover": ("POST", True), "archiveEvent": ("POST", True),
    "requestAdminPermission": ("POST", True), "updateAdminPermission": ("POST", True),
    "createAlbum": ("POST", True), "editAlbumName": ("POST", True), "setAlbumCover": ("POST", True),
    "deleteAlbum": ("POST", True), "deletePhoto": ("POST", True), "deletePhotos": ("POST", True),
    "movePhotos": ("POST", True), "filterDuplicates": ("POST", True), "uploadPhotos": ("POST", True),
    "updateFavorites": ("POST", False), "migrateFavorites": ("POST", False), "getFavorites": ("GET", False),
    "shareFavorites": ("POST", False), "createPushNewPhotos": ("POST", True), "getPurchaseList": ("GET", True),
    "getWatermark": ("GET", True), "setWatermark": ("POST", True), "upsertDevice": ("POST", False),
    "upsertJourneys": ("POST", False),
}

REGISTER_PAGE = """<!doctype html>
<!-- Stand-in page written for this project, not the real registration service. -->
<html><head><meta name="viewport" content="width=device-width, initial-scale=1"><title>Register</title></head>
<body style="font-family:sans-serif;margin:1.5em">
<h2>Register for {name}</h2>
<p><label>Name<br><input id="name"></label></p>
<p><label>Email<br><input id="email" type="email"></label></p>
<button id="register">Register</button> <span id="status"></span>
<script>
document.getElementById('register').onclick = function () {{
  var body = {{eventDocId: {event_id}, name: document.getElementById('name').value,
              email: document.getElementById('email').value}};
  fetch('/register', {{method: 'POST', headers: {{'Content-Type': 'application/json'}}, body: JSON.stringify(body)}})
    .then(function (res) {{
      if (!res.ok) throw new Error('HTTP ' + res.status);
      // WebHybridActivity registers this interface; any call closes the page with http_res_code 200.
      if (window.AndroidApp) AndroidApp.onResult(JSON.stringify({{status: 200, eventDocId: body.eventDocId}}));
      else document.getElementById('status').textContent = 'Registered.';
    }})
    .catch(function (e) {{ document.getElementById('status').textContent = 'Failed: ' + e.message; }});
}};
</script></body></html>"""

PRIVACY_PAGE = """<!doctype html>
<!-- Stand-in page written for this project, not the real privacy policy. -->
<html><head><meta name="viewport" content="width=device-width, initial-scale=1"><title>Privacy</title></head>
<body style="font-family:sans-serif;margin:1.5em"><h2>Privacy</h2>
<p>This is a local test server. It keeps the photos, names and emails you send only in memory,
shares nothing with anyone, and forgets everything when it stops.</p></body></html>"""


class Request:
    """What an API call needs from the HTTP request."""

    def __init__(self, handler, query, body, uid):
        self.handler, self.query, self.body, self.uid = handler, query, body, uid

    def q(self, name):
        return self.query.get(name, [None])[0]

    def json(self, kind=dict):
        try:
            value = json.loads(self.body) if self.body.strip() else kind()
        except ValueError:
            raise HttpError(400, "body is not JSON")
        if not isinstance(value, kind):
            raise HttpError(400, f"body must be a JSON {'object' if kind is dict else 'array'}")
        return value

    def multipart(self):
        """name -> bytes for every part of a multipart/form-data body (parsed by hand)."""
        m = re.search(r'boundary="?([^";]+)"?', self.handler.headers.get("Content-Type", ""))
        if not m:
            raise HttpError(400, "expected multipart/form-data")
        parts = {}
        for chunk in self.body.split(b"--" + m.group(1).encode())[1:]:
            if chunk.startswith(b"--"):
                break
            head, _, data = chunk.lstrip(b"\r\n").partition(b"\r\n\r\n")
            data = data[:-2] if data.endswith(b"\r\n") else data
            for line in head.decode("utf-8", "replace").split("\r\n"):
                key, _, value = line.partition(":")
                name = re.search(r'(?:^|;)\s*name="?([^";]*)"?', value.strip())
                if key.strip().lower() == "content-disposition" and name:
                    parts.setdefault(name.group(1), data)
        return parts


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    server_version = "PhotoAppStandIn/1"

    def log_message(self, fmt, *args):
        if self.server.verbose:
            super().log_message(fmt, *args)

    def do_GET(self):
        self.dispatch("GET")

    def do_POST(self):
        self.dispatch("POST")

    def do_PUT(self):
        self.dispatch("PUT")

    def do_DELETE(self):
        self.dispatch("DELETE")

    def read_body(self):
        if "chunked" in self.headers.get("Transfer-Encoding", "").lower():
            out = b""
            while True:
                size = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                if size == 0:
                    while self.rfile.readline() not in (b"\r\n", b"\n", b""):
                        pass
                    return out
                out += self.rfile.read(size)
                self.rfile.readline()
        return self.rfile.read(int(self.headers.get("Content-Length") or 0))

    def send(self, status, payload, content_type=None):
        if isinstance(payload, (dict, list)):
            body, content_type = json.dumps(payload).encode(), "application/json"
        elif isinstance(payload, str):
            body, content_type = payload.encode(), content_type or "text/plain; charset=utf-8"
        else:
            body = payload
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    def session_user(self):
        """(given, userId): given is True when the request names a session (its cookie)."""
        cookie = self.headers.get("Cookie", "")
        m = re.search(r"(?:^|;)\s*SyncGatewaySession=([^;\s]*)", cookie)
        sid = m.group(1) if m else None
        if sid is None:
            return False, None
        return True, self.server.store.sessions.get(sid)

    def dispatch(self, method):
        url = urlsplit(self.path)
        query = parse_qs(url.query, keep_blank_values=True)
        store = self.server.store
        try:
            body = self.read_body()
            path = url.path.rstrip("/") or "/"
            if path.startswith("/v1/"):
                return self.api(method, path[4:], query, body)
            if path == "/sync/_changes" and method == "GET":
                return self.changes(query)
            if path == "/sync" and method == "GET":
                return self.send(200, {"db_name": "sync", "update_seq": store.seq})
            if (path == "/images" or path.startswith("/images/")) and method == "GET":
                data = store.images.get((query.get("key") or [""])[0])
                if data is None:
                    raise HttpError(404, "no image with this key")
                return self.send(200, data, image_type(data)[0])
            if path == "/register" and method == "GET":
                ev_id = (query.get("eventDocId") or [""])[0]
                ev = store.get(ev_id, "Event") or {"name": "this event"}
                page = REGISTER_PAGE.format(name=html.escape(ev["name"]), event_id=json.dumps(ev_id).replace("<", "\\u003c"))
                return self.send(200, page, "text/html; charset=utf-8")
            if path == "/register" and method == "POST":
                b = Request(self, query, body, None).json()
                if store.get(b.get("eventDocId") or "", "Event") is None:
                    raise HttpError(404, "Event not found")
                store.registrations.append({**b, "at": now_iso()})
                return self.send(200, {"ok": True})
            if path in ("/privacy", "/privacypolicy.html") and method == "GET":
                return self.send(200, PRIVACY_PAGE, "text/html; charset=utf-8")
            raise HttpError(404, "not found")
        except HttpError as e:
            self.send(e.status, {"error": e.message})
        except Exception as e:  # keep serving; report the failure to the caller
            self.send(500, {"error": f"{type(e).__name__}: {e}"})

    def api(self, method, name, query, body):
        if name not in ROUTES:
            raise HttpError(404, "unknown API call")
        want, needs_session = ROUTES[name]
        if method != want:
            raise HttpError(405, f"use {want}")
        _, uid = self.session_user()
        if needs_session and uid is None:
            raise HttpError(401, "Unauthorized")
        with self.server.store.lock:
            result = getattr(self.server.api, name)(Request(self, query, body, uid))
        self.send(200, result)

    def changes(self, query):
        given, uid = self.session_user()
        if given and uid is None:
            raise HttpError(401, "Unauthorized")
        try:
            since = int((query.get("since") or ["0"])[0] or 0)
        except ValueError:
            raise HttpError(400, "since must be an integer")
        split = lambda key: {x for v in query.get(key, []) for x in v.split(",") if x}
        self.send(200, self.server.store.changes(since, split("channels"), split("doc_ids")))


def main():
    ap = argparse.ArgumentParser(description="Local stand-in for the app's REST API, sync gateway and image host.")
    ap.add_argument("--port", type=int, default=0, help="0 or absent: pick a free port")
    ap.add_argument("--port-file", help="write the chosen port to this file")
    ap.add_argument("--data", default=str(Path(__file__).with_name("data.json")))
    ap.add_argument("--host", default="127.0.0.1", help="must be a loopback address")
    ap.add_argument("--verbose", action="store_true", help="log every request to stderr")
    args = ap.parse_args()
    if not ipaddress.ip_address(args.host).is_loopback:
        sys.exit("this stand-in listens on loopback addresses only")
    server = ThreadingHTTPServer((args.host, args.port), Handler)
    server.daemon_threads = True
    port = server.server_address[1]
    with open(args.data, encoding="utf-8") as f:
        store = Store(json.load(f), f"http://{args.host}:{port}")
    server.store, server.api, server.verbose = store, Api(store), args.verbose
    if args.port_file:
        Path(args.port_file).write_text(f"{port}\n")
    print(f"listening on {port}", flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
