#!/usr/bin/env python3
"""Stand-in for the app's content and config server (the real one can't be had here).

Serves, on 127.0.0.1 only, the endpoints the app calls, computed from the request and the small
catalogue beside this file (catalogue.json): the online config, home tabs by slot, tab pages by
slot, category albums, an album's videos (paged, or the page holding one vid), member assets by
pid, the getvideos.json list, and the media files the answers point to. Content answers use the
{"errorCode","errorMessage","result"} envelope the app's beans read; an unknown id or slot gets an
error answer. Media files are small generated placeholders (covers are solid PNGs; videos are
bytes, not playable clips).

Run:  python3 stubs/content-server/server.py [--port N]   (0 picks a free port)
It prints "content-server listening on http://127.0.0.1:PORT" and serves until stopped.
Point the app at it with ServerUrls.cdnUrl = http://127.0.0.1:PORT and
ServerUrls.apiUrl = http://127.0.0.1:PORT/cfg (App.setServerUrls is the hook).
"""
import argparse
import json
import os
import re
import struct
import sys
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "catalogue.json"), encoding="utf-8") as f:
    CAT = json.load(f)
ALBUMS = {a["subcateid"]: a for a in CAT["albums"]}
VIDEOS = {v["vid"]: v for v in CAT["videos"]}
CATEGORY_OF = {s: int(c) for c, ids in CAT["categories"].items() for s in ids}


def envelope(result, code=0, message=""):
    return {"errorCode": code, "errorMessage": message, "result": result}


def error(message, code=404):
    return envelope(None, code, message)


def page_of(items, p, ps):
    p, ps = max(int(p or 1), 1), max(int(ps or 20), 1)
    return items[(p - 1) * ps:p * ps]


class Handler(BaseHTTPRequestHandler):
    base = ""

    def log_message(self, fmt, *args):
        pass

    def media(self, path):
        return self.base + "/media/" + path

    def video(self, vid):
        v = dict(VIDEOS[vid])
        album = ALBUMS[v["subcateid"]]
        v.update(url=self.media("%d.mp4" % vid), image=self.media("v%d.png" % vid),
                 memberFree=album["memberFree"])
        return v

    def album(self, a, p=1, vps=None):
        """An album as CategoryBean.ResultBean / DataBean: its fields plus a page of videos."""
        out = {k: v for k, v in a.items() if k != "videos"}
        cover = self.media("a%d.png" % a["subcateid"])
        count = len(a["videos"])
        out.update(subcatename=a["subcatename2"], title=a["subcatename2"], icon=cover, image=cover,
                   image21=cover, bannercover=cover, brandcover=cover, largecover=cover,
                   count=count, totalCount=count,
                   items=[self.video(v) for v in page_of(a["videos"], p, vps or count or 1)])
        return out

    def card(self, row, vps):
        """One feature card (MemberHomeBean.VipItemsBean) built from a catalogue row."""
        item = {"id": row.get("id", 0), "title": row.get("title", ""), "contentType": row["contentType"],
                "viewType": row["viewType"], "viewParams": json.dumps(row.get("viewParams", {})),
                "actionType": row.get("actionType", ""), "actionValue": row.get("actionValue", ""),
                "contentId": row.get("album", 0), "dataType": ""}
        # an album card's data.id is the category it belongs to ("more" opens that category)
        if "album" in row:
            item["data"] = dict(self.album(ALBUMS[row["album"]], 1, vps), id=CATEGORY_OF.get(row["album"], 0))
        elif "albums" in row:
            item["data"] = {"title": row.get("title", ""), "id": CATEGORY_OF.get(row["albums"][0], 0),
                            "items": [self.album(ALBUMS[s], 1, vps) for s in row["albums"]]}
        elif "videos" in row:
            item["data"] = {"title": row.get("title", ""), "items": [self.video(v) for v in row["videos"]]}
        return item

    def answer(self, method, path, query, body):
        path = re.sub(r"^/cfg(?=/)", "", path)
        m = re.fullmatch(r"/([^/]+)/\1\.config(\w*)\.json", path)
        if m and method == "GET":
            return CAT["config"]
        m = re.fullmatch(r"/api/v1/feature/getTopTabs/([^/]+)", path)
        if m:
            tabs = CAT["tabs"].get(m.group(1))
            return envelope(tabs) if tabs else error("unknown tab slot " + m.group(1))
        m = re.fullmatch(r"/api/v1/feature/asset/bypidV2", path)
        if m:
            found = [a for a in CAT["albums"] if a.get("pid") and a["pid"] == str(body.get("pid"))]
            if not found:
                return error("unknown pid %s" % body.get("pid"))
            return envelope(self.album(found[0], body.get("p"), body.get("ps")))
        m = re.fullmatch(r"/api/v1/feature/([^/]+)\.json", path)
        if m:
            page = CAT["pages"].get(m.group(1))
            if page is None:
                return error("unknown slot " + m.group(1))
            vps = body.get("vps") or 10
            return envelope({key: [self.card(r, vps) for r in page.get(key, [])]
                             for key in ("top_items", "icon_items", "more_items", "button_items")})
        if path == "/api/v1/bv/cate":
            ids = CAT["categories"].get(str(body.get("cateId")))
            if ids is None:
                return error("unknown cateId %s" % body.get("cateId"))
            p, ps = body.get("p") or 1, body.get("ps") or 20
            return envelope({"p": int(p), "ps": int(ps),
                             "items": [self.album(ALBUMS[s], 1, 0) for s in page_of(ids, p, ps)]})
        if path == "/api/v1/bv/video":
            a = ALBUMS.get(int(body.get("subcateId") or 0))
            if a is None:
                return error("unknown subcateId %s" % body.get("subcateId"))
            vps, p = int(body.get("vps") or 20), body.get("p") or 1
            vid = int(body.get("vid") or 0)
            if vid:
                if vid not in a["videos"]:
                    return error("unknown vid %d" % vid)
                p = a["videos"].index(vid) // vps + 1
            return envelope(self.album(a, p, vps))
        if path == "/1/getvideos.json":
            a = ALBUMS.get(int(query.get("subcateid", ["0"])[0]))
            if a is None:
                return error("unknown subcateid")
            p, ps = int(query.get("p", ["1"])[0]), int(query.get("ps", ["20"])[0])
            return {"p": p, "ps": ps, "items": [self.video(v) for v in page_of(a["videos"], p, ps)]}
        return None

    def serve_media(self, name):
        m = re.fullmatch(r"([av]?)(\d+)\.(png|mp4)", name)
        if not m:
            return False
        n = int(m.group(2))
        if m.group(3) == "png":
            rgb = bytes(((n * 67) % 200 + 40, (n * 131) % 200 + 40, (n * 29) % 200 + 40))
            raw = b"".join(b"\x00" + rgb * 16 for _ in range(16))
            chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d))
            data = (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 16, 16, 8, 2, 0, 0, 0))
                    + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))
            kind = "image/png"
        elif n in VIDEOS:
            data = (b"placeholder video %d\n" % n) * 256
            kind = "video/mp4"
        else:
            return False
        self.send_response(200)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)
        return True

    def handle_any(self, method):
        url = urlparse(self.path)
        Handler.base = "http://%s:%d" % self.server.server_address[:2]
        if url.path.startswith("/media/") and self.serve_media(url.path[len("/media/"):]):
            return
        body = {}
        length = int(self.headers.get("Content-Length") or 0)
        if length:
            try:
                body = json.loads(self.rfile.read(length).decode("utf-8")) or {}
            except ValueError:
                body = {}
        try:
            result = self.answer(method, url.path, parse_qs(url.query), body)
        except (ValueError, TypeError, KeyError) as e:
            result = error("bad request: %s" % e, 400)
        if result is None:
            self.send_error(404)
            return
        data = json.dumps(result, ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        self.handle_any("GET")

    def do_POST(self):
        self.handle_any("POST")


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8765)
    args = parser.parse_args()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("content-server listening on http://127.0.0.1:%d" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    sys.exit(main())
