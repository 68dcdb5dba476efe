# Stands in for the news publisher's content server and the ad network's conversion tracker:
# serves the gzipped SQLite content database (built at start from content.sql beside this file),
# the scores feed and article thumbnails, and logs conversion POSTs with their User-Agent.
# Usage: python3 stubs/content_server.py PORT   (listens on 127.0.0.1 only)
import gzip
import http.server
import json
import os
import sqlite3
import struct
import sys
import tempfile
import zlib


def build_database():
    sql = open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'content.sql')).read()
    fd, path = tempfile.mkstemp(suffix='.db')
    os.close(fd)
    conn = sqlite3.connect(path)
    conn.executescript(sql)
    conn.commit()
    conn.close()
    data = open(path, 'rb').read()
    os.remove(path)
    return gzip.compress(data)


def game(status, home, away, home_score, away_score, quarter, time_remaining, day, time):
    return {'status': status, 'home_team_key': 't.' + home, 'home_team_abbrev': home,
            'away_team_key': 't.' + away, 'away_team_abbrev': away,
            'home_score': home_score, 'away_score': away_score, 'quarter': quarter,
            'time_remaining': time_remaining, 'start_day': day, 'start_time': time}


# Clemson's game has not started, Alabama's is under way, Ohio State's is over (a win); the
# other sample teams have no game.
SCORES = {
    'by_team': {'t.clem': {'next_game': 'g1'}, 't.ala': {'next_game': 'g2'}, 't.ohio': {'next_game': 'g3'}},
    'games': {
        'g1': game('pre-event', 'clem', 'fsu', 0, 0, '', '', 'Sat 10/16', '3:30 PM'),
        'g2': game('mid-event', 'lsu', 'ala', 10, 14, '3rd', '5:12', 'Sat 10/16', '12:00 PM'),
        'g3': game('post-event', 'ohio', 'mich', 31, 17, 'Final', '0:00', 'Sat 10/9', '12:00 PM'),
    },
}


def png(rgb):
    """A 16x16 PNG of one colour."""
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    rows = b''.join(b'\x00' + bytes(rgb) * 16 for _ in range(16))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', 16, 16, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(rows)) + chunk(b'IEND', b''))


class Handler(http.server.BaseHTTPRequestHandler):
    def send(self, body, content_type):
        self.send_response(200)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        path = self.path.split('?')[0]
        if path == '/content.db.gz':
            self.send(DATABASE, 'application/octet-stream')
        elif path == '/scores.json':
            self.send(json.dumps(SCORES).encode(), 'application/json')
        elif path.startswith('/thumbs/') and path.endswith('.png'):
            self.send(png((40, 90, 160)), 'image/png')
        else:
            self.send_error(404)

    def do_POST(self):
        length = int(self.headers.get('Content-Length') or 0)
        self.rfile.read(length)
        if self.path.split('?')[0] == '/convert':
            print('conversion POST %s User-Agent: %s' % (self.path, self.headers.get('User-Agent')), flush=True)
            self.send(b'OK', 'text/plain')
        else:
            self.send_error(404)


DATABASE = build_database()

if __name__ == '__main__':
    server = http.server.ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1])), Handler)
    print('content server on port %s' % sys.argv[1], flush=True)
    server.serve_forever()
