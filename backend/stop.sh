#!/bin/bash
# Stops the Parse Server that start.sh started, then PostgreSQL.
cd "$(dirname "$0")"
if [ -f parse-server.pid ]; then kill "$(cat parse-server.pid)"; rm parse-server.pid; fi
pg_ctlcluster 15 main stop
