#!/usr/bin/env bash
# Runs a command with the stand-ins up, and takes them down after it: the XMPP server (Debian's
# prosody with stubs/prosody.cfg.lua) on 127.0.0.1:6222. The backend stand-in (stubs/backend)
# starts inside the JVM that runs the app, which reaches it through stubs/hosts.
set -u
cd "$(dirname "$0")/.."
export PROSODY_DATA
PROSODY_DATA=$(mktemp -d /tmp/smjs-prosody.XXXXXX)
prosody -F --config "$PWD/stubs/prosody.cfg.lua" >"$PROSODY_DATA/stdout" 2>&1 &
pid=$!
for _ in $(seq 50); do
    (exec 3<>/dev/tcp/127.0.0.1/6222) 2>/dev/null && break
    sleep 0.2
done
"$@"
rc=$?
kill "$pid" 2>/dev/null
wait "$pid" 2>/dev/null
rm -rf "$PROSODY_DATA"
exit $rc
