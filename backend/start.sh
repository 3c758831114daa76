#!/bin/bash
# Starts PostgreSQL and the message board's Parse Server on 127.0.0.1:1337/parse in the
# background (pid in parse-server.pid, log in parse-server.log). Install first: npm ci.
set -e
cd "$(dirname "$0")"
pg_ctlcluster 15 main start 2>/dev/null || true
until pg_isready -q -h 127.0.0.1; do sleep 1; done
psql() { runuser -u postgres -- psql -tAc "$1"; }
[ "$(psql "SELECT 1 FROM pg_roles WHERE rolname = 'justquit'")" = 1 ] || psql "CREATE ROLE justquit LOGIN PASSWORD 'justquit'"
[ "$(psql "SELECT 1 FROM pg_database WHERE datname = 'justquit'")" = 1 ] || psql "CREATE DATABASE justquit OWNER justquit"
nohup node_modules/.bin/parse-server --appId justquit --masterKey justquit-master-key \
	--databaseURI postgres://justquit:justquit@127.0.0.1:5432/justquit \
	--host 127.0.0.1 --port 1337 --mountPath /parse --allowClientClassCreation true \
	> parse-server.log 2>&1 &
echo $! > parse-server.pid
for i in $(seq 60); do
	curl -s http://127.0.0.1:1337/parse/health | grep -q '"ok"' && exit 0
	sleep 1
done
echo "parse-server did not start, see backend/parse-server.log" >&2
exit 1
