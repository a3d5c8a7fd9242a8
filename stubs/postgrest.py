# Stand-in for Supabase's REST server (PostgREST): in-memory tables from a seed file at /rest/v1/TABLE.
# GET takes select (*, columns, alias:table(columns) for the row whose id is alias_id), eq filters
# and order; PATCH updates the filtered rows. Prints the port it listens on at 127.0.0.1.
import json
import re
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl

tables = json.load(open(sys.argv[1]))


def text(value):  # a row's value as a filter writes it: true/false, numbers, text
    return json.dumps(value) if isinstance(value, bool) else str(value)


def pick(row, select):
    out = {}
    for column in re.findall(r"[^,(]+(?:\([^)]*\))?", select):
        embed = re.fullmatch(r"(\w+):(\w+)\((.*)\)", column)
        if embed:
            alias, table, inner = embed.groups()
            ref = next((r for r in tables[table] if r["id"] == row.get(alias + "_id")), None)
            out[alias] = ref and pick(ref, inner)
        else:
            out.update(row if column == "*" else {column: row.get(column)})
    return out


class Handler(BaseHTTPRequestHandler):
    def rows(self):
        path, _, query = self.path.partition("?")
        self.params = dict(parse_qsl(query))
        filters = [(k, v.split(".", 1)) for k, v in self.params.items() if k not in ("select", "order")]
        return [r for r in tables[path.split("/")[-1]]
                if all(op == "eq" and text(r.get(k)) == v for k, (op, v) in filters)]

    def do_GET(self):
        rows = self.rows()
        column, _, how = self.params.get("order", "").partition(".")
        if column:  # nulls last
            desc = how.startswith("desc")
            rows.sort(key=lambda r: ((r.get(column) is None) != desc, r.get(column)), reverse=desc)
        body = json.dumps([pick(r, self.params.get("select", "*")) for r in rows]).encode()
        self.send_response(200)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_PATCH(self):
        change = json.loads(self.rfile.read(int(self.headers["Content-Length"])))
        for row in self.rows():
            row.update(change)
        self.send_response(204)
        self.end_headers()


server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[2]) if len(sys.argv) > 2 else 0), Handler)
print(server.server_port, flush=True)
server.serve_forever()
