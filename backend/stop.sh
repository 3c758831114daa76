#!/bin/bash
# Stops the Parse Server that start.sh started. PostgreSQL keeps running.
cd "$(dirname "$0")"
if [ -f parse-server.pid ]; then kill "$(cat parse-server.pid)"; rm parse-server.pid; fi
